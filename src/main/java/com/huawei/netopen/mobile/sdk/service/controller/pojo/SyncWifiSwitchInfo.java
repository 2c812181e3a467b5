/*
 * Wraps a single WifiSwitch so it can cross an Android Parcel. writeToParcel stores it with
 * writeValue, and CREATOR restores it with readValue through the no-arg constructor and the
 * setter, so a null switch survives the round trip as null.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * WLAN开关信息
 */
public class SyncWifiSwitchInfo implements Parcelable {

    /**
     * wlan开关
     */
    private WifiSwitch wifiSwitch;

    public static final Parcelable.Creator<SyncWifiSwitchInfo> CREATOR =
            new Creator<SyncWifiSwitchInfo>() {

                @Override
                public SyncWifiSwitchInfo createFromParcel(Parcel source) {
                    SyncWifiSwitchInfo info = new SyncWifiSwitchInfo();
                    // readValue rebuilds the value with WifiSwitch's class loader. The cast holds
                    // only because writeToParcel wrote a WifiSwitch, or null, at this position.
                    info.setWifiSwitch((WifiSwitch) source.readValue(WifiSwitch.class.getClassLoader()));
                    return info;
                }

                @Override
                public SyncWifiSwitchInfo[] newArray(int size) {
                    return new SyncWifiSwitchInfo[size];
                }

            };

    public SyncWifiSwitchInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public WifiSwitch getWifiSwitch() {
        return wifiSwitch;
    }

    public void setWifiSwitch(WifiSwitch wifiSwitch) {
        this.wifiSwitch = wifiSwitch;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(wifiSwitch);
    }


}
