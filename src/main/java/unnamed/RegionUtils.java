/*
 * Builds the list of selectable regions from string-array resources, tags each region with a sort
 * initial, and picks the region matching the device's country. getRegionList splits each region
 * entry and the server entry at the same index on '/', and sets the region id from
 * getRegionInitial; sortRegion then orders by that id. getDeviceRegion takes a vote among SIM,
 * network or CDMA home, and system-locale countries, falls back to the default locale, and returns
 * a copy of the matching region or of the first region renamed to unknown. Polyphonic overrides
 * come from a resource array loaded once at class initialization.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.ifield.common.entity.RegionEntiry;
import com.huawei.netopen.ifield.common.utils.ConfigProperties;
import com.huawei.netopen.ifield.common.utils.PinyinUtils;
import com.huawei.netopen.ifield.common.utils.StringUtils;
import com.huawei.netopen.ifield.main.BaseApplication;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class RegionUtils {

    private static final String TAG = "ls";

    /**
     * A double-quote character, which getDeviceRegion strips from the country value before
     * comparing.
     */
    private static final String RE = "\"";

    /**
     * Length of the prefix kept from the CDMA home operator value before the config lookup; longer
     * values are cut to their first 3 characters.
     */
    private static final int MAX_MATCH_NUMBER = 3;

    private static final int MIN_MATCH_NUMBER = 2;

    private static final int TWO_MATCH_NUMBER = 2;

    private static final int ONE_MATCH_NUMBER = 1;

    /**
     * Read from the application resources during class initialization, so BaseApplication must
     * already have an instance before any RegionUtils member is used. Each entry is split on '/'
     * by getPolyphonicAreaName into a name prefix and the initial to return.
     */
    private static final String[] POLY_PHONIC_AREA_NAME = BaseApplication.getInstance().getResources().getStringArray(R.array.region_polyphonic);

    private RegionUtils() {
    }

    /**
     * Copies the display fields of region under a new name and replaces the region id with "&", so
     * the initial the source carried is not kept.
     */
    private static RegionEntiry initDefaultRegion(RegionEntiry region, String regionName) {
        RegionEntiry formatRegion = new RegionEntiry();
        formatRegion.setRegionName(regionName);
        formatRegion.setRegionDesc(region.getRegionDesc());
        formatRegion.setParentId(region.getParentId());
        formatRegion.setRegionCode(region.getRegionCode());
        formatRegion.setSelected(region.isSelected());
        formatRegion.setEnabled(region.isEnabled());
        formatRegion.setRegionId("&");
        return formatRegion;
    }

    /**
     * Reads the system property through reflection and looks up either its first three characters
     * or the whole value, when it has three or fewer, in the common config. A value such as
     * "12345" looks up "123". Any reflection failure is logged and gives an empty string, which
     * getLocationCountry skips.
     */
    private static String getCDMACountryIso() {
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class);
            String homeOperator = (String) get.invoke(systemProperties, "ro.cdma.home.operator.numeric");
            if (homeOperator.length() > MAX_MATCH_NUMBER) {
                return ConfigProperties.getInstance().getCommonConfigProperty(homeOperator.substring(0, MAX_MATCH_NUMBER));
            }
            return ConfigProperties.getInstance().getCommonConfigProperty(homeOperator);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            Logger.error(TAG, "getCDMACountryIso failed");
            return "";
        }
    }

    /**
     * Returns the polyphonic override when the name starts with a listed prefix, otherwise the
     * first letter of the pinyin of the name's first character. A blank name is logged and gives
     * an empty string.
     */
    public static String getAreaDisplayName(String areaName) {
        if (StringUtils.isEmptyOrBlank(areaName)) {
            Logger.error(TAG, "areaName is empty");
            return "";
        }
        String polyphonicAreaName = getPolyphonicAreaName(areaName);
        if (StringUtils.isEmptyOrBlank(polyphonicAreaName)) {
            return String.valueOf(PinyinUtils.getPinyin(areaName.charAt(0)).charAt(0));
        }
        return polyphonicAreaName;
    }

    private static String getDeviceCountry(Context context) {
        String locationCountry = getLocationCountry(context);
        return TextUtils.isEmpty(locationCountry) ? Locale.getDefault().getCountry() : locationCountry;
    }

    public static RegionEntiry getDeviceRegion(Context context, List<RegionEntiry> regions) {
        // regions must be non-empty: its first entry seeds the fallback result, renamed to the
        // unknown string.
        RegionEntiry returnRegion = initDefaultRegion(regions.get(0), context.getString(R.string.str_unknown));
        String deviceRegion = getDeviceCountry(context);
        // Quotes are removed so that a quoted value still compares equal to the bare region code.
        if (deviceRegion.contains(RE)) {
            deviceRegion = deviceRegion.replaceAll(RE, "");
        }
        for (RegionEntiry region : regions) {
            // The match ignores case, so a lowercase vote such as "cn" matches a code in either
            // case, and the first matching region wins.
            if (deviceRegion.equalsIgnoreCase(region.getRegionCode())) {
                returnRegion = initDefaultRegion(region, region.getRegionName());
                break;
            }
        }
        return returnRegion;
    }

    private static String getLocationCountry(Context context) {
        // Each source that yields a country adds one vote, and agreeing sources accumulate; a SIM
        // "cn" plus a system "CN", lowercased, give cn two votes.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        Map<String, Integer> countryCodesMap = new HashMap<>();
        if (tm != null) {
            String simCountry = tm.getSimCountryIso();
            // Only a two-letter SIM country is counted.
            if (!TextUtils.isEmpty(simCountry) && simCountry.length() == 2) {
                countryCodesMap = incrementCount(countryCodesMap, simCountry);
            }

            // CDMA phones use the home-operator lookup instead of the network country, so at most
            // one of the two is counted.
            if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
                String cdmaCountry = getCDMACountryIso();
                if (!TextUtils.isEmpty(cdmaCountry)) {
                    countryCodesMap = incrementCount(countryCodesMap, cdmaCountry);
                }
            } else {
                String networkCountry = tm.getNetworkCountryIso();
                if (!TextUtils.isEmpty(networkCountry)) {
                    countryCodesMap = incrementCount(countryCodesMap, networkCountry);
                }
            }
        }
        String sysCountry;
        int sdkVersion = Build.VERSION.SDK_INT;
        Configuration cfg = context.getResources().getConfiguration();
        // API 24 and later expose a locale list, whose first entry is used; older versions read
        // the single locale field.
        if (sdkVersion >= Build.VERSION_CODES.N) {
            sysCountry = cfg.getLocales().get(0).getCountry();
        } else {
            sysCountry = cfg.locale.getCountry();
        }
        if (!TextUtils.isEmpty(sysCountry)) {
            // Lowercased with the root locale so it can share a vote key with the lowercase
            // telephony values.
            countryCodesMap = incrementCount(countryCodesMap, sysCountry.toLowerCase(Locale.ROOT));
        }
        if (countryCodesMap.isEmpty()) {
            return "";
        }
        Set<Map.Entry<String, Integer>> set = countryCodesMap.entrySet();
        List<Map.Entry<String, Integer>> list = new ArrayList<>(set);
        // Sorts by descending vote count. The sort is stable, so ties keep HashMap iteration
        // order, which means source order does not decide between two single-vote countries.
        Collections.sort(list, (l1, l2) -> l2.getValue() - l1.getValue());
        return list.get(0).getKey();
    }

    /**
     * Mutates the given map and returns that same map, which callers reassign.
     */
    private static Map<String, Integer> incrementCount(Map<String, Integer> map, String key) {
        Integer countryCount = map.get(key);
        map.put(key, countryCount != null ? countryCount + ONE_MATCH_NUMBER : ONE_MATCH_NUMBER);
        return map;
    }

    /**
     * In Chinese, returns the polyphonic override or the first pinyin letter of the first
     * character of region.getPinyin(); otherwise returns the first character of the region name.
     * This needs a non-empty pinyin in Chinese and a non-empty name otherwise.
     */
    public static String getRegionInitial(RegionEntiry region) {
        String type = PreferenceUtils.getString("LanguageType");
        if (LanguageUtils.isChinese()) {
            String polyphonicAreaName = getPolyphonicAreaName(region.getRegionName());
            if (StringUtils.isEmptyOrBlank(polyphonicAreaName)) {
                String areaName = region.getPinyin();
                return String.valueOf(PinyinUtils.getPinyin(areaName.charAt(0)).charAt(0));
            }
            return polyphonicAreaName;
        }
        if (TextUtils.equals(type, "system") && LanguageUtils.isChinese()) {
            String polyphonicAreaName = getPolyphonicAreaName(region.getRegionName());
            if (StringUtils.isEmptyOrBlank(polyphonicAreaName)) {
                String areaName = region.getPinyin();
                return String.valueOf(PinyinUtils.getPinyin(areaName.charAt(0)).charAt(0));
            }
            return polyphonicAreaName;
        }
        String areaName = region.getRegionName();
        return String.valueOf(areaName.charAt(0));
    }

    /**
     * Returns the part after '/' from the first array entry whose part before '/' is a prefix of
     * areaName. Array order decides among overlapping prefixes, and no match gives an empty
     * string.
     */
    private static String getPolyphonicAreaName(String areaName) {
        if (StringUtils.isEmptyOrBlank(areaName)) {
            return "";
        }
        for (String polyphonicArea : POLY_PHONIC_AREA_NAME) {
            String[] polyphonicAreaArray = polyphonicArea.split("/");
            if (areaName.startsWith(polyphonicAreaArray[0])) {
                return polyphonicAreaArray[1];
            }
        }
        return "";
    }

    /**
     * The name entry's first '/' field becomes the name. The server entry's fields 0, 1 and 2
     * become the parent id, region code and description, each set only when present, so "A/B/C"
     * gives parent A, code B and description C. An index outside either array leaves every field
     * unset, though the region id is still computed.
     */
    private static RegionEntiry parseRegion(String[] regionsName, String[] regionsCode, int index, String[] regionsNamePinYin) {
        RegionEntiry regionInfo = new RegionEntiry();
        if (index >= 0 && index < regionsName.length && index < regionsCode.length) {
            String[] nameArray = regionsName[index].split("/");
            String[] codeArray = regionsCode[index].split("/");
            // The Chinese-locale array is read at the same index, so it needs at least as many
            // entries as regionsName.
            String[] nameArrayPinYin = regionsNamePinYin[index].split("/");
            if (nameArray.length > 0) {
                regionInfo.setRegionName(nameArray[0]);
            }
            if (codeArray.length > 0) {
                regionInfo.setParentId(codeArray[0]);
            }
            if (codeArray.length > ONE_MATCH_NUMBER) {
                regionInfo.setRegionCode(codeArray[ONE_MATCH_NUMBER]);
            }
            if (codeArray.length > TWO_MATCH_NUMBER) {
                regionInfo.setRegionDesc(codeArray[TWO_MATCH_NUMBER]);
            }
            // Pinyin is set only in Chinese, matching the branch in getRegionInitial that reads
            // it.
            if (LanguageUtils.isChinese()) {
                regionInfo.setPinyin(nameArrayPinYin[0]);
            }
        }
        regionInfo.setRegionId(getRegionInitial(regionInfo));
        return regionInfo;
    }

    public static List<RegionEntiry> getRegionList(Context context) {
        List<RegionEntiry> regionInfoList = new ArrayList<>();
        String[] regionsName = context.getResources().getStringArray(R.array.region_array);
        String[] regionsCode = context.getResources().getStringArray(R.array.server_ip_array);
        // 获取中文语言环境下的国别名称
        String[] regionsNamePinYin;
        // A copied configuration with the China locale yields the Chinese names of the same array,
        // used as pinyin sources while the visible names stay in the current locale.
        Locale locale = Locale.CHINA;
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        Context resultContext = context.createConfigurationContext(configuration);
        regionsNamePinYin = resultContext.getResources().getStringArray(R.array.region_array);
        // Creates one region per name entry, in resource order.
        for (int i = 0; i < regionsName.length; i++) {
            regionInfoList.add(parseRegion(regionsName, regionsCode, i, regionsNamePinYin));
        }
        return regionInfoList;
    }

    /**
     * Sorts in place, putting an id of "@" before other ids and "#" after them; all other ids
     * compare in natural string order.
     */
    public static void sortRegion(List<RegionEntiry> areas) {
        Collections.sort(areas, (lhs, rhs) -> {
            if ("@".equals(lhs.getRegionId()) || "#".equals(rhs.getRegionId())) {
                return -1;
            } else if ("#".equals(lhs.getRegionId()) || "@".equals(rhs.getRegionId())) {
                return 1;
            } else {
                return lhs.getRegionId().compareTo(rhs.getRegionId());
            }
        });
    }
}
