/*
 * Summary of one test report with Lombok accessors; TestReport extends it with the full result.
 */
package com.huawei.netopen.mobile.sdk.service.accessinsight.pojo;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class BriefTestReport
{
    private String recordId;
    
    private String testType;
    
    private long testTime;
    
    private String userIdentity;
    
    private String testResultOverView;
}
