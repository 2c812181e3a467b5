package com.huawei.netopen.mobile.sdk.impl.service.smarthome;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.FileUtil;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.ZipUtil;
import com.huawei.netopen.mobile.sdk.plugin.PluginManager;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppItem;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.PluginListItem;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.UpgradeModel;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import lombok.AllArgsConstructor;

/**
 * File and version bookkeeping of phone plugin updates: installed versions are kept per account
 * and symbolic name, a plugin directory is replaced from its unpacked download.
 */
@AllArgsConstructor(onConstructor = @__({@Inject}))
public class UpgradeAppUtil {
    private static final String FAILED_STATUS = "2";

    private final FileUtil fileUtil;

    private final ZipUtil zipUtil;

    private final PluginManager pluginManager;

    private final BaseSharedPreferences baseSharedPreferences;

    public void addFailPlugin(String symbolicName, List<HashMap<String, String>> failPlugin) {
        HashMap<String, String> plugin = new HashMap<>();
        plugin.put("symbolicName", symbolicName);
        failPlugin.add(plugin);
    }

    /**
     * Queues the market app that holds the failed plugin for another try.
     */
    public void addRetryList(String symbolicName, UpgradeModel model, List<AppItem> failItemList) {
        if (model == null || model.getMarketPluginList() == null) {
            return;
        }
        for (AppItem app : model.getMarketPluginList()) {
            for (PluginListItem plugin : app.getPluginList() == null ? List.<PluginListItem>of() : app.getPluginList()) {
                if (symbolicName.equals(plugin.getSymbolicName()) && !failItemList.contains(app)) {
                    failItemList.add(app);
                }
            }
        }
    }

    /**
     * Plugins the platform reports as failed are left out of the update check.
     */
    public boolean pluginFilter(JSONObject plugin) {
        return FAILED_STATUS.equals(JsonUtil.getParameter(plugin, "pluginStatus"));
    }

    public String getLocalVersion(String symbolicName) {
        return BaseSharedPreferences.getStringByName(pluginManager.getAccountId(), symbolicName);
    }

    /**
     * Whether version a is newer than b, comparing the dot-separated numbers; a missing b counts as
     * older.
     */
    public static boolean isNewer(String a, String b) {
        if (b == null || b.isEmpty()) {
            return true;
        }
        String[] left = a.split("\\.");
        String[] right = b.split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            long x = i < left.length ? parse(left[i]) : 0;
            long y = i < right.length ? parse(right[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    private static long parse(String part) {
        try {
            return Long.parseLong(part.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Adds the plugin to the download set when its version is newer than the installed one.
     */
    public boolean isThisNeedUpdate(JSONObject plugin, String symbolicName, Set<Map<String, String>> downloadPlugins) {
        String version = JsonUtil.getParameter(plugin, "version");
        if (!isNewer(version, getLocalVersion(symbolicName))) {
            return false;
        }
        Map<String, String> download = new HashMap<>();
        download.put("url", JsonUtil.getParameter(plugin, "downLoadUrl"));
        download.put("symbolicName", symbolicName);
        download.put("pluginType", JsonUtil.getParameter(plugin, "pluginType"));
        download.put("version", version);
        download.put("pluginName", JsonUtil.getParameter(plugin, "pluginName"));
        download.put("Type", JsonUtil.getParameter(plugin, "type"));
        downloadPlugins.add(download);
        return true;
    }

    /**
     * Removes the installed copies of the plugins the platform reports as failed.
     */
    public void prepareDeletePlugin(List<String> failReported, List<String> localPlugins) throws IOException {
        for (String symbolicName : failReported) {
            if (localPlugins.remove(symbolicName)) {
                fileUtil.deleteFile(pluginManager.getPluginDir() + File.separator + symbolicName);
            }
        }
    }

    /**
     * Replaces the plugin directory with the unpacked one.
     */
    public boolean updatePluginFile(String tmpDir, String targetDir) {
        File source = new File(tmpDir);
        if (!source.isDirectory()) {
            return false;
        }
        File target = new File(targetDir);
        if (target.exists()) {
            fileUtil.deleteFile(target);
        }
        return source.renameTo(target);
    }

    /**
     * Installs a downloaded plugin package and records its version.
     */
    public void refreshLocalPlugin(String originFile, String symbolicName, String version) {
        String targetDir = pluginManager.getPluginDir() + File.separator + symbolicName;
        String tmpDir = targetDir + "_temp" + File.separator;
        zipUtil.unzip(originFile, tmpDir);
        if (updatePluginFile(tmpDir, targetDir)) {
            BaseSharedPreferences.setStringByName(pluginManager.getAccountId(), symbolicName, version);
        }
    }
}
