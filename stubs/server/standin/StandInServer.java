// Stand-in for the management cloud and the home gateway, for tries and tests.
// Keystore (beside the data file, password "standin"; its key also signs the app package), made with:
// keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=127.0.0.1"
//   -ext "SAN=ip:127.0.0.1" -storetype PKCS12 -keystore stubs/server/standin.p12 -storepass standin -keypass standin
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipFile;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import jdk.security.jarsigner.JarSigner;

/**
 * Cloud HTTPS with the push WebSocket (default 127.0.0.1:30110), the speed-test service over plain HTTP
 * (127.0.0.1:30111) and gateway TLS frames (127.0.0.1:27998 and :17998), answered from one JSON data file.
 * Port 0 picks a free port.
 */
public final class StandInServer {
    public static final String DEFAULT_DATA = "stubs/server/standin-data.json";

    private static final char[] STORE_PASSWORD = "standin".toCharArray();

    final JSONObject data;

    /** The data as loaded, for FACTORY_RESET. */
    final JSONObject initial;

    /** Running gateway iPerf servers by TaskID. */
    final Map<String, IperfReceiver> iperf = new ConcurrentHashMap<>();

    /** Gateway LAN tokens: token to gateway MAC. */
    final Map<String, String> localTokens = new ConcurrentHashMap<>();

    /** Cloud sessions: token to {"account","clientId"}. */
    final Map<String, JSONObject> sessions = new ConcurrentHashMap<>();

    /** Signs with the keystore's key and certificate, the test certificate tries and tests give the installed app. */
    private final JarSigner signer;

    private final HttpServer http;

    private final HttpServer speed;

    private CloudFront front;

    private final List<GatewayLink> links = new ArrayList<>();

    private final ExecutorService pool = Executors.newCachedThreadPool();

    private StandInServer(JSONObject data, JarSigner signer, HttpServer http, HttpServer speed) {
        this.data = data;
        this.initial = (JSONObject) JSON.parse(data.toJSONString());
        this.signer = signer;
        this.http = http;
        this.speed = speed;
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = start(args.length > 0 ? args[0] : DEFAULT_DATA, 30110, 30111, 27998, 17998);
        System.out.println("stand-in cloud https://127.0.0.1:" + server.cloudPort() + ", speed test http://127.0.0.1:"
                + server.speedTestPort() + ", gateway TLS ports " + server.gatewayPort(0) + " and " + server.gatewayPort(1));
    }

    public static StandInServer start() throws Exception {
        return start(DEFAULT_DATA, 30110, 30111, 27998, 17998);
    }

    /** Cloud (HTTPS + push WebSocket), speed-test service (plain HTTP) and gateway TLS ports; 0 = a free port. */
    public static StandInServer start(String dataPath, int cloudPort, int speedTestPort, int... gatewayPorts) throws Exception {
        Path path = Paths.get(dataPath);
        JSONObject data = JSON.parseObject(new String(Files.readAllBytes(path), StandardCharsets.UTF_8));
        KeyStore store = keyStore(path.resolveSibling("standin.p12"));
        SSLContext ssl = sslContext(store);
        InetAddress local = InetAddress.getLoopbackAddress();
        HttpServer http = HttpServer.create(new InetSocketAddress(local, 0), 0);
        HttpServer speed = HttpServer.create(new InetSocketAddress(local, speedTestPort), 0);
        StandInServer server = new StandInServer(data, new JarSigner.Builder((KeyStore.PrivateKeyEntry) store.getEntry(
                store.aliases().nextElement(), new KeyStore.PasswordProtection(STORE_PASSWORD))).build(), http, speed);
        http.createContext("/", new CloudApi(server));
        http.setExecutor(server.pool);
        http.start();
        speed.createContext("/", new SpeedNodes(server));
        speed.setExecutor(server.pool);
        speed.start();
        server.front = new CloudFront(server, ssl, cloudPort, http.getAddress().getPort());
        for (int port : gatewayPorts) {
            server.links.add(new GatewayLink(server, ssl, port));
        }
        return server;
    }

