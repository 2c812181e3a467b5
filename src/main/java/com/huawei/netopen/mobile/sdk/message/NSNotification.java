/*
 * Declares one callback that receives a NotificationMessage to handle.
 */
package com.huawei.netopen.mobile.sdk.message;

import com.huawei.netopen.mobile.sdk.message.pojo.NotificationMessage;

public interface NSNotification
{

    void handleMessage(NotificationMessage message);

}
