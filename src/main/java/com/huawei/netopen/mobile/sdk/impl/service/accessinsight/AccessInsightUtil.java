package com.huawei.netopen.mobile.sdk.impl.service.accessinsight;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.QualityIncident;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.QualityStatisticsFilter;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.UserLabel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import lombok.Generated;


public final class AccessInsightUtil {
    public static final String CUSTOM_USER_LABEL = "rest/fanobjectlabelservice/v1/label/action/update";
    public static final String CUSTOM_USER_LABEL_V2 = "rest/fanobjectlabelservice/v2/label/action/update";
    public static final String DELETE_TEST_REPORT = "rest/omapp/v1/test-report/batch-delete";
    public static final String NORTH_GET_USER_LABEL_LIST = "rest/fanobjectlabelservice/v1/label/action/queryLabelsByUser";
    public static final String SAVE_TEST_REPORT = "rest/omapp/v1/test-report/record";
    public static final String GET_TEST_REPORT_LIST = "rest/omapp/v1/test-report/batch-query";
    public static final String QUERY_ALL_USER_LABEL = "rest/fanobjectlabelservice/v1/label/action/querylabels";
    public static final String NORTH_GET_CUSTOM_USER_LABEL = "rest/fanobjectlabelservice/v1/label/action/queryTemporaryUserLabels";
    public static final String NORTH_GET_CUSTOM_USER_LABEL_V2 = "rest/fanobjectlabelservice/v2/label/action/queryTemporaryUserLabels";
    public static final String QUERY_BANDWIDTH_QUALITY_INCIDENT = "rest/userinsight-service/om/app/v1/homenetworks/query-history-pm-datas";
    public static final String R20_ACCESS_GET_DEVICE_DATA = "rest/omapp/onu-user/v1/devicedata/query";
    public static final String ACCESS_GET_QUALITY_INCIDENT = "rest/omapp/onu-user/v1/poor-quality-event";
    public static final String ACCESS_GET_QUALITY_STATISTICS = "rest/fane2eanalysis/v1/userquality/statistics";
    public static final String R20_ACCESS_GET_QUALITY_STATISTICS = "rest/omapp/onu-user/v1/userquality/statistics/actions/query";
    public static final String ACCESS_GET_USER_INFO = "rest/omapp/onu-user/v1/basic-info";
    public static final String QUERY_ONT_KPI_EVENT = "rest/omapp/common-pm-insightsdata/v1/history-pm-datas/action/query";
    public static final String QUERY_POOR_QUALITY_EVENT = "rest/omapp/poor-quality-management/v1/user-experience/action/query";
    public static final String QUERY_POOR_QUALITY_INCIDENT = "rest/omapp/poor-quality-management/v1/user-experience-event/action/query";
    public static final String FAULT_ALARM_TICKET_DISPATCH = "rest/omapp/faults-alarm/v1/vip-customer/actions/alarm-dispatch";
    public static final String QUERY_VIP_FAULT_ALARM = "rest/omapp/faults-alarm/v1/vip-customer/unrecovered-faults";
    public static final String R20_GET_ONT_POWER_DATA = "rest/omapp/onu-user/v1/perfdata/actions/query";

    private static final String TAG = AccessInsightUtil.class.getName();

    @Generated
    @Inject
    public AccessInsightUtil() {
    }

    /**
     * 检查SN是否需要处理
     */
    public String checkSn(String sn) {
        if (null == sn) {
            return null;
        }
        /*如果是以“HWTC”开头，且SN的长度为12，就将“HWTC”替换成“48575443”*/
        if (sn.startsWith("HWTC") && sn.length() == 12) {
            return sn.replaceFirst("HWTC", "48575443");
        }
        return sn;
    }

    public JSONObject createGetQualityStatisticsPacket(QualityStatisticsFilter filter) {
        JSONObject paramsObject = new JSONObject();
        try {
            paramsObject.put("limit", String.valueOf(filter.getLimit()));
            paramsObject.put("offset", filter.getOffset());
            paramsObject.put("timeStart", filter.getStartTime());
            paramsObject.put("timeEnd", filter.getEndTime());
            paramsObject.put("period", filter.getPeriod().getValue());
            paramsObject.put("user", filter.getSourceObjects());
        } catch (JSONException e) {
            Logger.error(TAG, "create getQualityStatistics params error", e);
        }
        return paramsObject;
    }

    public List<UserLabel> getUserLabels(JSONObject data) {
        List<UserLabel> userLabels = new ArrayList<>();
        JSONArray labels = data.getJSONArray("labels");
        if (labels == null) {
            return userLabels;
        }
        try {
            for (int i = 0; i < labels.size(); i++) {
                JSONObject userLabel = labels.getJSONObject(i);
                UserLabel label = new UserLabel();
                label.setLabelName(JsonUtil.optString(userLabel, "label-id"));
                label.setLabelValue(JsonUtil.optString(userLabel, "label-value"));
                label.setSource(JsonUtil.optString(userLabel, "source"));
                label.setTime(JsonUtil.optString(userLabel, "time"));
                label.setCategory(JsonUtil.optString(userLabel, "category"));
                label.setI18n(JsonUtil.optString(userLabel, "i18n"));
                userLabels.add(label);
            }
        } catch (JSONException e) {
            Logger.error(TAG, "parse queryUserLabelListFromNorthBound result failed", e);
        }
        return userLabels;
    }

    /**
     * 判断北向错误是否为serialNumber或ontUuid参数非法
     */
    public boolean isNorth409Fault(ActionException e) {
        if ("framwork.remote.Paramerror".equalsIgnoreCase(e.getErrorCode())
                && ("serialNumber".equalsIgnoreCase(e.getReasonArgs()) || "ontUuid".equalsIgnoreCase(e.getReasonArgs()))) {
            return true;
        } else if ("0x00c80014".equalsIgnoreCase(e.getErrorCode())
                && ("serialNumber".equalsIgnoreCase(e.getErrorMessage()) || "ontUuid".equalsIgnoreCase(e.getErrorMessage()))) {
            return true;
        } else {
            return false;
        }
    }

    public QualityIncident parseQualityIncident(JSONObject event) throws JSONException {
        QualityIncident incident = new QualityIncident();
        incident.setOccurTime(event.getLongValue("occurTime"));
        incident.setEndTime(event.getLongValue("endTime"));
        incident.setDuration(event.getIntValue("duration"));
        incident.setName(JsonUtil.optString(event, "name"));
        JSONObject detailObject = JSON.parseObject(JsonUtil.optString(event, "detail"));
        incident.setApplicationType(JsonUtil.optString(detailObject, "appMainType"));
        incident.setDemarcationResult(JsonUtil.optString(detailObject, "delimiter"));
        incident.setPoorQualityRootCause(JsonUtil.optString(event, "rootCauses"));
        incident.setRepairSuggestion(JsonUtil.optString(event, "repairAdvice"));
        return incident;
    }
}
