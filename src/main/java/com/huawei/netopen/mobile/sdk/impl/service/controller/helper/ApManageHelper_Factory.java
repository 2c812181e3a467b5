/*
 * Dagger factory for ApManageHelper. With no dependencies, create takes no providers, and every
 * get returns a new helper from newInstance.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller.helper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class ApManageHelper_Factory implements Factory<ApManageHelper> {
    public static ApManageHelper_Factory create() {
        return new ApManageHelper_Factory();
    }

    public static ApManageHelper newInstance() {
        return new ApManageHelper();
    }

    @Override
    public ApManageHelper get() {
        return newInstance();
    }
}
