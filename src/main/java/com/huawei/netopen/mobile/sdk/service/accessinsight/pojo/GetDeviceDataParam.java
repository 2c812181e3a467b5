/*
 * Adds a mac and a userUuid to the start and end times inherited from TimeFilter.
 */
package com.huawei.netopen.mobile.sdk.service.accessinsight.pojo;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class GetDeviceDataParam extends TimeFilter
{
    private String mac;
    
    private String userUuid;
}
