/*
 * Owns one TCP connection for a web page: connect opens and tunes the socket, starts a background
 * reader and reports the outcome to the page's connect callback as JSON. The reader turns every
 * chunk it reads into a data JSON for the receive callback, while send writes encoded data on the
 * caller's thread. The reader stops on end of stream, on a read error, or once disconnect sets
 * closed; every callback reaches the page through a Runnable posted to the WebView.
 */
package com.huawei.netopen.mobile.sdk.network.socket;

import android.webkit.WebView;

import com.huawei.netopen.common.util.FileUtil;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.common.util.TCPUtils;
import com.huawei.netopen.common.util.ThreadUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

public class TcpClient {
    private static final String TAG = TcpClient.class.getName();

    /**
     * Volatile because disconnect sets it on one thread while the reader loop polls it on another.
     */
    private volatile boolean closed = false;

    private WebView webView;

    private TcpReadThread readThread;

    private String receiveCallback;

    private String connectCallback;

    private String frameId;

    private String dataType;

    private Socket socket;

    /**
     * A non-empty frameId routes every callback through the page's iframeCallback function instead
     * of calling the named function directly.
     */
    public TcpClient(WebView webView, String frameId, String type, String receiveCallback,
            final String connectCallback) {
        this.webView = webView;
        this.dataType = type;
        this.receiveCallback = receiveCallback;
        this.connectCallback = connectCallback;
        this.frameId = frameId;
    }

