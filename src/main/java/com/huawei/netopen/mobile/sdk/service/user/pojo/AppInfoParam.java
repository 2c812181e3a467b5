/*
 * Carries an app version and an app type across a parcel. The type starts as "android" and has no
 * setter, so callers can change only the version, while the parcel constructor restores both
 * values from the stream.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Getter;
import lombok.Setter;

/**
 * App信息参数
 */
public class AppInfoParam implements Parcelable {
    /**
     * The constant CREATOR.
     */
    public static final Creator<AppInfoParam> CREATOR = new Creator<AppInfoParam>() {
        @Override
        public AppInfoParam createFromParcel(Parcel in) {
            return new AppInfoParam(in);
        }

        @Override
        public AppInfoParam[] newArray(int size) {
            return new AppInfoParam[size];
        }
    };

    /**
     * App版本
     */
    @Getter
    @Setter
    private String appVersion;

    /**
     * App类型，默认是android
     */
    @Getter
    private String appType = "android";

    /**
     * Instantiates a new App info param.
     */
    public AppInfoParam() {
    }

    /**
     * Instantiates a new App info param.
     *
     * @param in the in
     */
    protected AppInfoParam(Parcel in) {
        // Reads in the order writeToParcel writes, version first and then type; swapping either
        // side would put the version into the type field.
        this.appVersion = in.readString();
        // The string read here replaces the "android" value set by the field initializer, which
        // has already run before this line.
        this.appType = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.appVersion);
        dest.writeString(this.appType);
    }
}
