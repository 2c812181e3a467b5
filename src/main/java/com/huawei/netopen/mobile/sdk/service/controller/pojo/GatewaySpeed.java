/*
 * Holds a gateway's upload and download speed as two ints and passes them between components
 * through an Android Parcel. CREATOR rebuilds an instance through the protected Parcel
 * constructor, which must read the values in the same order that writeToParcel writes them.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 网关网络速度pojo
 *  接口返回数据 pojo
 */
public class GatewaySpeed implements Parcelable {
    /** 网络速度creator */
    public static final Creator<GatewaySpeed> CREATOR = new Creator<GatewaySpeed>() {
        @Override
        public GatewaySpeed createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor so that the read order is kept in one place.
            return new GatewaySpeed(in);
        }

        @Override
        public GatewaySpeed[] newArray(int size) {
            return new GatewaySpeed[size];
        }
    };

    /** 上传速度 */
    private int usSpeed;

    /** 下载速度 */
    private int dsSpeed;

    /**
     * 网关速度测试结果
     */
    public GatewaySpeed() {
        // 构造函数
    }

    /**
     * 网关速度序列化
     *
     * @param in 序列化实例
     */
    protected GatewaySpeed(Parcel in) {
        // Reads upload before download to match writeToParcel. Swapping these two reads would swap
        // the speeds on the receiving side.
        this.usSpeed = in.readInt();
        this.dsSpeed = in.readInt();
    }

    @Override
    public int describeContents() {
        // Returns 0 because only primitive ints are written and no file descriptors.
        return 0;
    }

    public int getDsSpeed() {
        return dsSpeed;
    }

    public int getUsSpeed() {
        return usSpeed;
    }

    public void setDsSpeed(int dsSpeed) {
        this.dsSpeed = dsSpeed;
    }

    public void setUsSpeed(int usSpeed) {
        this.usSpeed = usSpeed;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.usSpeed);
        dest.writeInt(this.dsSpeed);
    }
}
