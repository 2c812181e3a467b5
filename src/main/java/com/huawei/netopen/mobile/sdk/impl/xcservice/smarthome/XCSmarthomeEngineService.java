/*
 * Checks which smart-home plugins from the server's preinstall list must be downloaded, and starts
 * that download. queryPreinstallPluginList fetches the list and compares it with the plugins
 * installed on the phone. It records the plugins to fetch in needUpdateList and in the inherited
 * model's phone plugin list. isNeededUpgrade resets the inherited counters and model, then turns
 * that comparison into a single upgrade decision. upgrade relies on isNeededUpgrade having rebuilt
 * the model, so it reads the plugin count only afterwards and then hands over to the inherited
 * downloadPluginList.
 */
package com.huawei.netopen.mobile.sdk.impl.xcservice.smarthome;

import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.impl.service.smarthome.SmarthomeEngineService;
import com.huawei.netopen.mobile.sdk.impl.xcservice.adapter.XCAdapter;
import com.huawei.netopen.mobile.sdk.network.http.HttpMethod;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.plugin.Plugin;
import com.huawei.netopen.mobile.sdk.plugin.PluginManager;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.PluginListItem;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.PluginUpgradeProgressInfo;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.UpgradeModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class XCSmarthomeEngineService extends SmarthomeEngineService
{
    private static final String TAG = XCSmarthomeEngineService.class.getSimpleName();

    /**
     * Holds the server items that the latest successful query marked for download; each successful
     * response clears it before refilling.
     */
    private List<PluginListItem> needUpdateList = new LinkedList<>();

    /**
     * Sends a GET with an empty JSON body through XCAdapter and turns the response into
     * PluginListItem objects. Every parsed item is passed to the callback, with its needUpdate
     * flag set; failures go to callback.exception.
     */
    public void queryPreinstallPluginList(final com.huawei.netopen.mobile.sdk.Callback<List<PluginListItem>> callback)
    {
        JSONObject json = new JSONObject();
        XCAdapter.getInstance().sendXCRequest("rest/omapp/plugin/v1/preload-plugin-list",
                HttpMethod.GET,json, new Response.Listener<JSONObject>()
                {
                    @Override
                    public void onSuccess(JSONObject result)
                    {
                        Logger.info(TAG, result.toString());
                        // Clears the list first, so entries from an earlier query never carry over
                        // into this result, including when the response has no plugins.
                        needUpdateList.clear();
                        JSONArray pluginList = result.optJSONArray("pluginList");
                        List<PluginListItem> allPactList = new ArrayList<>();
                        // A missing or empty pluginList ends here with an empty list, and the
                        // model's phone plugin list is left untouched.
                        if (pluginList == null || 0 == pluginList.length())
                        {
                            callback.handle(allPactList);
                            return;
                        }

                        for (int i = 0; i < pluginList.length(); i++)
                        {
                            JSONObject pactJson = pluginList.optJSONObject(i);
                            PluginListItem pugInfo = new PluginListItem();
                            pugInfo.setDownloadURL(pactJson.optString("downLoadUrl"));
                            pugInfo.setSymbolicName(pactJson.optString("symbolicName"));
                            pugInfo.setPluginName(pactJson.optString("pluginName"));
                            pugInfo.setNewVersion(pactJson.optString("pluginVersion"));
                            allPactList.add(pugInfo);
                        }

                        List<Plugin> nativeList = PluginManager.getInstance().getSmartHomeList();
                        // Iterates over a copy rather than the list returned by PluginManager
                        // itself.
                        List<Plugin> nativeListCopy = new ArrayList<>();
                        nativeListCopy.addAll(nativeList);
                        List<Map<String, Object>> listMap = new ArrayList<>();
                        // The map list is attached to the model before it is filled, so every
                        // entry added below is visible through the model by reference.
                        model.setPhonePluginList(listMap);

                        for (PluginListItem item : allPactList)
                        {
                            boolean isPluginExist = false;
                            for (Plugin pacPlugin : nativeListCopy)
                            {
                                Logger.info(TAG, "native plugin: " + pacPlugin.getSymbolicName());
                                // Matching uses the symbolic name only, ignoring case, so "Lamp"
                                // on the server matches an installed "lamp"; version is not
                                // compared here.
                                if (item.getSymbolicName().equalsIgnoreCase(pacPlugin.getSymbolicName()))
                                {
                                    isPluginExist = true;
                                    break;
                                }
                            }
                            Logger.info(TAG, item.getSymbolicName() + " isNativeExist: " + isPluginExist);
                            // an installed plugin needs an update only if its stored version is outdated
                            if (isPluginExist)
                            {
                                // The stored version is looked up with the saved familyID and the
                                // plugin's symbolic name, then handed to pluginNeedUpdate with the
                                // server's version.
                                String oldVersion = BaseSharedPreferences.getStringByName(
                                        BaseSharedPreferences.getString("familyID"), item.getSymbolicName());
                                Logger.info(TAG, item.getSymbolicName() + " old version: " + oldVersion);
                                isPluginExist = pluginNeedUpdate(oldVersion, item.getNewVersion());
                            }
                            else
                            {
                                // A listed plugin that is not installed on the phone is always
                                // marked for download; from here isPluginExist holds the download
                                // decision, not presence.
                                isPluginExist = true;
                            }
                            if (isPluginExist)
                            {
                                // Each item marked for download also gets a map entry carrying its
                                // URL, symbolic name, type, version and name for the inherited
                                // download step.
                                needUpdateList.add(item);
                                Map<String, Object> map = new HashMap<>();
                                map.put("url", item.getDownloadURL());
                                map.put("symbolicName", item.getSymbolicName());
                                map.put("pluginType", item.getPluginType());
                                map.put("version", item.getNewVersion());
                                map.put("pluginName", item.getPluginName());
                                map.put("Type", item.getNativeType());
                                listMap.add(map);
                            }
                            item.setNeedUpdate(isPluginExist);
                        }

                        callback.handle(allPactList);
                    }

                    @Override
                    public void onError(ActionException ex)
                    {
                        callback.exception(ex);
                    }
                });
    }

    @Override
    public void isNeededUpgrade(String path, final com.huawei.netopen.mobile.sdk.Callback<UpgradeType> callback)
    {
        curNo = 0;
        allNum = 0;
        model = new UpgradeModel();
        if (!MobileSDKInitalCache.hasCalledInitMethod())
        {
            callback.exception(new ActionException("-9"));
            return;
        }
        queryPreinstallPluginList(new com.huawei.netopen.mobile.sdk.Callback<List<PluginListItem>>()
        {
            @Override
            public void handle(List<PluginListItem> plugInfoList)
            {
                if (!plugInfoList.isEmpty())
                {
                    boolean needUpdate = false;
                    for (PluginListItem phone : plugInfoList)
                    {
                        Logger.info(TAG, phone.getSymbolicName() + " needupgrade: " + phone.isNeedUpdate());
                        // The result is UPGRADE if any item needs an update; for example, flags
                        // false, true, false OR to true.
                        needUpdate |= phone.isNeedUpdate();
                    }
                    callback.handle(needUpdate ? UpgradeType.UPGRADE : UpgradeType.NOTNEED);
                }
                else
                {
                    // An empty list means the server offered nothing, so NOTNEED is reported.
                    callback.handle(UpgradeType.NOTNEED);
                }
            }

            @Override
            public void exception(ActionException ex)
            {
                callback.exception(ex);
            }
        });
    }

    @Override
    public void upgrade(String path, final com.huawei.netopen.mobile.sdk.Callback<PluginUpgradeProgressInfo> callback)
    {
        isNeededUpgrade(path, new com.huawei.netopen.mobile.sdk.Callback<UpgradeType>()
        {
            @Override
            public void handle(UpgradeType type)
            {
                if (UpgradeType.NOTNEED == type)
                {
                    // With nothing to fetch, it reports success at once with current 0 and total
                    // 0, and no download runs.
                    PluginUpgradeProgressInfo info = new PluginUpgradeProgressInfo();
                    info.setCurrent(0);
                    info.setTotal(0);
                    info.setUpgradeStatus(PluginUpgradeProgressInfo.UpgradeStatus.SUCCESSED);
                    callback.handle(info);
                    return;
                }
                Logger.info(TAG, "need upgrade");
                handler = new UpdateHandler("", callback);
                pupiCallback = callback;
                // allNum must be read here, after isNeededUpgrade has reset it to 0 and the query
                // has filled the model's list; for example, two plugins to fetch give a total of
                // 2.
                allNum = model.getPhonePluginList().size();
                downloadPluginList();
            }

            @Override
            public void exception(ActionException ex)
            {
                callback.exception(ex);
            }
        });
    }
}
