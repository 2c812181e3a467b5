/*
 * Holds one sub-record of a segmented speed test between a source and a target device. It carries
 * average and peak speeds as strings, and for each direction a switch, tool, protocol, URL, result
 * and error code, plus a time and a range. It extends SegmentTestSpeedSubRecordLatency, whose part
 * of the Parcel comes ahead of this class's own fields through super calls in both directions. The
 * time is copied on get and set; all other fields are stored and returned by reference without
 * conversion or checks. SegmentTestSpeedRecordInfo and SegmentTestSpeedSaveRecordInfo pass its
 * CREATOR to createTypedArrayList, so every sub-record in their lists is rebuilt by the Parcel
 * constructor here.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * 子记录信息属性
 */
public class SegmentTestSpeedSubRecordInfo extends SegmentTestSpeedSubRecordLatency implements Parcelable {
    /**
     * Held as given; nothing here generates or checks the ID.
     */
    private String subRecordId;
    private String sourceDevice;
    private String targetDevice;
    /**
     * Declared fourth but written after all thirteen strings; its place in the Parcel follows
     * writeToParcel, not this declaration order.
     */
    private Date time;
    /**
     * The four speeds are plain strings; nothing here parses them, so their format and unit are
     * whatever the caller set.
     */
    private String downloadAverageSpeed;
    private String uploadAverageSpeed;
    private String downloadPeakSpeed;
    private String uploadPeakSpeed;
    /**
     * These seven reference fields are parcelled with writeValue, so each must hold a type
     * Parcel.writeValue accepts, or writing throws a RuntimeException.
     */
    private UploadSpeedTestSwitch uploadSpeedTestSwitch;
    private DownloadSpeedTestSwitch downloadSpeedTestSwitch;
    private UploadSpeedTestTool uploadSpeedTestTool;
    private DownloadSpeedTestTool downloadSpeedTestTool;
    private UploadSpeedTestProtocal uploadSpeedTestProtocol;
    private DownloadSpeedTestProtocal downloadSpeedTestProtocol;
    private SegmentTestSpeedSubRecordRange range;
    /**
     * Stored as plain strings; nothing here checks that they are well-formed URLs.
     */
    private String uploadSpeedTestUrl;
    private String downloadSpeedTestUrl;
    /**
     * Each direction has a result string and an error-code string; they are set separately, and
     * nothing here keeps them consistent with each other.
     */
    private String uploadSpeedTestResult;
    private String uploadSpeedTestErrCode;
    private String downloadSpeedTestResult;
    private String downloadSpeedTestErrCode;

    /**
     * Leaves every field declared in this class null.
     */
    public SegmentTestSpeedSubRecordInfo() {
    }

    /**
     * Rebuilds a sub-record from a Parcel written by writeToParcel. The parent part comes first,
     * then thirteen strings, the time, then seven values. Any change to this sequence must be made
     * on both sides.
     */
    protected SegmentTestSpeedSubRecordInfo(Parcel in) {
        // Must run first, because writeToParcel hands the Parcel to the parent before writing any
        // field of this class, so the parent's data sits at the start.
        super(in);
        // The strings come back in write order: ID and devices, then the four speeds, then the two
        // URLs, then upload and download results with their error codes.
        subRecordId = in.readString();
        sourceDevice = in.readString();
        targetDevice = in.readString();
        downloadAverageSpeed = in.readString();
        uploadAverageSpeed = in.readString();
        downloadPeakSpeed = in.readString();
        uploadPeakSpeed = in.readString();
        uploadSpeedTestUrl = in.readString();
        downloadSpeedTestUrl = in.readString();
        uploadSpeedTestResult = in.readString();
        uploadSpeedTestErrCode = in.readString();
        downloadSpeedTestResult = in.readString();
        downloadSpeedTestErrCode = in.readString();
        // readSerializable returns null when the time was written as null, so an unset time
        // survives a round trip.
        time = (Date) in.readSerializable();
        // Each value is read with its own type's class loader so readValue can resolve that type;
        // a null written means a null read.
        uploadSpeedTestSwitch = (UploadSpeedTestSwitch) in.readValue(UploadSpeedTestSwitch.class.getClassLoader());
        downloadSpeedTestSwitch = (DownloadSpeedTestSwitch) in.readValue(DownloadSpeedTestSwitch.class.getClassLoader());
        uploadSpeedTestTool = (UploadSpeedTestTool) in.readValue(UploadSpeedTestTool.class.getClassLoader());
        downloadSpeedTestTool = (DownloadSpeedTestTool) in.readValue(DownloadSpeedTestTool.class.getClassLoader());
        uploadSpeedTestProtocol = (UploadSpeedTestProtocal) in.readValue(UploadSpeedTestProtocal.class.getClassLoader());
        downloadSpeedTestProtocol = (DownloadSpeedTestProtocal) in.readValue(DownloadSpeedTestProtocal.class.getClassLoader());
        range = (SegmentTestSpeedSubRecordRange) in.readValue(SegmentTestSpeedSubRecordRange.class.getClassLoader());
    }

