// Stand-in for more of the home gateway's command handlers (diagnostics, iPerf, guest Wi-Fi, parental control,
// port mapping, AP settings, radio optimisation, ...), for tries and tests.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Handlers working on the gateway's live state, like GatewayCommands. Settings that the SDK reads back as it
 * writes them (scheduled restart, Wi-Fi timer, IPv6, steering, PPPoE, guest Wi-Fi, ...) live in one object each on
 * the gateway. Chosen names (no builder in the tree): the fields of PING_DIAG_REQ / TRACEROUTE_DIAG_REQ.
 */
final class GatewayExtras {
    private static final String[] CHANNELS_2G = {"1", "6", "11"};

    private static final String[] CHANNELS_5G = {"36", "44", "149", "157"};

    private GatewayExtras() {
    }

    static JSONObject handle(StandInServer server, JSONObject gw, JSONObject p, String cmd) {
        switch (cmd) {
            case "START_IPERF_SERVER":
            case "STOP_IPERF_SERVER":
                return iperf(server, gw, p, cmd);
            case "PING_DIAG_REQ":
            case "START_IP_PING_DIAGNOSTICS":
            case "TRACEROUTE_DIAG_REQ":
                return startDiagnosis(gw, p, cmd);
            case "GET_PING_RESULT":
            case "GET_IP_PING_DIAGNOSTICS_RESULT":
            case "GET_TRACEROUTE_RESULT":
                return diagnosisResult(gw, cmd);
            case "FACTORY_RESET":
                return factoryReset(server, gw);
            case "GET_SCHEDULED_RESTART":
            case "SET_SCHEDULED_RESTART":
                return setting(gw, p, cmd, "scheduledRestart", "Enable", "Day", "Time", "ForceActive", "ForceFlow");
            case "GET_HG_WIFI_TIMER":
            case "SET_HG_WIFI_TIMER":
                return setting(gw, p, cmd, "wifiTimer", "wifiEnable", "wifiStartTime", "wifiEndTime");
            case "QUERY_IPV6_SWITCH":
            case "SET_IPV6_SWITCH":
                return setting(gw, p, cmd, "ipv6", "Enable");
            case "GET_STEERING_SENSITIVITY":
            case "SET_STEERING_SENSITIVITY":
                return setting(gw, p, cmd, "steering", "Sensitivity");
            case "SET_INIT_CONFIG_STATUS":
                gw.getJSONObject("system").put("InitConfigStatus", p.getString("InitConfigStatus"));
                gw.getJSONObject("bind").put("InitConfigStatus", p.getString("InitConfigStatus"));
                return GatewayCommands.ok();
            case "SET_WEB_PASSWD":
            case "SET_WEBPWD_WIFI_INFO":
                JSONObject web = object(gw, "webAdmin");
                p.forEach((k, v) -> web.put(k, v));
                web.remove("SequenceId");
                return GatewayCommands.ok();
            case "GET_HG_BIND_INFO":
                JSONObject admin = object(gw, "webAdmin");
                String password = admin.containsKey("Password") ? admin.getString("Password") : gw.getJSONObject("admin").getString("Password");
                return password.equals(p.getString("PASSWORD")) ? GatewayCommands.ok().fluentPutAll(gw.getJSONObject("bind"))
                        .fluentPut("MAC", gw.getString("MAC")) : GatewayCommands.fail("1", "AUTH_FAILED");
            case "GET_EAI_INFO":
                return GatewayCommands.ok().fluentPutAll(object(gw, "eai"));
            case "GET_PPPOE_ACCOUNT":
            case "SET_PPPOE_ACCOUNT":
                return pppoe(gw, p, cmd);
            case "GET_GUEST_SSID":
            case "SET_GUEST_SSID":
            case "GET_GUEST_SSID_INDEX":
                return guest(gw, p, cmd);
            case "GET_SSID_INDEX_FOR_5G":
            case "GET_WLAN_SSID_INFO":
            case "GET_WIFI_ADV_INFO":
                return wifi(gw, p, cmd);
            case "QUERY_LAN_DEVICE_LEVEL":
            case "GET_VIP_STA_LIST":
            case "GET_SUSPECTED_RUBBING_DEVICE":
            case "REFRESH_TOPO":
                return topology(gw, p, cmd);
            case "GET_PORT_MAPPING":
            case "ADD_PORT_MAPPING":
            case "DEL_PORT_MAPPING":
            case "SET_PORT_MAPPING_SWITCH":
                return portMapping(gw, p, cmd);
            case "GET_DHCP_STATIC_IP":
            case "SET_DHCP_STATIC_IP":
            case "DELETE_DHCP_STATIC_IP":
                return dhcp(gw, p, cmd);
            case "QUERY_AP_CHANNEL":
            case "SET_AP_CHANNEL":
            case "SET_AP_CHANNEL_AUTO":
            case "GET_AP_LED_STATUS":
            case "SET_AP_LED_STATUS":
            case "QUERY_AP_UPLINK_INFO":
            case "QUERY_AP_FEATURE_LIST":
            case "GET_WLAN_NEIGHBOR_LIST":
                return aps(gw, p, cmd);
            case "SET_ONT_ACS_START":
            case "TRIGGER_WHOLE_NET_CHANNEL_AUTO_SELECT":
            case "GET_RADIO_OPTIMIZE_SCENARIO":
            case "SET_RADIO_OPTIMIZE":
            case "GET_RADIO_OPTIMIZE_RESULT":
                return optimize(gw, p, cmd);
            case "GET_LAN_PON_PHYSICAL_INFO":
            case "GET_LAN_EDGE_ONT_INFO":
                return ports(gw, p, cmd);
            default:
                return parental(gw, p, cmd);
        }
    }

