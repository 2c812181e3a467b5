/*
 * Drives the check-and-upgrade flow for plugins on an ONT gateway, then hands off to the inherited
 * phone-plugin upgrade. The entry points isNeededUpgrade, isOntNeedUpgrade and isAppNeedUpgrade
 * reset shared state, such as the status fields, counters and a new UpgradeModel, and then start
 * queries through the upgrade helper. The overridden callback methods receive the raw JSON
 * answers, set checkPluginAS or a PluginUpgradeProgressInfo, and pass the outcome on. The upgrade
 * methods install an UpdateHandler, and gateway progress is polled by posting delayed messages to
 * it every 10 seconds, up to 30 times, until the mission result is SUCCESS or FAILED or isStop is
 * set. On gateway success the flow moves on to startUpdatePhonePlugin when the model says phone or
 * market plugins also need updating.
 */
package com.huawei.netopen.mobile.sdk.impl.service.smarthome;

import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.ErrorCode;
import com.huawei.netopen.common.util.FastJsonAdapter;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.service.smarthome.helper.UpdateHandler;
import com.huawei.netopen.mobile.sdk.service.devicefeature.pojo.DeviceFeatures;
import com.huawei.netopen.mobile.sdk.service.smarthome.ISmarthomeEngineService;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.ActionStatus;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.PluginUpgradeProgressInfo;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.UpgradeModel;

import lombok.NonNull;

import org.apache.commons.lang3.StringUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * ont应用管理模块
 *
 */
@Singleton
public class UpgradeAppDelegate extends PhonePluginUpdateDelegate {
    /**
     * 查询ONT插件升级状态的消息类型
     */
    public static final int QUERY_TYPE_ONT_PLUGIN = 2;

    private static final String TAG = UpgradeAppDelegate.class.getCanonicalName();

    /**
     * Response key whose value YES marks an ONT plugin update as optional; checkStatus reads it.
     */
    private static final String OPTIONAL = "optional";

    /**
     * Plugin list taken from the last successful pre-upgrade notification. Each upgrade method
     * passes the current reference into its new UpdateHandler, and an empty list ends the gateway
     * phase as SUCCESSED.
     */
    private JSONArray jsonArr;

    /**
     * Number of delayed progress polls posted so far. reset() sets it back to zero, and
     * queryPluginState stops posting at 30.
     */
    private int queryPluginTimes;

    @Inject
    public UpgradeAppDelegate() {}

    /**
     * Maps the error code of the need-upgrade response onto checkPluginAS. Code 0 gives
     * NEED_UPDATE when isNeedUpdate is true in any letter case and NEWLY otherwise. Codes 30000118
     * and 020 mean OFFLINE, 999 means NO_READY, and every other code gives FAILURE.
     */
    private void checkStatus(JSONObject checkNeededUpgradeResponse) {
        String checkRet = RestUtil.getErrorCode(checkNeededUpgradeResponse);
        switch (checkRet) {
            case "0":
                if ("true".equalsIgnoreCase(
                        JsonUtil.getParameter(checkNeededUpgradeResponse, "isNeedUpdate"))) {
                    checkPluginAS = ActionStatus.NEED_UPDATE;
                    // Only the exact string YES makes the update optional; a missing or
                    // differently cased value leaves isForceOntPlugin true.
                    boolean optionalFlag = ("YES".equals(JsonUtil
                            .getParameter(checkNeededUpgradeResponse, OPTIONAL)));
                    Logger.debug(TAG, "Ont plug-ins optional is %s", String.valueOf(optionalFlag));
                    isForceOntPlugin = !optionalFlag;
                } else {
                    Logger.debug(TAG, "Ont plug-ins is newly.");
                    checkPluginAS = ActionStatus.NEWLY;
                }
                // Returning here leaves the stored checkNeededUpgradeResponse unchanged; only the
                // non-zero codes reach the assignment below.
                return;

            case "30000118":
            case "020":
                Logger.debug(TAG, "ont is offline. %s", checkRet);
                checkPluginAS = ActionStatus.OFFLINE;
                break;

            case "999":
                Logger.debug(TAG, "ont is not ready.");
                checkPluginAS = ActionStatus.NO_READY;
                break;

            default:
                Logger.debug(TAG, "check plugin update response a code: %s", checkRet);
                checkPluginAS = ActionStatus.FAILURE;
                break;
        }
        this.checkNeededUpgradeResponse = checkNeededUpgradeResponse;
    }

