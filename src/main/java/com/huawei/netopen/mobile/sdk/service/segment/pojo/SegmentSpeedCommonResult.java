/*
 * Holds one download and upload speed measurement as text fields that fastjson reads from JSON.
 * Each setter declares the JSON key it binds, so capitalised keys such as DownLoadBytes fill
 * camel-case fields such as downloadBytes. The getters only return what was stored. Byte counts,
 * speeds and the report time stay strings and are never parsed here, and a key missing from the
 * input leaves its field null. SegmentSpeedProcessInfo extends this class and adds a serial
 * number.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import com.alibaba.fastjson.annotation.JSONField;

import lombok.NoArgsConstructor;

/**
 * 分段测速通用结果(下载,上传)
 *
 */
@NoArgsConstructor
public class SegmentSpeedCommonResult {

    /**
     * 下载数据量
     *
     */
    private String downloadBytes;

    /**
     * 下载速率
     *
     */
    private String downloadSpeed;

    /**
     * 下载状态
     *
     */
    private DownLoadStatus downloadStatus;

    /**
     * 上报时间 测速数据的上报时间
     *
     */
    private String reportTime;

    /**
     * 上传数据量
     *
     */
    private String uploadBytes;

    /**
     * 上传速率
     *
     */
    private String uploadSpeed;

    /**
     * 上传状态
     *
     */
    private UpLoadStatus uploadStatus;

    /**
     * 下载失败时错误码
     */
    private String downloadErrorCode;
    /**
     * 上传失败时错误码
     */
    private String uploadErrorCode;

    public String getDownloadBytes() {
        return downloadBytes;
    }

    public String getDownloadErrorCode() {
        return downloadErrorCode;
    }

    public String getDownloadSpeed() {
        return downloadSpeed;
    }

    public DownLoadStatus getDownloadStatus() {
        return downloadStatus;
    }

    public String getReportTime() {
        return reportTime;
    }

    public String getUploadBytes() {
        return uploadBytes;
    }

    public String getUploadErrorCode() {
        return uploadErrorCode;
    }

    public String getUploadSpeed() {
        return uploadSpeed;
    }

    public UpLoadStatus getUploadStatus() {
        return uploadStatus;
    }

    /**
     * The key name is on the setter, so it decides which JSON key is read into this field. Every
     * setter below follows the same pattern with its own key.
     */
    @JSONField(name = "DownLoadBytes")
    public void setDownloadBytes(String downloadBytes) {
        this.downloadBytes = downloadBytes;
    }

    /**
     * This value is stored separately from downloadStatus, and nothing here checks that an error
     * code and a status agree; either may be null while the other is set.
     */
    @JSONField(name = "DownLoadErrorCode")
    public void setDownloadErrorCode(String downloadErrorCode) {
        this.downloadErrorCode = downloadErrorCode;
    }

    @JSONField(name = "DownLoadSpeed")
    public void setDownloadSpeed(String downloadSpeed) {
        this.downloadSpeed = downloadSpeed;
    }

    @JSONField(name = "DownLoadStatus")
    public void setDownloadStatus(DownLoadStatus downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    @JSONField(name = "ReportTime")
    public void setReportTime(String reportTime) {
        this.reportTime = reportTime;
    }

    @JSONField(name = "UpLoadBytes")
    public void setUploadBytes(String uploadBytes) {
        this.uploadBytes = uploadBytes;
    }

    @JSONField(name = "UpLoadErrorCode")
    public void setUploadErrorCode(String uploadErrorCode) {
        this.uploadErrorCode = uploadErrorCode;
    }

    @JSONField(name = "UpLoadSpeed")
    public void setUploadSpeed(String uploadSpeed) {
        this.uploadSpeed = uploadSpeed;
    }

    @JSONField(name = "UpLoadStatus")
    public void setUploadStatus(UpLoadStatus uploadStatus) {
        this.uploadStatus = uploadStatus;
    }
}