    private static JSONObject object(JSONObject owner, String key) {
        JSONObject value = owner.getJSONObject(key);
        if (value == null) {
            value = new JSONObject(true);
            owner.put(key, value);
        }
        return value;
    }

    private static JSONArray array(JSONObject owner, String key) {
        JSONArray value = owner.getJSONArray(key);
        if (value == null) {
            value = new JSONArray();
            owner.put(key, value);
        }
        return value;
    }

    /** A GET returns the setting object; a SET stores the given fields (all of them must be present). */
    private static JSONObject setting(JSONObject gw, JSONObject p, String cmd, String key, String... fields) {
        JSONObject stored = object(gw, key);
        if (cmd.startsWith("GET") || cmd.startsWith("QUERY")) {
            return GatewayCommands.ok().fluentPutAll(stored);
        }
        for (String field : fields) {
            if (!p.containsKey(field)) {
                return GatewayCommands.fail("-5", field + " missing");
            }
            stored.put(field, p.get(field));
        }
        return GatewayCommands.ok();
    }

    // START_IPERF_SERVER {MAC of the gateway, an AP or a device} starts a receiver on 127.0.0.1; STOP {TaskID} ends it.
    private static JSONObject iperf(StandInServer server, JSONObject gw, JSONObject p, String cmd) {
        if ("STOP_IPERF_SERVER".equals(cmd)) {
            IperfReceiver receiver = server.iperf.remove(String.valueOf(p.getString("TaskID")));
            if (receiver == null) {
                return GatewayCommands.fail("-5", "no iPerf task " + p.getString("TaskID"));
            }
            receiver.close();
            return GatewayCommands.ok().fluentPut("ReceivedBytes", receiver.received.get());
        }
        String mac = GatewayCommands.mac(p.get("MAC"));
        boolean known = mac.isEmpty() || mac.equals(gw.getString("MAC")) || GatewayCommands.find(gw.getJSONArray("aps"), "mac", mac) != null
                || GatewayCommands.find(gw.getJSONArray("devices"), "mac", mac) != null;
        if (!known) {
            return GatewayCommands.fail("-5", "unknown device " + mac);
        }
        try {
            IperfReceiver receiver = new IperfReceiver();
            String id = "I" + receiver.port();
            server.iperf.put(id, receiver);
            return GatewayCommands.ok().fluentPut("ServerIP", "127.0.0.1").fluentPut("ServerPort", receiver.port()).fluentPut("TaskID", id);
        } catch (IOException e) {
            return GatewayCommands.fail("-1", "iPerf server failed: " + e.getMessage());
        }
    }

    // The gateway reaches its own LAN address and its devices in about 1 ms, and the hosts of its pingTargets
    // (host -> round trip ms); anything else is unreachable.
    private static Integer roundTrip(JSONObject gw, String host) {
        if (host == null) {
            return null;
        }
        if (host.equals(gw.getJSONObject("system").getString("LANIPAddr"))
                || GatewayCommands.find(gw.getJSONArray("devices"), "ip", host) != null) {
            return 1;
        }
        JSONObject targets = object(gw, "pingTargets");
        return targets.containsKey(host) ? targets.getInteger(host) : null;
    }

    // PING_DIAG_REQ (chosen: Host, WANName, DataBlockSize, NumberOfRepetitions), START_IP_PING_DIAGNOSTICS
    // (WANName, Host, NumberOfRepetitions, Timeout, DataBlockSize, DSCP), TRACEROUTE_DIAG_REQ (Host, WANName):
    // one probe a second, the result is ready after the repetitions (default 4).
    private static JSONObject startDiagnosis(JSONObject gw, JSONObject p, String cmd) {
        String host = p.containsKey("Host") ? p.getString("Host") : p.getString("Dest");
        if (host == null || host.isEmpty()) {
            return GatewayCommands.fail("-5", "Host missing");
        }
        int count = p.getIntValue("NumberOfRepetitions") > 0 ? p.getIntValue("NumberOfRepetitions") : 4;
        gw.put(cmd.startsWith("TRACEROUTE") ? "traceDiag" : "pingDiag", new JSONObject(true).fluentPut("host", host)
                .fluentPut("count", count).fluentPut("start", System.currentTimeMillis()));
        return GatewayCommands.ok();
    }

