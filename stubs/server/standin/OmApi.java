// Stand-in for the management cloud's maintenance data paths (gateways, whitelist, work orders, messages, plugins, simulation, insight), for tries and tests.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * One method per job area; every path needs a session token. Chosen (not in the tree): the wifi-simulation
 * paths, plugin app-download and the reply shapes of find (gatewayList) and work orders.
 */
final class OmApi {
    private static final int PAGE_SIZE = 10;

    static final String NO_PERMISSION = "HomeGatewayService.homegateway.no_permission";

    private final StandInServer server;

    private final SimulationApi simulation;

    OmApi(StandInServer server) {
        this.server = server;
        this.simulation = new SimulationApi(server);
    }

    Object route(CloudApi api, CloudApi.Req req) throws CloudApi.Denied, IOException {
        String path = req.path;
        if (path.startsWith("rest/omapp/wifi-simulation/v1/")) {
            api.session(req);
            return simulation.route(req, path.substring("rest/omapp/wifi-simulation/v1/".length()));
        }
        switch (path) {
            case "rest/maintainapp/1.0/smarthome/smartgateway/basic/info":
            case "rest/maintainapp/1.0/smarthome/smartgateway/basic":
            case "rest/maintainapp/1.0/smarthome/smartgateway/replaceGateway":
            case "rest/omapp/omuser/v1/smartgateway/device-inventory/networks":
            case "rest/omapp/omuser/v1/smartgateway/deviceManufacturingInfo":
            case "rest/smartgateway/v1/device/memo-name/query":
            case "rest/smartgateway/v1/device/memo-name":
                return gateways(req, path, api.session(req));
            case "rest/whitelist/v1/om/app/white-list/home-gateway":
            case "rest/whitelist/v1/om/app/white-list/home-gateway/delete-by-mac":
            case "rest/whitelist/v1/om/app/white-list/home-gateway/delete-by-sn":
            case "rest/whitelist/v1/om/app/white-list/home-gateway/device-exist":
            case "rest/whitelist/v1/om/app/white-list/home-gateway/update-subnet-by-sn":
                return whitelist(req, path.substring(path.lastIndexOf('/') + 1), api.session(req));
            case "rest/omapp/omsrv/v1/user-feedback-list":
            case "rest/omapp/omsrv/v1/feedback-detail":
            case "rest/omapp/omsrv/v1/feedback/action/reply":
            case "rest/omapp/omsrv/v1/consumer/action/download-feedback-attachment":
            case "rest/omapp/omuser/v1/user/feedbackInfo":
            case "rest/omapp/omuser/v1/feedbackLogUpload.action":
            case "rest/omapp/omuser/v1/feedbackPictureUpload.action":
                return workOrders(req, path, api.session(req));
            case "rest/omapp/omuser/v1/message-push/messages":
                JSONArray messages = new JSONArray();
                String account = api.session(req).getString("account");
                for (Object message : server.list("messages")) {
                    if (account.equals(((JSONObject) message).getString("account"))) {
                        messages.add(message);
                    }
                }
                return page(messages, req.p.getIntValue("offset"), limit(req), "messages");
            case "rest/omapp/plugin/v1/app-list":
            case "rest/omapp/plugin/v1/app-download":
            case "rest/omapp/plugin/v1/app-detail-list/action/query":
            case "rest/omapp/plugin/v1/app-icon-list/action/query":
                api.session(req);
                return plugins(req, path.substring("rest/omapp/plugin/v1/".length()));
            case "rest/omapp/onu-user/v1/basic-info":
            case "rest/omapp/onu-user/v1/devicedata/query":
            case "rest/fanobjectlabelservice/v1/label/action/queryLabelsByUser":
                api.session(req);
                return insight(req, path);
            default:
                return null;
        }
    }

    static int limit(CloudApi.Req req) {
        int limit = req.p.getIntValue("limit");
        return limit > 0 ? limit : PAGE_SIZE;
    }

    static JSONObject page(JSONArray all, int offset, int limit, String key) {
        JSONArray part = new JSONArray();
        for (int i = Math.max(0, offset); i < all.size() && part.size() < limit; i++) {
            part.add(all.get(i));
        }
        return CloudApi.ok().fluentPut("total", all.size()).fluentPut(key, part);
    }

