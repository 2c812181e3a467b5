/*
 * Builds request bodies for segment speed tests. Device commands are layered: getBasicHead adds
 * clientId and token from preferences, getExJsonHead adds deviceID, and each command builder adds
 * a Base64-encoded Parameter holding SequenceId, CmdType and usually a TaskID.
 * getStartSegmentSpeedPack also writes into the shared STAServerTestSpeedDelegate. It records the
 * STA-server entry and sets the need flag, and when the request is not remote it hands the device
 * id and the remaining params to the delegate, sending empty Segments. The two static helpers
 * build unencoded bodies for saving and fetching history records.
 */
package com.huawei.netopen.mobile.sdk.wrapper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.Base64Util;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.FastJsonAdapter;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.SecurityUtils;
import com.huawei.netopen.mobile.sdk.impl.service.segment.STAServerTestSpeedDelegate;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.GetSegmentSpeedResultParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.QuerySegmentSpeedProcessParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.SegmentTestGetHistoryRecordParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.SegmentTestSaveRecordParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.StartSegmentSpeedTestParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.StopSegmentSpeedTestParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.TestRange;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;

import javax.inject.Inject;

@AllArgsConstructor(onConstructor_ = @Inject)
public class SegmentSpeedWrapper {
    public static final String TAG = SegmentSpeedWrapper.class.getName();

    public static final String START_SEGMENT_SPEED = "START_SEGMENT_SPEED";

    /**
     * The command name sent for a stop request is CANCEL_SEGMENT_SPEED, not a STOP value.
     */
    public static final String STOP_SEGMENT_SPEED = "CANCEL_SEGMENT_SPEED";

    public static final String GET_SEGMENT_SPEED_RESULT = "GET_SEGMENT_SPEED_RESULT";

    private static final String QUERY_SEGMENT_SPEED_PROCESS_RESULT = "QUERY_SEGMENT_SPEED_PROCESS_RESULT";

    private static final String TASK_ID = "TaskID";

    private final BaseSharedPreferences baseSharedPreferences;

    /**
     * Shared state that getStartSegmentSpeedPack both writes and reads back within the same call.
     */
    private final STAServerTestSpeedDelegate staServerTestSpeedDelegate;

    /**
     * 保存所用的增量部分
     *
     * @param saveRecordParam segmentTestSaveRecordParam
     * @return jsonObject
     */
    public static JSONObject getSaveSegmentSpeedTestRecord(SegmentTestSaveRecordParam saveRecordParam) {
        // If a JSONException is thrown, it is logged and the partly filled object is returned, for
        // example one holding only "mac".
        JSONObject json = new JSONObject();
        try {
            json.put("mac", saveRecordParam.getMac());
            Object recordInfo = saveRecordParam.getSegmentTestSpeedSaveRecordInfo();
            // The record info is serialized to a string and parsed back so that it nests as a
            // JSONObject.
            json.put("recordInfo", FastJsonAdapter.parseObject(JSON.toJSONString(recordInfo)));
        } catch (JSONException jsonException) {
            Logger.error(TAG, "getSaveSegmentSpeedTestRecord failed");
        }
        return json;
    }

    /**
     * 获取单点测速历史数据所用的增量部分
     *
     * @param historyParam SegmentTestGetHistoryRecordParam
     * @return jsonObject
     */
    public static JSONObject getSegmentSpeedTestHistoryRecord(SegmentTestGetHistoryRecordParam historyParam) {
        JSONObject json = new JSONObject();
        json.put("mac", historyParam.getMac());
        // The start and end times must be non-null, because getTime() is called on each; the other
        // fields are copied as given.
        json.put("startTime", historyParam.getStartTime().getTime());
        json.put("endTime", historyParam.getEndTime().getTime());
        json.put("dimension", historyParam.getDimension());
        json.put("dimensionDeviceId", historyParam.getDimensionDeviceId());
        json.put("limit", historyParam.getLimit());
        json.put("offset", historyParam.getOffset());

        return json;
    }

    /**
     * 基础请求头封装
     *
     * @return JSON
     */
    public JSONObject getBasicHead() {
        JSONObject json = new JSONObject();
        String clientID = baseSharedPreferences.getString("clientId");
        String token = baseSharedPreferences.getString("token");
        json.put("clientId", clientID);
        json.put("token", token);
        return json;
    }

    /**
     * 扩展请求头包装
     *
     * @param deviceId 设备ID
     * @return 结果
     */
    public JSONObject getExJsonHead(String deviceId) {
        // The head is a new object on each call, so the builders can add fields without affecting
        // one another.
        JSONObject json = getBasicHead();
        json.put("deviceID", deviceId);
        return json;
    }

    /**
     * 获取测速结果
     *
     * @param deviceId          设备ID
     * @param getSegmentSpeedResultParam getSegmentSpeedResultParam
     * @return jsonObject
     */
    public JSONObject getGetSegmentSpeedPack(String deviceId, GetSegmentSpeedResultParam getSegmentSpeedResultParam) {
        JSONObject json = getExJsonHead(deviceId);
        JSONObject par = new JSONObject();
        par.put("SequenceId", SecurityUtils.getSequenceId());
        par.put("CmdType", GET_SEGMENT_SPEED_RESULT);
        par.put(TASK_ID, getSegmentSpeedResultParam.getTaskId());
        // The inner command is serialized with toString() and Base64-encoded, so the device reads
        // Parameter as an encoded string rather than as a nested object.
        json.put("Parameter", Base64Util.encode(par.toString()));
        return json;
    }

