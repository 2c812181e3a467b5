/*
 * Supplies EplusSigner objects to Dagger: create stores the MobileSDKInitialCache provider, and
 * each get call takes a cache from it and passes it to newInstance, which calls the EplusSigner
 * constructor, so every call returns a new signer.
 */
package com.huawei.netopen.mobile.sdk.network.security;

import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class EplusSigner_Factory implements Factory<EplusSigner> {
    private final Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider;

    public EplusSigner_Factory(Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider) {
        this.mobileSDKInitialCacheProvider = mobileSDKInitialCacheProvider;
    }

    @Override
    public EplusSigner get() {
        return newInstance(mobileSDKInitialCacheProvider.get());
    }

    public static EplusSigner_Factory create(Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider) {
        return new EplusSigner_Factory(mobileSDKInitialCacheProvider);
    }

    /**
     * Builds a signer directly from a cache already in hand.
     */
    public static EplusSigner newInstance(MobileSDKInitialCache mobileSDKInitialCache) {
        return new EplusSigner(mobileSDKInitialCache);
    }
}
