/*
 * Shows the detail page for one access point. It takes the device from the launching intent, or
 * finds it by MAC in the refreshed LAN device list, then fills the views and starts two 10-second
 * loops. One loop reposts a runnable that reads the AP's uptime. The other is a handler message,
 * re-armed after each presenter update, that reloads speeds through the presenter while the device
 * is online. Renaming writes the new memo name to the controller and to the DataRefreshService
 * cache that later name lookups read first. Taps open sibling screens with the device or detail
 * object as an extra.
 */
package com.huawei.netopen.ifield.business.homepage.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.common.entity.ShowDialogParameter;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.ifield.business.homepage.contract.ApConnectContract;
import com.huawei.netopen.ifield.business.homepage.presenter.ApConnectPresenterImpl;
import com.huawei.netopen.ifield.business.homepage.util.MacFormatter;
import com.huawei.netopen.ifield.business.homepage.pojo.ApDetail;
import com.huawei.netopen.ifield.business.htmlshowtop.ShowHtmlActivity;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.constants.LoginType;
import com.huawei.netopen.ifield.common.dataservice.DataRefreshService;
import com.huawei.netopen.ifield.common.dataservice.DataServiceManager;
import com.huawei.netopen.ifield.common.dataservice.bo.LANDeviceWrap;
import com.huawei.netopen.ifield.common.entity.ApTrafficHistory;
import com.huawei.netopen.ifield.common.feature.FeatureSwitch;
import com.huawei.netopen.ifield.common.preferences.AppPreferences;
import com.huawei.netopen.ifield.common.utils.AccessModeUtils;
import com.huawei.netopen.ifield.common.utils.AppUtils2;
import com.huawei.netopen.ifield.common.utils.DialogUtils;
import com.huawei.netopen.ifield.common.utils.log.Logger;
import com.huawei.netopen.ifield.common.utils.NetworkChangeEvents;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.common.view.DialogView;
import com.huawei.netopen.ifield.common.view.InputDialog;
import com.huawei.netopen.ifield.library.view.CommonTitleBar;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.ifield.business.personal.util.LocaleUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.impl.service.controller.ControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApLanInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceMemo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceMemoName;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceTraffic;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetLanDeviceMemoNameResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WirelessAccessPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Ap详情界面
 *
 */
public class ApManageActivity extends UIActivity implements View.OnClickListener, ApConnectContract.ApDataView {
    /**
     * Marks the device-info screen result so that onActivityResult applies only its
     * "changed"/"name" extras.
     */
    private static final int REQUEST_CODE_DEVICE_INFO = 100;

    /**
     * 每10s刷新一次在线时间
     */
    private static final int REFRESH_INTERVAL_MS = 10 * 1000;
    /**
     * The "what" of the handler message that reloads AP details through the presenter; it is
     * separate from the uptime runnable, which is posted as a callback.
     */
    private static final int MSG_REFRESH_ONLINE_TIME = 1;

    /**
     * Feature key queried in checkIptvPort; the set-top box configuration row stays hidden unless
     * the feature switch reports support.
     */
    private static final String SUPPORT_SPECIFY_AP_IPTV_PORT = "SUPPORT_SPECIFY_AP_IPTV_PORT";
    private ImageView apIconView;
    private TextView deviceNameText;
    private ImageView renameIcon;
    private TextView macText;
    private TextView onlineTimeText;
    private TextView connectTypeText;
    private TextView uploadSpeedText;
    private TextView downloadSpeedText;
    private TextView downloadUnitText;
    private TextView uploadUnitText;
    private TextView statusText;

    private RelativeLayout connectDeviceLayout;
    private RelativeLayout deviceInfoLayout;
    private RelativeLayout dataCountLayout;
    private RelativeLayout stbConfigLayout;

    private Button restartButton;
    private Button installPositionButton;

