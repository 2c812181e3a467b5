/*
 * Holds the detailed settings and state of one WAN connection as fastjson maps them to and from a
 * JSON object. Every field is a String, including counts, flags and addresses. Each @JSONField
 * gives the exact JSON key, and fastjson reaches the fields through the getters and setters that
 * Lombok generates.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.alibaba.fastjson.annotation.JSONField;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WanDetailList {
    @JSONField(name = "AddressingType")
    private String addressingtype;

    @JSONField(name = "CONNECTIONSTATUS")
    private String connectionstatus;

    @JSONField(name = "ConnectionTrigger")
    private String connectiontrigger;

    @JSONField(name = "CONNECTIONTYPE")
    private String connectiontype;

    @JSONField(name = "DNS1")
    private String dns1;

    @JSONField(name = "DNS2")
    private String dns2;

    @JSONField(name = "DNSEnabled")
    private String dnsenabled;

    /**
     * This key starts with a digit, which no Java identifier can, so the field has its own name
     * and only the annotation ties it to the key.
     */
    @JSONField(name = "8021P")
    private String dot1p;

    @JSONField(name = "EncapType")
    private String encaptype;

    @JSONField(name = "GATEWAY")
    private String gateway;

    @JSONField(name = "IFNAME")
    private String ifname;

    /**
     * The index is kept as text, so a number in the JSON arrives in string form, for example 1
     * becomes "1". Parse it before comparing it as a number.
     */
    @JSONField(name = "INDEX")
    private String index;

    @JSONField(name = "IPADDRESS")
    private String ipAddress;

    @JSONField(name = "IPMode")
    private String ipmode;

    @JSONField(name = "IPv6AftrAddress")
    private String ipv6AftrAddress;

    @JSONField(name = "IPv6AftrMode")
    private String ipv6AftrMode;

    /**
     * This field and the IPV6_ fields after it use underscore keys, while the IPv6-prefixed fields
     * below use camel case. Both groups sit in the same object, and each needs its exact spelling.
     */
    @JSONField(name = "IPV6_CONNECTIONSTATUS")
    private String ipv6Connectionstatus;

    @JSONField(name = "IPV6_DNS1")
    private String ipv6Dns1;

    @JSONField(name = "IPV6_DNS2")
    private String ipv6Dns2;

    @JSONField(name = "IPV6_GATEWAY")
    private String ipv6Gateway;

    @JSONField(name = "IPV6_IPADDRESS")
    private String ipv6Ipaddress;

    @JSONField(name = "IPV6_PREFIX")
    private String ipv6Prefix;

    @JSONField(name = "IPV6_PREFIXLENGTH")
    private String ipv6Prefixlength;

    @JSONField(name = "IPv6DomainName")
    private String ipv6domainname;

    @JSONField(name = "IPv6DsliteEnable")
    private String ipv6dsliteenable;

    @JSONField(name = "IPv6IPAddressAlias")
    private String ipv6ipaddressalias;

    @JSONField(name = "IPv6IPAddressOrigin")
    private String ipv6ipaddressorigin;

    @JSONField(name = "IPv6PrefixAlias")
    private String ipv6prefixalias;

    @JSONField(name = "IPv6PrefixDelegationEnabled")
    private String ipv6prefixdelegationenabled;

    @JSONField(name = "IPv6PrefixOrigin")
    private String ipv6prefixorigin;

    @JSONField(name = "IPv6PrefixPltime")
    private String ipv6prefixpltime;

    @JSONField(name = "IPv6PrefixVltime")
    private String ipv6prefixvltime;

    @JSONField(name = "LanInterface")
    private String laninterface;

    /**
     * This key holds a hyphen, so it too can only be reached through the annotation.
     */
    @JSONField(name = "LanInterface-DHCPEnable")
    private String laninterfaceDhcpenable;

    @JSONField(name = "LastConnectionError")
    private String lastconnectionerror;

    @JSONField(name = "MACAddress")
    private String macaddress;

    @JSONField(name = "MulticastVlan")
    private String multicastvlan;

    /**
     * Flags such as this one stay as the strings sent and are not turned into booleans.
     */
    @JSONField(name = "NATEnabled")
    private String natenabled;

    @JSONField(name = "Protocol")
    private String protocol;

    @JSONField(name = "SERVICELIST")
    private String servicelist;

    @JSONField(name = "SUBNETMASK")
    private String subnetmask;

    @JSONField(name = "Uptime")
    private String uptime;

    @JSONField(name = "VLANID")
    private String vlanid;

    @JSONField(name = "VLANMode")
    private String vlanmode;
}
