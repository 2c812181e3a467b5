/*
 * Holds its own OKC device list state and runs the same refresh-and-merge flow as
 * NetQualityStatsService. fetchOkcList fires the device list and white list requests together, and
 * onResponseReceived counts both replies, then filters out devices whose white list status is init
 * or starting. The day and week statistics methods use ExpiringCache under the same key prefixes
 * as NetQualityStatsService, so either class may serve a list the other cached within the
 * five-minute TTL. The singleton is created eagerly when the class loads.
 */
package com.huawei.netopen.ifield.common.dataservice;

import com.huawei.netopen.ifield.common.utils.TrafficDataUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.OKCDevInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.OKCWhiteInfo;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.TerminalNetEQ;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.Logger;
import unnamed.PreferenceUtils;
import unnamed.ServiceManager;

public final class OkcStatsService {
    /**
     * Logs under NetQualityStatsService's class name rather than this class's.
     */
    private static final String TAG = NetQualityStatsService.class.getSimpleName();
    private static final OkcStatsService INSTANCE = new OkcStatsService();
    private static final String DAY_STAT_KEY_PREFIX = "APDayStat_";
    private static final String WEEK_STAT_KEY_PREFIX = "APWeekStat_";
    private static final long ONE_DAY_MS = 86400000L;
    private static final String ZERO_RATE = "0";
    private static final long CACHE_TTL_MS = 300000L;
    private static final int MIN_REFRESH_INTERVAL_S = 60;
    private static final int REFRESH_DELAY_S = 5;
    private static final int REQUIRED_RESPONSES = 2;
    private static final String STATUS_STARTING = "starting";
    private static final String STATUS_INIT = "init";
    private static final int MILLIS_PER_SECOND = 1000;
    /**
     * Filtered list handed to callbacks, cleared and refilled in place at each merge.
     */
    private final List<OKCDevInfo> devices = new ArrayList<>();
    private final List<OKCDevInfo> allDevices = new ArrayList<>();
    private final Map<String, OKCWhiteInfo> whiteListByMac = new HashMap<>();
    /**
     * 0 before the first refresh, so the first check sees a huge interval and refreshes.
     */
    private long lastRefreshTime;
    private boolean refreshing;
    /**
     * Counts replies in the current refresh; the merge happens at two and resets it.
     */
    private int pendingCount;

    private OkcStatsService() {
    }

    private boolean shouldRefresh(boolean forceRefresh) {
        // Worked cases: with refreshing set, 45 s after the last start gives false even when
        // forced, and 61 s gives true. After a finished refresh, 5 s gives false unless forced,
        // and 6 s gives true.
        long nowSec = java.lang.Math.abs(System.currentTimeMillis() - lastRefreshTime) / MILLIS_PER_SECOND;
        if (refreshing && nowSec < MIN_REFRESH_INTERVAL_S) {
            return false;
        }
        if (forceRefresh) {
            return true;
        }
        return nowSec > REFRESH_DELAY_S;
    }

    public static OkcStatsService getInstance() {
        return INSTANCE;
    }

    /**
     * The second reply triggers the merge. Devices absent from the white list are kept, and those
     * listed as init or starting are skipped.
     */
    private void onResponseReceived(DeviceListCallback callback) {
        pendingCount++;
        if (pendingCount >= REQUIRED_RESPONSES) {
            devices.clear();
            for (OKCDevInfo dev : allDevices) {
                if (whiteListByMac.containsKey(dev.getMacAddr())) {
                    OKCWhiteInfo whiteInfo = whiteListByMac.get(dev.getMacAddr());
                    if (STATUS_INIT.equals(whiteInfo.getStatus()) || STATUS_STARTING.equals(whiteInfo.getStatus())) {
                        continue;
                    }
                }
                devices.add(dev);
            }
            if (callback != null) {
                callback.onOkcListReady(devices);
            }
            pendingCount = 0;
            refreshing = false;
        }
    }

    public void getDayStatistics(String deviceMac, Callback<List<TerminalNetEQ>> callback) {
        List<TerminalNetEQ> cached = TrafficDataUtils.castList(
                ExpiringCache.getInstance().get(DAY_STAT_KEY_PREFIX + deviceMac), TerminalNetEQ.class);
        if (cached != null) {
            TrafficDataUtils.sortTerminalByTime(cached);
            callback.handle(cached);
            return;
        }
        String ownerMac = PreferenceUtils.getString("mac");
        long now = System.currentTimeMillis();
        // The AP MAC comes from the "mac" preference. The same now feeds the request parameters
        // and padTerminalNetworkHours.
        ServiceManager.getService().getApOrSTANetQuality(ownerMac, NetParamFactory.terminalHourParam(deviceMac, now),
                new Callback<List<TerminalNetEQ>>() {
                    @Override
                    public void handle(List<TerminalNetEQ> netList) {
                        TrafficDataUtils.sortTerminalByTime(netList);
                        TrafficDataUtils.removeDuplicateTerminalData(netList);
                        netList = TrafficDataUtils.padTerminalNetworkHours(netList, now);
                        // The padded list is what gets cached, so cache hits skip padding and only
                        // re-sort.
                        ExpiringCache.getInstance().put(DAY_STAT_KEY_PREFIX + deviceMac, netList, CACHE_TTL_MS);
                        callback.handle(netList);
                    }

                    @Override
                    public void exception(ActionException e) {
                        callback.exception(e);
                    }
                });
    }

