/*
 * Checks an access point's Wi-Fi before installation and lets the user fix it. Each onResume
 * queries all Wi-Fi info for the MAC saved in preferences, and parseWifiInfoAll derives per-band
 * enabled and encrypted flags. The view shows these flags and enables the start button only when
 * some band is both enabled and encrypted. Switching Wi-Fi on through startWifi and setting a
 * password through the dialog both end in applyWifiInfo, which writes one band via sendWifiInfo.
 * The shared pendingType selects what the write callback does, and a delayed MSG_WIFI_CHECK on
 * CheckHandler repeats the change for 2.4G. Password arrays are copied at each handoff and cleared
 * by whoever holds the copy.
 */
package com.huawei.netopen.ifield.main;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.homepage.view.ChooseInstallDeviceType;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.constants.AppConstants;
import com.huawei.netopen.ifield.common.constants.ErrorCodes;
import com.huawei.netopen.ifield.common.dataservice.SystemInfoManager;
import com.huawei.netopen.ifield.common.dataservice.CachedSdkCaller.CacheAwareCallback;
import com.huawei.netopen.ifield.common.utils.AccessModeUtils;
import com.huawei.netopen.ifield.common.utils.CallbackTypes;
import com.huawei.netopen.ifield.common.utils.CharArrayUtils;
import com.huawei.netopen.ifield.common.utils.DialogHelper;
import com.huawei.netopen.ifield.common.utils.PasswordValidator;
import com.huawei.netopen.ifield.common.utils.TextWatcherUtils;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.common.utils.WifiModeUtils;
import com.huawei.netopen.ifield.common.view.CommonDialog;
import com.huawei.netopen.ifield.common.view.CustomDialog;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.EncryptMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWiFiRadioSwtichResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WiFiInfoAll;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.util.List;

import unnamed.Logger;
import unnamed.PreferenceUtils;
import unnamed.SdkManager;

/**
 * Screen state lives in the boolean flags below. queryWifiInfo rebuilds them, the write callbacks
 * update them in place, and the view is redrawn from them through updateWifiState and
 * updatePasswordTip.
 */
public class ApCheckNetWorkActivity extends UIActivity {

    private static final String TAG = ApCheckNetWorkActivity.class.getSimpleName();

    /**
     * Created with the no-argument Handler constructor, so it delivers messages on the Looper of
     * the thread that constructs the activity; the delayed MSG_WIFI_CHECK messages arrive here.
     */
    private final Handler handler = new CheckHandler();

    private LinearLayout wifiLayout;

    private TextView txt24g;

    private TextView txt5g;

    private TextView startWifiText;

    private TextView wifiStateText;

    private TextView pwdTipText;

    private TextView setPwdText;

    private LinearLayout pwdLayout;

    private LinearLayout pwdInputLayout;

    private HwButton startButton;

    private ImageView wifiImage;

    private ImageView modeImage;

    /**
     * Holds the 5G SSID only when parseWifiInfoAll found it disabled, unencrypted or without a
     * password, and is null otherwise. A non-null value makes applyWifiInfo work on 5G instead of
     * 2.4G.
     */
    private WifiInfo wifi5gInfo;

    /**
     * Same rule for the 2.4G SSID (index TYPE_24G); applyWifi24g sends nothing while it is null.
     */
    private WifiInfo wifi24gInfo;

    /**
     * Last successful query result; startWifi does nothing while it is null, which is the case
     * from onResume until the query returns.
     */
    private WiFiInfoAll wifiInfoAll;

    private Animation rotateAnimation;

    /**
     * Read from preferences in initDefaultState and passed to every SDK call to address the
     * device.
     */
    private String macAddress;

    /**
     * Tells the setWifiInfo callback what the write was: 1 (TYPE_24G, equal to TYPE_DEFAULT) is a
     * password write handled by handlePasswordSet, 2 (TYPE_5G) is an enable write handled by
     * handleWifiTypeChanged, and 0 is the value after applyWifiInfo resets it. CheckHandler also
     * passes it to applyWifi24g as the wifi type.
     */
    private int pendingType;

    /**
     * Set when the 5G SSID uses one of the three accepted PSK modes, or after a password write to
     * the current 5G index succeeds.
     */
    private boolean encrypted5g;

    private boolean encrypted24g;

    /**
     * True when the 5G hardware switch reads true and the SSID is enabled, or after an enable
     * write to the current 5G index succeeds.
     */
    private boolean enabled5g;

    private boolean enabled24g;

    /**
     * True when at least one band is both encrypted and enabled. It is recomputed after each parse
     * or write and is required for the start button to be enabled.
     */
    private boolean allEnabled;

