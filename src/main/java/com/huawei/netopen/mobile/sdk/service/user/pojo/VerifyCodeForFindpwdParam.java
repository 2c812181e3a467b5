/*
 * Carries the parameters of a password-recovery verification-code request: how the code is sent,
 * how the password is found, the account, its role and the language code. Lombok's @Data supplies
 * the accessors, equals, hashCode and toString.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

@Data
public class VerifyCodeForFindpwdParam implements Parcelable {
    public static final Creator<VerifyCodeForFindpwdParam> CREATOR = new Creator<VerifyCodeForFindpwdParam>() {
        @Override
        public VerifyCodeForFindpwdParam createFromParcel(Parcel in) {
            // Fields are read in the exact order writeToParcel writes them: send type, find type,
            // account, role, language; a mismatch would cast a value to the wrong type.
            VerifyCodeForFindpwdParam param = new VerifyCodeForFindpwdParam();
            param.setSendType((SendType) in.readValue(SendType.class.getClassLoader()));
            param.setFindType((FindType) in.readValue(FindType.class.getClassLoader()));
            param.setAccount(in.readString());
            param.setAcctRole((AcctRole) in.readValue(AcctRole.class.getClassLoader()));
            param.setLanguage(in.readString());
            return param;
        }

        @Override
        public VerifyCodeForFindpwdParam[] newArray(int size) {
            return new VerifyCodeForFindpwdParam[size];
        }
    };
    private SendType sendType; // 发送类型
    private FindType findType; // 找回密码方式
    private String account; //账户
    private AcctRole acctRole; //账户类型
    private String language;    //语言简写

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.sendType);
        dest.writeValue(this.findType);
        dest.writeString(this.account);
        dest.writeValue(this.acctRole);
        dest.writeString(this.language);
    }
}
