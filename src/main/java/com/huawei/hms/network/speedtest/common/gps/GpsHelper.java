/*
 * Relays changes to the device's location setting to registered listeners. The receiver is
 * registered on a Context for the PROVIDERS_CHANGED action. When that broadcast arrives, the
 * receiver drops it if the previous accepted one came less than MIN_INTERVAL_MS earlier. Otherwise
 * it reads the current location setting and calls either onGpsDisabled or onGpsEnabled on each
 * listener. Callers reach the shared instance through getInstance and must pair
 * registerGpsReceiver with unregisterGpsReceiver on the same Context.
 */
package com.huawei.hms.network.speedtest.common.gps;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;

import com.huawei.hms.network.speedtest.common.log.SpeedTestLog;
import com.huawei.hms.network.speedtest.common.utils.ApplicationContextHolder;
import com.huawei.secure.android.common.intent.SafeBroadcastReceiver;

import java.util.ArrayList;

public class GpsHelper {
    /**
     * Throttle window in milliseconds, compared against SystemClock.elapsedRealtime in the
     * receiver.
     */
    public static final int MIN_INTERVAL_MS = 1000;

    /**
     * Static, so the throttle timestamp is shared by every GpsHelper instance, not held per
     * instance.
     */
    public static long lastTriggerTime = 0;

    /**
     * Duplicates are kept, so a listener added twice is notified twice and removeListener drops
     * one copy per call.
     */
    public final ArrayList<GpsChangeListener> listeners = new ArrayList<>();

    public final GpsChangeReceiver gpsChangeReceiver;

    public final IntentFilter intentFilter;

    /**
     * The same receiver and filter objects are reused across register and unregister calls, which
     * lets unregisterReceiver match the earlier registration.
     */
    public GpsHelper() {
        gpsChangeReceiver = new GpsChangeReceiver();
        intentFilter = new IntentFilter();
        intentFilter.addAction("android.location.PROVIDERS_CHANGED");
    }

    public static GpsHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * GPS监听接口
     */
    public interface GpsChangeListener {
        /**
         * 定位服务不可用
         */
        void onGpsDisabled();

        /**
         * 定位服务可用
         */
        void onGpsEnabled();
    }

    /**
     * Iterates over a copy, so a listener that adds or removes listeners inside its callback does
     * not cause a ConcurrentModificationException.
     */
    private void dispatchGpsDisabled() {
        for (GpsChangeListener listener : new ArrayList<>(listeners)) {
            listener.onGpsDisabled();
        }
    }

    private void dispatchGpsEnabled() {
        for (GpsChangeListener listener : new ArrayList<>(listeners)) {
            listener.onGpsEnabled();
        }
    }

    /**
     * 注册GPS广播
     *
     * @param context 上下文
     */
    public void registerGpsReceiver(Context context) {
        context.registerReceiver(gpsChangeReceiver, intentFilter);
    }

    /**
     * 反注册GPS广播
     *
     * @param context 上下文
     */
    public void unregisterGpsReceiver(Context context) {
        // Android throws IllegalArgumentException if this receiver is not currently registered on
        // the given context.
        context.unregisterReceiver(gpsChangeReceiver);
    }

    /**
     * 添加GPS监听
     *
     * @param listener GpsChangeListener
     */
    public void addListener(GpsChangeListener listener) {
        // Null listeners are ignored, so dispatch never calls a null element.
        if (listener == null) {
            return;
        }
        listeners.add(listener);
    }

    /**
     * 移除GPS监听
     *
     * @param listener GpsChangeListener
     */
    public void removeListener(GpsChangeListener listener) {
        if (listener == null) {
            return;
        }
        listeners.remove(listener);
    }

    /**
     * Holder idiom: the class is initialised, and INSTANCE built, only on the first getInstance
     * call.
     */
    private static class InstanceHolder {
        public static final GpsHelper INSTANCE = new GpsHelper();

        public static GpsHelper getInstance() {
            return INSTANCE;
        }
    }

    private final class GpsChangeReceiver extends SafeBroadcastReceiver {

        @Override
        public void onReceiveMsg(Context context, Intent intent) {
            // Example: an accepted broadcast at 5000 ms stores 5000, so one at 5600 (600 < 1000)
            // is dropped and one at 6100 (1100) passes.
            if (SystemClock.elapsedRealtime() - lastTriggerTime < MIN_INTERVAL_MS) {
                return;
            }
            // The timestamp is stored before dispatch, so a broadcast arriving during the listener
            // callbacks is still throttled.
            lastTriggerTime = SystemClock.elapsedRealtime();
            // Reads the setting through the stored application context rather than the broadcast's
            // context argument.
            boolean isEnabled = LocationUtils.isLocationEnabled(ApplicationContextHolder.appContext);
            SpeedTestLog.info("speedmain", "GpsChangReceiver onReceiveMsg");
            SpeedTestLog.info("speedmain", "GpsChangReceiver locationEnabled=" + isEnabled);
            // GPS定位未开启
            if (!isEnabled) {
                dispatchGpsDisabled();
            } else {
                dispatchGpsEnabled();
            }
        }
    }
}
