/*
 * Supplies GeneralRequestHandler instances. The handler takes no dependencies, so get and
 * newInstance both call its no-argument constructor and return a new object each time.
 */
package com.huawei.netopen.mobile.sdk.network.plugin;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class GeneralRequestHandler_Factory implements Factory<GeneralRequestHandler> {
    @Override
    public GeneralRequestHandler get() {
        return newInstance();
    }

    public static GeneralRequestHandler_Factory create() {
        return new GeneralRequestHandler_Factory();
    }

    public static GeneralRequestHandler newInstance() {
        return new GeneralRequestHandler();
    }
}
