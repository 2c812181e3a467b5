/*
 * Holds a gateway administrator account and password and carries them across a Parcel as two
 * strings, account first.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 登录网关参数
 */
public class LoginGatewayParam implements Parcelable {
    private String gatewayAdminAccount;

    /**
     * Kept as the plain String passed in and written to the Parcel unchanged.
     */
    private String gatewayAdminPassword;

    public String getGatewayAdminAccount() {
        return this.gatewayAdminAccount;
    }

    public String getGatewayAdminPassword() {
        return this.gatewayAdminPassword;
    }

    public void setGatewayAdminAccount(String gatewayAdminAccount) {
        this.gatewayAdminAccount = gatewayAdminAccount;
    }

    public void setGatewayAdminPassword(String gatewayAdminPassword) {
        this.gatewayAdminPassword = gatewayAdminPassword;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LoginGatewayParam> CREATOR = new Creator<LoginGatewayParam>() {
        @Override
        public LoginGatewayParam createFromParcel(Parcel in) {
            LoginGatewayParam param = new LoginGatewayParam();
            // Reads must follow the write order in writeToParcel, account then password; because
            // both are strings, swapping either side would silently exchange the two values.
            // writeString and readString carry a null field back as null.
            param.setGatewayAdminAccount(in.readString());
            param.setGatewayAdminPassword(in.readString());
            return param;
        }

        @Override
        public LoginGatewayParam[] newArray(int size) {
            return new LoginGatewayParam[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.gatewayAdminAccount);
        dest.writeString(this.gatewayAdminPassword);
    }
}
