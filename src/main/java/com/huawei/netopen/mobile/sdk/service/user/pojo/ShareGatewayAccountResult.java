/*
 * Per-account outcome of a gateway share invitation: the account that failed, the reason, and any
 * additional information. It is carried across Android components as three parcelled strings.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 邀请用户返回类
 *
 */
public class ShareGatewayAccountResult implements Parcelable {
    public static final Creator<ShareGatewayAccountResult> CREATOR = new Creator<ShareGatewayAccountResult>() {
        @Override
        public ShareGatewayAccountResult createFromParcel(Parcel in) {
            ShareGatewayAccountResult shareGatewayAccountResult = new ShareGatewayAccountResult();
            // Reads account, then failedReason, then addtionalInfo, the same order writeToParcel
            // uses, since a parcel holds values only by position.
            shareGatewayAccountResult.setAccount(in.readString());
            shareGatewayAccountResult.setFailedReason(in.readString());
            shareGatewayAccountResult.setAddtionalInfo(in.readString());
            return shareGatewayAccountResult;
        }

        @Override
        public ShareGatewayAccountResult[] newArray(int i) {
            // Allocates an empty array of length i for the Parcelable framework; every slot starts
            // as null.
            return new ShareGatewayAccountResult[i];
        }
    };
    /**
     * 失败账号
     */
    private String account;
    /**
     * 失败原因
     */
    private String failedReason;
    /**
     * 其它附加信息
     */
    private String addtionalInfo;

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
     * get附加信息
     */
    public String getAddtionalInfo() {
        return addtionalInfo;
    }

    /* (non-Javadoc)
     * get失败原因
     */
    public String getFailedReason() {
        return failedReason;
    }

    /* (non-Javadoc)
     * set交互账户信息
     */
    public void setAccount(String account) {
        this.account = account;
    }

    /* (non-Javadoc)
     * set额外信息
     */
    public void setAddtionalInfo(String addtionalInfo) {
        this.addtionalInfo = addtionalInfo;
    }

    /* (non-Javadoc)
     * set失败原因
     */
    public void setFailedReason(String failedReason) {
        this.failedReason = failedReason;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is account, failedReason, addtionalInfo, and a null in any of them comes
        // back as null when read.
        dest.writeString(account);
        dest.writeString(failedReason);
        dest.writeString(addtionalInfo);
    }
}
