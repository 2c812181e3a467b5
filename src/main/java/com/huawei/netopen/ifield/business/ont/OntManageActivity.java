/*
 * Shows the status screen for one home gateway (ONT): its online state, uptime, live speeds and
 * total traffic, LED and IPv6 switches, and rows that open related screens. initData binds the
 * views and listeners, then builds a GatewayInfoPresenter that loads gateway info and traffic. The
 * presenter returns results through the FrequencyView callbacks, mainly showOntInfo and
 * showGatewayTraffic. One Handler runs two self-repeating loops: a one-second uptime tick that
 * carries the running second count in arg1, and a ten-second traffic poll that passes between the
 * handler and showGatewayTraffic; onDestroy ends both. The onlineStatus field, set by
 * updateOnlineState, decides whether those loops show real values or "--" placeholders. Log
 * collection first reads the online AP MACs from the LAN device cache, then asks the maintenance
 * service to collect logs and opens the log screen.
 */
package com.huawei.netopen.ifield.business.ont;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.homepage.pojo.Ont;
import com.huawei.netopen.ifield.business.homepage.view.FrequencySwitchActivity;
import com.huawei.netopen.ifield.business.homepage.view.OpticalModuleActivity;
import com.huawei.netopen.ifield.business.homepage.view.WanInfoActivity;
import com.huawei.netopen.ifield.business.sta.RunningReportActivity;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.constants.LoginType;
import com.huawei.netopen.ifield.common.constants.ErrorCodes;
import com.huawei.netopen.ifield.common.dataservice.GatewayContext;
import com.huawei.netopen.ifield.common.dataservice.CachedSdkCaller;
import com.huawei.netopen.ifield.common.dataservice.LanDeviceCache;
import com.huawei.netopen.ifield.common.dataservice.LanDeviceGroups;
import com.huawei.netopen.ifield.common.utils.FileUtils;
import com.huawei.netopen.ifield.common.utils.RefreshScrollView;
import com.huawei.netopen.ifield.common.utils.DialogHelper;
import com.huawei.netopen.ifield.common.utils.ActivityNavigator;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.netopen.ifield.common.utils.NetworkUtils;
import com.huawei.netopen.ifield.common.view.CommonDialog;
import com.huawei.netopen.ifield.library.view.SwitchButton;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GatewayTraffic;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LedStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RebootResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WlanHardwareSwitchInfo;
import com.huawei.netopen.mobile.sdk.service.system.maintenancepojo.CollectOntLogParam;
import com.huawei.uikit.hwswitch.widget.HwSwitch;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import unnamed.DeviceRenamer;
import unnamed.DeviceUtils;
import unnamed.FrequencyContract;
import unnamed.GatewayInfoPresenter;
import unnamed.LocaleUtil;
import unnamed.Logger;
import unnamed.PreferenceUtils;
import unnamed.ServiceManager;

/**
 * Implements FrequencyView so the presenter can push gateway data back into the views, and
 * OnClickListener so a single onClick serves the rows registered with this in bindListeners.
 */
public class OntManageActivity extends UIActivity implements FrequencyContract.FrequencyView, View.OnClickListener {

    /**
     * Status values compared with Ont.getStatus(); onlineStatus holds one of them, and only
     * STATUS_NORMAL lets live uptime and traffic figures appear.
     */
    public final static String STATUS_NORMAL = "normal";
    public final static String STATUS_NO_INTERNET = "noInternet";
    public final static String STATUS_DISCONNECTED = "disconnected";

    /**
     * What codes for uiHandler: MSG_TICK carries the uptime in seconds in arg1, while
     * MSG_POLL_TRAFFIC carries no data.
     */
    private static final int MSG_TICK = 1;
    private static final int MSG_POLL_TRAFFIC = 2;
    /**
     * Delays in milliseconds: the uptime advances every 1000 ms, and traffic is fetched again
     * 10000 ms after each result arrives.
     */
    private static final int TICK_DELAY_MS = 1000;
    private static final int TRAFFIC_POLL_DELAY_MS = 10000;
    /**
     * Request code for OntDetailActivity; onActivityResult acts only on this code.
     */
    private static final int REQUEST_RENAME = 100;
    /**
     * Placeholder shown for speeds, totals and state whenever no live value applies.
     */
    private static final String EMPTY_VALUE = "--";

