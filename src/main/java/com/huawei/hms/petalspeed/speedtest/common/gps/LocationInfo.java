/*
 * Snapshot of an Android Location's coordinates, accuracy and provider, plus a settable tag, with
 * helpers for distance and grid-cell encoding.
 */
package com.huawei.hms.petalspeed.speedtest.common.gps;

import android.location.Location;
import android.location.LocationManager;

import androidx.annotation.NonNull;

import com.huawei.hms.petalspeed.speedtest.common.utils.StringUtil;

/**
 * 定位信息
 */
public class LocationInfo {
    public static final int TYPE_UNKNOWN = -1;
    public static final int TYPE_GPS = 1;
    public static final int TYPE_NETWORK = 2;
    /**
     * Cell edge in meters as GeoHash interprets precision.
     */
    public static final int DEFAULT_PRECISION = 20;

    public final double latitude;
    public final double longitude;
    public final float accuracy;
    public final String provider;
    public final int providerType;
    public String tag;

    public LocationInfo(@NonNull Location location, String tag) {
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
        this.accuracy = location.getAccuracy();
        this.provider = location.getProvider();
        this.providerType = resolveProviderType(provider);
        this.tag = tag;
    }

    private int resolveProviderType(String provider) {
        if (provider == null) {
            return TYPE_UNKNOWN;
        }

        // Any non-null provider other than "gps" counts as network, e.g. "fused" gives
        // TYPE_NETWORK.
        return StringUtil.equalsNullSafe(provider, LocationManager.GPS_PROVIDER) ? TYPE_GPS : TYPE_NETWORK;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public String getProvider() {
        return provider;
    }

    public int getProviderType() {
        return providerType;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int distanceTo(double latitude, double longitude) {
        float[] distance = {0};
        Location.distanceBetween(this.latitude, this.longitude, latitude, longitude, distance);
        // Distance in meters, truncated toward zero.
        return (int) distance[0];
    }

    public long toGeoHash() {
        GeoHash geoHash = GeoHash.getInstance();
        // Resets GeoHash's shared static state to an equator reference on every call, replacing
        // any earlier setReference by other code.
        GeoHash.setReference(0.0, DEFAULT_PRECISION);
        return geoHash.encodeLatLon(longitude, latitude);
    }

    public int getPrecision() {
        return DEFAULT_PRECISION;
    }

    public int[] getGeoHashIndex() {
        return GeoHash.deinterleaveBits(toGeoHash());
    }
}
