/*
 * Receives each pushed message as one MessageData.
 */
package com.huawei.netopen.mobile.sdk.service.message;

import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageData;

/**
 * 推送消息处理
 */
public interface MessageHandle {
    void handleMessage(MessageData messageData);
}
