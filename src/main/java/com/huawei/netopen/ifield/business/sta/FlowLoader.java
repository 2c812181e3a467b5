/*
 * Loads traffic statistics either for the whole home gateway (when no station id is given) or for
 * one station, and turns them into chart groups of WifiTrend points wrapped as FlowItems. The
 * public entry decides which path to take, and the request is asynchronous. Each success handler
 * first maps the returned samples by their time-point string. The mapped samples then go to the
 * hourly builder (cycleType 0: one group per recent day) or the weekly builder (one group of daily
 * values). A subclass turns each group into an item, and the list reaches the caller's callback.
 * Failures are passed straight through to the same callback.
 */
package com.huawei.netopen.ifield.business.sta;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.netopen.ifield.common.dataservice.NetParamFactory;
import com.huawei.netopen.ifield.common.dataservice.OkcStatsService;
import com.huawei.netopen.ifield.common.dataservice.OntStatRepository;
import com.huawei.netopen.ifield.common.dataservice.StaRankingQuery;
import com.huawei.netopen.ifield.common.entity.WifiTrend;
import com.huawei.netopen.ifield.common.utils.StringUtils;
import com.huawei.netopen.ifield.common.view.recyclerviewx.Item;
import com.huawei.netopen.ifield.common.view.recyclerviewx.MultiTypeAdapter;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.HomeNetworkEQ;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.StatFilter;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.TerminalNetEQ;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.Logger;
import unnamed.PreferenceUtils;

public abstract class FlowLoader {
    /**
     * One chart group as a list row. The label is the date text shown above the chart; daily
     * groups leave it null, which hides it. The state is the chart page last shown (0 is download,
     * 1 is upload), which the view holder writes on page change and restores on bind.
     */
    public static class FlowItem extends Item {
        private WifiTrend group;
        private String label;
        private int state;

        public FlowItem(WifiTrend group, MultiTypeAdapter.ViewHolderFactory factory) {
            super(factory);
            this.group = group;
            this.state = 0;
        }

        public int getState() {
            return this.state;
        }

        public WifiTrend getGroup() {
            return group;
        }

        public String getLabel() {
            return label;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setGroup(WifiTrend group) {
            this.group = group;
        }

        public void setLabel(String label) {
            this.label = label;
        }
    }

    private static final String LOG_TAG = "k";
    /**
     * The result is 86,400,000. The largest product built from it here is 14 days, or
     * 1,209,600,000, which is still below Integer.MAX_VALUE, so the int arithmetic does not
     * overflow.
     */
    private static final int MILLIS_PER_DAY = 24 * 3600 * 1000;
    private static final int HOURS_PER_DAY = 24;
    private static final int DAYS_IN_WEEK = 7;
    private static final int WEEK_WINDOW_DAYS = 7;
    private static final int MONTH_CYCLE_TYPE = 2;

    private final Context context;
    private final String staId;
    /**
     * 0 selects hourly samples grouped per day; any other value selects a single group of daily
     * samples.
     */
    private final int cycleType;

    public FlowLoader(Context context, String staId, int cycleType) {
        this.context = context;
        this.staId = staId;
        this.cycleType = cycleType;
    }

    /**
     * Keys each sample by its raw time-point string so the builders can look it up by a computed
     * epoch-millisecond value. Signal holds received and delta holds sent traffic in kilobytes.
     * Unparsable numbers become 0, and a later sample with the same key replaces an earlier one.
     */
    private Map<String, WifiTrend.TrendPoint> buildTerminalMap(List<TerminalNetEQ> samples) {
        Map<String, WifiTrend.TrendPoint> pointMap = new HashMap<>();
        for (TerminalNetEQ sample : samples) {
            WifiTrend.TrendPoint point = new WifiTrend.TrendPoint();
            String timeKey = sample.getTimePoint();
            point.setSignal(parseKilobytes(sample.getrBytes()));
            point.setDelta(parseKilobytes(sample.getsBytes()));
            point.setTime(StringUtils.parseLongOrDefault(timeKey, 0L));
            point.setDuration(StringUtils.parseLongOrDefault(sample.getOnlineTime(), 0L));
            pointMap.put(timeKey, point);
        }
        return pointMap;
    }

    /**
     * Same mapping as buildTerminalMap, reading the Rx/Tx byte fields of gateway-wide samples.
     */
    private Map<String, WifiTrend.TrendPoint> buildHomeMap(List<HomeNetworkEQ> samples) {
        Map<String, WifiTrend.TrendPoint> pointMap = new HashMap<>();
        for (HomeNetworkEQ sample : samples) {
            WifiTrend.TrendPoint point = new WifiTrend.TrendPoint();
            String timeKey = sample.getTimePoint();
            point.setSignal(parseKilobytes(sample.getRxBytes()));
            point.setDelta(parseKilobytes(sample.getTxBytes()));
            point.setTime(StringUtils.parseLongOrDefault(timeKey, 0L));
            point.setDuration(StringUtils.parseLongOrDefault(sample.getOnlineTime(), 0L));
            pointMap.put(timeKey, point);
        }
        return pointMap;
    }

