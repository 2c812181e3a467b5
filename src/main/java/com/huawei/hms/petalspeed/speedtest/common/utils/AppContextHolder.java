/*
 * Holds one process-wide Context in a static field that other utilities read, so setAppContext
 * must run before any of them.
 */
package com.huawei.hms.petalspeed.speedtest.common.utils;

import android.content.Context;

import androidx.annotation.NonNull;

public class AppContextHolder {
    public static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    public static void setAppContext(@NonNull Context context) {
        appContext = context;
    }
}
