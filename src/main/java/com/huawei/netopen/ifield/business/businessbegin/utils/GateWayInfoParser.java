/*
 * Turns an ampersand-separated key=value string into a GateWayModel. parse splits the input on
 * "&", splits each pair at its first "=", and matches the key by substring against fixed keyword
 * groups in a set order, so the first group that matches wins. A later pair of the same kind calls
 * the setter again, and keys that match no group are logged and dropped.
 */
package com.huawei.netopen.ifield.business.businessbegin.utils;

import com.huawei.hms.petalspeed.speedtest.common.utils.StringUtil;
import com.huawei.netopen.ifield.business.businessbegin.models.GateWayModel;

import unnamed.Logger;

/**
 * 网关模型解析对象，将WiFi获取到的Ap信息转换为网关信息
 */
public final class GateWayInfoParser {

    private static final String TAG = "c";

    /**
     * Split limit for each pair, and also the least number of parts a usable pair must have.
     */
    private static final int COUNT = 2;

    private static final String SSID_1_KEY = "ssid1";

    private static final String SSID_5_KEY = "ssid5";

    private static final String USERNAME_KEY = "username";

    // 可搜索多个关键字，任意一个包含即可
    private static final String[] PASSWORD_KEYS = new String[] {"wifipwd", "password"};

    // 可搜索多个关键字，任意一个包含即可
    private static final String[] ADMIN_PASSWORD_KEYS = new String[] {"useradminpw", "userpwd", "pwd"};

    private GateWayInfoParser() {
    }

    /**
     * 解析WiFi密码键值对
     *
     * @param appInfo String
     * @return GateWayModel
     */
    public static GateWayModel parse(final String appInfo) {

        GateWayModel tempGateWay = new GateWayModel();
        // An empty input yields one empty piece, which has no "=" and is skipped, so an empty
        // model comes back.
        String[] wifiInfoArray = appInfo.split("&");
        for (String wifiInfo : wifiInfoArray) {
            // Only the first "=" splits, e.g. "pwd=a=b" gives a=b. A pair with no value, such as
            // "pwd=", is skipped.
            String[] keyValuePair = wifiInfo.split("=", COUNT);
            if (keyValuePair.length < COUNT || keyValuePair[1].isEmpty()) {
                continue;
            }
            // Order decides overlaps: "wifipwd" also contains "pwd", but the Wi-Fi password test
            // runs first, so it never sets the admin password. String.contains is case-sensitive;
            // only the serial-number test lowercases the key first.
            if (keyValuePair[0].contains(SSID_1_KEY)) {
                // 2.4G WiFi名称
                tempGateWay.setSsid(keyValuePair[1]);
            } else if (keyValuePair[0].contains(SSID_5_KEY)) {
                // 5G WiFi名称
                tempGateWay.setSsid5G(keyValuePair[1]);
            } else if (containsAny(PASSWORD_KEYS, keyValuePair[0])) {
                // WiFi密码
                tempGateWay.setPassword(keyValuePair[1]);
            } else if (keyValuePair[0].contains(USERNAME_KEY)) {
                // 网关管理员账号
                tempGateWay.setAdminAccount(keyValuePair[1]);
            } else if (containsAny(ADMIN_PASSWORD_KEYS, keyValuePair[0])) {
                // 网关管理员密码
                tempGateWay.setAdminPassword(keyValuePair[1]);
            } else if (keyValuePair[0].contains("model")) {
                // 设备型号
                tempGateWay.setModel(keyValuePair[1]);
            } else if (keyValuePair[0].contains("sn") || StringUtil.toLowerCase(keyValuePair[0]).contains("serialnumber")) {
                // 设备SN
                tempGateWay.setSn(keyValuePair[1]);
            }
            else {
                Logger.error(TAG, "Unknown info not parse");
            }
        }
        return tempGateWay;
    }

    /**
     * True when target contains at least one of the keywords; an empty keyword array gives false.
     */
    private static boolean containsAny(String[] strings, String target) {
        for (String string : strings) {
            if (target.contains(string)) {
                return true;
            }
        }
        return false;
    }
}
