/*
 * Base for states where the form can be changed: it shows the confirm icon and, on close, asks
 * whether to save the edits.
 */
package com.huawei.netopen.ifield.applications.wifisetting.detail;

import android.view.View;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.utils.DialogHelper;
import com.huawei.netopen.ifield.common.view.CommonDialog;

abstract class EditableWifiState extends WifiDetailState {
    EditableWifiState(WifiDetailActivity activity) {
        super(activity);
    }

    @Override
    void showActions() {
        activity.topRightIcon.setImageResource(R.drawable.ic_confirm);
        activity.topRightIcon.setVisibility(View.VISIBLE);
    }

    @Override
    void closePage() {
        // Declining finishes the activity and drops the edits. Accepting hands off to
        // actionController.requestConfirm rather than saving here, so the normal confirm flow
        // decides what happens next.
        DialogHelper.showYesNoDialogByResId(activity,
                R.string.notice, R.string.save_modified_info_tip, new CommonDialog.ConfirmCallback() {
                    @Override
                    public void cancel() {
                        activity.finish();
                    }

                    @Override
                    public void confirm() {
                        activity.actionController.requestConfirm();
                    }
                });
    }
}
