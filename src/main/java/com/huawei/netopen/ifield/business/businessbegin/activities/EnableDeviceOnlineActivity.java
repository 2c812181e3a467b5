/*
 * Tracks a newly provisioned gateway until it reports in. While it waits, it draws the gateway and
 * its access points and runs a two-minute progress bar. initData binds the views, the error
 * handler, the animation and the drawing, then starts a Timer. Every 20 s the timer calls
 * searchGateway and checkCloudFeature until each has succeeded. Their callbacks set two shared
 * flags and call checkGatewayState, which stops the timer and shows the completion buttons once
 * both flags are set. If the pair is still incomplete after two minutes, the poll task opens
 * FailedBusinessBeginActivity with the same ontType and apMap. SDK error notifications are routed
 * through the MessageHandler to handleMessage, which also stops polling.
 */
package com.huawei.netopen.ifield.business.businessbegin.activities;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.homepage.pojo.GatewayLabelInfo;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.constants.LoginType;
import com.huawei.netopen.ifield.common.sdk.entry.NetworkSettings;
import com.huawei.netopen.ifield.common.utils.ActivityNavigator;
import com.huawei.netopen.ifield.common.utils.NetworkUtils;
import com.huawei.netopen.ifield.common.view.CommonDialog;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.ifield.main.InvalidDialogActivity;
import com.huawei.netopen.ifield.main.PluginUpgradeActivity;
import com.huawei.netopen.ifield.plugin.PluginWebViewActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.message.pojo.NotificationMessage;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.AppMeta;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SearchedUserGateway;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.DeviceUtils;
import unnamed.Logger;
import unnamed.MessageHandler;
import unnamed.NetworkFeatureUtils;
import unnamed.PermissionHelper;
import unnamed.PreferenceUtils;
import unnamed.HomepageModules;
import unnamed.HomePluginModules;
import unnamed.ServiceManager;

/**
 * Page showing the devices coming online during business activation.
 */
public class EnableDeviceOnlineActivity extends UIActivity implements MessageHandler.MessageListener {
    private static final String LOG_TAG = EnableDeviceOnlineActivity.class.getSimpleName();

    /**
     * The what code used by onErrorMessage for SDK error notifications and matched in
     * handleMessage.
     */
    private static final int MSG_ERROR = 3;

    private static final int MSG_CHECK_NETWORK = 5;

    /**
     * Period between poll ticks, 20 × 1000 = 20000 ms.
     */
    private static final long POLL_INTERVAL_MILLIS = 20 * 1000;

    /**
     * Used both as the progress animation length and as the polling deadline: 2 × 60 × 1000 =
     * 120000 ms, so the bar fills at about the time the deadline passes.
     */
    private static final long TIMEOUT_MILLIS = 2 * 60 * 1000;

    /**
     * Device tiles per topology row. With 6 access points, new rows start at indices 0 and 4,
     * giving rows of 4 and 2 tiles.
     */
    private static final int COLUMNS_PER_ROW = 4;

    /**
     * Set true by any successful getCloudFeature response and never reset, so later ticks skip
     * that call.
     */
    private boolean gatewayCloudOk;

    /**
     * Set true only when the first searched gateway reports init status Done and platform
     * connection Connected; never reset.
     */
    private boolean searchGatewayOk;

    /**
     * Uptime at which polling began; the poll task measures the two-minute deadline from it.
     */
    private long startTimeMillis;

    private Timer pollTimer;

    private TimerTask pollTask;

    private ValueAnimator progressAnimator;

    private MessageHandler<MessageHandler.MessageListener> handler;

    /**
     * Ensures that repeated 403 or invalid-token errors open InvalidDialogActivity only once.
     */
    private boolean dialogShowed;

    private LinearLayout topoLayout;

    private ProgressBar progressBar;

    private String ontType;

    /**
     * Access-point name mapped to a device count, read from the apMap extra. It may be null, which
     * every drawing path treats like an empty map.
     */
    private Map<String, Integer> apMap;

    private ImageView topLeftIcon;

    private TextView titleText;

    private RelativeLayout topologyLayout;

    private ImageView internetIcon;

    private TextView successTip;

    private LinearLayout mainGatewayView;

    private ImageView ontIcon;

    private TextView ontName;

    private LinearLayout onlineLayout;

    private LinearLayout buttonLayout;

    private HwButton acceptButton;

    private HwButton homePageButton;

