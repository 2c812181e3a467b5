/*
 * Resolves the app's display language and locale, applies it to Android resources and to the
 * mobile SDK's initial cache, and formats numbers to match. The saved preference "LanguageType"
 * drives applyLanguage, isRtlLanguage and usesCommaDecimal. An empty value falls back to the
 * device locale from getSystemLocale, and codes missing from the LocaleCodeTables maps fall back
 * to English. updateConfigLocale can write that preference, which changes what later calls read.
 */
package com.huawei.netopen.ifield.common.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.PreferenceUtils;
import unnamed.ServiceManager;

public final class LanguageUtils {

    private LanguageUtils() {
    }

    public static String formatTwoDecimals(double doubleValue) {
        // An English instance fixes the decimal separator to '.', so the comma swap below is the
        // only locale-dependent step. For example, 3.14159 gives "3.14", or "3,14" when
        // usesCommaDecimal is true. The pattern has no grouping, so 1234.5 gives "1234.50".
        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.ENGLISH);
        decimalFormat.applyPattern("0.00");
        String text = decimalFormat.format(doubleValue);
        return usesCommaDecimal() ? text.replace(".", ",") : text;
    }

    /**
     * get a locale code for language
     *
     * @param language language setting, empty or system for the system language
     * @return locale code
     */
    public static String resolveLanguage(final String language) {
        String locale;
        // Empty or "system" means follow the device, and a code absent from the table yields "en"
        // rather than null.
        if (TextUtils.isEmpty(language) || "system".equals(language)) {
            locale = LocaleCodeTables.getSystemLocaleCode();
        } else if (LocaleCodeTables.getLocaleCodes().containsKey(language)) {
            locale = LocaleCodeTables.getLocaleCodes().get(language);
        } else {
            locale = "en";
        }
        return locale;
    }

    public static Locale getLocaleFor(final String languageCode) {
        Locale locale;
        if (TextUtils.isEmpty(languageCode)) {
            locale = getSystemLocale();
        } else {
            Map<String, Locale> locales = LocaleCodeTables.getLocaleMap(languageCode);
            // Lookup is exact on the code, and any code not in the map yields English.
            locale = locales.containsKey(languageCode) ? locales.get(languageCode) : Locale.ENGLISH;
        }
        return locale;
    }

    public static String getCurrentLanguage() {
        Locale locale;
        // getLocales() exists from API 24 (N), and older versions only expose the single locale
        // field. This reads the app's own resources, so it reflects whatever applyLanguage last
        // set rather than the device setting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = BaseApplication.getInstance().getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = BaseApplication.getInstance().getResources().getConfiguration().locale;
        }
        return locale.getLanguage();
    }

    public static Locale getSystemLocale() {
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Resources.getSystem() gives the device-wide configuration, unaffected by the app's
            // own locale override.
            locale = Resources.getSystem().getConfiguration().getLocales().get(0);
        } else {
            locale = Resources.getSystem().getConfiguration().locale;
        }
        // Only the language part is compared, case-insensitively, so a device locale fr_CA would
        // match a key "fr". The first matching entry wins, and no match gives English.
        for (Map.Entry<String, Locale> e : LocaleCodeTables.getLocalesFor(locale).entrySet()) {
            if (locale.getLanguage().equalsIgnoreCase(e.getKey())) {
                return e.getValue();
            }
        }
        return Locale.ENGLISH;
    }

    /**
     * 给上下文context应用语言
     */
    public static void applySavedLanguage() {
        applyLanguage(BaseApplication.getInstance().getApplicationContext());
    }

    /**
     * 给上下文context应用语言
     *
     * @param context
     */
    public static void applyLanguage(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        String languageType = PreferenceUtils.getString("LanguageType");

        Locale locale;
        if (StringUtils.isEmptyOrBlank(languageType)) {
            locale = getSystemLocale();
        } else {
            locale = getLocaleFor(languageType);
        }
        // The same locale goes to the given context's resources and then to the SDK cache, so both
        // hold one language.
        configuration.setLocale(locale);
        BaseApplication.getInstance().createConfigurationContext(configuration);
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());

        ServiceManager.getInstance().getInitialCache().setLocale(locale);
    }

    /**
     * 确认当前语言是否是rtl模式
     *
     * @return 是，否
     */
    public static boolean isRtlLanguage() {
        String languageType = PreferenceUtils.getString("LanguageType");
        Locale locale = StringUtils.isEmptyOrBlank(languageType) ? getSystemLocale() : getLocaleFor(languageType);
        // Only a locale whose language is "ar" counts as right-to-left, and every other language
        // returns false.
        return locale.getLanguage().equalsIgnoreCase("ar");
    }

    public static boolean isChineseLocale() {
        // Reads the code from LocaleUtils rather than the "LanguageType" preference, and matches
        // only the exact strings "zh_CN" and "zh_TW".
        String language = LocaleUtils.getLanguageCode();
        return "zh_CN".equals(language) || "zh_TW".equals(language);
    }

    public static boolean usesCommaDecimal() {
        String language = PreferenceUtils.getString("LanguageType");
        // An empty preference takes getLocaleFor's empty branch, so the device locale decides. For
        // example, if getSystemLocale resolves to a locale with language "de", the result is true.
        Locale locale = LanguageUtils.getLocaleFor(language);
        List<String> commaLanguages = new ArrayList<>();
        commaLanguages.add("ru");
        commaLanguages.add("de");
        commaLanguages.add("es");
        commaLanguages.add("es-rUS");
        commaLanguages.add("fr");
        for (String languageItem : commaLanguages) {
            if (TextUtils.equals(locale.getLanguage(), languageItem)) {
                return true;
            }
        }
        return false;
    }

    public static void updateConfigLocale(final Configuration config, final String language) {

        String realLanguage = language;
        if (TextUtils.isEmpty(realLanguage)) {
            // With no language given, "system" is used when it is among the offered options;
            // otherwise the current language from AppInfoUtils is used.
            realLanguage = AppInfoUtils.getLanguageOptions().contains("system") ? "system" : AppInfoUtils.getCurrentLanguage();
        }
        Locale locale = getLocaleFor(realLanguage);
        config.locale = locale;
        MobileSDKInitialCache cache = ServiceManager.getInstance().getInitialCache();
        Context context = cache.getCtx();
        // The preference is saved only once the SDK cache holds a context, while the cache locale
        // is updated in either case.
        if (context != null) {
            PreferenceUtils.putString("LanguageType", realLanguage);
        }
        cache.setLocale(locale);
    }

    public static void recreateConfigurationContext(final String language) {

        Context context = BaseApplication.getInstance().getApplicationContext();
        Configuration config = context.getResources().getConfiguration();
        BaseApplication.getInstance().createConfigurationContext(config);

    }
}
