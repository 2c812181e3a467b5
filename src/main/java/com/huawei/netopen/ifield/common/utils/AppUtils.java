/*
 * Collects stateless helpers for the app: parsing numbers with fallbacks, ordering device and
 * module lists, comparing dotted version strings, formatting dates and unit labels, validating IP
 * and MAC text, driving the keyboard, and reading or clearing login and trial state. Version
 * checks run from isVersionInRange through compareVersions to compareVersionParts and
 * isPositiveNumber, and return the LESS and GREATER constants or 0. State shared with the rest of
 * the app lives in PreferenceUtils and the BaseApplication singleton.
 */
package com.huawei.netopen.ifield.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.homepage.pojo.ModuleItem;
import com.huawei.netopen.ifield.common.constants.LoginType;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;

import java.math.BigDecimal;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.DeviceUtils;
import unnamed.Logger;
import unnamed.ServiceManager;
import unnamed.PreferenceUtils;
import unnamed.HomePluginModules;

public final class AppUtils {
    private static final String TAG = AppUtils.class.getSimpleName();

    /**
     * Returned by compareVersions when the first version is older; isVersionInRange tests against
     * it and GREATER.
     */
    public static final int LESS = -1;

    public static final int GREATER = 1;

    private AppUtils() {
    }

    /**
     * Stored under the same key that getTopoManufacturingInfo reads back.
     */
    public static void logTopoInfo(String topoInfo) {
        PreferenceUtils.saveString("TopoManufacturingInfo", topoInfo);
    }

    public static float parseFloatOrDefault(String str, float defaultValue) {
        // Null or empty text gives the default without logging; only text that fails to parse is
        // logged.
        if (TextUtils.isEmpty(str)) {
            return defaultValue;
        }
        try {
            return Float.parseFloat(str);
        } catch (NumberFormatException e) {
            Logger.warn(TAG, "Invalid float value %s ", str);
            return defaultValue;
        }
    }

