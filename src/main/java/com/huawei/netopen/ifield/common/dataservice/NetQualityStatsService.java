/*
 * Fetches per-terminal network quality statistics and the OKC device list, serving statistics from
 * ExpiringCache for five minutes. Each statistics query first looks up a key made of a day or week
 * prefix plus the device MAC. On a miss it requests data, sorts it by timestamp, drops duplicates,
 * pads it, caches it and passes it on. The static and instance methods write the same keys, so
 * either may return a list the other cached. The OKC list is rebuilt from two concurrent requests
 * whose replies are counted in shared fields and merged once both have answered.
 */
package com.huawei.netopen.ifield.common.dataservice;

import android.text.TextUtils;

import com.huawei.netopen.ifield.common.dataservice.bo.StatFilterCreater;
import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.netopen.ifield.common.utils.TrafficDataUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.OKCDevInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.OKCWhiteInfo;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.TerminalNetEQ;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.Logger;
import unnamed.PreferenceUtils;
import unnamed.ServiceManager;

public final class NetQualityStatsService {

    private static final String TAG = "g";

    private static final int MILLIS_PER_SECOND = 1000;

    /**
     * Same string as in OkcStatsService, so both classes read and write the same cache entries.
     */
    public static final String DAY_STAT_KEY_PREFIX = "APDayStat_";

    private static final String WEEK_STAT_KEY_PREFIX = "APWeekStat_";

    private static final long ONE_DAY_MS = 86_400_000L;

    private static final int ONE_HOUR_MS = 3_600_000;

    private static final int HOURS_PER_DAY = 24;

    private static final String ZERO_RATE = "0";

    private static final long CACHE_TTL_MS = 300_000L;

    private static final String STATUS_INIT = "init";

    private static final String STATUS_STARTING = "starting";

    /**
     * The device list and the white list must both answer, successfully or not, before the merge
     * runs.
     */
    private static final int REQUIRED_RESPONSES = 2;

    private static final int MIN_REFRESH_INTERVAL_S = 60;

    private static final int REFRESH_DELAY_S = 5;

    private static NetQualityStatsService instance;

    /**
     * Filtered list handed to callbacks. The same object is cleared and refilled at every merge,
     * so a caller holding it sees later refreshes.
     */
    private final List<OKCDevInfo> devices = new ArrayList<>();

    private final List<OKCDevInfo> allDevices = new ArrayList<>();

    /**
     * A later white list entry with the same MAC overwrites an earlier one.
     */
    private final Map<String, OKCWhiteInfo> whiteListByMac = new HashMap<>();

    /**
     * Epoch ms of the last refresh start; 0 before any, so the first check sees a huge interval
     * and refreshes.
     */
    private long lastRefreshTime;

    private boolean refreshing;

    /**
     * Replies counted in the current refresh; reset to 0 after the merge.
     */
    private int pendingCount;

    private NetQualityStatsService() {
    }

    public static synchronized NetQualityStatsService getInstance() {
        if (instance == null) {
            instance = new NetQualityStatsService();
        }
        return instance;
    }

    public static void queryDayStat(String apMac, String staMac, com.huawei.netopen.mobile.sdk.Callback<List<TerminalNetEQ>> callback) {
        // A list cached here already holds 25 points, and padding it again keeps 25: the newest 24
        // are kept and a zero point is prepended one hour before them.
        List<TerminalNetEQ> cached = (List<TerminalNetEQ>) ExpiringCache.getInstance().get(DAY_STAT_KEY_PREFIX + staMac);
        if (cached != null) {
            sortByTimePoint(cached);
            callback.handle(padToDayHours(cached));
            return;
        }
        ServiceManager.getService().getApOrSTANetQuality(apMac, StatFilterCreater.buildTerminalParam(staMac, false),
                new com.huawei.netopen.mobile.sdk.Callback<List<TerminalNetEQ>>() {
                    @Override
                    public void handle(List<TerminalNetEQ> eqList) {
                        // Sorting first means the duplicate filter, which keeps the first point
                        // per key, keeps the earliest.
                        sortByTimePoint(eqList);
                        removeDuplicateHours(eqList);
                        List<TerminalNetEQ> padded = padToDayHours(eqList);
                        ExpiringCache.getInstance().put(DAY_STAT_KEY_PREFIX + staMac, padded, CACHE_TTL_MS);
                        callback.handle(padded);
                    }

                    @Override
                    public void exception(ActionException e) {
                        callback.exception(e);
                    }
                });
    }

