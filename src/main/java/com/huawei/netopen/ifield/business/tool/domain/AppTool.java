/*
 * Holds one app's data from the server and runs its install, upgrade and uninstall against the app
 * service through a small state machine. Each action checks the current InstallState, moves to an
 * in-progress state, asks ToolManager to rebuild and publish its groups, and sets the final state
 * when the service reports back. Progress and final results go to the optional callback, and when
 * no callback is set the final outcome is shown as a toast. refresh overwrites all fields from a
 * new AppInfo, including any in-progress state.
 */
package com.huawei.netopen.ifield.business.tool.domain;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppInfo;
import com.huawei.netopen.mobile.sdk.service.app.pojo.InstallAppResult;
import com.huawei.netopen.mobile.sdk.service.app.pojo.UnInstallAppResult;
import com.huawei.netopen.mobile.sdk.service.app.pojo.UpgradeAppResult;

import unnamed.Logger;
import unnamed.ServiceManager;

public class AppTool {
    private static final String LOG_TAG = "b";

    @Nullable
    private String appId;

    @Nullable
    private String name;

    @Nullable
    private String title;

    @Nullable
    private AppIconLoader icon;

    @Nullable
    private InstallState installState;

    /**
     * Receives both progress updates and final results of install and upgrade; uninstall results
     * never reach it.
     */
    @Nullable
    private Callback<InstallAppResult> callback;

    /**
     * The callback takes precedence: when one is set the toast res is ignored, so exactly one of
     * the two reports the outcome.
     */
    private void notifyResult(@Nullable InstallAppResult result, @StringRes int res) {
        if (callback != null) {
            callback.handle(result);
        } else {
            ToastUtils.showToastResId(BaseApplication.getInstance(), res);
        }
    }

    public AppTool(@NonNull AppInfo appInfo) {
        refresh(appInfo);
    }

    @Nullable
    public AppIconLoader getIcon() {
        return icon;
    }

    @Nullable
    public String getAppId() {
        return appId;
    }

    @Nullable
    public InstallState getInstallState() {
        return installState;
    }

