/*
 * Bound Android service that relays socket push messages to remote callbacks registered over its
 * binder. initXCAuth stores the server URL, token and client ID on the injected WebSocketClient,
 * then starts it with this service's handler. The client posts each received message to that
 * handler, and callback broadcasts it to every registered ITaskCallback. Unregistering the last
 * callback, or destroying the service, disconnects the socket and stops its heartbeat timer.
 */
package com.huawei.netopen.mobile.sdk.service.message;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.impl.DaggerMaintenanceComponentRegister;

import javax.inject.Inject;

public class WebsocketService extends Service {

    private static final String TAG = WebsocketService.class.getName();

    @Inject
    protected WebSocketClient webSocketClient;

    @SuppressLint("HandlerLeak")
    final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            callback(msg.obj.toString());
        }
    };

    /**
     * RemoteCallbackList keeps callbacks from other processes and drops any whose process dies.
     */
    final RemoteCallbackList<ITaskCallback> mCallbacks = new RemoteCallbackList<>();

    private final ITaskBinder.Stub mBinder = new ITaskBinder.Stub() {

        @Override
        public void registerCallback(ITaskCallback cb) throws RemoteException {
            if (cb != null) {
                mCallbacks.register(cb);
            }
        }

        @Override
        public void unRegisterCallback(ITaskCallback cb) throws RemoteException {
            if (cb != null) {
                mCallbacks.unregister(cb);
                // The socket is disconnected only once no callbacks remain registered.
                if (mCallbacks.getRegisteredCallbackCount() == 0) {
                    webSocketClient.disconnect();
                }
            }
        }

        @Override
        public void initXCAuth(String serverUrl, String token, String clientId) throws RemoteException {
            initWebSocketClient(serverUrl, token, clientId);
        }
    };

    public WebsocketService() {
        // Injection runs in the constructor, so webSocketClient is already set before onBind or
        // any binder call can use it.
        DaggerMaintenanceComponentRegister.getRegisteredComponent().injectWebsocketService(this);
    }

    void callback(String message) {
        // beginBroadcast returns a fixed snapshot count and must always be paired with
        // finishBroadcast below. Each RemoteException is caught per item, so one failing client
        // does not stop delivery to the rest.
        final int count = mCallbacks.beginBroadcast();
        for (int i = 0; i < count; i++) {
            try {
                if (mCallbacks.getBroadcastItem(i) != null) {
                    mCallbacks.getBroadcastItem(i).notifyMessage(message);
                }
            } catch (RemoteException ex) {
                Logger.error("WebsocketService", "RemoteException", ex);
            }
        }
        mCallbacks.finishBroadcast();
    }

    public void initWebSocketClient(String serverUrl, String token, String clientId) {
        webSocketClient.setServerUrl(serverUrl);
        webSocketClient.setToken(token);
        webSocketClient.setClientId(clientId);
        // init first calls disconnect, so calling initXCAuth again replaces the current socket and
        // timer with ones using the new credentials.
        webSocketClient.init(handler);
    }

    @Override
    public void onCreate() {}

    @Override
    public IBinder onBind(Intent intent) {
        Logger.error(TAG, "onBind");
        return mBinder;
    }

    @Override
    public void onDestroy() {
        Logger.info(TAG, "onDestroy");
        webSocketClient.disconnect();
        super.onDestroy();
    }
}
