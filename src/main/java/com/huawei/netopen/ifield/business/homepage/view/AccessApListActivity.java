/*
 * Shows the access points reported for the stored user over the last hour. initData finds the
 * views, binds an empty list to the adapter and wires the back button. Each onResume then queries
 * device data, keeps only the entries flagged as AP, and refills that same list so the adapter
 * shows the new contents. updateApVisibility switches between the counted list and the empty-state
 * layout, and every path through loadApList ends by dismissing the loading indicator.
 */
package com.huawei.netopen.ifield.business.homepage.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.library.view.ListViewForScrollView;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.DeviceData;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.GetDeviceDataParam;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccessApListAdapter;
import unnamed.ServiceManager;
import unnamed.PreferenceUtils;

/**
 * AccessAPList
 *
 */
public class AccessApListActivity extends UIActivity {
    private LinearLayout noDeviceLayout;

    private TextView apCountText;

    private ListViewForScrollView apListView;

    /**
     * Backing list shared with apAdapter; it is cleared and refilled in place rather than
     * replaced, so the adapter keeps reading the same instance.
     */
    private List<DeviceData> apList;

    private AccessApListAdapter apAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_access_ap_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Views must be found first, because initAdapter calls setAdapter on apListView.
        this.initViews();
        initAdapter();
        bindListeners();
    }

    @Override
    protected void setStatusBar(int color, boolean isNeedBlackFont, boolean isOrdinaryPage) {
        super.setStatusBar(R.color.bg_gray_v3, isNeedBlackFont, isOrdinaryPage);
    }

    private void initViews() {
        TextView title = findViewById(R.id.iv_top_title);
        title.setText(R.string.ap_num);
        this.apListView = findViewById(R.id.aplist);
        this.apCountText = findViewById(R.id.tv_aplist);
        // The count text and the empty layout both start hidden until the first query result
        // decides which one to show.
        this.apCountText.setVisibility(View.GONE);
        this.noDeviceLayout = findViewById(R.id.rl_no_device);
        this.noDeviceLayout.setVisibility(View.GONE);
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * 加载AP列表数据
     */
    private void loadApList() {
        // Without a stored user UUID no query can be built, so the empty state is shown and the
        // loading indicator that onResume already started is dismissed.
        String userUuid = PreferenceUtils.getString("UserUuid");
        if (TextUtils.isEmpty(userUuid)) {
            updateApVisibility(false, 0);
            dismissLoadingOnUiThread();
            return;
        }

        GetDeviceDataParam param = new GetDeviceDataParam();
        // 查询1小时内的接入设备数据
        param.setStartTime(System.currentTimeMillis() - 3600000L);
        param.setEndTime(System.currentTimeMillis());
        // An empty MAC is passed instead of a specific device address.
        param.setMac("");
        param.setUserUuid(userUuid);

        showLoadingOnUiThread();
        ServiceManager.getService()
                .getDeviceData(param,
                        new Callback<List<DeviceData>>() {
                            @Override
                            public void handle(List<DeviceData> result) {
                                // An empty result and a result with no AP entries both end in the
                                // same empty state.
                                if (result.size() > 0) {
                                    // 过滤出AP设备
                                    List<DeviceData> filteredList = new ArrayList<>();
                                    for (DeviceData data : result) {
                                        // Only entries whose isAp flag converts to true are kept;
                                        // for five results with two flagged as AP, the list and
                                        // the count show 2.
                                        if (Boolean.valueOf(data.getIsAp())) {
                                            filteredList.add(data);
                                        }
                                    }

                                    if (filteredList.size() > 0) {
                                        // Clearing before addAll makes each reload replace the
                                        // previous entries instead of appending to them; on the
                                        // empty branches the old entries stay in apList, but the
                                        // list view is hidden.
                                        apList.clear();
                                        apList.addAll(filteredList);
                                        apAdapter.notifyDataSetChanged();
                                        updateApVisibility(true, apList.size());
                                    }
                                    else {
                                        updateApVisibility(false, 0);
                                    }
                                }
                                else {
                                    updateApVisibility(false, 0);
                                }
                                dismissLoadingOnUiThread();
                            }

                            @Override
                            public void exception(ActionException exc) {
                                // A failed query shows the same empty state as a query with no
                                // data.
                                updateApVisibility(false, 0);
                                dismissLoadingOnUiThread();
                            }
                        });
    }

    private void initAdapter() {
        // Created once here; the callback in loadApList relies on this list and apAdapter already
        // existing.
        this.apList = new ArrayList<>();

        // 创建 ap adapter
        this.apAdapter = new AccessApListAdapter(this, this.apList);
        // 将 adapter 添加到 ListView 中
        this.apListView.setAdapter(this.apAdapter);

    }

    private void bindListeners() {
        findViewById(R.id.iv_top_left).setOnClickListener(v -> onBackClick(v));
    }

    /**
     * 更新AP设备显示状态
     *
     * @param hasDevices whether AP devices were found
     * @param count number of AP devices
     */
    private void updateApVisibility(boolean hasDevices, int count) {
        if (hasDevices) {
            this.apCountText.setVisibility(View.VISIBLE);
            // With 3 APs the header reads the ap_num string followed by "(3)".
            this.apCountText.setText(getString(R.string.ap_num) + "(" + count + ")");
            this.noDeviceLayout.setVisibility(View.GONE);
            this.apListView.setVisibility(View.VISIBLE);
        }
        else {
            this.apCountText.setVisibility(View.GONE);
            this.noDeviceLayout.setVisibility(View.VISIBLE);
            this.apListView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after the user returns from another screen.
        showLoadingOnUiThread();
        loadApList();
    }
}
