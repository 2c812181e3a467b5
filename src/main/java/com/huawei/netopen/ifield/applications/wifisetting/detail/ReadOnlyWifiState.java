/*
 * Base for states with no pending edits: closing finishes at once, and every password is rejected.
 */
package com.huawei.netopen.ifield.applications.wifisetting.detail;

abstract class ReadOnlyWifiState extends WifiDetailState {

    ReadOnlyWifiState(WifiDetailActivity activity) {
        super(activity);
    }

    @Override
    void closePage() {
        activity.finish();
    }

    @Override
    boolean validatePassword(String password) {
        return false;
    }
}