    public void callBack(final String function, final String result) {
        Logger.error("TCP AppJSBridge", "  function--" + function + " ,result--" + result);
        Logger.error(TAG, "tcp 186 : " + String.valueOf(result));
        if (null == webView) {
            Logger.error(TAG, "webView is null, can NOT callback public.js");
            return;
        }
        // Result, function and frame id are escaped so each can sit inside a single-quoted
        // JavaScript string literal; the direct call path inserts function unquoted because it is
        // called rather than passed as a string.
        final String jsResult = escapeJsString(String.valueOf(result));
        final String jsFunction = escapeJsString(String.valueOf(function));
        final String jsFrameId = escapeJsString(String.valueOf(frameId));
        // The reader thread also calls callBack, so the loadUrl call is posted to the WebView
        // instead of being made on the calling thread.
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (StringUtils.isEmpty(frameId)) {
                    webView.loadUrl("javascript: " + function + "('" + jsResult + "')");
                } else {
                    webView.loadUrl(
                            "javascript: iframeCallback('" + jsResult + "','" + jsFrameId + "','" + jsFunction + "')");
                }
            }
        });

    }

    /**
     * Maps each character that could end or corrupt a single-quoted literal to an escape, e.g.
     * it's becomes it\'s and a line break becomes \n. A percent sign becomes \x25 so the
     * javascript: URL does not read it as a percent escape, and U+2028 and U+2029 are escaped
     * because JavaScript treats them as line ends.
     */
    private static String escapeJsString(String value) {
        StringBuilder builder = new StringBuilder(value.length());
        for (char c : value.toCharArray()) {
            switch (c) {
                case '\\':
                    builder.append("\\\\");
                    break;
                case '\'':
                    builder.append("\\'");
                    break;
                case '\n':
                    builder.append("\\n");
                    break;
                case '\r':
                    builder.append("\\r");
                    break;
                case '%':
                    builder.append("\\x25");
                    break;
                case '\u2028':
                    builder.append("\\u2028");
                    break;
                case '\u2029':
                    builder.append("\\u2029");
                    break;
                default:
                    builder.append(c);
                    break;
            }
        }
        return builder.toString();
    }

    /**
     * Overload that defaults to SSL, taking its socket from TCPUtils.initSSL.
     */
    public Socket connect(String ip, int port, int time) {
        return connect(ip, port, time, true);
    }

    public Socket connect(String ip, int port, int time, boolean isSsl) {
        JSONObject result = new JSONObject();
        // A null socket from initSSL is reported to the page as error -1 with nothing else done.
        socket = isSsl ? TCPUtils.initSSL() : new Socket();
        if (null == socket) {
            callBack(connectCallback, "{\"Error\":\"-1\"}");
            return null;
        }

        InetSocketAddress address = new InetSocketAddress(ip, port);
        try {
            // No linger on close, Nagle off and keepalive on; the 100000 ms read timeout makes the
            // reader's blocking read wake periodically so it can recheck closed.
            socket.setSoLinger(false, 0);
            socket.setTcpNoDelay(true);
            socket.setKeepAlive(true);
            socket.setSoTimeout(100000);
            socket.connect(address, time);
            socket.setSendBufferSize(1024);
            socket.setReceiveBufferSize(1024);

            // On success the page gets Error 0 plus connectId, the socket's toString text that
            // SocketClient also uses as its map key.
            result.put("Error", "0");
            result.put("connectId", socket.toString());

        } catch (IOException e) {
            Logger.error(TAG, "", e);
            try {
                socket.close();
            } catch (IOException e1) {
                Logger.error(TAG, "", e);
            }
            callBack(connectCallback, "{\"Error\":\"-1\"}");
            return null;
        } catch (JSONException e) {
            Logger.error(TAG, "tcp json", e);
            try {
                socket.close();
            } catch (IOException e1) {
                Logger.error(TAG, "", e);
            }
            callBack(connectCallback, "{\"Error\":\"-1\"}");
            return null;
        }
        // The reader is handed to ThreadUtils.execute only after a successful connect.
        readThread = new TcpReadThread(socket);
        ThreadUtils.execute(readThread);
        callBack(connectCallback, result.toString());
        return socket;
    }

    public boolean disconnect() {
        // closed is set before the close so the reader, once its read is woken by the close or a
        // timeout, leaves its loop; the result is false only when close throws.
        closed = true;
        boolean result = true;
        if (null != socket) {
            try {
                socket.close();
            } catch (IOException e) {
                Logger.error(TAG, "", e);
                result = false;
            }
        }
        return result;
    }

    /**
     * Data is encoded according to dataType by SocketClientUtil; the result is false when writing
     * or flushing throws, for example after the socket has been closed.
     */
    public boolean send(String data) {
        boolean result = true;
        try {
            socket.getOutputStream().write(SocketClientUtil.getByteResult(dataType, data));
            socket.getOutputStream().flush();
        } catch (IOException e) {
            result = false;
            Logger.error(TAG, "", e);
        }
        return result;
    }

    /**
     * Reads from the connected socket and forwards each chunk to the page until the stream ends, a
     * read fails, or closed is set.
     */
    final class TcpReadThread implements Runnable {
        private Socket socket;

        /**
         * @param socket 建立好连接的套接字
         */
        public TcpReadThread(Socket socket) {
            this.socket = socket;
        }

        @Override
        public final void run() {

            int size = 0;
            InputStream readStream = null;
            try {
                readStream = socket.getInputStream();
            } catch (IOException e) {
                Logger.error(TAG, "TcpClientReadThread has IOException", e);
            }

            if (null == readStream) {
                Logger.error(TAG, "readStream is null");
                return;
            }

            JSONObject object;
            // With a 1024-byte buffer a longer message arrives in several receive callbacks; each
            // read is copied to an exact-size array, e.g. a 300-byte read gives a 300-byte array,
            // so leftover buffer bytes never reach getResult.
            byte[] buffer = new byte[1024];
            byte[] array = null;

            do {
                size = 0;
                try {
                    size = readStream.read(buffer);
                    if (size > 0) {
                        object = new JSONObject();
                        array = new byte[size];
                        System.arraycopy(buffer, 0, array, 0, array.length);
                        object.put("data", SocketClientUtil.getResult(dataType, array));
                        Logger.info(TAG, "tcp:" + object.toString());
                        callBack(receiveCallback, object.toString());
                    }
                } catch (SocketTimeoutException e) {
                    // 读超时，不做处理交给while判断;
                } catch (IOException | JSONException e) {
                    // A read or JSON failure ends the loop in the same way as end of stream, by
                    // forcing size to -1.
                    Logger.error(TAG, "", e);
                    size = -1;
                }
            } while (size != -1 && !closed);
            // Runs on every exit from the loop, so the input stream is closed once reading stops.
            FileUtil.closeIoStream(readStream);
        }
    }

}
