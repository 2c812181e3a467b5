/*
 * Holds one WAN interface's detail and moves it across Android Parcels: IPv4 and IPv6 addressing,
 * DNS, VLAN settings, connection type and status. These are plain strings plus two ints.
 * writeToParcel emits the twenty fields in a fixed sequence, index first and ipProtocol last, and
 * createFromParcel reads them back in exactly that sequence through the setters. The two ints,
 * vlanId and ieee8021p, sit fifth and sixth in that sequence, and every other field is a string.
 * The field declarations are alphabetical and do not reflect the parcel order.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 描述 : wan口详情
 */
public class WanDetailInfo implements Parcelable {

    public static final Creator<WanDetailInfo> CREATOR = new Creator<WanDetailInfo>() {
        @Override
        public WanDetailInfo createFromParcel(Parcel source) {
            // Each setter call below takes the next value from the parcel, so the order of these
            // calls is the wire format and must mirror writeToParcel line for line.
            WanDetailInfo wanLinkInfo = new WanDetailInfo();
            wanLinkInfo.setIndex(source.readString());
            wanLinkInfo.setIfName(source.readString());
            wanLinkInfo.setServiceList(source.readString());
            wanLinkInfo.setConnectionType(source.readString());
            // The two ints are read with readInt at positions five and six. Using readString here
            // would throw every later field out of step.
            wanLinkInfo.setVlanId(source.readInt());
            wanLinkInfo.setIeee8021p(source.readInt());
            wanLinkInfo.setConnectionStatus(source.readString());
            wanLinkInfo.setIpAddress(source.readString());
            wanLinkInfo.setSubNetMask(source.readString());
            wanLinkInfo.setGateway(source.readString());
            wanLinkInfo.setDns1(source.readString());
            wanLinkInfo.setDns2(source.readString());
            wanLinkInfo.setIpv6ConnectionStatus(source.readString());
            wanLinkInfo.setIpv6IpAddress(source.readString());
            wanLinkInfo.setIpv6PrefixLength(source.readString());
            wanLinkInfo.setIpv6Gateway(source.readString());
            wanLinkInfo.setIpv6Dns1(source.readString());
            wanLinkInfo.setIpv6Dns2(source.readString());
            // ipv6Prifix is read after the IPv6 DNS servers, matching the write side rather than
            // its place among the getters.
            wanLinkInfo.setIpv6Prifix(source.readString());
            // ipProtocol is the last value in both directions. A new field has to be appended on
            // the read and write sides together, or the two sequences stop matching.
            wanLinkInfo.setIpProtocol(source.readString());
            return wanLinkInfo;
        }

        @Override
        public WanDetailInfo[] newArray(int size) {
            // Returns an array of nulls of the requested length.
            return new WanDetailInfo[size];
        }
    };

