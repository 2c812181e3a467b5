/*
 * Narrows a TimeFilter range by test type and user identity, with int limit and offset that
 * default to zero.
 */
package com.huawei.netopen.mobile.sdk.service.accessinsight.pojo;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class GetTestReportFilter extends TimeFilter
{

    private String testType;

    private String userIdentity;

    private int limit;

    private int offset;
}
