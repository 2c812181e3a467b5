/*
 * Binds one LanDeviceItem row in a grouped device list: the icon comes from the item, and the name
 * line shows either the device model or its label, depending on the session. Tapping a row opens
 * StaDetailActivity for that device's MAC, reaching the activity through the DeviceListAdapter's
 * fragment. A shared formatter turns timestamps given in seconds or in milliseconds into short
 * text with month, day and time.
 */
package com.huawei.netopen.ifield.business.homepage.view.opticalmodule;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.sta.StaDetailActivity;
import com.huawei.netopen.ifield.common.component.ItemAdapter;
import com.huawei.netopen.ifield.common.component.ItemViewHolder;
import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.netopen.ifield.common.utils.DeviceDisplayUtils;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The type Device view holder.
 *
 */
public class DeviceViewHolder<T extends LanDeviceItem> extends ItemViewHolder<T> {
    /**
     * The pattern gives a two-digit month and day, then 24-hour time, then a trailing space. The
     * English locale keeps the digits and separators fixed whatever the device language.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("MM/dd HH:mm ", Locale.ENGLISH);
    /**
     * Number of decimal digits in an epoch value given in seconds; formatTimestamp uses it to tell
     * seconds from milliseconds.
     */
    private static final int TIMESTAMP_DIGITS = 10;

    protected ImageView icon;
    protected TextView nameView;
    protected TextView descView;

    /**
     * Instantiates a new Device view holder.
     *
     * @param itemView the item view
     */
    public DeviceViewHolder(@NonNull View itemView) {
        super(itemView);
        this.icon = itemView.findViewById(R.id.iv_device_icon);
        this.nameView = itemView.findViewById(R.id.tv_device_name);
        this.descView = itemView.findViewById(R.id.tv_device_des);
    }

    @Override
    protected void bind(ItemAdapter adapter, int position, List<Object> payloads) {
        // The base class sets item, so it must run before item is read below.
        super.bind(adapter, position, payloads);
        LanDevice lanDevice = item.lanDevice;
        this.icon.setImageResource(item.getIconRes());
        // The model is shown when the app token equals "EMS" or a user is logged in. Otherwise the
        // label from DeviceDisplayUtils is shown.
        if ("EMS".equals(BaseApplication.getInstance().getToken()) || AppUtils.isLoggedIn()) {
            this.nameView.setText(DeviceDisplayUtils.getDeviceModel(lanDevice));
        } else {
            this.nameView.setText(DeviceDisplayUtils.getDeviceLabel(lanDevice));
        }
    }

    @Override
    protected void onItemClicked(ItemAdapter adapter, View view) {
        // The cast assumes the adapter is a DeviceListAdapter. getActivity returns null when the
        // fragment is not attached, and the tap is then ignored.
        Activity host = ((DeviceListAdapter) adapter).getFragment().getActivity();
        if (host == null) {
            return;
        }
        Intent intent = new Intent(host, StaDetailActivity.class);
        // The detail screen is given the device's MAC under the "translate_mac" key.
        intent.putExtra("translate_mac", item.lanDevice.getMac());
        host.startActivity(intent);
    }

    /**
     * Format timestamp string.
     *
     * @param timestamp the timestamp
     * @return the string
     */
    protected synchronized String formatTimestamp(long timestamp) {
        // Example: 1700000000 has 10 digits, so it becomes 1700000000000 milliseconds. A 13-digit
        // value, or any length other than 10, is used unchanged.
        String timeStampMillis = String.valueOf(timestamp);
        // a 10-digit value is in seconds, pad it to milliseconds
        if (timeStampMillis.length() == TIMESTAMP_DIGITS) {
            timeStampMillis = timeStampMillis + "000";
        }
        return DATE_FORMAT.format(new Date(Long.parseLong(timeStampMillis)));
    }
}
