/*
 * Restart schedule settings, with enable, forceActive and forceFlow as ints and day and time as
 * free-form strings.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ScheduledRestartInfo {
    private int enable;

    private String day;

    private String time;

    private int forceActive;

    private int forceFlow;
}
