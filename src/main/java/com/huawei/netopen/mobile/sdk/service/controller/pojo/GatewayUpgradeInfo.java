/*
 * Describes a gateway firmware upgrade: target version, upgrade state, description and current
 * version. It moves this data through an Android Parcel. writeToParcel and CREATOR share one
 * order: target version, state, description, current version. The three strings use writeString
 * and readString, which carry null values through. The enum state goes through the generic
 * writeValue and readValue, which also keep null.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 网关升级相关的信息
 */
public class GatewayUpgradeInfo implements Parcelable {
    /**
     * 盒子升级状态
     */
    public enum UpgradeState {
        /**
         * 成功
         */
        SUCCESS,
        /**
         * 失败
         */
        FAILED,
        /**
         * 需要更新
         */
        OUT_OF_DATE;
    }

    /**
     * 序列化构造函数
     */
    public static final Creator<GatewayUpgradeInfo> CREATOR = new Creator<GatewayUpgradeInfo>() {
        @Override
        public GatewayUpgradeInfo createFromParcel(Parcel in) {
            // Rebuilds the instance through its setters, so the order of the reads below decides
            // which value lands in which field.
            GatewayUpgradeInfo gatewayUpgradeInfo = new GatewayUpgradeInfo();
            gatewayUpgradeInfo.setTargetVersion(in.readString());
            // readValue returns an Object, so it is cast back to UpgradeState. The class loader of
            // UpgradeState is passed so the enum class can be resolved when it is read back.
            gatewayUpgradeInfo.setUpgradeState((UpgradeState) in.readValue(UpgradeState.class.getClassLoader()));
            gatewayUpgradeInfo.setUpgradeDesc(in.readString());
            gatewayUpgradeInfo.setCurrentVersion(in.readString());
            return gatewayUpgradeInfo;
        }

        @Override
        public GatewayUpgradeInfo[] newArray(int size) {
            return new GatewayUpgradeInfo[size];
        }
    };

    /**
     * 目标版本
     */
    private String targetVersion;


    /**
     * 升级状态
     */
    private UpgradeState upgradeState;

    /**
     * 升级描述
     */
    private String upgradeDesc;

    /**
     * 当前版本
     */
    private String currentVersion;

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCurrentVersion() {
        return this.currentVersion;
    }

    public String getTargetVersion() {
        return this.targetVersion;
    }

    public String getUpgradeDesc() {
        return this.upgradeDesc;
    }

    public UpgradeState getUpgradeState() {
        return this.upgradeState;
    }

    /**
     * 设置当前网关版本
     * @param currentVersion currentVersion
     */
    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    /**
     * 设置升级版本
     * @param targetVersion targetVersion
     */
    public void setTargetVersion(String targetVersion) {
        this.targetVersion = targetVersion;
    }

    /**
     * 设置升级描述
     * @param upgradeDesc upgradeDesc
     */
    public void setUpgradeDesc(String upgradeDesc) {
        this.upgradeDesc = upgradeDesc;
    }

    /**
     * 设置升级状态
     * @param upgradeState upgradeState
     */
    public void setUpgradeState(UpgradeState upgradeState) {
        this.upgradeState = upgradeState;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.targetVersion);
        // The enum is written through writeValue, which also handles a null state. The matching
        // read in CREATOR must stay in second position.
        dest.writeValue(this.upgradeState);
        dest.writeString(this.upgradeDesc);
        dest.writeString(this.currentVersion);
    }
}
