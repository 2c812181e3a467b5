package com.huawei.netopen.mobile.sdk.impl.service.system;

import com.huawei.netopen.mobile.sdk.impl.service.system.wrapper.WiFiTestReportServiceWrapper;
import com.huawei.netopen.mobile.sdk.impl.xcservice.adapter.XCAdapter;
import com.huawei.netopen.mobile.sdk.service.system.IWiFiTestReportService;

import javax.inject.Inject;

import lombok.AllArgsConstructor;
import lombok.NonNull;

/**
 * Wi-Fi test reports; the interface has no operation in this build.
 */
@AllArgsConstructor(onConstructor_ = @Inject)
public class WiFiTestReportService implements IWiFiTestReportService {
    @NonNull
    private final WiFiTestReportServiceWrapper wiFiTestReportServiceWrapper;

    @NonNull
    private final XCAdapter xcAdapter;

    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getDescription() {
        return null;
    }
}
