/*
 * Base screen for the details of one LAN device: its name, icon, MAC, online state, connection
 * type, online time, speeds and the uplink device it connects through. initData finds the views
 * and reads the translate-MAC extra. lanDevice is not assigned in this class, so it must be set
 * before bindDeviceInfo fills the views. For Wi-Fi devices the connection label is refined later
 * by asking the gateway or access point for the SSID name, and each query path ends with
 * dismissLoadingOnUiThread. An "EMS" token hides the MAC, online time, speed rows and connection
 * type.
 */
package com.huawei.netopen.ifield.business.sta;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.utils.AccessModeUtils;
import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.netopen.ifield.common.utils.DeviceDisplayUtils;
import com.huawei.netopen.ifield.common.utils.FileUtils;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioWifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.DeviceUtils;
import unnamed.LocaleUtil;
import unnamed.Logger;
import unnamed.MacUtils;
import unnamed.PreferenceUtils;
import unnamed.ServiceManager;
import unnamed.SignalIconHelper;

/**
 * "sta信息，终端信息"
 */
public abstract class BaseStaDetailActivity extends UIActivity {
    private static final String TAG = BaseStaDetailActivity.class.getName();
    /**
     * Width and height in pixels given to setBounds for every drawable that setTextDrawable
     * places.
     */
    private static final int ICON_SIZE = 35;
    /**
     * formatSpeedUnit picks Kbps below 1024, Mbps below 1024 × 1024 = 1,048,576, and Gbps from
     * there up.
     */
    private static final int SPEED_MBPS_THRESHOLD = 1024;
    private static final int SPEED_KBPS_THRESHOLD = 1024;
    /**
     * Intent extra key that readTranslateMac reads into translateMac.
     */
    public static final String TRANSLATE_MAC_EXTRA = "translate_mac";
    protected String translateMac;

    /**
     * bindDeviceInfo, fetchWifiInfo and the connection helpers all dereference this field, so it
     * must be set before any of them runs.
     */
    protected LanDevice lanDevice;

    protected TextView titleView;

    protected TextView deviceNameView;

    protected TextView deviceInfoView;

    protected TextView onlineTimeView;

    protected TextView downloadSpeedView;

    protected TextView downloadUnitView;

    protected TextView upSpeedView;

    protected TextView upUnitView;

    protected TextView dataCountView;

    protected TextView uplinkDeviceView;

    protected LinearLayout uplinkLayout;
    protected LinearLayout thirdApTipLayout;
    private ImageView deviceTypeIcon;

    private TextView onlineStateView;

    private TextView macView;

    private TextView connectTypeView;

    /**
     * Picks the uplink label in three steps. If the AP MAC equals the gateway MAC stored under
     * "mac", it asks the service for the gateway name and uses the current ONT model when the name
     * is empty or the call fails. Otherwise it uses the cached LAN device whose MAC matches,
     * showing its name, or its AP device type when unnamed. If nothing matches, it shows the AP
     * MAC itself.
     */
    private void loadGatewayName() {
        if (TextUtils.equals(lanDevice.getApMac(), PreferenceUtils.getString("mac"))) {
            ServiceManager.getService().getGatewayName(lanDevice.getApMac(), new Callback<String>() {
                @Override
                public void handle(String gatewayName) {
                    uplinkDeviceView.setText(TextUtils.isEmpty(gatewayName) ? DeviceUtils.getCurrentOntModel() : gatewayName);
                }

                @Override
                public void exception(ActionException actionException) {
                    uplinkDeviceView.setText(DeviceUtils.getCurrentOntModel());
                    Logger.error(TAG, "Failed to getGatewayName %s", actionException);
                }
            });
            // The gateway case stops here; the label is filled in later by the callback.
            return;
        }
        List<LanDevice> lanDevices = BaseApplication.getInstance().getLanDevices();
        for (LanDevice item : lanDevices) {
            if (TextUtils.equals(lanDevice.getApMac(), item.getMac())) {
                uplinkDeviceView.setText(TextUtils.isEmpty(item.getName()) ? item.getApDeviceType() : item.getName());
                return;
            }
        }
        uplinkDeviceView.setText(lanDevice.getApMac());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initViews();
        readTranslateMac();
    }

