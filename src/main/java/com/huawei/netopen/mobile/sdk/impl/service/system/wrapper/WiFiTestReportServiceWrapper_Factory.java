/*
 * Dagger factory for WiFiTestReportServiceWrapper, which has no dependencies. create returns a new
 * factory, and get and newInstance each return a new wrapper, so no instance is shared between
 * calls.
 */
package com.huawei.netopen.mobile.sdk.impl.service.system.wrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class WiFiTestReportServiceWrapper_Factory implements Factory<WiFiTestReportServiceWrapper> {
    public WiFiTestReportServiceWrapper_Factory() {
    }

    @Override
    public WiFiTestReportServiceWrapper get() {
        return newInstance();
    }

    public static WiFiTestReportServiceWrapper_Factory create() {
        return new WiFiTestReportServiceWrapper_Factory();
    }

    public static WiFiTestReportServiceWrapper newInstance() {
        return new WiFiTestReportServiceWrapper();
    }
}
