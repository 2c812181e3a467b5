// Stand-in for the management cloud's plugin, gateway-plugin, AP firmware and speed-test record paths, for tries and tests.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Every path needs a session token. Phone plugins come from the data's plugins (downloaded from
 * app-download, absolute URL on this server); gateway plugins and AP firmware upgrade over time
 * (secondsPerUpgrade each) once asked to; gateway features come from each gateway's features map.
 */
final class ServiceApi {
    private static final String ONT_PLUGIN = "rest/omapp/plugin/v1/ont-plugin/";

    private final StandInServer server;

    ServiceApi(StandInServer server) {
        this.server = server;
    }

    Object route(CloudApi api, CloudApi.Req req) throws CloudApi.Denied {
        String path = req.path;
        if (path.startsWith(ONT_PLUGIN)) {
            api.session(req);
            return ontPlugin(req.p, path.substring(ONT_PLUGIN.length()));
        }
        if (path.matches("rest/home-network/(om|consumer)/app/v1/speed-test/(record|config-management)")) {
            return speedTest(req, api.session(req));
        }
        if (path.matches("rest/home-network/om/app/v1/wifi-test-evaluation(/\\d+)?")) {
            api.session(req);
            return wifiTestReport(req, path.replaceAll("^.*wifi-test-evaluation/?", ""));
        }
        if (path.matches("rest/userinsight-service/(om|consumer)/app/v1/homenetworks/\\w+/users/\\w+/quality-data")) {
            api.session(req);
            String[] parts = path.split("/");
            return staQuality(req.p, parts[6], parts[8]);
        }
        if (path.matches("rest/userinsight-service/(om|consumer)/app/v1/homenetworks/\\w+/quality-data")) {
            api.session(req);
            return gatewayQuality(req.p, path.split("/")[6]);
        }
        switch (path) {
            case "rest/app/plugin/v1/preload-plugin-list":
            case "rest/omapp/plugin/v1/preload-plugin-list":
                api.session(req);
                return preload(req.host);
            case "rest/omapp/plugin/v1/manuallyoperateplugin":
                api.session(req);
                return operateApp(req.p);
            case "rest/maintainapp/1.0/start-log-collect":
            case "rest/maintainapp/1.0/log-collect-status":
                api.session(req);
                return logCollect(req.p, path.endsWith("status"));
            case "rest/maintainapp/1.0/gateway-devices/device-features-info":
                api.session(req);
                return features(req.p);
            case "rest/hgservice/app/v1/device-management/ap-version/query":
            case "rest/hgservice/app/v1/device-management/ap-version/upgrade":
                api.session(req);
                return apVersion(req.p, path.endsWith("upgrade"));
            default:
                return null;
        }
    }

    private long upgradeMillis() {
        return server.data.getLongValue("secondsPerUpgrade") * 1000;
    }

    // start {mac, apMacList}: the gateway and its APs give their logs, secondsPerUpgrade each; status {mac} ->
    // state ON while collecting, else OFF with createTime (ms of the last finished collection, "-1" = none).
    private Object logCollect(JSONObject p, boolean status) {
        JSONObject gw = server.gateway(p.getString("mac"));
        if (gw == null) {
            return CloudApi.error("device.not.exist", "unknown gateway " + p.getString("mac"));
        }
        JSONObject log = gw.getJSONObject("logCollect");
        long now = System.currentTimeMillis();
        if (!status) {
            JSONArray aps = p.getJSONArray("apMacList") == null ? new JSONArray() : p.getJSONArray("apMacList");
            gw.put("logCollect", new JSONObject(true).fluentPut("start", now).fluentPut("end", now + (1 + aps.size()) * upgradeMillis()));
            return CloudApi.ok();
        }
        boolean running = log != null && now < log.getLongValue("end");
        return CloudApi.ok().fluentPut("state", running ? "ON" : "OFF")
                .fluentPut("createTime", log == null || running ? "-1" : String.valueOf(log.getLongValue("end")));
    }

    // {deviceId, featureNames} -> featureList[{featureName, featureValue}] for the names the gateway has.
    private Object features(JSONObject p) {
        JSONObject gw = server.gateway(p.getString("deviceId"));
        if (gw == null) {
            return CloudApi.error("device.not.exist", "unknown gateway " + p.getString("deviceId"));
        }
        return CloudApi.ok().fluentPut("featureList", GatewayCommands.features(gw, p.getJSONArray("featureNames")));
    }

