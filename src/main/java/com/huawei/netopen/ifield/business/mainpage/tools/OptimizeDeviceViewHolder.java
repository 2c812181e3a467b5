/*
 * Binds one WifiRadioItem to a list row: the device icon, the radio type, and the device name, or
 * the formatted MAC when the name is blank. It also builds one HTML line of transmit power,
 * channel and bandwidth. When the item carries an optimization result, each of those three values
 * goes through highlightChange, which colors a value the optimization changed. Tapping the AP info
 * area opens WifiOptimizeISettingActivity for the row's radio.
 */
package com.huawei.netopen.ifield.business.mainpage.tools;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.utils.StringUtils;
import com.huawei.netopen.ifield.common.utils.TextWatcherUtils;
import com.huawei.netopen.ifield.common.utils.WifiModeUtils;
import com.huawei.netopen.ifield.common.view.recyclerviewx.ItemViewHolder;
import com.huawei.netopen.ifield.common.view.recyclerviewx.MultiTypeAdapter;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeviceOptimizeResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WlanRadioInfo;

import java.util.List;

import unnamed.DeviceUtils;
import unnamed.WifiRadioItem;

/**
 * 组网优化设备
 *
 */
public class OptimizeDeviceViewHolder extends ItemViewHolder<WifiRadioItem> {
    private static final String SEPARATOR = " | ";

    private static final String COLON = ": ";

    private static final String AUTO = "Auto";

    private static final String LEFT_BRACKET = "(";

    private static final String RIGHT_BRACKET = ")";

    private static final String PERCENT = "%";

    /**
     * Color passed to TextWatcherUtils.getColoredText for values the optimization changed.
     */
    private static final String HIGHLIGHT_COLOR = "#64BB5C";

    /**
     * Used to look up device icons and as the caller passed to WifiOptimizeISettingActivity.start.
     */
    private final Activity activity;

    private final ImageView deviceIcon;

    private final TextView apMacText;

    private final TextView radioTypeText;

    private final LinearLayout apInfoLayout;

    private final TextView contentText;

    /**
     * OptimizeDeviceViewHolder
     *
     * @param activity activity
     * @param itemView itemView
     */
    public OptimizeDeviceViewHolder(final Activity activity, @NonNull final View itemView) {
        super(itemView);
        this.activity = activity;
        deviceIcon = itemView.findViewById(R.id.iv_device_icon);
        apMacText = itemView.findViewById(R.id.tv_ap_mac);
        radioTypeText = itemView.findViewById(R.id.tv_radio_type);
        apInfoLayout = itemView.findViewById(R.id.ll_ap_info);
        contentText = itemView.findViewById(R.id.tv_optimize_device_content);
    }

    /**
     * toLabel
     *
     * @param title title
     * @return title followed by a colon
     */
    public String toLabel(final String title) {
        return title + COLON;
    }

    /**
     * Example: channel "6" with auto channel on gives "Auto(6)"; with it off, the result is "6".
     */
    private String formatChannel(final String channel, final boolean isAutoChannelEnable) {
        if (isAutoChannelEnable) {
            return AUTO + LEFT_BRACKET + channel + RIGHT_BRACKET;
        } else {
            return channel;
        }
    }

    /**
     * Shows opt when the radio still has it or current is null, colored only when origin is
     * non-null and differs from opt. Otherwise it shows current, uncolored. Example: origin "60%",
     * opt "80%" and current "80%" give a colored "80%"; current "100%" gives a plain "100%".
     */
    private String highlightChange(final String origin, final String opt, final String current) {
        if (current == null || current.equals(opt)) {
            if (origin == null) {
                return opt;
            } else if (!origin.equals(opt)) {
                return TextWatcherUtils.getColoredText(HIGHLIGHT_COLOR, opt);
            } else {
                return opt;
            }
        } else {
            return current;
        }
    }

    private void onApInfoClick(final WlanRadioInfo radio, final View view) {
        WifiOptimizeISettingActivity.start(activity, radio);
    }

    @Override
    protected void bind(final MultiTypeAdapter adapter, final int position, final List<Object> payloads) {
        super.bind(adapter, position, payloads);
        WlanRadioInfo radio = item.getWlanRadioInfo();
        deviceIcon.setImageResource(DeviceUtils.getDeviceIconRes(activity, radio.getDeviceType()));
        apMacText.setText(StringUtils.isEmptyOrBlank(radio.getDevName()) ? DeviceUtils.formatMacAddress(radio.getMac()) : radio.getDevName());
        radioTypeText.setText(radio.getRadioType());
        // Built first as the plain line, used as is when no optimization result exists. With
        // labels from resources it reads like "label: 80% | label: Auto(6) | label: width".
        String content = toLabel(itemView.getContext().getString(R.string.wifi_scenario_transmitpower)) + radio.getTransmitPower() + PERCENT + SEPARATOR + toLabel(itemView.getContext().getString(R.string.wifi_channel)) + formatChannel(Integer.toString(radio.getChannel()), radio.isAutoChannelEnable()) + SEPARATOR + toLabel(itemView.getContext().getString(R.string.bandwidth)) + WifiModeUtils.convertBandwidth(radio.getFrequencyWidth());
        DeviceOptimizeResult optimizeResult = item.getOptimizeResult();
        if (optimizeResult != null) {
            // Each value is passed as origin, optimized, current. The channel is highlighted
            // before formatChannel wraps it, so in auto mode "Auto(" and ")" surround the possibly
            // colored number.
            content = toLabel(itemView.getContext().getString(R.string.wifi_scenario_transmitpower)) + highlightChange(optimizeResult.getOriginTransmitPower() + PERCENT, optimizeResult.getTransmitPower() + PERCENT, radio.getTransmitPower() + PERCENT) + SEPARATOR + toLabel(itemView.getContext().getString(R.string.wifi_channel)) + formatChannel(highlightChange(optimizeResult.getOriginChannel(), optimizeResult.getChannel(), Integer.toString(radio.getChannel())), radio.isAutoChannelEnable()) + SEPARATOR + toLabel(itemView.getContext().getString(R.string.bandwidth)) + highlightChange(WifiModeUtils.convertBandwidth(optimizeResult.getOriginFrequencyWidth()), WifiModeUtils.convertBandwidth(optimizeResult.getFrequencyWidth()), WifiModeUtils.convertBandwidth(radio.getFrequencyWidth()));
        }
        contentText.setText(Html.fromHtml(content));
        // The listener is set again on every bind so that a recycled row opens the radio of its
        // current position, not an earlier one.
        apInfoLayout.setOnClickListener(v -> onApInfoClick(radio, v));

    }
}
