/*
 * Drives one iPerf3 upload test from the client side. exec opens a control socket, sends a random
 * cookie and answers the server's state bytes in the fixed order of the protocol. It hands the
 * sending to sendTcp or sendUdp, which open the data stream and loop through run. run times the
 * test and reports whole seconds to the IperfCallback, after which exec exchanges results and
 * reports the total. Everything runs on the caller's thread, and any IOException, including an
 * out-of-order state byte, ends the test through onError.
 */
package com.huawei.netopen.mobile.sdk.impl.service.segment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.mobile.sdk.service.segment.IperfCallback;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.IperfConfig;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Locale;

/**
 * iPerf3 client for the upload leg: control exchange with the server, one TCP or UDP stream sending
 * for the configured time, a report each second and the total at the end.
 */
public class IperfTestClient {
    /**
     * These are state bytes on the control channel. The server sends 1, 2, 9, 10, 13 and 14, which
     * expect checks; the client writes 4 and 16.
     */
    private static final int TEST_START = 1;

    private static final int TEST_RUNNING = 2;

    private static final int TEST_END = 4;

    private static final int PARAM_EXCHANGE = 9;

    private static final int CREATE_STREAMS = 10;

    private static final int EXCHANGE_RESULTS = 13;

    private static final int DISPLAY_RESULTS = 14;

    private static final int IPERF_DONE = 16;

    /**
     * Cookie length in bytes, with the final byte included.
     */
    private static final int COOKIE_SIZE = 37;

    /**
     * Block sizes, which are also sent as len in the parameters: 131072 bytes per TCP write and
     * 1460 bytes per UDP datagram.
     */
    private static final int TCP_BLOCK = 128 * 1024;

    private static final int UDP_BLOCK = 1460;

    /**
     * Four-byte value sent alone on the UDP socket before the stream starts; sendUdp then waits
     * for a 4-byte reply.
     */
    private static final int UDP_CONNECT_MSG = 0x36373839;

    /**
     * Target UDP rate of 1048576 bits per second, sent as bandwidth and used to space the
     * datagrams.
     */
    private static final long UDP_RATE_BITS = 1024 * 1024;

    /**
     * Milliseconds allowed for the control connect, the TCP data connect and the UDP reply.
     */
    private static final int CONNECT_TIMEOUT = 10000;

    /**
     * Pool of 32 characters from which each cookie character is drawn at random.
     */
    private static final String COOKIE_CHARS = "abcdefghijklmnopqrstuvwxyz234567";

    private final IperfCallback callback;

    public IperfTestClient(IperfCallback callback) {
        this.callback = callback;
    }

