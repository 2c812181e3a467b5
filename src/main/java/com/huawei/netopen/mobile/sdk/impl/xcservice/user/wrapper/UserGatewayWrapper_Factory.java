/*
 * Dagger factory for UserGatewayWrapper, which has no dependencies, so get(), create() and
 * newInstance() each come down to one no-argument constructor call; every get() returns a new
 * object.
 */
package com.huawei.netopen.mobile.sdk.impl.xcservice.user.wrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class UserGatewayWrapper_Factory implements Factory<UserGatewayWrapper> {
    public UserGatewayWrapper_Factory() {
    }

    @Override
    public UserGatewayWrapper get() {
        return newInstance();
    }

    public static UserGatewayWrapper_Factory create() {
        return new UserGatewayWrapper_Factory();
    }

    public static UserGatewayWrapper newInstance() {
        return new UserGatewayWrapper();
    }
}
