/*
 * Holder for the start and end strings of a time range, with Lombok accessors.
 */
package com.huawei.netopen.mobile.sdk.service.speedtest.pojo;

import lombok.Getter;
import lombok.Setter;

/**
 * 时间段，起止时间形如 "08:00"
 */
@Getter
@Setter
public class TimeModel {
    private String startTime;

    private String endTime;
}
