/*
 * Bundles both radios' hardware switch values, the lists of WifiInfo and WifiTimer entries and two
 * dual-band flags so they can travel as one Parcel. writeToParcel and CREATOR.createFromParcel
 * form a pair that writes and reads each value in the same fixed order. The booleans travel as
 * single bytes.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class WiFiInfoAll implements Parcelable {

    /**
     * Rebuilds the object through the no-arg constructor and setters. Any change to this read
     * sequence must be matched in writeToParcel, or every later value is read from the wrong
     * bytes.
     */
    public static final Creator<WiFiInfoAll> CREATOR = new Creator<WiFiInfoAll>() {
        @Override
        public WiFiInfoAll createFromParcel(Parcel source) {
            WiFiInfoAll wiFiInfo = new WiFiInfoAll();
            wiFiInfo.setGet2P4GHardwareSwitch(source.readString());
            wiFiInfo.setGet5GHardwareSwitch(source.readString());
            // The class loader of each element type lets the Parcel recreate the list entries; a
            // list written as null comes back as null.
            wiFiInfo.setWifiInfoList(source.readArrayList(WifiInfo.class.getClassLoader()));
            wiFiInfo.setWifiTimerList(source.readArrayList(WifiTimer.class.getClassLoader()));
            // Only a byte equal to 1 gives true, which matches the 1 or 0 written in
            // writeToParcel.
            wiFiInfo.setSetDualbandCombine(source.readByte() == 1);
            wiFiInfo.setSupportDualbandCombine(source.readByte() == 1);
            return wiFiInfo;
        }

        @Override
        public WiFiInfoAll[] newArray(int size) {
            return new WiFiInfoAll[size];
        }
    };

    private String get2P4GHardwareSwitch;

    private String get5GHardwareSwitch;

    private List<WifiInfo> wifiInfoList;

    private List<WifiTimer> wifiTimerList;

    private boolean setDualbandCombine;

    private boolean supportDualbandCombine;

    @Override
    public int describeContents() {
        return 0;
    }

    public String getGet2P4GHardwareSwitch() {
        return this.get2P4GHardwareSwitch;
    }

    public String getGet5GHardwareSwitch() {
        return this.get5GHardwareSwitch;
    }

    public List<WifiInfo> getWifiInfoList() {
        return this.wifiInfoList;
    }

    public List<WifiTimer> getWifiTimerList() {
        return this.wifiTimerList;
    }

    public boolean isSetDualbandCombine() {
        return this.setDualbandCombine;
    }

    public boolean isSupportDualbandCombine() {
        return this.supportDualbandCombine;
    }

    public void setGet2P4GHardwareSwitch(String get2p4GHardwareSwitch) {
        this.get2P4GHardwareSwitch = get2p4GHardwareSwitch;
    }

    public void setGet5GHardwareSwitch(String get5GHardwareSwitch) {
        this.get5GHardwareSwitch = get5GHardwareSwitch;
    }

    public void setSetDualbandCombine(boolean setDualbandCombine) {
        this.setDualbandCombine = setDualbandCombine;
    }

    public void setSupportDualbandCombine(boolean supportDualbandCombine) {
        this.supportDualbandCombine = supportDualbandCombine;
    }

    public void setWifiInfoList(List<WifiInfo> wifiInfoList) {
        this.wifiInfoList = wifiInfoList;
    }

    public void setWifiTimerList(List<WifiTimer> wifiTimerList) {
        this.wifiTimerList = wifiTimerList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.get2P4GHardwareSwitch);
        dest.writeString(this.get5GHardwareSwitch);
        // writeList records the size, or -1 for null, and then each element, so either list may be
        // null or empty.
        dest.writeList(this.wifiInfoList);
        dest.writeList(this.wifiTimerList);
        // Each boolean goes out as one byte, 1 for true and 0 for false, which is the form
        // createFromParcel compares against.
        dest.writeByte((byte) (this.setDualbandCombine ? 1 : 0));
        dest.writeByte((byte) (this.supportDualbandCombine ? 1 : 0));
    }
}
