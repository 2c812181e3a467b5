/*
 * Carries one quality sample for a WLAN terminal as strings: gateway, MAC, whether it is an AP,
 * name, online time, received and sent bytes and rates, and status. One constructor pulls these
 * values out of a fastjson object and keeps the whole object, so keys without a field stay
 * reachable. As a Parcelable it is written by writeToParcel and rebuilt by the Parcel constructor
 * through CREATOR, and both must keep one field order.
 */
package com.huawei.netopen.mobile.sdk.service.dpi.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.JsonUtil;

/**
 * wlan终端网络质量统计
 *
 */
public class TerminalNetEQ implements android.os.Parcelable {
    private String timePoint;

    private String gatewayMac;

    /**
     * Filled from the JSON key "isAP" and exposed through getIsAP and setIsAP.
     */
    private String apDeviceOrNot;

    private String mac;

    private String deviceName;

    private String onlineTime;

    private String rBytes;

    private String rRate;

    /**
     * sendBytes and sendRate come from the keys "sBytes" and "sRate" and are reached through
     * getsBytes, getsRate and their setters.
     */
    private String sendBytes;

    private String sendRate;

    private String status;

    private JSONObject allTerminalNetEQ;

    public TerminalNetEQ() {}

    /**
     * Reads deviceName after status, not in declaration order, because writeToParcel writes it
     * there. The JSON object is parsed back from text into a new instance.
     */
    protected TerminalNetEQ(Parcel in) {
        this.timePoint = in.readString();
        this.gatewayMac = in.readString();
        this.apDeviceOrNot = in.readString();
        this.mac = in.readString();
        this.onlineTime = in.readString();
        this.rBytes = in.readString();
        this.rRate = in.readString();
        this.sendBytes = in.readString();
        this.sendRate = in.readString();
        this.status = in.readString();
        this.deviceName = in.readString();
        this.allTerminalNetEQ = JSONObject.parseObject(in.readString());
    }

    /**
     * The given object is kept by reference, not copied, so later changes to it show through
     * getAllTerminalNetEQ.
     */
    public TerminalNetEQ(JSONObject allTerminalNetEQ) {
        this.timePoint = JsonUtil.optString(allTerminalNetEQ, "timePoint");
        this.gatewayMac = JsonUtil.optString(allTerminalNetEQ, "gatewayMac");
        this.apDeviceOrNot = JsonUtil.optString(allTerminalNetEQ, "isAP");
        this.mac = JsonUtil.optString(allTerminalNetEQ, "mac");
        this.onlineTime = JsonUtil.optString(allTerminalNetEQ, "onlineTime");
        this.rBytes = JsonUtil.optString(allTerminalNetEQ, "rBytes");
        this.rRate = JsonUtil.optString(allTerminalNetEQ, "rRate");
        this.sendBytes = JsonUtil.optString(allTerminalNetEQ, "sBytes");
        this.sendRate = JsonUtil.optString(allTerminalNetEQ, "sRate");
        this.status = JsonUtil.optString(allTerminalNetEQ, "status");
        this.deviceName = JsonUtil.optString(allTerminalNetEQ, "deviceName");
        this.allTerminalNetEQ = allTerminalNetEQ;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public JSONObject getAllTerminalNetEQ() {
        return allTerminalNetEQ;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getGatewayMac() {
        return gatewayMac;
    }

    public String getIsAP() {
        return apDeviceOrNot;
    }

    public String getMac() {
        return mac;
    }

    public String getOnlineTime() {
        return onlineTime;
    }

    public String getStatus() {
        return status;
    }

    public String getTimePoint() {
        return timePoint;
    }

    public String getrBytes() {
        return rBytes;
    }

    public String getrRate() {
        return rRate;
    }

    public String getsBytes() {
        return sendBytes;
    }

    public String getsRate() {
        return sendRate;
    }

    public void setAllTerminalNetEQ(JSONObject allTerminalNetEQ) {
        this.allTerminalNetEQ = allTerminalNetEQ;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setGatewayMac(String gatewayMac) {
        this.gatewayMac = gatewayMac;
    }

    public void setIsAP(String apDeviceOrNot) {
        this.apDeviceOrNot = apDeviceOrNot;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setOnlineTime(String onlineTime) {
        this.onlineTime = onlineTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTimePoint(String timePoint) {
        this.timePoint = timePoint;
    }

    public void setrBytes(String rBytes) {
        this.rBytes = rBytes;
    }

    public void setrRate(String rRate) {
        this.rRate = rRate;
    }

    public void setsBytes(String sendBytes) {
        this.sendBytes = sendBytes;
    }

    public void setsRate(String sendRate) {
        this.sendRate = sendRate;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.timePoint);
        dest.writeString(this.gatewayMac);
        dest.writeString(this.apDeviceOrNot);
        dest.writeString(this.mac);
        dest.writeString(this.onlineTime);
        dest.writeString(this.rBytes);
        dest.writeString(this.rRate);
        dest.writeString(this.sendBytes);
        dest.writeString(this.sendRate);
        dest.writeString(this.status);
        // deviceName goes after status here, so moving it means also moving the matching read in
        // the Parcel constructor.
        dest.writeString(this.deviceName);
        // A null JSON object is written as a null string, so an instance built with the empty
        // constructor can still be parcelled.
        dest.writeString(this.allTerminalNetEQ == null ? null : this.allTerminalNetEQ.toJSONString());
    }

    /**
     * Hands the Parcel constructor to the platform for unparcelling and sizes arrays for typed
     * reads.
     */
    public static final Creator<TerminalNetEQ> CREATOR = new Creator<TerminalNetEQ>() {
        @Override
        public TerminalNetEQ createFromParcel(Parcel source) {
            return new TerminalNetEQ(source);
        }

        @Override
        public TerminalNetEQ[] newArray(int size) {
            return new TerminalNetEQ[size];
        }
    };
}
