/*
 * Shows the 2.4G and 5G networks from WifiInfoViewModel beside a dual-band combine switch, and
 * runs combining through confirmation dialogs. The data LiveData fills wifiInfo24g, wifiInfo5g,
 * supportSphy and sphyChecked, and refreshView then rebuilds the rows and the switch. Toggling the
 * switch calls setDualBandCombine. When enabling with two different VLAN IDs, a dialog first
 * copies one band's VLAN ID onto the other, and a VLAN success reopens the combine dialog. A
 * combine success reloads the data, errors reset the switch and show a toast, and a 2.4G tip is
 * shown or hidden after a LAN device query.
 */
package com.huawei.netopen.ifield.applications.wifisetting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.applications.wifisetting.detail.WifiDetailActivity;
import com.huawei.netopen.ifield.applications.wifisetting.view.WifiListItem;
import com.huawei.netopen.ifield.common.constants.ErrorCodes;
import com.huawei.netopen.ifield.common.utils.AccessModeUtils;
import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.netopen.ifield.common.utils.RefreshScrollView;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.common.utils.WifiModeUtils;
import com.huawei.netopen.ifield.common.view.CommonDialog;
import com.huawei.netopen.ifield.common.view.SelectDialogs;
import com.huawei.netopen.ifield.library.view.SwitchButton;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DualbandCombineStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;

import java.util.List;

import unnamed.Logger;
import unnamed.PreferenceUtils;
import unnamed.ServiceManager;
import unnamed.WifiInfoViewModel;

/**
 * 双频合一
 * <p>
 * SSID列表
 */
public class DualBandWifiSettingFragment extends Fragment {

    /**
     * Used as the log tag and as the key of the refresh listener.
     */
    private static final String TAG = DualBandWifiSettingFragment.class.getName();
    /**
     * Read from the activity intent in observeViewModel; updateTipVisibility depends on it, so
     * that call has to come later.
     */
    private SystemInfo systemInfo;

    private RefreshScrollView refreshScrollView;

    private LinearLayout dualBandLayout;

    private LinearLayout sphySwitchLayout;

    private SwitchButton sphySwitch;

    private LinearLayout wifiInfoLayout;

    /**
     * Null until the first data load; while either band is null, setDualBandCombine returns
     * without sending anything.
     */
    private WifiInfo wifiInfo24g;

    private WifiInfo wifiInfo5g;

    /**
     * Combine support from the last load; when false, refreshView hides the combine layout and
     * shows the switch off.
     */
    private boolean supportSphy;

    /**
     * Mirrors the switch. User toggles, data loads and the rollback in onCombineToggled all change
     * it, and onItemClick copies it onto the WifiInfo it opens.
     */
    private boolean sphyChecked;

    private WifiInfoViewModel viewModel;

    private TextView tipsText;

    private View tipLayout;

    public DualBandWifiSettingFragment() {
        super(R.layout.fragment_dual_band_wifi_setting_wefttr);
    }

    /**
     * A VLAN change succeeded, so both bands now share one ID and the combine dialog opens for
     * enabling, whatever the flag holds.
     */
    private void showEnableDialog(final Boolean b) {
        showCombineDialog(true);
    }

    /**
     * A VLAN change failed, so the pending enable is dropped: the switch returns to off and the
     * code is toasted.
     */
    private void onSwitchError(final String s) {
        sphySwitch.setChecked(false);
        showResultToast(s);
    }

    /**
     * A combine succeeded, so data is reloaded with loadWifiInfos(true); onWifiDataLoaded then
     * redraws the switch and rows.
     */
    private void onRefreshRequested(final Boolean aBoolean) {
        viewModel.loadWifiInfos(true);
    }

    /**
     * A combine failed, so the toggle that started it is undone. For example, switching off sets
     * sphyChecked false, and this failure puts it back to true and checks the switch.
     */
    private void onCombineToggled(final String s) {
        sphyChecked = !sphyChecked;
        sphySwitch.setChecked(sphyChecked);
        showResultToast(s);
    }

    /**
     * On an enable error the view is redrawn from the fields last loaded, then the code is
     * toasted.
     */
    private void onCombineSet(final String s) {
        refreshView();
        showResultToast(s);
    }

