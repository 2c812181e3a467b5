/*
 * Holds one connected device's state as a mutable bean that can travel between Android components
 * inside a Parcel. That state covers its name, addresses, traffic counters, speeds and limits,
 * negotiated link rates and several flags. Setters and getters give plain field access and do no
 * checking. writeToParcel and the private Parcel constructor serialize and restore the fields in
 * one fixed order, so a field added to or moved in one must be mirrored in the other. CREATOR is
 * the static entry point the Parcel framework uses to rebuild instances and arrays.
 */
package com.huawei.netopen.ifield.applications.connecteddevices.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SpeedupState;

public class ConnectedDevice implements Parcelable {
    /**
     * Parcelable needs a public static field named exactly CREATOR. createFromParcel delegates to
     * the private constructor. newArray returns an array whose slots are all null.
     */
    public static final Creator<ConnectedDevice> CREATOR = new Creator<ConnectedDevice>() {
        @Override
        public ConnectedDevice createFromParcel(Parcel in) {
            return new ConnectedDevice(in);
        }

        @Override
        public ConnectedDevice[] newArray(int size) {
            return new ConnectedDevice[size];
        }
    };

    public int getUpLinkNegotiationRate() {
        return upLinkNegotiationRate;
    }

    public int getUpSpeed() {
        return upSpeed;
    }

    private String name;

    /**
     * Stored through writeValue/readValue rather than a typed call, so a null state survives the
     * round trip as null.
     */
    private SpeedupState speedupState;

    private String ip;

    private String mac;

    private long powerLevel;

    private long onlineTime;

    private String apMac;

    private String connectInterface;

    private long revKBytes;

    private long lastRefreshTrafficTime;

    private String rate;

    private int upSpeed;

    private int downSpeed;

    private boolean blackDevList;

    private int upLimitSpeed;

    private int downLimitSpeed;

    private boolean statusFlag;

    private boolean remotePlcFlag;

    private ApType apType;

    private int downLinkNegotiationRate;

    private int upLinkNegotiationRate;

    private boolean wifiApFlag;

    public boolean isStatusFlag() {
        return statusFlag;
    }

    public boolean isBlackDevList() {
        return blackDevList;
    }

    public boolean isRemotePlcFlag() {
        return remotePlcFlag;
    }

    /**
     * 构造器
     */
    private ConnectedDevice(Parcel in) {
        // Reads fields in exactly the order writeToParcel writes them. Reading one field with the
        // wrong type or out of turn shifts every later field and corrupts the whole object.
        this.name = in.readString();
        // The class loader lets readValue resolve the stored SpeedupState type. The value must be
        // of a type that writeValue supports.
        this.speedupState = (SpeedupState) in.readValue(SpeedupState.class.getClassLoader());
        this.ip = in.readString();
        this.mac = in.readString();
        this.powerLevel = in.readLong();
        this.onlineTime = in.readLong();
        this.apMac = in.readString();
        this.connectInterface = in.readString();
        this.revKBytes = in.readLong();
        this.lastRefreshTrafficTime = in.readLong();
        this.rate = in.readString();
        this.upSpeed = in.readInt();
        this.downSpeed = in.readInt();
        // Booleans go through the parcel as one byte, and any nonzero byte reads as true.
        this.blackDevList = in.readByte() != 0;
        this.upLimitSpeed = in.readInt();
        this.downLimitSpeed = in.readInt();
        this.downLinkNegotiationRate = in.readInt();
        this.upLinkNegotiationRate = in.readInt();
        // statusFlag is the one flag written as an int rather than a byte, so it must be read with
        // readInt to keep the following fields aligned. Only 1 reads as true, which matches the 0
        // or 1 the writer emits.
        this.statusFlag = in.readInt() == 1;
        this.remotePlcFlag = in.readByte() != 0;
        // Restored the same way as speedupState; a null apType comes back as null.
        this.apType = (ApType) in.readValue(ApType.class.getClassLoader());
        this.wifiApFlag = in.readByte() != 0;
    }

    public void setApMac(String apMac) {
        this.apMac = apMac;
    }

    public void setApType(ApType apType) {
        this.apType = apType;
    }

    public void setBlackDevList(boolean blackDevList) {
        this.blackDevList = blackDevList;
    }

    public void setConnectInterface(String connectInterface) {
        this.connectInterface = connectInterface;
    }

    public void setDownLimitSpeed(int downLimitSpeed) {
        this.downLimitSpeed = downLimitSpeed;
    }

    public void setDownLinkNegotiationRate(int downLinkNegotiationRate) {
        this.downLinkNegotiationRate = downLinkNegotiationRate;
    }

