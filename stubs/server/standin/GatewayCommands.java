// Stand-in for the home gateway's command handlers (the inner JSON of transmissionOnt and of the LAN frames), for tries and tests.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * One method per CmdType area, working on the gateway's live state. Names that the tree sends itself are
 * used as they are; names listed as "chosen" have no packet builder in the tree, so the SDK's builders
 * must use these same names.
 */
final class GatewayCommands {
    static final String CMD_INVALID = "HomeGatewayService.cmdtype.invalid";

    private static final int BLACKLIST_LIMIT = 32;

    private static final int MAX_PASSWORD_TRIES = 3;

    private static final long LOCK_MILLIS = 60_000L;

    private GatewayCommands() {
    }

    static JSONObject handle(StandInServer server, JSONObject gw, JSONObject p) {
        String cmd = String.valueOf(p.getString("CmdType"));
        switch (cmd) {
            case "BIND_SEARCH":
            case "CHECK_PASSWD_PARAM":
            case "CHECK_NFC_PARAM":
            case "MODIFY_PASSWD_PARAM":
            case "gatewayManager.getOntSecurityCode":
                return kernel(server, gw, p, cmd);
            // chosen: QUERY_SYSTEM_INFO, QUERY_CPU_INFO, QUERY_MEMORY_INFO, GET_ONT_NAME, QUERY_TIME_DURATION, GET_LED_STATUS
            case "QUERY_SYSTEM_INFO":
            case "QUERY_CPU_INFO":
            case "QUERY_MEMORY_INFO":
            case "GET_ONT_NAME":
            case "SET_ONT_NAME":
            case "QUERY_TIME_DURATION":
            case "GET_LED_STATUS":
            case "SET_LED_STATUS":
            case "HG_COMMAND_REBOOT":
                return system(gw, p, cmd);
            // chosen: all but SET_INTERNET_WAN_INFO
            case "QUERY_UPLINK_INFO":
            case "QUERY_WAN_BASIC_INFO":
            case "QUERY_WAN_DETAIL_INFO":
            case "GET_INTERNET_WAN_INFO":
            case "SET_INTERNET_WAN_INFO":
            case "GET_GATEWAY_TRAFFIC":
                return wan(gw, p, cmd);
            // chosen: GET_LAN_NET_INFO, GET_ATTACH_DEVICE_BANDWIDTH, GET_ATTACH_DEVICE_BLACKLIST
            case "GET_LAN_NET_INFO":
            case "GET_LAN_NET_INFO_EX2":
            case "GET_STA_TRAFFIC":
            case "GET_ATTCH_NAME":
            case "SET_ATTCH_NAME":
            case "SET_ATTCH_STA_NAME":
            case "GET_ATTACH_DEVICE_BANDWIDTH":
            case "SET_ATTACH_DEVICE_BANDWIDTH":
            case "REMOVE_OFFLINE_DEVICE":
            case "GET_ATTACH_DEVICE_BLACKLIST":
            case "SET_ATTACH_DEVICE_RIGHT":
            case "SET_ATTACH_DEVICE_RIGHT_LIST":
                return devices(gw, p, cmd);
            // chosen: GET_WIFI_INFO_ALL, GET_WIFI_INFO, GET_WIFI_HIDE, GET_WIFI_TRANSMITPOWER_LEVEL, the three WPS names
            case "GET_WIFI_INFO_ALL":
            case "GET_WIFI_INFO":
            case "SET_WIFI_INFO":
            case "SET_WLAN_SSID_ENABLE":
            case "SET_WLAN_SSID_DISABLE":
            case "GET_WIFI_HIDE":
            case "SET_WIFI_HIDE":
            case "GET_WIFI_TRANSMITPOWER_LEVEL":
            case "SET_WIFI_TRANSMITPOWER_LEVEL":
            case "GET_WIFI_WPS_STATUS":
            case "SET_WIFI_WPS_ENABLE":
            case "SET_WIFI_WPS_DISABLE":
                return wifi(gw, p, cmd);
            case "GET_WLAN_RADIO_INFO":
            case "SET_WLAN_RADIO_INFO":
            case "GET_WLAN_HARDWARE_SWITCH":
            case "SET_WLAN_HARDWARE_SWITCH":
            case "SET_WIFI_HARDWARESWITCH":
            case "GET_WLAN_NEIGHBOR":
                return radios(gw, p, cmd);
            // chosen: all but QUERY_AP_SYSTEM_INFO and SET_EXTAP_REBOOT
            case "GET_WIRELESS_AP_LIST":
            case "GET_SPECIFIED_AP_LIST":
            case "QUERY_AP_SYSTEM_INFO":
            case "SET_EXTAP_REBOOT":
            case "QUERY_AP_WIFI_INFO":
            case "QUERY_AP_TRAFFIC_INFO":
            case "GET_OKC_LIST":
            case "GET_OKC_WHITE_LIST":
            case "ADD_OKC_WHITE_LIST":
            case "DEL_OKC_WHITE_LIST":
                return aps(gw, p, cmd);
            case "GET_AP_STB_PORT_INFO":
            case "GET_AP_STB_PORT_STATUS":
            case "SET_AP_STB_PORT":
            case "GET_PORT_PROPERTY":
            case "SET_PORT_PROPERTY":
            case "GET_LAN_PORT_INFO_LIST":
            case "GET_ETHERNET_INFO_LIST":
                return ports(gw, p, cmd);
            case "START_SEGMENT_SPEED":
            case "QUERY_SEGMENT_SPEED_PROCESS_RESULT":
            case "GET_SEGMENT_SPEED_RESULT":
            case "CANCEL_SEGMENT_SPEED":
            case "HTTP_SPEED_TEST_OVER_TESTSERVER":
            case "QUERY_SPEEDTEST_STAT_OVER_TESTSERVER":
                return speed(gw, p, cmd);
            case "applicationManager.doAction":
                return GatewayApps.doAction(gw, p);
            // chosen, answered as the cloud's feature query (ServiceApi)
            case "QUERY_FEATURE_LIST":
                return ok().fluentPut("featureList", features(gw, p.getJSONArray("FeatureNames")));
            default:
                return GatewayExtras.handle(server, gw, p, cmd);
        }
    }

