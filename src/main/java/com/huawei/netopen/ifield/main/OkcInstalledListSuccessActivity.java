/*
 * Shows the result of installing one device, taken from the "OkcDeviceEntity" intent extra. From
 * there the user can go home, install another device or open a local placement guide. initData
 * finds the views, binds clicks and reads the intent, and only when an entity arrived does it fill
 * the views. The entity's fields are used as the code reads them: getIpAddress is the type line
 * and icon key, getMac is a band label, getModel is a signal value in dBm, and getName is the MAC
 * sent to the guide and the history store.
 */
package com.huawei.netopen.ifield.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.homepage.view.ChooseInstallDeviceType;
import com.huawei.netopen.ifield.business.htmlshowtop.ShowHtmlActivity;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.utils.ActivityNavigator;
import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.netopen.ifield.main.entity.HistoryStore;
import com.huawei.netopen.ifield.main.entity.OkcDeviceEntity;
import com.huawei.netopen.mobile.sdk.plugin.PluginManager;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import java.io.File;

import unnamed.DeviceUtils;
import unnamed.ServiceManager;
import unnamed.LocaleUtil;

/**
 * Shows the installed device and lets the user install another one
 */
public class OkcInstalledListSuccessActivity extends UIActivity {

    private static final String DEVICE_TYPE_KEY = "deviceType";

    private OkcDeviceEntity deviceEntity;

    private ImageView okcIcon;

    private TextView typeText;

    private TextView wifiLevelText;

    private TextView wifiLevelValueText;

    private TextView wifiNameText;

    private ImageView wifiIcon;

    private HwButton finishButton;

    private HwButton moreButton;

    private HwButton positionButton;

    private String deviceType;

    /**
     * Passed on to ChooseInstallDeviceType when the user chooses to install another device.
     */
    private boolean isOkcCapability;

    private void updateView() {
        // Empty fields use INVISIBLE so they keep their layout space, while the band row uses GONE
        // and collapses.
        if (TextUtils.isEmpty(deviceEntity.getIpAddress())) {
            typeText.setVisibility(View.INVISIBLE);
        } else {
            typeText.setVisibility(View.VISIBLE);
            typeText.setText(deviceEntity.getIpAddress());
        }

        if (TextUtils.isEmpty(deviceEntity.getMac())) {
            wifiNameText.setVisibility(View.GONE);
            wifiIcon.setVisibility(View.GONE);
        } else {
            wifiNameText.setVisibility(View.VISIBLE);
            wifiNameText.setText(deviceEntity.getMac());

            // The band icon shows only for a 2.4G or 5G label. Any other non-empty label shows its
            // text without the icon.
            if (is24G() || is5G()) {
                wifiIcon.setVisibility(View.VISIBLE);
            } else {
                wifiIcon.setVisibility(View.GONE);
            }
        }
        // The selected state follows the entity's visibility even when the icon is hidden.
        wifiIcon.setSelected(deviceEntity.isVisible());

        if (TextUtils.isEmpty(deviceEntity.getModel())) {
            wifiLevelText.setVisibility(View.INVISIBLE);
            wifiLevelValueText.setVisibility(View.INVISIBLE);
        } else {
            wifiLevelText.setVisibility(View.VISIBLE);
            wifiLevelValueText.setVisibility(View.VISIBLE);
            // Appends the dBm unit string to the raw value, so "-70" is shown as "-70" followed by
            // that unit.
            String signal = deviceEntity.getModel() + getString(R.string.unit_dBm);
            wifiLevelValueText.setText(signal);
            updateWifiSignal(deviceEntity.getModel());
        }
        // The icon is looked up from the same value shown as the type, so a deviceType extra also
        // decides the icon.
        okcIcon.setImageResource(DeviceUtils.getDeviceIconRes(this, deviceEntity.getIpAddress()));
    }

    private void initViews() {
        okcIcon = findViewById(R.id.item_imgOkcIcon);
        typeText = findViewById(R.id.item_txtOkcType);
        wifiLevelText = findViewById(R.id.item_txtOkcWifiLevel);
        wifiLevelValueText = findViewById(R.id.item_txtOkcWifiLevelValue);
        wifiNameText = findViewById(R.id.item_txtOkcWifi);
        wifiIcon = findViewById(R.id.item_imgOkcWifi);
    }

    private void initButtons() {
        // The buttons must exist before parseIntent changes their visibility and bindListeners
        // attaches clicks, which is why initData calls this first.
        TextView titleText = findViewById(R.id.iv_top_title);
        titleText.setText(R.string.ap_install);

        finishButton = findViewById(R.id.okcInstall_btnFinish);
        moreButton = findViewById(R.id.okcInstall_btnStallMore);
        positionButton = findViewById(R.id.ap_position_adapter);

        initViews();
    }

    private boolean is24G() {
        // Matches either the literal band name or the localized label, so both raw and translated
        // values count.
        return TextUtils.equals(deviceEntity.getMac(), "2.4G")||TextUtils.equals(deviceEntity.getMac(), getString(R.string.access_24g));
    }

