/*
 * Read-only view of an existing network. It hides the confirm icon and the password and SSID rows,
 * titles the page with the SSID, and clears the radio type's drawables; confirm does nothing.
 */
package com.huawei.netopen.ifield.applications.wifisetting.detail;

import android.view.View;

class ViewWifiState extends ReadOnlyWifiState {
    ViewWifiState(WifiDetailActivity activity) {
        super(activity);
    }

    @Override
    public void showActions() {
        activity.topRightIcon.setVisibility(View.INVISIBLE);
        activity.titleText.setText(activity.wifiInfo.getSsid());
        activity.radioTypeText.setCompoundDrawables(null, null, null, null);
        activity.passwordLayout.setVisibility(View.GONE);
        activity.ssidLayout.setVisibility(View.GONE);
    }

    @Override
    public void onConfirm() {
    }
}
