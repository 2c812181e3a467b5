package com.huawei.netopen.mobile.sdk.impl.service.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.ErrorCode;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.ReportAppFunctionSdkUtil;
import com.huawei.netopen.common.util.StringSDKUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.service.controller.helper.GatewayManageHelper;
import com.huawei.netopen.mobile.sdk.impl.service.controller.helper.MinifttoCacheRequestHeaderBuilderHelper;
import com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper.GatewayManageWrapper;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.CpuInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.FactoryResetResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GatewayTimeDurationInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LedInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LedStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.MemoryInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RebootResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RenameResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ScheduledRestartInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetLedStatusResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.UpLinkInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WanBasicInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WanDetailInfo;

import java.util.ArrayList;
import java.util.List;

import lombok.Generated;
import lombok.NonNull;

import org.apache.commons.lang3.StringUtils;

import javax.inject.Inject;

public class GatewayManageControllerDelegate {
    private static final String TAG = GatewayManageControllerDelegate.class.getName();

    @NonNull
    private final GatewayManageHelper helper;

    @NonNull
    private final GatewayManageWrapper wrapper;

    @NonNull
    private final MinifttoCacheRequestHeaderBuilderHelper minifttoCacheRequestHeaderBuilderHelper;

    private void handleUpLinkInfo(Callback callback, JSONObject response) {
        UpLinkInfo upLinkInfo;
        try {
            upLinkInfo = helper.getUpLinkInfo(response);
            callback.handle(upLinkInfo);
        } catch (JSONException e) {
            Logger.error(TAG, "callbackGetUplinkInfo failed");
            callback.exception(new ActionException("-7", "callbackGetUplinkInfo failed"));
        }
    }

    private void handleWanDetailInfo(Callback callback, JSONObject response) {
        callback.handle(helper.getWanDetailInfo(response));
    }

    /**
     * The gateway restores factory settings
     *
     * @param uuid gateway id
     * @param callback {@link Callback<FactoryResetResult>}
     * @param baseDelegateService {@link BaseDelegateService}
     */
    public void factoryReset(String uuid, final Callback<FactoryResetResult> callback,
        final BaseDelegateService baseDelegateService) {
        // verification Parameters
        if (StringUtils.isEmpty(uuid)) {
            callback.exception(new ActionException("-5", "-5",
                    ErrorCode.getErrorMessage("-5")));
            return;
        }
        JSONObject body = wrapper.factoryResetPacket(uuid);
        final Request<FactoryResetResult> request = new Request<>(baseDelegateService, Request.Method.POST,
                baseDelegateService.getMobileSDKInitialCache().getTransmissionUrl(), body, callback).addDeviceId(uuid)
                .addServiceName("factoryReset");
        request.setResponseListener(response -> {
            FactoryResetResult factoryResetResult = new FactoryResetResult();
            factoryResetResult.setSuccess(true);
            callback.handle(factoryResetResult);
        });
        baseDelegateService.sendRequest(request);
    }

