/*
 * Watches the secure setting listing allowed location providers and tells the listener only when
 * the on/off state actually flips. The observer records the state when built and compares each
 * change notification against it. Repeated notifications without a flip are ignored. register and
 * unregister must be paired on the same instance.
 */
package com.huawei.hms.petalspeed.speedtest.common.gps;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

/**
 * 监控定位开关状态
 */
public class LocationSettingsMonitor {
    public final Context context;
    public final ProviderObserver observer;
    public final LocationStateListener listener;


    public LocationSettingsMonitor(Context context, LocationStateListener listener) {
        // Keeps only the application context, not the component that was passed in.
        this.context = context.getApplicationContext();
        this.listener = listener;
        // With a null handler, onChange may run on an arbitrary thread, so the listener must not
        // assume the main thread.
        observer = new ProviderObserver(null);
    }


    public void register() {
        ContentResolver contentResolver = context.getContentResolver();
        contentResolver.registerContentObserver(
                Settings.Secure.getUriFor(Settings.Secure.LOCATION_PROVIDERS_ALLOWED),
                false, observer);
    }


    public void unregister() {
        ContentResolver contentResolver = context.getContentResolver();
        contentResolver.unregisterContentObserver(observer);
    }

    public class ProviderObserver extends ContentObserver {
        public boolean enabled;
        public ProviderObserver(Handler handler) {
            super(handler);
            // The baseline is read at construction, not at register; the first notification is
            // compared against it.
            this.enabled = LocationUtils.isLocationEnabled(context);
        }


        @Override
        public void onChange(boolean selfChange) {
            boolean enabled = LocationUtils.isLocationEnabled(context);
            if (this.enabled == enabled) return;

            // The listener sees the new value before it is stored; the state is still updated when
            // there is no listener.
            if (listener != null) listener.onStateChanged(enabled);
            this.enabled = enabled;
        }
    }


    public interface LocationStateListener {
        void onStateChanged(boolean enabled);
    }

}
