/*
 * Builds query parameters for SDK traffic statistics: TerminalNetParam for one AP or station mac,
 * and HomeNetworkParam for the whole home network. Each builder asks for a fixed set of show
 * options and fills a StatFilter with a cycle and a start and end time. Windows are one day hourly
 * back from a given time, ten days daily, or two days hourly. Most windows end at the current
 * time; the daily home window ends at the end of the next day.
 */
package com.huawei.netopen.ifield.common.dataservice.bo;

import com.huawei.netopen.mobile.sdk.service.dpi.pojo.HomeNetWorkShowOption;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.HomeNetworkParam;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.StatFilter;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.StatFilter.CYCLE;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.TerminalNetParam;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.TerminalNetShowOption;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class StatFilterCreater {
    
    private static final int END_HOUR = 23;
    
    private static final int END_MINUTE = 59;
    
    private static final int END_SECOND = 59;
    
    private static final int ONE_DAY = 1;
    
    /**
     * 86,400,000 milliseconds, which fits in an int.
     */
    private static final int MILLIS_PER_DAY = 1000 * 60 * 60 * 24;
    
    /**
     * The 10L literal makes the product a long: 864,000,000 ms.
     */
    private static final long TEN_DAYS_MILLIS = 10L * MILLIS_PER_DAY;
    
    private static final int DEFAULT_LIMIT = 10;
    
    private static final int DAYS_FOR_HOUR_CYCLE = 2;
    
    private StatFilterCreater() {
    }
    
    /**
     * time is in epoch milliseconds; the window covers the 24 hours ending at it, e.g. time T
     * gives start T minus 86,400,000 with an hourly cycle.
     */
    public static TerminalNetParam buildHourlyTerminalParam(String mac, long time) {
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
        terminalNetParam.setApOrSTAMac(mac);
        StatFilter statFilter = new StatFilter();
        statFilter.setCycle(CYCLE.HOUR);
        statFilter.setEndTime(new Date(time));
        statFilter.setStartTime(new Date(time - MILLIS_PER_DAY));
        terminalNetParam.setStatFilter(statFilter);
        return terminalNetParam;
    }
    
    /**
     * Same show options as the hourly builder, but a daily cycle over the ten days ending now.
     */
    public static TerminalNetParam buildDailyTerminalParam(String mac) {
        TerminalNetParam terminalNetParam = new TerminalNetParam();
        terminalNetParam.setApOrSTAMac(mac);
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
        StatFilter statFilter = new StatFilter();
        statFilter.setCycle(CYCLE.DAY);
        long time = System.currentTimeMillis();
        statFilter.setEndTime(new Date(time));
        statFilter.setStartTime(new Date(time - TEN_DAYS_MILLIS));
        terminalNetParam.setStatFilter(statFilter);
        return terminalNetParam;
    }
    
    public static HomeNetworkParam buildHomeNetworkParam(boolean daily) {
        HomeNetworkParam homeNetworkParam = new HomeNetworkParam();
        List<HomeNetWorkShowOption> options = new ArrayList<>();
        options.add(HomeNetWorkShowOption.ONLINE_TIME);
        options.add(HomeNetWorkShowOption.AVER_RX_RATE);
        options.add(HomeNetWorkShowOption.AVER_TX_RATE);
        options.add(HomeNetWorkShowOption.RX_BYTES);
        options.add(HomeNetWorkShowOption.TX_BYTES);
        homeNetworkParam.setHomeNetWorkShowOptions(options);
        StatFilter statFilter = new StatFilter();
        long start;
        long end;
        
        if (daily) {
            statFilter.setCycle(CYCLE.DAY);
            Calendar calendar = Calendar.getInstance();
            // Milliseconds are not reset, so after adding a day the end is tomorrow at 23:59:59
            // plus the current millisecond in local time. Called on day D this gives end D+1
            // 23:59:59 and start ten days earlier, D-9 23:59:59.
            calendar.set(Calendar.HOUR_OF_DAY, END_HOUR);
            calendar.set(Calendar.MINUTE, END_MINUTE);
            calendar.set(Calendar.SECOND, END_SECOND);
            calendar.add(Calendar.DATE, ONE_DAY);
            end = calendar.getTimeInMillis();
            start = end - TEN_DAYS_MILLIS;
        } else {
            statFilter.setCycle(CYCLE.HOUR);
            end = System.currentTimeMillis();
            // The product is computed in int before widening: 2 times 86,400,000 is 172,800,000.
            // It stays in int range only while DAYS_FOR_HOUR_CYCLE is at most 24.
            start = end - DAYS_FOR_HOUR_CYCLE * MILLIS_PER_DAY;
        }
        
        statFilter.setEndTime(new Date(end));
        statFilter.setStartTime(new Date(start));
        homeNetworkParam.setStatFilter(statFilter);
        return homeNetworkParam;
    }
    
    /**
     * dayChart picks a daily cycle over ten days or an hourly cycle over two days; both end at the
     * current time. The daily home-network window instead ends at the end of the next day.
     */
    public static TerminalNetParam buildTerminalParam(String mac, boolean dayChart) {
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
        terminalNetParam.setApOrSTAMac(mac);
    
        StatFilter statFilter = new StatFilter();
        long end = System.currentTimeMillis();
        long start;
    
        if (dayChart) {
            statFilter.setCycle(CYCLE.DAY);
            start = end - TEN_DAYS_MILLIS;
        } else {
            statFilter.setCycle(CYCLE.HOUR);
            start = end - DAYS_FOR_HOUR_CYCLE * MILLIS_PER_DAY;
        }
    
        statFilter.setEndTime(new Date(end));
        statFilter.setStartTime(new Date(start));
        terminalNetParam.setStatFilter(statFilter);
    
        return terminalNetParam;
    }
}
