/*
 * Pairs a record id with an error code string.
 */
package com.huawei.netopen.mobile.sdk.service.accessinsight.pojo;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class DeleteRecord
{
    private String recordId;
    
    private String errCode;
}
