/*
 * Binds gateway devices into list rows: a memo name line, an online icon and label, the PPPoE
 * account and MAC, and an optional line showing which identifier matched the current search
 * keyword. convert picks the row layout from whether a memo name exists and passes that choice to
 * bindAccountInfo, which in turn calls bindMatchResult. The keyword is set from outside through
 * setSearchKeyword and read on every bind. Row clicks go to the registered listener.
 */
package com.huawei.netopen.ifield.business.home.adpater;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.huawei.hms.petalspeed.speedtest.common.utils.StringUtil;
import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.mobile.sdk.service.gateway.pojo.GatewayDevice;

import java.util.List;

import unnamed.BaseListAdapter;
import unnamed.CommonViewHolder;
import unnamed.DeviceUtils;

public class GatewayDeviceAdapter extends BaseListAdapter<GatewayDevice> {
    private OnDeviceClickListener listener;

    /**
     * Must be set, even to an empty string, before rows bind, because bindMatchResult calls
     * toUpperCase on it.
     */
    private String searchKeyword;

    public GatewayDeviceAdapter(Context context, List<GatewayDevice> accountList,
                                int viewResourceId) {
        super(context, accountList, viewResourceId);
    }

    private void showMacOnly(CommonViewHolder convertView, String macValue) {
        convertView.setTextString(R.id.account_mac, macValue);
        convertView.findView(R.id.account_ppoe).setVisibility(View.GONE);
    }

    /**
     * showDeviceInfo true puts account and MAC on separate rows; false merges them into the MAC
     * row as "account / MAC" and hides the account row. When only one value is present it goes
     * alone into the MAC row: the account as it is, otherwise the formatted MAC.
     */
    private void bindAccountInfo(CommonViewHolder convertView, GatewayDevice device, boolean showDeviceInfo) {
        String account = device.getPppoeAccount();
        String mac = device.getMac();
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(mac)) {
            if (showDeviceInfo) {
                convertView.setTextString(R.id.account_ppoe, account);
                convertView.setTextString(R.id.account_mac, DeviceUtils.formatMacAddress(mac));
            } else {
                convertView.setTextString(R.id.account_mac, account + " / " + DeviceUtils.formatMacAddress(mac));
                convertView.findView(R.id.account_ppoe).setVisibility(View.GONE);
            }
        } else if (!TextUtils.isEmpty(account)) {
            showMacOnly(convertView, account);
        } else {
            showMacOnly(convertView, DeviceUtils.formatMacAddress(mac));
        }
        bindMatchResult(convertView, device);
    }

    private void onItemClick(GatewayDevice item, View v) {
        if (listener != null) {
            listener.onDeviceClick(item);
        }
    }

    @Override
    public void convert(final CommonViewHolder convertView, final GatewayDevice deviceInfo, int position) {
        // Devices without a memo name have room for separate account and MAC rows, so this flag is
        // passed on as showDeviceInfo.
        boolean noMemoName = TextUtils.isEmpty(deviceInfo.getMemoName());
        if (noMemoName) {
            convertView.findView(R.id.device_info).setVisibility(View.GONE);
        } else {
            convertView.setTextStringVisibility(R.id.device_info, deviceInfo.getMemoName(), true);
        }

        // Compares state names rather than enum identity; any state other than ONLINE shows the
        // offline icon and text.
        boolean isOnline = GatewayDevice.EState.ONLINE.getName().equals(deviceInfo.getState().getName());
        convertView.setImageResource(R.id.online_icon, isOnline ? R.drawable.ont_wan_online : R.drawable.ont_offline);
        bindAccountInfo(convertView, deviceInfo, noMemoName);

        convertView.setText(R.id.online_status, isOnline ? R.string.online : R.string.offline);
        // The listener is read at click time, so one set after binding still receives clicks.
        convertView.findView(R.id.result_item_layout).setOnClickListener(v -> onItemClick(deviceInfo, v));
    }

    private void bindMatchResult(CommonViewHolder convertView, GatewayDevice deviceInfo) {
        // 搜索结果匹配结果为空时，隐藏搜索结果
        convertView.findView(R.id.match_result).setVisibility(View.GONE);
        convertView.findView(R.id.match_tips).setVisibility(View.GONE);
        // The keyword is upper-cased but the device values are not, so a prefix or suffix match
        // only hits upper-case text in the stored MAC or SN.
        String searchText = searchKeyword.toUpperCase();
        if (StringUtil.isEmpty(searchText)) {
            return;
        }

        // AP设备：关键字匹配MAC头尾时显示MAC，否则显示SN
        String matchResult = "";
        // A device with both an AP SN and an AP MAC is treated as an AP, and the AP tip always
        // shows. The result line shows the MAC when the keyword begins or ends it, and otherwise
        // the SN even if nothing matched. For example, keyword "cd12" becomes "CD12", which ends
        // AP MAC "AABBCCDDCD12", so the formatted MAC is shown.
        if (!StringUtil.isEmpty(deviceInfo.getApSn()) && !StringUtil.isEmpty(deviceInfo.getApMac())) {
            convertView.setTextString(R.id.match_tips, context.getString(R.string.match_ap));
            convertView.findView(R.id.match_tips).setVisibility(View.VISIBLE);
            if (deviceInfo.getApMac().startsWith(searchText) || deviceInfo.getApMac().endsWith(searchText)) {
                matchResult = context.getString(R.string.mac)
                        + context.getString(R.string.tips_split)
                        + DeviceUtils.formatMacAddress(deviceInfo.getApMac());
            } else {
                matchResult = context.getString(R.string.ap_more_info_SN)
                        + context.getString(R.string.tips_split)
                        + deviceInfo.getApSn();
            }

        } else {
            // Other devices show their plain SN only on a prefix or suffix match; with no match,
            // matchResult stays empty and the line stays hidden.
            if (!StringUtil.isEmpty(deviceInfo.getSn())
                    && (deviceInfo.getSn().startsWith(searchText)
                    || deviceInfo.getSn().endsWith(searchText))) {
                matchResult = deviceInfo.getSn();
            }
        }
        if (!StringUtil.isEmpty(matchResult)) {
            convertView.setTextString(R.id.match_result, matchResult);
            convertView.findView(R.id.match_result).setVisibility(View.VISIBLE);
        }
    }

    public void setOnItemClickListener(OnDeviceClickListener lis) {
        this.listener = lis;
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    public interface OnDeviceClickListener {
        void onDeviceClick(GatewayDevice item);
    }
}