    /**
     * Runs the test on the calling thread; the outcome reaches the callback.
     */
    public void exec(IperfConfig config) {
        callback.onConnecting(config.getServer(), config.getPort());
        // try-with-resources closes the control socket on success and failure alike, after any
        // data socket has already been closed.
        try (Socket control = new Socket()) {
            control.connect(new InetSocketAddress(config.getServer(), config.getPort()), CONNECT_TIMEOUT);
            callback.onConnected(control.getLocalAddress().getHostAddress(), control.getLocalPort(),
                    control.getInetAddress().getHostAddress(), control.getPort());
            DataInputStream in = new DataInputStream(control.getInputStream());
            DataOutputStream out = new DataOutputStream(control.getOutputStream());
            // The same cookie is written again on the TCP data connection, which lets the server
            // pair that connection with this control session.
            byte[] cookie = cookie();
            out.write(cookie);
            expect(in, PARAM_EXCHANGE);
            JSONObject params = new JSONObject();
            // Only one of udp or tcp is set. With parallel 1 and no omitted seconds, the server
            // expects exactly the single stream that sendTcp or sendUdp opens.
            params.put(config.isUdp() ? "udp" : "tcp", true);
            params.put("omit", 0);
            params.put("time", config.getTime());
            params.put("parallel", 1);
            params.put("len", config.isUdp() ? UDP_BLOCK : TCP_BLOCK);
            if (config.isUdp()) {
                params.put("bandwidth", UDP_RATE_BITS);
            }
            params.put("client_version", "3.1.3");
            writeJson(out, params);
            expect(in, CREATE_STREAMS);
            // The byte count is what this client wrote, not what the server received; it feeds
            // both the results packet and the final callback.
            long bytes = config.isUdp() ? sendUdp(config, in, cookie) : sendTcp(config, in, cookie);
            // TEST_END is written only after the data socket is closed, since sendTcp and sendUdp
            // return from inside their try-with-resources.
            out.writeByte(TEST_END);
            expect(in, EXCHANGE_RESULTS);
            writeJson(out, results(bytes, config.getTime()));
            // The server's own results are read and discarded only so that the next byte read is
            // its DISPLAY_RESULTS state.
            readJson(in);
            expect(in, DISPLAY_RESULTS);
            out.writeByte(IPERF_DONE);
            // Reports the span from 0 to the configured time with client-side totals; for example,
            // 12500000 bytes over 10 s give 11.92 MBytes and 10.00 Mbits/sec.
            callback.onResult(0, config.getTime(), transfer(bytes), rate(bytes, config.getTime()), false);
        } catch (IOException e) {
            // Every IOException lands here, including a wrong state byte, a connect timeout and an
            // interrupted run; onResult is then never called.
            callback.onError(e.getMessage());
        }
    }

    private long sendTcp(IperfConfig config, DataInputStream in, byte[] cookie) throws IOException {
        try (Socket data = new Socket()) {
            data.connect(new InetSocketAddress(config.getServer(), config.getPort()), CONNECT_TIMEOUT);
            DataOutputStream out = new DataOutputStream(data.getOutputStream());
            out.write(cookie);
            expect(in, TEST_START);
            expect(in, TEST_RUNNING);
            byte[] block = new byte[TCP_BLOCK];
            // Each send writes the whole zero-filled block, so the total grows in steps of 131072
            // bytes.
            return run(config.getTime(), () -> {
                out.write(block);
                return block.length;
            });
        }
    }

    private long sendUdp(IperfConfig config, DataInputStream in, byte[] cookie) throws IOException {
        try (DatagramSocket data = new DatagramSocket()) {
            InetAddress server = InetAddress.getByName(config.getServer());
            data.connect(server, config.getPort());
            byte[] hello = ByteBuffer.allocate(4).putInt(UDP_CONNECT_MSG).array();
            data.send(new DatagramPacket(hello, hello.length));
            data.setSoTimeout(CONNECT_TIMEOUT);
            // Blocks up to CONNECT_TIMEOUT for any 4-byte reply; its content is not checked, and a
            // timeout surfaces as an IOException.
            data.receive(new DatagramPacket(new byte[4], 4));
            expect(in, TEST_START);
            expect(in, TEST_RUNNING);
            // Pause per datagram: 1460 * 8 * 1e9 / 1048576 = 11138916 ns, that is sleep(11 ms,
            // 138916 ns), giving at most about 90 datagrams a second.
            long gapNanos = UDP_BLOCK * 8L * 1_000_000_000L / UDP_RATE_BITS;
            int[] count = {0};
            return run(config.getTime(), () -> {
                long now = System.currentTimeMillis();
                // Header of seconds, microseconds within the second and a sequence number starting
                // at 1, each a big-endian int; the other 1448 bytes stay zero.
                byte[] packet = ByteBuffer.allocate(UDP_BLOCK).putInt((int) (now / 1000))
                        .putInt((int) (now % 1000 * 1000)).putInt(++count[0]).array();
                data.send(new DatagramPacket(packet, packet.length));
                Thread.sleep(gapNanos / 1_000_000L, (int) (gapNanos % 1_000_000L));
                return packet.length;
            });
        }
    }

