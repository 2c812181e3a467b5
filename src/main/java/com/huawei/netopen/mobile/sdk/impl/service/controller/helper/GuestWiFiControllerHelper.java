/*
 * Reads guest Wi-Fi settings from a gateway response into a GuestWifiInfo and builds the request
 * that writes them back. Both directions use the string "1" for an enabled flag. The reader fills
 * the SSID, password, timing and encryption fields only when the guest service is enabled. The
 * service flag, 5G SSID index, radio type and radio-type flags are set in every case. The writer
 * starts from a CmdWrapper header and encodes its parameters with Base64Util.encode under
 * "Parameter". It sends either an SSID index or a radio type, chosen by the info's radio-type
 * flag, which the reader takes from the response.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller.helper;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.Base64Util;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.SecurityUtils;
import com.huawei.netopen.common.util.StringSDKUtils;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.EncryptMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GuestWifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioType;
import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import lombok.NonNull;

import org.apache.commons.lang3.StringUtils;

import javax.inject.Inject;

public class GuestWiFiControllerHelper {

    private static final String TAG = GuestWiFiControllerHelper.class.getName();

    /**
     * Only this exact string counts as enabled when reading. When writing, it is sent for true and
     * "0" for false.
     */
    private static final String WIFI_ENABLE = "1";

    @NonNull
    private final CmdWrapper cmdWrapper;

    @Inject
    public GuestWiFiControllerHelper(@NonNull CmdWrapper cmdWrapper) {
        // A null wrapper is rejected at construction with IllegalArgumentException, so
        // setGuestWifiPacket can use cmdWrapper without a check.
        if (cmdWrapper == null) {
            throw new IllegalArgumentException("cmdWrapper is marked non-null but is null");
        }
        this.cmdWrapper = cmdWrapper;
    }

    public GuestWifiInfo getGuestWifiInfo(JSONObject jSONObject) {

        GuestWifiInfo guestWifiInfo = new GuestWifiInfo();

        // The "serviceEnable" value is used when StringUtils.isNotEmpty accepts it. Otherwise the service is
        // treated as enabled ("1").
        String currentEnable = StringUtils.isNotEmpty(JsonUtil.getParameter(jSONObject, "serviceEnable"))
                ? JsonUtil.getParameter(jSONObject, "serviceEnable")
                : WIFI_ENABLE;

        // Example: a "serviceEnable" of "0" makes enabled false. SSID, password, Enable, timing,
        // SSID index, RemainSec and encryption then stay unset, and only the fields after this
        // block are filled.
        boolean enabled = WIFI_ENABLE.equals(currentEnable);
        if (enabled) {
            String ssid = JsonUtil.getParameter(jSONObject, "SSID");
            String pwd = JsonUtil.getParameter(jSONObject, "PWD");
            String remaining = JsonUtil.getParameter(jSONObject, "Remaining");
            String duration = JsonUtil.getParameter(jSONObject, "Duration");
            guestWifiInfo.setSsid(ssid);
            // A missing password becomes an empty string; otherwise surrounding whitespace is
            // removed.
            guestWifiInfo.setPassword(pwd == null ? "" : pwd.trim());
            guestWifiInfo.setEnabled(WIFI_ENABLE.equals(JsonUtil.getParameter(jSONObject, "Enable")));
            // Remaining, Duration and SSIDIndex are converted with StringSDKUtils.stringToInt,
            // unlike RemainSec below, which uses Integer.parseInt.
            guestWifiInfo.setRemaining(StringSDKUtils.stringToInt(remaining));
            guestWifiInfo.setDuration(StringSDKUtils.stringToInt(duration));

            guestWifiInfo.setSsidIndex(StringSDKUtils.stringToInt(JsonUtil.getParameter(jSONObject, "SSIDIndex")));
            String remainSec = JsonUtil.getParameter(jSONObject, "RemainSec");
            // A value that StringUtils.isNotEmpty accepts but that is not an integer makes parseInt throw
            // NumberFormatException.
            if (StringUtils.isNotEmpty(remainSec)) {
                guestWifiInfo.setRemainSec(Integer.parseInt(remainSec));
            }
            // The "ENCRYPT" string must equal an EncryptMode index exactly; with no match the
            // encryption stays unset.
            for (EncryptMode encrypt : EncryptMode.values()) {
                if (encrypt.getIndex().equals(JsonUtil.getParameter(jSONObject, "ENCRYPT"))) {
                    guestWifiInfo.setEncrypt(encrypt);
                    break;
                }
            }
        }
        guestWifiInfo.setServiceEnable(WIFI_ENABLE.equals(currentEnable));

        guestWifiInfo.setSsidIndex5G(StringSDKUtils.stringToInt(JsonUtil.getParameter(jSONObject, "5GSSIDIndex")));
        String radioType = JsonUtil.getParameter(jSONObject, "RadioType");
        // The radio type is matched against the RadioType values ignoring case; no match leaves it
        // unset.
        for (RadioType type : RadioType.values()) {
            if (type.getValue().equalsIgnoreCase(radioType)) {
                guestWifiInfo.setRadioType(type);
                break;
            }
        }
        // The flag comes from the JSON boolean value. Delete support is set whenever StringUtils.isNotEmpty accepts
        // the raw "RaidoTypeEnable" string, whatever its value.
        guestWifiInfo.setRaidoTypeEnable(jSONObject.getBooleanValue("RaidoTypeEnable"));
        if (StringUtils.isNotEmpty(JsonUtil.getParameter(jSONObject, "RaidoTypeEnable"))) {
            guestWifiInfo.setSupportDelGuestWiFi(true);
        }
        return guestWifiInfo;
    }

    /**
     * guestWifiInfo must be non-null. The password is taken from pwd, not from guestWifiInfo, and
     * CmdType is fixed at "SET_GUEST_SSID".
     */
    public JSONObject setGuestWifiPacket(String cmdName, int subSsidIndex, String pwd, GuestWifiInfo guestWifiInfo) {
        JSONObject requestBody = cmdWrapper.jsonHead(cmdName);
        JSONObject parameter = new JSONObject();
        parameter.put("SequenceId", SecurityUtils.getSequenceId());
        parameter.put("CmdType", "SET_GUEST_SSID");
        parameter.put("SSID", guestWifiInfo.getSsid());
        parameter.put("PWD", pwd);
        parameter.put("Duration", guestWifiInfo.getDuration());
        parameter.put("Enable", guestWifiInfo.isEnabled() ? WIFI_ENABLE : "0");
        parameter.put("ENCRYPT", guestWifiInfo.getEncrypt() == null ? "" : guestWifiInfo.getEncrypt().getIndex());
        // Exactly one of "SSIDIndex" (from subSsidIndex) and "RadioType" is sent. The radio form
        // is used when the radio-type flag is set, and it defaults to G2P4 when no radio type is
        // recorded.
        if (!guestWifiInfo.isRaidoTypeEnable()) {
            parameter.put("SSIDIndex", subSsidIndex);
        } else {
            RadioType radioType = guestWifiInfo.getRadioType() == null ? RadioType.G2P4 : guestWifiInfo.getRadioType();
            parameter.put("RadioType", radioType.getValue());
        }
        requestBody.put("Parameter", Base64Util.encode(parameter.toString()));
        return requestBody;
    }
}