    private static JSONObject device(JSONObject gw) {
        return new JSONObject(true).fluentPut("mac", gw.getString("MAC")).fluentPut("sn", gw.getString("SN"))
                .fluentPut("pppoeAccount", gw.getString("pppoeAccount")).fluentPut("manageType", gw.getString("manageType"))
                .fluentPut("memoName", gw.getString("memoName")).fluentPut("model", gw.getString("model"))
                .fluentPut("apMac", gw.getString("apMac")).fluentPut("apSn", gw.getString("apSn"))
                .fluentPut("state", gw.getString("state"));
    }

    // A gateway matches when each given key (MAC, SN, PPPOE_ACCOUNT) matches; COMMON matches any of them.
    private static boolean matches(JSONObject gw, JSONObject p) {
        String common = p.getString("COMMON");
        boolean any = common != null && (GatewayCommands.mac(common).equals(gw.getString("MAC"))
                || common.equalsIgnoreCase(gw.getString("SN")) || common.equalsIgnoreCase(gw.getString("pppoeAccount")));
        boolean given = common != null || p.containsKey("MAC") || p.containsKey("SN") || p.containsKey("PPPOE_ACCOUNT");
        return given && (common == null || any)
                && (!p.containsKey("MAC") || GatewayCommands.mac(p.get("MAC")).equals(gw.getString("MAC")))
                && (!p.containsKey("SN") || p.getString("SN").equalsIgnoreCase(gw.getString("SN")))
                && (!p.containsKey("PPPOE_ACCOUNT") || p.getString("PPPOE_ACCOUNT").equalsIgnoreCase(gw.getString("pppoeAccount")));
    }

    /**
     * A gateway whose whitelist entry names a subnet other than the account's (its tenant's name) is outside the
     * account's reach; a gateway with no subnet set is reachable by every account.
     */
    boolean outsideSubnet(JSONObject session, JSONObject gw) {
        JSONArray list = server.list("whitelist");
        JSONObject entry = GatewayCommands.find(list, "mac", gw.getString("MAC"));
        entry = entry != null ? entry : GatewayCommands.find(list, "sn", gw.getString("SN"));
        String subnet = entry == null ? null : entry.getString("subnet");
        return subnet != null && !subnet.equals(accountOf(session).getJSONObject("tenantInfo").getString("name"));
    }

