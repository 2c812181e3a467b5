/*
 * Dagger factory that builds SegmentSpeedWrapper from two injected dependencies, the shared
 * preferences and the STA server speed test delegate. create stores both providers; each get asks
 * each provider for a value and passes them to newInstance, which calls the two-argument
 * constructor. newInstance can also be called directly when both dependencies are already at hand.
 */
package com.huawei.netopen.mobile.sdk.wrapper;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.mobile.sdk.impl.service.segment.STAServerTestSpeedDelegate;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class SegmentSpeedWrapper_Factory implements Factory<SegmentSpeedWrapper> {
    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    private final Provider<STAServerTestSpeedDelegate> staServerTestSpeedDelegateProvider;

    public SegmentSpeedWrapper_Factory(Provider<BaseSharedPreferences> baseSharedPreferencesProvider, Provider<STAServerTestSpeedDelegate> staServerTestSpeedDelegateProvider) {
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
        this.staServerTestSpeedDelegateProvider = staServerTestSpeedDelegateProvider;
    }

    @Override
    public SegmentSpeedWrapper get() {
        // The argument order must match the SegmentSpeedWrapper constructor: preferences first,
        // delegate second.
        return newInstance(baseSharedPreferencesProvider.get(), staServerTestSpeedDelegateProvider.get());
    }

    public static SegmentSpeedWrapper_Factory create(Provider<BaseSharedPreferences> baseSharedPreferencesProvider, Provider<STAServerTestSpeedDelegate> staServerTestSpeedDelegateProvider) {
        return new SegmentSpeedWrapper_Factory(baseSharedPreferencesProvider, staServerTestSpeedDelegateProvider);
    }

    public static SegmentSpeedWrapper newInstance(BaseSharedPreferences baseSharedPreferences, STAServerTestSpeedDelegate staServerTestSpeedDelegate) {
        return new SegmentSpeedWrapper(baseSharedPreferences, staServerTestSpeedDelegate);
    }
}
