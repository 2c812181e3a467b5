/*
 * Settings screen with two switches, stored under the "common" preference group, that allow
 * downloads over mobile data and over Wi-Fi, plus a row that checks plugins for updates. Tapping
 * the row starts an asynchronous app-list query and a once-per-second ticker. Ticks reach
 * handleMessage through refreshHandler, and once enough ticks have passed and the query has
 * answered, the spinner stops and a toast or an upgrade dialog shows the result. checkInProgress
 * stops another tap from starting a second ticker until 1 s after a check ends. queryAnswered is
 * volatile because the SDK callback sets it and handleMessage reads it.
 */
package com.huawei.netopen.ifield.business.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.constants.LoginType;
import com.huawei.netopen.ifield.common.sdk.entry.NetworkSettings;
import com.huawei.netopen.ifield.common.utils.DialogHelper;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.common.view.CommonDialog;
import com.huawei.netopen.ifield.common.view.GifView;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.ifield.main.PluginUpgradeActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppInfo;
import com.huawei.uikit.phone.hwswitch.widget.HwSwitch;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.Logger;
import unnamed.MessageHandler;
import unnamed.PreferenceUtils;
import unnamed.ServiceManager;

/**
 * Network settings: download permission over mobile network and Wi-Fi, and plugin update check.
 */
public class NetworkSettingActivity extends UIActivity implements MessageHandler.MessageListener {

    private static final String TAG = NetworkSettingActivity.class.getSimpleName();

    /**
     * After a check ends, this is the wait before a new tap may start a new ticker.
     */
    private static final long DEBOUNCE_DELAY_MS = 1000L;

    /**
     * Used both as the message code for each tick and as the starting value of the countdown.
     */
    private static final int MAX_MESSAGE_COUNT = 2;

    /**
     * Static, so the count is shared by every instance of this screen. It counts down from 2 and is
     * reset to 2 when the check ends.
     */
    private static int COUNT_EVENT = MAX_MESSAGE_COUNT;

    /**
     * Values for pluginState, written by queryPluginState and read by showPluginStateTip.
     * STATE_ERROR_3 is set for SDK code "-3" and STATE_ERROR_2 for "-2".
     */
    private static final int STATE_LATEST = 0;

    private static final int STATE_UPGRADABLE = 1;

    private static final int STATE_ERROR_3 = 2;

    private static final int STATE_ERROR_2 = 3;

    private static final int STATE_UNKNOWN_ERROR = 4;

    private GifView loadingView;

    private HwSwitch mobileSwitch;

    private TextView pluginUpdateText;

    private ScheduledExecutorService refreshExecutor;

    private Handler refreshHandler;

    private LinearLayout pluginUpdateLayout;

    private int pluginState;

    /**
     * Set by the first tap. A timer thread clears it 1 s after the check ends.
     */
    private boolean checkInProgress = false;

    private volatile boolean queryAnswered = false;

    private void initViews() {
        RelativeLayout topBackLayout = findViewById(R.id.rl_system_setting_go_back);
        topBackLayout.setOnClickListener(this::onBackClick);

        mobileSwitch = findViewById(R.id.switch_network_setting);
        boolean isMobileDownloadAllowed = PreferenceUtils.getBoolean("common", "ALLOW_MOBILE_NETWORK_DOWNLOAD");
        boolean isWiFiDownloadAllowed = PreferenceUtils.getBoolean("common", "ALLOW_WIFI_NETWORK_DOWNLOAD");
        mobileSwitch.setChecked(isMobileDownloadAllowed);
        ((HwSwitch) findViewById(R.id.switch_wifi_setting)).setChecked(isWiFiDownloadAllowed);
        ((HwSwitch) findViewById(R.id.switch_wifi_setting)).setOnCheckedChangeListener((button, isChecked) -> {
            // isPressed is false for setChecked calls made in code, such as restoring the stored
            // value above, so only real taps write the preference. Wi-Fi changes are stored at
            // once, with no confirmation.
            if (!button.isPressed())
                return;

            PreferenceUtils.putBoolean("common", "ALLOW_WIFI_NETWORK_DOWNLOAD", isChecked);
            PreferenceUtils.putBoolean("common", "ALLOW_WIFI_NETWORK_DOWNLOAD", isChecked);
        });

        pluginUpdateLayout = findViewById(R.id.ll_plugin_update);
        pluginUpdateText = findViewById(R.id.tv_plugin_update);
        loadingView = findViewById(R.id.img_waiting);
        loadingView.setPlayAuto(true);

        // Built with this activity as its listener, so posted ticks arrive in handleMessage below.
        refreshHandler = new MessageHandler<>(this);
    }

