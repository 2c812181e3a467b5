/*
 * A login request holding account, password, app version, security code, session id, account role
 * and a gesture-login flag, sent across a Parcel. writeToParcel writes the five strings, then the
 * flag as a byte, then the role as its value string. CREATOR reads them back in exactly that
 * order, so a field moved in one method must also move in the other.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class LoginParam implements Parcelable {
    /**
     * 登录账号名
     */
    private String account;

    /**
     * 登录密码
     */
    private String password;

    /**
     * 应用版本
     */
    private String appVersion;

    /**
     * 安全码
     */
    private String securityCode;

    /**
     * 会话ID
     */
    private String sessionId;

    /**
     * 账号角色
     */
    private AcctRole acctRole;

    /**
     * 是否手势登录
     */
    private boolean gestureLogin;

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<LoginParam> CREATOR = new Parcelable.Creator<LoginParam>() {
        @Override
        public LoginParam createFromParcel(Parcel source) {
            LoginParam instance = new LoginParam();
            instance.setAccount(source.readString());
            instance.setPassword(source.readString());
            instance.setAppVersion(source.readString());
            instance.setSecurityCode(source.readString());
            instance.setSessionId(source.readString());
            // Only a byte of 1 gives true; writeToParcel always writes either 1 or 0.
            instance.setGestureLogin(source.readByte() == (byte) 1);
            instance.setAcctRole(AcctRole.createAcctRole(source.readString()));
            return instance;
        }

        @Override
        public LoginParam[] newArray(int size) {
            return new LoginParam[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(account);
        dest.writeString(password);
        dest.writeString(appVersion);
        dest.writeString(securityCode);
        dest.writeString(sessionId);
        dest.writeByte((byte) (this.gestureLogin ? 1 : 0));
        // A missing role is written as a null string so the reader still finds a slot.
        // AcctRole.createAcctRole turns the stored text back into a role.
        dest.writeString(acctRole == null ? null : acctRole.getValue());
    }
}
