/*
 * Loads gateway network-quality statistics and shapes them for display. loadDayStat and
 * loadWeekStat first look in the shared ExpiringCache under a prefix plus the MAC. On a miss they
 * call the SDK, sort and de-duplicate the points by time, cache them for CACHE_TTL_MS and pass
 * them on. Day data also goes through aggregateHourly, which fills hour gaps with zero points and
 * shapes the list into a 24-hour window plus one leading zero point. Several helpers sort or
 * rewrite the given list in place, and they parse time points with Long.parseLong, which throws on
 * non-numeric text.
 */
package com.huawei.netopen.ifield.common.dataservice;

import android.text.TextUtils;
import android.text.format.DateUtils;

import com.huawei.netopen.ifield.common.dataservice.bo.StatFilterCreater;
import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.netopen.ifield.common.utils.TrafficDataUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.HomeNetworkEQ;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.HomeNetworkParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.ServiceManager;

/**
 * ONT相关统计数据的加载：带缓存复用、24小时窗口拼装、按时间去重/排序。
 */
public final class OntStatRepository {

    /**
     * Number of hourly points kept in the day window before the leading zero point is added.
     */
    private static final int HOURS_PER_DAY = 24;
    private static final int MIN_SAMPLE_COUNT = 2;
    private static final String ZERO_VALUE = "0";
    public static final String DAY_STAT_KEY_PREFIX = "OntDayStat";
    private static final String WEEK_STAT_KEY_PREFIX = "OntWeekStat";

    /** 5 分钟内复用缓存 */
    private static final long CACHE_TTL_MS = 5 * 60 * 1000L;

    /**
     * Created on first use by getInstance, which is synchronized so that concurrent first calls
     * create only one instance.
     */
    private static OntStatRepository instance;

    private OntStatRepository() {}

    public static synchronized OntStatRepository getInstance() {
        if (instance == null) {
            instance = new OntStatRepository();
        }
        return instance;
    }

    /**
     * Null or empty input gives an empty list; any other input gives 25 points, either the newest
     * 24 or the input padded to 24, plus one leading zero point.
     */
    public List<HomeNetworkEQ> aggregateHourly(List<HomeNetworkEQ> raw) {
        List<HomeNetworkEQ> result = new ArrayList<>();
        if (raw == null || raw.isEmpty()) {
            return result;
        }
        sortByTimePoint(raw);
        // 补齐整点缺失：相邻点超过 2 小时则填 0
        long prev = Long.parseLong(raw.get(0).getTimePoint());
        List<HomeNetworkEQ> padded = new ArrayList<>();
        for (HomeNetworkEQ item : raw) {
            long cur = Long.parseLong(item.getTimePoint());
            // Example: points at 0 h and 3 h get zero points at 1 h and 2 h. A gap of exactly one
            // hour adds nothing, and a gap of exactly two hours adds one point.
            while (cur - prev >= 2 * 60 * 60 * 1000) {
                HomeNetworkEQ fake = new HomeNetworkEQ();
                fake.setAverRxRate(ZERO_VALUE);
                fake.setAverTxRate(ZERO_VALUE);
                fake.setRxBytes(ZERO_VALUE);
                fake.setTxBytes(ZERO_VALUE);
                prev += 60 * 60 * 1000;
                fake.setTimePoint(String.valueOf(prev));
                padded.add(fake);
            }
            padded.add(item);
            prev = cur;
        }
        if (!padded.isEmpty()) {
            // The caller's list is rewritten with the padded sequence, so raw itself changes.
            raw.clear();
            raw.addAll(padded);
        }
        result = padToDayWindow(raw, DateUtils.HOUR_IN_MILLIS);
        return result;
    }

    public void loadDayStat(final String cascadeMac, final Callback<List<HomeNetworkEQ>> callback) {
        final String cacheKey = DAY_STAT_KEY_PREFIX + cascadeMac;
        final ExpiringCache cache = ExpiringCache.getInstance();
        Object cached = cache.get(cacheKey);
        if (cached != null) {
            // The hit path runs aggregateHourly again on the cached 25-point list. Its leading
            // zero point is dropped by the 24-point trim, and a new one is added at the same time,
            // so the time points stay the same.
            List<HomeNetworkEQ> list = (List<HomeNetworkEQ>)cached;
            sortByTimePoint(list);
            callback.handle(aggregateHourly(list));
            return;
        }
        ServiceManager.getService().getGatewayNetQuality(cascadeMac, StatFilterCreater.buildHomeNetworkParam(false), new Callback<List<HomeNetworkEQ>>() {
            @Override
            public void handle(List<HomeNetworkEQ> statList) {
                sortByTimePoint(statList);
                // Because the list is sorted first, the earliest point of each formatted minute is
                // the one kept.
                OntStatRepository.dedupeByTimePoint(statList);
                List<HomeNetworkEQ> aggregated = aggregateHourly(statList);
                cache.put(cacheKey, aggregated, CACHE_TTL_MS);
                callback.handle(aggregated);
            }

            @Override
            public void exception(ActionException ex) {
                callback.exception(ex);
            }
        });
    }

