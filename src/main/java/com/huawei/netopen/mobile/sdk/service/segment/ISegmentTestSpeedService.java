/*
 * Runs segment speed tests. The caller reads the test configuration, starts tests for a gateway
 * from a list of per-segment parameters, then reads progress and results, and can stop the tests.
 * Finished tests can be saved as records and read back as history. Every method returns nothing
 * and answers through its Callback.
 */
package com.huawei.netopen.mobile.sdk.service.segment;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.Service;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.ConfigManagementInfo;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.GetSegmentSpeedResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.GetSegmentSpeedResultParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.QuerySegmentSpeedProcessParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.SegmentSpeedProcessResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.SegmentSpeedResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.SegmentTestGetHistoryRecordParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.SegmentTestSaveRecordParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.SegmentTestSaveRecordResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.SegmentTestSpeedRecordInfo;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.StartSegmentSpeedTestParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.StartSegmentSpeedTestResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.StopSegmentSpeedTestParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.StopSegmentSpeedTestResult;

import java.util.List;

/**
 * 分段测速服务
 */
public interface ISegmentTestSpeedService extends Service {
    /**
     * Needs no gateway id; the configuration comes back as ConfigManagementInfo.
     */
    void getSegmentSpeedTestConfigManagement(Callback<ConfigManagementInfo> callback);

    /**
     * Each list entry describes one segment to test on the gateway.
     */
    void startSegmentSpeedTest(String gatewayId, List<StartSegmentSpeedTestParam> segmentTestList,
            Callback<StartSegmentSpeedTestResult> callback);

    void stopSegmentSpeedTest(String gatewayId, StopSegmentSpeedTestParam stopSegmentSpeedTestParam,
            Callback<StopSegmentSpeedTestResult> callback);

    /**
     * Returns per-segment results as a list.
     */
    void getSegmentSpeedTest(String gatewayId, GetSegmentSpeedResultParam queryParam,
            Callback<List<GetSegmentSpeedResult>> callback);

    /**
     * Reports test progress as a list of SegmentSpeedProcessResult.
     */
    void querySegmentSpeedProcessResult(String gatewayId, QuerySegmentSpeedProcessParam queryParam,
            Callback<List<SegmentSpeedProcessResult>> callback);

    /**
     * Takes the same parameter type as getSegmentSpeedTest, but returns one combined
     * SegmentSpeedResult.
     */
    void getSegmentResultAndStatus(String gatewayId, GetSegmentSpeedResultParam queryParam,
            Callback<SegmentSpeedResult> callback);

    /**
     * Saving and reading history are not keyed by a gateway id, only by their parameter objects.
     */
    void saveSegmentSpeedTestRecord(SegmentTestSaveRecordParam saveParam,
            Callback<SegmentTestSaveRecordResult> callback);

    void getSegmentSpeedTestHistoryRecord(SegmentTestGetHistoryRecordParam queryParam,
            Callback<List<SegmentTestSpeedRecordInfo>> callback);
}
