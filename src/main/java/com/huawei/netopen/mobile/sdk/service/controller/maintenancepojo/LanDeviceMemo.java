/*
 * Carries a single name string through a Parcel; the creator builds an empty instance and sets the
 * name it reads.
 */
package com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Getter;
import lombok.Setter;

/**
 *  Lan设备备注
 */
public class LanDeviceMemo implements Parcelable
{
    public static final Creator<LanDeviceMemo> CREATOR = new Creator<LanDeviceMemo>()
    {
        @Override
        public LanDeviceMemo createFromParcel(Parcel source)
        {
            LanDeviceMemo lanDeviceMemo = new LanDeviceMemo();
            lanDeviceMemo.setName(source.readString());
            return lanDeviceMemo;
        }
        
        @Override
        public LanDeviceMemo[] newArray(int size)
        {
            return new LanDeviceMemo[size];
        }
    };

    @Getter
    @Setter
    private String name;
    
    @Override
    public int describeContents()
    {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Only the name is written, so the creator reads exactly one string.
        dest.writeString(name);
    }
}
