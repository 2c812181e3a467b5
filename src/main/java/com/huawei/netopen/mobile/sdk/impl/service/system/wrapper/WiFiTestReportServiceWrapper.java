package com.huawei.netopen.mobile.sdk.impl.service.system.wrapper;

import javax.inject.Inject;

/**
 * Packet builder of the Wi-Fi test report service, which has no operation in this build.
 */
public class WiFiTestReportServiceWrapper {
    @Inject
    public WiFiTestReportServiceWrapper() {
    }
}
