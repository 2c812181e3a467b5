/*
 * Represents one stored segmented speed-test record: its ID, the creating account, a creation
 * date, a user type and a list of sub-records. Only the creation date is copied on get and set;
 * the user type and the sub-record list are shared by reference. In a Parcel the date travels
 * through Java serialization and the user type through writeValue. The list is written element by
 * element, each through the sub-record's own writeToParcel, and rebuilt through its CREATOR.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.List;

/**
 * 分段测速信息
 */
public class SegmentTestSpeedRecordInfo implements Parcelable {
    private String recordId;
    private String userAccount;
    private Date createDate;
    private SegmentTestSpeedRecordUserType segmentTestSpeedRecordUserType;
    private List<SegmentTestSpeedSubRecordInfo> segmentTestSpeedSubRecordInfos;

    public SegmentTestSpeedRecordInfo() {
    }

    /**
     * Reads recordId, userAccount, createDate, the user type and the sub-record list in exactly the order writeToParcel
     * writes them.
     */
    protected SegmentTestSpeedRecordInfo(Parcel in) {
        recordId = in.readString();
        userAccount = in.readString();
        // readSerializable yields null when writeToParcel wrote a null date, so a record with no
        // date round-trips without error.
        createDate = (Date) in.readSerializable();
        segmentTestSpeedRecordUserType = (SegmentTestSpeedRecordUserType) in.readValue(getClass().getClassLoader());
        // Rebuilds each element with the sub-record CREATOR; a list written as null comes back as
        // null, not as an empty list.
        segmentTestSpeedSubRecordInfos = in.createTypedArrayList(SegmentTestSpeedSubRecordInfo.CREATOR);
    }

    /**
     * 获取测速记录
     *
     * @return
     */
    public String getRecordId() {
        return recordId;
    }

    /**
     * 设置测速记录
     *
     * @param recordId
     */
    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    /**
     * 获取创建日期
     *
     * @return
     */
    public Date getCreateDate() {
        if (createDate != null) {
            return (Date) createDate.clone();
        }
        return null;
    }

    /**
     * 设置创建日期
     *
     * @param createDate
     */
    public void setCreateDate(Date createDate) {
        // The argument must be non-null, since it is cloned without a check, unlike getCreateDate,
        // which passes null through.
        this.createDate = (Date) createDate.clone();
    }

    /**
     * 获取分段测试子记录
     *
     * @return
     */
    public List<SegmentTestSpeedSubRecordInfo> getSegmentTestSpeedSubRecordInfos() {
        // Returns the stored list itself, so adding or removing items through it changes this
        // record.
        return segmentTestSpeedSubRecordInfos;
    }

    /**
     * 设置分段测试的子记录
     */
    public void setSegmentTestSpeedSubRecordInfos(List<SegmentTestSpeedSubRecordInfo> segmentTestSpeedSubRecordInfos) {
        this.segmentTestSpeedSubRecordInfos = segmentTestSpeedSubRecordInfos;
    }

    /**
     * 获取测速记录用户类型
     *
     * @return
     */
    public SegmentTestSpeedRecordUserType getSegmentTestSpeedRecordUserType() {
        return segmentTestSpeedRecordUserType;
    }

    /**
     * 设置测速记录用户类型
     *
     * @param segmentTestSpeedRecordUserType
     */
    public void setSegmentTestSpeedRecordUserType(SegmentTestSpeedRecordUserType segmentTestSpeedRecordUserType) {
        this.segmentTestSpeedRecordUserType = segmentTestSpeedRecordUserType;
    }

    /**
     * 获取创建人账号
     *
     * @return
     */
    public String getUserAccount() {
        return userAccount;
    }

    /**
     * 设置创建人账号
     *
     * @param userAccount
     */
    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    /**
     * The order here must match the Parcel constructor exactly, because Parcel data carries no
     * field names and a swap would hand one field's value to another.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(recordId);
        dest.writeString(userAccount);
        dest.writeSerializable(createDate);
        dest.writeValue(segmentTestSpeedRecordUserType);
        dest.writeTypedList(segmentTestSpeedSubRecordInfos);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SegmentTestSpeedRecordInfo> CREATOR = new Creator<SegmentTestSpeedRecordInfo>() {
        @Override
        public SegmentTestSpeedRecordInfo createFromParcel(Parcel in) {
            return new SegmentTestSpeedRecordInfo(in);
        }

        @Override
        public SegmentTestSpeedRecordInfo[] newArray(int size) {
            return new SegmentTestSpeedRecordInfo[size];
        }
    };
}
