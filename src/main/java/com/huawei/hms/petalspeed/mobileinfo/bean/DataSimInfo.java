/*
 * Mutable record of one SIM slot. Its public fields can be set directly or through setters, which
 * store their argument unchanged.
 */
package com.huawei.hms.petalspeed.mobileinfo.bean;

/**
 * Facts about the SIM in one slot; strings start empty and numbers at 0.
 */
public class DataSimInfo {
    public boolean active;

    /**
     * Strings start empty, so an unread field is not null, but the setters do not check and will
     * store a null they are given.
     */
    public String iccid = "";

    public String imsi = "";

    public String phoneNum = "";

    public String operatorName = "";

    public String simCarrierName = "";

    /**
     * Here 0 means not read, unlike DataCellInfo, where unset is Integer.MAX_VALUE.
     */
    public int mcc;

    public int mnc;

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public void setSimCarrierName(String simCarrierName) {
        this.simCarrierName = simCarrierName;
    }

    public void setMcc(int mcc) {
        this.mcc = mcc;
    }

    public void setMnc(int mnc) {
        this.mnc = mnc;
    }
}
