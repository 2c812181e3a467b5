/*
 * Builds the query objects that the SDK statistics calls take: gateway-level HomeNetworkParam and
 * AP/STA-level TerminalNetParam. Each method fills new option lists and a new StatFilter, whose
 * cycle and start and end times set the window, and returns a new object, so nothing is shared
 * between calls. Gateway queries ask for online time, average rates and byte counts plus two extra
 * traffic keys; terminal queries ask for the same eight terminal fields. Methods that take a time
 * build the window from it; the others read the clock when they are called.
 */
package com.huawei.netopen.ifield.common.dataservice;

import com.huawei.netopen.mobile.sdk.service.dpi.pojo.HomeNetWorkShowOption;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.HomeNetworkParam;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.StatFilter;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.TerminalNetParam;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.TerminalNetShowOption;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 网络统计查询参数的构造：小时/天/周、网关维度、AP/STA 维度等统一入口。
 */
public final class NetParamFactory {

    /**
     * Each window is a fixed span of milliseconds subtracted from an end time; DAY_MS, for
     * example, is 86,400,000.
     */
    private static final long DAY_MS = TimeUnit.DAYS.toMillis(1);
    private static final long TEN_DAYS_MS = TimeUnit.DAYS.toMillis(10);
    private static final long WEEK_MS = TimeUnit.DAYS.toMillis(7);

    /**
     * Extra option names that every gateway query passes through setMoreShowOptions.
     */
    private static final String TX_TRAFFIC_KEY = "txTraffic";
    private static final String RX_TRAFFIC_KEY = "rxTraffic";

    /**
     * Clock fields that homeDayParam uses to move the end time to 23:59:59.
     */
    private static final int LAST_HOUR = 23;
    private static final int LAST_MINUTE = 59;
    private static final int LAST_SECOND = 59;

    private NetParamFactory() {}

    /**
     * Hourly gateway statistics for the 24 hours ending at cur, in epoch milliseconds. Example:
     * cur = 90,000,000 gives start 3,600,000 and end 90,000,000.
     */
    public static HomeNetworkParam homeHourParam(long cur)
    {
        HomeNetworkParam homeNetworkParam = new HomeNetworkParam();
        List<HomeNetWorkShowOption> homeShowOps = new ArrayList<>();
        List<String> moreFilter = new ArrayList<>();


        homeShowOps.add(HomeNetWorkShowOption.ONLINE_TIME);
        homeShowOps.add(HomeNetWorkShowOption.AVER_RX_RATE);
        homeShowOps.add(HomeNetWorkShowOption.AVER_TX_RATE);
        homeShowOps.add(HomeNetWorkShowOption.RX_BYTES);
        homeShowOps.add(HomeNetWorkShowOption.TX_BYTES);

        moreFilter.add(TX_TRAFFIC_KEY);
        moreFilter.add(RX_TRAFFIC_KEY);
        homeNetworkParam.setHomeNetWorkShowOptions(homeShowOps);
        homeNetworkParam.setMoreShowOptions(moreFilter);

        StatFilter filter = new StatFilter();
        filter.setCycle(StatFilter.CYCLE.HOUR);
        filter.setEndTime(new Date(cur));
        filter.setStartTime(new Date(cur - DAY_MS));
        homeNetworkParam.setStatFilter(filter);

        return homeNetworkParam;
    }

    /**
     * Hourly statistics for the one AP or STA chosen by staMac, over the 24 hours ending at cur.
     * It uses the same field set as the week and ten-day terminal queries.
     */
    public static TerminalNetParam terminalHourParam(String staMac, long cur)
    {
        TerminalNetParam terminalNetParam = new TerminalNetParam();
        List<TerminalNetShowOption> terminalNetShowOptions = new ArrayList<>();

        terminalNetShowOptions.add(TerminalNetShowOption.DEVICE_NAME);
        terminalNetShowOptions.add(TerminalNetShowOption.IS_AP);
        terminalNetShowOptions.add(TerminalNetShowOption.ONLINE_TIME);
        terminalNetShowOptions.add(TerminalNetShowOption.R_BYTES);
        terminalNetShowOptions.add(TerminalNetShowOption.R_RATE);
        terminalNetShowOptions.add(TerminalNetShowOption.S_BYTES);
        terminalNetShowOptions.add(TerminalNetShowOption.S_RATE);
        terminalNetShowOptions.add(TerminalNetShowOption.STATUS);
        terminalNetParam.setTerminalNetShowOptions(terminalNetShowOptions);
        terminalNetParam.setApOrSTAMac(staMac);

        StatFilter filter = new StatFilter();
        filter.setCycle(StatFilter.CYCLE.HOUR);
        filter.setEndTime(new Date(cur));
        filter.setStartTime(new Date(cur - DAY_MS));
        terminalNetParam.setStatFilter(filter);

        return terminalNetParam;
    }

