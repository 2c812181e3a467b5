/*
 * Login details returned to the app: password state, domain, gateways, account validity, backup
 * server, multi-factor data, head image and login type, on top of the user fields inherited from
 * UserInfo. writeToParcel flattens everything into one Parcel, its own fields first and then the
 * inherited ones through their getters. CREATOR reads the same sequence back into a fresh instance
 * through the setters. The two methods must keep an identical order and identical types, since the
 * Parcel holds no field names and a single mismatch shifts every later value.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.common.entity.MultiFactorAuthentication;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class LoginInfo extends UserInfo implements Parcelable {
    /**
     * 密码是否过期，true:密码过期, false:密码未过期
     */
    private boolean pwdOverDueFlag;

    /**
     * 剩余多少天密码过期
     */
    private int pwdRemainValidDays;

    /**
     * 密码失效前提醒天数
     */
    private String warnBeforePwdInvalidDays;

    /**
     * 是否是默认密码，true:默认密码, false:非默认密码
     */
    private boolean defaultPassword;

    /**
     * 用户所属域
     */
    private String domain;

    /**
     * 网关列表
     */
    private List<GatewayInfo> gatewayInfoList;

    /**
     * 用户账号过期时间
     */
    private String accountExpiredTime;

    /**
     * 用户账号剩余可用时间
     */
    private String accountRemainTime;

    /**
     * 后备服务器IP
     */
    private String backupServerIp;

    /**
     * 多因素认证信息
     */
    private MultiFactorAuthentication multiFactorAuthentication;

    private String headImgUrl;

    private String loginType;

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isPwdOverdue() {
        return pwdOverDueFlag;
    }

    public int getPwdRemainValidDays() {
        return pwdRemainValidDays;
    }

    public boolean isDefaultPassword() {
        return defaultPassword;
    }

    public String getDomain() {
        return domain;
    }

    public List<GatewayInfo> getGatewayInfoList() {
        return gatewayInfoList;
    }

    public void setPwdOverdue(boolean pwdOverDueFlag) {
        this.pwdOverDueFlag = pwdOverDueFlag;
    }

    public void setPwdRemainValidDays(int pwdRemainValidDays) {
        this.pwdRemainValidDays = pwdRemainValidDays;
    }

    public void setDefaultPassword(boolean defaultPassword) {
        this.defaultPassword = defaultPassword;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setGatewayInfoList(List<GatewayInfo> gatewayInfoList) {
        this.gatewayInfoList = gatewayInfoList;
    }

    public static final Creator<LoginInfo> CREATOR = new Creator<LoginInfo>() {
        @Override
        public LoginInfo createFromParcel(Parcel source) {
            LoginInfo instance = new LoginInfo();
            // Booleans were written as ints, so only 1 reads back as true and any other value
            // reads as false.
            instance.setDefaultPassword(source.readInt() == 1 ? true : false);
            instance.setPwdOverdue(source.readInt() == 1 ? true : false);
            instance.setPwdRemainValidDays(source.readInt());
            instance.setDomain(source.readString());
            // readArrayList returns null when writeList was given a null list, and it uses the
            // GatewayInfo class loader to rebuild each Parcelable element.
            instance.setGatewayInfoList(source.readArrayList(GatewayInfo.class.getClassLoader()));
            instance.setWarnBeforePwdInvalidDays(source.readString());
            instance.setAccountExpiredTime(source.readString());
            instance.setAccountRemainTime(source.readString());
            instance.setBackupServerIp(source.readString());
            instance.setMultiFactorAuthentication((MultiFactorAuthentication) source.readValue(MultiFactorAuthentication.class.getClassLoader()));
            instance.setHeadImgUrl(source.readString());
            instance.setLoginType(source.readString());
            // From here on, the reads fill the fields inherited from UserInfo, in the order that
            // writeToParcel writes their getters.
            instance.setUserAccount(source.readString());
            instance.setNickname(source.readString());
            instance.setPhone(source.readString());
            instance.setEmail(source.readString());
            // The default-account flag travels as the string "1" or "0", and anything other than
            // "1", including null, becomes false.
            instance.setDefaultAccount("1".equals(source.readString()));
            instance.setAccountId(source.readString());
            instance.setAccountType((AccountType) source.readValue(AccountType.class.getClassLoader()));
            instance.setAccountBindInfo(source.readArrayList(AccountBindInfo.class.getClassLoader()));
            return instance;
        }

        @Override
        public LoginInfo[] newArray(int size) {
            return new LoginInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order below is the wire format: defaultPassword, pwdOverDueFlag and
        // pwdRemainValidDays as ints, then the strings, list and values, and finally the inherited
        // user fields.
        dest.writeInt(defaultPassword ? 1 : 0);
        dest.writeInt(pwdOverDueFlag ? 1 : 0);
        dest.writeInt(pwdRemainValidDays);
        dest.writeString(domain);
        // writeList writes each GatewayInfo through writeValue, so every element carries its own
        // type tag and is rebuilt by GatewayInfo.CREATOR.
        dest.writeList(gatewayInfoList);
        dest.writeString(warnBeforePwdInvalidDays);
        dest.writeString(accountExpiredTime);
        dest.writeString(accountRemainTime);
        dest.writeString(backupServerIp);
        dest.writeValue(multiFactorAuthentication);
        dest.writeString(headImgUrl);
        dest.writeString(loginType);
        dest.writeString(getUserAccount());
        dest.writeString(getNickname());
        dest.writeString(getPhone());
        dest.writeString(getEmail());
        dest.writeString(isDefaultAccount() ? "1" : "0");
        dest.writeString(getAccountId());
        dest.writeValue(getAccountType());
        dest.writeList(getAccountBindInfo());
    }
}
