/*
 * Loads day or week traffic statistics for one device and delivers them to a callback as a list of
 * at most one ApDataCountFragment.ApDataItem. loadStats picks the source: when deviceId equals the
 * preference value stored under "mac" it uses OntStatRepository, otherwise NetQualityStatsService.
 * statType 0 requests day data and any other value requests week data. Each successful result is
 * wrapped in an ApStatData and turned into an item by the abstract createItem, which the subclass
 * implements. Each failure is logged and forwarded to the same callback's exception method.
 */
package com.huawei.netopen.ifield.business.homepage.view.apdevicemanage.model;

import com.huawei.hms.petalspeed.speedtest.common.utils.CollectionUtil;
import com.huawei.netopen.ifield.common.dataservice.NetQualityStatsService;
import com.huawei.netopen.ifield.common.dataservice.OntStatRepository;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.HomeNetworkEQ;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.TerminalNetEQ;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import unnamed.ApStatData;
import unnamed.Logger;
import unnamed.PreferenceUtils;

/**
 * Description：Ap数据的加载
 *
 */
public abstract class ApDataStatLoader {
    private static final String TAG = "com.huawei.netopen.ifield.business.homepage.view.apdevicemanage.model.a";

    private final String deviceId;

    /**
     * Fixed at construction. 0 selects day statistics and any other value selects week statistics.
     */
    private final int statType;

    /**
     * Ap数据加载 构造方法
     */
    public ApDataStatLoader(String deviceId, int statType) {
        this.deviceId = deviceId;
        this.statType = statType;
    }

    /**
     * Used only for the device that matches the stored "mac" value. Unlike the other path, the
     * returned list is wrapped without an emptiness check, so a successful load here always yields
     * exactly one item.
     */
    private void loadOntStats(final Callback<List<ApDataCountFragment.ApDataItem>> callback) {
        if (statType == 0) {
            OntStatRepository.getInstance().loadDayStat(deviceId, new Callback<List<HomeNetworkEQ>>() {
                @Override
                public void handle(List<HomeNetworkEQ> homeNetworkEQList) {
                    // This ApStatData constructor takes the type code first and the list second,
                    // the reverse of the TerminalNetEQ constructor used in loadStats.
                    ApStatData apStatData = new ApStatData(0, homeNetworkEQList);
                    callback.handle(Collections.singletonList(createItem(apStatData)));
                }

                @Override
                public void exception(ActionException e) {
                    Logger.error(TAG, "getOntDayStat: ", e);
                    callback.exception(e);
                }
            });
        } else {
            OntStatRepository.getInstance().loadWeekStat(deviceId, new Callback<List<HomeNetworkEQ>>() {
                @Override
                public void handle(List<HomeNetworkEQ> homeNetworkEQList) {
                    ApStatData data = new ApStatData(1, homeNetworkEQList);
                    callback.handle(Collections.singletonList(createItem(data)));
                }

                @Override
                public void exception(ActionException e) {
                    Logger.error(TAG, "getOntWeekStat: ", e);
                    callback.exception(e);
                }
            });
        }
    }

    /**
     * Called once for each item delivered to the callback. The subclass decides how the ApStatData
     * is wrapped.
     */
    protected abstract ApDataCountFragment.ApDataItem createItem(ApStatData data);

    /**
     * Ap数据请求
     */
    public void loadStats(final Callback<List<ApDataCountFragment.ApDataItem>> callback) {
        // Objects.equals accepts null on either side, so a null deviceId is compared without
        // throwing. If both values are null they count as equal and take the ONT path.
        if (Objects.equals(deviceId, PreferenceUtils.getString("mac"))) {
            loadOntStats(callback);
            return;
        }
        if (statType == 0) {
            NetQualityStatsService.getInstance().getDayStatistics(deviceId, new Callback<List<TerminalNetEQ>>() {
                @Override
                public void handle(List<TerminalNetEQ> statList) {
                    // When CollectionUtil.isEmpty(statList) holds, the callback gets an empty list and no item is
                    // created.
                    if (CollectionUtil.isEmpty(statList)) {
                        callback.handle(Collections.<ApDataCountFragment.ApDataItem>emptyList());
                    } else {
                        // Type code 0 marks day data; the week branch below passes 1.
                        ApStatData data = new ApStatData(statList, 0);
                        callback.handle(Collections.singletonList(createItem(data)));
                    }
                }

                @Override
                public void exception(ActionException e) {
                    Logger.warn(TAG, "getApDayStat, %s", e.toString());
                    callback.exception(e);
                }
            });
        } else {
            NetQualityStatsService.getInstance().getWeekStatistics(deviceId, new Callback<List<TerminalNetEQ>>() {
                @Override
                public void handle(List<TerminalNetEQ> statList) {
                    // As in the day branch, an empty result produces an empty list and no call to
                    // createItem.
                    if (CollectionUtil.isEmpty(statList)) {
                        callback.handle(Collections.<ApDataCountFragment.ApDataItem>emptyList());
                    } else {
                        ApStatData data = new ApStatData(statList, 1);
                        callback.handle(Collections.singletonList(createItem(data)));
                    }
                }

                @Override
                public void exception(ActionException e) {
                    Logger.warn(TAG, "getApWeekStat, %s", e.toString());
                    callback.exception(e);
                }
            });
        }
    }
}
