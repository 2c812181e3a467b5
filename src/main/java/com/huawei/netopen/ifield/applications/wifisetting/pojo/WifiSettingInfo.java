/*
 * Mutable holder with no logic that groups two WifiInfo objects, a PowerLevel and two boolean
 * flags. Each setter stores the given reference as is and each getter returns it, so callers share
 * the same objects.
 */
package com.huawei.netopen.ifield.applications.wifisetting.pojo;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.PowerLevel;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;

public class WifiSettingInfo {
    private WifiInfo firstWifiInfo;

    private WifiInfo secondWifiInfo;

    private PowerLevel powerLevel;

    /**
     * Both flags default to false and the three object fields stay null until their setters are
     * called; no getter guards against that.
     */
    private boolean frequencySame;

    private boolean synchronize;

    public PowerLevel getPowerLevel() {
        return powerLevel;
    }

    public WifiInfo getFirstWifiInfo() {
        return firstWifiInfo;
    }

    public WifiInfo getSecondWifiInfo() {
        return secondWifiInfo;
    }

    public boolean isSynchronize() {
        return synchronize;
    }

    public boolean isFrequencySame() {
        return frequencySame;
    }

    public void setPowerLevel(PowerLevel powerLevel) {
        this.powerLevel = powerLevel;
    }

    public void setSynchronize(boolean synchronize) {
        this.synchronize = synchronize;
    }

    public void setFrequencySame(boolean frequencySame) {
        this.frequencySame = frequencySame;
    }

    public void setFirstWifiInfo(WifiInfo firstWifiInfo) {
        this.firstWifiInfo = firstWifiInfo;
    }

    public void setSecondWifiInfo(WifiInfo secondWifiInfo) {
        this.secondWifiInfo = secondWifiInfo;
    }
}
