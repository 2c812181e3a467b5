/*
 * Shows a list of LAN devices from the shared LanDeviceCache, narrowed by a filter that each
 * subclass supplies. onViewCreated builds the adapter, starts the first load and registers two
 * cache listeners. Every path that brings data in ends in showDevices: the first load,
 * pull-to-refresh, cache updates and local device changes. showDevices takes the devices from
 * extractDevices and drops those that fail matchesFilter. It wraps each remaining device with
 * createItem and hands the items to the adapter, then asks for memo names for the collected MACs
 * and redraws once they arrive.
 */
package com.huawei.netopen.ifield.business.homepage.view.opticalmodule;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.component.GroupedAdapter;
import com.huawei.netopen.ifield.common.component.RefreshRecyclerView;
import com.huawei.netopen.ifield.common.constants.ErrorCodes;
import com.huawei.netopen.ifield.common.dataservice.CachedSdkCaller;
import com.huawei.netopen.ifield.common.dataservice.LanDeviceCache;
import com.huawei.netopen.ifield.common.dataservice.LanDeviceGroups;
import com.huawei.netopen.ifield.common.dataservice.LanDeviceManager;
import com.huawei.netopen.ifield.common.dataservice.MacDataCache;
import com.huawei.netopen.ifield.common.dataservice.WeakListenerRegistry;
import com.huawei.netopen.ifield.common.utils.DeviceDisplayUtils;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;

import java.util.ArrayList;
import java.util.List;

import unnamed.Logger;

public abstract class DeviceListFragment extends Fragment {
    private static final String TAG = DeviceListFragment.class.getSimpleName();
    
    /**
     * Sentinel meaning that itemType has not been recorded yet.
     */
    private static final int NO_VALUE = -1;
    protected GroupedAdapter<LanDeviceItem> adapter;
    protected RefreshRecyclerView recyclerView;
    /**
     * Set from the first item that showDevices creates, and not reset anywhere in this class.
     */
    protected int itemType = NO_VALUE;
    /**
     * Chooses between setGroupedItems (true, the default) and setItems in updateAdapter.
     */
    protected boolean replaceData = true;
    /**
     * Both listeners are kept in fields so the same instances registered in onViewCreated can be removed in
     * onDestroy.
     */
    protected WeakListenerRegistry.Listener<LanDeviceGroups, MacDataCache.ChangeRecord> deviceListener = (deviceGroups, changeRecord) -> onDeviceListUpdated(deviceGroups, changeRecord);
    /**
     * The callback's list holds class simple names, and a fragment whose subclass name is in it
     * ignores the change.
     */
    private final WeakListenerRegistry.Listener<LanDevice, List<String>> localChangeListener = (device, ignoredClassNames) -> onLocalDeviceChanged(device, ignoredClassNames);

    public DeviceListFragment() {
        super(R.layout.fragment_connected_device_list);
    }

    /**
     * Removes failing entries from the list it is given, so the caller's list changes in place and
     * the same instance is returned; a null list gives a new empty list.
     */
    private List<LanDevice> filterDevices(List<LanDevice> devices) {
        if (devices == null) {
            return new ArrayList<>();
        }

        // Iterate backwards so that removing entries keeps the remaining indices valid.
        for (int i = devices.size() - 1; i >= 0; --i) {
            if (!matchesFilter(devices.get(i))) {
                devices.remove(i);
            }
        }

        return devices;
    }

    /**
     * Redraws from the cache's current groups rather than from the changed device; if the cache
     * has no groups yet, nothing is redrawn.
     */
    private void onLocalDeviceChanged(@Nullable LanDevice lanDevice, @NonNull List<String> ignoredClassNames) {
        String myClassName = getClass().getSimpleName();

        if (lanDevice == null || ignoredClassNames.contains(myClassName)) {
            return;
        }

        Logger.infoFormat(TAG, " %s Handling %s local change. ", myClassName, lanDevice.getName());
        LanDeviceGroups deviceGroups = LanDeviceCache.getInstance().getCurrentDevices();

        if (deviceGroups != null) {
            showDevices(deviceGroups);
        }
    }

    /**
     * The record's list is matched against this subclass's simple name, for example
     * "OnLineDeviceListFragment", so an update tagged with that name leaves this fragment's list
     * unchanged.
     */
    private void onDeviceListUpdated(@NonNull LanDeviceGroups deviceGroups, @NonNull MacDataCache.ChangeRecord changeRecord) {
        // Skip notifications that were triggered by this fragment itself.
        if (changeRecord.getMacs() != null && changeRecord.getMacs().contains(getClass().getSimpleName())) {
            Logger.warn(TAG, "Ignore update notify because of self call");
            return;
        }

        showDevices(deviceGroups);
    }