    // pluginList[{symbolicName, pluginName, version, pluginVersion, pluginType, nativeType, type, pluginStatus, downLoadUrl}].
    private Object preload(String host) {
        JSONArray list = new JSONArray();
        for (Object o : server.list("plugins")) {
            JSONObject plugin = (JSONObject) o;
            list.add(new JSONObject(true).fluentPut("symbolicName", plugin.getString("name"))
                    .fluentPut("pluginName", plugin.getString("title")).fluentPut("version", plugin.getString("version"))
                    .fluentPut("pluginVersion", plugin.getString("version")).fluentPut("pluginType", plugin.getString("pluginType"))
                    .fluentPut("nativeType", plugin.getString("nativeType")).fluentPut("type", plugin.getString("pluginType"))
                    .fluentPut("pluginStatus", "0")
                    .fluentPut("downLoadUrl", OmApi.downloadUrl(host, plugin)));
        }
        return CloudApi.ok().fluentPut("pluginList", list);
    }

    // {appId, operateType, mac}: the gateway keeps the app with the last operation asked for it.
    private Object operateApp(JSONObject p) {
        JSONObject gw = server.gateway(p.getString("mac"));
        if (gw == null || GatewayCommands.find(server.list("plugins"), "appId", p.getString("appId")) == null) {
            return CloudApi.error("plugin.not.exist", "unknown gateway or appId");
        }
        JSONObject apps = gw.getJSONObject("apps");
        if (apps == null) {
            apps = new JSONObject(true);
            gw.put("apps", apps);
        }
        apps.put(p.getString("appId"), p.getString("operateType"));
        return CloudApi.ok();
    }

    // check-update / platform-state {mac} -> isNeedUpdate, optional; action/upgrade {mac} -> pluginList to install;
    // upgrade-state {mac, pluginList} -> pluginList[{symbolicName, status, failedReason}], missionResult.
    private Object ontPlugin(JSONObject p, String action) {
        JSONObject gw = server.gateway(p.getString("mac"));
        if (gw == null) {
            return CloudApi.error("device.not.exist", "unknown gateway " + p.getString("mac"));
        }
        if (!"ONLINE".equals(gw.getString("state"))) {
            return CloudApi.error("020", "gateway offline");
        }
        JSONArray plugins = gw.getJSONArray("ontPlugins");
        long now = System.currentTimeMillis();
        JSONArray outdated = new JSONArray();
        for (Object o : plugins) {
            JSONObject plugin = (JSONObject) o;
            if (!plugin.getString("version").equals(plugin.getString("latestVersion"))) {
                outdated.add(new JSONObject(true).fluentPut("symbolicName", plugin.getString("symbolicName"))
                        .fluentPut("version", plugin.getString("latestVersion")));
            }
        }
        JSONObject upgrade = gw.getJSONObject("ontPluginUpgrade");
        switch (action) {
            case "action/check-update":
            case "platform-state":
                boolean running = upgrade != null && !"SUCCESS".equals(upgrade.getString("missionResult"));
                return CloudApi.ok().fluentPut("isNeedUpdate", String.valueOf(!outdated.isEmpty() && !running))
                        .fluentPut("optional", gw.getString("ontPluginOptional"));
            case "action/upgrade":
                gw.put("ontPluginUpgrade", new JSONObject(true).fluentPut("start", now).fluentPut("list", outdated)
                        .fluentPut("missionResult", outdated.isEmpty() ? "SUCCESS" : "RUNNING"));
                return CloudApi.ok().fluentPut("pluginList", outdated);
            case "upgrade-state":
                if (upgrade == null) {
                    return CloudApi.error("ont.plugin.no.mission", "no upgrade was started");
                }
                JSONArray states = new JSONArray();
                JSONArray list = upgrade.getJSONArray("list");
                int done = 0;
                for (int i = 0; i < list.size(); i++) {
                    JSONObject item = list.getJSONObject(i);
                    boolean installed = now - upgrade.getLongValue("start") >= (i + 1) * upgradeMillis();
                    if (installed) {
                        GatewayCommands.find(plugins, "symbolicName", item.getString("symbolicName"))
                                .put("version", item.getString("version"));
                        done++;
                    }
                    states.add(new JSONObject(true).fluentPut("symbolicName", item.getString("symbolicName"))
                            .fluentPut("status", installed ? "INSTALL_SUCCESS" : "INSTALLING").fluentPut("failedReason", ""));
                }
                upgrade.put("missionResult", done == list.size() ? "SUCCESS" : "RUNNING");
                return CloudApi.ok().fluentPut("pluginList", states).fluentPut("missionResult", upgrade.getString("missionResult"));
            default:
                return null;
        }
    }

