/*
 * Builds the tools tab. onCreateView inflates the layout and binds the entry rows. It then shows
 * or hides those rows by login role and account flags, and sends each row click to an activity or
 * a plugin page. The pre-acceptance entry runs a chain of checks: a local login without backup is
 * refused, then location permission is requested, then remote logins must be on Wi-Fi, and then,
 * when enabled, the first found gateway's MAC and serial number are checked against the server
 * white list before the page opens. The VIP fault and acceptance rows appear only when the plugin
 * module list contains those modules.
 */
package com.huawei.netopen.ifield.business.home.frament;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.businessbegin.activities.GuideActivity;
import com.huawei.netopen.ifield.business.homepage.pojo.ModuleItem;
import com.huawei.netopen.ifield.business.homepage.view.AddWhiteListActivity;
import com.huawei.netopen.ifield.business.homepage.view.UserFeedBackListActivity;
import com.huawei.netopen.ifield.business.wificonveragesimulation.SimulationEntryActivity;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.dataservice.GatewayContext;
import com.huawei.netopen.ifield.common.dataservice.NetWorkChangeService;
import com.huawei.netopen.ifield.common.sdk.entry.NetworkSettings;
import com.huawei.netopen.ifield.common.utils.ActivityNavigator;
import com.huawei.netopen.ifield.common.utils.ModuleActionHelper;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.common.view.CommonDialog;
import com.huawei.netopen.ifield.common.view.MessageDialogs;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.ifield.plugin.PluginWebViewActivity;
import com.huawei.netopen.ifield.plugin.acceptance.PreAcceptanceActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.plugin.PluginManager;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SearchedUserGateway;

import java.io.File;
import java.util.List;
import java.util.Locale;

import unnamed.AccountConfig;
import unnamed.AppManager;
import unnamed.DeviceUtils;
import unnamed.HomePluginModules;
import unnamed.Logger;
import unnamed.PermissionHelper;
import unnamed.StatusBarUtils;

/**
 * 【工具】Fragment
 */
public class ToolsFragment extends Fragment implements View.OnClickListener {
    /**
     * request code
     */
    protected static final int requestCode = 0x05;

    private static final String TAG = ToolsFragment.class.getSimpleName();

    /**
     * Spacer view whose top margin is set to the status bar height in adjustStatusBarMargin.
     */
    private View statusBarView;


    private LinearLayout wifiSimulationLayout;

    private LinearLayout provisionServiceLayout;

    private LinearLayout acceptanceLayout;

    private TextView acceptanceTitle;

    private LinearLayout myWorkOrderLayout;

    private LinearLayout whiteListLayout;

    private LinearLayout vipUserFaultLayout;

    private TextView vipUserFaultTitle;

    /**
     * Module found by updateModules. It stays null until a VIP_USER_FAULT module is seen, and
     * clicks on its row are ignored while it is null. updateModules never resets it, so it keeps
     * the last match.
     */
    private ModuleItem vipUserFaultItem;

    /**
     * 设置点击事件
     */
    private void setClickListeners() {
        // Every row sends its clicks to onClick. This must run after initViews has assigned the
        // fields, or each call throws a NullPointerException.
        wifiSimulationLayout.setOnClickListener(this);
        provisionServiceLayout.setOnClickListener(this);
        acceptanceLayout.setOnClickListener(this);
        myWorkOrderLayout.setOnClickListener(this);
        whiteListLayout.setOnClickListener(this);
        vipUserFaultLayout.setOnClickListener(this);
    }

    /**
     * 初始化视图
     */
    private void initViews(View view) {
        statusBarView = view.findViewById(R.id.view_status_bar);
        wifiSimulationLayout = view.findViewById(R.id.ll_wifi_simulation);
        provisionServiceLayout = view.findViewById(R.id.ll_provision_service);
        acceptanceLayout = view.findViewById(R.id.ll_acceptance);
        acceptanceTitle = view.findViewById(R.id.tv_acceptance_title);
        myWorkOrderLayout = view.findViewById(R.id.ll_my_work_order);
        whiteListLayout = view.findViewById(R.id.ll_white_list);
        vipUserFaultLayout = view.findViewById(R.id.vip_user_fault);
        vipUserFaultTitle = view.findViewById(R.id.vip_user_fault_title);
        // Service staff see the white-list row. Everyone else sees the empty-data placeholder
        // instead.
        if (BaseApplication.getInstance().isServiceStaff()) {
            whiteListLayout.setVisibility(View.VISIBLE);
            view.findViewById(R.id.empty_data_view).setVisibility(View.GONE);
        } else {
            whiteListLayout.setVisibility(View.GONE);
            view.findViewById(R.id.empty_data_view).setVisibility(View.VISIBLE);
        }
        // 默认屏蔽 VIP用户故障处理
        vipUserFaultLayout.setVisibility(View.INVISIBLE);
        // The planning section stays only when the account enables built-in house coverage
        // simulation and the device model is not limited. Failing either check hides it.
        if (!AccountConfig.getBoolean("builtInHouseCoverageSimulation", false) || !DeviceUtils.isNotLimitedModel()) {
            view.findViewById(R.id.fragment_planning).setVisibility(View.GONE);
        }
        // This runs last because it needs the module rows and title views already bound. It can
        // turn the VIP row visible again after the INVISIBLE default set above.
        updateModules();
    }