    @Nullable
    public String getName() {
        return name;
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    public void install() {
        // Installing a tool that already has an update is turned into an upgrade instead.
        if (installState == InstallState.HAS_UPDATE) {
            Logger.info(LOG_TAG,"install auto change to update");
            upgrade();
            return;
        }
        // Only NOT_INSTALLED continues, so a second call while INSTALLING, UPDATING or INSTALLED
        // sends no further request.
        if (installState != InstallState.NOT_INSTALLED) {
            Logger.warn(LOG_TAG,"unable to install, wrong installState: %s", installState);
            return;
        }
        // The state changes and groups are republished before the request starts, so views show
        // the in-progress state at once.
        installState = InstallState.INSTALLING;
        ToolManager.getInstance().notifyGroups();
        ServiceManager.getAppService().installApp(appId, "", new Callback<InstallAppResult>() {
            @Override
            public void handle(InstallAppResult installAppResult) {
                // Unfinished results are progress reports and only reach the callback; the state
                // does not change.
                if (!installAppResult.isFinish()) {
                    installAppResult.getSpeed();
                    if (callback != null) {
                        callback.handle(installAppResult);
                    }
                } else {
                    Logger.warn(LOG_TAG, "installApp downloadResult = {}", installAppResult.isSuccess());
                    if (installAppResult.isSuccess()) {
                        installState = InstallState.INSTALLED;
                        // The plugin list is refreshed after a successful install, before groups
                        // are republished.
                        ServiceManager.getSdkService().getPluginService().refreshPluginList();
                        ToolManager.getInstance().notifyGroups();
                        notifyResult(installAppResult, R.string.app_download_success);
                    } else {
                        // A failed install returns to NOT_INSTALLED, so install can be called
                        // again.
                        installState = InstallState.NOT_INSTALLED;
                        ToolManager.getInstance().notifyGroups();
                        notifyResult(installAppResult, R.string.app_download_failed);
                    }
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(LOG_TAG, "installApp = {}", e.toString());
                installState = InstallState.NOT_INSTALLED;
                ToolManager.getInstance().notifyGroups();
                // A finished, unsuccessful result is built so the callback gets the same shape as
                // a failure reported by the service.
                InstallAppResult installAppResult = new InstallAppResult();
                installAppResult.setFinish(true);
                installAppResult.setSuccess(false);
                notifyResult(installAppResult, R.string.app_download_failed);
            }
        });
    }

    /**
     * HAS_UPDATE and UPDATING count as installed, so a tool being upgraded stays in the installed
     * group.
     */
    public boolean isInstalled() {
        return installState != InstallState.NOT_INSTALLED && installState != InstallState.INSTALLING;
    }

    public void setCallback(Callback<InstallAppResult> callback) {
        this.callback = callback;
    }

    /**
     * There is no in-progress state for uninstall; the state changes only when the service reports
     * success, and results are always shown as toasts.
     */
    public void uninstall() {
        if (!isInstalled()) {
            return;
        }
        ServiceManager.getAppService().unInstallApp(appId, "", new Callback<UnInstallAppResult>() {
            @Override
            public void handle(UnInstallAppResult unInstallappResult) {

                if (unInstallappResult.isSuccess()) {
                    installState = InstallState.NOT_INSTALLED;
                    ServiceManager.getSdkService().getPluginService().refreshPluginList();
                    ToolManager.getInstance().notifyGroups();
                    ToastUtils.showToastResId(BaseApplication.getInstance(), R.string.app_uninstall_success);
                } else {
                    ToastUtils.showToastResId(BaseApplication.getInstance(), R.string.app_uninstall_failed);
                }
            }

            @Override
            public void exception(ActionException e) {
                ToolManager.getInstance().notifyGroups();
                ToastUtils.showToastResId(BaseApplication.getInstance(), R.string.app_uninstall_failed);
            }
        });
    }

    public void upgrade() {
        // Only a tool with a pending update can be upgraded; every other state returns without a
        // request.
        if (installState != InstallState.HAS_UPDATE) {
            return;
        }

        installState = InstallState.UPDATING;
        ToolManager.getInstance().notifyGroups();
        ServiceManager.getAppService().upgradeApp(appId, "", new Callback<UpgradeAppResult>() {
            @Override
            public void handle(UpgradeAppResult upgradeAppResult) {
                if (!upgradeAppResult.isFinish()) {
                    upgradeAppResult.getSpeed();
                    if (callback != null) {
                        callback.handle(upgradeAppResult);
                    }
                } else {
                    if (upgradeAppResult.isSuccess()) {
                        installState = InstallState.INSTALLED;
                        ServiceManager.getSdkService().getPluginService().refreshPluginList();
                        ToolManager.getInstance().notifyGroups();
                        notifyResult(upgradeAppResult, R.string.app_update_success);
                    } else {
                        // A failed upgrade goes back to HAS_UPDATE, so the upgrade can be retried.
                        installState = InstallState.HAS_UPDATE;
                        ToolManager.getInstance().notifyGroups();
                        notifyResult(upgradeAppResult, R.string.app_update_failed);
                    }
                }
            }

            @Override
            public void exception(ActionException e) {
                // An exception is treated as a failed upgrade: the state goes back to HAS_UPDATE
                // and a synthetic failed result is reported.
                installState = InstallState.HAS_UPDATE;
                ToolManager.getInstance().notifyGroups();
                UpgradeAppResult upgradeAppResult = new UpgradeAppResult();
                upgradeAppResult.setFinish(true);
                upgradeAppResult.setSuccess(false);
                notifyResult(upgradeAppResult, R.string.app_update_failed);
            }
        });
    }

    /**
     * 更新app详细信息，若有app安装、卸载等变更请调用本方法刷新状态
     *
     * @param appInfo 更新服务端查询的app详细信息
     */
    void refresh(@NonNull AppInfo appInfo) {
        appId = appInfo.getAppId();
        name = appInfo.getName();
        title = appInfo.getTitle();
        // An installed app maps to HAS_UPDATE when an upgrade is pending and to INSTALLED
        // otherwise; an app that is not installed maps to NOT_INSTALLED. Any in-progress state
        // such as INSTALLING or UPDATING is overwritten.
        installState =
                !appInfo.isInstallStatus() ? InstallState.NOT_INSTALLED :
                        appInfo.isNeedUpgrade() ? InstallState.HAS_UPDATE : InstallState.INSTALLED;
        icon = new AppIconLoader(appId, appInfo.getImage());
    }
}