    // query {Mac, apInfo[{mac}]} -> upgradeInfo[{apMac, currentVersion, targetVersion, upgradeDesc, isNeedUpgrade,
    // upgradeState}]; upgrade {Mac, apMac} starts the AP's upgrade to the data's apFirmware version of its model.
    private Object apVersion(JSONObject p, boolean upgrade) {
        JSONObject gw = server.gateway(p.getString("Mac"));
        if (gw == null) {
            return CloudApi.error("device.not.exist", "unknown gateway " + p.getString("Mac"));
        }
        JSONArray aps = gw.getJSONArray("aps");
        JSONObject firmware = server.data.getJSONObject("apFirmware");
        if (upgrade) {
            JSONObject ap = GatewayCommands.find(aps, "mac", p.getString("apMac"));
            if (ap == null) {
                return CloudApi.error("device.not.exist", "unknown AP " + p.getString("apMac"));
            }
            ap.put("upgradeStart", System.currentTimeMillis());
            return CloudApi.ok();
        }
        JSONArray wanted = p.getJSONArray("apInfo");
        JSONArray infos = new JSONArray();
        for (int i = 0; wanted != null && i < wanted.size(); i++) {
            Object item = wanted.get(i);
            JSONObject ap = GatewayCommands.find(aps, "mac", item instanceof JSONObject ? ((JSONObject) item).get("mac") : item);
            if (ap == null) {
                continue;
            }
            JSONObject target = firmware.getJSONObject(ap.getString("MachineItem"));
            String targetVersion = target == null ? ap.getString("softwareVersion") : target.getString("version");
            String state = "";
            if (ap.containsKey("upgradeStart")) {
                boolean done = System.currentTimeMillis() - ap.getLongValue("upgradeStart") >= upgradeMillis();
                state = done ? "SUCCESS" : "UPGRADING";
                if (done) {
                    ap.put("softwareVersion", targetVersion);
                }
            }
            infos.add(new JSONObject(true).fluentPut("apMac", ap.getString("mac"))
                    .fluentPut("currentVersion", ap.getString("softwareVersion")).fluentPut("targetVersion", targetVersion)
                    .fluentPut("upgradeDesc", target == null ? "" : target.getString("desc"))
                    .fluentPut("isNeedUpgrade", String.valueOf(!targetVersion.equals(ap.getString("softwareVersion"))).toUpperCase())
                    .fluentPut("upgradeState", state));
        }
        return CloudApi.ok().fluentPut("upgradeInfo", infos);
    }

    // config-management: the data's speedTestConfig, its Internet test URLs on this machine's speed-test nodes;
    // record: GET {mac, startTime, endTime (ms), dimension, dimensionDeviceId, limit, offset, header testType} lists, other methods
    // save {mac, recordInfo{dimension, dimensionDeviceId, testType, subRecordList}}.
    private Object speedTest(CloudApi.Req req, JSONObject session) {
        JSONObject p = req.p;
        if (req.path.endsWith("config-management")) {
            JSONObject config = (JSONObject) server.data.getJSONObject("speedTestConfig").clone();
            JSONArray urls = new JSONArray();
            for (Object o : server.data.getJSONObject("speedTest").getJSONArray("nodes")) {
                JSONObject node = (JSONObject) o;
                String base = "http://127.0.0.1:" + server.speedTestPort() + "/speed/";
                urls.add(new JSONObject(true).fluentPut("downloadUrl", base + "download?node=" + node.getString("id"))
                        .fluentPut("downloadPort", String.valueOf(server.speedTestPort()))
                        .fluentPut("uploadUrl", base + "upload?node=" + node.getString("id"))
                        .fluentPut("uploadPort", String.valueOf(server.speedTestPort())).fluentPut("urlType", node.getString("type")));
            }
            config.getJSONObject("internetSpeedTestConfigInfo").put("internetTestUrlInfos", urls);
            return CloudApi.ok().fluentPutAll(config);
        }
        JSONArray records = server.list("speedTestRecords");
        if (!"GET".equals(req.method)) {
            JSONObject info = p.getJSONObject("recordInfo");
            if (p.getString("mac") == null || info == null) {
                return CloudApi.error("framwork.remote.Paramerror", "mac and recordInfo needed");
            }
            String id = UUID.randomUUID().toString().replace("-", "");
            JSONArray subs = info.getJSONArray("subRecordList") == null ? new JSONArray() : info.getJSONArray("subRecordList");
            records.add(new JSONObject(true).fluentPut("recordId", id).fluentPut("userAccount", session.getString("account"))
                    .fluentPut("createDate", System.currentTimeMillis()).fluentPut("mac", GatewayCommands.mac(p.get("mac")))
                    .fluentPut("segmentTestSpeedRecordUserType", req.path.contains("/om/") ? "maintenance" : "consumer")
                    .fluentPut("dimension", info.get("dimension")).fluentPut("dimensionDeviceId", info.get("dimensionDeviceId"))
                    .fluentPut("testType", info.containsKey("testType") ? info.getString("testType") : "0")
                    .fluentPut("subRecordList", subs).fluentPut("segmentTestSpeedSubRecordInfos", subs));
            return CloudApi.ok().fluentPut("recordId", id);
        }
        long start = p.containsKey("startTime") ? p.getLongValue("startTime") : 0;
        long end = p.containsKey("endTime") ? p.getLongValue("endTime") : Long.MAX_VALUE;
        JSONArray found = new JSONArray();
        for (int i = records.size() - 1; i >= 0; i--) {
            JSONObject r = records.getJSONObject(i);
            boolean wanted = GatewayCommands.mac(p.get("mac")).equals(r.getString("mac"))
                    && r.getLongValue("createDate") >= start && r.getLongValue("createDate") <= end
                    && (isBlank(p.getString("dimension")) || p.getString("dimension").equalsIgnoreCase(String.valueOf(r.get("dimension"))))
                    && (isBlank(p.getString("dimensionDeviceId")) || p.getString("dimensionDeviceId").equals(r.getString("dimensionDeviceId")))
                    && (isBlank(p.getString("testType")) || p.getString("testType").equals(r.getString("testType")));
            if (wanted) {
                found.add(r);
            }
        }
        return OmApi.page(found, p.getIntValue("offset"), OmApi.limit(req), "records");
    }

