/*
 * Shows one OKC device waiting for installation as a row with its type, icon, MAC, status text and
 * an install button. Tapping install raises the activity's loading indicator and adds the device
 * to the gateway's OKC white list through the SDK controller. On success it opens the installation
 * waiting screen for a result. The row only works inside a WaitInstallAdapter whose fragment sits
 * in an ApListActivity, since both are cast without checks.
 */
package com.huawei.netopen.ifield.business.homepage.view.apdevicemanage.aplist;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.homepage.view.apdevicemanage.ApListActivity;
import com.huawei.netopen.ifield.common.component.ItemAdapter;
import com.huawei.netopen.ifield.common.component.ItemViewHolder;
import com.huawei.netopen.ifield.common.component.ListItem;
import com.huawei.netopen.ifield.common.constants.ErrorCodes;
import com.huawei.netopen.ifield.common.utils.DeviceDisplayUtils;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.main.view.WaitingInstallationActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.OKCDevInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.OKCWhiteInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.OKCWhiteListResult;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import unnamed.DeviceUtils;
import unnamed.Logger;
import unnamed.PreferenceUtils;
import unnamed.ServiceManager;

public class OkcDeviceItem extends ListItem {
    /**
     * Request code handed to WaitingInstallationActivity so that the returned result can be
     * matched to this request.
     */
    private static final int REQUEST_CODE_INSTALL = 101;

    private static final String TAG = OkcDeviceItem.class.getSimpleName();

    /**
     * Every OkcDeviceItem uses this factory, which inflates the OKC row layout.
     */
    protected static final ItemAdapter.ViewFactory ITEM_FACTORY = new ItemAdapter.ViewFactory() {

        @Override
        public ItemViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
            View view = inflater.inflate(R.layout.item_okc_list_new_layout, parent, false);
            return new OkcViewHolder(view);
        }

    };

    private final OKCDevInfo okcDevInfo;

    public OkcDeviceItem(OKCDevInfo okcDevInfo) {
        super(ITEM_FACTORY);
        this.okcDevInfo = okcDevInfo;
    }

    /**
     * Sorts by device type string in descending order. With types "B" and "A", "A".compareTo("B")
     * is negative, so "B" comes first.
     */
    @Override
    public int compareTo(ListItem listItem) {
        return ((OkcDeviceItem) listItem).okcDevInfo.getType().compareTo(okcDevInfo.getType());
    }

    private static class OkcViewHolder extends ItemViewHolder<OkcDeviceItem> {

        private final ImageView icon;

        private final TextView nameView;

        private final TextView macView;

        private final TextView statusView;

        private final HwButton installButton;

        OkcViewHolder(@NonNull View view) {
            super(view);

            icon = view.findViewById(R.id.im_OkcIcon);
            nameView = view.findViewById(R.id.tv_OkcName);
            macView = view.findViewById(R.id.tv_OkcMac);
            statusView = view.findViewById(R.id.tv_OkcStatus);
            installButton = view.findViewById(R.id.btn_OkcInstall);
        }

        // Adds the device to the OKC white list, then opens the installation screen
        private void startInstall(Activity activity) {
            // Reads the item at click time, so a holder that has been rebound to another row
            // installs the device it currently shows.
            OKCDevInfo devInfo = item.okcDevInfo;

            ApListActivity apListActivity = (ApListActivity) activity;
            apListActivity.showLoadingOnUiThread();

            // The white-list entry copies the MAC, bind flag, type and kind from the device info.
            OKCWhiteInfo whiteInfo = new OKCWhiteInfo();
            whiteInfo.setMacAddr(devInfo.getMacAddr());
            whiteInfo.setBind(devInfo.getBind());
            whiteInfo.setType(devInfo.getType());
            whiteInfo.setKind(devInfo.getKind());

            // The gateway is identified by the value saved in preferences under "mac".
            String gatewayId = PreferenceUtils.getString("mac");
            ServiceManager.getController().addOKCWhiteList(gatewayId, Arrays.asList(whiteInfo),
                new Callback<OKCWhiteListResult>() {

                    // Dismisses the loading indicator before branching so both outcomes clear it.
                    // A failed result shows the generic operation-failed toast.
                    @Override
                    public void handle(OKCWhiteListResult okcWhiteListResult) {
                        apListActivity.dismissLoadingOnUiThread();
                        Logger.log(TAG, "addOKCWhiteList:isSuccess=%s", okcWhiteListResult.isSuccess());
                        if (okcWhiteListResult.isSuccess()) {
                            WaitingInstallationActivity.startForResult(activity, devInfo.getType(), whiteInfo, "3", REQUEST_CODE_INSTALL);
                        } else {
                            ToastUtils.showToastResId(activity, R.string.operate_failed);
                        }
                    }

                    // Does the same clean-up as handle, then shows a toast with the message mapped
                    // from the SDK error code.
                    @Override
                    public void exception(ActionException e) {
                        apListActivity.dismissLoadingOnUiThread();
                        Logger.error(TAG, "addToWhiteList exception", e);
                        ToastUtils.showToast(activity, ErrorCodes.getErrorMessageFromApp(e.getErrorCode()));
                    }

                }
            );
        }

        /**
         * Reaches the activity through the adapter's fragment, not through the clicked view.
         */
        private void onInstallClick(WaitInstallAdapter adapter, View view) {
            Activity activity = adapter.getFragment().getActivity();
            startInstall(activity);
        }

        /**
         * The type string serves both as the displayed name and as the key for the icon. The MAC
         * goes into the localized mac_addr pattern, formatted with the English locale.
         */
        @Override
        protected void bind(ItemAdapter adapter, int position, List<Object> payloads) {
            super.bind(adapter, position, payloads);
            Context context = itemView.getContext();

            String deviceType = item.okcDevInfo.getType();

            icon.setImageResource(DeviceDisplayUtils.getIconResourceForType(context, deviceType));
            nameView.setText(deviceType);
            macView.setText(
                String.format(
                    Locale.ENGLISH,
                    context.getString(R.string.mac_addr),
                    DeviceUtils.formatMacAddress(item.okcDevInfo.getMacAddr())
                ));

            statusView.setText(context.getString(R.string.status_install));

            installButton.setText(context.getString(R.string.install));
            WaitInstallAdapter okcAdapter = (WaitInstallAdapter) adapter;
            // The listener is set again on each bind so it captures the adapter passed to that
            // bind.
            installButton.setOnClickListener(v -> onInstallClick(okcAdapter, v));
        }

    }
}
