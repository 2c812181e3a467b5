/*
 * Joins a gateway's Wi-Fi using details passed in as a GateWayModel, then starts local login to
 * that gateway. start packs the model into the intent. initData looks up the views and calls
 * connectWifi, which finds a matching scan result and asks WiFiControl to connect, reporting back
 * through connectHandler. A success message leads to connectToGateway, which shows the signal icon
 * and runs LocalLoginHelper. Failures update the status text, or are only logged when the extras
 * or model are missing.
 */
package com.huawei.netopen.ifield.business.businessbegin.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.businessbegin.models.GateWayModel;
import com.huawei.netopen.ifield.business.businessbegin.utils.LocalLoginHelper;
import com.huawei.netopen.ifield.business.businessbegin.utils.WiFiControl;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.utils.CallbackTypes;
import com.huawei.netopen.mobile.sdk.ActionException;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;

import unnamed.Logger;

public class AutoConnectActivity extends UIActivity {
    private static final String TAG = AutoConnectActivity.class.getSimpleName();

    private GateWayModel gateWayModel;

    private ScanResult scanResult;

    private TextView ssidText;

    private TextView statusText;

    private TextView ssid5Text;

    private TextView status5Text;

    private ImageView wifiIconView;

    private LinearLayout wifi5InfoLayout;

    public static void start(Context context,GateWayModel gateWayModel){
        Bundle bundle = new Bundle();
        // The model travels under the key barcode_info, the same key connectWifi reads back.
        bundle.putParcelable("barcode_info",gateWayModel);
        Intent intent = new Intent(context,AutoConnectActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auto_connect_wifi;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Views must be looked up first because connectWifi writes to ssidText and statusText
        // straight away.
        initViews();
        connectWifi();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * The no-argument Handler binds to the looper of the thread creating the activity, so messages
     * are handled there and may touch views; what 0 continues to connectToGateway with the stored
     * scanResult, and any other value shows the network failure text.
     */
    @SuppressLint("HandlerLeak")
    private Handler connectHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                connectToGateway(scanResult);
            } else {
                statusText.setText(R.string.network_fail);
            }
        }
    };

    private void connectWifi() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            Logger.warn(TAG, "bundle is null");
            return;
        }
        gateWayModel = bundle.getParcelable("barcode_info");
        if (gateWayModel == null) {
            Logger.warn(TAG, "barcode_info is null");
            return;
        }
        ssidText.setText(gateWayModel.getSsid());
        statusText.setText(R.string.business_wifi_connecting);

        // A single-band model gives a one-element list; otherwise the 5G SSID comes first and the
        // main SSID second, e.g. [ssid5G, ssid], and the list goes to findScanResultBySsid in that
        // order.
        LinkedList<String> ssids = TextUtils.isEmpty(gateWayModel.getSsid5G()) ? new LinkedList<>(Collections.singletonList(gateWayModel.getSsid())) : new LinkedList<>(Arrays.asList(gateWayModel.getSsid5G(), gateWayModel.getSsid()));
        scanResult = WiFiControl.getInstance(this).findScanResultBySsid(ssids);
        if (scanResult == null) { // 未发现该SSIDs热点
            if (TextUtils.isEmpty(gateWayModel.getSsid5G())) { // 单频网关
                wifi5InfoLayout.setVisibility(View.GONE);
            } else { // 双频网关
                wifi5InfoLayout.setVisibility(View.VISIBLE);
                ssid5Text.setText(gateWayModel.getSsid5G());
                status5Text.setText(R.string.business_wifi_connecting_failed);
            }
            ssidText.setText(gateWayModel.getSsid());
            statusText.setText(R.string.business_wifi_connecting_failed);
            return;
        }
        // Shows the SSID of the matched network, which can be the 5G one rather than the main
        // SSID.
        ssidText.setText(scanResult.SSID);
        statusText.setText(R.string.business_wifi_connecting);

        char[] password;
        // A missing password becomes an empty char array, so WiFiControl.connectWifi never
        // receives null.
        if (gateWayModel.getPassword() == null) {
            password = new char[0];
        } else {
            password = gateWayModel.getPassword().toCharArray();
        }
        WiFiControl.getInstance(this).connectWifi(scanResult, password, connectHandler);
    }

    private void initViews() {
        TextView topTitleText = findViewById(R.id.iv_top_title);
        topTitleText.setText(R.string.business_connect_wifi);
        findViewById(R.id.iv_top_left).setOnClickListener(this::onBackClick);
        ssidText = findViewById(R.id.tv_wifi_ssid);
        statusText = findViewById(R.id.tv_wifi_status);
        wifiIconView = findViewById(R.id.iv_wifi_icon);

        ssid5Text = findViewById(R.id.tv_wifi_ssid5);
        status5Text = findViewById(R.id.tv_wifi_status5);
        wifi5InfoLayout = findViewById(R.id.ll_wifi_info5);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void connectToGateway(ScanResult scanResult) {
        // The signal icon is updated only when a scan result exists; the status text and the login
        // step run either way.
        if (scanResult != null) {
            int wifiIcon = WiFiControl.getInstance(this).getWifiSignalIcon(scanResult.level);
            wifiIconView.setImageResource(wifiIcon);
        }

        statusText.setText(R.string.business_wifi_goto_gateway);
        // Only exception is overridden here; it logs the error and shows the connecting-failed
        // status.
        LocalLoginHelper.getInstance().scanWifiLocalLogin(this, gateWayModel, new CallbackTypes.EmptyCallback<Boolean>() {
            @Override
            public void exception(ActionException exception) {
                Logger.error(TAG,"scanWiFiLocalLogin",exception);
                statusText.setText(R.string.business_wifi_connecting_failed);
            }
        });
    }

}