    private boolean is5G() {
        return TextUtils.equals(deviceEntity.getMac(), "5G")||TextUtils.equals(deviceEntity.getMac(), getString(R.string.access_5g));
    }

    private void saveAndGoHome(View view) {
        if (deviceEntity != null) {
            // Top-left back drops the entity's history entry, keyed by name, before going home.
            // The finish button goes home without doing this.
            HistoryStore.getInstance().remove(deviceEntity.getName());
        }
        Intent intent = ActivityNavigator.createHomeIntent(this);
        // CLEAR_TOP with SINGLE_TOP brings back an existing home screen and closes the screens
        // above it, instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    private void goHome(View view) {
        Intent intent = ActivityNavigator.createHomeIntent(this);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    private void chooseMoreDevice(View view) {
        ChooseInstallDeviceType.start(this, isOkcCapability);
        // This page closes so the chooser takes its place.
        finish();
    }

    private void openInstallGuide(View view) {
        openApInstallHtml();
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            OkcDeviceEntity device = intent.getParcelableExtra("OkcDeviceEntity");
            deviceType = intent.getStringExtra(DEVICE_TYPE_KEY);
            if (device != null) {
                if (!TextUtils.isEmpty(deviceType)) {
                    // A non-empty deviceType extra overwrites the entity's ipAddress, which
                    // updateView then shows as the type and uses for the icon.
                    device.setIpAddress(deviceType);
                }
                deviceEntity = device;
                // "Install more" and the install guide are offered only when a device entity was passed.
                moreButton.setVisibility(View.VISIBLE);
            } else {
                // Without a device, both install-more and the guide button are hidden. The guide,
                // which reads deviceEntity, therefore stays out of reach.
                moreButton.setVisibility(View.GONE);
                positionButton.setVisibility(View.GONE);
            }
            isOkcCapability = intent.getBooleanExtra("isOkcCapability", false);
        }
    }

    private void bindListeners() {
        findViewById(R.id.iv_top_left).setOnClickListener(this::saveAndGoHome);
        finishButton.setOnClickListener(this::goHome);
        moreButton.setOnClickListener(this::chooseMoreDevice);
        positionButton.setOnClickListener(this::openInstallGuide);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_okc_install_success;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleBarVisible(false);
        initButtons();
        bindListeners();
        parseIntent();
        if (deviceEntity != null) {
            updateView();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Only the capability flag and deviceType are re-read here. The entity and the views keep
        // what initData set.
        isOkcCapability = intent.getBooleanExtra("isOkcCapability", false);
        deviceType = intent.getStringExtra(DEVICE_TYPE_KEY);
    }

    // 根据WIFI信号强度显示好、中、差及对应的颜色和图标
    private void updateWifiSignal(String strength) {
        // Thresholds in dBm: -65 and stronger is good and also hides the guide button, -74 and
        // weaker is low, and anything in between is middle. For example, -60 is good, -70 middle
        // and -80 low. An offline device gets the offline icon at every level.
        int level = AppUtils.parseIntOrMinusOne(strength);
        if (level >= -65) {
            wifiLevelText.setText(R.string.powerlevel_good);

            wifiLevelText.setTextColor(getColor(R.color.good_wifi_color_v3));

            positionButton.setVisibility(View.GONE);
            wifiIcon.setImageResource(deviceEntity.isVisible() ? R.drawable.wifi4_4 :R.drawable.icon_wifi_offline);
        } else if (level <= -74) {
            wifiLevelText.setText(R.string.powerlevel_low);

            wifiLevelText.setTextColor(getColor(R.color.low_wifi_color_v3));
            wifiIcon.setImageResource(deviceEntity.isVisible() ? R.drawable.wifi4_2 :R.drawable.icon_wifi_offline);
        } else {
            wifiLevelText.setText(R.string.powerlevel_Mid);

            wifiLevelText.setTextColor(getColor(R.color.middle_wifi_color_v3));
            wifiIcon.setImageResource(deviceEntity.isVisible() ? R.drawable.wifi4_3 :R.drawable.icon_wifi_offline);

        }
    }

    private void openApInstallHtml() {
        Intent htmlIntent = new Intent(this, ShowHtmlActivity.class);
        PluginManager pluginManager = ServiceManager.getInstance().getPluginManager();
        // apInstall的dist包本地存放路径
        String DIST_DIR = "file://" + pluginManager.getDiskDir()
                .substring(0, pluginManager.getDiskDir().lastIndexOf(File.separator))
                + "/com.huawei.ifield.apinstall/dist/index.html";
        htmlIntent.putExtra("url",
                DIST_DIR + "?mac=" + deviceEntity.getName()
                        + (LocaleUtil.isArabic() ? "&language=ar" : ""));
        htmlIntent.putExtra("mac", deviceEntity.getName());
        startActivity(htmlIntent);
    }
}
