/*
 * Shows one access point's detail screen and keeps it current. The inherited lanDevice is used if
 * it is already set; otherwise the MAC from the "mac" extra is matched against a fresh LAN device
 * list, and a MAC-only placeholder is shown when no match arrives. Pull-to-refresh repeats that
 * path with isHint true, which swaps the loading dialog for the pull view's own finish call. Cache
 * updates keep the shown name in sync. Traffic updates reschedule themselves every 10 s. Clicks
 * lead to delete, reboot and plugin pages, all reading lanDevice, so lanDevice must be resolved
 * before those actions run.
 */
package com.huawei.netopen.ifield.business.homepage.view.apdevicemanage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.home.HomeActivity;
import com.huawei.netopen.ifield.business.homepage.view.ApDataCountActivity;
import com.huawei.netopen.ifield.business.homepage.view.StbConfigurationActivity;
import com.huawei.netopen.ifield.business.htmlshowtop.ShowHtmlActivity;
import com.huawei.netopen.ifield.common.dataservice.WeakListenerRegistry;
import com.huawei.netopen.ifield.common.dataservice.bo.LANDeviceWrap;
import com.huawei.netopen.ifield.common.dataservice.LanDeviceCache;
import com.huawei.netopen.ifield.common.dataservice.LanDeviceManager;
import com.huawei.netopen.ifield.common.utils.RefreshScrollView;
import com.huawei.netopen.ifield.common.utils.CallbackTypes;
import com.huawei.netopen.ifield.common.utils.DialogHelper;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.netopen.ifield.common.utils.DeviceDisplayUtils;
import com.huawei.netopen.ifield.common.utils.LoginManager;
import com.huawei.netopen.ifield.common.utils.NetworkUtils;
import com.huawei.netopen.ifield.common.utils.AccessModeUtils;
import com.huawei.netopen.ifield.common.view.CommonDialog;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.ifield.plugin.PluginWebViewActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.plugin.PluginManager;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceTraffic;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetAttachParentControlResult;

import java.io.File;
import java.util.List;
import java.util.Locale;

import unnamed.DeviceUtils;
import unnamed.StringUtils;
import unnamed.Logger;
import unnamed.PermissionHelper;
import unnamed.AppFunctionUsageUtil;
import unnamed.ServiceManager;
import unnamed.PreferenceUtils;
import unnamed.LocaleUtil;

/**
 * the ap detail
 *
 */
public class ApManageActivity extends BaseApManageActivity {
    /**
     * Also the key under which RefreshScrollView registers the pull listener in initRefreshViews.
     */
    private static final String TAG = ApManageActivity.class.getSimpleName();

    /**
     * Public extra key whose value is "apMac"; ApOpticalFiberContentActivity reads the AP MAC
     * under this key.
     */
    public static final String EXTRA_AP_MAC = "apMac";

    public static final String EXTRA_LAN_DEVICE2 = "lanDevice";

    /**
     * Sent as the connectType query value to the install-position page when the AP's access label
     * matches the 5G string.
     */
    private static final String FREQ_5G = "5G";

    /**
     * Fallback connectType for the install-position page when the access label is anything other
     * than the 5G string.
     */
    private static final String FREQ_24G = "2.4G";

    /**
     * What identifies the traffic polling message; onDestroy removes it by this id.
     */
    private static final int MSG_REFRESH_TRAFFIC = 1;

    /**
     * Delay in ms before the next traffic refresh, queued after every onTrafficUpdate call.
     */
    private static final int TRAFFIC_INTERVAL_MS = 10000;

    /**
     * Wait in ms between a successful delete and the jump to HomeActivity.
     */
    private static final int DELAY_MS = 1000;

    /**
     * Read from the "mac" extra in initData; used to find the device when lanDevice is not yet
     * set, and to build the placeholder device.
     */
    private String apMacAddress;

    /**
     * Assigned in initRefreshViews, which runs before any load, because the load callbacks call
     * finishRefresh on it.
     */
    private RefreshScrollView pullRefreshView;

    /**
     * Kept in a field so that the same listener instance is passed to addDeviceListener in
     * initData and to removeDeviceListener in onDestroy.
     */
    private final WeakListenerRegistry.Listener<LanDevice, List<String>> deviceListener = this::onDeviceUpdated;

    /**
     * When not logged in, LoginManager checks whether the phone is on the AP's gateway; only a
     * true result opens the delete dialog, and false shows a MAC-mismatch toast. When logged in,
     * the dialog opens directly.
     */
    private void checkDeletePermission() {
        if (!AppUtils.isLoggedIn()) {
            LoginManager.checkIsCurrentDeviceGateway(this, new CallbackTypes.EmptyCallback<Boolean>() {
                @Override
                public void handle(Boolean result) {
                    if (result) {
                        showDeleteDialog();
                    } else {
                        ToastUtils.showToast(ApManageActivity.this, getString(R.string.claro_wifi_mac_not_match_tip));
                    }
                }
            });
        } else {
            showDeleteDialog();
        }
    }

