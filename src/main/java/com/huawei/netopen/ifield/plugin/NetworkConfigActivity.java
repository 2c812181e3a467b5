/*
 * Lets the user pick one of three internet uplink modes for the gateway: PPPoE dial-up, automatic
 * DHCP or static IP. It prefills the form from the gateway's current WAN settings, validates the
 * entries and writes them back through the SDK controller service. onSetup binds views, wires
 * listeners and then starts the asynchronous query, whose callback checks the matching mode and
 * fills every field. The three checkboxes act as a radio group: each click handler unchecks the
 * other two and swaps which detail panel is expanded. The next button runs validation and, if it
 * passes, submits a new InternetWanInfo carrying the WAN name kept from the query; on success the
 * user goes to the home screen as a local login.
 */
package com.huawei.netopen.ifield.plugin;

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

import com.google.android.material.textfield.TextInputLayout;
import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.personal.util.LocaleUtil;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.constants.ErrorMessages;
import com.huawei.netopen.ifield.common.constants.LoginType;
import com.huawei.netopen.ifield.common.utils.ActivityUtils;
import com.huawei.netopen.ifield.common.utils.AppUtils2;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.common.utils.log.Logger;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GatewayAddressingType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GatewayConnectionType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.InternetWanInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetInternetWanInfoResult;

public class NetworkConfigActivity extends UIActivity implements View.OnClickListener {

    private static final String logTag = "NetworkConfigActivity";

    private ImageView topLeftButton;

    private TextView dialText;

    private CheckBox dialCheckBox;

    /**
     * Divider shown in place of the dial-up detail list while that list is collapsed;
     * showDialPanel and fillWanInfo always give these two opposite visibilities.
     */
    private View dialLine;

    private LinearLayout dialList;

    private EditText accountInput;

    private ImageView accountClear;

    private EditText passwordInput;

    /**
     * True while the password field masks its text; the preview icon in onClick flips it, and
     * setListeners reads it once to pick the initial transformation.
     */
    private boolean passwordHidden = true;

    private ImageView previewPassword;

    private TextView autoText;

    private CheckBox autoCheckBox;

    private TextView ipText;

    private View ipLine;

    private CheckBox ipCheckBox;

    private LinearLayout ipList;

    private ImageView ipClear;

    /**
     * Points at one of two EditTexts, chosen by locale in bindViews, so every read, write and
     * watcher for the IP address goes to whichever one is visible.
     */
    private EditText ipAddressInput;

    private EditText subnetMaskInput;

    private ImageView subnetMaskClear;

    private EditText gatewayInput;

    private ImageView gatewayClear;

    private EditText dnsInput;

    private ImageView dnsClear;

    private EditText backupDnsInput;

    private ImageView backupDnsClear;

    private TextInputLayout ipAddressLayout;

    private TextInputLayout ipAddressArLayout;

    private TextView descriptionText;

    private TextView nextButton;

    /**
     * Fetched from the SDK on first use in loadWanInfo or submitWanInfo and reused afterwards.
     */
    private IControllerService controllerService;

    /**
     * WAN interface name taken from the query result and sent back unchanged by submitWanInfo;
     * stays null if the query failed or returned null.
     */
    private String wanName;

    /**
     * Order matters: setListeners dereferences the views found by bindViews, including the
     * locale-dependent ipAddressInput, so binding must come first; the query runs last so its
     * callback can fill already-bound fields.
     */
    @Override
    protected void onSetup(Bundle savedInstanceState) {
        bindViews();
        setListeners();
        loadWanInfo();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_network_config;
    }

