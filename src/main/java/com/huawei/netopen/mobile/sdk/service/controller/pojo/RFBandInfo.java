/*
 * Carries one radio band's state (band type text, enable flag, current channel and a list of
 * ChannelInfo) through Android Parcels. writeToParcel and CREATOR must keep the same order:
 * string, flag byte, int, then the list. The list is written with writeList and read with
 * readArrayList using ChannelInfo's class loader, so each element must be a value
 * Parcel.writeValue can store.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RFBandInfo implements Parcelable {
    public static final Creator<RFBandInfo> CREATOR = new Creator<RFBandInfo>() {
        @Override
        public RFBandInfo createFromParcel(Parcel parcel) {
            // Uses the implicit no-argument constructor and setters, so the reads below follow
            // writeToParcel's order exactly.
            RFBandInfo wlanBandInfo = new RFBandInfo();
            wlanBandInfo.setBandType(parcel.readString());
            wlanBandInfo.setEnable(parcel.readByte() != 0);
            wlanBandInfo.setCurrentChannel(parcel.readInt());
            // readArrayList builds a new ArrayList from the written elements; a list written as
            // null by writeList reads back as null.
            wlanBandInfo.setChannelInfoList(parcel.readArrayList(ChannelInfo.class.getClassLoader()));
            return wlanBandInfo;
        }

        @Override
        public RFBandInfo[] newArray(int size) {
            return new RFBandInfo[size];
        }
    };

    private String bandType;

    private boolean enable;

    private int currentChannel;

    private List<ChannelInfo> channelInfoList;

    public String getBandType() {

        return bandType;
    }

    public List<ChannelInfo> getChannelInfoList() {

        return channelInfoList;
    }

    public int getCurrentChannel() {

        return currentChannel;
    }

    public boolean isEnable() {

        return enable;
    }

    public void setBandType(String bandType) {

        this.bandType = bandType;
    }

    public void setChannelInfoList(List<ChannelInfo> channelInfoList) {

        this.channelInfoList = channelInfoList;
    }

    public void setCurrentChannel(int currentChannel) {

        this.currentChannel = currentChannel;
    }

    public void setEnable(boolean enable) {

        this.enable = enable;
    }

    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

        parcel.writeString(bandType);
        // true is written as 1 and false as 0; CREATOR treats any nonzero byte as true.
        parcel.writeByte((byte) (enable ? 1 : 0));
        parcel.writeInt(currentChannel);
        // The list is written last, so it must also be read last in CREATOR.
        parcel.writeList(channelInfoList);
    }
}
