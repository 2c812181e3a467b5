/*
 * Lets the user type or scan a Wi-Fi name and password, write them to the gateway's SSID 1 through
 * the SDK service, then join that network from the phone. Next validates the inputs in checkInputs
 * and shows a confirm dialog. On confirm it starts a Timer and records startTime, and saveWifiInfo
 * sends the settings and then, whatever the outcome, schedules a connect attempt. The
 * networkCallback drives the rest. An available network leads to DiscoverDeviceActivity. An
 * unavailable one retries after five seconds until sixty seconds have passed, and then
 * FailedBusinessBeginActivity opens. Skip goes straight to device discovery.
 */
package com.huawei.netopen.ifield.business.businessbegin.activities;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.businessbegin.utils.WiFiControl;
import com.huawei.netopen.ifield.common.base.SecureBaseActivity;
import com.huawei.netopen.ifield.common.constants.AppConstants;
import com.huawei.netopen.ifield.common.utils.ActivityNavigator;
import com.huawei.netopen.ifield.common.utils.CharArrayUtils;
import com.huawei.netopen.ifield.common.utils.DialogHelper;
import com.huawei.netopen.ifield.common.utils.PasswordValidator;
import com.huawei.netopen.ifield.common.utils.TextWatcherUtils;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.common.view.CommonDialog;
import com.huawei.netopen.ifield.common.view.EditTextWithClear;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DualbandCombineStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.EncryptMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.Logger;
import unnamed.ServiceManager;
import unnamed.StringHelper;

public class WifiSettingActivity extends SecureBaseActivity {
    /**
     * Request code for ScanWifiActivity, matched in onActivityResult.
     */
    public static final int REQUEST_CODE_SCAN = 100;
    /**
     * Gateway SSID slot that gets written, passed both as the setWifiInfo argument and inside
     * WifiInfo.
     */
    private static final int SSID_INDEX = 1;
    /**
     * Connect retries stop once more than this long, 60 s, has passed since the user confirmed.
     */
    private static final long TIMEOUT_MS = 60 * 1000;
    /**
     * Wait before a new connect attempt after the network is reported unavailable.
     */
    private static final long RETRY_DELAY_MS = 5 * 1000;
    private static final int MAX_SSID_LENGTH = 32;
    /**
     * Accepted password length is 8 to 64 characters inclusive, checked after trimming.
     */
    private static final int MIN_PASSWORD_LENGTH = 8;
    private static final int MAX_PASSWORD_LENGTH = 64;
    private static final int BAND_COUNT = 2;
    private static final String TAG = WifiSettingActivity.class.getSimpleName();

    /**
     * Current Wi-Fi name and password, set by submitWifiSettings or parseBarcode and read by
     * saveWifiInfo and each connect attempt.
     */
    private String ssid;

    private String password;

    /**
     * uptimeMillis at confirm time, the base for the 60 s timeout.
     */
    private long startTime;

    /**
     * Null until the user confirms; scheduleWifiConnect does nothing while it is null, and
     * onDestroy cancels and clears it.
     */
    private Timer timer;

    private ConnectivityManager.NetworkCallback networkCallback;

    private EditTextWithClear ssidInput;

    private EditTextWithClear passwordInput;

    private CheckBox passwordEyeCheckBox;

    private LinearLayout scanLayout;

    private CheckBox oldOffCheckBox;

    private HwButton nextButton;

    private HwButton skipButton;

    /**
     * The complexity warning only adds text to the dialog; the user can still confirm a weak
     * password, such as one equal to the SSID.
     */
    private void confirmWifiSettings() {
        String content = "";
        if (ssid.equals(password) || !PasswordValidator.isAllowedPassword(CharArrayUtils.stringToChars(password))) {
            content += getString(R.string.checked_pw_complex) + "\n\n";
        }
        content += getString(R.string.wifi_setting_tip);
        DialogHelper.showConfirmDialog(this, getString(R.string.notice), content, new CommonDialog.ConfirmCallback() {
            @Override
            public void confirm() {
                // A fresh Timer and start time must exist before saveWifiInfo runs, because its
                // callbacks call scheduleWifiConnect, which needs both.
                timer = new Timer();
                startTime = SystemClock.uptimeMillis();
                saveWifiInfo();
            }
        });
    }

