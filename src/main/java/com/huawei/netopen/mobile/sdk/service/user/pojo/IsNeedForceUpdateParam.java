/*
 * Parameters for a forced-update check, the app id and phone type, carried across a Parcel as two
 * strings.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Getter;
import lombok.NonNull;
import lombok.Setter;

@Getter
@Setter
public class IsNeedForceUpdateParam implements Parcelable {
    /**
     * APP应用ID
     */
    private String appId;
    /**
     * 手机类型
     */
    private String phoneType;

    public IsNeedForceUpdateParam(){

    }

    protected IsNeedForceUpdateParam(@NonNull Parcel in) {
        this.appId = in.readString();
        this.phoneType = in.readString();
    }

    public static final Creator<IsNeedForceUpdateParam> CREATOR = new Creator<IsNeedForceUpdateParam>() {
        @Override
        public IsNeedForceUpdateParam createFromParcel(Parcel source) {
            return new IsNeedForceUpdateParam(source);
        }

        @Override
        public IsNeedForceUpdateParam[] newArray(int size) {
            return new IsNeedForceUpdateParam[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Null fields are written as null strings and read back as null, so no default value is filled
     * in on the other side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.appId);
        dest.writeString(this.phoneType);
    }
}
