/*
 * Lists the LAN devices attached to one access point, which arrives in the "lanDevice" intent
 * extra, and keeps their upload and download speeds current by polling. initData reads that
 * device, builds the views and the adapter, then calls loadDevices, which creates the presenter
 * and asks it for the connected devices. showConnectedDevices refills the shared devices list and
 * asks for traffic of the online MACs. showDeviceTraffic writes the speeds into that same list and
 * posts MSG_REFRESH ten seconds ahead, and the handler then repeats the traffic query. This loop
 * runs until onDestroy clears the pending messages.
 */
package com.huawei.netopen.ifield.business.homepage.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.homepage.adapter.ConnectedDeviceAdapter;
import com.huawei.netopen.ifield.business.homepage.contract.ApDetailContract;
import com.huawei.netopen.ifield.business.homepage.pojo.ApDetail;
import com.huawei.netopen.ifield.business.homepage.presenter.ApDetailPresenter;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.dataservice.DataRefreshService;
import com.huawei.netopen.ifield.common.entity.OperationResult;
import com.huawei.netopen.ifield.library.view.CommonTitleBar;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceTraffic;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 接入设备列表
 *
 */
public class ApConnectDevActivity extends UIActivity implements View.OnClickListener, ApDetailContract.DetailView {
    /**
     * Delay between traffic polls. A poll is posted only after a traffic response arrives, so
     * polls never overlap.
     */
    private static final int REFRESH_INTERVAL_MS = 10 * 1000;

    private static final int MSG_REFRESH = 1;

    private TextView emptyText;

    private CommonTitleBar titleBar;

    private ImageView leftImage;

    private ListView detailList;

    private ConnectedDeviceAdapter adapter;

    private ApDetailContract.Presenter presenter;

    /**
     * Backing list shared with the adapter. It is changed in place and followed by
     * notifyDataSetChanged, so the adapter keeps the same list object.
     */
    private List<LanDevice> devices;

    /**
     * Access point whose MAC drives every query. It is null when the extra is missing, and then no
     * request is ever sent.
     */
    private LanDevice device;

    // 时延刷新
    @SuppressLint("HandlerLeak")
    private final Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message.what == MSG_REFRESH) {
                // Re-queries traffic using the MACs that are online right now. MSG_REFRESH is
                // posted only from showDeviceTraffic, so presenter and device are already set when
                // this runs.
                presenter.queryDeviceTraffic(device.getMac(), getOnlineMacs());
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ap_connect_dev;
    }

    private void initViews() {
        titleBar = this.findViewById(R.id.okc_titleBar);
        leftImage = titleBar.getLeftImag();
        leftImage.setVisibility(View.VISIBLE);
        leftImage.setImageResource(R.drawable.top_back_gray);
        titleBar.setTitle(getString(R.string.connect_device));
        titleBar.setTitleTextColor(getResources().getColor(R.color.text_black));
        detailList = findViewById(R.id.lv_ont);
        emptyText = findViewById(R.id.tv_on_device);
        emptyText.setVisibility(View.GONE);
    }

    private void initAdapter() {
        devices = new ArrayList<>();
        adapter = new ConnectedDeviceAdapter(this, devices, R.layout.item_conn_device_list_child);
        detailList.setAdapter(adapter);
    }

    private void loadDevices() {
        if (device != null) {
            showLoading();
            // The presenter is created only here, so it stays null whenever device is null.
            presenter = new ApDetailPresenter();
            presenter.attach(this, this);
            presenter.queryConnectedDevices(device.getMac(), 0);
        }
    }

    /**
     * Collects MACs of devices flagged online. For example, three devices with two online give a
     * two-element list. The list is rebuilt on every poll.
     */
    private List<String> getOnlineMacs() {
        List<String> items = new ArrayList<>();
        for (LanDevice item : devices) {
            if (item.isOnline()) {
                items.add(item.getMac());
            }
        }
        return items;
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        device = getIntent().getParcelableExtra("lanDevice");
        initViews();
        DataRefreshService.getInstance().setNeedRefresh(true);
        initAdapter();
        loadDevices();
    }

    @Override
    public void showApDetail(ApDetail apDetail) {

    }

    @Override
    public void updateApDetail(ApDetail apDetail) {

    }

    @Override
    public void showOperationResult(OperationResult result) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Request code 100 reloads the connected list. The presenter must already exist, which
            // holds only when device was present.
            if (requestCode == 100) {
                showLoading();
                presenter.queryConnectedDevices(device.getMac(), 0);
            }
        }
    }

    @Override
    public void onClick(View v) {


    }

    @Override
    public void showConnectedDevices(List<LanDevice> lanDevices) {
        hideLoading();
        // A null response leaves the previous rows in place and only shows the empty label. An
        // empty list clears the rows and also shows the label.
        if (lanDevices == null) {
            emptyText.setVisibility(View.VISIBLE);
        } else {
            devices.clear();
            devices.addAll(lanDevices);
            adapter.notifyDataSetChanged();
            emptyText.setVisibility(lanDevices.size() == 0 ? View.VISIBLE : View.GONE);
            // Starts the polling chain: the traffic reply schedules the next refresh.
            presenter.queryDeviceTraffic(device.getMac(), getOnlineMacs());
        }
    }


    @Override
    public void showDeviceTraffic(Map<String, LanDeviceTraffic> lanDeviceTraffics) {
        // Scheduled before the null check, so polling continues even when one traffic response is
        // null.
        refreshHandler.sendEmptyMessageDelayed(MSG_REFRESH, REFRESH_INTERVAL_MS);
        if (lanDeviceTraffics == null) {
            return;
        }
        for (LanDevice item : devices) {
            LanDeviceTraffic traffic = lanDeviceTraffics.get(item.getMac());
            if (traffic != null) {
                // Speeds are narrowed to int by the cast before they are stored on the device for
                // the adapter to show.
                int downSpeed = (int) traffic.getDownSpeed();
                int upSpeed = (int) traffic.getUpSpeed();
                item.setDownSpeed(downSpeed);
                item.setUpSpeed(upSpeed);
            }
        }
        //刷新适配器
        adapter.notifyDataSetChanged();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending MSG_REFRESH so no traffic query fires after the screen is gone.
        refreshHandler.removeCallbacksAndMessages(null);
    }
}
