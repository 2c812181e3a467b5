/*
 * Supplies BaseSharedPreferences objects to Dagger. get pulls one AES helper and one initial cache
 * from the two providers held since construction, then hands them to newInstance, which calls the
 * constructor. The static create only wraps the providers, and newInstance can be called directly
 * when both arguments are already at hand.
 */
package com.huawei.netopen.common.util;

import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class BaseSharedPreferences_Factory implements Factory<BaseSharedPreferences> {
    private final Provider<AesEncryptionAndDecryptionUtil> aesUtilProvider;

    private final Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider;

    public BaseSharedPreferences_Factory(Provider<AesEncryptionAndDecryptionUtil> aesUtilProvider,
        Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider) {
        this.aesUtilProvider = aesUtilProvider;
        this.mobileSDKInitialCacheProvider = mobileSDKInitialCacheProvider;
    }

    @Override
    public BaseSharedPreferences get() {
        // Each call asks both providers afresh and builds a new object. Whether callers share one
        // instance depends on how the component scopes it, not on this method.
        return newInstance(aesUtilProvider.get(), mobileSDKInitialCacheProvider.get());
    }

    public static BaseSharedPreferences_Factory create(Provider<AesEncryptionAndDecryptionUtil> aesUtilProvider,
        Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider) {
        return new BaseSharedPreferences_Factory(aesUtilProvider, mobileSDKInitialCacheProvider);
    }

    public static BaseSharedPreferences newInstance(AesEncryptionAndDecryptionUtil aesUtil,
        MobileSDKInitialCache mobileSDKInitialCache) {
        return new BaseSharedPreferences(aesUtil, mobileSDKInitialCache);
    }
}
