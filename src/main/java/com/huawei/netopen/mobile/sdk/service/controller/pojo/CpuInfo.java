/*
 * Wraps one CPU percentage, kept as a String, in a Parcelable whose parcel holds just that string;
 * writeToParcel writes it and CREATOR reads it back.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class CpuInfo implements Parcelable {
    public static final Creator<CpuInfo> CREATOR = new Creator<CpuInfo>()
    {
        @Override
        public CpuInfo createFromParcel(Parcel source)
        {
            CpuInfo pojo = new CpuInfo();

            // This is the only value in the parcel, and a null percent is written and read back as
            // null.
            pojo.setPercent(source.readString());
            return pojo;
        }

        @Override
        public CpuInfo[] newArray(int size)
        {
            return new CpuInfo[size];
        }
    };

    /**
     * CPU百分比
     */
    private String percent;

    public String getPercent()
    {
        return this.percent;
    }

    public void setPercent(String percent)
    {
        this.percent = percent;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.percent);
    }
}
