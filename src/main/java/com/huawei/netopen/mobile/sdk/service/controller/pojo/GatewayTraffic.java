/*
 * Holds gateway traffic totals and current rates as four longs and moves them through an Android
 * Parcel. CREATOR and writeToParcel share one fixed order: upstream traffic, downstream traffic,
 * upstream speed, downstream speed. The CREATOR fills a fresh instance through its setters, so the
 * values are only correct if both sides keep that order.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 网关流量信息
 */
public class GatewayTraffic implements Parcelable {
    /**
     * 序列化构造函数
     */
    public static final Creator<GatewayTraffic> CREATOR = new Creator<GatewayTraffic>() {
        @Override
        public GatewayTraffic createFromParcel(Parcel in) {
            // Creates an empty instance with the implicit constructor and fills it through the
            // setters, one value for each long read.
            GatewayTraffic traffic = new GatewayTraffic();
            // Reads upstream traffic first. Each readLong takes the next long in sequence, so this
            // order must match writeToParcel exactly.
            traffic.setUsTraffic(in.readLong());
            traffic.setDsTraffic(in.readLong());
            traffic.setUpSpeed(in.readLong());
            traffic.setDownSpeed(in.readLong());
            return traffic;
        }

        @Override
        public GatewayTraffic[] newArray(int size) {
            return new GatewayTraffic[size];
        }
    };

    /**
     * 上行流量
     */
    private long usTraffic;

    /**
     * 下行流量
     */
    private long dsTraffic;

    /**
     * 上行速率
     */
    private long upSpeed;

    /**
     * 下行速率
     */
    private long downSpeed;

    public long getDownSpeed() {
        return this.downSpeed;
    }

    public long getDsTraffic() {
        return this.dsTraffic;
    }

    public long getUpSpeed() {
        return this.upSpeed;
    }

    public long getUsTraffic() {
        return this.usTraffic;
    }

    /**
     * 设置下行速率
     * @param downSpeed 下行速率
     */
    public void setDownSpeed(long downSpeed) {
        this.downSpeed = downSpeed;
    }

    /**
     * 设置下行流量
     * @param dsTraffic 下行流量
     */
    public void setDsTraffic(long dsTraffic) {
        this.dsTraffic = dsTraffic;
    }

    /**
     * 设置上行速率
     * @param upSpeed 上行速率
     */
    public void setUpSpeed(long upSpeed) {
        this.upSpeed = upSpeed;
    }

    /**
     * 设置上行流量
     * @param usTraffic 设置上行流量
     */
    public void setUsTraffic(long usTraffic) {
        this.usTraffic = usTraffic;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes four longs in the same order CREATOR reads them. Adding a field means adding it
        // at the same position on both sides.
        dest.writeLong(this.usTraffic);
        dest.writeLong(this.dsTraffic);
        dest.writeLong(this.upSpeed);
        dest.writeLong(this.downSpeed);
    }
}
