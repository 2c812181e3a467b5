/*
 * Shows messages as toasts that use the toast_large_layout view. Three methods reuse one cached
 * Toast, so a new message replaces the one on screen; showLargeToastBottom instead builds a new
 * long toast at the bottom on each call. Every public method is synchronized on the class, which
 * guards the cached instance.
 */
package com.huawei.netopen.ifield.common.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.linkhome.assistant.R;

import unnamed.Logger;

public final class ToastUtils {
    private static final String TAG = "com.huawei.netopen.ifield.common.utils.j1";

    /**
     * One shared Toast, so a new message replaces the visible one instead of queueing. It is built
     * from the application context, and its duration is fixed by whichever method created it:
     * showLongToast after showToast stays short.
     */
    private static Toast cachedToast = null;

    private ToastUtils() {
    }

    /**
     * Unlike showToast there is no empty check; the string comes from the caller's context, while
     * the toast is built on the application context.
     */
    public static synchronized void showToastResId(Context context, int resId) {
        if (cachedToast == null) {
            cachedToast = Toast.makeText(context.getApplicationContext(), null, Toast.LENGTH_SHORT);
        }
        String message = context.getString(resId);
        setToastView(cachedToast, context, message);
        showToastCompat(cachedToast);
    }

    public static synchronized void showToast(Context pContext, String pMsg) {
        if (!TextUtils.isEmpty(pMsg)) {
            if (cachedToast == null) {
                cachedToast = Toast.makeText(pContext.getApplicationContext(), null, Toast.LENGTH_SHORT);
            }
            setToastView(cachedToast, pContext, pMsg);
            showToastCompat(cachedToast);
        }
    }

    /**
     * Sits 30 pixels above the bottom edge. It is not cached, so repeated calls queue instead of
     * replacing each other.
     */
    public static synchronized void showLargeToastBottom(Context context, String msg) {
        LayoutInflater lf = LayoutInflater.from(context);
        View largeToastView = lf.inflate(R.layout.toast_large_layout, null);
        TextView textView = largeToastView.findViewById(R.id.tv_toast);
        textView.setText(msg);
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.BOTTOM, 0, 30);
        toast.setView(largeToastView);
        showToastCompat(toast);
    }

    public static synchronized void showLongToast(Context pContext, String pMsg) {
        if (!TextUtils.isEmpty(pMsg)) {
            if (cachedToast == null) {
                cachedToast = Toast.makeText(pContext.getApplicationContext(), null, Toast.LENGTH_LONG);
            }
            setToastView(cachedToast, pContext, pMsg);
            showToastCompat(cachedToast);
        }
    }

    /**
     * Inflates a fresh layout on each call and swaps it in, so the cached toast shows only the
     * latest message.
     */
    private static void setToastView(Toast toast, Context pContext, String pMsg) {
        LayoutInflater lf = LayoutInflater.from(pContext.getApplicationContext());
        View largeToastView = lf.inflate(R.layout.toast_large_layout, null);
        TextView textView = largeToastView.findViewById(R.id.tv_toast);
        textView.setText(pMsg);
        toast.setView(largeToastView);
    }

    private static void showToastCompat(Toast toast) {
        // The SDK check comes first, so getView is called only below Android R. There a detached
        // view is shown inside a guard that logs IllegalStateException, and an attached one is
        // shown directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && !toast.getView().isAttachedToWindow()) {
            try {
                toast.show();
            } catch (IllegalStateException e) {
                Logger.debug(TAG, "makeToast IllegalStateException error");
            }
        } else {
            toast.show();
        }
    }
}
