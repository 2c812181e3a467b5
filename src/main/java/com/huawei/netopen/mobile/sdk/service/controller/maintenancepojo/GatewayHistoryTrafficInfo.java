/*
 * Holds two int totals and a list of GatewayHistoryTraffic entries, and moves all three through a
 * Parcel. The layout is usTraffic, then dsTraffic, then the list, and the creator reads them back
 * in that order through setters.
 */
package com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * 历史流量
 */
public class GatewayHistoryTrafficInfo implements Parcelable {
    public static final Creator<GatewayHistoryTrafficInfo> CREATOR = new Creator<GatewayHistoryTrafficInfo>() {
        @Override
        public GatewayHistoryTrafficInfo createFromParcel(Parcel source) {
            GatewayHistoryTrafficInfo gatewayHistoryTrafficInfo = new GatewayHistoryTrafficInfo();
            gatewayHistoryTrafficInfo.setUsTraffic(source.readInt());
            gatewayHistoryTrafficInfo.setDsTraffic(source.readInt());
            // readArrayList needs the GatewayHistoryTraffic class loader to find each element's
            // CREATOR. It returns an ArrayList, or null when a null list was written.
            gatewayHistoryTrafficInfo.setGatewayHistoryTrafficList(source.readArrayList(GatewayHistoryTraffic.class.getClassLoader()));
            return gatewayHistoryTrafficInfo;
        }

        @Override
        public GatewayHistoryTrafficInfo[] newArray(int size) {
            return new GatewayHistoryTrafficInfo[size];
        }
    };

    @Getter
    @Setter
    private int usTraffic;

    @Getter
    @Setter
    private int dsTraffic;

    @Getter
    @Setter
    private List<GatewayHistoryTraffic> gatewayHistoryTrafficList;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(usTraffic);
        dest.writeInt(dsTraffic);
        // writeList writes the size and then each element as a tagged value, so every element must
        // be something Parcel can write, such as a Parcelable. A null list is written as size -1.
        dest.writeList(getGatewayHistoryTrafficList());
    }
}
