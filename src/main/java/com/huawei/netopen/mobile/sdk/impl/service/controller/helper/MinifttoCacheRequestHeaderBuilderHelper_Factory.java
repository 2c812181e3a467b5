/*
 * Dagger factory for MinifttoCacheRequestHeaderBuilderHelper. create stores the
 * BaseSharedPreferences provider, and each get asks it for an instance and constructs a new helper
 * through newInstance. The helper reads EXPERIENCE_FLAG from that instance on every call, so its
 * flag reflects what the preferences hold at call time.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller.helper;

import com.huawei.netopen.common.util.BaseSharedPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class MinifttoCacheRequestHeaderBuilderHelper_Factory implements Factory<MinifttoCacheRequestHeaderBuilderHelper> {
    /**
     * Set once in the constructor and used by every get.
     */
    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    public MinifttoCacheRequestHeaderBuilderHelper_Factory(Provider<BaseSharedPreferences> baseSharedPreferencesProvider) {
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
    }

    public static MinifttoCacheRequestHeaderBuilderHelper_Factory create(Provider<BaseSharedPreferences> baseSharedPreferencesProvider) {
        return new MinifttoCacheRequestHeaderBuilderHelper_Factory(baseSharedPreferencesProvider);
    }

    public static MinifttoCacheRequestHeaderBuilderHelper newInstance(BaseSharedPreferences baseSharedPreferences) {
        return new MinifttoCacheRequestHeaderBuilderHelper(baseSharedPreferences);
    }

    @Override
    public MinifttoCacheRequestHeaderBuilderHelper get() {
        // No caching: every call returns a separate helper, possibly sharing one preferences
        // object if the provider is scoped.
        return newInstance(baseSharedPreferencesProvider.get());
    }
}
