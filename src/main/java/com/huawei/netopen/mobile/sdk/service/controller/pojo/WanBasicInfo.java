/*
 * Holds one WAN entry's index and description and moves them across Android Parcels. The int index
 * is written first and the description second, and CREATOR reads them in that order.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 描述 : 上联策略信息
 */
public class WanBasicInfo implements Parcelable {
    public static final Creator<WanBasicInfo> CREATOR = new Creator<WanBasicInfo>() {
        @Override
        public WanBasicInfo createFromParcel(Parcel source) {
            WanBasicInfo wanBasicInfo = new WanBasicInfo();
            // readInt must come before readString to match writeToParcel. Otherwise the int would
            // be taken from the string's bytes and both fields would come back wrong.
            wanBasicInfo.setIndex(source.readInt());
            wanBasicInfo.setWanDescription(source.readString());
            return wanBasicInfo;
        }

        @Override
        public WanBasicInfo[] newArray(int size) {
            return new WanBasicInfo[size];
        }
    };
    private int index;

    private String wanDescription;

    @Override
    public int describeContents() {
        return 0;
    }

    public int getIndex() {
        return index;
    }

    public String getWanDescription() {
        return wanDescription;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setWanDescription(String wanDescription) {
        this.wanDescription = wanDescription;
    }

    @Override
    public String toString() {
        // A null description appears as the text null, because string concatenation converts it.
        return "WanBasicInfo [index=" + index + ", wanDescription=" + wanDescription + "]";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.index);
        dest.writeString(this.wanDescription);
    }
}