    public static void queryWeekStat(String apMac, String staMac, com.huawei.netopen.mobile.sdk.Callback<List<TerminalNetEQ>> callback) {
        List<TerminalNetEQ> cached = (List<TerminalNetEQ>) ExpiringCache.getInstance().get(WEEK_STAT_KEY_PREFIX + staMac);
        if (cached != null) {
            sortByTimePoint(cached);
            callback.handle(cached);
            return;
        }
        ServiceManager.getService().getApOrSTANetQuality(apMac, StatFilterCreater.buildTerminalParam(staMac, true),
                new com.huawei.netopen.mobile.sdk.Callback<List<TerminalNetEQ>>() {
                    @Override
                    public void handle(List<TerminalNetEQ> points) {
                        // A null response is passed on as null and nothing is cached, so the next
                        // call queries again.
                        if (points == null) {
                            callback.handle(null);
                            return;
                        }
                        sortByTimePoint(points);
                        removeDuplicateTimes(points);
                        // A lone point gains a zero-rate point one day earlier: a point at
                        // 172800000 gains one at 86400000. An empty list stays empty and is cached
                        // as such.
                        if (points.size() == 1) {
                            TerminalNetEQ pad = new TerminalNetEQ();
                            pad.setrRate(ZERO_RATE);
                            pad.setsRate(ZERO_RATE);
                            pad.setTimePoint(String.valueOf(Long.parseLong(points.get(0).getTimePoint()) - ONE_DAY_MS));
                            points.add(0, pad);
                        }
                        ExpiringCache.getInstance().put(WEEK_STAT_KEY_PREFIX + staMac, points, CACHE_TTL_MS);
                        callback.handle(points);
                    }

                    @Override
                    public void exception(ActionException e) {
                        callback.exception(e);
                    }
                });
    }

