/*
 * Dagger factory for WlanRadioHelper: get() asks the CmdWrapper provider on every call and passes
 * the result to newInstance, so each get() builds a new helper. create() only stores the provider,
 * and newInstance() serves callers that already hold a CmdWrapper.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller.helper;

import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class WlanRadioHelper_Factory implements Factory<WlanRadioHelper> {
    private final Provider<CmdWrapper> cmdWrapperProvider;

    public WlanRadioHelper_Factory(Provider<CmdWrapper> cmdWrapperProvider) {
        this.cmdWrapperProvider = cmdWrapperProvider;
    }

    public static WlanRadioHelper_Factory create(Provider<CmdWrapper> cmdWrapperProvider) {
        return new WlanRadioHelper_Factory(cmdWrapperProvider);
    }

    public static WlanRadioHelper newInstance(CmdWrapper cmdWrapper) {
        return new WlanRadioHelper(cmdWrapper);
    }

    @Override
    public WlanRadioHelper get() {
        return newInstance(cmdWrapperProvider.get());
    }
}