    private static JSONObject diagnosisResult(JSONObject gw, String cmd) {
        boolean trace = cmd.contains("TRACEROUTE");
        JSONObject diag = gw.getJSONObject(trace ? "traceDiag" : "pingDiag");
        if (diag == null) {
            return GatewayCommands.fail("-5", "no diagnosis started");
        }
        // No probe is ever sent in this stub: the diagnosis counts as done once count seconds have
        // passed since it started, and the round trip comes from the gateway's stored data, unlike
        // a real ping, which times each reply. So either every repetition succeeds or every one
        // fails, and the minimum and maximum are set one ms either side of the stored value. For
        // example, a stored 20 ms with 4 repetitions gives 4 successes, average 20, minimum 19 and
        // maximum 21.
        boolean done = System.currentTimeMillis() - diag.getLongValue("start") >= diag.getIntValue("count") * 1000L;
        Integer rtt = roundTrip(gw, diag.getString("host"));
        String status = !done ? "Requested" : rtt == null ? "Unreachable" : "Complete";
        if (trace) {
            String wanGateway = gw.getJSONObject("internetWan").getString("GateWay");
            // The hop list is built from the same stored round trip, not traced. A target
            // answering in 1 ms or less gives the single hop "1 host 1ms". Any other reachable
            // target gives the WAN gateway at a fixed 2 ms and then the host at its stored time.
            // An unreachable host gives an empty result.
            String hops = rtt == null ? "" : rtt <= 1 ? "1 " + diag.getString("host") + " 1ms"
                    : "1 " + wanGateway + " 2ms;2 " + diag.getString("host") + " " + rtt + "ms";
            return GatewayCommands.ok().fluentPut("TraceStatus", status).fluentPut("TraceResult", done ? hops : "");
        }
        int ok = done && rtt != null ? diag.getIntValue("count") : 0;
        int value = rtt == null ? 0 : rtt;
        return GatewayCommands.ok().fluentPut("PingStatus", status).fluentPut("PingResult", String.valueOf(done ? value : 0))
                .fluentPut("SuccessCount", ok).fluentPut("FailureCount", done ? diag.getIntValue("count") - ok : 0)
                .fluentPut("AverageResponseTime", done ? value : 0).fluentPut("MinimumResponseTime", done ? Math.max(0, value - 1) : 0)
                .fluentPut("MaximumResponseTime", done ? value + 1 : 0);
    }

    // Back to the gateway as the data file has it; its LAN tokens end.
    private static JSONObject factoryReset(StandInServer server, JSONObject gw) {
        JSONObject initial = GatewayCommands.find(server.initial.getJSONArray("gateways"), "MAC", gw.getString("MAC"));
        gw.clear();
        gw.putAll((JSONObject) JSON.parse(initial.toJSONString()));
        server.localTokens.values().removeIf(gw.getString("MAC")::equals);
        return GatewayCommands.ok();
    }

    // Per WAN name {Account, Password, DialMode, IdleTime}; the Internet WAN starts with its PPPoE user name.
    private static JSONObject pppoe(JSONObject gw, JSONObject p, String cmd) {
        String wan = p.getString("WANName");
        JSONObject internet = gw.getJSONObject("internetWan");
        JSONObject accounts = object(gw, "pppoe");
        if (!accounts.containsKey(wan) && wan != null && wan.equals(internet.getString("WanName"))) {
            accounts.put(wan, new JSONObject(true).fluentPut("Account", internet.getString("PPPoEUsername"))
                    .fluentPut("Password", internet.getString("PPPoEPassword")).fluentPut("DialMode", "AlwaysOn").fluentPut("IdleTime", "0"));
        }
        JSONObject account = accounts.getJSONObject(wan);
        if (account == null) {
            return GatewayCommands.fail("-5", "no PPPoE WAN " + wan);
        }
        if (cmd.startsWith("GET")) {
            return GatewayCommands.ok().fluentPut("WANName", wan).fluentPut("Account", account.getString("Account"))
                    .fluentPut("DialMode", account.getString("DialMode")).fluentPut("IdleTime", account.getIntValue("IdleTime"));
        }
        for (String key : new String[] {"Account", "Password", "DialMode", "IdleTime"}) {
            if (p.containsKey(key)) {
                account.put(key, p.get(key));
            }
        }
        if (wan.equals(internet.getString("WanName"))) {
            internet.put("PPPoEUsername", account.getString("Account"));
            internet.put("PPPoEPassword", account.getString("Password"));
        }
        return GatewayCommands.ok();
    }

