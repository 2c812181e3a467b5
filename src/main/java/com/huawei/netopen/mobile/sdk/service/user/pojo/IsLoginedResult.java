/*
 * The result of a logged-in check, holding the inherited success flag plus the LoginInfo, which
 * are written to a Parcel and read back by CREATOR in that order.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.BaseResult;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class IsLoginedResult extends BaseResult implements Parcelable {
    private LoginInfo loginInfo;

    public IsLoginedResult(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<IsLoginedResult> CREATOR = new Parcelable.Creator<IsLoginedResult>() {
        @Override
        public IsLoginedResult createFromParcel(Parcel source) {
            IsLoginedResult instance = new IsLoginedResult();
            // The flag is stored as one byte, 1 for true and 0 for false, and any nonzero byte
            // reads back as true.
            instance.setSuccess(source.readByte() != 0);
            instance.setLoginInfo((LoginInfo)source.readValue(LoginInfo.class.getClassLoader()));
            return instance;
        }

        @Override
        public IsLoginedResult[] newArray(int size) {
            return new IsLoginedResult[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(isSuccess() ? (byte)1 : (byte)0);
        // writeValue records a type tag ahead of the value, which lets both a null LoginInfo and a
        // Parcelable one round-trip through readValue.
        dest.writeValue(loginInfo);
    }
}
