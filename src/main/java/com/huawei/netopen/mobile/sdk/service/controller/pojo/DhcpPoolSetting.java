/*
 * Holds DHCP pool settings with plain getters and setters: local address, subnet mask, server
 * switch, start and end addresses, and a duration. writeToParcel writes the six values in
 * declaration order. CREATOR rebuilds an instance by reading them back through the setters in that
 * same order, so the two lists must change together.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class DhcpPoolSetting implements Parcelable {

    private String localIp;

    private String submask;

    private boolean enableDHCPServer;

    private String dhcpStartIp;

    private String dhcpEndIp;

    private int dhcpDuration;

    public String getLocalIp() {
        return localIp;
    }

    public void setLocalIp(String localIp) {
        this.localIp = localIp;
    }

    public String getSubmask() {
        return submask;
    }

    public void setSubmask(String submask) {
        this.submask = submask;
    }

    public boolean isEnableDHCPServer() {
        return enableDHCPServer;
    }

    public void setEnableDHCPServer(boolean enableDHCPServer) {
        this.enableDHCPServer = enableDHCPServer;
    }

    public String getDhcpStartIp() {
        return dhcpStartIp;
    }

    public void setDhcpStartIp(String dhcpStartIp) {
        this.dhcpStartIp = dhcpStartIp;
    }

    public String getDhcpEndIp() {
        return dhcpEndIp;
    }

    public void setDhcpEndIp(String dhcpEndIp) {
        this.dhcpEndIp = dhcpEndIp;
    }

    public int getDhcpDuration() {
        return dhcpDuration;
    }

    public void setDhcpDuration(int dhcpDuration) {
        this.dhcpDuration = dhcpDuration;
    }

    public static final Parcelable.Creator<DhcpPoolSetting> CREATOR = new Parcelable.Creator<DhcpPoolSetting>() {

        @Override
        public DhcpPoolSetting createFromParcel(Parcel source) {
            // Builds through the no-arg constructor and setters instead of a Parcel constructor.
            // Each read must use the same type as the write at the same position in writeToParcel,
            // or later values are misread.
            DhcpPoolSetting pool = new DhcpPoolSetting();
            pool.setLocalIp(source.readString());
            pool.setSubmask(source.readString());
            // Nonzero means enabled. The writer emits 1 for true and 0 for false, so both values
            // round-trip.
            pool.setEnableDHCPServer(source.readByte() != 0);
            pool.setDhcpStartIp(source.readString());
            pool.setDhcpEndIp(source.readString());
            // Read last because dhcpDuration is written last, as an int and not as a string.
            pool.setDhcpDuration(source.readInt());
            return pool;
        }

        @Override
        public DhcpPoolSetting[] newArray(int size) {
            return new DhcpPoolSetting[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(localIp);
        dest.writeString(submask);
        dest.writeByte((byte) (enableDHCPServer ? 1 : 0));
        dest.writeString(dhcpStartIp);
        dest.writeString(dhcpEndIp);
        dest.writeInt(dhcpDuration);
    }
}
