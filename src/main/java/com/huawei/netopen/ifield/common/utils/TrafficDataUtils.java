/*
 * Prepares hourly network statistics for display: pads home and per-terminal series to a 24-hour
 * window ending at a given time, drops duplicate time points, sorts series and rankings, and
 * formats byte counts as KB, MB or GB. Time points are numeric millisecond strings; sorting parses
 * them with Long.parseLong, so a non-numeric value throws NumberFormatException. Both padding
 * methods sort the caller's list in place, and the terminal version also rewrites its contents.
 * Each returns a new list that starts with an extra zero point one hour before the earliest one.
 */
package com.huawei.netopen.ifield.common.utils;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.dataservice.bo.StaRankingInfo;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.HomeNetworkEQ;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.TerminalNetEQ;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class TrafficDataUtils {
    private static final int HOUR_POINT_COUNT = 24;

    private static final long MILLIS_PER_HOUR = 60 * 60 * 1000L;

    private static final String ZERO_VALUE = "0";

    private static final float BYTES_PER_KB = 1024F;

    private TrafficDataUtils() {
    }

    /**
     * Returns null when obj is not a List; otherwise each element goes through clazz.cast, which
     * passes nulls through and throws ClassCastException on the first element of another type.
     */
    public static <T> List<T> castList(Object obj, Class<T> clazz) {
        List<T> objectList = new ArrayList<>();
        if (obj instanceof List<?>) {
            for (Object o : (List<?>) obj) {
                objectList.add(clazz.cast(o));
            }
            return objectList;
        }
        return null;
    }

    /**
     * Null or empty input gives an empty list. Otherwise the hourly slots are checked by exact
     * string match against String.valueOf(millis), and points outside the window are kept.
     * Example: 20 points inside the window get 4 zero fillers, making 24, plus the leading point,
     * so 25 are returned.
     */
    public static List<HomeNetworkEQ> padHomeNetworkHours(List<HomeNetworkEQ> homeList, long endTime) {
        List<HomeNetworkEQ> transHomeList = new ArrayList<>();
        List<HomeNetworkEQ> completeHomeList = new ArrayList<>();

        if (homeList == null || homeList.isEmpty()) {
            return transHomeList;
        }
        sortHomeByTime(homeList);

        // Only more than 24 points are trimmed to the latest 24; exactly 24 takes the padding
        // branch, which can still add slots when some points fall outside the window.
        if (homeList.size() > HOUR_POINT_COUNT) {
            completeHomeList.addAll(homeList.subList(homeList.size() - HOUR_POINT_COUNT, homeList.size()));
        } else {
            List<String> timeList = new ArrayList<>();
            for (HomeNetworkEQ homeData : homeList) {
                timeList.add(homeData.getTimePoint());
            }
            completeHomeList.addAll(homeList);
            long startTime = DateUtils.hourToMillis(endTime);

            for (int i = 0; i < HOUR_POINT_COUNT; i++) {
                long time = startTime - MILLIS_PER_HOUR * i;
                if (!timeList.contains(String.valueOf(time))) {
                    timeList.add(String.valueOf(time));
                    completeHomeList.add(createEmptyHomeData(String.valueOf(time)));
                }
            }
        }
        sortHomeByTime(completeHomeList);
        // Prepends a zero point one hour before the earliest, e.g. an earliest point of 7200000
        // adds 3600000 in front.
        long time = Long.parseLong(completeHomeList.get(0).getTimePoint());
        transHomeList.add(createEmptyHomeData(String.valueOf(time - MILLIS_PER_HOUR)));
        transHomeList.addAll(completeHomeList);

        return transHomeList;
    }

    public static List<TerminalNetEQ> padTerminalNetworkHours(List<TerminalNetEQ> terminalList, long endTime) {
        List<TerminalNetEQ> transTerminalList = new ArrayList<>();
        if (terminalList == null || terminalList.isEmpty()) {
            return transTerminalList;
        }
        sortTerminalByTime(terminalList);

        if (terminalList.size() > HOUR_POINT_COUNT) {
            // The tail is copied into a new list first because subList is a view of the list that
            // is cleared on the next line.
            List<TerminalNetEQ> subTerminalList = new ArrayList<>(terminalList.subList(terminalList.size() - HOUR_POINT_COUNT, terminalList.size()));
            terminalList.clear();
            terminalList.addAll(subTerminalList);
        } else {
            List<String> timeList = new ArrayList<>();
            for (TerminalNetEQ terminalNetEQ : terminalList) {
                timeList.add(terminalNetEQ.getTimePoint());
            }
            long startTime = DateUtils.hourToMillis(endTime);

            for (int i = 0; i < HOUR_POINT_COUNT; i++) {
                long time = startTime - MILLIS_PER_HOUR * i;
                if (!timeList.contains(String.valueOf(time))) {
                    timeList.add(String.valueOf(time));
                    // Fillers are appended to the caller's own list, unlike the home version,
                    // which pads a separate copy.
                    terminalList.add(createEmptyTerminalData(String.valueOf(time)));
                }
            }
        }

        sortTerminalByTime(terminalList);

        long time = Long.parseLong(terminalList.get(0).getTimePoint());
        transTerminalList.add(createEmptyTerminalData(String.valueOf(time - MILLIS_PER_HOUR)));
        transTerminalList.addAll(terminalList);
        return transTerminalList;
    }

    /**
     * Keeps the first record for each time point in original order and rewrites the list in place;
     * List.contains makes this quadratic in list size.
     */
    public static void removeDuplicateTerminalData(List<TerminalNetEQ> terminalData) {
        List<TerminalNetEQ> netEQList = new ArrayList<>();
        List<String> timeList = new ArrayList<>();
        for (TerminalNetEQ terminalNetEQ : terminalData) {
            if (!timeList.contains(terminalNetEQ.getTimePoint())) {
                netEQList.add(terminalNetEQ);
                timeList.add(terminalNetEQ.getTimePoint());
            }
        }
        terminalData.clear();
        terminalData.addAll(netEQList);
    }

    /**
     * Same first-wins rule as removeDuplicateTerminalData, applied to home records.
     */
    public static void removeDuplicateHomeData(List<HomeNetworkEQ> homeData) {
        List<HomeNetworkEQ> netEQList = new ArrayList<>();
        List<String> timeList = new ArrayList<>();
        for (HomeNetworkEQ homeNetworkEQ : homeData) {
            if (!timeList.contains(homeNetworkEQ.getTimePoint())) {
                netEQList.add(homeNetworkEQ);
                timeList.add(homeNetworkEQ.getTimePoint());
            }
        }
        homeData.clear();
        homeData.addAll(netEQList);
    }

    /**
     * Thresholds are strict, so exactly 1048576 bytes shows as 1024.00 KB, 512 bytes as 0.50 KB,
     * and 1610612736 bytes as 1.50 GB. The English locale fixes '.' as the decimal mark, and the
     * "0.00" pattern has no grouping, so replacing '.' with ',' for comma-decimal languages
     * touches only the decimal point.
     */
    public static String formatTraffic(long byteValue) {
        DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.ENGLISH);
        df.applyPattern("0.00");
        String value;
        if ((float) byteValue > BYTES_PER_KB * BYTES_PER_KB * BYTES_PER_KB) {
            value = df.format(byteValue / BYTES_PER_KB / BYTES_PER_KB / BYTES_PER_KB) + BaseApplication.getInstance().getString(R.string.unit_GB);
        } else if ((float) byteValue > BYTES_PER_KB * BYTES_PER_KB) {

            value = df.format(byteValue / BYTES_PER_KB / BYTES_PER_KB) + BaseApplication.getInstance().getString(R.string.unit_MB);
        } else {
            value = df.format(byteValue / BYTES_PER_KB) + BaseApplication.getInstance().getString(R.string.unit_KB);
        }
        return LanguageUtils.usesCommaDecimal() ? value.replace(".", ",") : value;
    }

    /**
     * Zero-rate record used as padding for a missing hour.
     */
    private static TerminalNetEQ createEmptyTerminalData(String timePoint) {
        TerminalNetEQ terminalNetEQ = new TerminalNetEQ();
        terminalNetEQ.setTimePoint(timePoint);
        terminalNetEQ.setrRate(ZERO_VALUE);
        terminalNetEQ.setsRate(ZERO_VALUE);
        return terminalNetEQ;
    }

    /**
     * Zero-valued record for a missing hour, with rates and byte counts set to ZERO_VALUE.
     */
    private static HomeNetworkEQ createEmptyHomeData(String timePoint) {
        HomeNetworkEQ homeNetworkEQ = new HomeNetworkEQ();
        homeNetworkEQ.setTimePoint(timePoint);
        homeNetworkEQ.setAverRxRate(ZERO_VALUE);
        homeNetworkEQ.setAverTxRate(ZERO_VALUE);
        homeNetworkEQ.setRxBytes(ZERO_VALUE);
        homeNetworkEQ.setTxBytes(ZERO_VALUE);
        return homeNetworkEQ;
    }

    /**
     * Ascending by parsed time point, which the padding methods rely on to find the earliest and
     * latest entries.
     */
    public static void sortTerminalByTime(List<TerminalNetEQ> terminalData) {
        Collections.sort(terminalData, (o1, o2) -> Long.compare(Long.parseLong(o1.getTimePoint()), Long.parseLong(o2.getTimePoint())));
    }

    /**
     * Descending by total bytes, largest first.
     */
    public static void sortRankingByValue(List<StaRankingInfo> staRankingInfo) {
        Collections.sort(staRankingInfo, (o1, o2) -> Long.compare(o2.getTotalBytes(), o1.getTotalBytes()));
    }

    public static void sortHomeByTime(List<HomeNetworkEQ> homeList) {
        Collections.sort(homeList, (o1, o2) -> Long.compare(Long.parseLong(o1.getTimePoint()), Long.parseLong(o2.getTimePoint())));
    }
}
