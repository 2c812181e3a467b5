/*
 * Groups AP rows under the manageable and unmanageable titles, in that order. When there are no
 * rows it shows the given empty text with the no-AP image. It keeps the owning fragment so that
 * view holders can reach its activity.
 */
package com.huawei.netopen.ifield.business.homepage.view.apdevicemanage.aplist;

import android.app.Activity;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.component.EmptyItem;
import com.huawei.netopen.ifield.common.component.GroupedAdapter;
import com.huawei.netopen.ifield.main.BaseApplication;

import java.util.Arrays;

public class ApListAdapter extends GroupedAdapter<ApDeviceItem> {

    private final ApListFragment fragment;

    public ApListAdapter(ApListFragment activity, int emptyItemTextResId) {
        super(Arrays.asList(
            BaseApplication.getInstance().getString(R.string.ap_manageable),
            BaseApplication.getInstance().getString(R.string.ap_unmanageable)
        ), new EmptyItem(emptyItemTextResId, R.drawable.ic_no_ap_device));
        fragment = activity;

    }

    /**
     * Returns null when no fragment was given or the fragment is not attached to an activity.
     */
    public Activity getHostActivity() {
        return fragment == null ? null : fragment.getActivity();
    }
}
