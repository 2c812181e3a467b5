/*
 * Base activity that builds each screen inside a shared layout and is registered with LoginManager
 * from onCreate to onDestroy. It applies zoom transitions on start and finish calls. onCreate
 * handles translucent activities on Android 8.0 before super.onCreate, records usage and inflates
 * the subclass layout before calling initData. It then sets a white status bar unless that was
 * turned off. getResources forces font scale 1 and the app locale on both this activity's and the
 * application's resources. A restored instance state relaunches the app, and onResume goes home
 * when NetworkStateHelper reports -1.
 */
package com.huawei.netopen.ifield.common.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.LocaleList;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.ifield.common.base.swapback.SwipeBackActivity;
import com.huawei.netopen.ifield.common.utils.LoginManager;
import com.huawei.netopen.ifield.common.utils.NetworkStateHelper;
import com.huawei.netopen.ifield.common.utils.ActivityNavigator;
import com.huawei.netopen.ifield.library.view.LoadingDialogs;
import com.huawei.netopen.ifield.main.BaseApplication;

import java.lang.reflect.Field;
import java.util.Locale;

import unnamed.AppFunctionUsageUtil;
import unnamed.StatusBarUtils;
import unnamed.LocaleUtil;

/**
 * activity基类
 */
public abstract class UIActivity extends SwipeBackActivity {

    /**
     * Window in uptime milliseconds within which shouldLaunch drops a repeat of the same intent
     * target.
     */
    private static final long ACTIVITY_SWITCH_INTERVAL_MS = 500L;

    protected static final String TAG = UIActivity.class.getSimpleName();

    /**
     * Class name or action of the last intent checked by shouldLaunch; lastIntentTime holds the
     * uptime when it was seen.
     */
    private String lastIntentKey;

    private long lastIntentTime;

    private Dialog loadingDialog;

    /**
     * Read on each onResume, so changes made through setNetworkCheckEnabled apply from the next
     * resume.
     */
    private boolean networkCheckEnabled = true;

    /**
     * Checked at the end of onCreate after initData has run, so calling setDefaultStatusBar(false)
     * from initData still takes effect.
     */
    private boolean defaultStatusBar = true;

    private void applyZoomInAnimation() {
        super.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
    }

    private void applyZoomBackAnimation() {
        super.overridePendingTransition(R.anim.zoom_back_in, R.anim.zoom_back_out);
    }

    /**
     * Returns false when the target matches the previous one and that intent was seen within 500
     * ms. Taps at 1000 and 1300 ms give true then false. Key and time are updated even on refusal,
     * so a third tap at 1700 is also refused. Intents with neither component nor action always
     * pass and are not recorded.
     */
    private boolean shouldLaunch(Intent intent) {
        boolean result = true;
        if (intent.getComponent() != null || intent.getAction() != null) {
            String intentKey = this.getIntentKey(intent);
            if (this.isSameAsLast(intentKey)
                    && this.lastIntentTime >= SystemClock.uptimeMillis() - ACTIVITY_SWITCH_INTERVAL_MS) {
                result = false;
            }
            this.lastIntentKey = intentKey;
            this.lastIntentTime = SystemClock.uptimeMillis();
        }
        return result;
    }