    /**
     * Handles one progress poll. An empty object or a non-zero error code schedules another poll
     * and reports nothing. Otherwise it counts the installed plugins, fills info and lets
     * queryResult pick the status before the callback sees it. For example, three entries with
     * statuses SUCCESS, INSTALL_SUCCESS and DOWNLOADING give total 3 and current 2.
     */
    private void processPlugin(String result, Callback<PluginUpgradeProgressInfo> callback,
            PluginUpgradeProgressInfo info) {
        try {
            JSONObject response = FastJsonAdapter.parseObject(result);
            if (response.size() == 0 || !"0".equals(RestUtil.getErrorCode(response))) {
                queryPluginState(callback);
                return;
            }
            JSONArray ontPluginDetail = JSON.parseArray(JsonUtil.getParameter(response, "pluginList"));
            int successNum = 0; // 成功数

            final int len = ontPluginDetail.size();
            // 统计安装成功的插件
            for (int i = 0; i < len; ++i) {
                JSONObject pluginDetail = ontPluginDetail.getJSONObject(i);
                // Null entries are skipped and count as neither success nor failure, but they
                // still count in len and so in the total.
                if (pluginDetail != null) {
                    String installStatus = JsonUtil.getParameter(pluginDetail, "status");
                    if ("SUCCESS".equalsIgnoreCase(installStatus)
                            || "INSTALL_SUCCESS".equalsIgnoreCase(installStatus)) {
                        ++successNum;
                    }
                    // 输出错误信息
                    String failedReason = JsonUtil.getParameter(pluginDetail, "failedReason");
                    if (StringUtils.isNotEmpty(failedReason)) {
                        Logger.debug(TAG, "%s failed reason:: %s",
                                JsonUtil.getParameter(pluginDetail, "symbolicName"),
                                failedReason);
                    }
                }
            }
            Logger.debug(TAG, "%d times result is %s", queryPluginTimes,
                    JsonUtil.getParameter(response, "missionResult"));

            // queryResult may overwrite these values: on SUCCESS it sets total and current back to
            // 0 for the phone phase.
            info.setTotal(len);
            info.setCurrent(successNum); // 当前更新结果
            info.setCurrentName("");
            queryResult(callback, info, response);
            // Runs after queryResult, so the reported status is the one it chose; on SUCCESS the
            // phone upgrade has already been started before this report.
            callback.handle(info);
        } catch (JSONException e) {
            Logger.error(TAG, "checkOntPluginUpdateGet failed");
            queryPluginState(callback);
        }
    }

    /**
     * Handles the answer to the pre-upgrade notification that opens the gateway phase. An empty
     * object, a non-zero code or an unparsable pluginList ends the phase as FAILED with isStop
     * set. An empty plugin list ends it at once as SUCCESSED. Otherwise PROCESSING is reported and
     * the first delayed progress poll is scheduled.
     */
    private void processSuccessNotifyOntUpdatePrePlugin(String gatewayPluginInfo,
            Callback<PluginUpgradeProgressInfo> callback, PluginUpgradeProgressInfo info) {
        try {
            JSONObject result = FastJsonAdapter.parseObject(gatewayPluginInfo);
            if (result.size() == 0) {
                Logger.warn(TAG, "checkOntPluginNeedUpdate response is {}.");
                isStop = true;
                info.setUpgradeStatus(PluginUpgradeProgressInfo.UpgradeStatus.FAILED);
                callback.handle(info);
                return;
            }
            String resultCode = RestUtil.getErrorCode(result);
            if ("0".equals(resultCode)) {
                Logger.debug(TAG, "Begin to downlaod ont plugin.");
                String pluginList = JsonUtil.getParameter(result, "pluginList");
                try {
                    jsonArr = JSON.parseArray(pluginList);
                    if (jsonArr.size() == 0) { // 当前无插件升级
                        info.setUpgradeStatus(PluginUpgradeProgressInfo.UpgradeStatus.SUCCESSED);
                        callback.handle(info);
                        return;
                    }
                    info.setUpgradeStatus(PluginUpgradeProgressInfo.UpgradeStatus.PROCESSING);
                    callback.handle(info);
                    queryPluginState(callback);

                } catch (JSONException e) {
                    Logger.error(TAG, "processSuccessNotifyOntUpdatePrePlugin failed");
                    // 终止插件升级查询
                    isStop = true;
                    info.setUpgradeStatus(PluginUpgradeProgressInfo.UpgradeStatus.FAILED);
                    callback.handle(info);
                }
            } else {
                isStop = true;
                info.setUpgradeStatus(PluginUpgradeProgressInfo.UpgradeStatus.FAILED);
                callback.handle(info);
                Logger.error(TAG, "plugin update code= %s", resultCode);
            }
        } catch (JSONException e) {
            Logger.error(TAG, "checkOntPluginUpdateGet JSONException");
            // 发送查询消息
            queryPluginState(callback);
        }
    }

