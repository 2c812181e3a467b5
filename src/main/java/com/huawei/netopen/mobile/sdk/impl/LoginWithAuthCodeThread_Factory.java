/*
 * Dagger-generated factory for the third-party login task. It keeps one provider for each
 * constructor argument the container supplies, and on each get it draws a value from every
 * provider and passes them, with the caller's token handle, to the constructor. The handle never
 * comes from the container, which is why get takes it as an argument.
 */
package com.huawei.netopen.mobile.sdk.impl;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.mobile.sdk.GetTokenHandle;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;
import com.huawei.netopen.mobile.sdk.UserSDKCache;
import com.huawei.netopen.mobile.sdk.wrapper.LoginWrapper;

import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class LoginWithAuthCodeThread_Factory {
    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    private final Provider<LoginWrapper> loginWrapperProvider;

    private final Provider<UserSDKCache> userSDKCacheProvider;

    private final Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider;

    public LoginWithAuthCodeThread_Factory(Provider<BaseSharedPreferences> baseSharedPreferencesProvider,
            Provider<LoginWrapper> loginWrapperProvider, Provider<UserSDKCache> userSDKCacheProvider,
            Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider) {
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
        this.loginWrapperProvider = loginWrapperProvider;
        this.userSDKCacheProvider = userSDKCacheProvider;
        this.mobileSDKInitialCacheProvider = mobileSDKInitialCacheProvider;
    }

    /**
     * Every call asks all four providers again, so whether two tasks share a dependency depends on
     * how each provider is scoped; the handle is passed through unchanged.
     */
    public LoginWithAuthCodeThread get(GetTokenHandle getTokenHandle) {
        return newInstance(baseSharedPreferencesProvider.get(), loginWrapperProvider.get(), userSDKCacheProvider.get(),
                mobileSDKInitialCacheProvider.get(), getTokenHandle);
    }

    /**
     * Only stores the providers; no dependency is requested until get is called.
     */
    public static LoginWithAuthCodeThread_Factory create(Provider<BaseSharedPreferences> baseSharedPreferencesProvider,
            Provider<LoginWrapper> loginWrapperProvider, Provider<UserSDKCache> userSDKCacheProvider,
            Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider) {
        return new LoginWithAuthCodeThread_Factory(baseSharedPreferencesProvider, loginWrapperProvider,
                userSDKCacheProvider, mobileSDKInitialCacheProvider);
    }

    /**
     * Argument order is preferences, wrapper, user cache, initial cache, handle, matching the
     * constructor.
     */
    public static LoginWithAuthCodeThread newInstance(BaseSharedPreferences baseSharedPreferences,
            LoginWrapper loginWrapper, UserSDKCache userSDKCache, MobileSDKInitialCache mobileSDKInitialCache,
            GetTokenHandle getTokenHandle) {
        return new LoginWithAuthCodeThread(baseSharedPreferences, loginWrapper, userSDKCache, mobileSDKInitialCache,
                getTokenHandle);
    }
}
