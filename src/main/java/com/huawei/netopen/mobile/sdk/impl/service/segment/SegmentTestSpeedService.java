/*
 * Routes segment speed tests between three runners: an iPerf run started by IPerfTestUtil and
 * tracked by IPerfTestHelper, the STA-to-server leg run by STAServerTestSpeedDelegate, and the
 * gateway's own segments reached through transmissionOnt requests. Stop and progress calls check
 * ownership of the task id in that order, and a locally owned task with a remote task id also
 * merges the gateway's results after its own. Every outgoing request is tagged with a service
 * number, and processResult uses that number to choose the parser and the callback type.
 * Configuration, saved records and history go to cloud URLs with no device id.
 */
package com.huawei.netopen.mobile.sdk.impl.service.segment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.MaintenanceUrlConstants;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;
import com.huawei.netopen.mobile.sdk.service.segment.ISegmentTestSpeedService;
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
import com.huawei.netopen.mobile.sdk.wrapper.SegmentSpeedWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

/**
 * Segment speed test: the gateway measures its segments (transmissionOnt CmdTypes built by
 * SegmentSpeedWrapper); the phone measures the STA-to-server leg itself (STAServerTestSpeedDelegate)
 * and an STA-to-AP/gateway upload with iPerf (IPerfTestUtil). Records and settings go to the cloud.
 */
public class SegmentTestSpeedService extends BaseDelegateService implements ISegmentTestSpeedService {
    /**
     * Gateway command path shared by the start, stop, result and progress requests; the target
     * gateway is chosen by the device id that send attaches.
     */
    private static final String TRANSMISSION_URL = "rest/maintainapp/1.0/smarthome/smartgateway/transmissionOnt";

    /**
     * The service numbers 7001 to 7007 tag each request so that processResult can tell which call
     * a response belongs to, so they must stay distinct.
     */
    private static final int START = 7001;

    private static final int STOP = 7002;

    private static final int GET_RESULT = 7003;

    private static final int PROCESS = 7004;

    private static final int CONFIG = 7005;

    private static final int SAVE = 7006;

    private static final int HISTORY = 7007;

    private final SegmentSpeedWrapper segmentSpeedWrapper;

    private final PhoneNetWorkSpeedObserver phoneNetWorkSpeedObserver;

    /**
     * Its ownsTask and getRemoteTaskId answers decide whether a task is served locally, served
     * locally and merged with the gateway, or sent to the gateway alone.
     */
    private final STAServerTestSpeedDelegate staServerTestSpeedDelegate;

    /**
     * Checked before the delegate in stop and progress queries, so a task id known to it is always
     * handled by iPerf.
     */
    private final IPerfTestHelper iPerfTestHelper;

    private final IPerfTestUtil iPerfTestUtil;

    @Inject
    public SegmentTestSpeedService(SegmentSpeedWrapper segmentSpeedWrapper,
            PhoneNetWorkSpeedObserver phoneNetWorkSpeedObserver, STAServerTestSpeedDelegate staServerTestSpeedDelegate,
            IPerfTestHelper iPerfTestHelper, IPerfTestUtil iPerfTestUtil, MobileSDKInitialCache initialCache) {
        this.segmentSpeedWrapper = segmentSpeedWrapper;
        this.phoneNetWorkSpeedObserver = phoneNetWorkSpeedObserver;
        this.staServerTestSpeedDelegate = staServerTestSpeedDelegate;
        this.iPerfTestHelper = iPerfTestHelper;
        this.iPerfTestUtil = iPerfTestUtil;
    }

    @Override
    public String getName() {
        return ISegmentTestSpeedService.class.getSimpleName();
    }

    @Override
    public String getDescription() {
        return "segment speed test";
    }

    @Override
    public void getSegmentSpeedTestConfigManagement(Callback<ConfigManagementInfo> callback) {
        // Sends an empty body with no device id, so the request goes to the cloud, not to a
        // gateway; processResult maps the whole response onto ConfigManagementInfo.
        send(CONFIG, Request.Method.GET, MaintenanceUrlConstants.TEST_CONFIG_MANAGEMENT, new JSONObject(), null,
                callback);
    }

