/*
 * Shows a toast naming the app when the user leaves it from a SecureBaseActivity. The toast is
 * posted 500 ms after the last resumed activity pauses, and it is cancelled if any activity
 * resumes or starts within that delay. Each call to registerBackgroundTip registers its own
 * callback with its own counter and handler.
 */
package com.huawei.netopen.ifield.main;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.base.SecureBaseActivity;
import com.huawei.netopen.ifield.common.utils.ToastUtils;

public class BackgroundTipController {
    private static final int DELAY_MS = 500;

    private BackgroundTipController() {
    }

    public static void registerBackgroundTip(Application application) {
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter() {
            private final Runnable tipRunnable =
                    () -> ToastUtils.showToast(application, application.getString(R.string.app_background_tip,
                    application.getString(R.string.app_name)));

            private final Handler handler = new Handler();

            // Counts resumed activities minus paused ones; the tip is posted only when the
            // activity being paused was the last resumed one and is a SecureBaseActivity.
            private int activeCount = 0;

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                if (--activeCount == 0 && activity instanceof SecureBaseActivity) {
                    handler.postDelayed(tipRunnable, DELAY_MS);
                }
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                activeCount++;
                // A switch between activities pauses one and then resumes another within the
                // delay, so removing the pending runnable here stops the tip from showing.
                handler.removeCallbacks(tipRunnable);
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                handler.removeCallbacks(tipRunnable);
            }
        });
    }
}
