/*
 * Builds packets for parental control: binding a device to a template, deleting and reading
 * templates, and listing bindings and templates. Each method puts its arguments into a parameter
 * object, or sends an empty one, and returns ControllerUtil.packet applied to the header from
 * cmdWrapper.jsonHead(deviceId) and a fixed command name.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.mobile.sdk.impl.service.controller.util.ControllerUtil;
import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import lombok.AllArgsConstructor;

import javax.inject.Inject;

@AllArgsConstructor(onConstructor_ = @Inject)
public class ParentControlWrapper {
    private final CmdWrapper cmdWrapper;

    public JSONObject setAttachParentControlPacket(String deviceId, String mac, String templateName) {
        JSONObject parameter = new JSONObject();
        parameter.put("MAC", mac);
        // The binding packet names the template under TemplateName, while the template delete and
        // query packets use the key Name.
        parameter.put("TemplateName", templateName);
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "SET_ATTACH_PARENTAL_CTRL", parameter);
    }

    public JSONObject deleteAttachParentControlTemplatePacket(String deviceId, String templateName) {
        JSONObject parameter = new JSONObject();
        parameter.put("Name", templateName);
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "DEL_PARENTAL_CTRL_TEMPLATE", parameter);
    }

    public JSONObject queryAttachParentControlListPacket(String deviceId) {
        // No filter is sent, so the parameter object stays empty.
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "GET_ATTACH_PARENTAL_CTRL_LIST", new JSONObject());
    }

    public JSONObject queryAttachParentControlTemplatePacket(String deviceId, String templateName) {
        JSONObject parameter = new JSONObject();
        parameter.put("Name", templateName);
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "GET_PARENTAL_CTRL_TEMPLATE", parameter);
    }

    public JSONObject queryAttachParentControlTemplateListPacket(String deviceId) {
        // Like queryAttachParentControlListPacket, this takes only deviceId and sends an empty
        // parameter object.
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), 
            "GET_PARENTAL_CTRL_TEMPLATE_LIST", new JSONObject());
    }
}
