package com.huawei.netopen.mobile.sdk.network.plugin;

import com.huawei.netopen.common.extension.PluginContext;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;

import lombok.Getter;

import javax.inject.Inject;

/**
 * RequestContext class
 *
 */
@Getter
public class RequestContext implements PluginContext {

    /**
     * Both fields are final and set once by the constructor. Handlers read them through the Lombok
     * getters.
     */
    private final BaseSharedPreferences baseSharedPreferences;

    private final MobileSDKInitialCache mobileSDKInitialCache;

    /**
     * Instantiates a new Request context.
     *
     * @param baseSharedPreferences the base shared preferences
     * @param mobileSDKInitialCache the mobile sdk initial cache
     */
    @Inject
    public RequestContext(final BaseSharedPreferences baseSharedPreferences, final MobileSDKInitialCache mobileSDKInitialCache) {
        // Handlers call methods on both values without checking them first, so both must be
        // non-null.
        this.baseSharedPreferences = baseSharedPreferences;
        this.mobileSDKInitialCache = mobileSDKInitialCache;
    }
}
