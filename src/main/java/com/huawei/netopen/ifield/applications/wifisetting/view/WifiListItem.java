/*
 * Builds and fills one row of a list from a WifiInfo. createView inflates the row and caches its
 * child views. bind then stores the view model and WifiInfo, writes SSID, radio type, max users
 * and speed limit, and wires the switch and the SSID area. Toggling the switch asks for
 * confirmation before the view model is told, and row clicks go to an optional
 * OnItemClickListener. createView must run before bind or any method that touches the views.
 */
package com.huawei.netopen.ifield.applications.wifisetting.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.applications.wifisetting.WifiUtils;
import com.huawei.netopen.ifield.common.utils.DialogHelper;
import com.huawei.netopen.ifield.common.utils.WifiModeUtils;
import com.huawei.netopen.ifield.common.view.CommonDialog;
import com.huawei.netopen.ifield.library.view.SwitchButton;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;

import unnamed.DeviceUtils;
import unnamed.FeatureConfig;
import unnamed.WifiInfoViewModel;

public class WifiListItem {
    private WifiInfoViewModel presenter;

    private WifiInfo wifiInfo;

    private View rootView;

    private View divideView;

    private TextView ssidNameTV;

    private TextView radioTypeTV;

    private SwitchButton enableSwitchBtn;

    private LinearLayout maxUserLayout;

    private TextView maxUserTV;

    private LinearLayout speedLimitLayout;

    private TextView speedLimitTV;

    private RelativeLayout ssidNameLayout;

    private View lastDivider;

    private OnItemClickListener listener;

    private void updateSpeedLimit(WifiInfo info) {

        // The row and the trailing divider are shown only when FeatureConfig enables speed
        // limiting; a down speed of zero or less shows the no-limit text, and anything above it is
        // formatted by WifiUtils.
        int visibility = FeatureConfig.getInstance().isSpeedLimitEnabled() ? View.VISIBLE : View.GONE;
        speedLimitLayout.setVisibility(visibility);
        lastDivider.setVisibility(visibility);

        long speedLimit = info.getDownSpeed();
        if (speedLimit <= 0) {
            speedLimitTV.setText(R.string.limit_nolimit);
        } else {
            speedLimitTV.setText(WifiUtils.formatRate(speedLimit));
        }
    }

    private void confirmEnableChange(final SwitchButton view, final boolean enable) {
        // Runs after the switch has already flipped: cancel restores the prior state with !enable,
        // and confirm passes the view model a copy of wifiInfo, not the bound instance, together
        // with the new state.
        DialogHelper.showConfirmDialogByResId(rootView.getContext(), R.string.notice, R.string.wifi_setting_tip, new CommonDialog.ConfirmCallback() {
            @Override
            public void cancel() {
                view.setChecked(!enable);
            }

            @Override
            public void confirm() {
                presenter.setWifiEnable(WifiModeUtils.copyWifiInfo(wifiInfo), enable);
            }
        });
    }

    private void handleItemClick(View view) {
        // Reports the SSID layout as the clicked view; without a listener the click is ignored.
        if (null != listener) {
            listener.onItemClick(ssidNameLayout, wifiInfo);
        }
    }

    public WifiListItem() {
    }

    public void createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.item_wifi_list, container, false);
        divideView = view.findViewById(R.id.item_divide);
        ssidNameLayout = view.findViewById(R.id.ll_ssid_name);
        ssidNameTV = view.findViewById(R.id.tv_ssid_name);
        enableSwitchBtn = view.findViewById(R.id.hs_wifi_enable);
        radioTypeTV = view.findViewById(R.id.tv_radio_type);
        maxUserTV = view.findViewById(R.id.tv_max_user);
        maxUserLayout = view.findViewById(R.id.ll_max_user);
        speedLimitTV = view.findViewById(R.id.tv_limit_speed);
        speedLimitLayout = view.findViewById(R.id.ll_limit_speed);
        lastDivider = view.findViewById(R.id.v_last_divider);

        this.rootView = view;
    }

    public void bind(WifiInfoViewModel presenter, WifiInfo wifi) {
        this.presenter = presenter;
        this.wifiInfo = wifi;

        ssidNameTV.setText(wifi.getSsid());

        radioTypeTV.setText(wifi.getRadioType().getValue());

        String maxUsers = wifi.getMaxUsers();
        // When the device gives no max-users value, shows 128 if the application reports a
        // permission and 64 otherwise.
        if (TextUtils.isEmpty(maxUsers)) {
            maxUserTV.setText(String.valueOf(BaseApplication.getInstance().hasPermission() ? 128 : 64));
        } else {
            maxUserTV.setText(maxUsers);
        }
        maxUserLayout.setVisibility(DeviceUtils.isInRouterList() ? View.VISIBLE : View.GONE);

        updateSpeedLimit(wifi);

        enableSwitchBtn.setChecked(wifi.isEnable());
        // The listener is attached after setChecked, so on a first bind the initial state does not
        // go through the confirmation dialog.
        enableSwitchBtn.setOnCheckedChangeListener((view, checked) -> confirmEnableChange(view, checked));
        ssidNameLayout.setOnClickListener(view -> handleItemClick(view));
    }

    public void setDividerVisible(boolean visible) {
        divideView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public View getView() {
        return rootView;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, WifiInfo wifi);
    }
}