    /**
     * Schedules the next progress poll by posting a QUERY_TYPE_ONT_PLUGIN message to handler 10
     * seconds later, so one of the upgrade methods must have set handler first. Polling ends
     * silently once isStop is set. It ends with a -6 ONT_PLUGIN_UPGRADE_TIMEOUT exception once 30
     * polls have been posted: over 30 calls the counter goes from 0 to 30, about 300 seconds, and
     * the 31st call reports the timeout.
     */
    private void queryPluginState(Callback<PluginUpgradeProgressInfo> callback) {
        if (isStop || 30 <= queryPluginTimes) {
            // 终止插件升级查询
            if (queryPluginTimes >= 30) {
                Logger.debug(TAG, "Checking ont plugins update time out.");
                callback.exception(new ActionException("-6", "ONT_PLUGIN_UPGRADE_TIMEOUT"));
            }
            return;
        }
        Logger.debug(TAG, "Checking ont plugins update... %d", queryPluginTimes);
        // Counted before posting, so the limit includes the poll being scheduled now.
        ++queryPluginTimes;
        // 10s后查询
        Message msg = new Message();
        msg.what = QUERY_TYPE_ONT_PLUGIN;
        handler.sendMessageDelayed(msg, 10 * 1000);
    }

    /**
     * Sets the status from missionResult. SUCCESS ends gateway polling and either starts the
     * phone-plugin phase or reports SUCCESSED. FAILED ends polling as FAILED. Any other value
     * keeps PROCESSING and schedules another poll.
     */
    private void queryResult(Callback<PluginUpgradeProgressInfo> callback,
            PluginUpgradeProgressInfo info, JSONObject response) {
        switch (JsonUtil.getParameter(response, "missionResult")) {
            case "SUCCESS":
                // 终止插件升级查询，转入手机插件升级
                isStop = true;
                info.setUpgradeStatus(PluginUpgradeProgressInfo.UpgradeStatus.PROCESSING);
                info.setUpgradeType(PluginUpgradeProgressInfo.UpgradeType.APP);
                info.setTotal(0);
                info.setCurrent(0);
                // The model flags set during the check decide whether a phone phase follows;
                // switching the type to APP above marks the gateway part as finished.
                if (model.isPhoneUpdate() || model.isMarketPluginUpdate()) {
                    startUpdatePhonePlugin();
                } else {
                    info.setUpgradeStatus(PluginUpgradeProgressInfo.UpgradeStatus.SUCCESSED);
                }
                break;

            case "FAILED":
                info.setUpgradeStatus(PluginUpgradeProgressInfo.UpgradeStatus.FAILED);
                // 终止插件升级查询
                isStop = true;
                break;

            default:
                info.setUpgradeStatus(PluginUpgradeProgressInfo.UpgradeStatus.PROCESSING);
                // 延迟查询
                queryPluginState(callback);
                break;
        }
    }

    /**
     * Receives each progress poll response. A transport error or an empty body is not fatal: it
     * falls through to queryPluginState, so the poll is retried until the 30-poll limit. Only a
     * non-empty body is parsed.
     */
    @Override
    public void callbackCheckOntPluginUpdateGet(String result, Exception e,
            Callback<PluginUpgradeProgressInfo> callback) {
        PluginUpgradeProgressInfo info = new PluginUpgradeProgressInfo();
        info.setUpgradeType(PluginUpgradeProgressInfo.UpgradeType.GATEWAY);

        if (e != null) {
            Logger.error(TAG, "check Ont Plugin Update state --VolleyError--", e);
        } else if (!StringUtils.isEmpty(result)) {
            processPlugin(result, callback, info);
            return;
        } else {
            Logger.warn(TAG, ErrorCode.getErrorMessage("-6"));
        }
        // 发送查询消息
        queryPluginState(callback);
    }

