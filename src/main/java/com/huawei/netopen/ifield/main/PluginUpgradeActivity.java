/*
 * Runs a short init animation, then asks the app service for apps that are not installed or need
 * an upgrade, and installs them one at a time. The screen shows progress and download speed, then
 * either success or a failure state with retry, skip and feedback. The path is initData,
 * startInitAnimation, then loadUpgradableApps when the animation ends, then startNextUpgrade;
 * after that, each InstallResultCallback pops the next AppTool from pendingPlugins once the
 * previous install succeeds. Success refreshes the tool list and closes the activity. A failure
 * stops the chain, and retry restarts from the animation with a fresh query.
 */
package com.huawei.netopen.ifield.main;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.common.util.ErrorCode;
import com.huawei.netopen.ifield.business.personal.view.FeedbackActivity;
import com.huawei.netopen.ifield.business.tool.domain.AppTool;
import com.huawei.netopen.ifield.business.tool.domain.ToolManager;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppInfo;
import com.huawei.netopen.mobile.sdk.service.app.pojo.InstallAppResult;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.PluginUpgradeProgressInfo;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import java.math.BigDecimal;
import java.util.List;
import java.util.Stack;

import unnamed.Logger;
import unnamed.ServiceManager;
import unnamed.UpgradeView;

public class PluginUpgradeActivity extends UIActivity implements View.OnClickListener, UpgradeView.Listener {
    private static final String TAG = PluginUpgradeActivity.class.getSimpleName();

    private static final int PROGRESS_MAX = 100;

    private static final int KILOBYTE = 1024;

    private static final int ANIMATION_DURATION_MS = 3000;

    private HwButton feedbackButton;

    private HwButton skipButton;

    private ProgressBar progressBar;

    private int iconResId;

    private TextView statusText;

    private TextView titleView;

    private ImageView statusImage;

    private ImageView warningImage;

    private TextView speedView;

    private TextView retryView;

    /**
     * Apps still to install; filled by loadUpgradableApps and popped from the top, so installs run
     * in the reverse order of the queried list.
     */
    private final Stack<AppTool> pendingPlugins = new Stack<AppTool>();

    private void loadUpgradableApps() {
        // Cleared so a retry does not install apps left over from the previous attempt on top of
        // the fresh query result.
        pendingPlugins.clear();
        showUpgradeStart(true);
        ServiceManager.getAppService().queryAllAppList(new Callback<List<AppInfo>>() {
            @Override
            public void handle(List<AppInfo> data) {
                for (AppInfo appInfo : data) {
                    // Keeps an app if it is missing or flagged for upgrade; an installed app that
                    // is already current is skipped.
                    if (!appInfo.isInstallStatus() || appInfo.isNeedUpgrade()) {
                        pendingPlugins.add(new AppTool(appInfo));
                    }
                }

                if (pendingPlugins.isEmpty()) {
                    Logger.info(TAG, "The phone plug-in does not need to be upgraded");
                    showUpgradeFinished();
                } else {
                    startNextUpgrade();
                }
            }

            @Override
            public void exception(ActionException exception) {
                Logger.warn(TAG, "Failed to query whether the mobile phone plug-in needs to be upgraded: %s",
                        exception.toString());
                showUpgradeFailed();
                // Only this error code also gets a toast with its mapped message; any other query
                // failure shows just the failure state.
                if ("30000118".equals(exception.getErrorCode())) {
                    ToastUtils.showToast(PluginUpgradeActivity.this,
                            ErrorCode.getErrorMessage(exception.getErrorCode()));
                }
            }
        });
    }

    @NonNull
    private String formatSpeed(long speed) {
        // Converts bytes to KB, and above 1024 KB divides again using integer division, so the MB
        // value is already whole before scaling. For example, 3,000,000 gives 2929 KB, then 2,
        // printed as "2.0MB/s"; 512,000 gives "500.0KB/s"; exactly 1024 KB stays in the KB branch.
        long downloadSpeed = speed / KILOBYTE;
        if (downloadSpeed > KILOBYTE) {
            BigDecimal bigDecimal = new BigDecimal(downloadSpeed / KILOBYTE);
            return bigDecimal.setScale(1, BigDecimal.ROUND_UP).toString() + "MB/s";
        } else {
            BigDecimal bigDecimal = new BigDecimal(downloadSpeed);
            return bigDecimal.setScale(1, BigDecimal.ROUND_UP).toString() + "KB/s";
        }
    }

