/*
 * Holds one pair of history traffic counters, us and ds, as ints and parcels them as two
 * consecutive ints.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * [网关历史流量信息]
 */
public class GatewayHistoryTraffic implements Parcelable {

    public static final Parcelable.Creator<GatewayHistoryTraffic> CREATOR = new Parcelable.Creator<GatewayHistoryTraffic>() {

        @Override
        public final GatewayHistoryTraffic createFromParcel(Parcel source) {
            GatewayHistoryTraffic gatewayHistoryTraffic = new GatewayHistoryTraffic();
            // The parcel carries the us value first and ds second, matching writeToParcel.
            // Swapping either pair of calls would exchange the two numbers without raising any
            // error.
            gatewayHistoryTraffic.setUsHistoryTraffic(source.readInt());
            gatewayHistoryTraffic.setDsHistoryTraffic(source.readInt());
            return gatewayHistoryTraffic;
        }

        @Override
        public final GatewayHistoryTraffic[] newArray(int size) {
            return new GatewayHistoryTraffic[size];
        }
    };

    /**
     * Both counters default to 0 and are stored as int, so no value above 2147483647 fits. No
     * setter checks the sign or range.
     */
    private int usHistoryTraffic;

    private int dsHistoryTraffic;

    @Override
    public int describeContents() {
        return 0;
    }

    public int getDsHistoryTraffic() {
        return dsHistoryTraffic;
    }

    public int getUsHistoryTraffic() {
        return usHistoryTraffic;
    }

    public void setDsHistoryTraffic(int dsHistoryTraffic) {
        this.dsHistoryTraffic = dsHistoryTraffic;
    }

    public void setUsHistoryTraffic(int usHistoryTraffic) {
        this.usHistoryTraffic = usHistoryTraffic;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.usHistoryTraffic);
        dest.writeInt(this.dsHistoryTraffic);
    }
}