    // The guest SSID is the wifi entry of guest.SSIDIndex; Duration (minutes) counts down from the last enable.
    private static JSONObject guest(JSONObject gw, JSONObject p, String cmd) {
        JSONObject guest = object(gw, "guest");
        JSONArray ssids = gw.getJSONArray("wifi");
        if ("SET_GUEST_SSID".equals(cmd)) {
            JSONObject ssid = p.containsKey("SSIDIndex") ? GatewayCommands.find(ssids, "SSIDIndex", p.getIntValue("SSIDIndex")) : null;
            if (ssid == null && p.containsKey("RadioType")) {
                guest.put("RadioType", p.getString("RadioType"));
                ssid = GatewayCommands.find(ssids, "SSIDIndex", guest.getIntValue("SSIDIndex"));
            }
            if (ssid == null || p.getString("SSID") == null || p.getString("SSID").isEmpty()) {
                return GatewayCommands.fail("-5", "unknown SSIDIndex or empty SSID");
            }
            ssid.put("SSID", p.getString("SSID"));
            ssid.put("PWD", "1".equals(p.getString("ENCRYPT")) ? "" : p.getString("PWD"));
            ssid.put("ENCRYPT", p.getString("ENCRYPT"));
            ssid.put("Enable", "1".equals(p.getString("Enable")));
            guest.put("SSIDIndex", ssid.getIntValue("SSIDIndex"));
            guest.put("Duration", p.getIntValue("Duration"));
            guest.put("enabledAt", System.currentTimeMillis());
            return GatewayCommands.ok();
        }
        JSONObject ssid = GatewayCommands.find(ssids, "SSIDIndex", guest.getIntValue("SSIDIndex"));
        if (ssid == null) {
            return GatewayCommands.fail("-5", "no guest SSID");
        }
        if ("GET_GUEST_SSID_INDEX".equals(cmd)) {
            return GatewayCommands.ok().fluentPut("SSIDIndex", ssid.getIntValue("SSIDIndex"))
                    .fluentPut("5GSSIDIndex", guest.getIntValue("5GSSIDIndex"));
        }
        long left = guest.getLongValue("Duration") * 60_000L - (System.currentTimeMillis() - guest.getLongValue("enabledAt"));
        boolean on = ssid.getBooleanValue("Enable") && (guest.getIntValue("Duration") == 0 || left > 0);
        long remainSec = guest.getIntValue("Duration") == 0 ? 0 : Math.max(0, left / 1000);
        return GatewayCommands.ok().fluentPut("serviceEnable", "1").fluentPut("SSIDIndex", String.valueOf(ssid.getIntValue("SSIDIndex")))
                .fluentPut("SSID", ssid.getString("SSID")).fluentPut("PWD", ssid.getString("PWD")).fluentPut("ENCRYPT", ssid.getString("ENCRYPT"))
                .fluentPut("Enable", on ? "1" : "0").fluentPut("Duration", String.valueOf(guest.getIntValue("Duration")))
                .fluentPut("Remaining", String.valueOf(remainSec / 60)).fluentPut("RemainSec", String.valueOf(remainSec))
                .fluentPut("5GSSIDIndex", String.valueOf(guest.getIntValue("5GSSIDIndex"))).fluentPut("RadioType", ssid.getString("RadioType"));
    }

    private static JSONObject wifi(JSONObject gw, JSONObject p, String cmd) {
        JSONArray ssids = gw.getJSONArray("wifi");
        switch (cmd) {
            case "GET_SSID_INDEX_FOR_5G":
                // SSIDs 1-4 are 2.4G, 5-8 their 5G partners (index + 4).
                int index = p.getIntValue("SSIDIndex");
                JSONObject given = GatewayCommands.find(ssids, "SSIDIndex", index);
                JSONObject paired = given != null && "5G".equals(given.getString("RadioType")) ? given
                        : GatewayCommands.find(ssids, "SSIDIndex", index + 4);
                return paired == null || !"5G".equals(paired.getString("RadioType")) ? GatewayCommands.fail("-5", "no 5G SSID for " + index)
                        : GatewayCommands.ok().fluentPut("SsidIndex", paired.getString("SSIDIndex"));
            case "GET_WLAN_SSID_INFO":
                JSONArray indexes = p.getJSONArray("SSIDIndexList");
                String name = p.getString("SSIDName");
                JSONArray list = new JSONArray();
                for (Object o : ssids) {
                    JSONObject s = (JSONObject) o;
                    boolean byIndex = indexes == null || indexes.isEmpty() || indexes.contains(s.getString("SSIDIndex"))
                            || indexes.contains(s.getIntValue("SSIDIndex"));
                    if (byIndex && (name == null || name.isEmpty() || name.equals(s.getString("SSID")))) {
                        list.add(s);
                    }
                }
                return GatewayCommands.ok().fluentPut("WifiInfoList", list);
            default:
                JSONObject radio = GatewayCommands.find(gw.getJSONArray("radios"), "RadioType", p.getString("RadioType"));
                return radio == null ? GatewayCommands.fail("-5", "no radio " + p.getString("RadioType"))
                        : GatewayCommands.ok().fluentPutAll(radio).fluentRemove("neighbors");
        }
    }

