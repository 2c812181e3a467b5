/*
 * Maintenance-app entry point of the SDK. It receives its collaborators by field injection and
 * answers the base class's three hooks with the helper, the service repository and the login
 * wrapper. The helper and the wrapper are Lazy: each is created on its first get() and the same
 * instance is returned after that.
 */
package com.huawei.netopen.mobile.sdk.impl;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.CommonUtil;
import com.huawei.netopen.common.util.KeyStoreUtil;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;
import com.huawei.netopen.mobile.sdk.NceFanAppSDK;
import com.huawei.netopen.mobile.sdk.network.OkHttpQueue;
import com.huawei.netopen.mobile.sdk.network.SSLCertificateManager;
import com.huawei.netopen.mobile.sdk.plugin.PluginManager;
import com.huawei.netopen.mobile.sdk.service.ServiceRepository;
import com.huawei.netopen.mobile.sdk.wrapper.LoginWrapper;

import dagger.Lazy;

import javax.inject.Inject;

/**
 * The SDK of the maintenance app.
 */
public class MaintenanceAppServiceSDK extends NceFanAppSDK {
    /**
     * Injected fields are package-private because the generated members injector in this package
     * assigns them directly.
     */
    @Inject
    MobileSDKInitialCache mobileSDKInitialCache;

    @Inject
    BaseSharedPreferences baseSharedPreferences;

    @Inject
    CommonUtil commonUtil;

    @Inject
    SSLCertificateManager certificateManager;

    @Inject
    PluginManager pluginManager;

    @Inject
    KeyStoreUtil keyStoreUtil;

    @Inject
    Lazy<LoginWrapper> loginWrapper;

    @Inject
    Lazy<RestUtil> restUtil;

    @Inject
    Lazy<SSLCertificateManager> sslCertificateManager;

    @Inject
    Lazy<OkHttpQueue> okHttpQueue;

    @Inject
    Lazy<NceFanAppServiceSDKHelper> helper;

    @Inject
    ServiceRepository serviceRepository;

    @Inject
    Lazy<NceFanServiceSDKUtil> nceFanSDKImplUtil;

    @Inject
    public MaintenanceAppServiceSDK() {
    }

    @Override
    protected NceFanAppServiceSDKHelper getHelper() {
        return helper.get();
    }

    @Override
    protected ServiceRepository getServiceRepository() {
        return serviceRepository;
    }

    @Override
    protected LoginWrapper getLoginWrapper() {
        return loginWrapper.get();
    }
}
