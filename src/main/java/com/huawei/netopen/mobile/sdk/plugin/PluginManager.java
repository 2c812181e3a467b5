package com.huawei.netopen.mobile.sdk.plugin;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;
import com.huawei.netopen.mobile.sdk.UserSDKCache;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import lombok.Setter;

import org.apache.commons.lang3.StringUtils;

/**
 * The plugins installed on the phone: their folders (one per symbolic name under the plugin
 * directory), downloads, and the versions recorded for the account.
 */
@Singleton
public class PluginManager {
    private static final String DISK_DIR = "disk";

    private final BaseSharedPreferences baseSharedPreferences;

    private final PluginManagerHelper pluginManagerHelper;

    @Setter
    private String accountId;

    private List<Plugin> plugins;

    @Inject
    public PluginManager(BaseSharedPreferences baseSharedPreferences, MobileSDKInitialCache mobileSDKInitialCache,
            LocalTokenManager localTokenManager, PluginManagerHelper pluginManagerHelper, UserSDKCache userSDKCache) {
        this.baseSharedPreferences = baseSharedPreferences;
        this.pluginManagerHelper = pluginManagerHelper;
    }

    /**
     * The account the plugin records belong to; the logged-in account unless set.
     */
    public String getAccountId() {
        return StringUtils.isEmpty(accountId) ? baseSharedPreferences.getString("accountID") : accountId;
    }

    public String getPluginDir() {
        return pluginManagerHelper.getPluginRoot();
    }

    /**
     * The plugins' data folder; its parent is the plugin directory.
     */
    public String getDiskDir() {
        return getPluginDir() + File.separator + DISK_DIR;
    }

    /**
     * The file a plugin's package is downloaded to.
     */
    public String getDownloadDir(String symbolicName) {
        return getPluginDir() + File.separator + symbolicName + ".zip";
    }

    public synchronized List<Plugin> getNcePlugins() {
        if (plugins == null) {
            refreshPluginList();
        }
        return new ArrayList<>(plugins);
    }

    /**
     * Reads the installed plugins again from the plugin directory.
     */
    public synchronized void refreshPluginList() {
        List<Plugin> list = new ArrayList<>();
        File[] folders = new File(getPluginDir()).listFiles(File::isDirectory);
        if (folders != null) {
            for (File folder : folders) {
                if (DISK_DIR.equals(folder.getName())) {
                    continue;
                }
                Plugin plugin = new Plugin();
                plugin.setSymbolicName(folder.getName());
                plugin.setPluginPath(folder.getPath());
                plugin.setPluginVersion(baseSharedPreferences.getStringByName(getAccountId(), folder.getName()));
                list.add(plugin);
            }
        }
        plugins = list;
    }

    public synchronized void clearCatchedPlugin() {
        plugins = null;
    }
}
