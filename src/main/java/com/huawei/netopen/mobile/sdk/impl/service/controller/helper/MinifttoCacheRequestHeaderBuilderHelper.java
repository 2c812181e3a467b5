/*
 * Writes cache-related flags into a mutable request header map supplied by the caller. One flag
 * always takes the caller's choice; the other depends on a stored preference. Both methods change
 * the map in place and return nothing.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller.helper;

import com.huawei.netopen.common.util.BaseSharedPreferences;

import java.util.Map;

import lombok.AllArgsConstructor;

import javax.inject.Inject;

/**
 * Adds the request-header flags that let the cloud answer gateway queries from its cache.
 */
@AllArgsConstructor(onConstructor_ = @Inject)
public class MinifttoCacheRequestHeaderBuilderHelper {
    private final BaseSharedPreferences baseSharedPreferences;

    /**
     * Writes "true" or "false" under useCache, replacing any earlier value.
     */
    public void appendCacheFlag2Head(boolean useCache, Map<String, String> header) {
        header.put("useCache", String.valueOf(useCache));
    }

    public void appendExperienceFlag2Head(Map<String, String> header) {
        // The flag defaults to false when it has never been stored. When the flag is false, the
        // header is left as it was, and an existing reqType is not removed.
        if (baseSharedPreferences.isTrue("EXPERIENCE_FLAG", false)) {
            header.put("reqType", "2");
        }
    }
}
