/*
 * Builds IPerfTestUtil for the Dagger graph: get resolves one IPerfTestHelper from the stored
 * provider and passes it to the constructor through newInstance.
 */
package com.huawei.netopen.mobile.sdk.impl.service.segment;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies IPerfTestUtil to the injection graph.
 */
@DaggerGenerated
public final class IPerfTestUtil_Factory implements Factory<IPerfTestUtil> {
    private final Provider<IPerfTestHelper> iPerfTestHelperProvider;

    public IPerfTestUtil_Factory(Provider<IPerfTestHelper> iPerfTestHelperProvider) {
        this.iPerfTestHelperProvider = iPerfTestHelperProvider;
    }

    public static IPerfTestUtil_Factory create(Provider<IPerfTestHelper> iPerfTestHelperProvider) {
        return new IPerfTestUtil_Factory(iPerfTestHelperProvider);
    }

    public static IPerfTestUtil newInstance(IPerfTestHelper iPerfTestHelper) {
        return new IPerfTestUtil(iPerfTestHelper);
    }

    @Override
    public IPerfTestUtil get() {
        // Makes a new IPerfTestUtil on each call; whether the helper it wraps is shared depends on
        // how the graph scopes IPerfTestHelper.
        return newInstance(iPerfTestHelperProvider.get());
    }
}
