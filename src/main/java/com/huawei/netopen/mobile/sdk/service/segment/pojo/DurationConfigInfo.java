/*
 * Carries three settings, named as durations toward the internet, the home gateway and an access
 * point, each kept as a string. An instance can be built from a JSON object whose keys equal the
 * field names, rebuilt from a Parcel, or filled through setters. ConfigManagementInfo holds one as
 * a field and parcels it through writeValue and readValue.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.JsonUtil;

/**
 * 时长配置信息
 */
public class DurationConfigInfo implements Parcelable {
    private String durationToInternet;
    private String durationToHomegateway;
    private String durationToAp;

    public DurationConfigInfo() {
    }

    public DurationConfigInfo(JSONObject durationConfigInfo) {
        // Unlike DownLoadRemoteAddr, these keys are camelCase and identical to the field names,
        // for example "durationToAp".
        this.durationToInternet = JsonUtil.optString(durationConfigInfo, "durationToInternet");
        this.durationToHomegateway = JsonUtil.optString(durationConfigInfo, "durationToHomegateway");
        this.durationToAp = JsonUtil.optString(durationConfigInfo, "durationToAp");
    }

    public DurationConfigInfo(Parcel in) {
        // Field order must mirror writeToParcel: internet, then home gateway, then access point.
        durationToInternet = in.readString();
        durationToHomegateway = in.readString();
        durationToAp = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When ConfigManagementInfo parcels this object with writeValue, these three strings
        // follow its class name. Its readValue call then reaches the CREATOR below to read them
        // back.
        dest.writeString(durationToInternet);
        dest.writeString(durationToHomegateway);
        dest.writeString(durationToAp);
    }

    public static final Creator<DurationConfigInfo> CREATOR = new Creator<DurationConfigInfo>() {
        @Override
        public DurationConfigInfo createFromParcel(Parcel in) {
            return new DurationConfigInfo(in);
        }

        @Override
        public DurationConfigInfo[] newArray(int size) {
            return new DurationConfigInfo[size];
        }
    };

    public String getDurationToInternet() {
        return durationToInternet;
    }

    public void setDurationToInternet(String durationToInternet) {
        this.durationToInternet = durationToInternet;
    }

    public String getDurationToHomegateway() {
        return durationToHomegateway;
    }

    public void setDurationToHomegateway(String durationToHomegateway) {
        this.durationToHomegateway = durationToHomegateway;
    }

    public String getDurationToAp() {
        return durationToAp;
    }

    public void setDurationToAp(String durationToAp) {
        this.durationToAp = durationToAp;
    }
}
