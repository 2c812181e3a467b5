/*
 * Carries a single authorization password string across Android parcels. The parcel holds only
 * that one string, written and read back as it is.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceAuthInfo implements Parcelable {

    public static final Creator<DeviceAuthInfo> CREATOR = new Creator<DeviceAuthInfo>() {
        @Override
        public DeviceAuthInfo createFromParcel(Parcel parcel) {
            DeviceAuthInfo deviceAuthInfo = new DeviceAuthInfo();
            // A null password written by writeToParcel comes back as null, because parcel strings
            // keep null.
            deviceAuthInfo.setPassword(parcel.readString());
            return deviceAuthInfo;
        }

        @Override
        public DeviceAuthInfo[] newArray(int i) {
            return new DeviceAuthInfo[i];
        }
    };

    /**
     * 授权密码
     **/
    private String password;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The password is the only value written to the parcel.
        parcel.writeString(password);
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