    private static JSONObject topology(JSONObject gw, JSONObject p, String cmd) {
        JSONArray devices = gw.getJSONArray("devices");
        switch (cmd) {
            case "QUERY_LAN_DEVICE_LEVEL":
                // The chain from the device up to the gateway: NodeList (JSON text) [{mac, accessMode, nodeType, parentMac}].
                JSONObject dev = p.containsKey("StaMac") ? GatewayCommands.find(devices, "mac", p.get("StaMac"))
                        : GatewayCommands.find(devices, "ip", p.getString("StaIp"));
                if (dev == null) {
                    return GatewayCommands.fail("-5", "unknown device");
                }
                JSONArray nodes = new JSONArray();
                JSONObject node = dev;
                for (int hop = 0; node != null && hop < 8; hop++) {
                    String parent = GatewayCommands.mac(node.get("apMac"));
                    parent = parent.isEmpty() ? gw.getString("MAC") : parent;
                    nodes.add(new JSONObject(true).fluentPut("mac", GatewayCommands.mac(node.get("mac")))
                            .fluentPut("accessMode", String.valueOf(node.getString("iface")).startsWith("SSID") ? "WIFI" : "ETH")
                            .fluentPut("nodeType", node == dev ? "STA" : "AP").fluentPut("parentMac", parent));
                    node = parent.equals(gw.getString("MAC")) ? null : GatewayCommands.find(devices, "mac", parent);
                }
                nodes.add(new JSONObject(true).fluentPut("mac", gw.getString("MAC")).fluentPut("accessMode", "")
                        .fluentPut("nodeType", "ONT").fluentPut("parentMac", ""));
                return GatewayCommands.ok().fluentPut("NodeList", nodes.toJSONString());
            case "GET_VIP_STA_LIST":
                JSONArray vip = new JSONArray();
                for (Object o : devices) {
                    if (((JSONObject) o).getBooleanValue("vip")) {
                        vip.add(GatewayCommands.mac(((JSONObject) o).get("mac")));
                    }
                }
                return GatewayCommands.ok().fluentPut("staList", vip);
            case "GET_SUSPECTED_RUBBING_DEVICE":
                return GatewayCommands.ok().fluentPut("List", array(gw, "rubbing"));
            default:
                gw.put("topoRefreshed", System.currentTimeMillis());
                return GatewayCommands.ok();
        }
    }

    // portMappings[{WANName, MapList[{PortMappingIndex, PortMappingEnabled, ExternalPort, InternalPort,
    // PortMappingProtocol, InternalClient}]}]; ADD takes WANName, externalPort, internalPort, portMappingProtocol,
    // internalClient; an external port may be mapped once per WAN and protocol.
    private static JSONObject portMapping(JSONObject gw, JSONObject p, String cmd) {
        JSONArray wans = array(gw, "portMappings");
        if ("GET_PORT_MAPPING".equals(cmd)) {
            return GatewayCommands.ok().fluentPut("List", wans);
        }
        String wanName = p.getString("WANName");
        JSONObject wan = GatewayCommands.find(wans, "WANName", wanName);
        if (wan == null && "ADD_PORT_MAPPING".equals(cmd) && GatewayCommands.find(gw.getJSONArray("wan"), "IFNAME", wanName) != null) {
            wan = new JSONObject(true).fluentPut("WANName", wanName).fluentPut("MapList", new JSONArray());
            wans.add(wan);
        }
        if (wan == null) {
            return GatewayCommands.fail("-5", "unknown WAN " + wanName);
        }
        JSONArray maps = wan.getJSONArray("MapList");
        if ("ADD_PORT_MAPPING".equals(cmd)) {
            for (Object o : maps) {
                JSONObject m = (JSONObject) o;
                if (m.getIntValue("ExternalPort") == p.getIntValue("externalPort")
                        && String.valueOf(m.get("PortMappingProtocol")).equalsIgnoreCase(p.getString("portMappingProtocol"))) {
                    return GatewayCommands.fail("-5", "external port already mapped");
                }
            }
            int index = 1;
            for (Object o : maps) {
                index = Math.max(index, ((JSONObject) o).getIntValue("PortMappingIndex") + 1);
            }
            maps.add(new JSONObject(true).fluentPut("PortMappingIndex", index).fluentPut("PortMappingEnabled", "1")
                    .fluentPut("ExternalPort", p.getIntValue("externalPort")).fluentPut("InternalPort", p.getIntValue("internalPort"))
                    .fluentPut("PortMappingProtocol", p.getString("portMappingProtocol")).fluentPut("InternalClient", p.getString("internalClient")));
            return GatewayCommands.ok().fluentPut("PortMappingIndex", index);
        }
        JSONObject map = GatewayCommands.find(maps, "PortMappingIndex", p.getIntValue("PortMappingIndex"));
        if (map == null) {
            return GatewayCommands.fail("-5", "unknown PortMappingIndex " + p.get("PortMappingIndex"));
        }
        if ("DEL_PORT_MAPPING".equals(cmd)) {
            maps.remove(map);
        } else {
            map.put("PortMappingEnabled", "1".equals(p.getString("Enable")) || "true".equalsIgnoreCase(p.getString("Enable")) ? "1" : "0");
        }
        return GatewayCommands.ok();
    }

