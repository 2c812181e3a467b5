/*
 * Declares the access insight calls of an SDK service: each method returns nothing and hands its
 * typed result to the Callback it is given. Results cover users, quality incidents and statistics,
 * test reports, user labels, optical power, KPI records and VIP fault alarms. getUserLabelList is
 * the only method with a body; it wraps its filter and delegates to
 * queryUserLabelListFromNorthBound.
 */
package com.huawei.netopen.mobile.sdk.service.accessinsight;

import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.Service;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.AccessUserInfo;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.BandWidthIndicatorData;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.BriefTestReport;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.CustomUserLabelParam;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.DeleteTestReportResult;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.DeviceData;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.GetDeviceDataParam;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.GetOntPowerDataParam;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.GetTestReportFilter;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.KpiQueryParam;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.OntPowerData;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.PmData;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.PoorQualityEvent;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.QualityIncident;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.QualityIncidentFilter;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.QualityStatisticsFilter;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.QueryBandWidthQualityIncidentParam;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.QueryFaultAlarmParam;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.QueryPoorQualityEventParam;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.TestReport;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.UserExperiencePoorQualityEvent;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.UserLabel;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.UserLabelFilter;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.UserLabelQueryParam;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.UserQualityStatistics;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.VipCustomerFault;

import java.util.List;

/**
 * 接入洞察服务：用户、质量事件与统计、测试报告、用户标签、光功率、KPI及VIP故障告警
 */
public interface IAccessInsightService extends Service {
    /**
     * Looks up by the bandAccount string; the callback receives one AccessUserInfo, not a list.
     */
    void getUserInfo(String bandAccount, Callback<AccessUserInfo> callback);

    void getQualityIncident(QualityIncidentFilter filter, Callback<List<QualityIncident>> callback);

    void getQualityStatistics(QualityStatisticsFilter filter, Callback<List<UserQualityStatistics>> callback);

    void getDeviceData(GetDeviceDataParam param, Callback<List<DeviceData>> callback);

    /**
     * The callback receives only a BaseResult.
     */
    void saveTestReport(TestReport testReport, Callback<BaseResult> callback);

    void getTestReportList(GetTestReportFilter filter, Callback<List<BriefTestReport>> callback);

    /**
     * Returns the full TestReport, whereas getTestReportList gives BriefTestReport entries.
     */
    void getTestReportDetail(String reportId, Callback<TestReport> callback);

    /**
     * Takes several ids at once and answers with one DeleteTestReportResult for the whole batch.
     */
    void deleteTestReport(List<String> reportIds, Callback<DeleteTestReportResult> callback);

    void getOntPowerData(GetOntPowerDataParam param, Callback<OntPowerData> callback);

    /**
     * customUserLabel and queryCustomUserLabels take the same CustomUserLabelParam type; the first
     * answers with a BaseResult, the second with labels.
     */
    void customUserLabel(CustomUserLabelParam param, Callback<BaseResult> callback);

    /**
     * Takes no filter; the callback receives the UserLabel list.
     */
    void queryAllLabels(Callback<List<UserLabel>> callback);

    void queryUserLabelListFromNorthBound(UserLabelQueryParam param, Callback<List<UserLabel>> callback);

    /**
     * Every implementation inherits this: the filter is wrapped in a UserLabelQueryParam, so
     * overriding queryUserLabelListFromNorthBound also changes what this call does.
     */
    default void getUserLabelList(UserLabelFilter filter, Callback<List<UserLabel>> callback) {
        queryUserLabelListFromNorthBound(new UserLabelQueryParam(filter), callback);
    }

    void queryCustomUserLabels(CustomUserLabelParam param, Callback<List<UserLabel>> callback);

    /**
     * queryPoorQualityEvent and queryPoorQualityIncident share QueryPoorQualityEventParam but
     * return different element types.
     */
    void queryPoorQualityEvent(QueryPoorQualityEventParam param, Callback<List<PoorQualityEvent>> callback);

    /**
     * Each VipCustomerFault is a JSON object, so the callback receives the platform's fields as
     * they are.
     */
    void queryVipFaultAlarm(QueryFaultAlarmParam param, Callback<List<VipCustomerFault>> callback);

    /**
     * Identifies the alarm by the int csn alone, unlike the calls that take parameter objects.
     */
    void faultAlarmTicketDispatch(int csn, Callback<BaseResult> callback);

    void queryPoorQualityIncident(QueryPoorQualityEventParam param,
            Callback<List<UserExperiencePoorQualityEvent>> callback);

    /**
     * KPI records come back as PmData entries.
     */
    void queryOntKpiEvent(KpiQueryParam param, Callback<List<PmData>> callback);

    void queryBandWidthQualityIncident(QueryBandWidthQualityIncidentParam param,
            Callback<List<BandWidthIndicatorData>> callback);
}