    private Object gateways(CloudApi.Req req, String path, JSONObject session) {
        JSONArray all = server.list("gateways");
        JSONArray found = new JSONArray();
        if (path.endsWith("/networks")) {
            String keyword = String.valueOf(req.p.get("keyword")).toLowerCase();
            for (Object o : all) {
                if (device((JSONObject) o).toJSONString().toLowerCase().contains(keyword) || !req.p.containsKey("keyword")) {
                    found.add(device((JSONObject) o));
                }
            }
            return CloudApi.ok().fluentPut("networks", found);
        }
        if (path.contains("/basic")) {
            for (Object o : all) {
                if (matches((JSONObject) o, req.p)) {
                    if (outsideSubnet(session, (JSONObject) o)) {
                        return CloudApi.error(NO_PERMISSION, "the gateway is outside the account's subnet");
                    }
                    found.add(device((JSONObject) o));
                }
            }
            return found.isEmpty() ? CloudApi.error("device.not.exist", "no gateway matches")
                    : CloudApi.ok().fluentPut("gatewayList", found);
        }
        if (path.endsWith("replaceGateway")) {
            // {mac, sn, pppoeAccount, newSn}: the gateway with this MAC takes the new SN, which no other gateway has.
            JSONObject gw = server.gateway(req.p.getString("mac"));
            JSONObject owner = GatewayCommands.find(all, "SN", String.valueOf(req.p.getString("newSn")).toUpperCase());
            if (gw == null || req.p.getString("newSn") == null || owner != null && owner != gw) {
                return CloudApi.error("device.not.exist", "unknown gateway or SN already used");
            }
            gw.put("SN", req.p.getString("newSn").toUpperCase());
            gw.getJSONObject("system").put("GPONSN", gw.getString("SN"));
            return CloudApi.ok().fluentPutAll(device(gw));
        }
        String gwId = req.p.containsKey("homeGatewayMac") ? req.p.getString("homeGatewayMac") : req.p.getString("homegatewayId");
        JSONObject gw = server.gateway(gwId);
        if (gw == null) {
            return CloudApi.error("device.not.exist", "unknown gateway " + gwId);
        }
        JSONArray devices = gw.getJSONArray("devices");
        if (path.endsWith("deviceManufacturingInfo")) {
            JSONArray macs = req.p.getJSONArray("macList");
            for (int i = 0; macs != null && i < macs.size(); i++) {
                JSONObject d = GatewayCommands.find(devices, "mac", macs.get(i));
                if (d != null) {
                    found.add(new JSONObject(true).fluentPut("mac", GatewayCommands.mac(d.get("mac")))
                            .fluentPut("brand", d.getString("brand")).fluentPut("deviceType", d.getString("deviceType"))
                            .fluentPut("operatingSystem", d.getString("os")).fluentPut("isAp", d.getBooleanValue("isAp"))
                            .fluentPut("wiFiBands", d.getString("radioType")).fluentPut("model", d.getString("model")));
                }
            }
            return CloudApi.ok().fluentPut("DeviceInfoList", found);
        }
        JSONObject memos = gw.getJSONObject("memoNames");
        if (path.endsWith("/query")) {
            JSONArray keys = req.p.getJSONArray("deviceKeys");
            for (Map.Entry<String, Object> e : memos.entrySet()) {
                if (keys == null || keys.isEmpty() || keys.contains(e.getKey())) {
                    found.add(new JSONObject(true).fluentPut("deviceKey", e.getKey()).fluentPut("memoName", e.getValue()));
                }
            }
            return CloudApi.ok().fluentPut("memoNameList", found);
        }
        String key = req.p.containsKey("deviceKey") ? GatewayCommands.mac(req.p.get("deviceKey")) : gw.getString("MAC");
        memos.put(key, req.p.getString("memoName"));
        if (key.equals(gw.getString("MAC"))) {
            gw.put("memoName", req.p.getString("memoName"));
        }
        return CloudApi.ok();
    }

    private Object whitelist(CloudApi.Req req, String action, JSONObject session) {
        JSONArray list = server.list("whitelist");
        String mac = GatewayCommands.mac(req.p.get("mac"));
        String sn = req.p.getString("sn");
        switch (action) {
            case "home-gateway":
                if (mac.isEmpty() && sn == null) {
                    return CloudApi.error("framwork.remote.Paramerror", "mac or sn needed");
                }
                if (!mac.isEmpty() && GatewayCommands.find(list, "mac", mac) != null
                        || sn != null && GatewayCommands.find(list, "sn", sn) != null) {
                    return CloudApi.error("LHWhiteListService.mac.exist", "gateway already in the whitelist");
                }
                list.add(new JSONObject(true).fluentPut("mac", mac).fluentPut("sn", sn)
                        .fluentPut("standard", req.p.getString("standard")).fluentPut("alias", req.p.getString("alias"))
                        .fluentPut("addedBy", session.getString("account")));
                return CloudApi.ok();
            case "delete-by-mac":
            case "delete-by-sn":
                boolean byMac = action.endsWith("mac");
                JSONObject entry = byMac ? (mac.isEmpty() ? null : GatewayCommands.find(list, "mac", mac))
                        : GatewayCommands.find(list, "sn", sn);
                if (entry == null) {
                    return CloudApi.error("whitelist.device.not.exist", "gateway not in the whitelist");
                }
                list.remove(entry);
                return CloudApi.ok();
            case "device-exist":
                String key = req.p.getString("homegatewaySnMacInfo");
                boolean exists = key != null && (GatewayCommands.find(list, "sn", key) != null
                        || GatewayCommands.find(list, "mac", key) != null);
                return CloudApi.ok().fluentPut("exist", exists);
            default:
                JSONObject bySn = sn == null ? null : GatewayCommands.find(list, "sn", sn);
                if (bySn == null) {
                    return CloudApi.error("whitelist.device.not.exist", "gateway not in the whitelist");
                }
                String subnet = accountOf(session).getJSONObject("tenantInfo").getString("name");
                bySn.put("subnet", subnet);
                return CloudApi.ok().fluentPut("subnet", subnet);
        }
    }

