package com.huawei.netopen.mobile.sdk.service.system;

import com.huawei.netopen.mobile.sdk.service.Service;

/**
 * Wi-Fi测试报告服务
 */
public interface IWiFiTestReportService extends Service {
}
