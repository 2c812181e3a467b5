/*
 * Shows and edits one radio's settings: the on/off switch, transmit power, channel and bandwidth.
 * initData wires the views, loads the radio from the start intent into apInfo, copies it into the
 * request object radioParam, and then binds listeners. This order matters because each step reads
 * what the earlier one set. Every edit updates a label and radioParam and calls applySettings,
 * which sends radioParam. apInfo stays the last confirmed state, and a failed write rebuilds
 * radioParam from it. Bandwidth and channel choices depend on radioType and on the radio's
 * standard.
 */
package com.huawei.netopen.ifield.business.mainpage.tools;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.constants.ErrorCodes;
import com.huawei.netopen.ifield.common.utils.AccessModeUtils;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.common.utils.WifiModeUtils;
import com.huawei.netopen.ifield.common.view.CommonDialog;
import com.huawei.netopen.ifield.common.view.InputDialog;
import com.huawei.netopen.ifield.common.view.SelectDialogs;
import com.huawei.netopen.ifield.library.view.SwitchButton;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWlanRadioInfoParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWlanRadioInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWlanRadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WlanRadioInfo;

import java.util.Arrays;

import unnamed.CompareUtils;
import unnamed.DeviceUtils;
import unnamed.Logger;
import unnamed.PreferenceUtils;
import unnamed.ServiceManager;

/**
 * AP设置界面
 *
 */
public class WifiOptimizeISettingActivity extends UIActivity {
    private static final String TAG24 = WifiOptimizeISettingActivity.class.getSimpleName();

    /**
     * Request code given to startActivityForResult in start.
     */
    private static final int REQUEST_CODE = 1;

    private ImageView backButton;

    private TextView deviceNameText;

    private TextView bandTypeText;

    private SwitchButton wifiSwitch;

    private TextView transmitPowerText;

    private TextView channelModeText;

    private TextView channelText;

    private TextView bandwidthText;

    private TextView signalModeText;

    private LinearLayout scenarioLayout;

    private LinearLayout bandwidthLayout;

    private LinearLayout channelLayout;

    /**
     * Last state confirmed by the device. It is set from the intent once and then updated only on
     * a successful write.
     */
    private WlanRadioInfo apInfo;

    /**
     * Pending request that holds edits not yet confirmed. buildRadioParam rebuilds it from apInfo.
     */
    private SetWlanRadioInfoParam radioParam;

    /**
     * 1 selects the 2.4G lists. Any other value comes from AccessModeUtils.getCurrentSsidIndex and
     * is compared against it again in getChannelList.
     */
    private int radioType;

    /**
     * showBandwidthDialog
     */
    private void showBandwidthDialog() {
        String rawBandwidth = apInfo.getFrequencyWidth();
        // selectedIndex is -1 when the current width, after convertBandwidth, is not among this
        // radio's options.
        int selectedIndex = Arrays.asList(getResources().getStringArray(getBandwidthArrayRes())).indexOf(WifiModeUtils.convertBandwidth(rawBandwidth));
        new SelectDialogs.SelectDialogBuilder(this).setCallback(new CommonDialog.ChoiceCallback() {
            @Override
            public void onSelect(int which) {
                // The array is read again from the same resource id, so which maps onto the list
                // that was shown.
                String[] array = getResources().getStringArray(getBandwidthArrayRes());
                if (array != null && which >= 0 && which < array.length) {
                    bandwidthText.setText(array[which]);
                    // The shown label is converted back with convertBandwidth before it goes into
                    // radioParam.
                    radioParam.setFrequencyWidth(WifiModeUtils.convertBandwidth(array[which]));
                }
                // Reached for every selection; an index outside the array sends radioParam
                // unchanged.
                applySettings();
            }

            @Override
            public void onCancel() {
            }
        }).setItems(getResources().getStringArray(getBandwidthArrayRes()), selectedIndex).setDismissOnSelect(true).setTitle(R.string.bandwidth).setNegativeText(getString(R.string.cancel)).setCancelable(true).create().show();
    }

