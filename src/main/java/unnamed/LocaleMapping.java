package unnamed;

import android.text.TextUtils;

import com.huawei.netopen.ifield.business.personal.pojo.LanguageType;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Tables mapping language keys and types to locale names.
 */
public final class LocaleMapping {
    private static final String ENGLISH_US_LOCALE = "en_US";
    private static final String ARABIC_LOCALE = "ar_LAS";
    private static final String RUSSIAN_LOCALE = "ru_RU";
    private static final String FRENCH_LOCALE = "fr_FR";
    private static final String GERMAN_LOCALE = "de_DE";
    private static final String THAI_LOCALE = "th_TH";
    private static final String LATIN_SPANISH_LOCALE = "es_LA";
    private static final String SPANISH_LOCALE = "es_ES";
    private static final String TAIWAN_LOCALE = "zh_TW";
    private static final String MACAU_LOCALE = "zh_MO";
    private static final String SIMPLIFIED_CHINA_LOCALE = "zh_CN";

    private static final String TAIWAN_COUNTRY = "TW";
    private static final String MACAU_COUNTRY = "MO";
    private static final String HONG_KONG_COUNTRY = "HK";
    private static final String US_COUNTRY = "US";

    public static final String CHINESE_KEY = "zh";
    public static final String ENGLISH_KEY = "en";
    public static final String RUSSIAN_KEY = "ru";
    public static final String ARABIC_KEY = "ar";
    public static final String SPANISH_KEY = "es";
    public static final String SPANISH_RUS_KEY = "es_rUS";
    public static final String GERMAN_KEY = "de";
    public static final String PORTUGUESE_KEY = "pt";
    public static final String FRENCH_KEY = "fr";
    public static final String THAI_KEY = "th";
    public static final String SPANISH_RUS_DASH_KEY = "es-rUS";
    public static final String TAIWAN_KEY = "tw";
    public static final String MACAU_KEY = "mo";
    public static final String HONG_KONG_KEY = "hk";
    public static final String SYSTEM_KEY = "system";

    private static final Map<LanguageType, String> LANGUAGE_LOCALE_MAP;

    static {
        LANGUAGE_LOCALE_MAP = new HashMap<>();
        LANGUAGE_LOCALE_MAP.put(LanguageType.SIMPLIFIED_CHINESE, SIMPLIFIED_CHINA_LOCALE);
        // Traditional Chinese maps to the Macau locale, not the Taiwan one.
        LANGUAGE_LOCALE_MAP.put(LanguageType.TRADITIONAL_CHINESE, MACAU_LOCALE);
        LANGUAGE_LOCALE_MAP.put(LanguageType.FRENCH, FRENCH_LOCALE);
        LANGUAGE_LOCALE_MAP.put(LanguageType.ARABIC, ARABIC_LOCALE);
        LANGUAGE_LOCALE_MAP.put(LanguageType.SPANISH, SPANISH_LOCALE);
        LANGUAGE_LOCALE_MAP.put(LanguageType.SPANISH_RUS, LATIN_SPANISH_LOCALE);
        LANGUAGE_LOCALE_MAP.put(LanguageType.PORTUGUESE, "pt_BR");
        LANGUAGE_LOCALE_MAP.put(LanguageType.RUSSIAN, RUSSIAN_LOCALE);
        LANGUAGE_LOCALE_MAP.put(LanguageType.GERMAN, GERMAN_LOCALE);
        LANGUAGE_LOCALE_MAP.put(LanguageType.THAILAND, THAI_LOCALE);
    }

    private LocaleMapping() {
    }

    /**
     * Construct a mapping to find {@link Locale} for a language key
     *
     * @return Map from language key to {@link java.util.Locale} for every language supported in the app.
     */
    @SuppressWarnings("deprecation")
    public static Map<String, Locale> buildLocaleMap(final String currentLangKey) {
        final Map<String, Locale> localeMap = new HashMap<>();
        localeMap.put(ARABIC_KEY, new Locale(ARABIC_KEY));
        localeMap.put(FRENCH_KEY, new Locale(FRENCH_KEY));
        localeMap.put(RUSSIAN_KEY, new Locale(RUSSIAN_KEY));
        localeMap.put(GERMAN_KEY, new Locale(GERMAN_KEY));
        localeMap.put(THAI_KEY, new Locale(THAI_KEY));
        // The dash key maps to Spanish (US). The plain "es" key maps to Spanish (Spain).
        localeMap.put(SPANISH_RUS_DASH_KEY, new Locale(SPANISH_KEY, US_COUNTRY));
        localeMap.put(SPANISH_KEY, new Locale(SPANISH_KEY, "ES"));
        localeMap.put(SYSTEM_KEY, LocaleUtil.getDefaultLocale());

        localeMap.put(TAIWAN_KEY, Locale.TRADITIONAL_CHINESE);
        localeMap.put(MACAU_KEY, Locale.TRADITIONAL_CHINESE);
        localeMap.put(HONG_KONG_KEY, Locale.TRADITIONAL_CHINESE);
        localeMap.put(CHINESE_KEY, Locale.CHINA);

        localeMap.put(PORTUGUESE_KEY, new Locale(PORTUGUESE_KEY, "BR"));
        return localeMap;
    }

    /**
     * Returns the shared map itself, so changes made by a caller are seen by every later caller.
     */
    public static Map<LanguageType, String> getLanguageLocaleNames() {
        return LANGUAGE_LOCALE_MAP;
    }

    /**
     * This method judges if the locale belong to the traditional Chinese language regions.
     * Currently the traditional Chinese language regions
     * include Taiwan, Macau and Hong Kong. If it is a simple Chinese locale, return false.
     *
     * @param locale The locale to be judged.
     * @return True if it belongs to the traditional Chinese region.
     */
    public static boolean isTraditionalChineseRegion(Locale locale) {
        // Compares the country code exactly against the upper-case codes, so zh_CN and locales
        // without a country return false.
        String country = locale.getCountry();
        return TAIWAN_COUNTRY.equals(country)
                || MACAU_COUNTRY.equals(country)
                || HONG_KONG_COUNTRY.equals(country);
    }

    /**
     * build a map which be contain that login language and map to full LanguageCode
     *
     * @param language the cur language
     * @param country  the country
     * @return {@link Map} the map of login language adn locale
     */
    public static Map<String, String> buildLanguageCodeMap(String language, String country) {
        Map<String, String> langMap = new HashMap<>();
        langMap.put(ENGLISH_KEY, ENGLISH_US_LOCALE);
        langMap.put(ARABIC_KEY, ARABIC_LOCALE);
        langMap.put(RUSSIAN_KEY, RUSSIAN_LOCALE);
        langMap.put(FRENCH_KEY, FRENCH_LOCALE);
        langMap.put(GERMAN_KEY, GERMAN_LOCALE);
        langMap.put(THAI_KEY, THAI_LOCALE);
        if (CHINESE_KEY.equals(language)) {
            langMap.put(CHINESE_KEY,
                    TextUtils.equals(country, TAIWAN_COUNTRY) ? TAIWAN_LOCALE : SIMPLIFIED_CHINA_LOCALE);
        }
        langMap.put(PORTUGUESE_KEY, "pt_BR");
        if (SPANISH_KEY.equals(language)) {
            langMap.put(SPANISH_KEY, !TextUtils.equals(country, "rUS") && !TextUtils.equals(country, US_COUNTRY) ? SPANISH_LOCALE : LATIN_SPANISH_LOCALE);
        }
        return langMap;
    }
}
