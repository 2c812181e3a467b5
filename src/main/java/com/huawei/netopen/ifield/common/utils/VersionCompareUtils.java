/*
 * Compares "HH:mm" times and dotted version strings, tests a numeric value against optional
 * bounds, and sorts devices by online state. compareVersionStrings walks the shared version parts
 * as integers and hands any leftover parts to compareRemainingParts. isVersionInRange applies it
 * to the app's own version, and both return the LESS and GREATER constants or 0.
 */
package com.huawei.netopen.ifield.common.utils;

import android.text.TextUtils;

import com.huawei.netopen.common.util.Util;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.Logger;

public final class VersionCompareUtils {
    private VersionCompareUtils() {
    }

    /**
     * Returns true only when targetTime is strictly earlier, as with "08:30" before "09:00". Equal
     * times, or text that fails to parse, give false.
     */
    public static boolean isTimeBefore(String targetTime, String startTime) {
        SimpleDateFormat format = new SimpleDateFormat(TIME_PATTERN, Locale.ENGLISH);
        try {
            final Date targetDate = format.parse(targetTime);
            final Date startDate = format.parse(startTime);
            if (targetDate == null || startDate == null) {
                return false;
            } else {
                return targetDate.getTime() - startDate.getTime() < 0;
            }
        } catch (ParseException e) {
            Logger.debug(TAG, "ParseException");
        }
        return false;
    }

    public static int compareVersionStrings(String currentVersion, String targetVersion) {
        // A null on either side counts as equal.
        if (targetVersion == null || currentVersion == null) {
            return 0;
        }
        if (currentVersion.equals(targetVersion)) {
            return 0;
        }

        String[] currentParts = currentVersion.split("\\.");
        String[] targetParts = targetVersion.split("\\.");

        int length = Math.min(currentParts.length, targetParts.length);
        int i = 0;

        for (; i < length; i++) {
            try{

            // Parts are compared as ints, so "2.10" against "2.9" gives GREATER. A non-numeric
            // part within the shared range makes the result GREATER, whichever side it is on.
            int currentPart = Integer.parseInt(currentParts[i]);
            int targetPart = Integer.parseInt(targetParts[i]);

            int difference = currentPart - targetPart;
            if (difference != 0) {
                return difference > 0 ? GREATER : LESS;
            }
            } catch (NumberFormatException e) {
                Logger.warn(TAG, "compareVersion,version2Array[%s] = %s", i, targetParts[i]);

                return GREATER;
            }
        }
        return compareRemainingParts(currentParts, targetParts, i);
    }

    private static double parseDoubleOrDefault(String value, double defaultValue) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            Logger.warn(TAG, "NumberFormatException %s", value);
            return defaultValue;
        }
    }

    private static int compareRemainingParts(String[] current, String[] target, int startIndex) {
        int commonLength = Math.min(current.length, target.length);
        if (current.length > commonLength) {
            for (int i = startIndex; i < current.length; i++) {
                try {
                if (!current[i].isEmpty() && Integer.parseInt(current[i]) > 0) {
                    return GREATER;
                }

                } catch (NumberFormatException e) {
                    Logger.warn(TAG, "compareVersion,version1Array[%s] = %s", i, current[i]);

                    return GREATER;
                }
            }
        } else {
            for (int i = startIndex; i < target.length; i++) {
                try {

                if (!TextUtils.isEmpty(target[i]) && Integer.parseInt(target[i]) > 0) {
                    return LESS;
                }
                } catch (NumberFormatException e) {
                    Logger.warn(TAG, "compareVersion,version2Array[%s] = %s", i, target[i]);

                    return GREATER;
                }
            }
        }
        return 0;
    }

    public static boolean isVersionInRange(String lVersion, String hVersion) {
        final String version = Util.getVersionName(BaseApplication.getInstance().getBaseContext());
        // Both bounds are inclusive.
        return compareVersionStrings(version, lVersion) != LESS
                && compareVersionStrings(version, hVersion) != GREATER;
    }

    public static boolean isOutOfRange(String value, String min, double minValue, String max, double maxValue) {
        // An unparsable value counts as 0. Non-empty min or max text overrides minValue or
        // maxValue, falling back to them if it does not parse. For example, value "15" with max
        // "10" is out of range.
        double floatValue = parseDoubleOrDefault(value, 0);
        double minFloatValue = minValue;
        double maxFloatValue = maxValue;
        if (!TextUtils.isEmpty(min)) {
            minFloatValue = parseDoubleOrDefault(min, minValue);
        }
        if (!TextUtils.isEmpty(max)) {
            maxFloatValue = parseDoubleOrDefault(max, maxValue);
        }
        return floatValue < minFloatValue || floatValue > maxFloatValue;
    }

    public static void sortDeviceList(List<LanDevice> deviceList) {
        // Lists with fewer than VERSION_PART_LIMIT (2) entries need no sorting and are left
        // untouched.
        if (deviceList == null || deviceList.size() < VERSION_PART_LIMIT) {
            return;
        }
        // Online devices come first; within each group the most recent lastOfflineTime comes
        // first.
        Collections.sort(deviceList, (device1, device2) -> {
            if (device1.isOnline() && !device2.isOnline()) {
                return -1;
            }
            if (!device1.isOnline() && device2.isOnline()) {
                return 1;
            }
            return Long.compare(device2.getLastOfflineTime(), device1.getLastOfflineTime());
        });
    }

    private static final String TAG = VersionCompareUtils.class.getName();

    private static final String TIME_PATTERN = "HH:mm";

    private static final int LESS = -1;

    private static final int GREATER = 1;

    private static final int VERSION_PART_LIMIT = 2;

}
