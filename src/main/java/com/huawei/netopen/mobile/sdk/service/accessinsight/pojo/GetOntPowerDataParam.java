/*
 * Adds commonUuid and ontUuid to the start and end times inherited from TimeFilter.
 */
package com.huawei.netopen.mobile.sdk.service.accessinsight.pojo;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class GetOntPowerDataParam extends TimeFilter
{
    private String commonUuid;
    
    private String ontUuid;
}
