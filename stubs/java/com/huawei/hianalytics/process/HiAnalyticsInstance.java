// Stand-in for a tagged HiAnalytics instance (see HiAnalyticsManager: none is created in this build).
package com.huawei.hianalytics.process;

import android.content.Context;

import java.util.LinkedHashMap;

public interface HiAnalyticsInstance {
    void onEvent(int type, String eventId, LinkedHashMap<String, String> data);

    void onPause(Context context, LinkedHashMap<String, String> data);

    void onResume(Context context, LinkedHashMap<String, String> data);
}
