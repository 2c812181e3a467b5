/*
 * Lists maintenance-app plugins from the cloud over the XC adapter and works out for each whether
 * it is installed and whether an upgrade is due. It stores the resulting modules through
 * AppWrapper. Local listing, install and uninstall all look modules up in that cache, so an app id
 * is found only once it is there; otherwise they report "-5". Installing downloads a zip into the
 * plugin directory and leaves unpacking and reporting to DownloadAppCallback, upgrading reuses
 * install, and uninstalling runs UnInstallAppTask on the ThreadUtils executor. Request errors from
 * the cloud reach callbacks through the shared Listener base.
 */
package com.huawei.netopen.mobile.sdk.impl.service.app;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.entity.DownloadFile;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.FileUtil;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.MaintenanceUrlConstants;
import com.huawei.netopen.common.util.ThreadUtils;
import com.huawei.netopen.common.util.ZipUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.service.app.helper.ApplicationServiceHelper;
import com.huawei.netopen.mobile.sdk.impl.service.app.helper.DownloadAppCallback;
import com.huawei.netopen.mobile.sdk.impl.service.app.helper.UnInstallAppTask;
import com.huawei.netopen.mobile.sdk.impl.xcservice.adapter.XCAdapter;
import com.huawei.netopen.mobile.sdk.network.http.HttpMethod;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.plugin.PluginManager;
import com.huawei.netopen.mobile.sdk.service.app.IMaintenanceApplicationService;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppDetail;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppIcon;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppInfo;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppModule;
import com.huawei.netopen.mobile.sdk.service.app.pojo.InstallAppResult;
import com.huawei.netopen.mobile.sdk.service.app.pojo.UnInstallAppResult;
import com.huawei.netopen.mobile.sdk.service.app.pojo.UpgradeAppResult;
import com.huawei.netopen.mobile.sdk.wrapper.AppWrapper;
import com.huawei.netopen.mobile.sdk.wrapper.CommonWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import lombok.AllArgsConstructor;
import lombok.NonNull;

/**
 * H5 plugins of the maintenance app. The cloud lists the plugins; whether one is installed or has
 * a newer version is worked out from the plugin folder and the version stored at install time.
 * Installing downloads the plugin zip into the plugin folder and unpacks it there.
 */
@AllArgsConstructor(onConstructor_ = @Inject)
public class MaintenanceApplicationService implements IMaintenanceApplicationService {
    /**
     * Timeout handed to fileUtil.downLoadFile for each plugin zip download.
     */
    private static final int DOWNLOAD_TIMEOUT = 60000;

    @NonNull
    private final CommonWrapper commonWrapper;

    @NonNull
    private final BaseSharedPreferences baseSharedPreferences;

    @NonNull
    private final XCAdapter xcAdapter;

    @NonNull
    private final PluginManager pluginManager;

    @NonNull
    private final AppWrapper appWrapper;

    @NonNull
    private final FileUtil fileUtil;

    @NonNull
    private final ZipUtil zipUtil;

    @NonNull
    private final ThreadUtils threadUtils;

    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public void queryAllAppList(Callback<List<AppInfo>> callback) {
        // The plugin list is fetched by POST with an empty JSON body, and entries are read from
        // the reply's appList array.
        xcAdapter.sendXCRequest(MaintenanceUrlConstants.QUERY_APP, HttpMethod.POST, new JSONObject(),
                new Listener<List<AppInfo>>(callback) {
                    @Override
                    public void onSuccess(JSONObject response) {
                        List<AppModule> modules = new ArrayList<>();
                        JSONArray appList = JsonUtil.getArrayParameter(response, "appList");
                        // One helper, built from the preferences and the plugin manager, serves
                        // the whole loop rather than one per module.
                        ApplicationServiceHelper helper = new ApplicationServiceHelper(baseSharedPreferences, pluginManager);
                        for (int i = 0; i < appList.size(); i++) {
                            AppModule module = new AppModule(appList.getJSONObject(i));
                            // Upgrade is only checked for installed modules: because &&
                            // short-circuits, a plugin missing from disk reports needUpgrade false
                            // whatever its cloud version.
                            module.setInstallStatus(isInstalled(module));
                            module.setNeedUpgrade(module.isInstallStatus()
                                    && helper.isPluginNeedUpdate(module.getSymbolicName(), module.getPluginVersion()));
                            modules.add(module);
                        }
                        // The cache is saved before the callback and holds every module, installed
                        // or not, so later local listing and install or uninstall by app id see
                        // this list.
                        appWrapper.saveCache(modules);
                        // Passing false keeps all cloud modules in the caller's list.
                        callback.handle(toAppInfos(modules, false));
                    }
                });
    }

    @Override
    public void queryAllLocalAppList(Callback<List<AppInfo>> callback) {
        // Reads the list saved by the last cloud query; install status is re-checked against the
        // plugin folder, while needUpgrade keeps the value the cloud query cached.
        List<AppModule> modules = appWrapper.getCache();
        for (AppModule module : modules) {
            module.setInstallStatus(isInstalled(module));
        }
        // Passing true drops modules whose folder check fails, so a removed plugin disappears from
        // this list.
        callback.handle(toAppInfos(modules, true));
    }

