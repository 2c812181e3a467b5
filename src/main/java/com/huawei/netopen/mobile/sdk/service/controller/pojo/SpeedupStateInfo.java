/*
 * Wraps a single SpeedupState so it can cross an Android Parcel. writeToParcel stores it with
 * writeValue, and CREATOR restores it with readValue through the no-arg constructor and the
 * setter, so a null state comes back as null.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 网络加速状态信息
 */
public class SpeedupStateInfo implements Parcelable {

    private SpeedupState speedupState;

    public static final Parcelable.Creator<SpeedupStateInfo> CREATOR =
            new Creator<SpeedupStateInfo>() {

                @Override
                public SpeedupStateInfo createFromParcel(Parcel source) {
                    SpeedupStateInfo info = new SpeedupStateInfo();
                    // readValue rebuilds the value with SpeedupState's class loader. The cast
                    // holds only because writeToParcel put a SpeedupState, or null, in this slot.
                    info.setSpeedupState((SpeedupState) source.readValue(SpeedupState.class.getClassLoader()));
                    return info;
                }

                @Override
                public SpeedupStateInfo[] newArray(int size) {
                    return new SpeedupStateInfo[size];
                }

            };

    public SpeedupStateInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public SpeedupState getSpeedupState() {
        return speedupState;
    }

    public void setSpeedupState(SpeedupState speedupState) {
        this.speedupState = speedupState;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(speedupState);
    }


}
