/*
 * Declares the plugin calls of the maintenance app. Each takes app ids, plus a device id for
 * changes, and hands its result to a typed Callback instead of returning it.
 */
package com.huawei.netopen.mobile.sdk.service.app;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.Service;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppDetail;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppIcon;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppInfo;
import com.huawei.netopen.mobile.sdk.service.app.pojo.InstallAppResult;
import com.huawei.netopen.mobile.sdk.service.app.pojo.UnInstallAppResult;
import com.huawei.netopen.mobile.sdk.service.app.pojo.UpgradeAppResult;

import java.util.List;

/**
 * 运维APP的H5插件服务：插件列表、详情、图标、安装、升级和卸载
 */
public interface IMaintenanceApplicationService extends Service {
    /**
     * 查询云端插件列表，并标出本地安装和升级状态
     */
    void queryAllAppList(Callback<List<AppInfo>> callback);

    /**
     * 查询本地已安装的插件
     */
    void queryAllLocalAppList(Callback<List<AppInfo>> callback);

    void queryAppDetail(String appId, Callback<AppDetail> callback);

    /**
     * Icons for several apps are fetched in one call, each AppIcon carrying its appId so results
     * can be matched back.
     */
    void getAppImage(List<String> appIds, Callback<List<AppIcon>> callback);

    /**
     * installApp, upgradeApp and unInstallApp take the same app id and device id pair.
     */
    void installApp(String appId, String deviceId, Callback<InstallAppResult> callback);

    void upgradeApp(String appId, String deviceId, Callback<UpgradeAppResult> callback);

    void unInstallApp(String appId, String deviceId, Callback<UnInstallAppResult> callback);
}
