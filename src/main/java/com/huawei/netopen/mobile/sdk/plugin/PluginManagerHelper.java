package com.huawei.netopen.mobile.sdk.plugin;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;

import java.io.File;

import javax.inject.Inject;

/**
 * Where the phone keeps the plugins: one folder under the app's files, a folder per plugin in it.
 */
public class PluginManagerHelper {
    private static final String PLUGIN_ROOT = "plugins";

    private final MobileSDKInitialCache mobileSDKInitialCache;

    @Inject
    public PluginManagerHelper(BaseSharedPreferences baseSharedPreferences, MobileSDKInitialCache mobileSDKInitialCache) {
        this.mobileSDKInitialCache = mobileSDKInitialCache;
    }

    public String getPluginRoot() {
        return new File(mobileSDKInitialCache.getCtx().getFilesDir(), PLUGIN_ROOT).getPath();
    }
}
