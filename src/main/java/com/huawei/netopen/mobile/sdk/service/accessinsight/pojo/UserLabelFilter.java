/*
 * Adds a Period, serialNumber and ontUuid to the inherited time range, sourceObjects, limit and
 * offset.
 */
package com.huawei.netopen.mobile.sdk.service.accessinsight.pojo;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class UserLabelFilter extends QualityIncidentFilter
{
    private Period period;
    
    private String serialNumber;
    
    private String ontUuid;
}
