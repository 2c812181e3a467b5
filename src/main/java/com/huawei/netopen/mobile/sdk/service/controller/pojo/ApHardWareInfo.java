/*
 * Holds an AP's basic hardware identity and state as strings: UUID, manufacturer OUI, serial
 * number, hardware version, device type, status and up time. It also lets the object pass through
 * Android Parcels. Callers either build it empty and fill it by setters, or the CREATOR rebuilds
 * it through the Parcel constructor. That constructor reads back the seven strings that
 * writeToParcel wrote.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * AP基本信息
 */
public class ApHardWareInfo implements Parcelable {
    /**
     * Delegates to the Parcel constructor, which holds the read order.
     */
    public static final Creator<ApHardWareInfo> CREATOR = new Creator<ApHardWareInfo>() {
        @Override
        public ApHardWareInfo createFromParcel(Parcel in) {
            return new ApHardWareInfo(in);
        }

        @Override
        public ApHardWareInfo[] newArray(int size) {
            return new ApHardWareInfo[size];
        }
    };

    private String uuid;

    private String manufacturerOUI;

    private String serialNumber;

    private String hardwareVersion;

    private String deviceType;

    private String deviceStatus;

    /**
     * Kept as the raw string received, with no unit or format applied here.
     */
    private String upTime;

    public ApHardWareInfo() {
    }

    /**
     * Reads the seven strings in exactly the order writeToParcel writes them; adding, removing or
     * reordering a field on one side without the other shifts every later value into the wrong
     * field.
     */
    protected ApHardWareInfo(Parcel in) {
        uuid = in.readString();
        manufacturerOUI = in.readString();
        serialNumber = in.readString();
        hardwareVersion = in.readString();
        deviceType = in.readString();
        deviceStatus = in.readString();
        upTime = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDeviceStatus() {
        return deviceStatus;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public String getManufacturerOUI() {
        return manufacturerOUI;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getUpTime() {
        return upTime;
    }

    public String getUuid() {
        return uuid;
    }

    public void setDeviceStatus(String deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public void setManufacturerOUI(String manufacturerOUI) {
        this.manufacturerOUI = manufacturerOUI;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setUpTime(String upTime) {
        this.upTime = upTime;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Writes uuid first and upTime last; the Parcel constructor depends on this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uuid);
        dest.writeString(manufacturerOUI);
        dest.writeString(serialNumber);
        dest.writeString(hardwareVersion);
        dest.writeString(deviceType);
        dest.writeString(deviceStatus);
        dest.writeString(upTime);
    }
}
