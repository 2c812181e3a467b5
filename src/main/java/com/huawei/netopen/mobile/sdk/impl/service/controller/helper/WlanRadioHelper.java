/*
 * Builds radio query and set packets by serialising the param objects with fastjson, and maps the
 * gateway's "List" reply onto WlanRadioInfo objects through ControllerUtil.parseList. The packet
 * methods take cmdType from the caller, so no command name is fixed here.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller.helper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.mobile.sdk.impl.service.controller.util.ControllerUtil;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GetWlanRadioInfoParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWlanRadioInfoParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WlanRadioInfo;
import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import java.util.List;

import lombok.AllArgsConstructor;

import javax.inject.Inject;

/**
 * Radio packets carry the param objects as their JSON names say; the gateway answers a "List" of
 * radios.
 */
@AllArgsConstructor(onConstructor_ = @Inject)
public class WlanRadioHelper {
    private final CmdWrapper cmdWrapper;

    public JSONObject getWlanRadioInfoPacket(String cmdType, String deviceId, GetWlanRadioInfoParam param) {
        // JSON.toJSON turns the bean into a JSONObject, which ControllerUtil.packet then extends
        // with SequenceId and CmdType; a null param yields null and fails inside packet.
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), cmdType, (JSONObject) JSON.toJSON(param));
    }

    public JSONObject setWlanRadioInfoPacket(String cmdType, String deviceId, SetWlanRadioInfoParam param) {
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), cmdType, (JSONObject) JSON.toJSON(param));
    }

    public List<WlanRadioInfo> getWlanRadioInfoList(JSONObject response) {
        return ControllerUtil.parseList(response, "List", WlanRadioInfo.class);
    }

    /**
     * Wraps the parsed list in a SetWlanRadioInfoParam, the type setWlanRadioInfoPacket
     * serialises.
     */
    public SetWlanRadioInfoParam getWlanRadioInfo(JSONObject response) {
        SetWlanRadioInfoParam param = new SetWlanRadioInfoParam();
        param.setWlanRadioInfos(getWlanRadioInfoList(response));
        return param;
    }
}