    // wifi-test-evaluation: POST {mac, wifiTestEvaluationResult, wifiTestEvaluationDetail, wifiTestEvaluationTopo} saves
    // (-> id); GET {mac, timeOrder ("asc", else newest first), offset, limit} -> total, recordList[{id, mac,
    // evaluationResult, createTime}]; GET /{id} {mac} -> result, detail, topo; DELETE ?mac=&evaluationIds=1,2.
    private Object wifiTestReport(CloudApi.Req req, String id) {
        JSONObject p = req.p;
        JSONArray reports = server.list("wifiTestReports");
        String mac = GatewayCommands.mac(p.get("mac"));
        if ("POST".equals(req.method)) {
            if (mac.isEmpty() || p.getString("wifiTestEvaluationResult") == null) {
                return CloudApi.error("framwork.remote.Paramerror", "mac and wifiTestEvaluationResult needed");
            }
            long next = reports.isEmpty() ? 1 : reports.getJSONObject(reports.size() - 1).getLongValue("id") + 1;
            reports.add(new JSONObject(true).fluentPut("id", next).fluentPut("mac", mac)
                    .fluentPut("evaluationResult", p.getString("wifiTestEvaluationResult"))
                    .fluentPut("detail", p.getString("wifiTestEvaluationDetail")).fluentPut("topo", p.getString("wifiTestEvaluationTopo"))
                    .fluentPut("createTime", System.currentTimeMillis()));
            return CloudApi.ok().fluentPut("id", next);
        }
        JSONArray found = new JSONArray();
        for (int i = 0; i < reports.size(); i++) {
            JSONObject r = reports.getJSONObject(i);
            if (!mac.equals(r.getString("mac"))) {
                continue;
            }
            if ("DELETE".equals(req.method)) {
                List<String> ids = Arrays.asList(String.valueOf(p.get("evaluationIds")).replaceAll("[\\[\\]\" ]", "").split(","));
                if (ids.contains(r.getString("id"))) {
                    reports.remove(i--);
                }
            } else if (id.isEmpty()) {
                found.add("asc".equalsIgnoreCase(p.getString("timeOrder")) ? found.size() : 0, new JSONObject(true)
                        .fluentPut("id", r.get("id")).fluentPut("mac", mac).fluentPut("evaluationResult", r.get("evaluationResult"))
                        .fluentPut("createTime", r.get("createTime")));
            } else if (id.equals(r.getString("id"))) {
                return CloudApi.ok().fluentPut("result", r.get("evaluationResult")).fluentPut("detail", r.get("detail"))
                        .fluentPut("topo", r.get("topo"));
            }
        }
        if ("DELETE".equals(req.method)) {
            return CloudApi.ok();
        }
        return id.isEmpty() ? OmApi.page(found, p.getIntValue("offset"), OmApi.limit(req), "recordList")
                : CloudApi.error("framwork.remote.Paramerror", "no report " + id);
    }

