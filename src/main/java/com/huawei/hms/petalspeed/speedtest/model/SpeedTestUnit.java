package com.huawei.hms.petalspeed.speedtest.model;

/**
 * 测速速率单位。目前包含，MBPS，MB/S，KB/S
 *
 */
public enum SpeedTestUnit {
    /**
     * mbs单位
     */
    MBPS,

    /**
     * mb/s 单位
     */
    MBS,

    /**
     * kb/s单位
     */
    KBS
}
