/*
 * Sends the gateway plugin requests and the market app operation as POST requests on the shared
 * request queue, and routes every reply through doResponse. Each request carries a service number,
 * and doResponse switches on it. Gateway replies are passed to the matching delegate method as the
 * raw reply string plus any exception. The app operation is settled here, into a Boolean or an
 * ActionException. The MAC travels on the request as its device id so the platform state reply can
 * be tied back to its gateway.
 */
package com.huawei.netopen.mobile.sdk.impl.service.smarthome.helper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.FileUtil;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.MaintenanceUrlConstants;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.service.smarthome.PhonePluginUpdateDelegate;
import com.huawei.netopen.mobile.sdk.network.IService;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.network.RequestQueue;
import com.huawei.netopen.mobile.sdk.network.Response;
import com.huawei.netopen.mobile.sdk.plugin.Plugin;
import com.huawei.netopen.mobile.sdk.plugin.PluginManager;
import com.huawei.netopen.mobile.sdk.service.ServiceRepository;
import com.huawei.netopen.mobile.sdk.service.devicefeature.IDeviceFeatureService;
import com.huawei.netopen.mobile.sdk.service.devicefeature.pojo.DeviceFeature;
import com.huawei.netopen.mobile.sdk.service.smarthome.ISmarthomeEngineService;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.PluginUpgradeProgressInfo;
import com.huawei.netopen.mobile.sdk.wrapper.AppWrapper;
import com.huawei.netopen.mobile.sdk.wrapper.UserWrapper;

import dagger.assisted.Assisted;
import dagger.assisted.AssistedInject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Cloud side of the gateway (ONT) plugin upgrade for one delegate: check, platform state, start and
 * progress; each raw reply goes back to the delegate. Also the phone's installed plugins.
 */
public class UpgradeAppHelper implements IService {
    private static final String TAG = UpgradeAppHelper.class.getName();

    /**
     * Relative path; each gateway call appends its action to it before restUtil turns it into the
     * full POST URL.
     */
    private static final String ONT_PLUGIN_PATH = "rest/omapp/plugin/v1/ont-plugin/";

    /**
     * Preference key for the channel plugin answer, stored under each device id.
     */
    private static final String SUPPORT_CHANNEL_PLUGIN = "SUPPORT_CHANNEL_PLUGIN";

    /**
     * Service numbers tag each request so doResponse can route its reply. They must stay distinct,
     * and any number not matched in doResponse is settled as an app operation.
     */
    private static final int CHECK_UPDATE = 1;

    private static final int PLATFORM_STATE = 2;

    private static final int NOTIFY_UPDATE = 3;

    private static final int UPDATE_STATE = 4;

    private static final int OPERATE_APP = 5;

    private final PluginManager pluginManager;

    private final FileUtil fileUtil;

    private final RequestQueue requestQueue;

    private final UserWrapper userWrapper;

    private final RestUtil restUtil;

    private final ServiceRepository serviceRepository;

    /**
     * Receives every gateway reply and is fixed per helper, so each delegate needs its own
     * UpgradeAppHelper.
     */
    private final PhonePluginUpdateDelegate delegate;

    @AssistedInject
    public UpgradeAppHelper(BaseSharedPreferences baseSharedPreferences, PluginManager pluginManager,
            FileUtil fileUtil, RequestQueue requestQueue, UserWrapper userWrapper, AppWrapper appWrapper,
            RestUtil restUtil, ServiceRepository serviceRepository, @Assisted PhonePluginUpdateDelegate delegate) {
        this.pluginManager = pluginManager;
        this.fileUtil = fileUtil;
        this.requestQueue = requestQueue;
        this.userWrapper = userWrapper;
        this.restUtil = restUtil;
        this.serviceRepository = serviceRepository;
        this.delegate = delegate;
    }

    /**
     * userWrapper builds the check packet from the MAC; the reply goes to
     * dealCheckUpgradeOntPluginResponse.
     */
    public void queryOntPlugin(String mac, Callback<ISmarthomeEngineService.UpgradeType> callback) {
        send(CHECK_UPDATE, "action/check-update", userWrapper.createIsOntPluginNeedUpgradePacketSafe(mac), mac,
                callback);
    }

    public void queryPluginPlatformState(String mac, Callback<PluginUpgradeProgressInfo> callback) {
        send(PLATFORM_STATE, "platform-state", UserWrapper.createOntPluginUpgradPacketSafe(mac), mac, callback);
    }

    public void notifyOntUpdatePrePlugin(String mac, Callback<PluginUpgradeProgressInfo> callback) {
        send(NOTIFY_UPDATE, "action/upgrade", UserWrapper.createOntPluginUpgradPacketSafe(mac), mac, callback);
    }

    /**
     * The plugins array goes into the packet built for this MAC; the reply goes to
     * callbackCheckOntPluginUpdateGet.
     */
    public void checkOntPluginUpdateGet(String mac, Callback<PluginUpgradeProgressInfo> callback,
            JSONArray plugins) {
        send(UPDATE_STATE, "upgrade-state", UserWrapper.createQueryPrePluginUpgradeStatePacketSafe(mac, plugins), mac,
                callback);
    }

