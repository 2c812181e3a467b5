/*
 * Holds acceleration data for one app type as a plain bean: a type string, a list of past
 * acceleration records and a total duration. Fastjson fills and reads it through its setters and
 * getters.
 */
package com.huawei.netopen.mobile.sdk.service.dpi.pojo;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class AccelerateInfo {
    private String appType;

    private List<HistoryAccelerateRecord> historyAccelerateRecords;

    private int totalDuration;

    public String getAppType() {
        return appType;
    }

    public List<HistoryAccelerateRecord> getHistoryAccelerateRecords() {
        return historyAccelerateRecords;
    }

    public int getTotalDuration() {
        return totalDuration;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    /**
     * Makes fastjson fill this list from the JSON key "List" rather than from the property name.
     */
    @JSONField(name = "List")
    public void setHistoryAccelerateRecords(List<HistoryAccelerateRecord> historyAccelerateRecords) {
        this.historyAccelerateRecords = historyAccelerateRecords;
    }

    public void setTotalDuration(int totalDuration) {
        this.totalDuration = totalDuration;
    }
}
