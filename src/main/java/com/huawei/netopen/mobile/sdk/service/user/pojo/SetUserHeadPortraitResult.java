/*
 * Result of setting a user's avatar: the success flag inherited from BaseResult plus the avatar's
 * MD5 value, parcelled as a byte followed by a string.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 设置用户头像返回实体
 *
 */
public class SetUserHeadPortraitResult extends BaseResult implements Parcelable {
    public static final Creator<SetUserHeadPortraitResult> CREATOR = new Creator<SetUserHeadPortraitResult>() {
        @Override
        public SetUserHeadPortraitResult createFromParcel(Parcel in) {
            SetUserHeadPortraitResult setUserHeadPortraitResult = new SetUserHeadPortraitResult();
            // The flag comes back as a byte, and any nonzero byte means success; writeToParcel
            // only ever writes 1 or 0.
            setUserHeadPortraitResult.setSuccess(in.readByte() != 0);
            setUserHeadPortraitResult.setUserHeadPortraitMd5(in.readString());
            return setUserHeadPortraitResult;
        }

        @Override
        public SetUserHeadPortraitResult[] newArray(int size) {
            return new SetUserHeadPortraitResult[size];
        }
    };

    /**
     * 用户头像MD5值
     */
    private String userHeadPortraitMd5;

    @Override
    public int describeContents() {
        return 0;
    }

    /* (non-Javadoc)
     * get用户头像md5值
     */
    public String getUserHeadPortraitMd5() {
        return userHeadPortraitMd5;
    }

    /* (non-Javadoc)
     * set用户头像md5值
     */
    public void setUserHeadPortraitMd5(String userHeadPortraitMd5) {
        this.userHeadPortraitMd5 = userHeadPortraitMd5;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only these two values are written, so the copy rebuilt from the parcel carries just
        // isSuccess and the MD5 string.
        dest.writeByte((byte) (isSuccess() ? 1 : 0));
        dest.writeString(this.userHeadPortraitMd5);
    }
}
