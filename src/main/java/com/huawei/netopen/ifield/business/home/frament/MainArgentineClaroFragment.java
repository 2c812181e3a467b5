/*
 * Detects and shows the home gateway for the Argentine Claro home view. On view creation it either
 * looks up the gateway by a MAC passed in the launching intent, or searches the connected Wi-Fi
 * for gateways and looks up the first one found. A successful lookup stores the MAC in
 * BaseApplication and starts the confirmButton queries. A failed lookup or search shows a tip
 * whose link opens the system Wi-Fi settings, and clears the stored MAC. An empty stored MAC means
 * "no gateway", and a network-change listener that is active only while resumed searches again and
 * shows a redetect dialog.
 */
package com.huawei.netopen.ifield.business.home.frament;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.ifield.business.homepage.pojo.ModuleItem;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.dataservice.NetWorkChangeService;
import com.huawei.netopen.ifield.common.utils.ActivityNavigator;
import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.netopen.ifield.common.utils.NetworkUtils;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.ifield.main.view.LoadingDialog;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.gateway.pojo.GatewayDevice;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SearchedUserGateway;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.DeviceUtils;
import unnamed.ServiceManager;

/**
 * 阿根廷CLARO视图
 */
public class MainArgentineClaroFragment extends MyFamilyNetworkFragmentNew {

    /**
     * Request code that onActivityResult handles itself: it refreshes the modules and registers
     * the network receiver again instead of passing the result to the superclass.
     */
    private static final int REQUEST_CODE_WIFI_SETTINGS = 4;

    private static final String TAG = MainArgentineClaroFragment.class.getSimpleName();

    /**
     * Intent extra read in onCreateView; when it is present, its MAC is looked up directly and no
     * Wi-Fi search is made.
     */
    private static final String DEVICE_MAC_KEY = "deviceMac";

    private static final String MAC_KEY = "MAC";

    private static final String COMMON_KEY = "COMMON";

    /**
     * Boolean intent extra used when no MAC extra is given; true makes a search that finds a
     * different gateway show the redetect dialog.
     */
    private static final String FROM_OTHER_ACTIVITY_NETWORK_KEY = "isFromOtherActivityNetwork";

    /**
     * Shows the formatted gateway MAC; showErrorWithLink empties it.
     */
    private TextView macText;

    /**
     * Created on the first showRedetectDialog call and reused afterwards; both outcomes of
     * findGateway dismiss it.
     */
    private LoadingDialog redetectDialog;

    /**
     * Error code "189" or the no-permission code gives the no-permission tip naming the MAC with a
     * reconnect link; any other code only clears the stored MAC.
     */
    private void handleFindError(String errorCode, String deviceMac) {
        if (TextUtils.equals(errorCode, "189")
                || TextUtils.equals(errorCode, "HomeGatewayService.homegateway.no_permission")) {
            showErrorWithLink(String.format(Locale.ENGLISH, getString(R.string.claro_ont_no_permission_tip),
                    DeviceUtils.formatMacAddress(deviceMac), getString(R.string.reconnection_wifi)),
                    getString(R.string.reconnection_wifi));
        } else {
            BaseApplication.getInstance().setGatewayMac("");
        }
        // This runs after showErrorWithLink has emptied macText, so the MAC that was looked up
        // stays visible.
        macText.setText(DeviceUtils.formatMacAddress(deviceMac));
    }

    private void showWifiDisconnected() {
        Logger.debug(TAG, "wifi is disconnect");
        // The link text is formatted into the tip and also passed as clickTip, so
        // showErrorWithLink can find it inside the message.
        showErrorWithLink(String.format(Locale.ENGLISH, getString(R.string.claro_ont_no_connect_wifi_tip),
                getString(R.string.go_to_connect_wifi)), getString(R.string.go_to_connect_wifi));
        password5GVisible.setVisibility(View.GONE);
    }

    private void dismissRedetectDialog() {
        if (null != redetectDialog) {
            redetectDialog.dismiss();
        }
    }

    private void onModuleItemClick(ModuleItem moduleItem, int position) {
        handleModuleClick(position);
    }

