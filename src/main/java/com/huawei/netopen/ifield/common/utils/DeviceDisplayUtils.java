/*
 * Turns LanDevice data into what the UI shows: uptime text, colon-separated MACs, names, labels
 * and drawable IDs. Name lookups follow fallback chains that start with memo names from
 * LanDeviceManager, and labels and some icons consult DeviceTypeManager. Icon lookup builds a
 * drawable name from the device type and falls back to a default drawable when no such resource
 * exists. Empty strings and the text "null" count as missing in name fallbacks, and getDeviceModel
 * also rejects "UNKNOWN".
 */
package com.huawei.netopen.ifield.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.dataservice.DeviceTypeManager;
import com.huawei.netopen.ifield.common.dataservice.LanDeviceManager;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeviceTypeInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;

import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DeviceDisplayUtils {
    private DeviceDisplayUtils() {
    }

    private static final int SECONDS_PER_HOUR = 60 * 60;

    private static final int SECONDS_PER_MINUTE = 60;

    private static final int HOURS_PER_DAY = 24;

    private static final String EMPTY = "";

    private static final String COLON = ":";

    private static final String NULL_STRING = "null";

    private static final String UNKNOWN_VALUE = "UNKNOWN";

    private static final String DASH = "-";

    private static final int MAX_ASCII_NAME_LENGTH = 16;

    private static final String CAMERA_DEFAULT_NAME = "HUAWEI Camera";

    public static final String CAMERA_MODEL_PREFIX = "HUAWEI-CAMERA-";

    private static final String CHINESE_CHARS_PATTERN = "[\\u4E00-\\u9FA5]";

    public static final int MAX_LABEL_LENGTH = 32;

    /**
     * Non-positive uptime returns defaultValue. Days and hours are shown when non-zero, and
     * minutes only when days or hours is zero. So 90061 s gives 1 day 1 hour and drops the minute,
     * while 3700 s gives 1 hour 1 minute. The output ends with a trailing space.
     */
    public static String formatUptime(Context context, int uptime, String defaultValue) {
        if (uptime <= 0) {
            return defaultValue;
        }

        int days = uptime / SECONDS_PER_HOUR / HOURS_PER_DAY;
        int hours = (uptime - days * SECONDS_PER_HOUR * HOURS_PER_DAY) / SECONDS_PER_HOUR;
        int minutes = uptime % SECONDS_PER_HOUR / SECONDS_PER_MINUTE;

        StringBuilder builder = new StringBuilder();
        if (days > 0) {
            builder.append(days).append(" ").append(context.getString(days == 1 ? R.string.day : R.string.days)).append(" ");
        }
        if (hours > 0) {
            builder.append(hours).append(" ").append(context.getString(hours == 1 ? R.string.hour : R.string.hours)).append(" ");
        }
        if (days == 0 || hours == 0) {
            builder.append(minutes).append(" ").append(context.getString(minutes == 1 ? R.string.minute : R.string.minutes)).append(" ");
        }
        return builder.toString();
    }

    public static String formatUptimeOrPlaceholder(Context context, int uptime) {
        // The placeholder is returned for an uptime of 0 or less.
        return formatUptime(context, uptime, "--:--:--");
    }

    public static String formatMacAddress(String mac) {
        // Empty, null or already colon-separated input is returned unchanged.
        if (!TextUtils.isEmpty(mac) && !mac.contains(COLON)) {
            StringBuilder sb = new StringBuilder(mac);
            // Colons are inserted from the end toward the start so earlier indices stay valid.
            // "AABBCCDDEEFF" becomes "AA:BB:CC:DD:EE:FF", and odd-length input such as "ABC"
            // becomes "A:BC".
            for (int i = sb.length() - 2; i > 0; i -= 2) {
                sb.insert(i, COLON);
            }
            return sb.toString();
        }
        return mac;
    }

    public static String getDisplayName(LanDevice device) {
        // Non-router devices may fall back to their AP type as a name; routers skip that step and
        // can use their model instead.
        return resolveDeviceName(device, !AppUtils.isRouterDevice(device));
    }

    public static int getDeviceIconResource(Context context, LanDevice device) {
        // A null device gets the unmanageable-router icon here, while getDeviceIcon gives a
        // different default for null.
        if (device == null) {
            return R.drawable.icon_unmanageable_router;
        }
        if ("Router".equals(device.getApDeviceType())) {
            return R.drawable.ic_third_router;
        }
        return getIconResourceForType(context, device.getApDeviceType());
    }

    public static int getIconResourceForType(Context context, String apDeviceType) {
        if (TextUtils.isEmpty(apDeviceType) || context == null) {
            return getDefaultIconResource();
        }
        // For example, type "AB-1" looks up drawable "app2_ab_1". getIdentifier returns 0 when no
        // such drawable exists, and that selects the default.
        String resName = "app2_" + apDeviceType.toLowerCase(Locale.ROOT);
        resName = resName.replace(DASH, "_");
        int resId = context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
        if (resId != 0) {
            return resId;
        }
        return getDefaultIconResource();
    }

    public static String getDeviceAlias(LanDevice device) {
        // Unlike resolveDeviceName, the memo name is returned whatever the login mode.
        Map<String, String> memoNames = LanDeviceManager.getInstance().getMemoNames();
        final String mac = device.getMac();
        if (memoNames != null && memoNames.containsKey(mac) && !TextUtils.isEmpty((memoNames.get(mac)))) {
            return memoNames.get(mac);
        }
        return EMPTY;
    }

    private static String resolveDeviceName(LanDevice device, boolean useApType) {
        Map<String, String> memoNames = LanDeviceManager.getInstance().getMemoNames();
        final String mac = device.getMac();
        // Fallback order: the memo name (only when not logged in locally, and only if non-empty),
        // the device name, the AP type when useApType is set, the router model, then the MAC.
        if (memoNames != null && memoNames.containsKey(mac) && !BaseApplication.getInstance().isLocalLogin()
                && !TextUtils.isEmpty((memoNames.get(mac)))) {
            return memoNames.get(mac);
        } else if (!isEmptyOrNull(device.getName())) {
            return device.getName();
        } else if (useApType && !isEmptyOrNull(device.getApDeviceType())) {
            return device.getApDeviceType();
        } else if (AppUtils.isRouterDevice(device) && !isEmptyOrNull(device.getModel())) {
            return device.getModel();
        }
        return device.getMac();
    }

    private static String getCameraName(LanDevice device) {
        // Blank names are replaced by CAMERA_DEFAULT_NAME.
        return StringUtils.isBlank(device.getName()) ? CAMERA_DEFAULT_NAME : device.getName();
    }

    private static int getDefaultIconResource() {
        return R.drawable.app2_k662d;
    }

    public static int getDeviceIcon(LanDevice device) {
        // Router and camera types are checked before manageability, so a device of type "Router"
        // gets ic_third_router.
        if (device == null) {
            return R.drawable.ic_unknown_sta;
        }
        if ("Router".equals(device.getApDeviceType())) {
            return R.drawable.ic_third_router;
        }
        if ("Camera".equals(device.getApDeviceType())) {
            return DeviceTypeManager.getInstance()
                    .getCameraIconRes(device);
        }
        if (AppUtils.isManageableDevice(device)) {
            return getDeviceIconResource(BaseApplication.getInstance(), device);
        }
        return DeviceTypeManager.getInstance().getLanDeviceIconRes(device);
    }

    public static String getDeviceModel(LanDevice lan) {
        // Empty, "null" and "UNKNOWN" models fall back to the MAC.
        if (TextUtils.isEmpty(lan.getModel())
                || NULL_STRING.equals(lan.getModel())
                || UNKNOWN_VALUE.equals(lan.getModel())) {
            return lan.getMac();
        }
        return lan.getModel();
    }

    private static String truncateName(String name) {
        // Only names over 16 characters with no CJK character are cut. A name with a dash is cut
        // at its last dash, so "Living-Room-Speaker-01" becomes "Living-Room-Speaker", which can
        // still exceed 16; any other name keeps its first 16 characters.
        if (name.length() > MAX_ASCII_NAME_LENGTH && !containsChinese(name)) {
            if (name.contains(DASH)) {
                name = name.substring(0, name.lastIndexOf(DASH));
            } else {
                name = name.substring(0, MAX_ASCII_NAME_LENGTH);
            }
        }
        return name;
    }

    public static String getDeviceLabel(LanDevice device) {
        if (device == null) {
            return "";
        }
        boolean hasUpnpInfo = false;
        // hasUpnpInfo becomes true when DeviceTypeManager holds a non-blank model for this MAC.
        DeviceTypeInfo info = DeviceTypeManager.getInstance().getDeviceTypeInfoOrFetch(device.getMac(), false);
        if (info != null && !StringUtils.isBlank(info.getModel())) {
            hasUpnpInfo = true;
        }
        // The device name wins when it is not blank and either differs from the DHCP name or no
        // model info exists. A name equal to the DHCP name gives way to the model info.
        if (!StringUtils.isBlank(device.getName())
                && (!StringUtils.equalsSafe(device.getName(), device.getDhcpName()) || !hasUpnpInfo)) {
            return truncateName(device.getName());
        }
        // Reached with a blank name, or with a name equal to the DHCP name when model info exists;
        // in the second case a camera still shows its own name, untruncated.
        if (isCamera(device)) {
            return getCameraName(device);
        }
        // info is non-null whenever hasUpnpInfo is true.
        return hasUpnpInfo ? info.getModel() : device.getMac();
    }

    private static boolean containsChinese(String str) {
        if (StringUtils.isEmptyOrBlank(str)) {
            return false;
        }
        // Matches any character from U+4E00 to U+9FA5, and a single match is enough.
        Pattern pattern = Pattern.compile(CHINESE_CHARS_PATTERN);
        Matcher matcher = pattern.matcher(str);
        return matcher.find();
    }

    private static boolean isEmptyOrNull(String str) {
        return TextUtils.isEmpty(str) || NULL_STRING.equals(str);
    }

    private static boolean isCamera(LanDevice device) {
        // A null model is not treated as a camera.
        return device.getModel() != null && device.getModel().startsWith(CAMERA_MODEL_PREFIX);
    }
}
