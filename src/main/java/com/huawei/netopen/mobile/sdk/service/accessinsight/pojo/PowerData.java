/*
 * One sample holding a long time, with rx and tx power as strings.
 */
package com.huawei.netopen.mobile.sdk.service.accessinsight.pojo;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class PowerData
{
    private long time;
    
    private String rxPower;
    
    private String txPower;
}
