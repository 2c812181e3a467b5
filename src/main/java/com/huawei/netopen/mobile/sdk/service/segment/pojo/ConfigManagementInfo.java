/*
 * Bundles a duration configuration and an internet speed test configuration so that both travel in
 * one parcel. Each field is written with writeValue and read with readValue in the same order.
 * writeValue tags each value with its type so that the reader can rebuild the matching class.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 配置管理信息
 */
public class ConfigManagementInfo implements Parcelable {
    private DurationConfigInfo durationConfiginfo;
    private InternetSpeedTestConfigInfo internetSpeedTestConfigInfo;

    public ConfigManagementInfo() {
    }

    public ConfigManagementInfo(Parcel in) {
        // readValue needs the nested type's class loader to find its CREATOR. The casts rely on
        // the parcel having been written by writeToParcel below, in this field order.
        durationConfiginfo = (DurationConfigInfo) in.readValue(DurationConfigInfo.class.getClassLoader());
        internetSpeedTestConfigInfo = (InternetSpeedTestConfigInfo) in.readValue(InternetSpeedTestConfigInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue also accepts null, so an unset field comes back as null after the round trip.
        dest.writeValue(durationConfiginfo);
        dest.writeValue(internetSpeedTestConfigInfo);
    }

    public static final Creator<ConfigManagementInfo> CREATOR = new Creator<ConfigManagementInfo>() {
        @Override
        public ConfigManagementInfo createFromParcel(Parcel in) {
            return new ConfigManagementInfo(in);
        }

        @Override
        public ConfigManagementInfo[] newArray(int size) {
            return new ConfigManagementInfo[size];
        }
    };

    public DurationConfigInfo getDurationConfiginfo() {
        return durationConfiginfo;
    }

    public void setDurationConfiginfo(DurationConfigInfo durationConfiginfo) {
        this.durationConfiginfo = durationConfiginfo;
    }

    public InternetSpeedTestConfigInfo getInternetSpeedTestConfigInfo() {
        return internetSpeedTestConfigInfo;
    }

    public void setInternetSpeedTestConfigInfo(InternetSpeedTestConfigInfo internetSpeedTestConfigInfo) {
        this.internetSpeedTestConfigInfo = internetSpeedTestConfigInfo;
    }
}