    private void initViews() {
        findViewById(R.id.iv_top_left).setOnClickListener(this::onBackClick);
        titleView = findViewById(R.id.iv_top_title);
        deviceTypeIcon = findViewById(R.id.iv_device_type);
        deviceNameView = findViewById(R.id.tv_device_name);
        onlineStateView = findViewById(R.id.tv_ont_online_state);
        macView = findViewById(R.id.tv_device_mac);
        onlineTimeView = findViewById(R.id.tv_online_time);
        connectTypeView = findViewById(R.id.tv_connect_type);
        downloadSpeedView = findViewById(R.id.tv_download_speed);
        downloadUnitView = findViewById(R.id.tv_download_unit);
        upSpeedView = findViewById(R.id.tv_up_speed);
        upUnitView = findViewById(R.id.tv_up_unit);
        dataCountView = findViewById(R.id.tv_data_count);
        deviceInfoView = findViewById(R.id.tv_device_info);
        thirdApTipLayout = findViewById(R.id.ll_third_ap_tip);
        // Compared with the literal "EMS", so a null token counts as non-EMS. In EMS mode the rows
        // below are hidden, and the data-count row is hidden as well.
        boolean isEms = "EMS".equals(BaseApplication.getInstance().getToken());
        if (isEms) {
            connectTypeView.setVisibility(View.GONE);
            macView.setVisibility(View.GONE);
            onlineTimeView.setVisibility(View.GONE);
            findViewById(R.id.line1).setVisibility(View.GONE);
            findViewById(R.id.ll_device_speed).setVisibility(View.GONE);
            findViewById(R.id.line2).setVisibility(View.GONE);
        }
        if (!AppUtils.isLoggedIn() && !isEms) {
            dataCountView.setVisibility(View.VISIBLE);
        } else {
            dataCountView.setVisibility(View.GONE);
        }
        uplinkLayout = findViewById(R.id.ll_uplink_device);
        uplinkDeviceView = findViewById(R.id.tv_uplink_device);
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sta_detail;
    }

    @Override
    protected void setStatusBar(int color, boolean dark, boolean translucent) {
        super.setStatusBar(R.color.bg_gray_gateway, dark, translucent);
    }

    private void updateConnectTypeIcon(final int iconResId) {
        setTextDrawable(connectTypeView, iconResId);
    }

    private void readTranslateMac() {
        Intent intent = getIntent();
        translateMac = intent.getStringExtra(TRANSLATE_MAC_EXTRA);
    }

    /**
     * bindDeviceInfo uses this name as the title for router devices when the user is not logged
     * in.
     */
    String getDisplayName() {
        return DeviceUtils.getDeviceDisplayName(lanDevice, null, false);
    }

    /**
     * Infers the band from the SSID index: any index at or above
     * AccessModeUtils.getSsidIndexOrDefault for the AP MAC counts as 5 GHz. For example, if that
     * call returned 5, SSID 5 would be 5G and SSID 1 would be 2.4G. An unset AP MAC routes to
     * requestWifiInfo, which queries by gateway MAC and index. Any other AP MAC routes to
     * requestApWifiInfo, which queries the access point's radios.
     */
    public void fetchWifiInfo(final int ssid) {
        String gatewayMac = PreferenceUtils.getString("mac");
        boolean is5g = ssid >= AccessModeUtils.getSsidIndexOrDefault(lanDevice.getApMac()) ? true : false;
        if (AccessModeUtils.isUnsetMac(lanDevice.getApMac())) {
            requestWifiInfo(ssid, gatewayMac, is5g);
        } else {
            requestApWifiInfo(ssid, gatewayMac, is5g);
        }
    }

