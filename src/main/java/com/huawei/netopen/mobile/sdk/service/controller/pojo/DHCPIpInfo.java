/*
 * Holds DHCP address data, with Lombok-generated getters and setters, and can be passed as a
 * Parcelable. Only the MAC and IP address pass through the parcel, in that order; startIp, endIp,
 * mask and DHCPLeaseTime are null or 0 after a round trip.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class DHCPIpInfo implements Parcelable {
    //ip 地址池开始IP
    private String startIp;

    //ip 地址池结束IP
    private String endIp;

    //IP地址
    private String ipAddr;

    //子网掩码
    private String mask;

    //MAC地址
    private String mac;

    /**
     * fastjson maps the JSON key DHCPLeaseTime to this field by that exact name.
     */
    @JSONField(name = "DHCPLeaseTime")
    private int DHCPLeaseTime;

    /**
     * Reads mac first, then ipAddr, matching the order writeToParcel writes them.
     */
    public static final Creator<DHCPIpInfo> CREATOR = new Creator<DHCPIpInfo>() {
        @Override
        public DHCPIpInfo createFromParcel(Parcel source) {
            DHCPIpInfo pojo = new DHCPIpInfo();

            pojo.setMac(source.readString());
            pojo.setIpAddr(source.readString());
            return pojo;
        }

        @Override
        public DHCPIpInfo[] newArray(int size) {
            return new DHCPIpInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mac);
        dest.writeString(this.ipAddr);
    }
}
