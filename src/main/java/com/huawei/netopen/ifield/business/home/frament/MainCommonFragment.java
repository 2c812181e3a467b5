/*
 * Resolves and shows the gateway on the common home screen. When a valid stored label exists, it
 * makes two remote lookups: user info by the label name, then a gateway find by that id and the
 * SN. Then it either binds the gateway or resets to the no-gateway state. The result is kept in
 * BaseApplication (MAC, manage type, EMS and plugin flags) and in PreferenceUtils. onResume and
 * pull-to-refresh run loadGatewayState, and updateHomeState lets callers apply a known MAC and
 * manage type directly. A "PLUGIN" manage type shows the ONT grid and refreshes the modules.
 */
package com.huawei.netopen.ifield.business.home.frament;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.homepage.pojo.GatewayLabelInfo;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.dataservice.NetWorkChangeService;
import com.huawei.netopen.ifield.common.utils.AccessModeUtils;
import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.AccessUserInfo;
import com.huawei.netopen.mobile.sdk.service.gateway.pojo.GatewayDevice;

import java.util.HashMap;
import java.util.Map;

import unnamed.Logger;
import unnamed.PreferenceUtils;
import unnamed.ServiceManager;
import unnamed.StringUtils;

public class MainCommonFragment extends MyFamilyNetworkFragmentNew {
    private static final String TAG = MainCommonFragment.class.getName();

    /**
     * Visible only while the bound gateway is plugin-managed.
     */
    private GridLayout ontGrid;

    /**
     * 绑定通用正常的网关信息
     *
     * @param deviceId     设备ID
     * @param userInfo     查询接口的结果
     * @param gatewayDevic 通过查询接口获取的网关mac调用home的查询的结果
     * @param labelInfo    本地存储的labelInfo
     */
    private void applyGatewayInfo(String deviceId, AccessUserInfo userInfo, GatewayDevice gatewayDevic, GatewayLabelInfo labelInfo) {
        //存储CommonID userUuid等信息
        if (userInfo != null) {
            String sourceObjects = userInfo.getSourceObjects();
            String sourceObjUuid = userInfo.getSourceObjUuid();
            String ontName = userInfo.getOntName();
            String userUuid = userInfo.getUserUuid();
            String commonUuid = userInfo.getCommonUuid();

            // A null or empty field is stored as "", so a value left by an earlier gateway is
            // always overwritten.
            PreferenceUtils.putString("SourceObjects", TextUtils.isEmpty(sourceObjects) ? "" : sourceObjects);
            PreferenceUtils.putString("SourceObjectsUuid", TextUtils.isEmpty(sourceObjUuid) ? "" : sourceObjUuid);
            PreferenceUtils.putString("OntName", TextUtils.isEmpty(ontName) ? "" : ontName);
            PreferenceUtils.putString("UserUuid", TextUtils.isEmpty(userUuid) ? "" : userUuid);
            PreferenceUtils.putString("commonUuid", TextUtils.isEmpty(commonUuid) ? "" : commonUuid);

        } else {
            // Without user info, all five keys are cleared instead of keeping the previous values.
            PreferenceUtils.putString("SourceObjects", "");
            PreferenceUtils.putString("SourceObjectsUuid", "");
            PreferenceUtils.putString("OntName", "");
            PreferenceUtils.putString("UserUuid", "");
            PreferenceUtils.putString("commonUuid", "");
        }
        //存储网关信息
        if (labelInfo != null) {
            // Changes the label object it was given; in the loadGatewayState path, that is the one
            // held by BaseApplication.
            labelInfo.setLabelName(deviceId);
            labelInfo.setDescription(userInfo != null ? userInfo.getSn() : "");
        }

        // Binding needs a non-empty MAC; otherwise the label id is emptied and the screen resets
        // to no gateway.
        if (gatewayDevic != null && !TextUtils.isEmpty(gatewayDevic.getMac())) {
            String mac = gatewayDevic.getMac();
            if (labelInfo != null) {
                labelInfo.setLabelId(mac);
            }
            BaseApplication.getInstance().setGatewayMac(mac);
            bindGateway(gatewayDevic.getManageType(), mac);
        } else {
            if (labelInfo != null) {
                labelInfo.setLabelId("");
            }
            resetToNoGateway();
        }
    }