    /**
     * Installs or updates a market app through the gateway's channel plugin.
     */
    public void operateApp(String appId, String clientType, Callback<Boolean> callback) {
        JSONObject body = new JSONObject();
        body.put("appId", appId);
        body.put("operateType", clientType);
        // The MAC is read from the stored preference rather than passed in, so the request
        // addresses whichever MAC is currently saved under that key.
        body.put("mac", BaseSharedPreferences.getString("mac"));
        Request<Boolean> request = new Request<>(this, Request.Method.POST,
                restUtil.postUrl(MaintenanceUrlConstants.OPERATE_APP), body, callback);
        // No device id is set here, and the OPERATE_APP number sends the reply to the default
        // branch of doResponse.
        request.setServiceNumber(OPERATE_APP);
        requestQueue.add(request);
        requestQueue.start();
    }

    /**
     * Symbolic names of the plugins installed on the phone, re-read from disk when asked.
     */
    public List<String> localPlugins(boolean refresh) {
        if (refresh) {
            pluginManager.refreshPluginList();
        }
        // Returns a new list on each call, so callers can edit it without touching the manager's
        // own list; prepareDeletePlugin, for example, removes names from it.
        List<String> names = new ArrayList<>();
        for (Plugin plugin : pluginManager.getNcePlugins()) {
            names.add(plugin.getSymbolicName());
        }
        return names;
    }

    public void deleteInvalidPlugin(String symbolicName) {
        fileUtil.deleteFile(pluginManager.getPluginDir() + File.separator + symbolicName);
        // Clears the stored version to an empty string, which makes isNewer treat any offered
        // version as newer, so the plugin is downloaded again.
        BaseSharedPreferences.setStringByName(pluginManager.getAccountId(), symbolicName, "");
    }

    /**
     * Cached answer of the gateway whether it has the channel plugin: "TRUE", "FALSE" or "" when not
     * asked yet.
     */
    public String getSupportChannelPlugin(String deviceId) {
        return BaseSharedPreferences.getStringByName(deviceId, SUPPORT_CHANNEL_PLUGIN);
    }

    /**
     * Asks the gateway for the feature, caches the answer, then goes on with the upgrade check.
     */
    public void queryDeviceFeature(String deviceId, String feature,
            Callback<ISmarthomeEngineService.UpgradeType> callback) {
        serviceRepository.getService(IDeviceFeatureService.class).getFeatureList(deviceId,
                Collections.singletonList(feature), new Callback<Map<String, DeviceFeature>>() {
                    @Override
                    public void handle(Map<String, DeviceFeature> features) {
                        // Only a present entry that has the feature stores TRUE; a missing entry
                        // or one without the feature stores FALSE.
                        DeviceFeature found = features.get(feature);
                        BaseSharedPreferences.setStringByName(deviceId, SUPPORT_CHANNEL_PLUGIN,
                                found != null && found.hasFeature() ? "TRUE" : "FALSE");
                        // The answer is cached before this call, so a read of
                        // getSupportChannelPlugin during queryPluginsUpgrade already sees it.
                        delegate.queryPluginsUpgrade(deviceId, callback);
                    }

                    @Override
                    public void exception(ActionException exception) {
                        Logger.error(TAG, "query device feature failed", exception);
                        // On failure nothing is cached and the check still goes on, so the stored
                        // value stays as it was, or empty if the gateway was never asked.
                        delegate.queryPluginsUpgrade(deviceId, callback);
                    }
                });
    }

    @SuppressWarnings("unchecked")
    private void send(int serviceNumber, String action, JSONObject body, String mac, Callback<?> callback) {
        // The unchecked cast lets one method serve callbacks of any result type. doResponse casts
        // back by service number, so each number must be sent with the matching callback type.
        Request<Object> request = new Request<>(this, Request.Method.POST, restUtil.postUrl(ONT_PLUGIN_PATH + action),
                body, (Callback<Object>) callback);
        request.setServiceNumber(serviceNumber);
        // The MAC is stored on the request because doResponse reads it back for the platform state
        // reply.
        request.setDeviceId(mac);
        requestQueue.add(request);
        requestQueue.start();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void doResponse(Request<?> request, Response<?> response) {
        String result = response.getResponseStr();
        Exception error = response.getException();
        Callback<?> callback = request.getCallback();
        switch (request.getServiceNumber()) {
            case CHECK_UPDATE:
                delegate.dealCheckUpgradeOntPluginResponse(result, error,
                        (Callback<ISmarthomeEngineService.UpgradeType>) callback);
                break;
            case PLATFORM_STATE:
                delegate.dealPluginPlatformStateResponse(request.getDeviceId(), result, error, callback);
                break;
            case NOTIFY_UPDATE:
                delegate.callbackNotifyOntUpdatePrePlugin(result, error,
                        (Callback<PluginUpgradeProgressInfo>) callback);
                break;
            case UPDATE_STATE:
                delegate.callbackCheckOntPluginUpdateGet(result, error,
                        (Callback<PluginUpgradeProgressInfo>) callback);
                break;
            default:
                // A reply counts as success only with no exception, a non-null body and error code
                // "0". For example, a body whose code is "0" calls handle(TRUE), while an
                // exception or a null body yields an ActionException with the fixed code "-6".
                String code = error == null && result != null ? RestUtil.getErrorCode(JSON.parseObject(result)) : "-6";
                if ("0".equals(code)) {
                    ((Callback<Boolean>) callback).handle(Boolean.TRUE);
                } else {
                    callback.exception(new ActionException(code));
                }
        }
    }
}
