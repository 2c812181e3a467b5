/*
 * Relays location on/off changes to registered listeners. register attaches one receiver for
 * provider-change broadcasts. On each accepted broadcast, the receiver reads the current location
 * setting and calls onEnabled or onDisabled on every listener. Broadcasts within MIN_INTERVAL_MS
 * of the last accepted one are dropped, using a static timestamp shared by all instances.
 * Listeners sit in a plain list, so one added twice is notified twice.
 */
package com.huawei.hms.petalspeed.speedtest.common.gps;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.SystemClock;

import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;
import com.huawei.hms.petalspeed.speedtest.common.utils.AppContextHolder;
import com.huawei.hms.petalspeed.speedtest.common.utils.ReceiverUtils;
import com.huawei.secure.android.common.intent.SafeBroadcastReceiver;

import java.util.ArrayList;

/**
 * 监听定位开关变化并通知监听者
 */
public class GpsHelper {
    public static final int MIN_INTERVAL_MS = 1000;
    /**
     * Time since boot of the last accepted broadcast; it starts at 0.
     */
    public static long lastEventTime;

    public interface GpsStateListener {
        void onEnabled();
        void onDisabled();
    }

    public static class InstanceHolder {
        public static final GpsHelper INSTANCE = new GpsHelper();

        public static GpsHelper get() {
            return INSTANCE;
        }
    }

    public final ArrayList<GpsStateListener> listeners = new ArrayList<GpsStateListener>();
    public final GpsChangeReceiver receiver = new GpsChangeReceiver();
    /**
     * Only PROVIDERS_CHANGED_ACTION is matched.
     */
    public final IntentFilter filter = new IntentFilter();


    public GpsHelper() {
        filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
    }


    public static GpsHelper getInstance() {
        return InstanceHolder.get();
    }


    public void addListener(GpsStateListener listener) {
        if (listener == null) return;

        listeners.add(listener);
    }


    public void removeListener(GpsStateListener listener) {
        if (listener == null) return;

        listeners.remove(listener);
    }


    public void register(Context context) {
        // Unregistering needs this same receiver object, so register and unregister must be called
        // on the same instance.
        ReceiverUtils.registerReceiver(context, this.receiver, this.filter);
    }


    public void unregister(Context context) {
        ReceiverUtils.unregisterReceiver(context, this.receiver);
    }


    private void notifyEnabled() {
        // Iterates over a copy, so a listener may remove itself during the callback without a
        // ConcurrentModificationException.
        for (GpsStateListener listener : new ArrayList<GpsStateListener>(listeners)) listener.onEnabled();
    }


    private void notifyDisabled() {
        for (GpsStateListener listener : new ArrayList<GpsStateListener>(listeners)) listener.onDisabled();
    }



    public final class GpsChangeReceiver extends SafeBroadcastReceiver {

        @Override
        public void onReceiveMsg(Context context, Intent intent) {
            if (SystemClock.elapsedRealtime() - GpsHelper.getLastEventTime() < MIN_INTERVAL_MS) return;
            // The timestamp is set before the state is read; a change dropped by the throttle is
            // reported only when a later broadcast arrives.
            GpsHelper.setLastEventTime(SystemClock.elapsedRealtime());

            // The current setting is queried rather than read from the intent, so listeners always
            // get the state at delivery time.
            boolean locationEnabled = LocationUtils.isLocationEnabled(AppContextHolder.getAppContext());
            LogManager.logInfo("speedmain", "GpsChangReceiver onReceiveMsg");
            LogManager.logInfo("speedmain", "GpsChangReceiver locationEnabled=" + locationEnabled);
            if (!locationEnabled) {
                GpsHelper.this.notifyDisabled();
            } else {
                GpsHelper.this.notifyEnabled();
            }
        }
    }

    public static long getLastEventTime() { return lastEventTime; }
    public static long setLastEventTime(long value) { return lastEventTime = value; }
}
