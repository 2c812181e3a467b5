/*
 * Dagger factory that builds GatewayManageHelper with its no-argument constructor. create needs no
 * providers, and every get call returns a newly constructed instance.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller.helper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class GatewayManageHelper_Factory implements Factory<GatewayManageHelper> {
    public static GatewayManageHelper_Factory create() {
        return new GatewayManageHelper_Factory();
    }

    public static GatewayManageHelper newInstance() {
        return new GatewayManageHelper();
    }

    @Override
    public GatewayManageHelper get() {
        return newInstance();
    }
}
