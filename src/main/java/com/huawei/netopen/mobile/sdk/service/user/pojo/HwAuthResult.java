/*
 * An authentication result that carries only the inherited success flag across a Parcel. The flag
 * is written as a boxed value, and the Parcel constructor that CREATOR calls reads it back.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.BaseResult;

public class HwAuthResult extends BaseResult implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(isSuccess());
    }

    public static final Creator<HwAuthResult> CREATOR = new Creator<HwAuthResult>() {
        @Override
        public HwAuthResult createFromParcel(Parcel source) {
            return new HwAuthResult(source);
        }

        @Override
        public HwAuthResult[] newArray(int size) {
            return new HwAuthResult[size];
        }
    };

    public HwAuthResult(){}

    /**
     * Reads the single value that writeToParcel wrote, passing the Boolean class loader to
     * readValue for the boxed flag.
     */
    public HwAuthResult(Parcel in){
        setSuccess((Boolean) in.readValue(Boolean.class.getClassLoader()));
    }
}