    /**
     * A known lanDevice is refreshed in place and the presenter and LED status are set up again.
     * Otherwise the device is looked up by MAC. Nothing happens when both are null.
     */
    private void refreshApInfo(boolean isHint) {
        if (lanDevice != null) {
            refreshData(pullRefreshView, isHint);
            initPresenter();
            queryLedStatus();
        } else if (apMacAddress != null) {
            // Pull refreshes skip the dialog; loadApInfo only dismisses it on the same non-pull
            // path, so the show and dismiss calls stay paired.
            if (!isHint) {
                showLoadingOnUiThread();
            }
            loadApInfo(isHint);
        }
    }

    private void initRefreshViews() {
        pullRefreshView = findViewById(R.id.ap_pull_refresh);
        apNameView = findViewById(R.id.iv_top_title);
        indicatorView = findViewById(R.id.iv_top_left);
        indicatorView.setOnClickListener(this);
        pullRefreshView.setonRefreshListener(TAG, this::onPullRefresh);
    }

    private void onPullRefresh() {
        refreshApInfo(true);
    }

    /**
     * excludeListeners holds simple class names; an update tagged with "ApManageActivity" is
     * dropped. Only the name is copied, and only when the MACs match, so the other fields of the
     * held device are left as they are.
     */
    private void onDeviceUpdated(LanDevice lanDevice, List<String> excludeListeners) {
        if (excludeListeners.contains(getClass().getSimpleName())) {
            return;
        }
        if (lanDevice != null && this.lanDevice != null && TextUtils.equals(lanDevice.getMac(), this.lanDevice.getMac())) {
            this.lanDevice.setName(lanDevice.getName());
            // 设置设备名称
            apNameView.setText(DeviceDisplayUtils.getDisplayName(lanDevice));
        }
    }

    /**
     * The plugin URL is built from the parent of the plugin disk directory. For example, a disk
     * dir of "/x/plugins" gives "/x/com.huawei.ifield.apWifiSetting/dist/index.html". The query
     * carries the gateway MAC stored under preference "mac" and this AP's MAC.
     */
    private void openWifiSettingPage() {
        PluginManager mPluginManager = ServiceManager.getService().getPluginManager();
        Intent intent = new Intent(this, PluginWebViewActivity.class);
        int i = mPluginManager.getDiskDir().lastIndexOf(File.separator);
        String url = mPluginManager.getDiskDir().substring(0, i) + "/com.huawei.ifield.apWifiSetting/dist/index.html?ontMac=" + PreferenceUtils.getString("mac") + "&apMac=" + lanDevice.getMac();
        intent.putExtra("url", url);
        startActivity(intent);
        AppFunctionUsageUtil.recordUsedFunction("SET_WIFI_INFO");
    }

