/*
 * Stores the plugin list for each account in the preferences as a JSON array string and reads it
 * back as AppModule objects. getAppModule and updateCache both go through getCache, so each call
 * reads and parses the preferences again, and updateCache writes the list back with saveCache.
 * Every read and write is keyed by the PluginManager's current account id, so a different account
 * sees a different list.
 */
package com.huawei.netopen.mobile.sdk.wrapper;

import com.alibaba.fastjson.JSONArray;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.FastJsonAdapter;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.mobile.sdk.UserSDKCache;
import com.huawei.netopen.mobile.sdk.plugin.PluginManager;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppModule;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import lombok.AllArgsConstructor;
import lombok.NonNull;

/**
 * Keeps the plugin list of the logged-in account in the preferences, so that install, upgrade and
 * uninstall find the module that the last list query returned.
 */
@AllArgsConstructor(onConstructor_ = @Inject)
public class AppWrapper {
    private static final String TAG = AppWrapper.class.getName();

    private static final String APP_LIST_KEY = "APP_MODULE_LIST";

    @NonNull
    private final BaseSharedPreferences baseSharedPreferences;

    @NonNull
    private final RestUtil restUtil;

    @NonNull
    private final UserSDKCache userSDKCache;

    @NonNull
    private final PluginManager pluginManager;

    /**
     * @return 缓存的插件列表
     */
    public List<AppModule> getCache() {
        List<AppModule> modules = new ArrayList<>();
        String cache = baseSharedPreferences.getStringByName(pluginManager.getAccountId(), APP_LIST_KEY);
        // A missing or empty entry gives an empty list, never null.
        if (cache == null || cache.isEmpty()) {
            return modules;
        }
        try {
            JSONArray array = FastJsonAdapter.parseArray(cache);
            for (int i = 0; i < array.size(); i++) {
                modules.add(new AppModule(array.getJSONObject(i)));
            }
        } catch (RuntimeException e) {
            Logger.error(TAG, "app list cache unreadable");
        }
        return modules;
    }

    /**
     * @param appId 插件ID
     * @return 缓存中的插件，找不到时为null
     */
    public AppModule getAppModule(String appId) {
        for (AppModule module : getCache()) {
            // The first module with an equal id wins. A null appId matches nothing, because equals
            // on a non-null id returns false.
            if (module.getAppId() != null && module.getAppId().equals(appId)) {
                return module;
            }
        }
        return null;
    }

    /**
     * 替换缓存的插件列表
     */
    public void saveCache(List<AppModule> modules) {
        JSONArray array = new JSONArray();
        for (AppModule module : modules) {
            array.add(module.toJSON());
        }
        // Overwrites the whole stored list; an empty list is stored as [].
        baseSharedPreferences.setStringByName(pluginManager.getAccountId(), APP_LIST_KEY, array.toString());
    }

    /**
     * 安装、升级或卸载后更新缓存中的同ID插件
     *
     * @param appModule 插件
     * @param action    动作，仅用于日志
     */
    public void updateCache(AppModule appModule, String action) {
        List<AppModule> modules = getCache();
        for (int i = 0; i < modules.size(); i++) {
            // Every cached entry with the same id is replaced. A module that is not cached yet is
            // not added, so the list never changes length here.
            if (modules.get(i).getAppId() != null && modules.get(i).getAppId().equals(appModule.getAppId())) {
                modules.set(i, appModule);
            }
        }
        saveCache(modules);
        Logger.info(TAG, "%s %s", action, appModule.getSymbolicName());
    }
}