    public void setDownSpeed(int downSpeed) {
        this.downSpeed = downSpeed;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setStatusFlag(boolean statusFlag) {
        this.statusFlag = statusFlag;
    }

    public void setLastRefreshTrafficTime(long lastRefreshTrafficTime) {
        this.lastRefreshTrafficTime = lastRefreshTrafficTime;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnlineTime(long onlineTime) {
        this.onlineTime = onlineTime;
    }

    public void setPowerLevel(long powerLevel) {
        this.powerLevel = powerLevel;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setRemotePlcFlag(boolean remotePlcFlag) {
        this.remotePlcFlag = remotePlcFlag;
    }

    public void setRevKBytes(long revKBytes) {
        this.revKBytes = revKBytes;
    }

    public void setSpeedupState(SpeedupState speedupState) {
        this.speedupState = speedupState;
    }

    public void setUpLimitSpeed(int upLimitSpeed) {
        this.upLimitSpeed = upLimitSpeed;
    }

    public void setUpLinkNegotiationRate(int upLinkNegotiationRate) {
        this.upLinkNegotiationRate = upLinkNegotiationRate;
    }

    public void setUpSpeed(int upSpeed) {
        this.upSpeed = upSpeed;
    }

    public String getApMac() {
        return this.apMac;
    }

    public void setWifiApFlag(boolean wifiApFlag) {
        this.wifiApFlag = wifiApFlag;
    }

    public ApType getApType() {
        return this.apType;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    public String getConnectInterface() {
        return connectInterface;
    }

    public int getDownLimitSpeed() {
        return downLimitSpeed;
    }

    public int getDownLinkNegotiationRate() {
        return downLinkNegotiationRate;
    }

    public int getDownSpeed() {
        return downSpeed;
    }

    public String getIp() {
        return ip;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public long getOnlineTime() {
        return onlineTime;
    }

    public long getPowerLevel() {
        return powerLevel;
    }

    public String getRate() {
        return rate;
    }

    public long getRevKBytes() {
        return revKBytes;
    }

    public SpeedupState getSpeedupState() {
        return speedupState;
    }

    @Override
    public String toString() {
        // Builds a debug string by concatenation. String fields are wrapped in single quotes, so a
        // null name prints as name='null'.
        return "ConnectedDevice{" + "name='" + name + '\'' + ", speedupState=" + speedupState + ", ip='" + ip + '\'' + ", mac='" + mac + '\'' + ", powerLevel=" + powerLevel
                + ", onlineTime=" + onlineTime + ", apMac='" + apMac + '\'' + ", connectInterface='" + connectInterface + '\'' +
                ", revKBytes=" + revKBytes
                + ", lastRefreshTrafficTime=" + lastRefreshTrafficTime
                + ", rate='" + rate + '\'' + ", upSpeed=" + upSpeed + ", downSpeed=" + downSpeed + ", isBlackDevList=" + blackDevList + ", upLimitSpeed=" + upLimitSpeed
                + ", downLimitSpeed=" + downLimitSpeed + ", upLinkNegotiationRate=" + upLinkNegotiationRate + ", downLinkNegotiationRate=" + downLinkNegotiationRate
                + ", wifiApFlag=" + wifiApFlag + ", remotePlcFlag=" + remotePlcFlag + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the parcel format and must match the constructor one-for-one.
        dest.writeString(this.name);
        dest.writeValue(this.speedupState);
        dest.writeString(this.ip);
        dest.writeString(this.mac);
        dest.writeLong(this.powerLevel);
        dest.writeLong(this.onlineTime);
        dest.writeString(this.apMac);
        dest.writeString(this.connectInterface);
        dest.writeLong(this.revKBytes);
        dest.writeLong(this.lastRefreshTrafficTime);
        dest.writeString(this.rate);
        dest.writeInt(this.upSpeed);
        dest.writeInt(this.downSpeed);
        // Booleans are written as 1 or 0 bytes, except statusFlag below.
        dest.writeByte((byte) (this.blackDevList ? 1 : 0));
        dest.writeInt(this.upLimitSpeed);
        dest.writeInt(this.downLimitSpeed);
        dest.writeInt(this.downLinkNegotiationRate);
        dest.writeInt(this.upLinkNegotiationRate);
        // Written as an int to match the readInt in the constructor.
        dest.writeInt(this.statusFlag ? 1 : 0);
        dest.writeByte((byte) (this.remotePlcFlag ? 1 : 0));
        dest.writeValue(this.apType);
        dest.writeByte((byte) (this.wifiApFlag ? 1 : 0));
    }

    public int getUpLimitSpeed() {
        return upLimitSpeed;
    }
}
