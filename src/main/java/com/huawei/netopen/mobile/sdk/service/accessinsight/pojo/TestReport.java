/*
 * Adds the full testResult string to the BriefTestReport summary fields.
 */
package com.huawei.netopen.mobile.sdk.service.accessinsight.pojo;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class TestReport extends BriefTestReport
{
    private String testResult;
}
