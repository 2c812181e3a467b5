/*
 * Works out which Locale the app uses, from the saved "LanguageType" preference or from the system
 * locale, and derives display-name ids, plugin language codes, language checks and decimal
 * formatting from it. A saved value becomes a LanguageType, which is looked up in a map rebuilt on
 * every call; that map's AUTO entry calls getDefaultLocale, which filters the system locale
 * through an array read from the static resources field. setLocaleContext is the only setter of
 * that field, so it must run before getCurrentLocale or getPluginLanguage. applyCurrentLocale and
 * updateConfigurationLocale push the result into the configuration and the top activity.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.personal.pojo.LanguageType;
import com.huawei.netopen.ifield.common.utils.StringUtils;
import com.huawei.netopen.ifield.main.BaseApplication;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * LanguageType and Locale utility
 *
 */
public final class LocaleUtil {

    private static final String COUNTRY_US = "US";

    private static final String LOCALE_EN_US = "en_US";

    /**
     * Compared by usesCommaDecimal against the current locale's bare language code.
     */
    private static final List<String> COMMA_DECIMAL_LANGUAGES =
        new ArrayList<String>(Arrays.asList("ru", "es", "es_rUS", "fr", "de"));

    /**
     * Display-name string ids per LanguageType, filled once in the static block; types with no
     * entry fall back to R.string.english in getLanguageResId.
     */
    private static final Map<LanguageType, Integer> LANGUAGE_RES_IDS = new HashMap<>();

    /**
     * toChineseLocaleName returns this for simplified Chinese and LOCALE_ZH_MO for script Hant or
     * country TW, MO or HK.
     */
    private static final String LOCALE_ZH_CN = "zh_CN";

    private static final String LOCALE_ZH_MO = "zh_MO";

    /**
     * Set only by setLocaleContext; getDefaultLocale and getPluginLanguage read string arrays from
     * it, so both need that call first.
     */
    private static Resources resources;

    static {
        LANGUAGE_RES_IDS.put(LanguageType.SIMPLIFIED_CHINESE, R.string.chinese_simplified); // Chinese simplified
        LANGUAGE_RES_IDS.put(LanguageType.TRADITIONAL_CHINESE, R.string.chinese_traditional);// Chinese traditional
        LANGUAGE_RES_IDS.put(LanguageType.ARABIC, R.string.arabic); // Arabic
        LANGUAGE_RES_IDS.put(LanguageType.SPANISH, R.string.spanish); // Spanish
        LANGUAGE_RES_IDS.put(LanguageType.SPANISH_RUS, R.string.spanish_LatinAmerican); // Latin American Spanish
        LANGUAGE_RES_IDS.put(LanguageType.PORTUGUESE, R.string.portugal); // Portuguese
        LANGUAGE_RES_IDS.put(LanguageType.RUSSIAN, R.string.white_russian); // Russian
        LANGUAGE_RES_IDS.put(LanguageType.GERMAN, R.string.german); // German
        LANGUAGE_RES_IDS.put(LanguageType.FRENCH, R.string.french); // French
        LANGUAGE_RES_IDS.put(LanguageType.THAILAND, R.string.thailand); // Thai
        LANGUAGE_RES_IDS.put(LanguageType.AUTO, R.string.setting_language_auto);
        LANGUAGE_RES_IDS.put(LanguageType.ENGLISH, R.string.english);
    }

    private LocaleUtil() {

    }

