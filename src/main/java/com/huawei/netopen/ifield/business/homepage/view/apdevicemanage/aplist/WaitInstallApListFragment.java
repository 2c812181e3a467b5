/*
 * Lists OKC devices waiting for installation, fetched from NetQualityStatsService. The first load
 * shows the ApListActivity loading indicator, while pull-to-refresh relies on the list's own
 * refresh indicator. When results arrive, whichever indicator was used is cleared and the rows are
 * replaced.
 */
package com.huawei.netopen.ifield.business.homepage.view.apdevicemanage.aplist;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.homepage.view.apdevicemanage.ApListActivity;
import com.huawei.netopen.ifield.common.component.ListItem;
import com.huawei.netopen.ifield.common.component.RefreshRecyclerView;
import com.huawei.netopen.ifield.common.dataservice.NetQualityStatsService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.OKCDevInfo;

import java.util.ArrayList;
import java.util.List;

public class WaitInstallApListFragment extends Fragment {
    private static final String logTag = ApListFragment.class.getSimpleName();

    private RefreshRecyclerView recyclerView;

    private WaitInstallAdapter adapter;

    public WaitInstallApListFragment() {
        super(R.layout.fragment_ap_list);
    }

    private void onRefresh() {
        loadDevices(true);
    }

    /**
     * Drops results if the activity has been destroyed. A null device list becomes an empty item
     * list.
     */
    private void onDevicesLoaded(ApListActivity activity, boolean isRefresh, List<OKCDevInfo> devices) {
        if (activity.isDestroyed()) {
            return;
        }

        if (isRefresh) {
            recyclerView.finishRefresh();
        } else {
            activity.dismissLoadingOnUiThread();
        }

        List<ListItem> items = new ArrayList<>();
        if (devices != null) {
            for (OKCDevInfo device : devices) {
                items.add(new OkcDeviceItem(device));
            }
        }

        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    private void loadDevices(boolean isRefresh) {
        // The host must be an ApListActivity. When the fragment is detached, nothing is loaded and
        // no indicator is shown.
        ApListActivity activity = (ApListActivity) getActivity();
        if (activity == null) {
            return;
        }

        if (!isRefresh) {
            activity.showLoadingOnUiThread();
        }

        // The isRefresh flag is passed to the service and also captured by the callback, which
        // uses it to pick the indicator to clear.
        NetQualityStatsService.getInstance().fetchOkcList(
            devices -> onDevicesLoaded(activity, isRefresh, devices),
            isRefresh
        );
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.lv_ap_list);

        adapter = new WaitInstallAdapter(this);
        recyclerView.setAdapter(adapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Registers with ApListFragment's class name as the refresh listener tag.
        recyclerView.setOnRefreshListener(logTag, this::onRefresh);

        loadDevices(false);
    }
}