    /**
     * Single click handler for the back button, the three mode labels, the clear icons, the
     * password preview icon and the next button; the checkboxes themselves use separate handlers
     * set in setListeners.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_top_leftbutton:
                this.finish();
                break;
            // Tapping a mode label performs a click on its checkbox, so the label goes through the
            // same toggle and radio-group logic as the box.
            case R.id.tv_dial:
                dialCheckBox.performClick();
                break;
            case R.id.tv_auto:
                autoCheckBox.performClick();
                break;
            case R.id.tv_ip:
                ipCheckBox.performClick();
                break;
            case R.id.iv_account_clear:
                accountInput.setText("");
                break;
            case R.id.iv_preview_password:
                // When hidden, switch to plain text; otherwise mask again. The icon is selected
                // exactly while the text is revealed, e.g. first tap: passwordHidden true gives
                // plain text and a selected icon, and the flag becomes false.
                if (passwordHidden) {
                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                } else {
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                previewPassword.setSelected(passwordHidden);
                passwordHidden = !passwordHidden;

                // Puts the cursor back at the end of the password after the display mode changes.
                passwordInput.setSelection(passwordInput.getText().toString().length());
                break;
            case R.id.iv_ip_clear:
                ipAddressInput.setText("");
                break;
            case R.id.iv_son_net_clear:
                subnetMaskInput.setText("");
                break;
            case R.id.iv_gateway_clear:
                gatewayInput.setText("");
                break;
            case R.id.iv_dns_clear:
                dnsInput.setText("");
                break;
            case R.id.iv_back_up_dns_clear:
                backupDnsInput.setText("");
                break;
            // Reachable only while the next button is visible, which bindViews ties to the
            // application's next-step flag.
            case R.id.tv_next:
                validateInput();
                break;
            default:
                break;
        }
    }

    /**
     * By the time this runs the CheckBox has already toggled itself. A click that checks it makes
     * dial-up the only selected mode, expands the account and password panel and collapses the
     * static IP panel. A click on a box that was already checked would clear it, so it is checked
     * again and one mode always stays selected.
     */
    private void onDialCheckClicked(View view) {
        if (dialCheckBox.isChecked()) {
            autoCheckBox.setChecked(false);
            ipCheckBox.setChecked(false);
            showDialPanel(false);
            showIpPanel(true);
        } else {
            dialCheckBox.setChecked(true);
        }
    }

    /**
     * Same radio-group rule as the dial handler; choosing automatic addressing collapses both
     * detail panels, since DHCP takes no input here.
     */
    private void onAutoCheckClicked(View view) {
        if (autoCheckBox.isChecked()) {
            dialCheckBox.setChecked(false);
            ipCheckBox.setChecked(false);
            showDialPanel(true);
            showIpPanel(true);
        } else {
            autoCheckBox.setChecked(true);
        }
    }

    /**
     * Same radio-group rule; choosing static IP collapses the dial-up panel and expands the IP,
     * subnet mask, gateway and DNS panel.
     */
    private void onIpCheckClicked(View view) {
        if (ipCheckBox.isChecked()) {
            dialCheckBox.setChecked(false);
            autoCheckBox.setChecked(false);
            showDialPanel(true);
            showIpPanel(false);
        } else {
            ipCheckBox.setChecked(true);
        }
    }

    /**
     * The parameter means hide: true collapses the list and shows the divider line, false expands
     * the list and hides the line.
     */
    private void showDialPanel(boolean hide) {
        if (hide) {
            dialList.setVisibility(View.GONE);
            dialLine.setVisibility(View.VISIBLE);
        } else {
            dialList.setVisibility(View.VISIBLE);
            dialLine.setVisibility(View.GONE);
        }
    }

    /**
     * Same hide meaning as showDialPanel, applied to the static IP list and its divider.
     */
    private void showIpPanel(boolean hide) {
        if (hide) {
            ipList.setVisibility(View.GONE);
            ipLine.setVisibility(View.VISIBLE);
        } else {
            ipList.setVisibility(View.VISIBLE);
            ipLine.setVisibility(View.GONE);
        }
    }

