/*
 * Parameters for a logged-in check, holding the app version and account role, which are parcelled
 * as two strings in that order.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Getter;
import lombok.NonNull;
import lombok.Setter;

@Getter
@Setter
public class IsLoginedParam implements Parcelable {
    /**
     * 应用版本
     */
    private String appVersion;

    /**
     * 账号角色
     */
    private AcctRole acctRole;

    public IsLoginedParam(){}

    protected IsLoginedParam(@NonNull Parcel in) {
        this.appVersion = in.readString();
        this.acctRole = AcctRole.createAcctRole(in.readString());
    }

    public static final Creator<IsLoginedParam> CREATOR = new Creator<IsLoginedParam>() {
        @Override
        public IsLoginedParam createFromParcel(Parcel source) {
            return new IsLoginedParam(source);
        }

        @Override
        public IsLoginedParam[] newArray(int size) {
            return new IsLoginedParam[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(this.appVersion);
        // The role travels as its value string, and a missing role is written as null so the
        // reader still finds a string in that slot.
        dest.writeString(this.acctRole == null ? null : this.acctRole.getValue());
    }
}
