// Stand-in for the HiAnalytics SDK: no analytics service is set up in this build, so the SDK reports
// itself uninitialised and events only go to the Android log; nothing leaves the device.
package com.huawei.hianalytics.v2;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;

public final class HiAnalytics {
    private static final String TAG = "HiAnalytics";

    private HiAnalytics() {
    }

    public static boolean getInitFlag() {
        return false;
    }

    public static void onEvent(int type, String eventId, LinkedHashMap<String, String> data) {
        Log.d(TAG, "event " + type + " " + eventId + " " + data);
    }

    public static void onPause(Context context, LinkedHashMap<String, String> data) {
        Log.d(TAG, "pause " + data);
    }

    public static void onResume(Context context, LinkedHashMap<String, String> data) {
        Log.d(TAG, "resume " + data);
    }
}