    private void bindViews() {
        topLeftButton = findViewById(R.id.iv_top_leftbutton);

        dialText = findViewById(R.id.tv_dial);
        dialCheckBox = findViewById(R.id.cb_dial);
        dialLine = findViewById(R.id.line_dial);
        dialList = findViewById(R.id.ll_dial_list);
        accountInput = findViewById(R.id.et_broadband_account);
        accountClear = findViewById(R.id.iv_account_clear);
        passwordInput = findViewById(R.id.et_broadband__password);
        previewPassword = findViewById(R.id.iv_preview_password);

        autoText = findViewById(R.id.tv_auto);
        autoCheckBox = findViewById(R.id.cb_auto);

        ipText = findViewById(R.id.tv_ip);
        ipLine = findViewById(R.id.line_ip);
        ipCheckBox = findViewById(R.id.cb_ip);
        ipList = findViewById(R.id.ll_ip_list);
        ipClear = findViewById(R.id.iv_ip_clear);
        subnetMaskInput = findViewById(R.id.et_son_net);
        subnetMaskClear = findViewById(R.id.iv_son_net_clear);
        gatewayInput = findViewById(R.id.et_gateway);
        gatewayClear = findViewById(R.id.iv_gateway_clear);
        dnsInput = findViewById(R.id.et_dns_service);
        dnsClear = findViewById(R.id.iv_dns_clear);
        backupDnsInput = findViewById(R.id.et_back_up__adress);
        backupDnsClear = findViewById(R.id.iv_back_up_dns_clear);
        descriptionText = findViewById(R.id.tv_description);
        nextButton = findViewById(R.id.tv_next);
        ipAddressLayout = findViewById(R.id.tl_ip_adress);
        ipAddressArLayout = findViewById(R.id.tl_ip_adress_ar);
        // The Arabic locale shows a separate IP address layout and input; whichever branch runs
        // decides which EditText ipAddressInput refers to for the rest of the activity.
        if (LocaleUtil.isArabicLanguage()) {
            ipAddressLayout.setVisibility(View.GONE);
            ipAddressArLayout.setVisibility(View.VISIBLE);
            this.ipAddressInput = findViewById(R.id.et_ip_adress_ar);
        } else {
            ipAddressLayout.setVisibility(View.VISIBLE);
            ipAddressArLayout.setVisibility(View.GONE);
            this.ipAddressInput = findViewById(R.id.et_ip_adress);
        }
        // The next button is shown only when the application reports the next step as enabled;
        // while it is hidden nothing on this screen can reach validateInput or submitWanInfo.
        BaseApplication app = BaseApplication.getInstance();
        if (app.isNextStepEnabled()) {
            nextButton.setVisibility(View.VISIBLE);
        } else {
            nextButton.setVisibility(View.GONE);
        }
    }

