/*
 * Pairs an AP MAC with its LED status and passes the pair through Android Parcels. The status
 * travels as the string from LedStatus.getValue and is turned back into a constant by
 * LedStatus.getLedStatus.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * ApLedInfo,信号灯信息
 */
public class ApLedInfo implements Parcelable {
    public static final Creator<ApLedInfo> CREATOR = new Creator<ApLedInfo>() {
        @Override
        public ApLedInfo createFromParcel(Parcel source) {
            return new ApLedInfo(source);
        }

        @Override
        public ApLedInfo[] newArray(int size) {
            return new ApLedInfo[size];
        }
    };

    private String apMac;

    private LedStatus ledStatus;

    public ApLedInfo() {
    }

    protected ApLedInfo(Parcel in) {
        apMac = in.readString();
        // Must stay second, after apMac, matching the order in writeToParcel.
        ledStatus = LedStatus.getLedStatus(in.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getApMac() {
        return apMac;
    }

    public LedStatus getLedStatus() {
        return ledStatus;
    }

    public void setApMac(String apMac) {
        this.apMac = apMac;
    }

    public void setLedStatus(LedStatus ledStatus) {
        this.ledStatus = ledStatus;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.apMac);
        // Writes the status as its getValue string so the Parcel constructor can map it back
        // through getLedStatus.
        dest.writeString(this.ledStatus.getValue());
    }
}
