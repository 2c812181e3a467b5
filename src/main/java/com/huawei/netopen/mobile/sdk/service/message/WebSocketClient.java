package com.huawei.netopen.mobile.sdk.service.message;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.CommonUtil;
import com.huawei.netopen.common.util.FastJsonAdapter;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.network.HwHostnameVerifier;
import com.huawei.netopen.mobile.sdk.network.SSLCertificateManager;
import com.huawei.netopen.mobile.sdk.service.message.pojo.DestAccountType;

import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;
import javax.net.ssl.SSLContext;

import lombok.Generated;
import lombok.NonNull;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.apache.commons.lang3.StringUtils;

/**
 * socket的客户端
 */
@Singleton
public final class WebSocketClient {

    private static final String TAG = WebSocketClient.class.getName();

    private static final String WEB_SOCKET_URL_SUFFIX = "socket.io/?transport=websocket";

    private static final int MESSAGE_ARRAY_LENGTH = 2;

    private String clientId;

    private String token;

    private String serverUrl;

    private Timer timer;

    private TimerTask timerTask;

    private static final int HEART_BEAT_DELAY = 10000;

    private static final int HEART_BEAT_INTERVAL = 30000;

    private Handler mHandler;

    private WebSocket webSocketService;

    private Request request;

    private OkHttpClient okHttpClient;

    private WebSocketListener webSocketListener;

    @NonNull
    private final BaseSharedPreferences baseSharedPreferences;

    @NonNull
    private final SSLCertificateManager sslCertificateManager;

    @NonNull
    private final Provider<HwHostnameVerifier> hwHostnameVerifierProvider;

    @Inject
    public WebSocketClient(@NonNull BaseSharedPreferences baseSharedPreferences,
            @NonNull SSLCertificateManager sslCertificateManager,
            @NonNull Provider<HwHostnameVerifier> hwHostnameVerifierProvider) {
        this.baseSharedPreferences = baseSharedPreferences;
        this.sslCertificateManager = sslCertificateManager;
        this.hwHostnameVerifierProvider = hwHostnameVerifierProvider;
    }

    /**
     * check token validity
     */
    private void checkTokenValidity() {
        String token = request.header("token");
        String clientId = request.header("clientId");

        String currentToken = baseSharedPreferences.getString("token");
        String currentClientId = baseSharedPreferences.getString("clientId");

        if (!currentToken.equals(token) || !currentClientId.equals(clientId)) {
            Logger.error(TAG, "User credentials refreshed, reset request");
            Request.Builder builder = new Request.Builder().url(serverUrl + WEB_SOCKET_URL_SUFFIX);
            builder.addHeader("clientId", currentClientId);
            builder.addHeader("token", currentToken);
            builder.addHeader("role", DestAccountType.CONSUMER.getValue());
            request = builder.build();
        }
    }

    private void processMessage(WebSocket webSocket, String headText, String message) throws JSONException {
        JSONObject refreshMsg = FastJsonAdapter.parseObject(message);
        String msgId = JsonUtil.getParameter(refreshMsg.getJSONObject("parameter"), "msgId");
        if (StringUtils.isNotEmpty(msgId)) {
            JSONArray jsonArray = new JSONArray();
            jsonArray.add("refreshMsgBack");
            jsonArray.add(msgId);
            Logger.info(TAG, headText + jsonArray);
            webSocket.send(headText + jsonArray);
            Message msg = mHandler.obtainMessage();
            msg.obj = message;
            mHandler.sendMessage(msg);
        }
    }

    private void setUpWebSocketClient() {
        webSocketListener = new WebSocketListener() {

            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                Logger.info(TAG, "onOpen");
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {}

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                try {
                    if (!text.contains("[")) {
                        return;
                    }

                    int headTextLength = text.indexOf('[');
                    String headText = text.substring(0, headTextLength);
                    JSONArray jsonArray = JSON.parseArray(text.substring(headTextLength));
                    if (jsonArray.size() < MESSAGE_ARRAY_LENGTH) {
                        return;
                    }

                    String message = jsonArray.getString(1);
                    if (StringUtils.isEmpty(message)) {
                        return;
                    }
                    Logger.info(TAG, "onMessage: refreshMsg");
                    processMessage(webSocket, headText, message);
                } catch (JSONException e) {
                    Logger.error(TAG, "Parse message error");
                }
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {}

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                synchronized (WebSocketClient.this) {
                    if (webSocket != webSocketService
                            || CommonUtil.isParamsEmpty(webSocketService, request, okHttpClient)) {
                        return;
                    }
                    checkTokenValidity();
                    webSocketService = okHttpClient.newWebSocket(request, this);
                }
            }
        };
        webSocketService = okHttpClient.newWebSocket(request, webSocketListener);
    }

    public void disconnect() {
        Logger.info(TAG, "disconnect webSocket");
        if (webSocketService != null) {
            Logger.info(TAG, "cancel webSocketService");
            webSocketService.cancel();
            webSocketService = null;
        }
        if (timer != null) {
            Logger.info(TAG, "cancel timer");
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            Logger.info(TAG, "cancel timerTask");
            timerTask.cancel();
            timerTask = null;
        }
    }

    public void init(Handler handler) {
        disconnect();
        this.mHandler = handler;
        setConn();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                synchronized (WebSocketClient.this) {
                    if (webSocketService != null && (!CommonUtil.isParamsEmpty(webSocketService, okHttpClient,
                            request, webSocketListener))) {
                        if (!webSocketService.send("connection check")) {
                            webSocketService = okHttpClient.newWebSocket(request, webSocketListener);
                            Logger.info(TAG, "onCheck connection reconnect");
                        }
                    }
                }
            }
        };
        timer = new Timer();
        if (webSocketService != null) {
            timer.schedule(timerTask, HEART_BEAT_DELAY, HEART_BEAT_INTERVAL);
        }
    }

    @Generated
    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setConn() {
        Request.Builder builder = new Request.Builder().url(serverUrl + WEB_SOCKET_URL_SUFFIX);
        builder.addHeader("clientId", clientId);
        builder.addHeader("token", token);
        builder.addHeader("role", DestAccountType.CONSUMER.getValue());
        request = builder.build();

        SSLContext sslContext = sslCertificateManager.getSslContext();
        okHttpClient = new OkHttpClient.Builder().hostnameVerifier(hwHostnameVerifierProvider.get())
                .sslSocketFactory(sslContext.getSocketFactory(), sslCertificateManager.getTrustManager()).build();
        setUpWebSocketClient();
    }

    @Generated
    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    @Generated
    public void setToken(String token) {
        this.token = token;
    }
}
