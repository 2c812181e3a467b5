/*
 * Answers whether runtime permissions are granted. isPermissionGranted is the single check:
 * getMissingPermissions calls it per permission, hasPermissions reduces that list to a boolean,
 * and hasLocationPermission calls it twice. A null context, an empty permission name or a checker
 * failure all count as not granted.
 */
package com.huawei.hms.petalspeed.speedtest.common.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;
import com.huawei.secure.android.common.exception.NoPermissionCheckerException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionUtil {
    public static final String TAG = "PermissionUtil";

    public static boolean hasPermissions(Context context, String[] permissions) {
        // An empty permissions array gives an empty missing list and therefore true.
        return getMissingPermissions(context, permissions).isEmpty();
    }

    public static boolean hasLocationPermission(Context context) {
        if (context == null) {
            return false;
        }
        // Either fine or coarse location is enough.
        return isPermissionGranted(context, Manifest.permission.ACCESS_FINE_LOCATION)
                || isPermissionGranted(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static boolean isPermissionGranted(Context context, String permission) {
        if (context == null || TextUtils.isEmpty(permission)) {
            return false;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            }
            // Below Android M, fall back to the security library's check
            return com.huawei.secure.android.common.util.PermissionChecker.isGranted(context, permission);
        } catch (NoPermissionCheckerException e) {
            // A checker failure is logged and reported as not granted rather than thrown to the
            // caller.
            LogManager.logError(TAG, "isHasPermission catch a NoPermissionCheckerException.");
        }
        return false;
    }

    public static List<String> getMissingPermissions(Context context, String... permissions) {
        if (context == null) {
            // With no context every requested permission is reported missing. The returned list is
            // a fixed-size view of the argument array, so callers cannot add to it or remove from
            // it.
            return Arrays.asList(permissions);
        }
        List<String> missing = new ArrayList<>();
        // The result keeps the input's order and any duplicates.
        for (String permission : permissions) {
            if (!isPermissionGranted(context, permission)) {
                missing.add(permission);
            }
        }
        return missing;
    }
}
