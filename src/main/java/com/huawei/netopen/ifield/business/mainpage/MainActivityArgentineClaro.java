/*
 * Main screen variant that finds the gateway over Wi-Fi and then loads its data through the base
 * class's dataLoader. Start-up either queries a MAC passed in the intent or, without one, checks
 * Wi-Fi and asks NetWorkChangeService for nearby gateways. A found gateway whose MAC differs from
 * the one stored in BaseApplication is looked up with XCFindService; success stores the MAC and
 * loads gateway, device and app data. Failures clear the stored MAC and show a tip with a link to
 * the system Wi-Fi settings. The network receiver is registered in initView, unregistered before a
 * plugin page and re-registered on its result; the change listener is set only between onResume
 * and onPause.
 */
package com.huawei.netopen.ifield.business.mainpage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.ifield.applications.wifisetting.WifiInfoNewActivity;
import com.huawei.netopen.ifield.applications.wifisetting.WifiManagementActivity;
import com.huawei.netopen.ifield.business.homepage.util.MacFormatter;
import com.huawei.netopen.ifield.common.dataservice.NetWorkChangeService;
import com.huawei.netopen.ifield.common.utils.NetworkChangeEvents;
import com.huawei.netopen.ifield.common.utils.NetworkUtils;
import com.huawei.netopen.ifield.library.util.ChartUtils;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.ifield.main.view.LoadingDialog;
import com.huawei.netopen.ifield.plugin.PluginWebViewActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.xcservice.gateway.XCFindService;
import com.huawei.netopen.mobile.sdk.service.gateway.pojo.GatewayDevice;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.AppMeta;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SearchedUserGateway;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 仅对阿根廷需求的AppListBaseActivity
 */
public class MainActivityArgentineClaro extends AppListBaseActivity {
    private static final String TAG = MainActivityArgentineClaro.class.getSimpleName();

    /**
     * Intent extra holding a gateway MAC; when present, initView queries it directly instead of
     * searching.
     */
    private static final String DEVICE_MAC_KEY = "deviceMac";

    private static final String URL_KEY = "url";

    /**
     * Query key set only when the input passes isMacAddress, holding the upper-cased value.
     */
    private static final String MAC_KEY = "MAC";

    /**
     * Query key that is always set: upper-cased for a valid MAC, otherwise the raw input.
     */
    private static final String COMMON_KEY = "COMMON";

    /**
     * Boolean intent extra; when true, searchGateways shows the loading dialog and closes an open
     * gateway popup.
     */
    private static final String FROM_OTHER_NETWORK_KEY = "isFromOtherActivityNetwork";

    /**
     * Request code for the plugin web page; its result re-registers the receiver that openPlugin
     * removed.
     */
    private static final int PLUGIN_REQUEST_CODE = 4;

    /**
     * Created lazily by showLoadingDialog and reused afterwards; it is set to null in onDestroy.
     */
    private LoadingDialog loadingDialog;

    /**
     * Shows the formatted gateway MAC in the title bar; showLinkTip empties it.
     */
    private TextView macText;

    /**
     * Clickable span that opens the system Wi-Fi settings screen from the tip text, using the
     * context passed in.
     */
    static class WifiSettingsSpan extends ClickableSpan {
        Context context;

        WifiSettingsSpan(Context context) {
            this.context = context;
        }

        @Override
        public void onClick(@NonNull View widget) {
            Intent wifiSettingsIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            context.startActivity(wifiSettingsIntent);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            // Color.parseColor reads the eight-digit form as alpha followed by RGB. Underline is
            // turned off so only the colour marks the link.
            ds.setColor(Color.parseColor("#faff9400"));
            ds.setUnderlineText(false);
        }
    }

    /**
     * 关闭加载弹框
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 网络切换、下拉刷新、点击失败后继续获取网关信息的页面统一显示
     */
    private void showFailureView() {
        // Returns early when the tip is already visible, so repeated failures do not repeat the
        // layout changes.
        if (tipTextView.getVisibility() == View.VISIBLE) {
            return;
        }
        gatewayView.setVisibility(View.GONE);
        deviceView.setVisibility(View.GONE);
        appContentView.setVisibility(View.GONE);
        // Pull-to-refresh is disabled while the failure view is up; showQueryError's retry branch
        // and the search exception path enable it again.
        refreshLayout.setEnabled(false);
        refreshLayout.setRefreshing(false);
        emptyView.setVisibility(View.VISIBLE);
        tipTextView.setVisibility(View.VISIBLE);
    }