    /**
     * Receives the response to the pre-upgrade notification. Unlike the progress callback, an
     * error or empty body here ends the gateway phase at once, with isStop set and a FAILED
     * report.
     */
    @Override
    public void callbackNotifyOntUpdatePrePlugin(String gatewayPluginInfo, Exception e,
            Callback<PluginUpgradeProgressInfo> callback) {
        PluginUpgradeProgressInfo info = new PluginUpgradeProgressInfo();
        info.setUpgradeType(PluginUpgradeProgressInfo.UpgradeType.GATEWAY);
        if (e != null) {
            Logger.error(TAG, "check Ont Plugin Update state --VolleyError--", e);
        } else if (!StringUtils.isEmpty(gatewayPluginInfo)) {
            processSuccessNotifyOntUpdatePrePlugin(gatewayPluginInfo, callback, info);
            return;
        } else {
            Logger.warn(TAG, ErrorCode.getErrorMessage("-6"));
        }
        isStop = true;
        info.setUpgradeStatus(PluginUpgradeProgressInfo.UpgradeStatus.FAILED);
        callback.handle(info);
    }

    /**
     * Turns the need-upgrade check response into checkPluginAS and then calls dealQueryResult with
     * the callback. An exception gives TIMEOUT. An empty string, an empty JSON object or
     * unparsable JSON gives NO_READY. Any other object goes through checkStatus.
     */
    @Override
    public void dealCheckUpgradeOntPluginResponse(String result, Exception e,
            Callback<ISmarthomeEngineService.UpgradeType> callback) {
        if (null != e) {
            checkPluginAS = ActionStatus.TIMEOUT;
            Logger.error(TAG, "checkOntPluginNeedUpdate--Exception--", e);
        } else if (!StringUtils.isEmpty(result)) {
            try {
                JSONObject checkNeededUpgradeResponse = FastJsonAdapter.parseObject(result);
                if (0 == checkNeededUpgradeResponse.size()) {
                    checkPluginAS = ActionStatus.NO_READY;
                    Logger.warn(TAG, "isNeedUpdate receive a {}.");
                } else {
                    checkStatus(checkNeededUpgradeResponse);
                }
                // Sits inside the try and is followed by return, so the trailing call below runs
                // only for the error, empty and parse-failure paths.
                dealQueryResult(callback);
                return;
            } catch (JSONException error) {
                checkPluginAS = ActionStatus.NO_READY;
                Logger.error(TAG, "checkOntPluginNeedUpdate failed");
            }
        } else {
            checkPluginAS = ActionStatus.NO_READY;
            Logger.warn(TAG, ErrorCode.getErrorMessage("-6"));
        }
        dealQueryResult(callback);
    }

    /**
     * 应用升级
     */
    public void isAppNeedUpgrade(Callback<ISmarthomeEngineService.UpgradeType> callback) {
        // Presetting checkPluginAS to NEWLY marks the ONT side as up to date, so only the phone
        // plugin list is checked; the model is not recreated here.
        checkPluginAS = ActionStatus.NEWLY;
        checkPhoneAS = ActionStatus.NULL;
        reset();
        queryPhonePluginList(callback);
    }

    /**
     * 是否需要升级
     */
    public void isNeededUpgrade(@NonNull String deviceId,
            @NonNull Callback<ISmarthomeEngineService.UpgradeType> callback) {
        pluginManager.setAccountId(baseSharedPreferences.getString("accountID"));
        baseSharedPreferences.setBoolean("is_auth", true);
        baseSharedPreferences.setString("mac", deviceId);
        // Both statuses start at NULL, so the result waits on both the ONT check and the phone
        // check. The counters and a fresh model are set here directly rather than through reset().
        checkPhoneAS = checkPluginAS = ActionStatus.NULL;
        curNo.set(0);
        allNum = marketPackageNum = marketUpdateNum = 0;
        pluginManager.refreshPluginList();
        model = new UpgradeModel();
        model.setDeviceId(deviceId);
        String supportPluginInfo = getUpgradeAppHelper().getSupportChannelPlugin(deviceId);
        // Without cached support-channel-plugin info, the device feature is queried first; with
        // it, the ONT and phone checks start directly through queryPluginsUpgrade.
        if (StringUtils.isEmpty(supportPluginInfo)) {
            getUpgradeAppHelper().queryDeviceFeature(deviceId, DeviceFeatures.SUPPORT_CHANNEL_PLUGIN.name(), callback);
        } else {
            queryPluginsUpgrade(deviceId, callback);
        }
    }

