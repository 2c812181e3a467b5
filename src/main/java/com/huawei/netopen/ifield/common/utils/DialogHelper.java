/*
 * Static shortcuts that build and show the app's dialogs with preset titles, messages and button
 * texts. Many go through CommonDialog with a NetworkSettings object used as a carrier: label holds
 * the title, address the message, mask the positive button text and gateway the negative one, the
 * same layout showChoiceDialog reads back. The rest use the CommonDialog, CustomDialog or
 * MessageDialogs builders directly. Callbacks are passed through to those dialog classes, and no
 * method returns a value or keeps state.
 */
package com.huawei.netopen.ifield.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.sdk.entry.NetworkSettings;
import com.huawei.netopen.ifield.common.view.CommonDialog;
import com.huawei.netopen.ifield.common.view.CustomDialog;
import com.huawei.netopen.ifield.common.view.InputDialog;
import com.huawei.netopen.ifield.common.view.MessageDialogs;
import com.huawei.netopen.mobile.sdk.service.system.pojo.LatestAppVersionInfo;

public final class DialogHelper {
    private static final String NEW_LINE = "\n";

    private DialogHelper() { }

    /**
     * Passes a caller-filled NetworkSettings straight through, so its fields must follow the
     * label/address/mask/gateway layout.
     */
    public static void showDialog(Context context, NetworkSettings networkSettings, CommonDialog.ConfirmCallback callback) {
        CommonDialog.showConfirmDialog(context, networkSettings, callback);
    }

    /**
     * Adds three choice strings in fixed order (just once, always allow, skip) to the
     * confirm/cancel layout; how a pick reaches the callback is decided by showSingleChoiceDialog.
     */
    public static void showThreeButtonDialog(Context context, String title, String content, CommonDialog.ChoiceCallback callback) {
        NetworkSettings networkSettings = new NetworkSettings();
        networkSettings.setLabel(title);
        networkSettings.setAddress(content);
        networkSettings.setMask(context.getString(R.string.confirm));
        networkSettings.setGateway(context.getString(R.string.cancel));
        CommonDialog.showSingleChoiceDialog(context, networkSettings,
                new String[] {
                        context.getString(R.string.just_once),
                        context.getString(R.string.always_allow),
                        context.getString(R.string.skip)
                }, callback);
    }

    /**
     * Builder route that takes CharSequence title and content, not String, with confirm and cancel
     * buttons.
     */
    public static void showSimpleDialog(Context context, CharSequence title, CharSequence content, CommonDialog.ConfirmCallback callback) {
        new CommonDialog.CommonDialogBuilder(context).setTitle(title).setMessage(content).setPositiveText(context.getString(
                R.string.confirm)).setNegativeText(context.getString(R.string.cancel)).setConfirmCallback(callback).create().show();
    }

    /**
     * Both ids are resolved through getString before delegating, so each must be a valid string
     * resource or Resources.NotFoundException is thrown.
     */
    public static void showConfirmDialogByResId(Context context, int title, int content, CommonDialog.ConfirmCallback callback) {
        showConfirmDialog(context, context.getString(title), context.getString(content), callback);
    }

    public static void showConfirmDialog(Context context, String title, String content, CommonDialog.ConfirmCallback callback) {
        NetworkSettings networkSettings = new NetworkSettings();
        networkSettings.setLabel(title);
        networkSettings.setAddress(content);
        networkSettings.setMask(context.getString(R.string.confirm));
        networkSettings.setGateway(context.getString(R.string.cancel));
        CommonDialog.showConfirmDialog(context, networkSettings, callback);
    }

    /**
     * Same as showConfirmDialog except that the positive button text comes from the caller.
     */
    public static void showConfirmDialogWithOkText(Context context, String title, String okText, String content, CommonDialog.ConfirmCallback callback) {
        NetworkSettings networkSettings = new NetworkSettings();
        networkSettings.setLabel(title);
        networkSettings.setAddress(content);
        networkSettings.setMask(okText);
        networkSettings.setGateway(context.getString(R.string.cancel));
        CommonDialog.showConfirmDialog(context, networkSettings, callback);
    }

    /**
     * Sets strength to 1.25 and calls showScaledDialog instead of showConfirmDialog; the positive
     * text is the caller's and the negative one is cancel.
     */
    public static void showLargeDialog(Context context, String title, String positiveButton, String content, CommonDialog.ConfirmCallback callback) {
        NetworkSettings networkSettings = new NetworkSettings();
        networkSettings.setLabel(title);
        networkSettings.setAddress(content);
        networkSettings.setMask(positiveButton);
        networkSettings.setGateway(context.getString(R.string.cancel));
        networkSettings.setStrength(1.25F);
        CommonDialog.showScaledDialog(context, networkSettings, callback);
    }