    /**
     * Set in initViews to the localized boot-up label plus ": "; it is null until then, so every
     * uptime text must be built after initViews.
     */
    private String bootUpTimeLabel;
    /**
     * Starts as normal and is updated only by updateOnlineState; a null or empty status leaves the
     * last value in place.
     */
    private String onlineStatus = STATUS_NORMAL;

    private ImageView backIcon;
    private RefreshScrollView refreshScrollView;
    private ImageView ontIcon;
    private TextView titleText;
    private TextView ontNameText;
    private LinearLayout ontNameLayout;
    private TextView nicknameText;
    private LinearLayout nicknameLayout;
    private TextView deviceMacText;
    private TextView onlineTimeText;
    private TextView totalFlowText;
    private TextView onlineStateText;
    private TextView downloadSpeedText;
    private TextView uploadSpeedText;
    private TextView downloadUnitText;
    private TextView uploadUnitText;
    private SwitchButton ledSwitch;
    private HwSwitch ipv6Switch;
    private LinearLayout ipv6Layout;
    private RelativeLayout restartLayout;
    private LinearLayout connectDeviceLayout;
    private LinearLayout dataCountLayout;
    private LinearLayout opticalModeLayout;
    private LinearLayout deviceInfoLayout;
    private LinearLayout logCollectLayout;
    private LinearLayout wanInfoLayout;
    private View deviceSwitchDivider;
    private LinearLayout deviceMacLayout;
    private LinearLayout channelSwitchLayout;
    private Button replaceButton;

    /**
     * Null until the first showOntInfo; onNameChanged and the rename result both read and update
     * this same object.
     */
    private Ont ont;
    /**
     * Replaced by a new instance on each initPresenter call, including every pull-to-refresh.
     */
    private FrequencyContract.FrequencyPresenter presenter;
    private DeviceRenamer nameEditor;