    static JSONObject ok() {
        return new JSONObject(true).fluentPut("Status", "0");
    }

    static JSONObject fail(String status, String reason) {
        return new JSONObject(true).fluentPut("Status", status).fluentPut("FailReason", reason);
    }

    /** featureList[{featureName, featureValue}] for those of the names that the gateway has. */
    static JSONArray features(JSONObject gw, JSONArray names) {
        JSONObject own = gw.getJSONObject("features");
        JSONArray list = new JSONArray();
        for (int i = 0; own != null && names != null && i < names.size(); i++) {
            if (own.containsKey(names.getString(i))) {
                list.add(new JSONObject(true).fluentPut("featureName", names.getString(i)).fluentPut("featureValue", own.getString(names.getString(i))));
            }
        }
        return list;
    }

    static String mac(Object value) {
        return value == null ? "" : String.valueOf(value).replace(":", "").replace("-", "").toUpperCase();
    }

    static JSONObject find(JSONArray array, String key, Object value) {
        for (int i = 0; i < array.size(); i++) {
            JSONObject item = array.getJSONObject(i);
            Object own = item.get(key);
            boolean same = key.toLowerCase().contains("mac") ? mac(own).equals(mac(value))
                    : String.valueOf(own).equals(String.valueOf(value));
            if (same) {
                return item;
            }
        }
        return null;
    }

    /** Copies each key that the request carries; returns false when it carries none of them. */
    private static boolean merge(JSONObject target, JSONObject p, String... keys) {
        boolean any = false;
        for (String key : keys) {
            if (p.containsKey(key)) {
                target.put(key, p.get(key));
                any = true;
            }
        }
        return any;
    }

    private static JSONArray macs(JSONObject p, String key) {
        JSONArray result = new JSONArray();
        JSONArray list = p.getJSONArray(key);
        for (int i = 0; list != null && i < list.size(); i++) {
            Object item = list.get(i);
            result.add(mac(item instanceof JSONObject ? ((JSONObject) item).get("MAC") : item));
        }
        return result;
    }

    private static JSONObject kernel(StandInServer server, JSONObject gw, JSONObject p, String cmd) {
        JSONObject admin = gw.getJSONObject("admin");
        switch (cmd) {
            case "BIND_SEARCH":
                return ok().fluentPutAll(gw.getJSONObject("bind")).fluentPut("MAC", gw.getString("MAC"));
            case "CHECK_PASSWD_PARAM":
                return checkPassword(server, gw, p);
            case "CHECK_NFC_PARAM":
                String random = p.getString("RandomNum");
                return random != null && random.equals(gw.getString("nfcRandomNum")) ? issueToken(server, gw) : fail("1", "AUTH_FAILED");
            case "MODIFY_PASSWD_PARAM":
                if (!admin.getString("Password").equals(p.getString("OldPassword"))) {
                    return fail("1", "AUTH_FAILED");
                }
                admin.put("Password", p.getString("NewPassword"));
                return ok();
            default:
                return ok().fluentPut("SecurityCode", gw.getString("securityCode"));
        }
    }

    // Account/Password (kernel) or USER/PassWD (ONT plugin); a Token alone re-checks an issued token.
    private static JSONObject checkPassword(StandInServer server, JSONObject gw, JSONObject p) {
        String macOfGw = gw.getString("MAC");
        if (p.containsKey("Token")) {
            return macOfGw.equals(server.localTokens.get(p.getString("Token")))
                    ? ok().fluentPut("Token", p.getString("Token")) : fail("1", "AUTH_FAILED");
        }
        JSONObject admin = gw.getJSONObject("admin");
        long lockedUntil = admin.getLongValue("lockedUntil");
        long now = System.currentTimeMillis();
        if (lockedUntil > now) {
            return fail("-97", String.valueOf(lockedUntil - now));
        }
        String account = p.containsKey("Account") ? p.getString("Account") : p.getString("USER");
        String password = p.containsKey("Password") ? p.getString("Password") : p.getString("PassWD");
        if (!admin.getString("Account").equals(account) || !admin.getString("Password").equals(password)) {
            int tries = admin.getIntValue("failedTries") + 1;
            admin.put("failedTries", tries);
            if (tries >= MAX_PASSWORD_TRIES) {
                admin.put("failedTries", 0);
                admin.put("lockedUntil", now + LOCK_MILLIS);
            }
            return fail("1", "AUTH_FAILED");
        }
        admin.put("failedTries", 0);
        return issueToken(server, gw);
    }

