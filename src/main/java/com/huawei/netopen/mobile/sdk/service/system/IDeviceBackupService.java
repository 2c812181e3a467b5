package com.huawei.netopen.mobile.sdk.service.system;

import com.huawei.netopen.mobile.sdk.service.Service;

/**
 * 网关配置备份服务
 */
public interface IDeviceBackupService extends Service {
}
