/*
 * Holds eight switches that choose which single-point test checks run, all on by default. Exports
 * them as JSON with one boolean key per switch, or as a parcel carrying them as one boolean array.
 * CREATOR and writeToParcel share a fixed index order, so the two must change together.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.mobile.sdk.IJSONObject;

public class SinglePointTestSetting implements Parcelable , IJSONObject{
    /**
     * Starts from a default instance and overwrites every flag by array index; index 0 is wifiInfo
     * and index 7 is ftpDownloadDetect, matching writeToParcel.
     */
    public static final Parcelable.Creator<SinglePointTestSetting> CREATOR = new Creator<SinglePointTestSetting>() {
        @Override
        public SinglePointTestSetting createFromParcel(Parcel source) {
            SinglePointTestSetting setting = new SinglePointTestSetting();
            // readBooleanArray needs an array as long as the one written, here 8; a different
            // count makes the read fail.
            boolean[] enables = new boolean[8];
            source.readBooleanArray(enables);
            setting.setWifiInfo(enables[0]);
            setting.setNeighborInterference(enables[1]);
            setting.setSameFrequency(enables[2]);
            setting.setAdjacentFrequency(enables[3]);
            setting.setPingDetect(enables[4]);
            setting.setHttpGetDetect(enables[5]);
            setting.setHttpDownloadDetect(enables[6]);
            setting.setFtpDownloadDetect(enables[7]);
            return setting;
        }

        @Override
        public SinglePointTestSetting[] newArray(int size) {
            return new SinglePointTestSetting[size];
        }
    };

    /**
     * Every flag defaults to true, so a setting built with the no-argument constructor enables all
     * checks.
     */
    private boolean wifiInfo = true;
    private boolean neighborInterference = true;
    private boolean sameFrequency = true;
    private boolean adjacentFrequency = true;
    private boolean pingDetect = true;
    private boolean httpGetDetect = true;
    private boolean httpDownloadDetect = true;
    private boolean ftpDownloadDetect = true;

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isAdjacentFrequency() {
        return this.adjacentFrequency;
    }

    public boolean isFtpDownloadDetect() {
        return this.ftpDownloadDetect;
    }

    public boolean isHttpDownloadDetect() {
        return this.httpDownloadDetect;
    }

    public boolean isHttpGetDetect() {
        return this.httpGetDetect;
    }

    public boolean isNeighborInterference() {
        return this.neighborInterference;
    }

    public boolean isPingDetect() {
        return this.pingDetect;
    }

    public boolean isSameFrequency() {
        return this.sameFrequency;
    }

    public boolean isWifiInfo() {
        return this.wifiInfo;
    }

    public void setAdjacentFrequency(boolean adjacentFrequency) {
        this.adjacentFrequency = adjacentFrequency;
    }

    public void setFtpDownloadDetect(boolean ftpDownloadDetect) {
        this.ftpDownloadDetect = ftpDownloadDetect;
    }

    public void setHttpDownloadDetect(boolean httpDownloadDetect) {
        this.httpDownloadDetect = httpDownloadDetect;
    }

    public void setHttpGetDetect(boolean httpGetDetect) {
        this.httpGetDetect = httpGetDetect;
    }

    public void setNeighborInterference(boolean neighborInterference) {
        this.neighborInterference = neighborInterference;
    }

    public void setPingDetect(boolean pingDetect) {
        this.pingDetect = pingDetect;
    }

    public void setSameFrequency(boolean sameFrequency) {
        this.sameFrequency = sameFrequency;
    }

    public void setWifiInfo(boolean wifiInfo) {
        this.wifiInfo = wifiInfo;
    }

    /**
     * Uses the field names as keys, one boolean each, with no nesting.
     */
    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonSinglePointTestSetting=new JSONObject();
        jsonSinglePointTestSetting.put("wifiInfo",this.wifiInfo);
        jsonSinglePointTestSetting.put("neighborInterference",this.neighborInterference);
        jsonSinglePointTestSetting.put("sameFrequency",this.sameFrequency);
        jsonSinglePointTestSetting.put("adjacentFrequency",this.adjacentFrequency);
        jsonSinglePointTestSetting.put("pingDetect",this.pingDetect);
        jsonSinglePointTestSetting.put("httpGetDetect",this.httpGetDetect);
        jsonSinglePointTestSetting.put("httpDownloadDetect",this.httpDownloadDetect);
        jsonSinglePointTestSetting.put("ftpDownloadDetect",this.ftpDownloadDetect);
        return jsonSinglePointTestSetting;
    }

    /**
     * Writes the flags as one array in a fixed order; a new flag must be added here and to the
     * 8-element buffer in CREATOR at the same index.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBooleanArray(new boolean[]{
                this.wifiInfo, this.neighborInterference, this.sameFrequency, this.adjacentFrequency,
                this.pingDetect, this.httpGetDetect, this.httpDownloadDetect, this.ftpDownloadDetect
        });
    }
}
