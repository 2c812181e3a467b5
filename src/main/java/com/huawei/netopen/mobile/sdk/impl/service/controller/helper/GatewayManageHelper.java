/*
 * Converts gateway response JSON into uplink and WAN detail model objects. getUpLinkInfo logs the
 * response, maps the LED flag to a LedStatus value, parses the optical module block into
 * PonInformation and appends one WanInfo per "WAN" element. getWanDetailInfo copies upper-case
 * keys into a WanDetailInfo field by field. Along the way it normalises some address fields
 * through CommonUtil and maps the protocol name to a numeric code string through convertProtocol.
 * The class holds no state besides its log tag.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller.helper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.CommonUtil;
import com.huawei.netopen.common.util.FastJsonAdapter;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.PonInformation;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.UpLinkInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WanDetailInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WanInfo;

import javax.inject.Inject;

public class GatewayManageHelper {

    private static final String TAG = GatewayManageHelper.class.getName();

    @Inject
    public GatewayManageHelper() {
    }

    /**
     * Maps protocol names to code strings, ignoring case: "IPv4" gives "1", "ipv6" gives "2" and
     * "IPV4/IPV6" gives "3". Any other value, including null, is returned unchanged.
     */
    private String convertProtocol(String p) {
        String protocol = p;
        if ("ipv4".equalsIgnoreCase(p)) {
            protocol = "1";
        } else if ("ipv6".equalsIgnoreCase(p)) {
            protocol = "2";
        } else if ("ipv4/ipv6".equalsIgnoreCase(p)) {
            protocol = "3";
        }

        return protocol;
    }

    /**
     * responseBody must be non-null, since its full text is logged before any field is read.
     */
    public UpLinkInfo getUpLinkInfo(JSONObject responseBody) throws JSONException {
        Logger.info(TAG, responseBody.toString());
        UpLinkInfo upLinkInfo = new UpLinkInfo();
        // A missing or false "Led" gives LED_STATUS_OFF and only a true value gives LED_STATUS_ON.
        // The enum's value is what gets stored.
        upLinkInfo.setLedStatus((responseBody.getBooleanValue("Led") ? UpLinkInfo.LedStatus.LED_STATUS_ON : UpLinkInfo.LedStatus.LED_STATUS_OFF).getValue());
        JSONObject opticalModuleJSON = responseBody.getJSONObject("OpticalModule");
        if (opticalModuleJSON != null) {
            // The sub-object is written back to text and parsed by FastJsonAdapter into a
            // PonInformation. An absent block leaves the optical module unset.
            upLinkInfo.setOpticalModule(FastJsonAdapter.parseObject(opticalModuleJSON.toString(), PonInformation.class));
        }
        JSONArray upLinkWanArray = responseBody.getJSONArray("WAN");
        if (upLinkWanArray != null) {
            for (int i = 0; i < upLinkWanArray.size(); i++) {
                // Appends to the list returned by getwANStatusList, so that getter must return a
                // modifiable list. An absent "WAN" array leaves that list untouched.
                upLinkInfo.getwANStatusList().add(new WanInfo(upLinkWanArray.getJSONObject(i)));
            }
        }
        return upLinkInfo;
    }

    public WanDetailInfo getWanDetailInfo(JSONObject responseBody) {
        WanDetailInfo wanDetailInfo = new WanDetailInfo();
        wanDetailInfo.setIndex(JsonUtil.getParameter(responseBody, "INDEX"));
        wanDetailInfo.setIfName(JsonUtil.getParameter(responseBody, "IFNAME"));
        wanDetailInfo.setServiceList(JsonUtil.getParameter(responseBody, "SERVICELIST"));
        wanDetailInfo.setConnectionType(JsonUtil.getParameter(responseBody, "CONNECTIONTYPE"));
        // getIntValue yields 0 when "VLANID" or "8021P" is missing, so a real 0 cannot be told
        // apart from an absent value.
        wanDetailInfo.setVlanId(responseBody.getIntValue("VLANID"));
        wanDetailInfo.setIeee8021p(responseBody.getIntValue("8021P"));
        wanDetailInfo.setConnectionStatus(JsonUtil.getParameter(responseBody, "CONNECTIONSTATUS"));
        // Only the IPv4 address, gateway, DNS1, DNS2 and IPv6 address pass through
        // checkAndParseFullIpv6WithoutZero; the IPv6 gateway and DNS values below are stored as
        // read.
        wanDetailInfo.setIpAddress(CommonUtil.checkAndParseFullIpv6WithoutZero(JsonUtil.getParameter(responseBody, "IPADDRESS")));
        wanDetailInfo.setSubNetMask(JsonUtil.getParameter(responseBody, "SUBNETMASK"));
        wanDetailInfo.setGateway(CommonUtil.checkAndParseFullIpv6WithoutZero(JsonUtil.getParameter(responseBody, "GATEWAY")));
        wanDetailInfo.setDns1(CommonUtil.checkAndParseFullIpv6WithoutZero(JsonUtil.getParameter(responseBody, "DNS1")));
        wanDetailInfo.setDns2(CommonUtil.checkAndParseFullIpv6WithoutZero(JsonUtil.getParameter(responseBody, "DNS2")));
        wanDetailInfo.setIpv6ConnectionStatus(JsonUtil.getParameter(responseBody, "IPV6_CONNECTIONSTATUS"));
        wanDetailInfo.setIpv6IpAddress(CommonUtil.checkAndParseFullIpv6WithoutZero(JsonUtil.getParameter(responseBody, "IPV6_IPADDRESS")));
        wanDetailInfo.setIpv6PrefixLength(JsonUtil.getParameter(responseBody, "IPV6_PREFIXLENGTH"));
        wanDetailInfo.setIpv6Gateway(JsonUtil.getParameter(responseBody, "IPV6_GATEWAY"));
        wanDetailInfo.setIpv6Dns1(JsonUtil.getParameter(responseBody, "IPV6_DNS1"));
        wanDetailInfo.setIpv6Dns2(JsonUtil.getParameter(responseBody, "IPV6_DNS2"));
        // Example: a "PROTOCOL" of "IPv4/IPv6" is stored as "3".
        wanDetailInfo.setIpProtocol(convertProtocol(JsonUtil.getParameter(responseBody, "PROTOCOL")));

        // Prefer the "IPV6_PRIFIX" key when present, otherwise read "IPV6_PREFIX"
        String ipv6Prefix = JsonUtil.getParameter(responseBody, responseBody.containsKey("IPV6_PRIFIX") ?
                "IPV6_PRIFIX" :
                "IPV6_PREFIX");
        wanDetailInfo.setIpv6Prifix(ipv6Prefix);
        return wanDetailInfo;
    }
}
