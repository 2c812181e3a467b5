/*
 * ONT log collection state and creation time, with Lombok accessors.
 */
package com.huawei.netopen.mobile.sdk.service.system.maintenancepojo;

import lombok.Getter;
import lombok.Setter;

/**
 * ONT日志收集状态
 */
@Getter
@Setter
public class CollectLogStatusData {
    /**
     * state is null until set, which is different from OFF.
     */
    private State state;

    private String createTime;

    /**
     * 收集状态
     */
    public enum State {
        ON,
        OFF,
        FAILED
    }
}
