// Stand-in for the management cloud's REST entry: sessions, account paths and transmissionOnt, for tries and tests.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

/**
 * Replies are {"errCode":"0",...} on success and {"errCode":code,"errDesc":text} on refusal; a missing or
 * unknown token gives HTTP 403 with errCode "HomeGatewayService.token.invalid". Parameters are read from
 * the JSON body, the query string, and (for GET) the headers the client moves them to.
 */
final class CloudApi implements HttpHandler {
    static final String TOKEN_INVALID = "HomeGatewayService.token.invalid";

    private static final String[] HEADER_PARAMS = {"token", "clientId", "account", "password", "type", "Parameter", "testType"};

    private final StandInServer server;

    private final OmApi om;

    private final ServiceApi services;

    CloudApi(StandInServer server) {
        this.server = server;
        this.om = new OmApi(server);
        this.services = new ServiceApi(server);
    }

    /** A parsed request. */
    static final class Req {
        String method;

        String path;

        String host;

        JSONObject p = new JSONObject(true);

        byte[] raw = new byte[0];

        String header(String name) {
            return p.getString(name);
        }
    }

    /** Thrown for a request without a valid session token. */
    static final class Denied extends Exception {
        private static final long serialVersionUID = 1L;

        Denied() {
            super(TOKEN_INVALID);
        }
    }

    /** A refusal sent with an HTTP error status, for paths whose SDK listener reads only the status. */
    static final class Failed extends RuntimeException {
        private static final long serialVersionUID = 1L;

        final int status;

        final JSONObject reply;

        Failed(int status, String code, String desc) {
            super(code);
            this.status = status;
            this.reply = error(code, desc);
        }
    }

    /** A binary reply (zip, picture). */
    static final class Bytes {
        final byte[] body;

        final String type;

        Bytes(byte[] body, String type) {
            this.body = body;
            this.type = type;
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        int status = 200;
        Object reply;
        try {
            Req req = parse(ex);
            synchronized (server.data) {
                reply = route(req);
            }
            if (reply == null) {
                status = 404;
                reply = error("404", "no such path " + req.path);
            }
        } catch (Denied e) {
            status = 403;
            reply = error(TOKEN_INVALID, TOKEN_INVALID);
        } catch (Failed e) {
            status = e.status;
            reply = e.reply;
        } catch (RuntimeException | IOException e) {
            status = 400;
            reply = error("framwork.remote.Paramerror", String.valueOf(e.getMessage()));
        }
        byte[] body;
        String type;
        if (reply instanceof Bytes) {
            body = ((Bytes) reply).body;
            type = ((Bytes) reply).type;
        } else {
            body = StandInServer.text(reply).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req req = new Req();
        req.method = ex.getRequestMethod();
        req.path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        req.host = ex.getRequestHeaders().getFirst("Host");
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) {
                    req.p.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
                }
            }
        }
        for (String name : HEADER_PARAMS) {
            String value = ex.getRequestHeaders().getFirst(name);
            if (value != null) {
                req.p.put(name, value);
            }
        }
        req.raw = read(ex.getRequestBody());
        String body = new String(req.raw, StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            req.p.putAll(JSON.parseObject(body));
        }
        return req;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The "file" part of a multipart/form-data body as {name, base64}, or null. */
    static JSONObject uploadedFile(Req req) {
        String body = new String(req.raw, StandardCharsets.ISO_8859_1);
        int part = body.indexOf("name=\"file\"; filename=\"");
        int start = part < 0 ? -1 : body.indexOf("\r\n\r\n", part);
        int end = start < 0 || !body.startsWith("--") ? -1 : body.indexOf("\r\n" + body.substring(0, body.indexOf("\r\n")), start);
        if (end < 0) {
            return null;
        }
        int nameAt = part + "name=\"file\"; filename=\"".length();
        byte[] content = body.substring(start + 4, end).getBytes(StandardCharsets.ISO_8859_1);
        return new JSONObject(true).fluentPut("name", body.substring(nameAt, body.indexOf('"', nameAt)))
                .fluentPut("base64", Base64.getEncoder().encodeToString(content));
    }

    static JSONObject ok() {
        return new JSONObject(true).fluentPut("errCode", "0");
    }

    static JSONObject error(String code, String desc) {
        return new JSONObject(true).fluentPut("errCode", code).fluentPut("errDesc", desc);
    }

    /** The session of the token the request carries (header or body "token"). */
    JSONObject session(Req req) throws Denied {
        String token = req.header("token");
        JSONObject session = token == null ? null : server.sessions.get(token);
        if (session == null) {
            throw new Denied();
        }
        return session;
    }

