/*
 * Builds the command packets that put LAN devices on or off a gateway's Internet access blacklist
 * and read that list back. Each method fills a parameter object, then passes it with the header
 * from cmdWrapper.jsonHead(deviceId) and a command name to ControllerUtil.packet, whose result is
 * returned; nothing is sent here and no state is kept between calls.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.mobile.sdk.impl.service.controller.util.ControllerUtil;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import java.util.List;

import lombok.AllArgsConstructor;

import javax.inject.Inject;

@AllArgsConstructor(onConstructor_ = @Inject)
public class BlackListWrapper {
    private final CmdWrapper cmdWrapper;

    public JSONObject addOrDeleteLanDeviceToBlackListPacket(String deviceId, String mac, String internetAccess) {
        JSONObject parameter = new JSONObject();
        parameter.put("MAC", mac);
        parameter.put("InternetAccess", internetAccess);
        // internetAccess is stored as the caller gives it, whereas setLanDeviceToBlackPacket maps
        // a Boolean to the ON/OFF strings itself.
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "SET_ATTACH_DEVICE_RIGHT", parameter);
    }

    public JSONObject queryLanDeviceBlackListPacket(String deviceId) {
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "GET_ATTACH_DEVICE_BLACKLIST", new JSONObject());
    }

    /**
     * isBlacked true takes the devices' Internet access away ("OFF"), false gives it back ("ON").
     */
    public JSONObject setLanDeviceToBlackPacket(String cmdType, List<LanDevice> lanDevices, Boolean isBlacked,
        String deviceId) {
        // One {MAC} object is added per device, in list order; an empty list yields an empty
        // array, and a null list throws NullPointerException in the loop.
        JSONArray list = new JSONArray();
        for (LanDevice lanDevice : lanDevices) {
            JSONObject item = new JSONObject();
            item.put("MAC", lanDevice.getMac());
            list.add(item);
        }
        JSONObject parameter = new JSONObject();
        parameter.put("List", list);
        // A null isBlacked counts as not blacked and sends "ON", since Boolean.TRUE.equals(null)
        // is false.
        parameter.put("InternetAccess", Boolean.TRUE.equals(isBlacked) ? "OFF" : "ON");
        // The command name is the caller's cmdType rather than a fixed string.
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), cmdType, parameter);
    }
}