    /**
     * Gravity 80 is Gravity.BOTTOM and 8388611 is Gravity.START, so the dialog sits at the bottom
     * with a start-aligned title; the positive button opens the Wi-Fi settings from the given
     * activity.
     */
    public static void showConnectWifiDialog(UIActivity activity) {
        (new CustomDialog.DialogBuilder(activity)).setTitleRes(R.string.connect_ont_wifi).setMessageRes(R.string.connect_current_wifi_tips).setGravity(80).setTitleGravity(8388611).setPositiveTextRes(R.string.connect_to_wifi).setCancelable(true).setPositiveListener(() -> ActivityNavigator.openWifiSettings(activity)).create().show();
    }

    /**
     * Passes false for clickOutCancel, so neither the window flag nor outside-touch cancel is
     * applied.
     */
    public static void showViewDialog(Context context, View view, int titleId, CallbackTypes.EmptyCallback<CustomDialog> dialogListener) {
        showCustomViewDialog(context, view, titleId, false, dialogListener);
    }

    public static void showCustomViewDialog(Context context, View view, int titleId, boolean clickOutCancel, CallbackTypes.EmptyCallback<CustomDialog> dialogListener) {
        // setCancelable appears twice in the chain; the later false is the value the dialog is
        // created with.
        Dialog dialog = (new CustomDialog.DialogBuilder(context)).setTitleRes(titleId).setCustomView(view).setGravity(80).setTitleGravity(8388611).setPositiveTextRes(R.string.confirm).setCancelable(true).setNegativeTextRes(R.string.cancel).setDialogListener(dialogListener::handle).setCancelable(false).create();
        // When clickOutCancel is true, setCanceledOnTouchOutside(true) also makes an Android
        // Dialog cancelable again, overriding the builder's false.
        if (clickOutCancel) {
            // 8192 is WindowManager.LayoutParams.FLAG_SECURE
            dialog.getWindow().addFlags(8192);
            dialog.setCanceledOnTouchOutside(true);
        }

        dialog.show();
    }

    /**
     * Upgrade notice with download-now and cancel buttons, using fixed string resources.
     */
    public static void showUpgradeDialog(Context context, CommonDialog.ConfirmCallback callback) {
        NetworkSettings networkSettings = new NetworkSettings();
        networkSettings.setLabel(context.getString(R.string.upgrade_tip));
        networkSettings.setAddress(context.getString(R.string.app_force_update_with_url));
        networkSettings.setMask(context.getString(R.string.download_now));
        networkSettings.setGateway(context.getString(R.string.cancel));
        CommonDialog.showConfirmDialog(context, networkSettings, callback);
    }

    /**
     * latestInfo must be non-null. With current 1.0 and latest 1.1 the message lines are the
     * current label directly followed by 1.0, the latest label then ": 1.1", the content label
     * then ": ", the description, and the update question.
     */
    public static void showNewVersionDialog(Context context, String currentVersion, LatestAppVersionInfo latestInfo, CommonDialog.ConfirmCallback callback) {
        String currentVersionTxt = context.getString(R.string.current_version);
        String latestVersionTxt = context.getString(R.string.latest_app_version);
        String appVersionName = latestInfo.getAppVersionName();
        String updateContentTxt = context.getString(R.string.update_content);
        String appVersionDescription = latestInfo.getAppVersionDescription();
        String isUpdateTxt = context.getString(R.string.is_update);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(currentVersionTxt).append(currentVersion).append("\n").append(latestVersionTxt).append(": ").append(appVersionName).append("\n").append(updateContentTxt).append(": ").append("\n").append(appVersionDescription).append("\n").append(isUpdateTxt);
        NetworkSettings networkSettings = new NetworkSettings();
        networkSettings.setLabel(context.getString(R.string.vesion_update));
        networkSettings.setAddress(stringBuilder.toString());
        networkSettings.setMask(context.getString(R.string.update));
        networkSettings.setGateway(context.getString(R.string.update_later));
        CommonDialog.showConfirmDialog(context, networkSettings, callback);
    }

    /**
     * Restart confirmation using fixed title and tip resources.
     */
    public static void showRestartDialog(Context context, CommonDialog.ConfirmCallback callback) {
        showConfirmDialog(context, context.getString(R.string.restart), context.getString(R.string.ont_restart_tip), callback);
    }

    /**
     * A null gateway supplies no negative button text, so only okText is given; how CommonDialog
     * renders that is decided there.
     */
    public static void showDialogWithoutCancel(Context context, String title, String content, String okText, CommonDialog.ConfirmCallback confirmCallback) {
        NetworkSettings networkSettings = new NetworkSettings();
        networkSettings.setLabel(title);
        networkSettings.setAddress(content);
        networkSettings.setMask(okText);
        networkSettings.setGateway(null);
        CommonDialog.showConfirmDialog(context, networkSettings, confirmCallback);
    }

