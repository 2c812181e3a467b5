/*
 * Carries a PPPoE dial result as two parallel status sets, each made of a connected flag, a WAN
 * status and a dial reason; the second set is kept in the fields suffixed 1. It is a plain mutable
 * bean that crosses Android component boundaries as a Parcelable. writeToParcel writes the first
 * set and then the second, and the CREATOR reads them back through the setters in that same order.
 * Each boolean travels as one byte, and the two enum-typed values go through the generic value
 * path, so they may be null.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * PPPoE拨号信息
 *
 */
public class PPPoEDialStatus implements Parcelable {
    /**
     * 连接状态
     */
    private boolean connectionStatus;

    /**
     * WAN状态
     */
    private WANStatus wanStatus;

    /**
     * 拨号原因
     */
    private DialReason dialReason;

    /**
     * 连接状态
     */
    private boolean connectionStatus1;

    /**
     * WAN状态
     */
    private WANStatus wanStatus1;

    /**
     * 拨号原因
     */
    private DialReason dialReason1;


    /**
     * Rebuilds the status from a parcel. The six reads mirror the six writes one for one, so
     * adding or moving a field on one side alone misaligns every later read.
     */
    public static final Creator<PPPoEDialStatus> CREATOR = new Creator<PPPoEDialStatus>() {
        @Override
        public PPPoEDialStatus createFromParcel(Parcel in) {
            PPPoEDialStatus pppoeDialStatus = new PPPoEDialStatus();
            // Any nonzero byte reads back as true. writeToParcel only emits 1 or 0, so true
            // round-trips as 1 and false as 0.
            pppoeDialStatus.setConnectionStatus(in.readByte() != 0);
            pppoeDialStatus.setWanStatus((WANStatus) in.readValue(WANStatus.class.getClassLoader()));
            pppoeDialStatus.setDialReason((DialReason) in.readValue(DialReason.class.getClassLoader()));
            pppoeDialStatus.setConnectionStatus1(in.readByte() != 0);
            pppoeDialStatus.setWanStatus1((WANStatus) in.readValue(WANStatus.class.getClassLoader()));
            pppoeDialStatus.setDialReason1((DialReason) in.readValue(DialReason.class.getClassLoader()));
            return pppoeDialStatus;
        }

        @Override
        public PPPoEDialStatus[] newArray(int size) {
            return new PPPoEDialStatus[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public DialReason getDialReason() {
        return dialReason;
    }

    public DialReason getDialReason1() {
        return dialReason1;
    }

    public WANStatus getWanStatus() {
        return wanStatus;
    }

    public WANStatus getWanStatus1() {
        return wanStatus1;
    }

    public boolean isConnectionStatus() {
        return connectionStatus;
    }

    public boolean isConnectionStatus1() {
        return connectionStatus1;
    }

    /**
     * 设置连接状态
     *
     */
    public void setConnectionStatus(boolean connectionStatus) {
        this.connectionStatus = connectionStatus;
    }

    /**
     * 设置连接状态
     *
     */
    public void setConnectionStatus1(boolean connectionStatus1) {
        this.connectionStatus1 = connectionStatus1;
    }

    /**
     * 设置拨号原因
     *
     */
    public void setDialReason(DialReason dialReason) {
        this.dialReason = dialReason;
    }

    /**
     * 设置拨号原因
     *
     */
    public void setDialReason1(DialReason dialReason1) {
        this.dialReason1 = dialReason1;
    }

    /**
     * 设置WAN状态
     *
     */
    public void setWanStatus(WANStatus wanStatus) {
        this.wanStatus = wanStatus;
    }

    /**
     * 设置WAN状态
     *
     */
    public void setWanStatus1(WANStatus wanStatus1) {
        this.wanStatus1 = wanStatus1;
    }

    /**
     * Lists all six fields in both sets, printing null for an unset WAN status or dial reason.
     */
    @Override
    public String toString() {
        return "PPPoEDialStatus [connectionStatus=" + this.connectionStatus + ", wanStatus=" + this.wanStatus
            + ", dialReason=" + this.dialReason + ", connectionStatus1=" + this.connectionStatus1 + ", wanStatus1="
            + this.wanStatus1 + ", dialReason1=" + this.dialReason1 + "]";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each flag is encoded as a single byte, 1 for true and 0 for false, matching the != 0
        // test in the CREATOR.
        dest.writeByte((byte) (connectionStatus ? 1 : 0));
        dest.writeValue(wanStatus);
        dest.writeValue(dialReason);
        dest.writeByte((byte) (connectionStatus1 ? 1 : 0));
        dest.writeValue(wanStatus1);
        dest.writeValue(dialReason1);
    }

}
