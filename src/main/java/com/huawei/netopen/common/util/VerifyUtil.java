/*
 * Reports whether the current login is local, reading the flag from MobileSDKLoginCache's shared
 * instance.
 */
package com.huawei.netopen.common.util;

import com.huawei.netopen.common.cache.MobileSDKLoginCache;

public final class VerifyUtil {
    private VerifyUtil() {
    }

    public static boolean isLocalLogin() {
        return MobileSDKLoginCache.getInstance().isLocalLogin();
    }
}