    private JSONObject accountOf(JSONObject session) {
        return GatewayCommands.find(server.list("accounts"), "account", session.getString("account"));
    }

    // Status "0" pending reply and "2" unresolved count as unsolved; "1" and "3" as solved.
    private Object workOrders(CloudApi.Req req, String path, JSONObject session) throws IOException {
        JSONArray all = server.list("workOrders");
        if (path.endsWith("user-feedback-list")) {
            String type = req.p.getString("queryType");
            JSONArray chosen = new JSONArray();
            int solved = 0;
            for (Object o : all) {
                String status = ((JSONObject) o).getString("status");
                boolean isSolved = "1".equals(status) || "3".equals(status);
                solved += isSolved ? 1 : 0;
                if (!"solved".equals(type) && !"unsolved".equals(type) || "solved".equals(type) == isSolved) {
                    chosen.add(new JSONObject(true).fluentPutAll((JSONObject) o).fluentRemove("pictures"));
                }
            }
            chosen.sort((a, b) -> Long.compare(((JSONObject) b).getLongValue("feedbackTime"), ((JSONObject) a).getLongValue("feedbackTime")));
            if ("asc".equals(req.p.getString("timeOrder"))) {
                Collections.reverse(chosen);
            }
            int size = req.p.getIntValue("pageSize") > 0 ? req.p.getIntValue("pageSize") : PAGE_SIZE;
            return page(chosen, req.p.getIntValue("pageIndex") * size, size, "userFeedbackList")
                    .fluentPut("initialCount", all.size() - solved).fluentPut("processedCount", solved);
        }
        if (path.endsWith("feedbackInfo")) {
            String content = req.p.getString("content");
            if (content == null || content.isEmpty()) {
                return CloudApi.error("framwork.remote.Paramerror", "content missing");
            }
            String id = "WO" + (1000 + all.size() + 1);
            all.add(new JSONObject(true).fluentPut("feedbackID", id).fluentPut("feedbackAccount", session.getString("account"))
                    .fluentPut("userPhone", req.p.getString("phone")).fluentPut("email", req.p.getString("email"))
                    .fluentPut("content", content).fluentPut("detail", req.p.getString("detail"))
                    .fluentPut("type", req.p.containsKey("feedbackCategory") ? req.p.getString("feedbackCategory") : "3")
                    .fluentPut("feedbackTime", System.currentTimeMillis()).fluentPut("status", "0")
                    .fluentPut("homeId", req.p.getString("homeId")).fluentPut("pictureURLs", new JSONArray()));
            return CloudApi.ok().fluentPut("feedbackId", id);
        }
        if (path.endsWith("Upload.action")) {
            return attach(all, req, session, path.contains("Picture"));
        }
        JSONObject order = GatewayCommands.find(all, "feedbackID", req.p.getString("feedbackId"));
        if (order == null) {
            return CloudApi.error("feedback.not.exist", "unknown feedbackId " + req.p.getString("feedbackId"));
        }
        if (path.endsWith("download-feedback-attachment")) {
            if (req.p.getString("picName") == null) { // the SDK asks for all the attachments as one zip
                JSONObject pictures = order.getJSONObject("pictures");
                return new CloudApi.Bytes(zip(pictures == null ? new JSONObject() : pictures, true), "application/zip");
            }
            String picture = order.getJSONObject("pictures").getString(req.p.getString("picName"));
            return picture == null ? CloudApi.error("feedback.picture.not.exist", "unknown picName")
                    : new CloudApi.Bytes(Base64.getDecoder().decode(picture), "image/png");
        }
        if (path.endsWith("reply")) {
            String content = req.p.getString("processContent");
            if (content == null || content.isEmpty()) {
                return CloudApi.error("framwork.remote.Paramerror", "processContent missing");
            }
            order.fluentPut("processContent", content).fluentPut("processAccount", session.getString("account"))
                    .put("processTime", System.currentTimeMillis());
            order.put("status", "1"); // replied: the customer's comment is pending (UserFeedbackStatus.PENDING_COMMENT)
        }
        return CloudApi.ok().fluentPutAll(order).fluentRemove("pictures");
    }