    /**
     * Marks the app as having no gateway (EMS true, plugin false), hides the grid, shows the empty
     * state and still queries system info.
     */
    private void resetToNoGateway() {
        BaseApplication.getInstance().setGatewayMac("");
        BaseApplication.getInstance().setEmsGateway(true);
        BaseApplication.getInstance().setPluginGateway(false);
        resetHeadState();
        ontGrid.setVisibility(View.GONE);
        showEmptyState();
        ringProgressBar.setVisibility(View.VISIBLE);
        presenter.querySystemInfo();
    }

    /**
     * The manage type alone decides both flags. "PLUGIN" sets EMS false, shows the grid and
     * refreshes the modules. "EMS" sets EMS true, hides the grid and does no module refresh. Any
     * other value leaves both flags false.
     */
    private void bindGateway(String managementType, String mac) {
        BaseApplication.getInstance().setManageType(managementType);
        BaseApplication.getInstance().setGatewayMac(mac);
        PreferenceUtils.putString("mac", mac);
        AccessModeUtils.fetchWifiInfo(mac);
        BaseApplication.getInstance().setEmsGateway("EMS".equals(managementType));
        refreshScrollView.setEnabled(true);
        presenter.resetDetect();
        boolean isPlugin = "PLUGIN".equals(managementType);
        ontGrid.setVisibility(isPlugin ? View.VISIBLE : View.GONE);
        BaseApplication.getInstance().setPluginGateway(isPlugin);
        if (isPlugin) {
            presenter.refreshModules();
        }
        ringProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * 通过标签查找网关Mac
     */
    private void searchOntMacFromAccess(GatewayLabelInfo labelInfo) {
        // The label name is used as the device id for the user-info query and later as the COMMON
        // find key.
        final String deviceId = labelInfo.getLabelName();
        // Created empty here and filled in searchOntFromHome.
        final Map<String, String> qGet = new HashMap<>();

        Logger.info(TAG, "updateOntMac searchFromAccess start.");
        ServiceManager.getService().getUserInfo(deviceId, new Callback<AccessUserInfo>() {
            @Override
            public void handle(AccessUserInfo accessUserInfo) {
                Logger.info(TAG, "updateOntMac searchFromAccess success.");
                searchOntFromHome(qGet, deviceId, accessUserInfo, labelInfo);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "updateOntMac searchFromAccess failed.", e);
                // On failure it falls back to the same presenter calls as the last branch of
                // loadGatewayState.
                presenter.resetDetect();
                presenter.querySystemInfo();
                presenter.refreshModules();
            }
        });
    }

    /**
     * finalAccessUserInfo must be non-null, since its SN is read unchecked; the SN key is added
     * only when the SN is non-empty.
     */
    private void searchOntFromHome(Map<String, String> qGet, final String deviceId, final AccessUserInfo finalAccessUserInfo, final GatewayLabelInfo labelInfo) {
        Logger.info(TAG, "updateOntMac searchFromHome start.");
        qGet.put("COMMON", deviceId);

        if (!TextUtils.isEmpty(finalAccessUserInfo.getSn())) {
            qGet.put("SN", finalAccessUserInfo.getSn());
        }

        ServiceManager.getService().find(qGet, new Callback<GatewayDevice>() {
            @Override
            public void handle(GatewayDevice gatewayDevice) {
                Logger.info(TAG, "updateOntMac searchFromHome success.");
                // If the MAC or the manage type is empty, nothing is bound or reset; the screen
                // keeps its current state.
                if (!TextUtils.isEmpty(gatewayDevice.getManageType())
                        && !TextUtils.isEmpty(gatewayDevice.getMac())) {
                    applyGatewayInfo(deviceId, finalAccessUserInfo, gatewayDevice, labelInfo);
                } else {
                    Logger.info(TAG, "updateOntMac gatewayDevice Mac/ManageType is empty");
                }
            }

            @Override
            public void exception(ActionException e) {
                // Passing a null device makes applyGatewayInfo empty the label id and reset to no
                // gateway.
                BaseApplication.getInstance().setGatewayMac("");
                Logger.error(TAG, "updateOntMac searchFromHome failed.", e);
                applyGatewayInfo(deviceId, finalAccessUserInfo, null, labelInfo);
            }
        });
    }

