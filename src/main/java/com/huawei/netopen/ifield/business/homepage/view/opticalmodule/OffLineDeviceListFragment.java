/*
 * Device list fragment for devices that are offline and not blacklisted; each row shows the
 * device's last online time followed by an "offline" label. It supplies the filter, the item type
 * and an adapter with an empty-list tip to DeviceListFragment. The shared ITEM_FACTORY builds the
 * row view holder for every item.
 */
package com.huawei.netopen.ifield.business.homepage.view.opticalmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.component.GroupedAdapter;
import com.huawei.netopen.ifield.common.component.ItemAdapter;
import com.huawei.netopen.ifield.common.component.ItemViewHolder;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;

import java.util.List;

public class OffLineDeviceListFragment extends DeviceListFragment {

    private static final ItemAdapter.ViewFactory ITEM_FACTORY = new ItemAdapter.ViewFactory() {
        @Override
        public ItemViewHolder createViewHolder(final LayoutInflater inflater, final ViewGroup parent) {
            return new OffLineDeviceViewHolder(inflater.inflate(R.layout.layout_connected_device_item_offline, parent, false));
        }
    };

    /**
     * Blacklisted devices are excluded even when offline, which keeps them out of this list.
     */
    public static boolean isOffline(LanDevice lanDevice) {
        return !lanDevice.isOnline() && !BlackListDeviceListFragment.isBlackListed(lanDevice);
    }

    @Override
    protected LanDeviceItem createItem(LanDevice lanDevice) {
        return new OffLineDeviceItem(lanDevice);
    }

    @Override
    protected boolean matchesFilter(LanDevice lanDevice) {
        return isOffline(lanDevice);
    }

    @Override
    protected GroupedAdapter<LanDeviceItem> createAdapter() {
        // The string resource is the tip shown when no device passes the filter.
        return new DeviceListAdapter<>(this, R.string.empty_offline_device_list_tip);
    }

    public static class OffLineDeviceItem extends LanDeviceItem {
        public OffLineDeviceItem(LanDevice lanDevice) {
            super(lanDevice, ITEM_FACTORY);
        }
    }

    private static class OffLineDeviceViewHolder extends DeviceViewHolder<OffLineDeviceItem> implements View.OnLongClickListener {
        OffLineDeviceViewHolder(View view) {
            super(view);
        }

        /**
         * The formatted timestamp and the label are joined with no separator; the text comes from
         * the application's base context.
         */
        private String formatLastOnline(LanDevice lanDevice) {
            Context context = BaseApplication.getInstance().getBaseContext();
            return formatTimestamp(lanDevice.getLastOnlineTime()) + context.getString(R.string.offline);
        }

        @Override
        protected void bind(ItemAdapter adapter, int position, List<Object> payloads) {
            super.bind(adapter, position, payloads);
            descView.setText(formatLastOnline(item.lanDevice));
            // Registered on each bind and cleared in unbind, so a recycled row does not keep a
            // stale listener.
            itemView.setOnLongClickListener(this);
        }

        @Override
        protected void unbind() {
            super.unbind();
            itemView.setOnLongClickListener(null);
        }

        @Override
        public boolean onLongClick(View v) {
            // Returns false, so the long press is not consumed and falls through to normal
            // handling.
            return false;
        }
    }
}
