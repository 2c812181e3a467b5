/*
 * Carries the gateway admin account and password plus a device MAC for a gateway replacement, and
 * passes them through a Parcel as three strings.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 替换 网关 入参
 */
public class ReplaceGatewayParam implements Parcelable {
    /**
     * Reads gatewayAdminPassword, deviceMac, then gatewayAdminAccount, the order writeToParcel
     * uses. All three are strings, so a mismatch would raise no error and would just put values
     * into the wrong fields.
     */
    public static final Parcelable.Creator<ReplaceGatewayParam> CREATOR = new Parcelable.Creator<ReplaceGatewayParam>() {
        @Override
        public ReplaceGatewayParam createFromParcel(Parcel in) {
            ReplaceGatewayParam param = new ReplaceGatewayParam();
            param.setGatewayAdminPassword(in.readString());
            param.setDeviceMac(in.readString());
            param.setGatewayAdminAccount(in.readString());
            return param;
        }

        @Override
        public ReplaceGatewayParam[] newArray(int size) {
            return new ReplaceGatewayParam[size];
        }
    };
    private String gatewayAdminPassword;

    private String deviceMac;

    private String gatewayAdminAccount;

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public String getGatewayAdminAccount() {
        return gatewayAdminAccount;
    }

    public String getGatewayAdminPassword() {
        return gatewayAdminPassword;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public void setGatewayAdminAccount(String gatewayAdminAccount) {
        this.gatewayAdminAccount = gatewayAdminAccount;
    }

    public void setGatewayAdminPassword(String gatewayAdminPassword) {
        this.gatewayAdminPassword = gatewayAdminPassword;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The password is written first, then the MAC, then the account, and createFromParcel has
        // to keep this same order.
        dest.writeString(gatewayAdminPassword);
        dest.writeString(deviceMac);
        dest.writeString(gatewayAdminAccount);
    }
}
