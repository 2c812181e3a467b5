/*
 * Lombok data holder for a rank with signal quality, coverage and suggestion text.
 */
package com.huawei.netopen.ifield.business.wificonveragesimulation.entity;

import lombok.Data;

@Data
public class WifiResult {

    private int rank;
    private String signalQuality;
    private String signalCoverage;
    private String suggestion;

}
