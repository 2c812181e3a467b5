/*
 * Fetches the cloud feature map on each call and turns each entry into an application flag or a
 * stored boolean preference, then passes the map on to the caller's callback. On success a flag is
 * true only when its value is exactly the string "true". On failure the stored flags are forced to
 * false, so those features stay off. Both paths publish the fuzzy-search setting through the event
 * hub before the caller's callback runs, so listeners see the new value first.
 */
package com.huawei.netopen.ifield.common.utils;

import android.text.TextUtils;

import com.huawei.netopen.ifield.common.utils.eventhub.EventHub;
import com.huawei.netopen.ifield.common.utils.eventhub.EventId;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;

import java.util.Map;

import unnamed.Logger;
import unnamed.PreferenceUtils;
import unnamed.ServiceManager;
import unnamed.SignalIconHelper;

public class CloudFeatureSync {

    private static final String TAG = "com.huawei.netopen.ifield.common.utils.a0";

    private static final String TRUE_STRING = "true";

    private CloudFeatureSync() {
    }

    /**
     * userCallback may be null, and both paths check it before calling. Preferences are written
     * before it is called, so code inside it can read the updated values.
     */
    public static void fetchCloudFeatures(final Callback<Map<String, String>> userCallback) {
        ServiceManager.getService().getCloudFeature(new Callback<Map<String, String>>() {

            @Override
            public void handle(Map<String, String> features) {
                // Comparing from the constant side makes a missing key (null value) give false
                // instead of throwing; values such as "TRUE" or "1" also give false.
                BaseApplication.getInstance().setSdkConnected(TRUE_STRING.equals(features.get("emsAccess")));
                BaseApplication.getInstance().setGuestMode(TRUE_STRING.equals(features.get("whitelistSwitch")));
                BaseApplication.getInstance().setSessionValid(TRUE_STRING.equals(features.get("updateSubnet")));

                // Kept in a local because it is both stored and used below to decide whether to
                // query the signal thresholds.
                boolean evaluationThreshold = TRUE_STRING.equals(features.get("evaluationThreshold"));
                PreferenceUtils.putBoolean("supportThreshold", evaluationThreshold);

                PreferenceUtils.putBoolean("nceSupportScanInput", TRUE_STRING.equals(features.get("preRecordDevice")));

                if (evaluationThreshold) {
                    // Thresholds are queried only when the feature is on, with null passed as the
                    // callback.
                    SignalIconHelper.getInstance().queryThreshold(null);
                }

                // 户型图内置功能是否打开
                PreferenceUtils.putBoolean("builtInHouseCoverageSimulation", TRUE_STRING.equals(features.get("builtInHouseCoverageSimulation")));

                // 直接诊断日志收集功能是否打开
                PreferenceUtils.putBoolean("logCollect", TRUE_STRING.equals(features.get("logCollect")));

                // 向综管上传用户定制户型图是否打开
                PreferenceUtils.putBoolean("supportUploadHouseModel", TRUE_STRING.equals(features.get("supportUploadHouseModel")));

                // 是否校验网关是否在白名单中
                PreferenceUtils.putBoolean("checkGatewayExistInWhiteList", TRUE_STRING.equals(features.get("checkGatewayExistInWhiteList")));

                // 健康报告展示开关
                PreferenceUtils.putBoolean("healthReport", TRUE_STRING.equals(features.get("healthReport")));
                // TextUtils.equals gives the same result as the equals calls above: true only for
                // an exact "true", and false when the key is absent.
                PreferenceUtils.putBoolean("supportOntApUpgrade", TextUtils.equals(TRUE_STRING, features.get("supportOntApUpgrade")));
                PreferenceUtils.putBoolean("supportOpticalSocketAcceptance", TextUtils.equals(TRUE_STRING, features.get("supportOpticalSocketAcceptance")));
                PreferenceUtils.putBoolean("supportHouseModelV2", TextUtils.equals(TRUE_STRING, features.get("supportHouseModelV2")));
                PreferenceUtils.putBoolean("supportAppForcibleUpgrade", TextUtils.equals(TRUE_STRING, features.get("supportAppForcibleUpgrade")));
                PreferenceUtils.putBoolean("supportGestureLogin", TextUtils.equals(TRUE_STRING, features.get("supportGestureLogin")));
                PreferenceUtils.putBoolean("supportApFuzzySearch", TextUtils.equals(TRUE_STRING, features.get("supportApFuzzySearch")));
                // Reads back the preference just written, so subscribers get the same boolean the
                // preference now holds.
                EventHub.getInstance().publish(EventId.SUPPORT_AP_FUZZY_SEARCH, PreferenceUtils.getBoolean("supportApFuzzySearch"));
                if (userCallback != null) {
                    userCallback.handle(features);
                }

            }

            @Override
            public void exception(ActionException t) {
                // Resets the app-level access flags and each preference written on success to
                // false, so a failed fetch leaves these features disabled instead of keeping
                // values from an earlier success.
                BaseApplication.getInstance().setSdkConnected(false);
                BaseApplication.getInstance().setGuestMode(false);
                PreferenceUtils.putBoolean("supportThreshold", false);
                PreferenceUtils.putBoolean("nceSupportScanInput", false);
                PreferenceUtils.putBoolean("builtInHouseCoverageSimulation", false);
                PreferenceUtils.putBoolean("logCollect", false);
                PreferenceUtils.putBoolean("supportUploadHouseModel", false);
                PreferenceUtils.putBoolean("checkGatewayExistInWhiteList", false);
                PreferenceUtils.putBoolean("healthReport", false);
                PreferenceUtils.putBoolean("supportOntApUpgrade", false);
                PreferenceUtils.putBoolean("supportOpticalSocketAcceptance", false);
                PreferenceUtils.putBoolean("supportHouseModelV2", false);
                PreferenceUtils.putBoolean("supportAppForcibleUpgrade", false);
                PreferenceUtils.putBoolean("supportApFuzzySearch", false);
                PreferenceUtils.putBoolean("supportGestureLogin", false);
                // Publishes false directly, matching the value just stored for fuzzy search.
                EventHub.getInstance().publish(EventId.SUPPORT_AP_FUZZY_SEARCH, Boolean.FALSE);
                Logger.warn(TAG, "getCloudFeature exception: %s ", t.toString());
                if (userCallback != null) {
                    userCallback.exception(t);
                }
            }
        });
    }
}
