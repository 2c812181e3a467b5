/*
 * Lets the user pick a Wi-Fi transmit power mode from a three-row list. initData binds views,
 * starts an asynchronous read of the current level, attaches the row click listener and then
 * creates the adapter. When the read returns, its callback marks the matching row. Tapping a row
 * opens a confirmation dialog; confirming sends the level through WifiSettingController, and rows
 * are re-marked on success. selectedPowerLevel is the state shared by the read, the write and both
 * marking methods.
 */
package com.huawei.netopen.ifield.applications.wifisetting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.applications.wifisetting.pojo.WifiSettingInfo;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.constants.ErrorCodes;
import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.netopen.ifield.common.utils.DialogHelper;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.common.view.CommonDialog;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.PowerLevel;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiTransmitPowerLevel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.Logger;
import unnamed.PowerLevelItem;
import unnamed.ServiceManager;
import unnamed.WifiSettingController;
import unnamed.WifiSignalModeAdapter;

/**
 * WifiSignalStrength activity
 *
 **/

public class WifiSignalStrengthModeActivity extends UIActivity {
    /**
     * Rows are fixed in the order SLEEP, STANDARD, SUPERSTRONG, and the adapter is built on this
     * list. There is no CONSERVATION row; markInitialSelection maps that level onto row 0.
     */
    private final List<PowerLevelItem> powerLevelItems =
            new ArrayList<>(Arrays.asList(new PowerLevelItem(R.drawable.sleep_check, R.string.wifi_power_sleep,
                            R.string.optimize_signal_mode_sleep, PowerLevel.SLEEP),
                    new PowerLevelItem(R.drawable.standard_check, R.string.wifi_power_standard,
                            R.string.optimize_signal_mode_standard, PowerLevel.STANDARD),
                    new PowerLevelItem(R.drawable.through_wall_check, R.string.wifi_power_cross_wall,
                            R.string.optimize_signal_mode_cross_wall, PowerLevel.SUPERSTRONG)));

    private ListView signalModeList;

    /**
     * Holds the level last read from the service or last requested by the user. It is null until
     * one of those happens.
     */
    private PowerLevel selectedPowerLevel;

    private WifiSignalModeAdapter signalModeAdapter;

    /**
     * wifi signal strength setting
     *
     */
    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, WifiSignalStrengthModeActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_signal_strength_mode;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initViews();
        loadCurrentPowerLevel();
        setListeners();
        initAdapter();
    }

    @Override
    protected void setStatusBar(int statusBarTextColor, boolean fullScreen, boolean displaySingUpHeader) {
        // Ignores the requested text color and always passes the gray gateway background color to
        // the base implementation.
        super.setStatusBar(R.color.bg_gray_gateway, fullScreen, displaySingUpHeader);
    }

    private void initAdapter() {
        signalModeAdapter = new WifiSignalModeAdapter(this, powerLevelItems);
        signalModeList.setAdapter(signalModeAdapter);
    }

    /**
     * The spinner is shown before the request and dismissed on both outcomes. On success the level
     * is stored and rows are marked; on failure a toast shows the message mapped from the error
     * code.
     */
    private void loadCurrentPowerLevel() {
        // The current session token from the application is passed along with the request.
        String token = BaseApplication.getInstance().getCurrentToken();
        showLoadingOnUiThread();
        ServiceManager.getService().getWifiTransmitPowerLevel(token, new Callback<WifiTransmitPowerLevel>() {
            @Override
            public void handle(WifiTransmitPowerLevel wifiTransmitPowerLevel) {
                dismissLoadingOnUiThread();
                selectedPowerLevel = wifiTransmitPowerLevel.getPowerLevel();
                markInitialSelection();
            }

            @Override
            public void exception(ActionException e) {
                dismissLoadingOnUiThread();
                Logger.e(TAG, "getWifiTransmitPowerLevel", e);
                ToastUtils.showToast(WifiSignalStrengthModeActivity.this,
                        ErrorCodes.getErrorMessageFromApp(e.getErrorCode()));
            }
        });
    }

    private void initViews() {
        findViewById(R.id.iv_top_left).setOnClickListener(this::onBackClicked);
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.optimize_wifi_signal_mode_title);
        signalModeList = findViewById(R.id.lv_wifi_signal_mode);
    }

    private void onBackClicked(View v) {
        finish();
    }

    private void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
        showConfirmDialog(position);
    }

    private void applyPowerLevel(PowerLevel powerLevel) {
        // When AppUtils.checkTrialVersion returns true, the method stops here, so no level is
        // stored or sent.
        if (AppUtils.checkTrialVersion(WifiSignalStrengthModeActivity.this)) {
            return;
        }

        // The level is stored before the request is sent, so onSuccess can mark the row that was
        // just chosen.
        selectedPowerLevel = powerLevel;

        WifiSettingController.getInstance().setWifiPowerLevel(WifiSignalStrengthModeActivity.this, powerLevel,
                new WifiSettingController.WifiOperationCallback() {
                    @Override
                    public void onError(String message) {
                        ToastUtils.showToast(WifiSignalStrengthModeActivity.this, message);
                    }

                    @Override
                    public void onSuccess(WifiSettingInfo wifiSetting, String message) {
                        ToastUtils.showToast(WifiSignalStrengthModeActivity.this, message);
                        // Rows are re-marked only on success; after an error the list keeps its
                        // previous selection.
                        markSelectedItem();
                    }
                });
    }

    private void setListeners() {
        signalModeList.setOnItemClickListener(this::onItemClicked);
    }

    private void markInitialSelection() {
        // Mark the selected item
        for (PowerLevelItem powerLevelItem : powerLevelItems) {
            // Each row is selected only when its level equals the reported one, so an earlier
            // selection is cleared.
            powerLevelItem.setSelected(powerLevelItem.getPowerLevel().equals(selectedPowerLevel));
        }

        // The gateway can report CONSERVATION, but no row has that level, so it is shown on row 0
        // (SLEEP). For example, a report of CONSERVATION clears every row in the loop, then row 0
        // is selected.
        if (PowerLevel.CONSERVATION.equals(selectedPowerLevel)) {
            powerLevelItems.get(0).setSelected(true);
        }

        signalModeAdapter.notifyDataSetChanged();
    }

    private void markSelectedItem() {
        // Mark the selected item
        for (PowerLevelItem powerLevelItem : powerLevelItems) {
            // Compares against the level applyPowerLevel stored just before its request.
            powerLevelItem.setSelected(selectedPowerLevel.equals(powerLevelItem.getPowerLevel()));
        }

        signalModeAdapter.notifyDataSetChanged();
    }

    private void showConfirmDialog(int position) {
        // Nothing is applied until the user confirms, and cancelling does nothing. The row is
        // looked up through the adapter by the captured position only at confirm time.
        DialogHelper.showConfirmDialogByResId(this, R.string.notice, R.string.channel_optimize_tip, new CommonDialog.ConfirmCallback() {
            @Override
            public void confirm() {
                applyPowerLevel(signalModeAdapter.getItem(position).getPowerLevel());
            }

            @Override
            public void cancel() {
            }
        });
    }
}
