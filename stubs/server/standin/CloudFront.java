// Stand-in for the management cloud's TLS entry: REST requests go on to the plain HTTP handler, socket.io
// WebSocket upgrades are served here (push messages and their acks), for tries and tests.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.SSLContext;

/**
 * One TLS port. A request whose head asks for "Upgrade: websocket" on /socket.io/ with a live session token
 * (headers token, clientId) becomes a push socket; any other connection is piped to the REST handler.
 * Pushed frames are {@code 42["refreshMsg","<json>"]}; the client acks with {@code 42["refreshMsgBack",msgId]}
 * and sends "connection check" as heartbeat.
 */
final class CloudFront implements Runnable {
    private static final String WS_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    private static final int MAX_HEAD = 64 * 1024;

    private final StandInServer server;

    private final ServerSocket socket;

    private final int restPort;

    private final List<OutputStream> clients = new CopyOnWriteArrayList<>();

    final List<String> acks = new CopyOnWriteArrayList<>();

    CloudFront(StandInServer server, SSLContext ssl, int port, int restPort) throws IOException {
        this.server = server;
        this.restPort = restPort;
        this.socket = ssl.getServerSocketFactory().createServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this, "standin-cloud-" + port());
        thread.setDaemon(true);
        thread.start();
    }

    int port() {
        return socket.getLocalPort();
    }

    int clients() {
        return clients.size();
    }

    void close() {
        try {
            socket.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    @Override
    public void run() {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                Thread thread = new Thread(() -> serve(client), "standin-cloud-client");
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                // closed by stop(), or one failed handshake: keep accepting while open
            }
        }
    }

    /** Sends one push message to every open socket; returns how many got it. */
    int push(String event, JSONObject message) {
        JSONArray frame = new JSONArray();
        frame.add(event);
        frame.add(message.toJSONString());
        byte[] payload = ("42" + frame.toJSONString()).getBytes(StandardCharsets.UTF_8);
        int sent = 0;
        for (OutputStream out : clients) {
            try {
                writeFrame(out, 0x1, payload);
                sent++;
            } catch (IOException e) {
                clients.remove(out);
            }
        }
        return sent;
    }

    private void serve(Socket client) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            byte[] head = readHead(in);
            String text = new String(head, StandardCharsets.ISO_8859_1);
            if (header(text, "upgrade").equalsIgnoreCase("websocket") && text.startsWith("GET /socket.io/")) {
                webSocket(c, text);
            } else {
                pipe(c, head);
            }
        } catch (IOException e) {
            // the phone dropped the connection
        }
    }

    private static byte[] readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int matched = 0;
        while (matched < 4 && head.size() < MAX_HEAD) {
            int b = in.read();
            if (b < 0) {
                throw new IOException("closed before the request head ended");
            }
            head.write(b);
            matched = b == (matched % 2 == 0 ? '\r' : '\n') ? matched + 1 : b == '\r' ? 1 : 0;
        }
        return head.toByteArray();
    }

    private static String header(String head, String name) {
        for (String line : head.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().toLowerCase(Locale.ROOT).equals(name)) {
                return line.substring(colon + 1).trim();
            }
        }
        return "";
    }

    // Plain REST: the decrypted bytes go both ways between the phone and the HTTP handler.
    private void pipe(Socket c, byte[] head) throws IOException {
        try (Socket rest = new Socket(InetAddress.getLoopbackAddress(), restPort)) {
            rest.getOutputStream().write(head);
            Thread back = new Thread(() -> copy(rest, c), "standin-cloud-pipe");
            back.setDaemon(true);
            back.start();
            copy(c, rest);
        }
    }

    private static void copy(Socket from, Socket to) {
        byte[] buffer = new byte[16384];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } catch (IOException e) {
            // one side closed
        } finally {
            try {
                to.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    private void webSocket(Socket c, String head) throws IOException {
        OutputStream out = c.getOutputStream();
        JSONObject session = server.sessions.get(header(head, "token"));
        if (session == null || !session.getString("clientId").equals(header(head, "clientid"))) {
            out.write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            return;
        }
        String accept;
        try {
            accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((header(head, "sec-websocket-key") + WS_GUID).getBytes(StandardCharsets.ISO_8859_1)));
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        // The Sec-WebSocket-Version header is not checked in this stub; under RFC 6455 a server
        // that does not support the requested version answers 426 Upgrade Required with the
        // versions it supports instead of 101.
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
                + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
        clients.add(out);
        try {
            DataInputStream in = new DataInputStream(c.getInputStream());
            while (true) {
                int first = in.readUnsignedByte();
                int second = in.readUnsignedByte();
                long length = second & 0x7F;
                // Each frame is handled as a whole message here: the FIN bit is not read and
                // continuation frames (opcode 0) are never joined, whereas RFC 6455 lets one
                // message span several fragments that the receiver puts back together.
                length = length == 126 ? in.readUnsignedShort() : length == 127 ? in.readLong() : length;
                if (length > MAX_HEAD) {
                    return;
                }
                byte[] mask = new byte[4];
                // An unmasked client frame is read as it is here, while RFC 6455 has a server fail
                // the connection when a frame from the client is not masked.
                if ((second & 0x80) != 0) {
                    in.readFully(mask);
                }
                byte[] payload = new byte[(int) length];
                in.readFully(payload);
                for (int i = 0; i < payload.length; i++) {
                    payload[i] ^= mask[i % 4];
                }
                int opcode = first & 0x0F;
                if (opcode == 0x8) {
                    writeFrame(out, 0x8, payload);
                    return;
                }
                if (opcode == 0x9) {
                    writeFrame(out, 0xA, payload);
                } else if (opcode == 0x1) {
                    onText(new String(payload, StandardCharsets.UTF_8));
                }
            }
        } finally {
            clients.remove(out);
        }
    }

    // "<prefix>["refreshMsgBack",msgId]" records the ack; the "connection check" heartbeat needs no answer.
    private void onText(String text) {
        int bracket = text.indexOf('[');
        if (bracket < 0) {
            return;
        }
        JSONArray event = JSON.parseArray(text.substring(bracket));
        if (event.size() > 1 && "refreshMsgBack".equals(event.getString(0))) {
            acks.add(event.getString(1));
        }
    }

    private static void writeFrame(OutputStream out, int opcode, byte[] payload) throws IOException {
        synchronized (out) {
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            frame.write(0x80 | opcode);
            if (payload.length < 126) {
                frame.write(payload.length);
            } else if (payload.length < 65536) {
                frame.write(126);
                frame.write(payload.length >> 8);
                frame.write(payload.length & 0xFF);
            } else {
                frame.write(127);
                for (int shift = 56; shift >= 0; shift -= 8) {
                    frame.write((int) ((long) payload.length >> shift) & 0xFF);
                }
            }
            frame.write(payload);
            out.write(frame.toByteArray());
            out.flush();
        }
    }
}