    @Override
    protected void setStatusBar(int statusBarColor, boolean fitsSystemWindows, boolean isLight) {
        // The arguments are ignored, so this page always gets the light blue bar with
        // fitsSystemWindows and light icons.
        super.setStatusBar(R.color.bg_assistant_light_blue, true, true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_begin_online_dev;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The order matters: views must be bound before the animation and drawing use them, the
        // handler must exist before errors can be posted to it, and the extras must be read before
        // setupOnlineView and the failure page use them.
        bindViews();
        // The local login flag is cleared on entry; only onLocalLoginClick sets it back to true.
        ServiceManager.getService().getLoginConfig().setLocalLoginStatus(false);
        this.handler = new MessageHandler<MessageHandler.MessageListener>(this);
        registerErrorHandler();
        startProgressAnimation();
        readIntentExtras();
        setupOnlineView();
        bindListeners();
        startPolling();
    }

    /**
     * Called on each animation frame with an int between 0 and the bar's max.
     */
    private void updateProgress(ValueAnimator animation) {
        progressBar.setProgress(((Integer)animation.getAnimatedValue()).intValue());
    }

    /**
     * Registers the handler for error messages.
     */
    private void registerErrorHandler() {
        // Every SDK error notification is forwarded to onErrorMessage, which hands it to the
        // message handler.
        ServiceManager.getService().registerErrorMessageHandle(message -> {
            onErrorMessage(message);
        });

    }

    /**
     * Queries the gateways found by the SDK. An empty or null list leaves the flag unset, so the
     * next tick retries.
     */
    private void searchGateway() {
        ServiceManager.getService().searchGateway(new Callback<List<SearchedUserGateway>>() {
            @Override
            public void handle(List<SearchedUserGateway> response) {
                if (response == null || response.isEmpty()) {
                    return;
                }
                // Only the first gateway in the list is checked.
                SearchedUserGateway gateway = response.get(0);
                if ("Done".equals(gateway.getInitConfigStatus()) && "Connected".equals(gateway.getPlatConnStatus())) {
                    searchGatewayOk = true;
                    checkGatewayState();
                }
            }

            @Override
            public void exception(ActionException exception) {
                // Failures are only logged; the next poll tick retries until the deadline.
                Logger.error(LOG_TAG, "searchGateway exception: %s", exception.toString());
            }
        });
    }

    private void readIntentExtras() {
        // If the extra is absent, apMap stays null.
        this.apMap = (HashMap<String, Integer>)getIntent().getSerializableExtra("apMap");
        ontType = getIntent().getStringExtra("ontType");
    }

    private void handleErrorMessage(NotificationMessage errorMessage) {
        // Only an error code of 403 or HomeGatewayService.token.invalid opens the invalid-session
        // page; other codes are ignored here, though handleMessage still stops polling.
        if ("403".equals(errorMessage.getErrorCode())
            || "HomeGatewayService.token.invalid".equals(errorMessage.getErrorCode())) {
            if (!dialogShowed) {
                startActivity(new Intent(this, InvalidDialogActivity.class));
                dialogShowed = true;
            }
        }
    }

    /**
     * Display the option popup.
     *
     * @param context  Context
     * @param gateway  Dialog title
     * @param networkPair  Dialog message
     * @param callback  Callback object
     */
    public static void showOptionsDialog(final Context context, final String gateway, final String networkPair, final CommonDialog.ChoiceCallback callback) {
        // The title, message and confirm and cancel texts are placed in the label, address, mask
        // and gateway fields of a NetworkSettings object, which is handed to the single-choice
        // dialog.
        NetworkSettings settings = new NetworkSettings();
        settings.setLabel(gateway);
        settings.setAddress(networkPair);
        settings.setMask(context.getString(R.string.confirm));
        settings.setGateway(context.getString(R.string.cancel));

        // The order fixes the indices that showUpgradeTip checks: 0 is just once, 1 is always
        // allow, 2 is skip.
        CharSequence[] charSequences =
            new CharSequence[] {context.getString(R.string.just_once), context.getString(R.string.always_allow), context.getString(R.string.skip)};

        CommonDialog.showSingleChoiceDialog(context, settings, charSequences, callback);

    }

    private void showUpgradeTip() {

        // Choosing index 2 (skip) or cancelling does nothing.
        showOptionsDialog(this, getString(R.string.upgrade_tip), getString(R.string.version_update_tip), new CommonDialog.ChoiceCallback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onSelect(int index) {
                if (index == 0) {
                    startPluginUpgrade();
                } else if (index == 1) {
                    startPluginUpgrade();
                    // Always allow stores both download permissions, so checkNetworkAndUpgrade
                    // later goes straight to the upgrade on either network type.
                    PreferenceUtils.putBoolean("common", "ALLOW_MOBILE_NETWORK_DOWNLOAD", true);
                    PreferenceUtils.putBoolean("common", "ALLOW_WIFI_NETWORK_DOWNLOAD", true);
                }

            }
        });

    }

