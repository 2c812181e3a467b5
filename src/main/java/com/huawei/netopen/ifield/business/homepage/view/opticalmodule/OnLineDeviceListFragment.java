/*
 * Device list fragment for devices that are online and not blacklisted, sorted with the most
 * recently online first. Each row shows a signal icon and a connection-type label. Tapping a row
 * opens the access point management page for APs, and for routers when the app is not in gateway
 * mode; any other device opens the station detail page. The click handler reaches the host
 * activity through the DeviceListAdapter's fragment.
 */
package com.huawei.netopen.ifield.business.homepage.view.opticalmodule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.ifield.business.homepage.view.apdevicemanage.ApManageActivity;
import com.huawei.netopen.ifield.business.sta.StaDetailActivity;
import com.huawei.netopen.ifield.common.component.GroupedAdapter;
import com.huawei.netopen.ifield.common.component.ItemAdapter;
import com.huawei.netopen.ifield.common.component.ItemViewHolder;
import com.huawei.netopen.ifield.common.component.ListItem;
import com.huawei.netopen.ifield.common.dataservice.LanDeviceGroups;
import com.huawei.netopen.ifield.common.utils.AccessModeUtils;
import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;

import java.util.List;

import unnamed.DeviceUtils;
import unnamed.SignalIconHelper;

public class OnLineDeviceListFragment extends DeviceListFragment {

    private static final String TAG = OnLineDeviceListFragment.class.getSimpleName();

    private static final ItemAdapter.ViewFactory ITEM_FACTORY = new ItemAdapter.ViewFactory() {
        @Override
        public ItemViewHolder<OnLineDeviceItem> createViewHolder(final LayoutInflater inflater, final ViewGroup parent) {
            return new OnLineDeviceViewHolder(inflater.inflate(R.layout.layout_connected_device_item_online, parent, false));
        }
    };

    /**
     * Mirrors OffLineDeviceListFragment.isOffline on the online flag, so a device cannot pass both
     * filters, and blacklisted devices pass neither.
     */
    public static boolean isOnline(LanDevice lanDevice) {
        return lanDevice.isOnline() && !BlackListDeviceListFragment.isBlackListed(lanDevice);
    }

    @Override
    protected LanDeviceItem createItem(LanDevice lanDevice) {
        return new OnLineDeviceItem(lanDevice);
    }

    @Override
    protected boolean matchesFilter(LanDevice lanDevice) {
        return isOnline(lanDevice);
    }

    @Override
    public GroupedAdapter<LanDeviceItem> createAdapter() {
        return new DeviceListAdapter<>(this, R.string.empty_online_device_list_tip);
    }

    @Override
    protected void showDevices(LanDeviceGroups deviceGroups) {
        // Adds nothing to the inherited behaviour.
        super.showDevices(deviceGroups);
    }

    public static class OnLineDeviceItem extends LanDeviceItem {
        public OnLineDeviceItem(LanDevice lanDevice) {
            super(lanDevice, ITEM_FACTORY);
        }

        // Most recently online devices first.
        @Override
        public int compareTo(ListItem another) {
            // The arguments are reversed to sort in descending order: if this item was last online
            // at 100 and the other at 200, compare(200, 100) is positive, so this item sorts after
            // the other.
            return Long.compare(((LanDeviceItem)another).lanDevice.getLastOnlineTime(), lanDevice.getLastOnlineTime());
        }
    }

    private static class OnLineDeviceViewHolder extends DeviceViewHolder<OnLineDeviceItem> {
        ImageView signalIcon;

        OnLineDeviceViewHolder(View view) {
            super(view);
            signalIcon = view.findViewById(R.id.im_device_wifi_signal);
        }

        private String getSignalText(LanDevice lanDevice) {
            Context context = BaseApplication.getInstance().getBaseContext();
            return AccessModeUtils.getConnectTypeLabel(context, lanDevice);
        }

        @Override
        protected void bind(ItemAdapter adapter, int position, List<Object> payloads) {
            super.bind(adapter, position, payloads);
            LanDevice lanDevice = item.lanDevice;
            // The helper hands the icon resource id to setImageResource through a callback rather
            // than returning it.
            SignalIconHelper.getInstance().getSignalIcon(lanDevice, signalIcon::setImageResource);
            descView.setText(getSignalText(lanDevice));
        }

        @Override
        protected void onItemClicked(ItemAdapter adapter, View view) {
            // The cast depends on createAdapter supplying a DeviceListAdapter.
            Activity activity = ((DeviceListAdapter<?>)adapter).getFragment().getActivity();

            if (activity == null) {
                Logger.error(TAG, "Unexpected null activity");
                return;
            }

            Intent intent;
            LanDevice lanDevice = item.lanDevice;

            // APs, and routers outside gateway mode, open the AP management page.
            if (lanDevice.isAp() || (!DeviceUtils.isGatewayModel() && AppUtils.isRouterDevice(lanDevice))) {
                intent = new Intent(activity, ApManageActivity.class);
                // The AP page receives the whole device under "lanDevice", while the station page
                // receives only the MAC under "translate_mac".
                intent.putExtra("lanDevice", lanDevice);
            } else {
                intent = new Intent(activity, StaDetailActivity.class);
                intent.putExtra("translate_mac", lanDevice.getMac());
            }

            activity.startActivity(intent);
        }
    }
}