    /**
     * Gives each day a closing, zero-valued 25th point labelled 24:00, placed after hours 0 to 23.
     */
    private WifiTrend.TrendPoint createDayEndPoint(long windowEnd) {
        WifiTrend.TrendPoint endPoint = new WifiTrend.TrendPoint();
        endPoint.setTime(windowEnd);
        endPoint.setLabel("24:00");
        return endPoint;
    }

    /**
     * Builds up to seven per-day groups, today first, each with 24 hourly points plus the end
     * point. A sample only matches when its key equals String.valueOf of that hour's epoch
     * milliseconds in the default time zone; any other sample is ignored.
     */
    private List<WifiTrend> buildHourlyGroups(Map<String, WifiTrend.TrendPoint> pointMap) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        int todayDay = calendar.get(Calendar.DAY_OF_YEAR);
        int todayYear = calendar.get(Calendar.YEAR);
        List<WifiTrend> groups = new ArrayList<>();
        // Matched samples are removed from the map, so the loop stops early once every sample has
        // been placed.
        for (int offset = 0; offset < DAYS_IN_WEEK && !pointMap.isEmpty(); offset++) {
            // Both fields are reset on every pass, which undoes the roll to the next day caused by
            // hour 24 below. The lenient calendar turns a day-of-year below 1 into the previous
            // year: for example, day 3 with offset 5 gives -2, which lands in late December.
            calendar.set(Calendar.YEAR, todayYear);
            calendar.set(Calendar.DAY_OF_YEAR, todayDay - offset);
            List<WifiTrend.TrendPoint> points = new ArrayList<>();
            boolean allEmpty = true;
            for (int hour = 0; hour < HOURS_PER_DAY; hour++) {
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                long timestamp = calendar.getTimeInMillis();
                WifiTrend.TrendPoint point = pointMap.remove(String.valueOf(timestamp));
                if (point == null) {
                    point = new WifiTrend.TrendPoint();
                    point.setTime(timestamp);
                } else {
                    allEmpty = false;
                }
                points.add(point);
            }
            // Hour 24 rolls the calendar to 00:00 of the following day.
            calendar.set(Calendar.HOUR_OF_DAY, HOURS_PER_DAY);
            points.add(createDayEndPoint(calendar.getTimeInMillis()));
            WifiTrend group = new WifiTrend(points);
            // A day with no matched sample is dropped, so the result may be empty or have gaps
            // between days.
            if (!allEmpty) {
                groups.add(group);
            }
        }
        return groups;
    }

