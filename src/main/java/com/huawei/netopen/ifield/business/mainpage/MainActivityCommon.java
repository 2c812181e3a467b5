/*
 * Main screen variant where the user picks a gateway through a search screen, with behaviour split
 * on BaseApplication's local-login flag. With local login the network receiver is registered at
 * start and released in onDestroy, the centre and right title controls are hidden, and Wi-Fi
 * screens and two named plugins get special handling. Without it, the centre control opens
 * SearchOntActivityNew and app clicks go straight to the base class. The search result returns
 * under request code 1 and either binds a gateway MAC or switches to PPPoE mode.
 */
package com.huawei.netopen.ifield.business.mainpage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.ifield.applications.wifisetting.WifiInfoNewActivity;
import com.huawei.netopen.ifield.applications.wifisetting.WifiManagementActivity;
import com.huawei.netopen.ifield.business.homepage.pojo.SearchResultItem;
import com.huawei.netopen.ifield.business.homepage.view.SearchOntActivityNew;
import com.huawei.netopen.ifield.common.dataservice.NetWorkChangeService;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.AppMeta;

/**
 * 除阿根廷客户外所有客户定制的MainActivity
 */
public class MainActivityCommon extends AppListBaseActivity {

    /**
     * Right title icon; never clickable here, hidden with local login and invisible otherwise.
     */
    private ImageView rightImage;

    /**
     * Centre title area; clicking it opens the gateway search, and it is hidden with local login.
     */
    private LinearLayout centerLayout;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_network_manage_list_app2;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        initAppList(false);
        if (BaseApplication.getInstance().isLocalLogin()) {
            NetWorkChangeService.getInstance().registerNetworkReceiver();
        }
    }

    @Override
    protected void initView() {
        ((ViewStub) findViewById(R.id.main_common_title_bar)).inflate();
        centerLayout = findViewById(R.id.ll_center);
        rightImage = findViewById(R.id.iv_right);
        super.initView();
        tipTextView.setText(R.string.manage_gateway_by_search);
    }

    @Override
    protected void initListener() {
        super.initListener();
        centerLayout.setOnClickListener(this);
        rightImage.setOnClickListener(this);
        // Pull-to-refresh reloads gateway info, apps and device info for the gateway already
        // bound.
        refreshLayout.setOnRefreshListener(() -> refreshGateways());
        appListView.setOnItemClickListener((AdapterView<?> parent, View view, final int position, long id) -> onAppItemClick(parent, view, position, id));
        if (BaseApplication.getInstance().isLocalLogin()) {
            rightImage.setClickable(false);
            rightImage.setVisibility(View.GONE);
            centerLayout.setVisibility(View.GONE);
        } else {
            centerLayout.setVisibility(View.VISIBLE);
            rightImage.setClickable(false);
            rightImage.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 5 is handled whatever its result code: the receiver is re-registered for local
        // login and the list is redrawn.
        if (5 == requestCode) {
            if (BaseApplication.getInstance().isLocalLogin()) {
                NetWorkChangeService.getInstance().registerNetworkReceiver();
            }
            appAdapter.notifyDataSetChanged();
            return;
        }
        // Other requests need RESULT_OK, except 7, which continues even without it and reaches the
        // base class.
        if (resultCode != Activity.RESULT_OK && requestCode != 7) {
            return;
        }
        // Request 1 is the search screen started from onClick.
        if (1 == requestCode) {
            applyGatewayResult(data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 下拉刷新更新网关信息
     */
    private void refreshGateways() {
        dataLoader.loadGatewayInfo();
        dataLoader.refreshApps();
        dataLoader.loadDeviceInfo();
    }

    /**
     * 点击应用列表项的处理
     */
    private void onAppItemClick(AdapterView<?> parent, View view, final int position, long id) {
        onAppClick(position);
    }

    /**
     * 应用上网关搜索的响应
     */
    private void applyGatewayResult(Intent data) {
        // A null type or the PPPoE type takes the second branch, and any other type binds the
        // returned MAC. Example: the PPPoE type clears the stored MAC, sets PPPoE mode, hides
        // gateway views and loads apps for the saved UserUuid.
        String gatewayType = data.getStringExtra("gatewayType");
        String gatewayMac = data.getStringExtra("gatewayDevice");
        if (gatewayType != null && !gatewayType.equals(SearchResultItem.TYPE.PPPOE.getName())) {
            BaseApplication.getInstance().setGatewayMac(gatewayMac);
            BaseApplication.getInstance().setPppoeMode(false);
            gatewayView.setVisibility(View.VISIBLE);
            gatewayDetailView.setVisibility(View.VISIBLE);
            refreshLayout.setEnabled(true);
            refreshLayout.setRefreshing(true);
            dataLoader.loadGatewayInfo();
            dataLoader.loadDeviceInfo();
        } else {
            BaseApplication.getInstance().setGatewayMac("");
            BaseApplication.getInstance().setPppoeMode(true);
            deviceView.setVisibility(View.GONE);
            resetGatewayView();
            gatewayView.setVisibility(View.GONE);
            gatewayDetailView.setVisibility(View.GONE);
            refreshLayout.setEnabled(false);
            refreshLayout.setRefreshing(false);
            loadUserApps(BaseSharedPreferences.getString("UserUuid"));
        }
        // Both branches end by showing the app list, hiding the empty and tip views and refreshing
        // apps.
        appContentView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        tipTextView.setVisibility(View.GONE);
        dataLoader.refreshApps();
    }

    @Override
    protected void onAppClick(int position) {
        // Without local login the base class handles every click; the cases below apply only to
        // local login.
        if (!BaseApplication.getInstance().isLocalLogin()) {
            super.onAppClick(position);
            return;
        }
        selectedPosition = position;
        if (null != appAdapter.getItem(position).getPlugin()) {
            AppMeta pluginModuleMeta = appAdapter.getItem(position).getAppMeta();
            if ("WIFI_EVALUATION".equals(pluginModuleMeta.getName()) || "DISTRIBUTED_TEST".equals(pluginModuleMeta.getName())) {
                requestPluginAccess();
                return;
            }
        } else if (appAdapter.getItem(position).getActivityClass() == WifiManagementActivity.class || appAdapter.getItem(position).getActivityClass() == WifiInfoNewActivity.class) {
            Intent intent = new Intent();
            intent.setClass(this, appAdapter.getItem(position).getActivityClass());
            if (appAdapter.getItem(position) != null && appAdapter.getItem(position).getAppMeta() != null
                    && !TextUtils.isEmpty(appAdapter.getItem(position).getAppMeta().getTitle())) {
                intent.putExtra("appTitle", appAdapter.getItem(position).getAppMeta().getTitle());
            }
            if (appAdapter.getItem(position) != null && appAdapter.getItem(position).getAppMeta() != null && !TextUtils.isEmpty(appAdapter.getItem(position).getAppMeta()
                    .getName())) {
                intent.putExtra("appName", appAdapter.getItem(position).getAppMeta().getName());
            }
            intent.putExtra("system_info", dataLoader.getSystemInfo());
            startActivity(intent);
            return;
        }
        super.onAppClick(position);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set before the unregister call, so code checking isReleased treats the screen as
        // released from here on.
        isReleased = true;
        if (BaseApplication.getInstance().isLocalLogin()) {
            NetWorkChangeService.getInstance().unregisterNetworkReceiver();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_center) {
            // Code 1 matches the branch in onActivityResult that applies the search result; the
            // base onClick still runs afterwards for every view.
            startActivityForResult(new Intent(MainActivityCommon.this, SearchOntActivityNew.class), 1);
        }
        super.onClick(v);
    }
}