    /**
     * The Constant MSG_WIFI_CHECK.
     */
    private static final int MSG_WIFI_CHECK = 49;

    // 密码长度限制8-63位
    private static final int MIN_PASSWORD_LENGTH = 8;

    /**
     * Exclusive upper bound: showSetPasswordDialog rejects a length of 64 or more, so 63
     * characters pass and 64 fail, giving the 8-63 range above.
     */
    private static final int MAX_PASSWORD_LENGTH = 64;

    private static final int TYPE_24G = 1;

    private static final int TYPE_5G = 2;

    /**
     * Same value as TYPE_24G, so the TYPE_DEFAULT case in the sendWifiInfo callback also handles
     * pendingType TYPE_24G.
     */
    private static final int TYPE_DEFAULT = 1;

    /**
     * Delay before CheckHandler repeats a write for 2.4G.
     */
    private static final int CHECK_DELAY_MS = 2000;

    private void onBackClick(View view) {
        finish();
    }

    private void onStartWifiTextClick(View view) {
        startWifi();
    }

    private void onSetPwdTextClick(View view) {
        showSetPasswordDialog();
    }

    private void onStartButtonClick(View view) {
        checkCapabilityAndStart();
    }

    /**
     * Runs after an enable write succeeds; wifiType is the SSID index that was written. Index 1
     * marks 2.4G on. The current 5G index marks 5G on and, 2000 ms later, posts an empty
     * MSG_WIFI_CHECK so CheckHandler can enable 2.4G too. Example: after the 5G write, enabled5g
     * becomes true. The delayed message reaches applyWifi24g(TYPE_5G, null), which enables 2.4G if
     * it is still off, and that write returns here with index 1.
     */
    private void handleWifiTypeChanged(int wifiType) {
        if (wifiType == TYPE_24G) {
            enabled24g = true;
        }
        if (wifiType == AccessModeUtils.getCurrentSsidIndex()) {
            enabled5g = true;
            handler.sendEmptyMessageDelayed(MSG_WIFI_CHECK, CHECK_DELAY_MS);
        }
        // The same band must be both enabled and encrypted; an enabled but open band keeps the
        // mismatch tip and the set-password link visible.
        allEnabled = (encrypted24g && enabled24g) || (encrypted5g && enabled5g);
        updateWifiState(true, enabled24g, enabled5g);
        updatePasswordTip(!allEnabled, !allEnabled);
    }

    /**
     * The button stays disabled until startChooseDeviceType re-enables it. Cached system info avoids a request. A
     * capability value of "1" means true, and a null result or an error falls back to false.
     */
    private void checkCapabilityAndStart() {
        setStartButtonEnabled(false);
        SystemInfo systemInfo = SystemInfoManager.getInstance().getCached();
        if (systemInfo != null) {
            startChooseDeviceType(TextUtils.equals("1", systemInfo.getOkcCapability()));
        } else {
            SystemInfoManager.getInstance()
                    .loadForMac(macAddress, new CacheAwareCallback<SystemInfo>(TAG) {

                        @Override
                        public void onResult(SystemInfo result, boolean fromCache, boolean cachedIsStale) {
                            boolean okcCapability = false;
                            if (result != null) {
                                okcCapability = TextUtils.equals("1", result.getOkcCapability());
                            }
                            startChooseDeviceType(okcCapability);
                        }

                        @Override
                        public void exception(ActionException exception) {
                            Logger.warn(TAG, "getSystemInfo:error=%s", exception.getErrorCode());
                            ToastUtils.showToast(ApCheckNetWorkActivity.this,
                                    ErrorCodes.getErrorMessageFromApp(exception.getErrorCode()));
                            // An error still opens the next screen, with the capability treated as
                            // off.
                            startChooseDeviceType(false);
                        }
                    });
        }
    }