    /**
     * Daily statistics for one AP or STA over the ten days ending at the moment of the call.
     */
    public static TerminalNetParam terminalTenDayParamByMac(String staMac) {
        TerminalNetParam terminalNetParam = new TerminalNetParam();
        terminalNetParam.setApOrSTAMac(staMac);
        List<TerminalNetShowOption> terminalNetShowOptions = new ArrayList<>();

        terminalNetShowOptions.add(TerminalNetShowOption.DEVICE_NAME);
        terminalNetShowOptions.add(TerminalNetShowOption.IS_AP);
        terminalNetShowOptions.add(TerminalNetShowOption.ONLINE_TIME);
        terminalNetShowOptions.add(TerminalNetShowOption.R_BYTES);
        terminalNetShowOptions.add(TerminalNetShowOption.R_RATE);
        terminalNetShowOptions.add(TerminalNetShowOption.S_BYTES);
        terminalNetShowOptions.add(TerminalNetShowOption.S_RATE);
        terminalNetShowOptions.add(TerminalNetShowOption.STATUS);
        terminalNetParam.setTerminalNetShowOptions(terminalNetShowOptions);
        //设置统计信息过滤条件
        StatFilter filter = new StatFilter();
        //填充统计周期：天
        filter.setCycle(StatFilter.CYCLE.DAY);
        //设置过滤结束时间为当前时间
        long cur = System.currentTimeMillis();
        filter.setEndTime(new Date(cur));
        //设置过滤开始时间为10天前
        filter.setStartTime(new Date(cur - TEN_DAYS_MS));
        //设置统计过滤参数
        terminalNetParam.setStatFilter(filter);

        return terminalNetParam;
    }

    /**
     * General gateway query: the window starts at start and lasts duration milliseconds, and the
     * caller picks the cycle. Example: start 0 and duration DAY_MS with CYCLE.HOUR ask for hourly
     * buckets over the first day after the epoch.
     */
    public static HomeNetworkParam homeParam(long start, long duration, StatFilter.CYCLE period) {
        HomeNetworkParam homeNetworkParam = new HomeNetworkParam();
        List<String> moreFilter = new ArrayList<>();
        List<HomeNetWorkShowOption> homeShowOps = new ArrayList<>();

        homeShowOps.add(HomeNetWorkShowOption.ONLINE_TIME);
        homeShowOps.add(HomeNetWorkShowOption.AVER_RX_RATE);
        homeShowOps.add(HomeNetWorkShowOption.AVER_TX_RATE);
        homeShowOps.add(HomeNetWorkShowOption.RX_BYTES);
        homeShowOps.add(HomeNetWorkShowOption.TX_BYTES);

        moreFilter.add(TX_TRAFFIC_KEY);
        moreFilter.add(RX_TRAFFIC_KEY);
        homeNetworkParam.setHomeNetWorkShowOptions(homeShowOps);
        homeNetworkParam.setMoreShowOptions(moreFilter);

        StatFilter filter = new StatFilter();
        filter.setCycle(period);
        filter.setEndTime(new Date(start + duration));
        filter.setStartTime(new Date(start));
        homeNetworkParam.setStatFilter(filter);
        return homeNetworkParam;
    }

    /**
     * Hourly terminal statistics over the last seven days with no MAC set; StaRankingQuery uses it
     * to query all terminals.
     */
    public static TerminalNetParam terminalWeekParam() {
        TerminalNetParam terminalNetParam = new TerminalNetParam();
        List<TerminalNetShowOption> terminalNetShowOptions = new ArrayList<>();

        terminalNetShowOptions.add(TerminalNetShowOption.DEVICE_NAME);
        terminalNetShowOptions.add(TerminalNetShowOption.IS_AP);
        terminalNetShowOptions.add(TerminalNetShowOption.ONLINE_TIME);
        terminalNetShowOptions.add(TerminalNetShowOption.R_BYTES);
        terminalNetShowOptions.add(TerminalNetShowOption.R_RATE);
        terminalNetShowOptions.add(TerminalNetShowOption.S_BYTES);
        terminalNetShowOptions.add(TerminalNetShowOption.S_RATE);
        terminalNetShowOptions.add(TerminalNetShowOption.STATUS);
        terminalNetParam.setTerminalNetShowOptions(terminalNetShowOptions);
        //设置统计信息过滤条件
        StatFilter filter = new StatFilter();
        //填充统计周期：小时
        filter.setCycle(StatFilter.CYCLE.HOUR);
        //设置过滤结束时间为当前时间
        long cur = System.currentTimeMillis();
        filter.setEndTime(new Date(cur));
        //设置过滤开始时间为7天前
        filter.setStartTime(new Date(cur - WEEK_MS));
        //设置统计过滤参数
        terminalNetParam.setStatFilter(filter);

        return terminalNetParam;
    }

