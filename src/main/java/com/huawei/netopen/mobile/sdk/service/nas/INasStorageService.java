package com.huawei.netopen.mobile.sdk.service.nas;

import com.huawei.netopen.mobile.sdk.service.Service;

/**
 * 网关NAS存储服务
 */
public interface INasStorageService extends Service {
}
