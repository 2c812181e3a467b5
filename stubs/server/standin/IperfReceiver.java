// Stand-in for the iPerf3 server a gateway starts for the phone's upload test (START_IPERF_SERVER), for tries and tests.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A receiving iPerf3 server on 127.0.0.1 (TCP control + one TCP or UDP stream, one test at a time): cookie,
 * PARAM_EXCHANGE, the client's JSON, CREATE_STREAMS, the stream, TEST_START, TEST_RUNNING, then after the
 * client's TEST_END: EXCHANGE_RESULTS, both results JSONs, DISPLAY_RESULTS, IPERF_DONE. Bytes received are counted.
 */
final class IperfReceiver implements Runnable {
    private static final int TEST_START = 1;

    private static final int TEST_RUNNING = 2;

    private static final int TEST_END = 4;

    private static final int PARAM_EXCHANGE = 9;

    private static final int CREATE_STREAMS = 10;

    private static final int EXCHANGE_RESULTS = 13;

    private static final int DISPLAY_RESULTS = 14;

    private static final int IPERF_DONE = 16;

    private static final int COOKIE_SIZE = 37;

    private static final int TIMEOUT = 60_000;

    private final ServerSocket tcp;

    private final DatagramSocket udp;

    /** Bytes received by the finished and the running test. */
    final AtomicLong received = new AtomicLong();

    IperfReceiver() throws IOException {
        InetAddress local = InetAddress.getLoopbackAddress();
        tcp = new ServerSocket(0, 5, local);
        udp = new DatagramSocket(tcp.getLocalPort(), local);
        Thread thread = new Thread(this, "standin-iperf-" + port());
        thread.setDaemon(true);
        thread.start();
    }

    int port() {
        return tcp.getLocalPort();
    }

    void close() {
        try {
            tcp.close();
        } catch (IOException ignored) {
            // already closed
        }
        udp.close();
    }

    @Override
    public void run() {
        while (!tcp.isClosed()) {
            try (Socket control = tcp.accept()) {
                control.setSoTimeout(TIMEOUT);
                test(control);
            } catch (IOException e) {
                // one broken test, or closed by STOP_IPERF_SERVER
            }
        }
    }

    private void test(Socket control) throws IOException {
        DataInputStream in = new DataInputStream(control.getInputStream());
        DataOutputStream out = new DataOutputStream(control.getOutputStream());
        byte[] cookie = new byte[COOKIE_SIZE];
        in.readFully(cookie);
        out.writeByte(PARAM_EXCHANGE);
        byte[] text = new byte[in.readInt()];
        in.readFully(text);
        // Only the udp flag of the client's parameters is read, so parallel streams and reverse
        // mode are ignored; a real iperf3 server honours both, while this stub always receives
        // exactly one stream.
        boolean isUdp = JSONObject.parseObject(new String(text, StandardCharsets.UTF_8)).getBooleanValue("udp");
        out.writeByte(CREATE_STREAMS);
        long[] bytes = {0};
        Thread stream;
        if (isUdp) {
            DatagramPacket hello = new DatagramPacket(new byte[4], 4);
            udp.setSoTimeout(TIMEOUT);
            udp.receive(hello);
            udp.send(new DatagramPacket(hello.getData(), 4, hello.getSocketAddress()));
            udp.setSoTimeout(200);
            stream = new Thread(() -> receiveUdp(bytes, control));
        } else {
            // Unlike a real iperf3 server, this stub does not read and compare the data
            // connection's leading 37-byte cookie, so receiveTcp counts those bytes as received
            // data.
            Socket data = tcp.accept();
            data.setSoTimeout(TIMEOUT);
            stream = new Thread(() -> receiveTcp(bytes, data));
        }
        stream.setDaemon(true);
        stream.start();
        out.writeByte(TEST_START);
        out.writeByte(TEST_RUNNING);
        if (in.readByte() != TEST_END) {
            throw new IOException("expected TEST_END");
        }
        try {
            stream.join(TIMEOUT);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        received.addAndGet(bytes[0]);
        out.writeByte(EXCHANGE_RESULTS);
        text = new byte[in.readInt()];
        in.readFully(text);
        // Jitter, errors and packets stay 0, and so do the CPU figures below, where a real iperf3
        // server reports measured values.
        JSONObject streamResult = new JSONObject(true).fluentPut("id", 1).fluentPut("bytes", bytes[0]).fluentPut("retransmits", -1)
                .fluentPut("jitter", 0).fluentPut("errors", 0).fluentPut("packets", 0);
        JSONArray streams = new JSONArray();
        streams.add(streamResult);
        byte[] results = new JSONObject(true).fluentPut("cpu_util_total", 0).fluentPut("cpu_util_user", 0)
                .fluentPut("cpu_util_system", 0).fluentPut("sender_has_retransmits", -1).fluentPut("streams", streams)
                .toJSONString().getBytes(StandardCharsets.UTF_8);
        out.writeInt(results.length);
        out.write(results);
        out.writeByte(DISPLAY_RESULTS);
        in.readByte();
    }

    // The client closes its data socket before it sends TEST_END.
    private static void receiveTcp(long[] bytes, Socket data) {
        byte[] buffer = new byte[64 * 1024];
        try (Socket d = data; InputStream in = d.getInputStream()) {
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes[0] += n;
            }
        } catch (IOException e) {
            // stream ended
        }
    }

    // Datagrams are counted until the control connection has seen TEST_END (the join above then ends it).
    private void receiveUdp(long[] bytes, Socket control) {
        DatagramPacket packet = new DatagramPacket(new byte[2048], 2048);
        long quiet = 0;
        while (!control.isClosed() && quiet < 2) {
            try {
                udp.receive(packet);
                bytes[0] += packet.getLength();
                quiet = 0;
            } catch (SocketTimeoutException e) {
                quiet++;
            } catch (IOException e) {
                return;
            }
        }
    }
}
