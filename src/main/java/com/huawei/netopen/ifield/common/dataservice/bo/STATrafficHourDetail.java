package com.huawei.netopen.ifield.common.dataservice.bo;

/**
 * Traffic of a terminal in one hour of a day.
 */
public class STATrafficHourDetail {
    private long traffic;

    public long getTraffic() {
        return traffic;
    }
}