    /**
     * Same single-button layout as showDialogWithoutCancel with fixed upgrade texts and a confirm
     * button.
     */
    public static void showForceUpdateDialog(Context context, CommonDialog.ConfirmCallback confirmCallback) {
        NetworkSettings networkSettings = new NetworkSettings();
        networkSettings.setLabel(context.getString(R.string.upgrade_tip));
        networkSettings.setAddress(context.getString(R.string.app_force_update));
        networkSettings.setMask(context.getString(R.string.confirm));
        networkSettings.setGateway(null);
        CommonDialog.showConfirmDialog(context, networkSettings, confirmCallback);
    }

    /**
     * Builder route with resource ids for title and message and resolved strings for the two
     * buttons.
     */
    public static void showRiskyEncryptionDialog(Context context, CommonDialog.ConfirmCallback confirmCallback) {
        (new CommonDialog.CommonDialogBuilder(context)).setTitle(R.string.notice).setMessage(R.string.encryption_mode_open_risky_tips).setPositiveText(context.getString(R.string.confirm)).setNegativeText(context.getString(R.string.cancel)).setConfirmCallback(confirmCallback).create().show();
    }

    /**
     * Only the title goes into NetworkSettings; content and okText are passed separately to
     * showInputDialogWithHint.
     */
    public static void showOptionDialog(Context context, String title, String content, String okText, InputDialog.InputCallback callback) {
        NetworkSettings networkSettings = new NetworkSettings();
        networkSettings.setLabel(title);
        InputDialog.showInputDialogWithHint(context, networkSettings, content, okText, callback);
    }

    /**
     * MessageDialogs builder with modify-password and cancel buttons and resource-based title.
     */
    public static void showAutoPasswordDialog(Context context, CommonDialog.ConfirmCallback confirmCallback) {
        (new MessageDialogs.MessageDialogBuilder(context)).setMessage(context.getString(R.string.you_password_is_auto_create)).setTitle(R.string.coziest_tip).setPositiveText(R.string.modify_password).setNegativeText(R.string.cancel).setConfirmCallback(confirmCallback).create().show();
    }

    /**
     * Passes a fixed 1 as the second setItems argument, where showChoiceDialog passes the caller's
     * methodId; subTitles go to setSubTitles.
     */
    public static void showSingleChoiceDialog(Context context, String content, CharSequence[] items, CharSequence[] subTitles, CommonDialog.ChoiceCallback callback) {
        new CommonDialog.CommonDialogBuilder(context).setSubTitles(subTitles).setTitle(R.string.notice).setMessage(content).setPositiveText(R.string.confirm).setNegativeText(R.string.cancel).setItems(items, 1).setChoiceCallback(callback).create().show();
    }

    /**
     * Reads the four NetworkSettings fields back into the builder, so callers fill them in the
     * same layout the other helpers write.
     */
    public static void showChoiceDialog(Context context, NetworkSettings networkSettings, int methodId, CharSequence[] items, CommonDialog.ChoiceCallback choiceCallback) {
        (new CommonDialog.CommonDialogBuilder(context)).setChoiceCallback(choiceCallback).setItems(items, methodId).setMessage(networkSettings.getAddress()).setTitle(networkSettings.getLabel()).setPositiveText(networkSettings.getMask()).setNegativeText(networkSettings.getGateway()).create().show();
    }

    /**
     * Builds exactly the same dialog as showChannelOptimizeConfirmDialog: notice title, channel
     * tip, confirm and cancel.
     */
    public static void showChannelOptimizeDialog(Context context, CommonDialog.ConfirmCallback callback) {
        showConfirmDialog(context, context.getString(R.string.notice), context.getString(R.string.channel_optimize_tip), callback);
    }

    public static void showChannelOptimizeConfirmDialog(Context context, CommonDialog.ConfirmCallback callback) {
        showConfirmDialog(context, context.getString(R.string.notice), context.getString(R.string.channel_optimize_tip), callback);
    }

    /**
     * Resolves both ids, then shows yes/no buttons through MessageDialogs rather than
     * confirm/cancel through CommonDialog.
     */
    public static void showYesNoDialogByResId(Context context, int title, int content, CommonDialog.ConfirmCallback callback) {
        showYesNoDialog(context, context.getString(title), context.getString(content), callback);
    }

    public static void showYesNoDialog(Context context, String title, String content, CommonDialog.ConfirmCallback callback) {
        (new MessageDialogs.MessageDialogBuilder(context)).setMessage(content).setTitle(title).setPositiveText(R.string.str_yes).setNegativeText(R.string.str_no).setConfirmCallback(callback).create().show();
    }

    public static void showMessageDialog(Context context, String title, String msg, CommonDialog.ConfirmCallback callback) {
        NetworkSettings networkSettings = new NetworkSettings();
        networkSettings.setLabel(title);
        networkSettings.setAddress(msg);
        networkSettings.setMask(context.getString(R.string.confirm));
        networkSettings.setGateway(context.getString(R.string.cancel));
        CommonDialog.showConfirmDialog(context, networkSettings, callback);
    }
}
