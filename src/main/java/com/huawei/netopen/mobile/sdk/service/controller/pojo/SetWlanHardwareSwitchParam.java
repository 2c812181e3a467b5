/*
 * Carries the parameters for switching one radio's hardware on or off (a MAC, an enable flag and a
 * RadioType) through Android Parcels. CREATOR fills a new instance through setters in the order
 * writeToParcel writes: string, flag byte, then the radio type.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class SetWlanHardwareSwitchParam implements Parcelable {
    public static final Creator<SetWlanHardwareSwitchParam> CREATOR = new Creator<SetWlanHardwareSwitchParam>() {
        @Override
        public SetWlanHardwareSwitchParam createFromParcel(Parcel parcel) {
            SetWlanHardwareSwitchParam switchParam = new SetWlanHardwareSwitchParam();
            switchParam.setMac(parcel.readString());
            // writeToParcel writes 1 or 0; any nonzero byte reads back as true.
            switchParam.setEnableState(parcel.readByte() != 0);
            // readValue with RadioType's class loader returns whatever writeValue stored, and the
            // cast relies on that being a RadioType or null.
            switchParam.setRadioType((RadioType) parcel.readValue(RadioType.class.getClassLoader()));
            return switchParam;
        }

        @Override
        public SetWlanHardwareSwitchParam[] newArray(int size) {
            return new SetWlanHardwareSwitchParam[size];
        }
    };

    private String mac;

    private boolean enableState;

    private RadioType radioType;

    public String getMac() {
        return mac;
    }

    public RadioType getRadioType() {
        return radioType;
    }

    public boolean isEnableState() {
        return enableState;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setEnableState(boolean enableState) {
        this.enableState = enableState;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setRadioType(RadioType radioType) {
        this.radioType = radioType;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mac);
        parcel.writeByte((byte) (enableState ? 1 : 0));
        // writeValue stores the enum together with a type tag, and a null radioType is stored as a
        // null value, so it reads back as null.
        parcel.writeValue(radioType);
    }
}
