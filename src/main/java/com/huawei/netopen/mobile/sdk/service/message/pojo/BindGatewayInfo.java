package com.huawei.netopen.mobile.sdk.service.message.pojo;

import java.io.Serializable;

/**
 * Plain holder for one gateway bound to an account. Every field is a string and may be null. It
 * crosses a parcel as a Serializable element of the UserBindGatewayInfo list.
 */
public class BindGatewayInfo implements Serializable {
    /**
     * 厂商
     */
    private String vendor;

    /**
     * 型号
     */
    private String model;

    /**
     * mac
     */
    private String mac;

    /**
     * PPoE账号
     */
    private String ppoeAcc;

    /**
     * 带宽信息
     */
    private String bandwidthInfo;

    /**
     * firmwareVer
     */
    private String firmwareVer;

    /**
     * @return bandwidthInfo
     */
    public String getBandwidthInfo() {
        return bandwidthInfo;
    }

    public String getFirmwareVer() {
        return firmwareVer;
    }

    public String getMac() {
        return mac;
    }

    public String getModel() {
        return model;
    }

    public String getPpoeAcc() {
        return ppoeAcc;
    }

    public String getVendor() {
        return vendor;
    }

    public void setBandwidthInfo(String bandwidthInfo) {
        this.bandwidthInfo = bandwidthInfo;
    }

    public void setFirmwareVer(String firmwareVer) {
        this.firmwareVer = firmwareVer;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setPpoeAcc(String ppoeAcc) {
        this.ppoeAcc = ppoeAcc;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    @Override
    public String toString() {
        // The output includes the MAC address and the PPPoE account as they are, so anything that
        // logs this object records them.
        return "BindGatewayInfo{" +
                "vendor='" + vendor + '\'' +
                ", model='" + model + '\'' +
                ", mac='" + mac + '\'' +
                ", ppoeAcc='" + ppoeAcc + '\'' +
                ", bandwidthInfo='" + bandwidthInfo + '\'' +
                ", firmwareVer='" + firmwareVer + '\'' +
                '}';
    }
}
