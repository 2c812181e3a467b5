/*
 * Reads and changes a gateway's radio optimisation scenario, band-steering sensitivity, radio list
 * and LAN/PON port details. All but one method put a command type and a parameter object into a
 * packet headed by CmdWrapper.jsonHead, through the private send helper; the PON query builds its
 * packet with GatewayExpansionHelper instead. Every packet goes out via ControllerUtil.send over
 * the injected delegate service, and the listener lambda maps the reply into the callback's type.
 * The two setters check their argument first and report a bare success flag without reading the
 * reply.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.service.controller.helper.GatewayExpansionHelper;
import com.huawei.netopen.mobile.sdk.impl.service.controller.util.ControllerUtil;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.service.controller.IWLanControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanPONPhysicalInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioOptimizeResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ScenarioConfig;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ScenarioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetRadioOptimizeResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetSteeringSensitivityResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SteeringSensitivity;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WlanRadioInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WlanRadioType;
import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;

import javax.inject.Inject;

/**
 * Radio optimisation and band steering of the gateway and its APs, and the PON ports.
 */
@AllArgsConstructor(onConstructor_ = @Inject)
public class WLanControllerService implements IWLanControllerService {
    private final ControllerDelegateService controllerDelegateService;

    private final CmdWrapper cmdWrapper;

    private final GatewayExpansionHelper gatewayExpansionHelper;

    @Override
    public String getName() {
        return WLanControllerService.class.getName();
    }

    @Override
    public String getDescription() {
        return "WLAN controller service";
    }

    @Override
    public void queryLanPONPhysicalInfo(String deviceId, List<Integer> portIndexList,
        Callback<List<LanPONPhysicalInfo>> callback) {
        // The port indices are handed to the helper unchanged, together with the command name. The
        // "List" array of the reply becomes LanPONPhysicalInfo objects via
        // ControllerUtil.parseList.
        JSONObject packet = gatewayExpansionHelper.getLanInfo("GET_LAN_PON_PHYSICAL_INFO", deviceId, portIndexList);
        ControllerUtil.send(controllerDelegateService, deviceId, packet, "queryLanPONPhysicalInfo", callback,
            response -> callback.handle(ControllerUtil.parseList(response, "List", LanPONPhysicalInfo.class)));
    }

    @Override
    public void queryWlanRadioList(String deviceId, Callback<List<WlanRadioInfo>> callback) {
        JSONObject parameter = new JSONObject();
        // RadioType is set to WlanRadioType.ALL, so one request covers every radio type rather
        // than a single band.
        parameter.put("RadioType", WlanRadioType.ALL.getValue());
        send(deviceId, "GET_WLAN_RADIO_INFO", parameter, "queryWlanRadioList", callback,
            response -> callback.handle(ControllerUtil.parseList(response, "List", WlanRadioInfo.class)));
    }

    /**
     * The gateway names its scenario and those it supports by ScenarioType value, the latter
     * joined by ','.
     */
    @Override
    public void queryRadioOptimize(String deviceId, Callback<ScenarioConfig> callback) {
        send(deviceId, "GET_RADIO_OPTIMIZE_SCENARIO", new JSONObject(), "queryRadioOptimize", callback, response -> {
            ScenarioConfig scenarioConfig = new ScenarioConfig();
            // createScenarioType can return null, as the loop below shows. The current scenario is
            // stored without that check, so an unrecognised value leaves it null.
            scenarioConfig.setCurrentScenario(
                ScenarioType.createScenarioType(JsonUtil.getParameter(response, "CurrentScenario")));
            List<ScenarioType> supportScenarios = new ArrayList<>();
            // The list is split on ',' and each piece is converted separately; a piece that
            // createScenarioType rejects is dropped. So a reply of three parts with one
            // unrecognised yields a two-entry list.
            for (String scenario : JsonUtil.getParameter(response, "SupportScenarios").split(",")) {
                ScenarioType scenarioType = ScenarioType.createScenarioType(scenario);
                if (scenarioType != null) {
                    supportScenarios.add(scenarioType);
                }
            }
            scenarioConfig.setSupportScenarios(supportScenarios);
            callback.handle(scenarioConfig);
        });
    }

    @Override
    public void setRadioOptimize(String deviceId, ScenarioType scenarioType,
        Callback<SetRadioOptimizeResult> callback) {
        // A null scenario is refused with error code "-5" and no packet is sent.
        if (scenarioType == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject parameter = new JSONObject();
        parameter.put("Scenario", scenarioType.getValue());
        // Success is reported once the listener runs; the reply is not read.
        send(deviceId, "SET_RADIO_OPTIMIZE", parameter, "setRadioOptimize", callback, response -> {
            SetRadioOptimizeResult result = new SetRadioOptimizeResult();
            result.setSuccess(true);
            callback.handle(result);
        });
    }

    @Override
    public void queryRadioOptimizeResult(String deviceId, Callback<RadioOptimizeResult> callback) {
        // The whole reply is turned back into text and bound to RadioOptimizeResult by fastjson.
        // Reply keys that match no property of the result are left out.
        send(deviceId, "GET_RADIO_OPTIMIZE_RESULT", new JSONObject(), "queryRadioOptimizeResult", callback,
            response -> callback.handle(JSON.parseObject(response.toString(), RadioOptimizeResult.class)));
    }

    @Override
    public void querySteeringSensitivity(String deviceId, Callback<SteeringSensitivity> callback) {
        send(deviceId, "GET_STEERING_SENSITIVITY", new JSONObject(), "querySteeringSensitivity", callback, response -> {
            SteeringSensitivity steeringSensitivity = new SteeringSensitivity();
            // Each enum constant is compared with the reply's Sensitivity. If none matches, the
            // sensitivity stays as the new object has it, and if constants share a value the last
            // match wins. A missing key reads as 0 through getIntValue.
            for (SteeringSensitivity.Sensitivity sensitivity : SteeringSensitivity.Sensitivity.values()) {
                if (sensitivity.getValue() == response.getIntValue("Sensitivity")) {
                    steeringSensitivity.setSensitivity(sensitivity);
                }
            }
            callback.handle(steeringSensitivity);
        });
    }

    @Override
    public void setSteeringSensitivity(String deviceId, SteeringSensitivity steeringSensitivity,
        Callback<SetSteeringSensitivityResult> callback) {
        // Both the wrapper and its enum value are checked, since getValue() on a null sensitivity
        // would throw. Either one missing gives "-5" and no request.
        if (steeringSensitivity == null || steeringSensitivity.getSensitivity() == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject parameter = new JSONObject();
        parameter.put("Sensitivity", steeringSensitivity.getSensitivity().getValue());
        send(deviceId, "SET_STEERING_SENSITIVITY", parameter, "setSteeringSensitivity", callback, response -> {
            SetSteeringSensitivityResult result = new SetSteeringSensitivityResult();
            result.setSuccess(true);
            callback.handle(result);
        });
    }


    /**
     * Queries pass an empty JSONObject, so every packet built here has a parameter part. The head
     * is rebuilt from deviceId on each call.
     */
    private <T> void send(String deviceId, String cmdType, JSONObject parameter, String serviceName,
        Callback<T> callback, Response.Listener<JSONObject> listener) {
        ControllerUtil.send(controllerDelegateService, deviceId,
            ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), cmdType, parameter), serviceName, callback, listener);
    }
}
