/*
 * Holds voice service settings (a primary and a second server address and port, two user names and
 * a PasswordIndicator for each) and carries them between Android processes as a Parcelable.
 * Setters store values as given without validation, and ports are kept as strings, so no range
 * check applies. writeToParcel and CREATOR.createFromParcel must walk the eight fields in the same
 * fixed order, or values land in the wrong fields.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 语音配置信息
 */
public class VoiceConfigInfo implements Parcelable {
    private String serverAddress;

    private String serverPort;

    private String secondServerAddress;

    private String secondServerPort;

    private String username1;

    private PasswordIndicator password1Indicator;

    private String username2;

    private PasswordIndicator password2Indicator;

    public String getServerAddress() {
        return serverAddress;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public String getServerPort() {
        return serverPort;
    }

    public void setServerPort(String serverPort) {
        this.serverPort = serverPort;
    }

    public String getSecondServerAddress() {
        return secondServerAddress;
    }

    public void setSecondServerAddress(String secondServerAddress) {
        this.secondServerAddress = secondServerAddress;
    }

    public String getSecondServerPort() {
        return secondServerPort;
    }

    public void setSecondServerPort(String secondServerPort) {
        this.secondServerPort = secondServerPort;
    }

    public String getUsername1() {
        return username1;
    }

    public void setUsername1(String username1) {
        this.username1 = username1;
    }

    public PasswordIndicator getPassword1Indicator() {
        return password1Indicator;
    }

    public void setPassword1Indicator(PasswordIndicator password1Indicator) {
        this.password1Indicator = password1Indicator;
    }

    public String getUsername2() {
        return username2;
    }

    public void setUsername2(String username2) {
        this.username2 = username2;
    }

    public PasswordIndicator getPassword2Indicator() {
        return password2Indicator;
    }

    public void setPassword2Indicator(PasswordIndicator password2Indicator) {
        this.password2Indicator = password2Indicator;
    }

    @Override
    public int describeContents() {
        // No file descriptors or other special objects are written, so no content flags are
        // reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the parcel layout: primary address and port, second address and port,
        // then each user name followed by its indicator. Any field added or moved here must be
        // mirrored in createFromParcel. writeString accepts null.
        dest.writeString(serverAddress);
        dest.writeString(serverPort);
        dest.writeString(secondServerAddress);
        dest.writeString(secondServerPort);
        dest.writeString(username1);
        // writeValue tags the value with its type before writing it, so readValue can rebuild it,
        // null included. The string fields instead use fixed string slots.
        dest.writeValue(password1Indicator);
        dest.writeString(username2);
        dest.writeValue(password2Indicator);
    }

    public static final Parcelable.Creator<VoiceConfigInfo> CREATOR = new Parcelable.Creator<VoiceConfigInfo>() {

        @Override
        public VoiceConfigInfo createFromParcel(Parcel source) {
            VoiceConfigInfo info = new VoiceConfigInfo();
            info.setServerAddress(source.readString());
            info.setServerPort(source.readString());
            info.setSecondServerAddress(source.readString());
            info.setSecondServerPort(source.readString());
            info.setUsername1(source.readString());
            // readValue needs PasswordIndicator's class loader to resolve the tagged type. The
            // cast holds when the parcel came from writeToParcel above, where this slot is always
            // an indicator or null.
            info.setPassword1Indicator((PasswordIndicator) source.readValue(PasswordIndicator.class.getClassLoader()));
            info.setUsername2(source.readString());
            info.setPassword2Indicator((PasswordIndicator) source.readValue(PasswordIndicator.class.getClassLoader()));
            return info;
        }

        @Override
        public VoiceConfigInfo[] newArray(int size) {
            // Android uses this to size arrays of this type; every slot starts as null.
            return new VoiceConfigInfo[size];
        }
    };
}
