/*
 * Holds three strings, mac, sn and standard, and parcels them. CREATOR delegates to a constructor
 * that reads the parcel directly instead of calling setters.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * pojo class, used to get homegateway white list information
 */
public class HomegatewayWhiteListInfo implements Parcelable {

    public static final Parcelable.Creator<HomegatewayWhiteListInfo> CREATOR = new Parcelable.Creator<HomegatewayWhiteListInfo>() {
        @Override
        public final HomegatewayWhiteListInfo createFromParcel(Parcel source) {
            return new HomegatewayWhiteListInfo(source);
        }

        @Override
        public final HomegatewayWhiteListInfo[] newArray(int size) {
            return new HomegatewayWhiteListInfo[size];
        }
    };

    private String mac;

    private String sn;

    private String standard;

    /**
     * Reads mac, sn and standard in the order writeToParcel writes them. The constructor is
     * protected, so code outside the package and its subclasses reaches it only through CREATOR.
     */
    protected HomegatewayWhiteListInfo(Parcel in) {
        this.mac = in.readString();
        this.sn = in.readString();
        this.standard = in.readString();
    }

    /**
     * Leaves all three fields null, to be filled through the setters.
     */
    public HomegatewayWhiteListInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getMac() {
        return mac;
    }

    public String getSn() {
        return sn;
    }

    public String getStandard() {
        return standard;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mac);
        dest.writeString(this.sn);
        dest.writeString(this.standard);
    }
}
