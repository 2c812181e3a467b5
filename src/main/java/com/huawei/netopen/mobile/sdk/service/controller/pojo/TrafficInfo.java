/*
 * Pairs a channel with its traffic value, both strings, plus a count of access points, and carries
 * them through Android Parcels. writeToParcel and CREATOR use the same order: channel, traffic,
 * then apCount. CREATOR rebuilds the object through the no-arg constructor and the setters.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class TrafficInfo implements Parcelable {
    private String channel;

    private String traffic;

    private int apCount;

    public TrafficInfo() {}

    /**
     * apCount stays 0 with this constructor.
     */
    public TrafficInfo(String channel, String traffic) {
        this.channel = channel;
        this.traffic = traffic;
    }

    /**
     * Delegates to the two-argument constructor and then sets the count, so both constructors
     * share one place for channel and traffic.
     */
    public TrafficInfo(String channel, String traffic, int apCount) {
        this(channel, traffic);
        this.apCount = apCount;
    }

    public int getApCount() {
        return apCount;
    }

    public String getChannel() {
        return channel;
    }

    public String getTraffic() {
        return traffic;
    }

    public void setApCount(int apCount) {
        this.apCount = apCount;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setTraffic(String traffic) {
        this.traffic = traffic;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(channel);
        dest.writeString(traffic);
        dest.writeInt(apCount);
    }

    public static final Parcelable.Creator<TrafficInfo> CREATOR =
            new Parcelable.Creator<TrafficInfo>() {
                @Override
                public TrafficInfo createFromParcel(Parcel source) {
                    // Reads must follow writeToParcel's order exactly. A null channel or traffic
                    // written with writeString comes back as null.
                    TrafficInfo info = new TrafficInfo();
                    info.setChannel(source.readString());
                    info.setTraffic(source.readString());
                    info.setApCount(source.readInt());
                    return info;
                }

                @Override
                public TrafficInfo[] newArray(int size) {
                    return new TrafficInfo[size];
                }
            };
}
