package com.huawei.netopen.mobile.sdk.service.user.maintenancepojo;

import lombok.Getter;
import lombok.Setter;

/**
 * 网关公网IP地址信息
 */
@Getter
@Setter
public class PublicIpAddressInfo {

    /**
     * IPv4地址
     */
    private String ontPlatAddressIpv4;

    /**
     * IPv6地址
     */
    private String ontPlatAddressIpv6;
}