    /**
     * Created during construction on the main thread, so messages run on the UI thread and may
     * touch views directly.
     */
    private final Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            switch (message.what) {
                case MSG_TICK: {
                    // advance the boot-up time by one second
                    int currentValue = message.arg1;
                    // Example: a message with arg1 = 3600 shows 3601 seconds formatted and
                    // schedules the next tick with 3601.
                    currentValue += 1;

                    // When not online, the label shows a zero duration, but the count still
                    // advances and is rescheduled below.
                    if (STATUS_NORMAL.equals(onlineStatus)) {
                        onlineTimeText.setText(
                                String.format(
                                        "%s%s",
                                        bootUpTimeLabel,
                                        DeviceUtils.formatDuration(OntManageActivity.this, currentValue)));
                    } else {
                        onlineTimeText.setText(
                                String.format(
                                        "%s%s",
                                        bootUpTimeLabel,
                                        DeviceUtils.formatDuration(OntManageActivity.this, 0)));
                    }
                    // Re-arms the chain on every tick; it stops only when the messages are removed
                    // in showOntInfo or onDestroy.
                    scheduleUptimeTick(currentValue);
                    break;
                }
                case MSG_POLL_TRAFFIC:
                    // The result arrives in showGatewayTraffic, which posts the next poll, closing the
                    // loop.
                    presenter.loadTraffic();
                    break;
                default:
                    break;
            }
            // Returning false also lets the Handler's own handleMessage run, which does nothing
            // here.
            return false;
        }
    });

    /**
     * Starts the screen with no extras; everything shown is loaded by the screen itself.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, OntManageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        // Outer layout with the title bar and the pull-to-refresh container; the main content is
        // inflated separately in initViews.
        return R.layout.ont_manage_refresh;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Order matters: bindListeners uses the views that initViews looked up, and
        // initPresenter's results are written into those views.
        initViews();
        bindListeners();
        initPresenter();
    }

    @Override
    public void setLedChecked(boolean isOn) {
        // Called by the presenter with the confirmed LED state, and by onLedSwitchChanged to snap
        // the switch back.
        ledSwitch.setChecked(isOn);
    }

    @Override
    protected void setStatusBar(int barColor, boolean isFontColorDark, boolean isTransparent) {
        // Ignores the passed barColor and isTransparent, always using the gray gateway color and a
        // transparent bar.
        super.setStatusBar(R.color.bg_gray_gateway, isFontColorDark, true);
    }

    @Override
    public void setIPv6Checked(boolean isChecked) {
        ipv6Switch.setChecked(isChecked);
    }

    @Override
    public void setIPv6Supported(boolean isVisible) {
        // Hides or shows the whole IPv6 row, not just the switch.
        ipv6Layout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showWlanHardwareSwitch(List<WlanHardwareSwitchInfo> switchInfoList) {
    }

    @Override
    public void setWifiSwitchChecked(String name, boolean isFromLocal) {
    }

    @Override
    public void showGatewayTraffic(GatewayTraffic traffic) {
        // A null result skips the display update but still schedules the next poll below, so a
        // failed fetch does not end the loop.
        if (traffic != null) {
            // Same "label:  " prefix with two spaces that initViews uses for the placeholder text.
            String totalFlow = getString(R.string.total_flow) + ":  ";

            if (onlineStatus.equals(STATUS_NORMAL)) {
                downloadSpeedText.setText(DeviceUtils.formatSize(traffic.getDownSpeed()));
                uploadSpeedText.setText(DeviceUtils.formatSize(traffic.getUpSpeed()));

                // Each unit is chosen from the same raw speed value that gives the number, so
                // number and unit stay consistent.
                downloadUnitText.setText(
                        NetworkUtils.getSpeedUnit(this, traffic.getDownSpeed()));
                uploadUnitText.setText(NetworkUtils.getSpeedUnit(this, traffic.getUpSpeed()));

                // The total is downstream plus upstream traffic, summed before formatting.
                totalFlowText.setText(
                        String.format(
                                "%s%s",
                                totalFlow,
                                DeviceUtils.formatSizeWithUnit(traffic.getDsTraffic() + traffic.getUsTraffic())));
            } else {
                downloadSpeedText.setText(EMPTY_VALUE);
                uploadSpeedText.setText(EMPTY_VALUE);

                downloadUnitText.setText(R.string.uint_Kbps);

                totalFlowText.setText(String.format("%s%s", totalFlow, EMPTY_VALUE));
            }
        }
        // Every result schedules the next poll, whichever branch ran; the first poll comes from
        // initPresenter.
        uiHandler.sendEmptyMessageDelayed(MSG_POLL_TRAFFIC, TRAFFIC_POLL_DELAY_MS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when the detail screen reports "changed" as true; the "name" extra becomes the
        // memo name and is shown in the title and nickname rows. A cancel or missing data changes
        // nothing.
        if (requestCode == REQUEST_RENAME) {
            if (data != null && data.getBooleanExtra("changed", false)) {
                String alias = data.getStringExtra("name");
                ont.setMemoName(alias);
                titleText.setText(alias);
                nicknameText.setText(alias);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_log_collect: {
                // When log collection is not enabled, the log screen opens at once; otherwise a
                // confirmation leads to loadOnlineDevices, then collectOntLog, then
                // openLogCollect.
                if (!QueryLogCollector.isEnabled()) {
                    openLogCollect();
                } else {
                    nameEditor.showConfirmDialog(this, () -> onLogCollectConfirmed());
                }
                break;
            }
            case R.id.rl_restart: {
                confirmReboot();
                break;
            }
            case R.id.rl_nickname: {
                nameEditor.showOntAliasDialog(ont);
                break;
            }
            case R.id.rl_ont_name: {
                nameEditor.showOntRenameDialog(ont);
                break;
            }
            case R.id.rl_connect_device: {
                Intent intent = new Intent(this, OntConnectDevActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.rl_data_count: {
                Intent intent = new Intent(this, RunningReportActivity.class);
                // Tells the report screen to hide its tip.
                intent.putExtra("SHOW_TIP", false);
                startActivity(intent);
                break;
            }
            case R.id.rl_optical_mode: {
                startActivity(new Intent(this, OpticalModuleActivity.class));
                break;
            }
            case R.id.rl_device_info: {
                Intent intent = new Intent(this, OntDetailActivity.class);
                intent.putExtra("ont", ont);
                // ont stays null until the first showOntInfo, so the memo name is added only once
                // data has loaded.
                if (this.ont != null) {
                    intent.putExtra("memoName", ont.getMemoName());
                }
                // Opened for a result so that a rename made in the detail screen returns through
                // onActivityResult.
                startActivityForResult(intent, REQUEST_RENAME);
                break;
            }
            case R.id.rl_wan_info: {
                Intent device = new Intent(this, WanInfoActivity.class);
                startActivity(device);
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears both the uptime tick and the traffic poll; without this, the loops would keep
        // firing after the views are gone.
        uiHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void showOntInfo(Ont ont) {
        // Ends the loading dialog that initViews opened.
        dismissLoadingOnUiThread();
        this.ont = ont;
        ontIcon.setImageResource(DeviceUtils.getDeviceIconRes(this, ont.getType()));
        bindOntInfo(ont);
        updateOnlineState(ont.getStatus());

        // The MAC from the gateway replaces the token-derived text set in initViews only when
        // present.
        if (ont.getMac() != null) {
            deviceMacText.setText(DeviceUtils.formatMacAddress(ont.getMac()));
        }

        // Example: an online time of 120 shows 120 seconds now, then the tick chain started below
        // shows 121 a second later.
        if (STATUS_NORMAL.equals(ont.getStatus())) {
            onlineTimeText.setText(
                    String.format(
                            "%s%s",
                            bootUpTimeLabel,
                            DeviceUtils.formatDuration(OntManageActivity.this, ont.getOnlineTime())));
        } else {
            onlineTimeText.setText(
                    String.format(
                            "%s%s",
                            bootUpTimeLabel,
                            DeviceUtils.formatDuration(OntManageActivity.this, 0)));
        }

        if (STATUS_NORMAL.equals(ont.getStatus())) {
            // Removing pending ticks first keeps repeated calls (refresh, rename) from running two
            // chains that would advance twice per second.
            uiHandler.removeMessages(MSG_TICK);
            scheduleUptimeTick(ont.getOnlineTime());
            // The LED switch is on only when the gateway is online and its LED value equals
            // LedStatus.ON's value.
            applyLedChecked(LedStatus.ON.getValue().equals(ont.getLed()));
        } else {
            applyLedChecked(false);
        }

        updateChannelSwitchVisibility(ont);

        // Ends the pull-to-refresh animation once data is shown.
        refreshScrollView.finishRefresh();
    }

    /**
     * Maps a status string to a label, an icon and onlineStatus; every non-normal result also
     * resets the speed texts to placeholders.
     */
    private void updateOnlineState(String status) {
        int iconId;
        String stateStr;

        // The empty check also covers null, which a switch on a String would not accept.
        if (!TextUtils.isEmpty(status)) {
            switch (status) {
                case STATUS_NORMAL:
                    stateStr = getString(R.string.online);
                    iconId = R.drawable.guest_status_normal;
                    onlineStatus = STATUS_NORMAL;
                    break;
                case STATUS_NO_INTERNET:
                    stateStr = getString(R.string.offline);
                    iconId = R.drawable.ic_offline_indicator;
                    onlineStatus = STATUS_NO_INTERNET;
                    break;
                case STATUS_DISCONNECTED:
                    stateStr = EMPTY_VALUE;
                    iconId = R.drawable.ic_offline_indicator;
                    onlineStatus = STATUS_DISCONNECTED;
                    onlineStatus = STATUS_NO_INTERNET;
                    break;
                // Any unrecognized status gets the error icon and is treated as offline.
                default:
                    stateStr = EMPTY_VALUE;
                    iconId = R.drawable.guest_status_error;
                    onlineStatus = STATUS_NO_INTERNET;
                    break;
            }
        } else {
            stateStr = EMPTY_VALUE;
            iconId = R.drawable.guest_status_error;
        }

        // Bounds must be set because setCompoundDrawables draws the drawable at its current
        // bounds; without them it would have zero size.
        Drawable imageDrawable = getResources().getDrawable(iconId, null);
        imageDrawable.setBounds(0, 0,
                imageDrawable.getMinimumWidth(), imageDrawable.getMinimumHeight());

        // Arabic places the icon to the right of the text.
        if (LocaleUtil.isArabic()) {
            onlineStateText.setCompoundDrawables(null, null, imageDrawable, null);
        } else {
            onlineStateText.setCompoundDrawables(imageDrawable, null, null, null);
        }

        onlineStateText.setCompoundDrawablesRelative(imageDrawable, null, null, null);
        onlineStateText.setText(stateStr);

        // Uses the value just updated above, so the speeds clear in the same call that marks the
        // gateway offline.
        if (!TextUtils.equals(onlineStatus, STATUS_NORMAL)) {
            downloadSpeedText.setText(EMPTY_VALUE);
            uploadSpeedText.setText(EMPTY_VALUE);

            downloadUnitText.setText(R.string.uint_Kbps);
            uploadUnitText.setText(R.string.uint_Kbps);
        }
    }

    /**
     * Builds the placeholder state shown before any data arrives, then attaches the inflated
     * content.
     */
    private void initViews() {
        backIcon = findViewById(R.id.iv_top_left);
        refreshScrollView = findViewById(R.id.pull_refresh);
        titleText = findViewById(R.id.iv_top_title);

        // Falls back to the generic gateway title only when the layout left the title empty.
        if (TextUtils.isEmpty(titleText.getText())) {
            titleText.setText(R.string.ap_gateway);
        }

        // Inflated with no parent; bindViews must run before any of the fields below are used.
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_ont_manage, null);
        bindViews(contentView);

        // The nickname row is hidden whenever AppUtils.isLoggedIn() returns true.
        nicknameLayout.setVisibility(AppUtils.isLoggedIn() ? View.GONE : View.VISIBLE);
        updateLogCollectVisibility();

        // Initial MAC text comes from the current token until showOntInfo supplies the gateway's
        // own MAC.
        deviceMacText.setText(DeviceUtils.formatMacAddress(BaseApplication.getInstance().getCurrentToken()));

        if (FileUtils.isFeatureDisabled()) {
            deviceMacLayout.setVisibility(View.VISIBLE);
        }

        bootUpTimeLabel = getString(R.string.boot_up_time) + ": ";

        onlineTimeText.setText(String.format("%s%s", bootUpTimeLabel, DeviceUtils.formatDuration(this, 0)));
        totalFlowText.setText(String.format("%s:  %s", getString(R.string.total_flow), EMPTY_VALUE));

        LinearLayout speedLayout = contentView.findViewById(R.id.ll_speed);

        uncheckLed();

        if (!DeviceUtils.isNotLimitedModel()) {
            connectDeviceLayout.setVisibility(View.GONE);
        }

        // Local login hides the data-count row; any other login type shows it.
        if (BaseApplication.getInstance().getLoginType() == LoginType.LOCAL_LOGIN) {
            dataCountLayout.setVisibility(View.GONE);
        } else {
            dataCountLayout.setVisibility(View.VISIBLE);
        }

        // The loading dialog stays until showOntInfo or a failure dismisses it.
        showLoadingOnUiThread();

        downloadSpeedText.setText(EMPTY_VALUE);
        uploadSpeedText.setText(EMPTY_VALUE);

        downloadUnitText.setText(R.string.uint_Kbps);
        uploadUnitText.setText(R.string.uint_Kbps);

        channelSwitchLayout.setVisibility(View.GONE);

        // The EMS check compares the application token with the literal "EMS";
        // updateChannelSwitchVisibility repeats the same test.
        boolean emsVersion = "EMS".equals(BaseApplication.getInstance().getToken());
        boolean isFeautureDisabled = PreferenceUtils.isFeatureEnabled("rebootDevice");

        if (emsVersion) {
            hideLayoutsForEms(speedLayout);
        }

        // show restart layout
        if (emsVersion || isFeautureDisabled) {
            restartLayout.setVisibility(View.GONE);
        } else {
            restartLayout.setVisibility(View.VISIBLE);
        }

        // The replace button appears only when isAppInForeground() is false and a gateway label
        // with a non-empty name exists.
        if (!BaseApplication.getInstance().isAppInForeground()) {
            if (BaseApplication.getInstance().getGatewayLabel() != null
                    && !TextUtils.isEmpty(BaseApplication.getInstance().getGatewayLabel().getLabelName())) {
                replaceButton.setVisibility(View.VISIBLE);
            }
        }
        // Attached last, after every view in the content has its starting state.
        refreshScrollView.addContentView(contentView);
    }

    /**
     * Lookups go through the inflated root because it is not yet attached, so the activity's own
     * findViewById would not find these views.
     */
    private void bindViews(View rootView) {
        deviceMacLayout = rootView.findViewById(R.id.ll_device_mac);
        downloadUnitText = rootView.findViewById(R.id.tv_download_unit);
        uploadUnitText = rootView.findViewById(R.id.tv_upload_unit);
        onlineStateText = rootView.findViewById(R.id.tv_ont_online_state);
        downloadSpeedText = rootView.findViewById(R.id.tv_download_speed);
        uploadSpeedText = rootView.findViewById(R.id.tv_upload_speed);
        deviceSwitchDivider = rootView.findViewById(R.id.v_device_switch);
        ledSwitch = rootView.findViewById(R.id.sb_led_control);
        // The LED listener is attached here; only taps reach onLedSwitchChanged, as setChecked does
        // not notify it.
        ledSwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
                onLedSwitchChanged(buttonView, isChecked));
        ipv6Layout = rootView.findViewById(R.id.rl_ipv6_control);
        ipv6Switch = rootView.findViewById(R.id.sv_ipv6_control);
        ontIcon = rootView.findViewById(R.id.iv_ont_icon);
        nicknameLayout = rootView.findViewById(R.id.rl_nickname);
        nicknameText = rootView.findViewById(R.id.tv_nickname);
        ontNameLayout = rootView.findViewById(R.id.rl_ont_name);
        ontNameText = rootView.findViewById(R.id.tv_ont_name);
        deviceMacText = rootView.findViewById(R.id.tv_device_mac);
        onlineTimeText = rootView.findViewById(R.id.tv_ont_online_time);
        totalFlowText = rootView.findViewById(R.id.tv_ont_total_flow);
        restartLayout = rootView.findViewById(R.id.rl_restart);
        connectDeviceLayout = rootView.findViewById(R.id.rl_connect_device);
        dataCountLayout = rootView.findViewById(R.id.rl_data_count);
        opticalModeLayout = rootView.findViewById(R.id.rl_optical_mode);
        deviceInfoLayout = rootView.findViewById(R.id.rl_device_info);
        logCollectLayout = rootView.findViewById(R.id.ll_log_collect);
        wanInfoLayout = rootView.findViewById(R.id.rl_wan_info);
        channelSwitchLayout = rootView.findViewById(R.id.rl_ChannelSwitch);
        replaceButton = rootView.findViewById(R.id.tv_replace);
    }

    /**
     * Also the refresh listener; each call builds a new DeviceRenamer and presenter, then requests
     * gateway info and traffic again.
     */
    private void initPresenter() {
        // A nickname change updates the memo name and any other change updates the device name;
        // showOntInfo then redraws from the updated object.
        nameEditor = new DeviceRenamer(this, TAG) {
            @Override
            protected void onNameChanged(String name, boolean isFromNickname) {
                if (isFromNickname) {
                    ont.setMemoName(name);
                } else {
                    ont.setName(name);
                }
                showOntInfo(ont);
            }
        };
        presenter = new GatewayInfoPresenter();
        presenter.init(this, this);
        presenter.loadGatewayInfo();
        presenter.loadTraffic();
    }

    private void bindListeners() {
        // Pull-to-refresh reruns the whole presenter setup.
        refreshScrollView.setonRefreshListener(TAG, this::initPresenter);
        backIcon.setOnClickListener(view -> onBackClicked(view));
        nicknameLayout.setOnClickListener(this);
        ontNameLayout.setOnClickListener(this);
        // The IPv6 listener is registered here, while the LED listener is registered in bindViews.
        ipv6Switch.setOnCheckedChangeListener((buttonView, isChecked) ->
                onIpv6SwitchChanged(buttonView, isChecked));
        restartLayout.setOnClickListener(this);
        connectDeviceLayout.setOnClickListener(this);
        dataCountLayout.setOnClickListener(this);
        opticalModeLayout.setOnClickListener(this);
        deviceInfoLayout.setOnClickListener(this);
        logCollectLayout.setOnClickListener(this);
        wanInfoLayout.setOnClickListener(this);
        channelSwitchLayout.setOnClickListener(view -> onChannelSwitchClicked(view));
        replaceButton.setOnClickListener(view -> onReplaceClicked(view));
    }

    private void onLogCollectConfirmed() {
        loadOnlineDevices();
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void hideLayoutsForEms(LinearLayout speedLayout) {
        onlineTimeText.setVisibility(View.GONE);
        totalFlowText.setVisibility(View.GONE);
        speedLayout.setVisibility(View.GONE);
        channelSwitchLayout.setVisibility(View.GONE);
        connectDeviceLayout.setVisibility(View.GONE);
        dataCountLayout.setVisibility(View.GONE);
        wanInfoLayout.setVisibility(View.GONE);
        deviceSwitchDivider.setVisibility(View.GONE);
        nicknameLayout.setVisibility(View.GONE);
        logCollectLayout.setVisibility(View.GONE);
    }

    /**
     * The reboot runs only after the user confirms and checkTrialVersion returns false.
     */
    private void confirmReboot() {
        DialogHelper.showRestartDialog(OntManageActivity.this, new CommonDialog.ConfirmCallback() {
            @Override
            public void cancel() {
            }

            @Override
            public void confirm() {
                if (!AppUtils.checkTrialVersion(OntManageActivity.this)) {
                    rebootOnt();
                }
            }
        });
    }

    private void onIpv6SwitchChanged(CompoundButton buttonView, boolean isChecked) {
        // The pressed check means only a user tap sends a request; setChecked calls from the
        // presenter or the trial revert below are ignored.
        if (!buttonView.isPressed()) {
            return;
        }
        showLoadingOnUiThread();

        if (AppUtils.checkTrialVersion(OntManageActivity.this)) {
            // In trial mode the switch returns to its previous position and no request is sent.
            setIPv6Checked(!isChecked);
        } else {
            presenter.changeIPv6Status(isChecked);
        }

    }

    private void onLedSwitchChanged(SwitchButton buttonView, boolean isChecked) {
        showLoadingOnUiThread();
        // The switch returns to its previous position at once. Only the presenter's later
        // setLedChecked shows the new state.
        setLedChecked(!isChecked);
        presenter.setLedStatus(isChecked);
    }

    private void onChannelSwitchClicked(View view) {
        ActivityNavigator.startActivity(OntManageActivity.this, FrequencySwitchActivity.class);
    }

    private void onReplaceClicked(View view) {
        new ReplaceGatewaySnHelper().showReplaceDialog(OntManageActivity.this);
    }

    /**
     * Used by showOntInfo to set the LED switch from gateway data.
     */
    private void applyLedChecked(boolean isOn) {
        ledSwitch.setChecked(isOn);
        if (!isOn) {
            uncheckLed();
        }
    }

    /**
     * Collects the MACs of online AP devices from the LAN device cache and passes them to
     * collectOntLog only when the load succeeded.
     */
    private void loadOnlineDevices() {
        showLoadingOnUiThread();

        LanDeviceCache.getInstance().loadCurrent(new CachedSdkCaller.CacheAwareCallback<LanDeviceGroups>(TAG) {
            @Override
            public void onResult(LanDeviceGroups result, boolean success, boolean needRefresh) {
                dismissLoadingOnUiThread();
                // The dialog is dismissed before the destroyed check, so it never stays open after
                // the screen goes away.
                if (isDestroyed()) {
                    Logger.debug(TAG, "Activity destroyed when received online device list.");
                    return;
                }

                Collection<LanDevice> deviceList = result.getDeviceMap().values();
                List<String> deviceMac = new ArrayList<>();

                // The loop variable is a LanDevice and hides the ont field inside this loop.
                // Example: three devices, two of them APs, one of those online, give a list with
                // one MAC.
                for (LanDevice ont : deviceList) {
                    if (ont.isAp()) {
                        if (ont.isOnline()) {
                            deviceMac.add(ont.getMac());
                        }
                    }
                }

                // On an unsuccessful result nothing follows beyond closing the dialog.
                if (success) {
                    collectOntLog(deviceMac);
                }
            }

            @Override
            public void exception(ActionException cause) {
                dismissLoadingOnUiThread();
                Logger.error(TAG, "Fail to get online device list.", cause);
                if (isDestroyed()) {
                    return;
                }

                ToastUtils.showToast(OntManageActivity.this, ErrorCodes.getErrorMessageFromApp(cause.getErrorCode()));
            }
        });
    }

    private void uncheckLed() {
        ledSwitch.setChecked(false);
    }

    /**
     * Reboots the gateway whose SN is the current token; a failed result shows a toast, and an
     * exception only closes the dialog.
     */
    private void rebootOnt() {
        showLoadingOnUiThread();
        String gatewaySn = BaseApplication.getInstance().getCurrentToken();
        ServiceManager.getControllerService().reboot(gatewaySn, new Callback<RebootResult>() {
            @Override
            public void handle(RebootResult result) {
                if (!result.isSuccess()) {
                    ToastUtils.showToast(OntManageActivity.this, "reboot failed");
                }
                dismissLoadingOnUiThread();
            }

            @Override
            public void exception(ActionException e) {
                dismissLoadingOnUiThread();
            }
        });
    }

    /**
     * The count travels in arg1, so the handler needs no field for it; Message.obtain takes a
     * message from the shared pool.
     */
    private void scheduleUptimeTick(int baseValue) {
        Message msg = Message.obtain();
        msg.what = MSG_TICK;
        msg.arg1 = baseValue;
        uiHandler.sendMessageDelayed(msg, TICK_DELAY_MS);
    }

    /**
     * Sends the AP MAC list and the stored "mac" preference to the maintenance service; success
     * opens the log screen, and a failure is mapped by handleLogCollectError.
     */
    private void collectOntLog(List<String> apTokens) {
        showLoadingOnUiThread();

        CollectOntLogParam collectOntLogParam = new CollectOntLogParam();
        collectOntLogParam.setApMacList(apTokens);
        collectOntLogParam.setMac(PreferenceUtils.getString("mac"));

        ServiceManager.getMaintenanceService()
                .collectOntLog(
                        collectOntLogParam,
                        new Callback<BaseResult>() {
                            @Override
                            public void handle(BaseResult result) {
                                dismissLoadingOnUiThread();
                                openLogCollect();
                            }

                            @Override
                            public void exception(ActionException cause) {
                                dismissLoadingOnUiThread();
                                Logger.warn(TAG, "collectOntLog exception: %s", cause.toString());
                                handleLogCollectError(cause);
                            }
                        });
    }

    /**
     * Maps service error codes to messages: offline gets its own text, conflict opens the log
     * screen (with a toast only when collection is enabled), and any other code shows the generic
     * error.
     */
    private void handleLogCollectError(ActionException cause) {
        int code = R.string.error_999;

        switch (cause.getErrorCode()) {
            case "HomeGatewayAccessService.logCollect.offline": {
                code = R.string.error_log_collect_offline;
                break;
            }
            case "HomeGatewayAccessService.logCollect.conflict": {
                if (QueryLogCollector.isEnabled()) {
                    ToastUtils.showToast(this, getString(R.string.error_log_collect_conflict));
                }
                openLogCollect();
                // Returns early so the generic toast below is not shown for a conflict.
                return;
            }
            default:
                break;
        }

        ToastUtils.showToast(this, getString(code));
    }

    private void openLogCollect() {
        Intent intent = new Intent(this, LogCollectActivity.class);
        startActivity(intent);
    }

    /**
     * The nickname is shown only when not logged in locally; the title uses the display name from
     * GatewayContext.
     */
    private void bindOntInfo(Ont ont) {
        if (!BaseApplication.getInstance().isLocalLogin()) {
            nicknameText.setText(ont.getMemoName());
        }

        ontNameText.setText(ont.getName());

        String gatewayDisplayName = GatewayContext.getInstance().getGatewayDisplayName(ont);
        titleText.setText(gatewayDisplayName);
    }

    /**
     * Example: band "NONE" hides the row because of the case-insensitive match; any other band
     * shows it unless EMS applies or the "wifiSetting" feature check returns true.
     */
    private void updateChannelSwitchVisibility(Ont ont) {
        boolean channelSwitchEnabled = !"none".equalsIgnoreCase(ont.getWifiBand());
        boolean emsVersion = "EMS".equals(BaseApplication.getInstance().getToken());
        boolean featureDisabled = PreferenceUtils.isFeatureEnabled("wifiSetting");

        channelSwitchLayout.setVisibility(channelSwitchEnabled && !emsVersion && !featureDisabled ? View.VISIBLE : View.GONE);
    }

    /**
     * The early return leaves the row at whatever visibility the layout gave it.
     */
    private void updateLogCollectVisibility() {
        if (!BaseApplication.getInstance().isAppInForeground() || AppUtils.isLoggedIn()) {
            return;
        }

        logCollectLayout.setVisibility(PreferenceUtils.isFeatureEnabled("logCollect") ? View.VISIBLE : View.GONE);
    }

}
