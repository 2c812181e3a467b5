/*
 * Sends one-key-connect requests for a gateway. OKCDeviceHelper builds each request packet, and
 * ControllerUtil.send delivers it through the BaseDelegateService the caller passes in. The helper
 * also turns replies into lists of OKCDevInfo or OKCWhiteInfo. The two write methods check their
 * input first and report success without reading the reply.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.service.controller.helper.OKCDeviceHelper;
import com.huawei.netopen.mobile.sdk.impl.service.controller.util.ControllerUtil;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.OKCDevInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.OKCWhiteInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.OKCWhiteListResult;

import java.util.List;

import lombok.AllArgsConstructor;

import org.apache.commons.lang3.StringUtils;

import javax.inject.Inject;

/**
 * One-key-connect: the APs the gateway found, and the whitelist of those it lets join.
 */
@AllArgsConstructor(onConstructor_ = @Inject)
public class OKCDeviceControllerDelegate {
    /**
     * Used on both sides: it builds every packet sent here and parses the two list replies.
     */
    private final OKCDeviceHelper helper;

    /**
     * The caller supplies the delegate service, so this class holds no transport of its own.
     */
    public void getOKCList(String deviceId, Callback<List<OKCDevInfo>> callback, BaseDelegateService service) {
        ControllerUtil.send(service, deviceId, helper.getOKCListPacket(deviceId), "getOKCList", callback,
            response -> callback.handle(helper.getOKCDevInfoList(response)));
    }

    public void getOKCWhiteList(String deviceId, Callback<List<OKCWhiteInfo>> callback, BaseDelegateService service) {
        ControllerUtil.send(service, deviceId, helper.getOKCWhiteListPacket(deviceId), "getOKCWhiteList", callback,
            response -> callback.handle(helper.getOKCWhiteInfoList(response)));
    }

    public void addOKCWhiteList(String deviceId, List<OKCWhiteInfo> okcWhiteList, Callback<OKCWhiteListResult> callback,
        BaseDelegateService service) {
        // A null or empty deviceId, or a null or empty list, is refused with error code "-5"
        // before any packet is built, and nothing is sent.
        if (StringUtils.isEmpty(deviceId) || okcWhiteList == null || okcWhiteList.isEmpty()) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject packet = helper.addOKCWhiteListPacket(deviceId, okcWhiteList);
        // The reply is ignored; reaching the listener alone produces the success result.
        ControllerUtil.send(service, deviceId, packet, "addOKCWhiteList", callback,
            response -> callback.handle(success()));
    }

    public void deleteOKCList(String deviceId, String[] macList, Callback<OKCWhiteListResult> callback,
        BaseDelegateService service) {
        // Same guard as the add path: a null or zero-length MAC array is refused with "-5" and no
        // request goes out.
        if (StringUtils.isEmpty(deviceId) || macList == null || macList.length == 0) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject packet = helper.deleteOKCListPacket(deviceId, macList);
        ControllerUtil.send(service, deviceId, packet, "deleteOKCList", callback,
            response -> callback.handle(success()));
    }

    /**
     * Builds a fresh result on each call with only the success flag set, so callers never share
     * one object.
     */
    private static OKCWhiteListResult success() {
        OKCWhiteListResult result = new OKCWhiteListResult();
        result.setSuccess(true);
        return result;
    }
}
