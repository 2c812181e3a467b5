/*
 * Holds one segment speed-test result: download, upload and latency settings and figures, plus
 * jitter, packet loss, extra info entries and two diagnostic strings. The shared status, error
 * code, speed, byte-count and report-time values live in SegmentSpeedCommonResult and are reached
 * only through its accessors. Instances are filled either by fastjson, which calls the setters
 * carrying @JSONField to map the JSON keys, or by the Parcel constructor. writeToParcel and that
 * constructor share one fixed sequence of 39 values, inherited ones included, and the reader must
 * consume them in exactly the order the writer produced them.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

public class GetSegmentSpeedResult extends SegmentSpeedCommonResult implements Parcelable {
    /**
     * Android finds this static CREATOR by name when unparceling; createFromParcel delegates to
     * the protected Parcel constructor, and newArray only allocates an array of nulls.
     */
    public static final Creator<GetSegmentSpeedResult> CREATOR = new Creator<GetSegmentSpeedResult>() {
        @Override
        public GetSegmentSpeedResult createFromParcel(Parcel in) {
            return new GetSegmentSpeedResult(in);
        }

        @Override
        public GetSegmentSpeedResult[] newArray(int size) {
            return new GetSegmentSpeedResult[size];
        }
    };
    private String index;

    private TestRange testRange;

    // 下载
    private DownLoadSwitch downloadSwitch;

    private DownLoadTool downloadTool;

    /**
     * Null when the JSON has no such key; writeList stores a null list as a -1 length and
     * readArrayList returns null for it, so null survives a parcel round trip.
     */
    private List<DownLoadRemoteAddr> downloadRemoteAddr;

    /**
     * Packet counts, losses, latencies, jitter and packet loss are all kept as the strings
     * received; this class does no parsing or unit conversion on them.
     */
    private String downloadPackets;

    private String downloadLossPackets;

    // 上传
    private UpLoadSwitch uploadSwitch;

    private UpLoadTool uploadTool;

    private List<UpLoadRemoteAddr> uploadRemoteAddr;

    private String uploadPackets;

    private String uploadLossPackets;

    // 时延
    private DownloadLatencySwitch downloadLatencySwitch;

    private DownloadLatencyTool downloadLatencyTool;

    private DownloadLatencyProtocal downloadLatencyProtocol;

    private DownLoadLatencyStatus downloadLatencyStatus;

    private String downloadLatencyErrorCode;

    private String downloadLatency;

    private UploadLatencySwitch uploadLatencySwitch;

    private UploadLatencyTool uploadLatencyTool;

    private UploadLatencyProtocal uploadLatencyProtocol;

    private UpLoadLatencyStatus uploadLatencyStatus;

    private String uploadLatencyErrorCode;

    private String uploadLatency;

    private List<SegmentTestAdditionalInfo> additionalInfoList;

    private String jitter;

    private String latency;

    private String packetLoss;

    /**
     * Unlike the other fields, whose JSON keys sit on hand-written setters, this one carries the
     * key on the field and gets its accessors from Lombok.
     */
    @JSONField(name = "UpDiagData")
    @Getter
    @Setter
    private String upDiagData;

    @JSONField(name = "DownDiagData")
    @Getter
    @Setter
    private String downDiagData;

    public GetSegmentSpeedResult() {
    }

    /**
     * Each read pairs with the write at the same position in writeToParcel, and inherited values
     * go through the superclass setters at their positions. For example, if the write of jitter
     * were dropped, latency's string would be read into jitter and every later field would shift
     * by one.
     */
    protected GetSegmentSpeedResult(Parcel in) {
        index = in.readString();
        // readValue returns Object and the cast fixes the type, so a value of another type here
        // throws ClassCastException; a null written by writeValue reads back as null. The class
        // loader lets Parcel resolve the stored value's class.
        testRange = (TestRange) in.readValue(TestRange.class.getClassLoader());
        setReportTime(in.readString());
        downloadSwitch = (DownLoadSwitch) in.readValue(DownLoadSwitch.class.getClassLoader());
        downloadTool = (DownLoadTool) in.readValue(DownLoadTool.class.getClassLoader());
        // readArrayList yields a raw ArrayList assigned to the generic field, so element types are
        // not checked at this point.
        downloadRemoteAddr = in.readArrayList(DownLoadRemoteAddr.class.getClassLoader());
        setDownloadStatus((DownLoadStatus) in.readValue(DownLoadStatus.class.getClassLoader()));
        setDownloadErrorCode(in.readString());
        setDownloadBytes(in.readString());
        downloadPackets = in.readString();
        downloadLossPackets = in.readString();
        uploadSwitch = (UpLoadSwitch) in.readValue(UpLoadSwitch.class.getClassLoader());
        uploadTool = (UpLoadTool) in.readValue(UpLoadTool.class.getClassLoader());
        uploadRemoteAddr = in.readArrayList(UpLoadRemoteAddr.class.getClassLoader());
        setUploadStatus((UpLoadStatus) in.readValue(UpLoadStatus.class.getClassLoader()));
        setUploadErrorCode(in.readString());
        setUploadSpeed(in.readString());
        setUploadBytes(in.readString());
        uploadPackets = in.readString();
        uploadLossPackets = in.readString();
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
        additionalInfoList = in.readArrayList(SegmentTestAdditionalInfo.class.getClassLoader());
        // downloadSpeed sits after additionalInfoList, not with the other download values, both
        // here and in writeToParcel; moving one side without the other breaks the pairing.
        setDownloadSpeed(in.readString());
        jitter = in.readString();
        latency = in.readString();
        packetLoss = in.readString();
        // The two diagnostic strings come last in both directions, so a new value appended after
        // them needs a matching append in writeToParcel.
        upDiagData = in.readString();
        downDiagData = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(index);
        dest.writeValue(testRange);
        dest.writeString(getReportTime());
        dest.writeValue(downloadSwitch);
        dest.writeValue(downloadTool);
        // writeList writes each element through writeValue, so every list element must also be a
        // type Parcel can marshal.
        dest.writeList(downloadRemoteAddr);
        // Inherited values are written through the superclass getters, matching the setter calls
        // at the same positions in the constructor.
        dest.writeValue(getDownloadStatus());
        dest.writeString(getDownloadErrorCode());
        dest.writeString(getDownloadBytes());
        dest.writeString(downloadPackets);
        dest.writeString(downloadLossPackets);
        dest.writeValue(uploadSwitch);
        dest.writeValue(uploadTool);
        dest.writeList(uploadRemoteAddr);
        dest.writeValue(getUploadStatus());
        dest.writeString(getUploadErrorCode());
        dest.writeString(getUploadSpeed());
        dest.writeString(getUploadBytes());
        dest.writeString(uploadPackets);
        dest.writeString(uploadLossPackets);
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
        dest.writeList(additionalInfoList);
        dest.writeString(getDownloadSpeed());
        dest.writeString(jitter);
        dest.writeString(latency);
        dest.writeString(packetLoss);
        dest.writeString(upDiagData);
        dest.writeString(downDiagData);
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this result.
     */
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

    public String getDownloadLossPackets() {
        return downloadLossPackets;
    }

    public String getDownloadPackets() {
        return downloadPackets;
    }

    /**
     * The getter name is plural, while the field and setter are singular; it returns the same list
     * that setDownloadRemoteAddr stores.
     */
    public List<DownLoadRemoteAddr> getDownloadRemoteAddrs() {
        return downloadRemoteAddr;
    }

    public DownLoadSwitch getDownloadSwitch() {
        return downloadSwitch;
    }

    public DownLoadTool getDownloadTool() {
        return downloadTool;
    }

    public String getIndex() {
        return index;
    }

    public String getJitter() {
        return jitter;
    }

    public String getLatency() {
        return latency;
    }

    public String getPacketLoss() {
        return packetLoss;
    }

    public TestRange getTestRange() {
        return testRange;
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

    public String getUploadLossPackets() {
        return uploadLossPackets;
    }

    public String getUploadPackets() {
        return uploadPackets;
    }

    public List<UpLoadRemoteAddr> getUploadRemoteAddr() {
        return uploadRemoteAddr;
    }

    public UpLoadSwitch getUploadSwitch() {
        return uploadSwitch;
    }

    public UpLoadTool getUploadTool() {
        return uploadTool;
    }

    public void setAdditionalInfoList(List<SegmentTestAdditionalInfo> additionalInfoList) {
        this.additionalInfoList = additionalInfoList;
    }

    /**
     * Each annotated setter names the JSON key that fastjson uses to fill the field on parse; most
     * keys spell the direction as DownLoad or UpLoad.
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

    /**
     * This key is spelled Download, while the sibling packet-count key is DownLoadPackets.
     */
    @JSONField(name = "DownloadLossPackets")
    public void setDownloadLossPackets(String downloadLossPackets) {
        this.downloadLossPackets = downloadLossPackets;
    }

    @JSONField(name = "DownLoadPackets")
    public void setDownloadPackets(String downloadPackets) {
        this.downloadPackets = downloadPackets;
    }

    @JSONField(name = "DownLoadRemoteAddr")
    public void setDownloadRemoteAddr(List<DownLoadRemoteAddr> downloadRemoteAddr) {
        this.downloadRemoteAddr = downloadRemoteAddr;
    }

    @JSONField(name = "DownLoadSwitch")
    public void setDownloadSwitch(DownLoadSwitch downloadSwitch) {
        this.downloadSwitch = downloadSwitch;
    }

    @JSONField(name = "DownLoadTool")
    public void setDownloadTool(DownLoadTool downloadTool) {
        this.downloadTool = downloadTool;
    }

    /**
     * Index and TestRange fill the identifying fields, and the Jitter, Latency and PacketLoss
     * setters below fill the combined figures, separate from the per-direction latency fields.
     */
    @JSONField(name = "Index")
    public void setIndex(String index) {
        this.index = index;
    }

    @JSONField(name = "Jitter")
    public void setJitter(String jitter) {
        this.jitter = jitter;
    }

    @JSONField(name = "Latency")
    public void setLatency(String latency) {
        this.latency = latency;
    }

    @JSONField(name = "PacketLoss")
    public void setPacketLoss(String packetLoss) {
        this.packetLoss = packetLoss;
    }

    @JSONField(name = "TestRange")
    public void setTestRange(TestRange testRange) {
        this.testRange = testRange;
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

    /**
     * Like DownloadLossPackets, this key uses Upload instead of the UpLoad spelling of the other
     * upload keys.
     */
    @JSONField(name = "UploadLossPackets")
    public void setUploadLossPackets(String uploadLossPackets) {
        this.uploadLossPackets = uploadLossPackets;
    }

    @JSONField(name = "UpLoadPackets")
    public void setUploadPackets(String uploadPackets) {
        this.uploadPackets = uploadPackets;
    }

    @JSONField(name = "UpLoadRemoteAddr")
    public void setUploadRemoteAddr(List<UpLoadRemoteAddr> uploadRemoteAddr) {
        this.uploadRemoteAddr = uploadRemoteAddr;
    }

    @JSONField(name = "UpLoadSwitch")
    public void setUploadSwitch(UpLoadSwitch uploadSwitch) {
        this.uploadSwitch = uploadSwitch;
    }

    @JSONField(name = "UpLoadTool")
    public void setUploadTool(UpLoadTool uploadTool) {
        this.uploadTool = uploadTool;
    }
}
