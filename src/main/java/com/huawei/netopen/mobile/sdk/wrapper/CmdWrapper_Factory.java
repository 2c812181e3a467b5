/*
 * A Factory for CmdWrapper. It keeps providers for the preferences and the local token manager and
 * passes their values to the constructor on each get. create and newInstance build the factory or
 * the wrapper directly.
 */
package com.huawei.netopen.mobile.sdk.wrapper;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LocalTokenManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class CmdWrapper_Factory implements Factory<CmdWrapper> {
    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    private final Provider<LocalTokenManager> localTokenManagerProvider;

    public CmdWrapper_Factory(Provider<BaseSharedPreferences> baseSharedPreferencesProvider, Provider<LocalTokenManager> localTokenManagerProvider) {
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
        this.localTokenManagerProvider = localTokenManagerProvider;
    }

    @Override
    public CmdWrapper get() {
        // Both providers are asked again on each get, so whether wrappers share instances depends
        // on how those bindings are scoped.
        return newInstance(baseSharedPreferencesProvider.get(), localTokenManagerProvider.get());
    }

    public static CmdWrapper_Factory create(Provider<BaseSharedPreferences> baseSharedPreferencesProvider, Provider<LocalTokenManager> localTokenManagerProvider) {
        return new CmdWrapper_Factory(baseSharedPreferencesProvider, localTokenManagerProvider);
    }

    public static CmdWrapper newInstance(BaseSharedPreferences baseSharedPreferences, LocalTokenManager localTokenManager) {
        return new CmdWrapper(baseSharedPreferences, localTokenManager);
    }
}