    private void showVlanConflictDialog(final boolean enable) {
        String message = getString(R.string.dual_band_vlanid_different_tip);
        CharSequence[] subTitles = new CharSequence[]{
            getText(R.string.wifi_24g), getText(R.string.wifi_5g)
        };
        // Each band's VLAN ID as shown to the user, with an empty or "0" ID shown as unconfigured.
        String[] items = new String[]{formatVlanId(wifiInfo24g.getVlanId()), formatVlanId(wifiInfo5g.getVlanId())};
        new SelectDialogs.SelectDialogBuilder(getContext())
            .setCallback(new CommonDialog.ChoiceCallback() {
                @Override
                public void onCancel() {
                    // Cancelling restores the switch to its state before the toggle.
                    sphySwitch.setChecked(!enable);
                }

                @Override
                public void onSelect(final int which) {
                    // Index 0 keeps the 2.4G ID and writes it onto the 5G network; index 1 writes
                    // the 5G ID onto the 2.4G one. Success is handled by showEnableDialog and
                    // failure by onSwitchError.
                    if (which == 0) {
                        //5G  to   2.4G
                        viewModel.setWifiVlanId(WifiModeUtils.copyWifiInfo(wifiInfo5g), wifiInfo24g.getVlanId());
                    } else {
                        //2.4G to 5G
                        viewModel.setWifiVlanId(WifiModeUtils.copyWifiInfo(wifiInfo24g), wifiInfo5g.getVlanId());
                    }
                }
            }).setSubTitles(subTitles)
            .setItems(items, 0)
            .setSubTitleColorRes(R.color.theme_color_v3)
            .setMessage(message)
            .setTitle(R.string.notice)
            .setPositiveText(R.string.confirm)
            .setNegativeText(R.string.cancel)
            .create()
            .show();
    }

    /**
     * 设置双频合一；开启时若两个频段的VLAN ID不同，先让用户统一VLAN ID。
     *
     * @param enable 是否开启双频合一
     */
    private void setDualBandCombine(final boolean enable) {
        //setDualband 只能传双频信息
        if (wifiInfo24g == null) {
            Logger.debug(TAG, "setDualBandCombine: mWifiInfo24g == null");
            return;
        }

        if (wifiInfo5g == null) {
            Logger.debug(TAG, "setDualBandCombine: mWifiInfo5g == null");
            return;
        }

        // Only enabling compares VLAN IDs. For example, "10" against "20" opens the conflict
        // dialog, while disabling, or "10" against "10", goes straight to the combine dialog;
        // TextUtils.equals treats two nulls as equal.
        if (enable && !TextUtils.equals(wifiInfo24g.getVlanId(), wifiInfo5g.getVlanId())) {
            showVlanConflictDialog(true);
        } else {
            showCombineDialog(enable);
        }
    }

    /**
     * Reads both bands' SSIDs, so wifiInfo24g and wifiInfo5g must be non-null when it runs.
     */
    private void showCombineDialog(final boolean enable) {
        String message = getString(
            enable ? R.string.dual_frequency_enable_tip : R.string.dual_frequency_disable_tip);
        int selecItem = 0;
        String[] items = new String[2];
        items[0] = wifiInfo24g.getSsid();
        items[1] = wifiInfo5g.getSsid();
        CharSequence[] subTitles = new CharSequence[]{
            getText(R.string.wifi_24g), getText(R.string.wifi_5g)
        };
        new SelectDialogs.SelectDialogBuilder(getContext())
            .setCallback(new CommonDialog.ChoiceCallback() {
                @Override
                public void onCancel() {
                    sphySwitch.setChecked(!enable);
                }

                @Override
                public void onSelect(final int which) {
                    // Index 0 sends the 2.4G network with SSID index 1; index 1 sends the 5G
                    // network with the index from AccessModeUtils.getCurrentSsidIndex().
                    if (which == 0) {
                        viewModel.setDualband(WifiModeUtils.copyWifiInfo(wifiInfo24g), 1, enable);
                    } else {
                        viewModel.setDualband(WifiModeUtils.copyWifiInfo(wifiInfo5g),
                            AccessModeUtils.getCurrentSsidIndex(), enable);
                    }
                }
            }).setSubTitles(subTitles)
            .setItems(items, selecItem)
            .setSubTitleColorRes(R.color.theme_color_v3)
            .setMessage(message)
            .setTitle(R.string.notice)
            .setPositiveText(R.string.confirm)
            .setNegativeText(R.string.cancel)
            .create()
            .show();
    }