    /**
     * Uses the same seven-day hourly window as terminalWeekParam, but limited to the terminal with
     * the given MAC.
     */
    public static TerminalNetParam terminalWeekParamByMac(String inbandMac) {
        TerminalNetParam terminalNetParam = new TerminalNetParam();
        terminalNetParam.setApOrSTAMac(inbandMac);
        List<TerminalNetShowOption> terminalNetShowOptions = new ArrayList<>();

        terminalNetShowOptions.add(TerminalNetShowOption.DEVICE_NAME);
        terminalNetShowOptions.add(TerminalNetShowOption.IS_AP);
        terminalNetShowOptions.add(TerminalNetShowOption.ONLINE_TIME);
        terminalNetShowOptions.add(TerminalNetShowOption.R_BYTES);
        terminalNetShowOptions.add(TerminalNetShowOption.R_RATE);
        terminalNetShowOptions.add(TerminalNetShowOption.S_BYTES);
        terminalNetShowOptions.add(TerminalNetShowOption.S_RATE);
        terminalNetShowOptions.add(TerminalNetShowOption.STATUS);
        terminalNetParam.setTerminalNetShowOptions(terminalNetShowOptions);
        //设置统计信息过滤条件
        StatFilter filter = new StatFilter();
        //填充统计周期：小时
        filter.setCycle(StatFilter.CYCLE.HOUR);
        //设置过滤结束时间为当前时间
        long cur = System.currentTimeMillis();
        filter.setEndTime(new Date(cur));
        //设置过滤开始时间为7天前
        filter.setStartTime(new Date(cur - WEEK_MS));
        //设置统计过滤参数
        terminalNetParam.setStatFilter(filter);

        return terminalNetParam;
    }

    public static HomeNetworkParam homeDayParam() {
        HomeNetworkParam homeNetworkParam = new HomeNetworkParam();
        List<String> moreFilter = new ArrayList<>();
        List<HomeNetWorkShowOption> homeShowOps = new ArrayList<>();

        homeShowOps.add(HomeNetWorkShowOption.ONLINE_TIME);
        homeShowOps.add(HomeNetWorkShowOption.AVER_RX_RATE);
        homeShowOps.add(HomeNetWorkShowOption.AVER_TX_RATE);
        homeShowOps.add(HomeNetWorkShowOption.RX_BYTES);
        homeShowOps.add(HomeNetWorkShowOption.TX_BYTES);

        moreFilter.add(TX_TRAFFIC_KEY);
        moreFilter.add(RX_TRAFFIC_KEY);
        homeNetworkParam.setHomeNetWorkShowOptions(homeShowOps);
        homeNetworkParam.setMoreShowOptions(moreFilter);

        //设置统计信息过滤条件
        StatFilter filter = new StatFilter();
        //填充统计周期：天
        filter.setCycle(StatFilter.CYCLE.DAY);
        //设置过滤结束时间为明天的结束时间
        Calendar calendar = Calendar.getInstance();
        // set changes only these time fields, so today's date and the current millisecond value
        // stay; the date then moves forward. Example: called at 14:20 on day D, the end becomes
        // 23:59:59 on day D+1 and the start 23:59:59 on day D-9.
        calendar.set(Calendar.HOUR_OF_DAY, LAST_HOUR);
        calendar.set(Calendar.MINUTE, LAST_MINUTE);
        calendar.set(Calendar.SECOND, LAST_SECOND);
        // Calendar.add rolls over month and year ends, so the last day of a month moves to the
        // first day of the next.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        long cur = calendar.getTimeInMillis();
        filter.setEndTime(new Date(cur));
        //设置过滤开始时间为结束时间的10天前
        filter.setStartTime(new Date(cur - TEN_DAYS_MS));
        //设置统计过滤参数
        homeNetworkParam.setStatFilter(filter);
        return homeNetworkParam;
    }
}
