/*
 * Pairs an account's phone number with its list of bound gateways and moves both across a parcel,
 * phone number first and then the list.
 */
package com.huawei.netopen.mobile.sdk.service.message.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UserBindGatewayInfo implements Parcelable {

    public static final Parcelable.Creator<UserBindGatewayInfo> CREATOR = new Creator<UserBindGatewayInfo>() {
        @Override
        public UserBindGatewayInfo createFromParcel(Parcel source) {
            UserBindGatewayInfo info = new UserBindGatewayInfo();
            info.setPhoneNumber(source.readString());
            // The BindGatewayInfo class loader lets the Serializable elements written by writeList
            // be restored. The cast is unchecked, so the element types are not verified here.
            info.setList((List< BindGatewayInfo >) source.readArrayList(BindGatewayInfo.class.getClassLoader()));
            return info;
        }
        @Override
        public UserBindGatewayInfo[] newArray(int size) {
            return new UserBindGatewayInfo[size];
        }
    };

    /**
     * 账号
     */
    private String phoneNumber;

    /**
     * 绑定设备信息列表
     */
    private List< BindGatewayInfo > list;

    public UserBindGatewayInfo() {
    }

    public int describeContents() {
        return 0;
    }

    public List< BindGatewayInfo > getList() {
        return list;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setList(List< BindGatewayInfo > list) {
        this.list = list;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public String toString() {
        return "UserBindGatewayInfo{" + "phoneNumber='" + phoneNumber + '\'' + ", list=" + list + '}';
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(phoneNumber);
        // Each BindGatewayInfo is written as a Serializable; a null list is written as null and
        // read back as null.
        dest.writeList(list);
    }
}
