/*
 * Extends the device record with uplink details and a list of Wi-Fi band entries for an AP. Its
 * Parcel layout is the base prefix (mac and device type), then the uplink info, then the Wi-Fi
 * list. The constructor reads the prefix through super(in), and writeToParcel writes the same
 * prefix itself through the getters.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import lombok.NoArgsConstructor;

@NoArgsConstructor
public class SegmentTestAdditionalInfoAP extends SegmentTestAdditionalInfo {

    /**
     * 上行链路信息
     */
    private SegmentTestAdditionalUpLinkInfo upLinkInfo;

    /**
     * WiFi信息列表
     */
    private List<SegmentTestAdditionalWifiInfo> wifiInfoList;

    protected SegmentTestAdditionalInfoAP(Parcel in) {
        super(in);
        upLinkInfo = (SegmentTestAdditionalUpLinkInfo) in.readValue(
            SegmentTestAdditionalUpLinkInfo.class.getClassLoader());
        // readList only appends to the list it is given, so a list written as null is restored as
        // this empty list, not as null.
        wifiInfoList = new ArrayList<>();
        in.readList(wifiInfoList, SegmentTestAdditionalWifiInfo.class.getClassLoader());
    }

    /**
     * Declared here so that unparcelling builds this subclass; the inherited CREATOR would build
     * only the base record.
     */
    public static final Parcelable.Creator<SegmentTestAdditionalInfoAP> CREATOR =
        new Parcelable.Creator<SegmentTestAdditionalInfoAP>() {
            @Override
            public SegmentTestAdditionalInfoAP createFromParcel(Parcel in) {
                return new SegmentTestAdditionalInfoAP(in);
            }

            @Override
            public SegmentTestAdditionalInfoAP[] newArray(int size) {
                return new SegmentTestAdditionalInfoAP[size];
            }
        };

    @Override
    public int describeContents() {
        return 0;
    }

    public SegmentTestAdditionalUpLinkInfo getUpLinkInfo() {
        return upLinkInfo;
    }

    public List<SegmentTestAdditionalWifiInfo> getWifiInfoList() {
        return wifiInfoList;
    }

    public void setUpLinkInfo(SegmentTestAdditionalUpLinkInfo upLinkInfo) {
        this.upLinkInfo = upLinkInfo;
    }

    public void setWifiInfoList(List<SegmentTestAdditionalWifiInfo> wifiInfoList) {
        this.wifiInfoList = wifiInfoList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getMac());
        dest.writeValue(getDeviceType());
        dest.writeValue(upLinkInfo);
        dest.writeList(wifiInfoList);
    }
}
