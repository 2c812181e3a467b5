/*
 * Collects what a registration request can carry. That covers account and password, codes and
 * session ids for the phone and email channels, a MAC, a tenant id, the account type and role, and
 * a nested gateway-login parameter. Lombok generates the getters and setters that the Parcel
 * creator calls. writeToParcel and createFromParcel move fifteen entries in the same order, using
 * writeValue for the account type and the nested login parameter and writeString for everything
 * else.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.LoginGatewayParam;

import lombok.Getter;
import lombok.Setter;

/**
 * 注册入参
 */
@Getter
@Setter
public class RegisterParam implements Parcelable {
    public static final Creator<RegisterParam> CREATOR = new Creator<RegisterParam>() {
        @Override
        public RegisterParam createFromParcel(Parcel in) {
            RegisterParam param = new RegisterParam();
            param.setSessionId(in.readString());
            // The account type travels as a value object rather than as a string, unlike acctRole;
            // readValue needs the class loader to rebuild it.
            param.setAccountType((AccountType) in.readValue(AccountType.class.getClassLoader()));
            param.setAccount(in.readString());
            param.setPassword(in.readString());
            param.setSecurityCode(in.readString());
            param.setEmail(in.readString());
            param.setEmailSecurityCode(in.readString());
            param.setEmailSessionID(in.readString());
            param.setPhone(in.readString());
            param.setPhoneSecurityCode(in.readString());
            param.setPhoneSessionID(in.readString());
            param.setMac(in.readString());
            param.setTenantId(in.readString());
            // The role is rebuilt with AcctRole.createAcctRole from the string that writeToParcel
            // produced with getValue.
            param.setAcctRole(AcctRole.createAcctRole(in.readString()));
            param.setLoginGatewayParam((LoginGatewayParam) in.readValue(LoginGatewayParam.class.getClassLoader()));
            return param;
        }

        @Override
        public RegisterParam[] newArray(int size) {
            return new RegisterParam[size];
        }
    };

    private String sessionId;

    // 账户类型
    private AccountType accountType;

    private String account;

    private String password;

    private String securityCode;

    private String email;

    // 邮箱验证码
    private String emailSecurityCode;

    // 返回的邮箱sessionID
    private String emailSessionID = "";

    /**
     * The fields from emailSessionID through tenantId start as empty strings, so an unset one is
     * written and read back as "" rather than null.
     */
    private String phone = "";

    private String phoneSecurityCode = "";

    // 返回的手机sessionID
    private String phoneSessionID = "";

    // MAC地址
    private String mac = "";

    private String tenantId = "";

    // 账号角色
    private AcctRole acctRole;

    // 网关登录入参
    private LoginGatewayParam loginGatewayParam;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sessionId);
        dest.writeValue(accountType);
        dest.writeString(account);
        dest.writeString(password);
        dest.writeString(securityCode);
        dest.writeString(email);
        dest.writeString(emailSecurityCode);
        dest.writeString(emailSessionID);
        dest.writeString(phone);
        dest.writeString(phoneSecurityCode);
        dest.writeString(phoneSessionID);
        dest.writeString(mac);
        dest.writeString(tenantId);
        // The reader always expects a string at this position, so a null role is sent as an empty
        // string.
        dest.writeString(null == acctRole ? "" : acctRole.getValue());
        // The nested login parameter is written last as a value, matching the final readValue in
        // createFromParcel.
        dest.writeValue(loginGatewayParam);
    }
}
