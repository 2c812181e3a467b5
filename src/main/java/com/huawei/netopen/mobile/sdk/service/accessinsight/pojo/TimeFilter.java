/*
 * Base range of long start and end times shared by the filter classes.
 */
package com.huawei.netopen.mobile.sdk.service.accessinsight.pojo;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class TimeFilter
{
    private long startTime;
    
    private long endTime;
}
