/*
 * Loads the gateway's current internet WAN settings and lets the user choose one of three mutually
 * exclusive modes: PPPoE dial-up (account and password), automatic DHCP, or static IP (address,
 * mask, gateway and two DNS servers). initData must run initViews before bindListeners and the
 * load, because both use the view fields that initViews assigns. The load fills every text field
 * whatever the mode and keeps the WAN name, which the save request sends back unchanged. Saving
 * validates only the fields of the checked mode and builds a request holding just that mode's
 * values. On success it marks the login as local and returns to the home screen.
 */
package com.huawei.netopen.ifield.business.homepage.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.base.SecureBaseActivity;
import com.huawei.netopen.ifield.common.constants.ErrorCodes;
import com.huawei.netopen.ifield.common.constants.LoginType;
import com.huawei.netopen.ifield.common.utils.ActivityNavigator;
import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.common.view.EditTextWithClear;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GatewayAddressingType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GatewayConnectionType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.InternetWanInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetInternetWanInfoResult;

import unnamed.Logger;
import unnamed.ServiceManager;
import unnamed.LocaleUtil;

/**
 * 宽带配置的页面
 *
 */
public class NetworkConfigActivity extends SecureBaseActivity {
    /**
     * Fixed log messages that the password watcher writes before and during each edit.
     */
    private static final String ON_TEXT_CHANGED = "on text changed";
    private static final String BEFORE_TEXT_CHANGED = "before text changed";
    private static final String TAG = NetworkConfigActivity.class.getSimpleName();

    /**
     * True while the password is masked. updatePasswordTransformation masks it when this is true,
     * and togglePasswordVisibility reveals it and flips the flag to false.
     */
    private boolean isOpenEye = true;

    private EditTextWithClear broadbandAccount;

    private EditTextWithClear broadbandPassword;

    private CheckBox dialCheck;

    private View dialLine;

    private CheckBox autoCheck;

    private CheckBox ipCheck;

    private View ipLine;

    private LinearLayout dialList;

    private LinearLayout ipList;

    private EditTextWithClear gateway;

    private EditTextWithClear ipAddress;

    private EditTextWithClear subnetMask;

    private EditTextWithClear dns1;

    private EditTextWithClear dns2;

    /**
     * WAN name returned by the load and sent back in the save request; it stays null if the load
     * failed or returned no data.
     */
    private String wanName;

