/*
 * Describes a route policy that ties an IP address and mask to a WAN name. Index is an int, so if
 * the key is missing it stays 0.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.alibaba.fastjson.annotation.JSONField;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WanRoutePolicy {
    @JSONField(name = "AddressMask")
    private String addressMask;

    @JSONField(name = "Index")
    private int index;

    @JSONField(name = "IPAddress")
    private String ipAddress;

    @JSONField(name = "PolicyName")
    private String policyName;

    @JSONField(name = "WANName")
    private String wanName;
}