    public void loadWeekStat(final String cascadeMac, final Callback<List<HomeNetworkEQ>> callback) {
        final String cacheKey = WEEK_STAT_KEY_PREFIX + cascadeMac;
        final ExpiringCache cache = ExpiringCache.getInstance();
        Object cached = cache.get(cacheKey);
        if (cached != null) {
            List<HomeNetworkEQ> list = (List<HomeNetworkEQ>)cached;
            sortByTimePoint(list);
            callback.handle(list);
            return;
        }
        ServiceManager.getService().getGatewayNetQuality(cascadeMac, StatFilterCreater.buildHomeNetworkParam(true), new Callback<List<HomeNetworkEQ>>() {
            @Override
            public void handle(List<HomeNetworkEQ> statList) {
                sortByTimePoint(statList);
                // Week data is de-duplicated by exact millisecond but not aggregated, and the same
                // list is cached and delivered.
                OntStatRepository.this.dedupeByExactTime(statList);
                cache.put(cacheKey, statList, CACHE_TTL_MS);
                callback.handle(statList);
            }

            @Override
            public void exception(ActionException ex) {
                callback.exception(ex);
            }
        });
    }

    /**
     * Sorts in place by numeric value, so "900" comes before "1000", unlike in a string sort.
     */
    private void sortByTimePoint(List<HomeNetworkEQ> statList) {
        Collections.sort(statList, new Comparator<HomeNetworkEQ>() {
            @Override
            public int compare(HomeNetworkEQ o1, HomeNetworkEQ o2) {
                return Long.compare(Long.parseLong(o1.getTimePoint()), Long.parseLong(o2.getTimePoint()));
            }
        });
    }

    public static void dedupeByTimePoint(List<HomeNetworkEQ> statList) {
        List<HomeNetworkEQ> filtered = new ArrayList<>();
        for (HomeNetworkEQ stat : statList) {
            // Two points are duplicates when their times format to the same text under this
            // minute-level pattern. The first kept point wins, and each point is compared with
            // every kept one.
            String hour = AppUtils.formatTimestamp("yyyy-MM-dd-HH;mm", stat.getTimePoint());
            boolean duplicated = false;
            for (HomeNetworkEQ existing : filtered) {
                String existingHour = AppUtils.formatTimestamp("yyyy-MM-dd-HH;mm", existing.getTimePoint());
                if (TextUtils.equals(hour, existingHour)) {
                    duplicated = true;
                    break;
                }
            }
            if (!duplicated) {
                filtered.add(stat);
            }
        }
        statList.clear();
        statList.addAll(filtered);
    }

    public void dedupeByExactTime(List<HomeNetworkEQ> statList) {
        List<HomeNetworkEQ> filtered = new ArrayList<>();
        for (HomeNetworkEQ stat : statList) {
            long timePoint = Long.parseLong(stat.getTimePoint());
            boolean duplicated = false;
            for (HomeNetworkEQ existing : filtered) {
                if (Long.parseLong(existing.getTimePoint()) == timePoint) {
                    duplicated = true;
                    break;
                }
            }
            if (!duplicated) {
                filtered.add(stat);
            }
        }
        statList.clear();
        statList.addAll(filtered);
    }

    private List<HomeNetworkEQ> padToDayWindow(List<HomeNetworkEQ> raw, long intervalMs) {
        List<HomeNetworkEQ> result = new ArrayList<>();
        if (raw.size() > HOURS_PER_DAY) {
            // subList gives a view of raw that holds its newest 24 points.
            result = raw.subList(raw.size() - HOURS_PER_DAY, raw.size());
        } else {
            // result is the same list as raw, so the zero points are also added to the caller's
            // list.
            result = raw;
            String first = raw.get(0).getTimePoint();
            // Example: 20 points starting at time F need 4 more, at F-4h, F-3h, F-2h and F-1h;
            // they are appended here and then moved to the front by the sort.
            int need = HOURS_PER_DAY - raw.size();
            HomeNetworkEQ fake;
            while (need > 0) {
                fake = new HomeNetworkEQ();
                long tmpTime = Long.parseLong(first);
                fake.setTimePoint((tmpTime - need * intervalMs) + "");
                fake.setAverRxRate(ZERO_VALUE);
                fake.setAverTxRate(ZERO_VALUE);
                fake.setRxBytes(ZERO_VALUE);
                fake.setTxBytes(ZERO_VALUE);
                result.add(fake);
                need = need - 1;
            }
            sortByTimePoint(result);
        }
        result = prependZeroPoint(result, intervalMs);
        return result;
    }

    private List<HomeNetworkEQ> prependZeroPoint(List<HomeNetworkEQ> result, long intervalMs) {
        HomeNetworkEQ first = result.get(0);
        long firstTimePoint = Long.parseLong(first.getTimePoint());
        HomeNetworkEQ second = new HomeNetworkEQ();
        // The new list starts with a zero point one interval before the first real point and is
        // one entry longer than its input.
        second.setTimePoint((firstTimePoint - intervalMs) + "");
        second.setAverRxRate(ZERO_VALUE);
        second.setAverTxRate(ZERO_VALUE);
        second.setRxBytes(ZERO_VALUE);
        second.setTxBytes(ZERO_VALUE);
        List<HomeNetworkEQ> listStat = new ArrayList<>();
        listStat.add(second);
        listStat.addAll(result);
        return listStat;
    }

    /**
     * 查询网关网络质量，按时间排序并去重后回调。
     */
    public static void fetchNetQuality(String macAddress, HomeNetworkParam param, final Callback<List<HomeNetworkEQ>> callback) {
        Callback<List<HomeNetworkEQ>> wrap = new Callback<List<HomeNetworkEQ>>() {
            @Override
            public void handle(List<HomeNetworkEQ> netQuality) {
                // Unlike the load methods, this path has no cache and no hourly shaping.
                TrafficDataUtils.sortHomeByTime(netQuality);
                TrafficDataUtils.removeDuplicateHomeData(netQuality);
                callback.handle(netQuality);
            }

            @Override
            public void exception(ActionException ex) {
                callback.exception(ex);
            }
        };
        ServiceManager.getService().getGatewayNetQuality(macAddress, param, wrap);
    }

}
