package com.huawei.netopen.mobile.sdk.service.system;

import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.Service;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.AccessUserInfo;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.AddHomegatewayWhiteListResult;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.DeleteHomegatewayWhiteListResult;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.HomegatewayWhiteListInfo;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.LanDeviceMemo;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.LanDeviceMemoName;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.SetGatewayMemoNameResult;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.SetLanDeviceMemoNameResult;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.UpdateSubnetResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeviceName;
import com.huawei.netopen.mobile.sdk.service.system.gesturepojo.GestureStatusData;
import com.huawei.netopen.mobile.sdk.service.system.maintenancepojo.CollectLogStatusData;
import com.huawei.netopen.mobile.sdk.service.system.maintenancepojo.CollectOntLogParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.ReplyFeedbackParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.ReplyFeedbackResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DownloadFeedbackPicturesParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DownloadFeedbackPicturesResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.EvaluationThreshold;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackInfo;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetFeedbackDetailParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetFeedbackParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.HwMigrateModel;
import com.huawei.netopen.mobile.sdk.service.system.pojo.LatestAppVersionInfo;
import com.huawei.netopen.mobile.sdk.service.system.pojo.UserNetworkProblem;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsNeedForceUpdateParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.PrivacyVersionInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UserFeedback;

import java.util.List;
import java.util.Map;

/**
 * 运维Service接口
 *
 */
public interface IMaintenanceSystemService extends Service {

    /**
     * 检查网关是否存在于白名单中
     *
     * @param homegatewaySnMacInfo homegatewaySnMacInfo
     * @param callback             {@link Callback}
     */
    void checkGatewayExistInWhiteListWithSnMac(String homegatewaySnMacInfo, Callback<Boolean> callback);

    /**
     * 添加白名单
     *
     * @param homegatewayWhiteListInfo homegatewayWhiteListInfo
     * @param callback                 {@link Callback}
     */
    void addHomegatewayWhiteList(HomegatewayWhiteListInfo homegatewayWhiteListInfo, Callback<AddHomegatewayWhiteListResult> callback);

    /**
     * 根据mac删除网关的白名单
     *
     * @param gateWayMac 网关mac
     * @param callback   {@link Callback}
     */
    void deleteHomegatewayWhiteListByMac(String gateWayMac, Callback<DeleteHomegatewayWhiteListResult> callback);

    /**
     * 根据sn删除网关的白名单
     *
     * @param gateWaySn 网关sn
     * @param callback  {@link Callback}
     */
    void deleteHomegatewayWhiteListBySn(String gateWaySn, Callback<DeleteHomegatewayWhiteListResult> callback);

    /**
     * Takes only a callback, so the caller does not pick which keys come back. The result is a map
     * from key to value string. ISystemService declares the same signature, so one class can
     * satisfy both interfaces with a single method.
     */
    void getCloudFeature(Callback<Map<String, String>> callback);

    /**
     * 提交反馈接口
     *
     * @param homeId
     * @param feedback
     * @param callback
     */
    void feedback(String homeId, FeedbackInfo feedback, Callback<FeedbackResult> callback);

    /**
     * 查询网关上传的日志状态
     *
     * @param callback
     */
    void queryCollectStatus(String homeId, Callback<CollectLogStatusData> callback);

    /**
     * 收集ONT日志
     *
     * @param collectOntLogParam
     * @param callback
     */
    void collectOntLog(CollectOntLogParam collectOntLogParam, Callback<BaseResult> callback);


    /**
     * 查询用户网络问题
     *
     * @param homeId
     * @param deviceSN
     * @param deviceMAC
     * @param shape
     * @param callback
     */
    void queryNetworkProblem(String homeId, String deviceSN, String deviceMAC, AccessUserInfo shape, Callback<List<UserNetworkProblem>> callback);

    /**
     * 设置网关备注名称
     *
     * @param homegatewayId
     * @param memoName
     * @param callback
     */
    void setGatewayMemoName(String homegatewayId, String memoName, Callback<SetGatewayMemoNameResult> callback);

