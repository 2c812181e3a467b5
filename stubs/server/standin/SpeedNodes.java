// Stand-in for the speed-test service (authorization, speed-node search) and its nodes (ping, download, upload),
// plain HTTP, for tries and tests.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * POST /edge/v1/authorizations/init with "Authorization: header.payload.signature" (each Base64 of URL-encoded
 * JSON; the credential is made on the phone, so only the structure is checked) gives {"accessToken":JWT} whose
 * payload is {validTime (epoch s), jti, packageName}. The search paths need "Authorization: JWT" (401 else) and
 * answer {"servers":[...]} from the data's speedTest.nodes, with node URLs on this same server. Errors are
 * {"code","msg"}.
 */
final class SpeedNodes implements HttpHandler {
    private static final int CHUNK = 16 * 1024;

    private static final int MAX_BODY = 1 << 20;

    private final JSONObject config;

    private final byte[] secret = UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8);

    /** Issued tokens: jti to valid-until (epoch s). */
    private final Map<String, Long> tokens = new ConcurrentHashMap<>();

    SpeedNodes(StandInServer server) {
        this.config = server.data.getJSONObject("speedTest");
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/speed/")) {
                node(ex, path.substring("/speed/".length()));
                return;
            }
            JSONObject body = JSON.parseObject(read(ex.getRequestBody()));
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if ("/edge/v1/authorizations/init".equals(path)) {
                JSONObject payload = authPayload(auth);
                if (payload == null) {
                    reply(ex, 401, error("401", "Authorization is not header.payload.signature"));
                } else {
                    reply(ex, 200, new JSONObject().fluentPut("accessToken", issue(payload.getString("packageName"))));
                }
                return;
            }
            if (!valid(auth)) {
                reply(ex, 401, error("401", "access token missing, unknown or expired"));
                return;
            }
            Object answer = search(path, body == null ? new JSONObject() : body, ex.getRequestHeaders().getFirst("Host"));
            reply(ex, answer == null ? 404 : 200, answer == null ? error("404", "no such path " + path) : answer);
        } catch (RuntimeException e) {
            reply(ex, 400, error("400", String.valueOf(e.getMessage())));
        }
    }

    // The phone's JWT: header {"typ":"JWT",...}, payload with packageName, apiKey and accessKey, and a signature.
    private static JSONObject authPayload(String auth) {
        String[] parts = auth == null ? new String[0] : auth.split("\\.");
        if (parts.length != 3 || parts[2].isEmpty()) {
            return null;
        }
        try {
            JSONObject header = JSON.parseObject(decode(parts[0]));
            JSONObject payload = JSON.parseObject(decode(parts[1]));
            Base64.getDecoder().decode(parts[2]);
            boolean complete = payload != null && payload.containsKey("packageName") && payload.containsKey("apiKey")
                    && payload.containsKey("accessKey");
            return header != null && "JWT".equals(header.getString("typ")) && complete ? payload : null;
        } catch (RuntimeException | IOException e) {
            return null;
        }
    }

    private static String decode(String part) throws IOException {
        return URLDecoder.decode(new String(Base64.getDecoder().decode(part), StandardCharsets.UTF_8), "UTF-8");
    }

    private static String encode(String json) throws IOException {
        return Base64.getEncoder().encodeToString(URLEncoder.encode(json, "UTF-8").getBytes(StandardCharsets.UTF_8));
    }

    private String issue(String packageName) throws IOException {
        String jti = UUID.randomUUID().toString();
        long validTime = System.currentTimeMillis() / 1000 + config.getLongValue("tokenValiditySeconds");
        tokens.put(jti, validTime);
        String content = encode("{\"typ\":\"JWT\",\"alg\":\"HS256\"}") + "."
                + encode(new JSONObject(true).fluentPut("validTime", validTime).fluentPut("jti", jti)
                        .fluentPut("packageName", packageName).toJSONString());
        return content + "." + sign(content);
    }

    private boolean valid(String auth) {
        String[] parts = auth == null ? new String[0] : auth.split("\\.");
        if (parts.length != 3) {
            return false;
        }
        try {
            Long until = tokens.get(JSON.parseObject(decode(parts[1])).getString("jti"));
            return sign(parts[0] + "." + parts[1]).equals(parts[2]) && until != null && until > System.currentTimeMillis() / 1000;
        } catch (RuntimeException | IOException e) {
            return false;
        }
    }

    private String sign(String content) throws IOException {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret, "HmacSHA256"));
            return Base64.getEncoder().encodeToString(mac.doFinal(content.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    // query-nearest {size, nodeTypes}, query {pageIndex (from 1), pageSize, nodeTypes}, fuzzy-query (+ keyword
    // in name, city or operator), query-by-ids {list}; column/row (the phone's geohash cell) are not used.
    private Object search(String path, JSONObject p, String host) {
        if ("/search/v1/eval-models/query".equals(path)) {
            return new JSONObject().fluentPut("data", new JSONArray()).fluentPut("refreshTime", 86400);
        }
        if (!path.startsWith("/search/v1/speed-nodes/")) {
            return null;
        }
        String action = path.substring("/search/v1/speed-nodes/".length());
        JSONArray types = p.getJSONArray("nodeTypes");
        JSONArray ids = p.getJSONArray("list");
        String keyword = p.getString("keyword") == null ? "" : p.getString("keyword").toLowerCase();
        JSONArray found = new JSONArray();
        for (Object o : config.getJSONArray("nodes")) {
            JSONObject node = (JSONObject) o;
            String text = (node.getString("name") + " " + node.getString("city") + " " + node.getString("operator")).toLowerCase();
            boolean wanted = "query-by-ids".equals(action) ? ids != null && ids.contains(node.getString("id"))
                    : (types == null || types.isEmpty() || types.contains(node.getIntValue("type")))
                    && (!"fuzzy-query".equals(action) || text.contains(keyword));
            if (wanted) {
                found.add(withUrls(node, host));
            }
        }
        int size = "query-nearest".equals(action) ? Math.max(1, p.getIntValue("size")) : Math.max(1, p.getIntValue("pageSize"));
        int page = "query".equals(action) || "fuzzy-query".equals(action) ? Math.max(1, p.getIntValue("pageIndex")) : 1;
        if ("query-by-ids".equals(action)) {
            size = Math.max(1, found.size());
        } else if (!"query".equals(action) && !"fuzzy-query".equals(action) && !"query-nearest".equals(action)) {
            return null;
        }
        JSONArray servers = new JSONArray();
        for (int i = (page - 1) * size; i < found.size() && servers.size() < size; i++) {
            servers.add(found.get(i));
        }
        return new JSONObject(true).fluentPut("servers", servers).fluentPut("currentPage", page)
                .fluentPut("totalNum", found.size()).fluentPut("totalPage", (found.size() + size - 1) / size);
    }

    private static JSONObject withUrls(JSONObject node, String host) {
        String base = "http://" + host + "/speed/";
        String id = node.getString("id");
        JSONObject headers = new JSONObject().fluentPut("x-speed-node", id);
        return new JSONObject(true).fluentPutAll(node).fluentPut("httpPingUrl", base + "ping?node=" + id)
                .fluentPut("httpDlUrl", base + "download?node=" + id).fluentPut("httpUlUrl", base + "upload?node=" + id)
                .fluentPut("httpPingHeaders", headers).fluentPut("httpDlHeaders", headers).fluentPut("httpUlHeaders", headers);
    }

    // ping: a tiny reply; download: downloadBytes of random data (or ?size= less); upload: read and dropped up to
    // uploadMaxBytes, then {"size":n}.
    private void node(HttpExchange ex, String what) throws IOException {
        String query = ex.getRequestURI().getQuery();
        switch (what) {
            case "ping":
                drain(ex.getRequestBody(), CHUNK);
                reply(ex, 200, new JSONObject().fluentPut("pong", System.currentTimeMillis()));
                return;
            case "download":
                long size = config.getLongValue("downloadBytes");
                if (query != null && query.matches("(.*&)?size=\\d+(&.*)?")) {
                    size = Math.min(size, Long.parseLong(query.replaceAll("(.*&)?size=(\\d+)(&.*)?", "$2")));
                }
                ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
                ex.sendResponseHeaders(200, size);
                byte[] chunk = new byte[CHUNK];
                new Random().nextBytes(chunk);
                try (OutputStream out = ex.getResponseBody()) {
                    for (long left = size; left > 0; left -= CHUNK) {
                        out.write(chunk, 0, (int) Math.min(CHUNK, left));
                    }
                }
                return;
            case "upload":
                long read = drain(ex.getRequestBody(), config.getLongValue("uploadMaxBytes"));
                reply(ex, 200, new JSONObject().fluentPut("size", read));
                return;
            default:
                reply(ex, 404, error("404", "no such node path " + what));
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream kept = new ByteArrayOutputStream();
        byte[] buffer = new byte[CHUNK];
        for (int n; kept.size() < MAX_BODY && (n = in.read(buffer)) > 0; ) {
            kept.write(buffer, 0, n);
        }
        return new String(kept.toByteArray(), StandardCharsets.UTF_8);
    }

    private static long drain(InputStream in, long max) throws IOException {
        byte[] buffer = new byte[CHUNK];
        long total = 0;
        for (int n; total < max && (n = in.read(buffer)) > 0; ) {
            total += n;
        }
        return total;
    }

    private static JSONObject error(String code, String msg) {
        return new JSONObject(true).fluentPut("code", code).fluentPut("msg", msg);
    }

    private static void reply(HttpExchange ex, int status, Object json) throws IOException {
        byte[] body = JSON.toJSONString(json, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