    /**
     * 获取子记录id
     *
     * @return
     */
    public String getSubRecordId() {
        return subRecordId;
    }

    /**
     * 设置子记录id
     *
     * @param subRecordId
     */
    public void setSubRecordId(String subRecordId) {
        this.subRecordId = subRecordId;
    }

    /**
     * 获取源设备id
     *
     * @return
     */
    public String getSourceDevice() {
        return sourceDevice;
    }

    /**
     * 设置源设备id
     *
     * @param sourceDevice
     */
    public void setSourceDevice(String sourceDevice) {
        this.sourceDevice = sourceDevice;
    }

    /**
     * 获取目标设备id
     *
     * @return
     */
    public String getTargetDevice() {
        return targetDevice;
    }

    /**
     * 设置目标设备id
     *
     * @param targetDevice
     */
    public void setTargetDevice(String targetDevice) {
        this.targetDevice = targetDevice;
    }

    /**
     * 获取创建时间
     *
     * @return
     */
    public Date getTime() {
        // Returns a copy so callers cannot alter the stored time; null stays null.
        if (time != null) {
            return (Date) time.clone();
        }
        return null;
    }

    /**
     * 设置创建时间
     *
     * @param time
     */
    public void setTime(Date time) {
        // Requires a non-null argument, because the date is cloned without a check; the stored
        // value is a copy, so later changes to the caller's Date do not reach it.
        this.time = (Date) time.clone();
    }

    /**
     * 获取下载平均速率
     *
     * @return
     */
    public String getDownloadAverageSpeed() {
        return downloadAverageSpeed;
    }

    /**
     * 设置下载平均速率
     *
     * @param downloadAverageSpeed
     */
    public void setDownloadAverageSpeed(String downloadAverageSpeed) {
        this.downloadAverageSpeed = downloadAverageSpeed;
    }

    /**
     * 获取上传平均速率
     *
     * @return
     */
    public String getUploadAverageSpeed() {
        return uploadAverageSpeed;
    }

    /**
     * 设置上传平均速率
     *
     * @param uploadAverageSpeed
     */
    public void setUploadAverageSpeed(String uploadAverageSpeed) {
        this.uploadAverageSpeed = uploadAverageSpeed;
    }


    /**
     * 获取下载峰值速率
     *
     * @return
     */
    public String getDownloadPeakSpeed() {
        return downloadPeakSpeed;
    }

    /**
     * 设置下载峰值速率
     *
     * @param downloadPeakSpeed
     */
    public void setDownloadPeakSpeed(String downloadPeakSpeed) {
        this.downloadPeakSpeed = downloadPeakSpeed;
    }

    /**
     * 获取上传峰值速率
     *
     * @return
     */
    public String getUploadPeakSpeed() {
        return uploadPeakSpeed;
    }

    /**
     * 设置上传峰值速率
     *
     * @param uploadPeakSpeed
     */
    public void setUploadPeakSpeed(String uploadPeakSpeed) {
        this.uploadPeakSpeed = uploadPeakSpeed;
    }