    private static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty() || "null".equals(text);
    }

    // {startTime, endTime (ms), cycle 5min/1hour/1day} -> terminalNetworkQ: one record a local period start with
    // traffic, summed from the station's daily usage (hour, rBytes, sBytes) over the 5-minute slots ended by endTime.
    private Object staQuality(JSONObject p, String gwMac, String staMac) {
        JSONObject gw = server.gateway(gwMac);
        JSONObject sta = gw == null ? null : GatewayCommands.find(gw.getJSONArray("devices"), "mac", staMac);
        JSONArray records = sta == null ? null : usage(p, sta);
        return records == null ? CloudApi.error("framwork.remote.Paramerror", "unknown station or bad filter")
                : CloudApi.ok().fluentPut("terminalNetworkQ", records);
    }

    // The station's records for that filter; null for a bad filter.
    private static JSONArray usage(JSONObject p, JSONObject sta) {
        int cycle = Arrays.asList("5min", "1hour", "1day").indexOf(p.getString("cycle"));
        if (cycle < 0 || !p.containsKey("startTime") || !p.containsKey("endTime")) {
            return null;
        }
        long slot = 300000L;
        long period = new long[] {slot, 3600000L, 86400000L}[cycle];
        long end = p.getLongValue("endTime");
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        JSONArray records = new JSONArray();
        JSONArray usage = sta.getJSONArray("usage") == null ? new JSONArray() : sta.getJSONArray("usage");
        for (long start = p.getLongValue("startTime"), t = start - Math.floorMod(start + zone.getOffset(start), period);
                t < end; t += period) {
            long rBytes = 0;
            long sBytes = 0;
            long online = 0;
            for (long s = Math.max(t, start + Math.floorMod(-start, slot)); s < t + period && s + slot <= end; s += slot) {
                JSONObject hour = GatewayCommands.find(usage, "hour", (s + zone.getOffset(s)) / 3600000L % 24);
                if (hour != null) {
                    rBytes += hour.getLongValue("rBytes") / 12;
                    sBytes += hour.getLongValue("sBytes") / 12;
                    online += slot / 1000;
                }
            }
            if (online > 0) {
                records.add(new JSONObject(true).fluentPut("timePoint", String.valueOf(t)).fluentPut("mac", GatewayCommands.mac(sta.get("mac")))
                        .fluentPut("deviceName", sta.getString("name")).fluentPut("isAP", String.valueOf(sta.getBooleanValue("isAp")))
                        .fluentPut("onlineTime", String.valueOf(online)).fluentPut("rBytes", String.valueOf(rBytes))
                        .fluentPut("sBytes", String.valueOf(sBytes)).fluentPut("rRate", String.valueOf(rBytes * 8 / online))
                        .fluentPut("sRate", String.valueOf(sBytes * 8 / online))
                        .fluentPut("status", sta.getBooleanValue("online") ? "online" : "offline"));
            }
        }
        return records;
    }

    // The same filter -> homeNetworkQ: per period the sum of the gateway's stations' records (an AP's traffic is its
    // stations'), rx = what they receive, online as long as the longest online of them.
    private Object gatewayQuality(JSONObject p, String gwMac) {
        JSONObject gw = server.gateway(gwMac);
        JSONArray none = gw == null ? null : usage(p, new JSONObject());
        if (none == null) {
            return CloudApi.error("framwork.remote.Paramerror", "unknown gateway or bad filter");
        }
        java.util.Map<Long, long[]> periods = new java.util.TreeMap<>();
        for (Object device : gw.getJSONArray("devices")) {
            JSONObject sta = (JSONObject) device;
            for (Object record : sta.getBooleanValue("isAp") ? none : usage(p, sta)) {
                long[] sum = periods.computeIfAbsent(((JSONObject) record).getLong("timePoint"), t -> new long[3]);
                sum[0] += ((JSONObject) record).getLongValue("rBytes");
                sum[1] += ((JSONObject) record).getLongValue("sBytes");
                sum[2] = Math.max(sum[2], ((JSONObject) record).getLongValue("onlineTime"));
            }
        }
        JSONArray records = new JSONArray();
        periods.forEach((t, sum) -> records.add(new JSONObject(true).fluentPut("timePoint", String.valueOf(t))
                .fluentPut("gatewayMac", GatewayCommands.mac(gwMac)).fluentPut("onlineTime", String.valueOf(sum[2]))
                .fluentPut("rxBytes", String.valueOf(sum[0])).fluentPut("txBytes", String.valueOf(sum[1]))
                .fluentPut("averRxRate", String.valueOf(sum[0] * 8 / sum[2])).fluentPut("averTxRate", String.valueOf(sum[1] * 8 / sum[2]))));
        return CloudApi.ok().fluentPut("homeNetworkQ", records);
    }
}
