/*
 * Holds a single name string and moves it through an Android Parcel, written by writeToParcel and
 * restored by CREATOR through setName.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class LanDeviceMemo implements Parcelable {

    public static final Parcelable.Creator<LanDeviceMemo> CREATOR = new Parcelable.Creator<LanDeviceMemo>() {

        @Override
        public final LanDeviceMemo createFromParcel(Parcel source) {
            // Creates a fresh instance for each read. A null name written by writeString is read
            // back as null.
            LanDeviceMemo lanDeviceMemo = new LanDeviceMemo();
            lanDeviceMemo.setName(source.readString());
            return lanDeviceMemo;
        }

        @Override
        public final LanDeviceMemo[] newArray(int size) {
            return new LanDeviceMemo[size];
        }
    };

    private String name;

    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
    }
}
