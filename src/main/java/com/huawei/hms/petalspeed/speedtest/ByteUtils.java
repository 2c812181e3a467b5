/*
 * Converts float arrays to and from raw bytes, and raw bytes to and from Base64 text of their gzip
 * compression, each pair working as inverses. All methods are static and share no state; the text
 * forms go through StringUtil's Base64 helpers.
 */
package com.huawei.hms.petalspeed.speedtest;

import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;
import com.huawei.hms.petalspeed.speedtest.common.utils.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Byte Utils.
 *
 */
public class ByteUtils {
    public static final String TAG = "ByteUtils";

    /**
     * unGZip to Bytes.
     *
     * @param str String to be ungzipped
     * @return Bytes
     */
    public static byte[] gunzipFromString(String str) {
        byte[] zippedContent = StringUtil.base64Decode(str);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = new ByteArrayInputStream(zippedContent);
        // The try-with-resources closes the gzip stream; on an IOException the method still
        // returns whatever was decompressed before the failure, possibly an empty array.
        try (GZIPInputStream ungzip = new GZIPInputStream(in)) {
            byte[] buffer = new byte[256];
            int n;
            // read returns -1 only at the end of the stream, so every decompressed chunk is
            // appended until then.
            while ((n = ungzip.read(buffer)) >= 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            LogManager.logError(TAG, "unGZipBytes exception");
        }
        return out.toByteArray();
    }

    /**
     * floats To bytes.
     *
     * @param data data
     * @return bytes
     */
    public static byte[] floatsToBytes(float[] data) {
        // Null and empty input both yield an empty array, never null.
        if (data == null || data.length == 0) {
            return new byte[0];
        }
        // Four bytes per float in ByteBuffer's default big-endian order, e.g. 3 floats give 12
        // bytes; the float view writes straight into the backing array returned below.
        ByteBuffer buffer = ByteBuffer.allocate(Float.BYTES * data.length);
        buffer.asFloatBuffer().put(data);
        return buffer.array();
    }

    /**
     * bytesToFloats.
     *
     * @param dataBytes dataBytes
     * @return floats
     */
    public static float[] bytesToFloats(byte[] dataBytes) {
        // The float view's limit is the byte count divided by four, so trailing bytes are dropped:
        // 10 bytes give 2 floats.
        final FloatBuffer buffer = ByteBuffer.wrap(dataBytes).asFloatBuffer();
        final float[] arrData = new float[buffer.limit()];
        buffer.get(arrData);
        return arrData;
    }

    /**
     * gZip.
     *
     * @param data data bytes
     * @return zip
     */
    public static String gzipToString(byte[] data) {
        if (data == null || data.length == 0) {
            // Empty input gives an empty string rather than Base64 of an empty gzip stream.
            return "";
        }

        byte[] dataCompress = null;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gzipOut = new GZIPOutputStream(out);
            gzipOut.write(data);
            // The gzip trailer is written by finish, so toByteArray afterwards holds a complete
            // stream that gunzipFromString can decode.
            gzipOut.finish();
            gzipOut.close();
            dataCompress = out.toByteArray();
            out.close();
        } catch (IOException ioe) {
            LogManager.logError(TAG, "gZip exception");
        }
        return StringUtil.base64Encode(dataCompress);
    }
}
