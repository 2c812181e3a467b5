/*
 * Builds WifiUtil from a Context passed in at call time instead of a stored provider, so each get
 * yields a new WifiUtil.
 */
package com.huawei.netopen.common.util;

import android.content.Context;

import dagger.internal.DaggerGenerated;

@DaggerGenerated
public final class WifiUtil_Factory {
    public WifiUtil get(Context context) {
        return newInstance(context);
    }

    public static WifiUtil_Factory create() {
        return new WifiUtil_Factory();
    }

    public static WifiUtil newInstance(Context context) {
        return new WifiUtil(context);
    }
}
