/*
 * Shows a connected device's live status. It finds the device by MAC in the LAN device list, binds
 * its details, then runs two timers on one Handler: a one-second online-time counter and a
 * ten-second traffic poll. lanDevice and translateMac are inherited state, and lanDevice may be
 * null until the list loads or if no entry matches, so each click action checks it first. Clicks
 * open the usage report, the upstream AP or gateway management screen, or the device detail
 * screen. onDestroy clears queued messages, and both timers check isDestroyed before queueing
 * again.
 */
package com.huawei.netopen.ifield.business.sta;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.homepage.view.apdevicemanage.ApManageActivity;
import com.huawei.netopen.ifield.business.ont.OntManageActivity;
import com.huawei.netopen.ifield.common.dataservice.bo.LANDeviceWrap;
import com.huawei.netopen.ifield.common.dataservice.LanDeviceManager;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.netopen.ifield.common.utils.DeviceDisplayUtils;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceTraffic;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.DeviceUtils;
import unnamed.Logger;
import unnamed.ServiceManager;
import unnamed.PreferenceUtils;

public class StaDetailActivity extends BaseStaDetailActivity implements View.OnClickListener {
    private static final String TAG = StaDetailActivity.class.getName();

    public static final String TRANSLATE_MAC = "translate_mac";

    /**
     * Message kinds on the handler: 1 advances the online-time display and 2 starts a traffic
     * query.
     */
    private static final int MSG_UPDATE_ONLINE_TIME = 1;

    private static final int MSG_QUERY_TRAFFIC = 2;

    /**
     * Delays are in milliseconds. The counter ticks every second, and traffic is polled ten
     * seconds after the previous reply.
     */
    private static final int ONLINE_TIME_INTERVAL = 1000;

    private static final int TRAFFIC_INTERVAL = 10 * 1000;

    private static final int REQUEST_DEVICE_DETAIL = 0x100;

    @SuppressLint("SetTextI18n")
    private final Handler handler = new Handler(message -> handleTimerMessage(message));

    private void openDeviceDetail() {
        if (lanDevice == null) {
            ToastUtils.showToast(this, getString(R.string.data_load_failed));
            return;
        }
        // Passes the device's fields as extras under the detail screen's keys; the type sent is
        // the AP device type value.
        Intent intent = new Intent(this, StaDeviceDetailActivity.class);
        String deviceType = lanDevice.getApDeviceType();
        intent.putExtra(StaDeviceDetailActivity.NAME, DeviceDisplayUtils.getDeviceLabel(lanDevice));
        intent.putExtra(StaDeviceDetailActivity.DEVICE_TYPE, deviceType);
        intent.putExtra(StaDeviceDetailActivity.MAC, lanDevice.getMac());
        intent.putExtra(StaDeviceDetailActivity.IP, lanDevice.getIp());
        intent.putExtra(StaDeviceDetailActivity.NUMBER, lanDevice.getAntennaNumber());
        intent.putExtra(StaDeviceDetailActivity.UPLINK, lanDevice.getUpLinkNegotiationRate());
        intent.putExtra(StaDeviceDetailActivity.DOWNLINK, lanDevice.getDownLinkNegotiationRate());
        intent.putExtra(StaDeviceDetailActivity.MODEL, lanDevice.getModel());
        startActivityForResult(intent, REQUEST_DEVICE_DETAIL);
    }

    private void bindListeners() {
        uplinkLayout.setOnClickListener(this);
        dataCountView.setOnClickListener(this);
        deviceInfoView.setOnClickListener(this);
    }

    /**
     * Picks the entry for translateMac from the loaded list. If none matches, lanDevice becomes null
     * and bindDeviceInfo shows a zero online time without starting timers. On failure lanDevice is
     * left unchanged and bound anyway.
     */
    private void loadLanDevice() {
        showLoadingOnUiThread();
        LanDeviceManager.getInstance().loadLanDevices(new Callback<LANDeviceWrap>() {
            @Override
            public void handle(LANDeviceWrap lanDeviceWrap) {
                lanDevice = lanDeviceWrap.getDeviceByMac(translateMac);
                dismissLoadingOnUiThread();
                bindDeviceInfo();
            }

            @Override
            public void exception(ActionException e) {
                dismissLoadingOnUiThread();
                bindDeviceInfo();
                Logger.error(TAG, "queryLanDeviceWrap exception.", e);
                ToastUtils.showToast(StaDetailActivity.this, getString(R.string.data_load_failed));
            }
        });
    }

    private boolean handleTimerMessage(Message msg) {
        switch (msg.what) {
            case MSG_UPDATE_ONLINE_TIME:
                // arg1 holds the last value shown, so each tick shows one more. A device reported
                // online for 59 is shown as 60 one second after binding, then 61, and so on.
                int onlineTime = msg.arg1 + 1;

                // An offline device shows dashes while the count keeps advancing underneath.
                String timeStr = lanDevice.isOnline() ? DeviceUtils.formatDuration(this, onlineTime) : "--:--:--";
                onlineTimeView.setText(getString(R.string.online_time) + ":" + timeStr);
                // 定时刷新在线时长
                scheduleTimeUpdate(onlineTime);
                break;
            case MSG_QUERY_TRAFFIC:
                queryTraffic();
                break;
            default:
        }
        return false;
    }

