/*
 * Holds a name, a mac string and a boolean sta, and passes them through a Parcel. The creator uses
 * the default constructor and setters. The read order in createFromParcel and the write order in
 * writeToParcel are therefore the only link between the two sides.
 */
package com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Getter;
import lombok.Setter;

/**
 * 局域网设备备注名
 */
public class LanDeviceMemoName implements Parcelable
{
    /**
     * The parcel layout is name, then mac, then sta. The read side and the write side must list them in the
     * same order.
     */
    public static final Creator<LanDeviceMemoName> CREATOR = new Creator<LanDeviceMemoName>()
    {
        @Override
        public LanDeviceMemoName createFromParcel(Parcel source)
        {
            LanDeviceMemoName lanDeviceMemoName = new LanDeviceMemoName();
            lanDeviceMemoName.setName(source.readString());
            lanDeviceMemoName.setMac(source.readString());
            // Any nonzero int reads as true, so the 1 or 0 written by writeToParcel comes back as
            // the same boolean.
            lanDeviceMemoName.setSta(source.readInt() != 0);
            return lanDeviceMemoName;
        }
        
        @Override
        public LanDeviceMemoName[] newArray(int size)
        {
            return new LanDeviceMemoName[size];
        }
    };
    
    @Getter
    @Setter
    private String name;

    @Getter
    @Setter
    private String mac;
    
    @Getter
    @Setter
    private boolean sta;
    
    @Override
    public int describeContents()
    {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(name);
        dest.writeString(mac);
        // The boolean goes out as an int, 1 for true and 0 for false, to match the readInt on the
        // read side.
        dest.writeInt(sta ? 1 : 0);
    }
}
