/*
 * Carries the parameters that start a speed test between network segments: source and destination
 * MACs, the segment index and range, the upload, download and latency switches, tools and
 * protocols, remote address lists, duration and bandwidth. fastjson serializes it through the
 * getters, whose @JSONField names give the external key for each property. It also moves between
 * Android components as a Parcelable. The Parcel constructor must read fields in the same order
 * writeToParcel writes them. The four switch fields start at FALSE, but unmarshalling or a setter
 * can replace them, including with null.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import lombok.Setter;

/**
 * 启动网段间测速
 *
 */
public class StartSegmentSpeedTestParam implements Parcelable {

    /**
     * Android's hook for rebuilding the parameter object and typed arrays from a Parcel. It must
     * keep the public static name CREATOR.
     */
    public static final Parcelable.Creator<StartSegmentSpeedTestParam> CREATOR =
            new Parcelable.Creator<StartSegmentSpeedTestParam>() {
                @Override
                public StartSegmentSpeedTestParam createFromParcel(Parcel source) {
                    // Builds the object through the protected Parcel constructor, which mirrors
                    // writeToParcel's sequence.
                    return new StartSegmentSpeedTestParam(source);
                }

                @Override
                public StartSegmentSpeedTestParam[] newArray(int size) {
                    // Returns an array of the requested size with every slot null, for the Parcel
                    // to fill.
                    return new StartSegmentSpeedTestParam[size];
                }
            };

    // 带宽
    @Setter
    private String bandwidth;
    // 接收端设备MAC
    private String recvDevMac;
    // 发起端设备MAC
    private String sendDevMAC;
    // 启用下载测试开关
    private DownLoadSwitch downLoadSwitch = DownLoadSwitch.FALSE;
    // 下载测试-远端服务器地址列表
    private List<DownLoadRemoteAddr> downloadRemoteAddrList;
    //  下载测试工具类型
    private DownLoadTool downloadTestTool;
    // 下载测试协议类型
    private DownLoadProtocol downloadTestProtocol;
    // 下载时延
    private String downloadLatency;
    // 设备对应网段下行时延测试开关
    private DownloadLatencySwitch downloadLatencySwitch = DownloadLatencySwitch.FALSE;
    // 时延测试工具
    @Setter
    private String latencyTool;
    // 时延测试工具
    private DownloadLatencyTool downloadLatencyTestTool;
    // 时延测试协议
    private DownloadLatencyProtocal downloadLatencyProtocol;
    // 网段索引
    private String index;
    // 执行测试的设备
    @Setter
    private String testOwner;
    // 上传时延
    private String upLoadLatency;
    // 设备对应网段上行时延测试开关
    private UploadLatencySwitch uploadLatencySwitch = UploadLatencySwitch.FALSE;
    // 时延测试工具
    private UploadLatencyTool uploadLatencyTestTool;
    // 时延测试协议
    private UploadLatencyProtocal uploadLatencyProtocol;
    // 网络测试时长
    private int duration;
    // 网段测试范围
    private TestRange testRange;
    // 上传测试-远端服务器地址列表
    private List<UpLoadRemoteAddr> uploadRemoteAddrList;
    // 上传测试工具类型
    private UpLoadTool uploadTestTool;
    // 启用上传测试开关
    private UpLoadSwitch upLoadSwitch = UpLoadSwitch.FALSE;
    // 上传测试协议类型
    private UpLoadProtocol uploadTestProtocol;

    /**
     * After this constructor the four switches are FALSE, duration is 0 and every other field is
     * null, until setters or the Lombok-generated setters for bandwidth, latencyTool and testOwner
     * fill them.
     */
    public StartSegmentSpeedTestParam() {
    }

