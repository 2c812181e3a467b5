/*
 * Connects the SDK to a bound Android service that delivers push messages, and passes SDK error
 * notifications to NotificationUtil. registerMessageHandle stores the handle and binds by action
 * within the app's own package. Once connected, onServiceConnected hands the binder the websocket
 * path and the stored token and clientId, then registers taskCallback, whose notifyMessage parses
 * each message and gives it to the current handle. unregisterMessageHandle undoes these steps in
 * reverse and reports success. messageHandle, taskBinder and serviceBound are the state shared
 * across these calls.
 */
package com.huawei.netopen.mobile.sdk.impl.xcservice.message;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.NotificationUtil;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.common.util.XCRestUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.UserSDKCache;
import com.huawei.netopen.mobile.sdk.impl.service.message.helper.MessageHelper;
import com.huawei.netopen.mobile.sdk.message.NSNotification;
import com.huawei.netopen.mobile.sdk.network.OkHttpQueue;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;
import com.huawei.netopen.mobile.sdk.service.message.IMessageService;
import com.huawei.netopen.mobile.sdk.service.message.ITaskBinder;
import com.huawei.netopen.mobile.sdk.service.message.ITaskCallback;
import com.huawei.netopen.mobile.sdk.service.message.MessageHandle;
import com.huawei.netopen.mobile.sdk.service.message.pojo.UnregisterMessageResult;
import com.huawei.netopen.mobile.sdk.wrapper.MessageWrapper;

import javax.inject.Inject;

/**
 * SDK error notifications (e.g. an invalid token) and cloud push messages. Push messages come
 * from WebsocketService, which this service binds and feeds with the session's token.
 */
public class XCMessageService extends BaseDelegateService implements IMessageService {
    private static final String TAG = XCMessageService.class.getName();

    /**
     * The intent action the bound service has to declare; registerMessageHandle also limits
     * resolution to this app's package.
     */
    private static final String MESSAGE_SERVICE_ACTION = "com.huawei.netopen.mobilesdk.message";

    private final XCRestUtil xcRestUtil;

    private final MessageHelper messageHelper;

    /**
     * Set by registerMessageHandle and cleared by unregisterMessageHandle; while it is null,
     * incoming messages are ignored.
     */
    private MessageHandle messageHandle;

    /**
     * Set in onServiceConnected and cleared on disconnect or unregister; null means there is no
     * live connection to call into.
     */
    private ITaskBinder taskBinder;

    /**
     * Records whether bindService succeeded, so unbindService is attempted only for a binding that
     * exists.
     */
    private boolean serviceBound;

    /**
     * Invoked from the bound service's side with a raw message string; for a cross-process call
     * this runs on a binder thread rather than the main thread.
     */
    private final ITaskCallback taskCallback = new ITaskCallback.Stub() {
        @Override
        public void notifyMessage(String message) {
            try {
                // Read once into a local so that an unregister clearing the field between the null
                // check and the call cannot cause a null dereference.
                MessageHandle handle = messageHandle;
                if (handle != null) {
                    handle.handleMessage(messageHelper.parseMessageData(message));
                }
            } catch (RuntimeException e) {
                Logger.error(TAG, "drop malformed message", e);
            }
        }
    };

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            taskBinder = ITaskBinder.Stub.asInterface(service);
            try {
                // Credentials are handed over before the callback is registered, and they are read
                // from preferences at connect time, not when registerMessageHandle was called.
                taskBinder.initXCAuth(xcRestUtil.getXcWebSocketPath(), baseSharedPreferences.getString("token"),
                        baseSharedPreferences.getString("clientId"));
                taskBinder.registerCallback(taskCallback);
            } catch (RemoteException e) {
                Logger.error(TAG, "RemoteException", e);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the binder is cleared; messageHandle and serviceBound stay as they are, so a
            // later unregister still unbinds.
            taskBinder = null;
        }
    };

    @Inject
    public XCMessageService(OkHttpQueue okHttpQueue, RestUtil restUtil, XCRestUtil xcRestUtil,
            UserSDKCache userSDKCache, MessageWrapper messageWrapper, MessageHelper messageHelper) {
        this.xcRestUtil = xcRestUtil;
        this.messageHelper = messageHelper;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public void processResult(Request<?> request, JSONObject result, Callback<?> callback) {
        // This service sends no request of its own through the request queue.
    }

    @Override
    public void registerErrorMessageHandle(NSNotification notificationHandle) {
        NotificationUtil.init(notificationHandle);
    }

    @Override
    public void registerMessageHandle(MessageHandle handle) {
        Context context = mobileSDKInitialCache.getCtx();
        // Without a context no binding is possible; because this method has no callback, the
        // failure is only logged, and the handle is not stored.
        if (context == null) {
            Logger.error(TAG, "android context is null", new ActionException("-9"));
            return;
        }
        // Stored before binding so that messages arriving right after connection find a handle.
        this.messageHandle = handle;
        Intent intent = new Intent(MESSAGE_SERVICE_ACTION);
        intent.setPackage(context.getPackageName());
        // BIND_AUTO_CREATE starts the service if it is not already running; the connection's
        // callbacks arrive later, not during this call.
        serviceBound = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void unregisterMessageHandle(Callback<UnregisterMessageResult> callback) {
        Context context = mobileSDKInitialCache.getCtx();
        // With no context, the callback gets -9 and all state is left untouched, including any
        // existing binding.
        if (context == null) {
            callback.exception(new ActionException("-9"));
            return;
        }
        try {
            // The callback is removed before unbinding, while the binder can still be called.
            if (taskBinder != null) {
                taskBinder.unRegisterCallback(taskCallback);
            }
        } catch (RemoteException e) {
            Logger.error(TAG, "RemoteException", e);
        }
        if (serviceBound) {
            context.unbindService(serviceConnection);
            serviceBound = false;
        }
        // Cleared so that notifyMessage ignores any message that still arrives.
        messageHandle = null;
        taskBinder = null;
        // Success is reported even when unRegisterCallback threw or nothing had been registered.
        UnregisterMessageResult result = new UnregisterMessageResult();
        result.setSuccess(true);
        callback.handle(result);
    }
}
