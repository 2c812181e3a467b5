/*
 * Holds a radio optimization outcome for fastjson: an overall status string, a list of per-device
 * results, and fail, success and count values for the 2G and 5G radios, all kept as strings. Keys
 * such as "2GRadioFail" begin with a digit and cannot be Java names, so @JSONField on each getter
 * and setter maps them to the fields. Both halves of every pair carry the same key, so writing and
 * parsing use one key.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 功能：优化结果
 */
public class RadioOptimizeResult {

    private List<DeviceOptimizeResult> list;

    private String optimizeStatus;

    private String radioFail2GP4;

    private String radioFail5G;

    private String radioNum2GP4;

    private String radioNum5G;

    private String radioSucc2GP4;

    private String radioSucc5G;

    public List<DeviceOptimizeResult> getList() {
        return list;
    }

    public void setList(List<DeviceOptimizeResult> list) {
        this.list = list;
    }

    public String getOptimizeStatus() {
        return optimizeStatus;
    }

    public void setOptimizeStatus(String optimizeStatus) {
        this.optimizeStatus = optimizeStatus;
    }

    /**
     * A key renamed on only one of getter or setter would make output and parsing use different
     * names.
     */
    @JSONField(name = "2GRadioFail")
    public String getRadioFail2GP4() {
        return radioFail2GP4;
    }

    @JSONField(name = "2GRadioFail")
    public void setRadioFail2GP4(String radioFail2GP4) {
        this.radioFail2GP4 = radioFail2GP4;
    }

    @JSONField(name = "5GRadioFail")
    public String getRadioFail5G() {
        return radioFail5G;
    }

    @JSONField(name = "5GRadioFail")
    public void setRadioFail5G(String radioFail5G) {
        this.radioFail5G = radioFail5G;
    }

    /**
     * The count keys follow the same pattern as the fail keys: a band prefix, then "Radio", then
     * the kind.
     */
    @JSONField(name = "2GRadioNum")
    public String getRadioNum2GP4() {
        return radioNum2GP4;
    }

    @JSONField(name = "2GRadioNum")
    public void setRadioNum2GP4(String radioNum2GP4) {
        this.radioNum2GP4 = radioNum2GP4;
    }

    @JSONField(name = "5GRadioNum")
    public String getRadioNum5G() {
        return radioNum5G;
    }

    @JSONField(name = "5GRadioNum")
    public void setRadioNum5G(String radioNum5G) {
        this.radioNum5G = radioNum5G;
    }

    @JSONField(name = "2GRadioSucc")
    public String getRadioSucc2GP4() {
        return radioSucc2GP4;
    }

    @JSONField(name = "2GRadioSucc")
    public void setRadioSucc2GP4(String radioSucc2GP4) {
        this.radioSucc2GP4 = radioSucc2GP4;
    }

    @JSONField(name = "5GRadioSucc")
    public String getRadioSucc5G() {
        return radioSucc5G;
    }

    @JSONField(name = "5GRadioSucc")
    public void setRadioSucc5G(String radioSucc5G) {
        this.radioSucc5G = radioSucc5G;
    }
}
