/*
 * Carries one AP's channel setting (MAC, channel, radio type, mode and an enable flag) and moves
 * it across Android Parcels. The CREATOR builds an empty object and fills it through the setters,
 * while writeToParcel emits the fields in the matching order.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * ap信道信息
 */
public class ApChannelInfo implements Parcelable {
    /**
     * Reads in the same order writeToParcel writes: apMac, channel, radioType, mode, enable. Any change to
     * one side must be made to the other.
     */
    public static final Creator<ApChannelInfo> CREATOR = new Creator<ApChannelInfo>() {
        @Override
        public ApChannelInfo createFromParcel(Parcel in) {
            ApChannelInfo apChannelInfo = new ApChannelInfo();
            apChannelInfo.setApMac(in.readString());
            apChannelInfo.setChannel(in.readString());
            // readValue returns whatever writeValue stored, so a null radioType or mode written by
            // writeToParcel comes back as null.
            apChannelInfo.setRadioType((RadioType) in.readValue(RadioType.class.getClassLoader()));
            apChannelInfo.setMode((Mode) in.readValue(Mode.class.getClassLoader()));
            // The flag travels as one byte; any nonzero byte reads as true.
            apChannelInfo.setEnable(in.readByte() != 0);
            return apChannelInfo;
        }

        @Override
        public ApChannelInfo[] newArray(int size) {
            return new ApChannelInfo[size];
        }
    };

    private String apMac;

    private String channel;

    private boolean enable;

    private Mode mode;

    private RadioType radioType;

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public String getApMac() {
        return apMac;
    }

    public String getChannel() {
        return channel;
    }

    public Mode getMode() {
        return mode;
    }

    public RadioType getRadioType() {
        return radioType;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setApMac(String apMac) {
        this.apMac = apMac;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setRadioType(RadioType radioType) {
        this.radioType = radioType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(apMac);
        dest.writeString(channel);
        dest.writeValue(radioType);
        dest.writeValue(mode);
        // Writes 1 for true and 0 for false, matching the byte read in createFromParcel.
        dest.writeByte((byte) (enable ? 1 : 0));
    }
}
