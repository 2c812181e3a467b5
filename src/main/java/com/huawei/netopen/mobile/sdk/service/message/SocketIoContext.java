/*
 * Keeps one shared socket.io connection for pushed messages. Callers set the server URL, client id
 * and token; init then builds TLS transport options, opens the socket and starts a timer that
 * rebuilds the connection whenever it is not connected. Each HTTP request of a transport carries
 * clientId, token and role headers read at request time. refreshMsg events go to a
 * SocketIOClientCallBack, which posts them to the handler given to init. disconnect and the timer
 * task lock the same instance, so a timer tick that runs after disconnect sees enabled as false
 * and does nothing.
 */
package com.huawei.netopen.mobile.sdk.service.message;

import android.os.Handler;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.impl.DaggerMaintenanceComponentRegister;
import com.huawei.netopen.mobile.sdk.network.SSLCertificateManager;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import io.socket.engineio.client.Transport;

import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.net.ssl.SSLContext;

import okhttp3.OkHttpClient;

public class SocketIoContext {
    private static final String TAG = SocketIoContext.class.getName();

    private static SocketIoContext instance = new SocketIoContext();

    private String account;

    private String clientId;

    /**
     * Cleared by disconnect and set by init; the timer task reads it under the instance lock
     * before it reconnects.
     */
    boolean enabled = true;

    private Handler handler;

    private SocketIOClientCallBack callBack;

    private IO.Options options;

    private String serverUrl;

    private Socket socket;

    private String token;

    private Timer timer;

    private Emitter.Listener connectListener = args -> Logger.error("SocketIOClientCallBack", "onConnect");

    private Emitter.Listener errorListener = args -> Logger.error("SocketIOClientCallBack", "SocketIOExceptiononConnectError");

    private Emitter.Listener disconnectListener = args -> Logger.error("SocketIOClientCallBack", "onDisconnect");

    /**
     * Reads callBack when the event fires, so each event goes to the callback stored by the latest
     * setConn.
     */
    private Emitter.Listener refreshMsgListener = args -> callBack.call(args);

    public static SocketIoContext getInstance() {
        return instance;
    }

    public synchronized void disconnect() {
        enabled = false;
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
        if (socket == null) {
            Logger.error(TAG, "disconnect socketIO is null!");
            return;
        }
        socket.disconnect();
    }

    public String getAccount() {
        return account;
    }

    public String getClientId() {
        return clientId;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getToken() {
        return token;
    }

    public void init(Handler handler) {
        this.handler = handler;
        SSLContext sslContext = SSLCertificateManager.getSslContext();
        if (sslContext != null) {
            // Options are rebuilt only when an SSL context exists. One client then serves both
            // call and websocket factories with the registered hostname verifier and trust
            // manager, and transports are limited to polling. Otherwise options keep their
            // previous value.
            OkHttpClient client = new OkHttpClient.Builder().hostnameVerifier(DaggerMaintenanceComponentRegister.getRegisteredComponent().hwHostnameVerifier()).sslSocketFactory(sslContext.getSocketFactory(),
                SSLCertificateManager.getTrustManager()).build();
            IO.setDefaultOkHttpWebSocketFactory(client);
            IO.setDefaultOkHttpCallFactory(client);
            options = new IO.Options();
            options.callFactory = client;
            options.webSocketFactory = client;
            options.transports = new String[] {"polling"};
        }
        enabled = true;
        setConn();
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // First tick after 10 s, then every 30 s; for example, init at t=0 checks the connection
        // at 10 s, 40 s and 70 s.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (SocketIoContext.this) {
                    if (enabled) {
                        reConn();
                    }
                }
            }
        }, 10000, 30000);
    }

    /**
     * Drops and rebuilds the socket only when it is not connected; a connected socket is left as
     * it is.
     */
    public void reConn() {
        if (socket == null) {
            Logger.error(TAG, "reConn socketIO is null!");
            return;
        }
        if (!socket.connected()) {
            socket.disconnect();
            setConn();
        }
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    /**
     * Builds a new socket from the current serverUrl and options, so setServerUrl must run before
     * init.
     */
    public void setConn() {
        try {
            socket = IO.socket(serverUrl, options);
            socket.io().on("transport", objects -> {
                Transport tempTransport = (Transport) objects[0];
                // Headers are added to each request, so a token changed by setToken is sent on
                // later requests without reconnecting.
                tempTransport.on("requestHeaders", headerArgs -> {
                    @SuppressWarnings("unchecked")
                    Map<String, List<String>> headers = (Map<String, List<String>>) headerArgs[0];
                    headers.put("clientId", Arrays.asList(clientId));
                    headers.put("token", Arrays.asList(token));
                    headers.put("role", Arrays.asList("consumer"));
                });
            });
            socket.open();
            // The callback gets this new socket so that its acknowledgements go out on the current
            // connection.
            callBack = new SocketIOClientCallBack(handler, socket);
            socket.on(Socket.EVENT_CONNECT, connectListener);
            socket.on(Socket.EVENT_DISCONNECT, disconnectListener);
            socket.on("error", errorListener);
            socket.on("refreshMsg", refreshMsgListener);
            socket.connect();
        } catch (URISyntaxException ex) {
            Logger.error(TAG, "setConn URISyntaxException", ex);
        }
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
