package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import android.os.Parcel;

import java.util.List;

import lombok.NoArgsConstructor;

@NoArgsConstructor
public class SegmentTestAdditionalInfoGateway extends SegmentTestAdditionalInfo {

    /**
     * WiFi信息列表
     */
    private List<SegmentTestAdditionalWifiInfo> wifiInfoList;

    @Override
    public int describeContents() {
        return 0;
    }

    public List<SegmentTestAdditionalWifiInfo> getWifiInfoList() {
        return wifiInfoList;
    }

    public void setWifiInfoList(List<SegmentTestAdditionalWifiInfo> wifiInfoList) {
        this.wifiInfoList = wifiInfoList;
    }

    /**
     * Writes the parent's mac and deviceType prefix in the same order, then the Wi-Fi list.
     * writeList stores each element with its class name.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getMac());
        dest.writeValue(getDeviceType());
        dest.writeList(wifiInfoList);
    }
}