    JSONObject account(String name) {
        return name == null ? null : GatewayCommands.find(server.list("accounts"), "account", name);
    }

    private Object route(Req req) throws Denied, IOException {
        String path = req.path;
        switch (path) {
            case "rest/omapp/omuser/v1/user/action/login":
                return req.p.containsKey("account") ? login(req) : isLogined(req);
            case "rest/omapp/omuser/v1/user/action/logout":
            case "rest/maintainapp/1.0/maintainers/logout":
                session(req);
                server.sessions.remove(req.header("token"));
                return ok();
            case "rest/omapp/app-manager/v2/isNeedUpdate":
                return ok().fluentPutAll(server.data.getJSONObject("appUpdate"));
            case "rest/omapp/app-manager/v2/app-info":
                return ok().fluentPutAll(server.data.getJSONObject("latestApp")).fluentRemove("package")
                        .fluentPut("appVersionUrl", "https://" + req.host + "/rest/omapp/app-manager/v2/app-package");
            case "rest/omapp/app-manager/v2/app-package": // the latest app's package file, signed as the installed app
                return new Bytes(server.signed(OmApi.zip(server.data.getJSONObject("latestApp").getJSONObject("package"), false)),
                        "application/vnd.android.package-archive");
            case "rest/omapp/v1/feature":
                session(req);
                return ok().fluentPut("features", server.data.getJSONObject("features"));
            case "rest/omapp/omuser/v1/evaluation-threshold":
                session(req);
                return ok().fluentPutAll(server.data.getJSONObject("evaluationThreshold"));
            // chosen: paths migration-list, privacy-statement, gesture-config; the feature map under "features"
            case "rest/omapp/omuser/v1/tenant/migration-list":
                return ok().fluentPut("platformList", server.list("migration"));
            case "rest/omapp/omuser/v1/user/privacy-statement":
            case "rest/omapp/omuser/v1/user/privacy-statement/action/cancel":
                return privacy(req, path.endsWith("cancel"));
            case "rest/omapp/omuser/v1/user/gesture-config":
            case "rest/omapp/omuser/v1/user/gesture-config/action/verify":
                return gesture(req, path.endsWith("verify"));
            case "rest/omapp/omuser/v1/user/password":
            case "rest/omapp/omuser/v2/user/password":
                return password(req, path.contains("/v2/"));
            case "rest/maintainapp/1.0/smarthome/smartgateway/transmissionOnt":
            case "rest/consumerapp/1.0/smarthome/smartgateway/transmissionOnt":
            case "api/smarthome/smartgateway/transmissionOnt":
                return transmission(req);
            default:
                Object reply = om.route(this, req);
                return reply != null ? reply : services.route(this, req);
        }
    }

