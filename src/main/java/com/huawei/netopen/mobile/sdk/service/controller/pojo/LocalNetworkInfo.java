/*
 * Carries three two-way flags, whether the network is local, whether a gateway login is needed,
 * and the login type, and packs each into one byte of a Parcel. writeToParcel and CREATOR must
 * keep the same order: local status, gateway login, login type.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 判断机器是否处于本地环境
 */
public class LocalNetworkInfo implements Parcelable {
    /**
     * Null until set; writeToParcel treats null as NO.
     */
    private LocalNetworkStatus localNetworkStatus;

    private NeedLoginGateway loginGatewayStatus;

    /**
     * Null until set; it crosses a Parcel as GATEWAY in that case.
     */
    private LoginType loginType;

    public static final Creator<LocalNetworkInfo> CREATOR = new Creator<LocalNetworkInfo>() {
        @Override
        public LocalNetworkInfo createFromParcel(Parcel in) {
            LocalNetworkInfo info = new LocalNetworkInfo();
            // Each byte is tested for exactly 1; any other byte maps to NO, NO and GATEWAY
            // respectively. Because writeToParcel writes 0 for a null field, a null value comes
            // back as that default, not as null.
            info.setLocalNetworkStatus(
                in.readByte() == 1 ? LocalNetworkInfo.LocalNetworkStatus.YES : LocalNetworkInfo.LocalNetworkStatus.NO);
            info.setLoginGatewayStatus(
                in.readByte() == 1 ? LocalNetworkInfo.NeedLoginGateway.YES : LocalNetworkInfo.NeedLoginGateway.NO);
            info.setLoginType(
                in.readByte() == 1 ? LocalNetworkInfo.LoginType.PLUGIN : LocalNetworkInfo.LoginType.GATEWAY);
            return info;
        }

        @Override
        public LocalNetworkInfo[] newArray(int size) {
            return new LocalNetworkInfo[size];
        }
    };

    public LocalNetworkStatus getLocalNetworkStatus() {
        return this.localNetworkStatus;
    }

    public NeedLoginGateway getLoginGatewayStatus() {
        return this.loginGatewayStatus;
    }

    public LoginType getLoginType() {
        return this.loginType;
    }

    public void setLocalNetworkStatus(LocalNetworkStatus localNetworkStatus) {
        this.localNetworkStatus = localNetworkStatus;
    }

    public void setLoginGatewayStatus(NeedLoginGateway loginGatewayStatus) {
        this.loginGatewayStatus = loginGatewayStatus;
    }

    public void setLoginType(LoginType loginType) {
        this.loginType = loginType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 是否是本地网络
     */
    public enum LocalNetworkStatus {
        /**
         * 本地网络
         */
        YES,

        /**
         * 非本地网络
         */
        NO
    }

    /**
     * 是否需要登网关
     */
    public enum NeedLoginGateway {
        /**
         * 需要登录
         */
        YES,

        /**
         * 不需要登录
         */
        NO
    }

    /**
     * 登录方式
     */
    public enum LoginType {
        /**
         * 网关登录
         */
        GATEWAY,

        /**
         * 插件登录
         */
        PLUGIN
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only YES, YES and PLUGIN write 1; every other value, null included, writes 0, matching
        // the test in CREATOR.
        dest.writeByte((byte) (this.localNetworkStatus == LocalNetworkInfo.LocalNetworkStatus.YES ? 1 : 0));
        dest.writeByte((byte) (this.loginGatewayStatus == LocalNetworkInfo.NeedLoginGateway.YES ? 1 : 0));
        dest.writeByte((byte) (this.loginType == LocalNetworkInfo.LoginType.PLUGIN ? 1 : 0));
    }
}
