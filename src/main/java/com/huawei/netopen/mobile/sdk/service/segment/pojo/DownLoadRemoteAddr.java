/*
 * Describes a remote download endpoint by address, port and address type, all kept as strings. An
 * instance can be built from a JSON object keyed RemoteAddr, RemotePort and RemoteAddrType,
 * rebuilt from a Parcel, or filled through setters. The annotated getters emit those same
 * capitalized keys when fastjson serializes the object, so the JSON read in and the JSON written
 * out share one shape.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.netopen.common.util.JsonUtil;

/**
 * 下载远程地址信息
 */
public class DownLoadRemoteAddr implements Parcelable {
    private String remoteAddr;
    private String remotePort;
    private String remoteAddrType;

    public DownLoadRemoteAddr() {
    }

    public DownLoadRemoteAddr(JSONObject downLoadRemoteAddr) {
        // Keys are matched exactly as written here, capitalized, and are the same names the
        // getters use for output. Each value is whatever JsonUtil.optString returns for its key.
        this.remoteAddr = JsonUtil.optString(downLoadRemoteAddr, "RemoteAddr");
        this.remotePort = JsonUtil.optString(downLoadRemoteAddr, "RemotePort");
        this.remoteAddrType = JsonUtil.optString(downLoadRemoteAddr, "RemoteAddrType");
    }

    public DownLoadRemoteAddr(Parcel in) {
        // Reads in the order writeToParcel writes: address, then port, then type. Changing one
        // method without the other would shift values between fields.
        remoteAddr = in.readString();
        remotePort = in.readString();
        remoteAddrType = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(remoteAddr);
        dest.writeString(remotePort);
        dest.writeString(remoteAddrType);
    }

    public static final Creator<DownLoadRemoteAddr> CREATOR = new Creator<DownLoadRemoteAddr>() {
        @Override
        public DownLoadRemoteAddr createFromParcel(Parcel in) {
            return new DownLoadRemoteAddr(in);
        }

        @Override
        public DownLoadRemoteAddr[] newArray(int size) {
            return new DownLoadRemoteAddr[size];
        }
    };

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
