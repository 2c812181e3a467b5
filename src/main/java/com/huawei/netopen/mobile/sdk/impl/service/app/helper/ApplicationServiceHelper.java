/*
 * Decides whether a plugin needs downloading and maps a mixed-mode app's status code onto an
 * AppInfo's install and upgrade flags. isPluginNeedUpdate compares a reported version with the one
 * stored in BaseSharedPreferences under the current account id and the plugin's symbolic name.
 * DownloadAppCallback writes that same entry after a successful install. parseAppInstallStatus
 * returns nothing and only changes the AppInfo passed in. Both methods keep no state of their own
 * beyond the two injected collaborators.
 */
package com.huawei.netopen.mobile.sdk.impl.service.app.helper;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.plugin.PluginManager;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppInfo;

import lombok.AllArgsConstructor;
import lombok.NonNull;

import org.apache.commons.lang3.StringUtils;

import javax.inject.Inject;

/**
 * 应用service辅助类
 */
@AllArgsConstructor(onConstructor = @__({@Inject}))
public class ApplicationServiceHelper {
    private static final String TAG = ApplicationServiceHelper.class.getCanonicalName();

    @NonNull
    private final BaseSharedPreferences baseSharedPreferences;

    @NonNull
    private final PluginManager pluginManager;


    /**
     * 判断插件版本号与本地是否一致，判断是否需要下载
     */
    public boolean isPluginNeedUpdate(String symbolicame, String version) {
        // Defaults to true, so a plugin with no stored version, such as one never installed under
        // this account, is treated as needing a download.
        boolean needDownLoad = true;
        // 数据版本号为空，则不需要下载
        if (StringUtils.isEmpty(version)) {
            needDownLoad = false;
        } else {
            // The preferences entry is chosen by account id, so each account keeps its own record
            // of installed versions, keyed by symbolic name.
            String oldVersion = baseSharedPreferences.getStringByName(pluginManager.getAccountId(),
                    symbolicame);
            if (!StringUtils.isEmpty(oldVersion)) {
                // The comparison ignores case: stored "V2.1" against reported "v2.1" means no
                // download, while "2.1" against "2.2" means one is needed.
                needDownLoad = !oldVersion.equalsIgnoreCase(version);
            }
        }
        return needDownLoad;
    }

    /**
     * 解析混合模式app相关信息
     *
     * @param appStatus      app安装状态
     * @param hasAgentVpnApp 是否具备插件当前版本插件的vsp插件
     * @param needUpdate     是否有新版本
     * @param appInfo        应用信息
     * @param appName        应用名称
     */
    @SuppressWarnings("squid:S3776")
    public void parseAppInstallStatus(String appStatus, boolean hasAgentVpnApp, boolean needUpdate, AppInfo appInfo,
                                      String appName) {
        // Only code "2" sets this to true. Code "3" and any unknown code reach the end with it
        // false, so their install status is always false while needUpgrade still takes needUpdate.
        boolean installStatus = false;
        // Codes "-1", "1" and "4" return early and never reach the shared tail below.
        if ("-1".equals(appStatus)) {
            appInfo.setInstallStatus(hasAgentVpnApp);
            appInfo.setNeedUpgrade(needUpdate);
            Logger.error(TAG, "can NOT query MIX APP[%s]'s appStatus = -1", appName);
            return;
        } else if ("1".equals(appStatus)) {
            appInfo.setInstallStatus(false);
            appInfo.setNeedUpgrade(false);
            return;
        } else if ("2".equals(appStatus)) {
            appInfo.setInstallStatus(hasAgentVpnApp);
            appInfo.setNeedUpgrade(needUpdate);
            installStatus = true;
        } else if ("4".equals(appStatus)) {
            // For "4" the app counts as installed and due for upgrade only when the agent VPN app
            // is present; needUpdate is ignored.
            if (hasAgentVpnApp) {
                appInfo.setInstallStatus(true);
                appInfo.setNeedUpgrade(true);
            } else {
                appInfo.setInstallStatus(false);
                appInfo.setNeedUpgrade(false);
            }
            return;
        } else if ("3".equals(appStatus)) {
            // 状态3不单独处理
        } else {
            Logger.error(TAG, "undefined APP[%s]'s appStatus = %s", appName, appStatus);
        }
        // 使用AgentVpn的安装状态
        appInfo.setInstallStatus(installStatus && hasAgentVpnApp);
        appInfo.setNeedUpgrade(needUpdate);
    }
}
