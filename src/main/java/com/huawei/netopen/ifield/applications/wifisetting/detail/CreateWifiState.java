/*
 * Creates a new Wi-Fi network. It shows the full form with a confirm icon and lets the radio type
 * be picked from a dialog. Confirm and password checks are handed to an internal EditWifiState.
 */
package com.huawei.netopen.ifield.applications.wifisetting.detail;

import android.view.View;

import com.huawei.linkhome.assistant.R;

class CreateWifiState extends ReadOnlyWifiState {

    /**
     * Delegate for the create-mode confirm and validation logic, built on the same activity.
     */
    private final EditWifiState editState;

    CreateWifiState(WifiDetailActivity activity) {
        super(activity);
        editState = new EditWifiState(activity);
    }

    @Override
    public void showActions() {
        activity.topRightIcon.setImageResource(R.drawable.ic_confirm);
        activity.topRightIcon.setVisibility(View.VISIBLE);
        activity.titleText.setText(R.string.create_wifi);
        activity.radioTypeLayout.setOnClickListener(this::onCreateClicked);
        activity.passwordLayout.setVisibility(View.VISIBLE);
        activity.ssidLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onConfirm() {
        editState.onConfirm();
    }

    private void onCreateClicked(View v) {
        activity.showRadioTypeDialog();
    }

    @Override
    boolean validatePassword(String password) {
        return editState.validatePassword(password);
    }
}
