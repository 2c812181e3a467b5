/*
 * Holds one OKC device entry with band, type, RSSI, MAC address and kind, all as strings. It is
 * built either from a fastjson JSONObject, whose keys are read by JsonUtil.optString, or from a
 * Parcel through CREATOR. The Parcel order (bind, kind, macAddr, rssi, type) differs from the JSON
 * reading order, and writeToParcel and createFromParcel must keep the same order.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.JsonUtil;

/**
 * OKC设备信息对象类
 */
public class OKCDevInfo implements Parcelable {
    /**
     * Holds the value read from the JSON key "Band"; the field and its accessors keep the name
     * bind.
     */
    private String bind;

    private String type;

    private String rssi;

    private String macAddr;

    private String kind;

    public OKCDevInfo() {
    }

    /**
     * OKC详细信息
     *
     * @param okcWhiteInfoJson OKC详细信息JSONObject
     */
    public OKCDevInfo(JSONObject okcWhiteInfoJson) {
        // Each field comes from one exact key: Band, Type, RSSI, MacAddr, Kind. What a missing key
        // or a null object yields is decided by JsonUtil.optString.
        this.bind = JsonUtil.optString(okcWhiteInfoJson, "Band");
        this.type = JsonUtil.optString(okcWhiteInfoJson, "Type");
        this.rssi = JsonUtil.optString(okcWhiteInfoJson, "RSSI");
        this.macAddr = JsonUtil.optString(okcWhiteInfoJson, "MacAddr");
        this.kind = JsonUtil.optString(okcWhiteInfoJson, "Kind");
    }

    public String getBind() {
        return bind;
    }

    public String getKind() {
        return kind;
    }

    public String getMacAddr() {
        return macAddr;
    }

    public String getRssi() {
        return rssi;
    }

    public String getType() {
        return type;
    }

    public void setBind(String bind) {
        this.bind = bind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setMacAddr(String macAddr) {
        this.macAddr = macAddr;
    }

    public void setRssi(String rssi) {
        this.rssi = rssi;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OKCDevInfo> CREATOR = new Creator<OKCDevInfo>() {
        @Override
        public OKCDevInfo createFromParcel(Parcel in) {
            OKCDevInfo okcDevInfo = new OKCDevInfo();
            // Setter calls follow the write order in writeToParcel; since all five are strings, a
            // mismatch would not fail but would put values into the wrong fields.
            okcDevInfo.setBind(in.readString());
            okcDevInfo.setKind(in.readString());
            okcDevInfo.setMacAddr(in.readString());
            okcDevInfo.setRssi(in.readString());
            okcDevInfo.setType(in.readString());
            return okcDevInfo;
        }

        @Override
        public OKCDevInfo[] newArray(int size) {
            return new OKCDevInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bind);
        dest.writeString(kind);
        dest.writeString(macAddr);
        dest.writeString(rssi);
        dest.writeString(type);
    }
}
