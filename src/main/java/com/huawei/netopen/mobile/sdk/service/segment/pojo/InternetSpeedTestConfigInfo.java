/*
 * Bundles the internet speed-test configuration: a state value, a protocol value and a list of
 * test URL entries. It is built through setters or restored from a Parcel, where the constructor
 * reads the three values in the same order writeToParcel writes them.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 外网测速配置信息查询结果
 */
public class InternetSpeedTestConfigInfo implements Parcelable {
    public static final Creator<InternetSpeedTestConfigInfo> CREATOR = new Creator<InternetSpeedTestConfigInfo>() {
        @Override
        public InternetSpeedTestConfigInfo createFromParcel(Parcel source) {
            return new InternetSpeedTestConfigInfo(source);
        }

        @Override
        public InternetSpeedTestConfigInfo[] newArray(int size) {
            return new InternetSpeedTestConfigInfo[size];
        }
    };

    private SegmentTestConfigState segmentTestConfigState;

    private SegmentTestConfigProtocol segmentTestConfigProtocol;

    private List<InternetTestUrlInfo> internetTestUrlInfos;

    public InternetSpeedTestConfigInfo() {
    }

    /**
     * The list is rebuilt with createTypedArrayList and the entries' own CREATOR, which pairs with
     * writeTypedList below; a null list written there comes back as null.
     */
    protected InternetSpeedTestConfigInfo(Parcel in) {
        this.segmentTestConfigState = (SegmentTestConfigState) in.readValue(SegmentTestConfigState.class.getClassLoader());
        this.segmentTestConfigProtocol = (SegmentTestConfigProtocol) in.readValue(SegmentTestConfigProtocol.class.getClassLoader());
        this.internetTestUrlInfos = in.createTypedArrayList(InternetTestUrlInfo.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue carries the state and protocol, so either may be null; a non-null one must be
        // a type Parcel can marshal, or the write throws.
        dest.writeValue(this.segmentTestConfigState);
        dest.writeValue(this.segmentTestConfigProtocol);
        dest.writeTypedList(this.internetTestUrlInfos);
    }

    public List<InternetTestUrlInfo> getInternetTestUrlInfos() {
        return internetTestUrlInfos;
    }

    public SegmentTestConfigProtocol getSegmentTestConfigProtocol() {
        return segmentTestConfigProtocol;
    }

    public SegmentTestConfigState getSegmentTestConfigState() {
        return segmentTestConfigState;
    }

    public void setInternetTestUrlInfos(List<InternetTestUrlInfo> internetTestUrlInfos) {
        this.internetTestUrlInfos = internetTestUrlInfos;
    }

    public void setSegmentTestConfigProtocol(SegmentTestConfigProtocol segmentTestConfigProtocol) {
        this.segmentTestConfigProtocol = segmentTestConfigProtocol;
    }

    public void setSegmentTestConfigState(SegmentTestConfigState segmentTestConfigState) {
        this.segmentTestConfigState = segmentTestConfigState;
    }
}
