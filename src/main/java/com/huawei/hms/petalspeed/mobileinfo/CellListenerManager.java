/*
 * Relays telephony events from a PhoneStateListener to up to three callbacks: signal strength,
 * data network type and cell location. getInstance keeps one listener per SIMCard in a static map.
 * Callers set callbacks first and then call startListening with a TelephonyManager, because the
 * event mask is built from whichever callbacks are non-null at that moment. A callback set later
 * is not registered until startListening runs again, and stopListening unregisters every event by
 * listening with LISTEN_NONE. Each event reads its volatile callback field once into a local, so a
 * setter on another thread cannot null it between the check and the call.
 */
package com.huawei.hms.petalspeed.mobileinfo;

import android.content.Context;
import android.os.Build;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.huawei.hms.petalspeed.mobileinfo.api.IDataCallback;
import com.huawei.hms.petalspeed.mobileinfo.statusinfo.SIMCard;
import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;

import java.util.EnumMap;
import java.util.Map;

/**
 * Phone state listener that hands signal strength, data network type and cell location changes to
 * the callbacks set on it. startListening listens for the events that have a callback.
 */
@SuppressWarnings("deprecation")
public class CellListenerManager extends PhoneStateListener {
    public static final String TAG = "CellListenerManager";

    /**
     * Only the synchronized getInstance touches this map. A failed create is not stored, so the
     * map holds no nulls and the next call for that card tries again.
     */
    private static final Map<SIMCard, CellListenerManager> PER_SIM = new EnumMap<>(SIMCard.class);

    private volatile IDataCallback<SignalStrength> signalStrengthCallback;

    private volatile IDataCallback<Integer> networkTypeCallback;

    private volatile IDataCallback<CellLocation> cellLocationCallback;

    private CellListenerManager() {
    }

    /**
     * With an executor, the platform delivers events through it. Runnable::run makes each event
     * run directly on the thread that delivers it.
     */
    private CellListenerManager(java.util.concurrent.Executor executor) {
        super(executor);
    }

    /**
     * A new listener; null when the platform cannot create one on this thread.
     */
    public static CellListenerManager create(int subId) {
        // From Android Q the executor constructor is used and earlier releases use the no-argument
        // one. A RuntimeException from either is logged with the subId and turned into null; subId
        // is used only in that message.
        try {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? new CellListenerManager(Runnable::run) : new CellListenerManager();
        } catch (RuntimeException e) {
            LogManager.logError(TAG, "no listener for subId " + subId + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * The listener kept for a SIM card, created on first use; null without context or card.
     */
    public static synchronized CellListenerManager getInstance(Context context, SIMCard simCard) {
        if (context == null || simCard == null) {
            return null;
        }
        CellListenerManager manager = PER_SIM.get(simCard);
        if (manager == null) {
            // slotIndex is passed as the subId argument, which create only writes to its log
            // message.
            manager = create(simCard.slotIndex);
            if (manager != null) {
                PER_SIM.put(simCard, manager);
            }
        }
        return manager;
    }

    public void setSignalStrengthCallback(IDataCallback<SignalStrength> callback) {
        this.signalStrengthCallback = callback;
    }

    public void setNetworkTypeCallback(IDataCallback<Integer> callback) {
        this.networkTypeCallback = callback;
    }

    public void setCellLocationCallback(IDataCallback<CellLocation> callback) {
        this.cellLocationCallback = callback;
    }

    public void startListening(TelephonyManager manager) {
        // Example: with only the signal strength and cell location callbacks set, the mask is
        // LISTEN_SIGNAL_STRENGTHS | LISTEN_CELL_LOCATION. With no callbacks it is LISTEN_NONE,
        // which registers nothing.
        int events = (signalStrengthCallback != null ? LISTEN_SIGNAL_STRENGTHS : LISTEN_NONE)
            | (networkTypeCallback != null ? LISTEN_DATA_CONNECTION_STATE : LISTEN_NONE)
            | (cellLocationCallback != null ? LISTEN_CELL_LOCATION : LISTEN_NONE);
        listen(manager, events);
    }

    public void stopListening(TelephonyManager manager) {
        listen(manager, LISTEN_NONE);
    }

    /**
     * A null manager makes start and stop silent no-ops. A RuntimeException from listen, such as a
     * SecurityException for a missing permission, is only logged, so the caller cannot tell that
     * registration failed.
     */
    private void listen(TelephonyManager manager, int events) {
        if (manager == null) {
            return;
        }
        try {
            manager.listen(this, events);
        } catch (RuntimeException e) {
            LogManager.logError(TAG, "listen failed: " + e.getMessage());
        }
    }

    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        IDataCallback<SignalStrength> callback = signalStrengthCallback;
        // Null readings are dropped rather than passed on.
        if (callback != null && signalStrength != null) {
            callback.callback(signalStrength);
        }
    }

    @Override
    public void onDataConnectionStateChanged(int state, int networkType) {
        // The connection state argument is ignored; only networkType, a
        // TelephonyManager.NETWORK_TYPE_* value, is reported, boxed as an Integer.
        IDataCallback<Integer> callback = networkTypeCallback;
        if (callback != null) {
            callback.callback(networkType);
        }
    }

    @Override
    public void onCellLocationChanged(CellLocation location) {
        IDataCallback<CellLocation> callback = cellLocationCallback;
        if (callback != null && location != null) {
            callback.callback(location);
        }
    }
}
