/*
 * Carries the download and upload latency probe results, plus a list of additional per-device test
 * information. Each direction has its switch, tool, protocol, status, error code and measured
 * value. fastjson fills the object through the annotated setters, and an Android Parcel moves it
 * between components. writeToParcel writes the fields in one fixed order: the download group, then
 * the upload group, then the list, which is not the order the fields are declared in. The Parcel
 * constructor reads them back in exactly that order. A change on one side must be made on the
 * other too, or every later field is read from the wrong position.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import lombok.NoArgsConstructor;

@NoArgsConstructor
public class SegmentSpeedLatency implements Parcelable {

    /**
     * 附加测试信息
     */
    private List<SegmentTestAdditionalInfo> additionalInfoList;
    /**
     * 下载时延
     */
    private String downloadLatency;
    /**
     * 下载时延错误码
     */
    private String downloadLatencyErrorCode;
    /**
     * 下载探测使用的协议
     */
    private DownloadLatencyProtocal downloadLatencyProtocol;
    /**
     * 下载时延检测状态
     */
    private DownLoadLatencyStatus downloadLatencyStatus;
    /**
     * 下载时延检测开关
     */
    private DownloadLatencySwitch downloadLatencySwitch;
    /**
     * 下载时延检测工具
     */
    private DownloadLatencyTool downloadLatencyTool;
    /**
     * 上传时延
     */
    private String uploadLatency;
    /**
     * 上传时延错误码
     */
    private String uploadLatencyErrorCode;
    /**
     * 上传探测使用协议
     */
    private UploadLatencyProtocal uploadLatencyProtocol;
    /**
     * 上传时延检测状态
     */
    private UpLoadLatencyStatus uploadLatencyStatus;
    /**
     * 上传时延检测开关
     */
    private UploadLatencySwitch uploadLatencySwitch;
    /**
     * 上传时延检测工具
     */
    private UploadLatencyTool uploadLatencyTool;

    /**
     * Rebuilds an instance from a parcel written by writeToParcel. The typed values go through
     * readValue, which reads the type tag that writeValue stored, so a null value is restored as
     * null. The strings use readString, which also carries null through.
     */
    protected SegmentSpeedLatency(Parcel in) {
        downloadLatencySwitch = (DownloadLatencySwitch) in.readValue(DownloadLatencySwitch.class.getClassLoader());
        downloadLatencyTool = (DownloadLatencyTool) in.readValue(DownloadLatencyTool.class.getClassLoader());
        downloadLatencyProtocol = (DownloadLatencyProtocal) in.readValue(DownloadLatencyProtocal.class.getClassLoader());
        downloadLatencyStatus = (DownLoadLatencyStatus) in.readValue(DownLoadLatencyStatus.class.getClassLoader());
        downloadLatencyErrorCode = in.readString();
        downloadLatency = in.readString();
        uploadLatencySwitch = (UploadLatencySwitch) in.readValue(UploadLatencySwitch.class.getClassLoader());
        uploadLatencyTool = (UploadLatencyTool) in.readValue(UploadLatencyTool.class.getClassLoader());
        uploadLatencyProtocol = (UploadLatencyProtocal) in.readValue(UploadLatencyProtocal.class.getClassLoader());
        uploadLatencyStatus = (UpLoadLatencyStatus) in.readValue(UpLoadLatencyStatus.class.getClassLoader());
        uploadLatencyErrorCode = in.readString();
        uploadLatency = in.readString();
        // readArrayList restores each element through readValue, so an element written as an AP or
        // gateway subclass of SegmentTestAdditionalInfo comes back as that subclass through its
        // own CREATOR. The class loader passed here resolves those classes. A list written as null
        // comes back as null.
        additionalInfoList = in.readArrayList(SegmentTestAdditionalInfo.class.getClassLoader());
    }

    /**
     * The Parcelable contract requires this field: Android finds it by reflection to create
     * instances and arrays when unparcelling.
     */
    public static final Creator<SegmentSpeedLatency> CREATOR = new Creator<SegmentSpeedLatency>() {
        @Override
        public SegmentSpeedLatency createFromParcel(Parcel in) {
            return new SegmentSpeedLatency(in);
        }

        @Override
        public SegmentSpeedLatency[] newArray(int size) {
            return new SegmentSpeedLatency[size];
        }
    };

    public List<SegmentTestAdditionalInfo> getAdditionalInfoList() {
        return additionalInfoList;
    }

    public String getDownloadLatency() {
        return downloadLatency;
    }

    public String getDownloadLatencyErrorCode() {
        return downloadLatencyErrorCode;
    }

    public DownloadLatencyProtocal getDownloadLatencyProtocol() {
        return downloadLatencyProtocol;
    }

    public DownLoadLatencyStatus getDownloadLatencyStatus() {
        return downloadLatencyStatus;
    }

    public DownloadLatencySwitch getDownloadLatencySwitch() {
        return downloadLatencySwitch;
    }

    public DownloadLatencyTool getDownloadLatencyTool() {
        return downloadLatencyTool;
    }

    public String getUploadLatency() {
        return uploadLatency;
    }

    public String getUploadLatencyErrorCode() {
        return uploadLatencyErrorCode;
    }

    public UploadLatencyProtocal getUploadLatencyProtocol() {
        return uploadLatencyProtocol;
    }

    public UpLoadLatencyStatus getUploadLatencyStatus() {
        return uploadLatencyStatus;
    }

    public UploadLatencySwitch getUploadLatencySwitch() {
        return uploadLatencySwitch;
    }

    public UploadLatencyTool getUploadLatencyTool() {
        return uploadLatencyTool;
    }

    public void setAdditionalInfoList(List<SegmentTestAdditionalInfo> additionalInfoList) {
        this.additionalInfoList = additionalInfoList;
    }

    /**
     * The JSON keys spell DownLoad and UpLoad with a capital L, while the fields and getters use
     * download and upload; the annotations connect the two spellings.
     */
    @JSONField(name = "DownLoadLatency")
    public void setDownloadLatency(String downloadLatency) {
        this.downloadLatency = downloadLatency;
    }

    @JSONField(name = "DownLoadLatencyErrorCode")
    public void setDownloadLatencyErrorCode(String downloadLatencyErrorCode) {
        this.downloadLatencyErrorCode = downloadLatencyErrorCode;
    }

    @JSONField(name = "DownLoadLatencyProtocol")
    public void setDownloadLatencyProtocol(DownloadLatencyProtocal downloadLatencyProtocol) {
        this.downloadLatencyProtocol = downloadLatencyProtocol;
    }

    @JSONField(name = "DownLoadLatencyStatus")
    public void setDownloadLatencyStatus(DownLoadLatencyStatus downloadLatencyStatus) {
        this.downloadLatencyStatus = downloadLatencyStatus;
    }

    @JSONField(name = "DownLoadLatencySwitch")
    public void setDownloadLatencySwitch(DownloadLatencySwitch downloadLatencySwitch) {
        this.downloadLatencySwitch = downloadLatencySwitch;
    }

    @JSONField(name = "DownLoadLatencyTool")
    public void setDownloadLatencyTool(DownloadLatencyTool downloadLatencyTool) {
        this.downloadLatencyTool = downloadLatencyTool;
    }

    @JSONField(name = "UpLoadLatency")
    public void setUploadLatency(String uploadLatency) {
        this.uploadLatency = uploadLatency;
    }

    @JSONField(name = "UpLoadLatencyErrorCode")
    public void setUploadLatencyErrorCode(String uploadLatencyErrorCode) {
        this.uploadLatencyErrorCode = uploadLatencyErrorCode;
    }

    @JSONField(name = "UpLoadLatencyProtocol")
    public void setUploadLatencyProtocol(UploadLatencyProtocal uploadLatencyProtocol) {
        this.uploadLatencyProtocol = uploadLatencyProtocol;
    }

    @JSONField(name = "UpLoadLatencyStatus")
    public void setUploadLatencyStatus(UpLoadLatencyStatus uploadLatencyStatus) {
        this.uploadLatencyStatus = uploadLatencyStatus;
    }

    @JSONField(name = "UpLoadLatencySwitch")
    public void setUploadLatencySwitch(UploadLatencySwitch uploadLatencySwitch) {
        this.uploadLatencySwitch = uploadLatencySwitch;
    }

    @JSONField(name = "UpLoadLatencyTool")
    public void setUploadLatencyTool(UploadLatencyTool uploadLatencyTool) {
        this.uploadLatencyTool = uploadLatencyTool;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them. Keep both in step when
     * adding or moving a field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(downloadLatencySwitch);
        dest.writeValue(downloadLatencyTool);
        dest.writeValue(downloadLatencyProtocol);
        dest.writeValue(downloadLatencyStatus);
        dest.writeString(downloadLatencyErrorCode);
        dest.writeString(downloadLatency);
        dest.writeValue(uploadLatencySwitch);
        dest.writeValue(uploadLatencyTool);
        dest.writeValue(uploadLatencyProtocol);
        dest.writeValue(uploadLatencyStatus);
        dest.writeString(uploadLatencyErrorCode);
        dest.writeString(uploadLatency);
        // writeList writes each element with writeValue, which records the element's concrete
        // Parcelable class, so subclasses of SegmentTestAdditionalInfo keep their type across the
        // round trip. A null list is written as a length marker that the reader turns back into
        // null.
        dest.writeList(additionalInfoList);
    }
}
