/*
 * Holds one port mapping's on/off state (a WAN interface name, a mapping index and an enable flag)
 * and moves it through Android Parcels. writeToParcel writes a string, an int and a byte in that
 * order, and CREATOR reads them back in that same order, so the two must always change together.
 * The flag travels as a single byte.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class PortMappingSwitchInfo implements Parcelable {

    public static final Creator<PortMappingSwitchInfo> CREATOR = new Creator<PortMappingSwitchInfo>() {
        @Override
        public PortMappingSwitchInfo createFromParcel(Parcel parcel) {
            // Built with the implicit no-argument constructor and filled through setters, so each
            // read here must match the matching write in writeToParcel.
            PortMappingSwitchInfo portMappingSwitchInfo = new PortMappingSwitchInfo();
            portMappingSwitchInfo.setWanName(parcel.readString());
            portMappingSwitchInfo.setPortMappingIndex(parcel.readInt());
            // writeToParcel writes 1 for true and 0 for false; any nonzero byte reads back as
            // true.
            portMappingSwitchInfo.setEnable(parcel.readByte() != 0);

            return portMappingSwitchInfo;
        }

        @Override
        public PortMappingSwitchInfo[] newArray(int size) {
            return new PortMappingSwitchInfo[size];
        }
    };

    private int portMappingIndex;

    private boolean enable;

    private String wanName;

    public int getPortMappingIndex() {
        return portMappingIndex;
    }

    public String getWanName() {
        return wanName;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setPortMappingIndex(int portMappingIndex) {
        this.portMappingIndex = portMappingIndex;
    }

    public void setWanName(String wanName) {
        this.wanName = wanName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(wanName);
        parcel.writeInt(portMappingIndex);
        parcel.writeByte((byte) (enable ? 1 : 0));
    }
}