    private void deleteApDevice() {
        AppFunctionUsageUtil.recordUsedFunction("removeOfflineDevice");
        showLoadingOnUiThread();
        LanDeviceCache.getInstance().deleteDevice(lanDevice, new Callback<SetAttachParentControlResult>() {
            // CLEAR_TOP with SINGLE_TOP brings an existing HomeActivity to the front and finishes
            // the activities stacked above it, this one included.
            private void navigateToHome() {
                Intent intent = new Intent(ApManageActivity.this, HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }

            @Override
            public void handle(SetAttachParentControlResult setAttachParentControlResult) {
                dismissLoadingOnUiThread();
                // A null result is treated the same as an unsuccessful one.
                if (setAttachParentControlResult != null && setAttachParentControlResult.isSuccess()) {
                    ToastUtils.showToast(ApManageActivity.this, getString(R.string.delete_success));
                    // Posted on the application's main handler, so the success toast appears first
                    // and navigation follows DELAY_MS later.
                    BaseApplication.getInstance().getMainHandler().postDelayed(this::navigateToHome, DELAY_MS);
                } else {
                    ToastUtils.showToast(ApManageActivity.this, getString(R.string.delete_failed));
                }
            }

            @Override
            public void exception(ActionException e) {
                // Shows the same failure toast as an unsuccessful result, after logging and
                // dismissing the loading dialog.
                Logger.error(TAG, "removeOfflineApList", e);
                dismissLoadingOnUiThread();
                ToastUtils.showToast(ApManageActivity.this, getString(R.string.delete_failed));
            }
        });
    }

    /**
     * 加载ap信息
     *
     * @param isShowLoading 是否由下拉刷新触发
     */
    private void loadApInfo(final boolean isShowLoading) {
        // 主动刷新lan设备信息，然后展示ap详情
        LanDeviceManager.getInstance().refreshLanDevices(new Callback<LANDeviceWrap>() {
            @Override
            public void handle(LANDeviceWrap lanDeviceWrap) {
                // The flag is true for pull refreshes. Only non-pull loads showed the dialog, so
                // only they dismiss it here.
                if (!isShowLoading) {
                    dismissLoadingOnUiThread();
                }
                // With no wrapper there is nothing to match, so the pull indicator is stopped and
                // placeholder values are shown.
                if (lanDeviceWrap == null) {
                    if (isShowLoading) {
                        pullRefreshView.finishRefresh();
                    }
                    showPlaceholderState();
                    Logger.debug(TAG, "setApInfo: lanDeviceWrap = null");
                    return;
                }
                List<LanDevice> lanDeviceList = lanDeviceWrap.getVisibleDevices();
                boolean isFound = false;
                // The loop does not break. If a later device in the list has the same MAC, it
                // replaces lanDevice and the refresh steps run again. An empty list or a blank MAC
                // shows the placeholder.
                if (lanDeviceList != null && !lanDeviceList.isEmpty() && !TextUtils.isEmpty(apMacAddress)) {
                    for (LanDevice lanDevice : lanDeviceList) {
                        if (StringUtils.isEqual(lanDevice.getMac(), apMacAddress)) {
                            ApManageActivity.this.lanDevice = lanDevice;
                            isFound = true;
                            refreshData(pullRefreshView, isShowLoading);
                            initPresenter();
                            queryLedStatus();
                        }
                    }
                } else {
                    showPlaceholderState();
                }
                // A match hands pullRefreshView to refreshData together with the flag, so
                // finishRefresh is called here only when nothing matched. A non-empty list with no
                // match stops the indicator but does not show the placeholder.
                if (isShowLoading && !isFound) {
                    pullRefreshView.finishRefresh();
                }
            }

            @Override
            public void exception(ActionException e) {
                // Either the pull indicator or the loading dialog is closed, matching how this
                // load was started, and then placeholder values are shown.
                if (isShowLoading) {
                    pullRefreshView.finishRefresh();
                } else {
                    dismissLoadingOnUiThread();
                }
                showPlaceholderState();
                Logger.warn(TAG, "setApInfo:%s", e.toString());
            }
        });
    }

    /**
     * When no device is known, a bare LanDevice holding only the MAC is created, so later click
     * handlers can still read a MAC. Times are shown as "--:--:--" in a fixed English format, and
     * the name and alias rows are hidden.
     */
    private void showPlaceholderState() {
        if (lanDevice == null && apMacAddress != null) {
            lanDevice = new LanDevice();
            lanDevice.setMac(apMacAddress);
            macView.setText(DeviceUtils.formatMacAddress(lanDevice.getMac()));
        }
        apOnlineTimeView.setText(
            String.format(Locale.ENGLISH, "%s:%s", getResources().getString(R.string.online_time), "--:--:--"));
        apPowerOnTimeView.setText(
            String.format(Locale.ENGLISH, "%s:%s", getResources().getString(R.string.power_on_time), "--:--:--"));
        apDeviceAliasLayout.setVisibility(View.GONE);
        apDeviceNameLayout.setVisibility(View.GONE);
        apIconView.setImageResource(R.drawable.icon_ap_picture01);
    }

    /**
     * Nothing is shown while lanDevice is null. On confirm, a trial-version check that returns
     * true blocks the delete.
     */
    private void showDeleteDialog() {
        if (lanDevice != null) {
            DialogHelper.showConfirmDialogByResId(this, R.string.notice, R.string.delete_device_tip, new CommonDialog.ConfirmCallback() {
                @Override
                public void confirm() {
                    if (!AppUtils.checkTrialVersion(ApManageActivity.this)) {
                        deleteApDevice();
                    }
                }

                @Override
                public void cancel() {
                    // nothing todo
                }
            });
        }
    }

    /**
     * presenter is only created by initPresenter once a device has been resolved; until then,
     * confirming shows an operate_failed toast.
     */
    private void showRestartDialog() {
        DialogHelper.showConfirmDialog(this, getString(R.string.restart), getString(R.string.ap_restart_tip),
            new CommonDialog.ConfirmCallback() {
                @Override
                public void confirm() {
                    if (!AppUtils.checkTrialVersion(ApManageActivity.this)) {
                        if (presenter == null) {
                            ToastUtils.showToastResId(ApManageActivity.this, R.string.operate_failed);
                        } else {
                            presenter.rebootAp(lanDevice.getMac());
                        }
                    }
                }

                @Override
                public void cancel() {
                    // nothing todo
                }
            });
    }

    private void openInstallPosition() {
        if (AppUtils.checkTrialVersion(this)) {
            return;
        }
        Intent intent = new Intent(this, ShowHtmlActivity.class);
        PluginManager pluginOnlincenew = ServiceManager.getInstance().getPluginManager();
        int i = pluginOnlincenew.getDiskDir().lastIndexOf(File.separator);
        String url = "file://" + pluginOnlincenew.getDiskDir().substring(0, i) + "/com.huawei.ifield.apinstall/dist/index.html";
        String connectType = getString(R.string.access_5g).equals(AccessModeUtils.getConnectTypeLabel(this, lanDevice)) ? FREQ_5G : FREQ_24G;
        String language = LocaleUtil.isArabic() ? "&language=ar" : "";
        intent.putExtra("url", url + "?mac=" + lanDevice.getMac() + "&connectType=" + connectType + language);
        intent.putExtra("mac", lanDevice.getMac());
        startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ap_manage_refresh;
    }

    /**
     * Order matters. super runs first, initRefreshViews must assign pullRefreshView before
     * bindContentView, and the listener is registered before the first load. The MAC is read
     * before refreshApInfo, which prefers an already-set lanDevice and otherwise looks it up by
     * this MAC.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initRefreshViews();
        pullRefreshView.addContentView(this.contentView);
        LanDeviceCache.getInstance().addDeviceListener(deviceListener);
        apMacAddress = getIntent().getStringExtra("mac");
        refreshApInfo(false);
    }

    /**
     * The next poll is queued even when traffic is null, so polling continues every 10 s until
     * onDestroy clears the handler.
     */
    @Override
    public void onTrafficUpdate(LanDeviceTraffic traffic) {
        if (traffic != null) {
            this.uploadSpeedView.setText(NetworkUtils.formatSpeed(traffic.getUpSpeed(), 2));
            this.downloadSpeedView.setText(NetworkUtils.formatSpeed(traffic.getDownSpeed(), 2));
            this.downloadUnitView.setText(NetworkUtils.getSpeedUnit(this, traffic.getDownSpeed()));
            this.uploadUnitView.setText(NetworkUtils.getSpeedUnit(this, traffic.getUpSpeed()));
        }
        this.refreshHandler.sendEmptyMessageDelayed(MSG_REFRESH_TRAFFIC, TRAFFIC_INTERVAL_MS);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Most branches read lanDevice or its MAC, so they rely on a load having set it, whether a
        // real device or the placeholder.
        switch (v.getId()) {
            case R.id.iv_top_left:
                finish();
                break;

            case R.id.btn_delete_ap:
                checkDeletePermission();
                break;

            case R.id.rl_restart:
                showRestartDialog();
                break;

            case R.id.rl_device_info:
                intent = new Intent(this, ApContentActivity.class);
                intent.putExtra("apDetail", lanDevice);
                startActivity(intent);
                break;

            case R.id.rl_stb_configuration:
                intent = new Intent(this, StbConfigurationActivity.class);
                intent.putExtra("ap_mac", lanDevice.getMac());
                startActivity(intent);
                break;

            case R.id.rl_running_report:
                intent = new Intent(this, ApDataCountActivity.class);
                intent.putExtra("lanDevice", lanDevice);
                startActivity(intent);
                break;

            case R.id.bt_install_position:
                openInstallPosition();
                break;

            case R.id.rl_connect_device:
                intent = new Intent(this, ApConnectDeviceActivity.class);
                intent.putExtra("apMac", lanDevice.getMac());
                startActivity(intent);
                break;

            case R.id.ap_wifi_setting:
                // When logged in, the Wi-Fi page opens directly; otherwise location permission
                // must be granted first, and the page opens from onGranted.
                if (AppUtils.isLoggedIn()) {
                    openWifiSettingPage();
                } else {
                    PermissionHelper.getInstance().requestLocation(this, new PermissionHelper.SimpleCallback() {
                        @Override
                        public void onGranted() {
                            openWifiSettingPage();
                        }
                    });
                }
                break;

            case R.id.rl_ap_device_name:
                // nameEditor is inherited; the rename and alias dialogs act on the current
                // lanDevice.
                nameEditor.showRenameDialog(lanDevice);
                break;

            case R.id.rl_ap_device_alias:
                nameEditor.showAliasDialog(lanDevice, false);
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending runnables and traffic messages are removed so that no refresh runs after
        // destroy, and the cache listener is unregistered with the same instance that was added.
        this.refreshHandler.removeCallbacks(this.refreshCallbak);
        this.refreshHandler.removeMessages(MSG_REFRESH_TRAFFIC);
        this.refreshHandler.removeCallbacksAndMessages(null);
        LanDeviceCache.getInstance().removeDeviceListener(this.deviceListener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result on to PermissionHelper so that the onGranted callback from
        // requestLocation can run.
        PermissionHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, this);
    }
}