    public static void sortDevicesByOnlineStatus(List<LanDevice> deviceList) {
        if (deviceList == null) {
            return;
        }
        // Online devices come first; within each group a larger lastOfflineTime sorts earlier, so
        // times 500 and 900 order as 900, 500.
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

    public static void sortModulesByOrder(List<ModuleItem> apps, List<String> priority) {
        // Names missing from priority get rank priority.size(), which places them after every
        // listed name; Collections.sort is stable, so unlisted modules keep their current relative
        // order.
        Collections.sort(apps, Comparator.comparingInt(m -> {
            int rank = priority.indexOf(m.getName());
            return rank == -1 ? priority.size() : rank;
        }));
    }

    public static int parseIntOrMinusOne(String str) {
        return parseIntOrDefault(str, -1);
    }

    /**
     * Blank or non-numeric text, or a number outside int range, returns defaultValue; for example
     * " " and "12a" both give the default.
     */
    public static int parseIntOrDefault(String value, int defaultValue) {
        if (StringUtils.isEmptyOrBlank(value)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * A null second version counts as equal. Dot-separated parts are compared left to right until
     * one differs, so "1.10" against "1.9" gives GREATER because 10 is greater than 9 as a number.
     */
    public static int compareVersions(String version1, String version2) {
        if (version2 == null || version1.equals(version2)) {
            return 0;
        }
        String[] version1Array = version1.split("\\.");
        String[] version2Array = version2.split("\\.");
        int commonLength = Math.min(version1Array.length, version2Array.length);
        int i = 0;
        for (; i < commonLength; i++) {
            int diff = compareVersionParts(version1Array[i], version2Array[i]);
            if (diff != 0) {
                return diff > 0 ? GREATER : LESS;
            }
        }
        // the longer version wins only if its first extra part is positive
        if (version1Array.length > version2Array.length && isPositiveNumber(version1Array[i])) {
            return GREATER;
        }
        if (version1Array.length < version2Array.length && isPositiveNumber(version2Array[i])) {
            return LESS;
        }
        return 0;
    }

    /**
     * An empty pattern falls back to DATE_PATTERN and a null date to the current time. The English
     * locale keeps month and day names fixed whatever the device language, and a new formatter per
     * call means no SimpleDateFormat instance is shared between threads.
     */
    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(TextUtils.isEmpty(pattern) ? DATE_PATTERN : pattern, Locale.ENGLISH).format(date == null ? new Date() : date);
    }

    public static int dpToPx(Context context, float dp) {
        // Adding ROUNDING_OFFSET before the int cast rounds positive results to the nearest pixel:
        // 10 dp at density 2.75 is 27.5 + 0.5, which gives 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + ROUNDING_OFFSET);
    }

    public static String formatTimestamp(String pattern, String timestamp) {
        // timestamp must hold epoch milliseconds as decimal text; only null or empty input is
        // handled here and returns "".
        if (TextUtils.isEmpty(timestamp)) {
            return "";
        }
        return formatDate(new Date(Long.parseLong(timestamp)), pattern);
    }

    public static String getManufacturingInfo() {
        // Manufacturing info is stored in a map keyed by session token, so only the entry for the
        // current token is returned, or null if that token has none.
        return (String) PreferenceUtils.getMap("QUERY_MANUFACTURING_INFO")
                .get(BaseApplication.getInstance().getCurrentToken());
    }

    public static String getCurrentTimestamp() {
        return formatDate(new Date(), BaseApplication.getInstance().getBaseContext().getString(R.string.yyyyMMddHHmmss));
    }

    public static String getTopoManufacturingInfo() {
        return PreferenceUtils.getString("TopoManufacturingInfo");
    }

    public static String getBandwidthUnit(float bytesPerSecond) {
        // Only a unit label is chosen, and the value itself is not scaled. Below 1024 picks Kbps,
        // below 1048576 (1024 × 1024) picks Mbps, and anything larger picks Gbps.
        if (bytesPerSecond < 1024.0F) {
            return BaseApplication.getInstance().getString(R.string.uint_Kbps);
        } else if (bytesPerSecond < 1048576.0F) {
            return BaseApplication.getInstance().getString(R.string.uint_Mbps);
        } else {
            return BaseApplication.getInstance().getString(R.string.uint_Gbps);
        }
    }

    public static String getDataSizeUnit(float sizeInBytes) {
        // Uses the same thresholds as getBandwidthUnit: 2048 gives 2048 / 1024 = 2, which is below
        // 1024, so MB is returned; 1048576 and above give GB.
        return sizeInBytes < 1024.0F ? BaseApplication.getInstance().getBaseContext().getString(R.string.unit_KB) : sizeInBytes / 1024.0F < 1024.0F ? BaseApplication.getInstance().getBaseContext().getString(R.string.unit_MB) : BaseApplication.getInstance()
                .getBaseContext()
                .getString(R.string.unit_GB);
    }

    public static void showKeyboard(View view) {
        InputMethodManager imm =
                (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Focus is requested before toggling so the keyboard goes to this view. Toggling with
            // SHOW_FORCED hides the keyboard if it is already showing.
            view.requestFocus();
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    public static void toggleSoftInput(View view) {
        InputMethodManager imm =
                (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    public static boolean isValidIpAddress(String ip) {
        return !StringUtils.isEmptyOrBlank(ip) && ip.matches(
                "^(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|[1-9])\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d"
                        + "|\\d)\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]"
                        + "\\d|\\d)$");
    }

    public static boolean isManageableDevice(LanDevice device) {
        // && binds tighter than ||, so any AP qualifies, and a non-AP router qualifies only when
        // DeviceUtils.isGatewayModel() is false.
        return device.isAp() || !DeviceUtils.isGatewayModel() && isRouterDevice(device);
    }

    public static boolean isDebuggable(Context context) {
        return context.getApplicationInfo() != null
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean checkTrialVersion(Context context) {
        return isTrialRestricted(context, true);
    }

    public static boolean isTrialRestricted(Context context, boolean isShowToast) {
        // The flag is read from the "common" preference group. Callers that pass false get the
        // same answer without a toast.
        if (PreferenceUtils.getBoolean("common", "isFromTrial")) {
            if (isShowToast) {
                ToastUtils.showToastResId(context, R.string.demo_version_not_support);
            }
            return true;
        }
        return false;
    }

    /**
     * Digit-only parts are compared by value; any other part is compared as text.
     */
    private static int compareVersionParts(String part1, String part2) {
        if (part1.matches("\\d+") && part2.matches("\\d+")) {
            // BigDecimal compares digit strings of any length, so parts too long for an int still
            // compare by value.
            return new BigDecimal(part1).compareTo(new BigDecimal(part2));
        }
        return part1.compareTo(part2);
    }

    private static boolean isPositiveNumber(String there) {
        // Receives only the first part that has no counterpart in the shorter version.
        return !there.isEmpty() && Integer.parseInt(there) > 0;
    }

    public static boolean isLoggedIn() {
        return BaseApplication.getInstance().isLocalLogin();
    }

    public static boolean isValidMacAddress(String mac) {
        // Matches exactly 12 hex digits with no separators, such as "A1B2C3D4E5F6".
        // "A1:B2:C3:D4:E5:F6" fails because matches needs the whole string.
        return mac.matches("([A-Fa-f0-9]{2}){6}");
    }

    public static boolean isVersionInRange(String firstVersion, String lastVersion) {
        final String versionName = HomePluginModules.getVersionName(BaseApplication.getInstance());
        // Both bounds are inclusive, so a version equal to firstVersion or lastVersion is in
        // range.
        return compareVersions(versionName, firstVersion) != LESS && compareVersions(versionName, lastVersion) != GREATER;
    }

    public static boolean isRouterDevice(LanDevice device) {
        return isRouterType(device.isAp(), device.getApDeviceType());
    }

    public static boolean isRouterType(boolean isAp, String apDeviceType) {
        return !isAp && "Router".equals(apDeviceType);
    }

    public static void logout(Context context) {
        // Both logout requests get empty callbacks, so nothing here reacts to their results.
        ServiceManager.getService().logout(new CallbackTypes.EmptyCallback<>());
        ServiceManager.getService().logoutGateway(new CallbackTypes.EmptyCallback<>());

        PreferenceUtils.clearAll();

        // Application state is reset after preferences are cleared, and the remote login page is
        // opened last.
        BaseApplication.getInstance().clearRemoteTokens();
        BaseApplication.getInstance().setAutoRefresh(true);
        BaseApplication.getInstance().setOldServerIp("");
        LoginManager.openLoginPageByType(context, LoginType.REMOTE_LOGIN);
    }


    public static String normalizeString(String str) {
        // NFKC folds compatibility forms, so fullwidth "Ａ" becomes "A"; null becomes "".
        return str == null ? "" : Normalizer.normalize(str, Normalizer.Form.NFKC);
    }

    public static float roundToTwoDecimals(float value) {
        // Going through String.valueOf rounds the printed decimal rather than the binary float.
        // For example, 1.005f prints as "1.005" and rounds half up to 1.01.
        return new BigDecimal(String.valueOf(value)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * Used by formatDate when no pattern is given.
     */
    private static final String DATE_PATTERN = "yyyy-MM-dd HH:mm";

    private static final int NO_VALUE = -1;

    private static final float ROUNDING_OFFSET = 0.5f;
}
