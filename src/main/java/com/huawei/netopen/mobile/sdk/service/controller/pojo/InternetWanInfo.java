/*
 * WAN connection settings of a gateway, mapped to and from JSON with fastjson: WAN name, PPPoE
 * credentials, status, addressing and connection types, IP settings, DNS servers and LAN port.
 * Most fields map directly through their @JSONField names. The two type fields are enums in Java
 * but plain strings in JSON: their enum getters and setters are excluded from JSON, and paired
 * string accessors named "AddressingType" and "ConnectionType" convert in both directions. The
 * address getters return the stored value passed through CommonUtil rather than the raw string.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.netopen.common.util.CommonUtil;

public class InternetWanInfo {
    @JSONField(name = "WanName")
    private String wanName;

    @JSONField(name = "PPPoEUsername")
    private String pppoeUsername;

    @JSONField(name = "PPPoEPassword")
    private String pppoePassword;

    @JSONField(name = "ConnectionStatus")
    private String connectionStatus;

    private GatewayAddressingType addressingType;

    private GatewayConnectionType connectionType;

    @JSONField(name = "IpAddress")
    private String ipAddress;

    @JSONField(name = "SubNetMask")
    private String subNetMask;

    @JSONField(name = "GateWay")
    private String gateWay;

    @JSONField(name = "Dns1")
    private String dns1;

    @JSONField(name = "Dns2")
    private String dns2;

    @JSONField(name = "LanPort")
    private int lanPort;

    /**
     * Excluded from serialization, so only the string form under "AddressingType" is written.
     */
    @JSONField(serialize = false)
    public GatewayAddressingType getAddressingType() {
        return addressingType;
    }

    /**
     * deserialize=false stops fastjson from binding to this setter; the string setter handles
     * incoming values instead.
     */
    @JSONField(deserialize = false)
    public void setAddressingType(GatewayAddressingType addressingType) {
        this.addressingType = addressingType;
    }


    @JSONField(serialize = false)
    public GatewayConnectionType getConnectionType() {
        return connectionType;
    }

    @JSONField(deserialize = false)
    public void setConnectionType(GatewayConnectionType connectionType) {
        this.connectionType = connectionType;
    }

    public String getWanName() {
        return wanName;
    }

    public void setWanName(String wanName) {
        this.wanName = wanName;
    }

    public String getPppoeUsername() {
        return pppoeUsername;
    }

    public void setPppoeUsername(String pppoeUsername) {
        this.pppoeUsername = pppoeUsername;
    }

    public String getPppoePassword() {
        return pppoePassword;
    }

    public void setPppoePassword(String pppoePassword) {
        this.pppoePassword = pppoePassword;
    }

    public String getConnectionStatus() {
        return connectionStatus;
    }

    public void setConnectionStatus(String connectionStatus) {
        this.connectionStatus = connectionStatus;
    }

    /**
     * Returns the stored address passed through CommonUtil.checkAndParseFullIpv6WithoutZero rather
     * than the raw field. The gateway getter and both DNS getters do the same, while their setters
     * store the argument untouched.
     */
    public String getIpAddress() {
        return CommonUtil.checkAndParseFullIpv6WithoutZero(ipAddress);
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getSubNetMask() {
        return subNetMask;
    }

    public void setSubNetMask(String subNetMask) {
        this.subNetMask = subNetMask;
    }

    public String getGateWay() {
        return CommonUtil.checkAndParseFullIpv6WithoutZero(gateWay);
    }

    public void setGateWay(String gateWay) {
        this.gateWay = gateWay;
    }

    public String getDns1() {
        return CommonUtil.checkAndParseFullIpv6WithoutZero(dns1);
    }

    public void setDns1(String dns1) {
        this.dns1 = dns1;
    }

    public String getDns2() {
        return CommonUtil.checkAndParseFullIpv6WithoutZero(dns2);
    }

    public void setDns2(String dns2) {
        this.dns2 = dns2;
    }

    public int getLanPort() {
        return lanPort;
    }

    public void setLanPort(int lanPort) {
        this.lanPort = lanPort;
    }

    /**
     * Returns the enum's getValue() string, or "" when no type is set, so this JSON key always
     * gets a string.
     */
    @JSONField(name = "AddressingType", serialize = true)
    public String getGatewayAddressingType() {
        return addressingType != null ? addressingType.getValue() : "";
    }

    @JSONField(name = "ConnectionType", serialize = true)
    public String getGatewayConnectionType() {
        return connectionType != null ? connectionType.getValue() : "";
    }

    /**
     * Converts the incoming string with GatewayAddressingType.createAddressingType and stores the
     * result as the held enum. The connection-type setter below does the same with
     * createConnectionType.
     */
    @JSONField(name = "AddressingType", deserialize = true)
    public void setGatewayAddressingType(String addressingType) {
        this.addressingType = GatewayAddressingType.createAddressingType(addressingType);
    }

    @JSONField(name = "ConnectionType", deserialize = true)
    public void setGatewayConnectionTypee(String connectionType) {
        this.connectionType = GatewayConnectionType.createConnectionType(connectionType);
    }
}
