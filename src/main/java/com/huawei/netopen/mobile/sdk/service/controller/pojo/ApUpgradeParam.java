/*
 * Wraps a single AP MAC string and passes it through Android Parcels.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * ApUpgradeParam
 */
public class ApUpgradeParam implements Parcelable {
    public static final Creator<ApUpgradeParam> CREATOR = new Creator<ApUpgradeParam>() {
        @Override
        public ApUpgradeParam createFromParcel(Parcel source) {
            return new ApUpgradeParam(source);
        }

        @Override
        public ApUpgradeParam[] newArray(int size) {
            return new ApUpgradeParam[size];
        }
    };

    private String apMac;

    public ApUpgradeParam() {
    }

    /**
     * Reads the single string that writeToParcel writes; any new field must be added to both in
     * the same order.
     */
    protected ApUpgradeParam(Parcel in) {
        this.apMac = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getApMac() {
        return apMac;
    }

    public void setApMac(String apMac) {
        this.apMac = apMac;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null apMac is written as a null string and read back as null.
        dest.writeString(this.apMac);
    }
}
