/*
 * Holds one record of a latency test between network segments: packet, loss, byte and
 * average-latency counts plus result and error codes as plain strings, and the switch, protocol
 * and tool settings as typed objects. The record travels between Android components as a
 * Parcelable. writeToParcel flattens the fields into a fixed sequence, and the Parcel constructor,
 * reached through CREATOR, reads that same sequence back. The two methods must therefore stay in
 * step field for field. Getters and setters only store and return values and do no parsing or
 * checks.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 路由器对网段间时延测速情况的描述
 *
 */
public class SegmentTestSpeedSubRecordLatency implements Parcelable {

    /**
     * Android uses this creator to rebuild instances and typed arrays from a Parcel. It must stay
     * public, static and named CREATOR, or unmarshalling this class fails at runtime.
     */
    public static final Parcelable.Creator<SegmentTestSpeedSubRecordLatency> CREATOR =
            new Parcelable.Creator<SegmentTestSpeedSubRecordLatency>() {
                @Override
                public SegmentTestSpeedSubRecordLatency createFromParcel(Parcel source) {
                    // Delegates to the protected constructor, which reads the fields in the order
                    // writeToParcel wrote them.
                    return new SegmentTestSpeedSubRecordLatency(source);
                }

                @Override
                public SegmentTestSpeedSubRecordLatency[] newArray(int size) {
                    // Returns an array of the requested size with every slot null. The Parcel
                    // fills the slots itself.
                    return new SegmentTestSpeedSubRecordLatency[size];
                }
            };

    // 时延测试丢包数量(下行)
    private String downloadLossPackets;
    // 时延测试丢包数量(上行)
    private String uploadLossPackets;
    // 时延测试-上传平均时延
    private String uploadAverageLatency;
    // 时延测试-下载平均时延
    private String downloadAverageLatency;
    // 时延测试结果(上行)
    private String uploadLatencyResult;
    // 时延测试-上传ErrorCode
    private String uploadLatencyErrCode;
    // 时延测试结果(下行)
    private String downloadLatencyResult;
    // 时延测试-下载ErrorCode
    private String downloadLatencyErrCode;
    // 附加信息
    private String additionalInfoList;
    // 设备对应网段上行时延测试开关
    private UploadLatencySwitch uploadLatencySwitch;
    // 设备对应网段下行时延测试开关
    private DownloadLatencySwitch downloadLatencySwitch;
    // 时延测试时(上行)路由器采用的协议类型
    private UploadLatencyProtocal uploadLatencyProtocol;
    // 时延测试时(下行)路由器采用的协议类型
    private DownloadLatencyProtocal downloadLatencyProtocol;
    // 下行时延测试工具
    private DownloadLatencyTool downloadLatencyTool;
    // 上行时延测试工具
    private UploadLatencyTool uploadLatencyTool;
    // 网络测试时长
    private String duration;
    // 时延测试数据总量(下行)
    private String downloadBytes;
    // 时延测试数据总量(上行)
    private String uploadBytes;
    // 时延测试发包数量（下行）
    private String downloadPackets;
    // 时延测试发包数量（上行）
    private String uploadPackets;

    /**
     * Leaves every field null. Callers fill the record through the setters before writing it to a
     * Parcel.
     */
    public SegmentTestSpeedSubRecordLatency() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. Most values are strings, so swapping two
     * reads raises no error and simply moves a value into the wrong field. For example, if the
     * download and upload loss counts were swapped, a download loss of "3" would surface as the
     * upload loss.
     */
    protected SegmentTestSpeedSubRecordLatency(Parcel in) {
        this.downloadLossPackets = in.readString();
        this.uploadLossPackets = in.readString();
        // The download average is read before the upload average, the reverse of the field
        // declaration order. Only the parcel sequence counts, and it matches writeToParcel.
        this.downloadAverageLatency = in.readString();
        this.uploadAverageLatency = in.readString();
        this.uploadLatencyResult = in.readString();
        this.uploadLatencyErrCode = in.readString();
        this.downloadLatencyResult = in.readString();
        this.downloadLatencyErrCode = in.readString();
        this.additionalInfoList = in.readString();
        // Each typed value is read with its own class's loader so readValue can rebuild it. A
        // field written as null comes back as null.
        this.uploadLatencySwitch = (UploadLatencySwitch) in.readValue(UploadLatencySwitch.class.getClassLoader());
        this.downloadLatencySwitch = (DownloadLatencySwitch) in.readValue(DownloadLatencySwitch.class.getClassLoader());
        this.uploadLatencyProtocol = (UploadLatencyProtocal) in
                .readValue(UploadLatencyProtocal.class.getClassLoader());
        this.downloadLatencyProtocol = (DownloadLatencyProtocal) in
                .readValue(DownloadLatencyProtocal.class.getClassLoader());
        this.downloadLatencyTool = (DownloadLatencyTool) in.readValue(DownloadLatencyTool.class.getClassLoader());
        this.uploadLatencyTool = (UploadLatencyTool) in.readValue(UploadLatencyTool.class.getClassLoader());
        // These five reads follow the six typed values. They must stay after them because
        // writeToParcel writes these strings last.
        this.duration = in.readString();
        this.downloadBytes = in.readString();
        this.uploadBytes = in.readString();
        this.downloadPackets = in.readString();
        this.uploadPackets = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors, since every field is a string or a
        // marshalled value.
        return 0;
    }

    /**
     * Getters return the stored text unchanged. Latency, byte and packet values are not converted
     * to numbers here, so callers must parse them and handle null or non-numeric text.
     */
    public String getAdditionalInfoList() {
        return additionalInfoList;
    }

    public String getDownloadAverageLatency() {
        return downloadAverageLatency;
    }

    public String getDownloadBytes() {
        return downloadBytes;
    }

