/*
 * Consumer-app entry point of the SDK, filled by field injection, which answers the base class's
 * hooks with the helper, the service repository and the login wrapper. Most collaborators are
 * Lazy, so each is created only on its first get() and reused after that; the initial cache, the
 * preferences and the repository are injected directly.
 */
package com.huawei.netopen.mobile.sdk.impl;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.KeyStoreUtil;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.util.Util;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;
import com.huawei.netopen.mobile.sdk.NceFanAppSDK;
import com.huawei.netopen.mobile.sdk.network.SSLCertificateManager;
import com.huawei.netopen.mobile.sdk.service.ServiceRepository;
import com.huawei.netopen.mobile.sdk.wrapper.LoginWrapper;

import dagger.Lazy;

import javax.inject.Inject;

/**
 * The SDK of the consumer (generic) app.
 */
public class NceFanAppServiceSDK extends NceFanAppSDK {
    @Inject
    Lazy<NceFanAppServiceSDKHelper> helper;

    @Inject
    BaseSharedPreferences baseSharedPreferences;

    @Inject
    Lazy<NceFanServiceSDKUtil> nceFanSDKImplUtil;

    @Inject
    Lazy<SSLCertificateManager> sslCertificateManager;

    @Inject
    Lazy<LocalTokenManager> localTokenManager;

    @Inject
    Lazy<KeyStoreUtil> keyStoreUtil;

    @Inject
    Lazy<Util> util;

    @Inject
    Lazy<LoginWrapper> loginWrapper;

    @Inject
    MobileSDKInitialCache mobileSDKInitialCache;

    @Inject
    ServiceRepository serviceRepository;

    /**
     * Fields stay null between construction and injection, so the hooks must not be called before
     * Dagger has injected the object.
     */
    @Inject
    public NceFanAppServiceSDK() {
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
