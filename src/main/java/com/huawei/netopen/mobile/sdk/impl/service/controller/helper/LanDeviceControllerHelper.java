/*
 * Builds request bodies for gateway commands about attached LAN devices and turns gateway replies
 * into model objects. getAttchName and getStaTraffic both start from the header returned by
 * cmdWrapper.jsonHeadGet and add a Base64-encoded JSON parameter carrying a sequence id, a command
 * type and a MAC list. queryLanDeviceInfoPacket instead builds a plain, unencoded body.
 * parseLanDevice splits one colon-separated station record into a LanDevice and, for records that
 * carry their own online flag, hands the tail to loadEX2Infos. getDeviceTypeInfo maps a
 * DeviceInfoList reply to DeviceTypeInfo objects and caches them in shared preferences per gateway
 * MAC.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller.helper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.Base64Util;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.CommonUtil;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.SecurityUtils;
import com.huawei.netopen.common.util.StringSDKUtils;
import com.huawei.netopen.mobile.sdk.impl.service.controller.util.ControllerUtil;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.BlackCauseType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeviceTypeInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SpeedupState;
import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lombok.NonNull;

import org.apache.commons.lang3.StringUtils;

import javax.inject.Inject;

public class LanDeviceControllerHelper {

    private static final String TAG = LanDeviceControllerHelper.class.getCanonicalName();

    /**
     * Positions of the model and DHCP name fields in the colon-separated station record;
     * loadEX2Infos reads each one only when the record is long enough to contain it.
     */
    private static final int DEVICE_MODE_INDEX = 25;

    private static final int DHCP_NAME_INDEX = 26;

    @NonNull
    private final CmdWrapper cmdWrapper;

    @NonNull
    private final BaseSharedPreferences baseSharedPreferences;

    @Inject
    public LanDeviceControllerHelper(@NonNull CmdWrapper cmdWrapper, @NonNull BaseSharedPreferences baseSharedPreferences) {
        this.cmdWrapper = cmdWrapper;
        this.baseSharedPreferences = baseSharedPreferences;
    }

    /**
     * Reads the extended fields that follow the sixteen base fields. parseLanDevice passes
     * ex2Index 16, so the first three fields come from 16, 17 and 18 by the running index, while
     * every later field uses a fixed position. Positions 16 to 19 are read without a length check,
     * so a record shorter than 20 fields throws ArrayIndexOutOfBoundsException, which the caller
     * catches. Each later field is set only when params reaches it: a 24-field record sets LAN
     * MAC, AP type and black cause but leaves model, DHCP name, radio type and SSID untouched.
     * Positions 20, 24 and 27 are not read.
     */
    private void loadEX2Infos(String[] params, LanDevice lanDevice, int ex2Index) {
        // 16  最后上线时间
        lanDevice.setLastOnlineTime(StringSDKUtils.stringToInt(params[ex2Index++]));
        // 17  最后下线时间
        lanDevice.setLastOfflineTime(StringSDKUtils.stringToInt(params[ex2Index++]));
        // 18  天线号
        lanDevice.setAntennaNumber(params[ex2Index++]);
        // 19  是否是AP
        lanDevice.setAp("1".equals(params[19]));

        // LAN MAC
        if (22 <= params.length) {
            lanDevice.setLanMac(params[21]);
        }
        // AP设备型号
        if (22 < params.length && StringUtils.isNotEmpty(params[22])) {
            lanDevice.setApDeviceType(params[22]);
        }
        // 黑名单类型
        BlackCauseType blackCause = null;
        // Only "0" and "1" map to a cause; any other value leaves the device's existing black
        // cause unchanged.
        if (23 < params.length) {
            if ("0".equals(params[23])) {
                blackCause = BlackCauseType.MANUAL;
            } else if ("1".equals(params[23])) {
                blackCause = BlackCauseType.PARENTCONTROL;
            }
            if (null != blackCause) {
                lanDevice.setBlackCause(blackCause);
            }
        }

        // 25  设备型号
        if (params.length > DEVICE_MODE_INDEX) {
            lanDevice.setModel(params[DEVICE_MODE_INDEX]);
        }

        // 26  DHCP名
        if (params.length > DHCP_NAME_INDEX) {
            lanDevice.setDhcpName(params[DHCP_NAME_INDEX]);
        }

        // Radio type sits at 28 and SSID at 29; each guard requires the array to reach that index.
        if (28 < params.length) {
            lanDevice.setRadioType(params[27 + 1]);
        }
        if (29 < params.length) {
            lanDevice.setSsid(params[27 + 2]);
        }

    }

    /**
     * Builds the GET_ATTCH_NAME command for the given gateway. The MAC list is turned into a
     * JSONArray by serialising and reparsing it, and a null list becomes an empty array. The whole
     * parameter object is Base64-encoded into the Parameter field of the header from
     * cmdWrapper.jsonHeadGet.
     */
    public JSONObject getAttchName(String homeGatewayMac, List<String> macList) {
        JSONObject result = cmdWrapper.jsonHeadGet(homeGatewayMac);
        JSONObject parameter = new JSONObject();
        parameter.put("SequenceId", SecurityUtils.getSequenceId());
        parameter.put("CmdType", "GET_ATTCH_NAME");
        JSONArray array = macList != null ? JSON.parseArray(JSON.toJSONString(macList)) : new JSONArray();
        parameter.put("MAC", array);
        result.put("Parameter", Base64Util.encode(parameter.toString()));
        return result;
    }

    /**
     * Maps each DeviceInfoList entry to a DeviceTypeInfo, using getBooleanValue for isAp so a
     * missing flag reads as false. If any entry raises JSONException, the whole result is
     * discarded and an empty list is returned without touching the cache. Otherwise the full list,
     * even an empty one, is stored as JSON under QUERY_MANUFACTURING_INFO_ followed by mac,
     * replacing any earlier value.
     */
    public List<DeviceTypeInfo> getDeviceTypeInfo(JSONObject jsonResult, String mac) {
        JSONArray array = JsonUtil.getArrayParameter(jsonResult, "DeviceInfoList");
        List<DeviceTypeInfo> list = new ArrayList<>();
        try {
            for (int index = 0; index < array.size(); index++) {
                DeviceTypeInfo deviceTypeInfo = new DeviceTypeInfo();
                deviceTypeInfo.setMac(JsonUtil.getParameter(array.getJSONObject(index), "mac"));
                deviceTypeInfo.setBrand(JsonUtil.getParameter(array.getJSONObject(index), "brand"));
                deviceTypeInfo.setDeviceType(JsonUtil.getParameter(array.getJSONObject(index), "deviceType"));
                deviceTypeInfo.setOperatingSystem(JsonUtil.getParameter(array.getJSONObject(index), "operatingSystem"));
                deviceTypeInfo.setAp(array.getJSONObject(index).getBooleanValue("isAp"));
                deviceTypeInfo.setWiFiBands(JsonUtil.optString(array.getJSONObject(index), "wiFiBands"));
                deviceTypeInfo.setModel(JsonUtil.optString(array.getJSONObject(index),"model"));
                list.add(deviceTypeInfo);
            }
        } catch (JSONException e) {
            Logger.error(TAG, "Json param error");
            return Collections.emptyList();
        }
        baseSharedPreferences.setString("QUERY_MANUFACTURING_INFO_" + mac, JSON.toJSONString(list));
        return list;
    }

    /**
     * 构建获得流量请求
     * @param homeGatewayMac 网关mac
     * @param macList mac列表
     * @return JSON请求体
     */
    public JSONObject getStaTraffic(String homeGatewayMac, List<String> macList) {
        JSONObject result = cmdWrapper.jsonHeadGet(homeGatewayMac);
        JSONObject parameter = new JSONObject();
        parameter.put("SequenceId", SecurityUtils.getSequenceId());
        parameter.put("CmdType", "GET_STA_TRAFFIC");
        // Same shape as getAttchName, differing only in CmdType; a null macList still yields an
        // empty MAC array rather than an omitted field.
        JSONArray array = macList != null ? JSON.parseArray(JSON.toJSONString(macList)) : new JSONArray();
        parameter.put("MAC", array);
        result.put("Parameter", Base64Util.encode(parameter.toString()));
        return result;
    }

    /**
     * parse lan device from a colon separated sta info string
     *
     * @param staInfoStr staInfo str
     * @param online     online
     * @return LanDevice
     */
    public LanDevice parseLanDevice(String staInfoStr, boolean online) {
        // A limit of -1 keeps trailing empty fields, so a record ending in "::" still has the
        // expected length and empty values stay at their positions.
        String[] staInfo = staInfoStr.split(":", -1);
        // Records with fewer than eight fields give null. Passing this check does not guarantee
        // every base field exists: a record shorter than the code reads throws
        // ArrayIndexOutOfBoundsException, which is caught below, so the caller gets a partly
        // filled device.
        if (8 > staInfo.length) {
            return null;
        }
        LanDevice device = new LanDevice();
        try {
            int index = 0;
            // 0  name
            device.setName(staInfo[index++]);
            // 1  mac
            device.setMac(StringSDKUtils.formatMac(staInfo[index++]));
            // 2  ip
            device.setIp(CommonUtil.checkAndParseFullIpv6WithoutZero(staInfo[index++]));
            // 3  connect interface
            device.setConnectInterface(staInfo[index++]);
            // 4  is speedup
            device.setSpeedupState("1".equals(staInfo[index++]) ? SpeedupState.ON : SpeedupState.OFF);
            // 5  power level
            if (StringUtils.isNotEmpty(staInfo[index]) && StringSDKUtils.isNumeric(staInfo[index])) {
                // Power level is set only when the field is a non-empty number; otherwise it stays
                // unset, and the index still advances past the field on the next line.
                device.setPowerLevel(Long.parseLong(staInfo[index]));
            }
            index++;
            // 6  online time
            device.setOnlineTime(StringSDKUtils.stringToInt(staInfo[index++]));
            // When online is false, the record carries its own online flag at position 7. When
            // online is true that slot is absent, so the AP MAC is read from 7, every later base
            // field shifts down by one, and the device's online flag is not set here.
            if (!online) {
                // 7  online
                device.setOnline("1".equals(staInfo[index++]));
            }
            // 8  ap mac
            device.setApMac(StringSDKUtils.formatMac(staInfo[index++]));
            // 9  上传速率
            device.setUpSpeed(ControllerUtil.getIntValueFromString(staInfo[index++]));
            // 10  下载速率
            device.setDownSpeed(ControllerUtil.getIntValueFromString(staInfo[index++]));
            // 11  是否是黑名单
            device.setBlackList("1".equals(staInfo[index++]));
            // 12  上传限制速率
            device.setUpLimitSpeed(ControllerUtil.getIntValueFromString(staInfo[index++]));
            // 13  下载限制速率
            device.setDownLimitSpeed(ControllerUtil.getIntValueFromString(staInfo[index++]));
            // 14  上行连接速率
            device.setUpLinkNegotiationRate(ControllerUtil.getIntValueFromString(staInfo[index++]));
            // 15  下行连接速率
            device.setDownLinkNegotiationRate(ControllerUtil.getIntValueFromString(staInfo[index++]));
            // With online false, the index here is 16 (name at 0 through down-link rate at 15),
            // which is where loadEX2Infos starts; online records get no extended fields.
            if (!online) {
                loadEX2Infos(staInfo, device, index);
            }
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            // Parsing stops at the first failing field. Fields already set remain, and the device
            // is still returned rather than null.
            Logger.error(TAG, "parseLanDevice failed");
        }
        return device;
    }

    /**
     * Builds a plain JSON body, not Base64-encoded and without the command header, carrying the
     * gateway MAC and the MAC list. userUuid is added only when a non-empty SDK_USER_UUID is
     * stored in shared preferences.
     */
    public JSONObject queryLanDeviceInfoPacket(String homeGatewayMac, List<String> macList) {
        JSONObject parameter = new JSONObject();
        parameter.put("homeGatewayMac", homeGatewayMac);
        parameter.put("macList", JSON.parseArray(JSON.toJSONString(macList)));
        String userUuid = baseSharedPreferences.getString("SDK_USER_UUID");
        if (StringUtils.isNotEmpty(userUuid)) {
            parameter.put("userUuid", userUuid);
        }
        return parameter;
    }
}
