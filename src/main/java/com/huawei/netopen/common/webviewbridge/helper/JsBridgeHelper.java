/*
 * Turns SDK objects into the fastjson arrays a page consumes and matches page strings to the SDK's
 * radio bands. A no-argument constructor marked with Inject lets Dagger build it through
 * JsBridgeHelper_Factory. It has no fields, so calls do not affect one another. The two list
 * converters produce one JSON object per SDK element. They return an empty array, not null, when
 * the source list is null.
 */
package com.huawei.netopen.common.webviewbridge.helper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApTrafficInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApWlanNeighborInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.TrafficInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WLANNeighborInfo;

import javax.inject.Inject;

/**
 * Converts between the values pages send and the SDK's types.
 */
public class JsBridgeHelper {
    @Inject
    public JsBridgeHelper() {
    }

    /**
     * The band named by its value ("2.4G", "5G") or its name; null when it names none.
     */
    public RadioType parseRadioType(String radioType) {
        // Bands are tried in declaration order and the first match wins. A null radioType matches
        // nothing, because equalsIgnoreCase with null is false.
        for (RadioType type : RadioType.values()) {
            if (type.getValue().equalsIgnoreCase(radioType) || type.name().equalsIgnoreCase(radioType)) {
                return type;
            }
        }
        return null;
    }

    /**
     * info itself must not be null. Only a null list inside it is tolerated.
     */
    public JSONArray parseNeighborWiFiInfoList(ApWlanNeighborInfo info) {
        JSONArray array = new JSONArray();
        if (info.getApWlanNeighborList() == null) {
            return array;
        }
        for (WLANNeighborInfo neighbor : info.getApWlanNeighborList()) {
            JSONObject json = new JSONObject();
            // The keys here are the names the page reads. Renaming one breaks the page silently,
            // with no error on this side.
            json.put("ssidName", neighbor.getSsidName());
            json.put("bSsid", neighbor.getBSsid());
            json.put("networkType", neighbor.getNetworkType());
            json.put("channel", neighbor.getChannel());
            json.put("rssi", neighbor.getRssi());
            json.put("standard", neighbor.getStandard());
            array.add(json);
        }
        return array;
    }

    public JSONArray parseTrafficWiFiInfoList(ApWlanNeighborInfo info) {
        JSONArray array = new JSONArray();
        if (info.getApTrafficInfoList() == null) {
            return array;
        }
        for (ApTrafficInfo traffic : info.getApTrafficInfoList()) {
            JSONObject json = new JSONObject();
            // A missing band becomes "", so every element carries the radioType key.
            json.put("radioType", traffic.getRadioType() == null ? "" : traffic.getRadioType().getValue());
            json.put("currentChannel", traffic.getCurrentChannel());
            json.put("autoChannelEnable", traffic.isAutoChannelEnable());
            JSONArray channels = new JSONArray();
            // A null channel list still produces an empty trafficInfoList array, so the key is
            // always present.
            if (traffic.getTrafficInfoList() != null) {
                for (TrafficInfo channel : traffic.getTrafficInfoList()) {
                    JSONObject item = new JSONObject();
                    item.put("channel", channel.getChannel());
                    item.put("traffic", channel.getTraffic());
                    item.put("apCount", channel.getApCount());
                    channels.add(item);
                }
            }
            json.put("trafficInfoList", channels);
            array.add(json);
        }
        return array;
    }
}