    private void startInitAnimation() {
        titleView.setText(R.string.upgrade_init);
        statusImage.setImageResource(R.drawable.upgrade_data_init);
        statusText.setText(R.string.data_initialing);

        // The bar runs from 0 to its max over 3 seconds; the app query starts from onAnimationEnd,
        // not from any progress reported here.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, progressBar.getMax());
        valueAnimator.setDuration(ANIMATION_DURATION_MS);
        valueAnimator.addUpdateListener(animation -> onInitAnimationUpdate(animation));

        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {
                Logger.info(TAG, "Plugin update onAnimationCancel");
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // ValueAnimator also calls onAnimationEnd after a cancel, so this runs on both
                // completion and cancel.
                loadUpgradableApps();
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                Logger.info(TAG, "Plugin update onAnimationRepeat");
            }

            @Override
            public void onAnimationStart(Animator animator) {
                Logger.info(TAG, "Plugin update onAnimationStart");
            }
        });
        valueAnimator.start();
    }

    private void initViews() {
        findViewById(R.id.iv_top_left).setVisibility(View.GONE);
        titleView = findViewById(R.id.iv_top_title);
        statusImage = findViewById(R.id.img_check_up);
        statusText = findViewById(R.id.upgrade_state_notice);
        warningImage = findViewById(R.id.warnning_img);
        retryView = findViewById(R.id.upgrade_retry);
        skipButton = findViewById(R.id.skip_btn);
        feedbackButton = findViewById(R.id.feedback_btn);
        speedView = findViewById(R.id.current_speed);
        TextView upgradeTips = findViewById(R.id.upgrade_tips);
        // The asterisk is colored through inline HTML, so the whole notice, including the
        // localized string, is parsed by Html.fromHtml.
        String tips = "<font color='#E84026'>*</font> &nbsp;" + getString(R.string.upgrading_plugin_notice);
        upgradeTips.setText(Html.fromHtml(tips));
        progressBar = findViewById(R.id.upgrade_progressbar);
        progressBar.setProgress(0);
        retryView.setOnClickListener(this);
        skipButton.setOnClickListener(this);
        feedbackButton.setOnClickListener(this);
    }

    private void onInitAnimationUpdate(ValueAnimator animator) {
        int value = (Integer) animator.getAnimatedValue();
        progressBar.setProgress(value);
    }

    private void showDownloadSpeed(long speed) {
        speedView.setVisibility(View.VISIBLE);
        // download_speed is used as a format string that takes the formatted speed, for example
        // "500.0KB/s".
        speedView.setText(String.format(getString(R.string.download_speed), this.formatSpeed(speed)));
    }

    private void retryUpgrade() {
        setRetryControlsVisibility(View.GONE);
        startInitAnimation();
    }

    /**
     * Sets the failure icon even when hiding, so the next time this method shows warningImage it
     * carries the failure icon.
     */
    private void setRetryControlsVisibility(int visibility) {
        warningImage.setVisibility(visibility);
        warningImage.setImageResource(R.drawable.ic_upgrade_failed);
        retryView.setVisibility(visibility);
        skipButton.setVisibility(visibility);
        feedbackButton.setVisibility(visibility);
    }

    /**
     * Unlike setRetryControlsVisibility, this leaves warningImage alone, so the success icon set
     * by showFinished stays in place.
     */
    private void hideRetryControls() {
        retryView.setVisibility(View.GONE);
        skipButton.setVisibility(View.GONE);
        feedbackButton.setVisibility(View.GONE);
    }

    private void exitActivity() {
        finish();
    }

    private void postDownloadSpeed(final long speed) {
        // Updates the speed text through runOnUiThread, so it runs on the UI thread whichever
        // thread delivers the install callback.
        runOnUiThread(() -> showDownloadSpeed(speed));
    }

    private void startNextUpgrade() {
        showUpgradeStart(false);
        PluginUpgradeProgressInfo progressInfo = new PluginUpgradeProgressInfo();
        // Callers call this only with a non-empty stack. Total is read before the pop, so with 3
        // pending apps the total is 3 and current starts at 1 for the app popped here.
        progressInfo.setTotal(pendingPlugins.size());
        progressInfo.setCurrent(1);
        AppTool appTool = pendingPlugins.pop();
        appTool.setCallback(new InstallResultCallback(progressInfo));
        appTool.install();
    }

    private void showUpgradeStart(boolean isInit) {
        iconResId = R.drawable.ic_phone_plugin_update;
        showProgress(isInit ? this.getString(R.string.plugin_is_initializing)
                : this.getString(R.string.upgrading_phone_plugin));
        updateProgress(0);
    }

    private void showUpgradeFailed() {
        showError(this.getString(R.string.phone_upgrade_failed));
    }

    private void updateUpgradeProgress(PluginUpgradeProgressInfo progressInfo) {
        iconResId = R.drawable.ic_phone_plugin_update;
        int total = progressInfo.getTotal();
        // A zero total returns before the division, leaving the display unchanged.
        if (total == 0) {
            Logger.debug(TAG, "upgradeProcessing error, total is zero");
            return;
        }
        String message = this.getString(R.string.upgrading_phone_plugin);
        // Integer division rounds down: current 2 of total 3 gives 200 / 3 = 66.
        int percent = progressInfo.getCurrent() * 100 / total;
        showProgress(message);
        updateProgress(percent);
    }

    private void showUpgradeFinished() {
        showFinished(this.getString(R.string.phone_upgrade_finish));
    }

    @Override
    public void updateProgress(int progress) {
        progressBar.setProgress(progress);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.plugin_upgrade_view;
    }

    @Override
    public void onRotate(RotateAnimation rotateAnimation) {
    }

    @Override
    protected void initData(Bundle state) {
        initViews();
        startInitAnimation();
    }

    @Override
    public void showError(String message) {
        titleView.setText(R.string.upgrade);
        statusText.setText(message);
        setRetryControlsVisibility(View.VISIBLE);
        speedView.setVisibility(View.GONE);
    }

    @Override
    public void showProgress(String message) {
        titleView.setText(R.string.upgrade);
        statusImage.setImageResource(iconResId);
        statusText.setText(message);
        setRetryControlsVisibility(View.GONE);
    }

    @Override
    public void showFinished(String message) {
        titleView.setText(R.string.upgrade);
        warningImage.setImageResource(R.drawable.ic_upgrade_success);
        warningImage.setVisibility(View.VISIBLE);
        speedView.setVisibility(View.GONE);
        updateProgress(PROGRESS_MAX);
        statusText.setText(message);
        hideRetryControls();
        // The tool list is refreshed and the activity finishes right after the finished state is
        // drawn, so that state is shown only briefly.
        ToolManager.getInstance().queryTools();
        finish();
    }

    @Override
    public void releaseResources() {
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.skip_btn) {
            exitActivity();
        } else if (viewId == R.id.upgrade_retry) {
            retryUpgrade();
        } else if (viewId == R.id.feedback_btn) {
            startActivity(new Intent(this, FeedbackActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        releaseResources();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity at any stage, including mid-install; the superclass handler
        // is not called.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    /**
     * Handles progress and the final result of one install, then chains to the next pending app
     * with the same progressInfo so its current count keeps rising.
     */
    private class InstallResultCallback implements Callback<InstallAppResult> {
        private final PluginUpgradeProgressInfo progressInfo;

        public InstallResultCallback(PluginUpgradeProgressInfo progressInfo) {
            this.progressInfo = progressInfo;
        }

        @Override
        public void handle(InstallAppResult result) {
            // Non-final results only carry a speed; they update the speed line and leave the queue
            // untouched.
            if (!result.isFinish()) {
                postDownloadSpeed(result.getSpeed());
                return;
            }

            if (result.isSuccess()) {
                // True while the stack still holds apps. Current is raised before the next pop, so
                // after the first of 3 succeeds current becomes 2 and the bar shows 66.
                if (pendingPlugins.iterator().hasNext()) {
                    progressInfo.setCurrent(progressInfo.getCurrent() + 1);
                    updateUpgradeProgress(progressInfo);
                    AppTool appTool = pendingPlugins.pop();
                    appTool.setCallback(new InstallResultCallback(progressInfo));
                    appTool.install();
                } else {
                    showUpgradeFinished();
                }
            } else {
                // A finished but unsuccessful install stops the chain; the remaining apps stay in
                // the stack until a retry clears it.
                Logger.debug(TAG, "Failed to upgrade the phone plug-in because of fail");
                showUpgradeFailed();
            }
        }

        @Override
        public void exception(ActionException exception) {
            Logger.warn(TAG, "Failed to upgrade the phone plug-in, %s", exception.toString());
            showUpgradeFailed();
        }
    }
}
