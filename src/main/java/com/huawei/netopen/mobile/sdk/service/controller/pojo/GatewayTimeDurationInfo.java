/*
 * Holds three gateway uptime counters as ints: system, PON and PPPoE. It moves them through an
 * Android Parcel. CREATOR rebuilds an instance with the no-argument constructor and the setters,
 * reading the values in the order writeToParcel writes them. That order is system, PPPoE, PON,
 * which is not the order the fields are declared in.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 网关运行时长信息
 */
public class GatewayTimeDurationInfo implements Parcelable {
    /**
     * 序列化构造函数
     */
    public static final Creator<GatewayTimeDurationInfo> CREATOR = new Creator<GatewayTimeDurationInfo>() {
        @Override
        public GatewayTimeDurationInfo createFromParcel(Parcel in) {
            // Builds the instance through the setters rather than a Parcel constructor, so each
            // read must be paired with the right setter by hand.
            GatewayTimeDurationInfo gatewayTimeDuration = new GatewayTimeDurationInfo();
            gatewayTimeDuration.setSysDuration(in.readInt());
            // PPPoE is read second, to match the write order. Following the field declaration
            // order, which puts PON first, would swap the PON and PPPoE values.
            gatewayTimeDuration.setPPPoEDuration(in.readInt());
            gatewayTimeDuration.setPonDuration(in.readInt());
            return gatewayTimeDuration;
        }

        @Override
        public GatewayTimeDurationInfo[] newArray(int size) {
            return new GatewayTimeDurationInfo[size];
        }
    };

    /** 设备运行时长 */
    private int sysDuration;

    /** Pon运行时长 */
    private int ponDuration;

    /** Pppoe运行时长 */
    private int pppoEDuration;

    @Override
    public int describeContents() {
        return 0;
    }

    public int getPPPoEDuration() {
        return this.pppoEDuration;
    }

    public int getPonDuration() {
        return this.ponDuration;
    }

    public int getSysDuration() {
        return this.sysDuration;
    }

    /**
     * 设置pppoEDuration
     * @param pppoEDuration pppoEDuration
     */
    public void setPPPoEDuration(int pppoEDuration) {
        this.pppoEDuration = pppoEDuration;
    }

    /**
     * 设置ponDuration
     * @param ponDuration ponDuration
     */
    public void setPonDuration(int ponDuration) {
        this.ponDuration = ponDuration;
    }

    /**
     * 设置sysDuration
     * @param sysDuration sysDuration
     */
    public void setSysDuration(int sysDuration) {
        this.sysDuration = sysDuration;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The order here is system, PPPoE, PON. Any change must be made in CREATOR too, or the
        // durations would land in the wrong fields.
        out.writeInt(this.sysDuration);
        out.writeInt(this.pppoEDuration);
        out.writeInt(this.ponDuration);
    }
}
