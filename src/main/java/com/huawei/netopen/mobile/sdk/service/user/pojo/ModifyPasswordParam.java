/*
 * Carries an account, a new password and the old password for a password change, and moves them
 * across a Parcel as three strings.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 修改密码入参
 */
public class ModifyPasswordParam implements Parcelable {
    /**
     * Reads account, password and oldPassword in the order writeToParcel writes them. Swapping two
     * reads would silently exchange the new and old passwords, since both are plain strings.
     */
    public static final Parcelable.Creator<ModifyPasswordParam> CREATOR = new Parcelable.Creator<ModifyPasswordParam>() {
        @Override
        public ModifyPasswordParam createFromParcel(Parcel in) {
            ModifyPasswordParam param = new ModifyPasswordParam();
            param.setAccount(in.readString());
            param.setPassword(in.readString());
            param.setOldPassword(in.readString());
            return param;
        }

        @Override
        public ModifyPasswordParam[] newArray(int size) {
            return new ModifyPasswordParam[size];
        }
    };
    private String account;

    private String password;

    // 旧密码
    private String oldPassword;

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAccount() {
        return account;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public String getPassword() {
        return password;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must stay account, new password, old password to match createFromParcel.
        dest.writeString(account);
        dest.writeString(password);
        dest.writeString(oldPassword);
    }
}
