/*
 * Describes one device in a segment test by its MAC address and device type, and is the Parcelable
 * base of the AP and gateway variants. Its Parcel layout is the MAC first, then the device type.
 * The subclass constructors call super(in) to read these two values before their own, so the
 * subclasses must also write these two first.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.NoArgsConstructor;

@NoArgsConstructor
public class SegmentTestAdditionalInfo implements Parcelable {

    /**
     * 设备类型
     */
    private SegmentTestSpeedRecordDeviceType deviceType;

    /**
     * 无线终端mac
     */
    private String mac;

    /**
     * Reads mac before deviceType to match writeToParcel; the subclass parcels depend on this
     * prefix.
     */
    protected SegmentTestAdditionalInfo(Parcel in) {
        mac = in.readString();
        deviceType = (SegmentTestSpeedRecordDeviceType) in.readValue(
                SegmentTestSpeedRecordDeviceType.class.getClassLoader());
    }

    public static final Creator<SegmentTestAdditionalInfo> CREATOR = new Creator<SegmentTestAdditionalInfo>() {
        @Override
        public SegmentTestAdditionalInfo createFromParcel(Parcel in) {
            return new SegmentTestAdditionalInfo(in);
        }

        @Override
        public SegmentTestAdditionalInfo[] newArray(int size) {
            return new SegmentTestAdditionalInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public SegmentTestSpeedRecordDeviceType getDeviceType() {
        return deviceType;
    }

    public String getMac() {
        return mac;
    }

    public void setDeviceType(SegmentTestSpeedRecordDeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mac);
        dest.writeValue(deviceType);
    }
}
