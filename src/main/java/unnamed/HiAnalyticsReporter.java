/*
 * Forwards analytics events and page pause and resume records to the HiAnalytics SDK through one
 * lazily built shared instance. The constructor checks once whether the SDK classes load. Every
 * reporting method combines that result with an optional listener before sending anything. Each
 * send prefers the globally initialised HiAnalytics entry point and otherwise falls back to the
 * SDK instance registered under the tag given to setTag. If neither is available, nothing is sent.
 */
package unnamed;

import android.content.Context;

import com.huawei.hianalytics.process.HiAnalyticsManager;
import com.huawei.hianalytics.v2.HiAnalytics;
import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;
import com.huawei.hms.petalspeed.speedtest.common.utils.AppContextHolder;

import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;

public class HiAnalyticsReporter {
    /**
     * These type codes match the literal first argument passed to the SDK below: onEvent sends
     * type 1, and onEventBoth sends 0 and then 1.
     */
    public static final int TYPE_PRIMARY = 0;
    public static final int TYPE_SECONDARY = 1;
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    public static volatile HiAnalyticsReporter instance;
    public static final String TAG = "HianalyticsHelper";
    public final ExecutorService executor = ExecutorFactory.newExecutor("report_ha");
    /**
     * This tag is looked up in HiAnalyticsManager only when the global HiAnalytics flag is not
     * set, and it stays null until setTag is called.
     */
    public String instanceTag;
    public ReportListener listener;
    /**
     * Only the constructor sets this. It stays false when there was no application context or the
     * SDK probe threw.
     */
    public boolean sdkAvailable;

    public interface ReportListener {
        boolean isEnabled();
    }

    /**
     * A missing listener counts as enabled, so reporting then depends only on the SDK probe.
     */
    private boolean isListenerEnabled() {
        ReportListener reportListener = this.listener;
        return reportListener != null ? reportListener.isEnabled() : true;
    }

    public static HiAnalyticsReporter getInstance() {
        if (instance == null) {
            synchronized (HiAnalyticsReporter.class) {
                if (instance == null) {
                    instance = new HiAnalyticsReporter();
                }
            }
        }
        return instance;
    }

    public ExecutorService getExecutor() {
        return this.executor;
    }

    public boolean isReportEnabled() {
        return this.sdkAvailable && isListenerEnabled();
    }

    /**
     * A null or empty id or map is dropped without any log, and only a disabled reporter logs at
     * info. The tagged instance is looked up again on each call, not cached.
     */
    public void onEvent(String eventId, LinkedHashMap<String, String> eventData) {
        if (isReportEnabled()) {
            if (eventData != null && !eventData.isEmpty()) {
                if (eventId != null && !eventId.isEmpty()) {
                    // The whole event map is logged at warn level, so payloads appear in the log
                    // whenever reporting is enabled.
                    LogManager.logWarn(TAG, LogMessageBuilder.begin("HianalyticsSDK  onEvent: data: ").append(eventData.toString()).toString());
                    if (HiAnalytics.getInitFlag()) {
                        HiAnalytics.onEvent(1, eventId, eventData);
                    } else if (HiAnalyticsManager.getInstanceByTag(this.instanceTag) != null) {
                        HiAnalyticsManager.getInstanceByTag(this.instanceTag).onEvent(1, eventId, eventData);
                    }
                }
            }
        } else {
            LogManager.logInfo(TAG, "HianalyticsSDK not found or not need report");
        }
    }

    /**
     * Applies the same checks and fallback as onEvent, but sends the event to the same target
     * twice, type 0 first.
     */
    public void onEventBoth(String eventId, LinkedHashMap<String, String> eventData) {
        if (isReportEnabled()) {
            if (eventData != null && !eventData.isEmpty()) {
                if (eventId != null && !eventId.isEmpty()) {
                    LogManager.logWarn(TAG, LogMessageBuilder.begin("HianalyticsSDK  onEvent: data: ").append(eventData.toString()).toString());
                    if (HiAnalytics.getInitFlag()) {
                        HiAnalytics.onEvent(0, eventId, eventData);
                        HiAnalytics.onEvent(1, eventId, eventData);
                    } else if (HiAnalyticsManager.getInstanceByTag(this.instanceTag) != null) {
                        HiAnalyticsManager.getInstanceByTag(this.instanceTag).onEvent(0, eventId, eventData);
                        HiAnalyticsManager.getInstanceByTag(this.instanceTag).onEvent(1, eventId, eventData);
                    }
                }
            }
        } else {
            LogManager.logInfo(TAG, "HianalyticsSDK not found or not need report");
        }
    }

    /**
     * Unlike onEvent, this method does not check the map. It must be non-null because its toString
     * is logged, and an empty map is still forwarded. onResume behaves the same way.
     */
    public void onPause(Context context, LinkedHashMap<String, String> linkedHashMap) {
        if (isReportEnabled()) {
            LogManager.logWarn(TAG, LogMessageBuilder.begin("HianalyticsSDK  onPause: data: ").append(linkedHashMap.toString()).toString());
            if (HiAnalytics.getInitFlag()) {
                HiAnalytics.onPause(context, linkedHashMap);
            } else if (HiAnalyticsManager.getInstanceByTag(this.instanceTag) != null) {
                HiAnalyticsManager.getInstanceByTag(this.instanceTag).onPause(context, linkedHashMap);
            }
        } else {
            LogManager.logInfo(TAG, "HianalyticsSDK not found or not need report");
        }
    }

    public void onResume(Context context, LinkedHashMap<String, String> linkedHashMap) {
        if (isReportEnabled()) {
            LogManager.logWarn(TAG, LogMessageBuilder.begin("HianalyticsSDK  onResume: data: ").append(linkedHashMap.toString()).toString());
            if (HiAnalytics.getInitFlag()) {
                HiAnalytics.onResume(context, linkedHashMap);
            } else if (HiAnalyticsManager.getInstanceByTag(this.instanceTag) != null) {
                HiAnalyticsManager.getInstanceByTag(this.instanceTag).onResume(context, linkedHashMap);
            }
        } else {
            LogManager.logInfo(TAG, "HianalyticsSDK not found or not need report");
        }
    }

    public void setListener(ReportListener reportListener) {
        this.listener = reportListener;
    }

    public void setTag(String tag) {
        this.instanceTag = tag;
    }

    public HiAnalyticsReporter() {
        // Without an application context the probe is skipped and sdkAvailable keeps its default
        // false, so the singleton refuses every report for its lifetime.
        if (AppContextHolder.getAppContext() == null) {
            return;
        }
        try {
            // Probes whether the HiAnalytics SDK is on the classpath
            HiAnalytics.getInitFlag();
            this.sdkAvailable = true;
        } catch (Throwable unused) {
            LogManager.logInfo(TAG, "Hianalytics sdk not found");
            this.sdkAvailable = false;
        }
    }
}
