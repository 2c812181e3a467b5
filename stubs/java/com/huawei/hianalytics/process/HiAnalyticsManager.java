// Stand-in for the HiAnalytics instance registry: no analytics instance is set up in this build, so
// every lookup finds none and nothing leaves the device.
package com.huawei.hianalytics.process;

public final class HiAnalyticsManager {
    private HiAnalyticsManager() {
    }

    public static HiAnalyticsInstance getInstanceByTag(String tag) {
        return null;
    }
}
