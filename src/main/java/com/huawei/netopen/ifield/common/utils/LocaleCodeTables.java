/*
 * Maps language choices and Android Locales to locale code strings and Locale objects. Two tables
 * are built once in the static block and shared as unmodifiable maps. Every other public method
 * builds a fresh HashMap on each call, so callers may change what they get back.
 * getSystemLocaleCode reads the first system locale and looks up its language in a per-locale
 * table, falling back to "en". Chinese is treated as traditional when the script is "Hant", or,
 * with no script, when the region is TW, MO or HK.
 */
package com.huawei.netopen.ifield.common.utils;

import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class LocaleCodeTables {

    public static final String CHINESE_LANGUAGE = "zh";

    public static final String SIMPLIFIED_CHINESE = "SIMPLIFIED_CHINESE";

    /**
     * Use the system language
     */
    public static final String SYSTEM_LANGUAGE = "system";

    public static final String ENGLISH = "en";

    public static final String RUSSIAN = "ru";

    public static final String ARABIC = "ar";

    public static final String UYGHUR = "ug";

    public static final String SPANISH = "es";

    public static final String SPANISH_US = "es-rUS";

    public static final String PORTUGUESE_BR = "pt_rBR";

    public static final String GERMAN = "de";

    public static final String FRENCH = "fr";

    public static final String THAI = "th";

    public static final String TAIWAN = "tw";

    public static final String TRADITIONAL_CHINESE = "TRADITIONAL_CHINESE";

    public static final String MACAU = "mo";

    public static final String HONG_KONG = "hk";

    private static final String ARABIC_LAS_LOCALE = "ar_LAS";

    private static final String CHINA_LOCALE_CODE = "zh_CN";

    private static final String TRADITIONAL_CHINESE_CODE = "zh_RMO";

    private static final String SPAIN_LOCALE_CODE = "es_ES";

    private static final String LATIN_AMERICA_LOCALE_CODE = "es_LA";

    private static final String ENGLISH_US_LOCALE = "en_US";

    private static final String FRENCH_FR_LOCALE = "fr_FR";

    private static final String RUSSIA_LOCALE_CODE = "ru_RU";

    private static final String GERMAN_DE_LOCALE = "de_DE";

    private static final String THAI_LOCALE = "th_TH";

    private static final String TAIWAN_LOCALE = "zh_TW";

    private static final String PORTUGUESE = "pt";

    private static final String HANT_SCRIPT = "Hant";

    private static final String US_COUNTRY = "US";

    private static final String TW_COUNTRY = "TW";

    /**
     * Maps a stored language choice to a locale code. tw, mo and hk all collapse to the
     * traditional Chinese code, and the two Spanish keys map to es_ES and es_LA.
     */
    private static final Map<String, String> LOCALE_CODE_MAP;

    /**
     * Normalises language aliases to one key each. SIMPLIFIED_CHINESE becomes zh, and
     * TRADITIONAL_CHINESE, mo and hk all become tw.
     */
    private static final Map<String, String> LANGUAGE_ALIAS_MAP;

    static {
        Map<String, String> localeCodeMap = new HashMap<>();
        localeCodeMap.put(CHINESE_LANGUAGE, CHINESE_LANGUAGE);
        localeCodeMap.put(TAIWAN, TRADITIONAL_CHINESE_CODE);
        localeCodeMap.put(MACAU, TRADITIONAL_CHINESE_CODE);
        localeCodeMap.put(HONG_KONG, TRADITIONAL_CHINESE_CODE);
        localeCodeMap.put(ARABIC, ARABIC);
        localeCodeMap.put(SPANISH, SPAIN_LOCALE_CODE);
        localeCodeMap.put(SPANISH_US, LATIN_AMERICA_LOCALE_CODE);
        localeCodeMap.put(FRENCH, FRENCH);
        localeCodeMap.put(RUSSIAN, RUSSIAN);
        localeCodeMap.put(GERMAN, GERMAN);
        localeCodeMap.put(THAI, THAI);
        // The wrapper makes the map returned by getLocaleCodes read-only: a put by a caller throws
        // UnsupportedOperationException instead of changing the shared table.
        LOCALE_CODE_MAP = Collections.unmodifiableMap(localeCodeMap);

        Map<String, String> languageAliasMap = new HashMap<>();
        languageAliasMap.put(CHINESE_LANGUAGE, CHINESE_LANGUAGE);
        languageAliasMap.put(SIMPLIFIED_CHINESE, CHINESE_LANGUAGE);
        languageAliasMap.put(TAIWAN, TAIWAN);
        languageAliasMap.put(TRADITIONAL_CHINESE, TAIWAN);
        languageAliasMap.put(MACAU, TAIWAN);
        languageAliasMap.put(HONG_KONG, TAIWAN);
        languageAliasMap.put(ARABIC, ARABIC);
        languageAliasMap.put(SPANISH, SPAIN_LOCALE_CODE);
        languageAliasMap.put(SPANISH_US, LATIN_AMERICA_LOCALE_CODE);
        languageAliasMap.put(FRENCH, FRENCH);
        languageAliasMap.put(RUSSIAN, RUSSIAN);
        languageAliasMap.put(GERMAN, GERMAN);
        languageAliasMap.put(THAI, THAI);
        LANGUAGE_ALIAS_MAP = Collections.unmodifiableMap(languageAliasMap);
    }

    private LocaleCodeTables() {
    }

    /**
     * Keys are language codes to match against Locale.getLanguage(). The Spanish and Chinese
     * entries exist only when the given locale has that language, so each locale gets its own
     * variant.
     */
    private static Map<String, String> buildLocaleCodes(final Locale locale) {
        Map<String, String> localeCodes = new HashMap<>();
        localeCodes.put(GERMAN, GERMAN);
        localeCodes.put(ARABIC, ARABIC);
        localeCodes.put(UYGHUR, ARABIC);
        localeCodes.put(FRENCH, FRENCH);
        localeCodes.put(RUSSIAN, RUSSIAN);
        localeCodes.put(THAI, THAI);
        localeCodes.put(CHINA_LOCALE_CODE, CHINA_LOCALE_CODE);
        localeCodes.put(PORTUGUESE, PORTUGUESE_BR);
        if (locale.getLanguage().equalsIgnoreCase(SPANISH)) {
            String country = locale.getCountry();
            // Both "rUS" and "US" select the Latin American code. For example, es-US gives es_LA,
            // while es-MX or es with no country gives es_ES.
            if (TextUtils.equals(country, "rUS")
                    || TextUtils.equals(country, US_COUNTRY)) {
                localeCodes.put(SPANISH, LATIN_AMERICA_LOCALE_CODE);
            } else {
                localeCodes.put(SPANISH, SPAIN_LOCALE_CODE);
            }
        }
        String script = locale.getScript();
        if (locale.getLanguage().equalsIgnoreCase(CHINESE_LANGUAGE)) {
            // The script wins over the region. zh-Hant-CN is traditional; zh-Hans-TW is
            // simplified, because the script is present and not Hant; zh-TW with no script is
            // traditional through the region check.
            boolean isTraditional = !TextUtils.isEmpty(script) ? HANT_SCRIPT.equals(script)
                    : isTraditionalChineseRegion(locale);
            if (isTraditional) {
                localeCodes.put(CHINESE_LANGUAGE, TRADITIONAL_CHINESE_CODE);
            } else {
                localeCodes.put(CHINESE_LANGUAGE, CHINESE_LANGUAGE);
            }
        }
        return localeCodes;
    }

    /**
     * Applies the same script-first rule as buildLocaleCodes, but returns a Locale:
     * TRADITIONAL_CHINESE for traditional and CHINA otherwise.
     */
    private static Locale getChineseLocale(final Locale locale) {
        String script = locale.getScript();
        boolean isTraditional;
        if (!TextUtils.isEmpty(script)) {
            isTraditional = HANT_SCRIPT.equals(script);
        } else {
            String country = locale.getCountry();
            isTraditional = TW_COUNTRY.equals(country) || "MO".equals(country) || "HK".equals(country);
        }
        return isTraditional ? Locale.TRADITIONAL_CHINESE : Locale.CHINA;
    }

    /**
     * Returns the shared read-only table, not a copy.
     */
    public static Map<String, String> getLocaleCodes() {
        return LOCALE_CODE_MAP;
    }

    /**
     * The "system" entry is read from LanguageUtils each time, so it follows the current system
     * locale. tw, mo and hk all give the same traditional Chinese Locale.
     */
    public static Map<String, Locale> getLocaleMap(String language) {
        Map<String, Locale> localeMap = new HashMap<>();
        localeMap.put(ARABIC, new Locale(ARABIC));
        localeMap.put(FRENCH, new Locale(FRENCH));
        localeMap.put(RUSSIAN, new Locale(RUSSIAN));
        localeMap.put(GERMAN, new Locale(GERMAN));
        localeMap.put(THAI, new Locale(THAI));
        localeMap.put("es-rUS", new Locale("es", "US"));
        localeMap.put("es", new Locale("es", "ES"));
        localeMap.put("system", LanguageUtils.getSystemLocale());
        localeMap.put("tw", Locale.TRADITIONAL_CHINESE);
        localeMap.put("mo", Locale.TRADITIONAL_CHINESE);
        localeMap.put("hk", Locale.TRADITIONAL_CHINESE);
        localeMap.put("zh", Locale.CHINA);
        localeMap.put(PORTUGUESE_BR, new Locale("pt", "BR"));
        return localeMap;
    }

    public static Map<String, String> getLocaleAliases() {
        return LANGUAGE_ALIAS_MAP;
    }

    /**
     * Only the country "US" gives es_US; every other country, including an empty one, gives es_ES.
     */
    private static Locale getSpanishLocale(final Locale locale) {
        String country = locale.getCountry();
        if (TextUtils.equals(country, US_COUNTRY)) {
            return new Locale(SPANISH, US_COUNTRY);
        }
        return new Locale(SPANISH, "ES");
    }

    public static String getSystemLocaleCode() {
        Locale locale;
        // API 24 and later report a list of locales, and only the first, preferred one is used.
        // Older releases expose a single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = Resources.getSystem().getConfiguration().getLocales().get(0);
        } else {
            locale = Resources.getSystem().getConfiguration().locale;
        }
        // The keys differ even when case is ignored, so at most one entry can match and the
        // HashMap's order does not matter. For example, ug gives "ar", pt gives "pt_rBR", and ja
        // matches nothing and falls through to "en".
        for (Map.Entry<String, String> entry : buildLocaleCodes(locale).entrySet()) {
            if (locale.getLanguage().equalsIgnoreCase(entry.getKey())) {
                return entry.getValue();
            }
        }
        return ENGLISH;
    }

    public static boolean isTraditionalChineseRegion(final Locale locale) {
        String country = locale.getCountry();
        // Compares in upper case, the form in which Locale.getCountry() returns regions, so "tw"
        // would not match.
        return TW_COUNTRY.equals(country) || "MO".equals(country)
                || "HK".equals(country);
    }

    /**
     * Maps app-level codes to suffix codes: the traditional Chinese code becomes zh_MO, Arabic
     * becomes ar_LAS, and the Spanish codes map to themselves.
     */
    public static Map<String, String> getLocaleSuffixes(final String variant) {
        Map<String, String> suffixes = new HashMap<>();
        suffixes.put(CHINESE_LANGUAGE, "zh_CN");
        suffixes.put(TRADITIONAL_CHINESE_CODE, "zh_MO");
        suffixes.put(FRENCH, "fr_FR");
        suffixes.put(ARABIC, ARABIC_LAS_LOCALE);
        suffixes.put(SPAIN_LOCALE_CODE, SPAIN_LOCALE_CODE);
        suffixes.put(LATIN_AMERICA_LOCALE_CODE, LATIN_AMERICA_LOCALE_CODE);
        suffixes.put(RUSSIAN, RUSSIA_LOCALE_CODE);
        suffixes.put(GERMAN, GERMAN_DE_LOCALE);
        suffixes.put(THAI, THAI_LOCALE);
        suffixes.put(PORTUGUESE_BR, PORTUGUESE_BR);
        return suffixes;
    }

    /**
     * Uyghur maps to an Arabic Locale. The zh and es entries are present only when the given
     * locale's language is Chinese or Spanish, and each is resolved by its own helper.
     */
    public static Map<String, Locale> getLocalesFor(final Locale locale) {
        Map<String, Locale> localeMap = new HashMap<>();
        localeMap.put(GERMAN, new Locale(GERMAN));
        localeMap.put(ARABIC, new Locale(ARABIC));
        localeMap.put(UYGHUR, new Locale(ARABIC));
        localeMap.put(FRENCH, new Locale(FRENCH));
        localeMap.put(RUSSIAN, new Locale(RUSSIAN));
        localeMap.put(THAI, new Locale(THAI));
        if (locale.getLanguage().equalsIgnoreCase(CHINESE_LANGUAGE)) {
            localeMap.put(CHINESE_LANGUAGE, getChineseLocale(locale));
        }
        if (locale.getLanguage().equalsIgnoreCase(SPANISH)) {
            localeMap.put(SPANISH, getSpanishLocale(locale));
        }
        localeMap.put(PORTUGUESE, new Locale(PORTUGUESE, "BR"));
        return localeMap;
    }

    /**
     * Every traditional Chinese key (mo, tw, hk and the zh_RMO code) maps to zh_TW, and simplified
     * zh maps to zh_CN.
     */
    public static Map<String, String> getPlatformLocaleCodes(final String langTag) {
        Map<String, String> platformCodes = new HashMap<>();
        platformCodes.put(ARABIC, ARABIC_LAS_LOCALE);
        platformCodes.put(GERMAN, GERMAN_DE_LOCALE);
        platformCodes.put(SPAIN_LOCALE_CODE, SPAIN_LOCALE_CODE);
        platformCodes.put(LATIN_AMERICA_LOCALE_CODE, LATIN_AMERICA_LOCALE_CODE);
        platformCodes.put(FRENCH, FRENCH_FR_LOCALE);
        platformCodes.put(RUSSIAN, RUSSIA_LOCALE_CODE);
        platformCodes.put(THAI, THAI_LOCALE);
        platformCodes.put(CHINESE_LANGUAGE, "zh_CN");
        platformCodes.put(MACAU, TAIWAN_LOCALE);
        platformCodes.put(TAIWAN, TAIWAN_LOCALE);
        platformCodes.put(HONG_KONG, TAIWAN_LOCALE);
        platformCodes.put(TRADITIONAL_CHINESE_CODE, TAIWAN_LOCALE);
        platformCodes.put(PORTUGUESE_BR, "pt_BR");
        return platformCodes;
    }

    public static Map<String, String> getLocaleCodesFor(final String language, final String country) {
        Map<String, String> localeCodes = new HashMap<>();
        localeCodes.put(ENGLISH, ENGLISH_US_LOCALE);
        localeCodes.put(ARABIC, ARABIC_LAS_LOCALE);
        localeCodes.put(RUSSIAN, RUSSIA_LOCALE_CODE);
        localeCodes.put(FRENCH, FRENCH_FR_LOCALE);
        localeCodes.put(GERMAN, GERMAN_DE_LOCALE);
        localeCodes.put(THAI, THAI_LOCALE);
        if (CHINESE_LANGUAGE.equals(language)) {
            // Only the country "TW" gives zh_TW here; HK and MO get zh_CN, unlike in the region
            // check used elsewhere.
            String chineseLocale = TextUtils.equals(country, TW_COUNTRY) ? TAIWAN_LOCALE
                    : CHINA_LOCALE_CODE;
            localeCodes.put(CHINESE_LANGUAGE, chineseLocale);
        }
        localeCodes.put(PORTUGUESE_BR, "pt_BR");
        if (SPANISH.equals(language)) {
            String locale;
            // A null country equals neither string, so it gives es_ES. "US" or "rUS" gives es_LA.
            if (!TextUtils.equals(country, "rUS")
                    && !TextUtils.equals(country, US_COUNTRY)) {
                locale = SPAIN_LOCALE_CODE;
            } else {
                locale = LATIN_AMERICA_LOCALE_CODE;
            }
            localeCodes.put(SPANISH, locale);
        }
        return localeCodes;
    }

}
