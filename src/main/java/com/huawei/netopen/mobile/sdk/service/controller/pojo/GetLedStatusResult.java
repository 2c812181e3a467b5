/*
 * A LED status query result that adds Android Parcel support to LedInfo. Only the value from
 * getLedStatus is written and read back, through the generic writeValue and readValue.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 获取LED灯当前状态信息
 */
public class GetLedStatusResult extends LedInfo implements Parcelable {
    public static final Creator<GetLedStatusResult> CREATOR =
            new Creator<GetLedStatusResult>() {
                @Override
                public GetLedStatusResult createFromParcel(Parcel source) {
                    // Starts from the no-argument constructor and then sets only the LED status
                    // from the parcel.
                    GetLedStatusResult getLedStatusResult = new GetLedStatusResult();
                    // readValue returns an Object, so it is cast to LedStatus, and the class
                    // loader of LedStatus is passed so the type can be resolved.
                    getLedStatusResult.setLedStatus((LedStatus) source.readValue(LedStatus.class.getClassLoader()));
                    return getLedStatusResult;
                }

                @Override
                public GetLedStatusResult[] newArray(int size) {
                    return new GetLedStatusResult[size];
                }
            };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This single value is the whole parcel payload and must match the single read in CREATOR.
        dest.writeValue(getLedStatus());
    }
}
