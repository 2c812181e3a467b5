package unnamed;

import android.content.Context;

import com.huawei.netopen.ifield.common.utils.LocaleUtils;

import java.io.File;
import java.util.Locale;

/**
 * The app language as the web pages, plugins and texts of the screens take it: the resource code
 * ("zh_CN", "en_US") of LocaleUtils, the "language" parameter of a page URL, the localized files
 * of a plugin, and the gateway's reason texts of LocalizedResources.
 */
public final class LanguageUtils {
    private static final String PROPERTIES_PREFIX = "resource_";

    private static final String PROPERTIES_SUFFIX = ".properties";

    private static final String DEFAULT_CODE = "en_US";

    private static final String ENTRY_PAGE = "index.html";

    private LanguageUtils() {
    }

    public static String getLanguageCode() {
        return LocaleUtils.getLanguageCode();
    }

    public static String getLanguage() {
        return getLanguageCode();
    }

    public static String getLocaleCode() {
        return getLanguageCode();
    }

    public static boolean isChinese() {
        return LocaleUtil.isChinese();
    }

    public static Locale getSystemLocale() {
        return com.huawei.netopen.ifield.common.utils.LanguageUtils.getSystemLocale();
    }

    public static Locale getLocaleFor(String languageCode) {
        return com.huawei.netopen.ifield.common.utils.LanguageUtils.getLocaleFor(languageCode);
    }

    /**
     * @return url with the app language as its "language" parameter
     */
    public static String localizeUrl(String url) {
        return addLanguage(url, LocaleUtil.getCurrentLocale().getLanguage());
    }

    public static String formatUrl(String url) {
        return localizeUrl(url);
    }

    /**
     * The screens call this for Arabic, whose pages the parameter turns right to left.
     */
    public static String convertUrl(String url) {
        return addLanguage(url, "ar");
    }

    private static String addLanguage(String url, String language) {
        return url + (url.contains("?") ? "&" : "?") + "language=" + language;
    }

    /**
     * @return the plugin's properties file of the app language, or its en_US file when there is none
     */
    public static String getLocalizedPath(String pluginDir) {
        String path = pluginDir + PROPERTIES_PREFIX + getLanguageCode() + PROPERTIES_SUFFIX;
        return new File(path).exists() ? path : pluginDir + PROPERTIES_PREFIX + DEFAULT_CODE + PROPERTIES_SUFFIX;
    }

    /**
     * @return the entry page below basePath for the language and country, or the default one
     */
    public static String getLocalizedEntry(String basePath, String language, String country) {
        for (String dir : new String[] {language + "_" + country, language}) {
            if (new File(basePath + dir, ENTRY_PAGE).exists()) {
                return dir + File.separator + ENTRY_PAGE;
            }
        }
        return "default" + File.separator + ENTRY_PAGE;
    }

    public static String getOfflineReasonText(Context context, String reason) {
        return LocalizedResources.getApOfflineReason(context, reason);
    }

    public static String getResetReasonText(Context context, String reason) {
        return LocalizedResources.getRebootReason(context, reason);
    }

    public static String getResetSourceText(Context context, String source) {
        return LocalizedResources.getRebootSource(context, source);
    }
}
