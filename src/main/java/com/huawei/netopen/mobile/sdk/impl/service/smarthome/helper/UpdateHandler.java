/*
 * Passes Android Handler messages on to follow-up plugin upgrade queries on UpgradeAppHelper,
 * using the device id, callback and JSON array captured at construction. The message's what code
 * picks the query: 2 runs checkOntPluginUpdateGet with the array, 3 runs queryPluginPlatformState,
 * and both report through the same callback.
 */
package com.huawei.netopen.mobile.sdk.impl.service.smarthome.helper;

import android.os.Handler;
import android.os.Message;

import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.PluginUpgradeProgressInfo;

import com.alibaba.fastjson.JSONArray;

public class UpdateHandler extends Handler {

    private final com.huawei.netopen.mobile.sdk.Callback<PluginUpgradeProgressInfo> callback;

    private final UpgradeAppHelper helper;

    private final String deviceId;

    private final JSONArray jsonArr;

    public UpdateHandler(String deviceId, com.huawei.netopen.mobile.sdk.Callback<PluginUpgradeProgressInfo> callback,
            UpgradeAppHelper helper, JSONArray jsonArr) {
        this.deviceId = deviceId;
        this.callback = callback;
        this.helper = helper;
        this.jsonArr = jsonArr;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other what code falls into the empty default and is ignored, so the callback hears
        // nothing.
        switch (msg.what) {
            case 2:
                // checkOntPluginUpdate 接口，查询插件升级结果
                helper.checkOntPluginUpdateGet(deviceId, callback, jsonArr);
                break;
            case 3:
                // queryPluginPlatformState 接口，查询插件平台状态
                helper.queryPluginPlatformState(deviceId, callback);
                break;
            default:
        }
    }
}
