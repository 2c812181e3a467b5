/*
 * Holds a remote address, port and address type as strings and moves them between JSON and Android
 * parcels. Values arrive from a JSON object under capitalised keys, from a parcel, or through
 * setters. The getters carry the same capitalised names for fastjson output, so a serialized
 * object uses the keys that the JSON constructor reads.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.netopen.common.util.JsonUtil;

public class UpLoadRemoteAddr implements Parcelable {

    /**
     * Rebuilds instances through the parcel constructor, which must read the fields in exactly the
     * order writeToParcel writes them.
     */
    public static final Creator<UpLoadRemoteAddr> CREATOR = new Creator<UpLoadRemoteAddr>() {
        @Override
        public UpLoadRemoteAddr createFromParcel(Parcel parcel) {
            return new UpLoadRemoteAddr(parcel);
        }

        @Override
        public UpLoadRemoteAddr[] newArray(int i) {
            return new UpLoadRemoteAddr[i];
        }
    };

    /**
     * IP地址
     */
    private String remoteAddr;

    /**
     * 端口
     */
    private String remotePort;

    /**
     * 地址类型
     */
    private String remoteAddrType;

    public UpLoadRemoteAddr() {

    }

    /**
     * Reads address, then port, then type. Swapping any two would silently exchange values, since
     * all three are strings.
     */
    public UpLoadRemoteAddr(Parcel parcel) {
        this.remoteAddr = parcel.readString();
        this.remotePort = parcel.readString();
        this.remoteAddrType = parcel.readString();
    }

    public UpLoadRemoteAddr(JSONObject jsonObject) {
        remoteAddr = JsonUtil.optString(jsonObject, "RemoteAddr");
        remotePort = JsonUtil.optString(jsonObject, "RemotePort");
        remoteAddrType = JsonUtil.optString(jsonObject, "RemoteAddrType");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This write order is the contract with the parcel constructor.
        parcel.writeString(remoteAddr);
        parcel.writeString(remotePort);
        parcel.writeString(remoteAddrType);
    }

    @JSONField(name = "RemoteAddr")
    public String getRemoteAddr() {
        return remoteAddr;
    }

    @JSONField(name = "RemotePort")
    public String getRemotePort() {
        return remotePort;
    }

    @JSONField(name = "RemoteAddrType")
    public String getRemoteAddrType() {
        return remoteAddrType;
    }

    public void setRemoteAddr(String remoteAddr) {
        this.remoteAddr = remoteAddr;
    }

    public void setRemotePort(String remotePort) {
        this.remotePort = remotePort;
    }

    public void setRemoteAddrType(String remoteAddrType) {
        this.remoteAddrType = remoteAddrType;
    }
}