    /**
     * Reads in writeToParcel's order: index and range, the two MACs, the upload then download
     * throughput settings, the upload then download latency settings, both address lists,
     * duration, and finally bandwidth, testOwner and latencyTool. Inserting a field in only one of
     * the two methods shifts every later read.
     */
    protected StartSegmentSpeedTestParam(Parcel in) {
        this.index = in.readString();
        this.testRange = (TestRange) in.readValue(TestRange.class.getClassLoader());
        this.sendDevMAC = in.readString();
        this.recvDevMac = in.readString();
        // These reads overwrite the FALSE defaults from the field initializers. If null was
        // written, the switch becomes null rather than FALSE.
        this.upLoadSwitch = (UpLoadSwitch) in.readValue(UpLoadSwitch.class.getClassLoader());
        this.uploadTestTool = (UpLoadTool) in.readValue(UpLoadTool.class.getClassLoader());
        this.uploadTestProtocol = (UpLoadProtocol) in.readValue(UpLoadProtocol.class.getClassLoader());
        this.downLoadSwitch = (DownLoadSwitch) in.readValue(DownLoadSwitch.class.getClassLoader());
        this.downloadTestTool = (DownLoadTool) in.readValue(DownLoadTool.class.getClassLoader());
        this.downloadTestProtocol = (DownLoadProtocol) in.readValue(DownLoadProtocol.class.getClassLoader());
        this.uploadLatencySwitch = (UploadLatencySwitch) in.readValue(UploadLatencySwitch.class.getClassLoader());
        this.uploadLatencyTestTool = (UploadLatencyTool) in.readValue(UploadLatencyTool.class.getClassLoader());
        this.uploadLatencyProtocol = (UploadLatencyProtocal) in.readValue(UploadLatencyProtocal.class.getClassLoader());
        // The upload latency string sits between the upload latency protocol and the download
        // latency switch in the stream, as in writeToParcel.
        this.upLoadLatency = in.readString();
        this.downloadLatencySwitch = (DownloadLatencySwitch) in.readValue(DownloadLatencySwitch.class.getClassLoader());
        this.downloadLatencyTestTool = (DownloadLatencyTool) in.readValue(DownloadLatencyTool.class.getClassLoader());
        this.downloadLatencyProtocol = (DownloadLatencyProtocal) in.readValue(DownloadLatencyProtocal.class.getClassLoader());
        this.downloadLatency = in.readString();
        // readArrayList gives null when a null list was written. Otherwise it rebuilds each
        // element using the loader of the named element class.
        this.uploadRemoteAddrList = in.readArrayList(UpLoadRemoteAddr.class.getClassLoader());
        this.downloadRemoteAddrList = in.readArrayList(DownLoadRemoteAddr.class.getClassLoader());
        // duration is a primitive int, so it is read with readInt at the exact position writeInt
        // used.
        this.duration = in.readInt();
        // The three Lombok-setter fields come last and must keep this order: bandwidth, testOwner,
        // latencyTool.
        this.bandwidth = in.readString();
        this.testOwner = in.readString();
        this.latencyTool = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @JSONField(name = "Bandwidth")
    public String getBandwidth() {
        return bandwidth;
    }

    @JSONField(name = "DownLoadSwitch")
    public DownLoadSwitch getDownLoadSwitch() {
        return downLoadSwitch;
    }

    @JSONField(name = "DownLoadLatency")
    public String getDownloadLatency() {
        return downloadLatency;
    }

    @JSONField(name = "DownLoadLatencyProtocol")
    public DownloadLatencyProtocal getDownloadLatencyProtocol() {
        return downloadLatencyProtocol;
    }

    @JSONField(name = "DownLoadLatencySwitch")
    public DownloadLatencySwitch getDownloadLatencySwitch() {
        return downloadLatencySwitch;
    }

    @JSONField(name = "DownLoadLatencyTool")
    public DownloadLatencyTool getDownloadLatencyTestTool() {
        return downloadLatencyTestTool;
    }

    /**
     * The list is written as a JSON array under "DownLoadRemoteAddr", with each element serialized
     * by fastjson in turn.
     */
    @JSONField(name = "DownLoadRemoteAddr")
    public List<DownLoadRemoteAddr> getDownloadRemoteAddrList() {
        return downloadRemoteAddrList;
    }

    @JSONField(name = "DownLoadProtocol")
    public DownLoadProtocol getDownloadTestProtocol() {
        return downloadTestProtocol;
    }

    @JSONField(name = "DownLoadTool")
    public DownLoadTool getDownloadTestTool() {
        return downloadTestTool;
    }

    /**
     * The value is serialized as a JSON number. It is 0 unless set, because the field is a
     * primitive int.
     */
    @JSONField(name = "Duration")
    public int getDuration() {
        return duration;
    }

    @JSONField(name = "Index")
    public String getIndex() {
        return index;
    }

    @JSONField(name = "LatencyTool")
    public String getLatencyTool() {
        return latencyTool;
    }

    /**
     * The receiving device's MAC goes out under the key "DestMAC", so the Java name and the JSON
     * key differ.
     */
    @JSONField(name = "DestMAC")
    public String getRecvDevMac() {
        return recvDevMac;
    }

    /**
     * The sending device's MAC goes out under "SrcMAC".
     */
    @JSONField(name = "SrcMAC")
    public String getSendDevMAC() {
        return sendDevMAC;
    }

    /**
     * Lombok supplies the setter for this field. Only the getter carries the JSON key "TestOwner".
     */
    @JSONField(name = "TestOwner")
    public String getTestOwner() {
        return testOwner;
    }

    @JSONField(name = "TestRange")
    public TestRange getTestRange() {
        return testRange;
    }

    @JSONField(name = "UpLoadLatency")
    public String getUpLoadLatency() {
        return upLoadLatency;
    }

    @JSONField(name = "UpLoadSwitch")
    public UpLoadSwitch getUpLoadSwitch() {
        return upLoadSwitch;
    }

    @JSONField(name = "UpLoadLatencyProtocol")
    public UploadLatencyProtocal getUploadLatencyProtocol() {
        return uploadLatencyProtocol;
    }

    @JSONField(name = "UpLoadLatencySwitch")
    public UploadLatencySwitch getUploadLatencySwitch() {
        return uploadLatencySwitch;
    }

    @JSONField(name = "UpLoadLatencyTool")
    public UploadLatencyTool getUploadLatencyTestTool() {
        return uploadLatencyTestTool;
    }

    @JSONField(name = "UpLoadRemoteAddr")
    public List<UpLoadRemoteAddr> getUploadRemoteAddrList() {
        return uploadRemoteAddrList;
    }

    @JSONField(name = "UpLoadProtocol")
    public UpLoadProtocol getUploadTestProtocol() {
        return uploadTestProtocol;
    }

    @JSONField(name = "UpLoadTool")
    public UpLoadTool getUploadTestTool() {
        return uploadTestTool;
    }

    public void setDownLoadSwitch(DownLoadSwitch downLoadSwitch) {
        this.downLoadSwitch = downLoadSwitch;
    }

    public void setDownloadLatency(String downloadLatency) {
        this.downloadLatency = downloadLatency;
    }

    public void setDownloadLatencyProtocol(DownloadLatencyProtocal downloadLatencyProtocol) {
        this.downloadLatencyProtocol = downloadLatencyProtocol;
    }

    public void setDownloadLatencySwitch(DownloadLatencySwitch downloadLatencySwitch) {
        this.downloadLatencySwitch = downloadLatencySwitch;
    }

    public void setDownloadLatencyTestTool(DownloadLatencyTool downloadLatencyTestTool) {
        this.downloadLatencyTestTool = downloadLatencyTestTool;
    }

    public void setDownloadRemoteAddrList(List<DownLoadRemoteAddr> downloadRemoteAddrList) {
        this.downloadRemoteAddrList = downloadRemoteAddrList;
    }

    public void setDownloadTestProtocol(DownLoadProtocol downloadTestProtocol) {
        this.downloadTestProtocol = downloadTestProtocol;
    }

    public void setDownloadTestTool(DownLoadTool downloadTestTool) {
        this.downloadTestTool = downloadTestTool;
    }

    /**
     * Any int is accepted, including zero or negative values. No range is enforced here.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setRecvDevMac(String recvDevMac) {
        this.recvDevMac = recvDevMac;
    }

    public void setSendDevMAC(String sendDevMAC) {
        this.sendDevMAC = sendDevMAC;
    }

    public void setTestRange(TestRange testRange) {
        this.testRange = testRange;
    }

    public void setUpLoadLatency(String upLoadLatency) {
        this.upLoadLatency = upLoadLatency;
    }

    public void setUpLoadSwitch(UpLoadSwitch upLoadSwitch) {
        this.upLoadSwitch = upLoadSwitch;
    }

    public void setUploadLatencyProtocol(UploadLatencyProtocal uploadLatencyProtocol) {
        this.uploadLatencyProtocol = uploadLatencyProtocol;
    }

    public void setUploadLatencySwitch(UploadLatencySwitch uploadLatencySwitch) {
        this.uploadLatencySwitch = uploadLatencySwitch;
    }

    public void setUploadLatencyTestTool(UploadLatencyTool uploadLatencyTestTool) {
        this.uploadLatencyTestTool = uploadLatencyTestTool;
    }

    public void setUploadRemoteAddrList(List<UpLoadRemoteAddr> uploadRemoteAddrList) {
        this.uploadRemoteAddrList = uploadRemoteAddrList;
    }

    public void setUploadTestProtocol(UpLoadProtocol uploadTestProtocol) {
        this.uploadTestProtocol = uploadTestProtocol;
    }

    public void setUploadTestTool(UpLoadTool uploadTestTool) {
        this.uploadTestTool = uploadTestTool;
    }

    /**
     * Writes in the same order the Parcel constructor reads. Any new field must be added at the
     * same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.index);
        dest.writeValue(this.testRange);
        dest.writeString(this.sendDevMAC);
        dest.writeString(this.recvDevMac);
        // writeValue tags each typed value so readValue can restore it. Each object must be of a
        // type Parcel can marshal.
        dest.writeValue(this.upLoadSwitch);
        dest.writeValue(this.uploadTestTool);
        dest.writeValue(this.uploadTestProtocol);
        dest.writeValue(this.downLoadSwitch);
        dest.writeValue(this.downloadTestTool);
        dest.writeValue(this.downloadTestProtocol);
        dest.writeValue(this.uploadLatencySwitch);
        dest.writeValue(this.uploadLatencyTestTool);
        dest.writeValue(this.uploadLatencyProtocol);
        dest.writeString(this.upLoadLatency);
        dest.writeValue(this.downloadLatencySwitch);
        dest.writeValue(this.downloadLatencyTestTool);
        dest.writeValue(this.downloadLatencyProtocol);
        dest.writeString(this.downloadLatency);
        // writeList writes a marker for a null list, otherwise the size and then each element via
        // writeValue. Elements must therefore be marshallable.
        dest.writeList(this.uploadRemoteAddrList);
        dest.writeList(this.downloadRemoteAddrList);
        // Writing the int here keeps duration at the stream position where the constructor's
        // readInt expects it.
        dest.writeInt(this.duration);
        dest.writeString(this.bandwidth);
        dest.writeString(this.testOwner);
        dest.writeString(this.latencyTool);
    }
}
