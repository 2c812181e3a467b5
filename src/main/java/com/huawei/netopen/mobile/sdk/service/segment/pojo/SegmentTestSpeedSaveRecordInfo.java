/*
 * Describes one speed-test record to be saved: a dimension, a dimension device ID, a test type and
 * the sub-records. All fields are stored and returned by reference without checks. The Parcel
 * layout puts the sub-record list before testType, unlike the field declaration order, and both
 * directions follow that layout.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 分段测速字段参数
 */
public class SegmentTestSpeedSaveRecordInfo implements Parcelable {
    private String dimensionDeviceId;
    private SegmentSpeedTestDimension dimension;
    /**
     * Defaults to "0" for objects built with the no-argument constructor.
     */
    private String testType = "0";
    private List<SegmentTestSpeedSubRecordInfo> subRecordList;

    public SegmentTestSpeedSaveRecordInfo() {
    }

    /**
     * Reads dimensionDeviceId, dimension, the sub-record list and testType in the order writeToParcel
     * writes them. A written null testType comes back as null, not "0".
     */
    protected SegmentTestSpeedSaveRecordInfo(Parcel in) {
        dimensionDeviceId = in.readString();
        // readValue returns null if the dimension was written as null.
        dimension = (SegmentSpeedTestDimension) in.readValue(SegmentSpeedTestDimension.class.getClassLoader());
        // createTypedArrayList returns null for a list written as null; otherwise it rebuilds each
        // sub-record through its CREATOR.
        subRecordList = in.createTypedArrayList(SegmentTestSpeedSubRecordInfo.CREATOR);
        testType = in.readString();
    }

    /**
     * 获取维度设备ID
     *
     * @return
     */
    public String getDimensionDeviceId() {
        return dimensionDeviceId;
    }

    /**
     * 设置维度设备ID
     *
     * @param dimensionDeviceId
     */
    public void setDimensionDeviceId(String dimensionDeviceId) {
        this.dimensionDeviceId = dimensionDeviceId;
    }

    /**
     * 获取测速维度
     *
     * @return
     */
    public SegmentSpeedTestDimension getDimension() {
        return dimension;
    }

    /**
     * 设置测速维度
     *
     * @param dimension
     */
    public void setDimension(SegmentSpeedTestDimension dimension) {
        this.dimension = dimension;
    }

    /**
     * 获取子记录集合
     *
     * @return
     */
    public List<SegmentTestSpeedSubRecordInfo> getSubRecordList() {
        // Returns the stored list itself, not a copy, so edits through it change this object.
        return subRecordList;
    }

    /**
     * 设置子记录集合
     *
     * @param subRecordList
     */
    public void setSubRecordList(List<SegmentTestSpeedSubRecordInfo> subRecordList) {
        this.subRecordList = subRecordList;
    }

    /**
     * 获取测速类型
     *
     * @return
     */
    public String getTestType() {
        return testType;
    }

    /**
     * 设置测速类型
     *
     * @param testType
     */
    public void setTestType(String testType) {
        this.testType = testType;
    }

    /**
     * The test type is written last; the constructor reads it last as well, after the list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dimensionDeviceId);
        dest.writeValue(dimension);
        dest.writeTypedList(subRecordList);
        dest.writeString(testType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SegmentTestSpeedSaveRecordInfo> CREATOR = new Creator<SegmentTestSpeedSaveRecordInfo>() {
        @Override
        public SegmentTestSpeedSaveRecordInfo createFromParcel(Parcel in) {
            return new SegmentTestSpeedSaveRecordInfo(in);
        }

        @Override
        public SegmentTestSpeedSaveRecordInfo[] newArray(int size) {
            return new SegmentTestSpeedSaveRecordInfo[size];
        }
    };
}
