/*
 * Turns the terminal and home-network statistics queries into JSON. filter copies the period,
 * showOptions adds the list of indicators, and the two public methods share these steps, differing
 * only in which option enum they read.
 */
package com.huawei.netopen.mobile.sdk.wrapper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.HomeNetWorkShowOption;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.HomeNetworkParam;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.StatFilter;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.TerminalNetParam;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.TerminalNetShowOption;

import java.util.List;

import javax.inject.Inject;

/**
 * Builds the query parameters of the network quality statistics: the period and the indicators to
 * show. The full form also asks for the extra indicators; the plain form is for older servers.
 */
public class DpiWrapper {
    @Inject
    public DpiWrapper() {
    }

    private static JSONObject filter(StatFilter statFilter) {
        JSONObject json = new JSONObject();
        // A null filter gives an object that ends up holding only showOptions.
        if (statFilter != null) {
            // Dates become epoch milliseconds. A missing date or cycle is put as null, which
            // fastjson leaves out of its text by default.
            json.put("startTime", statFilter.getStartTime() == null ? null : statFilter.getStartTime().getTime());
            json.put("endTime", statFilter.getEndTime() == null ? null : statFilter.getEndTime().getTime());
            json.put("cycle", statFilter.getCycle() == null ? null : statFilter.getCycle().getValue());
        }
        return json;
    }

    private static void showOptions(JSONObject json, JSONArray options, List<String> moreShowOptions, boolean full) {
        // Only the full form adds moreShowOptions after the enum values: options [a] with more [b]
        // give [a, b] when full and [a] otherwise.
        if (full && moreShowOptions != null) {
            options.addAll(moreShowOptions);
        }
        json.put("showOptions", options);
    }

    public JSON createGetTerminalNetInfo(TerminalNetParam param, boolean full) {
        JSONObject json = filter(param.getStatFilter());
        JSONArray options = new JSONArray();
        // The loop dereferences the option list, so it must not be null.
        for (TerminalNetShowOption option : param.getTerminalNetShowOptions()) {
            options.add(option.getValue());
        }
        showOptions(json, options, param.getMoreShowOptions(), full);
        return json;
    }

    public JSON createGetHomeNetworkStatInfoPacket(HomeNetworkParam param, boolean full) {
        JSONObject json = filter(param.getStatFilter());
        JSONArray options = new JSONArray();
        // As above, the home-network option list must not be null.
        for (HomeNetWorkShowOption option : param.getHomeNetWorkShowOptions()) {
            options.add(option.getValue());
        }
        showOptions(json, options, param.getMoreShowOptions(), full);
        return json;
    }
}
