/*
 * Holds the state of one wireless access point on top of the hardware fields inherited from
 * ApHardWareInfo, and moves that state two ways: through an Android Parcel and into a fastjson
 * JSONObject. Lombok generates a getter and setter for each instance field. The parcel constructor
 * and writeToParcel both handle the superclass first and then this class's sixteen fields in the
 * same order, so the two must always be edited together. toJSONObject merges inherited getters and
 * local fields into one flat object.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.mobile.sdk.IJSONObject;

import lombok.Getter;
import lombok.Setter;

/**
 * 无线接入站点
 */
@Setter
@Getter
public class WirelessAccessPoint extends ApHardWareInfo implements Parcelable, IJSONObject {


    private static final String TAG = WirelessAccessPoint.class.getSimpleName();

    /**
     * 软件版本
     */
    private String softwareVersion;

    /**
     * 信号强度
     */
    private SignalIntensity signalIntensity;

    /**
     * 当前信道
     */
    private String currentChannel;

    /**
     * 2.4G当前信道
     */
    private String p24GCurrentChannel;

    /**
     * 5G当前信道
     */
    private String p5GCurrentChannel;

    /**
     * ApMac
     */
    private String mac;

    /**
     * Ap类型
     */
    private ApType apType;

    /**
     * 父节点mac
     */
    private String parentApMac;

    /**
     * PLC Ap的mac
     */
    private String plcApMac;

    /**
     * Ap名称
     */
    private String apName;

    /**
     * 在线状态
     */
    private String onlineState;

    /**
     * 下行协商速率
     */
    private int downLinkNegotiationRate;

    /**
     * 上行协商速率
     */
    private int upLinkNegotiationRate;

    /**
     * 2.4G开关
     */
    private boolean radioType24gSwitch;

    /**
     * 5G开关
     */
    private boolean radioType5gSwitch;

    /**
     * wifi是否打开
     */
    private boolean isWiFiEnable;


    //是否wifi开关的索引
    public static final int IS_WIFI_ENABLE_INDEX = 12;

    /**
     * No-argument constructor for callers that fill the object through the Lombok setters; numbers
     * start at 0, flags at false and references at null.
     */
    public WirelessAccessPoint() {
    }

    /**
     * Rebuilds an instance from a parcel made by writeToParcel: super(in) must consume the
     * inherited fields first, then each field is read back in exactly the written order, because a
     * Parcel has no keys and one skipped or swapped read shifts every later value. The two enums
     * come back through readValue with their own class loader, and each boolean is one byte where
     * any non-zero value reads as true.
     */
    protected WirelessAccessPoint(Parcel in) {
        super(in);
        softwareVersion = in.readString();
        signalIntensity = (SignalIntensity) in.readValue(SignalIntensity.class.getClassLoader());
        currentChannel = in.readString();
        p24GCurrentChannel = in.readString();
        p5GCurrentChannel = in.readString();
        mac = in.readString();
        apType = (ApType) in.readValue(ApType.class.getClassLoader());
        parentApMac = in.readString();
        plcApMac = in.readString();
        apName = in.readString();
        onlineState = in.readString();
        downLinkNegotiationRate = in.readInt();
        upLinkNegotiationRate = in.readInt();
        radioType24gSwitch = in.readByte() != 0;
        radioType5gSwitch = in.readByte() != 0;
        isWiFiEnable = in.readByte() != 0;
    }

    /**
     * Static factory Android looks up to unparcel this type; newArray only allocates an array of
     * nulls.
     */
    public static final Creator<WirelessAccessPoint> CREATOR = new Creator<WirelessAccessPoint>() {
        @Override
        public WirelessAccessPoint createFromParcel(Parcel in) {
            return new WirelessAccessPoint(in);
        }

        @Override
        public WirelessAccessPoint[] newArray(int size) {
            return new WirelessAccessPoint[size];
        }
    };


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass part goes first so that super(in) in the parcel constructor finds it at
        // the front.
        super.writeToParcel(dest, flags);
        dest.writeString(softwareVersion);
        // writeValue tags the value with its type, unlike writeString, so a null enum and a set
        // one both round-trip through readValue.
        dest.writeValue(signalIntensity);
        dest.writeString(currentChannel);
        dest.writeString(p24GCurrentChannel);
        dest.writeString(p5GCurrentChannel);
        dest.writeString(mac);
        dest.writeValue(apType);
        dest.writeString(parentApMac);
        dest.writeString(plcApMac);
        dest.writeString(apName);
        dest.writeString(onlineState);
        dest.writeInt(downLinkNegotiationRate);
        dest.writeInt(upLinkNegotiationRate);
        // Each flag becomes 1 or 0 so that the reader's != 0 test restores it.
        dest.writeByte((byte) (radioType24gSwitch ? 1 : 0));
        dest.writeByte((byte) (radioType5gSwitch ? 1 : 0));
        dest.writeByte((byte) (isWiFiEnable ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        json.put("uuid", getUuid());
        json.put("manufacturerOUI", getManufacturerOUI());
        json.put("serialNumber", getSerialNumber());
        json.put("hardwareVersion", getHardwareVersion());
        json.put("softwareVersion", softwareVersion);
        json.put("deviceStatus", getDeviceStatus());
        json.put("upTime", getUpTime());
        json.put("signalIntensity", signalIntensity == null ? "" : signalIntensity.name());
        json.put("currentChannel", currentChannel);
        json.put("p24GCurrentChannel", p24GCurrentChannel);
        json.put("p5GCurrentChannel", p5GCurrentChannel);
        json.put("mac", mac);
        json.put("apType", apType != null ? apType.name() : "");
        json.put("deviceType", getDeviceType());
        json.put("parentApMac", parentApMac);
        json.put("plcApMac", plcApMac);
        json.put("apName", apName);
        json.put("onlineState", onlineState);
        json.put("downLinkNegotiationRate", downLinkNegotiationRate);
        json.put("upLinkNegotiationRate", upLinkNegotiationRate);
        json.put("radioType24gSwitch", radioType24gSwitch);
        json.put("radioType5gSwitch", radioType5gSwitch);
        json.put("isWiFiEnable", isWiFiEnable);

        return json;
    }
}
