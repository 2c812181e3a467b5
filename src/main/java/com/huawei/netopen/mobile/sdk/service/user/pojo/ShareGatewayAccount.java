/*
 * One invited user for gateway sharing: an account and the name or remark to give it, parcelled as
 * two strings with the account first. ShareGatewayParam carries a list of these.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 邀请用户类
 *
 */
public class ShareGatewayAccount implements Parcelable {
    public static final Creator<ShareGatewayAccount> CREATOR = new Creator<ShareGatewayAccount>() {
        @Override
        public ShareGatewayAccount createFromParcel(Parcel in) {
            ShareGatewayAccount shareGatewayAccount = new ShareGatewayAccount();
            // The order must match writeToParcel: account first, then comment.
            shareGatewayAccount.setAccount(in.readString());
            shareGatewayAccount.setComment(in.readString());
            return shareGatewayAccount;
        }

        @Override
        public ShareGatewayAccount[] newArray(int size) {
            return new ShareGatewayAccount[size];
        }
    };
    /**
     * 交互的账号
     */
    private String account;
    /**
     * 需要改变的命名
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
     * set交互账户信息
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
        // When ShareGatewayParam writes its list, each element is written through this method. On
        // the other side, each element is rebuilt through CREATOR.
        dest.writeString(account);
        dest.writeString(comment);
    }
}
