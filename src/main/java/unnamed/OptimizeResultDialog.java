package unnamed;

import android.app.Activity;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.view.CommonDialog;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioOptimizeResult;

/**
 * Shows how many radios of each band the finished Wi-Fi optimisation changed and how many it
 * failed on.
 */
public final class OptimizeResultDialog {
    private OptimizeResultDialog() {
    }

    /**
     * The callback gets the shown result once the dialog is confirmed. Missing counts show as 0.
     */
    public static void show(Activity activity, final RadioOptimizeResult result, final Callback<RadioOptimizeResult> callback) {
        if (activity == null || activity.isFinishing() || result == null) {
            return;
        }
        String message = activity.getString(R.string.wifi_optimize_result_detail,
                count(result.getRadioSucc2GP4()), count(result.getRadioNum2GP4()), count(result.getRadioFail2GP4()),
                count(result.getRadioSucc5G()), count(result.getRadioNum5G()), count(result.getRadioFail5G()));
        new CommonDialog.CommonDialogBuilder(activity).setTitle(R.string.wifi_optimize_result_title).setMessage(message)
                .setPositiveText(activity.getString(R.string.confirm)).setConfirmCallback(new CommonDialog.ConfirmCallback() {
                    @Override
                    public void confirm() {
                        callback.handle(result);
                    }
                }).create().show();
    }

    private static String count(String value) {
        return value == null || value.isEmpty() ? "0" : value;
    }
}