    /**
     * Progress animation display.
     */
    private void startProgressAnimation() {

        // Animates from 0 to the bar's maximum over TIMEOUT_MILLIS.
        progressAnimator = ValueAnimator.ofInt(0, progressBar.getMax());
        progressAnimator.setDuration(TIMEOUT_MILLIS);
        progressAnimator.addUpdateListener(animation -> updateProgress(animation));
        progressAnimator.start();
    }

    /**
     * Startup polling.
     */
    private void startPolling() {
        // Uptime is used as the base for elapsed time, and the task compares against the same
        // clock.
        startTimeMillis = SystemClock.uptimeMillis();

        pollTask = new TimerTask() {

            @Override
            public void run() {
                // Elapsed time must exceed 120000 ms. Since ticks fall at 0, 20, …, 120 s, the 120
                // s tick triggers this only if it runs late; otherwise the tick at about 140 s
                // does.
                if (SystemClock.uptimeMillis() - startTimeMillis > TIMEOUT_MILLIS) {
                    Logger.debug(LOG_TAG, "timerWorker timeout");
                    // Stops further ticks before leaving for the failure page. No statusErrorCode
                    // extra is added, so that page reads its default 0.
                    pollTimer.cancel();
                    // start fail ui.
                    Intent intent = new Intent(EnableDeviceOnlineActivity.this, FailedBusinessBeginActivity.class);
                    intent.putExtra("ontType", ontType);
                    // The cast selects the Serializable overload of putExtra.
                    intent.putExtra("apMap", (Serializable)apMap);
                    startActivity(intent);
                    return;
                }

                // Check the gateway. If yes, stop polling.
                if (!searchGatewayOk) {
                    // Runs on every tick until the gateway check succeeds; the request is
                    // asynchronous, so overlapping calls are possible if a reply takes longer than
                    // 20 s.
                    searchGateway();

                }

                if (!gatewayCloudOk) {
                    checkCloudFeature();
                }

            }
        };
        pollTimer = new Timer();
        // The first run is immediate, then ticks repeat with a fixed delay of 20 s after each run.
        pollTimer.schedule(pollTask, 0, POLL_INTERVAL_MILLIS);

    }

    /**
     * Lays the access points out in rows of four under the internet icon and adds one connecting
     * DrawView per device.
     */
    private void buildDeviceTopology() {

        if (apMap == null || apMap.isEmpty()) {
            return;
        }
        // Holds at most two views: the internet icon at 0 and the current row at 1.
        List<View> resultVec = new ArrayList<>();

        resultVec.add(internetIcon);

        int index = 0;

        LinearLayout layout = null;
        for (Map.Entry<String, Integer> entry : apMap.entrySet()) {

            // At indices 0, 4, 8 and so on, the previous row is removed from the list and a new
            // row is appended, so each device's line is drawn against its own row.
            if (index % COLUMNS_PER_ROW == 0) {
                if (resultVec.size() > 1) {
                    resultVec.remove(1);
                }
                layout = createTopologyRow();
                resultVec.add(layout);

            }
            index++;
            // The tile is inflated without attaching it; only its one_dev child is added to the
            // row below.
            View devView = LayoutInflater.from(this).inflate(R.layout.online_dev_ap_child, layout, false);

            TextView devCount = devView.findViewById(R.id.dev_count);
            ImageView devIcon = devView.findViewById(R.id.dev_icon);
            TextView devName = devView.findViewById(R.id.dev_name);

            String apName = entry.getKey();
            devName.setText(apName);
            devIcon.setImageResource(DeviceUtils.getDeviceIconRes(this, apName));
            devCount.setText(String.valueOf(entry.getValue()));

            LinearLayout ll = devView.findViewById(R.id.one_dev);
            if (layout != null) {
                layout.addView(ll);
            }
            // One DrawView per device, bound to the activity lifecycle and stacked in the topology
            // container.
            com.huawei.netopen.ifield.business.businessbegin.activities.DrawView
                drawView = new com.huawei.netopen.ifield.business.businessbegin.activities.DrawView(this, resultVec, ll, true);
            drawView.bindLifecycle(getLifecycle());
            topologyLayout.addView(drawView);
            topologyLayout.invalidate();

        }

    }