    public void getDayStatistics(String deviceMac, Callback<List<TerminalNetEQ>> callback) {
        List<TerminalNetEQ> cached = TrafficDataUtils.castList(
                ExpiringCache.getInstance().get(DAY_STAT_KEY_PREFIX + deviceMac), TerminalNetEQ.class);
        if (cached != null) {
            TrafficDataUtils.sortTerminalByTime(cached);
            callback.handle(cached);
            return;
        }
        // Statistics are requested through the AP whose MAC is stored under the "mac" preference,
        // not one supplied by the caller.
        String ownerMac = PreferenceUtils.getString("mac");
        // The same now is passed to the request parameters and to padTerminalNetworkHours.
        long now = System.currentTimeMillis();
        ServiceManager.getService().getApOrSTANetQuality(ownerMac, StatFilterCreater.buildHourlyTerminalParam(deviceMac, now),
                new Callback<List<TerminalNetEQ>>() {
                    @Override
                    public void handle(List<TerminalNetEQ> netList) {
                        TrafficDataUtils.sortTerminalByTime(netList);
                        TrafficDataUtils.removeDuplicateTerminalData(netList);
                        netList = TrafficDataUtils.padTerminalNetworkHours(netList, now);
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
        ServiceManager.getService().getApOrSTANetQuality(ownerMac, StatFilterCreater.buildDailyTerminalParam(deviceMac),
                new Callback<List<TerminalNetEQ>>() {
                    @Override
                    public void handle(List<TerminalNetEQ> netList) {
                        TrafficDataUtils.sortTerminalByTime(netList);
                        TrafficDataUtils.removeDuplicateTerminalData(netList);
                        // Same one-point padding as queryWeekStat.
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

    public void getOkcList(final OkcListCallback callback) {
        fetchOkcList(callback, false);
    }

    // A running refresh blocks new ones for up to a minute; otherwise refresh when forced or after 5 seconds.
    private boolean shouldRefresh(boolean forceRefresh) {
        // Worked cases: 30 s into a running refresh gives false; 70 s into one gives true though
        // refreshing is still set; 3 s after a finished refresh gives false unless forced, and 6 s
        // gives true. abs keeps a backwards clock change from yielding a negative value.
        long nowSec = java.lang.Math.abs(System.currentTimeMillis() - lastRefreshTime) / MILLIS_PER_SECOND;
        if (refreshing && nowSec < MIN_REFRESH_INTERVAL_S) {
            return false;
        }
        if (forceRefresh) {
            return true;
        }
        return nowSec > REFRESH_DELAY_S;
    }

    public void fetchOkcList(final OkcListCallback callback, boolean forceRefresh) {
        // With no refresh, callers get the current devices list at once, which is empty before the
        // first merge.
        if (!shouldRefresh(forceRefresh)) {
            if (callback != null) {
                callback.onOkcListReady(devices);
            }
            return;
        }
        // State is set and cleared before the requests go out, so both replies fill empty
        // collections.
        lastRefreshTime = System.currentTimeMillis();
        refreshing = true;
        whiteListByMac.clear();
        allDevices.clear();
        String ownerMac = PreferenceUtils.getString("mac");
        ServiceManager.getService().getOKCList(ownerMac, new com.huawei.netopen.mobile.sdk.Callback<List<OKCDevInfo>>() {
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
                // A failed request still counts as a reply, so the merge is not held up, and
                // allDevices stays empty for this refresh.
                onResponseReceived(callback);
            }
        });
        ServiceManager.getService().getOKCWhiteList(ownerMac, new com.huawei.netopen.mobile.sdk.Callback<List<OKCWhiteInfo>>() {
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
                // A failed white list leaves whiteListByMac empty, so no device is filtered out.
                onResponseReceived(callback);
                Logger.warn(TAG, "getOKCWhiteList:error=%s", e.getErrorCode());
            }
        });
    }

    /**
     * On the second reply, devices is rebuilt from allDevices. A device whose white list entry has
     * status init or starting is skipped, and one with no entry is kept. For example, devices A, B
     * and C with white list A=init and B at another status yield [B, C].
     */
    private void onResponseReceived(OkcListCallback callback) {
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

    // Keeps the last 24 hourly points (padding older hours with zero rates) and prepends a zero point one hour earlier.
    public static List<TerminalNetEQ> padToDayHours(List<TerminalNetEQ> points) {
        // Null or empty input gives a new empty list. Otherwise the input list itself is sorted
        // and, with 24 or fewer points, extended in place.
        List<TerminalNetEQ> result = new ArrayList<>();
        if (points == null || points.isEmpty()) {
            return result;
        }
        sortByTimePoint(points);
        TerminalNetEQ anchor;
        // With more than 24 points, only the newest 24 are kept, and the oldest of those anchors
        // the leading zero point.
        if (points.size() > HOURS_PER_DAY) {
            points = points.subList(points.size() - HOURS_PER_DAY, points.size());
            anchor = points.get(0);
        } else {
            long baseTime = Long.parseLong(points.get(0).getTimePoint());
            // Pads backwards from the oldest point. With 20 points starting at T, pads land at
            // T-4h, T-3h, T-2h and T-1h. After the prepended point at T-5h, the result holds 25
            // points.
            for (int missing = HOURS_PER_DAY - points.size(); missing > 0; missing--) {
                TerminalNetEQ pad = new TerminalNetEQ();
                pad.setTimePoint(String.valueOf(baseTime - ONE_HOUR_MS * missing));
                pad.setrRate(ZERO_RATE);
                pad.setsRate(ZERO_RATE);
                points.add(pad);
            }
            sortByTimePoint(points);
            anchor = points.get(0);
        }
        TerminalNetEQ first = new TerminalNetEQ();
        first.setTimePoint(String.valueOf(Long.parseLong(anchor.getTimePoint()) - ONE_HOUR_MS));
        first.setrRate(ZERO_RATE);
        first.setsRate(ZERO_RATE);
        result.add(first);
        result.addAll(points);
        return result;
    }

    /**
     * Keeps the first point for each exact numeric timestamp, in list order, and rewrites the list
     * in place. The pairwise scan is quadratic in the list size.
     */
    public static void removeDuplicateTimes(List<TerminalNetEQ> points) {
        List<TerminalNetEQ> unique = new ArrayList<>();
        for (TerminalNetEQ point : points) {
            long timePoint = Long.parseLong(point.getTimePoint());
            boolean add = true;
            for (TerminalNetEQ existing : unique) {
                if (Long.parseLong(existing.getTimePoint()) == timePoint) {
                    add = false;
                    break;
                }
            }
            if (add) {
                unique.add(point);
            }
        }
        points.clear();
        points.addAll(unique);
    }

    /**
     * Keys each point by AppUtils.formatTimestamp with the pattern yyyy-MM-dd-HH;mm, which
     * includes minutes. Keeps the first point per key and rewrites the list in place.
     */
    public static void removeDuplicateHours(List<TerminalNetEQ> points) {
        List<TerminalNetEQ> unique = new ArrayList<>();
        for (TerminalNetEQ point : points) {
            String hourKey = AppUtils.formatTimestamp("yyyy-MM-dd-HH;mm", point.getTimePoint());
            boolean add = true;
            for (TerminalNetEQ existing : unique) {
                if (TextUtils.equals(hourKey, AppUtils.formatTimestamp("yyyy-MM-dd-HH;mm", existing.getTimePoint()))) {
                    add = false;
                    break;
                }
            }
            if (add) {
                unique.add(point);
            }
        }
        points.clear();
        points.addAll(unique);
    }

    /**
     * Sorts ascending by timePoint parsed as a long. A null or non-numeric timestamp throws
     * NumberFormatException out to the caller.
     */
    private static void sortByTimePoint(List<TerminalNetEQ> points) {
        Collections.sort(points, (a, b) -> Long.compare(Long.parseLong(a.getTimePoint()), Long.parseLong(b.getTimePoint())));
    }


    /**
     * Receives the filtered list after a merge, or the current list when no refresh is due.
     */
    public interface OkcListCallback {
        void onOkcListReady(List<OKCDevInfo> devices);
    }
}