    private static JSONObject issueToken(StandInServer server, JSONObject gw) {
        String token = UUID.randomUUID().toString().replace("-", "");
        server.localTokens.put(token, gw.getString("MAC"));
        return ok().fluentPut("Token", token);
    }

    private static JSONObject system(JSONObject gw, JSONObject p, String cmd) {
        JSONObject sys = gw.getJSONObject("system");
        switch (cmd) {
            case "QUERY_SYSTEM_INFO":
                return ok().fluentPutAll(sys).fluentPut("MAC", gw.getString("MAC"));
            case "QUERY_CPU_INFO":
                return ok().fluentPut("Percent", sys.getString("CPUPercent"));
            case "QUERY_MEMORY_INFO":
                return ok().fluentPut("Percent", sys.getString("MEMPercent"));
            case "GET_ONT_NAME":
                return ok().fluentPut("Name", sys.getString("DevName")).fluentPut("DevAliasName", sys.getString("DevAliasName"));
            case "SET_ONT_NAME":
                String name = p.getString("DevAliasName");
                if (name == null || name.isEmpty()) {
                    return fail("-5", "DevAliasName missing");
                }
                sys.put("DevAliasName", name);
                return ok();
            case "QUERY_TIME_DURATION":
                return ok().fluentPut("SYSDuration", sys.get("SYSDuration"))
                        .fluentPut("PPPoEDuration", sys.get("PPPoEDuration")).fluentPut("PONDuration", sys.get("PONDuration"));
            case "GET_LED_STATUS":
                return ok().fluentPut("LEDStatus", gw.getString("led"));
            case "SET_LED_STATUS":
                String led = p.getString("LEDStatus");
                if (!"ON".equals(led) && !"OFF".equals(led)) {
                    return fail("-5", "LEDStatus must be ON or OFF");
                }
                gw.put("led", led);
                return ok();
            default:
                sys.put("SYSDuration", 0);
                sys.put("PPPoEDuration", 0);
                sys.put("PONDuration", 0);
                gw.put("rebootCount", gw.getIntValue("rebootCount") + 1);
                for (Object d : gw.getJSONArray("devices")) {
                    ((JSONObject) d).put("onlineTime", 0);
                }
                return ok();
        }
    }

    private static JSONObject wan(JSONObject gw, JSONObject p, String cmd) {
        JSONArray wans = gw.getJSONArray("wan");
        switch (cmd) {
            case "QUERY_UPLINK_INFO":
                JSONArray list = new JSONArray();
                for (int i = 0; i < wans.size(); i++) {
                    JSONObject w = wans.getJSONObject(i);
                    list.add(new JSONObject(true).fluentPut("Index", w.getIntValue("INDEX"))
                            .fluentPut("IPv4", w.getString("CONNECTIONSTATUS")).fluentPut("IPv6", w.getString("IPV6_CONNECTIONSTATUS")));
                }
                return ok().fluentPut("Led", "ON".equals(gw.getString("led")))
                        .fluentPut("OpticalModule", gw.getJSONObject("optical")).fluentPut("WAN", list);
            case "QUERY_WAN_BASIC_INFO":
                List<String> names = new ArrayList<>();
                for (int i = 0; i < wans.size(); i++) {
                    names.add(wans.getJSONObject(i).getString("IFNAME"));
                }
                return ok().fluentPut("Description", String.join("/", names));
            case "QUERY_WAN_DETAIL_INFO":
                JSONObject w = find(wans, "IFNAME", p.getString("ServiceName"));
                return w == null ? fail("-5", "no WAN " + p.getString("ServiceName")) : ok().fluentPutAll(w);
            case "GET_INTERNET_WAN_INFO":
                return ok().fluentPutAll(gw.getJSONObject("internetWan"));
            case "SET_INTERNET_WAN_INFO":
                JSONObject internet = gw.getJSONObject("internetWan");
                merge(internet, p, internet.keySet().toArray(new String[0]));
                return ok();
            default:
                JSONObject t = gw.getJSONObject("traffic");
                return ok().fluentPut("Traffic", t.getLongValue("UsTraffic") + "/" + t.getLongValue("DsTraffic"))
                        .fluentPut("UpSpeed", t.getLongValue("UpSpeed")).fluentPut("DownSpeed", t.getLongValue("DownSpeed"));
        }
    }

    private static String flag(JSONObject d, String key) {
        return d.getBooleanValue(key) ? "1" : "0";
    }

