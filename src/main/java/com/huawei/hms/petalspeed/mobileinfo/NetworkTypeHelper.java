/*
 * Turns the telephony service's asynchronous PhoneStateListener callbacks into blocking calls that
 * return a network type or a signal strength for one subscription, waiting at most one second for
 * each. The callback-based methods hand a callback to a shared static manager. That manager
 * registers a per-subId CellListenerManager, delivers the first answer to every queued callback,
 * then unregisters and resets. A latch of count one and an AtomicReference carry the value from
 * the callback thread to the waiting caller, so on timeout the caller gets the reference's
 * starting value, 0 or null. Each manager keeps its own queue, registered flag and pending subId,
 * all guarded by that manager's own monitor.
 */
package com.huawei.hms.petalspeed.mobileinfo;

import android.content.Context;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import androidx.annotation.Nullable;

import com.huawei.hms.petalspeed.mobileinfo.api.IDataCallback;
import com.huawei.hms.petalspeed.mobileinfo.bean.DataSignalStrength;
import com.huawei.hms.petalspeed.mobileinfo.telephonyz.ECellInfo;
import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Help to get the network type method
 */
public class NetworkTypeHelper {
    public static final String LOG_TAG = "NetworkTypePhoneStateListener";
    /**
     * Shared by every getSignalStrength call, so concurrent requests for the same subId share one
     * listener registration and one answer.
     */
    public static SignalStrengthCallbackManager signalStrengthCallbackManager = new SignalStrengthCallbackManager();
    /**
     * Shared by every getNetworkTypeViaCallbacks call, with the same sharing rule as the
     * signal-strength manager.
     */
    public static NetworkTypeCallbackManager networkTypeCallbackManager = new NetworkTypeCallbackManager();

    @Deprecated
    public static int getNetworkTypeViaListener(TelephonyManager manager, int subId) {
        // A count of one means the first network-type callback releases the waiting thread; later
        // callbacks only overwrite the reference.
        CountDownLatch phoneStateCountDown = new CountDownLatch(0x01);
        // Starts at 0 so that a timeout returns 0 without a null check.
        AtomicReference<Integer> reference = new AtomicReference<>(0);
        // If no listener can be created for this subId, the call returns 0 before anything is
        // registered.
        CellListenerManager phoneStateListener = CellListenerManager.create(subId);
        if (phoneStateListener == null) {
            return 0;
        }
        phoneStateListener.setNetworkTypeCallback(type -> {
            reference.set(type);
            phoneStateCountDown.countDown();
        });

        int networkType;

        // On API 24 and above the listener is registered on a manager scoped to subId; on older
        // levels the given manager is used as is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            manager = manager.createForSubscriptionId(subId);
        }

        manager.listen(phoneStateListener, PhoneStateListener.LISTEN_DATA_CONNECTION_STATE);

        try {
            // The result is false on timeout, and then the reference still holds 0.
            boolean result = phoneStateCountDown.await(1L, TimeUnit.SECONDS);

            // The listener is unregistered after the wait on both success and timeout, so it stops
            // receiving updates once this call has its value.
            manager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            networkType = reference.get();

            LogManager.logDebug(LOG_TAG, "getNetworkType: waiting for networkType is time out?: " + !result);
        } catch (InterruptedException exception) {
            networkType = 0;
            LogManager.logInfo(LOG_TAG, "getNetworkType timeout !!");
        }

