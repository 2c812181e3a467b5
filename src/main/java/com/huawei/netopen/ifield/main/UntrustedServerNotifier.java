/*
 * Registers a callback with the security service that reacts to certificate problems reported by
 * the SDK. An untrusted certificate opens TrustServerCertificationDialogActivity over the current
 * top activity, at most once per 2 seconds, and not when that sheet is already on top. A revoked
 * certificate schedules DialogActivity with type 9 after 3 seconds on a shared static Timer,
 * replacing any timer still pending. registerCallbacks must be called before any report can be
 * handled.
 */
package com.huawei.netopen.ifield.main;

import android.app.Activity;
import android.content.Intent;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.ifield.common.utils.LoginManager;
import com.huawei.netopen.ifield.main.view.DialogActivity;
import com.huawei.netopen.mobile.sdk.network.security.HwCertificate;
import com.huawei.netopen.mobile.sdk.network.security.UntrustServerNotifyCallback;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.ServiceManager;

public final class UntrustedServerNotifier {
    private static final String TAG = "u";

    private static final long DIALOG_DELAY_MS = 3000L;

    private static final int MIN_NOTIFY_INTERVAL_MS = 2000;

    private static final UntrustedServerNotifier instance = new UntrustedServerNotifier();

    /**
     * Shared by the callback and the task; it is replaced on each revoked report, so only the
     * latest scheduling can show a dialog.
     */
    private static Timer dialogTimer;

    private UntrustedServerNotifier() {
    }

    public static UntrustedServerNotifier getInstance() {
        return instance;
    }

    public void registerCallbacks() {
        ServiceManager.getSecurityService().registerUntrustServerNotifyCallback(new UntrustServerCallback());
    }

    public void setEnabled(boolean enabled) {
    }

    private static class ShowDialogTask extends TimerTask {
        @Override
        public void run() {
            Intent intent = new Intent(BaseApplication.getInstance(), DialogActivity.class);
            intent.putExtra("showDialogType", 9);
            LoginManager.getInstance().getTopActivity().startActivity(intent);
            // Cancelling after the launch ends the timer's thread once its single task has run.
            dialogTimer.cancel();
        }
    }

    private static class UntrustServerCallback implements UntrustServerNotifyCallback {
        private long lastNotifyTime;

        @Override
        public void registerRevokedServerCallback(HwCertificate hwCertificate) {
            if (hwCertificate != null) {
                // Cancelling the earlier timer drops its pending dialog, so reports less than 3
                // seconds apart produce one dialog, 3 seconds after the last one.
                if (dialogTimer != null) {
                    dialogTimer.cancel();
                }
                dialogTimer = new Timer();
                dialogTimer.schedule(new ShowDialogTask(), DIALOG_DELAY_MS);
            } else {
                Logger.info(TAG, "hwCertificate is null");
            }
        }

        @Override
        public void untrustServerNotify(HwCertificate hwCertificate) {
            // Throttle
            if (System.currentTimeMillis() - lastNotifyTime > MIN_NOTIFY_INTERVAL_MS) {
                // lastNotifyTime starts at 0, so the first report always passes. For reports at t,
                // t+1500 and t+2500 ms, the second is dropped and the third passes, because the
                // time is measured from the last accepted report: 2500 > 2000.
                lastNotifyTime = System.currentTimeMillis();
            } else {
                return;
            }
            Activity topActivity = LoginManager.getInstance().getTopActivity();
            // Skips when the sheet is already on top, so a decision in progress is not replaced.
            if (topActivity instanceof TrustServerCertificationDialogActivity) {
                return;
            }

            Intent intent = new Intent(topActivity, TrustServerCertificationDialogActivity.class);
            intent.putExtra("trust_cert", hwCertificate);
            // SINGLE_TOP with CLEAR_TOP reuses an instance already in the task and clears the
            // activities above it, instead of stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            topActivity.startActivity(intent);
        }
    }
}
