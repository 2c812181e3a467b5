/*
 * Lists preset houses in a two-column grid and opens WiFiSimulationActivity for a tapped house.
 * setHouses fills the list and turns on paging when given a full page of 20. setQueryParam
 * supplies the query that paging reuses. Near the end of the list, LoadMoreListener requests the
 * next page at an offset equal to the items shown, appends the result, and detaches once a page
 * comes back short.
 */
package com.huawei.netopen.ifield.business.wificonveragesimulation.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.wificonveragesimulation.WiFiSimulationActivity;
import com.huawei.netopen.ifield.business.wificonveragesimulation.entity.House;
import com.huawei.netopen.ifield.common.base.BaseFragment;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.QueryHouseTypeMapParam;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.WiFiSimulationHouseInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.HouseAdapter;
import unnamed.Logger;
import unnamed.ServiceManager;

public class PresetSimulationHouseFragment extends BaseFragment {
    private static final String TAG = PresetSimulationHouseFragment.class.getName();
    private static final int SPAN_COUNT = 2;
    private final PresetSimulationHouseFragment.LoadMoreListener loadMoreListener = new PresetSimulationHouseFragment.LoadMoreListener();
    /**
     * Mirrors the adapter's items: setHouses replaces it, appendHouses extends it, and getHouses
     * hands out this same list.
     */
    private final List<WiFiSimulationHouseInfo> houses = new ArrayList();
    private GridLayoutManager layoutManager;
    private QueryHouseTypeMapParam queryParam;
    private RecyclerView houseList;
    private HouseAdapter adapter;
    /**
     * Set before each page request and cleared in both callbacks, so scroll events during a
     * request only log.
     */
    private boolean loading;

    public PresetSimulationHouseFragment() {
    }

    private void initViews(View root) {
        this.adapter = new HouseAdapter(this.getContext());
        this.adapter.setOnHouseClickListener((house) -> {
            this.openSimulation(house);
        });
        this.houseList = root.findViewById(R.id.lv_house);
        this.layoutManager = new GridLayoutManager(this.getContext(), 2);
        this.houseList.setLayoutManager(this.layoutManager);
        this.houseList.setAdapter(this.adapter);
    }

    private void openSimulation(WiFiSimulationHouseInfo house) {
        Intent intent = new Intent(this.getContext(), WiFiSimulationActivity.class);
        Bundle bundle = new Bundle();
        // The house is wrapped in a serializable House and stored under "simulationHouse" for the
        // started activity.
        bundle.putSerializable("simulationHouse", new House(house));
        intent.putExtras(bundle);
        this.startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_preset_simulation_house_list, container, false);
        this.initViews(root);
        return root;
    }

    /**
     * Requires onCreateView to have run, since the adapter and houseList are created there. The
     * same applies to setHouses.
     */
    public void appendHouses(@NonNull List<WiFiSimulationHouseInfo> any) {
        this.houses.addAll(any);
        this.adapter.addItems(any);
    }

    public HouseAdapter getAdapter() {
        return this.adapter;
    }

    public List<WiFiSimulationHouseInfo> getHouses() {
        return this.houses;
    }

    public void setHouses(@NonNull List<WiFiSimulationHouseInfo> houses) {
        this.houses.clear();
        this.houses.addAll(houses);
        // Exactly 20 counts as a full first page that may have more. With fewer, no paging
        // listener is added.
        if (houses.size() == 20) {
            this.houseList.addOnScrollListener(this.loadMoreListener);
        }
        this.adapter.setItems(houses);
    }

    /**
     * Without a query parameter, the listener never requests more pages.
     */
    public void setQueryParam(QueryHouseTypeMapParam queryParam) {
        this.queryParam = queryParam;
    }

    private class LoadMoreListener extends RecyclerView.OnScrollListener {
        private LoadMoreListener() {
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int childCount = recyclerView.getChildCount();
            int itemCount = PresetSimulationHouseFragment.this.adapter.getItems().size();
            // Despite its name, lastVisibleItem holds the first visible position.
            int lastVisibleItem = PresetSimulationHouseFragment.this.layoutManager.findFirstVisibleItemPosition();
            if (PresetSimulationHouseFragment.this.loading) {
                Logger.info(PresetSimulationHouseFragment.TAG, "refreshing in progress");
            } else if (itemCount - childCount <= lastVisibleItem && PresetSimulationHouseFragment.this.queryParam != null) {
                PresetSimulationHouseFragment.this.showLoading();
                PresetSimulationHouseFragment.this.loading = true;
                // The offset is the adapter's current count, so each request continues where the
                // shown data ends.
                PresetSimulationHouseFragment.this.queryParam.setOffset(PresetSimulationHouseFragment.this.adapter.getItems().size());
                ServiceManager.getInstance().queryHouseTypeMap(PresetSimulationHouseFragment.this.queryParam, new Callback<List<WiFiSimulationHouseInfo>>() {
                    @Override
                    public void handle(List<WiFiSimulationHouseInfo> any) {
                        Logger.info(PresetSimulationHouseFragment.TAG, "refresh success");
                        PresetSimulationHouseFragment.this.loading = false;
                        PresetSimulationHouseFragment.this.dismissLoading();
                        // A page of 20 or more may have a successor, so the listener stays. A
                        // shorter page ends paging.
                        if (!any.isEmpty() && any.size() >= 20) {
                            PresetSimulationHouseFragment.this.appendHouses(any);
                        } else {
                            // a short last page still holds items to show
                            if (!any.isEmpty()) {
                                PresetSimulationHouseFragment.this.appendHouses(any);
                            }
                            // Removing the listener stops further page requests until setHouses
                            // adds it again.
                            PresetSimulationHouseFragment.this.houseList.removeOnScrollListener(PresetSimulationHouseFragment.this.loadMoreListener);
                            ToastUtils.showToastResId(PresetSimulationHouseFragment.this.getContext(), R.string.no_more_data);
                        }

                    }

                    @Override
                    public void exception(ActionException ex) {
                        Logger.error(PresetSimulationHouseFragment.TAG, "failed to queryHouseTypeMap", ex);
                        // Failure leaves the listener attached, so the next scroll near the end
                        // retries the same offset.
                        PresetSimulationHouseFragment.this.loading = false;
                        ToastUtils.showToastResId(PresetSimulationHouseFragment.this.getContext(), R.string.data_load_failed);
                        PresetSimulationHouseFragment.this.dismissLoading();
                    }
                });
            }
        }
    }
}
