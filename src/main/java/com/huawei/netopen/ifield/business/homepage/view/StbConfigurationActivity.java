/*
 * Lets the user choose which LAN ports of one AP carry set-top-box traffic, then writes the
 * gateway port property and the AP's STB port list through the controller service. On open, two
 * requests run at once, one for the AP's port count and one for every AP's saved STB ports. The
 * shared counter loadStepCount hides the spinner and ticks the saved ports only after both have
 * answered. Saving starts from a confirmation dialog and calls setPortProperty first. Only a
 * successful result there leads to setApStbPort, whose success reloads the screen.
 * checkConfigLoaded also counts on loadStepCount, and it and onLoadStepCompleted each reset the
 * counter to zero on reaching two.
 */
package com.huawei.netopen.ifield.business.homepage.view;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.dataservice.bo.LANDeviceWrap;
import com.huawei.netopen.ifield.common.dataservice.LanDeviceManager;
import com.huawei.netopen.ifield.common.entity.SelectableItem;
import com.huawei.netopen.ifield.common.utils.DialogHelper;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.common.view.CommonDialog;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApLanInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApStbModel;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.PortProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import unnamed.ApPortListAdapter;
import unnamed.DeviceUtils;
import unnamed.Logger;
import unnamed.PreferenceUtils;
import unnamed.ServiceManager;

/**
 * Set ont iptv port
 *
 */
public class StbConfigurationActivity extends UIActivity {
    /**
     * Intent extra holding the MAC of the AP whose ports are edited; read once in initData and
     * compared against every AP entry returned by the service.
     */
    public static final String AP_MAC_KEY = "ap_mac";

    /**
     * Port labels are built as this prefix plus a 1-based index, e.g. port 3 becomes "LAN3". STB
     * port lists, IPTV port names and gateway port indexes are all matched in this form.
     */
    private static final String LAN_PORT_PREFIX = "LAN";

    private static final int ZERO = 0;

    /**
     * Number of callbacks that must report before a phase goes on: two loads in reloadData, or two
     * fetches in onLoadStepDone.
     */
    private static final int REQUIRED_LOAD_STEPS = 2;

    private static final String LINE_BREAK_HTML = "<br>";

    private static final String TAG13 = StbConfigurationActivity.class.getSimpleName();

    private ImageView ivTopLeft;

    private ImageView ivTopRight;

    /**
     * Read from the preference key "mac" and passed as the device identifier to every
     * controller-service request here.
     */
    private String deviceMac;

    private String apMac;

    /**
     * Raw comma-separated IPTV uplink value from the last successful getPortProperty; sent back
     * unchanged when the port property is saved.
     */
    private String iptvUpPort;

    /**
     * Once true, onLoadStepDone reuses gatewayLanInfos instead of requesting the gateway LAN info
     * again.
     */
    private boolean gatewayLanLoaded;

    private boolean portPropertyLoaded;

    private boolean portConfigured;

    private LinearLayout noDataLayout;

    private LinearLayout haveDataLayout;

    /**
     * One item per LAN port of the AP, shared by reference with lanPortAdapter, so the checked
     * state the user sets is what saveApStbPort sends.
     */
    private final List<SelectableItem> lanPortItems = new ArrayList<>();

    private final List<String> portNames = new ArrayList<>();

    /**
     * STB assignments of every AP from the last load. When empty, onSaveClicked takes the
     * fetchApList path instead of the plain confirm dialog.
     */
    private final List<ApStbModel> apStbModels = new ArrayList<>();

    private final List<ApStbModel> savedApStbModels = new ArrayList<>();

    private final List<LanInfo> gatewayLanInfos = new ArrayList<>();

    /**
     * iptvUpPort split on commas, e.g. "LAN1,LAN3" gives [LAN1, LAN3]; these ports are left out of
     * the multi-service list.
     */
    private final List<String> iptvPorts = new ArrayList<>();

    private ApPortListAdapter lanPortAdapter;

    /**
     * Counts finished asynchronous steps and is reset to zero each time it reaches
     * REQUIRED_LOAD_STEPS.
     */
    private volatile int loadStepCount = 0;

