package com.huawei.netopen.mobile.sdk.impl.service.smarthome.helper;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.service.smarthome.PhonePluginUpdateDelegate;
import com.huawei.netopen.mobile.sdk.impl.service.smarthome.UpgradeAppUtil;
import com.huawei.netopen.mobile.sdk.plugin.PluginManager;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.PluginUpgradeProgressInfo;

import dagger.assisted.Assisted;
import dagger.assisted.AssistedInject;

import java.util.List;

/**
 * Phone side decisions of the plugin upgrade of one delegate: which plugins need a download, the
 * error reported for a failed check, and the handling of the plugin platform state.
 */
public class PhonePluginUpdateHelper {
    private static final String TAG = PhonePluginUpdateHelper.class.getName();

    private final UpgradeAppUtil upgradeAppUtil;

    private final PhonePluginUpdateDelegate delegate;

    @AssistedInject
    public PhonePluginUpdateHelper(BaseSharedPreferences baseSharedPreferences, PluginManager pluginManager,
            UpgradeAppUtil upgradeAppUtil, @Assisted PhonePluginUpdateDelegate delegate) {
        this.upgradeAppUtil = upgradeAppUtil;
        this.delegate = delegate;
    }

    /**
     * The reason is the check reply's error code when there is one.
     */
    public ActionException organizeCallbackException(String errorCode, String message, JSONObject response) {
        String reason = response == null ? "" : RestUtil.getErrorCode(response, "");
        return new ActionException(errorCode, reason, message);
    }

    /**
     * A plugin needs a download when it is not installed or the platform offers a newer version.
     */
    public boolean isNeedUpdate(List<String> localPlugins, String symbolicName, String version) {
        return !localPlugins.contains(symbolicName) || UpgradeAppUtil.isNewer(version,
                upgradeAppUtil.getLocalVersion(symbolicName));
    }

    /**
     * A failed query is asked again later; an answer goes on to the gateway plugin check.
     */
    @SuppressWarnings("unchecked")
    public void dealPluginPlatformStateResponse(String mac, String result, Exception exception, Callback callback) {
        if (exception != null) {
            Logger.error(TAG, "query plugin platform state failed", exception);
            delegate.checkPluginPlatform(callback);
            return;
        }
        PluginUpgradeProgressInfo info = new PluginUpgradeProgressInfo();
        info.setUpgradeType(PluginUpgradeProgressInfo.UpgradeType.GATEWAY);
        info.setUpgradeStatus(PluginUpgradeProgressInfo.UpgradeStatus.PROCESSING);
        delegate.processSuccessResponse(mac, result == null ? "" : result, callback, info);
    }
}
