/*
 * Extends the device record with a list of Wi-Fi band entries for a gateway; unlike the AP
 * variant, it carries no uplink info. Its Parcel layout is the base prefix (mac and device type)
 * followed by the Wi-Fi list, read through super(in) and written through the getters.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import lombok.NoArgsConstructor;

@NoArgsConstructor
public class SegmentTestAdditionalInfoGateway extends SegmentTestAdditionalInfo {

    /**
     * WiFi信息列表
     */
    private List<SegmentTestAdditionalWifiInfo> wifiInfoList;

    protected SegmentTestAdditionalInfoGateway(Parcel in) {
        super(in);
        // readList appends to this new list, so a list written as null comes back empty, not null.
        wifiInfoList = new ArrayList<>();
        in.readList(wifiInfoList, SegmentTestAdditionalWifiInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<SegmentTestAdditionalInfoGateway> CREATOR =
        new Parcelable.Creator<SegmentTestAdditionalInfoGateway>() {
            @Override
            public SegmentTestAdditionalInfoGateway createFromParcel(Parcel in) {
                return new SegmentTestAdditionalInfoGateway(in);
            }

            @Override
            public SegmentTestAdditionalInfoGateway[] newArray(int size) {
                return new SegmentTestAdditionalInfoGateway[size];
            }
        };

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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the base prefix by hand in the same order as
        // SegmentTestAdditionalInfo.writeToParcel; if the base layout changes, this must change
        // too.
        dest.writeString(getMac());
        dest.writeValue(getDeviceType());
        dest.writeList(wifiInfoList);
    }
}
