/*
 * Holds an enable flag and an int channel and passes them through a Parcel. The flag goes out as
 * one byte and the channel as an int, in that order.
 */
package com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Getter;
import lombok.Setter;

/**
 * 查询WIFI接口参数
 */
public class WifiInterfaceInfo implements Parcelable {
    public static final Creator<WifiInterfaceInfo> CREATOR = new Creator<WifiInterfaceInfo>() {
        @Override
        public WifiInterfaceInfo createFromParcel(Parcel source) {
            WifiInterfaceInfo wifiInterfaceInfo = new WifiInterfaceInfo();
            // Any nonzero byte reads as true; writeToParcel only ever writes 1 or 0.
            wifiInterfaceInfo.setEnable(source.readByte() != 0);
            wifiInterfaceInfo.setChannel(source.readInt());
            return wifiInterfaceInfo;
        }

        @Override
        public WifiInterfaceInfo[] newArray(int size) {
            return new WifiInterfaceInfo[size];
        }
    };
    /**
     * WiFi启用状态：true启用、false未启用
     */
    @Getter
    @Setter
    private boolean enable;

    @Getter
    @Setter
    private int channel;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The byte must come before the int because the creator reads the byte first.
        dest.writeByte((byte) (enable ? 1 : 0));
        dest.writeInt(channel);
    }
}
