/*
 * Request to stop sharing a gateway with a list of accounts, parcelled as a single list of
 * strings.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 取消分享
 *
 */
public class UnshareGatewayParam implements Parcelable {
    public static final Creator<UnshareGatewayParam> CREATOR = new Creator<UnshareGatewayParam>() {
        /* (non-Javadoc)
         * set用户相关
         */
        @Override
        public UnshareGatewayParam createFromParcel(Parcel in) {
            UnshareGatewayParam shareGatewayAccount = new UnshareGatewayParam();
            // readArrayList returns an ArrayList holding the strings that writeList stored. The
            // String class loader is enough because strings need no custom class lookup.
            shareGatewayAccount.setAccountList(in.readArrayList(String.class.getClassLoader()));
            return shareGatewayAccount;
        }
        @Override
        public UnshareGatewayParam[] newArray(int size) {
            return new UnshareGatewayParam[size];
        }
    };
    /**
     * 被分享的账号列表信息
     */
    private List<String> accountList;
    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * get accountList
     * @return accountList
     */
    public List<String> getAccountList() {
        return accountList;
    }
    /**
     * set accountList
     * @param accountList accountList
     */
    public void setAccountList(List<String> accountList) {
        this.accountList = accountList;
    }
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes the whole list in one call; a null list is recorded so that the read side gets
        // null back.
        parcel.writeList(accountList);
    }
}