    // A multipart "file" goes to the account's newest work order: a picture zip becomes an attachment (pictureURLs),
    // a log zip its logFile.
    private static Object attach(JSONArray all, CloudApi.Req req, JSONObject session, boolean picture) {
        JSONObject file = CloudApi.uploadedFile(req);
        JSONObject order = null;
        for (Object o : all) {
            if (session.getString("account").equals(((JSONObject) o).getString("feedbackAccount"))) {
                order = (JSONObject) o;
            }
        }
        if (file == null || order == null) {
            return CloudApi.error("framwork.remote.Paramerror", "no file part or no feedback of this account");
        }
        if (!picture) {
            order.put("logFile", file.getString("name"));
            return CloudApi.ok();
        }
        if (order.getJSONObject("pictures") == null) {
            order.put("pictures", new JSONObject(true));
        }
        order.getJSONObject("pictures").put(file.getString("name"), file.getString("base64"));
        order.getJSONArray("pictureURLs").add(file.getString("name"));
        return CloudApi.ok();
    }

    /** Absolute download URL of a phone plugin on this server. */
    static String downloadUrl(String host, JSONObject plugin) {
        return "https://" + host + "/rest/omapp/plugin/v1/app-download?name=" + plugin.getString("name");
    }

    // app-list: appList[{appId, appName, appBrief, iconDigest, lstSymbolicName[{symbolicName, pluginVersion,
    // downLoadUrl, nativeType, pluginStatus}]}]; app-detail-list / app-icon-list {appIds}: appDetailList[{developer,
    // version, fileSize, detail}] / appIconList[{appId, imageString}]; app-download?name=X: the plugin's files zipped.
    private Object plugins(CloudApi.Req req, String action) throws IOException {
        JSONArray plugins = server.list("plugins");
        JSONArray list = new JSONArray();
        if ("app-download".equals(action)) {
            JSONObject plugin = GatewayCommands.find(plugins, "name", req.p.getString("name"));
            return plugin == null ? CloudApi.error("plugin.not.exist", "unknown plugin " + req.p.getString("name"))
                    : new CloudApi.Bytes(zip(pluginFiles(plugin), false), "application/zip");
        }
        if ("app-list".equals(action)) {
            for (Object o : plugins) {
                JSONObject plugin = (JSONObject) o;
                JSONObject symbolic = new JSONObject(true).fluentPut("symbolicName", plugin.getString("name"))
                        .fluentPut("pluginVersion", plugin.getString("version")).fluentPut("downLoadUrl", downloadUrl(req.host, plugin))
                        .fluentPut("nativeType", plugin.getString("nativeType")).fluentPut("pluginStatus", "0");
                list.add(new JSONObject(true).fluentPut("appId", plugin.getString("appId")).fluentPut("appName", plugin.getString("name"))
                        .fluentPut("appBrief", plugin.getString("title")).fluentPut("iconDigest", plugin.getString("image"))
                        .fluentPut("lstSymbolicName", new JSONArray().fluentAdd(symbolic)));
            }
            return CloudApi.ok().fluentPut("appList", list);
        }
        JSONArray ids = req.p.getJSONArray("appIds");
        for (Object o : plugins) {
            JSONObject plugin = (JSONObject) o;
            if (ids == null || !ids.contains(plugin.getString("appId"))) {
                continue;
            }
            list.add(action.startsWith("app-icon") ? new JSONObject(true).fluentPut("appId", plugin.getString("appId"))
                    .fluentPut("imageString", plugin.getString("image"))
                    : new JSONObject(true).fluentPut("developer", plugin.getString("developer")).fluentPut("version", plugin.getString("version"))
                    .fluentPut("fileSize", zip(pluginFiles(plugin), false).length).fluentPut("detail", plugin.getString("detail")));
        }
        return CloudApi.ok().fluentPut(action.startsWith("app-icon") ? "appIconList" : "appDetailList", list);
    }

    // A plugin's package as the phone unpacks it into its own folder: the files, and where they hold no META-INF
    // descriptor one in the form the phone's plugin list reads, naming the plugin and its first page, titled
    // through resource_en_US.properties.
    static JSONObject pluginFiles(JSONObject plugin) {
        JSONObject files = plugin.getJSONObject("files");
        if (files.keySet().stream().anyMatch(name -> name.startsWith("META-INF/"))) {
            return files;
        }
        String entry = files.keySet().stream().filter(name -> name.endsWith(".html")).sorted().findFirst().orElse("");
        return new JSONObject(true).fluentPutAll(files).fluentPut("META-INF/plugin.xml", "<apps><app name=\""
                + plugin.getString("name") + "\" title=\"TITLE\"><entry>" + entry + "</entry></app></apps>")
                .fluentPut("resource_en_US.properties", "TITLE=" + plugin.getString("title"));
    }

