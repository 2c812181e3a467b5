/*
 * Builds LoginAssignedGatewayCallback objects by combining per-call arguments with dependencies
 * taken from providers. get reads shared preferences and the local token manager from their
 * providers on each call and passes them, with mac, callback, login parameters and service, to
 * newInstance. newInstance calls the constructor directly. create only stores the two providers,
 * and LoginAssignedGatewayCallbackFactory_Impl holds one such factory and calls get for each
 * create.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller.helper;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LoginGatewayParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LoginGatewayResultInner;

import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class LoginAssignedGatewayCallback_Factory {
    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    private final Provider<LocalTokenManager> localTokenManagerProvider;

    public LoginAssignedGatewayCallback_Factory(Provider<BaseSharedPreferences> baseSharedPreferencesProvider,
        Provider<LocalTokenManager> localTokenManagerProvider) {
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
        this.localTokenManagerProvider = localTokenManagerProvider;
    }

    /**
     * A fresh callback is built on every call, so each one starts with needSaveLocalLoginInfo true
     * and carries its own expected MAC and result callback.
     */
    public LoginAssignedGatewayCallback get(String mac, Callback<LoginGatewayResultInner> callback,
        LoginGatewayParam loginGatewayParam, BaseDelegateService service) {
        return newInstance(baseSharedPreferencesProvider.get(), localTokenManagerProvider.get(), mac, callback,
            loginGatewayParam, service);
    }

    public static LoginAssignedGatewayCallback_Factory create(
        Provider<BaseSharedPreferences> baseSharedPreferencesProvider,
        Provider<LocalTokenManager> localTokenManagerProvider) {
        return new LoginAssignedGatewayCallback_Factory(baseSharedPreferencesProvider, localTokenManagerProvider);
    }

    /**
     * Parameter order follows the constructor: injected dependencies first, then the four assisted
     * values.
     */
    public static LoginAssignedGatewayCallback newInstance(BaseSharedPreferences baseSharedPreferences,
        LocalTokenManager localTokenManager, String mac, Callback<LoginGatewayResultInner> callback,
        LoginGatewayParam loginGatewayParam, BaseDelegateService service) {
        return new LoginAssignedGatewayCallback(baseSharedPreferences, localTokenManager, mac, callback,
            loginGatewayParam, service);
    }
}