    public String getDownloadLatencyErrCode() {
        return downloadLatencyErrCode;
    }

    public DownloadLatencyProtocal getDownloadLatencyProtocol() {
        return downloadLatencyProtocol;
    }

    public String getDownloadLatencyResult() {
        return downloadLatencyResult;
    }

    public DownloadLatencySwitch getDownloadLatencySwitch() {
        return downloadLatencySwitch;
    }

    public DownloadLatencyTool getDownloadLatencyTool() {
        return downloadLatencyTool;
    }

    public String getDownloadLossPackets() {
        return downloadLossPackets;
    }

    public String getDownloadPackets() {
        return downloadPackets;
    }

    public String getDuration() {
        return duration;
    }

    public String getUploadAverageLatency() {
        return uploadAverageLatency;
    }

    public String getUploadBytes() {
        return uploadBytes;
    }

    public String getUploadLatencyErrCode() {
        return uploadLatencyErrCode;
    }

    public UploadLatencyProtocal getUploadLatencyProtocol() {
        return uploadLatencyProtocol;
    }

    public String getUploadLatencyResult() {
        return uploadLatencyResult;
    }

    public UploadLatencySwitch getUploadLatencySwitch() {
        return uploadLatencySwitch;
    }

    public UploadLatencyTool getUploadLatencyTool() {
        return uploadLatencyTool;
    }

    public String getUploadLossPackets() {
        return uploadLossPackets;
    }

    public String getUploadPackets() {
        return uploadPackets;
    }

    /**
     * Setters assign directly without validation, so null or any text is accepted and later
     * written to the parcel as is.
     */
    public void setAdditionalInfoList(String additionalInfoList) {
        this.additionalInfoList = additionalInfoList;
    }

    public void setDownloadAverageLatency(String downloadAverageLatency) {
        this.downloadAverageLatency = downloadAverageLatency;
    }

    public void setDownloadBytes(String downloadBytes) {
        this.downloadBytes = downloadBytes;
    }

    public void setDownloadLatencyErrCode(String downloadLatencyErrCode) {
        this.downloadLatencyErrCode = downloadLatencyErrCode;
    }

    public void setDownloadLatencyProtocol(DownloadLatencyProtocal downloadLatencyProtocol) {
        this.downloadLatencyProtocol = downloadLatencyProtocol;
    }

    public void setDownloadLatencyResult(String downloadLatencyResult) {
        this.downloadLatencyResult = downloadLatencyResult;
    }

    public void setDownloadLatencySwitch(DownloadLatencySwitch downloadLatencySwitch) {
        this.downloadLatencySwitch = downloadLatencySwitch;
    }

    public void setDownloadLatencyTool(DownloadLatencyTool downloadLatencyTool) {
        this.downloadLatencyTool = downloadLatencyTool;
    }

    public void setDownloadLossPackets(String downloadLossPackets) {
        this.downloadLossPackets = downloadLossPackets;
    }

    public void setDownloadPackets(String downloadPackets) {
        this.downloadPackets = downloadPackets;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setUploadAverageLatency(String uploadAverageLatency) {
        this.uploadAverageLatency = uploadAverageLatency;
    }

    public void setUploadBytes(String uploadBytes) {
        this.uploadBytes = uploadBytes;
    }

    public void setUploadLatencyErrCode(String uploadLatencyErrCode) {
        this.uploadLatencyErrCode = uploadLatencyErrCode;
    }

    public void setUploadLatencyProtocol(UploadLatencyProtocal uploadLatencyProtocol) {
        this.uploadLatencyProtocol = uploadLatencyProtocol;
    }

    public void setUploadLatencyResult(String uploadLatencyResult) {
        this.uploadLatencyResult = uploadLatencyResult;
    }

    public void setUploadLatencySwitch(UploadLatencySwitch uploadLatencySwitch) {
        this.uploadLatencySwitch = uploadLatencySwitch;
    }

    public void setUploadLatencyTool(UploadLatencyTool uploadLatencyTool) {
        this.uploadLatencyTool = uploadLatencyTool;
    }

    public void setUploadLossPackets(String uploadLossPackets) {
        this.uploadLossPackets = uploadLossPackets;
    }

    public void setUploadPackets(String uploadPackets) {
        this.uploadPackets = uploadPackets;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, and readString returns it as null. Unset string fields
        // therefore survive the round trip.
        dest.writeString(this.downloadLossPackets);
        dest.writeString(this.uploadLossPackets);
        // This is the same download-then-upload order that the constructor reads for the average
        // latencies.
        dest.writeString(this.downloadAverageLatency);
        dest.writeString(this.uploadAverageLatency);
        dest.writeString(this.uploadLatencyResult);
        dest.writeString(this.uploadLatencyErrCode);
        dest.writeString(this.downloadLatencyResult);
        dest.writeString(this.downloadLatencyErrCode);
        dest.writeString(this.additionalInfoList);
        // writeValue writes a type tag before each value so readValue can choose how to rebuild
        // it. Each of these six objects must be of a type Parcel can marshal, or the write throws
        // at runtime.
        dest.writeValue(this.uploadLatencySwitch);
        dest.writeValue(this.downloadLatencySwitch);
        dest.writeValue(this.uploadLatencyProtocol);
        dest.writeValue(this.downloadLatencyProtocol);
        dest.writeValue(this.downloadLatencyTool);
        dest.writeValue(this.uploadLatencyTool);
        // The trailing strings match the constructor's last five reads, from duration through
        // uploadPackets.
        dest.writeString(this.duration);
        dest.writeString(this.downloadBytes);
        dest.writeString(this.uploadBytes);
        dest.writeString(this.downloadPackets);
        dest.writeString(this.uploadPackets);
    }
}
