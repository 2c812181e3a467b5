/*
 * Runs a change-password screen: it reads the old, new and confirmation passwords, checks them
 * locally, sends them to the SDK user service and reports the result. initData calls initViews,
 * which wires the three fields and their show/hide toggles and starts a cloud query whose strategy
 * text fills the tip label. The confirm button runs validateAndSubmit, which calls
 * submitModifyPassword only once every check passes. The SDK callback either shows a result dialog
 * or passes the ActionException to handleModifyError, which falls back to showGenericError. Each
 * result dialog posts a 4 s message on timeoutHandler that closes the screen and opens remote
 * login, and onDestroy drops any such message still pending.
 */
package com.huawei.netopen.ifield.business.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.common.util.FastJsonAdapter;
import com.huawei.netopen.ifield.common.base.SecureBaseActivity;
import com.huawei.netopen.ifield.common.constants.ErrorCodes;
import com.huawei.netopen.ifield.common.constants.LoginType;
import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.netopen.ifield.common.utils.CharArrayUtils;
import com.huawei.netopen.ifield.common.utils.DialogHelper;
import com.huawei.netopen.ifield.common.utils.EditTextUtils;
import com.huawei.netopen.ifield.common.utils.LoginManager;
import com.huawei.netopen.ifield.common.utils.PasswordValidator;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.common.view.CommonDialog;
import com.huawei.netopen.ifield.common.view.EditTextWithClear;
import com.huawei.netopen.ifield.login.LoginRemoteActivity;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ModifyPasswordParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ModifyPasswordResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import unnamed.Logger;
import unnamed.PreferenceUtils;
import unnamed.ServiceManager;

/**
 * Modify Password
 *
 */
public class ModifyPwActivity extends SecureBaseActivity {
    private static final String TAG = ModifyPwActivity.class.getSimpleName();

    /**
     * The message code for timeoutHandler. showResultDialog sends it with a delay, and confirming
     * a successful result removes it so that the screen is not closed twice.
     */
    private static final int MSG_FINISH = 100;

    /**
     * The wait is 4000 ms, so the screen closes by itself 4 s after a result dialog appears.
     */
    private static final long DELAY_MILLIS = 4000L;

    // Validation failure codes
    private static final List<String> POLICY_VIOLATION_CODES = new ArrayList<>(Arrays.asList("user.user.upper.letter", "user.user.lower.letter", "user.user.digit",
            "user.user.value_policy_violation_special_char_count", "user.user.value_policy_violation_length", "user.user.value_policy_violation_length",
            "user.user.value_policy_violation_alphabet", "user.user.weak_psw"));

    /**
     * This flag and oldPwVisible track whether the new and old fields show plain text, and each
     * tap on a toggle flips one of them. The confirm field keeps no flag and reads its toggle's
     * selected state instead.
     */
    private boolean newPwVisible;

    private boolean oldPwVisible;

    /**
     * Chooses the service call in submitModifyPassword: true uses modifyPasswordWithoutLogin,
     * false uses modifyPassword.
     */
    private boolean fromLogin;

    /**
     * When true, the back button logs the user out instead of just closing the screen.
     */
    private boolean passwordExpired;

    private TextView tipText;

    private EditTextWithClear newPwInput;

    private EditTextWithClear oldPwInput;

    protected EditTextWithClear confirmPwInput;

    protected ImageView confirmPwToggle;

    private ImageView newPwToggle;

    private ImageView oldPwToggle;