    // dhcpStatic[{Mac, IpAddr}]: GET / DELETE take Mac[] (GET: empty = all), SET takes MAC and IPAddr; an address
    // is bound to one MAC only.
    private static JSONObject dhcp(JSONObject gw, JSONObject p, String cmd) {
        JSONArray bound = array(gw, "dhcpStatic");
        JSONArray macs = new JSONArray();
        for (Object m : p.getJSONArray("Mac") == null ? new JSONArray() : p.getJSONArray("Mac")) {
            macs.add(GatewayCommands.mac(m));
        }
        switch (cmd) {
            case "GET_DHCP_STATIC_IP":
                JSONArray list = new JSONArray();
                for (Object o : bound) {
                    if (macs.isEmpty() || macs.contains(GatewayCommands.mac(((JSONObject) o).get("Mac")))) {
                        list.add(o);
                    }
                }
                return GatewayCommands.ok().fluentPut("List", list);
            case "DELETE_DHCP_STATIC_IP":
                bound.removeIf(o -> macs.contains(GatewayCommands.mac(((JSONObject) o).get("Mac"))));
                return GatewayCommands.ok();
            default:
                String mac = GatewayCommands.mac(p.get("MAC"));
                String ip = p.getString("IPAddr");
                JSONObject byIp = GatewayCommands.find(bound, "IpAddr", ip);
                if (mac.isEmpty() || ip == null || byIp != null && !GatewayCommands.mac(byIp.get("Mac")).equals(mac)) {
                    return GatewayCommands.fail("-5", "MAC missing or IP address already bound");
                }
                bound.removeIf(o -> GatewayCommands.mac(((JSONObject) o).get("Mac")).equals(mac));
                bound.add(new JSONObject(true).fluentPut("Mac", mac).fluentPut("IpAddr", ip));
                return GatewayCommands.ok();
        }
    }

    private static JSONArray apsOf(JSONObject gw, JSONObject p) {
        JSONArray wanted = new JSONArray();
        JSONArray given = p.getJSONArray("MACList");
        for (int i = 0; given != null && i < given.size(); i++) {
            wanted.add(GatewayCommands.mac(given.get(i)));
        }
        JSONArray aps = new JSONArray();
        for (Object o : gw.getJSONArray("aps")) {
            if (wanted.isEmpty() || wanted.contains(GatewayCommands.mac(((JSONObject) o).get("mac")))) {
                aps.add(o);
            }
        }
        return aps;
    }

    // Each AP keeps per radio {Channel, Mode} (from the gateway's radios until set), an LED state and features.
    private static JSONObject aps(JSONObject gw, JSONObject p, String cmd) {
        JSONArray list = new JSONArray();
        if (cmd.equals("GET_AP_LED_STATUS") || cmd.equals("QUERY_AP_UPLINK_INFO") || cmd.equals("GET_WLAN_NEIGHBOR_LIST")) {
            for (Object o : apsOf(gw, p)) {
                JSONObject ap = (JSONObject) o;
                JSONObject item = new JSONObject(true).fluentPut("MAC", ap.getString("mac"));
                if (cmd.equals("GET_AP_LED_STATUS")) {
                    item.put("LEDStatus", ap.containsKey("led") ? ap.getString("led") : "ON");
                } else if (cmd.equals("QUERY_AP_UPLINK_INFO")) {
                    item.put("MaxBitRate", ap.getString("upLinkNegotiationRate"));
                } else {
                    JSONArray heard = new JSONArray();
                    for (Object r : gw.getJSONArray("radios")) {
                        heard.addAll(((JSONObject) r).getJSONArray("neighbors"));
                    }
                    item.fluentPut("radioType", "ALL").fluentPut("Status2.4G", "Complete").fluentPut("Status5G", "Complete")
                            .fluentPut("List", heard).fluentPut("RFBandInfoList", GatewayCommands.apRadios(gw, false));
                }
                list.add(item);
            }
            return GatewayCommands.ok().fluentPut("List", list);
        }
        JSONObject ap = GatewayCommands.find(gw.getJSONArray("aps"), "mac", p.get("MAC"));
        if (ap == null) {
            return GatewayCommands.fail("-5", "unknown AP " + p.get("MAC"));
        }
        if ("QUERY_AP_FEATURE_LIST".equals(cmd)) {
            return GatewayCommands.ok().fluentPutAll(object(ap, "features"));
        }
        if ("SET_AP_LED_STATUS".equals(cmd)) {
            if (!"ON".equals(p.getString("LEDStatus")) && !"OFF".equals(p.getString("LEDStatus"))) {
                return GatewayCommands.fail("-5", "LEDStatus must be ON or OFF");
            }
            ap.put("led", p.getString("LEDStatus"));
            return GatewayCommands.ok();
        }
        JSONObject channels = object(ap, "channels");
        for (Object o : gw.getJSONArray("radios")) {
            JSONObject radio = (JSONObject) o;
            if (!channels.containsKey(radio.getString("RadioType"))) {
                channels.put(radio.getString("RadioType"), new JSONObject(true).fluentPut("Channel", radio.getString("Channel"))
                        .fluentPut("Mode", "auto").fluentPut("Enable", radio.getBooleanValue("Enable")));
            }
        }
        String type = p.getString("RadioType");
        JSONObject channel = channels.getJSONObject(type);
        if (channel == null && !"ALL".equals(type)) {
            return GatewayCommands.fail("-5", "no radio " + type);
        }
        switch (cmd) {
            case "SET_AP_CHANNEL":
                channel.put("Channel", p.getString("Channel"));
                channel.put("Mode", "atonce");
                ap.put("currentChannel", p.getString("Channel"));
                return GatewayCommands.ok();
            case "SET_AP_CHANNEL_AUTO":
                channel.put("Mode", p.getString("Mode"));
                channel.put("Channel", bestChannel(gw, type));
                return GatewayCommands.ok();
            default:
                for (String radio : channels.keySet()) {
                    if ("ALL".equals(type) || radio.equals(type)) {
                        JSONObject c = channels.getJSONObject(radio);
                        list.add(new JSONObject(true).fluentPut("MAC", ap.getString("mac")).fluentPut("RadioType", radio)
                                .fluentPut("Channel", c.getString("Channel")).fluentPut("Enable", c.getBooleanValue("Enable") ? "1" : "0")
                                .fluentPut("Mode", c.getString("Mode")));
                    }
                }
                return GatewayCommands.ok().fluentPut("List", list);
        }
    }