        return networkType;
    }

    /**
     * Get wifi network type method , get network type from call back
     */
    public static int getNetworkTypeViaCallbacks(TelephonyManager manager, int subId) {
        // A null manager or a negative subId returns 0, the same value as a timeout, so callers
        // cannot tell the two apart.
        if (manager == null || subId < 0) {
            return 0;
        }
        CountDownLatch phoneStateCountDown = new CountDownLatch(0x01);
        AtomicReference<Integer> reference = new AtomicReference<>(0);
        // If a listener for the same subId is already pending in the shared manager, this callback
        // joins its queue. A pending listener for another subId leaves it unanswered until timeout.
        NetworkTypeCallbackManager.addCallback(networkTypeCallbackManager, manager, subId, networkType -> {
            reference.set(networkType);
            phoneStateCountDown.countDown();
        });

        try {
            // The callback can still fire after the one-second timeout, but by then the value has
            // already been read and returned.
            boolean result = phoneStateCountDown.await(1L, TimeUnit.SECONDS);

            LogManager.logDebug(LOG_TAG, "getNetworkType: waiting for networkType is time out?: " + !result);
            return reference.get();
        } catch (InterruptedException e) {
            LogManager.logInfo(LOG_TAG, "getNetworkType timeout !!");
            return 0;
        }
    }

    /**
     * Get set signal strength from call back method
     */
    @Nullable
    public static DataSignalStrength getSignalStrength(Context context, int subId) {
        // Bad input returns null, the same result as a timeout.
        if (context == null || subId < 0) {
            return null;
        }
        TelephonyManager manager = (TelephonyManager) SafeContextCompatProxy.getSystemService(context,
                Context.TELEPHONY_SERVICE);
        if (manager == null) {
            return null;
        }
        // This can block for up to one second if the direct query gives unknown, so the whole call
        // can wait close to two seconds. The type is passed through to
        // ECellInfo.buildSignalStrength together with the raw SignalStrength.
        int networkType = SubscriptionTool.getNetworkType(context, subId);
        CountDownLatch phoneStateCountDown = new CountDownLatch(0x01);
        AtomicReference<DataSignalStrength> reference = new AtomicReference<>();
        SignalStrengthCallbackManager.addCallback(signalStrengthCallbackManager,
                context,
                manager,
                subId,
                networkType,
                dataSignalStrength -> {
                    reference.set(dataSignalStrength);
                    phoneStateCountDown.countDown();
                }
        );

        try {
            // On timeout the reference was never set, so null is returned.
            boolean result = phoneStateCountDown.await(1L, TimeUnit.SECONDS);
            DataSignalStrength signalStrength = reference.get();

            LogManager.logDebug(LOG_TAG, "getNetworkType: waiting for networkType is time out?: " + !result);
            return signalStrength;
        } catch (InterruptedException e) {
            LogManager.logInfo(LOG_TAG, "getNetworkType timeout !!");
            return null;
        }
    }

    /**
     * Register call back manager method to set signal strength
     */
    public static class SignalStrengthCallbackManager {
        //  listener is used when registering, and would be garbage collected if not stored anywhere
        public final HashMap<Integer, CellListenerManager> phoneStateListeners;
        /**
         * Callbacks waiting for the next signal-strength answer. The list is emptied each time an
         * answer is delivered and is only touched under this manager's monitor.
         */
        public final List<IDataCallback<DataSignalStrength>> callbacks;
        /**
         * True from the moment a listener is registered until its first answer arrives. While it
         * is true, a new callback is only queued, and only if it is for pendingSubId.
         */
        public boolean registered;
        /**
         * The subId of the listener that is currently registered; it has meaning only while
         * registered is true.
         */
        private int pendingSubId;

        /**
         * Create an empty signal strength call back manager
         */
        public SignalStrengthCallbackManager() {
            // Starts idle, with nothing queued and no listener cached.
            registered = false;
            callbacks = new ArrayList<>();
            phoneStateListeners = new HashMap<>();
        }

        /**
         * Caches one listener per subId and reuses it on later registrations. A failed create is
         * not cached, so the next call for that subId tries again.
         */
        private synchronized CellListenerManager getPhoneStateListener(int subId) {
            CellListenerManager listener = phoneStateListeners.get(subId);
            if (listener == null) {
                listener = CellListenerManager.create(subId);
                if (listener != null) {
                    phoneStateListeners.put(subId, listener);
                }
            }

            return listener;
        }

        /**
         * Add call back method
         */
        public static void addCallback(SignalStrengthCallbackManager manager,
                Context context, TelephonyManager telephonyManager, int subId, int networkType,
                IDataCallback<DataSignalStrength> callback) {
            // Static entry point that delegates to the instance's synchronized registerCallback.
            manager.registerCallback(context, telephonyManager, subId, networkType, callback);
        }

        private void onSignalStrengthChanged(Context context, int networkType, int subId, TelephonyManager manager,
                CellListenerManager listener, SignalStrength signalStrength) {
            // The conversion runs outside the lock, so a slow build does not hold up new
            // registrations.
            DataSignalStrength dataSignalStrength = ECellInfo.buildSignalStrength(context,
                    networkType,
                    signalStrength,
                    subId
            );

            // Delivery, unregistering and the reset all happen under one lock. A callback added by
            // registerCallback therefore lands either before delivery or after the reset, where it
            // starts a fresh registration, and is never cleared without an answer.
            synchronized (SignalStrengthCallbackManager.this) {
                for (IDataCallback<DataSignalStrength> signalStrengthIDataCallback : callbacks) {
                    signalStrengthIDataCallback.callback(dataSignalStrength);
                }

                // Updates stop after the first one; the listener stays in phoneStateListeners for
                // reuse.
                manager.listen(listener, PhoneStateListener.LISTEN_NONE);
                callbacks.clear();
                registered = false;
            }
        }

        private synchronized void registerCallback(final Context context, TelephonyManager telephonyManager,
                int subId, int networkType, IDataCallback<DataSignalStrength> callback) {
            // Invalid input is dropped without calling the callback, so the caller waits out its
            // full timeout.
            if (telephonyManager == null || subId < 0 || callback == null) {
                return;
            }

            // The callback is queued when a listener for the same subId is already pending. It is
            // then answered with the context and networkType of the call that started that listener.
            if (registered && pendingSubId != subId) {
                return;
            }
            // The callback is queued before the registered check, so a second caller for the
            // pending subId receives the same answer as the first.
            callbacks.add(callback);

            // Only the first caller on an idle manager goes on to register a listener.
            if (registered) {
                return;
            }

            //  judge registered and change registered to true
            registered = true;
            pendingSubId = subId;
            TelephonyManager localManager;

            // On API 24 and above the listener is registered on a manager scoped to subId, and the
            // callback later unregisters it through that same manager.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                localManager = telephonyManager.createForSubscriptionId(subId);
            } else {
                localManager = telephonyManager;
            }

            final CellListenerManager listener = getPhoneStateListener(subId);
            if (listener == null) {
                // The queued callback and the flag are undone; otherwise registered would stay
                // true with no listener to ever clear it, and later callers for other subIds would
                // be turned away.
                callbacks.remove(callback);
                registered = false;
                return;
            }

            // assign the callback to the listener before registering it
            listener.setSignalStrengthCallback(signalStrength -> onSignalStrengthChanged(context,
                    networkType,
                    subId,
                    localManager,
                    listener,
                    signalStrength
            ));

            // register listener
            localManager.listen(listener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        }
    }

    /**
     * Register call back manager method to set network type
     */
    public static class NetworkTypeCallbackManager {
        //  listener is used when registering
        //  and would be garbage collected if not stored anywhere
        public final HashMap<Integer, CellListenerManager> phoneStateListeners;
        /**
         * Callbacks waiting for the next network-type answer, emptied after each delivery under
         * this manager's monitor.
         */
        public final List<IDataCallback<Integer>> callbacks;
        /**
         * Same meaning as in the signal-strength manager: while true, only callbacks for
         * pendingSubId are queued.
         */
        public boolean registered;
        /**
         * The subId of the listener that is currently registered; it has meaning only while
         * registered is true.
         */
        private int pendingSubId;

        /**
         * Create an empty network type call back manager
         */
        public NetworkTypeCallbackManager() {
            registered = false;
            callbacks = new ArrayList<>();
            phoneStateListeners = new HashMap<>();
        }

        /**
         * Caches one listener per subId and never caches a null from a failed create.
         */
        private synchronized CellListenerManager getPhoneStateListener(int subId) {
            CellListenerManager listener = phoneStateListeners.get(subId);
            if (listener == null) {
                listener = CellListenerManager.create(subId);
                if (listener != null) {
                    phoneStateListeners.put(subId, listener);
                }
            }

            return listener;
        }

        /**
         * Add call back method
         */
        public static void addCallback(NetworkTypeCallbackManager manager, TelephonyManager telephonyManager,
                int subId, IDataCallback<Integer> callback) {
            // Static entry point that delegates to the synchronized registerCallback.
            manager.registerCallback(telephonyManager, subId, callback);
        }

        private void onNetworkTypeChanged(TelephonyManager manager, CellListenerManager listener,
                Integer networkType) {
            // Delivers the value to every queued callback, unregisters and resets under one lock,
            // so no callback is lost between delivery and clear.
            synchronized (NetworkTypeCallbackManager.this) {
                for (IDataCallback<Integer> networkTypeIDataCallback : callbacks) {
                    networkTypeIDataCallback.callback(networkType);
                }
                manager.listen(listener, PhoneStateListener.LISTEN_NONE);
                callbacks.clear();
                registered = false;
            }
        }

        private synchronized void registerCallback(TelephonyManager telephonyManager, int subId,
                IDataCallback<Integer> callback) {
            // Invalid input is dropped silently, so the caller simply times out with 0.
            if (telephonyManager == null || subId < 0 || callback == null) {
                return;
            }

            // A caller arriving while registered is true only queues if its subId matches the
            // pending listener; a caller for another subId is not queued.
            if (registered && pendingSubId != subId) {
                return;
            }
            // Queued first, so a caller for the pending subId shares the answer without
            // registering again.
            callbacks.add(callback);
            if (registered) {
                return;
            }

            registered = true;
            pendingSubId = subId;
            TelephonyManager localManager;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                localManager = telephonyManager.createForSubscriptionId(subId);
            } else {
                localManager = telephonyManager;
            }

            // If no listener can be created, the callback and the flag are rolled back so the
            // manager does not stay marked as registered.
            final CellListenerManager listener = getPhoneStateListener(subId);
            if (listener == null) {
                callbacks.remove(callback);
                registered = false;
                return;
            }
            // The handler is set before listen is called, so the first data-connection event finds
            // it in place.
            listener.setNetworkTypeCallback(networkType -> onNetworkTypeChanged(localManager, listener, networkType));
            // register listener
            localManager.listen(listener, PhoneStateListener.LISTEN_DATA_CONNECTION_STATE);
        }
    }
}
