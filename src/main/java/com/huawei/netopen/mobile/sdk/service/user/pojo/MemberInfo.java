/*
 * Holds one gateway account, built either from a server JSON object or from a Parcel, and written
 * back to a Parcel in a fixed order. The two ways of building it fill different fields. Only the
 * Parcel path restores the default-account flag and the last-login date; the JSON constructor
 * leaves them false and null. Ten entries cross the Parcel. Booleans travel as the strings "1" and
 * "0", and the account type travels as its string value, so writeToParcel and createFromParcel
 * must list the fields in the same order.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.JsonUtil;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;

/**
 * 网关账号信息
 */
public class MemberInfo implements Parcelable {
    /**
     * Reads entries in exactly the order writeToParcel writes them, so reordering either side
     * shifts every later field into the wrong setter.
     */
    public static final Creator<MemberInfo> CREATOR = new Creator<MemberInfo>() {
        @Override
        public MemberInfo createFromParcel(Parcel in) {
            MemberInfo info = new MemberInfo();
            info.setUserAccount(in.readString());
            // Only the exact string "1" gives true; "0", null or any other string gives false.
            info.setIfAdmin(TextUtils.equals(in.readString(), "1") ? true : false);
            info.setNickname(in.readString());
            info.setComment(in.readString());
            info.setPhone(in.readString());
            info.setEmail(in.readString());
            info.setDefaultAccount(TextUtils.equals(in.readString(), "1") ? true : false);
            // readValue gives back null when writeToParcel wrote a null date, and the check then
            // leaves the field unset.
            Date date = (Date) in.readValue(Date.class.getClassLoader());
            if (null != date) {
                info.setLastLoginDate(date);
            }
            info.setAccountId(in.readString());
            // The type is rebuilt with AccountType.createAccountType from the string that
            // writeToParcel produced with getValue, or from an empty string if the type was null.
            info.setAccountType(AccountType.createAccountType(in.readString()));
            return info;
        }

        @Override
        public MemberInfo[] newArray(int size) {
            return new MemberInfo[size];
        }
    };
    private String userAccount;

    private boolean ifAdmin;

    private String nickname;

    private String comment;

    private String phone;

    private String email;

    private boolean defaultAccount;

    /**
     * Kept as a private copy: the setter clones on the way in and the getter clones on the way
     * out, so no caller shares this Date instance.
     */
    private Date lastLoginDate;

    private String accountId;

    private AccountType accountType;

    public MemberInfo() {

    }

    /**
     * Never sets defaultAccount or lastLoginDate, so they stay false and null, and isAdmin counts
     * as true only when its value equals "1".
     */
    public MemberInfo(JSONObject json) {
        this.userAccount = JsonUtil.optString(json, "userAccount");
        String getAccountId = JsonUtil.optString(json, "accountID");
        // The id may come under "accountID" or "accountId". The second key is used depending on
        // StringUtils.isEmpty of the first value.
        this.accountId = StringUtils.isEmpty(getAccountId) ? JsonUtil.optString(json, "accountId") : getAccountId;
        this.ifAdmin = TextUtils.equals("1", JsonUtil.optString(json, "isAdmin")) ? true : false;
        // The JSON "name" key fills nickname, while the nickname keys below fill comment.
        this.nickname = JsonUtil.optString(json, "name");
        String comment = JsonUtil.optString(json, "nikeName");
        // This uses the same fallback as the account id. For example, {"nikeName":"",
        // "nickName":"Bob"} gives comment "Bob", because StringUtils.isEmpty treats both null and
        // "" as empty.
        this.comment = StringUtils.isEmpty(comment) ? JsonUtil.optString(json, "nickName") : comment;
        this.email = JsonUtil.optString(json, "email");
        this.phone = JsonUtil.optString(json, "phoneNum");
        this.accountType = AccountType.createAccountType(JsonUtil.optString(json, "accountType"));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAccountId() {
        return accountId;
    }

    public AccountType getAccountType() {
        return accountType;
    }

    public String getComment() {
        return comment;
    }

    public String getEmail() {
        return email;
    }

    public Date getLastLoginDate() {
        return null == lastLoginDate ? null : (Date) lastLoginDate.clone();
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public boolean isAdminAccount() {
        return ifAdmin;
    }

    public boolean isDefaultAccount() {
        return defaultAccount;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAccountType(AccountType accountType) {
        this.accountType = accountType;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setDefaultAccount(boolean defaultAccount) {
        this.defaultAccount = defaultAccount;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIfAdmin(boolean ifAdmin) {
        this.ifAdmin = ifAdmin;
    }

    /**
     * A null argument is ignored, so it cannot clear a date that is already set; a non-null date
     * is cloned before it is stored.
     */
    public void setLastLoginDate(Date lastLoginDate) {
        if (null != lastLoginDate) {
            this.lastLoginDate = (Date) lastLoginDate.clone();
        }
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getUserAccount());
        // true is written as "1" and false as "0", the only form createFromParcel reads as true.
        dest.writeString(ifAdmin == true ? "1" : "0");
        dest.writeString(nickname);
        dest.writeString(comment);
        dest.writeString(getPhone());
        dest.writeString(getEmail());
        dest.writeString(isDefaultAccount() == true ? "1" : "0");
        // writeValue records the value's type along with it, so a null date comes back as null.
        dest.writeValue(lastLoginDate);
        dest.writeString(accountId);
        // A null type goes out as an empty string because the reader always expects a string entry
        // at this position.
        dest.writeString(null == accountType ? "" : accountType.getValue());
    }
}
