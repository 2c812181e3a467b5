/*
 * Provides a process-wide connectivity notifier. A broadcast receiver for CONNECTIVITY_ACTION asks
 * NetUtil for the network generation and passes the result to the registered listeners. The
 * receiver delivers events only between registerReceiver and unregisterReceiver on the same
 * Context. Adding, removing and notifying listeners are synchronized on the instance.
 */
package com.huawei.hms.petalspeed.speedtest.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.huawei.secure.android.common.intent.SafeBroadcastReceiver;

import java.util.ArrayList;

public class NetWorkHelper {
    /**
     * Duplicates are allowed: a listener added twice is notified twice, and each remove drops one
     * occurrence.
     */
    public final ArrayList<NetworkListener> listeners = new ArrayList<>();
    public IntentFilter filter = new IntentFilter();
    public ConnectivityReceiver receiver = new ConnectivityReceiver();

    public interface NetworkListener {
        void onNetworkChanged(int type);

        void onDisconnected();
    }

    public final class ConnectivityReceiver extends SafeBroadcastReceiver {
        @Override
        public void onReceiveMsg(Context context, Intent intent) {
            int networkType = NetUtil.getNetworkGeneration();
            // -1 means there is no network
            if (networkType == -1) {
                notifyDisconnected();
            } else {
                notifyChanged(networkType);
            }
        }
    }

    public void registerReceiver(Context context) {
        ReceiverUtils.registerReceiver(context, receiver, filter);
    }

    public void unregisterReceiver(Context context) {
        ReceiverUtils.unregisterReceiver(context, receiver);
    }

    public NetWorkHelper() {
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    public static class InstanceHolder {
        /**
         * Created on first access to InstanceHolder; class initialization makes this thread-safe
         * without explicit locking.
         */
        public static final NetWorkHelper instance = new NetWorkHelper();

        public static NetWorkHelper getInstance() {
            return instance;
        }
    }

    public static NetWorkHelper getInstance() {
        return InstanceHolder.getInstance();
    }

    public synchronized void addListener(NetworkListener listener) {
        if (listener == null) {
            return;
        }
        listeners.add(listener);
    }

    public synchronized void removeListener(NetworkListener listener) {
        if (listener == null) {
            return;
        }
        listeners.remove(listener);
    }

    private synchronized void notifyDisconnected() {
        // Callbacks run over a copy, so a listener may add or remove listeners during its callback
        // without a ConcurrentModificationException. The lock is held while callbacks run, so
        // other threads calling these methods wait for them.
        ArrayList<NetworkListener> snapshot = new ArrayList<>(listeners);
        for (int i = 0; i < snapshot.size(); i++) {
            NetworkListener listener = snapshot.get(i);
            if (listener != null) {
                listener.onDisconnected();
            }
        }
    }

    private synchronized void notifyChanged(int type) {
        ArrayList<NetworkListener> snapshot = new ArrayList<>(listeners);
        for (int i = 0; i < snapshot.size(); i++) {
            NetworkListener listener = snapshot.get(i);
            if (listener != null) {
                listener.onNetworkChanged(type);
            }
        }
    }
}