    /**
     * 加载网关状态
     */
    private void loadGatewayState() {
        if (hasValidLabelInfo()) {//根据lebelId Mac查找网关,经查询接口 查询网关结果
            searchOntMacFromAccess(BaseApplication.getInstance().getGatewayLabel());
        } else if (!AppUtils.isLoggedIn() && !BaseApplication.getInstance().isGatewayBound()
                && ("EMS".equals(BaseApplication.getInstance().getManageType())
                || StringUtils.isEmpty(BaseApplication.getInstance().getManageType()))) {
            showEmptyState();
        } else {
            presenter.resetDetect();
            presenter.querySystemInfo();
            presenter.refreshModules();
        }
    }

    private void initPage() {
        ((UIActivity) getActivity()).setSwipeBackEnabled(false);
        // The network receiver is used only in LAN mode, and the same check guards the register
        // call in onActivityResult and the unregister call in onDestroy.
        if (BaseApplication.getInstance().isLocalLogin()) {
            NetWorkChangeService.getInstance().registerNetworkReceiver();
        }
    }

    /**
     * 是否存在有效的网关信息
     *
     * @return true - 存在网关信息 否则反之
     */
    private boolean hasValidLabelInfo() {
        // A true HomeInsight preference turns off the label lookup. The label name must be 1 to 64
        // characters, so a 65-character name falls through to the other branches of
        // loadGatewayState.
        if (!BaseApplication.getInstance().isGatewayBound() || PreferenceUtils.getBoolean("HomeInsight", false)) {
            return false;
        }
        GatewayLabelInfo gatewayLabelInfo = BaseApplication.getInstance().getGatewayLabel();
        return gatewayLabelInfo != null && !TextUtils.isEmpty(gatewayLabelInfo.getLabelName())
                && gatewayLabelInfo.getLabelName().length() <= 64;
    }

    private void refreshHomeInfo() {
        searchEditText.clearFocus();
        searchEditText.setText(BaseApplication.getInstance().getGatewayName());
        loadGatewayState();
    }

    @Override
    protected void bindViews(View view, LayoutInflater inflater) {
        super.bindViews(view, inflater);
        ontGrid = view.findViewById(R.id.gl_home_ont);
    }

    public void updateHomeState(String mac, String label, String managementType) {
        searchEditText.setText(BaseApplication.getInstance().getGatewayName());
        boolean isOntMode = BaseApplication.getInstance().isGatewayBound();
        netQualityText.setText(R.string.during_detect);
        ringProgressBar.setTargetProgress(1);
        // && binds tighter than ||, so this reads (!isOntMode && EMS) || empty type. A bound
        // gateway with "EMS" is bound; an unbound one with "EMS", or any gateway with an empty
        // type, is reset.
        if (!isOntMode && "EMS".equals(managementType) || StringUtils.isEmpty(managementType)) {
            BaseApplication.getInstance().setManageType("");
            resetToNoGateway();
        } else {
            bindGateway(managementType, mac);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 5 registers the network receiver only for local login, the same check used
        // in initPage and onDestroy.
        if (requestCode == 5) {
            if (BaseApplication.getInstance().isLocalLogin()) {
                NetWorkChangeService.getInstance().registerNetworkReceiver();
            }

            presenter.refreshModules();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initPage();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        needFetchNet = true;
        if (BaseApplication.getInstance().isLocalLogin()) {
            NetWorkChangeService.getInstance().unregisterNetworkReceiver();
        }

    }


    @Override
    protected void bindListeners() {
        super.bindListeners();
        refreshScrollView.setonRefreshListener(TAG, () -> refreshHomeInfo());

        // The search title is hidden for local login and shown otherwise.
        searchTitleLayout.setVisibility(BaseApplication.getInstance().isLocalLogin() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        searchEditText.setText(BaseApplication.getInstance().getGatewayName());
        // With a blank gateway name and an empty MAC there is nothing to load, so the grid and the
        // state reload are skipped; a name of spaces counts as blank.
        if (StringUtils.isBlank(BaseApplication.getInstance().getGatewayName())
                && StringUtils.isEmpty(BaseApplication.getInstance().getGatewayMac())) {
            return;
        }

        // The grid is restored from the stored plugin flag before the reload, which may change it
        // again.
        ontGrid.setVisibility(BaseApplication.getInstance().isPluginGateway() ? View.VISIBLE : View.GONE);
        loadGatewayState();
    }
}
