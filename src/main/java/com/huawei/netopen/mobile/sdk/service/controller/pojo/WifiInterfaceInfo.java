/*
 * Carries an interface's enable flag and channel number as a Parcelable. writeToParcel and
 * createFromParcel handle the two fields in the same order, flag first.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class WifiInterfaceInfo implements Parcelable {
    private boolean enable;
    private int channel;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag travels as one byte: 1 for true, 0 for false.
        dest.writeByte((byte) (enable ? 1 : 0));
        dest.writeInt(channel);
    }

    public static final Parcelable.Creator<WifiInterfaceInfo> CREATOR = new Parcelable.Creator<WifiInterfaceInfo>() {

        @Override
        public WifiInterfaceInfo createFromParcel(Parcel source) {
            WifiInterfaceInfo wifiInterfaceInfo = new WifiInterfaceInfo();
            // Any nonzero byte reads back as true, so a flag written as 1 restores as enabled.
            wifiInterfaceInfo.setEnable(source.readByte() != 0);
            // The channel is restored as written, with no range check.
            wifiInterfaceInfo.setChannel(source.readInt());
            return wifiInterfaceInfo;
        }

        @Override
        public WifiInterfaceInfo[] newArray(int size) {
            return new WifiInterfaceInfo[size];
        }
    };

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }
}
