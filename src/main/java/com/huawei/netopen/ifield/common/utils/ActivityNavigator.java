/*
 * Static helpers that build and fire Android intents for screen changes: they pick the home or
 * first screen, start activities with extras, open the system Wi-Fi settings and send the user to
 * login. The implicit-start helpers catch ActivityNotFoundException and only log it, so callers
 * get no signal when nothing handles the intent. Both login helpers get their target from
 * getLoginActivityClass, so they always open the same screen.
 */
package com.huawei.netopen.ifield.common.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.provider.Settings;

import com.huawei.netopen.ifield.business.home.HomeActivity;
import com.huawei.netopen.ifield.business.homepage.view.ChooseInstallDeviceType;
import com.huawei.netopen.ifield.business.mainpage.MainActivity;
import com.huawei.netopen.ifield.login.LoginRemoteActivity;
import com.huawei.netopen.ifield.main.ApCheckNetWorkActivity;
import com.huawei.netopen.ifield.main.BaseApplication;

import java.util.Map;

import unnamed.DeviceUtils;
import unnamed.Logger;

public final class ActivityNavigator {
    private static final String TAG = "j0";

    /**
     * Request code that openWifiSettings passes; the calling activity sees it in onActivityResult
     * when the user comes back from Wi-Fi settings.
     */
    private static final int REQUEST_CODE_WIFI = 1;

    private ActivityNavigator() {
    }

    /**
     * Picks MainActivity when the application reports a local login and HomeActivity otherwise;
     * the intent is only built, not started.
     */
    public static Intent createHomeIntent(Context pCtx) {
        if (BaseApplication.getInstance().isLocalLogin()) {
            return new Intent(pCtx, MainActivity.class);
        } else {
            return new Intent(pCtx, HomeActivity.class);
        }
    }

    public static void startActivity(Context context, Class clz) {
        Intent intent = new Intent();
        intent.setClass(context, clz);
        context.startActivity(intent);
    }

    /**
     * Copies only Parcelable, Boolean and String values into extras. Null values and values of any
     * other type, such as numbers, are skipped without notice. Parcelable is tested first, so a
     * value that is both goes in as a Parcelable.
     */
    public static void startActivityWithExtras(Context context, Class cla, Map<String, Object> map) {
        Intent intent = new Intent(context, cla);
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Parcelable) {
                intent.putExtra(entry.getKey(), (Parcelable) value);
            } else if (value instanceof Boolean) {
                intent.putExtra(entry.getKey(), ((Boolean) value).booleanValue());
            } else if (value instanceof String) {
                intent.putExtra(entry.getKey(), (String) value);
            }
        }
        context.startActivity(intent);
    }

    /**
     * A missing settings screen is logged and swallowed, so in that case no result ever arrives
     * for REQUEST_CODE_WIFI.
     */
    public static void openWifiSettings(Activity pActivity) {
        Intent i = new Intent(Settings.ACTION_WIFI_SETTINGS);
        try {
            pActivity.startActivityForResult(i, REQUEST_CODE_WIFI);
        } catch (android.content.ActivityNotFoundException ex) {
            Logger.warn(TAG, "ActivityNotFoundException %s", ex.toString());
        }
    }

    public static void startImplicitActivity(Context ctx, Intent i) {
        try {
            ctx.startActivity(i);
        } catch (ActivityNotFoundException ex) {
            Logger.warn(TAG, "startImplicitActivity ActivityNotFoundException=%s", i.getAction());
        }
    }

    public static void startImplicitActivityForResult(Activity activity, Intent i, int requestCode) {
        try {
            activity.startActivityForResult(i, requestCode);
        } catch (ActivityNotFoundException ex) {
            Logger.warn(TAG, "startImplicitActivityForResult ActivityNotFoundException=%s", i.getAction());
        }
    }

    public static Class<?> getLoginActivityClass() {
        return LoginRemoteActivity.class;
    }

    /**
     * NEW_TASK with CLEAR_TASK removes every activity in the task before login opens, so Back
     * cannot return to the old screens; NEW_TASK also lets a non-activity context start it.
     */
    public static void startLoginClearTask(Context pCtx) {
        Intent i = new Intent(pCtx, getLoginActivityClass());
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        i.addFlags(flags);
        pCtx.startActivity(i);
    }

    /**
     * Starts login first, then finishes only the caller; unlike startLoginClearTask, activities
     * below the caller stay in the back stack.
     */
    public static void finishAndStartLogin(Activity from) {
        Intent i = new Intent(from, getLoginActivityClass());
        from.startActivity(i);
        from.finish();
    }

    public static void startActivityWithExtra(Context ctx, Class cla, String name, int value) {
        Intent intent = new Intent();
        intent.setClass(ctx, cla);
        intent.putExtra(name, value);
        ctx.startActivity(intent);
    }

    /**
     * Returns ChooseInstallDeviceType when DeviceUtils.isInRouterList() is true and
     * ApCheckNetWorkActivity otherwise.
     */
    public static Class getInitialActivityClass() {
        return DeviceUtils.isInRouterList() ? ChooseInstallDeviceType.class : ApCheckNetWorkActivity.class;
    }
}
