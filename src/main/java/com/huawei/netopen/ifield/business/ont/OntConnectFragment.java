/*
 * Shows one filtered list of LAN devices and keeps their up and down speeds current. The filter
 * type comes from the constructor or, after recreation, from the saved state. onCreateView builds
 * views, adapter and presenter in that order. The presenter's device query answers in
 * showLanDevices, which filters and sorts into the shared devices list and starts the traffic
 * refresh. Each refresh asks the presenter for the traffic of online MACs, and showDeviceTraffic
 * copies the speeds onto the matching devices.
 */
package com.huawei.netopen.ifield.business.ont;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.homepage.pojo.Flow;
import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.netopen.ifield.common.dataservice.LanDeviceManager;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceTraffic;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.DeviceListAdapter3;
import unnamed.LanDeviceContract;
import unnamed.LanDevicePresenterImpl;

public class OntConnectFragment extends Fragment implements LanDeviceContract.LanDeviceView, View.OnClickListener {
    private static final String POSITION_KEY = "position";

    private static final String TAG = OntConnectFragment.class.getSimpleName();

    private static final int MSG_REFRESH = 1;

    /**
     * 动态刷新时间间隔
     */
    private static final int REFRESH_INTERVAL_MS = 10000;

    /**
     * Filter 0 keeps online devices and 2 keeps blacklisted ones. Any other value keeps devices
     * that are neither online nor blacklisted.
     */
    private static final int FILTER_ONLINE = 0;

    private static final int FILTER_BLACKLIST = 2;

    /**
     * The same list object the adapter shows, so it is cleared and refilled in place after
     * initAdapter rather than replaced.
     */
    private List<LanDevice> devices;

    private View rootView;

    private ListView listView;

    private TextView emptyView;

    private DeviceListAdapter3 adapter;

    private int filterType;

    private LanDeviceContract.LanDevicePresenter presenter;

    /**
     * Once started, each MSG_REFRESH queries traffic and re-posts itself 10,000 ms later. Only the
     * removal in onDestroy ends the chain.
     */
    @SuppressLint("HandlerLeak")
    private final Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_REFRESH) {
                // MACs are read from devices at each tick, so a refill changes which devices the
                // next query covers.
                presenter.queryDeviceTraffic(getOnlineMacs());
                refreshHandler.sendEmptyMessageDelayed(MSG_REFRESH, REFRESH_INTERVAL_MS);
            }
        }
    };

    /**
     * No-argument constructor used when the system recreates the fragment. filterType then starts
     * at 0 until onCreate reads the saved value.
     */
    public OntConnectFragment() {
    }

    public OntConnectFragment(int type) {
        this.filterType = type;
    }

    private List<String> getOnlineMacs() {
        List<String> onlineMacs = new ArrayList<>();
        for (LanDevice device : devices) {
            if (device.isOnline()) {
                onlineMacs.add(device.getMac());
            }
        }
        return onlineMacs;
    }

    private void initAdapter() {
        devices = new ArrayList<>();
        adapter = new DeviceListAdapter3(getContext(), devices,
                R.layout.item_conn_device_list_child);
        listView.setAdapter(adapter);
    }

    private void initPresenter() {
        presenter = new LanDevicePresenterImpl();
        presenter.attachView(getContext(), this);
        showLoading();
        presenter.queryLanDevices();
    }

    private void initViews() {
        listView = rootView.findViewById(R.id.lv_ont);
        emptyView = rootView.findViewById(R.id.tv_on_device);
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Appends to devices without clearing it; showLanDevices clears it first. For example, an
     * online blacklisted device passes filter 0 and filter 2 but not the third filter.
     */
    private void filterDevices(List<LanDevice> devicesToFilter) {
        if (filterType == FILTER_ONLINE) {
            for (LanDevice device : devicesToFilter) {
                if (device.isOnline()) {
                    devices.add(device);
                }
            }
        } else if (filterType == FILTER_BLACKLIST) {
            for (LanDevice device : devicesToFilter) {
                if (device.isBlackList()) {
                    devices.add(device);
                }
            }
        } else {
            for (LanDevice device : devicesToFilter) {
                if (!device.isOnline() && !device.isBlackList()) {
                    devices.add(device);
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("position", filterType);
    }

    @Override
    public void showLanDevices(List<LanDevice> deviceList) {
        hideLoading();
        // A null or empty result only shows the empty text. The previous devices stay and no
        // refresh is started here.
        if (deviceList == null || deviceList.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        devices.clear();
        filterDevices(deviceList);
        AppUtils.sortDevicesByOnlineStatus(devices);
        // The empty view also appears when the filter removed every device.
        emptyView.setVisibility(devices.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
        // Runs the first traffic query at once; the handler then repeats it.
        refreshHandler.sendEmptyMessage(MSG_REFRESH);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the filter saved under "position" by onSaveInstanceState.
        if (savedInstanceState != null) {
            filterType = savedInstanceState.getInt("position");
        }
    }

    /**
     * Order matters: initAdapter needs listView from initViews, and devices and adapter must exist
     * before the presenter query can deliver to showLanDevices.
     */
    protected void setupViews() {
        initViews();
        LanDeviceManager.getInstance().refreshAllMemoNames(true);
        initAdapter();
        initPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_ont_connect_list, container, false);
        setupViews();
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token matches every pending message and callback on this handler.
        refreshHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void showDeviceTraffic(Map<String, LanDeviceTraffic> flows) {
        // Traffic is looked up by MAC, and devices without an entry keep their previous speeds.
        // Speeds are cast to int before being stored.
        if (devices == null || flows == null) {
            return;
        }
        for (LanDevice item : devices) {
            LanDeviceTraffic flow = flows.get(item.getMac());
            if (flow != null) {
                item.setDownSpeed((int) flow.getDownSpeed());
                item.setUpSpeed((int) flow.getUpSpeed());
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void showFlow(Flow flows) {
    }

    @Override
    public void showLoading() {
    }
}
