/*
 * Dagger factory for OKCDeviceHelper: get() asks the CmdWrapper provider on every call and passes
 * the result to newInstance, so each get() builds a new helper. create() only stores the provider,
 * and newInstance() lets a caller that already holds a CmdWrapper skip the provider.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller.helper;

import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class OKCDeviceHelper_Factory implements Factory<OKCDeviceHelper> {
    private final Provider<CmdWrapper> cmdWrapperProvider;

    public OKCDeviceHelper_Factory(Provider<CmdWrapper> cmdWrapperProvider) {
        this.cmdWrapperProvider = cmdWrapperProvider;
    }

    public static OKCDeviceHelper_Factory create(Provider<CmdWrapper> cmdWrapperProvider) {
        return new OKCDeviceHelper_Factory(cmdWrapperProvider);
    }

    public static OKCDeviceHelper newInstance(CmdWrapper cmdWrapper) {
        return new OKCDeviceHelper(cmdWrapper);
    }

    @Override
    public OKCDeviceHelper get() {
        return newInstance(cmdWrapperProvider.get());
    }
}
