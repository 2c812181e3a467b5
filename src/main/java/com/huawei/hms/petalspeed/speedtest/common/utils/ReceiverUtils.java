/*
 * Wraps three Context calls (getSystemService, registerReceiver and unregisterReceiver) so that a
 * null argument returns early and a RuntimeException is logged under TAG instead of propagating.
 * Callers of getSystemService must therefore handle a null result, and the void methods give no
 * sign whether they worked.
 */
package com.huawei.hms.petalspeed.speedtest.common.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;

/**
 * System services and receivers without exceptions: failures are logged and give null or nothing.
 */
public final class ReceiverUtils {
    public static final String TAG = "ReceiverUtils";

    private ReceiverUtils() {
    }

    public static Object getSystemService(Context context, String name) {
        // A null context or name gives null without touching the context.
        if (context == null || name == null) {
            return null;
        }
        try {
            return context.getSystemService(name);
        } catch (RuntimeException e) {
            // Only the requested service name is logged here; the exception's message is dropped,
            // unlike in the two receiver methods.
            LogManager.logError(TAG, "getSystemService failed: " + name);
            return null;
        }
    }

    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (context == null || receiver == null || filter == null) {
            return;
        }
        try {
            context.registerReceiver(receiver, filter);
        } catch (RuntimeException e) {
            LogManager.logError(TAG, "registerReceiver failed: " + e.getMessage());
        }
    }

    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        if (context == null || receiver == null) {
            return;
        }
        try {
            // Android throws IllegalArgumentException for a receiver that is not registered, so a
            // double unregister ends up logged here rather than thrown.
            context.unregisterReceiver(receiver);
        } catch (RuntimeException e) {
            LogManager.logError(TAG, "unregisterReceiver failed: " + e.getMessage());
        }
    }
}