    /**
     * Only remote login queries the cloud; other login types go straight to STATE_UNKNOWN_ERROR.
     * The query answers asynchronously, sets pluginState and marks the query as answered; the tick
     * count reads them later.
     */
    private void queryPluginState() {
        // Reset on every query, so an answer from an earlier check cannot end the new one before
        // its own result arrives.
        queryAnswered = false;
        if (BaseApplication.getInstance().getLoginType() == LoginType.REMOTE_LOGIN) {

            ServiceManager.getSdkService().queryAllAppList(new Callback<List<AppInfo>>() {
                @Override
                public void handle(List<AppInfo> t) {

                    // The plugin list is refreshed before the state is worked out.
                    ServiceManager.getInstance().getPluginManager().refreshPluginList();

                    // One app that is not installed or needs an upgrade is enough to mark an
                    // update as available. An empty list leaves the state at STATE_LATEST.
                    int state = STATE_LATEST;
                    for (AppInfo appInfo : t) {
                        if (!appInfo.isInstallStatus() || appInfo.isNeedUpgrade()) {
                            state = STATE_UPGRADABLE;
                            break;
                        }
                    }
                    pluginState = state;
                    queryAnswered = true;
                }

                @Override
                public void exception(ActionException e) {
                    Logger.warn(TAG, "isNeededUpgrade:ActionException code : %s | ActionException message: %s", e.getErrorCode(), e.getErrorMessage());
                    // "-2" gives STATE_ERROR_2, "-3" gives STATE_ERROR_3, and any other code gives
                    // STATE_UNKNOWN_ERROR. Every path marks the query as answered.
                    if ("-2".equals(e.getErrorCode())) {
                        pluginState = STATE_ERROR_2;
                    } else {
                        if ("-3".equals(e.getErrorCode())) {
                            pluginState = STATE_ERROR_3;
                            queryAnswered = true;
                            return;
                        }
                        pluginState = STATE_UNKNOWN_ERROR;
                    }
                    queryAnswered = true;
                }
            });
        } else {
            pluginState = STATE_UNKNOWN_ERROR;
            queryAnswered = true;
        }
    }

    /**
     * STATE_UPGRADABLE opens the upgrade dialog instead of a toast. STATE_UNKNOWN_ERROR and any
     * unlisted value fall to the error_999 message.
     */
    private void showPluginStateTip() {
        int messageId;
        switch (pluginState) {
            case STATE_LATEST:
                messageId = R.string.plugin_update_lastest;
                break;
            case STATE_ERROR_2:
                messageId = R.string.error__2;
                break;
            case STATE_ERROR_3:
                messageId = R.string.error__3;
                break;
            case STATE_UPGRADABLE:
                showUpgradeDialog();
                return;
            default:
                messageId = R.string.error_999;
        }
        ToastUtils.showToastResId(this, messageId);
    }

    private void openPluginUpgrade() {
        Intent intent = new Intent(this, PluginUpgradeActivity.class);
        startActivity(intent);
    }

    private void bindListeners() {
        mobileSwitch.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> onMobileSwitchChanged(buttonView, isChecked));