    /**
     * Pull-to-refresh handler: with no stored MAC it searches again; otherwise it restarts
     * detection and queries the known gateway.
     */
    private void refreshGatewayState() {
        OPEN_AUTH_TEXT = false;
        if ("".equals(BaseApplication.getInstance().getGatewayMac())) {
            searchGateway(false);
        } else {
            confirmButton.resetDetect();
            confirmButton.queryGatewayInfo();
        }
    }

    /**
     * Runs only between onResume and onPause; passing true makes a newly found gateway show the
     * redetect dialog.
     */
    private void onNetworkChanged() {
        Logger.debug(TAG, "main activity networkChange");
        searchGateway(true);
    }

    private void hideProgress() {
        progressView.setVisibility(View.GONE);
    }

    /**
     * A value that passes the MAC check is uppercased and sent under both the MAC and COMMON keys,
     * so lowercase hex is sent as uppercase; any other value goes under COMMON only.
     */
    private void findGateway(String mac) {
        ((UIActivity) getActivity()).showLoading();
        Map<String, String> params = new HashMap<>();
        if (AppUtils.isMacAddress(mac)) {
            params.put("MAC", mac.toUpperCase(Locale.ENGLISH));
            params.put("COMMON", mac.toUpperCase(Locale.ENGLISH));
        } else {
            params.put("COMMON", mac);
        }
        ServiceManager.getService().find(params, new Callback<GatewayDevice>() {
            @Override
            public void handle(GatewayDevice gatewayDevice) {
                Logger.debug(TAG, "find handle");
                // The returned MAC, not the queried value, becomes the current gateway, so later
                // MAC comparisons in searchGateway use the server's form.
                String mac = gatewayDevice.getMac();
                BaseApplication.getInstance().setGatewayMac(mac);
                confirmButton.resetDetect();
                confirmButton.queryPluginInfo();
                confirmButton.queryGatewayInfo();
                macText.setText(DeviceUtils.formatMacAddress(mac));
                refreshData();
                // The fragment may be detached by the time the callback runs, so the loading view
                // is dismissed only while an activity is present.
                if (getActivity() != null) {
                    ((UIActivity) getActivity()).dismissLoading();
                }
                dismissRedetectDialog();
            }

            @Override
            public void exception(ActionException actionException) {
                Logger.error(TAG, "find exception %s", actionException);
                // The lambda parameter mac is used here, meaning the value that was looked up; the
                // mac variable in handle belongs only to that method.
                handleFindError(actionException.getErrorCode(), mac);
                if (getActivity() != null) {
                    ((UIActivity) getActivity()).dismissLoading();
                }
                dismissRedetectDialog();
            }
        });
    }

    /**
     * Without Wi-Fi it shows the tip and stops. Otherwise only the first gateway in the result is
     * used. A null or empty result changes nothing.
     */
    private void searchGateway(boolean isFromOtherActivityNetwork) {
        // 如果wifi未连接，或者连接的是非华为wifi，则给用户提示
        if (!NetworkUtils.isWifiConnected(getContext())) {
            showWifiDisconnected();
            return;
        }

        NetWorkChangeService.getInstance().searchGateway(new Callback<List<SearchedUserGateway>>() {
            @Override
            public void handle(List<SearchedUserGateway> searchedUserGatewayList) {
                if (searchedUserGatewayList != null && !searchedUserGatewayList.isEmpty()) {
                    String deviceMac = searchedUserGatewayList.get(0).getDeviceMac();
                    // An equal MAC means this gateway is already current, so only the label is
                    // refreshed and no lookup is repeated.
                    if (!deviceMac.equals(BaseApplication.getInstance().getGatewayMac())) {
                        Logger.debug(TAG, "searchGate --> find");
                        if (isFromOtherActivityNetwork) {
                            showRedetectDialog();
                        }

                        hideProgress();
                        findGateway(searchedUserGatewayList.get(0).getDeviceMac());
                    } else {
                        macText.setText(DeviceUtils.formatMacAddress(deviceMac));
                    }
                }
            }

            @Override
            public void exception(ActionException e) {
                // A failed search clears the stored gateway through showErrorWithLink and hides
                // the 5G password control.
                showErrorWithLink(String.format(Locale.ENGLISH, getString(R.string.claro_ont_no_connect_hw_wifi_tip),
                        getString(R.string.reconnection_wifi)), getString(R.string.reconnection_wifi));
                password5GVisible.setVisibility(View.GONE);
            }
        });

    }