    /**
     * Sends for the given seconds and reports each whole second.
     */
    private long run(int seconds, Sender sender) throws IOException {
        // A seconds value of 0 makes end equal to start, so nothing is sent and 0 is returned.
        long start = System.currentTimeMillis();
        long end = start + seconds * 1000L;
        long total = 0;
        long intervalBytes = 0;
        int second = 0;
        try {
            for (long now = start; now < end; now = System.currentTimeMillis()) {
                int sent = sender.send();
                total += sent;
                intervalBytes += sent;
                // This check uses the time read before the current send, so the report for second
                // n fires on the first send that begins at least n+1 seconds in. At most one
                // report fires per send. Bytes sent after the last whole-second report count only
                // in the total.
                if (now - start >= (second + 1) * 1000L) {
                    callback.onInterval(second, second + 1, transfer(intervalBytes), " " + rate(intervalBytes, 1), false);
                    intervalBytes = 0;
                    second++;
                }
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag before turning the interruption into an IOException,
            // which exec reports through onError.
            Thread.currentThread().interrupt();
            throw new IOException("interrupted", e);
        }
        return total;
    }

    private interface Sender {
        int send() throws IOException, InterruptedException;
    }

    /**
     * Results packet with one stream, id 1, carrying only the byte count and duration; every other
     * figure is sent as 0.
     */
    private static JSONObject results(long bytes, int seconds) {
        JSONObject stream = new JSONObject();
        stream.put("id", 1);
        stream.put("bytes", bytes);
        stream.put("retransmits", 0);
        stream.put("jitter", 0);
        stream.put("errors", 0);
        stream.put("packets", 0);
        stream.put("start_time", 0);
        stream.put("end_time", seconds);
        JSONArray streams = new JSONArray();
        streams.add(stream);
        JSONObject results = new JSONObject();
        results.put("cpu_util_total", 0);
        results.put("cpu_util_user", 0);
        results.put("cpu_util_system", 0);
        results.put("sender_has_retransmits", 0);
        results.put("streams", streams);
        return results;
    }

    private static byte[] cookie() {
        SecureRandom random = new SecureRandom();
        byte[] cookie = new byte[COOKIE_SIZE];
        // The loop stops one short of COOKIE_SIZE, so the last byte keeps its default of 0 and 36
        // random characters are sent.
        for (int i = 0; i < COOKIE_SIZE - 1; i++) {
            cookie[i] = (byte) COOKIE_CHARS.charAt(random.nextInt(COOKIE_CHARS.length()));
        }
        return cookie;
    }

    private static void expect(DataInputStream in, int state) throws IOException {
        // readByte throws EOFException, which is an IOException, if the server closes the control
        // connection.
        int got = in.readByte();
        if (got != state) {
            throw new IOException("unexpected iperf state " + got);
        }
    }

    private static void writeJson(DataOutputStream out, JSONObject json) throws IOException {
        byte[] text = json.toJSONString().getBytes(StandardCharsets.UTF_8);
        // The length prefix is a 4-byte big-endian int, as DataOutputStream writes it, and counts
        // UTF-8 bytes rather than characters.
        out.writeInt(text.length);
        out.write(text);
    }

    private static void readJson(DataInputStream in) throws IOException {
        // readFully blocks until the whole announced length arrives, or throws EOFException at end
        // of stream.
        byte[] text = new byte[in.readInt()];
        in.readFully(text);
    }

    private static String transfer(long bytes) {
        // Uses binary megabytes: 1048576 bytes print as 1.00 MBytes.
        return String.format(Locale.ENGLISH, "%.2f MBytes", bytes / 1048576.0);
    }

    private static String rate(long bytes, int seconds) {
        // Uses decimal megabits: 1000000 bytes in 1 s print as 8.00 Mbits/sec, and seconds of 0 or
        // less print 0.00.
        return String.format(Locale.ENGLISH, "%.2f Mbits/sec", seconds <= 0 ? 0 : bytes * 8 / 1e6 / seconds);
    }
}
