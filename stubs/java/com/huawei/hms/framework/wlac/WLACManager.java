// Stand-in for the HMS wireless link acceleration manager: no acceleration service runs here, so the
// status is always "off".
package com.huawei.hms.framework.wlac;

public final class WLACManager {
    public static final int STATUS_OFF = 0;

    private static final WLACManager INSTANCE = new WLACManager();

    private WLACManager() {
    }

    public static WLACManager getInstance() {
        return INSTANCE;
    }

    public int getWlacStatus() {
        return STATUS_OFF;
    }
}
