/*
 * Dagger factory for ParentControlHelper: get() asks the CmdWrapper provider on every call and
 * hands the result to newInstance, so every get() builds a new helper. create() only wraps the
 * provider, and newInstance() serves callers that already hold a CmdWrapper.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller.helper;

import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class ParentControlHelper_Factory implements Factory<ParentControlHelper> {
    private final Provider<CmdWrapper> cmdWrapperProvider;

    public ParentControlHelper_Factory(Provider<CmdWrapper> cmdWrapperProvider) {
        this.cmdWrapperProvider = cmdWrapperProvider;
    }

    public static ParentControlHelper_Factory create(Provider<CmdWrapper> cmdWrapperProvider) {
        return new ParentControlHelper_Factory(cmdWrapperProvider);
    }

    public static ParentControlHelper newInstance(CmdWrapper cmdWrapper) {
        return new ParentControlHelper(cmdWrapper);
    }

    @Override
    public ParentControlHelper get() {
        return newInstance(cmdWrapperProvider.get());
    }
}