    /**
     * Fetches all SSIDs for the device and rebuilds the flags from scratch. Spinning icons and a
     * disabled button mark the wait, and both outcomes stop the spin. A null result or null list
     * hides the result views rather than showing old values.
     */
    private void queryWifiInfo() {
        setRefreshingIcons(true);
        startButton.setEnabled(false);
        SdkManager.getSdkAdapter().getWiFiInfoAll(macAddress, new Callback<WiFiInfoAll>() {

            @Override
            public void handle(WiFiInfoAll result) {
                // Reset so that flags the new result does not set stay false instead of keeping
                // earlier values.
                enabled24g = false;
                enabled5g = false;
                allEnabled = false;
                encrypted24g = false;
                encrypted5g = false;
                if (result != null && result.getWifiInfoList() != null) {
                    wifiInfoAll = result;
                    parseWifiInfoAll(wifiInfoAll);
                    setResultVisible(true);
                    updateWifiState(enabled24g || enabled5g, enabled24g, enabled5g);
                    // With no band on, the mismatch tip always shows; otherwise it shows only when
                    // no band is both on and encrypted.
                    if (enabled24g || enabled5g) {
                        updatePasswordTip(!allEnabled, !allEnabled);
                    } else {
                        updatePasswordTip(true, true);
                    }
                    // Example: 2.4G on but open and 5G off gives enabled24g true and allEnabled
                    // false, so the button stays disabled and the set-password link appears.
                    setStartButtonEnabled((enabled24g || enabled5g) && allEnabled);
                } else {
                    setResultVisible(false);
                }
                setRefreshingIcons(false);
            }

            @Override
            public void exception(ActionException exception) {
                ToastUtils.showToast(ApCheckNetWorkActivity.this,
                        ErrorCodes.getErrorMessageFromApp(exception.getErrorCode()));
                Logger.warn(TAG, "getWiFiInfoAll: error=%s", exception.getErrorCode());
                setRefreshingIcons(false);
                setResultVisible(false);
                setStartButtonEnabled(false);
            }
        });
    }

    /**
     * Stores the entry as the 2.4G or 5G candidate by SSID index; entries with any other index are
     * ignored.
     */
    private void assignWifiInfo(WifiInfo wifiInfo, int wifi5gSsidIndex) {
        if (wifiInfo.getSsidIndex() == TYPE_24G) {
            wifi24gInfo = wifiInfo;
        } else if (wifiInfo.getSsidIndex() == wifi5gSsidIndex) {
            wifi5gInfo = wifiInfo;
        }
    }

    private void bindClickListeners() {
        // 设置密码
        setPwdText.setOnClickListener(this::onSetPwdTextClick);
        // 开启wifi
        startWifiText.setOnClickListener(this::onStartWifiTextClick);
        // 开始配置按钮
        startButton.setOnClickListener(this::onStartButtonClick);
    }

    /**
     * Runs after a password write succeeds. wifiType is the SSID index that was sent, so index 1
     * marks 2.4G encrypted and the current 5G index marks 5G encrypted. password is the callback's
     * own buffer, which sendWifiInfo clears as soon as this returns.
     */
    private void handlePasswordSet(int wifiType, char[] password) {
        if (wifiType == TYPE_24G) {
            encrypted24g = true;
        }
        if (wifiType == AccessModeUtils.getCurrentSsidIndex()) {
            encrypted5g = true;
        }
        allEnabled = (encrypted24g && enabled24g) || (encrypted5g && enabled5g);
        // With a band on, the match text is shown and updatePasswordTip(false, false) also hides
        // the tip row.
        if (enabled24g || enabled5g) {
            updatePasswordTip(false, false);
        } else {
            updatePasswordTip(true, true);
        }
        // When 2.4G is not yet encrypted or still has no password, the write is repeated for 2.4G
        // after CHECK_DELAY_MS (2000 ms) through CheckHandler, which reads pendingType at that moment.
        if (!encrypted24g || (wifi24gInfo != null && TextUtils.isEmpty(wifi24gInfo.getPassword()))) {
            Message msg = Message.obtain();
            msg.what = MSG_WIFI_CHECK;
            // The message gets its own copy because the caller's buffer is cleared right after
            // this method returns; CheckHandler clears the copy once applyWifi24g has used it.
            // Example: a 5G password write lands here with encrypted24g false, so the same
            // password is written to 2.4G two seconds later. That write comes back with index 1
            // and sets encrypted24g. wifi24gInfo now holds the password, so no further message is
            // posted.
            msg.obj = password == null ? null : password.clone();
            handler.sendMessageDelayed(msg, CHECK_DELAY_MS);
        }
    }

    /**
     * Both icons share one Animation instance; stopping clears it from each view and swaps in the
     * public_pass_icon drawable.
     */
    private void setRefreshingIcons(boolean isRefreshing) {
        if (isRefreshing) {
            wifiImage.setImageResource(R.drawable.ic_check_refresh);
            wifiImage.startAnimation(rotateAnimation);
            modeImage.setImageResource(R.drawable.ic_check_refresh);
            modeImage.startAnimation(rotateAnimation);
        } else {
            wifiImage.clearAnimation();
            wifiImage.setImageResource(R.drawable.public_pass_icon);
            modeImage.clearAnimation();
            modeImage.setImageResource(R.drawable.public_pass_icon);
        }
    }

