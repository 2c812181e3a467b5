package com.huawei.netopen.ifield.business.homepage.view.opticalmodule;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.component.EmptyItem;
import com.huawei.netopen.ifield.common.component.GroupedAdapter;

/**
 * The type Device list adapter.
 *
 */
public class DeviceListAdapter<T extends LanDeviceItem> extends GroupedAdapter<T> {
    /**
     * Kept so that DeviceViewHolder can reach the hosting fragment when an item is clicked.
     */
    private final DeviceListFragment fragment;

    /**
     * Instantiates a new Device list adapter.
     *
     * @param fragment    the fragment
     * @param tipResource the tip resource
     */
    public DeviceListAdapter(DeviceListFragment fragment, int tipResource) {
        // Group names come from LanDeviceItem.getDeviceTypeNames(). An empty list shows
        // tipResource with the no-record image.
        super(LanDeviceItem.getDeviceTypeNames(), new EmptyItem(tipResource, R.drawable.no_record));
        this.fragment = fragment;
    }

    /**
     * Gets fragment.
     *
     * @return the fragment
     */
    public DeviceListFragment getFragment() {
        return fragment;
    }
}
