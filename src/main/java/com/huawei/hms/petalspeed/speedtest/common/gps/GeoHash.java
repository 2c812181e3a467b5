/*
 * Maps a longitude and latitude to an integer grid-cell code and back. setReference must run
 * first: it sets the cell size from a precision in meters at a reference latitude. It also sets
 * the bit level and an offset that shifts negative indices to non-negative ones. All this state is
 * static and shared, so every caller encodes with whatever setReference last set. Encoding scales
 * degrees by SCALE, divides by the cell sizes and interleaves the two indices. It then packs the
 * result above a 9-bit latitude-band row and reserved low bits. Decoding reverses the interleave
 * and returns the cell's center.
 */
package com.huawei.hms.petalspeed.speedtest.common.gps;

import java.util.HashMap;
import java.util.Locale;

/**
 * 使用GeoHash对网格进行编码
 */
public class GeoHash {
    /**
     * volatile makes the double-checked locking in getInstance publish the instance safely; the
     * instance itself holds no state.
     */
    public static volatile GeoHash instance = null;

    public static final int SCALE = 100000000;
    /**
     * This field and the four below are written only by setReference and are read by every encode
     * and decode call.
     */
    public static int offset = 0;
    public static double cellWidth = 0;
    public static double cellHeight = 0;
    public static int bitPrecision = 0;
    public static long latScaled = 0;
    public static final double EARTH_RADIUS = 6371004.0;
    public static final double LONGITUDE_RANGE = 180.0;
    // latitude band height: 180 / 512 degrees, scaled by SCALE
    public static final double GRID_STEP = 3.515625E07;
    public static final int DEFAULT_LEVEL = 0;
    public static final int MAX_RESOLUTION = 512;
    public static final short DEFAULT_FLAG = 0;
    /**
     * Each value is a latitude-band edge, a whole multiple of 180/512 degrees, e.g. 31.2890625 =
     * 89 × 0.3515625. Keys are lowercase English names.
     */
    public static final HashMap<String, Double> PROVINCE_LATITUDES = new HashMap<>();

    static {
        PROVINCE_LATITUDES.put("hubei", 31.2890625);
        PROVINCE_LATITUDES.put("sichuan", 30.234375);
        PROVINCE_LATITUDES.put("tianjin", 39.375);
        PROVINCE_LATITUDES.put("shanghai", 31.2890625);
        PROVINCE_LATITUDES.put("zhejiang", 29.1796875);
        PROVINCE_LATITUDES.put("guangdong", 22.8515625);
        PROVINCE_LATITUDES.put("xinjiang uygur zizhiqu", 41.8359375);
        PROVINCE_LATITUDES.put("jiangxi", 27.421875);
        PROVINCE_LATITUDES.put("jiangsu", 33.046875);
        PROVINCE_LATITUDES.put("jilin", 43.59375);
        PROVINCE_LATITUDES.put("gansu", 37.6171875);
        PROVINCE_LATITUDES.put("guizhou", 27.0703125);
        PROVINCE_LATITUDES.put("fujian", 26.015625);
        PROVINCE_LATITUDES.put("xizang zizhiqu", 31.9921875);
        PROVINCE_LATITUDES.put("ningxia huizu zizhiqu", 37.265625);
        PROVINCE_LATITUDES.put("hebei", 39.375);
        PROVINCE_LATITUDES.put("shandong", 36.5625);
        PROVINCE_LATITUDES.put("nei mongol zizhiqu", 45.3515625);
        PROVINCE_LATITUDES.put("chongqing", 30.234375);
        PROVINCE_LATITUDES.put("shanxi", 37.6171875);
        PROVINCE_LATITUDES.put("yunnan", 25.3125);
        PROVINCE_LATITUDES.put("liaoning", 41.1328125);
        PROVINCE_LATITUDES.put("beijing", 40.078125);
        PROVINCE_LATITUDES.put("anhui", 31.9921875);
        PROVINCE_LATITUDES.put("hainan", 19.3359375);
        PROVINCE_LATITUDES.put("heilongjiang", 48.515625);
        PROVINCE_LATITUDES.put("qinghai", 35.5078125);
        PROVINCE_LATITUDES.put("henan", 33.75);
        PROVINCE_LATITUDES.put("guangxi zhuangzu zizhiqu", 23.5546875);
        PROVINCE_LATITUDES.put("shaanxi", 35.5078125);
        PROVINCE_LATITUDES.put("hunan", 27.421875);
        PROVINCE_LATITUDES.put("hong kong sar", 22.5);
        PROVINCE_LATITUDES.put("macau sar", 22.1484375);
        PROVINCE_LATITUDES.put("taiwan", 24.2578125);
    }

