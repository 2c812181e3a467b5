/*
 * Routes page requests to open, send over and close TCP or UDP connections, keeping each live
 * client in a map keyed by its socket's toString text. That same text is the connectId the client
 * reports to the page, so send and disconnect find a client only through the id from a successful
 * connect. A client enters a map only when its connect returns a non-null socket.
 */
package com.huawei.netopen.mobile.sdk.network.socket;

import android.webkit.WebView;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.SafeText;

import java.net.DatagramSocket;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SocketClient {
    private static final String TAG = SocketClient.class.getName();

    private Map<String, TcpClient> tcpClients = new ConcurrentHashMap<>();

    private Map<String, UdpClient> udpClients = new ConcurrentHashMap<>();

    public void connect(SocketBean bean, String frameId, WebView webView, final String receiveCallback,
            final String connectCallback) {
        // TCP connections here always pass isSsl false, so a plain Socket is used, and timeout
        // becomes the connect timeout in milliseconds; Integer.parseInt throws
        // NumberFormatException on a missing or non-numeric port or timeout.
        if ("TCP".equalsIgnoreCase(bean.getMode())) {
            TcpClient tcpClient = new TcpClient(webView, frameId, bean.getType(), receiveCallback, connectCallback);
            Socket socket = tcpClient.connect(bean.getIp(), Integer.parseInt(bean.getPort()),
                    Integer.parseInt(bean.getTimeout()), false);
            if (null != socket) {
                tcpClients.put(socket.toString(), tcpClient);
            }
            return;
        }

        if ("UDP".equalsIgnoreCase(bean.getMode())) {
            UdpClient udpClient = new UdpClient(webView, frameId, bean.getType(), receiveCallback, connectCallback);
            DatagramSocket datagramSocket = udpClient.connect(bean.getIp(), Integer.parseInt(bean.getPort()));
            if (null != datagramSocket) {
                udpClients.put(datagramSocket.toString(), udpClient);
            }
            return;
        }

        // Neither mode matched, so the page's connect callback gets the same error JSON the
        // clients send on failure.
        Logger.info(TAG, "mode:" + bean.getMode() + " is failed");
        webView.loadUrl(SafeText.safePath("javascript: " + connectCallback + "('{\"Error\":\"-1\"}')"));

    }

    public boolean disconnect(String connectId) {
        boolean result;
        // The TCP map is checked first; the entry is removed even when closing fails, so after a
        // false result the id no longer resolves.
        if (null != tcpClients.get(connectId)) {
            result = tcpClients.get(connectId).disconnect();
            tcpClients.remove(connectId);
            return result;
        }

        // An unknown id counts as already closed and returns true, whereas send returns false for
        // it.
        if (null == udpClients.get(connectId)) {
            Logger.info(TAG, "connectId is failed");
            return true;
        }

        result = udpClients.get(connectId).disconnect();
        udpClients.remove(connectId);

        return result;
    }

    public boolean send(String connectId, String data) {
        if (null != tcpClients.get(connectId)) {
            return tcpClients.get(connectId).send(data);
        }

        if (null != udpClients.get(connectId)) {
            return udpClients.get(connectId).send(data);
        }

        Logger.info(TAG, "connectId is failed");
        return false;
    }
}
