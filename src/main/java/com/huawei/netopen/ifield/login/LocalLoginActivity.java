/*
 * Logs in to the gateway locally with an admin account and password, then opens a requested screen
 * or the home screen. initData reads targetClassName and isOnlyPwd from the intent and hides the
 * account field in password-only mode; the password watcher enables the login button and the eye
 * icon switches masking. doLogin validates the input and calls loginGateway. On success it records
 * the local login state, then navigates and finishes. Failures go through handleLoginError, which
 * maps error codes to a blocked-account dialog, a lock-time toast, a wrong-password toast or a
 * generic message.
 */
package com.huawei.netopen.ifield.login;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.base.SecureBaseActivity;
import com.huawei.netopen.ifield.common.constants.ErrorCodes;
import com.huawei.netopen.ifield.common.constants.LoginType;
import com.huawei.netopen.ifield.common.utils.AccessModeUtils;
import com.huawei.netopen.ifield.common.utils.ActivityNavigator;
import com.huawei.netopen.ifield.common.utils.CharArrayUtils;
import com.huawei.netopen.ifield.common.utils.DialogHelper;
import com.huawei.netopen.ifield.common.utils.TextWatcherUtils;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.common.view.EditTextWithClear;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LoginGatewayParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LoginGatewayResult;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import java.util.regex.Pattern;

import unnamed.IdMatcher;
import unnamed.Logger;
import unnamed.ServiceManager;

public class LocalLoginActivity extends SecureBaseActivity implements View.OnClickListener {
    private static final String TAG = LocalLoginActivity.class.getName();

    private ImageView backButton;

    private EditTextWithClear accountInput;

    private EditTextWithClear pwdInput;

    private HwButton loginButton;

    private ImageView hidePwdToggle;

    private TextView howToGetPwText;

    /**
     * Fully qualified activity class name from the targetClassName extra; when empty, login leads
     * to the home screen.
     */
    private String targetClassName;

    private boolean isPwdVisible;

    /**
     * From the intent: hides the account field, skips the account check, picks the wrong-password
     * text and is passed on to the help screen.
     */
    private boolean isOnlyPwd;

    private void handleLoginError(ActionException ex) {
        // "-6" opens the dialog from showAccountBlocked. "-97" shows the lock time only when the
        // message is numeric. "-1", "-5" and "1" show the lock time or a wrong-password tip, and
        // any other code is looked up in ErrorCodes.
        if (TextUtils.equals("-6", ex.getErrorCode())) {
            showAccountBlocked();
        } else if (TextUtils.equals("-97", ex.getErrorCode())) {
            showRemainLockTime(ex);
        } else if (isRetryableError(ex)) {
            showLockTimeOrWrongPwd(ex);
        } else {
            ToastUtils.showToast(this, ErrorCodes.getErrorMessageFromApp(ex.getErrorCode()));
        }
    }

