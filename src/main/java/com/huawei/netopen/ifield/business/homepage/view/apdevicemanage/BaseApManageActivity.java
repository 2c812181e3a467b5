/*
 * An abstract screen for managing one access point, taken from the LanDevice passed in the
 * launching intent. initData reads that device, inflates and binds the views, wires click
 * listeners and, when allowed, asks the controller whether the Wi-Fi settings entry should show.
 * refreshData then fills in identity, status and speed fields and switches between online and
 * offline layouts. While online, a self-reposting runnable on refreshHandler re-estimates online
 * time and fetches power-on time every 10 s. The LED switch is driven by queryLedStatus and
 * setApLed. The lanDevice, onlineTime and the views are shared by all of these steps, so initData
 * must run before the protected refresh and query methods.
 */
package com.huawei.netopen.ifield.business.homepage.view.apdevicemanage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.ifield.business.mainpage.tools.WlanOptimizeSupportChecker;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.constants.ErrorCodes;
import com.huawei.netopen.ifield.common.dataservice.GatewayContext;
import com.huawei.netopen.ifield.common.utils.AccessModeUtils;
import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.netopen.ifield.common.utils.CallbackTypes;
import com.huawei.netopen.ifield.common.utils.DeviceDisplayUtils;
import com.huawei.netopen.ifield.common.utils.LanguageUtils;
import com.huawei.netopen.ifield.common.utils.NetworkUtils;
import com.huawei.netopen.ifield.common.utils.RefreshScrollView;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.library.view.SwitchButton;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApLedInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LedStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WirelessAccessPoint;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.DeviceRenamer;
import unnamed.DeviceUtils;
import unnamed.LanTrafficContract;
import unnamed.LanTrafficPresenter;
import unnamed.Logger;
import unnamed.PreferenceUtils;
import unnamed.ServiceManager;
import unnamed.SignalIconHelper;

/**
 * ap 设备管理
 */
