/*
 * Implements the Wi-Fi simulation calls as POST requests under one REST base path. Each public
 * method checks its required inputs and fails with code "-5" when one is null. Otherwise it builds
 * a JSON body (by fastjson conversion, through the wrapper or inline) and passes it to post with a
 * converter that turns the reply into the callback's result type. post is where replies are
 * converted and transport errors are logged and forwarded. The house model query sends its own
 * request: it Base64-decodes the model text and hands it to QueryHouseModelListener with the file
 * type and the CSV helper. Lengths in simulation replies are millimetres and are converted to
 * metres on the way out.
 */
package com.huawei.netopen.mobile.sdk.impl.service.wifisimulation;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.Base64Util;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.service.wifisimulation.listener.QueryHouseModelListener;
import com.huawei.netopen.mobile.sdk.impl.xcservice.adapter.XCAdapter;
import com.huawei.netopen.mobile.sdk.network.http.HttpMethod;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.IWiFiSimulationService;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.DeleteWiFiSimulationHistoryRecordResult;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.DevicePosition;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.DownloadWiFiSimulationResultParam;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.HouseData;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.QueryHouseModelParam;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.QueryHouseTypeMapParam;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.QueryWiFiSimulationHistoryRecordParam;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.SaveWiFiSimulationTaskInfoResult;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.SimulationData;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.SimulationResult;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.SimulationTaskInfo;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.SimulationTaskResult;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.StartWiFiSimulationParam;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.StartWiFiSimulationParamV2;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.StartWiFiSimulationResult;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.WiFiSimulationHouseInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import javax.inject.Inject;

import lombok.AllArgsConstructor;

/**
 * Wi-Fi coverage simulation through the cloud: preset houses, house models, simulation tasks and
 * their results, and saved simulation records.
 */
@AllArgsConstructor(onConstructor = @__({@Inject}))
public class WiFiSimulationServiceImpl implements IWiFiSimulationService {
    private static final String TAG = WiFiSimulationServiceImpl.class.getName();

    // Every action name is appended to this prefix, so "task/result" becomes
    // rest/omapp/wifi-simulation/v1/task/result.
    private static final String BASE_PATH = "rest/omapp/wifi-simulation/v1/";

    // Divisor for reply lengths: 2500 mm becomes 2.5 m.
    private static final float MM_PER_M = 1000.0f;

    // Passed on to QueryHouseModelListener; this class does not call it directly.
    private final WiFiSimulationHelper helper;

    private final XCAdapter xcAdapter;

    private final WiFiSimulationServiceWrapper wrapper;

    @Override
    public String getName() {
        return IWiFiSimulationService.class.getSimpleName();
    }

    @Override
    public String getDescription() {
        return "Wi-Fi coverage simulation";
    }

    @Override
    public void queryHouseTypeMap(QueryHouseTypeMapParam param, Callback<List<WiFiSimulationHouseInfo>> callback) {
        if (param == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // Limit, offset and filter are packed by the wrapper. A reply without houseTypeList gives
        // an empty list.
        post("house-types", wrapper.createPacketWithQueryStringParam(param.getLimit(), param.getOffset(),
                param.getFilter()), callback, reply -> {
                    List<WiFiSimulationHouseInfo> houses = new ArrayList<>();
                    for (JSONObject item : list(reply, "houseTypeList")) {
                        WiFiSimulationHouseInfo house = new WiFiSimulationHouseInfo();
                        house.setUid(item.getString("houseUid"));
                        house.setName(item.getString("name"));
                        // getIntValue gives 0 for a missing area.
                        house.setArea(item.getIntValue("houseArea"));
                        house.setImageInfo(item.getString("imageInfo"));
                        houses.add(house);
                    }
                    return houses;
                });
    }

    @Override
    public void queryHouseModel(QueryHouseModelParam param, Callback<HouseData> callback) {
        // The house type and file type are both required before the listener or the packet is
        // built.
        if (param == null || param.getHouseType() == null || param.getFileType() == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // Built before sending so that the anonymous listener below can forward to it. It receives
        // the decoded text, not the JSON reply.
        QueryHouseModelListener listener = new QueryHouseModelListener(callback, param.getFileType(), helper);
        xcAdapter.sendXCRequest(BASE_PATH + "house-model", HttpMethod.POST, wrapper.createQueryHouseModelPacket(param),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject reply) {
                        // houseModelData arrives Base64-encoded, and only the decoded string is
                        // passed on.
                        listener.onSuccess(Base64Util.decodeToString(reply.getString("houseModelData")));
                    }

                    @Override
                    public void onError(ActionException exception) {
                        listener.onError(exception);
                    }
                });
    }