    /**
     * The first option is Auto, sent as channel 0; the others are the radio's channel numbers.
     */
    private void showChannelDialog() {
        final String[] channels = getChannelList();
        // Auto mode preselects the first entry. Otherwise the first entry equal to the channel
        // number is preselected, or -1 if there is none.
        int selectedIndex = apInfo.isAutoChannelEnable() ? 0 : Arrays.asList(channels).indexOf(Integer.toString(apInfo.getChannel()));
        new SelectDialogs.SelectDialogBuilder(this).setCallback(new CommonDialog.ChoiceCallback() {
            @Override
            public void onSelect(int which) {
                // Choosing auto leaves channelText on the previous number, matching loadApInfo,
                // which also shows the number in auto mode.
                if (which == 0) {
                    channelModeText.setText(R.string.auto);
                    radioParam.setChannel(0);
                } else if (which > 0 && which < channels.length) {
                    channelModeText.setText(R.string.wifi_channel_manual);
                    channelText.setText(channels[which]);
                    radioParam.setChannel(Integer.parseInt(channels[which]));
                }
                applySettings();
            }

            @Override
            public void onCancel() {
            }
        }).setItems(channels, selectedIndex).setDismissOnSelect(true).setTitle(R.string.wifi_channel).setNegativeText(getString(R.string.cancel)).setCancelable(true).create().show();
    }

