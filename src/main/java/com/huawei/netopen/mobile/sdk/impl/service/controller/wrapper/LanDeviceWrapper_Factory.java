/*
 * Dagger factory for LanDeviceWrapper, which takes three dependencies. It stores one provider each
 * for CmdWrapper, WifiUtilFactory and MobileSDKInitialCache; every get() resolves all three in
 * that order and hands them to newInstance. Each call therefore builds a new wrapper from whatever
 * instances the providers return at that moment.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper;

import com.huawei.netopen.common.util.WifiUtilFactory;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;
import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class LanDeviceWrapper_Factory implements Factory<LanDeviceWrapper> {
    private final Provider<CmdWrapper> cmdWrapperProvider;

    private final Provider<WifiUtilFactory> wifiUtilFactoryProvider;

    private final Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider;

    public LanDeviceWrapper_Factory(Provider<CmdWrapper> cmdWrapperProvider, Provider<WifiUtilFactory> wifiUtilFactoryProvider, Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider) {
        this.cmdWrapperProvider = cmdWrapperProvider;
        this.wifiUtilFactoryProvider = wifiUtilFactoryProvider;
        this.mobileSDKInitialCacheProvider = mobileSDKInitialCacheProvider;
    }

    public static LanDeviceWrapper_Factory create(Provider<CmdWrapper> cmdWrapperProvider, Provider<WifiUtilFactory> wifiUtilFactoryProvider, Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider) {
        return new LanDeviceWrapper_Factory(cmdWrapperProvider, wifiUtilFactoryProvider, mobileSDKInitialCacheProvider);
    }

    /**
     * The parameter order must stay aligned with LanDeviceWrapper's Lombok constructor, which
     * follows its field order: cmdWrapper, wifiUtilFactory, mobileSDKInitialCache.
     */
    public static LanDeviceWrapper newInstance(CmdWrapper cmdWrapper, WifiUtilFactory wifiUtilFactory, MobileSDKInitialCache mobileSDKInitialCache) {
        return new LanDeviceWrapper(cmdWrapper, wifiUtilFactory, mobileSDKInitialCache);
    }

    @Override
    public LanDeviceWrapper get() {
        // All three providers are queried on every call, even when a wrapper was built before.
        return newInstance(cmdWrapperProvider.get(), wifiUtilFactoryProvider.get(), mobileSDKInitialCacheProvider.get());
    }
}