    private void setListeners() {
        topLeftButton.setOnClickListener(this);
        dialText.setOnClickListener(this);
        accountClear.setOnClickListener(this);

        previewPassword.setOnClickListener(this);

        autoText.setOnClickListener(this);

        ipText.setOnClickListener(this);
        ipClear.setOnClickListener(this);
        subnetMaskClear.setOnClickListener(this);
        gatewayClear.setOnClickListener(this);
        dnsClear.setOnClickListener(this);
        backupDnsClear.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        // Checkbox clicks go to dedicated handlers rather than onClick, so each mode's radio-group
        // logic lives in one place.
        dialCheckBox.setOnClickListener(this::onDialCheckClicked);
        autoCheckBox.setOnClickListener(this::onAutoCheckClicked);
        ipCheckBox.setOnClickListener(this::onIpCheckClicked);

        // Each watcher below shows its clear or preview icon only while the trimmed text is
        // non-empty, so a field holding only spaces keeps its icon hidden. The setText calls in
        // fillWanInfo trigger these as well, so the icons match the prefilled values.
        accountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(accountInput.getText().toString().trim())) {
                    accountClear.setVisibility(View.GONE);
                } else {
                    accountClear.setVisibility(View.VISIBLE);
                }
            }
        });

        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(passwordInput.getText().toString().trim())) {
                    previewPassword.setVisibility(View.GONE);
                } else {
                    previewPassword.setVisibility(View.VISIBLE);
                }
            }
        });

        // Because passwordHidden starts true, this masks the password initially; it runs once, and
        // later changes come from the preview icon in onClick.
        if (!passwordHidden) {
            passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        ipAddressInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(ipAddressInput.getText().toString().trim())) {
                    ipClear.setVisibility(View.GONE);
                } else {
                    ipClear.setVisibility(View.VISIBLE);
                }
            }
        });

        gatewayInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(gatewayInput.getText().toString().trim())) {
                    gatewayClear.setVisibility(View.GONE);
                } else {
                    gatewayClear.setVisibility(View.VISIBLE);
                }
            }
        });

        ipAddressInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(ipAddressInput.getText().toString().trim())) {
                    ipClear.setVisibility(View.GONE);
                } else {
                    ipClear.setVisibility(View.VISIBLE);
                }
            }
        });

        subnetMaskInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(subnetMaskInput.getText().toString().trim())) {
                    subnetMaskClear.setVisibility(View.GONE);
                } else {
                    subnetMaskClear.setVisibility(View.VISIBLE);
                }
            }
        });

        dnsInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(dnsInput.getText().toString().trim())) {
                    dnsClear.setVisibility(View.GONE);
                } else {
                    dnsClear.setVisibility(View.VISIBLE);
                }
            }
        });

        backupDnsInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(backupDnsInput.getText().toString().trim())) {
                    backupDnsClear.setVisibility(View.GONE);
                } else {
                    backupDnsClear.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 查询网关上行信息，初始化界面
     */
    private void loadWanInfo() {
        // The loading indicator is dismissed in both callbacks. If the application has no current
        // device id, the default device id is queried instead; submitWanInfo uses the same
        // fallback, so both calls target the same gateway.
        if (controllerService == null) {
            controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        }
        showLoading();
        String deviceId = BaseApplication.getInstance().getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = BaseApplication.getInstance().getDefaultDeviceId();
        }
        controllerService.getInternetWanInfo(deviceId, true, new Callback<InternetWanInfo>() {
            @Override
            public void handle(InternetWanInfo wanInfo) {
                Log.e(logTag, "getInternetWanInfo success");
                dismissLoading();
                // A null result only clears the loading indicator: no mode is checked, the fields
                // stay empty and wanName stays null.
                if (wanInfo == null) {
                    return;
                }
                wanName = wanInfo.getWanName();
                fillWanInfo(wanInfo);
            }

            @Override
            public void exception(ActionException e) {
                dismissLoading();
                // On failure dial-up is checked as the fallback selection; panel visibility is
                // left as the layout defines it and the fields stay empty.
                dialCheckBox.setChecked(true);
            }
        });
    }

    /**
     * 根据网关上行信息选中上网方式并填充界面
     */
    private void fillWanInfo(InternetWanInfo wanInfo) {
        // Only three combinations select a mode: PPPoE_Routed with any addressing type, IP_Routed
        // with DHCP, and IP_Routed with Static. Any other pair leaves every checkbox and panel as
        // it was. The other checkboxes are not cleared here.
        String connectionType = wanInfo.getGatewayConnectionType();
        String addressingType = wanInfo.getGatewayAddressingType();
        if ("PPPoE_Routed".equals(connectionType)) {
            dialCheckBox.setChecked(true);
            dialLine.setVisibility(View.GONE);
            dialList.setVisibility(View.VISIBLE);
            ipList.setVisibility(View.GONE);
            ipLine.setVisibility(View.VISIBLE);
        } else if ("IP_Routed".equals(connectionType) && "DHCP".equals(addressingType)) {
            autoCheckBox.setChecked(true);
            dialLine.setVisibility(View.VISIBLE);
            dialList.setVisibility(View.GONE);
            ipList.setVisibility(View.GONE);
            ipLine.setVisibility(View.VISIBLE);
        } else if ("IP_Routed".equals(connectionType) && "Static".equals(addressingType)) {
            ipCheckBox.setChecked(true);
            dialLine.setVisibility(View.VISIBLE);
            dialList.setVisibility(View.GONE);
            ipList.setVisibility(View.VISIBLE);
            ipLine.setVisibility(View.GONE);
        }
        // All fields are filled whatever mode was selected, so switching modes later shows the
        // gateway's stored values; e.g. a PPPoE gateway still shows any IP, mask and DNS values it
        // reports.
        accountInput.setText(wanInfo.getPppoeUsername());
        passwordInput.setText(wanInfo.getPppoePassword());
        gatewayInput.setText(wanInfo.getGateWay());
        ipAddressInput.setText(wanInfo.getIpAddress());
        subnetMaskInput.setText(wanInfo.getSubNetMask());
        dnsInput.setText(wanInfo.getDns1());
        backupDnsInput.setText(wanInfo.getDns2());
    }

    /**
     * A msgId of 0 means no error has been found. Checks stop at the first failure, show a toast
     * and submit nothing. Dial-up needs a non-blank account, then a non-blank password. Static IP
     * needs, in order, a non-blank IP that passes AppUtils2.isValidIpAddress, a non-blank subnet
     * mask and a non-blank gateway. The DNS fields are optional, and automatic mode needs no
     * input.
     */
    private void validateInput() {
        int msgId = 0;
        if (dialCheckBox.isChecked()) {
            if (TextUtils.isEmpty(accountInput.getText().toString().trim())) {
                msgId = R.string.register_broadband_account_cannot_empty;
                ToastUtils.show(this, getString(msgId));
                return;
            } else if (TextUtils.isEmpty(passwordInput.getText().toString().trim())) {
                msgId = R.string.register_broadband_password_cannot_empty;
                ToastUtils.show(this, getString(msgId));
                return;
            }
        }
        if (ipCheckBox.isChecked()) {
            if (TextUtils.isEmpty(ipAddressInput.getText().toString().trim())) {
                msgId = R.string.register_IP_address_cannot_empty;
            } else if (!AppUtils2.isValidIpAddress(ipAddressInput.getText().toString().trim())) {
                msgId = R.string.ip_incorrect_format;
            } else if (TextUtils.isEmpty(subnetMaskInput.getText().toString().trim())) {
                msgId = R.string.register_subnet_mask_cannot_empty;
            } else if (TextUtils.isEmpty(gatewayInput.getText().toString().trim())) {
                msgId = R.string.register_default_gateway_cannot_empty;
            }
            if (msgId != 0) {
                ToastUtils.show(this, getString(msgId));
                return;
            }
        }
        submitWanInfo();
    }

    private void submitWanInfo() {
        // Same lazy fetch as in loadWanInfo, so submitting works even if the service was never
        // obtained there.
        if (controllerService == null) {
            controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        }
        String deviceId = BaseApplication.getInstance().getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = BaseApplication.getInstance().getDefaultDeviceId();
        }
        // Only the fields of the checked mode are set; e.g. automatic mode sends just IP_Routed,
        // DHCP and the WAN name, and text left in the other panels is not sent. If no box is
        // checked, only the WAN name is set.
        InternetWanInfo wanInfo = new InternetWanInfo();
        if (dialCheckBox.isChecked()) {
            wanInfo.setConnectionType(GatewayConnectionType.PPPoE_Routed);
            wanInfo.setPppoeUsername(accountInput.getText().toString().trim());
            wanInfo.setPppoePassword(passwordInput.getText().toString().trim());
        } else if (autoCheckBox.isChecked()) {
            wanInfo.setConnectionType(GatewayConnectionType.IP_Routed);
            wanInfo.setAddressingType(GatewayAddressingType.DHCP);
        } else if (ipCheckBox.isChecked()) {
            wanInfo.setConnectionType(GatewayConnectionType.IP_Routed);
            wanInfo.setAddressingType(GatewayAddressingType.Static);
            wanInfo.setGateWay(gatewayInput.getText().toString().trim());
            wanInfo.setIpAddress(ipAddressInput.getText().toString().trim());
            wanInfo.setSubNetMask(subnetMaskInput.getText().toString().trim());
            wanInfo.setDns1(dnsInput.getText().toString().trim());
            wanInfo.setDns2(backupDnsInput.getText().toString().trim());
        }

        // wanName comes from loadWanInfo and is null if that query did not deliver a result.
        wanInfo.setWanName(wanName);
        showLoading();
        controllerService.setInternetWanInfo(deviceId, true, wanInfo, new Callback<SetInternetWanInfoResult>() {
            @Override
            public void handle(SetInternetWanInfoResult wanInfo) {
                Log.e(logTag, "setInternetWanInfo success");
                dismissLoading();
                // A result that is not successful only dismisses the loading indicator, and the
                // user stays on this screen.
                if (wanInfo.isSuccess()) {
                    Intent intent = ActivityUtils.getHomeIntent(NetworkConfigActivity.this);
                    // Marks the session as a local login before going home. CLEAR_TOP with
                    // SINGLE_TOP reuses an existing home activity in the task and removes the
                    // activities above it, and then this screen finishes.
                    BaseApplication.getInstance().setLoginType(LoginType.LOCAL_LOGIN);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void exception(ActionException e) {
                dismissLoading();
                Logger.e(logTag, e.toString());
                // The SDK error code is mapped to user-facing text through ErrorMessages and shown
                // as a toast; the form keeps its entries, so the user can correct them and submit
                // again.
                ToastUtils.show(NetworkConfigActivity.this, ErrorMessages.getErrorMessage(e.getErrorCode()));
            }
        });
    }
}
