/*
 * Renders AP rows and opens a detail screen when a row is tapped. The base holder fills in the
 * icon, display name and formatted MAC. Two factories inflate either the online or the offline
 * layout and return a subclass. Each subclass first runs the base bind, then adds the connection
 * type and signal icon, or the last offline time. Which factory a list uses is fixed by the
 * fragment that builds its items.
 */
package com.huawei.netopen.ifield.business.homepage.view.apdevicemanage.aplist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.homepage.view.apdevicemanage.ApManageActivity;
import com.huawei.netopen.ifield.business.sta.StaDetailActivity;
import com.huawei.netopen.ifield.common.component.ItemAdapter;
import com.huawei.netopen.ifield.common.component.ItemViewHolder;
import com.huawei.netopen.ifield.common.utils.AccessModeUtils;
import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.netopen.ifield.common.utils.DeviceDisplayUtils;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.SignalIconHelper;

public class ApDeviceViewHolder extends ItemViewHolder<ApDeviceItem> {
    /**
     * Multiplier that turns seconds into the milliseconds that Date expects.
     */
    private static final int MILLIS_PER_SECOND = 1000;

    /**
     * Used by the online AP list, whose holders also show connection type and signal strength.
     */
    protected final static ItemAdapter.ViewFactory ONLINE_ITEM_FACTORY = new ItemAdapter.ViewFactory() {

        @Override
        public ItemViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
            View view = inflater.inflate(R.layout.item_ap_online, parent, false);
            return new OnlineViewHolder(view);
        }
    };

    /**
     * Used by the offline AP list, whose holders also show when the device went offline.
     */
    protected final static ItemAdapter.ViewFactory OFFLINE_ITEM_FACTORY = new ItemAdapter.ViewFactory() {

        @Override
        public ItemViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
            View view = inflater.inflate(R.layout.item_ap_offline, parent, false);
            return new OfflineViewHolder(view);
        }
    };

    /**
     * Shared by every offline holder because it is static. SimpleDateFormat is not thread-safe,
     * which is why the formatting method is synchronized.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("MM/dd HH:mm", Locale.ENGLISH);

    private final ImageView icon;

    private final TextView nameView;

    private final TextView macView;

    public ApDeviceViewHolder(@NonNull View view) {
        super(view);

        icon = view.findViewById(R.id.ap_icon);
        nameView = view.findViewById(R.id.ap_name);
        macView = view.findViewById(R.id.ap_mac);
    }

    /**
     * Resolves the device icon with the row view's own context, then shows the display name and
     * the MAC in display format.
     */
    @Override
    protected void bind(ItemAdapter adapter, int position, List<Object> payloads) {
        super.bind(adapter, position, payloads);
        Context context = itemView.getContext();

        LanDevice device = item.device;
        icon.setImageResource(DeviceDisplayUtils.getDeviceIconResource(context, device));
        nameView.setText(DeviceDisplayUtils.getDisplayName(device));
        macView.setText(DeviceDisplayUtils.formatMacAddress(device.getMac()));
    }

    /**
     * Router-type devices open the STA detail screen with their MAC under the extra
     * "translate_mac". Every other device opens AP management with the whole LanDevice under
     * "lanDevice". The adapter must be an ApListAdapter, because the cast is what supplies the
     * host activity.
     */
    @Override
    protected void onItemClicked(ItemAdapter adapter, View view) {
        LanDevice lanDevice = item.device;
        ApListAdapter apListAdapter = (ApListAdapter) adapter;
        Activity activity = apListAdapter.getHostActivity();
        Intent intent = null;
        if (AppUtils.isRouterType(lanDevice.isAp(), lanDevice.getApDeviceType())) {
            intent = new Intent(activity, StaDetailActivity.class);
            intent.putExtra("translate_mac", lanDevice.getMac());
        } else {
            intent = new Intent(activity, ApManageActivity.class);
            intent.putExtra("lanDevice", lanDevice);
        }
        activity.startActivity(intent);
    }

    private static class OfflineViewHolder extends ApDeviceViewHolder {
        private final TextView offlineTimeView;

        OfflineViewHolder(@NonNull View view) {
            super(view);

            offlineTimeView = view.findViewById(R.id.ap_offline_time);
        }

        // The offline time is given in seconds
        private synchronized String formatOfflineTime(long offlineTime) {
            // For example, 90 seconds becomes 90000 ms. The product goes through a string and back
            // to a long before it is formatted as month/day hour:minute.
            String longValue = String.valueOf(offlineTime * MILLIS_PER_SECOND);
            return DATE_FORMAT.format(new Date(Long.parseLong(longValue)));
        }

        /**
         * Appends the localized offline label straight after the formatted time with no separator,
         * so any spacing has to come from the string resource.
         */
        @Override
        protected void bind(ItemAdapter adapter, int position, List<Object> payloads) {
            super.bind(adapter, position, payloads);
            Context context = BaseApplication.getInstance();
            String offlineTime = formatOfflineTime(item.device.getLastOfflineTime());
            offlineTimeView.setText(offlineTime + context.getResources().getString(R.string.offline));
        }

    }

    private static class OnlineViewHolder extends ApDeviceViewHolder {

        private final TextView connectTypeView;

        private final ImageView signalView;

        OnlineViewHolder(@NonNull View view) {
            super(view);

            connectTypeView = view.findViewById(R.id.ap_connect_type);
            signalView = view.findViewById(R.id.ap_signal);
        }

        /**
         * Hands SignalIconHelper a callback that puts whatever resource it receives on the signal
         * view, instead of reading an icon back directly. The connection label comes from
         * AccessModeUtils.
         */
        @Override
        protected void bind(ItemAdapter adapter, int position, List<Object> payloads) {
            super.bind(adapter, position, payloads);

            LanDevice device = item.device;
            SignalIconHelper.getInstance().getSignalIcon(device, signalView::setImageResource);

            connectTypeView.setText(AccessModeUtils.getConnectTypeLabel(itemView.getContext(), device));
        }
    }
}
