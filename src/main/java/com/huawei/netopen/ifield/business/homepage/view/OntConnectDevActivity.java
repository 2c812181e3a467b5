/*
 * Lists the LAN devices returned by a ConnectDevPresenter and keeps their speeds current. initData
 * sets up the title bar and list view, raises the shared refresh flag, binds a DeviceListAdapter
 * to the devices list, then attaches the presenter and loads devices. onDevicesLoaded drops
 * blacklisted entries, sorts the rest and starts a handler loop that, every REFRESH_INTERVAL_MS,
 * asks for the traffic of online devices. onTrafficLoaded writes those speeds into the same device
 * objects and refreshes the list, and onDestroy ends the loop by clearing the handler's messages.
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
import com.huawei.netopen.ifield.business.homepage.adapter.DeviceListAdapter;
import com.huawei.netopen.ifield.business.homepage.contract.ConnectDevContract;
import com.huawei.netopen.ifield.business.homepage.presenter.ConnectDevPresenterImpl;
import com.huawei.netopen.ifield.business.homepage.pojo.Flow;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.dataservice.DataRefreshService;
import com.huawei.netopen.ifield.common.utils.AppUtils2;
import com.huawei.netopen.ifield.library.view.CommonTitleBar;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceTraffic;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class OntConnectDevActivity extends UIActivity implements View.OnClickListener, ConnectDevContract.ConnectDevView {
    /**
     * 10 seconds between traffic requests.
     */
    private static final int REFRESH_INTERVAL_MS = 10000;
    private static final int MSG_REFRESH = 1;
    private CommonTitleBar titleBar;
    private ImageView leftImage;
    private ListView listView;
    private TextView emptyView;
    private ConnectDevContract.ConnectDevPresenter presenter;
    private DeviceListAdapter adapter;
    /**
     * Shared by the adapter, getOnlineMacs and onTrafficLoaded; it is cleared and refilled in
     * place, so the adapter keeps the same list.
     */
    private List<LanDevice> devices;
    /**
     * Reads devices, so it works only after initAdapter; for example, three devices with one
     * online yield a one-MAC list.
     */
    private List<String> getOnlineMacs() {
        List<String> macs = new ArrayList<>();
        for (LanDevice dev : devices) {
            if (dev.isOnline()) {
                macs.add(dev.getMac());
            }
        }
        return macs;
    }

    private void initTitleBar() {
        titleBar = findViewById(R.id.okc_titleBar);
        leftImage = titleBar.getLeftImag();
        leftImage.setVisibility(View.VISIBLE);
        leftImage.setImageResource(R.drawable.top_back_gray);
        titleBar.setTitle(getString(R.string.connect_device));
        titleBar.setTitleTextColor(getResources().getColor(R.color.text_black));
        listView = findViewById(R.id.lv_ont);
        emptyView = findViewById(R.id.tv_on_device);
        emptyView.setVisibility(View.GONE);
    }

    // Polls the traffic of the online devices periodically.
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_REFRESH) {
                presenter.loadTraffic(getOnlineMacs());
                // Each handled message schedules the next one, so polling continues until the
                // messages are removed.
                handler.sendEmptyMessageDelayed(MSG_REFRESH, REFRESH_INTERVAL_MS);
            }
        }
    };

    private void initAdapter() {
        devices = new ArrayList<>();
        // initAdapter must follow initTitleBar, which looks up listView.
        adapter = new DeviceListAdapter(this, devices, R.layout.item_conn_device_list_child);
        listView.setAdapter(adapter);
    }

    private void initPresenter() {
        presenter = new ConnectDevPresenterImpl();
        // The view is attached before loadDevices runs, so the presenter's callbacks have a
        // target.
        presenter.attachView(this, this);
        showLoading();
        presenter.loadDevices();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ont_connect_dev;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initTitleBar();
        DataRefreshService.getInstance().setNeedRefresh(true);
        initAdapter();
        initPresenter();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onFlowLoaded(final Flow data) {
    }

    @Override
    public void onDevicesLoaded(final List<LanDevice> dataDeviceList) {
        dismissLoading();
        if (dataDeviceList != null) {
            devices.clear();
            Iterator<LanDevice> iterator = dataDeviceList.iterator();
            while (iterator.hasNext()) {
                LanDevice lanDevice = iterator.next();
                // Null entries are kept; only non-null blacklisted devices are removed, and the
                // removal changes the passed-in list in place.
                if(lanDevice != null && lanDevice.isBlackList()){
                    iterator.remove();
                }
            }
            devices.addAll(dataDeviceList);
            AppUtils2.sortLanDevices(devices);
            // The empty view depends on the count left after blacklisted devices are removed.
            emptyView.setVisibility(dataDeviceList.size() == 0 ? View.VISIBLE : View.GONE);
            adapter.notifyDataSetChanged();
            // The first refresh message is sent immediately, so traffic is requested right after
            // the devices load.
            handler.sendEmptyMessage(MSG_REFRESH);
        } else {
            // A null result shows the empty view and starts no polling.
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTrafficLoaded(final Map<String, LanDeviceTraffic> trafficInfos) {
        if (devices != null && trafficInfos != null) {
            for (LanDevice dev : devices) {
                // Traffic is matched by MAC; devices without an entry keep their previous speeds.
                LanDeviceTraffic traffic = trafficInfos.get(dev.getMac());
                if (traffic != null) {
                    // Speeds are narrowed to int by an explicit cast.
                    dev.setDownSpeed((int) traffic.getDownSpeed());
                    dev.setUpSpeed((int) traffic.getUpSpeed());
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK for request code 100 reloads the device list behind the loading indicator.
        if (resultCode == RESULT_OK && requestCode == 100) {
            showLoading();
            presenter.loadDevices();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing every pending message stops the refresh loop, so no more traffic requests are
        // made for this activity.
        handler.removeCallbacksAndMessages(null);
    }
}
