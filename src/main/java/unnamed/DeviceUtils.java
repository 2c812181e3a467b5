/*
 * Groups static helpers for the device screens: formatting sizes, MAC addresses and durations,
 * choosing display names and icons, and deciding model capabilities. The capability checks
 * (isGatewayModel, isInRouterList, isNotLimitedModel and those built on it) compare fixed model
 * lists against getCurrentOntModel. That method reads the model most recently saved for the
 * current token by saveRecentOnt. The history is a JSON list of "token&model" strings kept in
 * AccountConfig under "baseOntInfo". Until saveRecentOnt has run for a token, these checks see an
 * empty model, which is in none of the lists.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.DeviceData;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * @description 设备工具类
 */
public final class DeviceUtils {
    private static final String MODEL_E173 = "E173";

    private static final String MODEL_V173 = "V173";

    private static final String MODEL_V173_20 = "V173-20";

    private static final String MODEL_V173_30 = "V173-30";

    private static final String MODEL_V173_50 = "V173-50";

    private static final String MODEL_V163 = "V163";

    private static final String MODEL_V183 = "V183";

    private static final String MODEL_M866_4E = "M866-4E";

    private static final String MODEL_M866 = "M866";

    private static final String MODEL_K153 = "K153";

    private static final String MODEL_B866_P1_4E1P3W = "B866-P1-4E1P3W";

    private static final String MODEL_K153_30 = "K153-30";

    private static final String MODEL_K153_20 = "K153-20";

    private static final String MODEL_K251E_30 = "K251e-30";

    private static final String MODEL_K156_20 = "K156-20";

    private static final String MODEL_K251_20 = "K251-20";

    private static final String MODEL_K155 = "K155";

    private static final String MODEL_K251S = "K251s";

    private static final int DEFAULT_PARTS = 2;

    private static final int MAX_HISTORY_SIZE = 10;

    private static final String SEPARATOR = "&";

    private static final String MODEL_HN8250TS_20 = "HN8250Ts-20";

    private static final String MODEL_B866_S2_4E4P5W = "B866-S2-4E4P5W";

    private static final String MODEL_B866_S2_4E4P5W1 = "B866-S2-4E4P5W1";

    private static final String MODEL_HG8145V6_10 = "HG8145V6-10";

    private static final String MODEL_V872N_M1 = "V872N-m1";

    public static final double POSITIVE_TWO = 2;

    private static final String MODEL_HG8145B7N = "HG8145B7N";

    public static final double NEGATIVE_TWO = -2;

    private static final String MODEL_B671_S2_1E5W = "B671-S2-1E5W";

    public final static String MODEL_M682_8E = "M682-8E";

    private static final String MODEL_V271E = "V271e";

    public static final String MODEL_B610_S1_4E = "B610-S1-4E";

    private static final String MODEL_HN8156XR = "HN8156XR";

    public static final String MODEL_B610_4E4D = "B610-4E4D";

    private static final String MODEL_HN8156XR_10 = "HN8156XR-10";

    public static final String MODEL_M680_1E = "M680-1E";

    private static final String MODEL_V175 = "V175";

    public static final String MODEL_B670_4E = "B670-4E";

    private static final String MODEL_V271_20 = "V271-20";

    private static final String MODEL_V261S_LOWER = "V261s";

    private static final int SECONDS_PER_HOUR = 60 * 60;

    private static final String MODEL_V261S = "V261S";

    private static final int SECONDS_PER_MINUTE = 60;

    private static final String MODEL_V281S_LOWER = "V281s";

    private static final int HOURS_PER_DAY = 24;

    private static final String MODEL_V281S = "V281S";

    private static final float BYTES_PER_UNIT = 1024f;

    private static final String SPACE = " ";

    private static final String MODEL_V271E_30_LOWER = "V271e-30";

    private static final String MODEL_V271E_30 = "V271E-30";

    private static final String COLON = ":";

    private static final String MODEL_HG8141XR_10 = "HG8141XR-10";

    private static final String FAILED = "Failed";

    private static final String MODEL_V176_20 = "V176-20";

    private static final String SSID = "SSID";

    private static final String MODEL_V872N_C1 = "V872N-c1";

    private static final String PARENT_CONTROL = "ParentControl";

    private static final String MODEL_V872N_U1 = "V872N-u1";

    private static final String MODEL_B866_4E4P1 = "B866-4E4P1";

    private static final String MODEL_B866_4E4P2 = "B866-4E4P2";

