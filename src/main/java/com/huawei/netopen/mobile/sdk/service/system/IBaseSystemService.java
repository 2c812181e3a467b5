package com.huawei.netopen.mobile.sdk.service.system;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.Service;
import com.huawei.netopen.mobile.sdk.service.system.pojo.AppConfigHandle;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackInfo;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.LatestAppVersionInfo;
import com.huawei.netopen.mobile.sdk.service.system.pojo.NotificationConfig;
import com.huawei.netopen.mobile.sdk.service.system.pojo.SetNotificationConfigResult;

/**
 * 系统管理基础服务接口，其他的服务接口可以通过继承本接口扩展
 *
 */
public interface IBaseSystemService extends Service {

    /**
     * 用来提交反馈
     *
     * @param homeId       网关SN
     * @param feedbackInfo 反馈信息
     * @param callback     回调
     */
    void feedback(String homeId, FeedbackInfo feedbackInfo, Callback<FeedbackResult> callback);

    /**
     * 获取最新版本信息，结果通过{@link LatestAppVersionInfo}返回
     *
     * @param callback callback
     */
    void getLatestAppVersion(Callback<LatestAppVersionInfo> callback);

    /**
     * 获取网关上的通知开关配置
     *
     * @param gatewaySn gateway的sn
     * @param callback  callback
     */
    void getNotificationConfig(String gatewaySn, Callback<NotificationConfig> callback);

    /**
     * 设置网关上的通知开关配置
     *
     * @param gatewaySn          gateway的sn
     * @param notificationConfig notificationConfig
     * @param callback           callback
     */
    void setNotificationConfig(String gatewaySn, NotificationConfig notificationConfig, Callback<SetNotificationConfigResult> callback);

    /**
     * 注册GetAppConfigHandle
     *
     * @param updateHandle 获取app配置信息的获取类
     */
    void registerGetAppConfigHandle(AppConfigHandle updateHandle);

    /**
     * 反注册GetAppConfigHandle
     */
    void unRegisterGetAppConfigHandle();

}