    /**
     * A module counts as installed only if its symbolic name is set and fileUtil.hasFiles holds
     * for <plugin dir>/<symbolic name>; checking the name first also keeps a null child path out
     * of the File constructor.
     */
    private boolean isInstalled(AppModule module) {
        return module.getSymbolicName() != null
                && fileUtil.hasFiles(new File(pluginManager.getPluginDir(), module.getSymbolicName()));
    }

    /**
     * Copies the display fields of each module into an AppInfo in the same order. Example: three
     * modules with the second not installed give three infos when installedOnly is false and two
     * when it is true.
     */
    private static List<AppInfo> toAppInfos(List<AppModule> modules, boolean installedOnly) {
        List<AppInfo> apps = new ArrayList<>();
        for (AppModule module : modules) {
            if (installedOnly && !module.isInstallStatus()) {
                continue;
            }
            AppInfo app = new AppInfo();
            app.setAppId(module.getAppId());
            app.setName(module.getName());
            app.setTitle(module.getTitle());
            app.setImage(module.getImage());
            app.setInstallStatus(module.isInstallStatus());
            app.setNeedUpgrade(module.isNeedUpgrade());
            apps.add(app);
        }
        return apps;
    }

    @Override
    public void queryAppDetail(String appId, Callback<AppDetail> callback) {
        // The detail request takes a list of ids, so the single id is sent as a one-element list.
        List<String> appIds = new ArrayList<>();
        appIds.add(appId);
        xcAdapter.sendXCRequest(MaintenanceUrlConstants.GET_APP_INFO, HttpMethod.POST,
                new JSONObject().fluentPut("appIds", appIds), new Listener<AppDetail>(callback) {
                    @Override
                    public void onSuccess(JSONObject response) {
                        JSONArray details = JsonUtil.getArrayParameter(response, "appDetailList");
                        // An empty appDetailList is reported as ActionException "-4" instead of
                        // handing back null; otherwise only the first entry is used, matching the
                        // single id sent.
                        if (details.isEmpty()) {
                            callback.exception(new ActionException("-4"));
                            return;
                        }
                        callback.handle(details.getObject(0, AppDetail.class));
                    }
                });
    }

    @Override
    public void getAppImage(List<String> appIds, Callback<List<AppIcon>> callback) {
        xcAdapter.sendXCRequest(MaintenanceUrlConstants.GET_APP_IMAGE, HttpMethod.POST,
                new JSONObject().fluentPut("appIds", appIds), new Listener<List<AppIcon>>(callback) {
                    @Override
                    public void onSuccess(JSONObject response) {
                        // Each appIconList entry is mapped onto AppIcon, so the list's length and
                        // order are whatever the reply holds.
                        callback.handle(JsonUtil.getArrayParameter(response, "appIconList").toJavaList(AppIcon.class));
                    }
                });
    }

    @Override
    public void installApp(String appId, String deviceId, Callback<InstallAppResult> callback) {
        // The app must be in the AppWrapper cache with a symbolic name, since that name places
        // both the zip and the plugin folder; otherwise "-5" is reported and nothing is
        // downloaded. deviceId is not read here.
        AppModule module = appWrapper.getAppModule(appId);
        if (module == null || module.getSymbolicName() == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // DownloadAppCallback unpacks <plugin dir>/<symbolic name>.zip once the download ends.
        String zipPath = pluginManager.getPluginDir() + File.separator + module.getSymbolicName() + ".zip";
        // The download carries the common XC header map from commonWrapper; all reporting to the
        // caller is left to DownloadAppCallback, which gets the same cache, preferences, plugin
        // manager and module.
        fileUtil.downLoadFile(module.getDownloadUrl(), new DownloadFile(zipPath), DOWNLOAD_TIMEOUT,
                new DownloadAppCallback(fileUtil, zipUtil, appWrapper, pluginManager, baseSharedPreferences, callback,
                        module), commonWrapper.getBasicXcMap());
    }

    @Override
    public void upgradeApp(String appId, String deviceId, Callback<UpgradeAppResult> callback) {
        // Upgrade is a fresh install of the cached module; each install report, whether or not
        // finish is set, is copied field by field into an UpgradeAppResult, and errors pass
        // straight through.
        installApp(appId, deviceId, new Callback<InstallAppResult>() {
            @Override
            public void handle(InstallAppResult installResult) {
                UpgradeAppResult result = new UpgradeAppResult();
                result.setSuccess(installResult.isSuccess());
                result.setFinish(installResult.isFinish());
                result.setSpeed(installResult.getSpeed());
                callback.handle(result);
            }

            @Override
            public void exception(ActionException exception) {
                callback.exception(exception);
            }
        });
    }

    @Override
    public void unInstallApp(String appId, String deviceId, Callback<UnInstallAppResult> callback) {
        // Same lookup and "-5" rule as install; the removal itself runs on the ThreadUtils
        // executor and reports through the callback it is given.
        AppModule module = appWrapper.getAppModule(appId);
        if (module == null || module.getSymbolicName() == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        threadUtils.execute(new UnInstallAppTask(fileUtil, pluginManager, appWrapper, callback, module));
    }

    /**
     * Passes request errors to the callback; subclasses convert the successful reply.
     */
    private abstract static class Listener<T> implements Response.Listener<JSONObject> {
        /**
         * Held so onError can forward failures without each request's listener repeating it.
         */
        private final Callback<T> callback;

        Listener(Callback<T> callback) {
            this.callback = callback;
        }

        @Override
        public void onError(ActionException exception) {
            callback.exception(exception);
        }
    }
}
