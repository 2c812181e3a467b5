/*
 * Static entry points that forward to the LocationHelper singleton, plus a check of the system
 * location setting and a GeoHash encoding of a location.
 */
package com.huawei.hms.petalspeed.speedtest.common.gps;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;

public class LocationUtils {
    public static final int ACCURACY_LIMIT = 20;
    public static final String TAG = "LocationUtils";


    @Nullable
    public static void requestLocation(Context context, LocationHelper.AddressCallback callback) {
        LocationHelper.getInstance().requestAddress(context, callback);
    }

    /**
     * Returns 0 for null; otherwise it sets GeoHash's static reference to 0.0 and ACCURACY_LIMIT,
     * then encodes with longitude passed before latitude.
     */
    public static long calculateDistance(@Nullable LocationInfo location) {
         if (location == null) {
             return 0;
         }
        GeoHash geoHash = GeoHash.getInstance();
        GeoHash.setReference(0.0, ACCURACY_LIMIT);
        return geoHash.encodeLatLon(location.getLongitude(), location.getLatitude());
    }

    @Nullable
    public static LocationInfo getLocation(Context context) {
        // Blocks for up to about 2 seconds plus geocoding, so it needs a worker thread.
        return LocationHelper.getInstance().fetchLocationInfo(context);
    }

    /**
     * From KitKat on, a location_mode of 0 or a missing setting means off; earlier versions treat
     * a null or empty allowed-providers list as off.
     */
    public static boolean isLocationEnabled(Context context) {
        if (context == null) {
            return false;
        }
        int locationMode;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                locationMode = Settings.Secure.getInt(context.getContentResolver(), "location_mode");
            } catch (Settings.SettingNotFoundException e) {
                LogManager.logInfo(TAG, "isLocationEnabled:   get gps error !!!");
                return false;
            }
            return locationMode != 0;
        }
        else {
            String locationProviders = Settings.Secure.getString(context.getContentResolver(),
                    "location_providers_allowed");
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    /**
     * The provider is used only when a fetch ends with no location.
     */
    public static void setLocationCallback(LocationProvider provider) {
        LocationHelper.getInstance().setFallbackProvider(provider);
    }

}