    /**
     * Passing true makes the load end the pull-to-refresh animation when a result arrives.
     */
    private void refreshList() {
        loadDeviceList(true);
    }

    /**
     * Runs when the memo-name lookup completes; it only redraws the items already in the adapter.
     */
    private void onDataLoaded() {
        adapter.notifyDataSetChanged();
    }

    /**
     * The callback is tagged with the subclass's simple name, and the refreshing flag also goes to
     * loadCurrentOrFetch. onResult ignores the fromCache and cacheValid flags, and a null result
     * reaches showDevices, which drops it.
     */
    private void loadDeviceList(boolean refreshing) {
        LanDeviceCache.getInstance()
                .loadCurrentOrFetch(new CachedSdkCaller.CacheAwareCallback<LanDeviceGroups>(getClass().getSimpleName()) {
                    @Override
                    public void onResult(@Nullable LanDeviceGroups result, boolean fromCache, boolean cacheValid) {
                        showDevices(result);

                        // The first load (false) has no refresh animation to end.
                        if (refreshing) {
                            recyclerView.finishRefresh();
                        }
                    }

                    @Override
                    public void exception(@NonNull ActionException e) {
                        Logger.error(TAG, "Fail to get device list. %s", e);
                        Activity activity = getActivity();

                        // A failure after the host activity is gone updates nothing and shows no
                        // toast.
                        if (activity == null || activity.isDestroyed()) {
                            return;
                        }

                        // On failure the refresh animation is ended even for the first load; the
                        // toast text comes from the error code.
                        recyclerView.finishRefresh();
                        ToastUtils.showToast(activity, ErrorCodes.getErrorMessageFromApp(e.getErrorCode()));
                    }
                }, refreshing);
    }

    private void updateAdapter(List<LanDeviceItem> items) {

        if (replaceData) {
            adapter.setGroupedItems(items);
        } else {
            adapter.setItems(items);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Order matters: the adapter must be set before loadDeviceList, because a cached result
        // can reach showDevices and the adapter.
        recyclerView = view.findViewById(R.id.rv_device_list);
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setOnRefreshListener(TAG, () -> refreshList());
        loadDeviceList(false);
        // Both listeners are registered after the first load has been requested, and they are
        // removed in onDestroy.
        LanDeviceCache.getInstance().addListener(deviceListener);
        LanDeviceCache.getInstance().addDeviceListener(localChangeListener);
    }

    protected abstract LanDeviceItem createItem(LanDevice lanDevice);

    protected abstract boolean matchesFilter(LanDevice device);

    protected abstract GroupedAdapter<LanDeviceItem> createAdapter();

    @Override
    public void onDestroy() {
        // Both listeners registered in onViewCreated are removed here, before super.onDestroy().
        LanDeviceCache.getInstance().removeListener(deviceListener);
        LanDeviceCache.getInstance().removeDeviceListener(localChangeListener);
        super.onDestroy();
    }

    /**
     * Hook for subclasses; by default only the groups' visible devices are listed.
     */
    protected List<LanDevice> extractDevices(LanDeviceGroups deviceGroups) {
        return deviceGroups.getVisibleDevices();
    }

    /**
     * Requires an adapter, so it must not run before onViewCreated.
     */
    protected void showDevices(LanDeviceGroups deviceGroups) {
        Activity activity = getActivity();

        if (activity == null || activity.isDestroyed()) {
            Logger.debug(TAG, "Activity destroyed when received device list.");
            return;
        }

        if (deviceGroups == null) {
            Logger.debug(TAG, "Unexpected null lanDeviceWrap.");
            return;
        }

        List<LanDevice> filteredDevices = filterDevices(extractDevices(deviceGroups));
        List<LanDeviceItem> items = new ArrayList<>();
        // Collects the MAC of every device shown, not only of access points.
        List<String> apMacs = new ArrayList<>();

        for (LanDevice lanDevice : filteredDevices) {
            LanDeviceItem item = createItem(lanDevice);

            // Remember the item type of the first created item.
            if (itemType == NO_VALUE) {
                itemType = item.getItemType();
            }

            item.setIconRes(DeviceDisplayUtils.getDeviceIcon(lanDevice));
            items.add(item);
            apMacs.add(lanDevice.getMac());
        }

        // updateAdapter runs right after this call without waiting for onDataLoaded, so the list
        // is drawn first and redrawn when the names arrive.
        LanDeviceManager.getInstance().updateApMemoNames(apMacs, this::onDataLoaded);
        updateAdapter(items);
    }
}
