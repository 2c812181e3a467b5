/*
 * Reports whether one AP can be upgraded: its MAC, current and target versions, a description, an
 * upgrade flag and the upgrade task state. One constructor fills it from a JSON object by key. The
 * Parcel constructor and writeToParcel round-trip the same six fields, sending the task state as
 * its enum name.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.JsonUtil;

/**
 * ap是否可升级信息
 */
public class ApUpgradeInfo implements Parcelable {
    public static final Creator<ApUpgradeInfo> CREATOR = new Creator<ApUpgradeInfo>() {
        @Override
        public ApUpgradeInfo createFromParcel(Parcel source) {
            return new ApUpgradeInfo(source);
        }

        @Override
        public ApUpgradeInfo[] newArray(int size) {
            return new ApUpgradeInfo[size];
        }
    };

    /**
     * Null when neither the JSON nor the Parcel supplied a known state.
     */
    private ApUpgradeTaskState apUpgradeTaskState;

    private boolean needUpgradeFlag;

    private String targetVersion;

    private String currentVersion;

    private String upgradeDesc;

    private String apMac;

    public ApUpgradeInfo() {
    }

    public ApUpgradeInfo(JSONObject jsonObject) {
        this.targetVersion = JsonUtil.getParameter(jsonObject, "targetVersion");
        this.currentVersion = JsonUtil.getParameter(jsonObject, "currentVersion");
        this.upgradeDesc = JsonUtil.getParameter(jsonObject, "upgradeDesc");
        this.apMac = JsonUtil.getParameter(jsonObject, "apMac");
        // Only "TRUE" in any letter case sets the flag: "true" gives true, while "1", "yes" or a
        // missing key give false.
        this.needUpgradeFlag = "TRUE".equalsIgnoreCase(JsonUtil.getParameter(jsonObject, "isNeedUpgrade"));
        // Matches upgradeState against the constant names exactly and case-sensitively; with no
        // match the state stays null.
        for (ApUpgradeTaskState state : ApUpgradeTaskState.values()) {
            if (state.name().equals(JsonUtil.getParameter(jsonObject, "upgradeState"))) {
                this.apUpgradeTaskState = state;
                break;
            }
        }
    }

    /**
     * Order must match writeToParcel: targetVersion, currentVersion, upgradeDesc, the upgrade flag
     * as a byte, apMac, then the task state name.
     */
    protected ApUpgradeInfo(Parcel in) {
        this.targetVersion = in.readString();
        this.currentVersion = in.readString();
        this.upgradeDesc = in.readString();
        this.needUpgradeFlag = in.readByte() != 0;
        this.apMac = in.readString();
        String stateName = in.readString();
        // A null name stands for a null state; a name that is not a constant would make valueOf
        // throw IllegalArgumentException.
        this.apUpgradeTaskState = stateName == null ? null : ApUpgradeTaskState.valueOf(stateName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getApMac() {
        return apMac;
    }

    public ApUpgradeTaskState getApUpgradeTaskState() {
        return apUpgradeTaskState;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public String getTargetVersion() {
        return targetVersion;
    }

    public String getUpgradeDesc() {
        return upgradeDesc;
    }

    public boolean isNeedUpgrade() {
        return needUpgradeFlag;
    }

    public void setApMac(String apMac) {
        this.apMac = apMac;
    }

    public void setApUpgradeTaskState(ApUpgradeTaskState apUpgradeTaskState) {
        this.apUpgradeTaskState = apUpgradeTaskState;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public void setNeedUpgrade(boolean needUpgrade) {
        this.needUpgradeFlag = needUpgrade;
    }

    public void setTargetVersion(String targetVersion) {
        this.targetVersion = targetVersion;
    }

    public void setUpgradeDesc(String upgradeDesc) {
        this.upgradeDesc = upgradeDesc;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.targetVersion);
        dest.writeString(this.currentVersion);
        dest.writeString(this.upgradeDesc);
        // The flag is written as one byte, 1 or 0, and read back as true for any nonzero byte.
        dest.writeByte((byte) (needUpgradeFlag ? 1 : 0));
        dest.writeString(this.apMac);
        // Sends the state by name() so that valueOf can rebuild it, writing null when no state is
        // set.
        dest.writeString(this.apUpgradeTaskState == null ? null : this.apUpgradeTaskState.name());
    }
}