    /**
     * Runs last in initData, after radioParam exists, because onSwitchChanged reads it.
     */
    private void bindListeners() {
        backButton.setOnClickListener((v) -> onBackClick(v));
        scenarioLayout.setOnClickListener((v) -> onScenarioClick(v));
        bandwidthLayout.setOnClickListener((v) -> onBandwidthClick(v));
        channelLayout.setOnClickListener((v) -> onChannelClick(v));
        wifiSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onSwitchChanged(buttonView, isChecked));
    }

    /**
     * Sends the whole radioParam, not only the field just edited. On success, switch, power, width
     * and channel are copied back into apInfo so later dialogs preselect the new values. On
     * failure, radioParam and the shown fields are restored from apInfo.
     */
    private void applySettings() {
        // The request is addressed with the MAC saved under preference key "mac", while radioParam
        // carries the radio's own MAC from apInfo.
        showLoadingOnUiThread();
        ServiceManager
                .getService()
                .setWlanRadioInfo(PreferenceUtils.getString("mac"),
                        radioParam, new Callback<SetWlanRadioInfoResult>() {
                            @Override
                            public void handle(SetWlanRadioInfoResult setWlanRadioInfoResult) {
                                dismissLoadingOnUiThread();
                                ToastUtils.showToastResId(getApplicationContext(), R.string.setting_succeed);
                                apInfo.setEnable(radioParam.isEnable());
                                apInfo.setTransmitPower(radioParam.getTransmitPower());
                                apInfo.setFrequencyWidth(radioParam.getFrequencyWidth());
                                // Example: channel 0 sets apInfo to auto and keeps its old number;
                                // channel 36 sets manual mode with 36.
                                if (radioParam.getChannel() == 0) {
                                    apInfo.setAutoChannelEnable(true);
                                } else {
                                    apInfo.setAutoChannelEnable(false);
                                    apInfo.setChannel(radioParam.getChannel());
                                }

                            }

                            @Override
                            public void exception(final ActionException e) {
                                Logger.error(TAG24, "setWlanRadio failed, ", e);
                                // buildRadioParam runs before loadApInfo. When loadApInfo resets
                                // the switch, radioParam.isEnable() therefore already matches, and
                                // onSwitchChanged sends nothing if it is notified.
                                buildRadioParam();
                                loadApInfo();
                                dismissLoadingOnUiThread();
                                ToastUtils.showToast(getApplicationContext(), ErrorCodes.getErrorMessageFromApp(e.getErrorCode()));
                            }
                        });
    }

    /**
     * start WifiOptimizeISettingActivity
     *
     * @param activity activity
     * @param apInfo   apInfo
     */
    public static void start(final Activity activity, final WlanRadioInfo apInfo) {
        Intent intent = new Intent(activity, WifiOptimizeISettingActivity.class);
        // Read back under the same key in loadApInfo.
        intent.putExtra("apInfo", apInfo);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * 2.4G lists outside the router-list case: 11bg has its own list, and every other standard
     * uses the "other" list.
     */
    private int getBandwidthArray24() {
        int bandwidth = R.array.wifi_bindwidth_2_4_other;
        if (CompareUtils.isEqual("11bg", apInfo.getStandard())) {
            bandwidth = R.array.wifi_bindwidth_2_4_11bg;
        }
        return bandwidth;
    }

    /**
     * 5G lists: 11a, 11ac and 11ax each have a list, and any other standard falls back to the 11n
     * list.
     */
    private int getBandwidthArray5() {
        int bandwidth = R.array.wifi_bindwidth_5_11n;
        if (CompareUtils.isEqual("11a", apInfo.getStandard())) {
            bandwidth = R.array.wifi_bindwidth_5_11a;
        } else if (CompareUtils.isEqual("11ac", apInfo.getStandard())) {
            bandwidth = R.array.wifi_bindwidth_5_11anac;
        } else if (CompareUtils.isEqual("11ax", apInfo.getStandard())) {
            bandwidth = R.array.wifi6_bindwidth_5_11ax;
        }
        return bandwidth;
    }

    /**
     * Chosen when the isSupportWifi6 preference is set. It starts from getBandwidthArray5 and maps
     * 11ac to the 11anac list.
     */
    private int getBandwidthArray5Ac() {
        int bandwidth = getBandwidthArray5();
        if (CompareUtils.isEqual("11ac", apInfo.getStandard())) {
            bandwidth = R.array.wifi_bindwidth_5_11anac;
        }
        return bandwidth;
    }


    /**
     * power is apInfo's value without "%". Entering the same number sends nothing. Any other
     * number updates the label with "%" and is sent bare, so "50" shows as "50%". validate returns
     * true in both cases.
     */
    private void showPowerInputDialog(final String power) {
        new InputDialog.InputDialogBuilder(this).setCallback(new InputDialog.InputCallback() {
            @Override
            public boolean validate(String content) {
                if (!power.equals(content)) {
                    transmitPowerText.setText(content.concat("%"));
                    radioParam.setTransmitPower(content);
                    applySettings();
                }
                return true;
            }

            @Override
            public boolean canDismiss() {
                return true;
            }
        })
                .setRange(1, 100)
                .setOutOfRangeToast(R.string.please_input_number_range_toast)
                .setHint(getResources().getString(R.string.limit_value_only_num))
                .setFooterText("%")
                .setInputType(InputType.TYPE_CLASS_NUMBER)
                .setMaxLength(3)
                .setTitle(R.string.custom)
                .setPositiveText(getString(R.string.confirm))
                .setNegativeText(getString(R.string.cancel))
                .setCancelable(true)
                .create()
                .show();
    }

    /**
     * Devices where DeviceUtils.isInRouterList() is true use the 866 lists. Others are picked by
     * band and standard in getBandwidthArrayForDevice.
     */
    private int getBandwidthArrayRes() {
        int arrayRes;
        if (DeviceUtils.isInRouterList()) {
            arrayRes = getBandwidthArray866();
        } else {
            arrayRes = getBandwidthArrayForDevice();
        }
        return arrayRes;
    }

    /**
     * For radioType 1, 11b, 11g and 11bg share one list and other standards use another. For any
     * other radioType, 11a and 11na have their own lists and the rest use the 5G "other" list.
     */
    private int getBandwidthArray866() {
        int bandwidth;
        if (radioType == 1) {
            if (CompareUtils.isEqual("11b", apInfo.getStandard())
                    || CompareUtils.isEqual("11g", apInfo.getStandard())
                    || CompareUtils.isEqual("11bg", apInfo.getStandard())) {
                bandwidth = R.array.wifi_bindwidth_2_4_11bg_866;
            } else {
                bandwidth = R.array.wifi_bindwidth_2_4_other_866;
            }
        } else {
            bandwidth = R.array.wifi_bindwidth_5_other_866;
            if (CompareUtils.isEqual("11a", apInfo.getStandard())) {
                bandwidth = R.array.wifi_bindwidth_5_11a_866;
            } else if (CompareUtils.isEqual("11na", apInfo.getStandard())) {
                bandwidth = R.array.wifi_bindwidth_5_11an_866;
            }
        }
        return bandwidth;
    }

    /**
     * Outside 2.4G, the isSupportWifi6 preference picks getBandwidthArray5Ac over
     * getBandwidthArray5.
     */
    private int getBandwidthArrayForDevice() {
        int arrayRes;
        if (radioType == 1) {
            arrayRes = getBandwidthArray24();
        } else if (PreferenceUtils.getBoolean("isSupportWifi6")) {
            arrayRes = getBandwidthArray5Ac();
        } else {
            arrayRes = getBandwidthArray5();
        }
        return arrayRes;
    }

    /**
     * Reads the radio from the intent on the first call; later calls refresh the shown fields from
     * apInfo, so it also serves as the reset after a failed write. On the first call it must run
     * after initViews and before buildRadioParam and the bandwidth
     * lookups, which read apInfo and radioType. The channel number is shown even in auto mode.
     */
    private void loadApInfo() {
        if (apInfo == null) {
            apInfo = getIntent().getParcelableExtra("apInfo");
        }
        deviceNameText.setText(apInfo.getDevName());
        bandTypeText.setText(apInfo.getWlanRadioType().getValue());
        wifiSwitch.setChecked(apInfo.isEnable());
        // The label shows the power with "%", while apInfo and radioParam hold the bare number.
        transmitPowerText.setText(apInfo.getTransmitPower().concat("%"));
        int channelMode = R.string.auto;
        if (!apInfo.isAutoChannelEnable()) {
            channelMode = R.string.wifi_channel_manual;
        }
        channelModeText.setText(channelMode);
        channelText.setText(Integer.toString(apInfo.getChannel()));
        bandwidthText.setText(WifiModeUtils.convertBandwidth(apInfo.getFrequencyWidth()));
        // 1 stands for the 2.4G band
        radioType = apInfo.getRadioType().equals("2.4G") ? 1 : AccessModeUtils.getCurrentSsidIndex();
        boolean isSupportWifi6 = PreferenceUtils.getBoolean("isSupportWifi6");
        signalModeText.setText(
                WifiModeUtils.getWifiModeName(this, apInfo.getStandard(), apInfo.getChannel(), isSupportWifi6));
    }

    /**
     * A new object each call drops any edits the device has not confirmed. Channel, power and
     * width are copied as apInfo holds them.
     */
    private void buildRadioParam() {
        radioParam = new SetWlanRadioInfoParam();
        radioParam.setMac(apInfo.getMac());
        // A radio whose type value matches G2P4 is sent as G2P4; every other value is sent as G5.
        if (SetWlanRadioType.G2P4.getValue().equals(apInfo.getWlanRadioType().getValue())) {
            radioParam.setWlanRadioType(SetWlanRadioType.G2P4);
        } else {
            radioParam.setWlanRadioType(SetWlanRadioType.G5);
        }
        radioParam.setEnable(apInfo.isEnable());
        radioParam.setStandard(apInfo.getStandard());
        radioParam.setChannel(apInfo.getChannel());
        radioParam.setTransmitPower(apInfo.getTransmitPower());
        radioParam.setFrequencyWidth(apInfo.getFrequencyWidth());
    }

    /**
     * The title is set here and not kept in a field.
     */
    private void initViews() {
        backButton = findViewById(R.id.iv_top_left);
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.wifi_configuration_details);
        deviceNameText = findViewById(R.id.tv_device_name);
        bandTypeText = findViewById(R.id.tv_channel_frequency_band);
        wifiSwitch = findViewById(R.id.hs_connection_activation);
        transmitPowerText = findViewById(R.id.tv_wifi_scenario_transmitpower);
        channelModeText = findViewById(R.id.tv_channel_selection_mode);
        channelText = findViewById(R.id.tv_channel);
        bandwidthText = findViewById(R.id.tv_bandwidth);
        signalModeText = findViewById(R.id.tv_signal_mode);
        bandwidthLayout = findViewById(R.id.ll_bandwidth);
        channelLayout = findViewById(R.id.ll_channel);
        scenarioLayout = findViewById(R.id.ll_wifi_scenario_transmitpower);
    }

    private void onBackClick(final View view) {
        finish();
    }

    private void onScenarioClick(final View view) {
        showTransmitPowerDialog();
    }

    private void onBandwidthClick(final View view) {
        showBandwidthDialog();
    }

    private void onChannelClick(final View view) {
        showChannelDialog();
    }

    /**
     * Every toggle that differs from radioParam is sent to the device immediately.
     */
    private void onSwitchChanged(final SwitchButton buttonView, final boolean isChecked) {
        // Also stops a resend when the switch is set to the value already held in radioParam.
        if (isChecked == radioParam.isEnable()) {
            return;
        }
        radioParam.setEnable(isChecked);
        applySettings();
    }

    /**
     * showTransmitPowerDialog
     */
    public void showTransmitPowerDialog() {
        String[] powerArray = getResources().getStringArray(R.array.wifi_transmit_power);
        // Options are the resource list plus a trailing custom entry.
        final String[] transmitPowerOptions = Arrays.copyOf(powerArray, powerArray.length + 1);
        transmitPowerOptions[transmitPowerOptions.length - 1] = getString(R.string.custom);
        // Preselects the current power with "%". A value not in the list, e.g. "65%", preselects
        // the custom entry.
        int checkItem = Arrays.asList(transmitPowerOptions).indexOf(apInfo.getTransmitPower().concat("%"));
        if (checkItem < 0) {
            checkItem = transmitPowerOptions.length - 1;
        }
        new SelectDialogs.SelectDialogBuilder(this).setCallback(new CommonDialog.ChoiceCallback() {
            @Override
            public void onSelect(int which) {
                if (which >= 0 && which < transmitPowerOptions.length) {
                    // The custom entry opens the input dialog and returns, so the send happens
                    // from that dialog's validate, not here.
                    if (which == transmitPowerOptions.length - 1) {
                        showPowerInputDialog(apInfo.getTransmitPower());
                        return;
                    }
                    transmitPowerText.setText(transmitPowerOptions[which]);
                    // Stored without "%": "80%" becomes "80".
                    radioParam.setTransmitPower(transmitPowerOptions[which].replace("%", ""));
                }
                applySettings();
            }

            @Override
            public void onCancel() {
            }
        }).setItems(transmitPowerOptions, checkItem).setDismissOnSelect(true).setTitle(R.string.wifi_scenario_transmitpower).setNegativeText(getString(R.string.cancel)).setCancelable(true).create().show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ap_setting;
    }

    @Override
    protected void initData(final Bundle savedInstanceState) {
        initViews();
        loadApInfo();
        buildRadioParam();
        bindListeners();
    }

    /**
     * getChannelList
     *
     * @return String[]
     */
    public String[] getChannelList() {
        // Base channels come from the band's resource list. When radioType equals the current SSID
        // index and the first entry of channelsInUseList is non-null, its comma-separated channels
        // are appended.
        int channelsListId;
        String[] channelList;
        if (radioType == 1) {
            channelsListId = R.array.wifi_channal_2_4;
        } else {
            channelsListId = R.array.wifi_channal_5;
        }
        channelList = getResources().getStringArray(channelsListId);
        String channels = apInfo.getChannelsInUseList().get(0);
        if (radioType == AccessModeUtils.getCurrentSsidIndex() && channels != null) {
            String[] currentChannelsArray = channels.split(",");
            int channelCount = channelList.length;
            int currentChannelCount = currentChannelsArray.length;
            // An empty string splits into one empty element, which this check skips, so "" adds
            // nothing. "1,6" appends "1" and "6".
            if (currentChannelCount > 0 && (currentChannelCount != 1 || !"".equals(currentChannelsArray[0]))) {
                channelList = Arrays.copyOf(channelList, channelCount + currentChannelCount);
                System.arraycopy(currentChannelsArray, 0, channelList, channelCount, currentChannelCount);
            }
        }
        return channelList;
    }
}
