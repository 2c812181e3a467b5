/*
 * Dagger-generated implementation of the assisted factory: create forwards the token handle to the
 * generated per-class factory, which fills in the container's dependencies.
 */
package com.huawei.netopen.mobile.sdk.impl;

import com.huawei.netopen.mobile.sdk.GetTokenHandle;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
public final class LoginWithAuthCodeThreadFactory_Impl implements LoginWithAuthCodeThreadFactory {
    private final LoginWithAuthCodeThread_Factory delegateFactory;

    LoginWithAuthCodeThreadFactory_Impl(LoginWithAuthCodeThread_Factory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public LoginWithAuthCodeThread create(GetTokenHandle getTokenHandle) {
        return delegateFactory.get(getTokenHandle);
    }

    public static Provider<LoginWithAuthCodeThreadFactory> create(LoginWithAuthCodeThread_Factory delegateFactory) {
        // Wraps a single instance, so every request for this factory gets the same object.
        return InstanceFactory.create(new LoginWithAuthCodeThreadFactory_Impl(delegateFactory));
    }
}
