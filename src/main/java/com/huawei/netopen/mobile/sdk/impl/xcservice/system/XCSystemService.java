/*
 * Implements ISystemService so that every call taking a callback fails straight away. Each such
 * method passes a new ActionException with the code "-8" to callback.exception and reads none of
 * its other arguments. The two app-config handle methods do nothing, processResult has an empty
 * body, and getName and getDescription return null. The constructor accepts the dependency set the
 * factory supplies but keeps none of it. Any state the instance has therefore comes from the
 * BaseDelegateService fields that XCSystemService_Factory injects after construction.
 */
package com.huawei.netopen.mobile.sdk.impl.xcservice.system;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.FileUtil;
import com.huawei.netopen.common.util.LoginBeanUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;
import com.huawei.netopen.mobile.sdk.UserSDKCache;
import com.huawei.netopen.mobile.sdk.impl.xcservice.adapter.XCAdapter;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;
import com.huawei.netopen.mobile.sdk.service.system.ISystemService;
import com.huawei.netopen.mobile.sdk.service.system.pojo.AppConfigHandle;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DeleteFeedbackParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DeleteFeedbackResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DeviceAccState;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DeviceAccStrategy;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DownloadFeedbackPicturesParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DownloadFeedbackPicturesResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.EvaluateParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.EvaluateResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.EvaluationThreshold;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackInfo;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetCloudFeatureParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetFeedbackDetailParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetFeedbackParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetUserFeedbacksResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.HwMigrateModel;
import com.huawei.netopen.mobile.sdk.service.system.pojo.LatestAppVersionInfo;
import com.huawei.netopen.mobile.sdk.service.system.pojo.NotificationConfig;
import com.huawei.netopen.mobile.sdk.service.system.pojo.OfflineNotification;
import com.huawei.netopen.mobile.sdk.service.system.pojo.OfflineNotificationOption;
import com.huawei.netopen.mobile.sdk.service.system.pojo.SetGateWayOfflineNotificationResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.SetNotificationConfigResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UserFeedback;
import com.huawei.netopen.mobile.sdk.wrapper.CommonWrapper;
import com.huawei.netopen.mobile.sdk.wrapper.SystemWrapper;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * System service of the consumer (generic) app type. This maintenance build runs the maintenance
 * system service; the consumer cloud functions here report "-8".
 */
public class XCSystemService extends BaseDelegateService implements ISystemService {
    /**
     * The signature has to match what XCSystemService_Factory.newInstance passes, so changing a
     * parameter here means changing the factory too. The arguments are discarded.
     */
    @Inject
    public XCSystemService(XCAdapter xcAdapter, CommonWrapper commonWrapper, MobileSDKInitialCache initialCache,
            UserSDKCache userSDKCache, FileUtil fileUtil, LoginBeanUtil loginBeanUtil, SystemWrapper systemWrapper) {
    }

    @Override
    public String getName() {
        // Returns null rather than a name, so callers that print or compare the service name must
        // check for null.
        return null;
    }

    @Override
    public String getDescription() {
        // Also null, the same as getName.
        return null;
    }

    @Override
    public void processResult(Request<?> request, JSONObject result, Callback<?> callback) {
        // No request of this service goes through the request queue.
    }

    @Override
    public void feedback(String homeId, FeedbackInfo feedbackInfo, Callback<FeedbackResult> callback) {
        // The callback is called on the caller's thread before feedback returns, so nothing is
        // queued. A null callback throws NullPointerException at this line. homeId and
        // feedbackInfo are never read, so null or empty values give the same "-8" result.
        callback.exception(new ActionException("-8"));
    }

    @Override
    public void getLatestAppVersion(Callback<LatestAppVersionInfo> callback) {
        // No LatestAppVersionInfo is ever delivered; the callback only ever sees the exception.
        callback.exception(new ActionException("-8"));
    }

