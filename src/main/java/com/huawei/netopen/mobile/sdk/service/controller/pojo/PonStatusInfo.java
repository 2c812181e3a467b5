/*
 * Wraps one PonStatus and parcels it as a single generic value so the status can cross Android
 * component boundaries.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * PON登记状态信息
 * <br>
 */
public class PonStatusInfo implements Parcelable {
    public static final Parcelable.Creator<PonStatusInfo> CREATOR = new Parcelable.Creator<PonStatusInfo>() {

        @Override
        public final PonStatusInfo createFromParcel(Parcel source) {
            PonStatusInfo ponStatusInfo = new PonStatusInfo();
            // readValue returns an Object, which is cast to PonStatus. The enum's class loader
            // lets the parcel resolve the type, and a null written by writeValue is read back as
            // null.
            ponStatusInfo.setPonStatus((PonStatus) source.readValue(PonStatus.class.getClassLoader()));
            return ponStatusInfo;
        }

        @Override
        public final PonStatusInfo[] newArray(int size) {
            return new PonStatusInfo[size];
        }
    };

    private PonStatus ponStatus;

    @Override
    public int describeContents() {
        return 0;
    }

    public PonStatus getPonStatus() {
        return ponStatus;
    }

    public void setPonStatus(PonStatus ponStatus) {
        this.ponStatus = ponStatus;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.ponStatus);
    }
}