    private ImageView passwordPreview;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_network_config;
    }

    @Override
    protected void initData(Bundle paramBundle) {
        // The order matters: the listeners and the load callback both use the view fields that
        // initViews looks up.
        initViews();
        bindListeners();
        loadInternetWanInfo();

    }

    /**
     * Passing true collapses the dial-up fields and shows the divider line in their place; passing
     * false expands the fields and hides the line.
     */
    private void setDialListVisible(boolean visible) {
        if (visible) {
            dialList.setVisibility(View.GONE);
            dialLine.setVisibility(View.VISIBLE);
        } else {
            dialList.setVisibility(View.VISIBLE);
            dialLine.setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern for the static-IP fields: true collapses them behind the divider line, false
     * expands them.
     */
    private void setIpSectionVisible(boolean visible) {
        if (visible) {
            ipList.setVisibility(View.GONE);
            ipLine.setVisibility(View.VISIBLE);
        } else {
            ipList.setVisibility(View.VISIBLE);
            ipLine.setVisibility(View.GONE);
        }
    }

    /**
     * Network configuration interface, broadband connection method
     *
     */
    private void loadInternetWanInfo() {
        showLoadingOnUiThread();

        // The selected device ID is used as the request token; when no device is selected, the
        // current session token is used instead. saveWanInfo picks its token the same way.
        String token = BaseApplication.getInstance().getSelectedDeviceId();
        if (TextUtils.isEmpty(token)) {
            token = BaseApplication.getInstance().getCurrentToken();
        }

        ServiceManager.getInstance().getInternetWanInfo(token, true, new Callback<InternetWanInfo>() {
            @Override
            public void handle(InternetWanInfo internetWanInfo) {
                Log.e(TAG, "getInternetWanInfo success");
                dismissLoadingOnUiThread();
                // With no data, no mode is checked and the fields keep the state the layout gave
                // them.
                if (null == internetWanInfo) {
                    return;
                }
                // Kept so that saveWanInfo can send it back with the new settings.
                wanName = internetWanInfo.getWanName();
                fillWanInfo(internetWanInfo);
            }

            @Override
            public void exception(ActionException exception) {
                dismissLoadingOnUiThread();
                // On failure dial-up becomes the checked mode, so validateAndSave still has a mode
                // to check; the visibility of the sections is left as it is.
                dialCheck.setChecked(true);
            }
        });
    }

    /**
     * Applies the masking that matches isOpenEye; with its initial value of true, the password
     * starts masked.
     */
    private void updatePasswordTransformation() {
        if (!this.isOpenEye) {
            this.broadbandPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            this.broadbandPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    private void watchPasswordInput() {
        // Only afterTextChanged acts. It shows the reveal icon when the trimmed password is
        // non-empty and hides it otherwise, so a password made only of spaces also hides it.
        // Because setText fires watchers too, the icon also updates when fillWanInfo loads a
        // password.
        broadbandPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Logger.info(TAG, BEFORE_TEXT_CHANGED);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Logger.info(TAG, ON_TEXT_CHANGED);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(broadbandPassword.getText().toString().trim())) {
                    passwordPreview.setVisibility(View.GONE);
                } else {
                    passwordPreview.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void bindIpAddressField() {
        // Both IP fields exist in the layout; under an Arabic locale the _ar field is shown and
        // the other is hidden.
        EditText ipAddressField = (EditTextWithClear) findViewById(R.id.et_ip_adress);
        EditText ipAddressFieldAr = (EditTextWithClear) findViewById(R.id.et_ip_adress_ar);
        if (LocaleUtil.isArabic()) {
            ipAddressField.setVisibility(View.GONE);
            ipAddressFieldAr.setVisibility(View.VISIBLE);
            // ipAddress points at whichever field is visible, so fillWanInfo, validation and
            // saving all read and write that one.
            ipAddress = findViewById(R.id.et_ip_adress_ar);
        } else {
            ipAddressField.setVisibility(View.VISIBLE);
            ipAddressFieldAr.setVisibility(View.GONE);
            ipAddress = findViewById(R.id.et_ip_adress);
        }
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onConfirmClicked(View view) {
        validateAndSave();
    }

    private void onDisableClicked(View view) {
        startActivity(new Intent(this, DisableNetworkConfigActivity.class));
    }

    private void onPreviewClicked(View view) {
        togglePasswordVisibility();
    }

    /**
     * A CheckBox toggles its own state before the click listener runs, so isChecked reports the
     * new state. Checking dial-up unchecks the other two modes, expands the dial-up fields and
     * collapses the static-IP fields.
     */
    private void onDialCheckClicked(View view) {
        if (dialCheck.isChecked()) {
            autoCheck.setChecked(false);
            ipCheck.setChecked(false);
            setDialListVisible(false);
            setIpSectionVisible(true);
        } else {
            // Tapping the already-checked mode would leave no mode checked; checking it again
            // keeps exactly one mode selected, like a radio group.
            dialCheck.setChecked(true);
        }
    }

    /**
     * Automatic mode needs no input, so both field sections are collapsed.
     */
    private void onAutoCheckClicked(View view) {
        if (autoCheck.isChecked()) {
            dialCheck.setChecked(false);
            ipCheck.setChecked(false);
            setDialListVisible(true);
            setIpSectionVisible(true);
        } else {
            autoCheck.setChecked(true);
        }
    }

    /**
     * Static mode expands only the static-IP fields and collapses the dial-up fields.
     */
    private void onIpCheckClicked(View view) {
        if (ipCheck.isChecked()) {
            dialCheck.setChecked(false);
            autoCheck.setChecked(false);
            setDialListVisible(true);
            setIpSectionVisible(false);
        } else {
            ipCheck.setChecked(true);
        }
    }

    /**
     * The mode comes from the reported types: "PPPoE_Routed" selects dial-up, "IP_Routed" with
     * "DHCP" selects automatic, and "IP_Routed" with "Static" selects static IP. Any other
     * combination checks nothing and leaves the sections as they were.
     */
    private void fillWanInfo(InternetWanInfo wanInfo) {
        if ("PPPoE_Routed".equals(wanInfo.getGatewayConnectionType())) {
            dialCheck.setChecked(true);
            dialLine.setVisibility(View.GONE);
            dialList.setVisibility(View.VISIBLE);
            ipList.setVisibility(View.GONE);
            ipLine.setVisibility(View.VISIBLE);
        } else if ("IP_Routed".equals(wanInfo.getGatewayConnectionType())
                && "DHCP".equals(wanInfo.getGatewayAddressingType())) {
            autoCheck.setChecked(true);
            dialLine.setVisibility(View.VISIBLE);
            dialList.setVisibility(View.GONE);
            ipList.setVisibility(View.GONE);
            ipLine.setVisibility(View.VISIBLE);
        } else if ("IP_Routed".equals(wanInfo.getGatewayConnectionType())
                && "Static".equals(wanInfo.getGatewayAddressingType())) {
            ipCheck.setChecked(true);
            dialLine.setVisibility(View.VISIBLE);
            dialList.setVisibility(View.GONE);
            ipList.setVisibility(View.VISIBLE);
            ipLine.setVisibility(View.GONE);
        }

        // Every field is filled whatever the mode, so switching modes afterwards shows the
        // device's stored values.
        broadbandAccount.setText(wanInfo.getPppoeUsername());
        broadbandPassword.setText(wanInfo.getPppoePassword());
        gateway.setText(wanInfo.getGateWay());
        ipAddress.setText(wanInfo.getIpAddress());
        subnetMask.setText(wanInfo.getSubNetMask());
        dns1.setText(wanInfo.getDns1());
        dns2.setText(wanInfo.getDns2());
    }

    /**
     * Checks run in order and stop at the first failure, which shows a toast. Only the checked
     * mode is validated: automatic mode has nothing to check, and in static mode both DNS fields
     * may be left empty. All checks use trimmed text, so a value made of spaces counts as empty.
     */
    private void validateAndSave() {
        if (dialCheck.isChecked()) {
            if (TextUtils.isEmpty(broadbandAccount.getText().toString().trim())) {
                ToastUtils.showToast(this, getString(R.string.register_broadband_account_cannot_empty));
                return;
            }
            if (TextUtils.isEmpty(broadbandPassword.getText().toString().trim())) {
                ToastUtils.showToast(this, getString(R.string.register_broadband_password_cannot_empty));
                return;
            }
        }
        if (ipCheck.isChecked()) {
            if (TextUtils.isEmpty(ipAddress.getText().toString().trim())) {
                ToastUtils.showToast(this, getString(R.string.register_IP_address_cannot_empty));
                return;
            }
            // Only the address gets a format check; the mask and gateway are checked for emptiness
            // alone.
            if (!AppUtils.isValidIpAddress(ipAddress.getText().toString().trim())) {
                ToastUtils.showToast(this, getString(R.string.ip_incorrect_format));
                return;
            }
            if (TextUtils.isEmpty(subnetMask.getText().toString().trim())) {
                ToastUtils.showToast(this, getString(R.string.register_subnet_mask_cannot_empty));
                return;
            }
            if (TextUtils.isEmpty(gateway.getText().toString().trim())) {
                ToastUtils.showToast(this, getString(R.string.register_default_gateway_cannot_empty));
                return;
            }
        }
        saveWanInfo();
    }

    /**
     * Reveals the password when it is masked and masks it otherwise, marks the reveal icon as
     * selected while the text is visible, then flips isOpenEye.
     */
    private void togglePasswordVisibility() {
        if (this.isOpenEye) {
            broadbandPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            broadbandPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        passwordPreview.setSelected(this.isOpenEye);
        isOpenEye = !isOpenEye;
        // Moves the cursor to the end of the text after the transformation changes, so that
        // further typing continues after the current password.
        broadbandPassword.setSelection(broadbandPassword.getText().toString().length());
    }

    /**
     * After modifying and confirming, call this method to jump to the homepage
     *
     */
    private void saveWanInfo() {
        String token = BaseApplication.getInstance().getSelectedDeviceId();
        if (TextUtils.isEmpty(token)) {
            token = BaseApplication.getInstance().getCurrentToken();
        }
        // A fresh object carries only the chosen mode's values: PPPoE credentials for dial-up,
        // nothing beyond the two types for automatic, and address, mask, gateway and both DNS
        // values for static. Values are trimmed in the same way as during validation.
        InternetWanInfo internetWanInfo = new InternetWanInfo();
        if (dialCheck.isChecked()) {
            internetWanInfo.setConnectionType(GatewayConnectionType.PPPOE_ROUTED);
            internetWanInfo.setPppoeUsername(broadbandAccount.getText().toString().trim());
            internetWanInfo.setPppoePassword(broadbandPassword.getText().toString().trim());
        } else if (autoCheck.isChecked()) {
            internetWanInfo.setConnectionType(GatewayConnectionType.IP_ROUTED);
            internetWanInfo.setAddressingType(GatewayAddressingType.DHCP);
        } else if (ipCheck.isChecked()) {
            internetWanInfo.setConnectionType(GatewayConnectionType.IP_ROUTED);
            internetWanInfo.setAddressingType(GatewayAddressingType.STATIC);
            internetWanInfo.setGateWay(gateway.getText().toString().trim());
            internetWanInfo.setIpAddress(ipAddress.getText().toString().trim());
            internetWanInfo.setSubNetMask(subnetMask.getText().toString().trim());
            internetWanInfo.setDns1(dns1.getText().toString().trim());
            internetWanInfo.setDns2(dns2.getText().toString().trim());
        }
        // wanName is set whatever the mode; it is null if the load never produced data.
        internetWanInfo.setWanName(wanName);
        showLoadingOnUiThread();
        ServiceManager.getInstance().setInternetWanInfo(token, true, internetWanInfo, new Callback<SetInternetWanInfoResult>() {
            @Override
            public void handle(SetInternetWanInfoResult setInternetWanInfoResult) {
                Log.e(TAG, "setInternetWanInfo success");
                dismissLoadingOnUiThread();
                // A result that reports no success only dismisses the loading indicator, and the
                // user stays on this screen with no message.
                if (setInternetWanInfoResult.isSuccess()) {
                    Intent mainIntent = ActivityNavigator.createHomeIntent(NetworkConfigActivity.this);
                    BaseApplication.getInstance().setLoginType(LoginType.LOCAL_LOGIN);
                    // CLEAR_TOP together with SINGLE_TOP reuses an existing home activity and
                    // removes every activity above it in the task; finish then closes this screen
                    // as well.
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(mainIntent);

                    finish();
                }
            }

            @Override
            public void exception(ActionException exception) {
                dismissLoadingOnUiThread();
                Logger.debug(TAG, exception.toString());
                // The error code is mapped to an app message, which the toast shows.
                ToastUtils.showToast(NetworkConfigActivity.this,
                        ErrorCodes.getErrorMessageFromApp(exception.getErrorCode()));
            }
        });
    }

    /**
     * Click handlers are method references to the on...Clicked methods. The disable link opens
     * DisableNetworkConfigActivity without finishing this screen. The initial masking and the
     * password watcher are set after initViews has assigned the fields.
     */
    private void bindListeners() {
        findViewById(R.id.disable_net_cfg).setOnClickListener(this::onDisableClicked);
        this.passwordPreview.setOnClickListener(this::onPreviewClicked);
        this.dialCheck.setOnClickListener(this::onDialCheckClicked);
        this.autoCheck.setOnClickListener(this::onAutoCheckClicked);
        this.ipCheck.setOnClickListener(this::onIpCheckClicked);

        updatePasswordTransformation();
        watchPasswordInput();
    }

    private void initViews() {
        // In the top bar, the left icon finishes the screen and the right icon acts as the confirm
        // button.
        findViewById(R.id.iv_top_left).setOnClickListener(this::onBackClicked);

        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.register_network_settings);

        ImageView confirm = findViewById(R.id.iv_top_right);
        confirm.setImageResource(R.drawable.ic_confirm);
        confirm.setOnClickListener(this::onConfirmClicked);

        dialCheck = findViewById(R.id.cb_dial);
        dialLine = findViewById(R.id.line_dial);
        dialList = findViewById(R.id.ll_dial_list);
        broadbandAccount = findViewById(R.id.et_broadband_account);
        broadbandPassword = findViewById(R.id.et_broadband_password);
        passwordPreview = findViewById(R.id.iv_preview_psd);
        autoCheck = findViewById(R.id.cb_auto);
        ipLine = findViewById(R.id.line_ip);
        ipCheck = findViewById(R.id.cb_ip);
        ipList = findViewById(R.id.ll_ip_list);
        subnetMask = findViewById(R.id.et_son_net);
        gateway = findViewById(R.id.et_gateway);
        dns1 = findViewById(R.id.et_dns_service);
        dns2 = findViewById(R.id.et_back_up__adress);
        bindIpAddressField();
        // Without the app's permission the confirm button is hidden, so the screen can show the
        // settings but cannot save them.
        confirm.setVisibility(BaseApplication.getInstance().hasPermission() ? View.VISIBLE : View.GONE);

    }

}
