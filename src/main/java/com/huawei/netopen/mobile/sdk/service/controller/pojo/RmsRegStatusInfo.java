/*
 * Wraps one RmsRegStatus and parcels it as a single generic value through writeValue and
 * readValue.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * RMS注册状态信息
 * <br>
 */
public class RmsRegStatusInfo implements Parcelable {
    public static final Parcelable.Creator<RmsRegStatusInfo> CREATOR = new Parcelable.Creator<RmsRegStatusInfo>() {

        @Override
        public final RmsRegStatusInfo createFromParcel(Parcel source) {
            RmsRegStatusInfo rmsRegStatusInfo = new RmsRegStatusInfo();
            // The cast restores the enum type from the Object that readValue returns, using the
            // enum's class loader. A null status written out is read back as null rather than
            // defaulting to TIMEOUT.
            rmsRegStatusInfo.setRmsRegStatus((RmsRegStatus) source.readValue(RmsRegStatus.class.getClassLoader()));
            return rmsRegStatusInfo;
        }

        @Override
        public final RmsRegStatusInfo[] newArray(int size) {
            return new RmsRegStatusInfo[size];
        }
    };

    private RmsRegStatus rmsRegStatus;

    @Override
    public int describeContents() {
        return 0;
    }

    public RmsRegStatus getRmsRegStatus() {
        return rmsRegStatus;
    }

    public void setRmsRegStatus(RmsRegStatus rmsRegStatus) {
        this.rmsRegStatus = rmsRegStatus;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.rmsRegStatus);
    }
}
