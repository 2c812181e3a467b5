/*
 * Describes one user account: login name, nickname, contact details, whether it is the default
 * account, its id and type, and the bindings attached to it. Lombok generates the getters and most
 * setters; the bind list can be set either directly or from a JSON array. The parcel stores the
 * fields in one fixed order, with the default flag carried as the string "1" or "0".
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * 用户信息
 *
 */
@Getter
@Setter
public class UserInfo implements Parcelable {
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            UserInfo userInfo = new UserInfo();
            userInfo.setUserAccount(in.readString());
            userInfo.setNickname(in.readString());
            userInfo.setPhone(in.readString());
            userInfo.setEmail(in.readString());
            // Only "1" gives true; "0", null or any other string gives false.
            userInfo.setDefaultAccount("1".equals(in.readString()));
            userInfo.setAccountId(in.readString());
            userInfo.setAccountType((AccountType) in.readValue(AccountType.class.getClassLoader()));
            // Returns the list elements as writeList stored them, using AccountBindInfo's class
            // loader to rebuild them.
            userInfo.setAccountBindInfo(in.readArrayList(AccountBindInfo.class.getClassLoader()));
            return userInfo;
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
    private String userAccount;
    private String nickname;
    private String phone;
    private String email;
    private boolean defaultAccount;
    private String accountId;
    private AccountType accountType;
    private List<AccountBindInfo> accountBindInfo;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A null array is ignored and leaves the current list; otherwise each element is passed in
     * order to the AccountBindInfo JSON constructor, so an empty array sets an empty list.
     */
    public void setAccountBindInfo(final JSONArray bindInfoArray) {
        if (bindInfoArray == null) {
            return;
        }
        final List<AccountBindInfo> bindInfoList = new ArrayList<>();
        for (int i = 0; i < bindInfoArray.size(); ++i) {
            bindInfoList.add(new AccountBindInfo(bindInfoArray.getJSONObject(i)));
        }
        this.setAccountBindInfo(bindInfoList);
    }

    // Lombok skips this setter because of the JSONArray overload above
    public void setAccountBindInfo(List<AccountBindInfo> accountBindInfo) {
        this.accountBindInfo = accountBindInfo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userAccount);
        dest.writeString(this.nickname);
        dest.writeString(this.phone);
        dest.writeString(this.email);
        dest.writeString(defaultAccount ? "1" : "0");
        dest.writeString(this.accountId);
        dest.writeValue(this.accountType);
        dest.writeList(this.accountBindInfo);
    }
}
