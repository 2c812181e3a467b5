/*
 * Device list that shows only blacklisted LAN devices and lets each one be restored. It plugs into
 * DeviceListFragment through createItem, createAdapter and matchesFilter. Every device that passes
 * isBlackListed becomes a BlackListDeviceItem, whose static itemFactory inflates the black-list
 * row and builds a BlackListViewHolder. Tapping the restore button opens a confirmation dialog.
 * Confirming sends the removal request unless checkTrialVersion stops it, and on success the
 * device is marked as not blacklisted and passed back to LanDeviceCache.
 */
package com.huawei.netopen.ifield.business.homepage.view.opticalmodule;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.component.GroupedAdapter;
import com.huawei.netopen.ifield.common.component.ItemAdapter;
import com.huawei.netopen.ifield.common.component.ItemViewHolder;
import com.huawei.netopen.ifield.common.constants.ErrorCodes;
import com.huawei.netopen.ifield.common.dataservice.LanDeviceCache;
import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.netopen.ifield.common.utils.DialogHelper;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.common.view.CommonDialog;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeleteLanDeviceFromBlackListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;

import java.util.Collections;
import java.util.Locale;

import unnamed.DeviceUtils;
import unnamed.Logger;
import unnamed.PreferenceUtils;
import unnamed.ServiceManager;

public class BlackListDeviceListFragment extends DeviceListFragment {
    private static final String TAG20 = BlackListDeviceListFragment.class.getSimpleName();

    /**
     * A device counts only if it is flagged as blacklisted and isn't blocked by parental control,
     * so parental-control blocks stay out of this list.
     */
    public static boolean isBlackListed(LanDevice device) {
        return device.isBlackList() && !DeviceUtils.isBlockedByParentControl(device);
    }

    @Override
    protected LanDeviceItem createItem(LanDevice device) {
        return new BlackListDeviceItem(device);
    }

    @Override
    protected GroupedAdapter<LanDeviceItem> createAdapter() {
        return new DeviceListAdapter<>(this, R.string.empty_black_device_list_tip);
    }

    /**
     * Delegates to isBlackListed so the list filter and the public static check apply the same
     * rule.
     */
    @Override
    protected boolean matchesFilter(LanDevice device) {
        return isBlackListed(device);
    }

    private static class BlackListViewHolder extends DeviceViewHolder<BlackListDeviceItem> {
        private final TextView restoreButton;

        BlackListViewHolder(View itemView) {
            super(itemView);
            restoreButton = itemView.findViewById(R.id.tv_restore_btn);
            // The holder itself is the click listener, so taps on the restore button arrive in
            // onItemClicked with the button as the view.
            restoreButton.setOnClickListener(this);
        }

        /**
         * The preference value under "mac" is sent as the gateway id. On success only the local
         * copy is updated: the blacklist flag is cleared and the device goes to
         * LanDeviceCache.addDevice with an empty list. An unsuccessful result and a thrown error
         * each show a toast.
         */
        private void deleteFromBlackList(final Activity hostActivity, final LanDevice device) {
            String gatewayId = PreferenceUtils.getString("mac");
            ServiceManager.getInstance().deleteLanDeviceFromBlackList(gatewayId, device, new Callback<DeleteLanDeviceFromBlackListResult>() {
                @Override
                public void handle(DeleteLanDeviceFromBlackListResult result) {
                    if (result.isSuccess()) {
                        device.setBlackList(false);
                        LanDeviceCache.getInstance().addDevice(device, Collections.emptyList());
                    } else {
                        ToastUtils.showToast(hostActivity, hostActivity.getString(R.string.operate_failed));
                    }
                }

                @Override
                public void exception(ActionException exception) {
                    Logger.warn(TAG20, "ErrorCode: %s, ErrorMessage: %s", exception.getErrorCode(), exception.getErrorMessage());
                    ToastUtils.showToast(hostActivity, ErrorCodes.getErrorMessageFromApp(exception.getErrorCode()));
                }
            });
        }

        @Override
        protected void onItemClicked(ItemAdapter adapter, View view) {
            LanDevice device;
            // The activity comes from the fragment held by the adapter, which is assumed to be a
            // DeviceListAdapter as createAdapter returns. A detached fragment yields null and the
            // click is dropped.
            FragmentActivity activity = ((DeviceListAdapter) adapter).getFragment().getActivity();
            if (activity == null) {
                Logger.debug(TAG20, "Unexpected null activity");
                return;
            }
            // Only the restore button is handled here; taps on any other view go to the base
            // holder.
            if (restoreButton.equals(view)) {
                device = this.item.lanDevice;
                confirmRemove(activity, device);
            } else {
                super.onItemClicked(adapter, view);
            }
        }


        public void confirmRemove(Activity activity, LanDevice device) {
            // A device without a name is shown by its MAC in the dialog text. Locale.ENGLISH makes
            // the String.format of the resource independent of the device locale.
            String name = TextUtils.isEmpty(device.getName()) ? device.getMac() : device.getName();
            String content = String.format(Locale.ENGLISH, activity.getString(R.string.remove_from_the_blacklist_splice), name);
            DialogHelper.showConfirmDialog(activity, activity.getString(R.string.remove_the_blacklist), content, new CommonDialog.ConfirmCallback() {
                @Override
                public void cancel() {
                    // do nothing
                }

                @Override
                public void confirm() {
                    // When checkTrialVersion returns true, no request is sent.
                    if (AppUtils.checkTrialVersion(activity)) {
                        return;
                    }
                    deleteFromBlackList(activity, device);
                }
            });
        }
    }

    /**
     * Every item passes the shared static itemFactory, which is what routes it to
     * BlackListViewHolder.
     */
    public static class BlackListDeviceItem extends LanDeviceItem {
        public BlackListDeviceItem(LanDevice lanDevice) {
            super(lanDevice, itemFactory);
        }
    }

    /**
     * A static field, initialised when the class loads, so it exists before any
     * BlackListDeviceItem hands it to its super constructor.
     */
    private static final ItemAdapter.ViewFactory itemFactory = new ItemAdapter.ViewFactory() {
        @Override
        public ItemViewHolder<BlackListDeviceItem> createViewHolder(LayoutInflater inflater, ViewGroup parent) {
            View view = inflater.inflate(R.layout.layout_connected_device_item_black, parent, false);
            return new BlackListViewHolder(view);
        }
    };
}