    /**
     * 查询过程测速结果
     *
     * @param deviceId      设备ID
     * @param querySegmentSpeedProcessParam querySegmentSpeedProcessParam
     * @return jsonObject
     */
    public JSONObject getQuerySegmentSpeedProcessResultPacket(String deviceId,
            QuerySegmentSpeedProcessParam querySegmentSpeedProcessParam) {
        JSONObject json = getExJsonHead(deviceId);
        JSONObject parameter = new JSONObject();
        parameter.put("SequenceId", SecurityUtils.getSequenceId());
        parameter.put("CmdType", QUERY_SEGMENT_SPEED_PROCESS_RESULT);
        parameter.put(TASK_ID, querySegmentSpeedProcessParam.getTaskId());
        parameter.put("IndexList", querySegmentSpeedProcessParam.getIndexList());
        json.put("Parameter", Base64Util.encode(parameter.toString()));
        return json;
    }

    /**
     * 请求startSegmentSpeed
     *
     * @param deviceId           设备ID
     * @param segmentSpeedParams startSegmentSpeedParams
     * @return jsonObject
     */
    public JSONObject getStartSegmentSpeedPack(String deviceId, List<StartSegmentSpeedTestParam> segmentSpeedParams) {
        JSONObject json = getExJsonHead(deviceId);
        JSONObject parameter = new JSONObject();
        JSONArray segmentParamsJsonArray;
        try {
            parameter.put("SequenceId", SecurityUtils.getSequenceId());
            parameter.put("CmdType", START_SEGMENT_SPEED);
            // Holds the index of the last STA_SERVER entry seen in this call, or -1 if there is
            // none; with two such entries, the later one wins both here and in the delegate.
            int staServerInx = -1;
            List<JSONObject> jsonObjectList = new ArrayList<>();
            if (segmentSpeedParams != null) {
                for (int i = 0; i < segmentSpeedParams.size(); i++) {
                    StartSegmentSpeedTestParam param = segmentSpeedParams.get(i);
                    // The STA_SERVER entry is left out of jsonObjectList, while the entries after it
                    // are kept. For example, [A, STA_SERVER, B] serializes A and B.
                    // getTestRange() must not be null.
                    if (param.getTestRange().getValue().equals(TestRange.STA_SERVER.getValue())) {
                        staServerTestSpeedDelegate.setStaServerTestParam(param);
                        staServerTestSpeedDelegate.setNeedSTAServerTest(true);
                        staServerInx = i;
                        continue;
                    }
                    jsonObjectList.add(FastJsonAdapter.parseObject(JSON.toJSONString(param)));
                }
                // On the remote path the device receives every param except the STA-server entry.
                if (!staServerTestSpeedDelegate.isNeedSTAServerTest() || staServerTestSpeedDelegate
                        .isRemoteRequest()) {
                    // The collected objects are serialized and parsed back into a JSONArray for
                    // the Segments field.
                    segmentParamsJsonArray = JSON.parseArray(JSON.toJSONString(jsonObjectList));
                } else {
                    // the STA-server range is run by the delegate, the remaining segments are handed over to it
                    segmentSpeedParams.remove(staServerInx);
                    // The removal above changes the caller's list, so [A, STA_SERVER, B] becomes
                    // [A, B] before it is stored in the delegate, while the device packet carries
                    // empty Segments.
                    staServerTestSpeedDelegate.setDeviceId(deviceId);
                    staServerTestSpeedDelegate.setStartSegmentSpeedTestParams(segmentSpeedParams);
                    segmentParamsJsonArray = new JSONArray();
                }
            } else {
                // A null list sends empty Segments and leaves the delegate untouched.
                segmentParamsJsonArray = new JSONArray();
            }
            parameter.put("Segments", segmentParamsJsonArray);

            json.put("Parameter", Base64Util.encode(parameter.toString()));
        } catch (JSONException jsonException) {
            // On a JSONException, the returned object has the head but no Parameter.
            Logger.error(TAG, "getStartSegmentSpeedPack error");
        }
        return json;
    }

    /**
     * 请求stopSegmentSpeed
     *
     * @param deviceId          设备ID
     * @param stopSegmentSpeedParam Request parameters
     * @return 结果
     */
    public JSONObject getStopSegmentSpeedPack(String deviceId, StopSegmentSpeedTestParam stopSegmentSpeedParam) {
        JSONObject json = getExJsonHead(deviceId);
        JSONObject par = new JSONObject();
        par.put("SequenceId", SecurityUtils.getSequenceId());
        par.put("CmdType", STOP_SEGMENT_SPEED);
        par.put(TASK_ID, stopSegmentSpeedParam.getTaskId());

        // The IndexList is passed through as given; the stop command reuses the same TaskID key as
        // the other commands.
        par.put("IndexList", stopSegmentSpeedParam.getIndexList());
        json.put("Parameter", Base64Util.encode(par.toString()));
        return json;
    }
}
