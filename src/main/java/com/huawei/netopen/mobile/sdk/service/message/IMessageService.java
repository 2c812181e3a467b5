package com.huawei.netopen.mobile.sdk.service.message;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.message.NSNotification;
import com.huawei.netopen.mobile.sdk.service.Service;
import com.huawei.netopen.mobile.sdk.service.message.pojo.UnregisterMessageResult;

/**
 * 消息服务：SDK错误通知和云端推送消息
 */
public interface IMessageService extends Service {
    /**
     * 注册SDK错误通知（如token失效）
     */
    void registerErrorMessageHandle(NSNotification notificationHandle);

    /**
     * 注册推送消息处理
     */
    void registerMessageHandle(MessageHandle handle);

    /**
     * 注销推送消息处理
     */
    void unregisterMessageHandle(Callback<UnregisterMessageResult> callback);
}
