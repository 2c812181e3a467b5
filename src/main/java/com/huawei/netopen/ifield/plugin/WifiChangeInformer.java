/*
 * Polls the current WiFi SSID and BSSID as a TimerTask and reports a change by sending
 * {"wifiStatus":"changed"} as progress data on the handler. The first poll only records the
 * network. Later polls compare against the recorded values, treat a failed read as WiFi going off
 * and the next good read as WiFi coming back, and hold a switch to "unknown ssid" for 3 s on a
 * shared static timer before deciding whether to report it. Reports are spaced more than 3 s
 * apart, and register hooks the activity lifecycle so that a paused activity cancels delayed
 * reports and a started one allows them again.
 */
package com.huawei.netopen.ifield.plugin;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.ifield.common.utils.StringUtils;
import com.huawei.netopen.ifield.common.view.dsbridge.CompletionHandler;
import com.huawei.netopen.ifield.main.ActivityLifecycleAdapter;
import com.huawei.netopen.ifield.main.BaseApplication;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.WifiTestManager;
import unnamed.Logger;

/**
 * Timer task that detects the change of wifi.
 *
 */
public class WifiChangeInformer extends TimerTask {
    private static final String TAG = WifiChangeInformer.class.getSimpleName();

    private static final String UNKNOWN_SSID = "unknown ssid";

    /**
     * Both the delay before an unknown ssid switch is reported and the minimum gap between two
     * reports.
     */
    private static final int INFORM_DELAY_MS = 3000;

    /**
     * Static and changed under the class lock; while it is true, handleSsidChange schedules no
     * delayed report.
     */
    private static boolean paused = false;

    /**
     * Shared by every instance and replaced after each cancel, since a cancelled java.util.Timer
     * accepts no new tasks.
     */
    private static Timer informTimer = new Timer();

    private final CompletionHandler changeHandler;

    /**
     * When false, run returns before checkWifiState, so the recorded network is not updated while
     * detection is off.
     */
    private boolean enabled = true;

    private String lastSsid;

    private String lastBssid;

    /**
     * The network held before a switch to unknown ssid; while it is non-null the delayed task
     * still reports, and informWifiChange clears it.
     */
    private String previousSsid;

    private String previousBssid;

    /**
     * Time of the last report in ms; it starts at 0, so the first change is reported without
     * waiting.
     */
    private long lastChangeTime;

    private boolean wifiOff;

    /**
     * Marks a change seen but not yet reported because the last report was 3 s ago or less.
     */
    private boolean changePending;

    /**
     * construction for WifiChangeInformer
     * @param changeHandler handler to deal with WiFi change data
     */
    public WifiChangeInformer(CompletionHandler changeHandler) {
        this.changeHandler = changeHandler;
    }

    static void onAppStarted() {
        clearPaused();
    }

    static void onAppPaused() {
        cancelInformTimer();
    }

    /**
     * Cancelling drops every delayed report scheduled but not yet run, and paused blocks new ones
     * until onAppStarted.
     */
    private static synchronized void cancelInformTimer() {
        if (informTimer != null) {
            Logger.info(TAG, "Activity paused, cancel informTimer");
            informTimer.cancel();
            informTimer = new Timer();
            paused = true;
        }
    }

    private static synchronized void clearPaused() {
        paused = false;
    }

    /**
     * Clears the held network and the pending flag, and stamps the time used for the 3 s spacing;
     * its callers hold this instance's lock.
     */
    private void informWifiChange() {
        Logger.debug(TAG, "wifi changed");
        previousSsid = null;
        previousBssid = null;
        changePending = false;
        lastChangeTime = System.currentTimeMillis();

        if (changeHandler != null) {
            Logger.info(TAG, "handle change");
            JSONObject wifiStatus = new JSONObject();
            wifiStatus.put("wifiStatus", "changed");
            changeHandler.setProgressData(wifiStatus);
        }
    }