    /** One attached device in the ':'-field form that LanDeviceControllerHelper.parseLanDevice reads. */
    private static String deviceLine(JSONObject d, boolean ex) {
        List<String> f = new ArrayList<>();
        Collections.addAll(f, d.getString("name"), mac(d.get("mac")), d.getString("ip"), d.getString("iface"),
                flag(d, "speedup"), d.getString("powerLevel"), d.getString("onlineTime"));
        if (ex) {
            f.add(flag(d, "online"));
        }
        Collections.addAll(f, mac(d.get("apMac")), d.getString("upSpeed"), d.getString("downSpeed"), flag(d, "blacklist"),
                d.getString("upLimit"), d.getString("downLimit"), d.getString("upNegRate"), d.getString("downNegRate"));
        if (ex) {
            Collections.addAll(f, d.getString("lastOnline"), d.getString("lastOffline"), d.getString("antenna"),
                    flag(d, "isAp"), "", mac(d.get("lanMac")), d.getString("apType"), d.getString("blackCause"), "",
                    d.getString("model"), d.getString("dhcpName"), "", d.getString("radioType"), d.getString("ssid"));
        }
        f.replaceAll(s -> s == null ? "" : s);
        return String.join(":", f);
    }

    private static JSONObject devices(JSONObject gw, JSONObject p, String cmd) {
        JSONArray devices = gw.getJSONArray("devices");
        JSONObject dev = find(devices, "mac", p.get("MAC") instanceof JSONArray ? null : p.get("MAC"));
        List<String> lines = new ArrayList<>();
        switch (cmd) {
            case "GET_LAN_NET_INFO":
            case "GET_LAN_NET_INFO_EX2":
                boolean ex = cmd.endsWith("EX2");
                for (Object o : devices) {
                    JSONObject d = (JSONObject) o;
                    if (ex || d.getBooleanValue("online") && !d.getBooleanValue("blacklist")) {
                        lines.add(deviceLine(d, ex));
                    }
                }
                return ok().fluentPut("Num", String.valueOf(lines.size()))
                        .fluentPut(ex ? "AttachDevInfo" : "Info", String.join("/", lines));
            case "GET_STA_TRAFFIC":
                JSONArray wanted = macs(p, "MAC");
                for (Object o : devices) {
                    JSONObject d = (JSONObject) o;
                    if (d.getBooleanValue("online") && (wanted.isEmpty() || wanted.contains(mac(d.get("mac"))))) {
                        lines.add(String.join(":", mac(d.get("mac")), d.getString("usTraffic"), d.getString("dsTraffic"),
                                d.getString("upSpeed"), d.getString("downSpeed")));
                    }
                }
                return ok().fluentPut("TrafficList", String.join("/", lines));
            case "GET_ATTCH_NAME":
                JSONArray names = new JSONArray();
                for (Object m : macs(p, "MAC")) {
                    JSONObject d = find(devices, "mac", m);
                    if (d != null) {
                        names.add(new JSONObject(true).fluentPut("MAC", m).fluentPut("Name", d.getString("name")));
                    }
                }
                return ok().fluentPut("NameList", names);
            case "SET_ATTCH_NAME":
            case "SET_ATTCH_STA_NAME":
                if (dev == null || p.getString("Name") == null) {
                    return fail("-5", "unknown device or no Name");
                }
                dev.put("name", p.getString("Name"));
                return ok();
            case "GET_ATTACH_DEVICE_BANDWIDTH":
                return dev == null ? fail("-5", "unknown device")
                        : ok().fluentPut("UsBandwidth", dev.getString("upLimit")).fluentPut("DsBandwidth", dev.getString("downLimit"));
            case "SET_ATTACH_DEVICE_BANDWIDTH":
                if (dev == null) {
                    return fail("-5", "unknown device");
                }
                dev.put("upLimit", p.getString("UsBandwidth"));
                dev.put("downLimit", p.getString("DsBandwidth"));
                return ok();
            case "REMOVE_OFFLINE_DEVICE":
                JSONArray gone = macs(p, "List");
                devices.removeIf(o -> !((JSONObject) o).getBooleanValue("online") && gone.contains(mac(((JSONObject) o).get("mac"))));
                return ok();
            case "GET_ATTACH_DEVICE_BLACKLIST":
                JSONArray black = new JSONArray();
                for (Object o : devices) {
                    JSONObject d = (JSONObject) o;
                    if (d.getBooleanValue("blacklist")) {
                        black.add(new JSONObject(true).fluentPut("DeviceName", d.getString("name"))
                                .fluentPut("MAC", mac(d.get("mac"))).fluentPut("StaBlackListCause", d.getString("blackCause")));
                    }
                }
                return ok().fluentPut("BlackList", black);
            default:
                JSONArray targets = cmd.endsWith("_LIST") ? macs(p, "List") : new JSONArray();
                if (!cmd.endsWith("_LIST")) {
                    targets.add(mac(p.get("MAC")));
                }
                return setRight(devices, targets, p.getString("InternetAccess"));
        }
    }