    /**
     * 获取上传速率的测速开关
     *
     * @return
     */
    public UploadSpeedTestSwitch getUploadSpeedTestSwitch() {
        return uploadSpeedTestSwitch;
    }

    /**
     * 设置上传速率的测速开关
     *
     * @param uploadSpeedTestSwitch
     */
    public void setUploadSpeedTestSwitch(UploadSpeedTestSwitch uploadSpeedTestSwitch) {
        this.uploadSpeedTestSwitch = uploadSpeedTestSwitch;
    }

    /**
     * 获取下载速率的测速开关
     *
     * @return
     */
    public DownloadSpeedTestSwitch getDownloadSpeedTestSwitch() {
        return downloadSpeedTestSwitch;
    }

    /**
     * 设置下载速率的测速开关
     *
     * @param downloadSpeedTestSwitch
     */
    public void setDownloadSpeedTestSwitch(DownloadSpeedTestSwitch downloadSpeedTestSwitch) {
        this.downloadSpeedTestSwitch = downloadSpeedTestSwitch;
    }

    /**
     * 获取上传速率的测速工具
     *
     * @return
     */
    public UploadSpeedTestTool getUploadSpeedTestTool() {
        return uploadSpeedTestTool;
    }

    /**
     * 设置上传速率的测速工具
     *
     * @param uploadSpeedTestTool
     */
    public void setUploadSpeedTestTool(UploadSpeedTestTool uploadSpeedTestTool) {
        this.uploadSpeedTestTool = uploadSpeedTestTool;
    }

    /**
     * 获取下载速率的测速工具
     *
     * @return
     */
    public DownloadSpeedTestTool getDownloadSpeedTestTool() {
        return downloadSpeedTestTool;
    }

    /**
     * 设置下载速率的测速工具
     *
     * @param downloadSpeedTestTool
     */
    public void setDownloadSpeedTestTool(DownloadSpeedTestTool downloadSpeedTestTool) {
        this.downloadSpeedTestTool = downloadSpeedTestTool;
    }

    /**
     * 获取上传测速的协议
     *
     * @return
     */
    public UploadSpeedTestProtocal getUploadSpeedTestProtocol() {
        return uploadSpeedTestProtocol;
    }

    /**
     * 设置上传测速的协议
     *
     * @param uploadSpeedTestProtocol
     */
    public void setUploadSpeedTestProtocol(UploadSpeedTestProtocal uploadSpeedTestProtocol) {
        this.uploadSpeedTestProtocol = uploadSpeedTestProtocol;
    }

    /**
     * 获取下载测速的协议
     *
     * @return
     */
    public DownloadSpeedTestProtocal getDownloadSpeedTestProtocol() {
        return downloadSpeedTestProtocol;
    }

    /**
     * 设置下载测速的协议
     *
     * @param downloadSpeedTestProtocol
     */
    public void setDownloadSpeedTestProtocol(DownloadSpeedTestProtocal downloadSpeedTestProtocol) {
        this.downloadSpeedTestProtocol = downloadSpeedTestProtocol;
    }

    /**
     * 获取子记录的范围
     *
     * @return
     */
    public SegmentTestSpeedSubRecordRange getRange() {
        // Returns the stored range object itself, so changes through it show up in this
        // sub-record.
        return range;
    }

    /**
     * 设置子记录的范围
     *
     * @param range
     */
    public void setRange(SegmentTestSpeedSubRecordRange range) {
        this.range = range;
    }

    /**
     * 获取上传URL
     *
     * @return
     */
    public String getUploadSpeedTestUrl() {
        return uploadSpeedTestUrl;
    }

    /**
     * 设置上传URL
     *
     * @param uploadSpeedTestUrl
     */
    public void setUploadSpeedTestUrl(String uploadSpeedTestUrl) {
        this.uploadSpeedTestUrl = uploadSpeedTestUrl;
    }

    /**
     * 获取下载URL
     *
     * @return
     */
    public String getDownloadSpeedTestUrl() {
        return downloadSpeedTestUrl;
    }

