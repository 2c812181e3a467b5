/*
 * Lets the user see and toggle the 2.4G and 5G WLAN hardware switches through a
 * GatewayInfoPresenter that uses this activity as its FrequencyView. initData finds the views,
 * then initPresenter shows loading and requests the switch list, then the switch listeners are
 * bound. showWlanHardwareSwitch reveals a row for each reported radio and setWifiSwitchChecked
 * updates one switch, and both clear the loading state. A user turning a switch on sends the
 * change straight to the presenter, turning it off first asks for confirmation, and on a trial
 * version the toggle is undone. The IPv6, LED, traffic and ONT callbacks do nothing here.
 */
package com.huawei.netopen.ifield.business.homepage.view;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.homepage.pojo.Ont;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.netopen.ifield.common.utils.DialogHelper;
import com.huawei.netopen.ifield.common.view.CommonDialog;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GatewayTraffic;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WlanHardwareSwitchInfo;
import com.huawei.uikit.phone.hwswitch.widget.HwSwitch;

import java.util.List;
import java.util.Locale;

import unnamed.FrequencyContract;
import unnamed.GatewayInfoPresenter;

public class FrequencySwitchActivity extends UIActivity implements FrequencyContract.FrequencyView {

    private HwSwitch switch24G;

    private HwSwitch switch5G;

    private RelativeLayout btn24G;

    private RelativeLayout btn5G;

    private View lineOne;

    private View lineTwo;

    private TextView status24G;

    private TextView status5G;

    private FrequencyContract.FrequencyPresenter presenter;

    /**
     * The loading state shown here is dismissed by setWifiSwitchChecked or
     * showWlanHardwareSwitch.
     */
    private void initPresenter() {
        showLoading();
        presenter = new GatewayInfoPresenter();
        presenter.init(this, this);
        presenter.loadWlanHardwareSwitch();
    }

    private void initViews() {
        // 2.4G和5G的通道开关
        TextView tvFrequency = findViewById(R.id.iv_top_title);
        tvFrequency.setText(getString(R.string.widget_text_wlan_frequencySwitch));
        switch24G = findViewById(R.id.sBtnFrequencyChannel);
        switch5G = findViewById(R.id.sBtnFrequencyChannel5G);
        btn24G = findViewById(R.id.rLBtnFrequencyChannel24G);
        btn5G = findViewById(R.id.rLBtnFrequencyChannel5G);
        lineOne = findViewById(R.id.v_line_one);
        lineTwo = findViewById(R.id.v_line_two);
        status24G = findViewById(R.id.tv_24g_status);
        status5G = findViewById(R.id.tv_5g_status);
    }

    private void onBackClicked(View v) {
        finish();
    }

    @Override
    public void setWifiSwitchChecked(String radioType, boolean enabled) {
        dismissLoading();
        if (radioType != null) {
            if (RadioType.G5.getValue().equals(radioType)) {
                switch5G.setChecked(enabled);
            } else {
                switch24G.setChecked(enabled);
            }
        }
    }

    @Override
    public void setIPv6Checked(boolean saving) {

    }

    @Override
    public void setIPv6Supported(boolean enabled) {

    }

    @Override
    public void setLedChecked(boolean loading) {

    }

    @Override
    public void showWlanHardwareSwitch(List<WlanHardwareSwitchInfo> hardwareSwitchInfos) {
        dismissLoading();
        if (null != hardwareSwitchInfos) {
            for (WlanHardwareSwitchInfo hardwareSwitchInfo : hardwareSwitchInfos) {
                if (hardwareSwitchInfo.getRadioType() == RadioType.G2P4) {
                    btn24G.setVisibility(View.VISIBLE);
                    status24G.setVisibility(View.GONE);
                    switch24G.setVisibility(View.VISIBLE);
                    switch24G.setChecked(hardwareSwitchInfo.isEnable());
                    lineOne.setVisibility(View.VISIBLE);
                } else if (hardwareSwitchInfo.getRadioType() == RadioType.G5) {
                    btn5G.setVisibility(View.VISIBLE);
                    status5G.setVisibility(View.GONE);
                    switch5G.setVisibility(View.VISIBLE);
                    switch5G.setChecked(hardwareSwitchInfo.isEnable());
                    lineTwo.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void showGatewayTraffic(GatewayTraffic traffic) {

    }

    @Override
    public void showOntInfo(Ont ont) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_frequency_switch;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initViews();
        // Views are looked up first because the presenter callbacks write to these fields, and the
        // listeners are bound last.
        initPresenter();
        bindListeners();
    }

    @Override
    protected void setStatusBar(int color, boolean fitsSystemWindow, boolean isTransparent) {
        super.setStatusBar(R.color.activity_gray_bg_v3, fitsSystemWindow, isTransparent);
    }

    private void bindListeners() {
        findViewById(R.id.iv_top_left).setOnClickListener(v -> onBackClicked(v));
        switch24G.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Only a change made while the switch is pressed goes on; setChecked calls from code,
            // such as the cancel handler or the presenter callbacks, leave it unpressed and stop
            // here.
            if (!buttonView.isPressed()) {
                //第三方操作引起的开关状态改，不触发后续流程
                return;
            }

            // When AppUtils.checkTrialVersion returns true, the toggle is flipped back and nothing
            // is sent to the presenter.
            if (AppUtils.checkTrialVersion(FrequencySwitchActivity.this)) {
                switch24G.setChecked(!isChecked);
            } else {
                if (!isChecked) {
                    // 关闭前需用户确认
                    confirmSwitchOff(true, isChecked);
                } else {
                    // Switching on needs no confirmation: loading is shown and the new state goes
                    // to the presenter with the 2.4G radio value.
                    showLoading();
                    presenter.setWifiHardwareSwitch(RadioType.G2P4.getValue(), isChecked);
                }
            }

        });
        // Same flow as the 2.4G listener, using the 5G radio value and the 5G switch.
        switch5G.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!buttonView.isPressed()) {
                //第三方操作引起的开关状态改，不触发后续流程
                return;
            }

            if (AppUtils.checkTrialVersion(FrequencySwitchActivity.this)) {
                switch5G.setChecked(!isChecked);
            } else {
                if (!isChecked) {
                    // 关闭前需用户确认
                    confirmSwitchOff(false, isChecked);
                } else {
                    showLoading();
                    presenter.setWifiHardwareSwitch(RadioType.G5.getValue(), isChecked);
                }
            }
        });
    }

    /**
     * Both callers pass the unchecked state, so enable is false here. Cancelling turns the switch
     * back on; confirming shows loading and sends the off state for the chosen radio, whose label
     * "2.4G" or "5G" is formatted into the dialog message with an English locale.
     */
    private void confirmSwitchOff(boolean is24G, final boolean enable) {
        String format = String.format(Locale.ENGLISH, getString(R.string.widget_text_close_channel_switch),
                is24G ? "2.4G" : "5G");
        DialogHelper.showConfirmDialog(FrequencySwitchActivity.this, getString(R.string.notice), format,
                new CommonDialog.ConfirmCallback() {
                    @Override
                    public void cancel() {
                        if (is24G) {
                            switch24G.setChecked(true);
                        } else {
                            switch5G.setChecked(true);
                        }
                    }

                    @Override
                    public void confirm() {
                        showLoading();
                        presenter.setWifiHardwareSwitch(is24G ? RadioType.G2P4.getValue() : RadioType.G5.getValue(), enable);
                    }
                });
    }
}
