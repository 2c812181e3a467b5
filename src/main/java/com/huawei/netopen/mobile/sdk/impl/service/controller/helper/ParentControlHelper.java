/*
 * Reads parental-control time segments and URL and MAC lists from gateway JSON, and builds the
 * NameList packets that delete templates or fetch template details. The parsing methods use no
 * fields; only the packet builders use cmdWrapper, for the head, with ControllerUtil.packet adding
 * the Base64 parameter.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller.helper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.mobile.sdk.impl.service.controller.util.ControllerUtil;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ControlSegment;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RepeatMode;
import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import lombok.AllArgsConstructor;

import org.apache.commons.lang3.StringUtils;

import javax.inject.Inject;

/**
 * Parses the parental-control templates of the gateway and builds the template list packets.
 */
@AllArgsConstructor(onConstructor_ = @Inject)
public class ParentControlHelper {
    private final CmdWrapper cmdWrapper;

    /**
     * Each duration carries StartTime, EndTime, Enable and RepeatDay, the week days 0-6 joined by
     * ','; no repeat day means the segment runs once.
     */
    public List<ControlSegment> getControlSegments(JSONArray durations) {
        List<ControlSegment> segments = new ArrayList<>();
        // A null durations array counts as no segments, so an empty list comes back instead of an
        // exception.
        for (int i = 0; durations != null && i < durations.size(); i++) {
            JSONObject duration = durations.getJSONObject(i);
            ControlSegment segment = new ControlSegment();
            segment.setStartTime(JsonUtil.getParameter(duration, "StartTime"));
            segment.setEndTime(JsonUtil.getParameter(duration, "EndTime"));
            // Any Enable value other than "0" turns the segment on.
            segment.setEnable(!"0".equals(JsonUtil.getParameter(duration, "Enable")));
            Set<ControlSegment.DAY_OF_WEEK> days = new HashSet<>();
            // Example: "1,3,x,3" gives the days at indices 1 and 3, once each, because the set
            // drops the repeat; empty or non-numeric parts and indices not below
            // DAY_OF_WEEK.values().length are skipped, while a digit string too large for int
            // makes parseInt throw.
            for (String day : JsonUtil.getParameter(duration, "RepeatDay").split(",")) {
                if (StringUtils.isNumeric(day) && Integer.parseInt(day) < ControlSegment.DAY_OF_WEEK.values().length) {
                    days.add(ControlSegment.DAY_OF_WEEK.values()[Integer.parseInt(day)]);
                }
            }
            segment.setDayOfWeeks(days);
            // The mode follows the parsed set, so a RepeatDay whose parts were all skipped also
            // yields ONCE.
            segment.setRepeatMode(days.isEmpty() ? RepeatMode.ONCE : RepeatMode.WEEKLY);
            segments.add(segment);
        }
        return segments;
    }

    public List<String> getUrlList(JSONArray urls) {
        return toStringList(urls);
    }

    public List<String> getMacList(JSONArray macs) {
        return toStringList(macs);
    }

    /**
     * Shared by getUrlList and getMacList: a null array gives an empty list, and element order is
     * kept.
     */
    private static List<String> toStringList(JSONArray array) {
        List<String> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.size(); i++) {
            list.add(JsonUtil.optString(array, i));
        }
        return list;
    }

    /**
     * cmdType comes from the caller, so one builder serves whichever delete command is named;
     * templateList goes into NameList as passed, without the null substitution the detail-list
     * builder makes.
     */
    public JSONObject setDeleteParentPacket(String cmdType, String deviceId, List<String> templateList) {
        JSONObject parameter = new JSONObject();
        parameter.put("NameList", templateList);
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), cmdType, parameter);
    }

    public JSONObject setParentControlTemplateDetailListHead(String deviceId, List<String> templateList) {
        JSONObject parameter = new JSONObject();
        // A null templateList is sent as an empty NameList array.
        parameter.put("NameList", templateList == null ? new JSONArray() : templateList);
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), 
            "GET_PARENTAL_CTRL_TEMPLATE_DETAIL_LIST", parameter);
    }
}
