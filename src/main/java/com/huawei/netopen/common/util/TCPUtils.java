package com.huawei.netopen.common.util;

import android.annotation.TargetApi;
import android.os.Build;

import com.huawei.netopen.mobile.sdk.network.SSLCertificateManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.SSLException;

import lombok.Generated;
import lombok.NonNull;

import javax.inject.Inject;

/**
 * sslsocket类
 */
public class TCPUtils {
    private static final String TAG = TCPUtils.class.getName();

    private static final int SLEEP_TIME = 100;

    /**
     * receiveData uses this as a retry limit, not a time: 100 / 2 = 50.
     */
    private static final int SLEEP_TIME_MIN = SLEEP_TIME / 2;

    private static final int CONNECT_TIMEOUT = 3000;

    private static final int TRANS_TIMEOUT = 20000;

    private static final int BYTE_SIZE = 1024;

    private static final int SOCKET_LINGER = 5;

    @NonNull
    private final SSLCertificateManager sslCertificateManager;

    /**
     * DI 的构造方法
     */
    @Generated
    @Inject
    public TCPUtils(@NonNull SSLCertificateManager sslCertificateManager) {
        if (sslCertificateManager == null) {
            throw new IllegalArgumentException("sslCertificateManager is marked non-null but is null");
        }
        this.sslCertificateManager = sslCertificateManager;
    }

    /**
     * byte[]转为int
     */
    private static int byte2int(byte[] res) {
        // Reads big-endian, so {0x00, 0x00, 0x01, 0x02} gives 258. The array needs at least four
        // bytes.
        int targets = (res[0] & 0xff) << 24 // | 表示按位或
            | (res[1] & 0xff) << 16 | (res[2] & 0xff) << 8 | (res[3] & 0xff) << 0;
        return targets;
    }

    /**
     * 创建Socket
     *
     * @param useSSL true 表示使用加密
     *               false 不支持无加密，记录错误后仍使用加密
     */
    private Socket getSocket(boolean useSSL) {
        // A plain socket is never created; false only logs, and SSL is used anyway. The result is
        // null if initSSL fails.
        if (!useSSL) {
            Logger.error(TAG, "Do not support socket without SSL");
        }
        return initSSL();
    }

    /**
     * int转为byte[]
     */
    private static byte[] int2byte(int res) {
        byte[] targets = new byte[4];
        targets[3] = (byte) (res & 0xff);// 最低位
        targets[2] = (byte) ((res >> 8) & 0xff);// 次低位
        targets[1] = (byte) ((res >> 16) & 0xff);// 次高位
        // The byte order matches byte2int, so int2byte(258) gives {0, 0, 1, 2}.
        targets[0] = (byte) (res >>> 24); // 无符号右移 右边的空位补零
        return targets;
    }

    /**
     * 准备socket
     */
    private static void prepareSocket(Socket socket) throws SocketException {
        // These options are set before connect. Reads time out after 20 s with an IOException, and
        // close waits up to 5 s for unsent data.
        socket.setTcpNoDelay(true);
        socket.setReuseAddress(true);
        socket.setSoTimeout(TRANS_TIMEOUT);
        socket.setSoLinger(true, SOCKET_LINGER);
        socket.setSendBufferSize(BYTE_SIZE);
        socket.setReceiveBufferSize(BYTE_SIZE);
        socket.setKeepAlive(true);
    }

    /**
     * 从接收流接收数据
     *
     * @param in     输入流
     * @param header 头包
     * @return iot包
     */
    private static byte[] receiveData(InputStream in, byte[] header) throws IOException, InterruptedException {
        int length = byte2int(header); // 得到数据包长度
        // A declared length with the high bit set reads as negative and is rejected.
        if (length < 0) {
            throw new IOException("invalid packet length");
        }
        // The initial capacity is capped so a large declared length does not preallocate all of
        // it.
        ByteArrayOutputStream iot = new ByteArrayOutputStream(Math.min(length, BYTE_SIZE));
        byte[] buff = new byte[BYTE_SIZE];
        int off = 0;
        int num = 0;

        while (off < length) {
            // Reading at most the remaining count leaves any bytes past this packet in the stream.
            int len = in.read(buff, 0, Math.min(buff.length, length - off));
            if (len == -1) {
                // 流暂无数据时等待重试，超过次数后放弃
                if (num > SLEEP_TIME_MIN) {
                    break;
                }
                Thread.sleep(SLEEP_TIME);
                num++;
                continue;
            }

            iot.write(buff, 0, len);
            off += len;
            if (off >= length) {
                return iot.toByteArray();
            }

            if (num > SLEEP_TIME_MIN) {
                break;
            }
        }

        if (off >= length) {
            return iot.toByteArray();
        }

        // The partial payload is still returned; only this log marks it as short.
        Logger.error(TAG, "inputStream is incomplete");
        return iot.toByteArray();
    }

    /**
     * 初始化SSL加密
     */
    public Socket initSSL() {
        try {
            // The returned socket is unconnected, and the caller connects it. Null is returned on
            // failure.
            return sslCertificateManager.getSslContextNear().getSocketFactory().createSocket();
        } catch (UnknownHostException e) {
            Logger.error(TAG, "UnknownHostException", e);
        } catch (IOException e) {
            Logger.error(TAG, "initSSL IOException");
        }
        return null;
    }

    /**
     * 发送近场请求
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public String sendNearRequest(String ip, int port, String params, boolean useSSL) {
        String result = "";
        try (Socket socket = getSocket(useSSL)) {
            if (socket != null) {
                prepareSocket(socket); // 准备socket
                // The length prefix counts UTF-8 bytes, not characters, so "abc" is sent as 00 00
                // 00 03 61 62 63.
                byte[] header = int2byte(params.getBytes(StandardCharsets.UTF_8).length); // 生成长度头
                socket.connect(new InetSocketAddress(ip, port), CONNECT_TIMEOUT);
                byte[] body = params.getBytes(StandardCharsets.UTF_8);
                int size = body.length;
                byte[] data = new byte[size + header.length];
                System.arraycopy(header, 0, data, 0, header.length);
                System.arraycopy(body, 0, data, header.length, size);
                Logger.info(TAG, "START socket.getOutputStream()");
                try (OutputStream out = socket.getOutputStream(); InputStream in = socket.getInputStream()) {
                    Logger.info(TAG, "END socket.getOutputStream()");
                    out.write(data);
                    Logger.info(TAG, "END out.write(data)");
                    byte[] headPacket = new byte[4];
                    Logger.info(TAG, "START in.read(headPacket, 0, 4)");
                    int assign = in.read(headPacket, 0, 4);
                    while (assign != -1 && assign < 4) {
                        int more = in.read(headPacket, assign, 4 - assign);
                        if (more == -1) {
                            break;
                        }
                        assign += more;
                    }
                    Logger.info(TAG, "END in.read(headPacket, 0, 4)");
                    // If the peer closes before sending any header byte, the result stays "".
                    if (assign != -1) {
                        byte[] iot = receiveData(in, headPacket);
                        result = new String(iot, StandardCharsets.UTF_8);
                    }
                }
            } else {
                Logger.error(TAG, "SSLSocket socket is null");
                return "";
            }
        } catch (SSLException e) {
            Logger.error(TAG, "SSLException");
            // Callers get "911" for SSL failures, and "" for a null socket or other I/O failures.
            return "911";
        } catch (IOException e) {
            Logger.error(TAG, "sendNearRequest IOException");
        } catch (InterruptedException e) {
            Logger.error(TAG, "InterruptedException", e);
            Thread.currentThread().interrupt();
        }

        return result;
    }
}
