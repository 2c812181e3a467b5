package com.huawei.netopen.common.util;

import com.huawei.netopen.mobile.sdk.message.NSNotification;
import com.huawei.netopen.mobile.sdk.message.pojo.NotificationMessage;

/**
 * Holds the app's error-message handler (e.g. told of "403" when the session is gone).
 */
public final class NotificationUtil {
    private static volatile NSNotification errorHandler;

    private NotificationUtil() {
    }

    public static void init(NSNotification handler) {
        errorHandler = handler;
    }

    public static boolean isErrorMessageRegistered() {
        return errorHandler != null;
    }

    public static void unregisterErrorMessageHandle() {
        errorHandler = null;
    }

    /**
     * Hands errorCode to the registered handler, on the calling thread.
     */
    public static void callbackHandleNotificationMessage(String errorCode) {
        NSNotification handler = errorHandler;
        if (handler == null) {
            return;
        }
        NotificationMessage message = new NotificationMessage();
        message.setErrorCode(errorCode);
        handler.handleMessage(message);
    }
}
