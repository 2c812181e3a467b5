/*
 * Lets the user edit the name, encryption mode and password of one WiFi band on a gateway, and
 * helps the phone get back online when that change cuts its own WiFi link. The caller passes the
 * current settings in the launching Intent. initData fills the views. Save validates the input,
 * shows a confirm dialog and hands a WifiInfo to WifiConfigManager. When the edited network is the
 * one the phone is on (pendingSave), a successful save starts a gateway search. A match finishes
 * with result -1. Otherwise, below Android Q the connection is retried on a timer, from Q on the
 * user is sent to system WiFi settings, and remote logins are asked to log in again. pendingSave,
 * savedSsid, countDownTimer and reconnectDialog carry this state between the callbacks.
 */
package com.huawei.netopen.ifield.applications.wifisetting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ag;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.common.entity.ShowDialogParameter;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.ifield.applications.wifisetting.manager.WifiConfigManager;
import com.huawei.netopen.ifield.applications.wifisetting.pojo.WifiConfigResult;
import com.huawei.netopen.ifield.business.personal.util.LocaleUtil;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.constants.ErrorMessages;
import com.huawei.netopen.ifield.common.utils.AccessModeUtils;
import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.netopen.ifield.common.utils.AppUtils2;
import com.huawei.netopen.ifield.common.utils.DialogUtils;
import com.huawei.netopen.ifield.common.utils.EncryptModeUtils;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.common.view.DialogView;
import com.huawei.netopen.ifield.library.util.StringUtils2;
import com.huawei.netopen.ifield.library.view.EditTextWithClear;
import com.huawei.netopen.ifield.login.LoginRemoteActivity;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DualbandCombineStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.EncryptMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;
import com.huawei.netopen.mobile.sdk.service.user.IUserService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SearchedUserGateway;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设置wifi密码页面
 *
 */
public class WifiPwdSettingActivity extends UIActivity implements View.OnClickListener {
    /**
     * Encryption mode value that means no password: the password row is hidden and no password
     * length check applies.
     */
    private static final String OPEN_MODE = "Open";

    /**
     * Failure text that, during a pending save under remote login, leads to the gateway search
     * with login prompt instead of a toast.
     */
    private static final String CODE_911 = "911";

    /**
     * 自动连接时间变量
     */
    private static final long AUTO_CONNECT_TIME_OUT = 15 * 1000;

    /**
     * Tick interval of the auto-reconnect timer; with the 15 s total this gives roughly five
     * connect attempts.
     */
    private static final long AUTO_CONNECT_TIME_INTERVAL = 3 * 1000;

    /**
     * 5G频率
     */
    private static final int MIN_FREQUENCY = 4900;

    /**
     * Upper end of the 4900–5900 MHz range that initWifiBand treats as the 5 GHz band.
     */
    private static final int MAX_FREQUENCY = 5900;

    /**
     * Its error text, like that of -3, is accepted after a pending save and leads to the gateway
     * search instead of a toast.
     */
    private static final String ERROR_CODE_2 = "-2";

    private static final String ERROR_CODE_3 = "-3";

    private static final String QUOTE = "\"";

    /**
     * Result code sent to the caller on every successful exit; it equals Activity.RESULT_OK.
     */
    private static final int RESULT_SUCCESS_CODE = -1;

    /**
     * Default band index when the Intent has no SSIDIndex. It is also the default accessMode, so a
     * phone not seen on 5 GHz matches only this band.
     */
    private static final int SSID_INDEX_24G = 1;

    /**
     * Request code for the encryption-mode picker, also passed to it as its "type" extra.
     */
    private static final int TYPE_ENCRYPT_DETAIL = 1;

    /**
     * WiFi名称最大长度
     */
    private static final int MAX_SSID_LENGTH = 32;

    /**
     * 密码最小值
     */
    private static final int MIN_PWD_SIZE = 8;

    /**
     * 密码最大值
     */
    private static final int MAX_PWD_SIZE = 64;

    private EditTextWithClear wifiPwdInput;

    private EditTextWithClear wifiNameInput;

    private ImageView backIcon;

    private LinearLayout pwdLayout;

    private RelativeLayout encryptLayout;

    private TextView saveText, accountBarText, encryptModeText, pwdTipsText;

