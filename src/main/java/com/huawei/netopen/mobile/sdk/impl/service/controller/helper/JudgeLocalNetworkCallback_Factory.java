/*
 * Dagger factory for JudgeLocalNetworkCallback. It does not implement Factory, because a callback
 * also needs four values that are only known at call time. It keeps providers for the two injected
 * dependencies and combines fresh values from them with the caller's arguments on every get.
 * JudgeLocalNetworkCallbackFactory_Impl is the class that calls get.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller.helper;

import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LocalNetworkInfo;
import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class JudgeLocalNetworkCallback_Factory {
    /**
     * Read anew on each get, so the CmdWrapper a callback receives follows this provider's scope.
     */
    private final Provider<CmdWrapper> cmdWrapperProvider;

    /**
     * Also read on each get; callbacks read and write local login state through whichever
     * LocalTokenManager this provider returns.
     */
    private final Provider<LocalTokenManager> localTokenManagerProvider;

    public JudgeLocalNetworkCallback_Factory(Provider<CmdWrapper> cmdWrapperProvider,
        Provider<LocalTokenManager> localTokenManagerProvider) {
        this.cmdWrapperProvider = cmdWrapperProvider;
        this.localTokenManagerProvider = localTokenManagerProvider;
    }

    /**
     * Builds a new callback each call: the two injected values first, then the caller's values in
     * the constructor's order.
     */
    public JudgeLocalNetworkCallback get(String deviceId, LocalNetworkInfo localNetworkInfo,
        Callback<LocalNetworkInfo> callback, BaseDelegateService service) {
        return newInstance(cmdWrapperProvider.get(), localTokenManagerProvider.get(), deviceId, localNetworkInfo,
            callback, service);
    }

    public static JudgeLocalNetworkCallback_Factory create(Provider<CmdWrapper> cmdWrapperProvider,
        Provider<LocalTokenManager> localTokenManagerProvider) {
        return new JudgeLocalNetworkCallback_Factory(cmdWrapperProvider, localTokenManagerProvider);
    }

    /**
     * The parameter order copies the JudgeLocalNetworkCallback constructor exactly. Changing the
     * order there without changing it here would pass values into the wrong parameters.
     */
    public static JudgeLocalNetworkCallback newInstance(CmdWrapper cmdWrapper, LocalTokenManager localTokenManager,
        String deviceId, LocalNetworkInfo localNetworkInfo, Callback<LocalNetworkInfo> callback,
        BaseDelegateService service) {
        return new JudgeLocalNetworkCallback(cmdWrapper, localTokenManager, deviceId, localNetworkInfo, callback,
            service);
    }
}
