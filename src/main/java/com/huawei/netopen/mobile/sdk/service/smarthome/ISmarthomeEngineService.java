/*
 * Asynchronous plugin-engine contract: an upgrade check and an upgrade both answer through
 * callbacks. A third method builds an Android View that shows a URL.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome;

import android.content.Context;
import android.view.View;

import com.huawei.netopen.common.webviewbridge.AppViewInterface;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.Service;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.PluginUpgradeProgressInfo;

/**
 * 插件引擎：插件升级检查与升级、插件页面视图
 */
public interface ISmarthomeEngineService extends Service {
    /**
     * The result comes back through the callback as one of the nested UpgradeType values, not as a
     * return value.
     */
    void isNeededUpgrade(String path, Callback<UpgradeType> callback);

    /**
     * Progress is reported as PluginUpgradeProgressInfo.
     */
    void upgrade(String path, Callback<PluginUpgradeProgressInfo> callback);

    /**
     * paramJson and the bridge interface are handed to the view that is built.
     */
    View createUrlWebView(Context context, String url, String paramJson, AppViewInterface appViewInterface);

    /**
     * 升级检查结论
     */
    enum UpgradeType {
        /**
         * This UpgradeType is separate from PluginUpgradeProgressInfo.UpgradeType.
         */
        NOTNEED, UPGRADE
    }
}
