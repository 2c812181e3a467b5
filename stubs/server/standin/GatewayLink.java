// Stand-in for the home gateway's LAN side (TLS over TCP, 4-byte big-endian length + UTF-8 JSON), for tries and tests.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.SSLContext;

/**
 * One listening port of the LAN gateway. A request is {"RPCMethod","ID","Plugin_Name","Version","Token"?,
 * "Parameter": Base64(JSON{"CmdType","SequenceId","Token"?,...})}; the reply is the plain inner JSON
 * {"Status":"0",...}. BIND_SEARCH, CHECK_NFC_PARAM and CHECK_PASSWD_PARAM need no token; every other CmdType
 * needs the token those issued (top level or inside Parameter), else Status "1" AUTH_FAILED.
 */
final class GatewayLink implements Runnable {
    private static final int MAX_FRAME = 1 << 20;

    private final StandInServer server;

    private final ServerSocket socket;

    GatewayLink(StandInServer server, SSLContext ssl, int port) throws IOException {
        this.server = server;
        this.socket = ssl.getServerSocketFactory().createServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this, "standin-gateway-" + port());
        thread.setDaemon(true);
        thread.start();
    }

    int port() {
        return socket.getLocalPort();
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
                new Thread(() -> serve(client), "standin-gateway-client").start();
            } catch (IOException e) {
                // socket closed by stop(), or one failed handshake: keep accepting while open
            }
        }
    }

    private void serve(Socket client) {
        try (Socket c = client; DataInputStream in = new DataInputStream(c.getInputStream());
             OutputStream out = c.getOutputStream()) {
            while (true) {
                int length;
                try {
                    length = in.readInt();
                } catch (EOFException e) {
                    return;
                }
                if (length < 0 || length > MAX_FRAME) {
                    return;
                }
                byte[] body = new byte[length];
                in.readFully(body);
                byte[] reply = answer(new String(body, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                out.write(ByteBuffer.allocate(4 + reply.length).putInt(reply.length).put(reply).array());
                out.flush();
            }
        } catch (IOException e) {
            // the phone dropped the connection
        }
    }

    private String answer(String request) {
        JSONObject reply;
        try {
            JSONObject outer = JSON.parseObject(request);
            Object parameter = outer.get("Parameter");
            JSONObject inner = parameter instanceof JSONObject ? (JSONObject) parameter
                    : JSON.parseObject(StandInServer.decode(String.valueOf(parameter)));
            if (inner == null) {
                throw new IOException("empty Parameter");
            }
            if (!inner.containsKey("CmdType") && outer.containsKey("CmdType")) {
                inner.put("CmdType", outer.get("CmdType"));
            }
            synchronized (server.data) {
                reply = dispatch(outer, inner);
            }
        } catch (IOException | RuntimeException e) {
            reply = GatewayCommands.fail("-5", "bad request: " + e.getMessage());
        }
        // the phone's NetworkUtils.sendMessage reads every LAN reply from a Base64 return_Parameter
        JSONObject wrapped = new JSONObject();
        wrapped.put("return_Parameter", StandInServer.encode(StandInServer.text(reply)));
        return StandInServer.text(wrapped);
    }

    private JSONObject dispatch(JSONObject outer, JSONObject inner) {
        JSONObject gw = server.lanGateway();
        String cmd = inner.getString("CmdType");
        if ("BIND_SEARCH".equals(cmd) || "CHECK_NFC_PARAM".equals(cmd) || "GET_HG_BIND_INFO".equals(cmd)
                || "CHECK_PASSWD_PARAM".equals(cmd) && !inner.containsKey("Token")) {
            return GatewayCommands.handle(server, gw, inner);
        }
        String token = inner.containsKey("Token") ? inner.getString("Token") : outer.getString("Token");
        // The security-code query carries the gateway's own MAC as its Token.
        boolean ownMac = "gatewayManager.getOntSecurityCode".equals(cmd) && gw.getString("MAC").equals(GatewayCommands.mac(token));
        if (!ownMac && (token == null || !gw.getString("MAC").equals(server.localTokens.get(token)))) {
            return GatewayCommands.fail("1", "AUTH_FAILED");
        }
        return GatewayCommands.handle(server, gw, inner);
    }
}