    /**
     * 下拉刷新时的处理
     */
    private void onRefreshRequested() {
        // An empty stored MAC means no gateway is bound, so a pull searches again (false: no
        // loading dialog, popup untouched) instead of reloading data.
        String gatewayMac = BaseApplication.getInstance().getGatewayMac();
        if ("".equals(gatewayMac)) {
            searchGateways(false);
        } else {
            dataLoader.loadGatewayInfo();
            dataLoader.refreshApps();
        }
    }

    /**
     * 网络切换的处理
     */
    private void onNetworkChanged() {
        Logger.debug(TAG, "main activity networkChange");
        searchGateways(true);
    }

    /**
     * 功能列表点击的处理
     */
    private void onAppItemClick(AdapterView<?> parent, View view, final int position, long id) {
        onAppClick(position);
    }

    /**
     * 获取网关下发的失败处理
     *
     * @param errorCode  错误码
     * @param gatewayMac 网关mac
     */
    private void showQueryError(String errorCode, String gatewayMac) {
        // Error 189 or the no-permission code shows a link tip naming the gateway MAC. Other codes
        // clear the stored MAC and pick a retry message: -3 network abnormal, -2 timeout, anything
        // else a generic failure.
        if (TextUtils.equals(errorCode, "189") || TextUtils.equals(errorCode, "HomeGatewayService.homegateway.no_permission")) {
            showLinkTip(String.format(getString(R.string.claro_ont_no_permission_tip), MacFormatter.format(gatewayMac),
                    getString(R.string.reconnection_wifi)), getString(R.string.reconnection_wifi));
        } else {
            BaseApplication.getInstance().setGatewayMac("");
            if (errorCode.equals("-3")) {
                tipTextView.setText(R.string.network_adnormal_to_retry);
            } else if (errorCode.equals("-2")) {
                tipTextView.setText(R.string.query_timeout_to_retry);
            } else {
                tipTextView.setText(R.string.query_failed_to_retry);
            }
            refreshLayout.setEnabled(true);
            refreshLayout.setRefreshing(false);
        }
        // Runs on both branches, so the MAC shows again even after showLinkTip has emptied
        // macText.
        macText.setText(MacFormatter.format(gatewayMac));
    }

    /**
     * wifi网络断开的处理
     *
     * @param isSearchWifiMethod 源调用方法是否为searchWifi
     */
    private void showWifiDisconnected(boolean isSearchWifiMethod) {
        Logger.debug(TAG, "wifi is disconnect");
        showLinkTip(String.format(getString(R.string.claro_ont_no_connect_wifi_tip), getString(R.string.go_to_connect_wifi)),
                getString(R.string.go_to_connect_wifi));
        networkStatusView.setVisibility(View.GONE);
        // Receives searchGateways's isFromOtherActivityNetwork flag; only when it is true is an
        // open gateway popup dismissed.
        if (isSearchWifiMethod) {
            if ( gatewayPopup != null && gatewayPopup.isShowing()) {
                gatewayPopup.dismiss();
            }
        }
    }

