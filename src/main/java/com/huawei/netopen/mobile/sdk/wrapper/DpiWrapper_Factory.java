/*
 * Dagger factory that supplies DpiWrapper without any providers, since the wrapper takes no
 * dependencies; each get builds a fresh instance through newInstance.
 */
package com.huawei.netopen.mobile.sdk.wrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class DpiWrapper_Factory implements Factory<DpiWrapper> {
    @Override
    public DpiWrapper get() {
        return newInstance();
    }

    public static DpiWrapper_Factory create() {
        return new DpiWrapper_Factory();
    }

    public static DpiWrapper newInstance() {
        return new DpiWrapper();
    }
}