    /**
     * 获取网关备注名称
     *
     * @param homegatewayId
     * @param callback
     */
    void getGatewayMemoName(String homegatewayId, Callback<String> callback);

    /**
     * 发送设备备注
     *
     * @param homegatewayId
     * @param lanDeviceMemoName
     * @param callback
     */
    void setLanDeviceMemoName(String homegatewayId, LanDeviceMemoName lanDeviceMemoName,
                              Callback<SetLanDeviceMemoNameResult> callback);

    /**
     * 获取终端ID和终端备注的映射关系
     *
     * @param homegatewayId
     * @param deviceKeys
     * @param callback
     */
    void getLanDeviceMemoName(String homegatewayId, List<String> deviceKeys,
                              Callback<Map<String, LanDeviceMemo>> callback);

    /**
     * 异步下载反馈图片
     *
     * @param downloadFeedbackPicturesParams
     * @param callback
     */
    void downloadFeedbackPictures(DownloadFeedbackPicturesParam downloadFeedbackPicturesParams,
                                  Callback<DownloadFeedbackPicturesResult> callback);

    /**
     * 获取用户的反馈信息
     *
     * @param getFeedbackParam
     * @param callback
     */
    void getUserFeedbacks(GetFeedbackParam getFeedbackParam, Callback<List<UserFeedback>> callback);

    /**
     * 获取反馈详细信息，根据feedback id
     *
     * @param getFeedbackDetailParam
     * @param callback
     */
    void getFeedbackDetail(GetFeedbackDetailParam getFeedbackDetailParam, Callback<UserFeedback> callback);

    /**
     * 查询体验评分阈值
     *
     * @param callback
     */
    void queryEvaluationThreshold(Callback<EvaluationThreshold> callback);

    /**
     * 设置设备名称列表
     *
     * @param deviceNames
     * @param callback
     */
    void setDeviceNameList(List<DeviceName> deviceNames, Callback<BaseResult> callback);

    /**
     * 查询迁移地址
     *
     * @param homegatewayId homegatewayId
     * @param callback      callback
     */
    void queryMigrationAddr(String homegatewayId, Callback<List<HwMigrateModel>> callback);

    /**
     * 根据SN更新子网配置
     *
     * @param sn       sn
     * @param callback callback
     */
    void updateSubnetBySn(String sn, Callback<UpdateSubnetResult> callback);

    /**
     * 回复用户反馈
     *
     * @param replyFeedbackParam replyFeedbackParam
     * @param callback           callback
     */
    void replyFeedback(ReplyFeedbackParam replyFeedbackParam, Callback<ReplyFeedbackResult> callback);

    /**
     * 查询最新版本信息
     *
     * @param callback callback
     */
    void getLatestAppVersion(Callback<LatestAppVersionInfo> callback);

    /**
     * 查询最新版本信息, with the app's id and phone type when appInfo is given
     */
    void getLatestAppVersion(IsNeedForceUpdateParam appInfo, Callback<LatestAppVersionInfo> callback);

    /**
     * 查询当前账号的手势登录配置
     */
    void queryGestureConfig(Callback<GestureStatusData> callback);

    /**
     * 查询手势密码策略（最小长度）
     */
    void queryGestureStrategy(Callback<GestureStatusData> callback);

    /**
     * 校验账号密码，成功后返回设置手势所需的proof
     */
    void gestureVerifiedCredential(String password, Callback<GestureStatusData> callback);

    /**
     * 开启或关闭手势登录
     */
    void setGestureStatus(GestureStatusData gestureStatusData, Callback<BaseResult> callback);

    /**
     * 查询已签署的隐私声明版本
     */
    void queryOMSignedPrivateStatementVersion(Callback<PrivacyVersionInfo> callback);

    /**
     * 签署隐私声明
     */
    void signOMPrivateStatement(PrivacyVersionInfo privacyVersionInfo, Callback<BaseResult> callback);

    /**
     * 撤销已签署的隐私声明
     */
    void cancelOMSignedPrivateStatement(Callback<BaseResult> callback);
}
