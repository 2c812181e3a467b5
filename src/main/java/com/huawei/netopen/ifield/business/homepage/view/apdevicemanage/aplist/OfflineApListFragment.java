/*
 * Offline AP list that uses the offline row layout, keeps only devices that are not online, and
 * shows the offline empty-list tip.
 */
package com.huawei.netopen.ifield.business.homepage.view.apdevicemanage.aplist;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;

public class OfflineApListFragment extends ApListFragment {

    public OfflineApListFragment() {
        super(ApDeviceViewHolder.OFFLINE_ITEM_FACTORY);
    }

    /**
     * Only delegates to the base class, which does all of the set-up.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected ApListAdapter createAdapter() {
        return new ApListAdapter(this, R.string.empty_offline_device_list_tip);
    }

    /**
     * A device counts as offline here whenever isOnline returns false.
     */
    @Override
    protected boolean matchesFilter(LanDevice device) {
        return !device.isOnline();
    }

}