    /**
     * 通过mac获取网关信息
     *
     * @param gatewayMac 网关mac
     */
    private void queryGateway(String gatewayMac) {
        // showProgress here is paired with hideProgress in both callback branches.
        showProgress();
        Map<String, String> queryMapCommon = new HashMap<>();
        // Example: a MAC with lowercase hex letters that passes isMacAddress is sent upper-cased
        // under both keys. Locale.ENGLISH keeps the upper-casing independent of the device locale.
        if (ChartUtils.isMacAddress(gatewayMac)) {
            queryMapCommon.put(MAC_KEY, gatewayMac.toUpperCase(Locale.ENGLISH));
            queryMapCommon.put(COMMON_KEY, gatewayMac.toUpperCase(Locale.ENGLISH));
        } else {
            queryMapCommon.put(COMMON_KEY, gatewayMac);
        }
        XCFindService findService = new XCFindService();
        findService.find(queryMapCommon, new Callback<GatewayDevice>() {
            @Override
            public void handle(GatewayDevice gatewayDevice) {
                Logger.debug(TAG, "find handle");
                // Stores the MAC the service returned, not the query string; refreshes and the
                // equality check in searchGateways compare against this value.
                BaseApplication.getInstance().setGatewayMac(gatewayDevice.getMac());
                refreshLayout.setEnabled(true);
                // Re-enables pull-to-refresh, which showFailureView had disabled, and shows the
                // spinner while the three loads start.
                refreshLayout.setRefreshing(true);
                dataLoader.loadGatewayInfo();
                dataLoader.loadDeviceInfo();
                dataLoader.refreshApps();
                macText.setText(MacFormatter.format(gatewayDevice.getMac()));
                updateGatewayView();
                hideProgress();
                dismissLoadingDialog();
            }

            @Override
            public void exception(ActionException e) {
                Logger.debug(TAG, "find exception");
                // Passes the queried string, because no device is returned on failure.
                showQueryError(e.getErrorCode(), gatewayMac);
                hideProgress();
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 设置带可点击链接的提示文字
     *
     * @param string 提示语
     * @param link   可点击链接语
     */
    private void showLinkTip(String string, String link) {
        SpannableString spannableString = new SpannableString(string);
        // The span covers the first occurrence of link inside string. If link did not occur,
        // indexOf would give -1 and setSpan would throw, so callers build string to contain link.
        spannableString.setSpan(new WifiSettingsSpan(this), string.indexOf(link), string.indexOf(link) + link.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is needed for the span's onClick to receive taps; the transparent
        // highlight removes the pressed background.
        tipTextView.setMovementMethod(LinkMovementMethod.getInstance());
        tipTextView.setHighlightColor(Color.TRANSPARENT);
        tipTextView.setText(spannableString);
        // Each link tip also unbinds the gateway: it clears the stored and displayed MAC, stops
        // refreshing and switches to the failure view. Apps are refreshed only when dataLoader
        // already exists.
        BaseApplication.getInstance().setGatewayMac("");
        macText.setText("");
        refreshLayout.setRefreshing(false);
        showFailureView();
        if (dataLoader != null) {
            dataLoader.refreshApps();
        }
    }

    /**
     * 获取网关信息
     *
     * @param isFromOtherActivityNetwork 是否从其他界面以网关的前提进行跳转
     */
    private void searchGateways(final boolean isFromOtherActivityNetwork) {
        // Without Wi-Fi no search is made; the flag only decides whether the popup is closed.
        if (!NetworkUtils.isWifiConnected(this)) {
            showWifiDisconnected(isFromOtherActivityNetwork);
            return;
        }

        NetWorkChangeService.getInstance().searchGateway(new Callback<List<SearchedUserGateway>>() {
            @Override
            public void handle(List<SearchedUserGateway> searchedUserGatewayList) {
                // A null or empty result leaves the screen unchanged; only the first gateway in
                // the list is used.
                if (searchedUserGatewayList != null && !searchedUserGatewayList.isEmpty()) {
                    String deviceMac = searchedUserGatewayList.get(0).getDeviceMac();
                    tipTextView.setText(String.format(getString(R.string.claro_searching_ont_tip), MacFormatter.format(deviceMac)));
                    String gatewayMacPre = BaseApplication.getInstance().getGatewayMac();
                    // A MAC equal to the stored one means that gateway is already bound, so only
                    // the title MAC is set. equals is case-sensitive, so a MAC that differs only
                    // in case triggers a new query.
                    if (!deviceMac.equals(gatewayMacPre)) {
                        Logger.debug(TAG, "searchGate --> find");
                        if (isFromOtherActivityNetwork) {
                            showLoadingDialog();
                        }
                        if (isFromOtherActivityNetwork && gatewayPopup != null && gatewayPopup.isShowing()) {
                            gatewayPopup.dismiss();
                        }
                        // The failure view hides the old gateway's data before the query;
                        // queryGateway's success re-enables refresh.
                        showFailureView();
                        queryGateway(searchedUserGatewayList.get(0).getDeviceMac());
                    } else {
                        macText.setText(MacFormatter.format(deviceMac));
                    }
                }
            }

            @Override
            public void exception(ActionException e) {
                if (isFromOtherActivityNetwork && gatewayPopup != null && gatewayPopup.isShowing()) {
                    gatewayPopup.dismiss();
                }
                // A search error shows the reconnect link tip, and refresh stays enabled so a pull
                // can retry.
                showLinkTip(String.format(getString(R.string.claro_ont_no_connect_hw_wifi_tip), getString(R.string.reconnection_wifi)),
                        getString(R.string.reconnection_wifi));
                networkStatusView.setVisibility(View.GONE);
                refreshLayout.setEnabled(true);
            }
        });
    }

    /**
     * 弹出loadingDialog
     */
    private void showLoadingDialog() {
        // Skipped once the activity is finishing or destroyed, where showing a dialog fails. A
        // dialog already showing is left alone; otherwise the single instance is shown.
        if (!isDestroyed() && !isFinishing()) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog.LoadingDialogBuilder(this).setMessage(R.string.wifi_change_redetecting_tip).create();
                loadingDialog.setCanceledOnTouchOutside(false);
            } else if (loadingDialog.isShowing()) {
                return;
            }
            loadingDialog.show();
        }
    }

    @Override
    protected void onAppClick(int position) {
        // Stored first because openPlugin later reads the item at selectedPosition.
        selectedPosition = position;
        if (null != appAdapter.getItem(position).getPlugin()) {
            AppMeta pluginModuleMeta = appAdapter.getItem(position).getAppMeta();
            // Only these two plugin names go through requestPluginAccess; other plugins fall
            // through to the base handler.
            if ("WIFI_EVALUATION".equals(pluginModuleMeta.getName()) || "DISTRIBUTED_TEST".equals(pluginModuleMeta.getName())) {
                requestPluginAccess();
                return;
            }
        } else if (appAdapter.getItem(position).getActivityClass() == WifiManagementActivity.class || appAdapter.getItem(position).getActivityClass() == WifiInfoNewActivity.class) {
            Intent intent = new Intent();
            intent.setClass(this, appAdapter.getItem(position).getActivityClass());
            // Title and name are added only when the item, its meta and the value are all present.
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
    protected void initActivity(Bundle savedInstanceState) {
        initAppList(false);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_network_manage_list_app2;
    }

    @Override
    protected void initView() {
        ((ViewStub) findViewById(R.id.main_argentine_title_bar)).inflate();
        super.initView();
        macText = findViewById(R.id.tv_title_mac);
        tipTextView.setText(R.string.claro_detecting_wifi_tip);
        String deviceMac = getIntent().getStringExtra(DEVICE_MAC_KEY);
        // With no MAC extra, a Wi-Fi search runs; with one, it is queried directly behind the
        // loading dialog.
        if (null == deviceMac) {
            searchGateways(getIntent().getBooleanExtra(FROM_OTHER_NETWORK_KEY, false));
        } else {
            tipTextView.setText(String.format(getString(R.string.claro_searching_ont_tip), MacFormatter.format(deviceMac)));
            showLoadingDialog();
            queryGateway(deviceMac);
        }
        // onDestroy unregisters this receiver only while isReleased is still false.
        NetWorkChangeService.getInstance().registerNetworkReceiver();
    }

    @Override
    protected void initListener() {
        super.initListener();
        appListView.setOnItemClickListener((AdapterView<?> parent, View view, final int position, long id) -> onAppItemClick(parent, view, position, id));
        refreshLayout.setOnRefreshListener(this::onRefreshRequested);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The plugin result ignores resultCode: it redraws the list and re-registers the receiver
        // removed in openPlugin.
        if (PLUGIN_REQUEST_CODE == requestCode) {
            appAdapter.notifyDataSetChanged();
            NetWorkChangeService.getInstance().registerNetworkReceiver();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed and dropped; isReleased prevents a second unregister of the
        // receiver.
        dismissLoadingDialog();
        loadingDialog = null;
        if (!isReleased) {
            Logger.debug(TAG, "onDestroy unregisterReceiver");
            NetWorkChangeService.getInstance().unregisterNetworkReceiver();
        }
        isReleased = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the listener while paused stops network changes from starting searches;
        // onResume sets it again.
        NetWorkChangeService.getInstance().setNetworkChangeListener((NetworkChangeEvents.NetworkChangeListener) null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        NetWorkChangeService.getInstance().setNetworkChangeListener(this::onNetworkChanged);
    }

    /**
     * 以网关的前提打开网页
     */
    @Override
    protected void openPlugin() {
        // The receiver stays unregistered while the plugin page is open. SINGLE_TOP reuses the
        // page if it is already on top, and the URL comes from the entry of the item at
        // selectedPosition.
        NetWorkChangeService.getInstance().unregisterNetworkReceiver();
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(this, PluginWebViewActivity.class);
        intent.putExtra(URL_KEY, appAdapter.getItem(selectedPosition).getAppMeta().getEntry());
        startActivityForResult(intent, PLUGIN_REQUEST_CODE);
    }

}
