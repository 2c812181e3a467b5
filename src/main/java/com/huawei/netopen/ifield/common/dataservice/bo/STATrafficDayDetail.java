/*
 * Holds per-date traffic details and returns them sorted: getDates gives the date keys in
 * ascending string order, and getHourDetails gives one date's details from highest to lowest
 * traffic.
 */
package com.huawei.netopen.ifield.common.dataservice.bo;

import com.huawei.netopen.mobile.sdk.service.dpi.pojo.TerminalNetEQ;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class STATrafficDayDetail {
    /**
     * The inner maps' values are one date's hour details; the inner keys are never read here.
     */
    Map<String, Map<String, STATrafficHourDetail>> detailsByDate = new HashMap<String, Map<String, STATrafficHourDetail>>();

    public STATrafficDayDetail(List<TerminalNetEQ> netEqs) {
    }

    private static int compareDateKeys(final String s1, final String s2) {
        // Plain string order, so a key "9" sorts after "10" unless numbers are zero-padded.
        return s1.compareTo(s2);
    }

    private static int compareByTraffic(final STATrafficHourDetail detail1, final STATrafficHourDetail detail2) {
        // Higher traffic returns -1 so it sorts first; ties return 0.
        if (detail1.getTraffic() > detail2.getTraffic()) {
            return -1;
        } else if (detail1.getTraffic() < detail2.getTraffic()) {
            return 1;
        }
        return 0;
    }

    /**
     * @return all dates in sorted list
     */
    public List<String> getDates() {
        List<String> keys = new ArrayList<String>();
        keys.addAll(detailsByDate.keySet());
        Collections.sort(keys, (s1, s2) -> compareDateKeys(s1, s2));
        return keys;
    }

    /**
     * @param date date
     * @return hourly information list of specified date, sorted by traffic in descending order
     */
    public List<STATrafficHourDetail> getHourDetails(final String date) {
        List<STATrafficHourDetail> v = new ArrayList<STATrafficHourDetail>();
        // date must be a key from getDates; any other value makes get return null, and addAll then
        // throws NullPointerException.
        v.addAll(detailsByDate.get(date).values());
        Collections.sort(v, (o1, o2) -> compareByTraffic(o1, o2));
        return v;
    }
}