    @Override
    public void startSegmentSpeedTest(String gatewayId, List<StartSegmentSpeedTestParam> segmentTestList,
            Callback<StartSegmentSpeedTestResult> callback) {
        // A blank gateway id or a null or empty test list fails at once with ActionException "-5",
        // and nothing is started.
        if (StringUtils.isEmpty(gatewayId) || segmentTestList == null || segmentTestList.isEmpty()) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // A remote request skips both the reset and the iPerf check, and the condition further
        // down then sends it straight to the gateway.
        if (!staServerTestSpeedDelegate.isRemoteRequest()) {
            // The reset runs before the iPerf check, so it happens even when iPerf then takes the
            // test.
            staServerTestSpeedDelegate.reset();
            // On true this method returns without touching the callback again, which leaves the
            // answer to the iPerf path the callback was handed to.
            if (iPerfTestUtil.startIfNeeded(gatewayId, segmentTestList, callback)) {
                return;
            }
        }
        // The packet is built before the delegate check, so the wrapper is called even when the
        // local leg takes over and the packet is never sent.
        JSONObject packet = segmentSpeedWrapper.getStartSegmentSpeedPack(gatewayId, segmentTestList);
        if (staServerTestSpeedDelegate.isNeedSTAServerTest() && !staServerTestSpeedDelegate.isRemoteRequest()) {
            // The callback goes to the local start, and no transmissionOnt start request is sent
            // from this method in that case.
            staServerTestSpeedDelegate.startTest(callback);
            return;
        }
        // Reached by remote requests and by local starts that need no STA-to-server leg;
        // processResult answers with the response's TaskID and Status.
        send(START, Request.Method.POST, TRANSMISSION_URL, packet, gatewayId, callback);
    }

