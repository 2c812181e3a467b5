/*
 * Parcelable that carries no fields. writeToParcel writes nothing, and createFromParcel ignores
 * the parcel and returns a fresh instance, so writing and reading stay balanced at zero bytes.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class ChannelInfo implements Parcelable {
    public static final Creator<ChannelInfo> CREATOR = new Creator<ChannelInfo>() {
        @Override
        public ChannelInfo createFromParcel(Parcel in) {
            // Reads nothing from the parcel, which matches the empty writeToParcel below.
            return new ChannelInfo();
        }

        @Override
        public ChannelInfo[] newArray(int size) {
            return new ChannelInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
