/*
 * Dagger factory for ParentControlWrapper that stores the CmdWrapper provider; on each get() it
 * obtains a CmdWrapper from it and passes it to newInstance, giving a new wrapper every time.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper;

import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class ParentControlWrapper_Factory implements Factory<ParentControlWrapper> {
    private final Provider<CmdWrapper> cmdWrapperProvider;

    public ParentControlWrapper_Factory(Provider<CmdWrapper> cmdWrapperProvider) {
        this.cmdWrapperProvider = cmdWrapperProvider;
    }

    public static ParentControlWrapper_Factory create(Provider<CmdWrapper> cmdWrapperProvider) {
        return new ParentControlWrapper_Factory(cmdWrapperProvider);
    }

    /**
     * Constructs the wrapper from a CmdWrapper the caller supplies, with no provider step.
     */
    public static ParentControlWrapper newInstance(CmdWrapper cmdWrapper) {
        return new ParentControlWrapper(cmdWrapper);
    }

    @Override
    public ParentControlWrapper get() {
        return newInstance(cmdWrapperProvider.get());
    }
}
