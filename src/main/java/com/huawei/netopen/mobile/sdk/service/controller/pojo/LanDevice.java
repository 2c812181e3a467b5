/*
 * Record of one attached device that crosses Android component boundaries as a Parcelable; Lombok
 * generates its getters and setters. A Parcel stores no field names, so the Parcel constructor and
 * writeToParcel must handle the fields in the same order with matching read and write types.
 * Booleans travel as single bytes, the two enums through writeValue/readValue, and everything else
 * as strings, ints or longs.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Getter;
import lombok.Setter;

/**
 * One device attached to the gateway, as parsed from the attached-device list.
 */
@Getter
@Setter
public class LanDevice implements Parcelable {
    private String name;

    private String mac;

    private String ip;

    private String connectInterface;

    private SpeedupState speedupState;

    private long powerLevel;

    private long onlineTime;

    private boolean online;

    private String apMac;

    private int upSpeed;

    private int downSpeed;

    private boolean blackList;

    private int upLimitSpeed;

    private int downLimitSpeed;

    private int upLinkNegotiationRate;

    private int downLinkNegotiationRate;

    private long lastOnlineTime;

    private long lastOfflineTime;

    private String antennaNumber;

    private boolean ap;

    private String lanMac;

    private String apDeviceType;

    private BlackCauseType blackCause;

    private String model;

    private String dhcpName;

    private String radioType;

    private String ssid;

    /**
     * Starts with every field at null, zero or false, for callers that fill it through setters.
     */
    public LanDevice() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding a field needs a
     * matching read and write at the same position in both methods; otherwise every later field is
     * read from the wrong offset.
     */
    protected LanDevice(Parcel in) {
        name = in.readString();
        mac = in.readString();
        ip = in.readString();
        connectInterface = in.readString();
        // readValue needs a class loader to rebuild the enum that writeValue stored, and a null
        // speedupState comes back as null.
        speedupState = (SpeedupState) in.readValue(SpeedupState.class.getClassLoader());
        powerLevel = in.readLong();
        onlineTime = in.readLong();
        // Any nonzero byte reads as true; writeToParcel writes 1 for true and 0 for false.
        online = in.readByte() != 0;
        apMac = in.readString();
        upSpeed = in.readInt();
        downSpeed = in.readInt();
        blackList = in.readByte() != 0;
        upLimitSpeed = in.readInt();
        downLimitSpeed = in.readInt();
        upLinkNegotiationRate = in.readInt();
        downLinkNegotiationRate = in.readInt();
        lastOnlineTime = in.readLong();
        lastOfflineTime = in.readLong();
        antennaNumber = in.readString();
        ap = in.readByte() != 0;
        lanMac = in.readString();
        apDeviceType = in.readString();
        // Read the same way as speedupState, with the class loader of BlackCauseType.
        blackCause = (BlackCauseType) in.readValue(BlackCauseType.class.getClassLoader());
        model = in.readString();
        dhcpName = in.readString();
        radioType = in.readString();
        ssid = in.readString();
    }

    /**
     * Android rebuilds instances through this static CREATOR field, which delegates to the Parcel
     * constructor above.
     */
    public static final Creator<LanDevice> CREATOR = new Creator<LanDevice>() {
        @Override
        public LanDevice createFromParcel(Parcel in) {
            return new LanDevice(in);
        }

        @Override
        public LanDevice[] newArray(int size) {
            return new LanDevice[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract for the protected constructor. For example, name, mac,
        // ip and connectInterface go first as four strings, then speedupState as a value and
        // powerLevel as a long.
        dest.writeString(name);
        dest.writeString(mac);
        dest.writeString(ip);
        dest.writeString(connectInterface);
        dest.writeValue(speedupState);
        dest.writeLong(powerLevel);
        dest.writeLong(onlineTime);
        dest.writeByte((byte) (online ? 1 : 0));
        dest.writeString(apMac);
        dest.writeInt(upSpeed);
        dest.writeInt(downSpeed);
        dest.writeByte((byte) (blackList ? 1 : 0));
        dest.writeInt(upLimitSpeed);
        dest.writeInt(downLimitSpeed);
        dest.writeInt(upLinkNegotiationRate);
        dest.writeInt(downLinkNegotiationRate);
        dest.writeLong(lastOnlineTime);
        dest.writeLong(lastOfflineTime);
        dest.writeString(antennaNumber);
        dest.writeByte((byte) (ap ? 1 : 0));
        dest.writeString(lanMac);
        dest.writeString(apDeviceType);
        // Written with writeValue like speedupState, which also accepts null.
        dest.writeValue(blackCause);
        dest.writeString(model);
        dest.writeString(dhcpName);
        dest.writeString(radioType);
        dest.writeString(ssid);
    }
}
