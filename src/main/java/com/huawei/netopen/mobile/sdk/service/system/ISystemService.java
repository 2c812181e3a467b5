package com.huawei.netopen.mobile.sdk.service.system;

import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DeleteFeedbackParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DeleteFeedbackResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DeviceAccState;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DeviceAccStrategy;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DownloadFeedbackPicturesParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DownloadFeedbackPicturesResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.EvaluateParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.EvaluateResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.EvaluationThreshold;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetCloudFeatureParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetFeedbackDetailParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetFeedbackParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetUserFeedbacksResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.HwMigrateModel;
import com.huawei.netopen.mobile.sdk.service.system.pojo.OfflineNotification;
import com.huawei.netopen.mobile.sdk.service.system.pojo.OfflineNotificationOption;
import com.huawei.netopen.mobile.sdk.service.system.pojo.SetGateWayOfflineNotificationResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UserFeedback;

import java.util.List;
import java.util.Map;

/**
 * 基础系统管理
 *
 */
public interface ISystemService extends IBaseSystemService {

    /**
     * 用来删除反馈信息
     *
     * @param deleteFeedbackParam 要删除的反馈信息 {@link DeleteFeedbackParam}
     * @param callback            回调 {@link DeleteFeedbackResult}
     */
    void deleteFeedback(DeleteFeedbackParam deleteFeedbackParam, Callback<DeleteFeedbackResult> callback);

    /**
     * 异步下载反馈图片
     *
     * @param downloadFeedbackPicturesParams 反馈图片信息 {@link DownloadFeedbackPicturesParam}
     * @param callback                       回调 {@link DownloadFeedbackPicturesResult}
     */
    void downloadFeedbackPictures(DownloadFeedbackPicturesParam downloadFeedbackPicturesParams,
                                  Callback<DownloadFeedbackPicturesResult> callback);

    /**
     * 用来提交评价
     *
     * @param evaluateParam 评价的反馈信息 {@link EvaluateParam}
     * @param callback      回调 {@link EvaluateResult}
     */
    void evaluate(EvaluateParam evaluateParam, Callback<EvaluateResult> callback);

    /**
     * 获取用户的反馈信息
     *
     * @param getFeedbackParam 查询反馈条件及范围 {@link GetFeedbackParam}
     * @param callback         返回反馈列表 {@link GetUserFeedbacksResult}
     */
    void getUserFeedbacks(GetFeedbackParam getFeedbackParam, Callback<GetUserFeedbacksResult> callback);

    /**
     * 获取反馈详细信息，根据feedback id
     *
     * @param getFeedbackDetailParam 反馈id {@link GetFeedbackDetailParam}
     * @param callback               回调 {@link UserFeedback}
     */
    void getFeedbackDetail(GetFeedbackDetailParam getFeedbackDetailParam, Callback<UserFeedback> callback);

    /**
     * 查询网关离线通知配置
     *
     * @param homegatewayId homegatewayId
     * @param callback      callback
     */
    void getGateWayOfflineNotifications(String homegatewayId,
                                        Callback<OfflineNotification> callback);

    /**
     * 设置网关离线通知配置
     *
     * @param homegatewayId homegatewayId
     * @param option        option {@link OfflineNotificationOption}
     * @param callback      callback {@link SetGateWayOfflineNotificationResult}
     */
    void setGateWayOfflineNotification(String homegatewayId,
                                       OfflineNotificationOption option,
                                       Callback<SetGateWayOfflineNotificationResult> callback);

    /**
     * 查询体验评分阈值
     *
     * @param callback callback {@link EvaluationThreshold}
     */
    void queryEvaluationThreshold(Callback<EvaluationThreshold> callback);

    /**
     * 查询迁移地址
     *
     * @param homegatewayId homegatewayId
     * @param callback      callback {@link HwMigrateModel}
     */
    void queryMigrationAddr(String homegatewayId, Callback<List<HwMigrateModel>> callback);

    /**
     * 获取上网行为管理开关状态
     *
     * @param homegatewayId homegatewayId
     * @param callback      callback {@link DeviceAccState}
     */
    void getAccStrategyState(String homegatewayId, Callback<List<DeviceAccState>> callback);

    /**
     * 设置策略开关,上网行为管理开关更改
     *
     * @param homegatewayId  homegatewayId
     * @param deviceAccState deviceAccState {@link DeviceAccStrategy}
     * @param callback       callback {@link BaseResult}
     */
    void setConsumerAccStrategy(String homegatewayId, List<DeviceAccStrategy> deviceAccState, Callback<BaseResult> callback);

    /**
     * 获取云端某些key的值
     *
     * @param callback callback
     */
    void getCloudFeature(Callback<Map<String, String>> callback);

    /**
     * 免登获取云端某些key的值
     *
     * @param callback callback
     */
    void getCloudFeatureWithoutLogin(GetCloudFeatureParam getCloudFeatureParam, Callback<Map<String, String>> callback);
}
