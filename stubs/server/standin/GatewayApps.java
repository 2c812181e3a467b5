// Stand-in for the gateway's applications (applicationManager.doAction), for tries and tests: the home network
// application's gatewayCheck service, which checks the gateway's live state and mends what it found.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.UUID;

final class GatewayApps {
    static final String NETWORK_APP = "com.huawei.smarthome.homenetworkmanagement.NetworkManagementApplication";

    private static final String[] ITEMS = {"WAN", "WIFI", "OPTICAL"};

    private GatewayApps() {
    }

    // {applicationName, serviceName, action, parameters} -> {Status "0", result {status "0", ...}}; a wrong task or
    // item gives result status "1" with failReason.
    static JSONObject doAction(JSONObject gw, JSONObject p) {
        if (!NETWORK_APP.equals(p.getString("applicationName")) || !"gatewayCheck".equals(p.getString("serviceName"))) {
            return GatewayCommands.fail("-5", "no application " + p.getString("applicationName") + " " + p.getString("serviceName"));
        }
        JSONObject in = p.getJSONObject("parameters") == null ? new JSONObject() : p.getJSONObject("parameters");
        if (gw.getJSONObject("checkTasks") == null) {
            gw.put("checkTasks", new JSONObject());
        }
        JSONObject tasks = gw.getJSONObject("checkTasks");
        JSONObject result = new JSONObject(true).fluentPut("status", "0");
        String action = String.valueOf(p.getString("action"));
        if ("getSupportedCheckItemList".equals(action)) {
            JSONArray items = new JSONArray();
            for (String id : ITEMS) {
                items.add(new JSONObject().fluentPut("checkItemId", id));
            }
            return GatewayCommands.ok().fluentPut("result", result.fluentPut("supportedCheckItemList", items));
        }
        if ("startCheck".equals(action)) {
            JSONArray ids = new JSONArray();
            JSONArray asked = in.getJSONArray("checkItemInfoList");
            for (int i = 0; asked != null && i < asked.size(); i++) {
                String id = asked.getJSONObject(i).getString("checkItemId");
                if (!Arrays.asList(ITEMS).contains(id)) {
                    return failed("unsupported check item " + id);
                }
                ids.add(id);
            }
            String taskId = "CT" + UUID.randomUUID().toString().substring(0, 8);
            tasks.put(taskId, ids);
            return GatewayCommands.ok().fluentPut("result", result.fluentPut("checkTaskId", taskId));
        }
        JSONArray ids = tasks.getJSONArray(in.getString("checkTaskId"));
        if (ids == null) {
            return failed("unknown checkTaskId " + in.getString("checkTaskId"));
        }
        switch (action) {
            case "getCheckResult":
                JSONArray list = new JSONArray();
                ids.forEach(id -> list.add(check(gw, String.valueOf(id))));
                return GatewayCommands.ok().fluentPut("result", result.fluentPut("checkResultList", list));
            case "cancelCheck":
                tasks.remove(in.getString("checkTaskId"));
                return GatewayCommands.ok().fluentPut("result", result);
            case "startOptimization":
                JSONArray done = new JSONArray();
                JSONArray asked = in.getJSONArray("optimizationInfoList");
                for (int i = 0; asked != null && i < asked.size(); i++) {
                    // StartOptimizationParam puts each entry into the list as JSON text
                    Object entry = asked.get(i);
                    JSONObject one = entry instanceof JSONObject ? (JSONObject) entry : JSON.parseObject(String.valueOf(entry));
                    done.add(optimize(gw, one.getString("optimizationId")));
                }
                return GatewayCommands.ok().fluentPut("result", result.fluentPut("optimizationResultList", done));
            default:
                return GatewayCommands.fail("-5", "unknown action " + action);
        }
    }

    private static JSONObject failed(String reason) {
        return GatewayCommands.ok().fluentPut("result", new JSONObject(true).fluentPut("status", "1").fluentPut("failReason", reason));
    }

    // WAN: each WAN connected; WIFI: each radio on (optimizationId "WIFI:<RadioType>" turns it on); OPTICAL: RX power
    // within its bounds. Score = share of the checked objects found good.
    private static JSONObject check(JSONObject gw, String id) {
        JSONArray details = new JSONArray();
        int total;
        if ("WAN".equals(id)) {
            JSONArray wans = gw.getJSONArray("wan");
            total = wans.size();
            for (int i = 0; i < total; i++) {
                JSONObject wan = wans.getJSONObject(i);
                if (!"Connected".equals(wan.getString("CONNECTIONSTATUS"))) {
                    details.add(detail(wan.getString("IFNAME"), wan.getString("CONNECTIONSTATUS"), ""));
                }
            }
        } else if ("WIFI".equals(id)) {
            JSONArray radios = gw.getJSONArray("radios");
            total = radios.size();
            for (int i = 0; i < total; i++) {
                JSONObject radio = radios.getJSONObject(i);
                if (!radio.getBooleanValue("Enable")) {
                    details.add(detail(radio.getString("RadioType"), "radio off", "WIFI:" + radio.getString("RadioType")));
                }
            }
        } else {
            JSONObject optical = gw.getJSONObject("optical");
            double rx = optical.getDoubleValue("RXPower");
            total = 1;
            if (rx < optical.getDoubleValue("RXPowerMin") || rx > optical.getDoubleValue("RXPowerMax")) {
                details.add(detail("RXPower", optical.getString("RXPower") + " dBm", ""));
            }
        }
        return new JSONObject(true).fluentPut("checkItemId", id).fluentPut("checkStatus", details.isEmpty() ? "SUCCESS" : "FAILED")
                .fluentPut("score", total == 0 ? 100 : 100 * (total - details.size()) / total)
                .fluentPut("failReason", details.isEmpty() ? "" : details.size() + " of " + total + " failed")
                .fluentPut("checkResultDetailList", details);
    }

    private static JSONObject detail(String object, String description, String optimizationId) {
        return new JSONObject(true).fluentPut("checkObject", object).fluentPut("description", description)
                .fluentPut("optimizationId", optimizationId);
    }

    private static JSONObject optimize(JSONObject gw, String id) {
        JSONObject radio = id == null || !id.startsWith("WIFI:") ? null
                : GatewayCommands.find(gw.getJSONArray("radios"), "RadioType", id.substring("WIFI:".length()));
        if (radio == null) {
            return new JSONObject(true).fluentPut("optimizationId", id).fluentPut("optimizationStatus", "FAILED")
                    .fluentPut("failReason", "nothing to do for " + id);
        }
        radio.put("Enable", true);
        return new JSONObject(true).fluentPut("optimizationId", id).fluentPut("optimizationStatus", "SUCCESS");
    }
}
