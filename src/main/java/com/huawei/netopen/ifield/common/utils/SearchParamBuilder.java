/*
 * Turns a SearchInfoParam into the JSON body of a paged search with limit, offset and a filter
 * string. The filter always starts with the root subnet path, then adds, for each non-empty field,
 * a pair of segments holding the value and its reversed form, all joined by "|".
 */
package com.huawei.netopen.ifield.common.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.ifield.business.homepage.pojo.SearchInfoParam;

public class SearchParamBuilder {
    public static final int PAGE_SIZE = 10;

    public static final String ROOT_SUBNET_SUFFIX = "/0";

    private static final String TAG = "h0";

    private static final String SUBNET_ID_PATH_PREFIX = "subnetIdPath::";

    private static final String PRE_MAC_PREFIX = "pre-mac::";

    private static final String POST_MAC_PREFIX = "post-mac::";

    private static final String PRE_SN_PREFIX = "pre-sn::";

    private static final String POST_SN_PREFIX = "post-sn::";

    private static final String PRE_AP_MAC_PREFIX = "pre-apMac::";

    private static final String POST_AP_MAC_PREFIX = "post-apMac::";

    private static final String PRE_AP_SN_PREFIX = "pre-apSn::";

    private static final String POST_AP_SN_PREFIX = "post-apSn::";

    private static final String PRE_CUSTOM_SN_PREFIX = "pre-customSn::";

    private static final String POST_CUSTOM_SN_PREFIX = "post-customSn::";

    private static final String PRE_BROADBAND_ACCOUNT_PREFIX = "pre-broadbandAccount::";
    private static final String POST_BROADBAND_ACCOUNT_PREFIX = "post-broadbandAccount::";

    private static final String PRE_MEMO_NAME_PREFIX = "pre-memoName::";
    private static final String POST_MEMO_NAME_PREFIX = "post-memoName::";

    private static final String BROADBAND_ACCOUNT_PREFIX = "broadbandAccount::";

    private static final String KEY_LIMIT = "limit";

    private static final String KEY_OFFSET = "offset";

    private static final String KEY_FILTER = "filter";

    private static final String SEPARATOR = "|";

    /**
     * Returns an empty builder for empty or null input; otherwise appends "|" + preStr + value +
     * "|" + postStr + reversed value, e.g. "ab1" with P:: and Q:: gives "|P::ab1|Q::1ba".
     */
    private static StringBuilder buildFilterSegment(String value, String preStr, String postStr) {
        StringBuilder builder = new StringBuilder();
        if (TextUtils.isEmpty(value)) {
            return builder;
        }
        builder.append(SEPARATOR).append(preStr).append(value)
                .append(SEPARATOR).append(postStr).append(new StringBuilder(value).reverse());
        return builder;
    }

    /**
     * Segment order in the string follows the order of the appends below.
     */
    private static String buildFilterString(SearchInfoParam pParam) {
        StringBuilder filterBuilder = new StringBuilder();
        filterBuilder.append(SUBNET_ID_PATH_PREFIX).append(ROOT_SUBNET_SUFFIX);
        // The post- prefix is passed as preStr, so the plain value carries the post- tag and the
        // reversed value the pre- tag, e.g. mac "ab12" gives "|post-mac::ab12|pre-mac::21ba".
        filterBuilder.append(buildFilterSegment(pParam.getMac(), POST_MAC_PREFIX, PRE_MAC_PREFIX));
        String broadbandAccount = pParam.getKeyword();
        if (!TextUtils.isEmpty(broadbandAccount)) {
            filterBuilder.append(buildFilterSegment(
                    broadbandAccount, POST_BROADBAND_ACCOUNT_PREFIX, PRE_BROADBAND_ACCOUNT_PREFIX));
            // The keyword also gets a third segment with the plain broadbandAccount:: tag, placed
            // after its reversed pair.
            filterBuilder.append(SEPARATOR).append(BROADBAND_ACCOUNT_PREFIX).append(broadbandAccount);
        }
        // Getters map to tags as written here: sortOrder to memoName, filterType to apSn,
        // sortField to apMac and area to customSn.
        filterBuilder.append(buildFilterSegment(pParam.getSortOrder(), POST_MEMO_NAME_PREFIX, PRE_MEMO_NAME_PREFIX));
        filterBuilder.append(buildFilterSegment(pParam.getSn(), POST_SN_PREFIX, PRE_SN_PREFIX));
        filterBuilder.append(buildFilterSegment(pParam.getFilterType(), POST_AP_SN_PREFIX, PRE_AP_SN_PREFIX));
        filterBuilder.append(buildFilterSegment(pParam.getSortField(), POST_AP_MAC_PREFIX, PRE_AP_MAC_PREFIX));
        filterBuilder.append(buildFilterSegment(pParam.getArea(), POST_CUSTOM_SN_PREFIX, PRE_CUSTOM_SN_PREFIX));
        return filterBuilder.toString();
    }

    public static JSONObject buildSearchParams(SearchInfoParam pSearchInfoParam) {
        JSONObject object = new JSONObject();
        object.put(KEY_LIMIT, pSearchInfoParam.getPageSize());
        // The offset always steps by PAGE_SIZE, not by getPageSize, e.g. page index 2 gives offset
        // 20 whatever the limit.
        object.put(KEY_OFFSET, pSearchInfoParam.getPageIndex() * PAGE_SIZE);
        object.put(KEY_FILTER, buildFilterString(pSearchInfoParam));
        return object;
    }
}