    // InternetAccess "OFF" puts the devices on the blacklist, "ON" takes them off it.
    private static JSONObject setRight(JSONArray devices, JSONArray targets, String access) {
        if (!"ON".equals(access) && !"OFF".equals(access)) {
            return fail("-5", "InternetAccess must be ON or OFF");
        }
        int blacked = 0;
        for (Object o : devices) {
            blacked += ((JSONObject) o).getBooleanValue("blacklist") ? 1 : 0;
        }
        for (Object m : targets) {
            JSONObject d = find(devices, "mac", m);
            if (d == null) {
                return fail("-5", "unknown device " + m);
            }
            if ("OFF".equals(access) && !d.getBooleanValue("blacklist") && ++blacked > BLACKLIST_LIMIT) {
                return fail("-5", "BLACKLIST_UPPER_LIMIT");
            }
        }
        for (Object m : targets) {
            JSONObject d = find(devices, "mac", m);
            d.put("blacklist", "OFF".equals(access));
            d.put("blackCause", "OFF".equals(access) ? "0" : "");
        }
        return ok();
    }

    private static JSONObject wifi(JSONObject gw, JSONObject p, String cmd) {
        JSONArray ssids = gw.getJSONArray("wifi");
        if ("GET_WIFI_INFO_ALL".equals(cmd)) {
            JSONObject g2 = find(gw.getJSONArray("radios"), "RadioType", "2.4G");
            JSONObject g5 = find(gw.getJSONArray("radios"), "RadioType", "5G");
            JSONArray list = new JSONArray();
            for (Object o : ssids) {
                // each SSID carries its radio's standard, channel, width and power, as a gateway's do
                JSONObject radio = find(gw.getJSONArray("radios"), "RadioType", ((JSONObject) o).getString("RadioType"));
                JSONObject one = new JSONObject(true).fluentPutAll((JSONObject) o);
                for (String key : new String[] {"Standard", "Channel", "FrequencyWidth", "TransmitPower"}) {
                    one.put(key, radio == null ? null : radio.get(key));
                }
                list.add(one);
            }
            return ok().fluentPut("WifiInfoList", list).fluentPut("DualbandCombine", gw.getString("dualbandCombine"))
                    .fluentPut("SupportDualbandCombine", true)
                    .fluentPut("Get2P4GHardwareSwitch", String.valueOf(g2 != null && g2.getBooleanValue("Enable")))
                    .fluentPut("Get5GHardwareSwitch", String.valueOf(g5 != null && g5.getBooleanValue("Enable")));
        }
        if (cmd.contains("TRANSMITPOWER")) {
            if (cmd.startsWith("SET") && !merge(gw, p, "TransmitPowerLevel")) {
                return fail("-5", "TransmitPowerLevel missing");
            }
            return ok().fluentPut("TransmitPowerLevel", gw.getString("TransmitPowerLevel"));
        }
        JSONObject ssid = find(ssids, "SSIDIndex", p.getIntValue("SSIDIndex"));
        if (ssid == null) {
            return fail("-5", "no SSIDIndex " + p.get("SSIDIndex"));
        }
        switch (cmd) {
            case "GET_WIFI_INFO":
                return ok().fluentPutAll(ssid);
            case "SET_WIFI_INFO":
                if ("".equals(p.getString("SSID"))) {
                    return fail("-5", "empty SSID");
                }
                merge(ssid, p, "SSID", "PWD", "ENCRYPT", "Enable", "MaxUsers", "WMMEnable", "VlanId",
                        "SSIDAdvertisementEnabled", "ServiceType");
                if ("1".equals(p.getString("ENCRYPT"))) {
                    ssid.put("PWD", "");
                }
                if (p.containsKey("DualbandCombine")) {
                    gw.put("dualbandCombine", p.getString("DualbandCombine"));
                }
                // radio settings sent with the SSID (channel, power, mode, width) go to its radio when they differ
                JSONObject own = find(gw.getJSONArray("radios"), "RadioType", ssid.getString("RadioType"));
                JSONObject changed = new JSONObject().fluentPut("RadioType", ssid.getString("RadioType"));
                for (String key : new String[] {"Channel", "TransmitPower", "Standard", "FrequencyWidth"}) {
                    if (own != null && p.containsKey(key) && !String.valueOf(own.get(key)).equals(p.getString(key))) {
                        changed.put(key, p.get(key));
                    }
                }
                return changed.size() > 1 ? radios(gw, changed, "SET_WLAN_RADIO_INFO") : ok();
            case "SET_WLAN_SSID_ENABLE":
            case "SET_WLAN_SSID_DISABLE":
                ssid.put("Enable", cmd.endsWith("ENABLE"));
                return ok();
            case "GET_WIFI_HIDE":
                return ok().fluentPut("HideSSID", ssid.getBooleanValue("SSIDAdvertisementEnabled") ? "0" : "1");
            case "SET_WIFI_HIDE":
                ssid.put("SSIDAdvertisementEnabled", !"1".equals(p.getString("HideSSID")));
                return ok();
            case "GET_WIFI_WPS_STATUS":
                return ok().fluentPut("Enable", ssid.getBooleanValue("WpsEnable"))
                        .fluentPut("WpsStatus", ssid.getBooleanValue("WpsEnable") ? "ON" : "OFF");
            default:
                if (!ssid.getBooleanValue("Enable")) {
                    return fail("-5", "SSID disabled");
                }
                ssid.put("WpsEnable", "SET_WIFI_WPS_ENABLE".equals(cmd));
                return ok();
        }
    }

