/*
 * Implements LoginAssignedGatewayCallbackFactory by forwarding each create call to
 * LoginAssignedGatewayCallback_Factory, which supplies the injected dependencies and builds a new
 * callback. The static create wraps one instance of this class in an InstanceFactory, so the
 * Provider hands out that same factory object every time.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller.helper;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LoginGatewayParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LoginGatewayResultInner;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
public final class LoginAssignedGatewayCallbackFactory_Impl implements LoginAssignedGatewayCallbackFactory {
    private final LoginAssignedGatewayCallback_Factory delegateFactory;

    LoginAssignedGatewayCallbackFactory_Impl(LoginAssignedGatewayCallback_Factory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public LoginAssignedGatewayCallback create(String mac, Callback<LoginGatewayResultInner> callback,
        LoginGatewayParam loginGatewayParam, BaseDelegateService service) {
        // Argument order must match LoginAssignedGatewayCallback_Factory.get: mac, callback, login
        // parameters, service.
        return delegateFactory.get(mac, callback, loginGatewayParam, service);
    }

    public static Provider<LoginAssignedGatewayCallbackFactory> create(
        LoginAssignedGatewayCallback_Factory delegateFactory) {
        return InstanceFactory.create(new LoginAssignedGatewayCallbackFactory_Impl(delegateFactory));
    }
}
