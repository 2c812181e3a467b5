/*
 * Carries the parameters of a bind verification-code request: account, bind type, account role and
 * language code. Lombok's @Data supplies the accessors, equals, hashCode and toString, and the
 * parcel keeps the order account, bind type, role, language.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

@Data
public class VerifyCodeForBindParam implements Parcelable {
    public static final Creator<VerifyCodeForBindParam> CREATOR = new Creator<VerifyCodeForBindParam>() {
        @Override
        public VerifyCodeForBindParam createFromParcel(Parcel in) {
            // Built through the no-arg constructor and the Lombok setters, reading each field in
            // write order.
            VerifyCodeForBindParam param = new VerifyCodeForBindParam();
            param.setAccount(in.readString());
            param.setBindType((BindType) in.readValue(BindType.class.getClassLoader()));
            param.setAcctRole((AcctRole) in.readValue(AcctRole.class.getClassLoader()));
            param.setLanguage(in.readString());
            return param;
        }

        @Override
        public VerifyCodeForBindParam[] newArray(int size) {
            return new VerifyCodeForBindParam[size];
        }
    };
    private String account; //账户
    private BindType bindType; //绑定类型
    private AcctRole acctRole; //账户类型
    private String language;    //语言简写

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.account);
        // Enum fields go through writeValue, so a null value is written as null and read back as
        // null by readValue.
        dest.writeValue(this.bindType);
        dest.writeValue(this.acctRole);
        dest.writeString(this.language);
    }
}