    private static JSONObject radios(JSONObject gw, JSONObject p, String cmd) {
        JSONArray radios = gw.getJSONArray("radios");
        String type = p.getString("RadioType");
        JSONObject radio = find(radios, "RadioType", type);
        switch (cmd) {
            case "GET_WLAN_RADIO_INFO":
                JSONArray list = new JSONArray();
                for (Object r : radios) {
                    if (type == null || "ALL".equalsIgnoreCase(type) || r == radio) {
                        list.add(r);
                    }
                }
                return ok().fluentPut("List", list);
            case "GET_WLAN_HARDWARE_SWITCH":
                JSONArray info = new JSONArray();
                for (Object r : radios) {
                    JSONObject one = (JSONObject) r;
                    info.add(new JSONObject(true).fluentPut("MAC", gw.getString("MAC"))
                            .fluentPut("RadioType", one.getString("RadioType")).fluentPut("Enable", one.getBooleanValue("Enable")));
                }
                return ok().fluentPut("radioInfo", info);
            case "GET_WLAN_NEIGHBOR":
                return radio == null ? fail("-5", "no radio " + type) : ok().fluentPut("List", radio.getJSONArray("neighbors"));
            default:
                if (radio == null) {
                    return fail("-5", "no radio " + type);
                }
                if ("SET_WLAN_RADIO_INFO".equals(cmd)) {
                    merge(radio, p, "Channel", "TransmitPower", "Standard", "FrequencyWidth", "Enable");
                    if (p.containsKey("Channel")) {
                        radio.put("AutoChannelEnable", p.getIntValue("Channel") == 0);
                    }
                    String width = String.valueOf(p.getString("FrequencyWidth")).replaceAll(".*?(\\d+)M(Hz)?$", "$1");
                    if (width.matches("\\d+")) {
                        radio.put("CurrentChannelWidth", Integer.parseInt(width));
                    }
                } else {
                    radio.put("Enable", "1".equals(p.getString("Enable")) || p.getBooleanValue("Enable"));
                }
                return ok();
        }
    }

    private static JSONObject aps(JSONObject gw, JSONObject p, String cmd) {
        JSONArray aps = gw.getJSONArray("aps");
        JSONArray okc = gw.getJSONArray("okc");
        JSONArray white = gw.getJSONArray("okcWhite");
        switch (cmd) {
            case "GET_WIRELESS_AP_LIST":
                return ok().fluentPut("List", aps);
            case "GET_SPECIFIED_AP_LIST":
            case "QUERY_AP_SYSTEM_INFO":
                JSONArray wanted = macs(p, "MACList");
                JSONArray list = new JSONArray();
                for (Object o : aps) {
                    if (wanted.isEmpty() || wanted.contains(mac(((JSONObject) o).get("mac")))) {
                        list.add(o);
                    }
                }
                return ok().fluentPut("List", list);
            case "SET_EXTAP_REBOOT":
            case "QUERY_AP_WIFI_INFO":
            case "QUERY_AP_TRAFFIC_INFO":
                JSONObject ap = find(aps, "mac", p.get("MAC"));
                if (ap == null) {
                    return fail("-5", "unknown AP");
                }
                if (!"SET_EXTAP_REBOOT".equals(cmd)) {
                    return ok().fluentPut("List", apRadios(gw, cmd.contains("WIFI")));
                }
                ap.put("lastResetReason", "Reboot");
                ap.put("lastResetTerminal", "APP");
                return ok();
            case "GET_OKC_LIST":
                return ok().fluentPut("List", okc);
            case "GET_OKC_WHITE_LIST":
                for (Object o : white) {
                    joinIfStarting(gw, (JSONObject) o);
                }
                return ok().fluentPut("List", white);
            case "ADD_OKC_WHITE_LIST":
                JSONArray add = p.getJSONArray("List");
                for (int i = 0; add != null && i < add.size(); i++) {
                    JSONObject entry = add.getJSONObject(i);
                    if (find(white, "MacAddr", entry.get("MacAddr")) == null) {
                        white.add(new JSONObject(true).fluentPutAll(entry).fluentPut("MacAddr", mac(entry.get("MacAddr")))
                                .fluentPut("Status", find(okc, "MacAddr", entry.get("MacAddr")) == null ? "init" : "starting"));
                    }
                }
                return ok();
            default:
                JSONArray del = p.getJSONArray("List");
                white.removeIf(o -> del != null && del.stream().anyMatch(m -> mac(m).equals(mac(((JSONObject) o).get("MacAddr")))));
                return ok();
        }
    }

