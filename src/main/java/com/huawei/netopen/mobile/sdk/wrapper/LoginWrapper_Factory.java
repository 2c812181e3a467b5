/*
 * Supplies LoginWrapper instances for dependency injection. The three Providers are stored at
 * construction, and each get() call asks every provider for a value and passes the values to the
 * LoginWrapper constructor. newInstance builds a wrapper directly from ready objects without going
 * through providers. Whether get() reuses or recreates the dependencies depends on the providers,
 * not on this class.
 */
package com.huawei.netopen.mobile.sdk.wrapper;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.mobile.sdk.UserSDKCache;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class LoginWrapper_Factory implements Factory<LoginWrapper> {
    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;
    private final Provider<UserSDKCache> userSDKCacheProvider;
    private final Provider<RestUtil> utilProvider;

    public LoginWrapper_Factory(Provider<BaseSharedPreferences> baseSharedPreferencesProvider, Provider<UserSDKCache> userSDKCacheProvider, Provider<RestUtil> utilProvider) {
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
        this.userSDKCacheProvider = userSDKCacheProvider;
        this.utilProvider = utilProvider;
    }

    public static LoginWrapper_Factory create(Provider<BaseSharedPreferences> baseSharedPreferencesProvider, Provider<UserSDKCache> userSDKCacheProvider, Provider<RestUtil> utilProvider) {
        return new LoginWrapper_Factory(baseSharedPreferencesProvider, userSDKCacheProvider, utilProvider);
    }

    public static LoginWrapper newInstance(BaseSharedPreferences baseSharedPreferences, UserSDKCache userSDKCache, RestUtil restUtil) {
        return new LoginWrapper(baseSharedPreferences, userSDKCache, restUtil);
    }

    @Override
    public LoginWrapper get() {
        // The argument order (preferences, cache, RestUtil) must match LoginWrapper's field
        // declaration order, because Lombok's all-args constructor takes its fields in that order.
        return newInstance(this.baseSharedPreferencesProvider.get(), this.userSDKCacheProvider.get(), this.utilProvider.get());
    }
}
