/*
 * Per-device traffic record keyed by MAC, with upload and download amounts kept as strings. It can
 * be created empty and filled through setters, built from a fastjson JSONObject, or rebuilt from a
 * Parcel. The three strings are parceled in the order mac, upload, download, and the CREATOR reads
 * them back in that same order.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.JsonUtil;

public class HomeNetworkTrafficInfo implements Parcelable {

    private String mac;
    private String uploadTraffic;
    private String downloadTraffic;

    public static final Creator<HomeNetworkTrafficInfo> CREATOR = new Creator<HomeNetworkTrafficInfo>() {
        @Override
        public HomeNetworkTrafficInfo createFromParcel(Parcel in) {
            HomeNetworkTrafficInfo homeNetworkTrafficInfo = new HomeNetworkTrafficInfo();
            homeNetworkTrafficInfo.setMac(in.readString());
            homeNetworkTrafficInfo.setUploadTraffic(in.readString());
            homeNetworkTrafficInfo.setDownloadTraffic(in.readString());
            return homeNetworkTrafficInfo;
        }

        @Override
        public HomeNetworkTrafficInfo[] newArray(int size) {
            return new HomeNetworkTrafficInfo[size];
        }
    };

    /**
     * No-arg constructor used by the CREATOR, which creates the instance first and then fills its
     * fields through the setters.
     */
    public HomeNetworkTrafficInfo() {
    }

    /**
     * Reads the "mac", "uploadTraffic" and "downloadTraffic" keys through JsonUtil.optString and
     * keeps the results as strings without conversion.
     */
    public HomeNetworkTrafficInfo(JSONObject trafficObject) {
        this.mac = JsonUtil.optString(trafficObject, "mac");
        this.uploadTraffic = JsonUtil.optString(trafficObject, "uploadTraffic");
        this.downloadTraffic = JsonUtil.optString(trafficObject, "downloadTraffic");
    }

    public String getMac() {
        return mac;
    }

    public String getUploadTraffic() {
        return uploadTraffic;
    }

    public String getDownloadTraffic() {
        return downloadTraffic;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setUploadTraffic(String uploadTraffic) {
        this.uploadTraffic = uploadTraffic;
    }

    public void setDownloadTraffic(String downloadTraffic) {
        this.downloadTraffic = downloadTraffic;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mac);
        dest.writeString(this.uploadTraffic);
        dest.writeString(this.downloadTraffic);
    }
}