    /**
     * The span covers the first occurrence of clickTip in msg, so clickTip must occur in msg. For
     * example, a msg of "Tap Retry now" with a clickTip of "Retry" gives the range 4 to 9.
     */
    private void showErrorWithLink(String msg, String clickTip) {
        SpannableString span = new SpannableString(msg);
        span.setSpan(new WifiSettingsSpan(getActivity()), msg.indexOf(clickTip), msg.indexOf(clickTip) + clickTip.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Every error path that reaches here resets to "no gateway": the stored MAC and its label
        // are cleared, and gateway info is queried again if the button exists.
        BaseApplication.getInstance().setGatewayMac("");
        macText.setText("");
        hideProgress();
        if (null != confirmButton) {
            confirmButton.queryGatewayInfo();
        }
    }

    private void showRedetectDialog() {
        // No dialog is shown for a destroyed or finishing activity. An already showing dialog is
        // left as it is, so show is not called twice.
        if (!getActivity().isDestroyed() && !getActivity().isFinishing()) {
            if (null == redetectDialog) {
                redetectDialog = new LoadingDialog.Builder(getContext())
                        .setMessageResId(R.string.wifi_change_redetecting_tip)
                        .create();
                redetectDialog.setCanceledOnTouchOutside(false);
            } else if (redetectDialog.isShowing()) {
                return;
            }

            redetectDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_WIFI_SETTINGS) {
            // Returning from Wi-Fi settings refreshes the modules and registers the network
            // receiver again.
            moduleAdapter.refreshModules();
            NetWorkChangeService.getInstance().registerReceiver();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The lookups below need macText and the superclass views, so they can only start after
        // super.onCreateView has inflated the layout.
        macText =  view.findViewById(R.id.iv_top_title);
        contentLayout.setVisibility(View.GONE);
        CHANNEL_ITEM_TYPE.setVisibility(View.GONE);
        String deviceMac = getActivity().getIntent().getStringExtra(DEVICE_MAC_KEY);
        if (null == deviceMac) {
            searchGateway(getActivity().getIntent().getBooleanExtra(FROM_OTHER_ACTIVITY_NETWORK_KEY, false));
        } else {
            showRedetectDialog();
            findGateway(deviceMac);
        }

        NetWorkChangeService.getInstance().registerReceiver();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag makes unregistering happen at most once, even if onDestroy runs again.
        if (!receiverUnregistered) {
            Logger.debug(TAG, "onDestroy unregisterReceiver");
            NetWorkChangeService.getInstance().unregisterReceiver();
        }
        receiverUnregistered = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The listener is cleared here and set again in onResume, so network changes trigger a search
        // only in between.
        NetWorkChangeService.getInstance().setOnNetworkChangeListener(null);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Only the position reaches handleModuleClick; the clicked item is ignored.
        moduleAdapter.setOnModuleClickListener((moduleItem, position) -> onModuleItemClick(moduleItem, position));
        mainPasswordVisible.setonRefreshListener(TAG, () -> refreshGatewayState());
    }

    @Override
    public void onResume() {
        super.onResume();
        NetWorkChangeService.getInstance().setOnNetworkChangeListener(() -> onNetworkChanged());
    }

    /**
     * 跳转到系统设置WIFI界面
     */
    static class WifiSettingsSpan extends ClickableSpan {
        Activity activity;

        WifiSettingsSpan(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(@NonNull View widget) {
            Intent showKey;
            showKey = new Intent(Settings.ACTION_WIFI_SETTINGS);
            ActivityNavigator.startActivitySafely(activity, showKey);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#faff9400"));
            // With the underline removed, the link is marked only by its colour.
            ds.setUnderlineText(false);
        }
    }
}