public abstract class BaseApManageActivity extends UIActivity implements LanTrafficContract.TrafficListener, View.OnClickListener {
    /**
     * Period between runs of refreshCallbak; in refreshOnlineTime it is also divided by
     * REFRESH_DELAY_MS (10000 / 1000 = 10) to get the step added to onlineTime on each run.
     */
    private static final int REFRESH_INTERVAL_MS = 10000;
    public static final String EXTRA_LAN_DEVICE = "lanDevice";
    /**
     * Used only as the divisor that turns the refresh period into the per-run onlineTime step.
     */
    private static final int REFRESH_DELAY_MS = 1000;
    /**
     * The message code handleMessage checks before it re-queries traffic; any other code is
     * ignored.
     */
    private static final int MSG_REFRESH_LED = 1;
    private static final String TAG = BaseApManageActivity.class.getSimpleName();
    /**
     * Key read from the AP feature-list JSON; the Wi-Fi settings row shows only when its value
     * equals SHOW_AP_WIFI_MODIFY exactly, and any other value hides it.
     */
    private static final String SHOW_WIFI_MODIFY_PARAM = "SUPPORT_AP_WIFI_MODIFY";
    // 是否支持ap wifi修改
    private static final String SHOW_AP_WIFI_MODIFY = "2";
    /**
     * Threshold for formatSpeedUnit: below 1024 is the smallest unit, below 1024 * 1024 the middle
     * one, and anything larger the biggest.
     */
    private static final int KILO = 1024;
    /**
     * Side length given to setBounds for the connect-type icon; ICON_SIZE_SMALL is used for the
     * online/offline dot.
     */
    private static final int ICON_SIZE = 35;
    private static final int ICON_SIZE_SMALL = 20;
    private static final int SPEED_DECIMAL = 2;
    protected ImageView apIconView;
    protected TextView apNameView;
    // mac
    protected TextView macView;
    protected TextView apOnlineTimeView;
    protected TextView apPowerOnTimeView;
    private TextView staStatusView;
    protected TextView downloadSpeedView;
    protected TextView uploadSpeedView;
    protected TextView downloadUnitView;
    protected TextView uploadUnitView;
    private TextView staConnectTypeView;
    private RelativeLayout connectDeviceLayout;
    private RelativeLayout deviceInfoLayout;
    private RelativeLayout runningReportLayout;
    private RelativeLayout stbConfigLayout;
    protected View contentView;
    protected DeviceRenamer nameEditor;
    protected LanTrafficPresenter presenter;
    protected ImageView indicatorView;
    protected LanDevice lanDevice;
    /**
     * Local estimate of online time shown on screen. It is replaced by the device's value when
     * that is larger, and otherwise grows by 10 on each 10 s run, so the display keeps moving
     * between server updates.
     */
    protected long onlineTime;
    /** ap 别名layout **/
    protected LinearLayout apDeviceAliasLayout;
    /** ap name layout **/
    protected LinearLayout apDeviceNameLayout;
    /**
     * Only Message objects reach this callback; runnables such as refreshCallbak posted to the
     * same handler run directly and bypass it. Returning false lets the Handler's own
     * handleMessage run as well. lanDevice must be non-null when a message arrives.
     */
    protected final Handler refreshHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == MSG_REFRESH_LED && lanDevice.isOnline()) {
                presenter.queryTraffic(lanDevice.getMac(), 0);
            }
            return false;
        }
    });
    /**
     * Each run updates the online-time text locally and asks the controller for the power-on time,
     * so both time rows refresh every 10 s while the chain is alive.
     */
    protected final Runnable refreshCallbak = new Runnable() {
        @Override
        public void run() {
            refreshOnlineTime();
            // The runnable posts itself again after each run, so it repeats every 10 s until it is
            // removed from refreshHandler. showOnlineState removes any pending run before posting,
            // so only one chain runs.
            refreshHandler.postDelayed(this, REFRESH_INTERVAL_MS);
        }
    };
    private RelativeLayout restartLayout;
    private HwButton deleteAp;
    private HwButton bt_installPosition;
    private TextView apDeviceAliasView;
    private TextView apDeviceNameView;
    private SwitchButton ledSwitch;
    private LinearLayout ledLayout;
    private RelativeLayout wifiSettingLayout;
    private View wifiLineView;
    @Override
    protected void initData(Bundle savedInstanceState) {
        // lanDevice is read before anything else so that shouldShowApSettings, which returns false
        // for a null device, can use it. initListners must follow initViews because it attaches
        // listeners to the views found there.
        Intent mIntent = getIntent();
        lanDevice = mIntent.getParcelableExtra(EXTRA_LAN_DEVICE);
        initViews();
        initListners();
        if (shouldShowApSettings()) {
            queryWifiModifySupport();
        }
    }

    @Override
    protected void setStatusBar(int color, boolean isLight, boolean isTranslucent) {
        // The requested color is dropped: this screen always uses the gray gateway background
        // color and keeps only the light and translucent flags.
        super.setStatusBar(R.color.bg_gray_gateway, isLight, isTranslucent);
    }
    private void initViews() {
        final LayoutInflater inflater = LayoutInflater.from(BaseApManageActivity.this);
        // Inflated with no parent, so this method does not attach the view to any window; every
        // later findViewById call searches this detached tree.
        contentView = inflater.inflate(R.layout.activity_ap_manage, null);
        apIconView = contentView.findViewById(R.id.iv_ap_icon);
        apDeviceAliasView = contentView.findViewById(R.id.tv_ap_device_alias);
        apDeviceNameView = contentView.findViewById(R.id.tv_ap_device_name);
        macView = contentView.findViewById(R.id.tv_device_mac);
        apOnlineTimeView = contentView.findViewById(R.id.tv_ap_online_time);
        apPowerOnTimeView = contentView.findViewById(R.id.tv_ap_power_on_time);
        staStatusView = contentView.findViewById(R.id.tv_sta_status);
        downloadSpeedView = contentView.findViewById(R.id.tv_download_speed);
        uploadSpeedView = contentView.findViewById(R.id.tv_upload_speed);
        downloadUnitView = contentView.findViewById(R.id.tv_download_unit);
        uploadUnitView = contentView.findViewById(R.id.tv_upload_unit);
        staConnectTypeView = contentView.findViewById(R.id.tv_sta_connect_type);
        connectDeviceLayout = contentView.findViewById(R.id.rl_connect_device);
        deviceInfoLayout = contentView.findViewById(R.id.rl_device_info);
        runningReportLayout = contentView.findViewById(R.id.rl_running_report);
        stbConfigLayout = contentView.findViewById(R.id.rl_stb_configuration);
        apDeviceAliasLayout = contentView.findViewById(R.id.rl_ap_device_alias);
        apDeviceNameLayout = contentView.findViewById(R.id.rl_ap_device_name);
        ledSwitch = contentView.findViewById(R.id.sb_led_control);
        // The switch stays disabled until queryLedStatus reports an LED state other than
        // unsupported.
        ledSwitch.setEnabled(false);
        ledLayout = contentView.findViewById(R.id.rl_ap_led);
        restartLayout = contentView.findViewById(R.id.rl_restart);
        // The restart row is hidden when the "rebootDevice" preference is true.
        restartLayout.setVisibility(PreferenceUtils.getBoolean("rebootDevice") ? View.GONE : View.VISIBLE);
        deleteAp = contentView.findViewById(R.id.btn_delete_ap);
        bt_installPosition = contentView.findViewById(R.id.bt_install_position);
        // Aliases cannot be edited in local-login mode, so the alias row is hidden there.
        apDeviceAliasLayout.setVisibility(BaseApplication.getInstance().isLocalLogin() ? View.GONE : View.VISIBLE);
        wifiSettingLayout = contentView.findViewById(R.id.ap_wifi_setting);
        wifiLineView = contentView.findViewById(R.id.ap_wifi_line);
        // The switch is set unchecked before the change listener is attached on the next line, so
        // this first update cannot send an LED request.
        updateLedSwitch(false);
        ledSwitch.setOnCheckedChangeListener((button, isChecked) -> onLedSwitchChanged(button, isChecked));
    }
    /**
     * True only when the device reports a non-empty AP MAC that equals the current gateway id and
     * the device is online; in any other case it logs all three values and returns false.
     */
    private boolean isApBoundToGateway() {
        if (TextUtils.isEmpty(lanDevice.getApMac()) || !lanDevice.getApMac().equals(GatewayContext.getInstance().getGatewayId())
                || !lanDevice.isOnline()) {
            Logger.logWarnFormat(TAG, " mLanDevice.getApMac() %s, Ont Mac %s, mLanDevice.isOnline() %s", lanDevice.getApMac(), GatewayContext.getInstance().getGatewayId(), lanDevice.isOnline());
            return false;
        }
        return true;
    }
    /**
     * Forwards the new checked state to setApLed, which flips the switch back if the request
     * fails.
     */
    private void onLedSwitchChanged(final SwitchButton buttonView, final boolean isChecked) {
        setApLed(isChecked);
    }
    private void showConnectTypeIcon(int deviceTypeIcon) {
        setStatusIcon(staConnectTypeView, deviceTypeIcon, ICON_SIZE);
    }
    /**
     * Uses the stored "mac" preference as the request token. Loading is dismissed on both paths;
     * on error the row keeps the visibility it had in the inflated layout.
     */
    private void queryWifiModifySupport() {
        String token = PreferenceUtils.getString("mac");
        showLoadingOnUiThread();
        ServiceManager.getControllerService().queryAPFeatureList(token, lanDevice.getMac(), new Callback<JSONObject>() {
            @Override
            public void handle(JSONObject data) {
                dismissLoadingOnUiThread();
                boolean isVisible = TextUtils.equals(JsonUtil.optString(data, SHOW_WIFI_MODIFY_PARAM), SHOW_AP_WIFI_MODIFY);
                wifiSettingLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                wifiLineView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            }
            @Override
            public void exception(ActionException exception) {
                Logger.logErrorFormat(TAG, "queryAPFeatureList: %s", exception.getErrorMessage());
                dismissLoadingOnUiThread();
            }
        });
    }

    /**
     * Writes static identity fields and "--:--:--" placeholders for both time rows;
     * refreshOnlineTime later replaces them. The signal icon arrives asynchronously through
     * showConnectTypeIcon.
     */
    private void bindDeviceInfo() {
        String deviceName = DeviceDisplayUtils.getDisplayName(lanDevice);
        String ApDeviceName = DeviceDisplayUtils.getDeviceAlias(lanDevice);
        apNameView.setText(deviceName);
        apDeviceAliasView.setText(ApDeviceName);
        apDeviceNameView.setText(lanDevice.getName());
        // The localized mac_addr string is used as a format pattern, with the formatted MAC as its
        // argument.
        macView.setText(String.format(Locale.ENGLISH, getResources().getString(R.string.mac_addr), DeviceUtils.formatMacAddress(lanDevice.getMac())));
        // Only the unit label is chosen here; the speed numbers are written by showOnlineState or
        // set to "- -" by showOfflineState.
        downloadUnitView.setText(formatSpeedUnit(lanDevice.getDownSpeed()));
        uploadUnitView.setText(formatSpeedUnit(lanDevice.getUpSpeed()));
        apOnlineTimeView.setText(String.format(Locale.ENGLISH, "%s:%s", getResources().getString(R.string.online_time), "--:--:--"));
        apPowerOnTimeView.setText(String.format(Locale.ENGLISH, "%s:%s", getResources().getString(R.string.boot_up_time), "--:--:--"));
        staConnectTypeView.setVisibility(View.VISIBLE);
        SignalIconHelper.getInstance().getSignalIcon(lanDevice, this::showConnectTypeIcon);
    }
    /**
     * Picks a unit label from the raw speed: 500 gives Kbps, 2048 gives Mbps, and 1048576 (1024 *
     * 1024) gives Gbps because the second test is strict.
     */
    private static String formatSpeedUnit(float speed) {
        if (speed < KILO) {
            return BaseApplication.getInstance().getString(R.string.uint_Kbps);
        } else if (speed < KILO * KILO) {
            return BaseApplication.getInstance().getString(R.string.uint_Mbps);
        } else {
            return BaseApplication.getInstance().getString(R.string.uint_Gbps);
        }
    }
    /**
     * setCompoundDrawables draws a drawable at the bounds it already has, so setBounds must come
     * first or the icon would have zero size. In right-to-left languages the icon goes on the
     * right side, otherwise on the left.
     */
    private void setStatusIcon(TextView textView, int drawableId, int size) {
        Drawable drawable = getResources().getDrawable(drawableId, null);
        drawable.setBounds(0, 0, size, size);
        if (LanguageUtils.isRtlLanguage()) {
            textView.setCompoundDrawables(null, null, drawable, null);
        } else {
            textView.setCompoundDrawables(drawable, null, null, null);
        }
    }
    private void initListners() {
        // After a rename succeeds, an alias change updates both the title and the alias row,
        // because the title shows the display name; a plain name change touches only the name row.
        nameEditor = new DeviceRenamer(this, TAG) {
            @Override
            protected void onNameChanged(String name, boolean isAlias) {
                if (isAlias) {
                    apNameView.setText(name);
                    apDeviceAliasView.setText(name);
                } else {
                    apDeviceNameView.setText(name);
                }
            }
        };
        // Every clickable row and button routes to this activity's onClick, which tells them apart
        // by view.
        apDeviceAliasLayout.setOnClickListener(this);
        apDeviceNameLayout.setOnClickListener(this);
        deviceInfoLayout.setOnClickListener(this);
        connectDeviceLayout.setOnClickListener(this);
        runningReportLayout.setOnClickListener(this);
        restartLayout.setOnClickListener(this);
        deleteAp.setOnClickListener(this);
        bt_installPosition.setOnClickListener(this);
        stbConfigLayout.setOnClickListener(this);
        wifiSettingLayout.setOnClickListener(this);
    }
    /**
     * The offline layout clears speeds and connect type, unchecks and hides the LED row, hides the
     * install-position button and shows the delete button, the reverse of the online layout.
     */
    private void showOfflineState() {
        // 离线
        setStatusIcon(staStatusView, R.drawable.ic_offline_indicator, ICON_SIZE_SMALL);
        staStatusView.setText(getString(R.string.offline));
        staConnectTypeView.setText("- -");
        uploadSpeedView.setText("- -");
        downloadSpeedView.setText("- -");
        updateLedSwitch(false);
        ledLayout.setVisibility(View.GONE);
        bt_installPosition.setVisibility(View.GONE);
        deleteAp.setVisibility(View.VISIBLE);
    }
    private void showOnlineState() {
        // 在线
        uploadSpeedView.setText(NetworkUtils.formatSpeed(lanDevice.getUpSpeed(), SPEED_DECIMAL));
        downloadSpeedView.setText(NetworkUtils.formatSpeed(lanDevice.getDownSpeed(), SPEED_DECIMAL));
        staConnectTypeView.setText(AccessModeUtils.getConnectTypeLabel(this, lanDevice));
        staStatusView.setText(getString(R.string.online));
        deleteAp.setVisibility(View.GONE);
        setStatusIcon(staStatusView, R.drawable.ic_online_indicator, ICON_SIZE_SMALL);
        // Devices attached through a LAN or PON interface get no install-position button;
        // getConnectInterface must not return null here.
        if (lanDevice.getConnectInterface().contains("LAN") || lanDevice.getConnectInterface().contains("PON")) {
            bt_installPosition.setVisibility(View.GONE);
        } else {
            bt_installPosition.setVisibility(View.VISIBLE);
        }
        // Removing before posting keeps repeated refreshData calls from starting a second 10 s
        // chain; the post runs the first tick at once rather than after 10 s.
        refreshHandler.removeCallbacks(refreshCallbak);
        refreshHandler.post(refreshCallbak);
    }
    /**
     * Example: onlineTime 0 and device value 100 gives 100; if the device still reports 100 on the
     * next run, the local value becomes 110, then 120, until the device reports a larger number.
     */
    private void refreshOnlineTime() {
        String token = PreferenceUtils.getString("mac");
        final List<String> mac = new ArrayList<>();
        mac.add(lanDevice.getMac());
        if (onlineTime < lanDevice.getOnlineTime()) {
            onlineTime = lanDevice.getOnlineTime();
        } else {
            onlineTime += REFRESH_INTERVAL_MS / REFRESH_DELAY_MS;
        }
        // The long is cast to int for formatting, so values above Integer.MAX_VALUE would wrap.
        apOnlineTimeView.setText(getResources().getString(R.string.online_time) + ":" + DeviceUtils.formatDuration(this, (int) onlineTime));
        // Queries just this device's MAC. Only the first returned AP is used, and the power-on row
        // changes only when its up-time string is non-empty.
        ServiceManager.getControllerService().getSpecifiedAPList(token, false, mac, new Callback<List<WirelessAccessPoint>>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void handle(List<WirelessAccessPoint> wirelessAccessPoints) {
                if (null != wirelessAccessPoints && !wirelessAccessPoints.isEmpty()) {
                    WirelessAccessPoint tmpAp = wirelessAccessPoints.get(0);
                    if (!TextUtils.isEmpty(tmpAp.getUpTime())) {
                        // An up-time that cannot be parsed becomes 0 and is passed to the
                        // formatter as 0.
                        long resUpTime = AppUtils.parseIntOrDefault(tmpAp.getUpTime(), 0);
                        apPowerOnTimeView.setText(getResources().getString(R.string.boot_up_time) + ":" + DeviceDisplayUtils.formatUptimeOrPlaceholder(BaseApManageActivity.this, (int) resUpTime));
                    }
                }
            }
            @Override
            public void exception(ActionException e) {
                Logger.logException(TAG, "getSpecifiedAPList e:", e);
            }
        });
    }
    /**
     * On a first load (refresh false) the IPTV row is hidden and a loading dialog is shown; on
     * pull-to-refresh the scroll view's own indicator is used instead. The callback ends whichever
     * one was started, then shows the row only if the AP supports the IPTV port.
     */
    private void refreshStbConfiguration(RefreshScrollView scrollView, boolean refresh) {
        if (!refresh) {
            stbConfigLayout.setVisibility(View.GONE);
            showLoadingOnUiThread();
        }
        WlanOptimizeSupportChecker.checkApIptvPortSupport(new CallbackTypes.EmptyCallback<Boolean>() {
            @Override
            public void handle(Boolean isAPSupport) {
                if (refresh) {
                    scrollView.finishRefresh();
                } else {
                    dismissLoadingOnUiThread();
                }
                stbConfigLayout.setVisibility(isAPSupport ? View.VISIBLE : View.GONE);
            }
        });
    }
    /**
     * Only sets the checked state and logs; the enabled state and row visibility are left to the
     * callers.
     */
    private void updateLedSwitch(final boolean status) {
        ledSwitch.setChecked(status);
        Logger.logInfo(TAG, "The led status has changed.");
    }

    // ap wifi 设置入口是否需要查询
    private boolean shouldShowApSettings() {
        // True when a device is present, its AP type is a normal model, and either the login is
        // local or the "wifiSetting" preference is false.
        LanDevice device = this.lanDevice;
        return device != null && DeviceUtils.isNormalModel(device.getApDeviceType())
                && (BaseApplication.getInstance().isLocalLogin() || !PreferenceUtils.getBoolean("wifiSetting"));
    }

    /**
     * When refresh is true, every path ends the scroll view's refresh: the bound-AP path does it
     * in the support callback, and the other path does it directly below. When refresh is false,
     * no refresh is ended.
     */
    protected void refreshData(RefreshScrollView scrollView, boolean refresh) {
        apIconView.setImageResource(DeviceDisplayUtils.getIconResourceForType(this, lanDevice.getApDeviceType()));
        bindDeviceInfo();
        if (lanDevice.isOnline()) {
            showOnlineState();
        } else {
            showOfflineState();
        }
        // The running-report row is hidden in local-login mode.
        runningReportLayout.setVisibility(BaseApplication.getInstance().isLocalLogin() ? View.GONE : View.VISIBLE);
        if (isApBoundToGateway()) {
            refreshStbConfiguration(scrollView, refresh);
        } else if (refresh) {
            scrollView.finishRefresh();
        }
    }
    /**
     * The presenter is attached to this activity as both context and traffic listener before the
     * first query; an offline device gets no initial traffic query.
     */
    protected void initPresenter() {
        presenter = new LanTrafficPresenter();
        presenter.attach(this, this);
        if (lanDevice.isOnline()) {
            presenter.queryTraffic(lanDevice.getMac(), 0);
        }
    }
    /**
     * The switch ends in one of three states: no result hides the row and disables the switch; a
     * null or unsupported status hides the row and leaves the enabled state unchanged; any other
     * status enables and shows the switch, checked only for the ON value.
     */
    protected void queryLedStatus() {
        String token = PreferenceUtils.getString("mac");
        final List<String> mac = new ArrayList<>();
        mac.add(lanDevice.getMac());
        ServiceManager.getControllerService().getApLedStatus(token, mac, new Callback<List<ApLedInfo>>() {
            @Override
            public void handle(List<ApLedInfo> apLedInfos) {
                if (null == apLedInfos || apLedInfos.isEmpty()) {
                    updateLedSwitch(false);
                    ledLayout.setVisibility(View.GONE);
                    ledSwitch.setEnabled(false);
                    return;
                }
                LedStatus statusInfo = apLedInfos.get(0).getLedStatus();
                if (statusInfo == null || LedStatus.UN_SUPPORT.getValue().equals(statusInfo.getValue())) {
                    updateLedSwitch(false);
                    ledLayout.setVisibility(View.GONE);
                } else {
                    ledSwitch.setEnabled(true);
                    ledLayout.setVisibility(View.VISIBLE);
                    updateLedSwitch(LedStatus.ON.getValue().equals(statusInfo.getValue()));
                }
            }
            @Override
            public void exception(ActionException exception) {
                // An error hides the LED row and unchecks the switch, as if the LED were
                // unsupported.
                updateLedSwitch(false);
                ledLayout.setVisibility(View.GONE);
                Logger.logError(TAG, exception.toString());
            }
        });
    }
    /**
     * With no device, a failure toast is shown and no request is sent. Otherwise the switch
     * already shows the new state, and both failure paths below set it back to !led so it matches
     * the device again.
     */
    protected void setApLed(final boolean led) {
        if (null == lanDevice) {
            ToastUtils.showToastResId(BaseApManageActivity.this, R.string.setting_fail);
            return;
        }
        showLoadingOnUiThread();
        String token = PreferenceUtils.getString("mac");
        ApLedInfo ledInfo = new ApLedInfo();
        ledInfo.setApMac(lanDevice.getMac());
        ledInfo.setLedStatus(led ? LedStatus.ON : LedStatus.OFF);
        ServiceManager.getControllerService().setApLedStatus(token, ledInfo, new Callback<BaseResult>() {
            @Override
            public void handle(BaseResult result) {
                // A reply that is not a success counts as a failure, even though it arrives
                // through handle, so the switch is reverted as on the exception path.
                if (!result.isSuccess()) {
                    updateLedSwitch(!led);
                    ToastUtils.showToastResId(BaseApManageActivity.this, R.string.setting_fail);
                    Logger.logError(TAG, "setLedStatus setApLedStatus failed");
                }
                dismissLoadingOnUiThread();
            }

            @Override
            public void exception(ActionException exception) {
                updateLedSwitch(!led);
                // Unlike the unsuccessful-reply path, the toast text here comes from the
                // exception's error code, not the generic setting-failed string.
                ToastUtils.showToast(BaseApManageActivity.this, ErrorCodes.getErrorMessageFromApp(exception.getErrorCode()));
                Logger.logException(TAG, "setLedStatus setApLedStatus exception", exception);
                dismissLoadingOnUiThread();
            }
        });
    }
}