    private View lineView;

    private ImageView pwdHideIcon;

    private boolean passwordVisible;

    private int ssidIndex; // SSID索引号

    private String encryptMode; // 加密方式

    private WifiInfo wifiInfo;

    private boolean fromSphy; // true表示从Sphy设备过来

    private String connectedMac;

    private CountDownTimer countDownTimer;

    private WifiManager wifiManager;

    /**
     * True from a Save press on the network the phone is using until the save callback returns; it
     * switches both callbacks from a plain finish to gateway rediscovery.
     */
    private boolean pendingSave;

    /**
     * Set once a pending save reaches the local gateway search; while non-null, leaving by back
     * reports success to the caller.
     */
    private String savedSsid;

    private DialogView reconnectDialog;

    /**
     * Band index the phone is connected on: stays 1 unless initWifiBand sees a 5 GHz link and asks
     * AccessModeUtils.
     */
    private int accessMode = 1;

    /**
     * Makes the first timer tick skip the connected check, so that tick always adds the network.
     */
    private boolean firstAttempt = true;

    /**
     * Confirm dialog used when the save does not touch the phone's own link. Confirming runs
     * validateAndSave only when AppUtils2.isWifiAvailable returns false, and cancelling does
     * nothing.
     */
    private void showSaveDialogA() {
        DialogUtils.showConnectWifiDialog(this, new DialogView.ConfirmListener() {
            @Override
            public void cancel() {
            }

            @Override
            public void confirm() {
                if (!AppUtils2.isWifiAvailable(WifiPwdSettingActivity.this)) {
                    validateAndSave();
                }
            }
        });
    }

    /**
     * Re-checks the inputs and then either saves or shows one toast. The SSID must be 1–32
     * characters. Unless the mode is Open, the password must be 8–64 characters, so a 7-character
     * password yields wifi_password_tips. Open mode saves with an empty password.
     */
    private void validateAndSave() {
        int errorMessage;
        String strSsid = wifiNameInput.getInputText();
        if (StringUtils2.isEmpty(strSsid)) {
            errorMessage = R.string.wifi_setting_ssid_cannot_empty;
        } else if (strSsid.length() > MAX_SSID_LENGTH) {
            errorMessage = R.string.wifi_setting_ssid_too_length;
        } else {
            String strPwd = "";
            if (!OPEN_MODE.equals(encryptMode)) {
                strPwd = wifiPwdInput.getText();
                if (StringUtils2.isEmpty(strPwd)) {
                    errorMessage = R.string.enter_valid_password;
                } else if (strPwd.length() < MIN_PWD_SIZE || strPwd.length() > MAX_PWD_SIZE) {
                    errorMessage = R.string.wifi_password_tips;
                } else {
                    saveWifiConfig(strSsid, strPwd);
                    return;
                }
            } else {
                saveWifiConfig(strSsid, strPwd);
                return;
            }
        }
        ToastUtils.show(this, getString(errorMessage));
    }

    /**
     * 修改密码提示框
     */
    private void showSaveDialogB() {
        DialogUtils.showChangeWifiDialog(this, new DialogView.ConfirmListener() {
            @Override
            public void cancel() {
            }

            @Override
            public void confirm() {
                // As in showSaveDialogA, the save runs only when isWifiAvailable is false;
                // pendingSave was already set by onClick before this dialog is answered.
                if (!AppUtils2.isWifiAvailable(WifiPwdSettingActivity.this)) {
                    validateAndSave();
                }
            }
        });
    }

    /**
     * 保存WIFI配置
     */
    private void saveWifiConfig(String strSsid, String strPwdTemp) {
        // Does nothing when the Intent carried no WifiInfo; the values travel to saveWifi in a map
        // keyed wifiName, password and encryption.
        if (wifiInfo != null) {
            Map<String, String> map = new HashMap();
            map.put("wifiName", strSsid);
            map.put("password", strPwdTemp);
            map.put("encryption", encryptMode);
            saveWifi(wifiInfo, ssidIndex, fromSphy, map);
        }
    }

