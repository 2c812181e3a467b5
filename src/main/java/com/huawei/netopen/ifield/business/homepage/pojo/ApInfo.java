/*
 * Describes one wireless access point for the app. An instance is filled in one of three ways:
 * from an SDK WirelessAccessPoint, field by field through the setters, or from a parcel. The
 * Parcel constructor and writeToParcel share one fixed order of 19 fields, so the two must change
 * together. isOnline derives the online state from the free-text deviceStatus, and toString prints
 * every field.
 */
package com.huawei.netopen.ifield.business.homepage.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.WirelessAccessPoint;

public class ApInfo implements Parcelable {
    private String parentApMac;

    private String apMac;

    private String deviceType;

    /**
     * Holds the text value of the SDK access point's type, or "" when the SDK gives no type.
     */
    private String apType;

    private String plcApMac;

    private int deviceNum;

    private String softwareVersion;

    private String hardwareVersion;

    private String currentChannel;

    private String manufacturerOUI;

    private String serialNumber;

    private String ip;

    private String name;

    /**
     * Free text that isOnline compares case-insensitively with "online"; any other text, or null,
     * counts as offline.
     */
    private String deviceStatus;

    /*power*/
    private long powerLevel;

    private int downLinkNegotiationRate;

    private int upLinkNegotiationRate;

    private String memoName;

    private String mac;

    /**
     * Empty constructor for filling an instance through the setters.
     */
    public ApInfo() {

    }

    /**
     * Called only through CREATOR. It reads the 19 fields in exactly the order writeToParcel
     * writes them, with the same int, long or string type for each.
     */
    protected ApInfo(Parcel in) {
        parentApMac = in.readString();
        apMac = in.readString();
        deviceType = in.readString();
        apType = in.readString();
        plcApMac = in.readString();
        deviceNum = in.readInt();
        softwareVersion = in.readString();
        hardwareVersion = in.readString();
        currentChannel = in.readString();
        manufacturerOUI = in.readString();
        serialNumber = in.readString();
        ip = in.readString();
        name = in.readString();
        deviceStatus = in.readString();
        powerLevel = in.readLong();
        downLinkNegotiationRate = in.readInt();
        upLinkNegotiationRate = in.readInt();
        memoName = in.readString();
        mac = in.readString();
    }

    /**
     * Copies fields from the SDK access point. ip, name, deviceNum, powerLevel and memoName are
     * not taken from it, so they keep their defaults (null or 0) until set. Both apMac and mac
     * come from ap.getMac(), so they start equal, but their setters can later change them
     * separately.
     */
    public ApInfo(WirelessAccessPoint ap) {
        this.parentApMac = ap.getParentApMac();
        this.apMac = ap.getMac();
        this.deviceType = ap.getDeviceType();
        // A null type becomes "" instead of causing a NullPointerException from getValue().
        this.apType = ap.getApType()==null ?"":ap.getApType().getValue();
        this.plcApMac = ap.getPlcApMac();
        this.softwareVersion = ap.getSoftwareVersion();
        this.hardwareVersion = ap.getHardwareVersion();
        this.currentChannel = ap.getCurrentChannel();
        this.manufacturerOUI = ap.getManufacturerOUI();
        this.serialNumber = ap.getSerialNumber();
        this.deviceStatus = ap.getDeviceStatus();
        this.downLinkNegotiationRate = ap.getDownLinkNegotiationRate();
        this.upLinkNegotiationRate = ap.getUpLinkNegotiationRate();
        this.mac = ap.getMac();
    }

