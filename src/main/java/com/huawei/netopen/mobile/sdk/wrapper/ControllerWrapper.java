/*
 * Builds the SET_PARENTAL_CTRL_TEMPLATE command. The template's fields go into a parameter object,
 * which is Base64-encoded under "Parameter" next to the clientId, token and MAC head taken from
 * CmdWrapper.jsonHead.
 */
package com.huawei.netopen.mobile.sdk.wrapper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.Base64Util;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.SecurityUtils;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AttachParentControlTemplate;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ControlSegment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Builds controller packets that need more than a plain command head.
 */
public class ControllerWrapper {
    private final CmdWrapper cmdWrapper;

    @Inject
    public ControllerWrapper(BaseSharedPreferences baseSharedPreferences, CmdWrapper cmdWrapper) {
        this.cmdWrapper = cmdWrapper;
    }

    /**
     * A parental control template in the form the gateway returns it (GET_PARENTAL_CTRL_TEMPLATE).
     */
    public JSONObject setAttachParentControlTemplatePacket(String deviceId, AttachParentControlTemplate template) {
        JSONObject parameter = new JSONObject();
        // Each packet gets its own SequenceId from SecurityUtils.
        parameter.put("SequenceId", SecurityUtils.getSequenceId());
        parameter.put("CmdType", "SET_PARENTAL_CTRL_TEMPLATE");
        parameter.put("Name", template.getTemplateName());
        parameter.put("AliasName", template.getAliasName());
        JSONArray durations = new JSONArray();
        // A null control list sends an empty Duration array.
        if (template.getControlList() != null) {
            for (ControlSegment segment : template.getControlList()) {
                JSONObject duration = new JSONObject();
                duration.put("StartTime", segment.getStartTime());
                duration.put("EndTime", segment.getEndTime());
                // Segment flags are sent as the strings "1" and "0", while the template-wide
                // Enabled uses "TRUE" and "FALSE".
                duration.put("Enable", segment.isEnable() ? "1" : "0");
                List<String> days = new ArrayList<>();
                if (segment.getDayOfWeeks() != null) {
                    for (ControlSegment.DAY_OF_WEEK day : segment.getDayOfWeeks()) {
                        // Days are sent as enum ordinals joined by commas: the first and third
                        // constants give "0,2", and no days give an empty string.
                        days.add(String.valueOf(day.ordinal()));
                    }
                }
                duration.put("RepeatDay", String.join(",", days));
                durations.add(duration);
            }
        }
        parameter.put("Duration", durations);
        parameter.put("UrlFilterEnable", template.isUrlFilterEnable() ? "1" : "0");
        parameter.put("UrlFilterPolicy", template.getUrlFilterPolicy().getValue());
        // Null URL and MAC lists are sent as empty arrays, so both keys are always present.
        parameter.put("UrlFilterList", template.getUrlFilterList() == null ? new JSONArray() : template.getUrlFilterList());
        parameter.put("Enabled", template.isEnable() ? "TRUE" : "FALSE");
        parameter.put("MACList", template.getMacList() == null ? new JSONArray() : template.getMacList());
        // The head is built last, and the encoded parameter is added to it, so every field has to
        // be in place before encoding.
        JSONObject json = cmdWrapper.jsonHead(deviceId);
        json.put("Parameter", Base64Util.encode(parameter.toString()));
        return json;
    }
}