    private void saveWifi(WifiInfo wifiInfo, int index, boolean isFromSphy, Map<String, String> map) {
        // Sphy devices get dual-band combine switched on, so one name and password apply to both
        // bands.
        if (isFromSphy) {
            wifiInfo.setDualbandCombine(DualbandCombineStatus.DUALBAND_COMBINE_ON);
        }
        EncryptMode encryptMode = EncryptModeUtils.parse(map.get("encryption"));
        wifiInfo.setSsid(map.get("wifiName"));
        // Open mode stores the placeholder "-" instead of the typed password.
        wifiInfo.setPassword(encryptMode == EncryptMode.OPEN ? "-" : map.get("password"));
        wifiInfo.setEncrypt(encryptMode);
        WifiConfigManager.getInstance().save(this, wifiInfo, index, encryptMode, new WifiConfigManager.ResultListener() {
            @Override
            public void onSuccess(WifiConfigResult wifiConfigResult, String successMessage) {
                // With a pending save, the phone's own link was changed. Remote logins re-check
                // the gateway and may need a new login. Local ones search for the gateway and
                // record the new name in savedSsid. Without a pending save, the page just shows
                // the message and closes with success.
                if (pendingSave) {
                    if (BaseApplication.getInstance().isRemoteLogin()) {
                        checkGatewayAndLogin();
                    } else {
                        checkCurrentGateway();
                        savedSsid = wifiNameInput.getInputText();
                    }
                } else {
                    ToastUtils.show(WifiPwdSettingActivity.this, successMessage);
                    setResult(RESULT_SUCCESS_CODE);
                    finish();
                }
                pendingSave = false;
            }

            @Override
            public void onFailure(String errorMessage) {
                // During a pending save, the texts for codes -2 and -3 take the same
                // gateway-search path as success, and 911 under remote login takes the login path.
                // Anything else is shown as a toast. pendingSave is cleared in every case.
                if ((ErrorMessages.getErrorMessage(ERROR_CODE_2).equals(errorMessage) || ErrorMessages.getErrorMessage(ERROR_CODE_3).equals(errorMessage)) && pendingSave) {
                    checkCurrentGateway();
                    savedSsid = wifiNameInput.getInputText();
                } else if (pendingSave && BaseApplication.getInstance().isRemoteLogin() && CODE_911.equals(errorMessage)) {
                    checkGatewayAndLogin();
                } else {
                    ToastUtils.show(WifiPwdSettingActivity.this, errorMessage);
                }
                pendingSave = false;
            }
        });
    }

    /**
     * 构建加密wifi的配置文件，并返回
     *
     * @param ssid           wifi的ssid
     * @param psk            密码
     * @return 指定的wifi配置文件
     */
    @ag
    private WifiConfiguration buildSecuredConfig(String ssid, String psk) {

        // Builds a WPA-PSK profile that allows both TKIP and CCMP ciphers. The SSID and key are
        // wrapped in double quotes, as WifiConfiguration expects for plain-text names and
        // passphrases. hiddenSSID makes the phone probe for the network by name.
        WifiConfiguration configuration = new WifiConfiguration();
        configuration.allowedAuthAlgorithms.clear();
        configuration.allowedGroupCiphers.clear();
        configuration.allowedKeyManagement.clear();
        configuration.allowedPairwiseCiphers.clear();
        configuration.allowedProtocols.clear();
        configuration.SSID = QUOTE + ssid + QUOTE;
        configuration.preSharedKey = QUOTE + psk + QUOTE;
        configuration.hiddenSSID = true;
        configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
        configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
        configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        configuration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
        configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
        configuration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
        configuration.status = WifiConfiguration.Status.ENABLED;
        return configuration;
    }

    private WifiConfiguration buildOpenConfig(String ssid) {
        // Open profile with the same quoted SSID and key management NONE, used by tryAutoConnect
        // when encryptMode is Open.
        WifiConfiguration configuration = new WifiConfiguration();

        configuration.allowedAuthAlgorithms.clear();
        configuration.allowedGroupCiphers.clear();
        configuration.allowedKeyManagement.clear();
        configuration.allowedPairwiseCiphers.clear();
        configuration.allowedProtocols.clear();

        configuration.SSID = QUOTE + ssid + QUOTE;
        configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        return configuration;
    }

