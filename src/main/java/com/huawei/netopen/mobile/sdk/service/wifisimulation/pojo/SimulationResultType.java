/*
 * The two kinds of simulation result file that can be downloaded, each mapped to the lowercase
 * name that getValue returns.
 */
package com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo;

/**
 * 下载仿真结果的文件类型
 */
public enum SimulationResultType {
    RESULT("result"), DEVICES("devices");

    private final String value;

    SimulationResultType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
