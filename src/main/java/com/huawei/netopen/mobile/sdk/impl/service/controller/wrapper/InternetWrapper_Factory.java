/*
 * Dagger factory for InternetWrapper, which needs two dependencies. The constructor stores a
 * CmdWrapper provider and a LocalTokenManager provider; each get() asks both for a value and
 * passes them to newInstance in that order, creating a new wrapper per call.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper;

import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class InternetWrapper_Factory implements Factory<InternetWrapper> {
    private final Provider<CmdWrapper> cmdWrapperProvider;

    private final Provider<LocalTokenManager> localTokenManagerProvider;

    public InternetWrapper_Factory(Provider<CmdWrapper> cmdWrapperProvider, Provider<LocalTokenManager> localTokenManagerProvider) {
        this.cmdWrapperProvider = cmdWrapperProvider;
        this.localTokenManagerProvider = localTokenManagerProvider;
    }

    public static InternetWrapper_Factory create(Provider<CmdWrapper> cmdWrapperProvider, Provider<LocalTokenManager> localTokenManagerProvider) {
        return new InternetWrapper_Factory(cmdWrapperProvider, localTokenManagerProvider);
    }

    /**
     * The argument order must match the Lombok constructor, which follows InternetWrapper's field
     * order: cmdWrapper, then localTokenManager.
     */
    public static InternetWrapper newInstance(CmdWrapper cmdWrapper, LocalTokenManager localTokenManager) {
        return new InternetWrapper(cmdWrapper, localTokenManager);
    }

    @Override
    public InternetWrapper get() {
        return newInstance(cmdWrapperProvider.get(), localTokenManagerProvider.get());
    }
}
