/*
 * Request to transfer administrator rights, carrying a session ID, a verification code and an
 * account ID. It is a Parcelable whose protected Parcel constructor reads the three strings in the
 * same order writeToParcel writes them.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 转移管理员权限实体类
 *
 */
public class TransferAdminRightsParam implements Parcelable {

    /**
     * 查询本地用户回话id
     */
    private String sessionId;

    /**
     * 验证码
     */
    private String verifyCode;

    /**
     * 交互的账号
     */
    private String accountId;

    /**
     * 转移管理员权限
     */
    public TransferAdminRightsParam() {

    }

    /* (non-Javadoc)
     * 从Parcel恢复会话id、验证码和账号
     */
    protected TransferAdminRightsParam(Parcel in) {
        // Reads sessionId, then verifyCode, then accountId. This order must match writeToParcel,
        // or each value lands in the wrong field.
        this.sessionId = in.readString();
        this.verifyCode = in.readString();
        this.accountId = in.readString();
    }

    public static final Creator<TransferAdminRightsParam> CREATOR = new Creator<TransferAdminRightsParam>() {
        @Override
        public TransferAdminRightsParam createFromParcel(Parcel in) {
            // Delegates to the protected constructor, so the read order is kept in one place.
            return new TransferAdminRightsParam(in);
        }

        @Override
        public TransferAdminRightsParam[] newArray(int size) {
            return new TransferAdminRightsParam[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /* (non-Javadoc)
     * get交互账号
     */
    public String getAccountId() {
        return accountId;
    }

    /* (non-Javadoc)
     * get查询本地用户会话id
     */
    public String getSessionId() {
        return sessionId;
    }

    /* (non-Javadoc)
     * get验证码
     */
    public String getVerifyCode() {
        return verifyCode;
    }

    /* (non-Javadoc)
     * set交互账号
     */
    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    /* (non-Javadoc)
     * set查询本地用户会话id
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /* (non-Javadoc)
     * set验证码
     */
    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order sessionId, verifyCode, accountId mirrors the Parcel constructor. flags
        // is unused because only strings are written.
        dest.writeString(this.sessionId);
        dest.writeString(this.verifyCode);
        dest.writeString(this.accountId);
    }
}