    // APs carry the gateway's synced SSIDs and radios. Traffic per channel: "channel,busy%,apCount;..." from
    // the radio's own load and the neighbours heard on each channel.
    static JSONArray apRadios(JSONObject gw, boolean wifi) {
        JSONArray list = new JSONArray();
        for (Object o : gw.getJSONArray("radios")) {
            JSONObject radio = (JSONObject) o;
            String type = radio.getString("RadioType");
            if (wifi) {
                JSONArray ssids = new JSONArray();
                for (Object w : gw.getJSONArray("wifi")) {
                    if (type.equals(((JSONObject) w).getString("RadioType"))) {
                        ssids.add(w);
                    }
                }
                list.add(new JSONObject(true).fluentPut("RadioType", type).fluentPut("Enable", radio.getBooleanValue("Enable"))
                        .fluentPut("WifiInfoList", ssids));
                continue;
            }
            Map<Integer, Integer> heard = new TreeMap<>();
            heard.put(radio.getIntValue("Channel"), 1);
            for (Object n : radio.getJSONArray("neighbors")) {
                heard.merge(((JSONObject) n).getIntValue("Channel"), 1, Integer::sum);
            }
            List<String> entries = new ArrayList<>();
            for (Map.Entry<Integer, Integer> e : heard.entrySet()) {
                int busy = e.getKey() == radio.getIntValue("Channel") ? 100 - radio.getIntValue("IdlePercent") : 10 * e.getValue();
                entries.add(e.getKey() + "," + busy + "," + e.getValue());
            }
            list.add(new JSONObject(true).fluentPut("RFBandType", type).fluentPut("Enable", radio.getBooleanValue("Enable") ? 1 : 0)
                    .fluentPut("CurrentChannel", radio.getString("Channel")).fluentPut("AutoChannelEnable", radio.getBooleanValue("AutoChannelEnable"))
                    .fluentPut("TraffincInfo", String.join(";", entries)));
        }
        return list;
    }

    // A white-listed device that the gateway has found finishes joining on the next poll: it becomes an AP.
    private static void joinIfStarting(JSONObject gw, JSONObject whiteEntry) {
        JSONObject found = find(gw.getJSONArray("okc"), "MacAddr", whiteEntry.get("MacAddr"));
        if (!"starting".equals(whiteEntry.getString("Status")) || found == null) {
            return;
        }
        whiteEntry.put("Status", "success");
        gw.getJSONArray("okc").remove(found);
        String apMac = mac(found.get("MacAddr"));
        gw.getJSONArray("aps").add(new JSONObject(true).fluentPut("mac", apMac).fluentPut("apName", found.getString("Type"))
                .fluentPut("apType", "WIFI").fluentPut("parentApMac", gw.getString("MAC")).fluentPut("onlineState", "ONLINE")
                .fluentPut("softwareVersion", "V1").fluentPut("isWiFiEnable", true).fluentPut("MachineItem", found.getString("Type")));
        gw.getJSONArray("devices").add(new JSONObject(true).fluentPut("name", found.getString("Type")).fluentPut("mac", apMac)
                .fluentPut("ip", "192.168.1." + (100 + gw.getJSONArray("devices").size())).fluentPut("iface", "SSID1")
                .fluentPut("onlineTime", "0").fluentPut("online", true).fluentPut("isAp", true).fluentPut("lanMac", apMac)
                .fluentPut("apType", found.getString("Type")).fluentPut("model", found.getString("Type")));
    }

    private static JSONObject ports(JSONObject gw, JSONObject p, String cmd) {
        JSONObject stb = gw.getJSONObject("stb");
        switch (cmd) {
            case "GET_AP_STB_PORT_INFO":
            case "GET_AP_STB_PORT_STATUS":
                return ok().fluentPut("List", stb.getJSONArray("List"));
            case "SET_AP_STB_PORT":
                JSONArray list = p.getJSONArray("List");
                for (int i = 0; list != null && i < list.size(); i++) {
                    JSONObject want = list.getJSONObject(i);
                    JSONObject own = find(stb.getJSONArray("List"), "DestMac", want.get("DestMac"));
                    if (own == null) {
                        return fail("-5", "unknown AP " + want.get("DestMac"));
                    }
                    own.put("StbPort", want.getString("StbPort"));
                }
                return ok();
            case "GET_PORT_PROPERTY":
                return ok().fluentPutAll(gw.getJSONObject("portProperty"));
            case "SET_PORT_PROPERTY":
                return merge(gw.getJSONObject("portProperty"), p, "IPTVUpPort", "MutiServicePort") ? ok()
                        : fail("-5", "IPTVUpPort or MutiServicePort missing");
            case "GET_LAN_PORT_INFO_LIST":
                // The gateway and each AP with its number of LAN ports.
                JSONArray counts = new JSONArray();
                counts.add(new JSONObject(true).fluentPut("MAC", gw.getString("MAC")).fluentPut("PortNumber", gw.getJSONArray("lanPorts").size()));
                for (Object o : gw.getJSONArray("aps")) {
                    counts.add(new JSONObject(true).fluentPut("MAC", ((JSONObject) o).getString("mac"))
                            .fluentPut("PortNumber", ((JSONObject) o).getIntValue("lanPortNumber")));
                }
                return ok().fluentPut("PortInfoList", counts);
            default:
                return ok().fluentPut("List", gw.getJSONArray("lanPorts"));
        }
    }