    /**
     * Takes the radio entry for the inferred band and scans its list for the SSID index. A match
     * shows the SSID name with its band. No match, or a failed call, falls back to the plain band
     * label from showAccessBand. In every case the loading indicator is dismissed.
     */
    private void requestApWifiInfo(final int ssidIndex, String gatewayMac, final boolean is5g) {
        ServiceManager.getService().getApWifiInfo(gatewayMac, lanDevice.getApMac(), new Callback<Map<RadioType, RadioWifiInfo>>() {
            @Override
            public void handle(Map<RadioType, RadioWifiInfo> radioWifiInfoMap) {
                RadioType targetRadioType = is5g ? RadioType.G5 : RadioType.G2P4;
                List<WifiInfo> wifiInfoList = radioWifiInfoMap.get(targetRadioType).getWifiInfoList();
                boolean isFound = false;
                for (WifiInfo wifiInfo : wifiInfoList) {
                    if (wifiInfo.getSsidIndex() == ssidIndex) {
                        Logger.info(TAG, "getApWifiInfo success");
                        showWifiSsid(wifiInfo, is5g);
                        isFound = true;
                        break;
                    }
                }
                if (!isFound) {
                    showAccessBand(ssidIndex);
                }
                dismissLoadingOnUiThread();
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "apWifiInfo ActionException %s", e);
                showAccessBand(ssidIndex);
                dismissLoadingOnUiThread();
            }
        });
    }

    /**
     * Asks for the gateway's Wi-Fi info at the given index. Success shows its SSID and failure
     * shows the band label; both end by dismissing the loading indicator.
     */
    private void requestWifiInfo(final int ssidIndex, String gatewayMac, final boolean is5g) {
        ServiceManager.getService().getWifiInfo(gatewayMac, ssidIndex, new Callback<WifiInfo>() {
            @Override
            public void handle(WifiInfo wifiInfo) {
                Logger.info(TAG, "requestOntWifiInfo success");
                showWifiSsid(wifiInfo, is5g);
                dismissLoadingOnUiThread();
            }

            @Override
            public void exception(ActionException actionException) {
                Logger.error(TAG, "wifiInfo ActionException %s", actionException);
                showAccessBand(ssidIndex);
                dismissLoadingOnUiThread();
            }
        });
    }

    /**
     * Uses the same threshold as fetchWifiInfo, so the fallback label matches the band chosen for
     * the query.
     */
    private void showAccessBand(int ssid) {
        if (ssid < AccessModeUtils.getSsidIndexOrDefault(lanDevice.getApMac())) {
            connectTypeView.setText(getString(R.string.access_24g));
        } else {
            connectTypeView.setText(getString(R.string.access_5g));
        }
    }

    /**
     * For example, an SSID "Home" on 5 GHz is shown as "Home @" followed by the wifi_5g string.
     */
    private void showWifiSsid(WifiInfo info, boolean is5g) {
        String ssidText = info.getSsid() + " @" + (is5g ? getString(R.string.wifi_5g) : getString(R.string.wifi_24g));
        connectTypeView.setText(ssidText);
    }

    /**
     * Checked in order. A non-empty radio type wins: exactly "5G" gives 5G, and any other value
     * gives 2.4G. After that, an interface containing "LAN" means cable and one containing "PON"
     * means fibre; anything else goes to showSsidOrInterface. connectInterface must be non-null
     * whenever radioType is empty.
     */
    private void showConnectType(String connectInterface, String radioType) {
        if (!TextUtils.isEmpty(radioType)) {
            connectTypeView.setText(getString("5G".equals(radioType) ? R.string.access_5g : R.string.access_24g));
        } else if (connectInterface.contains("LAN")) {
            connectTypeView.setText(getString(R.string.ethernet_cable));
        } else if (connectInterface.contains("PON")) {
            connectTypeView.setText(getString(R.string.optical_fiber_access)); // 光纤接入
        } else {
            showSsidOrInterface(connectInterface);
        }
    }

    /**
     * Parses an interface such as "SSID5" after its first four characters, giving index 5 for
     * fetchWifiInfo. Other interface names are shown as they are.
     */
    private void showSsidOrInterface(String connectInterface) {
        if (connectInterface.contains("SSID")) {
            int ssid = Integer.parseInt(connectInterface.substring(4));
            fetchWifiInfo(ssid);
        } else {
            connectTypeView.setText(connectInterface);
        }
    }

    /**
     * The icon goes before the text for left-to-right layouts and on the right side for Arabic, so
     * it follows the reading direction.
     */
    public void setTextDrawable(TextView textView, int resId) {
        Drawable drawable = getResources().getDrawable(resId, null);
        drawable.setBounds(0, 0, ICON_SIZE, ICON_SIZE);
        if (LocaleUtil.isArabic()) {
            textView.setCompoundDrawables(null, null, drawable, null);
        } else {
            textView.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * Returns only the unit label and does not scale the value. For example, 2048 is at least 1024
     * but under 1,048,576, so it gets Mbps.
     */
    public String formatSpeedUnit(float speed) {
        String unit;
        if (speed < SPEED_MBPS_THRESHOLD) {
            unit = getString(R.string.uint_Kbps);
        } else if (speed < SPEED_MBPS_THRESHOLD * SPEED_KBPS_THRESHOLD) {
            unit = getString(R.string.uint_Mbps);
        } else {
            unit = getString(R.string.uint_Gbps);
        }
        return unit;
    }

    /**
     * The title is the device model for EMS or logged-in users. Otherwise non-router devices get
     * their device label, and routers get the display name, or the model when that name is empty.
     */
    protected void bindDeviceInfo() {
        boolean isEms = "EMS".equals(BaseApplication.getInstance().getToken());
        // 设备名称
        deviceNameView.setText(lanDevice.getName());
        // 标题显示 :设备名称
        if (isEms
                || AppUtils.isLoggedIn()) {
            titleView.setText(DeviceDisplayUtils.getDeviceModel(lanDevice));
        } else {
            if (!AppUtils.isRouterDevice(lanDevice)) {
                titleView.setText(DeviceDisplayUtils.getDeviceLabel(lanDevice));
            } else {
                if (!TextUtils.isEmpty(getDisplayName())) {
                    titleView.setText(getDisplayName());
                } else {
                    titleView.setText(DeviceDisplayUtils.getDeviceModel(lanDevice));
                }
            }
        }
        deviceTypeIcon.setImageResource(DeviceDisplayUtils.getDeviceIcon(lanDevice));
        // The MAC row is made visible only when FileUtils.isFeatureDisabled returns true and the
        // token is not EMS; otherwise this method leaves it untouched.
        if (FileUtils.isFeatureDisabled() && !isEms) {
            String macAddr = MacUtils.formatMac(lanDevice.getMac());
            macView.setText(String.format(Locale.ENGLISH, getString(R.string.mac_addr), macAddr));
            macView.setVisibility(View.VISIBLE);
        }

        if (lanDevice.isOnline()) {
            showConnectType(lanDevice.getConnectInterface(), lanDevice.getRadioType());
            // The signal icon arrives through a callback and replaces the connection-type drawable
            // when it comes.
            SignalIconHelper.getInstance().getSignalIconChecked(
                    lanDevice,
                    resId -> updateConnectTypeIcon(resId));
            onlineStateView.setText(getString(R.string.online));
            setTextDrawable(onlineStateView, R.drawable.green_circle);
            // 在线时间
            onlineTimeView
                    .setText(getString(R.string.online_time) + ":" + DeviceUtils.formatDuration(this, (int) lanDevice.getOnlineTime()));
            // Repeats the EMS check, because setting the view to visible here would otherwise undo
            // the hiding done in initViews.
            connectTypeView.setVisibility(isEms ? View.GONE : View.VISIBLE);
            // 设备实时下载速率
            downloadSpeedView.setText("0.00");
            // 设备实时上传速率
            upSpeedView.setText("0.00");
            // 上联接入设备，只有在线时显示
            uplinkLayout.setVisibility(View.VISIBLE);
            // 上联接入设备
            loadGatewayName();
        } else {
            // An offline device gets dashes for time, connection and speeds, a gray dot and the
            // wifi4_0 icon. No uplink lookup is made, and the uplink row keeps its previous
            // visibility.
            onlineStateView.setText(getString(R.string.offline));
            setTextDrawable(onlineStateView, R.drawable.gray_round_shape);
            // 在线时间不可用
            onlineTimeView.setText(getString(R.string.online_time) + ":--:--:--");
            // 接入方式
            connectTypeView.setText("--");
            setTextDrawable(connectTypeView, R.drawable.wifi4_0);
            // 设备实时下载速率不可用
            downloadSpeedView.setText("--");
            // 设备实时上传速率不可用
            upSpeedView.setText("--");
        }
    }
}
