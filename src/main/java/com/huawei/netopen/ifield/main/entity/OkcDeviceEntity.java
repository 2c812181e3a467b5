/*
 * Holds the state of one device with an event type and moves it between Android components as a
 * Parcelable. writeToParcel writes the fields and the Parcel constructor reads them back in the
 * same sequence. CREATOR is the hook the framework uses to call that constructor when it rebuilds
 * an instance.
 */
package com.huawei.netopen.ifield.main.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class OkcDeviceEntity implements Parcelable {
    private boolean bound;

    private boolean online;

    /**
     * Starts true, so a new entity is visible until setVisible(false) is called. The Parcel
     * constructor replaces it with the value that was sent.
     */
    private boolean visible = true;

    private String name;

    private String ipAddress;

    private String mac;

    private String serialNumber;

    private String model;

    private String location;

    private String token;

    private long lastSeen;

    private boolean manageable;

    private String eventType;

    public OkcDeviceEntity() {
    }

    /**
     * The field declaration order does not matter here, only the sequence of reads. For example,
     * bound is declared first but is the eighth value read. If two adjacent string reads such as
     * name and ipAddress were swapped, their values would change places with no error.
     */
    protected OkcDeviceEntity(Parcel in) {
        // Each boolean travels as one byte, 1 for true and 0 for false. Any nonzero byte reads
        // back as true.
        online = in.readByte() != 0;
        visible = in.readByte() != 0;
        name = in.readString();
        ipAddress = in.readString();
        mac = in.readString();
        serialNumber = in.readString();
        model = in.readString();
        bound = in.readByte() != 0;
        // Read with readLong to match writeLong; a mismatched width would shift every value read
        // after it.
        lastSeen = in.readLong();
        token = in.readString();
        manageable = in.readByte() != 0;
        location = in.readString();
        eventType = in.readString();
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setLastSeen(long lastSeen) {
        this.lastSeen = lastSeen;
    }

    public void setManageable(boolean manageable) {
        this.manageable = manageable;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getToken() {
        return token;
    }

    public String getMac() {
        return mac;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields holds a file descriptor, so no
        // CONTENTS_FILE_DESCRIPTOR flag is reported.
        return 0;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getName() {
        return name;
    }

    public long getLastSeen() {
        return lastSeen;
    }

    public String getModel() {
        return model;
    }

    public String getLocation() {
        return location;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public boolean isBound() {
        return bound;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isManageable() {
        return manageable;
    }

    public boolean isOnline() {
        return online;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * The order here must stay in step with the Parcel constructor: online, visible, name,
     * ipAddress, mac, serialNumber, model, bound, lastSeen, token, manageable, location, eventType.
     * writeString and readString carry null strings through.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A boolean is packed as 1 or 0 here, and the constructor turns it back with != 0.
        dest.writeByte((byte) (online ? 1 : 0));
        dest.writeByte((byte) (visible ? 1 : 0));
        dest.writeString(name);
        dest.writeString(ipAddress);
        dest.writeString(mac);
        dest.writeString(serialNumber);
        dest.writeString(model);
        dest.writeByte((byte) (bound ? 1 : 0));
        dest.writeLong(lastSeen);
        dest.writeString(token);
        dest.writeByte((byte) (manageable ? 1 : 0));
        dest.writeString(location);
        dest.writeString(eventType);
    }

    /**
     * Parcelable requires a public static CREATOR. createFromParcel runs when an instance is
     * unparcelled, for example from an Intent extra, and newArray serves typed array reads.
     */
    public static final Creator<OkcDeviceEntity> CREATOR = new Creator<OkcDeviceEntity>() {
        @Override
        public OkcDeviceEntity createFromParcel(Parcel in) {
            return new OkcDeviceEntity(in);
        }

        @Override
        public OkcDeviceEntity[] newArray(int size) {
            // Returns an array of nulls; the caller fills in the elements.
            return new OkcDeviceEntity[size];
        }
    };

    public void setBound(boolean bound) {
        this.bound = bound;
    }

    /**
     * The OKC event of the device: WLAN_OKC_FOUND, WLAN_OKC_SUCCESS, EXTERNAP_ONLINE or a failure.
     */
    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }
}