    private void updateTipVisibility() {
        // Runs only when systemInfo exists and its band value is exactly "2.4G"; otherwise the tip
        // keeps the visibility its layout gives it.
        if (systemInfo == null) {
            return;
        }
        if (!"2.4G".equals(systemInfo.getWiFiBands())) {
            return;
        }
        // The MAC address used for the query is the one stored in preferences under
        // "last_cloud_mac".
        String deviceMac = PreferenceUtils.getString("last_cloud_mac");
        ServiceManager.getService().queryLanDeviceListEx(deviceMac, new Callback<List<LanDevice>>() {
            @Override
            public void handle(List<LanDevice> lanDevices) {
                if (lanDevices != null && !lanDevices.isEmpty()) {
                    for (LanDevice lanDevice : lanDevices) {
                        // 存在AP或在线的路由类设备时不显示提示
                        if (!lanDevice.isAp() && (!AppUtils
                            .isRouterType(lanDevice.isAp(), lanDevice.getApDeviceType()) || !lanDevice.isOnline())) {
                            continue;
                        }
                        tipLayout.setVisibility(View.GONE);
                        return;
                    }
                }
                // Reached for a null or empty list, or when no device counted, and the tip is
                // shown.
                tipLayout.setVisibility(View.VISIBLE);

                tipsText.setText(Html
                    .fromHtml("<font color='#E84026'>*</font> &nbsp;" + getString(R.string.optimize_wifi_24G_set_tip)));
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "Failed to queryLanDeviceListEx ", e);
                // A failed query also shows the tip, as if no device had counted.
                tipLayout.setVisibility(View.VISIBLE);

                tipsText.setText(Html
                    .fromHtml("<font color='#E84026'>*</font> &nbsp;" + getString(R.string.optimize_wifi_24G_set_tip)));
            }
        });
    }

    /**
     * Each row is built new and appended to wifiInfoLayout, and a row click goes to onItemClick.
     */
    private void addWifiItem(final WifiInfo wifiInfo) {
        WifiListItem wifiItemView = new WifiListItem();
        wifiItemView.createView(getLayoutInflater(), wifiInfoLayout);
        wifiItemView.bind(viewModel, wifiInfo);
        wifiItemView.setOnItemClickListener(this::onItemClick);
        wifiInfoLayout.addView(wifiItemView.getView());
    }

    /**
     * Rebuilds everything from the fields. Old rows are removed first, so repeated loads don't
     * stack duplicate rows.
     */
    private void refreshView() {

        // 双频合一开关仅在支持双频合一时显示
        dualBandLayout.setVisibility(supportSphy ? View.VISIBLE : View.GONE);
        // The switch shows on only when combining is both supported and enabled.
        sphySwitch.setChecked(supportSphy && sphyChecked);

        if (wifiInfoLayout.getChildCount() != 0) {
            wifiInfoLayout.removeAllViews();
        }
        if (wifiInfo24g != null) {
            addWifiItem(wifiInfo24g);
        }

        if (wifiInfo5g != null) {
            addWifiItem(wifiInfo5g);
        } else {
            // Without a 5G network the switch row is hidden, since combining needs both bands.
            sphySwitchLayout.setVisibility(View.GONE);
        }

        //if 2.4G wifi and 5G wifi are both null, only log it
        if (wifiInfo24g == null && wifiInfo5g == null) {
            Logger.debug(TAG, "refreshView failed, wifiInfo is null");
        }

    }

    private String formatVlanId(String vlanId) {
        // For example, "" or "0" gives the unconfigured text and "100" stays "100".
        return TextUtils.isEmpty(vlanId) || "0".equals(vlanId) ? getString(R.string.unconfig) : vlanId;
    }

    private void showResultToast(final String s) {
        // Same mapping as the list fragment: empty gives the generic failure text, "-4" gives its
        // own string, and any other code goes through ErrorCodes.
        if (TextUtils.isEmpty(s)) {
            ToastUtils.showToast(getContext(), getString(R.string.set_fail));
        } else if (TextUtils.equals(s, "-4")) {
            ToastUtils.showToast(getContext(), getString(R.string.toast_error_4));
        } else {
            ToastUtils.showToast(getContext(), ErrorCodes.getErrorMessageFromApp(s));
        }
    }

    private void initView(final View view) {
        // Order matters: the views come first, then the listener, then the observers, and the tip
        // check runs last because it needs systemInfo set by observeViewModel.
        bindViews(view);
        bindListeners();
        observeViewModel();
        updateTipVisibility();
    }

    private void bindListeners() {
        sphySwitch.setOnCheckedChangeListener(this::onSphySwitchChanged);
    }

    private void bindViews(final View view) {
        refreshScrollView = view.findViewById(R.id.rsv_wifi_list_refresh);
        refreshScrollView.addContentView(
            LayoutInflater.from(getContext()).inflate(R.layout.dual_band_wifi_settings_content, null));

        dualBandLayout = view.findViewById(R.id.ll_dual_band);
        // Kept invisible until the first data load makes it visible or gone based on supportSphy.
        dualBandLayout.setVisibility(View.INVISIBLE);
        sphySwitchLayout = view.findViewById(R.id.ll_sphy_switch);
        sphySwitch = view.findViewById(R.id.sb_sphy_switch);
        wifiInfoLayout = view.findViewById(R.id.ll_wifi_info);
        tipLayout = view.findViewById(R.id.tip_layout);
        tipsText = view.findViewById(R.id.wifi_tips);

        refreshScrollView.setonRefreshListener(TAG, this::onRefresh);
    }

    private void observeViewModel() {
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            systemInfo = intent.getParcelableExtra("system_info");
        }
        viewModel = new ViewModelProvider(requireActivity()).get(WifiInfoViewModel.class);
        viewModel.getWifiData().observe(getViewLifecycleOwner(), this::onWifiDataLoaded);
        viewModel.getWifiInfoError().observe(getViewLifecycleOwner(), this::onRefreshFailed);

        // VLAN results either continue or abort a pending enable.
        viewModel.getVlanIdSucceeded().observe(getViewLifecycleOwner(), this::showEnableDialog);
        viewModel.getVlanIdError().observe(getViewLifecycleOwner(), this::onSwitchError);

        // Combine results: success reloads the data, the dualband error rolls the switch back, and
        // the enable error redraws the view.
        viewModel.getDualbandSucceeded().observe(getViewLifecycleOwner(), this::onRefreshRequested);
        viewModel.getDualbandError().observe(getViewLifecycleOwner(), this::onCombineToggled);
        viewModel.getEnableError().observe(getViewLifecycleOwner(), this::onCombineSet);
    }

    private void onItemClick(final View view, WifiInfo wifiInfo) {
        // Stamps the current combine state onto the WifiInfo passed in before opening the detail
        // screen with the flag true.
        wifiInfo.setDualbandCombine(
            sphyChecked ? DualbandCombineStatus.DUALBAND_COMBINE_ON : DualbandCombineStatus.DUALBAND_COMBINE_OFF);
        WifiDetailActivity.start(getActivity(), wifiInfo, true);
    }

    private void onSphySwitchChanged(final SwitchButton sphySwitch, final boolean isChecked) {
        // Stored before the request is sent, so onCombineToggled can invert it if the request
        // fails.
        sphyChecked = isChecked;
        setDualBandCombine(isChecked);
    }

    private void onRefresh() {
        viewModel.loadWifiInfos(false);
    }

    private void onWifiDataLoaded(final WifiData wifiData) {
        // All four fields are overwritten from the payload before the indicator stops and the view
        // is redrawn.
        wifiInfo5g = wifiData.getWifiInfo5g();
        wifiInfo24g = wifiData.getWifiInfo24g();
        supportSphy = wifiData.isSupportSphy();
        sphyChecked = wifiData.isSphyCheck();
        refreshScrollView.finishRefresh();
        refreshView();
    }

    private void onRefreshFailed(final String wifiInfoError) {
        refreshScrollView.finishRefresh();
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

}