    public void getWeekStatistics(String deviceMac, Callback<List<TerminalNetEQ>> callback) {
        List<TerminalNetEQ> cached = TrafficDataUtils.castList(
                ExpiringCache.getInstance().get(WEEK_STAT_KEY_PREFIX + deviceMac), TerminalNetEQ.class);
        if (cached != null) {
            TrafficDataUtils.sortTerminalByTime(cached);
            callback.handle(cached);
            return;
        }
        String ownerMac = PreferenceUtils.getString("mac");
        ServiceManager.getService().getApOrSTANetQuality(ownerMac, NetParamFactory.terminalTenDayParamByMac(deviceMac),
                new Callback<List<TerminalNetEQ>>() {
                    @Override
                    public void handle(List<TerminalNetEQ> netList) {
                        TrafficDataUtils.sortTerminalByTime(netList);
                        TrafficDataUtils.removeDuplicateTerminalData(netList);
                        // A lone point gains a zero-rate point one day earlier, for example
                        // 172800000 gains 86400000. An empty list stays empty and is cached as
                        // such.
                        if (netList.size() == 1) {
                            TerminalNetEQ pad = new TerminalNetEQ();
                            pad.setrRate(ZERO_RATE);
                            pad.setsRate(ZERO_RATE);
                            pad.setTimePoint(String.valueOf(Long.parseLong(netList.get(0).getTimePoint()) - ONE_DAY_MS));
                            netList.add(0, pad);
                        }
                        ExpiringCache.getInstance().put(WEEK_STAT_KEY_PREFIX + deviceMac, netList, CACHE_TTL_MS);
                        callback.handle(netList);
                    }

                    @Override
                    public void exception(ActionException e) {
                        callback.exception(e);
                    }
                });
    }

    public void getOkcList(DeviceListCallback callback) {
        fetchOkcList(callback, false);
    }

    public void fetchOkcList(final DeviceListCallback callback, boolean forceRefresh) {
        // With no refresh, the current devices list is returned at once, possibly empty before the
        // first merge.
        if (!shouldRefresh(forceRefresh)) {
            if (callback != null) {
                callback.onOkcListReady(devices);
            }
            return;
        }
        // Marked and cleared before the requests, so both replies fill fresh collections and calls
        // within the next minute reuse devices.
        lastRefreshTime = System.currentTimeMillis();
        refreshing = true;
        whiteListByMac.clear();
        allDevices.clear();
        String ownerMac = PreferenceUtils.getString("mac");
        ServiceManager.getService().getOKCList(ownerMac, new Callback<List<OKCDevInfo>>() {
            @Override
            public void handle(List<OKCDevInfo> okcDevInfoList) {
                Logger.debug(TAG, "getOKCList handle");
                if (okcDevInfoList != null && !okcDevInfoList.isEmpty()) {
                    allDevices.addAll(okcDevInfoList);
                }
                onResponseReceived(callback);
            }

            @Override
            public void exception(ActionException e) {
                Logger.warn(TAG, "getOKCList exception: %s", e.toString());
                // A failed request still counts, so the merge is not held up; allDevices stays
                // empty.
                onResponseReceived(callback);
            }
        });
        ServiceManager.getService().getOKCWhiteList(ownerMac, new Callback<List<OKCWhiteInfo>>() {
            @Override
            public void handle(List<OKCWhiteInfo> okcWhiteInfoList) {
                if (okcWhiteInfoList != null && !okcWhiteInfoList.isEmpty()) {
                    for (OKCWhiteInfo info : okcWhiteInfoList) {
                        whiteListByMac.put(info.getMacAddr(), info);
                    }
                }
                onResponseReceived(callback);
            }

            @Override
            public void exception(ActionException e) {
                // Counts the reply before logging. With an empty white list, no device is
                // filtered.
                onResponseReceived(callback);
                Logger.warn(TAG, "getOKCWhiteList:error=%s", e.getErrorCode());
            }
        });
    }


    /**
     * Same method shape as NetQualityStatsService.OkcListCallback, but a separate type.
     */
    public interface DeviceListCallback {
        void onOkcListReady(List<OKCDevInfo> devices);
    }
}