    /**
     * Created only in initPresenter, so it stays null when no device was resolved; rebootAp checks
     * for that case.
     */
    private ApConnectContract.ApDetailPresenter apPresenter;
    /**
     * Comes from the intent, from a match in loadApList, or is a placeholder built in
     * showDefaultInfo; most handlers read it without a null check, so they assume one of these has
     * run.
     */
    private LanDevice lanDevice;
    /**
     * The MAC passed in the intent; used only when no LanDevice extra was given, to look the
     * device up in the refreshed list.
     */
    private String mac;
    /**
     * Built once in initData and filled from lanDevice; it carries the memo name and is passed
     * whole to the device info screen.
     */
    private ApDetail apDetail;

    private ImageView leftImage;
    private CommonTitleBar titleBar;


    /**
     * Handles only MSG_REFRESH_ONLINE_TIME. It reloads details only while the device is online.
     * Returning false lets the message fall through to Handler's own empty handleMessage.
     */
    private final Handler refreshHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == MSG_REFRESH_ONLINE_TIME) {
                if (lanDevice.isOnline()) {
                    apPresenter.loadApDetail(lanDevice.getMac(), 0);
                }
            }
            return false;
        }
    });
    /**
     * Self-rescheduling task: each run requests the uptime and posts itself again 10 s later. It
     * is started in refreshUi and stopped only in onDestroy.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // 定时刷新上网时长
            refreshOnlineTime();
            refreshHandler.postDelayed(this, REFRESH_INTERVAL_MS);
        }
    };


    /**
     * 重启ap
     */
    private void rebootAp() {
        // The reboot request goes out only after the user confirms and only when the network check
        // passes. A missing presenter shows the reboot-failed toast instead.
        DialogUtils.showConfirmDialog(ApManageActivity.this, new DialogView.ConfirmListener() {
            @Override
            public void confirm() {
                if (!AppUtils2.isNetworkUnavailable(ApManageActivity.this)) {
                    if (apPresenter == null) {
                        ToastUtils.showToastResId(ApManageActivity.this, R.string.reboot_failed);
                        return;
                    }
                    apPresenter.reboot(lanDevice.getMac());
                }
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * 获取网速单位
     *
     * @param downSpeed 速率
     * @return 速率单位
     */
    private String getSpeedUnit(float downSpeed) {
        // Compares the raw value against binary steps: below 1024 gives Kbps, below 1048576 gives
        // Mbps, otherwise Gbps. For example, 500 gives Kbps and 2048 gives Mbps.
        if (downSpeed < 1024) {
            return getString(R.string.uint_Kbps);
        }
        if (downSpeed < 1024 * 1024) {
            return getString(R.string.uint_Mbps);
        }
        return getString(R.string.uint_Gbps);
    }

    /**
     * 设置指定字符串前面的图片
     */
    private void setIconDrawable(TextView textView, int resource) {
        // The two-argument getDrawable exists only from Lollipop on, so older releases use the
        // deprecated one-argument form.
        Drawable drawable;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable = getResources().getDrawable(resource, null);
        } else {
            drawable = getResources().getDrawable(resource);
        }

        // setCompoundDrawables draws nothing without bounds, so a fixed 35x35 pixel box is set. In
        // right-to-left locales the icon goes after the text, on the right side.
        drawable.setBounds(0, 0, 35, 35);
        if (LocaleUtil.isRtl()) {
            textView.setCompoundDrawables(null, null, drawable, null);
        } else {
            textView.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * Copies the list entry into apDetail for the device info screen. Speeds are cast to long and
     * online time to int, and status becomes the string "ONLINE" or "OFFLINE". The devices and
     * WLAN lists are cleared so that no stale sub-lists are passed on.
     */
    private void fillApDetail(LanDevice lanDevice) {
        apDetail.setConnectInterface(lanDevice.getConnectInterface());
        apDetail.setDownLinkNegotiationRate(lanDevice.getDownLinkNegotiationRate());
        apDetail.setDownSpeed((long) lanDevice.getDownSpeed());
        apDetail.setMac(lanDevice.getMac());
        apDetail.setIp(lanDevice.getIp());
        apDetail.setName(lanDevice.getName());
        apDetail.setOnlineTime((int) lanDevice.getOnlineTime());
        apDetail.setApMac(lanDevice.getApMac());
        apDetail.setStatus(lanDevice.isOnline() ? "ONLINE" : "OFFLINE");
        apDetail.setUpLinkNegotiationRate(lanDevice.getUpLinkNegotiationRate());
        apDetail.setUpSpeed((long) lanDevice.getUpSpeed());
        apDetail.setDevices(null);
        apDetail.setWlanList(null);
    }

    /**
     * 展示设备哪名称
     */
    private void loadDeviceName(final String mac) {
        // Reads the cached memo names first and calls the controller only on a cache miss. The
        // query key is the logged-in user name, and the list holds the one MAC.
        IControllerService controllerService = HwNetopenMobileSDK.getService(ControllerService.class);
        String curApMac = BaseApplication.getInstance().getUserName();
        List<String> macs = new ArrayList<>();
        macs.add(mac);
        // The cache check and the map passed on both use getMemoNames.
        // showDeviceName expects that map to hold an entry for mac.
        if (DataRefreshService.getInstance().getMemoNames().get(mac) != null) {
            Map<String, LanDeviceMemo> macLanDeviceMemoMap = DataRefreshService.getInstance().getMemoNames();
            showDeviceName(macLanDeviceMemoMap, mac);
        } else {
            showLoading();
            controllerService.getLanDeviceMemoName(curApMac, macs, new Callback<Map<String, LanDeviceMemo>>() {
                @Override
                public void handle(Map<String, LanDeviceMemo> macLanDeviceMemoMap) {
                    // A null map leaves the name text as it was; only a non-null map reaches
                    // showDeviceName.
                    dismissLoading();
                    if (macLanDeviceMemoMap != null) {
                        showDeviceName(macLanDeviceMemoMap, mac);
                    }
                }

                @Override
                public void exception(ActionException e) {
                    dismissLoading();
                    // On failure the AP's device type stands in for a memo name. The rename icon
                    // still follows the login type, hidden for local login.
                    deviceNameText.setText(lanDevice.getApDeviceType());
                    if (BaseApplication.getInstance().getLoginType() == LoginType.LOCAL_LOGIN) {
                        renameIcon.setVisibility(View.GONE);
                    } else {
                        renameIcon.setVisibility(View.VISIBLE);
                    }
                    Logger.e(TAG, "getLanDeviceMemoName," + e.toString());
                }
            });
        }

    }

    /**
     * 设置设备名称
     */
    private void showDeviceName(Map<String, LanDeviceMemo> macLanDeviceMemoMap, String mac) {
        // The device type is shown instead of the memo name under local login, or when the memo
        // name is empty. Even under local login, apDetail keeps the fetched memo name.
        LanDeviceMemo lanDeviceMemo = macLanDeviceMemoMap.get(mac);
        apDetail.setMemoName(lanDeviceMemo.getName());
        if (BaseApplication.getInstance().getLoginType() == LoginType.LOCAL_LOGIN || StringUtils.isEmpty(apDetail.getMemoName())) {
            deviceNameText.setText(lanDevice.getApDeviceType());
        } else {
            deviceNameText.setText(apDetail.getMemoName());
        }
        if (BaseApplication.getInstance().getLoginType() == LoginType.LOCAL_LOGIN) {
            renameIcon.setVisibility(View.GONE);
        } else {
            renameIcon.setVisibility(View.VISIBLE);
        }
    }


    /**
     * MAC地址格式化
     */
    private String formatMac(String mac) {
        // Expects an unseparated MAC of at least 12 characters and splits its first 12 into six
        // pairs joined by colons; any extra characters are ignored. For example, "001122AABBCC"
        // gives "00:11:22:AA:BB:CC". An empty or null value gives "".
        if (StringUtils.isEmpty(mac)) {
            return "";
        }
        String[] data = new String[6];
        for (int i = 0; i < 6; i++) {
            data[i] = mac.substring(i * 2, (i + 1) * 2);
        }
        String formattedMac = data[0];
        for (int i = 1; i < 6; i++) {

            formattedMac += ":" + data[i];
        }
        return formattedMac;
    }

    /**
     * 重命名设备
     */
    private void renameDevice(final String newDeviceName) {
        // The loading indicator is dismissed in both callbacks, so every outcome clears it.
        showLoading();
        String curApMac = BaseApplication.getInstance().getUserName();
        LanDeviceMemoName lanDeviceMemoName = new LanDeviceMemoName();
        lanDeviceMemoName.setName(newDeviceName);
        lanDeviceMemoName.setMac(apDetail.getMac());
        // The memo is set under the logged-in user name, keyed by the MAC held in apDetail.
        IControllerService controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        controllerService.setLanDeviceMemoName(curApMac, lanDeviceMemoName, new Callback<SetLanDeviceMemoNameResult>() {
            @Override
            public void handle(SetLanDeviceMemoNameResult setLanDeviceMemoNameResult) {
                dismissLoading();
                Logger.e("ApManageActivity", "setLanDeviceMemoName,handle," + setLanDeviceMemoNameResult.isSuccess());
                if (setLanDeviceMemoNameResult.isSuccess()) {
                    ToastUtils.showToastResId(BaseApplication.getInstance(), R.string.setting_succeed);
                    // Updating the shared cache means a later loadDeviceName for this MAC finds
                    // the new name without a network call.
                    DataRefreshService.getInstance().updateMemoName(lanDevice.getMac(), newDeviceName);
                    deviceNameText.setText(newDeviceName);
                    apDetail.setMemoName(newDeviceName);
                } else {
                    ToastUtils.showToastResId(BaseApplication.getInstance(), R.string.setting_fail);
                    Logger.e("ApManageActivity", setLanDeviceMemoNameResult.toString());
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.e("ApManageActivity", "setLanDeviceMemoName," + e.toString());
                // This one error code gets its own "platform not supported" toast; every other
                // failure shows the generic setting-failed message.
                if (e.getErrorCode().equals("HomeNetworkService.memoname.notSupportSta")) {
                    ToastUtils.showToastResId(BaseApplication.getInstance(), R.string.platform_not_support);
                } else {
                    ToastUtils.showToastResId(BaseApplication.getInstance(), R.string.setting_fail);
                }
                dismissLoading();
            }
        });
    }

    /**
     * 刷新在线时间
     */
    private void refreshOnlineTime() {
        IControllerService service = HwNetopenMobileSDK.getService(IControllerService.class);
        // The stored "mac" preference is the first argument, and the list holds only this AP's
        // MAC. As a result only the first returned entry is read.
        String mac = AppPreferences.getString("mac");

        List<String> macList = new ArrayList<>();
        macList.add(lanDevice.getMac());

        service.getSpecifiedAPList(mac, false, macList, new Callback<List<WirelessAccessPoint>>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void handle(List<WirelessAccessPoint> wirelessAccessPoints) {
                if (wirelessAccessPoints == null || wirelessAccessPoints.size() <= 0) {
                    return;
                }
                WirelessAccessPoint ap = wirelessAccessPoints.get(0);
                // The uptime string is parsed as an integer and formatted by MacFormatter. An
                // empty value leaves the previous text, which starts as the "--:--:--"
                // placeholder.
                if (!TextUtils.isEmpty(ap.getUpTime())) {
                    onlineTimeText.setText(getResources().getString(R.string.online_time) + ":" +
                            MacFormatter.formatOnlineTime(ApManageActivity.this, Integer.parseInt(ap.getUpTime())));
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.e(TAG, "getSpecifiedAPList e:", e);
            }
        });
    }

    /**
     * Fallback when no device could be resolved. If only a MAC is known, it builds a bare
     * LanDevice holding that MAC, so later click handlers have an object to read. It shows
     * placeholder uptime, hides renaming and uses the default AP picture.
     */
    private void showDefaultInfo() {
        if (lanDevice == null && mac != null) {
            lanDevice = new LanDevice();
            lanDevice.setMac(mac);
            macText.setText(String.format(getResources().getString(R.string.mac_addr), formatMac(lanDevice.getMac())));
        }
        onlineTimeText.setText(getResources().getString(R.string.online_time) + "--:--:--");
        renameIcon.setVisibility(View.GONE);
        apIconView.setImageResource(R.drawable.icon_ap_picture01);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Views are bound before any data is shown, and apDetail is created before loadDeviceName
        // and fillApDetail can write to it. If neither a device extra nor a MAC is present, the
        // screen stays unfilled.
        lanDevice = getIntent().getParcelableExtra("lanDevice");
        initViews();
        bindClickListeners();
        mac = getIntent().getStringExtra("mac");
        if (apDetail == null) {
            apDetail = new ApDetail();
        }
        if (lanDevice != null) {
            // A device passed in the intent is used directly with no list fetch. The lookup path
            // below shows loading until loadApList's callback dismisses it.
            loadDeviceName(lanDevice.getMac());
            refreshUi();
            initPresenter();
            fillApDetail(lanDevice);
        } else if (mac != null) {
            showLoading();
            loadApList();
        }
    }

    /**
     * 检查是否支持指定AP的IPTV端口
     */
    private void checkIptvPort() {
        // The row is hidden first, so it appears only after both the feature query and the LAN
        // info request succeed.
        stbConfigLayout.setVisibility(View.GONE);
        FeatureSwitch.getInstance().queryFeature(SUPPORT_SPECIFY_AP_IPTV_PORT, new NetworkChangeEvents.SupportListener() {
            @Override
            public void handle(Boolean support) {
                // The Boolean is auto-unboxed here.
                if (support) {
                    loadLanInfo();
                }
            }
        });
    }

    /**
     * Binds every widget the other methods write to. This must run before refreshUi,
     * showDefaultInfo or any callback touches a view.
     */
    private void initViews() {
        titleBar = findViewById(R.id.okc_titleBar);
        leftImage = titleBar.getLeftImag();
        leftImage.setVisibility(View.VISIBLE);
        leftImage.setImageResource(R.drawable.top_back_gray);

        apIconView = findViewById(R.id.iv_ap_icon);
        deviceNameText = findViewById(R.id.tv_device_name);
        renameIcon = findViewById(R.id.iv_rename);
        macText = findViewById(R.id.tv_device_mac);
        onlineTimeText = findViewById(R.id.tv_ap_online_time);
        connectTypeText = findViewById(R.id.tv_sta_connect_type);
        uploadSpeedText = findViewById(R.id.tv_upload_speed);
        downloadSpeedText = findViewById(R.id.tv_download_speed);
        downloadUnitText = findViewById(R.id.tv_download_unit);
        uploadUnitText = findViewById(R.id.tv_upload_unit);
        statusText = findViewById(R.id.tv_sta_status);
        connectDeviceLayout = findViewById(R.id.rl_connect_device);
        deviceInfoLayout = findViewById(R.id.rl_device_info);
        dataCountLayout = findViewById(R.id.rl_Data_Count);
        stbConfigLayout = findViewById(R.id.rl_stb_configuration);
        restartButton = findViewById(R.id.bt_restart);
        installPositionButton = findViewById(R.id.bt_install_position);
        // Renaming is offered only to non-local logins. showDeviceName and showDefaultInfo may
        // change this again later.
        renameIcon.setVisibility(BaseApplication.getInstance().isLocalLogin() ? View.GONE : View.VISIBLE);
    }

    /**
     * One onClick dispatches all seven targets by view id.
     */
    private void bindClickListeners() {
        renameIcon.setOnClickListener(this);
        deviceInfoLayout.setOnClickListener(this);
        connectDeviceLayout.setOnClickListener(this);
        dataCountLayout.setOnClickListener(this);
        restartButton.setOnClickListener(this);
        installPositionButton.setOnClickListener(this);
        stbConfigLayout.setOnClickListener(this);
    }

    /**
     * Fills the header, speed and status views from lanDevice. Uptime is shown as a placeholder
     * until the first refreshOnlineTime callback. Restart is dimmed to 40% alpha and disabled
     * while offline. The uptime loop starts only for an online device.
     */
    @SuppressLint("SetTextI18n")
    private void refreshUi() {
        // mac地址展示格式化
        apIconView.setImageResource(MacFormatter.getApIcon(ApManageActivity.this, lanDevice.getApDeviceType()));
        macText.setText(String.format(getResources().getString(R.string.mac_addr), formatMac(lanDevice.getMac())));
        uploadSpeedText.setText(MacFormatter.formatSpeed(lanDevice.getUpSpeed()));
        downloadSpeedText.setText(MacFormatter.formatSpeed(lanDevice.getDownSpeed()));
        downloadUnitText.setText(getSpeedUnit(lanDevice.getDownSpeed()));
        uploadUnitText.setText(getSpeedUnit(lanDevice.getUpSpeed()));
        connectTypeText.setVisibility(lanDevice.isOnline() ? View.VISIBLE : View.GONE);
        // 设置连接方式文本
        connectTypeText.setText(AccessModeUtils.getConnectTypeText(ApManageActivity.this,
                lanDevice.getConnectInterface(), lanDevice.getApMac()));
        statusText.setText(getString(lanDevice.isOnline() ? R.string.online : R.string.offline));
        // 设置在线状态图标
        int drawable = lanDevice.isOnline() ? R.drawable.green_circle : R.drawable.red_round_shape;
        setIconDrawable(statusText, drawable);
        onlineTimeText.setText(getResources().getString(R.string.online_time) + "--:--:--");
        restartButton.setEnabled(lanDevice.isOnline());
        restartButton.setAlpha(lanDevice.isOnline() ? 1.0f : 0.4f);
        if (lanDevice.isOnline()) {
            // 连接方式
            setIconDrawable(connectTypeText, AccessModeUtils.getConnectIconRes(lanDevice.getConnectInterface()));
            // 是否显示安装建议按纽
            if (lanDevice.getConnectInterface().contains("LAN") || lanDevice.getConnectInterface().contains("PON")) {
                installPositionButton.setVisibility(View.GONE);
            } else {
                installPositionButton.setVisibility(View.VISIBLE);
            }
            // 刷新当前在线时间
            refreshHandler.post(refreshRunnable);
        }
        // 数据计数
        if (BaseApplication.getInstance().isLocalLogin()) {
            // Data counting is offered only to non-local logins.
            dataCountLayout.setVisibility(View.GONE);
        } else {
            dataCountLayout.setVisibility(View.VISIBLE);
        }
        // 机顶盒配置判断
        if (!TextUtils.isEmpty(lanDevice.getApMac()) && lanDevice.getApMac().equals(DataServiceManager.getInstance().getCurrentApMac()) && lanDevice.isOnline()) {
            // The set-top box check runs only for an online AP whose upstream MAC equals the
            // currently selected AP's MAC.
            checkIptvPort();
        }
    }

    /**
     * Resolves the intent MAC to a live LanDevice when none came with the intent. Any failure, or
     * no match, ends in showDefaultInfo so the screen still gets placeholders.
     */
    public void loadApList() {
        DataRefreshService.getInstance().loadLanDevices(new Callback<LANDeviceWrap>() {
            @Override
            public void handle(LANDeviceWrap lanDeviceWrap) {
                dismissLoading();
                // A null wrapper is treated like a failed load.
                if (lanDeviceWrap == null) {
                    showDefaultInfo();
                    Logger.e(TAG, "getAPList: lanDeviceWrap = null");
                    return;
                }
                List<LanDevice> lanDevices = lanDeviceWrap.getLanDevices();
                // Matching is by exact string equality with the intent mac. Each match runs the
                // full refresh. If no entry matches, the defaults are filled.
                if (lanDevices != null && !lanDevices.isEmpty() && mac != null && !"".equals(mac)) {
                    for (LanDevice actualLanDevice : lanDevices) {
                        if (actualLanDevice.getMac().equals(mac)) {
                            lanDevice = actualLanDevice;
                            refreshUi();
                            initPresenter();
                            fillApDetail(actualLanDevice);
                            loadDeviceName(mac);
                        }
                    }
                    // lanDevice is still null only when no entry matched, because initData takes
                    // this path only when the intent had no device.
                    if (lanDevice == null) {
                        showDefaultInfo();
                    }
                } else {
                    showDefaultInfo();
                }
            }

            @Override
            public void exception(ActionException e) {
                dismissLoading();
                showDefaultInfo();
                Logger.e(TAG, "getAPList:", e);
            }
        });
    }

    /**
     * Only the success of this request matters: its list is not read, and any successful reply
     * shows the configuration row.
     */
    private void loadLanInfo() {
        final String apMac = AppPreferences.getString("mac");
        showLoading();
        HwNetopenMobileSDK.getService(IControllerService.class).getApLanInfo(apMac, new Callback<List<ApLanInfo>>() {
            @Override
            public void handle(List<ApLanInfo> apLanInfo) {
                dismissLoading();
                stbConfigLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void exception(ActionException e) {
                dismissLoading();
                stbConfigLayout.setVisibility(View.GONE);
                Logger.e(TAG, "ApManager getApOrGatewayLanInfo = " + e.toString());
            }
        });
    }

    private void initPresenter() {
        // Each call creates a fresh presenter and attaches this activity as its view. The first
        // detail load for an online device leads to onApDetailUpdated, which arms the repeating
        // message.
        apPresenter = new ApConnectPresenterImpl();
        apPresenter.attachView(this, this);
        if (lanDevice.isOnline()) {
            apPresenter.loadApDetail(lanDevice.getMac(), 0);
        }
    }

    private void showRenameDialog() {
        if (AppUtils2.isNetworkUnavailable(ApManageActivity.this)) {
            return;
        }
        // The current label is the baseline for the no-change check. It may be the device type
        // rather than a memo name.
        final String oldDeviceName = deviceNameText.getText().toString();
        ShowDialogParameter showDialogParameter = new ShowDialogParameter();
        showDialogParameter.setTitle(getString(R.string.cloud_rename));
        // The regular-expression character class is passed on to the input dialog; how the dialog
        // applies it is handled there.
        DialogUtils.showInputDialog(this, "[<>\\[\\]()/\\\\\".*|:&]", showDialogParameter, oldDeviceName, new InputDialog.InputDialogListener() {
                    @Override
                    public void onConfirm(String newDeviceName) {

                        // Checks run in order: empty input, more than 32 characters, then
                        // unchanged text. A 33-character name is rejected with a toast, and an
                        // identical name closes the dialog silently.
                        if (StringUtils.isEmpty(newDeviceName)) {
                            ToastUtils.showToastResId(ApManageActivity.this, R.string.new_device_alias_not_null);
                            return;
                        }
                        if (newDeviceName.length() > 32) {
                            ToastUtils.showToastResId(ApManageActivity.this, R.string.device_name_check_length);
                            return;
                        }
                        if (newDeviceName.equals(oldDeviceName)) {
                            return;
                        }
                        if (!AppUtils2.isNetworkUnavailable(ApManageActivity.this)) {
                            renameDevice(newDeviceName);
                        }
                    }

                    @Override
                    public void onCancel() {
                        // 无需处理
                    }
                }
        );
    }

    @Override
    public void onApDetailUpdated(ApDetail apDetail) {
        // The parameter hides the apDetail field, so only the views are updated and the field
        // keeps its values. The next reload is scheduled even when the update is null, which keeps
        // the loop running.
        if (apDetail != null) {
            uploadSpeedText.setText(MacFormatter.formatSpeed(apDetail.getUpSpeed()));
            downloadSpeedText.setText(MacFormatter.formatSpeed(apDetail.getDownSpeed()));
            downloadUnitText.setText(getSpeedUnit(apDetail.getDownSpeed()));
            uploadUnitText.setText(getSpeedUnit(apDetail.getUpSpeed()));
        }
        refreshHandler.sendEmptyMessageDelayed(MSG_REFRESH_ONLINE_TIME, REFRESH_INTERVAL_MS);
    }

    /**
     * No action is taken for the remaining view callbacks on this screen.
     */
    @Override
    public void onApDetailCleared(ApDetail apDetail) {

    }

    @Override
    public void onLanDevicesUpdated(List<LanDevice> devices) {

    }

    @Override
    public void onTrafficUpdated(Map<String, LanDeviceTraffic> deviceTrafficMap) {

    }

    @Override
    public void onEntityUpdated(ApTrafficHistory apTrafficInfo) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ap_manage;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the device info screen's result is handled. A name is applied only when the
        // returned "changed" flag is true.
        if (requestCode == REQUEST_CODE_DEVICE_INFO && data != null) {
            if (data.getBooleanExtra("changed", false)) {
                String name = data.getStringExtra("name");
                apDetail.setMemoName(name);
                deviceNameText.setText(apDetail.getMemoName());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Cases that set an intent break to the shared startActivity at the end. Cases that return
        // handle their own action or, like device info, start for a result.
        Intent it = null;
        switch (v.getId()) {
            // 连接设备
            case R.id.rl_connect_device:
                it = new Intent(ApManageActivity.this, ApConnectDevActivity.class);
                it.putExtra("lanDevice", lanDevice);
                break;
            // 基本信息
            case R.id.rl_device_info:
                it = new Intent(ApManageActivity.this, ApContentActivity.class);
                it.putExtra("apDetail", apDetail);
                it.putExtra("deviceType", lanDevice.getApDeviceType());
                startActivityForResult(it, REQUEST_CODE_DEVICE_INFO);
                return;
            // 数据计数
            case R.id.rl_Data_Count:
                it = new Intent(ApManageActivity.this, ApDataCountActivity.class);
                it.putExtra("lanDevice", lanDevice);
                break;
            // 机顶盒配置
            case R.id.rl_stb_configuration:
                it = new Intent(ApManageActivity.this, StbConfigurationActivity.class);
                it.putExtra("ap_mac", lanDevice.getMac());
                break;
            // 重启
            case R.id.bt_restart:
                rebootAp();
                return;
            // 安装建议
            case R.id.bt_install_position:
                if (AppUtils2.isNetworkUnavailable(this)) {
                    return;
                }
                // The bundled install-advice page gets the AP MAC as a query parameter.
                // Right-to-left locales also add language=ar ahead of it.
                String url = "file:///android_asset/apinstall/html/index.html?" + "mac=" + lanDevice.getMac();
                if (LocaleUtil.isRtl()) {
                    url = "file:///android_asset/apinstall/html/index.html?" + "language=ar" + "&mac=" + lanDevice.getMac();
                }
                it = new Intent(this, ShowHtmlActivity.class);
                it.putExtra("url", url);
                it.putExtra("mac", lanDevice.getMac());
                break;
            case R.id.iv_rename:
                showRenameDialog();
                return;
            default:
                return;
        }
        startActivity(it);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the uptime runnable, then every message and callback queued on the handler. This
        // stops both loops so that no callback touches the activity's views after it is destroyed.
        refreshHandler.removeCallbacks(refreshRunnable);
        refreshHandler.removeCallbacksAndMessages(null);
    }
}