    private Object login(Req req) {
        JSONObject acc = account(req.p.getString("account"));
        String password = req.p.getString("password");
        boolean gesture = req.p.getBooleanValue("gestureLogin");
        String expected = acc == null ? null : gesture ? acc.getJSONObject("gesture").getString("password")
                : acc.getString("password");
        if (expected == null || expected.isEmpty() || !expected.equals(password)) {
            return error("aaa.pwd.or.name.err", "account or password is wrong");
        }
        if (acc.getBooleanValue("pwdExpired")) {
            return error("1018", "user.pwd.expired");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        String clientId = UUID.randomUUID().toString().replace("-", "");
        server.sessions.put(token, new JSONObject().fluentPut("account", acc.getString("account")).fluentPut("clientId", clientId));
        return loginReply(acc, token, clientId);
    }

    // Token check and refresh: the login path without an account, carrying token and clientId.
    private Object isLogined(Req req) throws Denied {
        JSONObject session = session(req);
        if (!session.getString("clientId").equals(req.header("clientId"))) {
            throw new Denied();
        }
        return loginReply(account(session.getString("account")), req.header("token"), session.getString("clientId"));
    }

    private static JSONObject loginReply(JSONObject acc, String token, String clientId) {
        return ok().fluentPut("returnToken", token).fluentPut("returnClientId", clientId)
                .fluentPut("accountID", acc.getString("userId")).fluentPut("userId", acc.getString("userId"))
                .fluentPut("isDefaultPwd", acc.getString("isDefaultPwd")).fluentPut("tenantType", acc.getString("tenantType"))
                .fluentPut("tenantInfo", acc.getJSONObject("tenantInfo")).fluentPut("blackPrivilege", acc.getString("blackPrivilege"))
                .fluentPut("expireDays", acc.getString("expireDays")).fluentPut("domain", "").fluentPut("backupServerIp", "")
                .fluentPut("forwardRouteTable", new JSONArray());
    }

    // GET reads the signed version, POST signs {signedVersion, signedTime}, .../action/cancel clears it.
    private Object privacy(Req req, boolean cancel) throws Denied {
        JSONObject privacy = account(session(req).getString("account")).getJSONObject("privacy");
        if (cancel) {
            privacy.put("signedVersion", "");
            privacy.put("signedTime", 0);
        } else if (!"GET".equals(req.method)) {
            if (req.p.getString("signedVersion") == null) {
                return error("framwork.remote.Paramerror", "signedVersion missing");
            }
            privacy.put("signedVersion", req.p.getString("signedVersion"));
            privacy.put("signedTime", req.p.getLongValue("signedTime"));
        }
        return ok().fluentPutAll(privacy);
    }

    // GET reads {enabled,minLength,proof}; verify {password: the account's} issues a proof; POST
    // {enabled,password?,proof} switches gesture login on (with the issued proof, used once) or off.
    private Object gesture(Req req, boolean verify) throws Denied {
        JSONObject acc = account(session(req).getString("account"));
        JSONObject gesture = acc.getJSONObject("gesture");
        if (verify) {
            if (!acc.getString("password").equals(req.p.getString("password"))) {
                return error("user.login.user_or_value_invalid", "password is wrong");
            }
            gesture.put("proof", UUID.randomUUID().toString());
        } else if (!"GET".equals(req.method)) {
            boolean enable = req.p.getBooleanValue("enabled");
            String pattern = req.p.getString("password");
            String proof = gesture.getString("proof");
            if (enable && (proof == null || proof.isEmpty() || !proof.equals(req.p.getString("proof")))) {
                return error("user.login.user_or_value_invalid", "proof missing or used");
            }
            if (enable && (pattern == null || pattern.length() < gesture.getIntValue("minLength"))) {
                return error("framwork.remote.Paramerror", "gesture too short");
            }
            gesture.put("enabled", enable);
            gesture.put("password", enable ? pattern : "");
            gesture.put("proof", "");
        }
        return ok().fluentPut("enabled", gesture.getBooleanValue("enabled")).fluentPut("minLength", gesture.getIntValue("minLength"))
                .fluentPut("proof", gesture.getString("proof"));
    }

    // v1 (logged in): {token,oldPassword,newPassword}; v2 (not logged in, e.g. after 1018): {username,oldPassword,newPassword}.
    private Object password(Req req, boolean withoutLogin) throws Denied {
        JSONObject acc = account(withoutLogin ? req.p.getString("username") : session(req).getString("account"));
        String newPassword = req.p.getString("newPassword");
        if (acc == null || !acc.getString("password").equals(req.p.getString("oldPassword"))) {
            return error("aaa.pwd.or.name.err", "old password is wrong");
        }
        if (newPassword == null || newPassword.length() < 8 || newPassword.equals(acc.getString("password"))) {
            return error("user.user.policy_violation", "new password breaks the policy");
        }
        acc.put("password", newPassword);
        acc.put("pwdExpired", false);
        acc.put("isDefaultPwd", "0");
        return ok();
    }

    // {token,clientId,deviceID,Parameter:Base64(JSON{CmdType,...})} -> {errCode:"0",return_Parameter:Base64(reply)}.
    private Object transmission(Req req) throws Denied, IOException {
        JSONObject session = session(req);
        String deviceId = req.p.containsKey("deviceID") ? req.p.getString("deviceID") : req.p.getString("MAC");
        JSONObject gw = server.gateway(deviceId);
        if (gw == null) {
            return error("-1", "unknown gateway " + deviceId);
        }
        if (om.outsideSubnet(session, gw)) {
            return error(OmApi.NO_PERMISSION, "the gateway is outside the account's subnet");
        }
        if (!"ONLINE".equals(gw.getString("state"))) {
            return error("-6", "gateway offline");
        }
        Object parameter = req.p.get("Parameter");
        JSONObject inner = parameter instanceof JSONObject ? (JSONObject) parameter
                : JSON.parseObject(StandInServer.decode(String.valueOf(parameter)));
        JSONObject reply = GatewayCommands.handle(server, gw, inner);
        if (GatewayCommands.CMD_INVALID.equals(reply.getString("Status"))) {
            return error(GatewayCommands.CMD_INVALID, reply.getString("FailReason"));
        }
        return ok().fluentPut("return_Parameter", StandInServer.encode(StandInServer.text(reply)));
    }
}
