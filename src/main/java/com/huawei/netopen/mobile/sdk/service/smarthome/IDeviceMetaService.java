/*
 * Read-only lookup of plugin app metadata on the device: one app by id, all apps, or the default
 * plugin path.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome;

import com.huawei.netopen.mobile.sdk.service.Service;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.AppMeta;

import java.util.List;

/**
 * 本机已安装插件应用的元数据
 */
public interface IDeviceMetaService extends Service {
    /**
     * Looks up a single app's metadata by its appId.
     */
    AppMeta getApp(String appId);

    List<AppMeta> getAppList();

    String getPluginDefaultPath();
}
