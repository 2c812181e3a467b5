/*
 * Maps the saved LanguageType preference and the system locale to resource names: a plugin
 * language, a resource locale, an alarm template asset and a properties file path under a config
 * directory. getLanguageCode and getResourceLocale first resolve the saved value, then look it up
 * in LocaleCodeTables tables, falling back to English when it is missing. loadProperties reads the
 * alarm template that getAlarmTemplatePath picks via buildLanguageMap, and that template falls
 * back to Chinese instead. findResourceFile probes the file system in a fixed order, with FTTR
 * files tried first on gateway devices.
 */
package com.huawei.netopen.ifield.common.utils;

import android.text.TextUtils;

import com.huawei.netopen.ifield.business.personal.pojo.LanguageType;
import com.huawei.netopen.ifield.main.BaseApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import unnamed.DeviceUtils;
import unnamed.Logger;
import unnamed.PreferenceUtils;

public final class LocaleUtils {

    private static final String TAG = "z0";

    // 多语言资源配置文件前缀
    private static final String RESOURCE_PREFIX = "resource/resource_";

    private static final String FTTR_RESOURCE_PREFIX = "resource_fttr/resource_";

    private static final String PROPERTIES_SUFFIX = ".properties";

    // 返回默认的中文语言资源
    private static final String CHINESE_LOCALE = "zh_CN";

    // 返回默认的葡萄牙语言资源
    private static final String PORTUGUESE_CODE = "pt";


    private static final String RUSSIAN_LOCALE = "ru_RU";

    // 返回默认的英文语言资源
    private static final String ENGLISH_LOCALE = "en_US";

    private static final String COUNTRY_US = "US";

    private static final String SCRIPT_HANT = "Hant";

    private LocaleUtils() {
    }

    /**
     * 获取插件翻译语言
     *
     * @return String
     */
    public static String getLanguageCode() {
        // LanguageUtils first turns the saved preference into a language code, then the plugin
        // tables map that code.
        String userLanguage = LanguageUtils.resolveLanguage(PreferenceUtils.getString("LanguageType"));
        return resolvePluginLanguage(userLanguage);
    }


    /**
     * 如果用户将当前语言设置为"系统"（system），
     * 且当前系统语言不在本APP插件多语言资源文件的列表里就需要这个函数，设置默认值为英文
     *
     * @param userLanguage 用户设置的语言代码
     * @return 当前语言对应的插件语言
     */
    private static String resolvePluginLanguage(String userLanguage) {
        Map<String, String> localeSuffixes = LocaleCodeTables.getLocaleSuffixes(userLanguage);
        boolean languageExists = localeSuffixes.containsKey(userLanguage);
        // Languages absent from the table map to en_US.
        String currentLanguage = languageExists ? localeSuffixes.get(userLanguage) : ENGLISH_LOCALE;

        // When the options include "system" but not the user's language, English wins even over a
        // table entry; e.g. options [system, en, fr] with language "de" give en_US.
        if (AppInfoUtils.getLanguageOptions().contains("system") && !AppInfoUtils.getLanguageOptions().contains(userLanguage)) {
            currentLanguage = ENGLISH_LOCALE;
            Logger.info(TAG, "getPluginLanguage not support Language:%s, set to en ", userLanguage);
        }
        return currentLanguage;

    }

    /**
     * Builds the map from language codes to resource language suffixes for the given locale.
     *
     * @return Map of supported languages, never null
     */
    public static Map<String, String> buildLanguageMap(Locale locale) {
        // Insertion order is kept, so iterating callers meet "en" first; "es" and "zh" are added
        // only when the locale itself is Spanish or Chinese.
        Map<String, String> languageMap = new LinkedHashMap<>();
        languageMap.put("en", ENGLISH_LOCALE);
        languageMap.put("ar", "ar");
        languageMap.put("de", "de");
        languageMap.put("ru", RUSSIAN_LOCALE);
        languageMap.put("fr", "fr");
        languageMap.put("th", "th");
        languageMap.put("pt", "pt_rBR");
        if (locale.getLanguage().equalsIgnoreCase("es")) {
            // Spanish from the US maps to es_rUS; any other country, or none, maps to es_rES.
            String spanisLanguage = TextUtils.equals(locale.getCountry(), COUNTRY_US)
                    ? "es_rUS"
                    : "es_rES";
            languageMap.put("es", spanisLanguage);
        }
        String script = locale.getScript();
        if (locale.getLanguage().equalsIgnoreCase("zh")) {
            // An explicit script decides (Hant gives traditional, any other script simplified);
            // with no script, the region check in LocaleCodeTables decides.
            boolean isZHHantRegion =
                    !TextUtils.isEmpty(script) ? SCRIPT_HANT.equals(script) : LocaleCodeTables.isTraditionalChineseRegion(locale);
            if (isZHHantRegion) {
                languageMap.put("zh", "zh_rMO");
            } else {
                languageMap.put("zh", CHINESE_LOCALE);
            }
        }
        return languageMap;
    }

