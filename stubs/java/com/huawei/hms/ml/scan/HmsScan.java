// Stand-in for a scan kit result: the decoded text and its code type.
package com.huawei.hms.ml.scan;

public class HmsScan extends HmsScanBase {
    public final String originalValue;

    private final int scanType;

    public HmsScan(String originalValue, int scanType) {
        this.originalValue = originalValue;
        this.scanType = scanType;
    }

    public String getOriginalValue() {
        return originalValue;
    }

    public int getScanType() {
        return scanType;
    }
}
