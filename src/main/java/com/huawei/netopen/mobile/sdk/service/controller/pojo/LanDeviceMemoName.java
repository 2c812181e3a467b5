/*
 * Holds a mac, a name and an isSta flag and parcels them. The boolean is encoded as one byte
 * because it is written through writeByte.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * LAN侧设备备注名称类
 * <br>
 */
public class LanDeviceMemoName implements Parcelable {

    public static final Parcelable.Creator<LanDeviceMemoName> CREATOR = new Parcelable.Creator<LanDeviceMemoName>() {

        @Override
        public final LanDeviceMemoName createFromParcel(Parcel source) {
            LanDeviceMemoName lanDeviceMemoName = new LanDeviceMemoName();
            lanDeviceMemoName.setName(source.readString());
            lanDeviceMemoName.setMac(source.readString());
            // Any nonzero byte reads as true, so the 1 written for true and the 0 written for
            // false round-trip exactly.
            lanDeviceMemoName.setIsSta(source.readByte() != 0);
            return lanDeviceMemoName;
        }

        @Override
        public final LanDeviceMemoName[] newArray(int size) {
            return new LanDeviceMemoName[size];
        }
    };

    private String mac;

    private String name;

    /**
     * Defaults to false until setIsSta or a parcel read sets it.
     */
    private boolean isSta;

    @Override
    public int describeContents() {
        return 0;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public boolean isSta() {
        return isSta;
    }

    public void setIsSta(boolean isSta) {
        this.isSta = isSta;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The order name, mac, isSta must stay in step with createFromParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.mac);
        dest.writeByte((byte) (this.isSta ? 1 : 0));
    }
}
