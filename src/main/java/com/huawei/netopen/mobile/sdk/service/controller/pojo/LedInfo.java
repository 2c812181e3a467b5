/*
 * Wraps a single LedStatus so it can cross an Android Parcel. writeToParcel and CREATOR form a
 * round trip: the status is written with writeValue and read back with readValue using LedStatus's
 * class loader.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 提供Led当前状态
 */
public class LedInfo implements Parcelable {
    public static final Creator<LedInfo> CREATOR = new Creator<LedInfo>() {
        @Override
        public LedInfo createFromParcel(Parcel in) {
            LedInfo ledInfo = new LedInfo();
            // readValue must mirror writeValue in writeToParcel; the type tag written with the
            // value lets a null ledStatus come back as null.
            ledInfo.setLedStatus((LedStatus) in.readValue(LedStatus.class.getClassLoader()));
            return ledInfo;
        }

        @Override
        public LedInfo[] newArray(int size) {
            return new LedInfo[size];
        }
    };

    private LedStatus ledStatus;

    public LedStatus getLedStatus() {
        return ledStatus;
    }

    public void setLedStatus(LedStatus ledStatus) {
        this.ledStatus = ledStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(ledStatus);
    }
}
