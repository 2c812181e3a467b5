/*
 * Header-style adapter for the waiting-for-install list. It shows the to-be-installed empty tip
 * with the no-AP image, and exposes its fragment so that install rows can reach the host activity.
 */
package com.huawei.netopen.ifield.business.homepage.view.apdevicemanage.aplist;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.component.EmptyItem;
import com.huawei.netopen.ifield.common.component.HeaderAdapter;

public class WaitInstallAdapter extends HeaderAdapter {

    private final WaitInstallApListFragment fragment;

    public WaitInstallAdapter(WaitInstallApListFragment fragment) {
        super(new EmptyItem(R.string.empty_to_be_installed_device_list_tip, R.drawable.ic_no_ap_device));
        this.fragment = fragment;
    }

    protected WaitInstallApListFragment getFragment() {
        return fragment;
    }
}