    public static GeoHash getInstance() {
        if (instance == null) {
            synchronized (GeoHash.class) {
                if (instance == null) {
                    instance = new GeoHash();
                }
            }
        }
        return instance;
    }

    public static int getReservedHigh() {
        return 0;
    }

    public static int getReservedLow() {
        return 0;
    }

    public static void setReference(double latitude, int precision) {
        latScaled = (long) (SCALE * latitude);
        cellWidth = gridSizeAt(latScaled, precision);
        cellHeight = cellSize(precision);
        bitPrecision = computeLevel();
        // Half the index range, e.g. level 21 gives 2^20 = 1048576.
        offset = 1 << (bitPrecision - 1);
    }

    public static void setProvince(String province, int precision) {
        // A name missing from the table makes get return null, and unboxing it throws
        // NullPointerException.
        setReference(PROVINCE_LATITUDES.get(province.toLowerCase(Locale.ENGLISH)), precision);
    }

    public static double cosAtLatitude(double latitude) {
        // Input is scaled by SCALE; at the poles the huge result makes the cell width from
        // gridSizeAt collapse toward 0.
        if (latitude >= 90.0 * SCALE || latitude <= -90.0 * SCALE) {
            return Double.MAX_VALUE;
        } else {
            // Snaps to the lower band edge, e.g. 31.29° is band 89 and uses cos(31.2890625°).
            int row = (int) Math.floor(Math.abs(latitude) / GRID_STEP);
            return Math.cos(row * GRID_STEP * Math.PI / LONGITUDE_RANGE / SCALE);
        }
    }

    public static int latitudeRow(double latitude) {
        if (latitude >= 90.0 * SCALE || latitude <= -90.0 * SCALE) {
            return Integer.MAX_VALUE;
        } else {
            double row = latitude / GRID_STEP;
            // Northern bands are numbered 0 to 255 upward; southern ones are 256 minus the
            // ceiling, e.g. -1° gives row -2.84, ceiling -2, band 258.
            return (latitude >= 0) ? (int) Math.floor(row) : MAX_RESOLUTION / 2 - (int) Math.ceil(row);
        }
    }

    public static double gridSizeAt(double latitude, int precision) {
        // cos(latitude) * π * earth radius
        double v = cosAtLatitude(latitude) * 2.0015099362391185E07;
        if (v == 0) {
            return 0;
        }
        // Cell width in scaled longitude for `precision` meters, e.g. 20 m at the equator gives
        // about 17986 units (0.00018°).
        return precision * (LONGITUDE_RANGE * SCALE) / v;
    }

    public static double cellSize(int precision) {
        // π * earth radius
        return precision * (LONGITUDE_RANGE * SCALE) / 2.0015099362391185E07;
    }

    public static int computeLevel() {
        // Bits needed to span 360° of longitude and 180° of latitude, e.g. a 17986-unit cell gives
        // 21 and 20, so level 21.
        int xLevel = Double.valueOf(Math.ceil(Math.log(LONGITUDE_RANGE * 2 * SCALE / cellWidth) / Math.log(2))).intValue();
        int yLevel = Double.valueOf(Math.ceil(Math.log(LONGITUDE_RANGE * SCALE / cellHeight) / Math.log(2))).intValue();
        return Math.max(xLevel, yLevel);
    }