        pluginUpdateLayout.setOnClickListener(this::onPluginUpdateClick);
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Switching off is stored at once, but switching on waits for the confirmation dialog.
     */
    private void onMobileSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        if (!buttonView.isPressed()) {
            return;
        }
        if (isChecked) {
            confirmMobileDownload();
        } else {
            PreferenceUtils.putBoolean("common", "ALLOW_MOBILE_NETWORK_DOWNLOAD", false);
        }
    }

    private void onPluginUpdateClick(View view) {
        // The query is restarted on every tap, even while a check is running; only the ticker
        // start is guarded by checkInProgress.
        queryPluginState();
        if (!checkInProgress) {
            checkInProgress = true;
            startLoading();
        }
    }

    private void onRefreshTick() {
        // The tick's message code is MAX_MESSAGE_COUNT, which is the value handleMessage checks
        // msg.what against.
        refreshHandler.sendEmptyMessage(MAX_MESSAGE_COUNT);
    }

    private void confirmMobileDownload() {
        // NetworkSettings only carries the dialog's texts here: label holds the title, address the
        // message, gateway the cancel text and mask the confirm text.
        NetworkSettings networkSettings = new NetworkSettings();
        networkSettings.setLabel(getString(R.string.notice));
        networkSettings.setAddress(getString(R.string.mobile_net_confim));
        networkSettings.setGateway(getString(R.string.cancel));
        networkSettings.setMask(getString(R.string.confirm));

        DialogHelper.showDialog(this, networkSettings, new CommonDialog.ConfirmCallback() {
            @Override
            public void confirm() {
                PreferenceUtils.putBoolean("common", "ALLOW_MOBILE_NETWORK_DOWNLOAD", true);
            }

            @Override
            public void cancel() {
                // This setChecked comes from code, not a press, so onMobileSwitchChanged returns
                // early and the stored value stays false.
                mobileSwitch.setChecked(false);
            }
        });
    }

    private void showUpgradeDialog() {
        DialogHelper.showConfirmDialogWithOkText(this, getString(R.string.upgrade_tip), getString(R.string.confirm), getString(R.string.version_update_tip),
                new CommonDialog.ConfirmCallback() {
                    @Override
                    public void confirm() {
                        openPluginUpgrade();
                    }
                });
    }

    private void startLoading() {
        pluginUpdateText.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.restartAnimation();
        // A new executor is made for each check. It ticks once per second starting after 1 s and
        // is shut down when the check ends.
        refreshExecutor = new ScheduledThreadPoolExecutor(4);
        refreshExecutor.scheduleAtFixedRate(this::onRefreshTick, 1L, 1L, TimeUnit.SECONDS);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_network_setting;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initViews();
        bindListeners();
    }

    @Override
    protected void setStatusBar(int resId, boolean isDark, boolean isSetLeftMargin) {
        // The resId passed in is ignored, and the bar always gets activity_gray_bg_v3.
        super.setStatusBar(R.color.activity_gray_bg_v3, isDark, isSetLeftMargin);
    }

    @Override
    public void handleMessage(Message msg) {
        // The second tick, about 2 s after the start, or the first later tick once the query has
        // answered, ends the check. pluginState is read at that moment.
        if (msg.what == MAX_MESSAGE_COUNT && --COUNT_EVENT <= 0 && queryAnswered) {

            // Shutting down stops further ticks, and a new executor is made on the next check.
            refreshExecutor.shutdown();

            loadingView.setVisibility(View.GONE);
            pluginUpdateText.setVisibility(View.VISIBLE);

            showPluginStateTip();

            // The countdown is reset so that the next check again needs at least two ticks.
            COUNT_EVENT = MAX_MESSAGE_COUNT;
            // The Timer runs on its own thread, and cancelling it from inside the task lets that
            // thread end after this single run.
            Timer debounceTimer = new Timer();
            debounceTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    checkInProgress = false;
                    debounceTimer.cancel();
                }
            }, DEBOUNCE_DELAY_MS);
        }
    }
}