    /**
     * Produces at most one group of seven daily points.
     */
    private List<WifiTrend> buildWeeklyGroups(Map<String, WifiTrend.TrendPoint> pointMap) {
        if (pointMap.isEmpty()) {
            return Collections.emptyList();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        // covers the seven days before today
        long dayCursor = calendar.getTimeInMillis() - (WEEK_WINDOW_DAYS + 1) * MILLIS_PER_DAY;
        List<WifiTrend.TrendPoint> weekPoints = new ArrayList<>();
        for (int day = 0; day < DAYS_IN_WEEK; day++) {
            // Advancing before the lookup makes the keys run from midnight seven days ago to
            // midnight yesterday; today is never included. For example, with today's midnight T
            // the cursor starts at T-8d and reads T-7d through T-1d.
            dayCursor += MILLIS_PER_DAY;
            String key = String.valueOf(dayCursor);
            WifiTrend.TrendPoint point = pointMap.get(key);
            if (point == null) {
                point = new WifiTrend.TrendPoint();
                point.setTime(dayCursor);
            } else {
                pointMap.remove(key);
            }
            weekPoints.add(point);
        }
        WifiTrend group = new WifiTrend(weekPoints);
        // A week whose points are all zero yields an empty list instead of an empty chart.
        return group.isAllZero() ? Collections.emptyList() : Collections.singletonList(group);
    }

    private void loadOntFlow(final Callback<List<FlowItem>> callback) {
        // The gateway is identified by the value stored under the "mac" preference key.
        String ontMac = PreferenceUtils.getString("mac");
        long end = System.currentTimeMillis();
        // The window ends now and spans 7 days for hourly data, or 14 days otherwise. The weekly
        // builder then keeps only the seven midnights before today.
        long period = cycleType == 0 ? (MILLIS_PER_DAY * DAYS_IN_WEEK) : (MILLIS_PER_DAY * DAYS_IN_WEEK * 2);
        long start = end - period;
        StatFilter.CYCLE cycle = cycleType == 0 ? StatFilter.CYCLE.HOUR : StatFilter.CYCLE.DAY;
        Logger.info(LOG_TAG, "requestOntFlow cycle type:%s", cycleType);
        OntStatRepository.fetchNetQuality(ontMac,
                NetParamFactory.homeParam(start, period, cycle),
                new Callback<List<HomeNetworkEQ>>() {
                    @Override
                    public void handle(List<HomeNetworkEQ> list) {
                        Map<String, WifiTrend.TrendPoint> pointMap = buildHomeMap(list);
                        List<WifiTrend> groups;
                        if (cycleType == 0) {
                            groups = buildHourlyGroups(pointMap);
                        } else {
                            groups = buildWeeklyGroups(pointMap);
                        }
                        List<FlowItem> items = new ArrayList<>();
                        for (WifiTrend group : groups) {
                            // Only hourly groups get a date label; daily groups keep a null label.
                            String label = cycleType == 0 ? group.getDisplayDate(context) : null;
                            FlowItem item = createFlowItem(group);
                            item.setLabel(label);
                            items.add(item);
                        }
                        // The caller receives the items before the success is logged.
                        callback.handle(items);
                        Logger.info(LOG_TAG, "Request %s Ont flow success, %s, %s group(s).",
                                cycleType, list.size(), groups.size());
                    }

                    @Override
                    public void exception(ActionException e) {
                        callback.exception(e);
                        Logger.warn(LOG_TAG, "Fail to request %s ont flow", cycleType);
                    }
                });
    }

    private void loadStaFlow(final Callback<List<FlowItem>> callback) {
        Logger.info(LOG_TAG, "requestStaFlow cycle type:%s", cycleType);
        if (cycleType != 0) {
            // Non-hourly station data goes to a separate weekly service and is built directly from
            // the returned list, without the time-key map.
            OkcStatsService.getInstance().getWeekStatistics(staId, new Callback<List<TerminalNetEQ>>() {
                @Override
                public void handle(List<TerminalNetEQ> list) {
                    List<FlowItem> items = Collections.emptyList();
                    WifiTrend group = new WifiTrend(list, 1);
                    // All-zero data produces an empty list.
                    if (!group.isAllZero()) {
                        items = Collections.singletonList(createFlowItem(group));
                    }
                    callback.handle(items);
                    Logger.info(LOG_TAG, "request week StaFlow success, size:%s, ", list.size());
                }

                @Override
                public void exception(ActionException e) {
                    callback.exception(e);
                    Logger.debug(LOG_TAG, "Fail to get week sta flow.");
                }
            });
            // Stops here so the weekly path does not also issue the daily query below.
            return;
        }
        // Hourly station data goes through the same hourly builder as the gateway path, and every
        // group is labelled.
        StaRankingQuery.queryApOrSta(staId, new Callback<List<TerminalNetEQ>>() {
            @Override
            public void handle(List<TerminalNetEQ> list) {
                Map<String, WifiTrend.TrendPoint> pointMap = buildTerminalMap(list);
                List<WifiTrend> groups = buildHourlyGroups(pointMap);
                List<FlowItem> items = new ArrayList<>();
                for (WifiTrend group : groups) {
                    FlowItem item = createFlowItem(group);
                    item.setLabel(group.getDisplayDate(context));
                    items.add(item);
                }
                callback.handle(items);
                Logger.info(LOG_TAG, "request day StaFlow success, size:%s, %s group.", list.size(), groups.size());
            }

            @Override
            public void exception(ActionException e) {
                callback.exception(e);
                Logger.debug(LOG_TAG, "Fail to get day sta flow.");
            }
        });
    }

    /**
     * Converts a byte-count string to kilobytes: "2048" gives 2.0, and a non-numeric value gives
     * 0.
     */
    private float parseKilobytes(String value) {
        return StringUtils.parseFloatOrDefault(value, 0.0F) / 1024.0F;
    }

    /**
     * Called once per non-empty group; the loaders set the label afterwards.
     */
    protected abstract FlowItem createFlowItem(WifiTrend group);

    /**
     * An empty or null station id selects gateway-wide data. Results arrive later through
     * callback.handle, or through callback.exception on failure.
     */
    public void loadFlows(Callback<List<FlowItem>> callback) {
        if (TextUtils.isEmpty(staId)) {
            loadOntFlow(callback);
        } else {
            loadStaFlow(callback);
        }
    }
}
