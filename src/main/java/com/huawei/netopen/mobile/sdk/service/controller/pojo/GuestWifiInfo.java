/*
 * Guest Wi-Fi settings passed between Android components as a Parcelable: SSID, password, duration
 * and remaining time, enable flags, SSID indexes for the main and 5G bands, encryption mode and
 * radio type. The CREATOR rebuilds an instance through the setters, reading fields in exactly the
 * order writeToParcel writes them, so adding or reordering a field needs the same change in both
 * places. Booleans travel as single bytes, and the enum-typed fields go through writeValue and
 * readValue.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class GuestWifiInfo implements Parcelable {
    private String ssid;
    private String password;
    private int duration;
    private boolean enabled;
    private int remaining;
    private int ssidIndex;
    private EncryptMode encrypt;
    private boolean serviceEnable;
    /**
     * Defaults to -1, unlike the other int fields, which default to 0. Whatever value is held
     * passes through the parcel unchanged.
     */
    private int remainSec = -1;
    private int ssidIndex5G;
    private RadioType radioType;
    private boolean isRaidoTypeEnabled;
    private boolean isSupportDeleteGuestWiFi;
    public static final Creator<GuestWifiInfo> CREATOR = new Creator<GuestWifiInfo>() {
        @Override
        public GuestWifiInfo createFromParcel(Parcel in) {
            GuestWifiInfo guestWifiInfo = new GuestWifiInfo();
            guestWifiInfo.setSsid(in.readString());
            guestWifiInfo.setPassword(in.readString());
            guestWifiInfo.setDuration(in.readInt());
            // This flag is decoded as any nonzero byte, while the later flags test for exactly 1.
            // writeToParcel only ever writes 0 or 1, so both tests give the same result for
            // parcels it produced.
            guestWifiInfo.setEnabled(in.readByte() != 0);
            guestWifiInfo.setRemaining(in.readInt());
            guestWifiInfo.setSsidIndex(in.readInt());
            // Uses the enum's own class loader for readValue. A null encrypt or radio type written
            // with writeValue round-trips as null.
            guestWifiInfo.setEncrypt((EncryptMode) in.readValue(EncryptMode.class.getClassLoader()));
            guestWifiInfo.setServiceEnable(in.readByte() == 1);
            guestWifiInfo.setRemainSec(in.readInt());
            guestWifiInfo.setSsidIndex5G(in.readInt());
            guestWifiInfo.setRadioType((RadioType) in.readValue(RadioType.class.getClassLoader()));
            guestWifiInfo.setRaidoTypeEnable(in.readByte() == 1);
            guestWifiInfo.setSupportDelGuestWiFi(in.readByte() == 1);
            return guestWifiInfo;
        }

        @Override
        public GuestWifiInfo[] newArray(int size) {
            return new GuestWifiInfo[size];
        }
    };

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getRemaining() {
        return remaining;
    }

    public void setRemaining(int remaining) {
        this.remaining = remaining;
    }

    public int getSsidIndex() {
        return ssidIndex;
    }

    public void setSsidIndex(int ssidIndex) {
        this.ssidIndex = ssidIndex;
    }

    public EncryptMode getEncrypt() {
        return encrypt;
    }

    public void setEncrypt(EncryptMode encrypt) {
        this.encrypt = encrypt;
    }

    public boolean isServiceEnable() {
        return serviceEnable;
    }

    public void setServiceEnable(boolean serviceEnable) {
        this.serviceEnable = serviceEnable;
    }

    public int getRemainSec() {
        return remainSec;
    }

    public void setRemainSec(int remainSec) {
        this.remainSec = remainSec;
    }

    public int getSsidIndex5G() {
        return ssidIndex5G;
    }

    public void setSsidIndex5G(int ssidIndex5G) {
        this.ssidIndex5G = ssidIndex5G;
    }

    public RadioType getRadioType() {
        return radioType;
    }

    public void setRadioType(RadioType radioType) {
        this.radioType = radioType;
    }

    public boolean isRaidoTypeEnable() {
        return isRaidoTypeEnabled;
    }

    public void setRaidoTypeEnable(boolean raidoTypeEnabled) {
        isRaidoTypeEnabled = raidoTypeEnabled;
    }

    public boolean isSupportDelGuestWiFi() {
        return isSupportDeleteGuestWiFi;
    }

    public void setSupportDelGuestWiFi(boolean isSupportDeleteGuestWiFi) {
        this.isSupportDeleteGuestWiFi = isSupportDeleteGuestWiFi;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is the wire format: ssid, password, duration, enabled, remaining,
     * ssidIndex, encrypt, serviceEnable, remainSec, ssidIndex5G, radioType, then the radio-type
     * flag and the delete-support flag. The CREATOR reads them back in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ssid);
        dest.writeString(password);
        dest.writeInt(duration);
        // Each boolean becomes one byte, 1 for true and 0 for false. For example, enabled=true
        // writes 1, which the reader turns back into true.
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeInt(remaining);
        dest.writeInt(ssidIndex);
        dest.writeValue(encrypt);
        dest.writeByte((byte) (serviceEnable ? 1 : 0));
        dest.writeInt(remainSec);
        dest.writeInt(ssidIndex5G);
        dest.writeValue(radioType);
        dest.writeByte((byte) (isRaidoTypeEnabled ? 1 : 0));
        dest.writeByte((byte) (isSupportDeleteGuestWiFi ? 1 : 0));
    }
}
