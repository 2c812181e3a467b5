/*
 * The implementation Dagger generates for JudgeLocalNetworkCallbackFactory. It holds one
 * JudgeLocalNetworkCallback_Factory and forwards every create call to it. The static create wraps
 * a single instance in a Provider so it can be injected where the factory interface is asked for.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller.helper;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LocalNetworkInfo;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
public final class JudgeLocalNetworkCallbackFactory_Impl implements JudgeLocalNetworkCallbackFactory {
    private final JudgeLocalNetworkCallback_Factory delegateFactory;

    /**
     * Package-private; outside code gets an instance through the static create.
     */
    JudgeLocalNetworkCallbackFactory_Impl(JudgeLocalNetworkCallback_Factory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public JudgeLocalNetworkCallback create(String deviceId, LocalNetworkInfo localNetworkInfo,
        Callback<LocalNetworkInfo> callback, BaseDelegateService service) {
        // The arguments are forwarded in the same order; the delegate pulls the injected
        // dependencies, so every call returns a new callback.
        return delegateFactory.get(deviceId, localNetworkInfo, callback, service);
    }

    public static Provider<JudgeLocalNetworkCallbackFactory> create(JudgeLocalNetworkCallback_Factory delegateFactory) {
        // InstanceFactory hands back this one implementation on every Provider.get, so all
        // injection sites share it.
        return InstanceFactory.create(new JudgeLocalNetworkCallbackFactory_Impl(delegateFactory));
    }
}
