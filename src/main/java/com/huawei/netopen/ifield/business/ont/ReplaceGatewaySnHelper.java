/*
 * Asks the user for a new gateway serial number in an input dialog and sends a replace request
 * built from the gateway label stored in the application. The dialog's validate callback rejects
 * empty text, converts the rest to upper case and starts the request. On a usable reply, the
 * shared label is updated in place with the new SN and reply details, then the home page is
 * opened. On an error, the message for the returned error code is shown in a toast.
 */
package com.huawei.netopen.ifield.business.ont;

import android.text.TextUtils;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.homepage.pojo.GatewayLabelInfo;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.constants.ErrorCodes;
import com.huawei.netopen.ifield.common.utils.DialogHelper;
import com.huawei.netopen.ifield.common.utils.LoginManager;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.common.view.InputDialog;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.gateway.pojo.GatewayDevice;

import java.util.Locale;

import unnamed.Logger;
import unnamed.ServiceManager;

/**
 * 更换网关SN
 */
public class ReplaceGatewaySnHelper
{
    private static final String TAG = "q";

    /**
     * 显示设备替换输入框
     */
    public void showReplaceDialog(final UIActivity activity)
    {
        DialogHelper.showOptionDialog(activity, activity.getString(R.string.replace_gateway_title), null,
            activity.getString(R.string.enter_sn), new InputDialog.InputCallback()
        {
            @Override
            public boolean validate(String text)
            {
                // Empty input returns false and no request is sent.
                if (TextUtils.isEmpty(text))
                {
                    return false;
                }
                // The English locale keeps the upper-casing independent of the device language;
                // for example, a Turkish locale would map "i" differently.
                replaceGatewaySn(text.toUpperCase(Locale.ENGLISH), activity);
                return true;
            }
        });
    }

    /**
     * 替换主设备
     *
     * @param sn 新的网关SN
     */
    private void replaceGatewaySn(final String sn, final UIActivity activity)
    {
        // An empty SN shows a toast and sends no request; otherwise the loading indicator stays up
        // until one of the callbacks dismisses it.
        if (TextUtils.isEmpty(sn))
        {
            ToastUtils.showToastResId(activity, R.string.sn_not_empty);
            return;
        }
        activity.showLoadingOnUiThread();

        GatewayLabelInfo gatewayLabelInfo = BaseApplication.getInstance().getGatewayLabel();
        final GatewayDevice gatewayDevice = new GatewayDevice();
        // The device being replaced is described by the stored label: the SN comes from the
        // description, the MAC from labelId, and the PPPoE account from labelName, with empty
        // values sent as "".
        gatewayDevice.setSn(gatewayLabelInfo.getDescription());
        gatewayDevice.setMac(TextUtils.isEmpty(gatewayLabelInfo.getLabelId()) ? "" : gatewayLabelInfo.getLabelId());
        gatewayDevice.setPppoeAccount(
            !TextUtils.isEmpty(gatewayLabelInfo.getLabelName()) ? gatewayLabelInfo.getLabelName() : "");
        ServiceManager.getInstance().replaceGatewaySn(gatewayDevice, sn, new Callback<GatewayDevice>()
        {
            @Override
            public void handle(GatewayDevice device)
            {
                activity.dismissLoadingOnUiThread();
                // A null reply or one without a manage type only dismisses loading and logs; there
                // is no toast, and the label is left unchanged.
                if (null == device || TextUtils.isEmpty(device.getManageType()))
                {
                    Logger.debug(TAG, "replaceGatewaySn returned gatewayDevice error!");
                    return;
                }
                // The application-wide label object is changed in place: description becomes the
                // new SN, and labelName keeps the PPPoE account that was sent.
                GatewayLabelInfo gatewayLabelInfo = BaseApplication.getInstance().getGatewayLabel();
                gatewayLabelInfo.setDescription(sn);
                gatewayLabelInfo.setLabelName(gatewayDevice.getPppoeAccount());
                // labelId is replaced only when the reply carries a MAC, so an empty MAC keeps the
                // old one.
                if (!TextUtils.isEmpty(device.getMac()))
                {
                    gatewayLabelInfo.setLabelId(device.getMac());
                }
                // The home page opens after the label is updated, so it sees the new SN.
                LoginManager.startHomePage(activity);
                activity.dismissLoadingOnUiThread();
                ToastUtils.showToastResId(activity, R.string.operate_sucess);
            }

            @Override
            public void exception(ActionException exception)
            {
                Logger.error(TAG, "replaceGatewaySn exception: ", exception);
                activity.dismissLoadingOnUiThread();
                // The SDK error code is mapped to the app's message text for the toast.
                ToastUtils.showToast(activity, ErrorCodes.getErrorMessageFromApp(exception.getErrorCode()));
            }
        });
    }
}