    // Measured rates (Mbit/s) follow the negotiated link rate of the tested device (or the WAN bandwidth),
    // growing to 90% of it over the test duration; bytes are what that rate moves in the elapsed time.
    private static JSONObject speed(JSONObject gw, JSONObject p, String cmd) {
        JSONObject tasks = gw.getJSONObject("speedTasks");
        if (tasks == null) {
            tasks = new JSONObject(true);
            gw.put("speedTasks", tasks);
        }
        long now = System.currentTimeMillis();
        if ("START_SEGMENT_SPEED".equals(cmd) || "HTTP_SPEED_TEST_OVER_TESTSERVER".equals(cmd)) {
            JSONArray segments = p.getJSONArray("Segments");
            if (segments == null) {
                segments = new JSONArray();
                segments.add(new JSONObject().fluentPut("Index", "0").fluentPut("Duration", 10));
            }
            String id = "T" + (tasks.size() + 1);
            tasks.put(id, new JSONObject(true).fluentPut("start", now).fluentPut("segments", segments));
            gw.put("lastSpeedTask", id);
            return ok().fluentPut("TaskID", id);
        }
        String id = p.containsKey("TaskID") ? p.getString("TaskID") : gw.getString("lastSpeedTask");
        JSONObject task = id == null ? null : tasks.getJSONObject(id);
        if (task == null) {
            return fail("-5", "no task " + id);
        }
        if ("CANCEL_SEGMENT_SPEED".equals(cmd)) {
            task.put("cancelled", true);
            return ok();
        }
        JSONArray results = new JSONArray();
        JSONArray segments = task.getJSONArray("segments");
        JSONArray indexes = p.getJSONArray("IndexList");
        long bestDown = 0;
        long bestUp = 0;
        for (int i = 0; i < segments.size(); i++) {
            JSONObject seg = segments.getJSONObject(i);
            if (indexes != null && !indexes.isEmpty() && !indexes.contains(seg.getIntValue("Index"))) {
                continue;
            }
            JSONObject dev = seg.containsKey("DestMAC") ? find(gw.getJSONArray("devices"), "mac", seg.get("DestMAC")) : null;
            long down = dev != null ? dev.getLongValue("downNegRate") : gw.getJSONObject("internetWan").getLongValue("Bandwidth");
            long up = dev != null ? dev.getLongValue("upNegRate") : down / 2;
            long duration = Math.max(1, seg.getLongValue("Duration")) * 1000;
            long elapsed = Math.min(duration, now - task.getLongValue("start"));
            double share = elapsed / (double) duration;
            boolean done = share >= 1.0 || task.getBooleanValue("cancelled");
            String state = task.getBooleanValue("cancelled") ? "Cancelled" : done ? "Complete" : "Testing";
            long d = Math.round(down * 0.9 * share);
            long u = Math.round(up * 0.9 * share);
            bestDown = Math.max(bestDown, d);
            bestUp = Math.max(bestUp, u);
            results.add(new JSONObject(true).fluentPut("Index", seg.getString("Index")).fluentPut("TestRange", seg.get("TestRange"))
                    .fluentPut("DownLoadSpeed", String.valueOf(d)).fluentPut("UpLoadSpeed", String.valueOf(u))
                    .fluentPut("DownLoadStatus", state).fluentPut("UpLoadStatus", state)
                    .fluentPut("DownLoadBytes", String.valueOf(d * elapsed * 125)).fluentPut("UpLoadBytes", String.valueOf(u * elapsed * 125))
                    .fluentPut("Latency", "8").fluentPut("Jitter", "1").fluentPut("PacketLoss", "0")
                    .fluentPut("ReportTime", String.valueOf(now)));
        }
        if ("QUERY_SPEEDTEST_STAT_OVER_TESTSERVER".equals(cmd)) {
            boolean finished = results.getJSONObject(0).getString("DownLoadStatus").equals("Complete");
            JSONObject wan = gw.getJSONObject("internetWan");
            return ok().fluentPut("status", finished ? "STAT_TEST_FINISHED" : "STAT_TESTING").fluentPut("failcode", "0")
                    .fluentPut("pppoeIP", wan.getString("IpAddress")).fluentPut("pppoeName", wan.getString("PPPoEUsername"))
                    .fluentPut("cspeed", String.valueOf(bestDown)).fluentPut("aspeed", String.valueOf(bestDown))
                    .fluentPut("bspeed", wan.getString("Bandwidth")).fluentPut("maxspeed", String.valueOf(bestDown))
                    .fluentPut("starttime", String.valueOf(task.getLongValue("start"))).fluentPut("endtime", String.valueOf(now))
                    .fluentPut("upspeed", String.valueOf(bestUp))
                    .fluentPut("totalsize", results.getJSONObject(0).getString("DownLoadBytes"))
                    .fluentPut("backgroundsize", String.valueOf(gw.getJSONObject("traffic").getLongValue("DownSpeed") * 125
                            * (now - task.getLongValue("start")) / 1000));
        }
        return ok().fluentPut("TaskID", id).fluentPut("List", results);
    }
}
