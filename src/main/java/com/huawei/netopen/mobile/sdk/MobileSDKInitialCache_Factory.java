/*
 * Dagger factory whose get and newInstance each build a new MobileSDKInitialCache through its
 * no-argument constructor; create returns a new factory each time.
 */
package com.huawei.netopen.mobile.sdk;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class MobileSDKInitialCache_Factory implements Factory<MobileSDKInitialCache> {
    @Override
    public MobileSDKInitialCache get() {
        return newInstance();
    }

    public static MobileSDKInitialCache_Factory create() {
        return new MobileSDKInitialCache_Factory();
    }

    public static MobileSDKInitialCache newInstance() {
        return new MobileSDKInitialCache();
    }
}