    /**
     * Works on the cached 2.4G entry and does nothing while it is null. TYPE_24G writes the
     * password with mixed WPA/WPA2 PSK to SSID index 1. TYPE_5G enables the SSID without a
     * password, and only while 2.4G is off. pendingType is set to match so the callback routes the
     * result.
     */
    private void applyWifi24g(int wifiType, char[] password) {
        if (wifi24gInfo != null) {
            if (wifiType == TYPE_24G) {
                // The cached entry itself is changed, so its non-empty password later stops
                // handlePasswordSet from posting another 2.4G write.
                wifi24gInfo.setPassword(String.valueOf(password));
                wifi24gInfo.setEncrypt(EncryptMode.MIXD_WPA2_WPA_PSK);
                sendWifiInfo(TYPE_24G, wifi24gInfo, password);
                pendingType = TYPE_24G;
            } else if (wifiType == TYPE_5G && !enabled24g) {
                wifi24gInfo.setEnable(true);
                sendWifiInfo(TYPE_24G, wifi24gInfo, null);
                pendingType = TYPE_5G;
            }
        }
    }

    /**
     * Counterpart for 5G, written to AccessModeUtils.getCurrentSsidIndex() and called only when
     * wifi5gInfo is non-null. TYPE_24G (the same value as TYPE_DEFAULT) is the password path.
     * TYPE_5G enables the SSID only while 5G is off; otherwise nothing is sent and pendingType
     * stays 0.
     */
    private void applyWifi5g(int wifiType, char[] password) {
        if (wifiType == TYPE_24G) {
            wifi5gInfo.setPassword(String.valueOf(password));
            wifi5gInfo.setEncrypt(EncryptMode.MIXD_WPA2_WPA_PSK);
            sendWifiInfo(AccessModeUtils.getCurrentSsidIndex(), wifi5gInfo, password);
            pendingType = TYPE_24G;
        } else if (wifiType == TYPE_5G && !enabled5g) {
            wifi5gInfo.setEnable(true);
            sendWifiInfo(AccessModeUtils.getCurrentSsidIndex(), wifi5gInfo, null);
            pendingType = TYPE_5G;
        }
    }

    /**
     * Shows the loading dialog and sends a copy of the entry to the given SSID index. On success,
     * the index goes to handlePasswordSet or handleWifiTypeChanged according to pendingType, and
     * the start button is recomputed; pendingType 0 changes no flags. An unsuccessful result only
     * dismisses the loading dialog, while an exception also shows a toast.
     */
    private void sendWifiInfo(int wifiType, WifiInfo wifiInfo, char[] password) {
        showLoadingOnUiThread();
        // showSetPasswordDialog and confirmComplexPassword clear their arrays as soon as this call returns, but the callback runs later.
        // The callback therefore works on its own copy and clears it on both success and failure.
        char[] passwordBuffer = password == null ? null : password.clone();
        Logger.info(TAG, "setWifiInfo");
        char[] finalPasswordBuffer = passwordBuffer;
        SdkManager.getSdkAdapter().setWifiInfo(macAddress,
                wifiType,
                WifiModeUtils.copyWifiInfo(wifiInfo),
                new Callback<SetWifiInfoResult>() {

                    @Override
                    public void handle(SetWifiInfoResult result) {
                        Logger.warn(TAG, "setWiFiInfo:setWifiInfoResult=%s", result.isSuccess());
                        if (result.isSuccess()) {
                            switch (pendingType) {
                                case TYPE_DEFAULT:
                                    handlePasswordSet(wifiType, finalPasswordBuffer);
                                    break;
                                case TYPE_5G:
                                    handleWifiTypeChanged(wifiType);
                                    break;
                                default:
                                    break;
                            }
                            // Example: with 5G enabled and now encrypted, allEnabled is true and
                            // the button turns on.
                            setStartButtonEnabled((enabled24g || enabled5g) && allEnabled);
                        }
                        dismissLoadingOnUiThread();
                        CharArrayUtils.clearChars(finalPasswordBuffer);
                    }

                    @Override
                    public void exception(ActionException exception) {
                        Logger.error(TAG, "setWiFiInfo:", exception);
                        CharArrayUtils.clearChars(finalPasswordBuffer);
                        ToastUtils.showToast(ApCheckNetWorkActivity.this,
                                ErrorCodes.getErrorMessageFromApp(exception.getErrorCode()));
                        dismissLoadingOnUiThread();
                    }
                });
    }

