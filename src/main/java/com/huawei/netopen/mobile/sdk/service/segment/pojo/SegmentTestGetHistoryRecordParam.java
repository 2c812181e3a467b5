/*
 * Holds the query for a history lookup of segmented speed-test records: a MAC, a start and end
 * time, paging limit and offset, a dimension with its device ID, and a test type. The two Date
 * fields are copied on every set and get, so neither a caller's Date nor a returned Date shares
 * state with this object. All other fields are stored and returned as given, with no range or null
 * checks. writeToParcel and the Parcel constructor must keep the same eight-field order for a
 * round trip to work.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 *分段测速查询历史入参
 */
public class SegmentTestGetHistoryRecordParam implements Parcelable {
    private String mac;
    private Date startTime;
    private Date endTime;
    private int limit;
    private int offset;
    private String dimension;
    private String dimensionDeviceId;
    /**
     * Starts as "0", so a query built with the no-argument constructor has a test type even if
     * setTestType is never called.
     */
    private String testType = "0";

    /**
     * Leaves mac, both dates and the dimension strings null, and limit and offset at zero.
     */
    public SegmentTestGetHistoryRecordParam() {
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
     * 获取开始时间
     *
     * @return
     */
    public Date getStartTime() {
        return getDate(startTime);
    }

    /**
     * 设置开始时间
     *
     * @param startTime
     */
    public void setStartTime(Date startTime) {
        // Clones the argument so that later changes to the caller's Date cannot move this query's
        // time window; null is kept as null.
        this.startTime = startTime == null ? null : (Date) startTime.clone();
    }

    /**
     * 获取结束时间
     *
     * @return
     */
    public Date getEndTime() {
        return getDate(endTime);
    }

    /**
     * 设置结束时间
     *
     * @param endTime
     */
    public void setEndTime(Date endTime) {
        this.endTime = endTime == null ? null : (Date) endTime.clone();
    }

    /**
     * 获取分页
     *
     * @return
     */
    public int getLimit() {
        return limit;
    }

    /**
     * 设置分页
     *
     * @param limit
     */
    public void setLimit(int limit) {
        // Stored as given: nothing here rejects zero or negative values, and the same holds for
        // the offset.
        this.limit = limit;
    }

    /**
     * 获取偏移
     *
     * @return
     */
    public int getOffset() {
        return offset;
    }

    /**
     * 设置偏移
     *
     * @param offset
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * 获取测速记录的维度
     *
     * @return
     */
    public String getDimension() {
        return dimension;
    }

    /**
     * 设置测速记录的维度
     *
     * @param dimension
     */
    public void setDimension(String dimension) {
        this.dimension = dimension;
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
     * Shared by both date getters: returns a fresh copy, or null when the field was never set or
     * was set to null.
     */
    private Date getDate(Date date) {
        if (date != null) {
            return (Date) date.clone();
        }
        return null;
    }

    protected SegmentTestGetHistoryRecordParam(Parcel in) {
        mac = in.readString();
        // readValue returns null when null was written, so an unset time survives the round trip;
        // the Date comes straight from the Parcel, so no clone is needed.
        startTime = (Date) in.readValue(Date.class.getClassLoader());
        endTime = (Date) in.readValue(Date.class.getClassLoader());
        limit = in.readInt();
        offset = in.readInt();
        dimension = in.readString();
        dimensionDeviceId = in.readString();
        testType = in.readString();
    }

    /**
     * Must write in the same order the Parcel constructor reads. Reordering only one side shifts
     * every later read onto the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mac);
        dest.writeValue(startTime);
        dest.writeValue(endTime);
        dest.writeInt(limit);
        dest.writeInt(offset);
        dest.writeString(dimension);
        dest.writeString(dimensionDeviceId);
        dest.writeString(testType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this field by the name CREATOR to rebuild instances from a Parcel;
     * createFromParcel delegates to the protected constructor.
     */
    public static final Creator<SegmentTestGetHistoryRecordParam> CREATOR = new Creator<SegmentTestGetHistoryRecordParam>() {
        @Override
        public SegmentTestGetHistoryRecordParam createFromParcel(Parcel in) {
            return new SegmentTestGetHistoryRecordParam(in);
        }

        @Override
        public SegmentTestGetHistoryRecordParam[] newArray(int size) {
            return new SegmentTestGetHistoryRecordParam[size];
        }
    };
}
