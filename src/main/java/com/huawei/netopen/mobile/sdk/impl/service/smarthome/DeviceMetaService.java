/*
 * Lists the apps declared by the plugins that PluginManager reports and finds one of them by name.
 * The list is rebuilt from the plugins on every call, so it follows whatever getNcePlugins
 * currently returns.
 */
package com.huawei.netopen.mobile.sdk.impl.service.smarthome;

import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;
import com.huawei.netopen.mobile.sdk.plugin.Plugin;
import com.huawei.netopen.mobile.sdk.plugin.PluginManager;
import com.huawei.netopen.mobile.sdk.plugin.model.app.App;
import com.huawei.netopen.mobile.sdk.service.smarthome.IDeviceMetaService;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.AppMeta;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import lombok.AllArgsConstructor;

/**
 * The apps of the plugins installed on the phone, as described by their manifests.
 */
@AllArgsConstructor(onConstructor = @__({@Inject}))
public class DeviceMetaService implements IDeviceMetaService {
    private final PluginManager pluginManager;

    private final MobileSDKInitialCache mobileSDKInitialCache;

    @Override
    public String getName() {
        return IDeviceMetaService.class.getSimpleName();
    }

    @Override
    public String getDescription() {
        return "installed plugin apps";
    }

    @Override
    public AppMeta getApp(String appId) {
        // Scans a freshly built list: the first app whose name equals appId wins, and null comes
        // back when none matches or appId is null.
        for (AppMeta app : getAppList()) {
            if (app.getName() != null && app.getName().equals(appId)) {
                return app;
            }
        }
        return null;
    }

    @Override
    public List<AppMeta> getAppList() {
        List<AppMeta> apps = new ArrayList<>();
        for (Plugin plugin : pluginManager.getNcePlugins()) {
            // Plugins without an apps section or without an app list are skipped instead of
            // failing.
            if (plugin.getApps() != null && plugin.getApps().getAppList() != null) {
                for (App app : plugin.getApps().getAppList()) {
                    // Each App is wrapped in a new AppMeta, in plugin order and then app order.
                    apps.add(new AppMeta(app));
                }
            }
        }
        return apps;
    }

    @Override
    public String getPluginDefaultPath() {
        return pluginManager.getPluginDir();
    }
}
