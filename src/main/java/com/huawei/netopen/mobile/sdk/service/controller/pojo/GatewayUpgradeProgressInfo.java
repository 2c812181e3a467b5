/*
 * Describes a gateway upgrade in progress: a double progress value and an UpgradeStatus. It moves
 * these through an Android Parcel. Both writeToParcel and CREATOR use the order progress first,
 * then status, which is the reverse of the order the fields are declared in. Because the status
 * goes through writeValue and readValue, a null status survives the round trip.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用来描述网关升级进度信息
 */
public class GatewayUpgradeProgressInfo implements Parcelable {
    /**
     * 升级状态
     */
    public enum UpgradeStatus {
        /**
         * 成功
         */
        SUCCESSED,

        /**
         * 失败
         */
        FAILED,

        /**
         * 升级中
         */
        PROCESSING;
    }

    /**
     * 序列化构造函数
     */
    public static final Creator<GatewayUpgradeProgressInfo> CREATOR = new Creator<GatewayUpgradeProgressInfo>() {
        @Override
        public GatewayUpgradeProgressInfo createFromParcel(Parcel in) {
            // Rebuilds through the setters, so the read order below is the only thing that maps
            // the parcel values to fields.
            GatewayUpgradeProgressInfo gatewayUpgradeProgress = new GatewayUpgradeProgressInfo();
            gatewayUpgradeProgress.setProcess(in.readDouble());
            // The cast is needed because readValue returns an Object. The class loader of
            // UpgradeStatus is passed so the enum can be resolved.
            gatewayUpgradeProgress.setUpgradeStatus((UpgradeStatus) in.readValue(UpgradeStatus.class.getClassLoader()));
            return gatewayUpgradeProgress;
        }

        @Override
        public GatewayUpgradeProgressInfo[] newArray(int size) {
            return new GatewayUpgradeProgressInfo[size];
        }
    };

    /**
     * 升级状态
     */
    private UpgradeStatus upgradeStatus;

    /**
     * 升级进度
     */
    private double process;

    @Override
    public int describeContents() {
        return 0;
    }

    public double getProcess() {
        return this.process;
    }

    public UpgradeStatus getUpgradeStatus() {
        return this.upgradeStatus;
    }

    public void setProcess(double process) {
        this.process = process;
    }

    public void setUpgradeStatus(UpgradeStatus upgradeStatus) {
        this.upgradeStatus = upgradeStatus;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The progress double is written before the status, to match CREATOR. Reordering one side
        // without the other would break reading.
        dest.writeDouble(this.process);
        dest.writeValue(this.upgradeStatus);
    }


}