    private void initView() {
        LinearLayout linearLayout = findViewById(R.id.root);

        if (LocaleUtil.isRtl()) {
            linearLayout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }

        saveText = findViewById(R.id.tv_save);
        backIcon = findViewById(R.id.iv_back);
        accountBarText = findViewById(R.id.tv_account_bar);
        pwdTipsText = findViewById(R.id.tv_pwd_tips);

        wifiPwdInput = findViewById(R.id.etwc_wifi_pwd);
        // Starts masked; togglePasswordVisibility switches it to plain text and back.
        wifiPwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        wifiPwdInput.getEdtInput().setHint(getResources().getString(R.string.enter_wifi_password));

        wifiNameInput = findViewById(R.id.etwc_wifi_name);

        // Trims the name to 32 characters only after it has reached 32 once: isDel turns on at
        // length 32, and a later edit that makes it, say, 35 long deletes characters 32 to 34. The
        // literal 32 equals MAX_SSID_LENGTH.
        wifiNameInput.getMyEditText().addTextChangedListener(new TextWatcher() {
            boolean isDel;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isDel) {
                    if (s.length() > MAX_SSID_LENGTH) {
                        wifiNameInput.getMyEditText().getEditableText().delete(32, s.length());
                        wifiNameInput.setLength(32);
                    }
                }

                if (s.length() >= MAX_SSID_LENGTH) {
                    isDel = true;
                }
            }
        });
        wifiNameInput.getEdtInput().setHint(getResources().getString(R.string.wifi_setting_pwd_ssid_name));
        encryptLayout = findViewById(R.id.rl_encrypt);
        encryptModeText = findViewById(R.id.tv_encrypt_mode);
        pwdLayout = findViewById(R.id.rl_wifi_pwd);
        lineView = findViewById(R.id.v_line);

        pwdHideIcon = findViewById(R.id.password_img_hide);

        initTipsView();
    }

    private void initTipsView() {
        TextView tips = findViewById(R.id.tv_pwd_tips);
        if (LocaleUtil.isRtl()) {
            tips.setGravity(Gravity.END);
        } else {
            tips.setGravity(Gravity.START);
        }
        // From Android N the flagged fromHtml overload is used; older versions only have the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tips.setText(Html.fromHtml(getString(R.string.wifi_password_rules), Html.FROM_HTML_MODE_LEGACY));
        } else {
            tips.setText(Html.fromHtml(getString(R.string.wifi_password_rules)));
        }
        CharSequence text = tips.getText();
        SpannableString spannableString = new SpannableString(text);
        // Colors only the first character of the rendered rules text with a fixed color.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#e54545")), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tips.setText(spannableString);
    }

    private void initListener() {
        backIcon.setOnClickListener(this);
        saveText.setOnClickListener(this);
        encryptLayout.setOnClickListener(this);

        pwdHideIcon.setOnClickListener(view -> togglePasswordVisibility(view));
    }

    /**
     * 密码输入明文切换
     */
    private void togglePasswordVisibility(View view) {
        // passwordVisible tracks the current state, and the icon's selected state mirrors it
        // below.
        if (!passwordVisible) {
            wifiPwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            passwordVisible = true;
        } else {
            wifiPwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            passwordVisible = false;
        }

        pwdHideIcon.setSelected(passwordVisible);
        // After the transformation is swapped, the cursor is put back at the end of any existing
        // text.
        if (!TextUtils.isEmpty(wifiPwdInput.getText())) {
            wifiPwdInput.setSelection(wifiPwdInput.getText().length());
        }
    }

    /**
     * 初始化Wifi频段
     */
    private void initWifiBand() {
        // Only reads the current link. A frequency inside 4900–5900 MHz, for example 5180, takes
        // accessMode from AccessModeUtils; at 2437 the default 1 stays. Without a WifiManager
        // nothing changes.
        WifiManager manager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (manager == null) {
            return;
        }

        android.net.wifi.WifiInfo info = manager.getConnectionInfo();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int currentFrequency = info.getFrequency();
            if (currentFrequency >= MIN_FREQUENCY && currentFrequency <= MAX_FREQUENCY) {
                accessMode = AccessModeUtils.getAccessMode();
            }
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // initView must run first, because initListener and initData use the views it looks up.
        initView();
        initListener();
        initData();
        initWifiBand();
    }

    /**
     * Returns if wifi is already connected to provided SSID
     *
     * @param targetSsid a name of target SSID
     */
    public boolean isConnectedTo(final String targetSsid) {
        // Needs wifiManager to be set, which tryAutoConnect does before calling this. A connection
        // counts only in supplicant state COMPLETED, and quotes are stripped from the reported
        // SSID before the exact comparison.
        android.net.wifi.WifiInfo info = wifiManager.getConnectionInfo();
        if (info == null) {
            return false;
        }
        if (info.getSupplicantState() == SupplicantState.COMPLETED) {
            String ssid = info.getSSID().replace(QUOTE, "");
            return ssid.equals(targetSsid);
        }
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_pwd_setting;
    }

    private void initData() {
        Intent intent = getIntent();
        // The MAC of the gateway the caller was on; it is compared to the app's current gateway
        // MAC and to the search results.
        connectedMac = intent.getStringExtra("connectedMac");
        ssidIndex = intent.getIntExtra("SSIDIndex", SSID_INDEX_24G); // 默认2.4G
        encryptMode = intent.getStringExtra("EncryptionMode");
        wifiInfo = intent.getParcelableExtra("WifiInfo");
        fromSphy = intent.getBooleanExtra("fromSphy", false);

        wifiNameInput.setText(intent.getStringExtra("SSIDName"));
        accountBarText.setText(ssidIndex == SSID_INDEX_24G ? getResources().getString(R.string.setting_24g_name_and_pwd) : getResources().getString(R.string.setting_5g_name_and_pwd));
        if (fromSphy) {
            accountBarText.setText(R.string.setting_wifi_name_and_passwd);
        }
        // The caller must pass a WifiInfo extra, because its password is read here to prefill the
        // field.
        wifiPwdInput.setText(wifiInfo.getPassword());
        encryptModeText.setText(encryptMode);
        updateEncryptVisibility();
    }

    private void updateEncryptVisibility() {
        // Open mode hides the divider, the password row and the rules text together; any other
        // mode shows all three.
        int visibility = OPEN_MODE.equals(encryptMode) ? View.GONE : View.VISIBLE;
        lineView.setVisibility(visibility);
        pwdLayout.setVisibility(visibility);
        pwdTipsText.setVisibility(visibility);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data means the picker closed without returning a choice, so the current mode
        // stays.
        if (data == null) {
            return;
        }
        if (requestCode == TYPE_ENCRYPT_DETAIL) {
            encryptMode = data.getStringExtra("encrypt");
            encryptModeText.setText(encryptMode);
            updateEncryptVisibility();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            // Reports success whenever a pending save got as far as the gateway search, even
            // though the page never confirmed the reconnect.
            if (savedSsid != null) {
                setResult(RESULT_SUCCESS_CODE);
            }
            finish();
        } else if (id == R.id.rl_encrypt) {
            Intent intent = new Intent(this, WifiDetailSettingActivity.class);
            intent.putExtra("SSIDIndex", ssidIndex);
            intent.putExtra("type", TYPE_ENCRYPT_DETAIL);
            intent.putExtra("value", encryptMode);
            intent.putExtra("fromSphy", fromSphy);
            startActivityForResult(intent, TYPE_ENCRYPT_DETAIL);
        } else if (id == R.id.tv_save) {
            // Mirrors validateAndSave's checks, so bad input is reported before any dialog opens.
            if (!TextUtils.isEmpty(wifiNameInput.getInputText())) {
                String pwdConfig = wifiPwdInput.getInputText();
                if (!OPEN_MODE.equals(encryptMode)) {
                    if (TextUtils.isEmpty(pwdConfig)) {
                        ToastUtils.show(this, getString(R.string.password_cannot_empty));
                        return;
                    } else if (pwdConfig.length() < MIN_PWD_SIZE || pwdConfig.length() > MAX_PWD_SIZE) {
                        ToastUtils.show(this, getString(R.string.wifi_password_tips));
                        return;
                    }
                }
                String lastMac = BaseApplication.getInstance().getGatewayMac();
                // Editing the network the phone is using means the same gateway MAC, plus either a
                // Sphy device or the same band. For example, a phone at 2437 MHz (accessMode 1)
                // editing SSIDIndex 1 gets dialog B and a pending save.
                if (connectedMac != null && connectedMac.equals(lastMac) && (fromSphy || accessMode == ssidIndex)) {
                    showSaveDialogB();
                    // Set right after the dialog opens, so it is already true when confirm
                    // triggers the save.
                    pendingSave = true;
                } else {
                    showSaveDialogA();
                }
            } else {
                ToastUtils.show(this, getString(R.string.wifi_setting_ssid_cannot_empty));
            }
        }
    }

    /**
     * 检查当前连接WIFI对应的网关，是否需要登录
     */
    private void checkCurrentGateway() {
        // Searches for gateways and finishes with success if one has connectedMac. An empty
        // result, no match or an error falls back to handleWifiReconnect.
        showLoading();
        HwNetopenMobileSDK.getService(IUserService.class).searchGateway(new Callback<List<SearchedUserGateway>>() {
            @Override
            public void handle(List<SearchedUserGateway> args) {
                onSearchResult(args);
            }

            @Override
            public void exception(ActionException e) {
                dismissLoading();
                handleWifiReconnect();
            }

            public void onSearchResult(List<SearchedUserGateway> results) {
                dismissLoading();
                if (results.isEmpty()) {
                    handleWifiReconnect();
                } else {
                    boolean matched = false;
                    for (SearchedUserGateway gateway : results) {
                        if (connectedMac != null && connectedMac.equals(gateway.getDeviceMac())) {
                            matched = true;
                            break;
                        }
                    }
                    if (matched) {
                        finishWithOk();
                    } else {
                        handleWifiReconnect();
                    }
                }
            }
        });
    }

    private void finishWithOk() {
        setResult(RESULT_SUCCESS_CODE);
        finish();
    }

    /**
     * WIFI自动重连
     */
    private void handleWifiReconnect() {
        // Below Android Q the app adds and enables the network itself; from Q on it only points
        // the user to system settings.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            showReconnectTip();
            startReconnectCountdown();
        } else {
            showWifiJumpTip();
        }
    }

    /**
     * WIFI连接倒计时
     */
    private void startReconnectCountdown() {
        // Resets firstAttempt but leaves an already running timer alone, so repeated calls never
        // stack timers.
        firstAttempt = true;
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(AUTO_CONNECT_TIME_OUT, AUTO_CONNECT_TIME_INTERVAL) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tryAutoConnect();
                }

                @Override
                public void onFinish() {
                    // After the 15 s window without success, the progress dialog closes and the
                    // user is asked to reconnect by hand.
                    if (countDownTimer != null) {
                        countDownTimer = null;
                    }
                    dismissReconnectDialog();
                    showReconnectHandTip();
                }
            };
            countDownTimer.start();
        }
    }

    private void tryAutoConnect() {
        int networkId;
        // On Q and above the timer is stopped at once and the manual reconnect tip is shown
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            dismissReconnectDialog();
            showReconnectHandTip();
            return;
        } else {
            // Created on the first tick, and WiFi is switched on if it was off, so isConnectedTo
            // and addNetwork have a manager.
            if (wifiManager == null) {
                wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                ensureWifiEnabled();
            }

            if (wifiInfo == null) {
                return;
            }

            // On later ticks, a link to the saved SSID (wifiInfo holds the new name since
            // saveWifi) stops the timer and ends the page with success.
            if (!firstAttempt && isConnectedTo(wifiInfo.getSsid())) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                dismissReconnectDialog();
                setResult(RESULT_SUCCESS_CODE);
                finish();
            } else {
                WifiConfiguration wifiConfig;
                // Uses the current field values, which match what was just saved.
                if (OPEN_MODE.equals(encryptMode)) {
                    wifiConfig = buildOpenConfig(wifiNameInput.getInputText());
                } else {
                    wifiConfig = buildSecuredConfig(wifiNameInput.getInputText(), wifiPwdInput.getInputText());
                }
                networkId = wifiManager.addNetwork(wifiConfig);

                boolean isNetworkEnabled = wifiManager.enableNetwork(networkId, true);

                Logger.error(TAG, "autoConnectWifi, success=" + isNetworkEnabled);

                // addNetwork returns -1 when the profile is rejected, so auto-connect stops and
                // the manual tip is shown.
                if (networkId == -1) {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    dismissReconnectDialog();
                    showReconnectHandTip();
                }
            }
            firstAttempt = false;
        }
    }

    private void showReconnectHandTip() {
        DialogUtils.showDialog(this, getString(R.string.notice), getString(R.string.wifi_re_connect_hand_tip), new DialogView.ConfirmListener() {
            @Override
            public void cancel() {
            }

            @Override
            public void confirm() {
                openWifiSettings();
            }
        });
    }


    /**
     * 显示重连提示框
     */
    private void showReconnectTip() {
        // Built once and reused. Its confirm button stops the countdown without closing the page.
        if (reconnectDialog == null) {
            new ShowDialogParameter().setStrNo(null);
            reconnectDialog = new DialogView.Builder(this).setTitle(getString(R.string.notice))
                    .setMessage(getString(R.string.wifi_re_connect_tip))
                    .setCancelButton(getString(R.string.cancel))
                    .setConfirmListener(new DialogView.ConfirmListener() {
                        @Override
                        public void confirm() {
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                                countDownTimer = null;
                            }
                        }

                        @Override
                        public void cancel() {
                        }
                    }).build();
        }
        if (!reconnectDialog.isShowing()) {
            reconnectDialog.show();
        }
    }

    /**
     * 关闭重连提示框
     */
    private void dismissReconnectDialog() {
        // Safe to call when the dialog was never built or is already hidden.
        if (reconnectDialog != null && reconnectDialog.isShowing()) {
            reconnectDialog.dismiss();
        }
    }

    /**
     * WIFI跳转提示框
     */
    private void showWifiJumpTip() {
        // Q and later: confirming opens system WiFi settings so the user picks the network.
        DialogUtils.showDialog(this, getString(R.string.notice), getString(R.string.wifi_connect_jump_tip), new DialogView.ConfirmListener() {
            @Override
            public void cancel() {
            }

            @Override
            public void confirm() {
                openWifiSettings();
            }
        });
    }

    /**
     * 跳转WIFI设置页面
     */
    private void openWifiSettings() {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        startActivity(intent);
    }

    public void ensureWifiEnabled() {
        // Only turns WiFi on, never off.
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
    }

    /**
     * 检查当前连接WIFI对应的网关，是否需要登录
     */
    private void checkGatewayAndLogin() {
        // Same gateway search as checkCurrentGateway, but empty results, no match or an error lead
        // to the login prompt instead of a reconnect.
        showLoading();
        HwNetopenMobileSDK.getService(IUserService.class).searchGateway(new Callback<List<SearchedUserGateway>>() {
            @Override
            public void handle(List<SearchedUserGateway> args) {
                onSearchResult(args);
            }

            public void onSearchResult(List<SearchedUserGateway> results) {
                dismissLoading();
                if (results.isEmpty()) {
                    showLoginDialog();
                } else {
                    boolean matched = false;
                    for (SearchedUserGateway gateway : results) {
                        if (connectedMac != null && connectedMac.equals(gateway.getDeviceMac())) {
                            matched = true;
                            break;
                        }
                    }
                    if (matched) {
                        finishWithOk();
                    } else {
                        showLoginDialog();
                    }
                }
            }

            @Override
            public void exception(ActionException e) {
                dismissLoading();
                showLoginDialog();
            }
        });
    }

    private void showLoginDialog() {
        // Shown on whatever activity AppUtils reports as current; confirming opens
        // LoginRemoteActivity without finishing this page.
        DialogUtils.showDialogWithButton(AppUtils.getInstance().getCurrentActivity(), getString(R.string.notice), getString(R.string.wifi_change_loginout), getString(R.string.confirm), new DialogView.ConfirmListener() {
            @Override
            public void confirm() {
                Intent intent = new Intent(WifiPwdSettingActivity.this, LoginRemoteActivity.class);
                startActivity(intent);
            }

            @Override
            public void cancel() {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key reports success under the same savedSsid rule as the back icon,
        // then falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && savedSsid != null) {
            setResult(RESULT_SUCCESS_CODE);
        }
        return super.onKeyDown(keyCode, event);
    }

}