    /**
     * Chooses one band: 5G when wifi5gInfo is set, otherwise 2.4G. TYPE_DEFAULT comes from the
     * password dialogs, and TYPE_5G comes from startWifi or enableRadios. pendingType is reset to
     * 0 first so that a call which sends nothing leaves no earlier value behind.
     */
    private void applyWifiInfo(int wifiType, char[] password) {
        pendingType = 0;
        Logger.debug(TAG, "setWiFiInfo:mWifiInfo5G=%s, wifiType=%s", wifi5gInfo, wifiType);
        if (wifi5gInfo != null) {
            applyWifi5g(wifiType, password);
        } else {
            applyWifi24g(wifiType, password);
        }
    }

    /**
     * Walks every SSID entry and sets the band flags and cached entries. A band counts as enabled
     * only when its hardware switch string equals AppConstants.TRUE_STRING and the SSID itself is
     * enabled. It counts as encrypted only when its mode name is one of the three PSK names below.
     * The 5G index comes from AccessModeUtils, and entries matching neither index change no band
     * flag.
     */
    private void parseWifiInfoAll(WiFiInfoAll wiFiInfoAll) {
        List<WifiInfo> wifiInfoList = wiFiInfoAll.getWifiInfoList();
        // 2.4G 5G 硬件开关是否开启
        boolean hardware24GSwitch = TextUtils.equals(AppConstants.TRUE_STRING, wiFiInfoAll.getGet2P4GHardwareSwitch());
        boolean hardware5GSwitch = TextUtils.equals(AppConstants.TRUE_STRING, wiFiInfoAll.getGet5GHardwareSwitch());
        int wifi5gSsidIndex = AccessModeUtils.updateAndGetSsidIndex(wifiInfoList);
        for (WifiInfo wifiInfo : wifiInfoList) {
            int index = wifiInfo.getSsidIndex();
            if (index == TYPE_24G) {
                // Example: a switch string of true with a disabled SSID gives false, so the entry
                // is cached for enabling.
                enabled24g = hardware24GSwitch && wifiInfo.isEnable();
                if (!enabled24g) {
                    wifi24gInfo = wifiInfo;
                }
            } else if (wifiInfo.getSsidIndex() == wifi5gSsidIndex) {
                enabled5g = hardware5GSwitch && wifiInfo.isEnable();
                if (!enabled5g) {
                    wifi5gInfo = wifiInfo;
                }
            }

            // Comparing enum names as strings accepts any of the three spellings; any other mode
            // caches the entry so a password write can set PSK.
            String encrytStr = wifiInfo.getEncrypt().name();
            if (TextUtils.equals("MIXD_WPA2_WPA_PSK", encrytStr) || TextUtils.equals("WPA_PSK2", encrytStr)
                    || TextUtils.equals("MIXED-WPAPSK2", encrytStr)) {
                if (wifiInfo.getSsidIndex() == TYPE_24G) {
                    encrypted24g = true;
                } else if (wifiInfo.getSsidIndex() == wifi5gSsidIndex) {
                    encrypted5g = true;
                }
            } else {
                assignWifiInfo(wifiInfo, wifi5gSsidIndex);
            }

            // Recomputed on each pass, so only the value after the last entry matters.
            allEnabled = (encrypted24g && enabled24g) || (encrypted5g && enabled5g);
            // An entry without a password is cached even when its mode is accepted, so
            // applyWifiInfo will write one.
            if (TextUtils.isEmpty(wifiInfo.getPassword())) {
                assignWifiInfo(wifiInfo, wifi5gSsidIndex);
            }
        }
    }

    /**
     * 2.4G is switched on only after the 5G switch succeeds. Any exception or unsuccessful result
     * dismisses the loading dialog shown by startWifi. When both succeed, the SSIDs are enabled through
     * applyWifiInfo(TYPE_5G, null).
     */
    private void enableRadios() {
        SdkManager.getSdkAdapter().setWifiHardwareSwitch(macAddress, RadioType.G5.getValue(), true, new Callback<SetWiFiRadioSwtichResult>() {

            @Override
            public void handle(SetWiFiRadioSwtichResult result) {
                Logger.debug(TAG, "setWifiSwitch:setWiFiRadioSwitchResult=%s", result.isSuccess());
                if (result.isSuccess()) {
                    SdkManager.getSdkAdapter().setWifiHardwareSwitch(macAddress,
                            RadioType.G2P4.getValue(),
                            true,
                            new Callback<SetWiFiRadioSwtichResult>() {

                                @Override
                                public void handle(SetWiFiRadioSwtichResult result24g) {
                                    Logger.debug(TAG, "setWifiSwitch:setWiFiRadioSwitchResult=%s", result24g.isSuccess());
                                    if (result24g.isSuccess()) {
                                        applyWifiInfo(TYPE_5G, null);
                                    } else {
                                        dismissLoadingOnUiThread();
                                    }
                                }

                                @Override
                                public void exception(ActionException exception) {
                                    Logger.error(TAG, "setWifiSwitch:", exception);
                                    ToastUtils.showToast(ApCheckNetWorkActivity.this, ErrorCodes.getErrorMessageFromApp(exception.getErrorCode()));
                                    dismissLoadingOnUiThread();
                                }
                            });
                } else {
                    dismissLoadingOnUiThread();
                }
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(TAG, "setWifiSwitch:", exception);
                ToastUtils.showToast(ApCheckNetWorkActivity.this, ErrorCodes.getErrorMessageFromApp(exception.getErrorCode()));
                dismissLoadingOnUiThread();
            }
        });
    }

