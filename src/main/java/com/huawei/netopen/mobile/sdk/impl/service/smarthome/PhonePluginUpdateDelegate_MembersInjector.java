/*
 * Writes dependencies straight into the fields of an existing PhonePluginUpdateDelegate, with one
 * static method per field. The class keeps no state and cannot be instantiated. The setters only
 * act on a delegate that already exists, so its fields stay unset until they are called.
 */
package com.huawei.netopen.mobile.sdk.impl.service.smarthome;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.FileUtil;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.common.util.ZipUtil;
import com.huawei.netopen.mobile.sdk.UserSDKCache;
import com.huawei.netopen.mobile.sdk.impl.service.smarthome.helper.PhonePluginUpdateHelperFactory;
import com.huawei.netopen.mobile.sdk.impl.service.smarthome.helper.UpgradeAppHelperFactory;
import com.huawei.netopen.mobile.sdk.impl.xcservice.adapter.XCAdapter;
import com.huawei.netopen.mobile.sdk.plugin.PluginManager;

import dagger.internal.DaggerGenerated;

/**
 * Sets the injected fields of PhonePluginUpdateDelegate; the fields are protected, so this class
 * shares their package.
 */
@DaggerGenerated
public final class PhonePluginUpdateDelegate_MembersInjector {
    /**
     * Private, so the class is used only through its static methods.
     */
    private PhonePluginUpdateDelegate_MembersInjector() {
    }

    /**
     * Each setter replaces its field with no null check: passing null leaves the field null, and
     * calling twice keeps the last value.
     */
    public static void injectUpgradeAppHelperFactory(PhonePluginUpdateDelegate instance,
            UpgradeAppHelperFactory upgradeAppHelperFactory) {
        instance.upgradeAppHelperFactory = upgradeAppHelperFactory;
    }

    public static void injectPhonePluginUpdateHelperFactory(PhonePluginUpdateDelegate instance,
            PhonePluginUpdateHelperFactory phonePluginUpdateHelperFactory) {
        instance.phonePluginUpdateHelperFactory = phonePluginUpdateHelperFactory;
    }

    /**
     * Each setter writes a distinct field, so the setters do not depend on one another and can run
     * in any order.
     */
    public static void injectXcAdapter(PhonePluginUpdateDelegate instance, XCAdapter xcAdapter) {
        instance.xcAdapter = xcAdapter;
    }

    public static void injectUserSDKCache(PhonePluginUpdateDelegate instance, UserSDKCache userSDKCache) {
        instance.userSDKCache = userSDKCache;
    }

    public static void injectPluginManager(PhonePluginUpdateDelegate instance, PluginManager pluginManager) {
        instance.pluginManager = pluginManager;
    }

    public static void injectBaseSharedPreferences(PhonePluginUpdateDelegate instance,
            BaseSharedPreferences baseSharedPreferences) {
        instance.baseSharedPreferences = baseSharedPreferences;
    }

    public static void injectFileUtil(PhonePluginUpdateDelegate instance, FileUtil fileUtil) {
        instance.fileUtil = fileUtil;
    }

    public static void injectZipUtil(PhonePluginUpdateDelegate instance, ZipUtil zipUtil) {
        instance.zipUtil = zipUtil;
    }

    public static void injectRestUtil(PhonePluginUpdateDelegate instance, RestUtil restUtil) {
        instance.restUtil = restUtil;
    }

    /**
     * UpgradeAppUtil comes from this package, while both helper factories come from the helper
     * subpackage.
     */
    public static void injectUpgradeAppUtil(PhonePluginUpdateDelegate instance, UpgradeAppUtil upgradeAppUtil) {
        instance.upgradeAppUtil = upgradeAppUtil;
    }
}
