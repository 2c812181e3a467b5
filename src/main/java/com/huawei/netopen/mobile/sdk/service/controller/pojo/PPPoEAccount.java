/*
 * Holds one PPPoE dial-up account for a WAN connection (WAN name, account, password, dial mode and
 * idle time) as a mutable bean that can be passed between Android components as a Parcelable.
 * writeToParcel flattens the fields and the CREATOR rebuilds a fresh instance through the setters.
 * Both must keep the same field order: wanName, account, password, dialMode, idleTime.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * PPPoE账号信息
 *
 */
public class PPPoEAccount implements Parcelable {
    /**
     * 拨号模式
     */
    private DialMode dialMode;

    /**
     * 空闲保持时间
     */

    private int idleTime;

    /**
     * 账号
     */
    private String account;

    /**
     * 密码
     */
    private String password;


    /**
     * 表示PPPoE拨号的WAN名字
     */
    private String wanName;


    /**
     * Rebuilds an account from a parcel written by writeToParcel. Reading out of order would, for
     * example, put the account name into wanName.
     */
    public static final Creator<PPPoEAccount> CREATOR = new Creator<PPPoEAccount>() {
        @Override
        public PPPoEAccount createFromParcel(Parcel in) {
            PPPoEAccount pppoeAccount = new PPPoEAccount();
            pppoeAccount.setWanName(in.readString());
            pppoeAccount.setAccount(in.readString());
            pppoeAccount.setPassword(in.readString());
            // The dial mode is read back as a generic value, so a null written for it comes back
            // as null rather than failing.
            pppoeAccount.setDialMode((DialMode) in.readValue(DialMode.class.getClassLoader()));
            pppoeAccount.setIdleTime(in.readInt());
            return pppoeAccount;
        }

        @Override
        public PPPoEAccount[] newArray(int size) {
            return new PPPoEAccount[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    public String getAccount() {
        return account;
    }


    public DialMode getDialMode() {
        return dialMode;
    }


    public int getIdleTime() {
        return idleTime;
    }

    public String getPassword() {
        return password;
    }


    public String getWanName() {
        return wanName;
    }

    /**
     * 设置账号
     *
     * @param account 账号
     */
    public void setAccount(String account) {
        this.account = account;
    }

    public void setDialMode(DialMode dialMode) {
        this.dialMode = dialMode;
    }

    public void setIdleTime(int idleTime) {
        this.idleTime = idleTime;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setWanName(String wanName) {
        this.wanName = wanName;
    }

    /**
     * The int idleTime goes last, after the generically written dial mode. A new field must be
     * added at the same position here and in the CREATOR.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(wanName);
        dest.writeString(account);
        dest.writeString(password);
        dest.writeValue(dialMode);
        dest.writeInt(idleTime);
    }
}
