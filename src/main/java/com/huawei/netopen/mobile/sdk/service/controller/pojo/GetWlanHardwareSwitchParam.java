/*
 * Carries a device MAC and a radio type between Android components as a Parcelable. writeToParcel
 * and the CREATOR must handle the same fields in the same order: the MAC string first, then the
 * radio type as a generic value.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class GetWlanHardwareSwitchParam implements Parcelable {
    private String mac;

    private RadioType radioType;

    public static final Creator<GetWlanHardwareSwitchParam> CREATOR = new Creator<GetWlanHardwareSwitchParam>() {
        @Override
        public GetWlanHardwareSwitchParam createFromParcel(Parcel in) {
            GetWlanHardwareSwitchParam param = new GetWlanHardwareSwitchParam();
            param.setMac(in.readString());
            // readValue needs a class loader that can resolve RadioType. A null radio type written
            // with writeValue comes back as null.
            param.setRadioType((RadioType) in.readValue(RadioType.class.getClassLoader()));
            return param;
        }

        @Override
        public GetWlanHardwareSwitchParam[] newArray(int size) {
            return new GetWlanHardwareSwitchParam[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mac);
        dest.writeValue(radioType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getMac() {
        return mac;
    }

    public RadioType getRadioType() {
        return radioType;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setRadioType(RadioType radioType) {
        this.radioType = radioType;
    }

}