    private void setupListeners() {
        backButton.setOnClickListener(this::onBackClicked);
        loginButton.setOnClickListener(this);
        howToGetPwText.setOnClickListener(this);

        // The password starts masked; setPwdVisible changes the transformation later.
        pwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        pwdInput.addTextChangedListener(new TextWatcherUtils.TextWatcherAdapter() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enabled or disabled on each password change, whatever the account field holds.
                loginButton.setEnabled(!TextUtils.isEmpty(s));
            }
        });

        hidePwdToggle.setOnClickListener(this::onTogglePwdVisibility);
    }

    private void initViews() {
        TextView topTextView = findViewById(R.id.iv_top_title);
        topTextView.setText(R.string.gateway_local);
        backButton = findViewById(R.id.iv_top_left);
        accountInput = findViewById(R.id.etwc_gateway_account);
        pwdInput = findViewById(R.id.etwc_gateway_pwd);
        loginButton = findViewById(R.id.btn_login);
        hidePwdToggle = findViewById(R.id.login_img_hide);
        howToGetPwText = findViewById(R.id.tv_how_get);
    }

    /**
     * Codes whose message is either a remaining lock time in digits or, if not numeric, means
     * wrong credentials; the boxed result is unboxed by the caller.
     */
    private Boolean isRetryableError(ActionException ex) {
        return TextUtils.equals("-1", ex.getErrorCode())
                || TextUtils.equals("-5", ex.getErrorCode())
                || TextUtils.equals("1", ex.getErrorCode());
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onTogglePwdVisibility(View view) {
        setPwdVisible(!isPwdVisible);
        // Puts the cursor after the last character once the masking has changed.
        if (!TextUtils.isEmpty(pwdInput.getText())) {
            pwdInput.setSelection(pwdInput.getText().length());
        }
    }

    private void doLogin() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard from the focused view before any validation toast or loading
        // indicator.
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);

        String account = accountInput.getText().toString().trim();
        char[] psw = pwdInput.getText().toString().trim().toCharArray();
        // Read as (account visible and empty) or password empty, so in password-only mode the
        // hidden account field is never checked.
        if (accountInput.getVisibility() == View.VISIBLE && IdMatcher.isEmpty(account)
                || CharArrayUtils.isCharArrayEmpty(psw)) {
            ToastUtils.showToastResId(this, R.string.account_pw_not_null);
            return;
        }

        showLoading();
        LoginGatewayParam param = new LoginGatewayParam();
        param.setGatewayAdminAccount(account);
        // String.valueOf copies the chars, so wiping the array next leaves the password in the
        // parameter intact.
        param.setGatewayAdminPassword(String.valueOf(psw));
        CharArrayUtils.clearChars(psw);
        ServiceManager.getInstance().loginGateway(param, new Callback<LoginGatewayResult>() {
            @Override
            public void handle(LoginGatewayResult result) {
                dismissLoading();
                // A null result or isSuccess false shows the failure toast. Success stores local
                // login type, the device id as local token, fetches Wi-Fi info for that device and
                // enables backup before leaving.
                if (result != null && result.isSuccess()) {
                    BaseApplication.getInstance().setLoginType(LoginType.LOCAL_LOGIN);
                    BaseApplication.getInstance().setLocalToken(result.getDeviceId());
                    AccessModeUtils.fetchWifiInfo(result.getDeviceId());
                    BaseApplication.getInstance().setBackupEnabled(true);
                    gotoTargetActivity();
                    // Finishing after startActivity takes this login screen off the back stack.
                    finish();
                } else {
                    Logger.error(TAG, "loginGateway failed in handle, isSuccess=false");
                    ToastUtils.showToastResId(LocalLoginActivity.this, R.string.login_local_failed);
                }
            }

            @Override
            public void exception(ActionException ex) {
                Logger.warn(TAG, "loginGateway failed, errorCode=%s, errorMessage=%s", ex.getErrorCode(),
                        ex.getErrorMessage());
                dismissLoading();
                handleLoginError(ex);
            }
        });
    }

    private void setPwdVisible(boolean visible) {
        pwdInput.setTransformationMethod(visible ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        isPwdVisible = visible;
        hidePwdToggle.setSelected(visible);
    }

    private void showWrongPwdTip() {
        ToastUtils.showToastResId(this, isOnlyPwd ? R.string.wrong_pw : R.string.account_pw_wrong);
    }

    private void showAccountBlocked() {
        DialogHelper.showConnectWifiDialog(this);
    }

    /**
     * 提示剩余锁定时间或密码错误
     */
    private void showLockTimeOrWrongPwd(ActionException ex) {
        String err = ex.getErrorMessage();
        if (!TextUtils.isEmpty(err)) {
            Pattern pattern = Pattern.compile("[0-9]*");
            // matches() needs the whole message to be digits; e.g. "90" shows remain_lock_time, 90
            // and second, while "locked" shows the wrong-password tip.
            if (pattern.matcher(err).matches()) {
                // 剩余时长
                int time = Integer.parseInt(err);
                ToastUtils.showToast(this, getResources().getString(R.string.remain_lock_time) + time
                        + getResources().getString(R.string.second));
            } else {
                showWrongPwdTip();
            }
        } else {
            showWrongPwdTip();
        }
    }

    private void showRemainLockTime(ActionException ex) {
        String err = ex.getErrorMessage();
        Pattern pattern = Pattern.compile("[0-9]*");
        // Unlike the "-1"/"-5"/"1" path, an empty or non-numeric message here shows nothing.
        if (!TextUtils.isEmpty(err) && pattern.matcher(err).matches()) {
            int time = Integer.parseInt(err);
            ToastUtils.showToast(this, getResources().getString(R.string.remain_lock_time) + time
                    + getResources().getString(R.string.second));
        }
    }

    private void gotoTargetActivity() {
        Intent intent;

        if (TextUtils.isEmpty(targetClassName)) {
            intent = ActivityNavigator.createHomeIntent(this);
        } else {
            // Builds an explicit component in this app's package from the class name.
            intent = new Intent();
            intent.setComponent(new ComponentName(getPackageName(), targetClassName));
        }
        startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_local_login;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setImmersive(false);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        initViews();
        setupListeners();

        targetClassName = getIntent().getStringExtra("targetClassName");
        isOnlyPwd = getIntent().getBooleanExtra(LocalLoginPwTipActivity.IS_ONLY_PWD_KEY, false);
        if (isOnlyPwd) {
            findViewById(R.id.tv_gateway_account).setVisibility(View.GONE);
            findViewById(R.id.line_account).setVisibility(View.GONE);
            accountInput.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setStatusBar(int colorId, boolean isDark, boolean isContainActionBar) {
        // Always uses bg_gray_gateway, ignoring the colorId passed in.
        super.setStatusBar(R.color.bg_gray_gateway, isDark, isContainActionBar);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                doLogin();
                break;
            case R.id.tv_how_get:
                // Passes on the password-only flag so the help screen shows the matching example
                // images.
                Intent intent = new Intent(this, LocalLoginPwTipActivity.class);
                intent.putExtra(LocalLoginPwTipActivity.IS_ONLY_PWD_KEY, isOnlyPwd);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any loading indicator still showing if the activity is destroyed during a
        // pending login call.
        dismissLoading();
    }
}