    @Override
    public void stopSegmentSpeedTest(String gatewayId, StopSegmentSpeedTestParam param,
            Callback<StopSegmentSpeedTestResult> callback) {
        if (StringUtils.isEmpty(gatewayId) || param == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // Ownership is checked iPerf first, then the local leg, and only a task neither of them
        // knows is sent to the gateway. A gateway stop reports success once any response arrives.
        if (iPerfTestHelper.containsTask(param.getTaskId())) {
            iPerfTestHelper.stopIPerfTest(gatewayId, callback);
        } else if (staServerTestSpeedDelegate.ownsTask(param.getTaskId())) {
            staServerTestSpeedDelegate.stopTest(param, callback);
        } else {
            send(STOP, Request.Method.POST, TRANSMISSION_URL, segmentSpeedWrapper.getStopSegmentSpeedPack(gatewayId,
                    param), gatewayId, callback);
        }
    }

    @Override
    public void getSegmentSpeedTest(String gatewayId, GetSegmentSpeedResultParam queryParam,
            Callback<List<GetSegmentSpeedResult>> callback) {
        // Unwraps the result of getSegmentResultAndStatus, so a locally owned task gives the local
        // leg first and then any gateway segments; the ONT task id is dropped.
        getSegmentResultAndStatus(gatewayId, queryParam, new Callback<SegmentSpeedResult>() {
            @Override
            public void handle(SegmentSpeedResult result) {
                callback.handle(result.getSegmentSpeedResultList());
            }

            @Override
            public void exception(ActionException exception) {
                callback.exception(exception);
            }
        });
    }

    @Override
    public void querySegmentSpeedProcessResult(String gatewayId, QuerySegmentSpeedProcessParam queryParam,
            Callback<List<SegmentSpeedProcessResult>> callback) {
        if (StringUtils.isEmpty(gatewayId) || queryParam == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // iPerf progress comes from the helper's current figures, with no request and without
        // using the index list.
        if (iPerfTestHelper.containsTask(queryParam.getTaskId())) {
            callback.handle(iPerfTestHelper.getRealTimeSpeed());
            return;
        }
        String taskId = queryParam.getTaskId();
        if (!staServerTestSpeedDelegate.ownsTask(taskId)) {
            send(PROCESS, Request.Method.POST, TRANSMISSION_URL,
                    segmentSpeedWrapper.getQuerySegmentSpeedProcessResultPacket(gatewayId, queryParam), gatewayId,
                    callback);
            return;
        }
        // The STA-to-server leg runs here: its current figures are its one sample, followed by the
        // gateway's segments once that leg has been handed over, as in getSegmentResultAndStatus.
        String leg = JSON.toJSONString(staServerTestSpeedDelegate.getSegmentSpeedTestResult());
        SegmentSpeedProcessResult local = JSON.parseObject(leg, SegmentSpeedProcessResult.class);
        local.setResultList(new ArrayList<>(Collections.singletonList(
                JSON.parseObject(leg, SegmentSpeedProcessResult.SegmentSpeedProcessInfo.class))));
        // This must be a growable ArrayList because the gateway's entries are appended to it with
        // addAll below.
        List<SegmentSpeedProcessResult> list = new ArrayList<>(Collections.singletonList(local));
        String remoteTaskId = staServerTestSpeedDelegate.getRemoteTaskId(taskId);
        // With no remote task id there is nothing to merge, so the answer is the single local
        // entry.
        if (StringUtils.isEmpty(remoteTaskId)) {
            callback.handle(list);
            return;
        }
        QuerySegmentSpeedProcessParam remoteParam = new QuerySegmentSpeedProcessParam();
        remoteParam.setTaskId(remoteTaskId);
        // The caller's index list is kept while the task id is swapped for the gateway's, so the
        // same segments are requested under the remote task.
        remoteParam.setIndexList(queryParam.getIndexList());
        send(PROCESS, Request.Method.POST, TRANSMISSION_URL,
                segmentSpeedWrapper.getQuerySegmentSpeedProcessResultPacket(gatewayId, remoteParam), gatewayId,
                new Callback<List<SegmentSpeedProcessResult>>() {
                    @Override
                    public void handle(List<SegmentSpeedProcessResult> remote) {
                        list.addAll(remote);
                        callback.handle(list);
                    }

                    @Override
                    public void exception(ActionException exception) {
                        // A failed gateway query still answers with the local entry alone, so the
                        // caller never sees the error.
                        callback.handle(list);
                    }
                });
    }

    /**
     * A test started here with an STA-to-server leg answers with the local result first, then the
     * gateway's segments once that leg has been handed over.
     */
    @Override
    public void getSegmentResultAndStatus(String gatewayId, GetSegmentSpeedResultParam queryParam,
            Callback<SegmentSpeedResult> callback) {
        if (StringUtils.isEmpty(gatewayId) || queryParam == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        String taskId = queryParam.getTaskId();
        // Only the delegate's ownership is checked here; any other task id, including an iPerf
        // one, is sent to the gateway with the caller's parameters.
        if (!staServerTestSpeedDelegate.ownsTask(taskId)) {
            send(GET_RESULT, Request.Method.POST, TRANSMISSION_URL,
                    segmentSpeedWrapper.getGetSegmentSpeedPack(gatewayId, queryParam), gatewayId, callback);
            return;
        }
        SegmentSpeedResult local = staServerTestSpeedDelegate.getSegmentSpeedResult();
        List<GetSegmentSpeedResult> list = new ArrayList<>();
        list.add(staServerTestSpeedDelegate.getSegmentSpeedTestResult());
        // The list is attached to local before the gateway call, so entries appended to list later
        // also appear in local, which is the object the callback receives.
        local.setSegmentSpeedResultList(list);
        String remoteTaskId = staServerTestSpeedDelegate.getRemoteTaskId(taskId);
        if (StringUtils.isEmpty(remoteTaskId)) {
            callback.handle(local);
            return;
        }
        GetSegmentSpeedResultParam remoteParam = new GetSegmentSpeedResultParam();
        remoteParam.setTaskId(remoteTaskId);
        send(GET_RESULT, Request.Method.POST, TRANSMISSION_URL,
                segmentSpeedWrapper.getGetSegmentSpeedPack(gatewayId, remoteParam), gatewayId,
                new Callback<SegmentSpeedResult>() {
                    @Override
                    public void handle(SegmentSpeedResult remote) {
                        // Appends to the list that local already holds; for example, the local leg
                        // plus two gateway segments leaves three entries in local.
                        list.addAll(remote.getSegmentSpeedResultList());
                        callback.handle(local);
                    }

                    @Override
                    public void exception(ActionException exception) {
                        // An error from the gateway is swallowed, and the local result alone is
                        // delivered.
                        callback.handle(local);
                    }
                });
    }

    @Override
    public void saveSegmentSpeedTestRecord(SegmentTestSaveRecordParam saveParam,
            Callback<SegmentTestSaveRecordResult> callback) {
        // Only null is rejected; the fields of saveParam are not checked before sending.
        if (saveParam == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        send(SAVE, Request.Method.POST, MaintenanceUrlConstants.SAVE_TEST_HISTORY_RECORD,
                SegmentSpeedWrapper.getSaveSegmentSpeedTestRecord(saveParam), null, callback);
    }

    @Override
    public void getSegmentSpeedTestHistoryRecord(SegmentTestGetHistoryRecordParam queryParam,
            Callback<List<SegmentTestSpeedRecordInfo>> callback) {
        if (queryParam == null || queryParam.getStartTime() == null || queryParam.getEndTime() == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // Sent as a GET to the cloud with no device id; processResult reads the records from the
        // "records" array of the response.
        send(HISTORY, Request.Method.GET, MaintenanceUrlConstants.TEST_HISTORY_RECORD,
                SegmentSpeedWrapper.getSegmentSpeedTestHistoryRecord(queryParam), null, callback);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void processResult(Request<?> request, JSONObject result, Callback<?> callback) {
        // The number set by send selects the branch. The unchecked casts hold only because each
        // public method passes a callback of the type its branch hands back.
        switch (request.getServiceNumber()) {
            case START:
                StartSegmentSpeedTestResult startResult = new StartSegmentSpeedTestResult();
                // Fields are read by key, so a missing TaskID or Status key leaves that field null
                // instead of failing.
                startResult.setTaskID(result.getString("TaskID"));
                startResult.setResult(result.getString("Status"));
                ((Callback<StartSegmentSpeedTestResult>) callback).handle(startResult);
                break;
            case STOP:
                StopSegmentSpeedTestResult stopResult = new StopSegmentSpeedTestResult();
                // Success is set without reading the body: reaching this branch at all counts as
                // success.
                stopResult.setSuccess(true);
                ((Callback<StopSegmentSpeedTestResult>) callback).handle(stopResult);
                break;
            case GET_RESULT:
                SegmentSpeedResult segmentSpeedResult = new SegmentSpeedResult();
                segmentSpeedResult.setOntTaskId(result.getString("TaskID"));
                // A response without a List key gives an empty list here, not null.
                segmentSpeedResult.setSegmentSpeedResultList(parseList(result, GetSegmentSpeedResult.class));
                ((Callback<SegmentSpeedResult>) callback).handle(segmentSpeedResult);
                break;
            case PROCESS:
                ((Callback<List<SegmentSpeedProcessResult>>) callback).handle(toProcessResults(result));
                break;
            case CONFIG:
                ((Callback<ConfigManagementInfo>) callback).handle(result.toJavaObject(ConfigManagementInfo.class));
                break;
            case SAVE:
                SegmentTestSaveRecordResult saveResult = new SegmentTestSaveRecordResult();
                saveResult.setSuccess(true);
                ((Callback<SegmentTestSaveRecordResult>) callback).handle(saveResult);
                break;
            case HISTORY:
                ((Callback<List<SegmentTestSpeedRecordInfo>>) callback).handle(
                        parseList(result, SegmentTestSpeedRecordInfo.class, "records"));
                break;
            default:
                // An unknown service number is reported to the callback as "-5".
                callback.exception(new ActionException("-5"));
        }
    }

    /**
     * One progress entry per segment; a segment without its own sample list counts its current
     * figures as the one sample.
     */
    private static List<SegmentSpeedProcessResult> toProcessResults(JSONObject result) {
        // A missing List key leaves items null, and the loop guard then returns an empty result
        // list.
        JSONArray items = result.getJSONArray("List");
        List<SegmentSpeedProcessResult> results = new ArrayList<>();
        for (int i = 0; items != null && i < items.size(); i++) {
            JSONObject item = items.getJSONObject(i);
            SegmentSpeedProcessResult processResult = item.toJavaObject(SegmentSpeedProcessResult.class);
            processResult.setIndex(item.getString("Index"));
            if (processResult.getResultList() == null) {
                processResult.setResultList(new ArrayList<>(Collections.singletonList(
                        item.toJavaObject(SegmentSpeedProcessResult.SegmentSpeedProcessInfo.class))));
            }
            results.add(processResult);
        }
        return results;
    }

    private static <T> List<T> parseList(JSONObject result, Class<T> type) {
        return parseList(result, type, "List");
    }

    /**
     * Re-serializes the array and parses it as the target type; a missing key gives an empty,
     * growable ArrayList.
     */
    private static <T> List<T> parseList(JSONObject result, Class<T> type, String key) {
        JSONArray array = result.getJSONArray(key);
        return array == null ? new ArrayList<>() : JSON.parseArray(array.toJSONString(), type);
    }

    @SuppressWarnings("unchecked")
    private void send(int serviceNumber, Request.Method method, String url, JSONObject body, String deviceId,
            Callback<?> callback) {
        // The device id is null for cloud calls. The service number set here is what processResult
        // switches on, and the callback is cast to Callback<Object> to fit the request type.
        sendRequest(new Request<>(this, method, url, body, (Callback<Object>) callback).addDeviceId(deviceId)
                .addServiceNumber(serviceNumber));
    }
}