    @Override
    public void getNotificationConfig(String gatewaySn, Callback<NotificationConfig> callback) {
        callback.exception(new ActionException("-8"));
    }

    @Override
    public void setNotificationConfig(String gatewaySn, NotificationConfig notificationConfig,
            Callback<SetNotificationConfigResult> callback) {
        // Neither gatewaySn nor notificationConfig is checked, so this fails with "-8" whatever is
        // passed.
        callback.exception(new ActionException("-8"));
    }

    /**
     * The handle is not stored, so it is never called, and unRegisterGetAppConfigHandle has
     * nothing to clear.
     */
    @Override
    public void registerGetAppConfigHandle(AppConfigHandle updateHandle) {
        // The consumer app configuration is not part of this build.
    }

    @Override
    public void unRegisterGetAppConfigHandle() {
        // The consumer app configuration is not part of this build.
    }

    @Override
    public void deleteFeedback(DeleteFeedbackParam deleteFeedbackParam, Callback<DeleteFeedbackResult> callback) {
        callback.exception(new ActionException("-8"));
    }

    @Override
    public void downloadFeedbackPictures(DownloadFeedbackPicturesParam downloadFeedbackPicturesParams,
            Callback<DownloadFeedbackPicturesResult> callback) {
        // The pictures parameter is ignored and no file is written.
        callback.exception(new ActionException("-8"));
    }

    @Override
    public void evaluate(EvaluateParam evaluateParam, Callback<EvaluateResult> callback) {
        callback.exception(new ActionException("-8"));
    }

    @Override
    public void getUserFeedbacks(GetFeedbackParam getFeedbackParam, Callback<GetUserFeedbacksResult> callback) {
        // The callback receives no result object, not even an empty one.
        callback.exception(new ActionException("-8"));
    }

    @Override
    public void getFeedbackDetail(GetFeedbackDetailParam getFeedbackDetailParam, Callback<UserFeedback> callback) {
        callback.exception(new ActionException("-8"));
    }

    @Override
    public void getGateWayOfflineNotifications(String homegatewayId, Callback<OfflineNotification> callback) {
        // Fails with "-8" for any gateway id, including null.
        callback.exception(new ActionException("-8"));
    }

    @Override
    public void setGateWayOfflineNotification(String homegatewayId, OfflineNotificationOption option,
            Callback<SetGateWayOfflineNotificationResult> callback) {
        // The option is ignored, so no offline-notification setting changes.
        callback.exception(new ActionException("-8"));
    }

    @Override
    public void queryEvaluationThreshold(Callback<EvaluationThreshold> callback) {
        callback.exception(new ActionException("-8"));
    }

    @Override
    public void queryMigrationAddr(String homegatewayId, Callback<List<HwMigrateModel>> callback) {
        // No list reaches the callback, not even an empty one, so callers cannot tell "no
        // addresses" from failure except by the exception.
        callback.exception(new ActionException("-8"));
    }

    @Override
    public void getAccStrategyState(String homegatewayId, Callback<List<DeviceAccState>> callback) {
        callback.exception(new ActionException("-8"));
    }

    @Override
    public void setConsumerAccStrategy(String homegatewayId, List<DeviceAccStrategy> deviceAccState,
            Callback<BaseResult> callback) {
        // The list of strategies is never read, so an empty or null list behaves the same as a
        // full one.
        callback.exception(new ActionException("-8"));
    }

    @Override
    public void getCloudFeature(Callback<Map<String, String>> callback) {
        // Fails in the same way as the login-free variant below.
        callback.exception(new ActionException("-8"));
    }

    @Override
    public void getCloudFeatureWithoutLogin(GetCloudFeatureParam getCloudFeatureParam,
            Callback<Map<String, String>> callback) {
        // The variant that needs no login fails with the same "-8", so callers cannot use it as a
        // fallback when getCloudFeature fails.
        callback.exception(new ActionException("-8"));
    }
}
