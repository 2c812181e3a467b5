/*
 * Scans the plugin root from PluginManagerHelper and caches one Plugin per subfolder, except the
 * data folder. Each plugin's version comes from preferences, looked up by account id, and its app
 * comes from the folder's META-INF XML descriptor. getNcePlugins scans on first use and hands out
 * copies of the list. refreshPluginList rescans, and clearCatchedPlugin empties the cache so the
 * next read rescans. All three hold the manager's lock.
 */
package com.huawei.netopen.mobile.sdk.plugin;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;
import com.huawei.netopen.mobile.sdk.UserSDKCache;
import com.huawei.netopen.mobile.sdk.plugin.model.app.App;
import com.huawei.netopen.mobile.sdk.plugin.model.app.Apps;
import com.huawei.netopen.mobile.sdk.plugin.model.xml.LinkHomeXmlParser;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import lombok.Setter;

import org.apache.commons.lang3.StringUtils;
import org.xml.sax.SAXException;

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

    /**
     * Null until the first scan and after clearCatchedPlugin; each scan replaces it whole.
     */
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
        // An empty string set here counts as unset.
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
        // A new list each call, so callers can change it freely; the Plugin objects in it are
        // shared.
        return new ArrayList<>(plugins);
    }

    /**
     * Reads the installed plugins again from the plugin directory.
     */
    public synchronized void refreshPluginList() {
        List<Plugin> list = new ArrayList<>();
        // listFiles gives null for a missing or unreadable root, which leaves the list empty.
        File[] folders = new File(getPluginDir()).listFiles(File::isDirectory);
        if (folders != null) {
            for (File folder : folders) {
                if (DISK_DIR.equals(folder.getName())) {
                    continue;
                }
                Plugin plugin = new Plugin();
                plugin.setSymbolicName(folder.getName());
                plugin.setPluginPath(folder.getPath());
                // The version is looked up by the account id and the folder name.
                plugin.setPluginVersion(baseSharedPreferences.getStringByName(getAccountId(), folder.getName()));
                plugin.setApps(readApps(folder));
                list.add(plugin);
            }
        }
        plugins = list;
    }

    /**
     * The app of a plugin, from its descriptor META-INF/*.xml; its entry, icon and resource folder are paths in the
     * plugin's folder. Null without a readable descriptor.
     */
    private static Apps readApps(File folder) {
        File[] descriptors = new File(folder, "META-INF").listFiles((dir, name) -> name.endsWith(".xml"));
        // With no descriptor the plugin is still listed, with null apps.
        if (descriptors == null || descriptors.length == 0) {
            return null;
        }
        LinkHomeXmlParser parser = new LinkHomeXmlParser();
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // Refusing DOCTYPE declarations keeps the parser from loading external entities named
            // in a descriptor.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            // Only the first .xml file is parsed, and listFiles gives no fixed order when there
            // are several.
            factory.newSAXParser().parse(descriptors[0], parser);
        } catch (ParserConfigurationException | SAXException | IOException e) {
            // A bad descriptor costs only that plugin its apps; the scan goes on.
            Logger.error(PluginManager.class.getName(), "unreadable plugin descriptor");
            return null;
        }
        String base = folder.getPath() + File.separator;
        App app = parser.getApp();
        // Empty values stay as read; others become full paths, e.g. entry index.html in folder
        // /files/plugins/demo gives /files/plugins/demo/index.html.
        app.setEntry(StringUtils.isEmpty(app.getEntry()) ? app.getEntry() : base + app.getEntry());
        app.setIcon(StringUtils.isEmpty(app.getIcon()) ? app.getIcon() : base + app.getIcon());
        // Always set: with no resource it is the folder path plus a trailing separator.
        app.setResourcePath(base + StringUtils.defaultString(parser.getResource()));
        Apps apps = new Apps();
        apps.setResource(parser.getResource());
        apps.setAppList(Collections.singletonList(app));
        return apps;
    }

    /**
     * The next getNcePlugins call will rescan the disk.
     */
    public synchronized void clearCatchedPlugin() {
        plugins = null;
    }
}