    // The channel of the band that the fewest neighbours use.
    private static String bestChannel(JSONObject gw, String radioType) {
        JSONObject radio = GatewayCommands.find(gw.getJSONArray("radios"), "RadioType", radioType);
        String best = null;
        int fewest = Integer.MAX_VALUE;
        for (String channel : "5G".equals(radioType) ? CHANNELS_5G : CHANNELS_2G) {
            int heard = 0;
            for (Object n : radio == null ? new JSONArray() : radio.getJSONArray("neighbors")) {
                heard += channel.equals(((JSONObject) n).getString("Channel")) ? 1 : 0;
            }
            if (heard < fewest) {
                fewest = heard;
                best = channel;
            }
        }
        return best;
    }

    // ACS start / whole-network auto select / radio optimisation move each radio (or the one given) to its best
    // channel; the optimisation result lists what changed.
    private static JSONObject optimize(JSONObject gw, JSONObject p, String cmd) {
        JSONObject state = object(gw, "radioOptimize");
        switch (cmd) {
            case "GET_RADIO_OPTIMIZE_SCENARIO":
                return GatewayCommands.ok().fluentPut("CurrentScenario", state.containsKey("scenario") ? state.getString("scenario") : "0")
                        .fluentPut("SupportScenarios", "0,1,2");
            case "GET_RADIO_OPTIMIZE_RESULT":
                return GatewayCommands.ok().fluentPutAll(state).fluentRemove("scenario")
                        .fluentPut("optimizeStatus", state.containsKey("list") ? "Completed" : "NONE");
            default:
                if ("SET_RADIO_OPTIMIZE".equals(cmd) && !Arrays.asList("0", "1", "2").contains(p.getString("Scenario"))) {
                    return GatewayCommands.fail("-5", "Scenario must be 0, 1 or 2");
                }
                List<String> types = new ArrayList<>();
                for (Object o : gw.getJSONArray("radios")) {
                    String type = ((JSONObject) o).getString("RadioType");
                    if (!p.containsKey("RadioType") || "ALL".equals(p.getString("RadioType")) || type.equals(p.getString("RadioType"))) {
                        types.add(type);
                    }
                }
                JSONArray changes = new JSONArray();
                for (String type : types) {
                    JSONObject radio = GatewayCommands.find(gw.getJSONArray("radios"), "RadioType", type);
                    String before = radio.getString("Channel");
                    radio.put("Channel", Integer.parseInt(bestChannel(gw, type)));
                    changes.add(new JSONObject(true).fluentPut("mac", gw.getString("MAC")).fluentPut("radioType", type)
                            .fluentPut("channel", radio.getString("Channel")).fluentPut("originChannel", before)
                            .fluentPut("frequencyWidth", radio.getString("FrequencyWidth")).fluentPut("originFrequencyWidth", radio.getString("FrequencyWidth"))
                            .fluentPut("transmitPower", radio.getString("TransmitPower")).fluentPut("originTransmitPower", radio.getString("TransmitPower")));
                }
                if ("SET_RADIO_OPTIMIZE".equals(cmd)) {
                    int g2 = types.contains("2.4G") ? 1 : 0;
                    int g5 = types.contains("5G") ? 1 : 0;
                    state.fluentPut("scenario", p.getString("Scenario")).fluentPut("list", changes).fluentPut("2GRadioNum", String.valueOf(g2))
                            .fluentPut("2GRadioSucc", String.valueOf(g2)).fluentPut("2GRadioFail", "0").fluentPut("5GRadioNum", String.valueOf(g5))
                            .fluentPut("5GRadioSucc", String.valueOf(g5)).fluentPut("5GRadioFail", "0");
                }
                return GatewayCommands.ok();
        }
    }