    static byte[] zip(JSONObject files, boolean base64) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, Object> file : files.entrySet()) {
                zip.putNextEntry(new ZipEntry(file.getKey()));
                String text = String.valueOf(file.getValue());
                zip.write(base64 ? Base64.getDecoder().decode(text) : text.getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    private Object insight(CloudApi.Req req, String path) {
        JSONArray all = server.list("gateways");
        if (path.endsWith("basic-info")) {
            JSONObject gw = GatewayCommands.find(all, "pppoeAccount", req.p.getString("pppoeID"));
            if (gw == null) {
                throw new CloudApi.Failed(404, "user.not.exist", "unknown pppoeID");
            }
            JSONObject in = gw.getJSONObject("insight");
            return CloudApi.ok().fluentPut("userUuid", in.getString("userUuid")).fluentPut("ontName", gw.getString("model"))
                    .fluentPut("smartMac", gw.getString("MAC")).fluentPut("sn", gw.getString("SN"))
                    .fluentPut("sourceObjType", "ont").fluentPut("sourceObjects", gw.getString("SN"))
                    .fluentPut("sourceObjUuid", in.getString("ontUuid")).fluentPut("commonUuid", in.getString("userUuid"));
        }
        for (Object o : all) {
            JSONObject gw = (JSONObject) o;
            JSONObject in = gw.getJSONObject("insight");
            // the SDK names it serial-number (QueryLabelAuthParam)
            String sn = req.p.containsKey("serial-number") ? req.p.getString("serial-number") : req.p.getString("serialNumber");
            if (path.endsWith("queryLabelsByUser") && gw.getString("SN").equals(sn)) {
                return CloudApi.ok().fluentPut("labels", in.getJSONArray("labels")).fluentPut("serial-number", gw.getString("SN"))
                        .fluentPut("loid", in.getString("loid")).fluentPut("password", in.getString("password"));
            }
            if (path.endsWith("devicedata/query") && in.getString("userUuid").equals(req.p.getString("userUuid"))) {
                return CloudApi.ok().fluentPut("device-info-list", deviceData(gw, req.p.getString("mac")));
            }
        }
        return CloudApi.error("user.not.exist", "no such user or serial number");
    }

    private static JSONArray deviceData(JSONObject gw, String onlyMac) {
        JSONArray list = new JSONArray();
        for (Object o : gw.getJSONArray("devices")) {
            JSONObject d = (JSONObject) o;
            if (onlyMac != null && !onlyMac.isEmpty() && !GatewayCommands.mac(onlyMac).equals(GatewayCommands.mac(d.get("mac")))) {
                continue;
            }
            list.add(new JSONObject(true).fluentPut("mac", GatewayCommands.mac(d.get("mac"))).fluentPut("deviceName", d.getString("name"))
                    .fluentPut("ip", d.getString("ip")).fluentPut("parentApMac", GatewayCommands.mac(d.get("apMac")))
                    .fluentPut("connectInterface", d.getString("iface")).fluentPut("isAp", String.valueOf(d.getBooleanValue("isAp")))
                    .fluentPut("deviceType", d.getString("deviceType")).fluentPut("state", d.getBooleanValue("online") ? "online" : "offline")
                    .fluentPut("lastOnlineTime", d.getString("lastOnline")).fluentPut("lastOfflineTime", d.getString("lastOffline"))
                    .fluentPut("onlineDuration", d.getString("onlineTime")).fluentPut("upLinkNegotiationRate", d.getString("upNegRate"))
                    .fluentPut("downLinkNegotiationRate", d.getString("downNegRate")).fluentPut("transmitPower", d.getString("powerLevel"))
                    .fluentPut("uplinkWifiBand", d.getString("radioType")).fluentPut("uploadTraffic", d.getString("usTraffic"))
                    .fluentPut("downloadTraffic", d.getString("dsTraffic")));
        }
        return list;
    }
}