    @Override
    public void startWiFiSimulation(StartWiFiSimulationParam param, Callback<StartWiFiSimulationResult> callback) {
        if (param == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // The whole param is sent as its fastjson field map. Both start variants go to the same
        // task action and read the reply with toStartResult.
        post("task", (JSONObject) JSON.toJSON(param), callback, this::toStartResult);
    }

    @Override
    public void startWiFiSimulationV2(StartWiFiSimulationParamV2 param, Callback<StartWiFiSimulationResult> callback) {
        // V2 also requires gridSize before the wrapper builds its packet.
        if (param == null || param.getGridSize() == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        post("task", wrapper.createStartWiFiSimulationV2Packet(param), callback, this::toStartResult);
    }

    @Override
    public void downloadWiFiSimulationResult(DownloadWiFiSimulationResultParam param,
            Callback<SimulationResult> callback) {
        if (param == null || param.getTaskId() == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject body = new JSONObject();
        body.put("taskId", param.getTaskId());
        // A missing fileType is put in as a null value rather than rejected; only taskId is
        // required.
        body.put("fileType", param.getFileType() == null ? null : param.getFileType().getValue());
        post("task/result", body, callback, WiFiSimulationServiceImpl::toSimulationResult);
    }

    @Override
    public void saveWiFiSimulationTaskInfo(SimulationTaskInfo taskInfo,
            Callback<SaveWiFiSimulationTaskInfoResult> callback) {
        if (taskInfo == null || taskInfo.getTaskId() == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // The reply content is ignored. Reaching the converter only means the request did not fail
        // at transport level.
        post("record", (JSONObject) JSON.toJSON(taskInfo), callback, reply -> {
            SaveWiFiSimulationTaskInfoResult result = new SaveWiFiSimulationTaskInfoResult();
            result.setSuccess(true);
            return result;
        });
    }

    @Override
    public void queryWiFiSimulationHistoryRecord(QueryWiFiSimulationHistoryRecordParam param,
            Callback<List<SimulationTaskResult>> callback) {
        if (param == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        post("record/list", (JSONObject) JSON.toJSON(param), callback, reply -> {
            List<SimulationTaskResult> records = new ArrayList<>();
            for (JSONObject item : list(reply, "records")) {
                // Each record is bound to SimulationTaskResult by fastjson field names.
                records.add(item.toJavaObject(SimulationTaskResult.class));
            }
            return records;
        });
    }

    @Override
    public void deleteWiFiSimulationHistoryRecord(String taskId,
            Callback<DeleteWiFiSimulationHistoryRecordResult> callback) {
        if (taskId == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject body = new JSONObject();
        // The single id is sent as a one-element taskIds array.
        body.put("taskIds", Collections.singletonList(taskId));
        post("record/delete", body, callback, reply -> {
            DeleteWiFiSimulationHistoryRecordResult result = new DeleteWiFiSimulationHistoryRecordResult();
            result.setSuccess(true);
            return result;
        });
    }

    // Shared by both start variants. A reply without taskId gives a null task id with success
    // still true.
    private StartWiFiSimulationResult toStartResult(JSONObject reply) {
        StartWiFiSimulationResult result = new StartWiFiSimulationResult();
        result.setTaskId(reply.getString("taskId"));
        result.setSuccess(true);
        return result;
    }

    /**
     * The reply holds a signal grid (dBm, rows by cols) with gridSize mm cells; each cell becomes one
     * point at its centre, in metres. Placed devices come under "devices" (x, y in mm).
     */
    static SimulationResult toSimulationResult(JSONObject reply) {
        SimulationResult result = new SimulationResult();
        // Cell edge in metres: gridSize 500 gives 0.5.
        float grid = reply.getFloatValue("gridSize") / MM_PER_M;
        JSONArray signal = reply.getJSONArray("signal");
        // -Double.MAX_VALUE is the lowest finite double, so the first signal value always replaces
        // it, even for negative dBm readings.
        double max = -Double.MAX_VALUE;
        double min = Double.MAX_VALUE;
        // A reply without signal leaves the data list empty.
        for (int row = 0; signal != null && row < signal.size(); row++) {
            JSONArray line = signal.getJSONArray(row);
            for (int col = 0; col < line.size(); col++) {
                SimulationData data = new SimulationData();
                // Cell centres: with a grid of 0.5, row 1 col 2 lands at x = 2.5 × 0.5 = 1.25 and
                // y = 1.5 × 0.5 = 0.75.
                data.setXCoordinate((col + 0.5f) * grid);
                data.setYCoordinate((row + 0.5f) * grid);
                data.setG2P4Value(line.getDoubleValue(col));
                max = Math.max(max, data.getG2P4Value());
                min = Math.min(min, data.getG2P4Value());
                result.getDataList().add(data);
            }
        }
        // Max and min are set only when at least one cell was read, so an empty grid keeps the
        // result's own defaults instead of the sentinels.
        if (!result.getDataList().isEmpty()) {
            result.setG2P4MaxValue(max);
            result.setG2P4MinValue(min);
        }
        for (JSONObject device : list(reply, "devices")) {
            DevicePosition position = new DevicePosition();
            position.setDeviceType(device.getString("deviceType"));
            position.setOnt(device.getBooleanValue("ont"));
            position.setScore(device.getIntValue("score"));
            // Device positions go from mm to m directly, without the half-cell offset used for
            // grid cells.
            position.setXCoordinate(device.getFloatValue("x") / MM_PER_M);
            position.setYCoordinate(device.getFloatValue("y") / MM_PER_M);
            result.getDevicePositions().add(position);
        }
        return result;
    }

    // A missing array becomes an empty list, so callers can loop without a null check. Each
    // element is converted to a JSONObject.
    private static List<JSONObject> list(JSONObject reply, String key) {
        JSONArray array = reply.getJSONArray(key);
        return array == null ? Collections.emptyList() : array.toJavaList(JSONObject.class);
    }

    // Each request is a POST to BASE_PATH plus action. On success the converter's result goes
    // straight to handle; on error the failure is logged with the action name and forwarded
    // unchanged.
    private <T> void post(String action, JSONObject body, Callback<T> callback, Function<JSONObject, T> converter) {
        xcAdapter.sendXCRequest(BASE_PATH + action, HttpMethod.POST, body, new Response.Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject reply) {
                callback.handle(converter.apply(reply));
            }

            @Override
            public void onError(ActionException exception) {
                Logger.error(TAG, "wifi simulation " + action + " failed", exception);
                callback.exception(exception);
            }
        });
    }
}
