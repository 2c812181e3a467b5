/*
 * Supplies MessageWrapper instances for dependency injection. The preferences and cache Providers
 * are stored at construction, and each get() call pulls one value from each and passes them to the
 * MessageWrapper constructor. newInstance builds a wrapper directly from ready objects, without
 * providers.
 */
package com.huawei.netopen.mobile.sdk.wrapper;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.mobile.sdk.UserSDKCache;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class MessageWrapper_Factory implements Factory<MessageWrapper> {
    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;
    private final Provider<UserSDKCache> userSDKCacheProvider;

    public MessageWrapper_Factory(Provider<BaseSharedPreferences> baseSharedPreferencesProvider, Provider<UserSDKCache> userSDKCacheProvider) {
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
        this.userSDKCacheProvider = userSDKCacheProvider;
    }

    public static MessageWrapper_Factory create(Provider<BaseSharedPreferences> provider, Provider<UserSDKCache> provider2) {
        return new MessageWrapper_Factory(provider, provider2);
    }

    public static MessageWrapper newInstance(BaseSharedPreferences baseSharedPreferences, UserSDKCache userSDKCache) {
        return new MessageWrapper(baseSharedPreferences, userSDKCache);
    }

    @Override
    public MessageWrapper get() {
        // The arguments follow MessageWrapper's field order, preferences then cache, which its
        // all-args constructor requires.
        return newInstance(this.baseSharedPreferencesProvider.get(), this.userSDKCacheProvider.get());
    }
}