    @SuppressLint("DiscouragedPrivateApi")
    @TargetApi(Build.VERSION_CODES.O)
    private boolean fixOrientation() {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            o.screenOrientation = -1;
            field.setAccessible(false);
            return true;
        } catch (NoSuchFieldException ignored) {
            Logger.error(TAG, "NoSuchFieldException");
            return false;
        } catch (IllegalArgumentException e) {
            Logger.error(TAG, "IllegalArgumentException");
            return false;
        } catch (IllegalAccessException e) {
            Logger.error(TAG, "IllegalAccessException");
            return false;
        }
    }

    /**
     * The component class name takes priority over the action; shouldLaunch calls this only when
     * at least one of them is non-null.
     */
    private String getIntentKey(Intent intent) {
        if (intent.getComponent() != null) {
            return intent.getComponent().getClassName();
        } else {
            return intent.getAction();
        }
    }

    /**
     * The subclass layout is inflated into the base layout's viewContent container before initData
     * runs, so views exist when initData looks them up.
     */
    private void initView(Bundle savedInstanceState) {
        LoginManager.getInstance().pushActivity(this);
        setContentView(R.layout.activity_base);
        ViewGroup contentView = findViewById(R.id.viewContent);
        LayoutInflater.from(this).inflate(getLayoutId(), contentView);
        initData(savedInstanceState);
        Logger.error("onCreate:  ", this.getClass().getName());
    }

    /**
     * lastIntentKey is null before the first recorded intent, so the first comparison is false.
     */
    private boolean isSameAsLast(String intentKey) {
        return intentKey.equals(this.lastIntentKey);
    }

    protected abstract int getLayoutId();

    protected abstract void initData(Bundle savedInstanceState);

    /**
     * Starts the home intent with key_home_action set to 1; onResume calls this when the network
     * state value is -1.
     */
    protected void startHome() {
        Intent intent = ActivityNavigator.createHomeIntent(this);
        intent.putExtra("key_home_action", 1);
        this.startActivity(intent);
    }

    /**
     * @param needChangeColor 是否设置状态栏颜色
     * @param needBlackText   状态栏的字体（图标）的颜色是否区分深浅色
     * @param resColorId      状态栏颜色
     */
    protected void setStatusBar(int resColorId, boolean needBlackText, boolean needChangeColor) {
        // The color is applied only on request, but full-screen mode and status bar text contrast
        // are set on every call.
        if (needChangeColor) {
            StatusBarUtils.setStatusBarColor(this, findViewById(R.id.status_bar), getResources().getColor(resColorId));
        }
        StatusBarUtils.setFullScreen(this);
        StatusBarUtils.setLightStatusBar(this, needBlackText);
    }

    /**
     * The dialog is created once. Back cancels it but an outside touch does not, and a call while
     * it is visible does nothing.
     */
    private void showLoadingView() {

        if (loadingDialog == null) {
            loadingDialog = LoadingDialogs.createLoadingDialog(this, getString(R.string.loading));
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(true); // 支持返回键取消
        } else {
            if (loadingDialog.isShowing()) {
                return;
            }
        }
        loadingDialog.show();
    }

    private void dismissLoadingView() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showLoadingOnUiThread() {
        // Showing is skipped once the activity is finishing or destroyed; the dismiss path has no
        // such check.
        if (!this.isDestroyed() && !this.isFinishing()) {
            runOnUiThread(this::showLoadingView);
        }
    }

    public void dismissLoadingOnUiThread() {
        runOnUiThread(this::dismissLoadingView);
    }

    public void showLoading() {
        showLoadingOnUiThread();
    }

    public void dismissLoading() {
        dismissLoadingOnUiThread();
    }

    /**
     * Shows or hides the bar above the content of the base layout.
     */
    protected void setTitleBarVisible(boolean visible) {
        findViewById(R.id.status_bar).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * With false, onCreate leaves the status bar to the subclass.
     */
    protected void setDefaultStatusBar(boolean enabled) {
        defaultStatusBar = enabled;
    }

    /**
     * With false, onResume no longer returns to the home page when the app state was lost.
     */
    protected void setNetworkCheckEnabled(boolean enabled) {
        networkCheckEnabled = enabled;
    }

    /**
     * Relaunches the application's launch activity.
     */
    private void restartApp() {
        // FLAG_ACTIVITY_CLEAR_TOP makes an existing instance of the launch activity the top of the
        // task by clearing the activities above it.
        Intent intent = getPackageManager().getLaunchIntentForPackage(getApplication().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the incoming context through LocaleUtil before attaching, so resources resolve in
        // the app's chosen locale from the start.
        super.attachBaseContext(LocaleUtil.setLocaleContext(newBase));
    }

    @Override
    public void finish() {
        super.finish();
        // The transition is set after super.finish so it applies to this activity's closing.
        applyZoomBackAnimation();
    }

    @Override
    public Resources getResources() { // 更改应用字体大小
        // Each call rewrites this activity's configuration and then the application's, resetting
        // font scale to 1 and the locale to the adjusted current locale. It uses setLocales on API
        // 24 and above and setLocale below that. The changes take effect through
        // updateConfiguration on each Resources object. The method returns this activity's
        // Resources.
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        LocaleUtil.updateConfigurationLocale(config);
        Locale locale = LocaleUtil.getCurrentLocale();
        if (config.fontScale != 1) {// 非默认值
            config.fontScale = 1;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocales(new LocaleList(LocaleUtil.adjustLocale(locale)));
        } else {
            config.setLocale(LocaleUtil.adjustLocale(locale));
        }
        res.updateConfiguration(config, res.getDisplayMetrics());
        createConfigurationContext(config);
        // 适配BaseApplication的字体
        Resources appResources = BaseApplication.getInstance().getResources();
        Configuration appConfig = appResources.getConfiguration();
        LocaleUtil.updateConfigurationLocale(appConfig);
        if (appConfig.fontScale != 1) {// 非默认值
            appConfig.fontScale = 1;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            appConfig.setLocales(new LocaleList(LocaleUtil.adjustLocale(locale)));
        } else {
            appConfig.setLocale(LocaleUtil.adjustLocale(locale));
        }
        appResources.updateConfiguration(appConfig, appResources.getDisplayMetrics());
        BaseApplication.getInstance().createConfigurationContext(appConfig);
        BaseApplication.getInstance().getResources().flushLayoutCache();
        return res;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the app locale after a system configuration change replaces it.
        LocaleUtil.applyCurrentLocale();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On API 26 for translucent activities, orientation is reset before super.onCreate;
        // setRequestedOrientation is blocked under the same condition.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && LoginManager.isActivityTranslucent(this)) {
            boolean result = fixOrientation();
            Logger.info(TAG, "onCreate fixOrientation when Oreo, result = %s", result);
        }
        super.onCreate(savedInstanceState);
        AppFunctionUsageUtil.recordUsedFunction(this.getClass().getSimpleName());
        initView(savedInstanceState);
        if (defaultStatusBar) {
            setStatusBar(R.color.bg_white, true, true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LoginManager.getInstance().removeActivity(this);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Posted rather than called directly, so the relaunch runs after the current restore step
        // finishes.
        new Handler().post(this::restartApp);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends the user home when NetworkStateHelper reports -1, unless the check was turned off.
        if (networkCheckEnabled && NetworkStateHelper.getInstance().getValue() == -1) {
            startHome();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 跳转到其他页面 关闭loading
        dismissLoadingOnUiThread();
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Same API 26 translucent condition as in onCreate; in that case the request is dropped
        // without calling super.
        if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.O && LoginManager.isActivityTranslucent(this)) {
            Log.i(TAG, "avoid calling setRequestedOrientation when Oreo.");
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    @Override
    public void startActivities(Intent[] intents) {
        super.startActivities(intents);
        this.applyZoomInAnimation();
    }

    @SuppressLint("NewApi")
    @Override
    public void startActivities(Intent[] intents, Bundle options) {
        super.startActivities(intents, options);
        this.applyZoomInAnimation();
    }

    @SuppressLint("NewApi")
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        this.applyZoomInAnimation();
    }

    @SuppressLint("NewApi")
    @Override
    public void startActivity(Intent intent, Bundle options) {
        super.startActivity(intent, options);
        this.applyZoomInAnimation();
    }

    @SuppressLint("NewApi")
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        this.applyZoomInAnimation();
    }

    @SuppressLint("NewApi")
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // The duplicate check runs in this overload, and the zoom transition is applied even when
        // the launch is skipped.
        if (this.shouldLaunch(intent)) {
            super.startActivityForResult(intent, requestCode, options);
        }
        this.applyZoomInAnimation();
    }
}
