/*
 * Queries terminal traffic statistics for ranking. queryApOrSta forwards a seven-day hourly query
 * for one AP or STA. queryAllStaRanking fetches seven days of data for all terminals under apMac
 * and sums the points per station MAC in buildApRanking. It then drops stations with no online
 * time or no traffic and sorts the rest with TrafficDataUtils before calling back.
 */
package com.huawei.netopen.ifield.common.dataservice;

import android.text.TextUtils;

import com.huawei.netopen.ifield.common.dataservice.bo.StaRankingInfo;
import com.huawei.netopen.ifield.common.utils.TrafficDataUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.TerminalNetEQ;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.TerminalNetParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import unnamed.PreferenceUtils;
import unnamed.ServiceManager;

/**
 * 终端流量排行数据查询：按 MAC 查询上下行、全网终端排行的拉取与聚合。
 */
public final class StaRankingQuery {

    private static final long DAY_MS = TimeUnit.DAYS.toMillis(1);
    private static final int DAYS_IN_WEEK = 7;

    private StaRankingQuery() {}

    public static void queryApOrSta(String ap, final Callback<List<TerminalNetEQ>> callback) {
        // The first SDK argument is the preference stored under "mac"; ap picks the terminal
        // inside the query parameter.
        String mac = PreferenceUtils.getString("mac");
        ServiceManager.getService().getApOrSTANetQuality(mac, NetParamFactory.terminalWeekParamByMac(ap), new Callback<List<TerminalNetEQ>>() {
            @Override
            public void handle(List<TerminalNetEQ> netQuality) {
                callback.handle(netQuality);
            }

            @Override
            public void exception(ActionException ex) {
                callback.exception(ex);
            }
        });
    }

    public static void queryAllStaRanking(String apMac, final Callback<List<StaRankingInfo>> callback) {
        TerminalNetParam param = NetParamFactory.terminalWeekParam();
        ServiceManager.getService().getAllApOrSTANetQuality(apMac, param, new Callback<List<TerminalNetEQ>>() {
            @Override
            public void handle(List<TerminalNetEQ> netQuality) {
                Map<String, StaRankingInfo> apMap = buildApRanking(netQuality);
                List<StaRankingInfo> ranking = new ArrayList<>(apMap.values());
                for (Iterator<StaRankingInfo> iter = ranking.iterator(); iter.hasNext();) {
                    StaRankingInfo item = iter.next();
                    // A station is removed if either total is zero, such as one with traffic but
                    // no summed online time.
                    if (item.getTime() == 0 || item.getTotalBytes() == 0) {
                        iter.remove();
                    }
                }
                TrafficDataUtils.sortRankingByValue(ranking);
                callback.handle(ranking);
            }

            @Override
            public void exception(ActionException ex) {
                callback.exception(ex);
            }
        });
    }

    /**
     * 统计最近7天的数据
     * 由多个时间点的数据拼接成最近7天的数据
     */
    private static Map<String, StaRankingInfo> buildApRanking(List<TerminalNetEQ> netQuality) {
        long currentTime = System.currentTimeMillis();
        long offset = TimeZone.getDefault().getRawOffset();
        // 当天本地零点
        currentTime = currentTime - (currentTime + offset) % DAY_MS;
        Map<String, StaRankingInfo> map = new HashMap<>();
        for (TerminalNetEQ netEQ : netQuality) {
            long preSixTime = currentTime - Long.parseLong(netEQ.getTimePoint());
            // The first point more than six days before today's local midnight ends the loop, and
            // later entries are not read. Points after midnight give a negative difference and are
            // kept, so with today the span covers up to seven calendar days.
            if (preSixTime > DAY_MS * (DAYS_IN_WEEK - 1)) {
                break;
            }
            // AP entries are skipped so that only stations are ranked.
            if ("true".equals(netEQ.getIsAP())) {
                continue;
            }
            String mac = netEQ.getMac();
            String name = netEQ.getDeviceName();
            // Empty fields count as zero; other values are parsed, and a non-numeric one throws
            // NumberFormatException.
            long sBytes = TextUtils.isEmpty(netEQ.getsBytes()) ? 0 : Long.parseLong(netEQ.getsBytes());
            long rBytes = TextUtils.isEmpty(netEQ.getrBytes()) ? 0 : Long.parseLong(netEQ.getrBytes());
            long onlineTime = TextUtils.isEmpty(netEQ.getOnlineTime()) ? 0 : Long.parseLong(netEQ.getOnlineTime());
            StaRankingInfo info = map.get(mac);
            if (info == null) {
                info = new StaRankingInfo(mac, name);
            }
            // sBytes counts as download and rBytes as upload. The device name comes from the first
            // point seen for that MAC.
            info.addDownloadBytes(sBytes);
            info.addUploadBytes(rBytes);
            info.addTime(onlineTime);
            map.put(mac, info);
        }
        return map;
    }
}
