/*
 * Holds two int counts, usHistoryTraffic and dsHistoryTraffic, and passes them through a Parcel.
 * The creator rebuilds an instance with the no-argument constructor and setters, reading
 * usHistoryTraffic and then dsHistoryTraffic in the order writeToParcel writes them.
 */
package com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Getter;
import lombok.Setter;

/**
 * 历史流量
 */
public class GatewayHistoryTraffic implements Parcelable
{
    public static final Creator<GatewayHistoryTraffic> CREATOR = new Creator<GatewayHistoryTraffic>()
    {
        @Override
        public GatewayHistoryTraffic createFromParcel(Parcel source)
        {
            // With no Parcel constructor, fields are set one by one. The two readInt calls must
            // stay in write order, because swapping them would silently exchange the counts.
            GatewayHistoryTraffic gatewayHistoryTraffic = new GatewayHistoryTraffic();
            gatewayHistoryTraffic.setUsHistoryTraffic(source.readInt());
            gatewayHistoryTraffic.setDsHistoryTraffic(source.readInt());
            return gatewayHistoryTraffic;
        }
        
        @Override
        public GatewayHistoryTraffic[] newArray(int size)
        {
            return new GatewayHistoryTraffic[size];
        }
    };

    @Getter
    @Setter
    private int usHistoryTraffic;
    
    @Getter
    @Setter
    private int dsHistoryTraffic;
    
    @Override
    public int describeContents()
    {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(usHistoryTraffic);
        dest.writeInt(dsHistoryTraffic);
    }
}