    /**
     * 是否需要升级
     */
    public void isOntNeedUpgrade(String macSN, Callback<ISmarthomeEngineService.UpgradeType> callback) {
        pluginManager.setAccountId(baseSharedPreferences.getString("accountID"));
        baseSharedPreferences.setBoolean("is_auth", true);
        baseSharedPreferences.setString("mac", macSN);
        checkPluginAS = ActionStatus.NULL;
        // Presetting checkPhoneAS to NEWLY leaves only the ONT check pending; queryPhonePluginList
        // is not called on this path.
        checkPhoneAS = ActionStatus.NEWLY;
        curNo.set(0);
        allNum = marketPackageNum = marketUpdateNum = 0;
        pluginManager.refreshPluginList();
        model = new UpgradeModel();
        model.setDeviceId(macSN);
        getUpgradeAppHelper().queryOntPlugin(macSN, callback);
    }

    /**
     * 查询插件的升级情况
     */
    @Override
    public void queryPluginsUpgrade(String macSN, Callback<ISmarthomeEngineService.UpgradeType> callback) {
        // Both checks report to the same callback, which is why the callers preset the status
        // fields before reaching here.
        getUpgradeAppHelper().queryOntPlugin(macSN, callback);
        queryPhonePluginList(callback);
    }

    @Override
    public void reset() {
        // Clears the failure records and counters and sets isStop to false, so a later
        // queryPluginState call can post polls again.
        failPlugin.clear();
        failItemList.clear();
        marketPackageNum = marketUpdateNum = 0;
        curNo.set(0);
        isStop = false;
        platformTimes = queryPluginTimes = 0;
    }

    /**
     * 更新应用
     *
     * @param macSN 网关mac地址
     */
    public void upgrade(String macSN, Callback<PluginUpgradeProgressInfo> pupiCallback) {
        // A new UpdateHandler is built on every upgrade call with the current jsonArr, replacing
        // any earlier handler that queryPluginState would post to.
        handler = new UpdateHandler(macSN, pupiCallback, getUpgradeAppHelper(), jsonArr);
        this.pupiCallback = pupiCallback;
        // Reads the model built by an earlier isNeededUpgrade or isOntNeedUpgrade call. The ONT
        // phase runs first, and queryResult moves to the phone phase when it succeeds.
        if (model.isOntPluginUpdate()) { // 有ONT插件要更新
            getUpgradeAppHelper().queryPluginPlatformState(macSN, pupiCallback);
        } else if (model.isPhoneUpdate() || model.isMarketPluginUpdate()) {
            startUpdatePhonePlugin();
        } else {
            // With nothing to update, the caller still receives a SUCCESSED report and is not left
            // waiting.
            Logger.error(TAG, "error logic, please check");
            PluginUpgradeProgressInfo info = new PluginUpgradeProgressInfo();
            info.setUpgradeStatus(PluginUpgradeProgressInfo.UpgradeStatus.SUCCESSED);
            pupiCallback.handle(info);
        }
    }

    /**
     * 更新ONT插件
     *
     * @param macSN 网关mac地址
     */
    public void upgradeOnt(String macSN, Callback<PluginUpgradeProgressInfo> pupiCallback) {
        // Runs the gateway phase without consulting the model first.
        handler = new UpdateHandler(macSN, pupiCallback, getUpgradeAppHelper(), jsonArr);
        this.pupiCallback = pupiCallback;
        getUpgradeAppHelper().queryPluginPlatformState(macSN, pupiCallback);
    }

    /**
     * 更新手机插件
     *
     * @param macSN 网关mac地址
     */
    public void upgradePhonePlugin(String macSN, Callback<PluginUpgradeProgressInfo> pupiCallback) {
        // Skips the gateway phase entirely and starts the inherited phone-plugin upgrade with the
        // new handler in place.
        handler = new UpdateHandler(macSN, pupiCallback, getUpgradeAppHelper(), jsonArr);
        this.pupiCallback = pupiCallback;
        startUpdatePhonePlugin();
    }
}
