/*
 * Connects one AppTool to an install button and an optional detail button. bind sets the install
 * button from the tool's install state, styles the detail button and shows it only for installed
 * tools. attachListeners must follow bind, since the click handlers read the bound tool. Install
 * clicks install or upgrade, first asking when on mobile data without stored permission, and
 * detail clicks uninstall.
 */
package com.huawei.netopen.ifield.business.tool.ui.view;

import android.content.Context;
import android.view.View;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.tool.domain.AppTool;
import com.huawei.netopen.ifield.business.tool.domain.InstallState;
import com.huawei.netopen.ifield.common.utils.DialogHelper;
import com.huawei.netopen.ifield.common.utils.NetworkUtils;
import com.huawei.netopen.ifield.common.view.CommonDialog;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import unnamed.AccountConfig;

public abstract class InstallBinder {
    private final Context context;

    private final InstallButton installButton;

    private final HwButton detailButton;

    private AppTool info;

    public InstallBinder(Context context,
            InstallButton installButton,
            HwButton detailButton) {
        this.context = context;
        this.installButton = installButton;
        this.detailButton = detailButton;
    }

    /**
     * gray is true when the install button is visible, so a subclass can give the detail button
     * beside it a secondary look.
     */
    public abstract void styleButton(Context context, boolean gray, HwButton button);

    private void performInstall() {
        InstallState state = info.getInstallState();
        // States other than NOT_INSTALLED and HAS_UPDATE do nothing, so a click while installing
        // or updating starts nothing.
        if (state == InstallState.NOT_INSTALLED) {
            info.install();
        } else if (state == InstallState.HAS_UPDATE) {
            info.upgrade();
        }
    }

    private boolean shouldConfirmMobileData() {
        // Asks only on a mobile connection, and only when the stored ALLOW_MOBILE_NETWORK_DOWNLOAD
        // flag is not set.
        return NetworkUtils.isMobileConnected(installButton.getContext())
                && !AccountConfig.getBoolean("common", "ALLOW_MOBILE_NETWORK_DOWNLOAD");
    }

    private void onInstallClick(View view) {
        InstallState state = info.getInstallState();
        if (state == InstallState.NOT_INSTALLED || state == InstallState.HAS_UPDATE) {
            if (shouldConfirmMobileData()) {
                showMobileDataDialog();
            } else {
                performInstall();
            }
        }
    }

    private void onDetailClick(View view) {
        info.uninstall();
    }

    private void showMobileDataDialog() {
        DialogHelper.showThreeButtonDialog(context, context.getString(R.string.upgrade_tip),
                context.getString(R.string.use_mobile_data_download_tip), new CommonDialog.ChoiceCallback() {
                    @Override
                    public void onSelect(int index) {
                        // Choice 0 installs once, and choice 1 installs and stores the permission
                        // so later installs skip the dialog; any other choice does nothing.
                        if (index == 0) {
                            performInstall();
                        } else if (index == 1) {
                            performInstall();
                            AccountConfig.setBoolean("common", "ALLOW_MOBILE_NETWORK_DOWNLOAD", true);
                        }
                    }
                });
    }

    public InstallBinder bind(AppTool info) {
        this.info = info;
        // A null tool is stored but leaves the buttons as they were.
        if (info == null) {
            return this;
        }
        installButton.bindState(info.getInstallState());
        if (detailButton != null) {
            styleButton(context, installButton.getVisibility() == View.VISIBLE, detailButton);

            // The detail button leads to uninstall, so it is shown only for installed tools.
            detailButton.setVisibility(!info.isInstalled() ? View.GONE : View.VISIBLE);
        }
        return this;
    }

    public InstallBinder attachListeners() {
        installButton.setOnClickListener(this::onInstallClick);
        if (detailButton != null) {
            detailButton.setOnClickListener(this::onDetailClick);
        }
        return this;
    }
}
