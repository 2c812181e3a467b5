/*
 * Shows a bottom dialog for entering the cloud server address and, on save, stores it in
 * preferences and passes it on to BaseApplication. The entered text is checked for blank input,
 * and for equality with the stored SERVERIP, before anything changes. It is then split on a comma
 * into a primary and an optional backup address. The caller's callback is never invoked here; it
 * is handed to initHwAuth together with the backup address.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.utils.CallbackTypes.EmptyCallback;
import com.huawei.netopen.ifield.common.utils.SoftInputUtils;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.common.view.CustomDialog;
import com.huawei.netopen.ifield.main.BaseApplication;

public final class ServerIpSettings {
    private static final int IP_COUNT_PRIMARY = 1;
    private static final int IP_COUNT_WITH_BACKUP = 2;

    private ServerIpSettings() {

    }

    public static void showServerSettingDialog(Context context, EmptyCallback<Boolean> callback) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_ip_server_setting, null);
        ((TextView) contentView.findViewById(R.id.tv_ip)).setText("IP:" + PreferenceUtils.getString("SERVERIP"));
        final EditText ipEdit = contentView.findViewById(R.id.et_ip_name);
        SoftInputUtils.focusAndShowKeyboard(ipEdit);

        showSettingDialog(context, contentView, new EmptyCallback<CustomDialog>() {
            @Override
            public void handle(CustomDialog dialog) {
                // Blank input keeps the dialog open and only shows a toast; any other input closes
                // the dialog before the rest runs.
                String ip = ipEdit.getText().toString().trim();
                if (TextUtils.isEmpty(ip)) {
                    ToastUtils.showToast(context, context.getString(R.string.input_not_blank));
                    return;
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // The comparison uses the whole entry before splitting, so with SERVERIP stored as
                // "A", entering "A,B" still goes on to apply the addresses.
                if(ip.equals(PreferenceUtils.getString("SERVERIP"))){
                    return;
                }
                applyServerAddress(ip, callback);
            }
        });


    }


    private static void showSettingDialog(Context context, View contentView, EmptyCallback<CustomDialog> callback) {
        CustomDialog dialog = new CustomDialog
                .DialogBuilder(context)
                .setTitleRes(R.string.cloud_platform_address)
                .setCustomView(contentView)
                .setGravity(Gravity.BOTTOM)
                .setTitleGravity(Gravity.START)
                .setPositiveTextRes(R.string.save)
                .setCancelable(true)
                .setNegativeTextRes(R.string.cancel)
                .setDialogListener(callback::handle)
                .setCancelable(false)
                .create();
        dialog.show();
    }


    /**
     * For "A,B" the server URL, SERVERIP and old_server_ip all become A, and B goes to initHwAuth
     * as the backup. For "A", backup_ip is set to "" and null is passed. Parts after the second
     * comma are ignored.
     */
    private static void applyServerAddress(String ip, EmptyCallback<Boolean> callback) {

        //第一个是cloud，第二个是备卡用的
        String[] ipArry = ip.split(",");
        String backUpIp = null;
        if(ipArry.length>=IP_COUNT_PRIMARY){
            ip = ipArry[0];
            if(ipArry.length>=IP_COUNT_WITH_BACKUP){
                backUpIp = ipArry[1];
            }else{
                PreferenceUtils.putString("backup_ip","");
            }
        } else {
            PreferenceUtils.putString("backup_ip","");
        }

        BaseApplication.getInstance().setServerUrl(ip);
        //存储
        PreferenceUtils.putString("SERVERIP", ip);
        PreferenceUtils.putString("old_server_ip", ip);
        BaseApplication.getInstance().initHwAuth(backUpIp,callback);
    }

}
