/*
 * Tracks whether any activity of the application is started, and tells registered
 * LifecycleListener objects when that count goes from none to one (foreground) or back to none
 * (background). registerCallbacks must be called with the Application before any notification can
 * happen. Listeners can be added or removed from any thread because the list is guarded by its own
 * lock. Each notification walks a copy of the list taken under that lock, so a listener may add or
 * remove listeners from inside its callback without disturbing the loop.
 */
package com.huawei.netopen.ifield.main;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Used for listening and notifying foreground and background state changes
 */
public class AppLifecycleNotifier {
    private static final AppLifecycleNotifier instance = new AppLifecycleNotifier();

    private final List<LifecycleListener> listeners = new ArrayList<LifecycleListener>();

    /**
     * Returns null rather than an empty array when no listener is registered, so callers skip the
     * loop; the copy lets the callbacks run outside the lock.
     */
    private Object[] snapshotListeners() {
        synchronized (listeners) {
            return !listeners.isEmpty() ? listeners.toArray() : null;
        }
    }

    public static AppLifecycleNotifier getInstance() {
        return instance;
    }

    private void notifyBackground() {
        Object[] snapshot = snapshotListeners();
        if (snapshot != null) {
            for (Object listener : snapshot) {
                ((LifecycleListener) listener).onBackground();
            }
        }
    }

    private void notifyForeground() {
        Object[] snapshot = snapshotListeners();
        if (snapshot != null) {
            for (Object listener : snapshot) {
                ((LifecycleListener) listener).onForeground();
            }
        }
    }

    public void addListener(LifecycleListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void registerCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter() {
            // Counts activities started but not yet stopped; it is only changed from lifecycle
            // callbacks, which Android delivers on the main thread.
            private int activeCount = 0;

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                super.onActivityStarted(activity);
                // Checked before the increment, so only the first start (0 to 1) fires foreground;
                // a second activity starting while one is visible does not.
                if (activeCount == 0) {
                    notifyForeground();
                }
                activeCount += 1;
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                super.onActivityStopped(activity);
                // Decrementing first means that with two started activities (2 to 1 to 0)
                // background fires only on the second stop; moving between this app's own
                // activities keeps the count above zero because the next one starts before the
                // previous one stops.
                activeCount -= 1;
                if (activeCount == 0) {
                    notifyBackground();
                }
            }
        });
    }

    public void removeListener(LifecycleListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }
}
