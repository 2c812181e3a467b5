/*
 * Shows the top-level manageable AP devices from LanDeviceCache that pass a subclass filter,
 * grouped and sorted by display name. Subclasses supply the filter, the adapter and the row
 * factory. The list is filled once when the view is created and refilled with a forced sync on
 * pull-to-refresh. It is also refilled whenever the cache reports a device-list change or a local
 * device change that this fragment did not cause. Both cache listeners are added in onViewCreated
 * and removed in onDestroy.
 */
package com.huawei.netopen.ifield.business.homepage.view.apdevicemanage.aplist;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.component.ItemAdapter;
import com.huawei.netopen.ifield.common.component.RefreshRecyclerView;
import com.huawei.netopen.ifield.common.constants.ErrorCodes;
import com.huawei.netopen.ifield.common.dataservice.CachedSdkCaller;
import com.huawei.netopen.ifield.common.dataservice.LanDeviceCache;
import com.huawei.netopen.ifield.common.dataservice.LanDeviceGroups;
import com.huawei.netopen.ifield.common.dataservice.LanDeviceManager;
import com.huawei.netopen.ifield.common.dataservice.MacDataCache;
import com.huawei.netopen.ifield.common.dataservice.WeakListenerRegistry;
import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.netopen.ifield.common.utils.DeviceDisplayUtils;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.Logger;

public abstract class ApListFragment extends Fragment {
    private static final String logTag = ApListFragment.class.getSimpleName();

    /**
     * Decides which view holder every ApDeviceItem built here will use.
     */
    private final ItemAdapter.ViewFactory itemFactory;

    private RefreshRecyclerView recyclerView;

    private ApListAdapter adapter;

    public ApListFragment(ItemAdapter.ViewFactory factory) {
        super(R.layout.fragment_ap_list);
        itemFactory = factory;
    }

    /**
     * Ignores null devices and changes whose source list already names this fragment's class.
     * Otherwise it rebuilds from the cache's current groups, but only if any are loaded.
     */
    private void handleLocalChange(LanDevice device, List<String> sources) {
        String topic = getClass().getSimpleName();
        if (device != null && !sources.contains(topic)) {
            Logger.info(logTag, " %s Handling %s local change. ", topic, device.getName());
            LanDeviceGroups lanDeviceGroups = LanDeviceCache.getInstance().getCurrentDevices();
            if (lanDeviceGroups != null) {
                updateApList(lanDeviceGroups);
            }
        }
    }

    /**
     * Kept in fields so the very same listener objects reach both add and remove. Each evaluation
     * of a method reference yields a new object.
     */
    private final WeakListenerRegistry.Listener<LanDeviceGroups, MacDataCache.ChangeRecord> deviceListListener = this::onDeviceListUpdated;

    private final WeakListenerRegistry.Listener<LanDevice, List<String>> localChangeListener = this::handleLocalChange;

    /**
     * Skips the rebuild only when the change record's list is non-null and contains this
     * fragment's class name.
     */
    private void onDeviceListUpdated(LanDeviceGroups groups, MacDataCache.ChangeRecord change) {
        // Changes made by this fragment itself are already shown
        if (change.getMacs() == null || !change.getMacs().contains(getClass().getSimpleName())) {
            updateApList(groups);
        }
    }

    protected abstract boolean matchesFilter(LanDevice device);

    protected abstract ApListAdapter createAdapter();

    /**
     * Forces a sync of the device list and also asks LanDeviceManager to refresh memo names.
     */
    private void refreshApList() {
        loadApList(true);
        LanDeviceManager.getInstance().refreshMemoIfNeeded(true);
    }

    /**
     * Passed as the memo-name callback so rows redraw once new names arrive.
     */
    private void notifyAdapter() {
        adapter.notifyDataSetChanged();
    }

    /**
     * A device is kept only if it passes both matchesFilter and AppUtils.isManageableDevice. Its
     * MAC is collected for the memo-name lookup.
     */
    private void updateApList(LanDeviceGroups groups) {
        List<LanDevice> allApDevice = groups.getTopLevelDevices();

        List<ApDeviceItem> manageAbleApDevices = new ArrayList<>();
        List<String> allApMacs = new ArrayList<>();

        for (LanDevice apDevice : allApDevice) {
            if (matchesFilter(apDevice) && AppUtils.isManageableDevice(apDevice)) {
                manageAbleApDevices.add(new ApDeviceItem(apDevice, itemFactory));
                allApMacs.add(apDevice.getMac());
            }
        }

        // Collator compares names by the default locale's collation rules rather than by raw
        // character codes.
        Collator collator = Collator.getInstance();
        Collections.sort(manageAbleApDevices, (o1, o2) -> collator.compare(
            DeviceDisplayUtils.getDisplayName(o1.device),
            DeviceDisplayUtils.getDisplayName(o2.device)
        ));

        LanDeviceManager.getInstance().updateApMemoNames(allApMacs, this::notifyAdapter);

        adapter.setGroupedItems(manageAbleApDevices);
        adapter.notifyDataSetChanged();
    }

    /**
     * Tags the callback with the same class-name string that the listeners check for. The refresh
     * indicator is finished only when forceSync is true, since only pull-to-refresh starts a
     * forced load.
     */
    private void loadApList(boolean forceSync) {
        LanDeviceCache.getInstance().loadCurrentOrFetch(new CachedSdkCaller.CacheAwareCallback<LanDeviceGroups>(getClass().getSimpleName()) {

            @Override
            public void onResult(LanDeviceGroups lanDeviceGroups, boolean fromCache, boolean freshData) {
                // Results that arrive after the activity is gone are dropped, so no views of a
                // dead screen are touched.
                Activity activity = getActivity();
                if (activity == null || activity.isDestroyed()) {
                    Logger.debug(logTag, "Activity destroyed when received ap list.");
                    return;
                }
                updateApList(lanDeviceGroups);
                if (forceSync) {
                    recyclerView.finishRefresh();
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(logTag, "Fail to get ap list.", e);
                // Logs before the activity check so the failure is recorded even when the screen
                // is gone. Otherwise it ends the refresh and shows the error message mapped from
                // the error code.
                Activity activity = getActivity();
                if (activity == null || activity.isDestroyed()) {
                    return;
                }
                if (forceSync) {
                    recyclerView.finishRefresh();
                }
                ToastUtils.showToast(activity, ErrorCodes.getErrorMessageFromApp(e.getErrorCode()));
            }
        }, forceSync);
    }

    /**
     * The adapter is created and attached before the first load, because updateApList writes to
     * it. The listeners are added after that load starts.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.lv_ap_list);

        adapter = createAdapter();
        recyclerView.setAdapter(adapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setOnRefreshListener(getClass().getSimpleName(), this::refreshApList);

        loadApList(false);

        LanDeviceCache.getInstance().addListener(deviceListListener);
        LanDeviceCache.getInstance().addDeviceListener(localChangeListener);
    }

    /**
     * Unregisters both listeners so cache updates stop reaching this fragment once it is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        LanDeviceCache.getInstance().removeListener(deviceListListener);
        LanDeviceCache.getInstance().removeDeviceListener(localChangeListener);
        super.onDestroy();
    }

}
