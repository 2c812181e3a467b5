/*
 * Lists custom SSIDs from the activity-scoped WifiInfoViewModel in a pull-to-refresh RecyclerView.
 * A pull calls loadWifiInfos(false). The list LiveData then rebuilds one WifiItem per WifiInfo;
 * holderFactory turns each into a WifiViewHolder, which binds a WifiListItem view to the view
 * model and that WifiInfo. Row taps open WifiDetailActivity with the tapped WifiInfo, and the add
 * button opens it with null. Enable errors from the view model show a toast and rebind every row.
 */
package com.huawei.netopen.ifield.applications.wifisetting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.applications.wifisetting.detail.WifiDetailActivity;
import com.huawei.netopen.ifield.applications.wifisetting.view.WifiListItem;
import com.huawei.netopen.ifield.common.component.EmptyItem;
import com.huawei.netopen.ifield.common.component.HeaderAdapter;
import com.huawei.netopen.ifield.common.component.ItemAdapter;
import com.huawei.netopen.ifield.common.component.ItemViewHolder;
import com.huawei.netopen.ifield.common.component.ListItem;
import com.huawei.netopen.ifield.common.component.RefreshRecyclerView;
import com.huawei.netopen.ifield.common.constants.ErrorCodes;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.WifiInfoViewModel;

/**
 * 自定义SSID列表
 */
public class CustomWifiListFragment extends Fragment {

    /**
     * Used as the key when the refresh listener is registered on the recycler view.
     */
    private static final String TAG = CustomWifiListFragment.class.getName();

    private HeaderAdapter adapter;

    private ItemAdapter.ViewFactory holderFactory;

    private WifiInfoViewModel viewModel;

    private RefreshRecyclerView recyclerView;

    public CustomWifiListFragment() {
        // Fragment inflates this layout itself, so the view passed to onViewCreated already holds
        // rv_wifi_list and btn_add.
        super(R.layout.activity_custom_wifi_list);
    }

    private void observeViewModel() {
        // Scoped to the activity, so every fragment of that activity asking for WifiInfoViewModel
        // shares this instance and its LiveData.
        viewModel = new ViewModelProvider(requireActivity()).get(WifiInfoViewModel.class);
        viewModel.getWifiInfoList().observe(getViewLifecycleOwner(), this::showWifiList);
        viewModel.getWifiInfoError().observe(getViewLifecycleOwner(), this::onRefreshError);
        viewModel.getEnableError().observe(getViewLifecycleOwner(), this::showSetResult);
    }

    private void initView(final View view) {
        recyclerView = view.findViewById(R.id.rv_wifi_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The EmptyItem carries the no-data text and image the adapter is given for an empty list.
        adapter = new HeaderAdapter(new EmptyItem(R.string.widget_text_nodata, R.drawable.no_record));
        recyclerView.setAdapter(adapter);

        // Every row comes from this factory, so each holder the adapter creates for a WifiItem is
        // a WifiViewHolder.
        holderFactory = new ItemAdapter.ViewFactory() {
            @Override
            public ItemViewHolder<WifiItem> createViewHolder(final LayoutInflater layoutInflater,
                final ViewGroup viewGroup) {
                WifiListItem wifiListItem = new WifiListItem();
                wifiListItem.createView(layoutInflater, viewGroup);
                return new WifiViewHolder(wifiListItem);
            }
        };

        view.findViewById(R.id.btn_add).setOnClickListener(this::onAddClick);

        recyclerView.setOnRefreshListener(TAG, this::refreshWifiList);
    }

    private void showWifiList(final List<WifiInfo> wifiInfoList) {
        // Ends the refresh indicator before rebuilding, for pulled loads and for loads started
        // elsewhere alike.
        recyclerView.finishRefresh();
        List<ListItem> items = new ArrayList<>();
        // A null list is treated as empty and leaves the adapter with zero items.
        if (wifiInfoList != null) {
            for (WifiInfo wifiInfo : wifiInfoList) {
                items.add(new WifiItem(wifiInfo, holderFactory));
            }
        }
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    private void onRefreshError(final String wifiInfoError) {
        recyclerView.finishRefresh();
    }

    /**
     * Maps the code to a message: an empty code gives the generic failure text, "-4" gives
     * toast_error_4, and any other code goes through ErrorCodes, so "-4" never reaches the lookup.
     */
    private void showSetResult(final String errorCode) {
        if (TextUtils.isEmpty(errorCode)) {
            ToastUtils.showToast(getContext(), getString(R.string.set_fail));
        } else if (TextUtils.equals(errorCode, "-4")) {
            ToastUtils.showToast(getContext(), getString(R.string.toast_error_4));
        } else {
            ToastUtils.showToast(getContext(), ErrorCodes.getErrorMessageFromApp(errorCode));
        }
        // Rebinds every row so each WifiListItem is bound again to the view model and its WifiInfo
        // after the failed set.
        adapter.notifyDataSetChanged();
    }

    private void onAddClick(final View view) {
        // A null WifiInfo opens the detail screen with no existing network.
        WifiDetailActivity.start(getActivity(), null, false);
    }

    private void refreshWifiList() {
        viewModel.loadWifiInfos(false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must come first because the observers' callbacks use recyclerView, adapter and
        // holderFactory, which it sets.
        initView(view);
        observeViewModel();
    }

    /**
     * ItemAdapter 子项
     */
    public static class WifiItem extends ListItem {

        /**
         * The network this row shows; WifiViewHolder.bind reads it through item.
         */
        private final WifiInfo wifiInfo;

        public WifiItem(WifiInfo wifiInfo, final ItemAdapter.ViewFactory viewFactory) {
            super(viewFactory);
            this.wifiInfo = wifiInfo;
        }
    }

    /**
     * ItemAdapter 子项对应的 View
     */
    private class WifiViewHolder extends ItemViewHolder<WifiItem> {

        /**
         * An inner class rather than a static one, so it can reach getActivity() and the
         * fragment's viewModel.
         */
        WifiListItem wifiItemView;

        WifiViewHolder(@NonNull final WifiListItem wifiItemView) {
            super(wifiItemView.getView());
            this.wifiItemView = wifiItemView;
        }

        private void onItemClick(View view, WifiInfo wifiInfo) {
            WifiDetailActivity.start(getActivity(), wifiInfo, false);
        }

        @Override
        protected void bind(final ItemAdapter adapter, final int position, final List<Object> payload) {
            super.bind(adapter, position, payload);

            // Divider only from position 2 on: positions 0 and 1 get none and position 2 gets one.
            wifiItemView.setDividerVisible(position > 1);

            WifiInfo wifiInfo = item.wifiInfo;
            wifiItemView.bind(viewModel, wifiInfo);
            // Set on every bind because a holder is reused for other rows and must open the
            // WifiInfo of its current row.
            wifiItemView.setOnItemClickListener(this::onItemClick);
        }
    }
}
