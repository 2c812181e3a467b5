/*
 * Carries a MAC and one SegmentTestSpeedSaveRecordInfo as the input for saving a segmented
 * speed-test record, and moves both across processes as a Parcelable; neither field is copied or
 * checked.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *分段测速字段入参
 */
public class SegmentTestSaveRecordParam implements Parcelable {
    private String mac;
    private SegmentTestSpeedSaveRecordInfo segmentTestSpeedSaveRecordInfo;

    public SegmentTestSaveRecordParam() {
    }

    protected SegmentTestSaveRecordParam(Parcel in) {
        mac = in.readString();
        // readValue rebuilds the nested info through its own CREATOR, found via the class loader
        // given here, and yields null if null was written.
        segmentTestSpeedSaveRecordInfo = (SegmentTestSpeedSaveRecordInfo) in.readValue(SegmentTestSpeedSaveRecordInfo.class.getClassLoader());
    }

    /**
     * 获取MAC
     *
     * @return
     */
    public String getMac() {
        return mac;
    }

    /**
     * 设置MAC
     *
     * @param mac
     */
    public void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * 获取测速参数
     *
     * @return
     */
    public SegmentTestSpeedSaveRecordInfo getSegmentTestSpeedSaveRecordInfo() {
        // Returns the stored object itself, so changes made through it alter this parameter.
        return segmentTestSpeedSaveRecordInfo;
    }

    /**
     * 设置测速参数
     *
     * @param segmentTestSpeedSaveRecordInfo
     */
    public void setSegmentTestSpeedSaveRecordInfo(SegmentTestSpeedSaveRecordInfo segmentTestSpeedSaveRecordInfo) {
        this.segmentTestSpeedSaveRecordInfo = segmentTestSpeedSaveRecordInfo;
    }

    /**
     * MAC first, then the nested info; the Parcel constructor must read in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mac);
        dest.writeValue(segmentTestSpeedSaveRecordInfo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SegmentTestSaveRecordParam> CREATOR = new Creator<SegmentTestSaveRecordParam>() {
        @Override
        public SegmentTestSaveRecordParam createFromParcel(Parcel in) {
            return new SegmentTestSaveRecordParam(in);
        }

        @Override
        public SegmentTestSaveRecordParam[] newArray(int size) {
            return new SegmentTestSaveRecordParam[size];
        }
    };
}