    private static final String MODEL_B866_4E3 = "B866-4E3";

    private static final String MODEL_B866_S1_4E1P3W1 = "B866-S1-4E1P3W1";

    private static final String RADIO_5G = "5G";

    private static final String MODEL_B866_S1_4E1P3W2 = "B866-S1-4E1P3W2";

    private static final String MODEL_B666G_4E4P = "B666G-4E4P";

    private static final String MODEL_B610 = "B610";

    private static final String MODEL_B610_S1 = "B610-S1";

    private static final String MODEL_B610_4E4D_UNDERSCORE = "B610_4E4D";

    /**
     * Entries are upper-case, matching isNormalModel, which upper-cases the model before looking
     * it up.
     */
    public static final List<String> SPECIAL_MODELS = Collections.unmodifiableList(Arrays.asList(MODEL_M682_8E,
            MODEL_B610_S1_4E, MODEL_B610_4E4D, MODEL_M680_1E, MODEL_B670_4E));

    /**
     * Matched case-sensitively against the stored model string, so "b610" does not count as
     * "B610".
     */
    private static final List<String> ROUTER_ONT_MODELS = Collections.unmodifiableList(Arrays.asList(MODEL_B866_4E4P1,
            MODEL_B866_4E4P2, MODEL_B866_4E3, MODEL_B866_S1_4E1P3W1, MODEL_B866_S1_4E1P3W2, MODEL_B666G_4E4P,
            MODEL_M866_4E, MODEL_M866, MODEL_B610, MODEL_B610_S1, MODEL_B610_4E4D_UNDERSCORE, MODEL_B866_P1_4E1P3W,
            MODEL_B866_S2_4E4P5W, MODEL_B866_S2_4E4P5W1));

    /**
     * Entries keep their case, such as "V261s" next to "V271e", and contains compares exactly, so
     * the stored model must match that spelling.
     */
    private static final List<String> GATEWAY_MODELS = Collections.unmodifiableList(Arrays.asList("HN8145XR",
            "HG8141XR", "HG8141X-10", MODEL_HG8141XR_10, MODEL_B866_4E4P1, MODEL_B866_4E4P2, MODEL_B866_4E3,
            MODEL_B866_S1_4E1P3W1, MODEL_B866_S1_4E1P3W2, MODEL_B666G_4E4P, MODEL_E173, MODEL_V173, MODEL_V173_20,
            MODEL_V173_30, MODEL_V173_50, MODEL_V163, MODEL_V183, MODEL_V271E, MODEL_HN8156XR, MODEL_HN8156XR_10,
            MODEL_V175, MODEL_V271_20, MODEL_V261S_LOWER, MODEL_V281S_LOWER, MODEL_V271E_30_LOWER, MODEL_V176_20));

    private static final List<String> LIMITED_MODELS = Collections.unmodifiableList(Arrays.asList(MODEL_B866_4E4P1,
            MODEL_B866_4E4P2, MODEL_B866_4E3, MODEL_B666G_4E4P, MODEL_M866_4E, MODEL_HN8250TS_20));

    private DeviceUtils() {
    }

    /**
     * 设备是否因家长控制被限制
     *
     * @param device LanDevice 在线设备对象
     * @return boolean
     */
    public static boolean isBlockedByParentControl(LanDevice device) {
        // Both the device and its black cause may be null; either gives false. The cause's
        // toString is compared ignoring case, so "parentcontrol" also matches.
        if (device != null && device.getBlackCause() != null) {
            return PARENT_CONTROL.equalsIgnoreCase(device.getBlackCause().toString());
        }
        return false;
    }

    /**
     * 字节转换成MB，KB
     *
     * @param size 字节
     * @return String
     */
    public static String formatSize(long size) {
        // The step-down keeps the fraction. For example, 1536 gives "1.50" and 3,000,000 gives
        // "2.86". No unit is appended.
        DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.ENGLISH);
        df.applyPattern("0.00");
        double dataSize = size;
        if (dataSize >= 1024L) {
            dataSize = dataSize / 1024L;
            // This tests the original byte count, not the once-divided value, so the second
            // division applies from 1048576 bytes up.
            if (size >= 1048576L) {
                dataSize = dataSize / 1024L;
            }
        }
        String value = df.format(dataSize);

        // The number is first formatted with an English locale so its separator is a dot, then
        // swapped to a comma when LocaleUtil.usesCommaDecimal returns true; 1.50 becomes 1,50.
        if (LocaleUtil.usesCommaDecimal()) {
            value = value.replace(".", ",");
        }

