/*
 * Describes one internet test endpoint: download and upload addresses with their ports and a URL
 * type, all kept as strings. Instances come from a fastjson JSONObject, from setters, or from a
 * Parcel. writeToParcel and the Parcel constructor handle the five strings in the same order, and
 * the typed-list parceling in InternetSpeedTestConfigInfo uses this class's CREATOR.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.JsonUtil;

/**
 * 外网测速 测试地址信息
 */
public class InternetTestUrlInfo implements Parcelable {
    public static final Creator<InternetTestUrlInfo> CREATOR = new Creator<InternetTestUrlInfo>() {
        @Override
        public InternetTestUrlInfo createFromParcel(Parcel in) {
            return new InternetTestUrlInfo(in);
        }

        @Override
        public InternetTestUrlInfo[] newArray(int size) {
            return new InternetTestUrlInfo[size];
        }
    };

    private String downloadUrl;

    private String downloadPort;

    private String uploadUrl;

    private String uploadPort;

    private String urlType;

    public InternetTestUrlInfo() {
    }

    /**
     * Reads the five strings in the order writeToParcel writes them; swapping any two would put,
     * for example, a port into a URL field.
     */
    protected InternetTestUrlInfo(Parcel in) {
        downloadUrl = in.readString();
        downloadPort = in.readString();
        uploadUrl = in.readString();
        uploadPort = in.readString();
        urlType = in.readString();
    }

    /**
     * Copies each field from the lowerCamel key of the same name through JsonUtil.optString. What
     * a missing key or a null object produces is up to that helper. Ports stay strings, so no
     * numeric check happens here.
     */
    public InternetTestUrlInfo(JSONObject jsonObject) {
        this.downloadUrl = JsonUtil.optString(jsonObject, "downloadUrl");
        this.downloadPort = JsonUtil.optString(jsonObject, "downloadPort");
        this.uploadUrl = JsonUtil.optString(jsonObject, "uploadUrl");
        this.uploadPort = JsonUtil.optString(jsonObject, "uploadPort");
        this.urlType = JsonUtil.optString(jsonObject, "urlType");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(downloadUrl);
        dest.writeString(downloadPort);
        dest.writeString(uploadUrl);
        dest.writeString(uploadPort);
        dest.writeString(urlType);
    }

    public String getDownloadPort() {
        return downloadPort;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getUploadPort() {
        return uploadPort;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public String getUrlType() {
        return urlType;
    }

    public void setDownloadPort(String downloadPort) {
        this.downloadPort = downloadPort;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setUploadPort(String uploadPort) {
        this.uploadPort = uploadPort;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }
}
