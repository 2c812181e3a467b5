/*
 * Serializable holder for one load's Wi-Fi state: the 2.4G and 5G WifiInfo, whether dual-band
 * combine is supported and whether it is on, plus a power level. The dual-band fragment reads
 * every field except the power level through these getters when data arrives.
 */
package com.huawei.netopen.ifield.applications.wifisetting;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.PowerLevel;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;

import java.io.Serializable;

public class WifiData implements Serializable {

    private static final long serialVersionUID = 690048310984612130L;

    private WifiInfo mWifiInfo5g;

    private WifiInfo mWifiInfo24g;

    /**
     * Written by setIsSupportSphy and read by isSupportSphy.
     */
    private boolean isSupportSphyFlag;

    /**
     * Written by setSphyStatus and read by isSphyCheck, which the fragment takes as the switch
     * state.
     */
    private boolean isSphyCheckFlag;

    private PowerLevel mPowerLevel;

    public PowerLevel getPowerLevel() {
        return mPowerLevel;
    }

    public WifiInfo getWifiInfo24g() {
        return mWifiInfo24g;
    }

    public WifiInfo getWifiInfo5g() {
        return mWifiInfo5g;
    }

    public boolean isSphyCheck() {
        return isSphyCheckFlag;
    }

    public boolean isSupportSphy() {
        return isSupportSphyFlag;
    }

    public void setIsSupportSphy(boolean isSupportSphyFlag) {
        this.isSupportSphyFlag = isSupportSphyFlag;
    }

    public void setPowerLevel(PowerLevel mPowerLevel) {
        this.mPowerLevel = mPowerLevel;
    }

    public void setSphyStatus(boolean isOpen) {
        this.isSphyCheckFlag = isOpen;
    }

    public void setWifiInfo24g(WifiInfo mWifiInfo24g) {
        this.mWifiInfo24g = mWifiInfo24g;
    }

    public void setWifiInfo5g(WifiInfo mWifiInfo5g) {
        this.mWifiInfo5g = mWifiInfo5g;
    }
}
