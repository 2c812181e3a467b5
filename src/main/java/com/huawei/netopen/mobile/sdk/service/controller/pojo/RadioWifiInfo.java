/*
 * Holds one radio's Wi-Fi state (a list of WifiInfo entries, an enable flag and a RadioType) and
 * carries it through Android Parcels. The radio type travels as its string value rather than as
 * the enum. writeToParcel writes getValue(), or null, and the Parcel constructor scans RadioType's
 * values for an exact, case-sensitive match to restore it.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class RadioWifiInfo implements Parcelable {
    public static final Creator<RadioWifiInfo> CREATOR = new Creator<RadioWifiInfo>() {
        @Override
        public RadioWifiInfo createFromParcel(Parcel parcel) {
            return new RadioWifiInfo(parcel);
        }

        @Override
        public RadioWifiInfo[] newArray(int size) {
            return new RadioWifiInfo[size];
        }
    };

    private List<WifiInfo> wifiInfoList;

    private boolean enable;

    private RadioType radioType;

    /**
     * Lets callers build an instance through setters outside of unparceling.
     */
    public RadioWifiInfo() {

    }

    protected RadioWifiInfo(Parcel parcel) {
        // Reads follow writeToParcel's order: typed list, flag byte, then the type string.
        wifiInfoList = parcel.createTypedArrayList(WifiInfo.CREATOR);
        enable = parcel.readByte() != 0;
        String type = parcel.readString();
        for (RadioType rt : RadioType.values()) {
            // radioType stays null when StringUtils.isNotEmpty rejects the string or no RadioType value equals it.
            if (StringUtils.isNotEmpty(type) && type.equals(rt.getValue())) {
                radioType = rt;
                break;
            }
        }
    }

    public List<WifiInfo> getWifiInfoList() {
        return wifiInfoList;
    }

    public RadioType getRadioType() {
        return radioType;
    }

    public boolean isEnable() {
        return enable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeTypedList stores each WifiInfo through its own writeToParcel; the constructor
        // rebuilds them with WifiInfo.CREATOR.
        parcel.writeTypedList(wifiInfoList);
        parcel.writeByte((byte) (enable ? 1 : 0));
        // Writing the string value instead of the enum keeps the parcel format a plain string that
        // the constructor matches against RadioType.values().
        parcel.writeString(radioType == null ? null : radioType.getValue());
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setRadioType(RadioType radioType) {
        this.radioType = radioType;
    }

    public void setWifiInfoList(List<WifiInfo> wifiInfoList) {
        this.wifiInfoList = wifiInfoList;
    }
}