    /**
     * Sets the title and gateway icon, then draws the topology: a single internet-to-gateway line
     * when there are no access points, otherwise the rows built by buildDeviceTopology.
     */
    private void setupOnlineView() {
        titleText.setText(R.string.provisoning_online_title);

        ontIcon.setImageResource(DeviceUtils.getDeviceIconRes(this, ontType));
        // The icon lookup receives a null ontType as is, but the name text is only set when
        // ontType is present.
        if (null != ontType) {
            ontName.setText(ontType);
        }
        if (apMap == null || apMap.isEmpty()) {
            com.huawei.netopen.ifield.business.businessbegin.activities.DrawView
                drawView = new com.huawei.netopen.ifield.business.businessbegin.activities.DrawView(this, internetIcon, mainGatewayView);
            drawView.bindLifecycle(getLifecycle());
            topologyLayout.addView(drawView);
        }

        // Returns at once when apMap is null or empty, so the two branches above never both draw.
        buildDeviceTopology();

    }

    /**
     * Called from both SDK callbacks; it proceeds only after the second of the two checks has
     * succeeded.
     */
    private void checkGatewayState() {
        Logger.info(LOG_TAG, "checkGatewayState, isSearchGatewayOk:%s,isGatewayCloudOk:%s", searchGatewayOk, gatewayCloudOk);
        if (searchGatewayOk && gatewayCloudOk) {
            // Cancelling both the task and the timer prevents a later tick from reaching the
            // timeout branch after success.
            pollTask.cancel();
            pollTimer.cancel();
            showProvisionComplete();

        }
    }

    /**
     * Shows the upgrade prompt when downloading on the current network type (mobile or not) has
     * not been allowed; otherwise starts the upgrade directly.
     */
    private void checkNetworkAndUpgrade() {
        if ((NetworkUtils.isMobileConnected(this) && !PreferenceUtils.getBoolean("ALLOW_MOBILE_NETWORK_DOWNLOAD"))
            || (!NetworkUtils.isMobileConnected(this) && !PreferenceUtils.getBoolean("ALLOW_WIFI_NETWORK_DOWNLOAD"))) {
            showUpgradeTip();
        } else {
            startPluginUpgrade();
        }
    }

    private void showProvisionComplete() {
        titleText.setText(R.string.provisoning_complete_title);

        // end() jumps the animator to its final value, so the bar shows full immediately.
        progressAnimator.end();
        successTip.setVisibility(View.VISIBLE);
        onlineLayout.setVisibility(View.GONE);
        buttonLayout.setVisibility(View.VISIBLE);
        // Hides the accept button unless the accept plugin is registered and the network feature
        // is supported; GONE also releases its space in the layout.
        if (HomePluginModules.findAppMeta("ACCEPT_NAME") == null || !NetworkFeatureUtils.isSupported()) {
            acceptButton.setVisibility(View.GONE);
        }

    }

    private void startPluginUpgrade() {
        Intent it = new Intent(this, PluginUpgradeActivity.class);
        startActivity(it);
    }

    /**
     * Undoes the activation session: clears the local login flag, restores remote login, then
     * returns to GuideActivity.
     */
    private void returnToGuide() {
        // clear login flag
        ServiceManager.getService().getLoginConfig().setLocalLoginStatus(false);

        // switch back to remote login
        BaseApplication.getInstance().setLoginType(LoginType.REMOTE_LOGIN);

        Intent it = new Intent(this, GuideActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing GuideActivity and removes the activities
        // above it.
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(it);
        finish();
    }

    /**
     * Create a row in the network topology diagram.
     *
     * @return Row layout
     */
    private LinearLayout createTopologyRow() {
        // The row is inflated without a parent attachment, then appended explicitly, so rows stack
        // in creation order.
        LinearLayout row = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.online_dev_linear_layout, topoLayout, false);
        topoLayout.addView(row);
        return row;
    }

    /**
     * Any successful response counts; the returned feature map is not inspected.
     */
    private void checkCloudFeature() {
        ServiceManager.getService().getCloudFeature(new Callback<Map<String, String>>() {

            @Override
            public void handle(Map<String, String> response) {
                gatewayCloudOk = true;
                checkGatewayState();
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(LOG_TAG, "getCloudFeature exception: %s ", exception.toString());
            }
        });
    }

    /**
     * The three buttons map to the guide, the accept plugin and local login.
     */
    private void bindListeners() {
        topLeftIcon.setOnClickListener(view -> onTopLeftClick(view));
        acceptButton.setOnClickListener(view -> onAcceptClick(view));
        homePageButton.setOnClickListener(view -> onLocalLoginClick(view));

    }