    /**
     * Hiding uses INVISIBLE for the two blocks, which keeps their space in the layout, and GONE
     * for the tip row and button, which removes them.
     */
    private void setResultVisible(boolean isVisible) {
        if (isVisible) {
            wifiLayout.setVisibility(View.VISIBLE);
            pwdInputLayout.setVisibility(View.VISIBLE);
            pwdLayout.setVisibility(View.VISIBLE);
            startButton.setVisibility(View.VISIBLE);
        } else {
            wifiLayout.setVisibility(View.INVISIBLE);
            pwdInputLayout.setVisibility(View.INVISIBLE);
            pwdLayout.setVisibility(View.GONE);
            startButton.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the password dialog from dailog_input_pw, shows the rules text as HTML and validates
     * on confirm. An empty password, one shorter than 8 or one of 64 or more characters only shows
     * a toast. A valid password goes straight to applyWifiInfo(TYPE_DEFAULT), or through
     * confirmComplexPassword when PasswordValidator does not allow it.
     */
    private void showSetPasswordDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dailog_input_pw, null);
        ImageView checkBoxClear = view.findViewById(R.id.iv_cancel);
        ImageView checkBox = view.findViewById(R.id.dialog_pw_view);
        final EditText editPwText = view.findViewById(R.id.edit_pw_txt);

        TextView pwTextTip = view.findViewById(R.id.pw_text_tip);
        // FROM_HTML_MODE_LEGACY needs API 24 (N); older versions use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            pwTextTip.setText(Html.fromHtml(getString(R.string.wifi_password_rules), Html.FROM_HTML_MODE_LEGACY));
        } else {
            pwTextTip.setText(Html.fromHtml(getString(R.string.wifi_password_rules)));
        }