    private void scheduleWifiConnect(long timeDelay) {
        if (timer == null) {
            return;
        }

        // Example: confirmed at uptime 10 000 ms and reported unavailable at 72 000 ms gives 62
        // 000 ms elapsed, above 60 000. The timer is cancelled and the failure screen opens
        // instead of another attempt.
        if (SystemClock.uptimeMillis() - startTime > TIMEOUT_MS) {
            timer.cancel();
            startActivity(new Intent(this, FailedBusinessBeginActivity.class));
            return;
        }

        // The task runs on the Timer's background thread, which is why the loading view is shown
        // through the UI-thread helper.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                showLoadingOnUiThread();
                // Connects with the WPA cipher and reports back through networkCallback, which
                // either leads on to discovery or calls this method again.
                WiFiControl.getInstance(WifiSettingActivity.this).connect(ssid, password.toCharArray(), WiFiControl.WifiCapability.WIFI_CIPHER_WPA,
                        networkCallback, null);
            }
        }, timeDelay);
    }

    /**
     * Both values are trimmed before validation, so spaces typed around them are dropped before
     * checking and saving.
     */
    private void submitWifiSettings() {
        ssid = ssidInput.getText().toString().trim();
        password = passwordInput.getText().toString().trim();
        if (!checkInputs()) {
            return;
        }

        confirmWifiSettings();
    }

    /**
     * If the inserted text contains any match of the emoji pattern, the whole inserted chunk is
     * replaced by nothing; otherwise it is kept as typed.
     */
    private InputFilter createSsidFilter() {
        return (source, start, end, dest, dstart, dend) -> {
            if (AppConstants.EMOJI_PATTERN.matcher(source).find()) {
                return "";
            }

            return source;
        };
    }

    /**
     * Checked shows the password as plain text, unchecked masks it.
     */
    private TransformationMethod getPasswordTransformation(boolean isChecked) {
        return isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance();
    }

    /**
     * Cancelling the timer stops any pending retry once a network is available.
     */
    private void goToDiscoverDevice() {
        dismissLoadingOnUiThread();
        if (timer != null) {
            timer.cancel();
        }
        startActivity(new Intent(this, DiscoverDeviceActivity.class));
    }

    /**
     * Must exist before the first connect attempt; every attempt passes this same instance to
     * WiFiControl.
     */
    private void createNetworkCallback() {
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(@NonNull Network network) {
                goToDiscoverDevice();
            }

            @Override
            public void onUnavailable() {
                Logger.error(TAG, "Network onUnavailable");
                scheduleWifiConnect(RETRY_DELAY_MS);
            }
        };
    }

    private void bindListeners() {
        ssidInput.addTextChangedListener(new TextWatcherUtils.TextWatcherAdapter() {
            // Truncation starts only after some change has left the name at 32 or more characters.
            // From then on, any text past 32 characters is deleted and the field length is set to
            // 32.
            boolean reachedLimit = false;

            @Override
            public void afterTextChanged(Editable s) {
                // 达到长度上限后，截掉超出部分
                if (reachedLimit && s.length() > MAX_SSID_LENGTH) {
                    ssidInput.getEditableText().delete(MAX_SSID_LENGTH, s.length());
                    ssidInput.setLength(MAX_SSID_LENGTH);
                }

                if (s.length() >= MAX_SSID_LENGTH) {
                    reachedLimit = true;
                }
            }
        });

        // 显示密码
        passwordEyeCheckBox.setOnCheckedChangeListener(this::onPasswordEyeChanged);
        // 扫一扫
        scanLayout.setOnClickListener(this::onScanClick);
        // This box gates the Next button and appears after a scanned code fills the fields.
        oldOffCheckBox.setOnCheckedChangeListener(this::onOldOffChanged);
        // 下一步
        nextButton.setOnClickListener(this::onNextClick);

        // 暂不设置
        skipButton.setOnClickListener(this::onSkipClick);

        ssidInput.setFilters(new InputFilter[]{createSsidFilter()});
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        findViewById(R.id.iv_top_left).setOnClickListener(this::onTopLeftClick);
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.wifi_setting);

        // WiFi名称
        ssidInput = findViewById(R.id.et_ssid);
        // WiFi密码
        passwordInput = findViewById(R.id.et_pazzword);
        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passwordInput.configureEditing();
        // 密码规则
        ((TextView) findViewById(R.id.tv_pwd_tips)).setText(TextWatcherUtils.formatTips(getString(R.string.wifi_password_rules)));
        // 显示密码
        passwordEyeCheckBox = findViewById(R.id.cb_password_eye);
        // 扫一扫
        scanLayout = findViewById(R.id.ll_scan);
        oldOffCheckBox = findViewById(R.id.cb_old_off);
        // 下一步
        nextButton = findViewById(R.id.btn_next);
        // 暂不设置
        skipButton = findViewById(R.id.btn_skip);
    }

    private void onTopLeftClick(View v) {
        finish();
    }

    /**
     * Skip moves on to device discovery without writing any Wi-Fi settings.
     */
    private void onSkipClick(View v) {
        ActivityNavigator.startActivity(this, DiscoverDeviceActivity.class);
    }

    private void onNextClick(View v) {
        submitWifiSettings();
    }

    /**
     * Next stays enabled only while the box is checked; the view's selected state flips on every
     * change to follow it.
     */
    private void onOldOffChanged(CompoundButton buttonView, boolean isChecked) {
        oldOffCheckBox.setSelected(!oldOffCheckBox.isSelected());
        nextButton.setEnabled(isChecked);
    }

    private void onScanClick(View v) {
        startActivityForResult(new Intent(WifiSettingActivity.this, ScanWifiActivity.class), REQUEST_CODE_SCAN);
    }


    private void onPasswordEyeChanged(CompoundButton buttonView, boolean isChecked) {
        // 显示密码
        passwordInput.setTransformationMethod(getPasswordTransformation(isChecked));

        // 光标定位到最后面
        passwordInput.setSelection(passwordInput.getText().toString().trim().length());
    }

    /**
     * Example: "S:Home;P:abcdefgh;" splits into "S:Home" and "P:abcdefgh", giving SSID Home and
     * password abcdefgh. A later field with the same prefix replaces an earlier one.
     */
    private void parseBarcode(String barcodeInfo) {
        if (StringHelper.isEmpty(barcodeInfo)) {
            Logger.debug(TAG, "barcodeInfo is empty");
            return;
        }

        String[] config = barcodeInfo.split(";");
        String scanSsid = null;
        String scanPassword = null;
        for (String s : config) {
            if (s.startsWith("S:")) {
                scanSsid = s.substring(2);
            }
            if (s.startsWith("P:")) {
                scanPassword = s.substring(2);
            }
        }

        // Both values must be present, and an empty value after the prefix still counts. On
        // success the inputs are filled, the confirmation box appears and Next stays disabled
        // until the box is checked.
        if (scanSsid != null && scanPassword != null) {
            ssid = scanSsid;
            password = scanPassword;
            ssidInput.setText(ssid);
            passwordInput.setText(password);
            oldOffCheckBox.setVisibility(View.VISIBLE);
            nextButton.setEnabled(false);
        } else {
            Logger.warn(TAG, "parseBarcode error, scanSsid : %s", scanSsid);
        }
    }

    /**
     * Targets the gateway's SSID 1 with mixed WPA2/WPA PSK, broadcast on, the SSID enabled and
     * dual-band combine on, using the current login token.
     */
    private void saveWifiInfo() {
        String token = BaseApplication.getInstance().getCurrentToken();
        WifiInfo wifiInfo = new WifiInfo();
        wifiInfo.setSsidIndex(SSID_INDEX);
        wifiInfo.setSsid(ssid);
        wifiInfo.setPassword(password);
        wifiInfo.setEncrypt(EncryptMode.MIXD_WPA2_WPA_PSK);
        wifiInfo.setEnable(true);
        wifiInfo.setSsidAdvertisementEnabled(true);
        wifiInfo.setDualbandCombine(DualbandCombineStatus.DUALBAND_COMBINE_ON);

        // Loading shows while the request runs; success and failure both hide it and schedule the
        // connect attempt at once.
        showLoadingOnUiThread();
        // 设置网关Wi-Fi信息
        ServiceManager.getService().setWifiInfo(token, SSID_INDEX, wifiInfo, new Callback<SetWifiInfoResult>() {
            @Override
            public void handle(SetWifiInfoResult data) {
                dismissLoadingOnUiThread();
                scheduleWifiConnect(0);
            }

            @Override
            public void exception(ActionException e) {
                dismissLoadingOnUiThread();
                scheduleWifiConnect(0);
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure with a toast: empty name, empty password,
     * then length. Example: a 7-character password passes the first two checks and fails the
     * length check.
     */
    protected boolean checkInputs() {
        String tip;

        if (TextUtils.isEmpty(ssid)) {
            tip = getString(R.string.wifi_setting_ssid_cannot_empty);
            ToastUtils.showToast(WifiSettingActivity.this, tip);
            return false;
        }

        if (TextUtils.isEmpty(password)) {
            tip = getString(R.string.password_cannot_empty);
            ToastUtils.showToast(WifiSettingActivity.this, tip);
            return false;
        }

        int passwordLength = password.length();
        if (passwordLength < MIN_PASSWORD_LENGTH || passwordLength > MAX_PASSWORD_LENGTH) {
            ToastUtils.showToast(WifiSettingActivity.this, getString(R.string.wifi_pw_tips));
            return false;
        }

        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_begin_wifi_setting;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initViews();
        createNetworkCallback();
        bindListeners();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result data comes from ScanWifiActivity under the "barcode_info" key; a cancelled scan
        // or missing data only logs a warning.
        if (requestCode == REQUEST_CODE_SCAN) {
            if (resultCode == RESULT_OK && data != null) {
                String barcodeInfo = data.getStringExtra("barcode_info");
                parseBarcode(barcodeInfo);
            } else {
                Logger.warn(TAG, "onActivityResult REQUEST_CODE_SCAN error, resultCode= %s", resultCode);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the field makes any later scheduleWifiConnect call return at once.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
