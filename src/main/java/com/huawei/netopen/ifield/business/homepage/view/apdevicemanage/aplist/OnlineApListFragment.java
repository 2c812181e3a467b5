package com.huawei.netopen.ifield.business.homepage.view.apdevicemanage.aplist;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;

/**
 * Tab of manageable top-level devices that are online. Each row shows signal and connect type.
 */
public class OnlineApListFragment extends ApListFragment {

    public OnlineApListFragment() {
        super(ApDeviceViewHolder.ONLINE_ITEM_FACTORY);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected ApListAdapter createAdapter() {
        return new ApListAdapter(this, R.string.empty_online_device_list_tip);
    }

    @Override
    protected boolean matchesFilter(LanDevice device) {
        // This is the negation of the offline tab's filter, so the two tabs never share a device.
        return device.isOnline();
    }

}