    /**
     * GetScheduledRestart
     *
     * @param uuid gateway id
     * @param callback ScheduledRestartInfo
     * @param baseDelegateService {@link BaseDelegateService}
     */
    public void getScheduledRestart(String uuid, final Callback<ScheduledRestartInfo> callback,
        final BaseDelegateService baseDelegateService) {
        // verify parameters
        if (StringUtils.isEmpty(uuid)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject body = wrapper.getScheduledRestartPacket(uuid);
        final Request<ScheduledRestartInfo> request = new Request<>(baseDelegateService, Request.Method.POST,
                baseDelegateService.getMobileSDKInitialCache().getTransmissionUrl(), body, callback)
                .addDeviceId(uuid)
                .addServiceName("getScheduledRestart");
        request.setResponseListener(response -> {
            ScheduledRestartInfo scheduledRestartInfo = new ScheduledRestartInfo();
            scheduledRestartInfo.setEnable(response.getIntValue("Enable"));
            scheduledRestartInfo.setDay(JsonUtil.optString(response, "Day"));
            scheduledRestartInfo.setTime(JsonUtil.optString(response, "Time"));
            scheduledRestartInfo.setForceActive(response.getIntValue("ForceActive"));
            scheduledRestartInfo.setForceFlow(response.getIntValue("ForceFlow"));
            callback.handle(scheduledRestartInfo);
        });
        baseDelegateService.sendRequest(request);
    }

    /**
     * Query basic information of all WAN connections
     *
     * @param uuid gateway id
     * @param callback {@link Callback<List<WanBasicInfo>>}
     * @param baseDelegateService {@link BaseDelegateService}
     */
    public void queryAllWanBasicInfo(String uuid, final Callback<List<WanBasicInfo>> callback,
        BaseDelegateService baseDelegateService) {
        // verify parameters
        if (StringUtils.isEmpty(uuid)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject body = wrapper.queryAllWanBasicInfoPacket(uuid);
        final Request<List<WanBasicInfo>> request = new Request<>(baseDelegateService, Request.Method.POST,
                baseDelegateService.getMobileSDKInitialCache().getTransmissionUrl(), body, callback).addDeviceId(uuid)
                .addServiceName("queryAllWanBasicInfo");
        request.setResponseListener(response -> {
            String[] des = JsonUtil.getParameter(response, "Description").split("/");
            List<WanBasicInfo> infoList = new ArrayList<>();
            for (String info : des) {
                if (StringUtils.isNotEmpty(info)) {
                    String serviceName = info.substring(0, info.indexOf('_'));
                    WanBasicInfo removeWanDetailInfo = new WanBasicInfo();
                    removeWanDetailInfo.setIndex(StringSDKUtils.stringToInt(serviceName));
                    removeWanDetailInfo.setWanDescription(info);
                    infoList.add(removeWanDetailInfo);
                }
            }
            callback.handle(infoList);
        });
        baseDelegateService.sendRequest(request);
    }

    /**
     * Query the gateway CPU occupancy rate
     *
     * @param uuid gateway id
     * @param callback {@link Callback<CpuInfo>}
     * @param baseDelegateService {@link BaseDelegateService}
     */
    public void queryCpuPercent(String uuid, final Callback<CpuInfo> callback,
        final BaseDelegateService baseDelegateService) {
        // verify Parameters
        if (StringUtils.isEmpty(uuid)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject body = wrapper.queryCpuPercentPacket(uuid);
        final Request<CpuInfo> request = new Request<>(baseDelegateService, Request.Method.POST,
                baseDelegateService.getMobileSDKInitialCache().getTransmissionUrl(), body, callback).addDeviceId(uuid)
                .addServiceName("queryCpuPercent");
        request.setResponseListener(response -> {
            CpuInfo cpuInfo = new CpuInfo();
            cpuInfo.setPercent(JsonUtil.getParameter(response, "Percent"));
            callback.handle(cpuInfo);
        });
        baseDelegateService.sendRequest(request);
    }

    /**
     * Query the gateway name. callback {@link String}; gateway name
     *
     * @param uuid gateway id
     * @param callback {@link Callback<String>}
     * @param baseDelegateService {@link BaseDelegateService}
     */
    public void queryGatewayName(String uuid, final Callback<String> callback,
        final BaseDelegateService baseDelegateService) {
        // verification Parameters
        if (StringUtils.isEmpty(uuid)) {
            callback.exception(new ActionException("-5", "-5",
                    ErrorCode.getErrorMessage("-5")));
            return;
        }
        JSONObject body = wrapper.queryGatewayNamePacket(uuid);
        final Request<String> request = new Request<>(baseDelegateService, Request.Method.POST,
                baseDelegateService.getMobileSDKInitialCache().getTransmissionUrl(), body, callback).addDeviceId(uuid)
                .addServiceName("getGatewayName");
        request.setResponseListener(response -> {
            String devAliasName = JsonUtil.optString(response, "DevAliasName");
            String result =
                StringUtils.isEmpty(devAliasName) ? JsonUtil.getParameter(response, "Name") : devAliasName;
            callback.handle(result);
        });
        baseDelegateService.sendRequest(request);
    }

    /**
     * Query the running durations of the gateway
     *
     * @param uuid gateway id
     * @param callback {@link Callback<GatewayTimeDurationInfo>}
     * @param baseDelegateService {@link BaseDelegateService}
     */
    public void queryGatewayTimeDuration(String uuid, final Callback<GatewayTimeDurationInfo> callback,
        final BaseDelegateService baseDelegateService) {
        // verify Parameters
        if (StringUtils.isEmpty(uuid)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject body = wrapper.queryGatewayTimeDurationPacket(uuid);
        final Request<GatewayTimeDurationInfo> request = new Request<>(baseDelegateService, Request.Method.POST,
                baseDelegateService.getMobileSDKInitialCache().getTransmissionUrl(), body, callback).addDeviceId(uuid)
                .addServiceName("queryGatewayTimeDuration");
        request.setResponseListener(response -> {
            GatewayTimeDurationInfo result = new GatewayTimeDurationInfo();
            result.setSysDuration(response.getIntValue("SYSDuration"));
            result.setPPPoEDuration(response.getIntValue("PPPoEDuration"));
            result.setPonDuration(response.getIntValue("PONDuration"));
            callback.handle(result);
        });
        baseDelegateService.sendRequest(request);
    }

    /**
     * Gateway LED status query
     *
     * @param uuid gateway id
     * @param callback {@link Callback<LedInfo>}
     * @param baseDelegateService {@link BaseDelegateService}
     */
    public void queryLedStatus(String uuid, final Callback<LedInfo> callback,
        final BaseDelegateService baseDelegateService) {
        // verification parameters
        if (StringUtils.isEmpty(uuid)) {
            callback.exception(new ActionException("-5", "-5",
                    ErrorCode.getErrorMessage("-5")));
            return;
        }
        JSONObject body = wrapper.queryLedStatusPacket(uuid);
        final Request<LedInfo> request = new Request<>(baseDelegateService, Request.Method.POST,
                baseDelegateService.getMobileSDKInitialCache().getTransmissionUrl(), body, callback).addDeviceId(uuid)
                .addServiceName("queryLedStatus");
        request.setResponseListener(response -> {
            LedInfo ledInfo = new LedInfo();
            ledInfo.setLedStatus(LedStatus.getLedStatus(JsonUtil.getParameter(response, "LEDStatus")));
            callback.handle(ledInfo);
        });
        baseDelegateService.sendRequest(request);
    }

    /**
     * Query gateway memory
     *
     * @param uuid gateway id
     * @param callback MemoryInfo
     * @param baseDelegateService {@link BaseDelegateService}
     */
    public void queryMemoryPercent(String uuid, final Callback<MemoryInfo> callback,
        final BaseDelegateService baseDelegateService) {
        // verification Parameters
        if (StringUtils.isEmpty(uuid)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject body = wrapper.queryMemoryPercentPacket(uuid);
        final Request<MemoryInfo> request = new Request<>(baseDelegateService, Request.Method.POST,
                baseDelegateService.getMobileSDKInitialCache().getTransmissionUrl(), body, callback).addDeviceId(uuid)
                .addServiceName("queryMemoryPercent");
        request.setResponseListener(response -> {
            MemoryInfo memoryInfo = new MemoryInfo();
            memoryInfo.setPercent(JsonUtil.getParameter(response, "Percent"));
            callback.handle(memoryInfo);
        });
        baseDelegateService.sendRequest(request);
    }

    /**
     * query all gateway information
     *
     * @param uuid gateway id
     * @param callback {@link Callback <>}
     * @param baseDelegateService {@link BaseDelegateService}
     */
    public void querySystemInfo(String uuid, final Callback<SystemInfo> callback,
        final BaseDelegateService baseDelegateService) {
        querySystemInfoCanUseCache(uuid, callback, baseDelegateService, false);
    }

    /**
     * query all gateway information can use cache
     *
     * @param uuid gateway id
     * @param callback {@link Callback <>}
     * @param baseDelegateService {@link BaseDelegateService}
     * @param useCache useCache
     */
    public void querySystemInfoCanUseCache(String uuid, final Callback<SystemInfo> callback,
        final BaseDelegateService baseDelegateService, boolean useCache) {
        // verification parameters
        if (StringUtils.isEmpty(uuid)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject body = wrapper.querySystemInfoPacket(uuid);
        final Request<SystemInfo> request = new Request<>(baseDelegateService, Request.Method.POST,
                baseDelegateService.getMobileSDKInitialCache().getTransmissionUrl(), body, callback).addDeviceId(uuid)
                .addServiceName("querySystemInfo");
        minifttoCacheRequestHeaderBuilderHelper.appendCacheFlag2Head(useCache, request.getHeader());
        minifttoCacheRequestHeaderBuilderHelper.appendExperienceFlag2Head(request.getHeader());
        request.setResponseListener(response -> callback.handle(JSON.parseObject(response.toString(), SystemInfo.class)));
        baseDelegateService.sendRequest(request);
    }

    /**
     * Query uplink information
     *
     * @param uuid gateway id
     * @param callback {@link Callback<UpLinkInfo>}
     * @param baseDelegateService {@link BaseDelegateService}
     */
    public void queryUplinkInfo(String uuid, final Callback<UpLinkInfo> callback,
        final BaseDelegateService baseDelegateService) {
        // verify Uuid
        if (StringUtils.isEmpty(uuid)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject body = wrapper.queryUplinkInfoPacket(uuid);
        final Request<UpLinkInfo> request = new Request<>(baseDelegateService, Request.Method.POST,
                baseDelegateService.getMobileSDKInitialCache().getTransmissionUrl(), body, callback).addDeviceId(uuid)
                .addServiceName("queryUplinkInfo");
        request.setResponseListener(response -> {
            handleUpLinkInfo(callback, response);
        });
        baseDelegateService.sendRequest(request);
    }

    /**
     * Query WAN detail information by name
     *
     * @param uuid gateway id
     * @param serviceName service Name
     * @param callback {@link Callback<WanDetailInfo>}
     * @param baseDelegateService {@link BaseDelegateService}
     */
    public void queryWanDetailInfoByName(String uuid, String serviceName, final Callback<WanDetailInfo> callback,
        final BaseDelegateService baseDelegateService) {
        // verification parameters
        if (StringUtils.isEmpty(uuid) || StringUtils.isEmpty(serviceName)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject body = wrapper.queryWanDetailInfoByNamePacket(uuid, serviceName);
        final Request<WanDetailInfo> request = new Request<>(baseDelegateService, Request.Method.POST,
                baseDelegateService.getMobileSDKInitialCache().getTransmissionUrl(), body, callback).addDeviceId(uuid)
                .addServiceName("queryWanDetailInfoByName");
        request.setResponseListener(response -> {
            handleWanDetailInfo(callback, response);
        });
        baseDelegateService.sendRequest(request);
    }

    /**
     * Restart
     *
     * @param uuid gateway id
     * @param callback {@link Callback<RebootResult>}
     * @param baseDelegateService {@link BaseDelegateService}
     */
    public void reboot(String uuid, final Callback<RebootResult> callback,
        final BaseDelegateService baseDelegateService) {
        // verification parameters
        if (StringUtils.isEmpty(uuid)) {
            callback.exception(new ActionException("-5"
                    ,ErrorCode.getErrorMessage("-5")));
            return;
        }
        JSONObject body = wrapper.rebootPacket(uuid);
        final Request<RebootResult> request = new Request<>(baseDelegateService, Request.Method.POST,
                baseDelegateService.getMobileSDKInitialCache().getTransmissionUrl(), body, callback).addDeviceId(uuid)
                .addServiceName("reboot");
        ReportAppFunctionSdkUtil.getInstance().cacheUsedFunctionInfo("HG_COMMAND_REBOOT");
        request.setResponseListener(response -> {
            RebootResult rebootResult = new RebootResult();
            rebootResult.setSuccess(true);
            callback.handle(rebootResult);
        });
        baseDelegateService.sendRequest(request);
    }

    /**
     * Rename the gateway
     *
     * @param uuid gateway id
     * @param aliasName alias name
     * @param callback {@link Callback<RenameResult>}
     * @param baseDelegateService {@link BaseDelegateService}
     */
    public void rename(String uuid, String aliasName, final Callback<RenameResult> callback,
        final BaseDelegateService baseDelegateService) {
        // verification parameters
        if (StringUtils.isEmpty(uuid) || StringUtils.isEmpty(aliasName)) {
            callback.exception(new ActionException("-5", "-5",
                    ErrorCode.getErrorMessage("-5")));
            return;
        }
        JSONObject body = wrapper.renamePacket(uuid, aliasName);
        final Request<RenameResult> request = new Request<>(baseDelegateService, Request.Method.POST,
                baseDelegateService.getMobileSDKInitialCache().getTransmissionUrl(), body, callback).addDeviceId(uuid)
                .addServiceName("rename");
        ReportAppFunctionSdkUtil.getInstance().cacheUsedFunctionInfo("SET_ONT_NAME");
        request.setResponseListener(response -> {
            RenameResult renameResult = new RenameResult();
            renameResult.setSuccess(true);
            callback.handle(renameResult);
        });
        baseDelegateService.sendRequest(request);
    }

    /**
     * Set up the gateway indicator
     *
     * @param uuid gateway id
     * @param ledInfo {@link LedInfo}
     * @param callback {@link Callback<SetLedStatusResult>}
     * @param baseDelegateService {@link BaseDelegateService}
     */
    public void setLedStatus(String uuid, LedInfo ledInfo, final Callback<SetLedStatusResult> callback,
        final BaseDelegateService baseDelegateService) {
        // verification parameters
        if (StringUtils.isEmpty(uuid) || ledInfo == null || ledInfo.getLedStatus() == null) {
            callback.exception(new ActionException("-5",
                    "-5", ErrorCode.getErrorMessage("-5")));
            return;
        }
        JSONObject body = wrapper.setLedStatusPacket(uuid, ledInfo.getLedStatus().getValue());
        final Request<SetLedStatusResult> request = new Request<>(baseDelegateService, Request.Method.POST,
                baseDelegateService.getMobileSDKInitialCache().getTransmissionUrl(), body, callback).addDeviceId(uuid)
                .addServiceName("setLedStatus");
        ReportAppFunctionSdkUtil.getInstance().cacheUsedFunctionInfo("SET_LED_STATUS");
        request.setResponseListener(response -> {
            SetLedStatusResult setLedStatusResult = new SetLedStatusResult();
            setLedStatusResult.setSuccess(true);
            callback.handle(setLedStatusResult);
        });
        baseDelegateService.sendRequest(request);
    }

    /**
     * SetScheduledRestart
     *
     * @param uuid gateway id
     * @param scheduledRestartInfo ScheduledRestartInfo
     * @param callback BaseResult
     * @param baseDelegateService {@link BaseDelegateService}
     */
    public void setScheduledRestart(String uuid, ScheduledRestartInfo scheduledRestartInfo, final Callback<BaseResult> callback,
        final BaseDelegateService baseDelegateService) {
        // verify Uuid
        if (StringUtils.isEmpty(uuid)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject body = wrapper.setScheduledRestartPacket(uuid, scheduledRestartInfo);
        final Request<BaseResult> request = new Request<>(baseDelegateService, Request.Method.POST,
                baseDelegateService.getMobileSDKInitialCache().getTransmissionUrl(), body, callback).addDeviceId(uuid)
                .addServiceName("setScheduledRestart");
        request.setResponseListener(response -> {
            BaseResult baseResult = new BaseResult();
            baseResult.setSuccess(response.getIntValue("errCode") == 0
                    && response.getIntValue("errorCode") == 0);
            callback.handle(baseResult);
        });
        baseDelegateService.sendRequest(request);
    }

    @Inject
    @Generated
    public GatewayManageControllerDelegate(@NonNull GatewayManageHelper helper,
        @NonNull GatewayManageWrapper wrapper,
        @NonNull MinifttoCacheRequestHeaderBuilderHelper minifttoCacheRequestHeaderBuilderHelper) {
        if (helper == null) {
            throw new IllegalArgumentException("helper is marked non-null but is null");
        } else if (wrapper == null) {
            throw new IllegalArgumentException("wrapper is marked non-null but is null");
        } else if (minifttoCacheRequestHeaderBuilderHelper == null) {
            throw new IllegalArgumentException(
                "minifttoCacheRequestHeaderBuilderHelper is marked non-null but is null");
        } else {
            this.helper = helper;
            this.wrapper = wrapper;
            this.minifttoCacheRequestHeaderBuilderHelper = minifttoCacheRequestHeaderBuilderHelper;
        }
    }
}
