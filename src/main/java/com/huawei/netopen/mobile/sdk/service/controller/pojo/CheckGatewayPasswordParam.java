/*
 * Carries a gateway admin account and password as a Parcelable request parameter. The parcel holds
 * the two strings in a fixed order, account then password; writeToParcel writes them and the
 * Parcel constructor that CREATOR calls reads them back.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 检测网关密码
 */
public class CheckGatewayPasswordParam implements Parcelable {

    private String gatewayAdminAccount;

    private String gatewayAdminPassword;

    public CheckGatewayPasswordParam() {
    }

    /**
     * Reads the strings in the same order writeToParcel writes them; swapping either side would
     * put the password into the account field.
     */
    protected CheckGatewayPasswordParam(Parcel in) {
        this.gatewayAdminAccount = in.readString();
        this.gatewayAdminPassword = in.readString();
    }

    public static final Parcelable.Creator<CheckGatewayPasswordParam> CREATOR = new Parcelable.Creator<CheckGatewayPasswordParam>() {
        @Override
        public CheckGatewayPasswordParam createFromParcel(Parcel source) {
            return new CheckGatewayPasswordParam(source);
        }

        @Override
        public CheckGatewayPasswordParam[] newArray(int size) {
            return new CheckGatewayPasswordParam[size];
        }
    };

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
    public int describeContents()
    {
        return 0;
    }
    
    /**
     * Null strings are allowed here, since Parcel.writeString records null and readString returns
     * it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.gatewayAdminAccount);
        dest.writeString(this.gatewayAdminPassword);
    }
}
