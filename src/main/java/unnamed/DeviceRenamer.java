/*
 * Shows edit dialogs for renaming a LAN device or the gateway, or for setting their memo names,
 * checks the typed text with input filters, and sends the change through the service layer. Each
 * show method records its target in instance fields and wires a confirm lambda to an apply or
 * rename method. That method validates the name, shows a loading indicator and issues the request.
 * Its callbacks dismiss the indicator, toast failures and, on success, update caches and call the
 * abstract onNameChanged hook. The gateway MAC for every request is read from the "mac"
 * preference.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.homepage.pojo.Ont;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.constants.ErrorCodes;
import com.huawei.netopen.ifield.common.dataservice.GatewayContext;
import com.huawei.netopen.ifield.common.dataservice.LanDeviceCache;
import com.huawei.netopen.ifield.common.dataservice.LanDeviceManager;
import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.netopen.ifield.common.utils.DeviceDisplayUtils;
import com.huawei.netopen.ifield.common.utils.StringUtils;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.common.view.CommonDialog;
import com.huawei.netopen.ifield.common.view.CustomDialog;
import com.huawei.netopen.ifield.common.view.LogCollectDialog;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.LanDeviceMemoName;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.SetGatewayMemoNameResult;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.SetLanDeviceMemoNameResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RenameLanDeviceResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RenameResult;

import java.util.Collections;
import java.util.regex.Pattern;

public abstract class DeviceRenamer {

    /**
     * Limit for alias text; createLengthFilter compares it with String.length(), so it counts
     * UTF-16 chars, and 64 Chinese characters fit.
     */
    private static final int MAX_NAME_BYTES = 64;
    private static final int MAX_NAME_UNITS = 64;

    /**
     * Matches one character in U+4E00–U+9FA5; measureLength counts such a character as two.
     */
    public static final Pattern CHINESE_CHAR = Pattern.compile("[\\u4E00-\\u9FA5]");
    /**
     * Static, so it is shared by all instances and each showConfirmDialog call overwrites it; a
     * confirm uses whichever listener was stored last.
     */
    private static OnConfirmListener confirmListener;
    /**
     * Passed as a one-element list to LanDeviceCache.addDevice after a successful device change.
     */
    private final String targetId;
    private final UIActivity activity;
    /**
     * Text pre-filled into the alias dialogs.
     */
    private String currentName;
    /**
     * Set by showAliasDialog, showRenameDialog and showOntAliasDialog before their dialog opens;
     * saveDeviceMemoName reads it when sending and again in its success callback, so a later show
     * call replaces it.
     */
    private LanDevice device;
    /**
     * Set only by showOntAliasDialog; applyOntName reads its memo name as the old value.
     */
    private Ont ont;

    private static final String TAG = DeviceRenamer.class.getName();

    protected DeviceRenamer(UIActivity activity, String targetId) {
        this.activity = activity;
        this.targetId = targetId;
    }

    /**
     * Counts each character matching CHINESE_CHAR as 2 and any other char as 1, and returns 0 for
     * a blank string; for example "ab中" measures 1 + 1 + 2 = 4.
     */
    private int measureLength(String name) {
        if (StringUtils.isBlank(name)) {
            return 0;
        }

        int len = 0;
        for (char c : name.toCharArray()) {
            if (CHINESE_CHAR.matcher("" + c).find()) {
                len += 2;
            } else {
                len += 1;
            }
        }
        return len;
    }

    /**
     * Extends LengthFilter but overrides filter without calling super, so the checks below are the
     * only limit applied.
     */
    private InputFilter createLengthFilter() {
        return new InputFilter.LengthFilter(MAX_NAME_BYTES) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // An insertion containing any of these characters is dropped whole rather than
                // stripped; otherwise the text as it would look after the edit is checked against
                // 64 chars, and an over-long insertion is dropped with a toast.
                if (Pattern.compile("[<>\\[\\]()/\\\\\".*|:&]").matcher(source).find()) {
                    return "";
                } else if ((dest.subSequence(0, dstart).toString() + source + dest
                        .subSequence(dend, dest.length())).length() > MAX_NAME_BYTES) {
                    ToastUtils.showToastResId(activity, R.string.input_display_exceeds_limit);
                    return "";
                } else {
                    return source;
                }
            }
        };
    }

    /**
     * Applies a limit of 32 as measured by measureLength, so at most 16 Chinese characters or 32
     * other characters are accepted.
     */
    private InputFilter createNameFilter() {
        return new InputFilter.LengthFilter(MAX_NAME_BYTES) {
            // Chinese characters count twice
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Rebuilds the full text as it would be after the edit: the part before the
                // replaced range, the inserted source and the part after it.
                String textBefore = dest.subSequence(0, dstart).toString();
                String textAfter = dest.subSequence(dend, dest.length()).toString();
                String newText = textBefore + source + textAfter;
                // Rejecting returns an empty string, which drops the whole insertion; for example,
                // pasting two Chinese characters onto text measuring 31 gives 35, so nothing is
                // inserted.
                if (measureLength(newText) > 32) {
                    ToastUtils.showToastResId(activity, R.string.input_display_exceeds_limit);
                    return "";
                }
                return source;
            }
        };
    }

    /**
     * Shared by the alias dialog and the ONT memo dialog: isWan selects the gateway memo request,
     * and otherwise isSta goes into the device memo request.
     */
    private void applyName(CustomDialog customDialog, String newName, String oldName, boolean isWan, boolean isSta) {
        // Returns before dismissing, so the dialog stays open for the user to correct a blank
        // name.
        if (StringUtils.isBlank(newName)) {
            ToastUtils.showToastResId(activity, R.string.new_device_alias_not_null);
            return;
        }

        // An unchanged name, or a true result from the trial-version check, only closes the dialog
        // and sends nothing; the loading shown here is dismissed by the request callbacks.
        if (!TextUtils.equals(newName, oldName) && !AppUtils.checkTrialVersion(activity)) {
            activity.showLoadingOnUiThread();
            String gatewayMac = PreferenceUtils.getString("mac");
            if (isWan) {
                saveGatewayMemoName(newName, gatewayMac);
            } else {
                saveDeviceMemoName(newName, gatewayMac, isSta);
            }
        }
        customDialog.dismiss();

    }

    /**
     * Uses the ONT's current memo name as the old value and always routes to the gateway memo
     * request.
     */
    private void applyOntName(CustomDialog customDialog, String newName) {
        applyName(customDialog, newName, ont.getMemoName(), true, false);
    }

    /**
     * Uses the ONT's name as the old value, so an unchanged name just closes the dialog.
     */
    private void renameOnt(Ont ont, CustomDialog customDialog, String newName) {
        renameGateway(customDialog, newName, ont.getName());
    }

    /**
     * Uses the device's displayed alias as the old value; the request is a device memo save that
     * carries isSta.
     */
    private void applyAlias(LanDevice lanDevice, boolean isSta, CustomDialog customDialog, String newName) {
        applyName(customDialog, newName, DeviceDisplayUtils.getDeviceAlias(lanDevice), false, isSta);
    }

    private void renameDevice(LanDevice lanDevice, CustomDialog customDialog, String newName) {
        renameLanDevice(customDialog, lanDevice, newName);
    }

    /**
     * Expects the loading indicator to be showing; the null branch and both callbacks dismiss it.
     */
    private void saveDeviceMemoName(String newName, String gatewayMac, boolean isSta) {
        // The loading shown by applyName has to be dismissed on this early exit too, or it would
        // stay up.
        if (device == null) {
            Logger.debug(TAG, "modifyLanDevMemoName:mDevice is null !");
            activity.dismissLoadingOnUiThread();
            return;
        }

        LanDeviceMemoName lanDeviceMemoName = new LanDeviceMemoName();
        lanDeviceMemoName.setMac(device.getMac());
        lanDeviceMemoName.setName(newName);
        lanDeviceMemoName.setSta(isSta);

        ServiceManager.getService().setLanDeviceMemoName(gatewayMac, lanDeviceMemoName, new Callback<SetLanDeviceMemoNameResult>() {
            @Override
            public void handle(SetLanDeviceMemoNameResult setLanDeviceMemoNameRsp) {
                // On success the memo change is reported, the manager's copy is renamed, memos are
                // refreshed and the device is stored in LanDeviceCache under targetId.
                if (setLanDeviceMemoNameRsp.isSuccess()) {
                    onNameChanged(newName, true);
                    LanDeviceManager.getInstance().renameDevice(device.getMac(), newName);
                    LanDeviceManager.getInstance().refreshMemoIfNeeded(true);
                    LanDeviceCache.getInstance().addDevice(device, Collections.singletonList(targetId));
                } else {
                    ToastUtils.showToast(activity, activity.getString(R.string.setting_fail));
                }
                activity.dismissLoadingOnUiThread();
            }

            @Override
            public void exception(ActionException e) {
                Logger.warn(TAG, "%s:%s", e.getErrorCode(), e.getErrorMessage());
                // This error code is shown with the app message of a different error code instead
                // of its own.
                if ("HomeNetworkService.memoname.notSupportSta".equals(e.getErrorCode())) {
                    ToastUtils.showToast(activity, ErrorCodes.getErrorMessageFromApp("HomeGatewayService.cmdtype.invalid"));
                } else {
                    ToastUtils.showToast(activity, ErrorCodes.getErrorMessageFromApp(e.getErrorCode()));
                }
                activity.dismissLoadingOnUiThread();
            }
        });
    }

    /**
     * A blank name keeps the dialog open with a toast, and an unchanged name closes it. Otherwise
     * the dialog is closed right after sending, without waiting for the reply.
     */
    private void renameLanDevice(CustomDialog customDialog, LanDevice lanDevice, String newName) {
        if (StringUtils.isBlank(newName)) {
            ToastUtils.showToastResId(activity, R.string.new_device_name_not_null);
        } else if (TextUtils.equals(newName, lanDevice.getName())) {
            customDialog.dismiss();
        } else {
            activity.showLoadingOnUiThread();
            String gatewayMac = PreferenceUtils.getString("mac");
            String oldName = lanDevice.getName();
            // The new name is set on the passed object before the request sends it; the old name
            // is put back on failure or exception, so the object does not keep an unsaved name.
            lanDevice.setName(newName);
            ServiceManager.getService().renameLanDevice(gatewayMac, lanDevice, new Callback<RenameLanDeviceResult>() {
                @Override
                public void handle(RenameLanDeviceResult renameResultRsp) {
                    if (renameResultRsp.isSuccess()) {
                        onNameChanged(newName, false);
                        // Caches the device field, which showRenameDialog set to this same object.
                        LanDeviceCache.getInstance().addDevice(device, Collections.singletonList(targetId));
                    } else {
                        lanDevice.setName(oldName);
                        ToastUtils.showToast(activity, activity.getString(R.string.setting_fail));
                    }
                    activity.dismissLoadingOnUiThread();
                }

                @Override
                public void exception(ActionException e) {
                    Logger.warn(TAG, "%s:%s", e.getErrorCode(), e.getErrorMessage());
                    lanDevice.setName(oldName);
                    ToastUtils.showToast(activity, ErrorCodes.getErrorMessageFromApp(e.getErrorCode()));
                    activity.dismissLoadingOnUiThread();
                }
            });
            customDialog.dismiss();
        }
    }

    /**
     * 设置网关备注名
     */
    private void saveGatewayMemoName(String newName, String gatewayMac) {
        // On success the change is reported as a memo change and GatewayContext receives the new
        // name; every outcome dismisses the loading shown by applyName.
        ServiceManager.getService().setGatewayMemoName(gatewayMac, newName, new Callback<SetGatewayMemoNameResult>() {
            @Override
            @SuppressLint("SetTextI18n")
            public void handle(SetGatewayMemoNameResult setGatewayMemoNameResult) {
                if (setGatewayMemoNameResult.isSuccess()) {
                    onNameChanged(newName, true);
                    GatewayContext.getInstance().setGatewayName(newName);
                } else {
                    ToastUtils.showToast(activity, activity.getString(R.string.setting_fail));
                }
                activity.dismissLoadingOnUiThread();
            }

            @Override
            public void exception(ActionException e) {
                Logger.warn(TAG, "%s:%s", e.getErrorCode(), e.getErrorMessage());
                ToastUtils.showToast(activity, ErrorCodes.getErrorMessageFromApp(e.getErrorCode()));
                activity.dismissLoadingOnUiThread();
            }
        });
    }

    /**
     * Follows the same flow as renameLanDevice, but there is no local object to roll back; success
     * is reported as a non-memo change.
     */
    private void renameGateway(CustomDialog customDialog, String newName, String oldname) {
        if (StringUtils.isBlank(newName)) {
            ToastUtils.showToastResId(activity, R.string.new_device_name_not_null);
        } else if (TextUtils.equals(newName, oldname)) {
            customDialog.dismiss();
        } else {
            activity.showLoadingOnUiThread();
            String gatewayMac = PreferenceUtils.getString("mac");
            ServiceManager.getService().rename(gatewayMac, newName, new Callback<RenameResult>() {
                @Override
                public void handle(RenameResult renameResultRsp) {
                    if (renameResultRsp.isSuccess()) {
                        onNameChanged(newName, false);
                    } else {
                        ToastUtils.showToast(activity, activity.getString(R.string.setting_fail));
                    }
                    activity.dismissLoadingOnUiThread();
                }

                @Override
                public void exception(ActionException e) {
                    Logger.warn(TAG, "%s:%s", e.getErrorCode(), e.getErrorMessage());
                    ToastUtils.showToast(activity, ErrorCodes.getErrorMessageFromApp(e.getErrorCode()));
                    activity.dismissLoadingOnUiThread();
                }
            });
            customDialog.dismiss();
        }
    }


    // ====================以下是对外提供的方法======================

    public void showAliasDialog(LanDevice lanDevice, boolean isSta) {
        // The device must be stored first, because saveDeviceMemoName reads the field rather than
        // the lambda's argument.
        this.device = lanDevice;
        currentName = DeviceDisplayUtils.getDeviceAlias(lanDevice);
        new EditDialogBuilder(activity).setTitle(R.string.cloud_rename).setText(currentName).setHint(activity.getString(R.string.device_alias_new)).setInputFilter(createLengthFilter()).
                setOnConfirmListener((customDialog, newName) -> applyAlias(lanDevice, isSta, customDialog, newName)).
                build().show();
    }

    /**
     * The dialog is not cancelable and uses the 32-unit name filter instead of the 64-char alias
     * filter.
     */
    public void showRenameDialog(LanDevice lanDevice) {
        this.device = lanDevice;
        new EditDialogBuilder(activity).setTitle(R.string.cloud_rename).setText(lanDevice.getName()).setHint(activity.getString(R.string.device_name_new)).setCancelable(false).setInputFilter(createNameFilter()).
                setOnConfirmListener((customDialog, newName) -> renameDevice(lanDevice, customDialog, newName)).
                build().show();
    }

    /**
     * A null ONT opens nothing; otherwise the ONT is kept for applyOntName, and its MAC and name
     * are copied into a new LanDevice held in the device field.
     */
    public void showOntAliasDialog(Ont ont) {
        if (ont == null) {
            return;
        }
        this.ont = ont;
        this.device = new LanDevice();
        this.device.setMac(this.ont.getMac());
        this.device.setName((this.ont.getName()));
        this.currentName = this.ont.getMemoName();
        new EditDialogBuilder(activity).setTitle(R.string.cloud_rename).setText(this.currentName).setInputFilter(createLengthFilter()).
                setOnConfirmListener((customDialog, newName) -> applyOntName(customDialog, newName)).
                build().show();
    }

    /**
     * Unlike the alias variant, this neither checks for null nor sets the fields; the lambda
     * passes the given ONT straight to renameOnt.
     */
    public void showOntRenameDialog(Ont ont) {
        new EditDialogBuilder(activity).setTitle(R.string.cloud_rename).setText(ont.getName()).setHint(activity.getString(R.string.device_name_new)).setCancelable(false).setInputFilter(createNameFilter()).
                setOnConfirmListener((customDialog, newName) -> renameOnt(ont, customDialog, newName)).
                build().show();
    }

    /**
     * Called only after a successful request: isMemo is true for memo saves and false for renames.
     */
    protected abstract void onNameChanged(String newName, boolean isMemo);

    /**
     * 显示授权确认框
     */
    public void showConfirmDialog(UIActivity activity, OnConfirmListener listener) {
        // The activity argument, not the field, hosts the dialog; cancel does nothing.
        confirmListener = listener;
        LogCollectDialog.showAuthorizeDialog(activity, new CommonDialog.ConfirmCallback() {
            @Override
            public void confirm() {
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * Callback run when the authorization dialog is confirmed.
     */
    public interface OnConfirmListener {
        void onConfirm();
    }

}
