/*
 * Estimates how much heap this process can still obtain, in MB, and compares it with a caller
 * threshold; any failure while reading the figures counts as not enough memory.
 */
package com.huawei.hms.petalspeed.speedtest;

import android.app.ActivityManager;
import android.content.Context;

import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;
import com.huawei.hms.petalspeed.speedtest.common.utils.AppContextHolder;

/**
 * memory status util
 *
 */
public class MemoryUtils {
    public static final String TAG = "MemoryUtils";

    /**
     * check memory is enough
     *
     * @param minSize check memory size
     * @return {@link Boolean} memory is enough or not
     */
    public static boolean hasEnoughMemory(float minSize) {
        float freeMaxMemory;
        try {
            ActivityManager activityManager = (ActivityManager) AppContextHolder.getAppContext()
                    .getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager == null) {
                return false;
            }
            float maxMemory = (float) (Runtime.getRuntime().maxMemory() * 1.0 / (1024 * 1024));
            float totalMemory = (float) (Runtime.getRuntime().totalMemory() * 1.0 / (1024 * 1024));
            float freeMemory = (float) (Runtime.getRuntime().freeMemory() * 1.0 / (1024 * 1024));
            // Free space in the current heap plus the room the heap may still grow by; for example
            // max 256, total 64 and free 10 give 10 + 192 = 202.
            freeMaxMemory = freeMemory + (maxMemory - totalMemory);
            LogManager.logInfo(TAG, "maxMemory: " + maxMemory + "\t" + "totalMemory: "
                    + totalMemory + "\t" + "freeMemory: " + freeMemory);
        } catch (Throwable throwable) {
            LogManager.logError(TAG, "get runtime memory info err");
            return false;
        }
        // Strictly greater: with 202 free, a minSize of 202 returns false and 201.5 returns true.
        if (freeMaxMemory > minSize) {
            return true;
        }
        return false;
    }
}
