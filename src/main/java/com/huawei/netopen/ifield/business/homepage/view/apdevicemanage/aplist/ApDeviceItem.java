/*
 * Wraps one LanDevice as a grouped row for the AP lists, where the factory it is given picks the
 * layout and view holder. Each row falls into the manageable or the unmanageable group.
 */
package com.huawei.netopen.ifield.business.homepage.view.apdevicemanage.aplist;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.component.GroupItem;
import com.huawei.netopen.ifield.common.component.ItemAdapter;
import com.huawei.netopen.ifield.common.component.ListItem;
import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;

public class ApDeviceItem extends GroupItem {
    protected LanDevice device;

    public ApDeviceItem(LanDevice device, ItemAdapter.ViewFactory factory) {
        super(factory);
        this.device = device;
    }

    /**
     * Sorts by last offline time, newest first. With times 500 and 300, the 500 row gets 300 - 500
     * = -200 and so comes first.
     */
    @Override
    public int compareTo(ListItem listItem) {
        return (int) (((ApDeviceItem) listItem).device.getLastOfflineTime() - device.getLastOfflineTime());
    }

    @Override
    public String getGroupKey() {
        // Returns one of the two strings that ApListAdapter passes as its group titles, so each
        // row lands in one of those groups.
        return BaseApplication.getInstance().getString(isManageable() ? R.string.ap_manageable : R.string.ap_unmanageable);
    }

    protected boolean isManageable() {
        return !AppUtils.isRouterDevice(device);
    }
}
