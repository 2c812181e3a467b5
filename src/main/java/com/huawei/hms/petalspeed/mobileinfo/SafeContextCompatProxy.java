/*
 * Wraps two Context calls so callers get a plain result instead of an exception. Null arguments or
 * a RuntimeException give null from getSystemService and false from checkSelfPermission, and a
 * failure is logged with the service or permission name.
 */
package com.huawei.hms.petalspeed.mobileinfo;

import android.content.Context;
import android.content.pm.PackageManager;

import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;

/**
 * Context calls that do not throw: a failure is logged and reads as no service or not granted.
 */
public final class SafeContextCompatProxy {
    public static final String TAG = "SafeContextCompatProxy";

    private SafeContextCompatProxy() {
    }

    /**
     * Callers cast the result. Null covers a missing context or name, an unknown service and a
     * failed lookup alike.
     */
    public static Object getSystemService(Context context, String name) {
        if (context == null || name == null) {
            return null;
        }
        try {
            return context.getSystemService(name);
        } catch (RuntimeException e) {
            LogManager.logError(TAG, "getSystemService failed: " + name);
            return null;
        }
    }

    public static boolean checkSelfPermission(Context context, String permission) {
        if (context == null || permission == null) {
            return false;
        }
        try {
            // Context.checkSelfPermission exists from API 23; any result other than
            // PERMISSION_GRANTED reads as false.
            return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        } catch (RuntimeException e) {
            LogManager.logError(TAG, "checkSelfPermission failed: " + permission);
            return false;
        }
    }
}
