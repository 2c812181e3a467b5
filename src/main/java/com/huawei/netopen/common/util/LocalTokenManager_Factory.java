/*
 * Dagger factory that builds a LocalTokenManager from a BaseSharedPreferences provider, either
 * through get() or directly through newInstance with an instance the caller already holds.
 */
package com.huawei.netopen.common.util;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

/**
 * LocalTokenManager_Factory
 *
 */
@DaggerGenerated
public final class LocalTokenManager_Factory implements Factory<LocalTokenManager> {
    /**
     * Only read inside get(), so the preferences instance is resolved each time a manager is
     * requested, not when the factory is built.
     */
    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    /**
     * construct
     *
     * @param baseSharedPreferencesProvider BaseSharedPreferences
     */
    public LocalTokenManager_Factory(Provider<BaseSharedPreferences> baseSharedPreferencesProvider) {
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
    }

    /**
     * create
     *
     * @param baseSharedPreferencesProvider BaseSharedPreferences
     * @return LocalTokenManager_Factory
     */
    public static LocalTokenManager_Factory create(Provider<BaseSharedPreferences> baseSharedPreferencesProvider) {
        return new LocalTokenManager_Factory(baseSharedPreferencesProvider);
    }

    /**
     * newInstance
     *
     * @param baseSharedPreferences BaseSharedPreferences
     * @return LocalTokenManager
     */
    public static LocalTokenManager newInstance(BaseSharedPreferences baseSharedPreferences) {
        // A null argument fails here, since the LocalTokenManager constructor throws
        // IllegalArgumentException for null preferences.
        return new LocalTokenManager(baseSharedPreferences);
    }

    /**
     * get
     *
     * @return LocalTokenManager
     */
    @Override
    public LocalTokenManager get() {
        // Nothing is cached, so each call returns a separate manager.
        return newInstance(baseSharedPreferencesProvider.get());
    }
}
