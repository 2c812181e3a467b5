/*
 * Holds one OKC entry with band, type, MAC address, kind and status, all as strings. It is built
 * either from a fastjson JSONObject, whose keys are read by JsonUtil.optString, or from a Parcel
 * through CREATOR. The Parcel order (bind, kind, macAddr, type, status) differs from the JSON
 * reading order, and writeToParcel and createFromParcel must agree on it.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.JsonUtil;

/**
 * OKC白名单信息对象类
 */
public class OKCWhiteInfo implements Parcelable {
    /**
     * Holds the value read from the JSON key "Band"; the field and its accessors keep the name
     * bind.
     */
    private String bind;

    private String type;

    private String macAddr;

    private String kind;

    private String status;

    public OKCWhiteInfo() {
    }

    /**
     * OKC详细信息
     *
     * @param okcWhiteInfoJson OKC详细信息JSONObject
     */
    public OKCWhiteInfo(JSONObject okcWhiteInfoJson) {
        // Each field comes from one exact key: Band, Type, MacAddr, Kind, Status. What a missing
        // key or a null object yields is decided by JsonUtil.optString.
        this.bind = JsonUtil.optString(okcWhiteInfoJson, "Band");
        this.type = JsonUtil.optString(okcWhiteInfoJson, "Type");
        this.macAddr = JsonUtil.optString(okcWhiteInfoJson, "MacAddr");
        this.kind = JsonUtil.optString(okcWhiteInfoJson, "Kind");
        this.status = JsonUtil.optString(okcWhiteInfoJson, "Status");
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

    public String getStatus() {
        return status;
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

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OKCWhiteInfo> CREATOR = new Creator<OKCWhiteInfo>() {
        @Override
        public OKCWhiteInfo createFromParcel(Parcel in) {
            OKCWhiteInfo okcWhiteInfo = new OKCWhiteInfo();
            // Setter calls follow the write order in writeToParcel; since all five are strings, a
            // mismatch would not fail but would put values into the wrong fields.
            okcWhiteInfo.setBind(in.readString());
            okcWhiteInfo.setKind(in.readString());
            okcWhiteInfo.setMacAddr(in.readString());
            okcWhiteInfo.setType(in.readString());
            okcWhiteInfo.setStatus(in.readString());
            return okcWhiteInfo;
        }

        @Override
        public OKCWhiteInfo[] newArray(int size) {
            return new OKCWhiteInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here defines the Parcel layout and is the one createFromParcel reads back.
        dest.writeString(bind);
        dest.writeString(kind);
        dest.writeString(macAddr);
        dest.writeString(type);
        dest.writeString(status);
    }
}
