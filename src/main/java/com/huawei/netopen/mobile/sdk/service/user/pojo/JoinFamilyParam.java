/*
 * Parameters for joining a family: account, user name type, nickname and family id, on top of what
 * ReplaceGatewayParam holds. Across a Parcel it carries the account, nickname and family id as
 * three strings, and the Parcel constructor that CREATOR calls reads them back in the order
 * writeToParcel wrote them.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class JoinFamilyParam extends ReplaceGatewayParam implements Parcelable {
    private String account;

    private UserNameTpye userNameTpye;

    private String nickName;

    private String familyId;

    public JoinFamilyParam() {
    }

    /**
     * Reads account, nickname and family id in the same order as writeToParcel, so a change to one
     * side needs the same change on the other.
     */
    protected JoinFamilyParam(Parcel in) {
        this.account = in.readString();
        this.nickName = in.readString();
        this.familyId = in.readString();
    }

    public String getAccount() {
        return account;
    }

    public String getFamilyId() {
        return familyId;
    }

    public String getNickName() {
        return nickName;
    }

    public UserNameTpye getUserNameTpye() {
        return userNameTpye;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUserNameTpye(UserNameTpye userNameTpye) {
        this.userNameTpye = userNameTpye;
    }

    public static final Parcelable.Creator<JoinFamilyParam> CREATOR = new Creator<JoinFamilyParam>() {
        @Override
        public JoinFamilyParam createFromParcel(Parcel source) {
            return new JoinFamilyParam(source);
        }

        @Override
        public JoinFamilyParam[] newArray(int size) {
            return new JoinFamilyParam[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the three strings the Parcel constructor expects. Null values go out as null strings
     * and come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.account);
        dest.writeString(this.nickName);
        dest.writeString(this.familyId);
    }
}
