/*
 * Splits deleted test report records into a failure list and a success list of DeleteRecord
 * entries.
 */
package com.huawei.netopen.mobile.sdk.service.accessinsight.pojo;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class DeleteTestReportResult
{
    private List<DeleteRecord> failureRecordList;

    private List<DeleteRecord> successRecordList;
}
