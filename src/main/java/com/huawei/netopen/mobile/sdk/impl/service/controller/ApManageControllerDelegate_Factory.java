/*
 * Creates ApManageControllerDelegate objects for Dagger from three providers: a helper, an AP
 * wrapper and a CommonWrapper. get reads each provider once and passes the values to newInstance,
 * which only calls the delegate's constructor, so every get returns a new delegate.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import com.huawei.netopen.mobile.sdk.impl.service.controller.helper.ApManageHelper;
import com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper.ApManageWrapper;
import com.huawei.netopen.mobile.sdk.wrapper.CommonWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class ApManageControllerDelegate_Factory implements Factory<ApManageControllerDelegate> {
    /**
     * Held as given; none of the providers is read before get.
     */
    private final Provider<ApManageHelper> helperProvider;

    private final Provider<ApManageWrapper> wrapperProvider;

    private final Provider<CommonWrapper> commonWrapperProvider;

    public ApManageControllerDelegate_Factory(Provider<ApManageHelper> helperProvider,
            Provider<ApManageWrapper> wrapperProvider,
            Provider<CommonWrapper> commonWrapperProvider) {
        this.helperProvider = helperProvider;
        this.wrapperProvider = wrapperProvider;
        this.commonWrapperProvider = commonWrapperProvider;
    }

    public static ApManageControllerDelegate_Factory create(Provider<ApManageHelper> helperProvider,
            Provider<ApManageWrapper> wrapperProvider,
            Provider<CommonWrapper> commonWrapperProvider) {
        return new ApManageControllerDelegate_Factory(helperProvider, wrapperProvider, commonWrapperProvider);
    }

    public static ApManageControllerDelegate newInstance(ApManageHelper helper, ApManageWrapper wrapper,
            CommonWrapper commonWrapper) {
        return new ApManageControllerDelegate(helper, wrapper, commonWrapper);
    }

    @Override
    public ApManageControllerDelegate get() {
        // Providers are read in constructor argument order: helper, wrapper, commonWrapper.
        return newInstance(helperProvider.get(), wrapperProvider.get(), commonWrapperProvider.get());
    }
}