    /**
     * 当切换并且wifi是“unknown ssid”，不通知上level
     * 3s中后进行比较，如果为同一个wifi则不上报，不同的wifi则上报切换
     *
     * @param bssid The BSSID of the network
     * @param ssid The SSID of the network
     * @return true if need wait unknown ssid switch complete
     */
    private boolean handleSsidChange(String bssid, String ssid) {
        // A switch to unknown ssid saves the old network and defers the decision to a task 3 s
        // later instead of reporting now.
        if (UNKNOWN_SSID.equals(ssid)) {
            previousSsid = lastSsid;
            previousBssid = lastBssid;

            Logger.error(TAG, "Switch to unknown ssid, do not inform.");
            synchronized (WifiChangeInformer.class) {
                if (!paused) {
                    // Keeps the timer this task was put on; after running, the task replaces the
                    // shared timer only if it is still that one, so a timer swapped in by a pause
                    // is left alone.
                    final Timer timer = informTimer;
                    informTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            synchronized (WifiChangeInformer.this) {
                                // A return to the same network within the 3 s sets these to null,
                                // so the delayed task then reports nothing.
                                if (previousBssid != null && previousSsid != null) {
                                    Logger.debug(TAG, "inform WiFi change after 3 seconds");
                                    informWifiChange();
                                }
                            }
                            synchronized (WifiChangeInformer.class) {
                                if (informTimer == timer) {
                                    informTimer.cancel();
                                    informTimer = new Timer();
                                }
                            }
                        }
                    }, INFORM_DELAY_MS);
                }
            }

            // Returning true makes run neither mark nor report a change on this poll.
            return true;
        } else if (UNKNOWN_SSID.equals(lastSsid)) {
            // Leaving unknown ssid: A to unknown to A within 3 s is not reported, while A to
            // unknown to B falls through and run reports it.
            if (ssid.equals(previousSsid) && bssid.equals(previousBssid)) {
                previousSsid = null;
                previousBssid = null;

                Logger.error(TAG, "unknown ssid Switched to same WiFi, do not inform.");
                return true;
            } else {
                Logger.debug(TAG, "unknown ssid Switched to different WiFi, inform WiFi change.");
            }
        }

        return false;
    }

    /**
     * Returns true only when run should go on to compare the new values with the recorded ones.
     */
    private boolean checkWifiState(JSONObject jsonObject, String bssid, String ssid) {
        // do not process the first time, only record state
        if (StringUtils.isBlank(lastBssid) && StringUtils.isBlank(lastSsid)) {
            lastBssid = bssid;
            lastSsid = ssid;
            return false;
        }
        // An explicit false "state" means the WiFi info could not be read. The recorded values are
        // kept, and only the first such poll informs.
        if (jsonObject.containsKey("state") && !jsonObject.getBooleanValue("state")) {
            Logger.error(TAG, "failed to obtain WiFi state");
            // Needs a recorded network, so a failed read before anything has been recorded reports
            // nothing.
            if (!wifiOff && !StringUtils.isBlank(lastBssid) && !StringUtils.isBlank(lastSsid)) {
                // wifi off
                informWifiChange();
                wifiOff = true;
                Logger.error(TAG, "WiFi switched off");
            }
            // pass this change
            return false;
        }
        // The first good read after a failure records the new values here, so the report from this
        // branch is the only one sent for that poll.
        if (wifiOff) {
            // wifi back on, informed even for the same network
            wifiOff = false;
            lastBssid = bssid;
            lastSsid = ssid;
            informWifiChange();
            return false;
        }
        return true;
    }

    /**
     * Called once with the application; pausing any activity cancels delayed reports and starting
     * any activity lifts the pause.
     */
    public static void register(Application application) {
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter() {
            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                super.onActivityPaused(activity);
                onAppPaused();
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                super.onActivityStarted(activity);
                onAppStarted();
            }
        });
    }


    /**
     * set whether need detect WiFi change
     * @param enabled whether WiFi change is detected
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Synchronized on this instance, the same lock the delayed task takes, so the two never change
     * the recorded network at the same time.
     */
    @Override
    public synchronized void run() {
        JSONObject jsonObject = WifiTestManager.getInstance().getWifiInfoMap(BaseApplication.getInstance().getApplicationContext());
        String bssid = JsonUtil.optString(jsonObject, "BSSID");
        String ssid = JsonUtil.optString(jsonObject, "SSID");

        if (!enabled || !checkWifiState(jsonObject, bssid, ssid)) {
            return;
        }

        boolean changed = false;
        boolean waiting = false;
        // lastSsid is updated only after handleSsidChange, which needs the old value to tell a
        // switch to or from unknown ssid.
        if (!TextUtils.equals(lastSsid, ssid)) {
            //ssid change process
            waiting = handleSsidChange(bssid, ssid);
            changed = true;
            Logger.debug(TAG, "ssid Changed");
            lastSsid = ssid;
        }

        if (!TextUtils.equals(lastBssid, bssid)) {
            //mac change process
            changed = true;
            Logger.debug(TAG, "mac changed");
            lastBssid = bssid;
        }

        // Example: a change at 10000 ms after one informed at 8000 ms is not reported yet, since 2000
        // <= 3000. It is held and reported by a later poll once that time has passed.
        if (changed && !waiting) {
            changePending = true;
        }
        // waiting blocks the report even when an older change is pending; that change is left for
        // a later poll or cleared by the delayed report.
        if (changePending && (System.currentTimeMillis() - lastChangeTime > INFORM_DELAY_MS) && !waiting) {
            informWifiChange();
        }
    }
}