    private String connectionStatus;
    private String connectionType;
    private String dns1;
    private String dns2;
    private String gateway;
    /**
     * The int fields are 0 when never set, while the string fields stay null. Both kinds pass
     * through a parcel round trip unchanged.
     */
    private int ieee8021p;
    private String ifName;
    /**
     * index is a string here, unlike WanBasicInfo, where it is an int.
     */
    private String index;
    private String ipAddress;
    private String ipProtocol;
    private String ipv6ConnectionStatus;
    private String ipv6Dns1;
    private String ipv6Dns2;
    private String ipv6Gateway;
    private String ipv6IpAddress;
    /**
     * The prefix length is stored as text rather than a number and is parcelled with writeString.
     */
    private String ipv6PrefixLength;
    private String ipv6Prifix;
    private String serviceList;
    private String subNetMask;
    private int vlanId;

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are among the parcelled fields.
        return 0;
    }

    public String getConnectionStatus() {
        return connectionStatus;
    }

    public String getConnectionType() {
        return connectionType;
    }

    public String getDns1() {
        return dns1;
    }

    public String getDns2() {
        return dns2;
    }

    public String getGateway() {
        return gateway;
    }

    public int getIeee8021p() {
        return ieee8021p;
    }

    public String getIfName() {
        return ifName;
    }

    public String getIndex() {
        return index;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getIpProtocol() {
        return ipProtocol;
    }

    public String getIpv6ConnectionStatus() {
        return ipv6ConnectionStatus;
    }

    public String getIpv6Dns1() {
        return ipv6Dns1;
    }

    public String getIpv6Dns2() {
        return ipv6Dns2;
    }

    public String getIpv6Gateway() {
        return ipv6Gateway;
    }

    public String getIpv6IpAddress() {
        return ipv6IpAddress;
    }

    public String getIpv6PrefixLength() {
        return ipv6PrefixLength;
    }

    public String getIpv6Prifix() {
        return ipv6Prifix;
    }

    public String getServiceList() {
        return serviceList;
    }

    public String getSubNetMask() {
        return subNetMask;
    }

    public int getVlanId() {
        return vlanId;
    }

    public void setConnectionStatus(String connectionStatus) {
        this.connectionStatus = connectionStatus;
    }

    public void setConnectionType(String connectionType) {
        this.connectionType = connectionType;
    }

    public void setDns1(String dns1) {
        this.dns1 = dns1;
    }

    public void setDns2(String dns2) {
        this.dns2 = dns2;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    /**
     * No range check is applied, so any int is stored and parcelled unchanged.
     */
    public void setIeee8021p(int ieee8021p) {
        this.ieee8021p = ieee8021p;
    }

    public void setIfName(String ifName) {
        this.ifName = ifName;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setIpProtocol(String ipProtocol) {
        this.ipProtocol = ipProtocol;
    }

    public void setIpv6ConnectionStatus(String ipv6ConnectionStatus) {
        this.ipv6ConnectionStatus = ipv6ConnectionStatus;
    }

    public void setIpv6Dns1(String ipv6Dns1) {
        this.ipv6Dns1 = ipv6Dns1;
    }

    public void setIpv6Dns2(String ipv6Dns2) {
        this.ipv6Dns2 = ipv6Dns2;
    }

    public void setIpv6Gateway(String ipv6Gateway) {
        this.ipv6Gateway = ipv6Gateway;
    }

    public void setIpv6IpAddress(String ipv6IpAddress) {
        this.ipv6IpAddress = ipv6IpAddress;
    }

    public void setIpv6PrefixLength(String ipv6PrefixLength) {
        this.ipv6PrefixLength = ipv6PrefixLength;
    }

    public void setIpv6Prifix(String ipv6Prifix) {
        this.ipv6Prifix = ipv6Prifix;
    }

    public void setServiceList(String serviceList) {
        this.serviceList = serviceList;
    }

    public void setSubNetMask(String subNetMask) {
        this.subNetMask = subNetMask;
    }

    /**
     * Accepts any int without validation.
     */
    public void setVlanId(int vlanId) {
        this.vlanId = vlanId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must stay identical to the reads in CREATOR: the first value written is
        // index and the twentieth is ipProtocol.
        dest.writeString(this.index);
        dest.writeString(this.ifName);
        dest.writeString(this.serviceList);
        dest.writeString(this.connectionType);
        // vlanId and ieee8021p are written with writeInt, between connectionType and
        // connectionStatus.
        dest.writeInt(this.vlanId);
        dest.writeInt(this.ieee8021p);
        dest.writeString(this.connectionStatus);
        dest.writeString(this.ipAddress);
        dest.writeString(this.subNetMask);
        dest.writeString(this.gateway);
        dest.writeString(this.dns1);
        dest.writeString(this.dns2);
        dest.writeString(this.ipv6ConnectionStatus);
        dest.writeString(this.ipv6IpAddress);
        dest.writeString(this.ipv6PrefixLength);
        dest.writeString(this.ipv6Gateway);
        dest.writeString(this.ipv6Dns1);
        dest.writeString(this.ipv6Dns2);
        dest.writeString(this.ipv6Prifix);
        dest.writeString(this.ipProtocol);
    }
}
