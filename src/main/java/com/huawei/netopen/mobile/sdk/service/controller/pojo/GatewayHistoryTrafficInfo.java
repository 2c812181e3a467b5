/*
 * Combines two total traffic counters with a list of GatewayHistoryTraffic entries and parcels all
 * three. The two ints travel first and the list after them, and createFromParcel reads them back
 * in the same order.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * [网关历史流量信息]
 */
public class GatewayHistoryTrafficInfo implements Parcelable {

    public static final Parcelable.Creator<GatewayHistoryTrafficInfo> CREATOR = new Parcelable.Creator<GatewayHistoryTrafficInfo>() {

        // readArrayList returns a raw ArrayList, so assigning it to the typed list needs the
        // unchecked suppression.
        @SuppressWarnings("unchecked")
        @Override
        public final GatewayHistoryTrafficInfo createFromParcel(Parcel source) {
            GatewayHistoryTrafficInfo gatewayHistoryTrafficInfo = new GatewayHistoryTrafficInfo();
            gatewayHistoryTrafficInfo.setUsTraffic(source.readInt());
            gatewayHistoryTrafficInfo.setDsTraffic(source.readInt());
            gatewayHistoryTrafficInfo.setGatewayHistoryTrafficList(
                    source.readArrayList(GatewayHistoryTraffic.class.getClassLoader()));
            return gatewayHistoryTrafficInfo;
        }

        @Override
        public final GatewayHistoryTrafficInfo[] newArray(int size) {
            return new GatewayHistoryTrafficInfo[size];
        }
    };

    /**
     * 上行总流量
     */
    private int usTraffic;

    /**
     * 下行总流量
     */
    private int dsTraffic;

    /**
     * 网关历史流量信息列表
     */
    private List<GatewayHistoryTraffic> gatewayHistoryTrafficList;

    @Override
    public int describeContents() {
        return 0;
    }

    public int getDsTraffic() {
        return dsTraffic;
    }

    public List<GatewayHistoryTraffic> getGatewayHistoryTrafficList() {
        return gatewayHistoryTrafficList;
    }

    public int getUsTraffic() {
        return usTraffic;
    }

    public void setDsTraffic(int dsTraffic) {
        this.dsTraffic = dsTraffic;
    }

    public void setGatewayHistoryTrafficList(List<GatewayHistoryTraffic> gatewayHistoryTrafficList) {
        this.gatewayHistoryTrafficList = gatewayHistoryTrafficList;
    }

    public void setUsTraffic(int usTraffic) {
        this.usTraffic = usTraffic;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.usTraffic);
        dest.writeInt(this.dsTraffic);
        // writeList records the element count before the elements, and readArrayList relies on
        // that count to know how many entries to read.
        dest.writeList(this.gatewayHistoryTrafficList);
    }
}