    private void openPreAcceptance() {
        // Shared by two paths: the white-list check being switched off, and the white-list service
        // reporting an error.
        Intent intent = new Intent(getActivity(), PreAcceptanceActivity.class);
        startActivity(intent);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.fragment_tools, container, false);
        // initViews must come first, because the margin adjustment and the listener setup both
        // read the fields it assigns.
        initViews(view);
        // 调整statusBar高度
        adjustStatusBarMargin();
        setClickListeners();
        return view;
    }

    /**
     * 调整statusBar高度
     */
    private void adjustStatusBarMargin() {
        // The cast requires the spacer's parent to be a LinearLayout. Pushing its top margin down
        // by the status bar height keeps the content below the system bar.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusBarView.getLayoutParams();
        layoutParams.topMargin = StatusBarUtils.getStatusBarHeight(getContext());
        statusBarView.setLayoutParams(layoutParams);
    }


    @Override
    public void onClick(View v) {
        // Clicks can arrive after the fragment has detached. Without an activity, none of the
        // intents below can be built.
        if (getActivity() == null) {
            return;
        }
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_wifi_simulation: // wifi仿真
                // With supportHouseModelV2 the simulation runs as a web plugin. Its URL is the
                // parent of the plugin disk directory plus the plugin's dist/index.html. For
                // example, a disk dir of /data/plugins/x gives
                // /data/plugins/com.huawei.ifield.wifiSimulation/dist/index.html.
                if (AccountConfig.isEnabled("supportHouseModelV2")) {
                    intent = new Intent(getActivity(), PluginWebViewActivity.class);
                    PluginManager pluginManager = AppManager.getUserService().getPluginManager();
                    String url = pluginManager.getDiskDir()
                            .substring(0, pluginManager.getDiskDir().lastIndexOf(File.separator))
                            + "/com.huawei.ifield.wifiSimulation/dist/index.html";
                    intent.putExtra("name", "WIFI_SIMULATION");
                    intent.putExtra("url", url);
                } else {
                    intent = new Intent(getActivity(), SimulationEntryActivity.class);
                }
                break;
            case R.id.ll_provision_service: // 开局指导
                intent = new Intent(getActivity(), GuideActivity.class);
                break;
            case R.id.ll_acceptance: // 预验收
                // The acceptance and VIP cases return early because they open their pages later,
                // after checks or callbacks, rather than through the shared startActivity below.
                checkAcceptancePermission();
                return;
            case R.id.ll_my_work_order: // 我的工单
                intent = new Intent(getActivity(), UserFeedBackListActivity.class);
                break;
            case R.id.ll_white_list: // 白名单
                intent = new Intent(getActivity(), AddWhiteListActivity.class);
                break;
            case R.id.vip_user_fault:
                if (vipUserFaultItem != null) {
                    openVipUserFaultPage();
                }
                return;
            // Unknown ids exit here, so intent is always assigned by the time startActivity is
            // reached.
            default:
                return;
        }
        startActivity(intent);
    }

    /**
     * 打开VIP用户故障页面
     */
    private void openVipUserFaultPage() {
        // The page opens only from the onGranted callback given to ModuleActionHelper. The helper
        // also receives the backup flag and the current gateway system info.
        ModuleActionHelper.openModule((UIActivity) getActivity(), BaseApplication.getInstance().isBackupEnabled(),
                vipUserFaultItem, GatewayContext.getInstance().getSystemInfo(),
                new PermissionHelper.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        if (BaseApplication.getInstance().isLocalLogin()) {
                            NetWorkChangeService.getInstance().unregisterNetworkReceiver();
                        }
                        Intent intent = new Intent();
                        // SINGLE_TOP reuses a PluginWebViewActivity that is already on top instead
                        // of stacking a new one. The result returns under requestCode 0x05.
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.setClass(getActivity(), PluginWebViewActivity.class);
                        intent.putExtra("url", vipUserFaultItem.getApp().getEntry());
                        startActivityForResult(intent, requestCode);
                    }
                });
    }


    /**
     * 检查是否可以进行预验收
     */
    private void checkAcceptancePermission() {
        // A local login without backup is rejected with a toast before any permission prompt
        // appears.
        if (BaseApplication.getInstance().isLocalLogin() && !BaseApplication.getInstance().isBackupEnabled()) {
            ToastUtils.showToastResId(getContext(), R.string.error_020);
            return;
        }
        requestAcceptancePermission();
    }

    /**
     * 请求位置权限
     */
    private void requestAcceptancePermission() {
        // Only onGranted is overridden, so the flow continues only after location permission is
        // granted.
        PermissionHelper.getInstance().requestLocation(getActivity(), new PermissionHelper.SimpleCallback() {
            @Override
            public void onGranted() {
                checkNetworkAndStart();
            }
        });
    }

    /**
     * 检测Wi-Fi
     */
    private void checkNetworkAndStart() {
        // Local logins skip the Wi-Fi and white-list checks and open the acceptance plugin
        // directly.
        if (BaseApplication.getInstance().isLocalLogin()) {
            PreAcceptanceActivity.openAcceptancePlugin((UIActivity) getActivity());
        } else {
            boolean onNet = false;
            ConnectivityManager cm = (ConnectivityManager) getActivity().getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                // Only the active network counts. If the service, the capabilities or the Wi-Fi
                // transport is missing, onNet stays false and the user is asked to connect.
                NetworkCapabilities net = cm.getNetworkCapabilities(cm.getActiveNetwork());
                if (net != null) {
                    onNet = net.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
                }
            }
            if (!onNet) {
                // NetworkSettings carries the dialog's four strings (notice, no-Wi-Fi tip,
                // go-to-connect and cancel) in its label, address, mask and gateway fields.
                NetworkSettings wifiSettings = new NetworkSettings();
                wifiSettings.setLabel(getString(R.string.notice));
                wifiSettings.setAddress(getString(R.string.no_connect_wifi_tip));
                wifiSettings.setMask(getString(R.string.go_to_connect_wifi));
                wifiSettings.setGateway(getString(R.string.cancel));
                CommonDialog.showConfirmDialog(getContext(), wifiSettings, new CommonDialog.ConfirmCallback() {
                    @Override
                    public void confirm() {
                        // Confirming sends the user to the system Wi-Fi settings screen. The
                        // acceptance flow does not continue from here.
                        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        ActivityNavigator.startImplicitActivity(getContext(), intent);
                    }
                });
            } else {
                if (AccountConfig.isEnabled("checkGatewayExistInWhiteList")) {
                    // 1.判断时候已安装华为Wi-Fi,
                    // 2.如果已安装,获取该Wi-Fi的设备mac与sn，判断该mac与sn 是否在服务器端白名单列表内
                    // 3.如果在白名单内  打开预验收页面
                    checkGatewayWhiteList();
                } else {
                    // 直接打开预验收页面
                    openPreAcceptance();
                }
            }
        }
    }

    /**
     * 检测路由器是否在白名单列表内
     */
    private void checkGatewayWhiteList() {
        ((UIActivity) getActivity()).showLoading();
        // The loading indicator shown above must be dismissed on every path that reaches the UI,
        // including those inside checkWhiteListBySnMac.
        AppManager.getUserService().searchGateway(new Callback<List<SearchedUserGateway>>() {
            @Override
            public void handle(List<SearchedUserGateway> info) {
                // The callback can arrive after the fragment has detached. getActivity() would
                // then be null, so the result is dropped.
                if (!isAdded()) {
                    return;
                }
                // Only the first gateway is used. It is rejected only when both its serial number
                // and its MAC are empty, so either one is enough. For example, an empty serial
                // number with a MAC present still proceeds.
                if (info == null || info.isEmpty() ||
                        (TextUtils.isEmpty(info.get(0).getSerialNumber()) && TextUtils.isEmpty(info
                                .get(0).getDeviceMac()))) {
                    ((UIActivity) getActivity()).dismissLoading();
                    Logger.warn(TAG, "checkGatewayExistWhiteList-->searchGateway: device mac and sn is empty");
                    ToastUtils.showToast(getContext(), getString(R.string.detection_not_permissions));
                    return;
                }
                // Loading stays visible here. checkWhiteListBySnMac dismisses it when its own
                // callback runs.
                checkWhiteListBySnMac(info.get(0).getDeviceMac(), info.get(0).getSerialNumber());
            }

            @Override
            public void exception(ActionException e) {
                if (!isAdded()) {
                    return;
                }
                ((UIActivity) getActivity()).dismissLoading();
                Logger.error(TAG, "searchGateway exception: %s", e.toString());
                String connect = getString(R.string.reconnection_wifi);
                // The toast text is the format string with the reconnect-Wi-Fi hint filled in,
                // formatted under the English locale.
                String info = String.format(Locale.ENGLISH,
                        getString(R.string.claro_ont_no_connect_hw_wifi_tip), connect);
                ToastUtils.showToast(getContext(), info);
            }
        });
    }

    /**
     * Asks the white-list service whether the MAC and serial pair is listed. A listed gateway
     * opens pre-acceptance. An unlisted one gets a notice dialog. A service error still opens
     * pre-acceptance.
     */
    private void checkWhiteListBySnMac(String gatewayMac, String snNumber) {
        AppManager.getWhiteListService().checkGatewayExistInWhiteListWithSnMac(gatewayMac, snNumber,
                new Callback<Boolean>() {
            @Override
            public void handle(Boolean isExist) {
                if (!isAdded()) {
                    return;
                }
                Logger.info(TAG, "checkGatewayExistInWhiteListWithSnMac isExist: %s", isExist);
                ((UIActivity) getActivity()).dismissLoading();
                if (isExist) {
                    Intent intent = new Intent(getActivity(), PreAcceptanceActivity.class);
                    startActivity(intent);
                } else {
                    // isGuest holds the value of isServiceStaff(). When it is true, the dialog
                    // shows a cancel button and confirm opens AddWhiteListActivity. When it is
                    // false, only confirm is shown, and it returns without doing anything.
                    final boolean isGuest = BaseApplication.getInstance().isServiceStaff();
                    CommonDialog.CommonDialogBuilder builder = new MessageDialogs.MessageDialogBuilder(getActivity())
                            .setMessage(getString(R.string.detection_not_permissions))
                            .setConfirmCallback(new CommonDialog.ConfirmCallback() {
                                @Override
                                public void confirm() {
                                    if (!isGuest) {
                                        return;
                                    }
                                    Intent intent = new Intent(getActivity(), AddWhiteListActivity.class);
                                    getActivity().startActivity(intent);
                                }

                                @Override
                                public void cancel() {
                                    // do nothing
                                }
                            }).setTitle(getString(R.string.notice))
                            .setPositiveText(getString(R.string.confirm));
                    if (isGuest) {
                        builder.setNegativeText(R.string.cancel);
                    } else {
                        builder.setNegativeText(null);
                    }
                    builder.create().show();
                }
            }

            @Override
            public void exception(ActionException e) {
                if (!isAdded()) {
                    return;
                }
                ((UIActivity) getActivity()).dismissLoading();
                Logger.error(TAG, "checkGatewayExistInWhiteListWithSnMac exception: %s", e.toString());
                // An error from the white-list service does not block the user. Pre-acceptance
                // opens anyway once the error is logged.
                openPreAcceptance();
            }
        });
    }

    public void updateModules() {
        // Both module rows are reset to INVISIBLE first, so a row stays hidden unless this pass
        // finds its module.
        vipUserFaultLayout.setVisibility(View.INVISIBLE);
        acceptanceLayout.setVisibility(View.INVISIBLE);
        for (ModuleItem item : HomePluginModules.getAppModuleItems(getContext())) {
            // Modules without an app are skipped, because matching reads the app's name.
            if (item.getApp() == null) {
                continue;
            }
            if (TextUtils.equals("VIP_USER_FAULT", item.getApp().getName())) {
                // Each matched row becomes visible only for remote logins. Local logins leave it
                // INVISIBLE, which still keeps its space in the layout.
                vipUserFaultLayout.setVisibility(
                        BaseApplication.getInstance().isLocalLogin() ? View.INVISIBLE : View.VISIBLE);
                // The item is stored even for local logins, where its row is hidden, because
                // onClick needs it to open the page.
                vipUserFaultItem = item;
                vipUserFaultTitle.setText(item.getName());
            } else if (TextUtils.equals("ACCEPT_NAME", item.getApp().getName())) {
                // The acceptance row takes its text from the app's title, while the VIP row uses
                // the module's own name.
                acceptanceTitle.setText(item.getApp().getTitle());
                acceptanceLayout.setVisibility(
                        BaseApplication.getInstance().isLocalLogin() ? View.INVISIBLE : View.VISIBLE);
            }
        }
    }


}