    /**
     * Only MSG_FINISH is acted on: it closes this screen and opens the remote login page. Any
     * other message code is ignored.
     */
    private final Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_FINISH) {
                finish();
                LoginManager.openLoginPageByType(ModifyPwActivity.this, LoginType.REMOTE_LOGIN);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending message and callback, so a delayed MSG_FINISH cannot
        // finish the screen or open login after it is destroyed.
        timeoutHandler.removeCallbacksAndMessages(null);
    }

    private void initViews() {
        TextView accountView = findViewById(R.id.tv_modify_pw_pw);
        String sessionKey = BaseApplication.getInstance().getSessionKey();
        // The account label shows the session key. TextUtils.isEmpty treats null and "" alike, so
        // both show the na_string text. The same key is sent as the account in
        // submitModifyPassword.
        accountView.setText(TextUtils.isEmpty(sessionKey) ? getString(R.string.na_string) : sessionKey);

        oldPwInput = findViewById(R.id.et_modify_pw_old_pw);
        // The input type marks the field as a password for the keyboard, while the masking itself
        // comes from the transformation method set below.
        oldPwInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        oldPwToggle = findViewById(R.id.iv_modify_pw_old_pw);

        newPwInput = findViewById(R.id.et_modify_pw_new_pw);
        newPwInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        newPwToggle = findViewById(R.id.iv_modify_pw_new_pw);

        oldPwInput.setCustomSelectionActionModeCallback(new SelectionMenuBlocker());
        newPwInput.setCustomSelectionActionModeCallback(new SelectionMenuBlocker());

        newPwInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        oldPwInput.setTransformationMethod(PasswordTransformationMethod.getInstance());

        oldPwToggle.setOnClickListener(this::onOldPwToggleClick);
        newPwToggle.setOnClickListener(this::onNewPwToggleClick);

        // fromLogin stays false unless the intent carries the extra.
        if (getIntent().hasExtra("isFromLogin")) {
            fromLogin = getIntent().getBooleanExtra("isFromLogin", false);
        }

        confirmPwInput = findViewById(R.id.et_pw_confirm);
        confirmPwToggle = findViewById(R.id.iv_preview_pw_again);

        confirmPwInput.setCustomSelectionActionModeCallback(new SelectionMenuBlocker());
        confirmPwInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // Only the confirm field goes through EditTextUtils.configureEditText.
        EditTextUtils.configureEditText(confirmPwInput);
        confirmPwInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        confirmPwToggle.setOnClickListener(this::onConfirmPwToggleClick);

        tipText = findViewById(R.id.tv_modify_password_tip);

        // Must run after tipText is assigned, because the strategy query answers through showTip,
        // which writes into tipText.
        loadTipText();
    }

    /**
     * Called after most failed checks, on every service exception and before any result dialog, so
     * that typed passwords do not stay in the fields.
     */
    private void clearInputs() {
        newPwInput.setText("");
        oldPwInput.setText("");
        confirmPwInput.setText("");
    }

    /**
     * A selected toggle means the text is shown. If the toggle is selected, the field is masked
     * again and the toggle deselected; if not, the text is revealed and the toggle selected.
     */
    private void togglePasswordVisibility(ImageView toggle, EditText input) {
        boolean currentlyHidden = toggle.isSelected();

        input.setTransformationMethod(currentlyHidden ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());

        toggle.setSelected(!currentlyHidden);
        // Puts the cursor after the last character, so typing continues at the end after the
        // display mode changes.
        input.setSelection(input.getText().length());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_password;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initViews();

        // Read here rather than in initViews; it only matters when the back button is pressed.
        passwordExpired = getIntent().getBooleanExtra("password_expired", false);

        ImageView backButton = findViewById(R.id.iv_top_left);

        TextView titleText = findViewById(R.id.iv_top_title);
        titleText.setText(getResources().getString(R.string.modify_password));
        // The null theme makes the color resolve without a theme.
        titleText.setTextColor(getResources().getColor(R.color.text_black_v3, null));
        TextView confirmButton = findViewById(R.id.btn_confirm);

        confirmButton.setOnClickListener(this::onConfirmClick);
        backButton.setOnClickListener(this::onBackClick);
    }

    @Override
    protected void setStatusBar(int resId, boolean isDark, boolean isSetLeftMargin) {
        // The resId passed in is ignored, and the bar always gets bg_gray_gateway.
        super.setStatusBar(R.color.bg_gray_gateway, isDark, isSetLeftMargin);
    }

    /**
     * The flag is flipped first, and then both the toggle's selected state and the masking are set
     * from it, so the two always agree.
     */
    private void onOldPwToggleClick(View view) {
        oldPwVisible = !oldPwVisible;
        oldPwToggle.setSelected(oldPwVisible);
        oldPwInput.setTransformationMethod(oldPwVisible ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
    }

    private void onNewPwToggleClick(View view) {
        newPwVisible = !newPwVisible;
        newPwToggle.setSelected(newPwVisible);
        newPwInput.setTransformationMethod(newPwVisible ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
    }

    private void onConfirmPwToggleClick(View view) {
        togglePasswordVisibility(confirmPwToggle, confirmPwInput);
    }

    private void onConfirmClick(View view) {
        validateAndSubmit();
    }

    /**
     * An expired password must not leave the user signed in, so back logs out instead of returning
     * to the previous screen.
     */
    private void onBackClick(View view) {
        if (passwordExpired) {
            AppUtils.logout(this);
        } else {
            finish();
        }
    }

    /**
     * Callback for PasswordValidator.queryStrategyFromCloud. It also dismisses the loading
     * indicator that loadTipText showed.
     */
    private void showTip(String tip) {
        tipText.setText(tip);
        dismissLoadingOnUiThread();
    }

    /**
     * Picks a message in one of two ways. With no detail arguments (null, empty or the text "null"
     * in any case), it checks in order: code "105", then two specific error messages, then code
     * "116", then the generic mapping. Otherwise it parses the detail arguments as JSON and uses
     * the nested error code they carry.
     */
    @SuppressLint("StringFormatInvalid")
    private void handleModifyError(ActionException exception) {
        String errorCode = exception.getErrorCode();
        String detailArgs = exception.getDetailArgs();

        if (detailArgs == null || TextUtils.isEmpty(detailArgs) || "null".equalsIgnoreCase(detailArgs)) {
            if ("105".equals(errorCode)) {
                ToastUtils.showLongToast(this, getString(R.string.error_105));
                Intent loginIntent = new Intent(this, LoginRemoteActivity.class);
                // With CLEAR_TOP, if a LoginRemoteActivity is already in the task, the activities
                // above it are closed and that instance comes to the front instead of a second one
                // being stacked.
                loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(loginIntent);
                finish();
            } else if ("user.user.value_policy_violation_min_new_old_pwddiffnum".equals(exception.getErrorMessage()))
                ToastUtils.showToast(getApplicationContext(), getString(R.string.value_policy_violation_min_new_old_pwddiffnum));
            else if ("user.user.value_policy_violation_repeate_histroy".equals(exception.getErrorMessage()))
                ToastUtils.showToast(getApplicationContext(), getString(R.string.error_0x02163dc4));
            else if ("116".equals(errorCode)) {
                // Takes the text after the first "::" in the message. For example, "x::2" gives
                // "2", and the toast shows 3.
                String errorArg = exception.getErrorMessage().split("::")[1];
                int number = Integer.parseInt(errorArg) + 1;
                // Locale.ENGLISH keeps the inserted number formatted the same way whatever the
                // device locale is.
                ToastUtils.showToast(getApplicationContext(), String.format(Locale.ENGLISH, getString(R.string.account_pw_wrong), number));
            } else {
                showGenericError(exception);
            }
        } else {
            try {
                // Parse the error details
                JSONArray detailsArray = FastJsonAdapter.parseArray(
                        (detailArgs.contains("\\")) ? detailArgs.replace("\\", "") : detailArgs);
                // Any backslashes were removed from detailArgs before parsing. The first array
                // element is read as text and parsed again as an object, so the element may be
                // either a nested object or a JSON string.
                JSONObject firstDetail = FastJsonAdapter.parseObject(detailsArray.getString(0));

                // Expected shape:
                // [{"error-info":{"error-code":"…","error-paras":[{"error-para":"…"}]}}]. The
                // local errorCode is replaced by this nested code.
                JSONObject errorInfo = firstDetail.getJSONObject("error-info");
                errorCode = errorInfo.getString("error-code");

                Logger.info(TAG, "modifyPassword detailArgs errorCode %s", errorCode);
                // The comparison ignores case. Only this code inserts the first error-para value
                // into its message; every other code is looked up through ErrorCodes.
                if ("0035014004".equalsIgnoreCase(errorCode)) {
                    JSONArray jsonArray = errorInfo.getJSONArray("error-paras");
                    JSONObject firstErrorPara = jsonArray.getJSONObject(0);
                    String errorPara = firstErrorPara.getString("error-para");
                    ToastUtils.showToast(getApplicationContext(), String.format(Locale.ENGLISH, getString(R.string.error_0035014004), errorPara));
                } else {
                    ToastUtils.showToast(getApplicationContext(), ErrorCodes.getErrorMessageFromApp(errorCode));
                }
            } catch (JSONException e) {
                Logger.debug(TAG, "JSONException");
                showGenericError(exception);
            }
        }
    }

    private void loadTipText() {
        // The indicator stays up until the strategy answer reaches showTip.
        showLoadingOnUiThread();

        PasswordValidator.queryStrategyFromCloud(this, this::showTip);
    }

    /**
     * Both outcomes get a dialog with only a confirm button. Confirming a success cancels the
     * timer and goes to remote login at once. Confirming a failure does nothing, so the delayed
     * MSG_FINISH still closes the screen and opens remote login 4 s later in either case.
     */
    private void showResultDialog(boolean isSuccess) {
        int messageId;
        int titleId;

        if (isSuccess) {
            messageId = R.string.auto_login_text_one;
            titleId = R.string.auto_login_text_two;
        } else {
            messageId = R.string.auto_login_text_three;
            titleId = R.string.auto_login_text_four;
        }

        clearInputs();

        DialogHelper.showDialogWithoutCancel(this, getString(messageId), getString(titleId), getString(R.string.confirm), new CommonDialog.ConfirmCallback() {
            @Override
            public void confirm() {
                if (isSuccess) {
                    timeoutHandler.removeMessages(MSG_FINISH);
                    finish();
                    LoginManager.openLoginPageByType(ModifyPwActivity.this, LoginType.REMOTE_LOGIN);
                }
            }

            @Override
            public void cancel() {
                // No operation
            }
        });

        // Posted for every outcome, after the dialog is shown.
        timeoutHandler.sendEmptyMessageDelayed(MSG_FINISH, DELAY_MILLIS);
    }

    /**
     * Converts the char arrays to Strings for the parameter object. The two branches differ only
     * in which service method they call, and their callbacks do the same work.
     */
    private void submitModifyPassword(char[] oldPwChars, char[] newPwChars) {
        showLoadingOnUiThread();

        final ModifyPasswordParam params = new ModifyPasswordParam();
        params.setOldPassword(String.valueOf(oldPwChars));
        params.setPassword(String.valueOf(newPwChars));
        params.setAccount(BaseApplication.getInstance().getSessionKey());

        if (fromLogin) {
            ServiceManager.getSdkService().modifyPasswordWithoutLogin(params, new com.huawei.netopen.mobile.sdk.Callback<ModifyPasswordResult>() {
                @Override
                public void handle(ModifyPasswordResult response) {
                    // This preference is written whenever a response arrives, even one whose
                    // isSuccess() is false.
                    PreferenceUtils.saveBoolean("remote_account_change_pwd", true);
                    dismissLoadingOnUiThread();
                    showResultDialog(response.isSuccess());
                }

                @Override
                public void exception(ActionException exception) {
                    dismissLoadingOnUiThread();
                    // The fields are cleared before the error message is chosen, so the user has
                    // to retype after any service error.
                    clearInputs();
                    Logger.error(TAG, "modify pw without Login is ErrorCode", exception);

                    handleModifyError(exception);
                }
            });
        } else {
            ServiceManager.getSdkService().modifyPassword(params, new com.huawei.netopen.mobile.sdk.Callback<ModifyPasswordResult>() {
                @Override
                public void handle(ModifyPasswordResult t) {
                    PreferenceUtils.saveBoolean("remote_account_change_pwd", true);
                    dismissLoadingOnUiThread();
                    showResultDialog(t.isSuccess());
                }

                @Override
                public void exception(ActionException e) {
                    dismissLoadingOnUiThread();
                    clearInputs();
                    Logger.error(TAG, "modify pw ErrorCode", e);

                    handleModifyError(e);
                }
            });
        }
    }

    /**
     * Checks the exception's code and its message against each group in turn, and the first match
     * wins. For example, code "500" with message "user.user.weak_psw" gets the policy-violation
     * toast. If nothing matches, the code is mapped through ErrorCodes.
     */
    private void showGenericError(ActionException exception) {
        String errorCode = exception.getErrorCode();
        String errorMessage = exception.getErrorMessage();

        if (POLICY_VIOLATION_CODES.contains(errorCode) || POLICY_VIOLATION_CODES.contains(errorMessage)) {
            ToastUtils.showToast(getApplicationContext(), getString(R.string.error_0x02163dc1));
        } else if ("user.user.old_value_error".equals(errorCode) || "user.user.old_value_error".equals(errorMessage)) {
            ToastUtils.showToast(getApplicationContext(), getString(R.string.error_0x02163dcc));
        } else if ("user.user.value_policy_violation_change_interval".equals(errorCode) || "user.user.value_policy_violation_change_interval".equals(errorMessage)) {
            ToastUtils.showToast(getApplicationContext(), getString(R.string.value_policy_violation_change_interval));
        } else if ("user.user.value_policy_violation_change_value".equals(errorCode) || "user.user.value_policy_violation_change_value".equals(errorMessage)) {
            ToastUtils.showToast(getApplicationContext(), getString(R.string.error_contact_administrator));
        } else if ("user.user.value_policy.erroveraccepttimes".equals(errorCode) || "user.user.value_policy.erroveraccepttimes".equals(errorMessage)) {
            ToastUtils.showToast(getApplicationContext(), getString(R.string.change_password_lock_tip));
        } else {
            ToastUtils.showToast(getApplicationContext(), ErrorCodes.getErrorMessageFromApp(errorCode));
        }
    }

    /**
     * Runs the checks in a fixed order: trial-version block, hiding the keyboard, empty fields,
     * confirmation mismatch, the PasswordValidator rules, and the character-range test. It stops
     * at the first failure, and only input that passes every check reaches the service.
     */
    private void validateAndSubmit() {
        if (AppUtils.checkTrialVersion(this)) {
            clearInputs();
            return;
        }

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        // getCurrentFocus returns null when no view has focus, and then there is no window token
        // to hide the keyboard with.
        if (view != null)
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        char[] newPwChars = newPwInput.getInputText().toCharArray();
        char[] oldPwChars = oldPwInput.getInputText().toCharArray();
        if (CharArrayUtils.isCharArrayEmpty(newPwChars) || CharArrayUtils.isCharArrayEmpty(oldPwChars)) {
            ToastUtils.showToastResId(this, R.string.password_cannot_empty);
            clearInputs();
            return;
        }

        // A mismatch only shows a toast and keeps the fields, unlike the other failures here,
        // which clear them.
        if (!TextUtils.equals(newPwInput.getInputText(), confirmPwInput.getInputText())) {
            ToastUtils.showToastResId(this, R.string.error_twopw);
            return;
        }

        // The stored "remote_account" name is given to the validator together with the new
        // password. A false result clears the fields and stops.
        String username = PreferenceUtils.getString("remote_account");
        if (!PasswordValidator.validateRegisterPassword(username, String.valueOf(newPwChars), this)) {
            clearInputs();
            return;
        }

        // Only printable ASCII characters without space are allowed
        if (!String.valueOf(newPwChars).matches("[\\x21-\\x7e]+")) {
            // For example, "Pass word1" fails because of the space and "Pässw0rd" because of a
            // non-ASCII letter, while "Pa$$w0rd!" passes.
            ToastUtils.showToastResId(getApplicationContext(), R.string.register_pw_rule_zz);
            clearInputs();
            return;
        }

        submitModifyPassword(oldPwChars, newPwChars);
    }

}