    private static String getAlarmTemplatePath() {
        String userLanguage = PreferenceUtils.getString("LanguageType");
        Locale systemLocale = LanguageUtils.getSystemLocale();
        //用户设置了语言时使用用户设置的语言
        if (!StringUtils.isEmptyOrBlank(userLanguage)) {
            // A saved language overrides the system locale; blank or missing values keep the
            // system locale.
            systemLocale = LanguageUtils.getLocaleFor(userLanguage);
        }
        // Used when the locale's language has no entry in buildLanguageMap, e.g. Japanese gets the
        // zh_CN template.
        String alarmTemplatePath = "resource/alarm-template" + "_" + CHINESE_LOCALE + PROPERTIES_SUFFIX;
        Map<String, String> defaultMap = LocaleUtils.buildLanguageMap(systemLocale);
        for (Map.Entry<String, String> entry : defaultMap.entrySet()) {
            // Keys are unique, so at most one entry matches; e.g. locale pt_BR matches "pt" and
            // yields resource/alarm-template_pt_rBR.properties.
            boolean containsLocaleLanguage = systemLocale.getLanguage().equalsIgnoreCase(entry.getKey());
            if (containsLocaleLanguage) {
                alarmTemplatePath = "resource/alarm-template" + "_" + entry.getValue() + PROPERTIES_SUFFIX;
            }
        }
        return alarmTemplatePath;
    }

    private static String resolveLanguageKey(String userLanguage) {
        String currentLanguage;
        // Empty, "system" and the AUTO value all follow the system locale; a saved code with no
        // alias falls back to "en".
        if (TextUtils.isEmpty(userLanguage) || "system".equals(userLanguage) || LanguageType.AUTO.getValue().equals(userLanguage)) {
            currentLanguage = LocaleCodeTables.getSystemLocaleCode();
        } else {
            if (LocaleCodeTables.getLocaleAliases().containsKey(userLanguage)) {
                currentLanguage = LocaleCodeTables.getLocaleAliases().get(userLanguage);
            } else {
                currentLanguage = "en";
            }
        }
        return currentLanguage;
    }

    public static String getResourceLocale() {
        String language = resolveLanguageKey(PreferenceUtils.getString("LanguageType"));
        return lookupResourceLocale(language);
    }

    private static String lookupResourceLocale(String language) {
        Map<String, String> platformLocaleCodes = LocaleCodeTables.getPlatformLocaleCodes(language);
        boolean languageExists = platformLocaleCodes.containsKey(language);
        // Codes absent from the platform table give en_US.
        return languageExists ? platformLocaleCodes.get(language) : "en_US";
    }

    /**
     * Loads the alarm template properties for the current language settings.
     */
    public static Properties loadProperties() {
        String url = getAlarmTemplatePath();
        Properties localeProperties = new Properties();
        InputStream in = null;
        BufferedReader reader = null;
        try {
            in = BaseApplication.getInstance().getAssets().open(url);
            if (in == null) {
                return localeProperties;
            }
            reader = new BufferedReader(new InputStreamReader(in, Charset.defaultCharset()));
            localeProperties.load(reader);
        } catch (IOException ignored) {
            // A missing asset makes open throw and lands here, so callers get empty Properties
            // rather than null or an exception.
            Logger.debug(TAG, "getProperties exception");
        } finally {
            FileUtils.closeQuietly(in);
            FileUtils.closeQuietly(reader);
        }
        return localeProperties;
    }

    /**
     * configPath is prefixed as given, so it must end with a separator. The search order is the
     * FTTR exact file (gateway only), the plain exact file, then the FTTR mapped file (gateway
     * only). Last comes the plain mapped or generic path, which is returned without an existence
     * check. Returned paths are relative to configPath.
     */
    public static String findResourceFile(String configPath, String resourceLanguage, String resourceCountry) {

        String configResourcePath;
        if (DeviceUtils.isGatewayOrSupported()) {
            configResourcePath = FTTR_RESOURCE_PREFIX + resourceLanguage + "_" + resourceCountry + PROPERTIES_SUFFIX;
            if ((new File(configPath + configResourcePath)).exists()) {
                return configResourcePath;
            }
        }
        // E.g. configPath /cfg/ with fr and FR on a non-gateway device checks
        // /cfg/resource/resource_fr_FR.properties.
        configResourcePath = RESOURCE_PREFIX + resourceLanguage + "_" + resourceCountry + PROPERTIES_SUFFIX;
        if ((new File(configPath + configResourcePath)).exists()) {
            return configResourcePath;
        }
        if (DeviceUtils.isGatewayOrSupported()) {
            configResourcePath = buildResourcePath(resourceLanguage, resourceCountry, true);
            if ((new File(configPath + configResourcePath)).exists()) {
                return configResourcePath;
            }
        }
        return buildResourcePath(resourceLanguage, resourceCountry, false);
    }


    private static String buildResourcePath(String resourceLanguage, String resourceCountry, boolean isFttr) {
        Map<String, String> localeCodes = LocaleCodeTables.getLocaleCodesFor(resourceLanguage, resourceCountry);
        // An unmapped language gets "" and falls through to the generic file with no language
        // suffix, e.g. resource/resource.properties.
        String language = localeCodes.containsKey(resourceLanguage) ? localeCodes.get(resourceLanguage) : "";
        if (!TextUtils.isEmpty(language)) {
            return (isFttr ? FTTR_RESOURCE_PREFIX : RESOURCE_PREFIX) + language + PROPERTIES_SUFFIX;
        }
        language = (isFttr ? "resource_fttr/resource" : "resource/resource") + PROPERTIES_SUFFIX;
        return language;
    }
}
