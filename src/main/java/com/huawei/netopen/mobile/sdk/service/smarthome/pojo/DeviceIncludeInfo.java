/*
 * Carries the timeout for enabling device inclusion as a single int across Android parcels; a
 * timeout that was never set is 0.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceIncludeInfo implements Parcelable {
    public static final Creator<DeviceIncludeInfo> CREATOR = new Creator<DeviceIncludeInfo>() {
        @Override
        public DeviceIncludeInfo createFromParcel(Parcel in) {
            DeviceIncludeInfo deviceIncludeInfo = new DeviceIncludeInfo();
            // Pairs with the single writeInt in writeToParcel; the value is taken as it is, with
            // no range check.
            deviceIncludeInfo.setTimeout(in.readInt());
            return deviceIncludeInfo;
        }

        @Override
        public DeviceIncludeInfo[] newArray(int size) {
            return new DeviceIncludeInfo[size];
        }
    };

    /**
     * 使能设备入网超时时间
     */
    private int timeout;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The only value written to the parcel.
        parcel.writeInt(timeout);
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
