/*
 * Carries the Wi-Fi interface index used to ask for guest Wi-Fi details, passed through an Android
 * Parcel as a single int. CREATOR delegates to the protected Parcel constructor, which reads the
 * one value writeToParcel writes.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 获取访客Wi-Fi详情的入参
 */
public class GetGuestWifiInfoParam implements Parcelable {
    public static final Creator<GetGuestWifiInfoParam> CREATOR =
            new Creator<GetGuestWifiInfoParam>() {
                @Override
                public GetGuestWifiInfoParam createFromParcel(Parcel in) {
                    // Delegates to the Parcel constructor so that the single read stays next to
                    // the field.
                    return new GetGuestWifiInfoParam(in);
                }

                @Override
                public GetGuestWifiInfoParam[] newArray(int size) {
                    return new GetGuestWifiInfoParam[size];
                }
            };

    /**
     * 无线网络的接口索引号
     */
    int ssidIndex;

    /**
     * Leaves ssidIndex at 0 until setSsidIndex is called.
     */
    public GetGuestWifiInfoParam() {
        //无参构造
    }

    protected GetGuestWifiInfoParam(Parcel in) {
        ssidIndex = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 获取Wifi索引
     * @return int
     */
    public int getSsidIndex() {
        return ssidIndex;
    }

    /**
     * 设置Wifi索引
     * @param ssidIndex ssidIndex
     */
    public void setSsidIndex(int ssidIndex) {
        this.ssidIndex = ssidIndex;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only the index. This must stay in step with the single readInt in the Parcel
        // constructor.
        dest.writeInt(ssidIndex);
    }
}
