/*
 * Holds app-wide settings in static fields: the current language, server address, plugin name,
 * eight on/off flags and two lists of language codes. Callers write them through the setters and
 * read them back through the getters. None of the shown code saves them, so they last only while
 * the class is loaded and start as null, false or empty lists. The list setters copy the new
 * contents into lists created once, so a list taken from a getter keeps reflecting later updates.
 * LocaleUtils checks the language options for a "system" entry when it picks a plugin language.
 */
package com.huawei.netopen.ifield.common.utils;

import com.huawei.linkhome.assistant.R;

import java.util.ArrayList;
import java.util.List;

public final class AppInfoUtils {

    private static String currentLanguage;

    private static String serverAddress;

    private static String pluginName;

    private static boolean cloudEnabled;

    private static boolean loggedIn;

    private static boolean pluginEnabled;

    private static boolean localizedUi;

    private static boolean debugMode;

    private static boolean offlineMode;

    private static boolean demoMode;

    /**
     * Created once and never reassigned; setLanguageOptions replaces its contents in place, so
     * references handed out earlier stay current.
     */
    private static List<String> languageOptions = new ArrayList<>();

    private static List<String> pluginLanguages = new ArrayList<>();

    private AppInfoUtils() {
    }

    /**
     * The application id sent with update queries: the app's package, the one its R class is in.
     */
    public static String getAppId() {
        // Reads the package of the generated R class at runtime, so the value follows whatever
        // package R is compiled into.
        return R.class.getPackage().getName();
    }

    public static String getCurrentLanguage() {
        return currentLanguage;
    }

    public static String getServerAddress() {
        return serverAddress;
    }

    public static String getPluginName() {
        return pluginName;
    }

    /**
     * Returns the shared list itself, not a copy, so a caller that changes it changes the setting
     * for every reader.
     */
    public static List<String> getLanguageOptions() {
        return languageOptions;
    }

    public static List<String> getPluginLanguages() {
        return pluginLanguages;
    }

    public static boolean isCloudEnabled() {
        return cloudEnabled;
    }

    public static boolean isLoggedIn() {
        return loggedIn;
    }

    public static boolean isPluginEnabled() {
        return pluginEnabled;
    }

    public static boolean isLocalizedUi() {
        return localizedUi;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static boolean isOfflineMode() {
        return offlineMode;
    }

    public static boolean isDemoMode() {
        return demoMode;
    }

    // SETTER
    public static void setCurrentLanguage(String currentLanguage) {
        AppInfoUtils.currentLanguage = currentLanguage;
    }

    public static void setPluginEnabled(boolean pluginEnabled) {
        AppInfoUtils.pluginEnabled = pluginEnabled;
    }

    public static void setServerAddress(String serverAddress) {
        AppInfoUtils.serverAddress = serverAddress;
    }

    public static void setPluginName(String pluginName) {
        AppInfoUtils.pluginName = pluginName;
    }

    public static void setCloudEnabled(boolean cloudEnabled) {
        AppInfoUtils.cloudEnabled = cloudEnabled;
    }

    public static void setLoggedIn(boolean loggedIn) {
        AppInfoUtils.loggedIn = loggedIn;
    }

    public static void setLocalizedUi(boolean localizedUi) {
        AppInfoUtils.localizedUi = localizedUi;
    }

    public static void setDebugMode(boolean debugMode) {
        AppInfoUtils.debugMode = debugMode;
    }

    public static void setOfflineMode(boolean offlineMode) {
        AppInfoUtils.offlineMode = offlineMode;
    }

    public static void setDemoMode(boolean demoMode) {
        AppInfoUtils.demoMode = demoMode;
    }

    /**
     * Clears before copying, so the new values replace the old ones rather than extend them;
     * passing null makes addAll throw NullPointerException after the clear, leaving the list
     * empty.
     */
    public static void setLanguageOptions(List<String> languageOptions) {
        AppInfoUtils.languageOptions.clear();
        AppInfoUtils.languageOptions.addAll(languageOptions);
    }

    public static void setPluginLanguages(List<String> pluginLanguages) {
        AppInfoUtils.pluginLanguages.clear();
        AppInfoUtils.pluginLanguages.addAll(pluginLanguages);
    }
}
