/*
 * Request holding an account and the remark to set for it, passed between Android components as a
 * Parcelable with the account written before the comment.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 设置备注请求实体
 *
 */
public class SetUserCommentParam implements Parcelable {
    public static final Creator<SetUserCommentParam> CREATOR = new Creator<SetUserCommentParam>() {
        @Override
        public SetUserCommentParam createFromParcel(Parcel in) {
            SetUserCommentParam setUserCommentParam = new SetUserCommentParam();
            // Reads account first and then comment, the order writeToParcel uses; changing only
            // one side would swap the two values.
            setUserCommentParam.setAccount(in.readString());
            setUserCommentParam.setComment(in.readString());
            return setUserCommentParam;
        }

        @Override
        public SetUserCommentParam[] newArray(int size) {
            return new SetUserCommentParam[size];
        }
    };

    /**
     * 交互的账号
     */
    private String account;

    /**
     * 需要改变的备注
     */
    private String comment;


    @Override
    public int describeContents() {
        return 0;
    }

    /* (non-Javadoc)
     * get交互账号
     */
    public String getAccount() {
        return account;
    }

    /* (non-Javadoc)
     * get备注
     */
    public String getComment() {
        return comment;
    }

    /* (non-Javadoc)
     * set交互账号
     */
    public void setAccount(String account) {
        this.account = account;
    }

    /* (non-Javadoc)
     * set备注
     */
    public void setComment(String comment) {
        this.comment = comment;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null account or comment is written as null and reads back as null through the Parcel
        // string methods.
        dest.writeString(account);
        dest.writeString(comment);
    }
}
