/*
 * Holds the uplink details of an AP record: the RSSI, the upload and download link speeds as
 * strings, and the uplink type. It is Parcelable so that SegmentTestAdditionalInfoAP can carry it
 * through writeValue and readValue, which store its class and rebuild it through CREATOR.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.NoArgsConstructor;

@NoArgsConstructor
public class SegmentTestAdditionalUpLinkInfo implements Parcelable {

    /**
     * RSSI 无线终端的接收信号强度指示
     */
    private String rssi;

    /**
     * 上行链路速率
     */
    private String uploadLinkSpeed;

    /**
     * 下行链路速率
     */
    private String downloadLinkSpeed;

    /**
     * 上行链路类型
     */
    private SegmentTestDeviceUpLinkType upLinkType;

    /**
     * Reads rssi, uploadLinkSpeed, downloadLinkSpeed and upLinkType in the order writeToParcel writes them.
     * The three strings come first, then the uplink type.
     */
    protected SegmentTestAdditionalUpLinkInfo(Parcel in) {
        rssi = in.readString();
        uploadLinkSpeed = in.readString();
        downloadLinkSpeed = in.readString();
        // The type is an object written with writeValue, so it is read back with readValue rather
        // than as a string; this also lets a null type survive the round trip.
        upLinkType = (SegmentTestDeviceUpLinkType) in.readValue(SegmentTestDeviceUpLinkType.class.getClassLoader());
    }

    /**
     * Found by reflection when the enclosing AP record reads this object back with readValue.
     */
    public static final Creator<SegmentTestAdditionalUpLinkInfo> CREATOR = new Creator<SegmentTestAdditionalUpLinkInfo>() {
        @Override
        public SegmentTestAdditionalUpLinkInfo createFromParcel(Parcel in) {
            return new SegmentTestAdditionalUpLinkInfo(in);
        }

        @Override
        public SegmentTestAdditionalUpLinkInfo[] newArray(int size) {
            return new SegmentTestAdditionalUpLinkInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDownloadLinkSpeed() {
        return downloadLinkSpeed;
    }

    public String getRssi() {
        return rssi;
    }

    public SegmentTestDeviceUpLinkType getUpLinkType() {
        return upLinkType;
    }

    public String getUploadLinkSpeed() {
        return uploadLinkSpeed;
    }

    public void setDownloadLinkSpeed(String downloadLinkSpeed) {
        this.downloadLinkSpeed = downloadLinkSpeed;
    }

    public void setRssi(String rssi) {
        this.rssi = rssi;
    }

    public void setUpLinkType(SegmentTestDeviceUpLinkType upLinkType) {
        this.upLinkType = upLinkType;
    }

    public void setUploadLinkSpeed(String uploadLinkSpeed) {
        this.uploadLinkSpeed = uploadLinkSpeed;
    }

    /**
     * Must write rssi, uploadLinkSpeed, downloadLinkSpeed and then upLinkType, matching the
     * constructor. If two strings were swapped, the data would still load without error, but the
     * values would land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(rssi);
        dest.writeString(uploadLinkSpeed);
        dest.writeString(downloadLinkSpeed);
        dest.writeValue(upLinkType);
    }
}
