package com.huawei.hms.petalspeed.speedtest;

/**
 * statistics the speed ping Information utilitys.
 *  
 */
public class PingStatistics {

    /**
     * compute jitter.
     *
     * @param pings ping speed group
     * @return jitter
     *
     */
    public static long computeJitter(long[] pings) {
        // Both bounds at 0 means no ping has been seen yet. Entries of -1 are failed pings and are
        // skipped. Example: {20, -1, 40} gives (40 - 20) / 2 = 10. With no successful ping the
        // result is 0.
        long minTime = 0;
        long maxTime = 0;
        for (long ping : pings) {
            if (ping != PingManager.FAILED_PING) {
                if (maxTime == 0 && minTime == 0) {
                    maxTime = minTime = ping;
                } else if (maxTime < ping) {
                    maxTime = ping;
                } else if (minTime > ping) {
                    minTime = ping;
                }
            }
        }
        return (maxTime - minTime) / 2;
    }

    /**
     * compute average ping time.
     *
     * @param pings ping speed group
     * @param errorCount number of failed pings
     * @return average
     *
     */
    public static long computeAverage(long[] pings, int errorCount) {
        // This returns 0 when every ping failed, which avoids dividing by zero. Example: {20, -1,
        // 40} with errorCount 1 gives 60 / 2 = 30.
        if (pings.length == errorCount) {
            return 0;
        }

        long total = 0;
        for (long ping : pings) {
            if (ping != PingManager.FAILED_PING) {
                total += ping;
            }
        }

        return total / (pings.length - errorCount);
    }

    /**
     * Number of faults.
     *
     * @param pings pings speed group
     * @return Number of faults
     *
     */
    public static int countFailures(long[] pings) {
        int count = 0;
        for (long ping : pings) {
            if (ping == PingManager.FAILED_PING) {
                count++;
            }
        }
        return count;
    }

}
