/*
 * Shows two switches that control whether downloads may use Wi-Fi or mobile data, backed by
 * boolean flags in the common preferences. Both switches start from their stored values. The Wi-Fi
 * switch writes its flag at once in either direction. Turning mobile data off writes false, while
 * turning it on only opens a warning that writes true on confirm or flips the switch back on
 * cancel.
 */
package com.huawei.netopen.ifield.business.system_setting;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.common.entity.ShowDialogParameter;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.preference.AppPreferences;
import com.huawei.netopen.ifield.common.utils.DialogUtils;
import com.huawei.netopen.ifield.common.view.DialogView;
import com.huawei.netopen.ifield.library.view.SlipSwitchView;

public class NetworkSettingActivity extends UIActivity {

    private RelativeLayout goBackLayout;

    private SlipSwitchView wifiSwitch;

    private SlipSwitchView mobileSwitch;

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Enabling is deferred to the warning dialog; disabling needs no confirmation.
     */
    private void onMobileSwitchChanged(SlipSwitchView slipSwitchView, boolean isChecked) {
        if (isChecked) {
            showMobileDataWarning();
        }else {
            AppPreferences.putBoolean("common","ALLOW_MOBILE_NETWORK_DOWNLOAD",false);
        }
    }

    /**
     * Static because it touches only preferences; the new state is stored as is.
     */
    private static void onWifiSwitchChanged(SlipSwitchView slipSwitchView, boolean isChecked) {
        AppPreferences.putBoolean("common","ALLOW_WIFI_NETWORK_DOWNLOAD",isChecked);
    }
    private void initViews(){
        goBackLayout = findViewById(R.id.rl_system_setting_go_back);
        goBackLayout.setOnClickListener(this::onBackClick);

        wifiSwitch = findViewById(R.id.switch_wifi_setting);
        mobileSwitch = findViewById(R.id.switch_network_setting);

        boolean allowMobileNetworkDownload = AppPreferences.getBoolean("common", "ALLOW_MOBILE_NETWORK_DOWNLOAD");
        // Stored states are applied before the listeners are attached, so restoring a stored true
        // cannot open the warning dialog.
        mobileSwitch.setChecked(allowMobileNetworkDownload);

        boolean allowWifiNetworkDownload = AppPreferences.getBoolean("common", "ALLOW_WIFI_NETWORK_DOWNLOAD");
        wifiSwitch.setChecked(allowWifiNetworkDownload);

        wifiSwitch.setOnChangedListener(NetworkSettingActivity::onWifiSwitchChanged);
        mobileSwitch.setOnChangedListener(this::onMobileSwitchChanged);
    }

    private void showMobileDataWarning() {
        ShowDialogParameter showDialogParameter = new ShowDialogParameter();
        showDialogParameter.setTitle(getString(R.string.notice));
        showDialogParameter.setMsg(getString(R.string.mobile_net_confim));
        showDialogParameter.setStrNo(getString(R.string.cancel));
        showDialogParameter.setStrYes(getString(R.string.confirm));
        DialogUtils.showDialog(NetworkSettingActivity.this, showDialogParameter,
                new DialogView.ConfirmListener() {
                    @Override
                    public void cancel() {
                        // Cancel only turns the switch back off; it writes nothing to preferences
                        // itself.
                        mobileSwitch.setChecked(false);
                    }

                    @Override
                    public void confirm() {
                        AppPreferences.putBoolean("common","ALLOW_MOBILE_NETWORK_DOWNLOAD", true);
                    }
                });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_network_setting;
    }
}