    /**
     * 设置下载URL
     *
     * @param downloadSpeedTestUrl
     */
    public void setDownloadSpeedTestUrl(String downloadSpeedTestUrl) {
        this.downloadSpeedTestUrl = downloadSpeedTestUrl;
    }

    /**
     * 获取上传速率测速结果
     *
     * @return
     */
    public String getUploadSpeedTestResult() {
        return uploadSpeedTestResult;
    }

    /**
     * 设置上传速率测速结果
     *
     * @param uploadSpeedTestResult
     */
    public void setUploadSpeedTestResult(String uploadSpeedTestResult) {
        this.uploadSpeedTestResult = uploadSpeedTestResult;
    }

    /**
     * 获取上传速率错误码
     *
     * @return
     */
    public String getUploadSpeedTestErrCode() {
        return uploadSpeedTestErrCode;
    }

    /**
     * 设置上传速率错误码
     *
     * @param uploadSpeedTestErrCode
     */
    public void setUploadSpeedTestErrCode(String uploadSpeedTestErrCode) {
        this.uploadSpeedTestErrCode = uploadSpeedTestErrCode;
    }

    /**
     * 获取下载速率测速结果
     *
     * @return
     */
    public String getDownloadSpeedTestResult() {
        return downloadSpeedTestResult;
    }

    /**
     * 设置下载速率测速结果
     *
     * @param downloadSpeedTestResult
     */
    public void setDownloadSpeedTestResult(String downloadSpeedTestResult) {
        this.downloadSpeedTestResult = downloadSpeedTestResult;
    }

    /**
     * 获取下载速率错误码
     *
     * @return
     */
    public String getDownloadSpeedTestErrCode() {
        return downloadSpeedTestErrCode;
    }

    /**
     * 设置下载速率错误码
     *
     * @param downloadSpeedTestErrCode
     */
    public void setDownloadSpeedTestErrCode(String downloadSpeedTestErrCode) {
        this.downloadSpeedTestErrCode = downloadSpeedTestErrCode;
    }

    /**
     * Any field added to this class needs a matching write here and a read at the same position in
     * the Parcel constructor; otherwise every later read is shifted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent data goes first to match the super(in) call at the start of the Parcel
        // constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(subRecordId);
        dest.writeString(sourceDevice);
        dest.writeString(targetDevice);
        dest.writeString(downloadAverageSpeed);
        dest.writeString(uploadAverageSpeed);
        dest.writeString(downloadPeakSpeed);
        dest.writeString(uploadPeakSpeed);
        dest.writeString(uploadSpeedTestUrl);
        dest.writeString(downloadSpeedTestUrl);
        dest.writeString(uploadSpeedTestResult);
        dest.writeString(uploadSpeedTestErrCode);
        dest.writeString(downloadSpeedTestResult);
        dest.writeString(downloadSpeedTestErrCode);
        // writeSerializable accepts null, so a sub-record without a time still writes.
        dest.writeSerializable(time);
        dest.writeValue(uploadSpeedTestSwitch);
        dest.writeValue(downloadSpeedTestSwitch);
        dest.writeValue(uploadSpeedTestTool);
        dest.writeValue(downloadSpeedTestTool);
        dest.writeValue(uploadSpeedTestProtocol);
        dest.writeValue(downloadSpeedTestProtocol);
        // The range is written last and read last; appending new fields after it leaves the
        // earlier positions unchanged.
        dest.writeValue(range);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * createFromParcel delegates to the protected constructor, so the parent part is always read
     * before this class's fields.
     */
    public static final Creator<SegmentTestSpeedSubRecordInfo> CREATOR = new Creator<SegmentTestSpeedSubRecordInfo>() {
        @Override
        public SegmentTestSpeedSubRecordInfo createFromParcel(Parcel in) {
            return new SegmentTestSpeedSubRecordInfo(in);
        }

        @Override
        public SegmentTestSpeedSubRecordInfo[] newArray(int size) {
            // Every slot of the new array starts null; the Parcel code fills them.
            return new SegmentTestSpeedSubRecordInfo[size];
        }
    };
}