        return value;
    }

    /**
     * ont图标名称规范化
     *
     * @param name ont型号
     * @return 资源名称
     */
    private static String normalizeIconName(String name) {
        // For "app2_hg8145v6-10" this gives "app2_hg8145v6_10", since Android resource names
        // cannot hold hyphens; the space in "t623l pro" is replaced as well.
        return name.replace("-", "_").replace("t623l pro", "t623l_pro");
    }

    /**
     * 每两位插入":"
     *
     * @param mac String
     * @return mac地址
     */
    public static String formatMacAddress(String mac) {
        if (mac != null && !mac.contains(":")) {
            StringBuilder sb = new StringBuilder(mac);
            // Insertion walks from the end toward the start so earlier indexes stay valid:
            // "AABBCCDDEEFF" becomes "AA:BB:CC:DD:EE:FF", and an odd-length "ABC" becomes "A:BC".
            // A string that already holds a colon, or null, is returned unchanged.
            for (int i = sb.length() - 2; i > 0; i -= 2) {
                sb.insert(i, ":");
            }
            mac = sb.toString();
        }
        return mac;
    }

    /**
     * 字节转换成MB，KB
     *
     * @param size 字节
     * @return String
     */
    public static String formatSizeWithUnit(long size) {
        DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.ENGLISH);
        df.applyPattern("0.00");

        String value;
        // Sizes under 1024 are printed unscaled with the unit_KB string, 1024 up to 1048575 are
        // divided once with unit_MB, and larger ones twice with unit_GB; for example 2048 gives
        // "2.00" followed by the unit_MB text.
        if (size < 1024L) {
            value = df.format(size) + BaseApplication.getInstance().getString(R.string.unit_KB);
        } else if (size < 1048576L) {
            value = df.format(size / BYTES_PER_UNIT)
                    + BaseApplication.getInstance().getString(R.string.unit_MB);
        } else {
            value = df.format(size / BYTES_PER_UNIT / BYTES_PER_UNIT)
                    + BaseApplication.getInstance().getString(R.string.unit_GB);
        }

        if (LocaleUtil.usesCommaDecimal()) {
            value = value.replace(".", ",");
        }

        return value;
    }

    /**
     * 获取设备名称
     *
     * @param device     设备
     * @param name       自定义名称
     * @param showApType 是否使用AP类型作为名称
     * @return 设备名称
     */
    public static String getDeviceDisplayName(LanDevice device, String name, boolean showApType) {
        // Order of preference: the given name, the device name, the AP type when showApType is
        // set, the model for router-type devices, then the MAC. Only this first check uses plain
        // emptiness; the rest also skip the literal text "null". device must not be null.
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        if (!isEmptyOrNull(device.getName())) {
            return device.getName();
        }
        if (showApType && !isEmptyOrNull(device.getApDeviceType())) {
            return device.getApDeviceType();
        }
        if (AppUtils.isRouterType(device.isAp(), device.getApDeviceType()) && !isEmptyOrNull(device.getModel())) {
            return device.getModel();
        }
        return device.getMac();
    }

    /**
     * 匹配型号对应的K系列
     *
     * @param model 具体到型号
     * @return K系列
     */
    public static String mapModelToSeries(String model) {
        if (TextUtils.isEmpty(model)) {
            return "";
        }
        // Upper-casing first means "v261s" and "V261s" both map to "K251s"; models not listed give
        // an empty string.
        switch (model.toUpperCase(Locale.ROOT)) {
            case MODEL_V173:
            case MODEL_E173:
            case MODEL_V163:
            case MODEL_V183:
            case MODEL_V173_50:
                return MODEL_K153;
            case MODEL_V175:
                return MODEL_K155;
            case MODEL_V271E_30:
                return MODEL_K251E_30;
            case MODEL_V173_30:
                return MODEL_K153_30;
            case MODEL_V173_20:
                return MODEL_K153_20;
            case MODEL_V176_20:
                return MODEL_K156_20;
            case MODEL_V271_20:
                return MODEL_K251_20;
            case MODEL_V261S:
            case MODEL_V281S:
                return MODEL_K251S;
            default:
                return "";
        }
    }

    private static int getDefaultIconRes() {
        return R.drawable.app2_k662d;
    }

    /**
     * 匹配当前ONT的型号，从登录缓存里面获取
     *
     * @return 匹配当前账号的型号，不存在返回空
     */
    public static String getCurrentOntModel() {
        // Without a token for the current session there is nothing to match, so the empty model is
        // returned.
        String token = BaseApplication.getInstance().getCurrentToken();
        if (TextUtils.isEmpty(token)) {
            return "";
        }
        // Each element is a "token&model" string written by saveRecentOnt.
        List<String> recentOnt = JSON.parseObject(AccountConfig.get("baseOntInfo"),
                new TypeReference<List<String>>() {
                });
        if (recentOnt == null) {
            return "";
        }
        // The scan starts at the newest entry, so if one token has entries for several models, the
        // newest of them is returned.
        for (int i = recentOnt.size() - 1; i >= 0; i--) {
            String[] infos = recentOnt.get(i).split(SEPARATOR);
            // Elements without a separator are skipped; a model that itself contains "&" comes
            // back only up to that character.
            if (infos.length < DEFAULT_PARTS) {
                continue;
            }
            if (!token.equals(infos[0])) {
                continue;
            }
            return infos[1];
        }
        return "";
    }

    /**
     * 根据onts型号获取相应的图标
     *
     * @param context 上下文
     * @param model   型号
     * @return 图标
     */
    public static int getDeviceIconRes(Context context, String model) {
        if (TextUtils.isEmpty(model)) {
            return R.drawable.default_icon_ont;
        }
        // A model "HG8145V6-10" looks up the drawable "app2_hg8145v6_10"; getIdentifier gives 0
        // when none exists.
        String iconName = "app2_" + model.toLowerCase(Locale.ROOT);
        int iconId = context.getResources().getIdentifier(normalizeIconName(iconName),
                "drawable", context.getPackageName());
        if (iconId != 0) {
            return iconId;
        }
        return R.drawable.default_icon_ont;
    }

    /**
     * 根据型号获取相应的图标
     *
     * @param context 上下文
     * @param model   型号
     * @return 图标
     */
    public static int getDeviceIconResOrDefault(Context context, String model, boolean isNeedRequest) {
        if (TextUtils.isEmpty(model)) {
            return R.drawable.default_icon_ont;
        }
        String iconName = "app2_" + model.toLowerCase(Locale.ROOT);
        int iconId = context.getResources().getIdentifier(normalizeIconName(iconName),
                "drawable", context.getPackageName());
        if (iconId != 0) {
            return iconId;
        }
        // Without a request the fallback is the app2_k662d drawable; with one it is the generic
        // ONT icon.
        return !isNeedRequest ? getDefaultIconRes() : R.drawable.default_icon_ont;
    }

    /**
     * 判断是否是5G设备
     *
     * @param device 在线设备对象
     * @return boolean
     */
    public static boolean is5GDevice(LanDevice device) {
        // A non-empty radio type decides alone; only without one is the connection interface
        // checked.
        String radioType = device.getRadioType();
        if (!TextUtils.isEmpty(radioType)) {
            return RADIO_5G.equals(radioType);
        }

        String connectInterface = device.getConnectInterface();
        if (!StringUtils.isEmpty(connectInterface) && connectInterface.contains(SSID)) {
            try {
                // For "SSID5" the number 5 is compared with the index
                // AccessModeUtils.getSsidIndexOrDefault gives for the AP's MAC; an interface at or
                // above that index counts as 5G. Text left after removing "SSID" that is not a
                // number is logged and falls through to false.
                if (Integer.parseInt(connectInterface.replace(SSID, ""))
                        >= com.huawei.netopen.ifield.common.utils.AccessModeUtils.getSsidIndexOrDefault(device.getApMac())) {
                    return true;
                }
            } catch (NumberFormatException e) {
                Logger.debug("DeviceUtil", "NumberFormatException");
            }
        }
        return false;
    }

    /**
     * 是否为失败状态
     *
     * @param status 状态
     * @return boolean
     */
    public static boolean isFailed(String status) {
        return FAILED.equals(status);
    }

    public static boolean isInRouterList() {
        // Uses the exact stored spelling; an empty current model is never in the list.
        return ROUTER_ONT_MODELS.contains(getCurrentOntModel());
    }

    /**
     * 设备是否为AP
     *
     * @param data 设备数据
     * @return boolean
     */
    public static boolean isAp(DeviceData data) {
        // Only the text "true", in any case, gives true; null or anything else gives false.
        return Boolean.parseBoolean(data.getIsAp());
    }

    private static boolean isEmptyOrNull(String s) {
        // Treats the literal text "null" the same as an empty or null string.
        return TextUtils.isEmpty(s) || "null".equals(s);
    }

    public static boolean isGatewayModel() {
        return GATEWAY_MODELS.contains(getCurrentOntModel());
    }

    public static boolean isNotLimitedModel() {
        return !LIMITED_MODELS.contains(getCurrentOntModel());
    }

    /**
     * Chosen rule: the limited models (LIMITED_MODELS) build no mesh network and take no AP.
     */
    public static boolean isMeshSupported() {
        return isNotLimitedModel();
    }

    public static boolean isApInstallDisabled() {
        // The exact negation of isMeshSupported, so the two always disagree.
        return !isNotLimitedModel();
    }

    public static boolean isNormalModel(String model) {
        // Empty models are not normal; the model is upper-cased to match the upper-case
        // SPECIAL_MODELS entries, so "m682-8e" counts as special.
        return !StringUtils.isEmpty(model) && !SPECIAL_MODELS.contains(model.toUpperCase(Locale.ROOT));
    }

    public static boolean isGatewayOrSupported() {
        return DeviceUtils.isGatewayModel()
                || com.huawei.netopen.ifield.common.utils.DeviceUtils.isSupported();
    }

    public static int getApIconRes(Context context, String model) {
        if (TextUtils.isEmpty(model)) {
            return R.drawable.default_icon_ap;
        }
        // Tries "<model>_new" first, then "app2_<model>", then the generic AP icon; "V173" would
        // try v173_new, then app2_v173.
        String iconName = model.toLowerCase(Locale.ROOT) + "_new";
        int iconId = context.getResources().getIdentifier(normalizeIconName(iconName),
                "drawable", context.getPackageName());
        if (iconId == 0) {
            String id = "app2_" + model.toLowerCase(Locale.ROOT);
            iconId = context.getResources().getIdentifier(normalizeIconName(id),
                    "drawable", context.getPackageName());
        }
        if (iconId != 0) {
            return iconId;
        }
        return R.drawable.default_icon_ap;
    }

    /**
     * 保存ont设备按照遵循先后顺序保存进SP
     *
     * @param token token
     * @param model ONT的型号
     */
    public static void saveRecentOnt(String token, String model) {
        List<String> ontList = JSON.parseObject(AccountConfig.get("baseOntInfo"),
                new TypeReference<List<String>>() {
                });
        if (ontList == null) {
            ontList = new ArrayList<>();
        }
        // 先删除原有的，后面再写入以达到一种队列的效果
        String ontStr = token + SEPARATOR + model;
        // Removing an equal entry before the size check lets a repeat move to the end without
        // using a slot.
        ontList.remove(ontStr);
        // With ten entries left, the oldest at index 0 is dropped, so a list of at most ten stays
        // at ten.
        if (ontList.size() >= MAX_HISTORY_SIZE) {
            ontList.remove(0);
        }
        ontList.add(ontStr);
        // The whole list is written back as JSON, replacing the previous value.
        AccountConfig.put("baseOntInfo", JSON.toJSONString(ontList));
    }

    @androidx.annotation.NonNull
    public static String formatDuration(Context context, int time) {
        StringBuilder content = new StringBuilder();
        // For 90061 seconds: day = 1, hour = (90061 - 86400) / 3600 = 1, minute = 61 / 60 = 1.
        int day = time / SECONDS_PER_HOUR / HOURS_PER_DAY;
        int hour = (time - day * SECONDS_PER_HOUR * HOURS_PER_DAY) / SECONDS_PER_HOUR;
        int minute = (time % SECONDS_PER_HOUR) / SECONDS_PER_MINUTE;
        // Counts of one take the singular string and larger counts the plural.
        if (day != 0) {
            content.append(day).append(SPACE).append(context.getResources().getString(day <= 1
                    ? R.string.day : R.string.days)).append(SPACE);
        }
        if (hour > 0) {
            content.append(hour).append(SPACE).append(context.getResources().getString(hour <= 1
                    ? R.string.hour : R.string.hours)).append(SPACE);
        }
        // Minutes appear only when days or hours are zero, so 90061 seconds reads as one day and
        // one hour with a trailing space and no minutes, while 3700 seconds reads as one hour and
        // one minute; zero seconds gives "0" and the singular minute string.
        if (day == 0 || hour == 0) {
            content.append(minute).append(SPACE).append(context.getResources().getString(minute <= 1
                    ? R.string.minute : R.string.minutes));
        }
        return content.toString();
    }
}
