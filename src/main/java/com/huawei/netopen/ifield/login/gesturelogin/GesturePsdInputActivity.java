/*
 * Checks the user's account password before a gesture pattern may be set, then opens
 * GestureSettingActivity. The confirm button is enabled only while the field has text and calls
 * verifyPassword. That method hides the keyboard, keeps the typed text in the password field and
 * sends it to gestureVerifiedCredential. A successful check yields a proof string, which
 * verifyGestureStrategy carries along while it asks the server for the minimum gesture length.
 * startGestureSetting then forwards the proof, the kept password and the minimum length as Intent
 * extras and closes this screen, so the password field must be set before either callback reaches
 * it.
 */
package com.huawei.netopen.ifield.login.gesturelogin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.setting.SelectionMenuBlocker;
import com.huawei.netopen.ifield.common.base.SecureBaseActivity;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.constants.ErrorCodes;
import com.huawei.netopen.ifield.common.utils.TextWatcherUtils;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.system.gesturepojo.GestureStatusData;

import unnamed.Logger;
import unnamed.ServiceManager;

public class GesturePsdInputActivity extends SecureBaseActivity {

    private ImageView visibilityToggle;

    private EditText passwordInput;

    /**
     * Whether the password shows as plain text; each tap on visibilityToggle flips it, and the
     * toggle mirrors it through its selected state.
     */
    private boolean passwordVisible;

    /**
     * Text captured when confirm is pressed; startGestureSetting reads it later and forwards it to
     * the next screen.
     */
    private String password;

    private void initViews() {
        passwordInput = findViewById(R.id.et_modify_pw_old_pw);
        visibilityToggle = findViewById(R.id.iv_modify_pw_old_pw);
        // Masked text input; together with the password transformation below, characters stay
        // hidden until the toggle is tapped.
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordInput.setCustomSelectionActionModeCallback(new SelectionMenuBlocker());
        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        visibilityToggle.setOnClickListener(v -> togglePasswordVisibility(v));
        ImageView backButton = findViewById(R.id.iv_top_left);
        TextView titleView = findViewById(R.id.iv_top_title);
        titleView.setText(getResources().getString(R.string.gesture_pwd_verify));
        titleView.setTextColor(getResources().getColor(R.color.text_black_v3, null));
        TextView confirmButton = findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(v -> onConfirmClick(v));
        passwordInput.addTextChangedListener(new TextWatcherUtils.TextWatcherAdapter() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Background and enabled state both follow the current text, so an empty field
                // cannot be confirmed through the button.
                confirmButton.setBackgroundResource(TextUtils.isEmpty(s) ? R.drawable.common_hwbutton_disable_color_v3 : R.drawable.common_hwbutton_background_v3);
                confirmButton.setEnabled(!TextUtils.isEmpty(s));
            }
        });
        backButton.setOnClickListener(v -> onBackClick(v));
    }

    private void togglePasswordVisibility(View view) {
        passwordVisible = !passwordVisible;
        visibilityToggle.setSelected(passwordVisible);
        // HideReturnsTransformationMethod shows the characters, PasswordTransformationMethod masks
        // them.
        passwordInput.setTransformationMethod(passwordVisible ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        // Swapping the transformation re-renders the text, so the cursor is put back at the end;
        // skipped when the field is empty.
        if (!TextUtils.isEmpty(passwordInput.getText())) {
            passwordInput.setSelection(passwordInput.getText().toString().length());
        }
    }

    private void onConfirmClick(View view) {
        verifyPassword();
    }

    private void onBackClick(View view) {
        finish();
    }

    private void verifyGestureStrategy(String proof) {
        ServiceManager.getInstance().queryGestureStrategy(new Callback<GestureStatusData>() {

            @Override
            public void handle(GestureStatusData data) {
                // The server's minimum length and the proof from the credential check go to the
                // setting screen together.
                startGestureSetting(data.getMinLength(), proof);
            }

            @Override
            public void exception(ActionException e) {
                ToastUtils.showToast(GesturePsdInputActivity.this, ErrorCodes.getErrorMessageFromApp(e.getErrorCode()));
                Logger.warn(UIActivity.TAG, "queryGestureStrategy exception: %s", e.toString());
                // A failed strategy lookup still continues to the setting screen, with the default
                // minimum of 4 points.
                startGestureSetting(GestureSettingActivity.DEFAULT_MIN_LENGTH, proof);
            }
        });
    }

    private void verifyPassword() {
        // 关闭软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only a focused view gives a window token from which the keyboard can be hidden.
        View v = getCurrentFocus();
        if (v != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        password = passwordInput.getText().toString();
        // A second guard besides the disabled button: an empty password shows a toast and sends no
        // request.
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToastResId(GesturePsdInputActivity.this, R.string.password_cannot_empty);
            return;
        }
        // The loading indicator stays up across both requests and is dismissed either on a
        // credential failure below or in startGestureSetting.
        showLoadingOnUiThread();
        ServiceManager.getInstance().gestureVerifiedCredential(password, new Callback<GestureStatusData>() {

            @Override
            public void handle(GestureStatusData data) {
                verifyGestureStrategy(data.getProof());
            }

            @Override
            public void exception(ActionException e) {
                dismissLoadingOnUiThread();
                Logger.warn(UIActivity.TAG, "collectOntLog exception: %s", e.toString());
                // Invalid credentials, the two lock codes and an expired password each get their
                // own message; any other code goes through the app-wide error table.
                if ("user.login.user_or_value_invalid".equals(e.getErrorCode())) {
                    ToastUtils.showToastResId(getApplicationContext(), R.string.error_013);
                } else if ("user.user.policy_violation_lock".equals(e.getErrorCode()) || "user.login.user_or_value_invalid_lock".equals(e.getErrorCode())) {
                    ToastUtils.showToastResId(getApplicationContext(), R.string.account_locked);
                } else if ("user.pwd.expired".equals(e.getErrorCode())) {
                    ToastUtils.showToastResId(getApplicationContext(), R.string.error_211);
                } else {
                    ToastUtils.showToast(GesturePsdInputActivity.this, ErrorCodes.getErrorMessageFromApp(e.getErrorCode()));
                }
            }
        });
    }

    private void startGestureSetting(int minLength, String proof) {
        dismissLoadingOnUiThread();
        Intent intent = new Intent(GesturePsdInputActivity.this, GestureSettingActivity.class);
        intent.putExtra(GestureSettingActivity.PROOF_KEY, proof);
        intent.putExtra(GestureSettingActivity.PASSWORD_KEY, password);
        intent.putExtra(GestureSettingActivity.MIN_LENGTH_KEY, minLength);
        // finish removes this screen, so going back from the setting screen does not return to
        // password entry.
        startActivity(intent);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pwd_input_gesture;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initViews();
    }

    @Override
    protected void setStatusBar(int colorId, boolean fullBg, boolean bgDark) {
        // The requested colour is ignored; the status bar always uses the gray gateway background
        // here.
        super.setStatusBar(R.color.bg_gray_gateway, fullBg, bgDark);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