    private void bindViews() {
        topLeftIcon = findViewById(R.id.iv_top_left);
        titleText = findViewById(R.id.iv_top_title);
        topologyLayout = findViewById(R.id.device_topology);
        topoLayout = findViewById(R.id.ll_topo);
        internetIcon = findViewById(R.id.img_internet);
        successTip = findViewById(R.id.success_tip);

        mainGatewayView = findViewById(R.id.view_main_gateway);
        ontIcon = findViewById(R.id.ont_icon);
        ontName = findViewById(R.id.ont_name);

        onlineLayout = findViewById(R.id.online_layout);
        progressBar = findViewById(R.id.online_progressbar);

        buttonLayout = findViewById(R.id.button_layout);
        acceptButton = findViewById(R.id.one_click_accept);
        AppMeta meta = HomePluginModules.findAppMeta("ACCEPT_NAME");
        // INVISIBLE keeps the button's space until showProvisionComplete decides its final
        // visibility.
        acceptButton.setVisibility(meta != null && NetworkFeatureUtils.isSupported() ? View.VISIBLE : View.INVISIBLE);

        homePageButton = findViewById(R.id.go_home_page);

    }

    /**
     * Does nothing if the accept plugin is not registered. Otherwise it switches to remote login,
     * labels the gateway with the stored mac value and opens the plugin once location permission
     * is granted.
     */
    private void openAcceptPlugin() {
        AppMeta meta = HomePluginModules.findAppMeta("ACCEPT_NAME");
        if (meta == null) {
            return;
        }

        BaseApplication.getInstance().setLoginType(LoginType.REMOTE_LOGIN);
        com.huawei.netopen.ifield.business.homepage.pojo.GatewayLabelInfo gatewayLabelInfo = new GatewayLabelInfo();
        gatewayLabelInfo.setLabelId(PreferenceUtils.getString("mac"));
        BaseApplication.getInstance().setGatewayLabel(gatewayLabelInfo);
        PermissionHelper.getInstance().requestLocation(EnableDeviceOnlineActivity.this, new PermissionHelper.SimpleCallback() {

            @Override
            public void onGranted() {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.setClass(EnableDeviceOnlineActivity.this, PluginWebViewActivity.class);
                Bundle bundle = new Bundle();
                // The name and title travel in the bundle and the url as a direct extra; putExtras
                // merges the bundle, so all three arrive together.
                bundle.putString("name", meta.getName());
                intent.putExtra("url", meta.getEntry());
                bundle.putString("title", HomepageModules.readPluginResource(meta.getResourcePath(), meta.getTitle()));
                intent.putExtras(bundle);
                startActivity(intent);
            }

        });
    }

    private void onTopLeftClick(View v) {
        returnToGuide();
    }

    private void onAcceptClick(View v) {
        openAcceptPlugin();
    }

    /**
     * Marks the session as a local login before opening the home page; returnToGuide is where both
     * settings are reversed.
     */
    private void onLocalLoginClick(View v) {
        // set local flag;
        ServiceManager.getService().getLoginConfig().setLocalLoginStatus(true);

        // set Local Login type
        BaseApplication.getInstance().setLoginType(LoginType.LOCAL_LOGIN);
        startActivity(ActivityNavigator.createHomeIntent(this));
    }

    /**
     * Logs the error, then posts it as a MSG_ERROR message so that the rest of the handling runs
     * in handleMessage.
     */
    private void onErrorMessage(NotificationMessage notificationMessage) {
        Logger.warn(LOG_TAG, "registerErrorMessageHandle handleMessage: %s --- %s", notificationMessage.getErrorCode(),
            notificationMessage.getErrorMessage());

        Message msg = new Message();
        msg.obj = notificationMessage;
        msg.what = MSG_ERROR;
        handler.sendMessage(msg);
    }

    @Override
    public void onBackPressed() {
        // Login state is reset and the guide opened before the default back behaviour runs.
        returnToGuide();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here keeps the timer from firing after destruction and opening the failure
        // page.
        if (pollTimer != null) {
            pollTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results to PermissionHelper, which was asked for location by openAcceptPlugin.
        PermissionHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, this);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_ERROR:
                handleErrorMessage((NotificationMessage)msg.obj);
                // Any error, not just session errors, stops polling, which ends both the status
                // checks and the timeout transition.
                this.pollTimer.cancel();
                break;
            case MSG_CHECK_NETWORK:
                checkNetworkAndUpgrade();
            default:
                break;
        }

    }
}