    private void queryTraffic() {
        // The gateway MAC comes from stored preferences, and the query asks only about
        // translateMac.
        String gatewayMac = PreferenceUtils.getString("mac");
        List<String> macs = new ArrayList<>();
        macs.add(translateMac);
        // The next poll is scheduled only after this one answers, whether it succeeds or fails, and
        // only while the screen is not destroyed. So at most one request is outstanding, and polling
        // ends with onDestroy.
        ServiceManager.getInstance().getDeviceTraffic(gatewayMac, macs, new Callback<Map<String, LanDeviceTraffic>>() {
            @Override
            public void handle(Map<String, LanDeviceTraffic> map) {
                // A reply without this MAC leaves the previous speed values on screen.
                LanDeviceTraffic traffic = map.get(translateMac);
                if (traffic != null) {
                    // The number and its unit are set separately from the same speed value.
                    downloadSpeedView.setText(DeviceUtils.formatSize(traffic.getDownSpeed()));
                    downloadUnitView.setText(formatSpeedUnit(traffic.getDownSpeed()));
                    upSpeedView.setText(DeviceUtils.formatSize(traffic.getUpSpeed()));
                    upUnitView.setText(formatSpeedUnit(traffic.getUpSpeed()));
                }
                // 流量刷新
                if (!isDestroyed()) {
                    handler.sendEmptyMessageDelayed(MSG_QUERY_TRAFFIC, TRAFFIC_INTERVAL);
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "getDeviceTraffic,", e);
                // 流量刷新
                if (!isDestroyed()) {
                    handler.sendEmptyMessageDelayed(MSG_QUERY_TRAFFIC, TRAFFIC_INTERVAL);
                }
            }
        });
    }

    /**
     * Queues the next tick carrying the seconds value to be incremented, unless the screen is
     * already destroyed (a device list that answers after onDestroy).
     */
    private void scheduleTimeUpdate(int onlineTime) {
        if (isDestroyed()) {
            return;
        }
        Message message = Message.obtain();
        message.what = MSG_UPDATE_ONLINE_TIME;
        message.arg1 = onlineTime;
        handler.sendMessageDelayed(message, ONLINE_TIME_INTERVAL);
    }

    private void openApManage() {
        if (lanDevice == null) {
            return;
        }
        String apMac = lanDevice.getApMac();
        String gatewayMac = PreferenceUtils.getString("mac");
        // When the device's AP is the gateway itself, the gateway management screen opens instead.
        if (TextUtils.equals(apMac, gatewayMac)) {
            OntManageActivity.start(this);
            return;
        }
        // Otherwise the AP is looked up by MAC in the app-wide device list; if none matches, the
        // click does nothing.
        List<LanDevice> devices = BaseApplication.getInstance().getLanDevices();
        for (LanDevice device : devices) {
            if (TextUtils.equals(lanDevice.getApMac(), device.getMac())) {
                Intent intent = new Intent(this, ApManageActivity.class);
                intent.putExtra("lanDevice", device);
                startActivity(intent);
                return;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sta_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Base setup runs first, then the listeners, then the device load that triggers binding.
        super.initData(savedInstanceState);
        bindListeners();
        loadLanDevice();
    }

    @Override
    protected void bindDeviceInfo() {
        // Zero-duration text, which is shown as is when there is no device.
        String timeStr = DeviceUtils.formatDuration(this, 0);
        if (lanDevice == null) {
            onlineTimeView.setText(getString(R.string.online_time) + ":" + timeStr);
            return;
        }
        // The third-party AP tip appears only for router-type devices.
        thirdApTipLayout.setVisibility(AppUtils.isRouterDevice(lanDevice) ? View.VISIBLE : View.GONE);
        super.bindDeviceInfo();
        // Starts the counter from the reported online time cast to int, even for offline devices.
        // Traffic polling starts only for online ones.
        scheduleTimeUpdate((int) lanDevice.getOnlineTime());
        if (lanDevice.isOnline()) {
            queryTraffic();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_data_count:
                if (null == lanDevice) {
                    ToastUtils.showToast(this, getString(R.string.data_load_failed));
                    return;
                }
                Intent intent = new Intent(this, RunningReportActivity.class);
                intent.putExtra(RunningReportActivity.STA_DEVICE_MAC, lanDevice.getMac());
                // The report opens with the tip flag on, which makes its rows highlight today.
                intent.putExtra(RunningReportActivity.SHOW_TIP, true);
                startActivity(intent);
                break;
            case R.id.ll_uplink_device:
                openApManage();
                break;
            case R.id.tv_device_info:
                openDeviceDetail();
                break;
            default:
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending ticks and polls. A traffic reply that arrives later sees isDestroyed and
        // queues nothing.
        handler.removeCallbacksAndMessages(null);
    }
}
