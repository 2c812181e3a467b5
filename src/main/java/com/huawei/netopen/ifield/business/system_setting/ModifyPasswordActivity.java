/*
 * Lets the user change their password, either while signed in or from the login flow. The
 * toolbar's save text runs validateAndSubmit, which hides the keyboard, checks both fields locally
 * and then calls submitChangePassword. That method chooses modifyPasswordWithoutLogin or
 * modifyPassword from the isFromLogin intent extra. A result goes to showAutoLoginDialog and an
 * exception goes to handleModifyError. After a result the dialog queues a delayed MSG_FINISH_LOGIN
 * on the shared handler, which closes this screen and opens remote login, and onDestroy clears
 * that handler.
 */
package com.huawei.netopen.ifield.business.system_setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.constants.ErrorMessages;
import com.huawei.netopen.ifield.common.constants.LoginType;
import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.netopen.ifield.common.utils.AppUtils2;
import com.huawei.netopen.ifield.common.utils.DialogUtils;
import com.huawei.netopen.ifield.common.utils.PasswordUtils;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.common.utils.log.Logger;
import com.huawei.netopen.ifield.common.preference.AppPreferences;
import com.huawei.netopen.ifield.common.view.DialogView;
import com.huawei.netopen.ifield.login.LoginRemoteActivity;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.user.IUserService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ModifyPasswordParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ModifyPasswordResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPasswordActivity extends UIActivity {
    private static final String logTag = ModifyPasswordActivity.class.getCanonicalName();

    /**
     * Delay of 4 s before the queued MSG_FINISH_LOGIN closes the screen and opens remote login,
     * unless confirm on a successful result does it sooner.
     */
    private static final long FINISH_DELAY_MS = 4000L;

    /**
     * The what-code the handler acts on; confirm removes pending messages with this code so the
     * login jump happens only once.
     */
    private static final int MSG_FINISH_LOGIN = 100;

    /**
     * checkPassword returning this value means the new password passed; any other value is passed
     * to ToastUtils as the message resource.
     */
    private static final int DEFAULT_FLAG = 0;

    /**
     * Codes that all share one password-rule message in showErrorByCode; lookup is by exact string
     * match.
     */
    private static final List<String> passwordRuleErrorCodes = new ArrayList<>(Arrays.asList("user.user.upper.letter",
            "user.user.lower.letter",
            "user.user.digit",
            "user.user.value_policy_violation_special_char_count"));

    private String account;

    private EditText oldPasswordInput;
    private EditText newPasswordInput;
    private ImageView oldPasswordToggle;
    private ImageView newPasswordToggle;
    /**
     * Whether each field currently shows plain text; both start false to match the masking set in
     * initViews.
     */
    private boolean oldPasswordVisible = false;
    private boolean newPasswordVisible = false;

    /**
     * Set from the isFromLogin extra; true selects the SDK call that does not need a logged-in
     * session.
     */
    private boolean fromLogin = false;


    /**
     * Back exits the whole app when the password_expired extra was true; otherwise it only closes
     * this screen.
     */
    private void onBackClick(View view) {
        if (passwordExpired) {
            AppUtils2.exitApp(this);
        } else {
            finish();
        }
    }

    /**
     * Picks the toast for a failed request. A usable detailArgs (non-null, non-empty, not the text
     * "null") wins and is parsed as JSON. Otherwise code 105 returns to remote login, 116 shows an
     * attempts message, and any other code goes to showErrorByCode.
     */
    private void handleModifyError(ActionException e) {
        String errorCode = e.getErrorCode();
        String detailArgs = e.getDetailArgs();
        if (detailArgs != null && !TextUtils.isEmpty(detailArgs) && !"null".equalsIgnoreCase(detailArgs)) {
            try {
                if (detailArgs.contains("\\")){
                    detailArgs.replace("\\","");
                }
                // detailArgs is expected as a JSON array whose first element is a JSON string
                // holding an "error-info" object. A parse failure is logged and the code's own
                // message is shown.
                JSONArray detailArray = new JSONArray(detailArgs);
                JSONObject errInfobject = new JSONObject(detailArray.getString(0)).getJSONObject("error-info");
                String errCode = errInfobject.getString("error-code");
                Logger.info(logTag, "modifyPassword detailArgs errorCode = " + errCode);
                // For this one code, the first entry of error-paras supplies the value formatted
                // into the localized message; every other JSON error code is mapped through
                // ErrorMessages.
                if ("0035014004".equalsIgnoreCase(errCode)) {
                    JSONArray errParaArray = errInfobject.getJSONArray("error-paras");
                    String errPara = errParaArray.getJSONObject(0).getString("error-para");
                    ToastUtils.show(getApplicationContext(),
                            String.format(getString(R.string.error_0035014004), errPara));
                } else {
                    ToastUtils.show(getApplicationContext(), ErrorMessages.getErrorMessage(errCode));
                }
            } catch (JSONException e1) {
                Logger.error(logTag, "JSONException = " + e1.getMessage());
                // Falls back to the exception's own code, because parsing may have failed before
                // the JSON error code was read.
                showErrorByCode(errorCode);
            }
        } else if ("105".equals(errorCode)) {
            ToastUtils.showLong(this, getString(R.string.error_105));
            Intent intent = new Intent(this, LoginRemoteActivity.class);
            // CLEAR_TOP removes the activities above an existing login screen in the task, so back
            // does not lead here again.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else if ("116".equals(errorCode)) {
            String errorMsg = e.getErrorMessage();
            // The message is split on "::" and the second field is read as a number; the toast
            // shows it plus one, e.g. "x::2" shows 3.
            String[] errorArray = errorMsg.split("::");
            String errorCount = errorArray[1];
            ToastUtils.show(getApplicationContext(),
                    String.format(getString(R.string.password_error_limit), Integer.parseInt(errorCount) + 1));
        } else {
            showErrorByCode(errorCode);
        }
    }

    /**
     * The four rule codes share one message, the old-value and change-interval codes have their
     * own, and anything else is looked up in ErrorMessages.
     */
    private void showErrorByCode(String errorCode) {
        if (passwordRuleErrorCodes.contains(errorCode)) {
            ToastUtils.show(getApplicationContext(), getString(R.string.error_0x02163dc1));
        } else if ("user.user.old_value_error".equals(errorCode)) {
            ToastUtils.show(getApplicationContext(), getString(R.string.error_0x02163dcc));
        }else if ("user.user.value_policy_violation_change_interval".equals(errorCode)) {
            ToastUtils.show(getApplicationContext(), getString(R.string.value_policy_violation_change_interval));
        }
        else {
            ToastUtils.show(getApplicationContext(), ErrorMessages.getErrorMessage(errorCode));
        }
    }


    /**
     * Receives the delayed message queued by showAutoLoginDialog; on MSG_FINISH_LOGIN it closes
     * this screen and starts remote login.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_FINISH_LOGIN) {
                finish();
                AppUtils.toLogin(ModifyPasswordActivity.this, LoginType.REMOTE_LOGIN);
            }
        }
    };

    /**
     * Shows loading, then builds the request from both passwords and the application's current
     * user account. Each callback dismisses loading before anything else, so the spinner is
     * cleared on every outcome.
     */
    private void submitChangePassword(final String oldPassword, final String newPassword) {
        showLoading();
        ModifyPasswordParam modifyPasswordParam = new ModifyPasswordParam();
        modifyPasswordParam.setOldPassword(oldPassword);
        modifyPasswordParam.setPassword(newPassword);
        modifyPasswordParam.setAccount(BaseApplication.getInstance().getUserAccount());
        IUserService serialsService = HwNetopenMobileSDK.getService(IUserService.class);
        // fromLogin selects modifyPasswordWithoutLogin; otherwise modifyPassword is used. The two
        // callbacks differ only in a log prefix.
        if (fromLogin) {
            serialsService.modifyPasswordWithoutLogin(modifyPasswordParam,
                    new com.huawei.netopen.mobile.sdk.Callback<ModifyPasswordResult>() {
                        @Override
                        public void handle(ModifyPasswordResult modifyPasswordResult) {
                            Logger.info(logTag,
                                    "submitChangePassword:modifyPasswordResult==" + modifyPasswordResult);
                            dismissLoading();
                            boolean isSuccess = modifyPasswordResult.isSuccess();
                            // A result that reports failure still opens the dialog, but with the
                            // failure texts.
                            showAutoLoginDialog(isSuccess);
                        }

                        @Override
                        public void exception(ActionException e) {
                            dismissLoading();
                            Logger.error(logTag,
                                    "modifyPassword ErrorCode = " + e.getErrorCode() + ",ErrorMessage = " +
                                            e.getErrorMessage());
                            Logger.error(logTag,
                                    "detailArgs = " + e.getDetailArgs());
                            handleModifyError(e);
                        }
                    });
        } else {
            serialsService.modifyPassword(modifyPasswordParam, new com.huawei.netopen.mobile.sdk.Callback<ModifyPasswordResult>() {
                @Override
                public void handle(ModifyPasswordResult modifyPasswordResult) {
                    Logger.info(logTag, "submitChangePassword:modifyPasswordResult==" + modifyPasswordResult);
                    dismissLoading();
                    boolean isSuccess = modifyPasswordResult.isSuccess();
                    showAutoLoginDialog(isSuccess);
                }

                @Override
                public void exception(ActionException e) {
                    dismissLoading();
                    Logger.error(logTag,
                            "modifyPassword ErrorCode = " + e.getErrorCode() + ",ErrorMessage = " +
                                    e.getErrorMessage());
                    Logger.error(logTag,
                            "modifyPassword detailArgs = " + e.getDetailArgs());
                    handleModifyError(e);
                }
            });
        }
    }

    /**
     * Chooses title and message by the success flag and shows a single-button confirm dialog. It
     * then queues MSG_FINISH_LOGIN after FINISH_DELAY_MS, for success and failure alike.
     */
    private void showAutoLoginDialog(final boolean success) {
        int contentStr;
        int msg;
        if (success) {
            contentStr = R.string.auto_login_text_one;
            msg = R.string.auto_login_text_two;
        } else {
            contentStr = R.string.auto_login_text_three;
            msg = R.string.auto_login_text_four;
        }

        DialogUtils.showConfirmDialog(
                this,
                /* title */  getString(contentStr),
                /* msg */ getString(msg),
                getString(R.string.confirm),
                new DialogView.ConfirmListener() {

                    @Override
                    public void cancel() {
                        //取消事件实现
                    }

                    @Override
                    public void confirm() {
                        // Confirm acts only on success; after a failure result the pending message
                        // still moves the user to login after the delay.
                        if (success) {
                            // 取消延时跳转，直接跳转到登录界面
                            handler.removeMessages(MSG_FINISH_LOGIN);
                            finish();
                            AppUtils.toLogin(ModifyPasswordActivity.this, LoginType.REMOTE_LOGIN);
                        }
                    }
                });
        handler.sendEmptyMessageDelayed(MSG_FINISH_LOGIN, FINISH_DELAY_MS);
    }


    private void onSaveClick(View view) {
        // 验证输入参数合法性 通过修改按钮则保存数据
        validateAndSubmit();
    }


    /**
     * Flips the state, marks the icon selected to match, and swaps the transformation: HideReturns
     * shows plain text, PasswordTransformation masks it.
     */
    private void toggleNewPasswordVisibility(View view) {
        newPasswordVisible = !newPasswordVisible;
        newPasswordToggle.setSelected(newPasswordVisible);
        newPasswordInput.setTransformationMethod(
                newPasswordVisible
                        ? HideReturnsTransformationMethod.getInstance()
                        : PasswordTransformationMethod.getInstance()
        );
    }

    /**
     * Same toggle for the old-password field; its state is independent of the new-password one.
     */
    private void toggleOldPasswordVisibility(View view) {
        oldPasswordVisible = !oldPasswordVisible;
        oldPasswordToggle.setSelected(oldPasswordVisible);
        oldPasswordInput.setTransformationMethod(
                oldPasswordVisible
                        ? HideReturnsTransformationMethod.getInstance()
                        : PasswordTransformationMethod.getInstance()
        );
    }

    /**
     * Read from the password_expired extra in initData; only onBackClick uses it.
     */
    boolean passwordExpired;

    /**
     * Binds both inputs and toggles, blocks the selection action mode on each, and starts both
     * masked. It shows the current account, or a placeholder when that is empty, and reads
     * isFromLogin.
     */
    private void initViews() {
        TextView accountingView = findViewById(R.id.tv_modify_password_password);
        oldPasswordInput = findViewById(R.id.et_modify_password_old_psw);
        oldPasswordToggle = findViewById(R.id.iv_modify_password_old_pwd);
        newPasswordInput = findViewById(R.id.et_modify_password_new_psw);
        newPasswordToggle = findViewById(R.id.iv_modify_password_new_pwd);

        //忽略长按弹出非法字符的复制粘贴框
        oldPasswordInput.setCustomSelectionActionModeCallback(new DisabledSelectionCallback());
        newPasswordInput.setCustomSelectionActionModeCallback(new DisabledSelectionCallback());

        // 密码默认不可见
        newPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        oldPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());

        oldPasswordToggle.setOnClickListener(this::toggleOldPasswordVisibility);
        newPasswordToggle.setOnClickListener(this::toggleNewPasswordVisibility);

        final String username = BaseApplication.getInstance().getUserAccount();
        accountingView.setText(TextUtils.isEmpty(username) ? getString(R.string.na_string) : username);

        // Without the extra, fromLogin keeps its false default.
        if (this.getIntent().hasExtra("isFromLogin")) {
            this.fromLogin = this.getIntent().getBooleanExtra("isFromLogin", false);
        }
    }



    // 校验数据有效性
    private void validateAndSubmit() {
        // getCurrentFocus returns null when no view has focus, so the keyboard is hidden only when
        // there is one.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        String newPassword = newPasswordInput.getText().toString();
        String oldPassword = oldPasswordInput.getText().toString();
        // Either field being empty stops here with one shared message.
        if (TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(oldPassword)) {
            ToastUtils.show(this, R.string.password_cannot_empty);
            return;
        }
        // The rule check uses the account stored under the "account" preference key, not the
        // application's user account sent with the request.
        int iCheckPwdResult = PasswordUtils.checkPassword(AppPreferences.getString("account"),
                newPassword);
        Logger.info(logTag, "validationData:iCheckPwdResult=" + iCheckPwdResult);
        // 核查密码设置是否合法
        if (DEFAULT_FLAG != iCheckPwdResult) {
            ToastUtils.show(this, iCheckPwdResult);
            return;
        }
        // Only printable ASCII from ! to ~ is accepted. For example, "Ab1!" passes, while "Ab 1"
        // fails because of the space, and any non-ASCII character also fails.
        if(!newPassword.matches("[\\x21-\\x7e]+")) {
            ToastUtils.show(getApplicationContext(), R.string.register_pwd_rule_zz);
            return;
        }
        // When the isFromTrial flag in the common preferences is set, validation ends here and no
        // request is sent.
        if (AppPreferences.getBoolean("common", "isFromTrial")) {
            ToastUtils.show(this, R.string.demo_version_not_support);
            return;
        }
        submitChangePassword(oldPassword, newPassword);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initViews();

        passwordExpired = getIntent().getBooleanExtra("password_expired", false);
        // 页面标题初始化
        ImageView imgLeft = findViewById(R.id.iv_top_white_leftbutton);
        TextView title = findViewById(R.id.tv_topwhite_centertitle);
        TextView tvRightFirst = findViewById(R.id.tv_topwhite_righttext);
        title.setText(getResources().getString(R.string.modify_password));
        // API 23 added getColor with a theme argument; older versions use the single-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            title.setTextColor(getResources().getColor(R.color.black, null));
            tvRightFirst.setTextColor(getResources().getColor(R.color.bg_blue, null));
        }else {
            title.setTextColor(getResources().getColor(R.color.black));
            tvRightFirst.setTextColor(getResources().getColor(R.color.bg_blue));
        }

        tvRightFirst.setVisibility(View.VISIBLE);
        tvRightFirst.setText(getResources().getString(R.string.save));
        findViewById(R.id.iv_top_white_rightfirstbutton).setVisibility(View.GONE);
        tvRightFirst.setOnClickListener(this::onSaveClick);
        imgLeft.setOnClickListener(this::onBackClick);


        TextView modifyPasswordTip = findViewById(R.id.tv_modify_password_tip);
        CharSequence text = modifyPasswordTip.getText();
        // Colors the tip blue from the last occurrence of the digits string to the end of the last
        // occurrence of the other-characters string. Both strings must appear in the tip, digits
        // first, for the range to be valid.
        int start=text.toString().lastIndexOf(getString(R.string.register_digits));
        int end=text.toString().lastIndexOf(getString(R.string.other_characters))+getString(R.string.other_characters).length();
        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.BLUE);
        spannableString.setSpan(blueSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        modifyPasswordTip.setText(spannableString);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_password;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending MSG_FINISH_LOGIN so the handler cannot finish this activity or launch
        // login after it is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

}
