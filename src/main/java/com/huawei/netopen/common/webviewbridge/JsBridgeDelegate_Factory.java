/*
 * Dagger-generated factory that builds a JsBridgeDelegate through its constructor. get resolves
 * the three providers and passes their values in a fixed order: device wrapper, service factory,
 * then SDK cache. The bridge injectors shown obtain a delegate through a provider of this type.
 */
package com.huawei.netopen.common.webviewbridge;

import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;
import com.huawei.netopen.mobile.sdk.wrapper.DeviceWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class JsBridgeDelegate_Factory implements Factory<JsBridgeDelegate> {
    private final Provider<DeviceWrapper> deviceWrapperProvider;

    private final Provider<JsBridgeDelegateServiceFactory> jsBridgeDelegateServiceFactoryProvider;

    private final Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider;

    public JsBridgeDelegate_Factory(Provider<DeviceWrapper> deviceWrapperProvider,
        Provider<JsBridgeDelegateServiceFactory> jsBridgeDelegateServiceFactoryProvider,
        Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider) {
        this.deviceWrapperProvider = deviceWrapperProvider;
        this.jsBridgeDelegateServiceFactoryProvider = jsBridgeDelegateServiceFactoryProvider;
        this.mobileSDKInitialCacheProvider = mobileSDKInitialCacheProvider;
    }

    @Override
    public JsBridgeDelegate get() {
        return newInstance(deviceWrapperProvider.get(), jsBridgeDelegateServiceFactoryProvider.get(),
            mobileSDKInitialCacheProvider.get());
    }

    public static JsBridgeDelegate_Factory create(Provider<DeviceWrapper> deviceWrapperProvider,
        Provider<JsBridgeDelegateServiceFactory> jsBridgeDelegateServiceFactoryProvider,
        Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider) {
        return new JsBridgeDelegate_Factory(deviceWrapperProvider, jsBridgeDelegateServiceFactoryProvider,
            mobileSDKInitialCacheProvider);
    }

    /**
     * The arguments must stay in the constructor's order. Since they have different types, the
     * compiler catches any swap.
     */
    public static JsBridgeDelegate newInstance(DeviceWrapper deviceWrapper,
        JsBridgeDelegateServiceFactory jsBridgeDelegateServiceFactory, MobileSDKInitialCache mobileSDKInitialCache) {
        return new JsBridgeDelegate(deviceWrapper, jsBridgeDelegateServiceFactory, mobileSDKInitialCache);
    }
}
