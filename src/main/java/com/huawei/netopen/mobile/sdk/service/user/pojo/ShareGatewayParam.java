/*
 * Request to share a gateway with several users: the account type, the list of ShareGatewayAccount
 * entries, how non-registered users are notified, and the SMS language. It travels as a Parcelable
 * whose four values are written and read in the same order: type, list, send type, language.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 分享参数实体类
 *
 */
public class ShareGatewayParam implements Parcelable {
    public static final Creator<ShareGatewayParam> CREATOR = new Creator<ShareGatewayParam>() {
        @Override
        public ShareGatewayParam createFromParcel(Parcel in) {
            ShareGatewayParam shareGatewayAccount = new ShareGatewayParam();
            // readValue reads the tagged value that writeValue stored and needs the enum's class
            // loader to resolve its class. The cast expects that slot to hold an AccountType.
            shareGatewayAccount.setAccountType((AccountType) in.readValue(AccountType.class.getClassLoader()));
            // readArrayList rebuilds each ShareGatewayAccount through its CREATOR, using that
            // class's loader. The result is an ArrayList whatever List type was written.
            shareGatewayAccount.setAccountInfoList(in.readArrayList(ShareGatewayAccount.class.getClassLoader()));
            shareGatewayAccount.setSendType((SendType) in.readValue(SendType.class.getClassLoader()));
            shareGatewayAccount.setLanguage(in.readString());
            return shareGatewayAccount;
        }

        @Override
        public ShareGatewayParam[] newArray(int size) {
            return new ShareGatewayParam[size];
        }
    };
    /**
     * 账号类型
     */
    private AccountType accountType;
    /**
     * 共享网关列表信息
     */
    private List<ShareGatewayAccount> accountInfoList;
    /**
     * 给非注册用户发送方式
     */
    private SendType sendType;
    /**
     * 短信内容语言
     */
    private String language;

    @Override
    public int describeContents() {
        return 0;
    }

    /* (non-Javadoc)
     * get交互账号类型
     */
    public AccountType getAccountType() {
        return accountType;
    }

    /* (non-Javadoc)
     * get共享的用户列表
     */
    public List<ShareGatewayAccount> getAccountInfoList() {
        return accountInfoList;
    }

    /* (non-Javadoc)
     * get发送方式
     */
    public SendType getSendType() {
        return sendType;
    }

    /**
     * @return the language
     */
    public String getLanguage() {
        return language;
    }

    /* (non-Javadoc)
     * set交互账号类型
     */
    public void setAccountType(AccountType accountType) {
        this.accountType = accountType;
    }

    /* (non-Javadoc)
     * set共享的用户列表
     */
    public void setAccountInfoList(List<ShareGatewayAccount> accountInfoList) {
        this.accountInfoList = accountInfoList;
    }

    /* (non-Javadoc)
     * set发送方式
     */
    public void setSendType(SendType sendType) {
        this.sendType = sendType;
    }

    /**
     * @param language the language to set
     */
    public void setLanguage(String language) {
        this.language = language;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records a type tag with each enum so readValue can rebuild it. writeList does
        // the same for every ShareGatewayAccount in the list, calling that entry's writeToParcel.
        dest.writeValue(accountType);
        dest.writeList(accountInfoList);
        dest.writeValue(sendType);
        dest.writeString(language);
    }
}
