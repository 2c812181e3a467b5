/*
 * Owns one UDP socket for a web page in the same way TcpClient does: connect fixes the peer,
 * starts a background receiver and reports the connectId or an error to the connect callback. Each
 * received datagram goes to the receive callback as data JSON, and send turns a string into one
 * datagram. Unlike TcpClient, callBack calls loadUrl directly rather than posting to the WebView,
 * and values pass through SafeText.safePath instead of being escaped.
 */
package com.huawei.netopen.mobile.sdk.network.socket;

import android.webkit.WebView;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.SafeText;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.common.util.ThreadUtils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class UdpClient {
    private static final String TAG = UdpClient.class.getName();

    private WebView webView;

    private DatagramSocket socket = null;

    private String receiveCallback;

    private String connectCallback;

    private String frameId;

    private String dataType;

    public UdpClient(WebView webView, String frameId, String type, String receiveCallback,
            final String connectCallback) {
        this.webView = webView;
        this.dataType = type;
        this.receiveCallback = receiveCallback;
        this.connectCallback = connectCallback;
        this.frameId = frameId;
    }

    public void callBack(final String function, final String result) {
        Logger.error("udp AppJSBridge", "  function--" + function + " ,result--" + result);
        Logger.error(TAG, "udp 160 : " + String.valueOf(result));
        if (StringUtils.isEmpty(frameId)) {
            webView.loadUrl(SafeText.safePath("javascript: " + function + "('" + result + "')"));
        } else {
            webView.loadUrl(SafeText
                    .safePath("javascript: iframeCallback('" + result + "','" + frameId + "','" + function + "')"));
        }
    }

    public DatagramSocket connect(String ip, int port) {
        JSONObject result = new JSONObject();
        try {
            InetSocketAddress inetSocketAddress = new InetSocketAddress(ip, port);
            // Passing null creates an unbound socket; connect then binds it to a local port and
            // limits it to that peer without exchanging any packet, so success does not show that
            // the peer is reachable.
            socket = new DatagramSocket(null);
            socket.connect(inetSocketAddress);
            // A 1000 ms receive timeout makes the reader wake every second instead of blocking
            // indefinitely.
            socket.setSoTimeout(1000);
            result.put("Error", "0");
            result.put("connectId", socket.toString());

            ThreadUtils.execute(new UdpReadThread(socket));

            callBack(connectCallback, result.toString());
            Logger.info(TAG, "udp connect ok");
            return socket;
        } catch (SocketException e) {
            Logger.error(TAG, "", e);
            if (null == socket) {
                callBack(connectCallback, "{\"Error\":\"-1\"}");
                return null;
            }
        } catch (JSONException e) {
            // A JSON failure also reaches that shared cleanup.
            Logger.error(TAG, "", e);
        }
        socket.close();
        callBack(connectCallback, "{\"Error\":\"-1\"}");
        return null;
    }

    /**
     * Always returns true; closing the socket makes a blocked receive in the reader throw, which
     * ends its loop.
     */
    public boolean disconnect() {
        if (null != socket) {
            socket.disconnect();
            socket.close();
        }
        return true;
    }

    /**
     * Each call sends one datagram of the encoded bytes to the connected peer and returns false
     * when sending throws.
     */
    public boolean send(String data) {
        boolean result = true;
        byte[] array = SocketClientUtil.getByteResult(dataType, data);
        DatagramPacket datagram = new DatagramPacket(array, array.length);
        try {
            socket.send(datagram);
        } catch (IOException e) {
            result = false;
            Logger.error(TAG, "", e);
        }
        return result;
    }

    /**
     * Receives until an IO or JSON error, then reports error -1 once to the receive callback and
     * stops; timeouts only repeat the loop.
     */
    final class UdpReadThread implements Runnable {
        private DatagramSocket socket = null;

        public UdpReadThread(DatagramSocket socket) {
            this.socket = socket;
        }

        @Override
        public final void run() {

            boolean flag = true;
            // A datagram larger than 1024 bytes is cut to the buffer size by receive, and the rest
            // is discarded.
            byte[] buffer = new byte[1024];
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);

            while (flag) {
                try {
                    socket.receive(packet);
                    JSONObject object = new JSONObject();
                    // 只取本次收到的字节，避免带上缓冲区中上一次的残留数据
                    byte[] received = Arrays.copyOf(packet.getData(), packet.getLength());
                    object.put("data", SocketClientUtil.getResult(dataType, received));
                    Logger.info(TAG, "udp: " + object.toString());
                    callBack(receiveCallback, object.toString());
                } catch (SocketTimeoutException e) {
                    Logger.debug(TAG, "UdpClientReadThread has SocketTimeoutException", e);
                    // 读超时，不做处理交给while判断;
                } catch (IOException | JSONException e) {
                    Logger.error(TAG, "", e);
                    // Closing the socket through disconnect also ends up here, so the page gets
                    // this error even when it closed the connection itself.
                    callBack(receiveCallback, "{\"Error\":\"-1\"}");
                    flag = false;
                }
            }
        }
    }

}