    public long getPowerLevel() {
        return powerLevel;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public int getUpLinkNegotiationRate() {
        return upLinkNegotiationRate;
    }

    /**
     * True for "online" in any letter case, such as "ONLINE" or "Online". False for any other text
     * and for null, because equalsIgnoreCase returns false when given a null argument.
     */
    public boolean isOnline() {
        return "online".equalsIgnoreCase(this.deviceStatus);
    }

    public void setApMac(String apMac) {
        this.apMac = apMac;
    }

    public void setApType(String apType) {
        this.apType = apType;
    }

    public void setCurrentChannel(String currentChannel) {
        this.currentChannel = currentChannel;
    }

    public void setDeviceNum(int deviceNum) {
        this.deviceNum = deviceNum;
    }

    public void setDeviceStatus(String deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDownLinkNegotiationRate(int downLinkNegotiationRate) {
        this.downLinkNegotiationRate = downLinkNegotiationRate;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setManufacturerOUI(String manufacturerOUI) {
        this.manufacturerOUI = manufacturerOUI;
    }

    public void setMemoName(String memoName) {
        this.memoName = memoName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentApMac(String parentApMac) {
        this.parentApMac = parentApMac;
    }

    public void setPlcApMac(String plcApMac) {
        this.plcApMac = plcApMac;
    }

    public void setPowerLevel(long powerLevel) {
        this.powerLevel = powerLevel;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public void setUpLinkNegotiationRate(int upLinkNegotiationRate) {
        this.upLinkNegotiationRate = upLinkNegotiationRate;
    }

    public String getApMac() {
        return apMac;
    }

    public String getApType() {
        return apType;
    }

    /**
     * Zero because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getCurrentChannel() {
        return currentChannel;
    }

    public int getDeviceNum() {
        return deviceNum;
    }

    public String getDeviceStatus() {
        return deviceStatus;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public int getDownLinkNegotiationRate() {
        return downLinkNegotiationRate;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public String getIp() {
        return ip;
    }

    public String getMac() {
        return mac;
    }

    public String getManufacturerOUI() {
        return manufacturerOUI;
    }

    public String getMemoName() {
        return memoName;
    }

    public String getName() {
        return name;
    }

    public String getParentApMac() {
        return parentApMac;
    }

    /**
     * Prints all 19 fields and wraps strings in single quotes, so an empty value shows as '' and a
     * null one as 'null'.
     */
    @Override
    public String toString() {
        return "ApInfo{" +
                "parentApMac='" + parentApMac + '\'' +
                ", apMac='" + apMac + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", apType='" + apType + '\'' +
                ", plcApMac='" + plcApMac + '\'' +
                ", deviceNum=" + deviceNum +
                ", softwareVersion='" + softwareVersion + '\'' +
                ", hardwareVersion='" + hardwareVersion + '\'' +
                ", currentChannel='" + currentChannel + '\'' +
                ", manufacturerOUI='" + manufacturerOUI + '\'' +
                ", serialNumber='" + serialNumber + '\'' +
                ", ip='" + ip + '\'' +
                ", name='" + name + '\'' +
                ", deviceStatus='" + deviceStatus + '\'' +
                ", powerLevel=" + powerLevel +
                ", downLinkNegotiationRate=" + downLinkNegotiationRate +
                ", upLinkNegotiationRate=" + upLinkNegotiationRate +
                ", memoName='" + memoName + '\'' +
                ", mac='" + mac + '\'' +
                '}';
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them; changing the order or a
     * type on only one side shifts every value read after that point.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(parentApMac);
        dest.writeString(apMac);
        dest.writeString(deviceType);
        dest.writeString(apType);
        dest.writeString(plcApMac);
        dest.writeInt(deviceNum);
        dest.writeString(softwareVersion);
        dest.writeString(hardwareVersion);
        dest.writeString(currentChannel);
        dest.writeString(manufacturerOUI);
        dest.writeString(serialNumber);
        dest.writeString(ip);
        dest.writeString(name);
        dest.writeString(deviceStatus);
        dest.writeLong(powerLevel);
        dest.writeInt(downLinkNegotiationRate);
        dest.writeInt(upLinkNegotiationRate);
        dest.writeString(memoName);
        dest.writeString(mac);
    }

    /**
     * Parcelable factory that Android calls to rebuild ApInfo instances and arrays.
     */
    public static final Parcelable.Creator<ApInfo> CREATOR = new Parcelable.Creator<ApInfo>() {
        @Override
        public ApInfo createFromParcel(Parcel source) {
            return new ApInfo(source);
        }

        @Override
        public ApInfo[] newArray(int size) {
            return new ApInfo[size];
        }
    };

    public String getPlcApMac() {
        return plcApMac;
    }
}
