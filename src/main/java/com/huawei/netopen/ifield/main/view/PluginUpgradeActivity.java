/*
 * Drives a plugin upgrade screen: plugins from the intent extra app_plugins go to an upgrader that
 * receives this activity as its callback, while a spinner, progress bar and status text show the
 * run. onProgress moves the bar, and onUpgradeFinished either enters the app on zero failures or
 * shows a warning with retry and skip actions. pluginCount sets the bar's maximum, so it must be
 * assigned before showUpgradingState runs. The back key is swallowed throughout, so the screen is
 * left only by success or skip.
 */
package com.huawei.netopen.ifield.main.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.netopen.ifield.main.contract.PluginUpgradeContract;
import com.huawei.netopen.ifield.main.presenter.PluginUpgraderImpl;

import java.util.List;

/**
 * Upgrades the plugins passed in the intent and shows the progress.
 */
public class PluginUpgradeActivity extends UIActivity implements PluginUpgradeContract.UpgradeCallback{
    private RotateAnimation rotateAnimation;

    private PluginUpgradeContract.Upgrader upgrader;
    private View upgradeCircleView;
    private ProgressBar progressBar;

    private int pluginCount; // no. of plugins to be updated

    /**
     * A retry covers only the failed plugins, so the bar's maximum becomes failCount; for example,
     * 5 plugins with 2 failures restart the bar at 0 of 2.
     */
    private void retryUpgrade(int failCount, View v) {
        pluginCount = failCount;
        startUpgrade();
    }

    private void skipUpgrade(View v) {
        AppUtils.enterApp(this);
        finish();
    }

    @Override
    public void onProgress(int progress) {
        progressBar.setProgress(progress);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setImmersive(false);

        initViews();
    }

    /**
     * A count of zero or less means success. On failure the retry and skip listeners are set anew
     * each time, capturing this run's failCount.
     */
    @Override
    public void onUpgradeFinished(int failCount) {
        stopAnimation();
        if (failCount <= 0) {
            TextView stateNotice = findViewById(R.id.upgrade_state_notice);
            stateNotice.setText(R.string.data_load_sucess);

            AppUtils.enterApp(this);
            finish();
        } else {
            findViewById(R.id.warnning_img).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_retry).setVisibility(View.VISIBLE);

            TextView stateNotice = findViewById(R.id.upgrade_state_notice);
            stateNotice.setText(R.string.data_load_failed);

            findViewById(R.id.upgrade_retry).setOnClickListener(v -> retryUpgrade(failCount, v));
            findViewById(R.id.skip_btn).setOnClickListener(v -> skipUpgrade(v));
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_startup_progress;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // disable back key
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initViews() {
        // The cast assumes the clockwise resource is a rotate animation; the linear interpolator,
        // which gives a steady spin, is set only when loading returned one.
        rotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(getApplicationContext(), R.anim.clockwise);
        if (rotateAnimation != null) {
            rotateAnimation.setInterpolator(new LinearInterpolator());
        }
        upgradeCircleView = findViewById(R.id.upgrade_img_circle);
        progressBar = findViewById(R.id.upgrade_progressbar);
        upgrader = new PluginUpgraderImpl(this);

        loadPlugins();
    }

    private void loadPlugins() {
        // With no extra, nothing starts and the screen keeps its initial layout.
        List plugins = getIntent().getParcelableArrayListExtra("app_plugins");
        if (plugins != null) {
            pluginCount = plugins.size();
            showUpgradingState();
            upgrader.upgrade(plugins);
        }
    }


    private void startUpgrade() {
        showUpgradingState();
        upgrader.retry();
    }

    private void showUpgradingState() {
        findViewById(R.id.ll_retry).setVisibility(View.GONE);
        upgradeCircleView.startAnimation(rotateAnimation);
        // The maximum is set before progress is reset, so the bar starts empty for the current
        // count.
        progressBar.setMax(pluginCount);
        progressBar.setProgress(0);
        findViewById(R.id.warnning_img).setVisibility(View.GONE);

        TextView stateNotice = findViewById(R.id.upgrade_state_notice);
        stateNotice.setText(R.string.upgrading_plugins);
    }

    private void stopAnimation() {
        // Cancels only when an animation is attached to the view.
        if (upgradeCircleView.getAnimation() != null) {
            upgradeCircleView.getAnimation().cancel();
        }
    }


}
