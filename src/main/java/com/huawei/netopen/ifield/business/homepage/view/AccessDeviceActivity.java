/*
 * Lists the non-AP devices reported for the stored user over the last hour, as the counterpart of
 * the AP list: it sends the same query but applies the opposite filter. initData finds the views,
 * wires the back button and binds an empty list to the adapter. Each onResume calls
 * loadDeviceList, which refills that list in place and uses updateDeviceVisibility to switch
 * between the counted list and the empty-state layout.
 */
package com.huawei.netopen.ifield.business.homepage.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.DeviceData;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.GetDeviceDataParam;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccessDeviceListAdapter;
import unnamed.ServiceManager;
import unnamed.PreferenceUtils;

/**
 * AccessDeviceActivity
 */
public class AccessDeviceActivity extends UIActivity {
    private LinearLayout noDeviceLayout;

    private TextView deviceCountText;

    private ListView deviceListView;

    /**
     * Backing list shared with deviceAdapter; reloads clear and refill this instance so the
     * adapter sees the change after notifyDataSetChanged.
     */
    private List<DeviceData> deviceList;

    private AccessDeviceListAdapter deviceAdapter;

    private void initAdapter() {
        this.deviceList = new ArrayList<>();
        // Requires deviceListView, so initViews has to run before this method.
        this.deviceAdapter = new AccessDeviceListAdapter(this, this.deviceList);
        this.deviceListView.setAdapter(this.deviceAdapter);
    }

    private void initViews() {
        this.deviceCountText = findViewById(R.id.access_dev_num);
        this.deviceListView = findViewById(R.id.lv_device_list);
        this.noDeviceLayout = findViewById(R.id.ll_no_device);
        TextView title = findViewById(R.id.iv_top_title);
        title.setText(R.string.connect_device);
        findViewById(R.id.iv_top_left).setOnClickListener(v -> onBackClick(v));
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * 加载设备列表数据
     */
    private void loadDeviceList() {
        String userUuid = PreferenceUtils.getString("UserUuid");
        // The loading indicator has not been shown yet on this path, so only the empty state is
        // set.
        if (TextUtils.isEmpty(userUuid)) {
            updateDeviceVisibility(false, 0);
            return;
        }

        GetDeviceDataParam param = new GetDeviceDataParam();
        // 查询1小时内的接入设备数据
        param.setStartTime(System.currentTimeMillis() - 3600000L);
        param.setEndTime(System.currentTimeMillis());
        // An empty MAC is passed instead of a specific device address.
        param.setMac("");
        param.setUserUuid(userUuid);

        // Shown only once a query is actually sent; both callback branches dismiss it.
        showLoadingOnUiThread();
        ServiceManager.getService()
                .getDeviceData(param,
                        new Callback<List<DeviceData>>() {
                            @Override
                            public void handle(List<DeviceData> result) {
                                if (result.size() > 0) {
                                    // 过滤出非AP设备
                                    List<DeviceData> filteredList = new ArrayList<>();
                                    for (DeviceData data : result) {
                                        // Inverted filter: entries whose isAp flag converts to
                                        // true are dropped, so five results with two APs leave
                                        // three devices.
                                        if (!Boolean.valueOf(data.getIsAp())) {
                                            filteredList.add(data);
                                        }
                                    }

                                    if (filteredList.size() > 0) {
                                        // Clearing first makes each reload replace the old
                                        // entries; on the empty branches they stay in the list,
                                        // but the list view is hidden.
                                        deviceList.clear();
                                        deviceList.addAll(filteredList);
                                        deviceAdapter.notifyDataSetChanged();
                                        updateDeviceVisibility(true, deviceList.size());
                                    }
                                    else {
                                        updateDeviceVisibility(false, 0);
                                    }
                                }
                                else {
                                    updateDeviceVisibility(false, 0);
                                }
                                dismissLoadingOnUiThread();
                            }

                            @Override
                            public void exception(ActionException exc) {
                                // A failed query shows the same empty state as a query with no
                                // devices.
                                updateDeviceVisibility(false, 0);
                                dismissLoadingOnUiThread();
                            }
                        });
    }

    /**
     * 更新设备显示状态
     *
     * @param hasDevices whether connected devices were found
     * @param count number of connected devices
     */
    private void updateDeviceVisibility(boolean hasDevices, int count) {
        if (hasDevices) {
            this.deviceCountText.setVisibility(View.VISIBLE);
            // With 4 devices the header reads the connect_device string, two spaces and "(4)".
            this.deviceCountText.setText(getString(R.string.connect_device) + "  (" + count + ")");
            this.noDeviceLayout.setVisibility(View.GONE);
            this.deviceListView.setVisibility(View.VISIBLE);
        }
        else {
            this.deviceCountText.setVisibility(View.GONE);
            this.noDeviceLayout.setVisibility(View.VISIBLE);
            this.deviceListView.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_access_sta_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initViews();
        initAdapter();
    }

    @Override
    protected void setStatusBar(int color, boolean isNeedBlackFont, boolean isOrdinaryPage) {
        super.setStatusBar(R.color.bg_gray_v3, isNeedBlackFont, isOrdinaryPage);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list whenever the screen becomes visible again.
        loadDeviceList();
    }
}