    /**
     * 格式化为两位小数，部分语言使用逗号作为小数分隔符
     *
     * @param f 数值
     * @return String
     */
    public static String formatDecimal(double f) {
        // An English-locale format makes the pattern always print '.' before any swap, e.g. 1234.5
        // gives "1234.50", then "1234,50" when the current language is in COMMA_DECIMAL_LANGUAGES.
        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.ENGLISH);
        decimalFormat.applyPattern("0.00");
        String formatted = decimalFormat.format(f);
        if (usesCommaDecimal()) {
            formatted = formatted.replace(".", ",");
        }
        return formatted;
    }

    public static Context setLocaleContext(Context context) {
        // Caches the resources before getCurrentLocale runs, because resolving AUTO reads them.
        resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale locale = getCurrentLocale();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocales(new LocaleList(locale));
        } else {
            configuration.setLocale(locale);
        }
        return context.createConfigurationContext(configuration);
    }

    /**
     * A non-empty script decides alone: Hant gives traditional Chinese and any other script gives
     * simplified. Without a script, country TW, MO or HK gives traditional, e.g. zh_HK, and
     * anything else, including no country, gives Locale.CHINA.
     */
    private static Locale toChineseLocale(Locale locale) {
        String script = locale.getScript();
        if (!TextUtils.isEmpty(script)) {
            return "Hant".equals(script) ? Locale.TRADITIONAL_CHINESE : Locale.CHINA;
        }

        String country = locale.getCountry();
        return "TW".equals(country) || "MO".equals(country) || "HK".equals(country) ? Locale.TRADITIONAL_CHINESE
                : Locale.CHINA;
    }

    /**
     * Same decision as toChineseLocale but returns plugin names: zh-Hant-CN and zh_TW give
     * "zh_MO", and zh_SG gives "zh_CN".
     */
    private static String toChineseLocaleName(Locale locale) {
        String script = locale.getScript();
        if (!TextUtils.isEmpty(script)) {
            return "Hant".equals(script) ? LOCALE_ZH_MO : LOCALE_ZH_CN;
        }

        String country = locale.getCountry();
        return "TW".equals(country) || "MO".equals(country) || "HK".equals(country) ? LOCALE_ZH_MO : LOCALE_ZH_CN;
    }

    /**
     * 转换为LanguageCode
     *
     * @param language LanguageType
     * @return LanguageCode
     */
    public static String toLanguageCode(final String language) {
        // Null, empty or "system" gives "en" without parsing, and so does any value whose
        // LanguageType has no entry in LocaleMapping's name map.
        if (TextUtils.isEmpty(language) || "system".equals(language)) {
            return "en";
        }
        // 检验此LanguageType是否支持
        LanguageType languageType = LanguageType.createLanguageType(language);
        return LocaleMapping.getLanguageLocaleNames().containsKey(languageType)
            ? LocaleMapping.getLanguageLocaleNames().get(languageType)
            : "en";
    }

    /**
     * 获取当前选择的Locale
     *
     * @return Locale
     */
    public static Locale getCurrentLocale() {
        // A saved type that is null or not in the map falls back to Locale.ENGLISH.
        Locale loc = buildLanguageLocaleMap().get(getSavedLanguageType());
        return loc != null ? loc : Locale.ENGLISH;
    }

    /**
     * 构建语言代码和Locale映射关系
     *
     * @param locale Locale
     * @return map
     */
    private static Map<String, Locale> buildLocaleMap(final Locale locale) {
        // Keyed by bare language code. Only the zh and es entries depend on the given locale, e.g.
        // country US makes es map to es_US and any other country gives plain es; ug shares the
        // Arabic locale.
        Map<String, Locale> map = new HashMap<>();
        map.put("zh", toChineseLocale(locale));
        map.put("ar", new Locale("ar"));
        map.put("ug", new Locale("ar"));
        map.put("es", TextUtils.equals(locale.getCountry(), COUNTRY_US) ? new Locale("es", COUNTRY_US) : new Locale("es"));
        map.put("pt", new Locale("pt", "BR"));
        map.put("ru", new Locale("ru"));
        map.put("de", new Locale("de"));
        map.put("fr", new Locale("fr"));
        map.put("th", new Locale("th"));
        map.put("en", Locale.ENGLISH);
        return map;
    }

    /**
     * 获取语言所对应的值
     *
     * @param languageType type
     * @return value
     */
    public static int getLanguageResId(LanguageType languageType) {
        Integer resId = LANGUAGE_RES_IDS.get(languageType);
        // Types not in LANGUAGE_RES_IDS, including null, show the English name.
        return resId != null ? resId : R.string.english;
    }

    /**
     * 获取保存的语言类型
     *
     * @return LanguageType
     */
    public static LanguageType getSavedLanguageType() {
        // Reads the raw preference; both branches below return createLanguageType of this string,
        // whether it is empty or not.
        String tempLanguageName = PreferenceUtils.getString("LanguageType");
        LanguageType languageType = LanguageType.createLanguageType(tempLanguageName);
        return TextUtils.isEmpty(tempLanguageName) ? LanguageType.createLanguageType(tempLanguageName) : languageType;
    }

    /**
     * 通过语言种类映射Locale
     *
     * @param tag 语言种类
     * @return Locale
     */
    private static Locale localeFromTag(String tag) {
        // Unlike getCurrentLocale this takes a raw tag: an empty one falls back to the
        // system-derived default, and a tag that LocaleMapping does not map gives Locale.ENGLISH.
        if (TextUtils.isEmpty(tag)) {
            return getDefaultLocale();
        }
        Map<String, Locale> map = LocaleMapping.buildLocaleMap(tag);
        return map.containsKey(tag) ? map.get(tag) : Locale.ENGLISH;
    }

    /**
     * 构建LanguageType和Locale映射关系
     *
     * @return LanguageType,Locale映射关系
     */
    private static Map<LanguageType, Locale> buildLanguageLocaleMap() {
        // Rebuilt on every call, so AUTO always follows the current system locale; building it
        // calls getDefaultLocale and therefore needs resources to be set.
        Map<LanguageType, Locale> map = new HashMap<>();
        map.put(LanguageType.SIMPLIFIED_CHINESE, Locale.CHINA);
        map.put(LanguageType.TRADITIONAL_CHINESE, Locale.TRADITIONAL_CHINESE);
        map.put(LanguageType.ARABIC, new Locale("ar"));
        map.put(LanguageType.SPANISH, new Locale("es"));
        map.put(LanguageType.SPANISH_RUS, new Locale("es", "US"));
        map.put(LanguageType.PORTUGUESE, new Locale("pt", "BR"));
        map.put(LanguageType.RUSSIAN, new Locale("ru"));
        map.put(LanguageType.GERMAN, new Locale("de"));
        map.put(LanguageType.FRENCH, new Locale("fr"));
        map.put(LanguageType.THAILAND, new Locale("th"));
        map.put(LanguageType.AUTO, getDefaultLocale());
        map.put(LanguageType.ENGLISH, Locale.ENGLISH);
        return map;
    }

    /**
     * 构建语言和插件语言映射关系
     *
     * @param loc Locale
     * @return Map
     */
    private static Map<String, String> buildPluginLanguageMap(final Locale loc) {
        // Same keys as buildLocaleMap, but the values are plugin names, e.g. es becomes "es_LA"
        // for country US and "es_ES" otherwise, and ar and ug both become "ar_LAS".
        Map<String, String> map = new HashMap<>();
        map.put("zh", toChineseLocaleName(loc));
        map.put("ar", "ar_LAS");
        map.put("ug", "ar_LAS");
        map.put("es", TextUtils.equals(loc.getCountry(), COUNTRY_US) ? "es_LA" : "es_ES");
        map.put("pt", "pt_BR");
        map.put("ru", "ru_RU");
        map.put("de", "de_DE");
        map.put("fr", "fr_FR");
        map.put("th", "th_TH");
        map.put("en", LOCALE_EN_US);
        return map;
    }

    /**
     * 根据当前语言获取所对应的插件语言
     *
     * @return String
     */
    public static String getPluginLanguage() {
        // Uses the system locale, not the saved choice. Its language picks the plugin name; an
        // unmapped language gives "en_US", and so does a name missing from
        // support_plugin_language. E.g. system es_US gives "es_LA" only if that array lists it.
        Map<String, String> map = buildPluginLanguageMap(getSystemLocale());
        // 有可能为空
        String pluginLanguage = map.get(getSystemLocale().getLanguage());
        pluginLanguage = pluginLanguage == null ? LOCALE_EN_US : pluginLanguage;
        List<String> pluginSupportLanguage =
                Arrays.asList(resources.getStringArray(R.array.support_plugin_language));
        return pluginSupportLanguage.contains(pluginLanguage) ? pluginLanguage : LOCALE_EN_US;
    }

    /**
     * Reads the system-wide configuration through Resources.getSystem(), so locale changes made to
     * the app's own resources do not affect it; from API 24 the first entry of the locale list is
     * used.
     */
    private static Locale getSystemLocale() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Resources.getSystem().getConfiguration().getLocales().get(0);
        }
        return Resources.getSystem().getConfiguration().locale;
    }

    /**
     * 根据当前语言获取所对应的Locale
     *
     * @return Locale
     */
    public static Locale getDefaultLocale() {
        // E.g. system fr_CA maps to plain fr and is kept only if "fr" is in
        // support_local_language. Only the language code is checked, so zh_TW passes on "zh".
        Map<String, Locale> map = buildLocaleMap(getSystemLocale());
        // 有可能为空
        Locale loc = map.get(getSystemLocale().getLanguage());
        loc = loc != null ? loc : Locale.ENGLISH;
        List<String> pluginSupportLanguage =
                Arrays.asList(resources.getStringArray(R.array.support_local_language));
        return pluginSupportLanguage.contains(loc.getLanguage()) ? loc : Locale.ENGLISH;
    }

    /**
     * @param locale locale
     * @return 调整后的Locale
     */
    public static Locale adjustLocale(final Locale locale) {
        // Two locales are replaced, and only when DeviceUtils.isGatewayOrSupported() holds:
        // exactly zh_CN becomes zh_ZH, and exactly en with no country becomes enm. en_US and every
        // other locale pass through.
        if (DeviceUtils.isGatewayOrSupported()) {
            Locale target;
            if (Locale.CHINA.equals(locale)) {
                target = new Locale("zh", "ZH");
            } else if (Locale.ENGLISH.equals(locale)) {
                target = new Locale("enm");
            } else {
                target = locale;
            }
            return target;
        }
        return locale;
    }

    /**
     * @return 当前语言是否为阿拉伯语
     */
    public static boolean isArabic() {
        return TextUtils.equals(getCurrentLocale().getLanguage(), "ar");
    }

    /**
     * @return true: 中文 false : 非中文
     */
    public static boolean isChinese() {
        // A blank saved preference uses the system-derived default instead of the saved choice;
        // the language is compared with "zh" ignoring case.
        return (StringUtils.isEmptyOrBlank(PreferenceUtils.getString("LanguageType"))
                ? getDefaultLocale() : getCurrentLocale()).getLanguage().equalsIgnoreCase("zh");
    }

    /**
     * @return true/false
     * 哪些语言使用逗号作为小数分隔符
     */
    public static boolean usesCommaDecimal() {
        return COMMA_DECIMAL_LANGUAGES.contains(getCurrentLocale().getLanguage());
    }

    /*
        * 保存的语言是否为 ru、de、es、es-rUS、fr 之一
        * */
    public static boolean isEuropeanLanguage() {
        // Passes the raw preference string straight to localeFromTag instead of going through
        // LanguageType, then compares only the resulting language code with the list; an empty
        // preference uses the system-derived default.
        String languageType = PreferenceUtils.getString("LanguageType");
        Locale language = localeFromTag(languageType);
        List<String> arrays = new ArrayList<>();
        arrays.add("ru");
        arrays.add("de");
        arrays.add("es");
        arrays.add("es-rUS");
        arrays.add("fr");
        for (String currentLanguage : arrays) {
            if (TextUtils.equals(language.getLanguage(), currentLanguage)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 当前语言是否为俄语
     */
    public static boolean isRussian() {
        return TextUtils.equals(getCurrentLocale().getLanguage(), "ru");
    }

    /**
     * 当前语言是否为中文简体
     */
    public static boolean isSimplifiedChinese() {
        // Chooses the locale the same way as isChinese. A non-empty script decides by Hant;
        // without a script, LocaleMapping.isTraditionalChineseRegion decides. Locales that are not
        // Chinese return false.
        Locale loc = StringUtils.isEmptyOrBlank(PreferenceUtils.getString("LanguageType"))
                ? getDefaultLocale() : getCurrentLocale();
        if (loc.getLanguage().equalsIgnoreCase("zh")) {
            String script = loc.getScript();
            if (!TextUtils.isEmpty(script)) {
                return !script.equals("Hant");
            } else {
                return !LocaleMapping.isTraditionalChineseRegion(loc);
            }
        }
        return false;
    }

    public static void applyCurrentLocale() {
        // Changes the application resources' configuration in place; the top activity gets the
        // adjusted locale before updateConfiguration applies it with the current display metrics.
        Resources sysRes = BaseApplication.getInstance().getResources();
        Configuration sysConf = sysRes.getConfiguration();
        Locale curLocale = getCurrentLocale();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sysConf.setLocales(new LocaleList(adjustLocale(curLocale)));
        } else {
            sysConf.setLocale(adjustLocale(curLocale));
        }
        DisplayMetrics metrics = sysRes.getDisplayMetrics();
        ServiceManager.getInstance().getTopActivity().setLocale(sysConf.locale);
        sysRes.updateConfiguration(sysConf, metrics);
        BaseApplication.getInstance().createConfigurationContext(sysConf);
    }

    public static void updateConfigurationLocale(Configuration configuration) {
        // Sets the current locale unadjusted, unlike applyCurrentLocale, which passes it through
        // adjustLocale first.
        configuration.locale = getCurrentLocale();
        ServiceManager.getInstance().getTopActivity().setLocale(configuration.locale);
    }
}
