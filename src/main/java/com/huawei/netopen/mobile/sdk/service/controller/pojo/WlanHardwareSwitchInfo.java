/*
 * Describes whether the hardware WLAN switch of one radio is on, filled either from a JSON reply
 * or from an Android Parcel. The JSON constructor matches the "RadioType" string against the
 * RadioType constants and reads "Enable"; the parcel pair writes the flag before the radio type
 * and reads them back in that order.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.JsonUtil;

public class WlanHardwareSwitchInfo implements Parcelable {
    private RadioType radioType;
    private boolean wlanHardwareSwitchEnable;


    public WlanHardwareSwitchInfo() {
    }

    public WlanHardwareSwitchInfo(JSONObject json) {
        // Linear search over the enum: the first constant whose getValue equals the JSON string
        // wins, and with no match radioType stays null.
        for (RadioType type : RadioType.values()) {
            if (type.getValue().equals(JsonUtil.optString(json, "RadioType"))) {
                this.radioType = type;
                break;
            }
        }
        // fastjson's getBooleanValue yields false when "Enable" is missing.
        this.wlanHardwareSwitchEnable = json.getBooleanValue("Enable");

    }

    protected WlanHardwareSwitchInfo(Parcel in) {
        wlanHardwareSwitchEnable = (in.readByte() == 1);
        radioType = (RadioType) in.readValue(RadioType.class.getClassLoader());
    }

    public static final Creator<WlanHardwareSwitchInfo> CREATOR = new Creator<WlanHardwareSwitchInfo>() {
        @Override
        public WlanHardwareSwitchInfo createFromParcel(Parcel in) {
            return new WlanHardwareSwitchInfo(in);
        }

        @Override
        public WlanHardwareSwitchInfo[] newArray(int size) {
            return new WlanHardwareSwitchInfo[size];
        }
    };

    public RadioType getRadioType() {
        return radioType;
    }

    public boolean isEnable() {
        return wlanHardwareSwitchEnable;
    }

    public void setRadioType(RadioType radioType) {
        this.radioType = radioType;
    }

    /**
     * Takes a boxed Boolean that is unboxed on assignment, so passing null throws
     * NullPointerException.
     */
    public void setWlanHardwareSwitchEnable(Boolean wlanHardwareSwitchEnable) {
        this.wlanHardwareSwitchEnable = wlanHardwareSwitchEnable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeByte((byte) (wlanHardwareSwitchEnable ? 1 : 0));
        parcel.writeValue(radioType);
    }
}
