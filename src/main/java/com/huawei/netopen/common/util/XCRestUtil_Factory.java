/*
 * Produces XCRestUtil for Dagger, taking the initial cache from its provider on each get.
 * XCRestUtil's constructor stores that cache in a static field. So every instance built here,
 * including through newInstance, replaces the cache that its static URL methods read.
 */
package com.huawei.netopen.common.util;

import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class XCRestUtil_Factory implements Factory<XCRestUtil> {
    private final Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider;

    public XCRestUtil_Factory(Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider) {
        this.mobileSDKInitialCacheProvider = mobileSDKInitialCacheProvider;
    }

    @Override
    public XCRestUtil get() {
        return newInstance(mobileSDKInitialCacheProvider.get());
    }

    public static XCRestUtil_Factory create(Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider) {
        return new XCRestUtil_Factory(mobileSDKInitialCacheProvider);
    }

    public static XCRestUtil newInstance(MobileSDKInitialCache mobileSDKInitialCache) {
        return new XCRestUtil(mobileSDKInitialCache);
    }
}