    // PortIndex[] (empty = all): the PON port's optics, or the edge ONTs under the gateway's ports (data edgeOnts).
    private static JSONObject ports(JSONObject gw, JSONObject p, String cmd) {
        JSONArray wanted = p.getJSONArray("PortIndex") == null ? new JSONArray() : p.getJSONArray("PortIndex");
        JSONArray list = new JSONArray();
        if ("GET_LAN_EDGE_ONT_INFO".equals(cmd)) {
            for (Object o : array(gw, "edgeOnts")) {
                if (wanted.isEmpty() || wanted.contains(((JSONObject) o).getIntValue("portIndex"))) {
                    list.add(o);
                }
            }
            return GatewayCommands.ok().fluentPut("List", list);
        }
        JSONObject optical = gw.getJSONObject("optical");
        if (wanted.isEmpty() || wanted.contains(1)) {
            list.add(new JSONObject(true).fluentPut("portIndex", "1").fluentPut("portState", "UP").fluentPut("laserState", "Normal")
                    .fluentPut("txPower", optical.getString("TXPower")).fluentPut("txPowerMin", optical.getString("TXPowerMin"))
                    .fluentPut("txPowerMax", optical.getString("TXPowerMax")).fluentPut("rxPower", optical.getString("RXPower"))
                    .fluentPut("rxPowerMin", optical.getString("RXPowerMin")).fluentPut("rxPowerMax", optical.getString("RXPowerMax"))
                    .fluentPut("vottage", optical.getString("SupplyVottage")).fluentPut("current", optical.getString("BiasCurrent"))
                    .fluentPut("temperature", optical.getString("TransceiverTemperature")));
        }
        return GatewayCommands.ok().fluentPut("List", list);
    }

    // parental.templates[{Name, AliasName, Duration[], UrlFilterEnable, UrlFilterPolicy, UrlFilterList, Enabled,
    // MACList}]; a device is attached to at most one template (its MACList).
    private static JSONObject parental(JSONObject gw, JSONObject p, String cmd) {
        JSONArray templates = array(gw, "parentalTemplates");
        switch (cmd) {
            case "SET_PARENTAL_CTRL_TEMPLATE":
                if (p.getString("Name") == null || p.getString("Name").isEmpty()) {
                    return GatewayCommands.fail("-5", "Name missing");
                }
                JSONObject template = GatewayCommands.find(templates, "Name", p.getString("Name"));
                if (template == null) {
                    template = new JSONObject(true);
                    templates.add(template);
                }
                for (String key : new String[] {"Name", "AliasName", "Duration", "UrlFilterEnable", "UrlFilterPolicy", "UrlFilterList",
                        "Enabled", "MACList"}) {
                    template.put(key, p.get(key));
                }
                array(template, "MACList");
                return GatewayCommands.ok();
            case "GET_PARENTAL_CTRL_TEMPLATE":
                JSONObject one = GatewayCommands.find(templates, "Name", p.getString("Name"));
                return one == null ? GatewayCommands.fail("-5", "no template " + p.getString("Name")) : GatewayCommands.ok().fluentPutAll(one);
            case "GET_PARENTAL_CTRL_TEMPLATE_LIST":
                JSONArray names = new JSONArray();
                templates.forEach(t -> names.add(((JSONObject) t).getString("Name")));
                return GatewayCommands.ok().fluentPut("Name", names);
            case "GET_PARENTAL_CTRL_TEMPLATE_DETAIL_LIST":
                JSONArray wanted = p.getJSONArray("NameList");
                JSONArray details = new JSONArray();
                for (Object t : templates) {
                    if (wanted == null || wanted.isEmpty() || wanted.contains(((JSONObject) t).getString("Name"))) {
                        details.add(t);
                    }
                }
                return GatewayCommands.ok().fluentPut("List", details);
            case "DEL_PARENTAL_CTRL_TEMPLATE":
            case "DEL_PARENTAL_CTRL_TEMPLATE_LIST":
                JSONArray gone = cmd.endsWith("LIST") ? p.getJSONArray("NameList") : new JSONArray().fluentAdd(p.getString("Name"));
                JSONArray deleted = new JSONArray();
                for (Object name : gone == null ? new JSONArray() : gone) {
                    if (templates.removeIf(t -> String.valueOf(name).equals(((JSONObject) t).getString("Name")))) {
                        deleted.add(name);
                    }
                }
                return deleted.isEmpty() && !cmd.endsWith("LIST") ? GatewayCommands.fail("-5", "no such template")
                        : GatewayCommands.ok().fluentPut("SuccessList", deleted);
            case "GET_ATTACH_PARENTAL_CTRL_LIST":
                JSONArray attached = new JSONArray();
                for (Object t : templates) {
                    for (Object mac : ((JSONObject) t).getJSONArray("MACList")) {
                        attached.add(new JSONObject(true).fluentPut("MAC", GatewayCommands.mac(mac))
                                .fluentPut("TemplateName", ((JSONObject) t).getString("Name")));
                    }
                }
                return GatewayCommands.ok().fluentPut("TemplateNameList", attached);
            case "SET_ATTACH_PARENTAL_CTRL":
                String mac = GatewayCommands.mac(p.get("MAC"));
                String name = p.getString("TemplateName");
                JSONObject target = name == null || name.isEmpty() ? null : GatewayCommands.find(templates, "Name", name);
                if (mac.isEmpty() || target == null && name != null && !name.isEmpty()) {
                    return GatewayCommands.fail("-5", "MAC missing or unknown template " + name);
                }
                templates.forEach(t -> ((JSONObject) t).getJSONArray("MACList").removeIf(m -> GatewayCommands.mac(m).equals(mac)));
                if (target != null) {
                    target.getJSONArray("MACList").add(mac);
                }
                return GatewayCommands.ok();
            default:
                return GatewayCommands.fail(GatewayCommands.CMD_INVALID, "unknown CmdType " + cmd);
        }
    }
}