        bindPasswordInput(editPwText, checkBoxClear, checkBox);
        // 加密提示
        DialogHelper.showCustomViewDialog(this,
                view,
                R.string.set_pw,
                true,
                new CallbackTypes.EmptyCallback<CustomDialog>() {

                    @Override
                    public void handle(CustomDialog dialog) {
                        // 输入密码
                        char[] password = editPwText.getText().toString().toCharArray();
                        if (CharArrayUtils.isCharArrayEmpty(password)) {
                            ToastUtils.showToast(ApCheckNetWorkActivity.this, getString(R.string.password_cannot_empty));
                        } else if (password.length < MIN_PASSWORD_LENGTH || password.length >= MAX_PASSWORD_LENGTH) {
                            ToastUtils.showToast(ApCheckNetWorkActivity.this, getString(R.string.wifi_pw_tips));
                        } else {
                            // Only this branch dismisses the dialog here; the two toast branches
                            // leave it open.
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            // Passwords the validator does not allow go through a confirmation
                            // dialog first. confirmComplexPassword copies the array because it is cleared at the end
                            // of this handler.
                            if (!PasswordValidator.isAllowedPassword(password)) {
                                confirmComplexPassword(password);
                            } else {
                                applyWifiInfo(TYPE_DEFAULT, password);
                            }
                        }
                        // This runs on every branch, including after applyWifiInfo or confirmComplexPassword have
                        // taken their own copies.
                        CharArrayUtils.clearChars(password);
                    }
                });
    }

    /**
     * Keeps the selected state in step with enabled, so the button's selected styling follows
     * whether it can be clicked.
     */
    private void setStartButtonEnabled(boolean isClick) {
        startButton.setEnabled(isClick);
        startButton.setSelected(isClick);
    }

    /**
     * Confirmation dialog with no title and the checked_pw_complex message; the callback receives
     * confirm or cancel.
     */
    private static void showComplexPasswordDialog(Context context, final CommonDialog.ConfirmCallback callback) {
        DialogHelper.showConfirmDialog(context,
                null,
                context.getString(R.string.checked_pw_complex),
                callback);
    }

    /**
     * Keeps its own copy because the caller clears its array as soon as this returns, while the
     * dialog answers later. Confirm writes the password and cancel drops it. Either way the copy
     * is cleared; on confirm this happens after applyWifiInfo returns, by which time sendWifiInfo,
     * if it sent anything, has cloned it.
     */
    private void confirmComplexPassword(char[] password) {
        char[] passwordBuffer = password == null ? null : password.clone();
        showComplexPasswordDialog(this, new CommonDialog.ConfirmCallback() {

            @Override
            public void confirm() {
                applyWifiInfo(TYPE_DEFAULT, passwordBuffer);
                CharArrayUtils.clearChars(passwordBuffer);
            }

            @Override
            public void cancel() {
                CharArrayUtils.clearChars(passwordBuffer);
            }
        });
    }

    /**
     * isShowTip false shows the match text and mode icon and hides the set-password link; true
     * shows the mismatch text and the link. The row stays visible if either flag is true, so
     * (false, false) removes it. Example: queryWifiInfo with allEnabled true passes (false,
     * false), and the row goes away.
     */
    private void updatePasswordTip(boolean isShowTip, boolean is24g5GCheck) {
        if (!isShowTip) {
            pwdTipText.setText(R.string.ap_install_check_wifi_encrypt_match);
            modeImage.setVisibility(View.VISIBLE);
            setPwdText.setVisibility(View.GONE);
        } else {
            pwdTipText.setText(R.string.ap_install_check_wifi_encrypt_notmatch);
            modeImage.setVisibility(View.GONE);
            setPwdText.setVisibility(View.VISIBLE);
        }
        pwdLayout.setVisibility(isShowTip || is24g5GCheck ? View.VISIBLE : View.GONE);
    }

    /**
     * The first flag picks between two states. The enabled state shows one label per band that is
     * on. The disabled state hides both labels and the Wi-Fi icon and offers the start-Wi-Fi link.
     */
    private void updateWifiState(boolean isOpen24g5GWifi, boolean isOpen24g, boolean isOpen5g) {
        if (isOpen24g5GWifi) {
            wifiStateText.setText(R.string.ap_install_check_wifi_enable);
            startWifiText.setVisibility(View.GONE);
            wifiImage.setVisibility(View.VISIBLE);
            if (isOpen24g) {
                txt24g.setVisibility(View.VISIBLE);
            } else {
                txt24g.setVisibility(View.GONE);
            }
            if (isOpen5g) {
                txt5g.setVisibility(View.VISIBLE);
            } else {
                txt5g.setVisibility(View.GONE);
            }
        } else {
            wifiStateText.setText(R.string.ap_install_wifi_disable);
            txt24g.setVisibility(View.GONE);
            txt5g.setVisibility(View.GONE);
            startWifiText.setVisibility(View.VISIBLE);
            wifiImage.setVisibility(View.GONE);
        }
    }

    /**
     * Works only after a query has filled wifiInfoAll. It turns on radios whose hardware switch is
     * off, then enables SSIDs with applyWifiInfo(TYPE_5G, null). Both radios off goes through
     * enableRadios with the loading dialog, one off flips just that radio, and both on skips
     * straight to the SSID step.
     */
    private void startWifi() {
        if (wifiInfoAll != null) {
            boolean hardware24GSwitch = TextUtils.equals(AppConstants.TRUE_STRING, wifiInfoAll.getGet2P4GHardwareSwitch());
            boolean hardware5GSwitch = TextUtils.equals(AppConstants.TRUE_STRING, wifiInfoAll.getGet5GHardwareSwitch());
            RadioType radioType = null;
            if (!hardware24GSwitch && !hardware5GSwitch) {
                radioType = RadioType.ALL;
            } else {
                // Because both-off is handled above, at most one of these two assignments runs.
                // Example: a 2.4G switch of true with any other 5G value gives G5.
                if (!hardware24GSwitch) {
                    radioType = RadioType.G2P4;
                }
                if (!hardware5GSwitch) {
                    radioType = RadioType.G5;
                }
            }
            if (radioType == RadioType.ALL) {
                showLoadingOnUiThread();
                enableRadios();
            } else if (radioType == RadioType.G2P4 || radioType == RadioType.G5) {
                SdkManager.getSdkAdapter().setWifiHardwareSwitch(macAddress, radioType.getValue(), true, new Callback<SetWiFiRadioSwtichResult>() {

                    @Override
                    public void handle(SetWiFiRadioSwtichResult result) {
                        // An unsuccessful result does nothing further.
                        if (result.isSuccess()) {
                            applyWifiInfo(TYPE_5G, null);
                        }
                    }

                    @Override
                    public void exception(ActionException exception) {
                        Logger.error(TAG, "startWiFi:", exception);
                        ToastUtils.showToast(ApCheckNetWorkActivity.this, ErrorCodes.getErrorMessageFromApp(exception.getErrorCode()));
                        dismissLoadingOnUiThread();
                    }
                });
            } else {
                applyWifiInfo(TYPE_5G, null);
            }
        }
    }

    /**
     * Opens the device type screen, passing the capability flag worked out in
     * checkCapabilityAndStart.
     */
    private void startChooseDeviceType(boolean hasMasMobile) {
        setStartButtonEnabled(true);
        ChooseInstallDeviceType.start(this, hasMasMobile);
    }

    /**
     * Reads the device MAC saved under the preference key mac. Until queryWifiInfo replaces it,
     * the screen shows an optimistic state: both bands on and the match tip with its row hidden.
     */
    private void initDefaultState() {
        macAddress = PreferenceUtils.getString("mac");
        updateWifiState(true, true, true);
        updatePasswordTip(false, false);
    }

    /**
     * The clear button shows only while the field has text. The toggle uses the field's selected
     * state as the visible flag: unselected switches to plain text and selected switches back to
     * the masked form. After each switch the cursor moves to the end.
     */
    private void bindPasswordInput(EditText editText, ImageView clearButton, ImageView toggleButton) {
        editText.addTextChangedListener(new TextWatcherUtils.TextWatcherAdapter() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearButton.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }
        });
        // editText clear button
        clearButton.setOnClickListener(v -> editText.setText(""));
        toggleButton.setOnClickListener(v -> {
            boolean isSelected = editText.isSelected();
            editText.setTransformationMethod(isSelected ? PasswordTransformationMethod.getInstance()
                    : HideReturnsTransformationMethod.getInstance());
            editText.setSelected(!isSelected);
            toggleButton.setSelected(!isSelected);
            editText.setSelection(editText.getText().length());
        });
    }

    /**
     * Finds every view the other methods use, so it must run before any of them. The start button
     * begins disabled until a query result enables it.
     */
    private void initViews() {
        findViewById(R.id.iv_top_left).setOnClickListener(this::onBackClick);
        TextView title = findViewById(R.id.iv_top_title);
        title.setText(R.string.ap_install);
        txt24g = findViewById(R.id.Check_txtWiFi2_4G);
        txt5g = findViewById(R.id.Check_txtWiFi5G);
        startWifiText = findViewById(R.id.Check_txtStartWiFi);
        wifiStateText = findViewById(R.id.Check_txtWifiState);
        pwdTipText = findViewById(R.id.Check_txtWifiPwd);
        setPwdText = findViewById(R.id.Check_txtSetPwd);
        pwdLayout = findViewById(R.id.ll_setting_wifi_pwd);
        startButton = findViewById(R.id.Check_btnStart);
        wifiImage = findViewById(R.id.Check_imgWiFiNormal);
        modeImage = findViewById(R.id.Check_imgModeNormal);
        wifiLayout = findViewById(R.id.ap_layout_wifi);
        pwdInputLayout = findViewById(R.id.ap_layout_psd);
        setStartButtonEnabled(false);
        // set rotate anim for check icon
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.version_update_rotate);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_net_work;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Views are found before listeners are bound and before initDefaultState draws into them.
        initViews();
        bindClickListeners();
        initDefaultState();
    }

    @Override
    protected void setStatusBar(int statusBarColor, boolean textColor, boolean nav) {
        // Ignores the passed color and always uses activity_gray_bg_v3.
        super.setStatusBar(R.color.activity_gray_bg_v3, textColor, nav);
    }

    @Override
    protected void onDestroy() {
        // Dismisses any loading dialog a pending write left open before the activity goes away.
        dismissLoadingOnUiThread();
        super.onDestroy();
    }

    /**
     * Each return to the screen drops the cached entries and flags and queries again, so the view
     * never mixes results from two queries.
     */
    @Override
    protected void onResume() {
        super.onResume();
        wifi24gInfo = null;
        wifi5gInfo = null;
        wifiInfoAll = null;
        allEnabled = false;
        enabled24g = false;
        enabled5g = false;
        queryWifiInfo();
    }

    /**
     * Handles delayed MSG_WIFI_CHECK messages. msg.obj is a password copy from handlePasswordSet,
     * or null from handleWifiTypeChanged, and is passed with pendingType to applyWifi24g and then
     * cleared.
     */
    private class CheckHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_WIFI_CHECK) {
                char[] password = (char[]) msg.obj;
                applyWifi24g(pendingType, password);
                // Clearing here does not affect the write, because sendWifiInfo has already made
                // its own copy.
                CharArrayUtils.clearChars(password);
            }
            super.handleMessage(msg);
        }
    }
}
