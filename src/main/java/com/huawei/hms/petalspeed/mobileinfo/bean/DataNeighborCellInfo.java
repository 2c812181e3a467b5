/*
 * Pairs a neighbouring cell's identity data with its signal strength. The constructor expects both
 * to be non-null, while the setters do no null check.
 */
package com.huawei.hms.petalspeed.mobileinfo.bean;

import androidx.annotation.NonNull;

/**
 * 邻小区信息
 */
public class DataNeighborCellInfo {
    public DataCellInfo cellInfo;
    public DataSignalStrength signalStrength;

    public DataNeighborCellInfo(@NonNull DataCellInfo dataCellInfo, @NonNull DataSignalStrength signalStrength) {
        this.cellInfo = dataCellInfo;
        this.signalStrength = signalStrength;
    }

    public void setDataCellInfo(DataCellInfo dataCellInfo) {
        this.cellInfo = dataCellInfo;
    }

    public void setDataSignalStrength(DataSignalStrength dataSignalStrength) {
        this.signalStrength = dataSignalStrength;
    }

    public DataCellInfo getDataCellInfo() {
        return this.cellInfo;
    }

    public DataSignalStrength getDataSignalStrength() {
        return this.signalStrength;
    }

    @NonNull
    @Override
    public String toString() {
        // Returns Object's default class name and hash code, so logs show no cell or signal
        // values.
        return super.toString();
    }
}