    private static KeyStore keyStore(Path file) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file.toFile())) {
            store.load(in, STORE_PASSWORD);
        }
        return store;
    }

    private static SSLContext sslContext(KeyStore store) throws Exception {
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, STORE_PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        return ssl;
    }

    /** The zip with a v1 JAR signature added, made with the keystore's key. */
    byte[] signed(byte[] zip) throws IOException {
        Path file = Files.createTempFile("standin", ".zip");
        try (ZipFile unsigned = new ZipFile(Files.write(file, zip).toFile())) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            signer.sign(unsigned, out);
            return out.toByteArray();
        } finally {
            Files.delete(file);
        }
    }

    public void stop() {
        front.close();
        iperf.values().forEach(IperfReceiver::close);
        http.stop(0);
        speed.stop(0);
        pool.shutdownNow();
        for (GatewayLink link : links) {
            link.close();
        }
    }

    public int cloudPort() {
        return front.port();
    }

    public int speedTestPort() {
        return speed.getAddress().getPort();
    }

    /**
     * Pushes a message to every open push socket as {@code 42["refreshMsg","{\"parameter\":{...}}"]}. The
     * parameter gets a msgId and msgTime when it has none (it should carry cmdType, msgContent = JSON text with
     * title/content/params, and so on). Returns the msgId; {@link #pushAcks()} lists the acked ones.
     */
    public String push(JSONObject parameter) {
        JSONObject p = new JSONObject(true).fluentPutAll(parameter);
        p.putIfAbsent("msgId", UUID.randomUUID().toString().replace("-", ""));
        p.putIfAbsent("msgTime", String.valueOf(System.currentTimeMillis()));
        front.push("refreshMsg", new JSONObject().fluentPut("parameter", p));
        return p.getString("msgId");
    }

    /** Number of open push sockets (the app's WebSocketClient connects after login). */
    public int pushClients() {
        return front.clients();
    }

    /** The msgIds acked by the app ("refreshMsgBack"), oldest first. */
    public List<String> pushAcks() {
        return new ArrayList<>(front.acks);
    }

    public int gatewayPort(int index) {
        return links.get(index).port();
    }

    /** Live state of the gateway with this MAC (any case, with or without ':'), or null. */
    public JSONObject gateway(String mac) {
        String wanted = mac == null ? "" : mac.replace(":", "").toUpperCase();
        for (Object gw : data.getJSONArray("gateways")) {
            if (((JSONObject) gw).getString("MAC").equals(wanted)) {
                return (JSONObject) gw;
            }
        }
        return null;
    }

    /** Ends every cloud session, as the cloud does when they expire: later calls with their tokens get 403. */
    public void expireSessions() {
        sessions.clear();
    }

    /** Live state of everything else (accounts, work orders, whitelist, ...). */
    public JSONObject state() {
        return data;
    }

    /** The gateway whose LAN the phone is on: the one marked "lan". */
    JSONObject lanGateway() {
        return GatewayCommands.find(data.getJSONArray("gateways"), "lan", true);
    }

    JSONArray list(String key) {
        JSONArray array = data.getJSONArray(key);
        if (array == null) {
            array = new JSONArray();
            data.put(key, array);
        }
        return array;
    }

    /** Compact JSON that passes Html.fromHtml unchanged: '<', '>' and '&' become \\u escapes. */
    static String text(Object json) {
        return JSON.toJSONString(json, SerializerFeature.DisableCircularReferenceDetect).replace("<", "\\u003c").replace(">", "\\u003e").replace("&", "\\u0026");
    }

    static String encode(String plain) {
        return Base64.getEncoder().encodeToString(plain.getBytes(StandardCharsets.UTF_8));
    }

    static String decode(String base64) throws IOException {
        try {
            return new String(Base64.getMimeDecoder().decode(base64), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new IOException("Parameter is not Base64", e);
        }
    }
}
