package unnamed;

import com.huawei.netopen.mobile.sdk.Callback;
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
 * Every operation returns void and reports its outcome only through the callback it is given. The
 * configuration, save-record and history calls take no gateway ID, while the test, progress and
 * result calls are scoped to one gateway. getSegmentSpeedTest and getSegmentResultAndStatus share
 * GetSegmentSpeedResultParam: the first yields a list of results and the second a single
 * SegmentSpeedResult.
 */
public interface SegmentSpeedApi {
    /**
     * Get configuration data for segmented speed measurement
     *
     * @param callback Method callback
     */
    void getSegmentSpeedTestConfigManagement(Callback<ConfigManagementInfo> callback);

    /**
     * Start segmented speed test
     *
     * @param gatewayId       Gateway ID
     * @param segmentTestList Segmented speed measurement information list
     * @param callback        Method callback
     */
    void startSegmentSpeedTest(String gatewayId, List<StartSegmentSpeedTestParam> segmentTestList, Callback<StartSegmentSpeedTestResult> callback);

    /**
     * Stop multi-segment speed measurement
     *
     * @param gatewayId                  Gateway ID
     * @param stopsegmentSpeedTestParams Request parameters to stop segmented speed measurement
     * @param callback                   Method callback
     */
    void stopSegmentSpeedTest(String gatewayId, StopSegmentSpeedTestParam stopsegmentSpeedTestParams, Callback<StopSegmentSpeedTestResult> callback);

    /**
     * Query the results of all segmented speed measurements
     *
     * @param gatewayId      Gateway ID
     * @param queryParams    Query all results of segmented speed measurement
     * @param segmentSpeedsCallback Callback function
     */
    void getSegmentSpeedTest(String gatewayId, GetSegmentSpeedResultParam queryParams, Callback<List<GetSegmentSpeedResult>> segmentSpeedsCallback);

    /**
     * Query the progress results of segmented speed measurements
     * @param gatewayId      Gateway ID
     * @param queryParams    Request parameters for querying segmented speed measurement progress
     * @param callback       Method callback
     */
    void querySegmentSpeedProcessResult(String gatewayId, QuerySegmentSpeedProcessParam queryParams, Callback<List<SegmentSpeedProcessResult>> callback);


    /**
     * Query the final results of segmented speed measurements
     * @param gatewayId      Gateway ID
     * @param queryParams    Request parameters for querying segmented speed measurement final results
     * @param callback       Method callback
     */
    void getSegmentResultAndStatus(String gatewayId, GetSegmentSpeedResultParam queryParams, Callback<SegmentSpeedResult> callback);

    /**
     * Save segmented line speed test data
     * @param saveParams     Request parameters for saving segmented line speed test data
     * @param callback       Method callback
     */
    void saveSegmentSpeedTestRecord(SegmentTestSaveRecordParam saveParams, Callback<SegmentTestSaveRecordResult> callback);

    /**
     * Get segmented line speed test history record
     * @param queryParams    Request parameters for segmented line speed test history record
     * @param callback       Method callback
     */
    void getSegmentSpeedTestHistoryRecord(SegmentTestGetHistoryRecordParam queryParams, Callback<List<SegmentTestSpeedRecordInfo>> callback);
}
