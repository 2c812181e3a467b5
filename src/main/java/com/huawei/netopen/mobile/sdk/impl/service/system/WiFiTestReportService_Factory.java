/*
 * Dagger factory that builds WiFiTestReportService from providers of its two dependencies. get
 * asks each provider for one value per call and passes both to the constructor, so every get call
 * yields a new service.
 */
package com.huawei.netopen.mobile.sdk.impl.service.system;

import com.huawei.netopen.mobile.sdk.impl.service.system.wrapper.WiFiTestReportServiceWrapper;
import com.huawei.netopen.mobile.sdk.impl.xcservice.adapter.XCAdapter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class WiFiTestReportService_Factory implements Factory<WiFiTestReportService> {
    private final Provider<WiFiTestReportServiceWrapper> wiFiTestReportServiceWrapperProvider;

    private final Provider<XCAdapter> xcAdapterProvider;

    public WiFiTestReportService_Factory(Provider<WiFiTestReportServiceWrapper> wiFiTestReportServiceWrapperProvider, Provider<XCAdapter> xcAdapterProvider) {
        this.wiFiTestReportServiceWrapperProvider = wiFiTestReportServiceWrapperProvider;
        this.xcAdapterProvider = xcAdapterProvider;
    }

    @Override
    public WiFiTestReportService get() {
        // Provider order matches the constructor's parameter order: the wrapper first, then the
        // adapter.
        return newInstance(wiFiTestReportServiceWrapperProvider.get(), xcAdapterProvider.get());
    }

    public static WiFiTestReportService_Factory create(Provider<WiFiTestReportServiceWrapper> wiFiTestReportServiceWrapperProvider, Provider<XCAdapter> xcAdapterProvider) {
        return new WiFiTestReportService_Factory(wiFiTestReportServiceWrapperProvider, xcAdapterProvider);
    }

    public static WiFiTestReportService newInstance(WiFiTestReportServiceWrapper wiFiTestReportServiceWrapper, XCAdapter xcAdapter) {
        return new WiFiTestReportService(wiFiTestReportServiceWrapper, xcAdapter);
    }
}