    public static long interleaveBits(int x, int y) {
        long longX = x;
        long longY = y;

        int bitIndex = 0;
        long interleavedBits = 0;
        while (longX > 0 || longY > 0) {
            // x fills the odd bit positions and y the even ones, e.g. x=1, y=2 gives 0b110 = 6;
            // the loop runs only while either value is positive.
            interleavedBits |= (longX & 0x1) << (1 + 2 * bitIndex);
            interleavedBits |= (longY & 0x1) << (2 * bitIndex);

            longX >>= 1;
            longY >>= 1;
            bitIndex += 1;
        }

        return interleavedBits;
    }

    public static int[] deinterleaveBits(long interleaved) {
        int x = 0;
        int y = 0;

        long token = interleaved;
        int iterationCount = 0;
        // Reverses interleaveBits, taking y from the even bits and x from the odd bits, e.g. 6
        // gives {1, 2}.
        while (token > 0) {
            y |= (token & 0x1) << iterationCount;
            token >>= 1;

            x |= (token & 0x1) << iterationCount;
            token >>= 1;

            iterationCount += 1;
        }

        return new int[]{x, y};
    }

    public static int[] toCellIndex(long longitude,
                                    long latitude) {
        // Returns the latitude index first, although the parameters are longitude then latitude;
        // before setReference both cell sizes are 0.
        return new int[]{
                (int) Math.floor(latitude / cellHeight) + offset,
                (int) Math.floor(longitude / cellWidth) + offset
        };
    }

    public long indexOf(double longitude, double latitude) {
        int[] indices = toCellIndex((long) (longitude * SCALE),
                (long) (latitude * SCALE));
        // A bare interleaved token with no band row or reserved bits.
        return interleaveBits(indices[0], indices[1]);
    }

    public long encodeLatLon(double longitude, double latitude) {
        int[] indices = toCellIndex((long) (longitude * SCALE),
                (long) (latitude * SCALE));
        // The band row comes from the reference latitude set by setReference, not from this
        // point's latitude.
        return encode(interleaveBits(indices[0], indices[1]), latitudeRow(latScaled));
    }

    public static long encode(long cartesianToken, int latRow) {
        // 2^49; a larger token would not fit in a signed long after the 14-bit shift.
        if (cartesianToken > 562949953421312L) {
            return Long.MAX_VALUE;
        }

        if (latRow >= MAX_RESOLUTION) {
            return Integer.MAX_VALUE;
        }

        // Layout: token in bits 14 and up, band row in bits 5 to 13, reserved fields below, which
        // both return 0.
        return (
                (cartesianToken << 14) |
                        (latRow << 5) |
                        /* prefix */
                        (getReservedHigh() << 3) |
                        /* horiz scheme */
                        getReservedLow()
                );
    }

    public double[] decodeCenter(long bitRepr) {
        // Drops the 14 low bits of band row and reserved fields before deinterleaving.
        return decodeCell(bitRepr >> 14);
    }

    public double[] decodeCell(long cartesianToken) {
        int[] indices = deinterleaveBits(cartesianToken);
        return cellCenter(indices[0], indices[1]);
    }

    public static int quantize(double coordinate, int bitPrecision,
                               double gridStep) {
        // Same index as toCellIndex, but by truncation of (coordinate / step + 2^(level-1)); the
        // two agree for non-negative results.
        final double minValue = -(1 << (bitPrecision - 1)) * gridStep;
        return Double.valueOf((coordinate - minValue) / gridStep).intValue();
    }

    public static int toGridIndex(double coordinate, int bitPrecision,
                                  double gridStep) {
        // Identical to quantize.
        final double minValue = -(1 << (bitPrecision - 1)) * gridStep;
        return Double.valueOf((coordinate - minValue) / gridStep).intValue();
    }

    public static double[] cellCenter(int row, int col) {
        // Inverts toCellIndex to the cell's midpoint in degrees, returned as {longitude,
        // latitude}.
        return new double[]{
                (col - offset + 0.5) * cellWidth / SCALE,
                (row - offset + 0.5) * cellHeight / SCALE
        };
    }
}
