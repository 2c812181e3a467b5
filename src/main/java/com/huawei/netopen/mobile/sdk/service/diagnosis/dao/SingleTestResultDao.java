/*
 * Declares storage operations for single-point test results: update a result, query or delete by
 * timestamp, and fetch the latest transaction id for a log tag.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.dao;

import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.SinglePointTestResult;

import java.util.List;

public interface SingleTestResultDao {

    void update(final SinglePointTestResult singlePointTestResult);

    List<SinglePointTestResult> query(long timestamp);

    void delete(long timestamp);

    int getLatestTxId(String logTag);
}
