/*
 * Relays local broadcasts about server certificate trust to registered CertTrustListener objects.
 * Broadcasts arrive only after registerReceiver has been called; it registers one receiver with
 * LocalBroadcastManager for the trust and untrust actions, and later calls do nothing. Each
 * broadcast becomes one notifyListeners pass over the shared listener list. The trust action calls
 * onCertificateAccepted on every listener, and any other action calls onCertificateRejected.
 */
package com.huawei.netopen.ifield.common.dataservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.ifield.main.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import unnamed.CertTrustListener;

public final class TrustServerManager {
    private static final String TAG = "com.huawei.netopen.ifield.common.dataservice.z";
    /**
     * Created eagerly when the class loads, so the null branch in getInstance does not run while
     * this field stays set.
     */
    private static TrustServerManager instance = new TrustServerManager();
    /**
     * notifyListeners iterates this list directly, so listeners must not be added or removed from
     * inside onCertificateAccepted or onCertificateRejected.
     */
    private final List<CertTrustListener> listeners = new ArrayList<>();
    private TrustServerReceiver trustServerReceiver;
    
    private TrustServerManager() {
    }
    
    public static synchronized TrustServerManager getInstance() {
        if (null == instance) {
            instance = new TrustServerManager();
        }
        
        return instance;
    }
    
    public void addListener(CertTrustListener listener) {
        // The list keeps duplicates, so a listener added twice is notified twice per broadcast;
        // removeListener drops only its first occurrence.
        listeners.add(listener);
    }
    
    public void registerReceiver() {
        // The null check keeps a single receiver registered, so repeated calls cannot make each
        // broadcast notify listeners twice.
        if (null == trustServerReceiver) {
            Logger.debug(TAG, "registerReceiver TrustServerReceiver");
            trustServerReceiver = new TrustServerReceiver();
            IntentFilter ifilter = new IntentFilter();
            ifilter.addAction("intent.action.trust_server");
            ifilter.addAction("intent.action.untrust_server");
            LocalBroadcastManager.getInstance(BaseApplication.getInstance()).registerReceiver(trustServerReceiver, ifilter);
        }
    }
    
    public void removeListener(CertTrustListener listener) {
        listeners.remove(listener);
    }
    
    /**
     * A trusted server is reported to every listener as accepted, an untrusted one as rejected.
     */
    private void notifyListeners(boolean currentTrust) {
        for (CertTrustListener listener : listeners) {
            if (currentTrust) {
                listener.onCertificateAccepted();
            } else {
                listener.onCertificateRejected();
            }
        }
    }
    
    private class TrustServerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // TextUtils.equals treats a null action as unequal, so an intent without an action is
            // reported as a rejection, like the untrust action.
            notifyListeners(TextUtils.equals("intent.action.trust_server", intent.getAction()));
        }
    }
}