    /**
     * Visible LAN devices from the last loadLanDevices call, used to look up an AP's device type
     * by MAC.
     */
    private List<LanDevice> lanDevices;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_stb_config;
    }

    @Override
    protected void initData(Bundle bundle) {
        // The views must exist before listeners are bound and before the load callbacks touch the
        // layouts and adapter, hence this order.
        deviceMac = PreferenceUtils.getString("mac");
        apMac = getIntent().getStringExtra(AP_MAC_KEY);
        initViews();
        bindListeners();
        reloadData();
    }

    @Override
    protected void setStatusBar(int color, boolean layoutFullscreen, boolean fit) {
        // Ignores the requested color and always uses the gray gateway background.
        super.setStatusBar(R.color.bg_gray_gateway, layoutFullscreen, fit);
    }

    private void initViews() {
        haveDataLayout = findViewById(R.id.ll_have_data);
        noDataLayout = findViewById(R.id.ll_no_data);
        ivTopLeft = findViewById(R.id.iv_top_left);
        TextView ivTopTitle = findViewById(R.id.iv_top_title);
        ivTopRight = findViewById(R.id.iv_top_right);
        ivTopTitle.setText(R.string.iptv_config);
        ivTopRight.setImageResource(R.drawable.ic_query_right);
        ListView lanPortListView = findViewById(R.id.ap_lan_port_list);
        lanPortAdapter = new ApPortListAdapter(this, lanPortItems, R.layout.item_ap_port_list);
        lanPortListView.setAdapter(lanPortAdapter);
    }

    private void bindListeners() {
        ivTopRight.setOnClickListener(this::onTopRightClick);
        ivTopLeft.setOnClickListener(this::onTopLeftClick);
    }

    private void onTopRightClick(View view) {
        onSaveClicked();
    }

    private void onTopLeftClick(View view) {
        finish();
    }

    private void reloadData() {
        // Both loads below end by calling onLoadStepCompleted once on every path, so the spinner
        // shown here is dismissed after the second one answers.
        showLoadingOnUiThread();
        loadApLanInfo();
        loadAllApStbPorts();
    }

    /**
     * Ticks each port of this AP that appears in its saved STB port list, e.g. with four ports and
     * a saved list [LAN2] only LAN2 is checked. Items are never unchecked here; loadApLanInfo
     * recreates them unchecked before each pass.
     */
    private void applyStbSelection() {
        for (ApStbModel apStbModel : apStbModels) {
            if (!TextUtils.equals(apStbModel.getApMac(), apMac)) {
                continue;
            }
            for (SelectableItem selectableItem : lanPortItems) {
                for (String port : apStbModel.getStbPortList()) {
                    if (port.equals(selectableItem.getLabel())) {
                        selectableItem.setChecked(true);
                    }
                }
            }
        }
        lanPortAdapter.notifyDataSetChanged();
    }

    private void loadApLanInfo() {
        ServiceManager.getControllerService().getApLanInfo(deviceMac, new Callback<List<ApLanInfo>>() {
            @Override
            public void handle(List<ApLanInfo> apLanInfos) {
                // Cleared first so a reload never keeps ports from an earlier answer. With no AP
                // MAC the list stays empty and the layouts are left as they are.
                lanPortItems.clear();
                if (TextUtils.isEmpty(apMac)) {
                    onLoadStepCompleted();
                    return;
                }
                for (ApLanInfo apLanInfo : apLanInfos) {
                    if (apMac.equals(apLanInfo.getMac())) {
                        // A port count of 3 gives items LAN1 to LAN3. A count of zero or less
                        // shows the no-data view and hides the save button. If no entry matches
                        // the AP, the layouts are unchanged and the list stays empty.
                        if (apLanInfo.getPortNumber() > ZERO) {
                            haveDataLayout.setVisibility(View.VISIBLE);
                            ivTopRight.setVisibility(View.VISIBLE);
                            noDataLayout.setVisibility(View.GONE);
                            for (int num = 1; num <= apLanInfo.getPortNumber(); num++) {
                                lanPortItems.add(new SelectableItem(LAN_PORT_PREFIX + num, false));
                            }
                        } else {
                            haveDataLayout.setVisibility(View.GONE);
                            ivTopRight.setVisibility(View.GONE);
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
                onLoadStepCompleted();
            }

            @Override
            public void exception(ActionException e) {
                // On failure the data layout and save button stay visible with an empty port list,
                // and the step still counts toward the two.
                haveDataLayout.setVisibility(View.VISIBLE);
                ivTopRight.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
                lanPortItems.clear();
                onLoadStepCompleted();
                Logger.warn(TAG13, "getApOrGatewayLanInfo exception, errorCode=%s", e.getErrorCode());
            }
        });
    }

    private void loadAllApStbPorts() {
        ServiceManager.getControllerService().getAllApStbPort(deviceMac, new Callback<List<ApStbModel>>() {
            @Override
            public void handle(List<ApStbModel> result) {
                apStbModels.clear();
                apStbModels.addAll(result);
                onLoadStepCompleted();
            }

            @Override
            public void exception(ActionException e) {
                apStbModels.clear();
                Logger.warn(TAG13, "getAllApStbPort exception, errorCode=%s", e.getErrorCode());
                onLoadStepCompleted();
            }
        });
    }

    private void loadGatewayLanInfo(Completion onCompletion) {
        ServiceManager.getControllerService().getGatewayLanInfo(deviceMac, new Callback<List<LanInfo>>() {
            @Override
            public void handle(List<LanInfo> result) {
                // The completion runs on success and on failure, so the caller's counter always
                // advances; the flag tells checkConfigLoaded whether the data can be used.
                gatewayLanLoaded = true;
                gatewayLanInfos.clear();
                gatewayLanInfos.addAll(result);
                if (onCompletion != null) {
                    onCompletion.onDone();
                }
            }

            @Override
            public void exception(ActionException e) {
                gatewayLanLoaded = false;
                gatewayLanInfos.clear();
                Logger.warn(TAG13, "getGatewayLanInfo exception, errorCode=%s", e.getErrorCode());
                if (onCompletion != null) {
                    onCompletion.onDone();
                }
            }
        });
    }

    private void loadPortProperty(Completion onCompletion) {
        ServiceManager.getControllerService().getPortProperty(deviceMac, new Callback<PortProperty>() {
            @Override
            public void handle(PortProperty result) {
                // iptvUpPort is kept whole for writing back, and its comma-split parts fill
                // iptvPorts.
                portPropertyLoaded = true;
                iptvPorts.clear();
                iptvUpPort = result.getIptvUpPort();
                iptvPorts.addAll(new ArrayList<>(Arrays.asList(iptvUpPort.split(","))));
                if (onCompletion != null) {
                    onCompletion.onDone();
                }
            }

            @Override
            public void exception(ActionException e) {
                portPropertyLoaded = false;
                iptvPorts.clear();
                Logger.warn(TAG13, "getPortProperty exception, errorCode=%s", e.getErrorCode());
                if (onCompletion != null) {
                    onCompletion.onDone();
                }
            }
        });
    }

    /**
     * Starts two steps that each call checkConfigLoaded once. The port property is always fetched
     * again. Gateway LAN info loaded earlier is reused, and that step is counted at once instead.
     */
    private void onLoadStepDone() {
        loadPortProperty(this::checkConfigLoaded);
        if (gatewayLanLoaded) {
            checkConfigLoaded();
        } else {
            loadGatewayLanInfo(this::checkConfigLoaded);
        }
    }

    private void saveApStbPort() {
        // Sends one entry for this AP only, with the currently checked port labels; success
        // reloads the screen so the ticks reflect what the service now holds.
        ApStbModel apStbModel = new ApStbModel();
        apStbModel.setApMac(apMac);
        apStbModel.setStbPortList(lanPortAdapter.getSelectedNames());
        List<ApStbModel> apStbModelList = new ArrayList<>(Collections.singletonList(apStbModel));
        ServiceManager.getControllerService().setApStbPort(deviceMac, apStbModelList, new Callback<BaseResult>() {
            @Override
            public void handle(BaseResult result) {
                dismissLoadingOnUiThread();
                reloadData();
            }

            @Override
            public void exception(ActionException e) {
                dismissLoadingOnUiThread();
                ToastUtils.showToastResId(StbConfigurationActivity.this, R.string.setting_fail);
                Logger.warn(TAG13, "setApStbPort exception, errorCode=%s", e.getErrorCode());
            }
        });
    }

    private void checkConfigLoaded() {
        loadStepCount++;
        // Runs the save only after both fetches have reported. The multi-service list is every
        // gateway LAN port not among the IPTV ports, e.g. gateway ports 1 to 4 with iptvPorts
        // [LAN1] give [LAN2, LAN3, LAN4].
        if (loadStepCount >= REQUIRED_LOAD_STEPS) {
            loadStepCount = 0;
            if (gatewayLanLoaded && portPropertyLoaded) {
                List<String> mutiServicePort = new ArrayList<>();
                for (LanInfo lanInfo : gatewayLanInfos) {
                    if (!iptvPorts.contains(LAN_PORT_PREFIX + lanInfo.getPortIndex())) {
                        mutiServicePort.add(LAN_PORT_PREFIX + lanInfo.getPortIndex());
                    }
                }
                PortProperty portProperty = new PortProperty();
                portProperty.setIptvUpPort(iptvUpPort);
                portProperty.setMutiServicePort(mutiServicePort);
                savePortProperty(portProperty, true);
            } else {
                // If either fetch failed, nothing is written and a setting-failure toast is shown.
                dismissLoadingOnUiThread();
                ToastUtils.showToastResId(StbConfigurationActivity.this, R.string.setting_fail);
            }
        }
    }

    private void savePortProperty(PortProperty portProperty, boolean saveApSettings) {
        ServiceManager.getControllerService().setPortProperty(deviceMac, portProperty, new Callback<BaseResult>() {
            @Override
            public void handle(BaseResult result) {
                // With saveApSettings true, a successful result chains saveApStbPort, which keeps
                // the spinner until its own answer. An unsuccessful result or an exception only
                // dismisses the spinner, with no toast.
                if (result.isSuccess() && saveApSettings) {
                    saveApStbPort();
                } else {
                    dismissLoadingOnUiThread();
                }
            }

            @Override
            public void exception(ActionException e) {
                dismissLoadingOnUiThread();
                Logger.warn(TAG13, "setPortProperty exception, errorCode=%s", e.getErrorCode());
            }
        });
    }

    // 提醒用户有无配置ap port，失败则提醒连不上需要配置port关联ONT ap
    private void showUnsavedPortTips(Completion onCompletion) {
        // Empty tips lead to the plain AP confirmation text. Otherwise the HTML message is tips1,
        // the listed ports in grey, then tips2. onCompletion runs only when the user confirms.
        StringBuilder tipsPortName = buildUnsavedPortTips();

        if (TextUtils.isEmpty(tipsPortName)) {
            DialogHelper.showConfirmDialog(StbConfigurationActivity.this, getString(R.string.notice),
                    getString(R.string.iptv_ap_config_tips),
                    new CommonDialog.ConfirmCallback() {
                        @Override
                        public void confirm() {
                            onCompletion.onDone();
                        }

                        @Override
                        public void cancel() {
                            // Do nothing by default
                        }
                    });
        } else {
            StringBuilder stringBuilder = new StringBuilder(getString(R.string.iptv_ont_config_tips1));
            String portTips = String.format(Locale.ENGLISH,
                    "&ensp;<font color='#999999'>%s</font>", tipsPortName);
            stringBuilder.append(portTips);
            String html = getString(R.string.iptv_ont_config_tips2);
            // Html.fromHtml ignores plain line breaks, so system line separators in the string are
            // turned into <br> tags to keep them.
            stringBuilder.append(html.replace(System.lineSeparator(), LINE_BREAK_HTML));

            DialogHelper.showSimpleDialog(StbConfigurationActivity.this, getString(R.string.notice),
                    Html.fromHtml(stringBuilder.toString()),
                    new CommonDialog.ConfirmCallback() {
                        @Override
                        public void confirm() {
                            onCompletion.onDone();
                        }

                        @Override
                        public void cancel() {
                            // Do nothing by default
                        }
                    });
        }
    }

    /**
     * On confirm: true rebuilds the port property through onLoadStepDone. With false and at least
     * one port checked, the property is saved with an empty multi-service list before the AP
     * ports. With nothing checked, only the AP ports are saved.
     */
    private void showApConfigDialog(boolean needReloadPortProperty) {
        DialogHelper.showConfirmDialog(StbConfigurationActivity.this, getString(R.string.notice),
                getString(R.string.iptv_ap_config_tips),
                new CommonDialog.ConfirmCallback() {
                    @Override
                    public void confirm() {
                        showLoadingOnUiThread();
                        if (needReloadPortProperty) {
                            onLoadStepDone();
                        } else {
                            if (!portConfigured && !lanPortAdapter.isNoneSelected()) {
                                loadPortProperty(this::applyGatewayPort);
                            } else {
                                saveApStbPort();
                            }
                        }
                    }

                    // Needs the port property request that just finished to have succeeded, since
                    // it reuses iptvUpPort from it; on failure the spinner is dismissed without a
                    // toast.
                    private void applyGatewayPort() {
                        if (portPropertyLoaded) {
                            PortProperty portProperty = new PortProperty();
                            portProperty.setIptvUpPort(iptvUpPort);
                            portProperty.setMutiServicePort(new ArrayList<>());
                            savePortProperty(portProperty, true);
                        } else {
                            dismissLoadingOnUiThread();
                        }
                    }

                    @Override
                    public void cancel() {
                        // Do nothing by default
                    }
                });
    }

    private void fetchApList() {
        showLoadingOnUiThread();
        // Used when no STB assignments exist yet: loads the LAN devices, shows the unsaved-port
        // tips, and continues with checkPortsThenSave only if the user confirms.
        LanDeviceManager.getInstance().loadLanDevices(new Callback<LANDeviceWrap>() {

            @Override
            public void handle(LANDeviceWrap lanDeviceWrap) {
                dismissLoadingOnUiThread();
                // A null result dismisses the spinner and ends the flow without a dialog.
                if (lanDeviceWrap == null) {
                    Logger.debug(TAG13, "getAPList: lanDeviceWrap = null");
                    return;
                }
                lanDevices = lanDeviceWrap.getVisibleDevices();
                showUnsavedPortTips(this::checkPortsThenSave);
            }

            private void checkPortsThenSave() {
                showLoadingOnUiThread();
                // With a port selected, the port property is saved with an empty multi-service
                // list, and the AP ports are saved once that save succeeds.
                if (!lanPortAdapter.isNoneSelected()) {
                    loadPortProperty(this::restoreGatewayPort);
                }  else {
                    onLoadStepDone();
                }
            }

            private void restoreGatewayPort() {
                if (portPropertyLoaded) {
                    PortProperty portProperty = new PortProperty();
                    portProperty.setIptvUpPort(iptvUpPort);
                    portProperty.setMutiServicePort(new ArrayList<>());
                    savePortProperty(portProperty, true);
                } else {
                    dismissLoadingOnUiThread();
                }
            }

            @Override
            public void exception(ActionException e) {
                dismissLoadingOnUiThread();
                Logger.error(TAG13, "getAPList:%s", e);
                // Devices from an earlier load are cleared so stale AP types are not used for the
                // tips.
                if (lanDevices != null) {
                    lanDevices.clear();
                }
            }
        });
    }

    private void onSaveClicked() {
        if (apStbModels.isEmpty()) {
            fetchApList();
        } else {
            showApConfigDialog(false);
        }
    }

    /**
     * Synchronized so the increment and the check run as one step when the two load callbacks
     * report. The selection is applied only at two, since it needs both lanPortItems and
     * apStbModels.
     */
    private synchronized void onLoadStepCompleted() {
        loadStepCount++;

        if (loadStepCount >= REQUIRED_LOAD_STEPS) {
            dismissLoadingOnUiThread();
            loadStepCount = 0;
            applyStbSelection();
        }
    }

    /**
     * Builds one "<br>type(MAC)  ports" line per saved entry. For this AP an entry is listed when
     * a saved port is no longer checked, and for other APs when it has any ports. portList only
     * decides whether an entry is listed; the text always shows the entry's full port list.
     * lanDevices must be loaded first when an entry has a MAC, which fetchApList does before
     * showing the tips.
     */
    private StringBuilder buildUnsavedPortTips() {
        StringBuilder tipsPortName = new StringBuilder();
        for (ApStbModel apStbModel : savedApStbModels) {
            String apType = null;
            List<String> portList = new ArrayList<>();
            if (apStbModel.getApMac() != null) {
                for (LanDevice lanDevice : lanDevices) {
                    if (apStbModel.getApMac().equals(lanDevice.getMac())) {
                        apType = lanDevice.getApDeviceType();
                    }
                }
            }
            if (apMac.equals(apStbModel.getApMac())) {
                for (String port : apStbModel.getStbPortList()) {
                    if (!lanPortAdapter.getSelectedNames().contains(port)) {
                        portList.add(port);
                    }
                }
            } else {
                portList = apStbModel.getStbPortList();
            }
            if (!portList.isEmpty()) {
                tipsPortName.append(LINE_BREAK_HTML)
                        .append(apType)
                        .append('(')
                        .append(DeviceUtils.formatMacAddress(apStbModel.getApMac()))
                        .append(")  ")
                        .append(joinPortList(apStbModel.getStbPortList()));
            }
        }
        return tipsPortName;
    }

    /**
     * Strips the brackets from List.toString, e.g. [LAN1, LAN2] becomes "LAN1, LAN2"; an empty
     * list returns "[]" unchanged.
     */
    private String joinPortList(List<String> portList) {
        if (portList.isEmpty()) {
            return portList.toString();
        }
        return portList.toString().substring(1, portList.toString().length() - 1);
    }

    /**
     * Callback run when an asynchronous step or dialog confirmation finishes, without passing a
     * result.
     */
    interface Completion {
        void onDone();
    }
}
