/*
 * Runs the remote login screen: it reads an account and password, or a gesture pattern, and sends
 * them through the SDK user service with a LoginCallback. A successful response is routed back
 * through the privacy checks (queryPrivacyStatus) into onLoginSuccess. There, checkServerDomain
 * decides whether to accept the login, switch to the server domain the response names, or stop. A
 * switch sets serverSwitching, re-initialises the SDK through initHwAuth and repeats the same
 * login. Failures land in onLoginError, which maps error codes to messages or reverts a failed
 * switch to old_server_ip. Fields shared with LoginCallback (uiHandler, serverSwitching,
 * retryCount, gestureLockLayout, pwdInput) are package-private for that reason.
 */
package com.huawei.netopen.ifield.login;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.personal.view.DescriptionWebActivity;
import com.huawei.netopen.ifield.business.setting.ModifyPwActivity;
import com.huawei.netopen.ifield.business.setting.SelectionMenuBlocker;
import com.huawei.netopen.ifield.common.base.SecureBaseActivity;
import com.huawei.netopen.ifield.common.constants.LoginType;
import com.huawei.netopen.ifield.common.constants.ErrorCodes;
import com.huawei.netopen.ifield.common.dataservice.NetWorkChangeService;
import com.huawei.netopen.ifield.common.dataservice.TrustServerManager;
import com.huawei.netopen.ifield.common.utils.CloudFeatureSync;
import com.huawei.netopen.ifield.common.utils.CallbackTypes;
import com.huawei.netopen.ifield.common.utils.DialogHelper;
import com.huawei.netopen.ifield.common.utils.CharArrayUtils;
import com.huawei.netopen.ifield.common.utils.StringUtils;
import com.huawei.netopen.ifield.common.utils.TextWatcherUtils;
import com.huawei.netopen.ifield.common.utils.ActivityNavigator;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.netopen.ifield.common.utils.LoginManager;
import com.huawei.netopen.ifield.common.view.PrivacyDialog;
import com.huawei.netopen.ifield.common.view.CommonDialog;
import com.huawei.netopen.ifield.login.gesturelogin.GestureLockLayout;
import com.huawei.netopen.ifield.login.gesturelogin.HwLockView;
import com.huawei.netopen.ifield.login.gesturelogin.LockViewApi;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.AppType;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.system.gesturepojo.GestureStatusData;
import com.huawei.netopen.mobile.sdk.service.user.pojo.TenantType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthInitParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.PrivacyVersionInfo;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import java.util.List;

import unnamed.PrivacyUtils;
import unnamed.LogUtils;
import unnamed.NetworkFeatureUtils;
import unnamed.CertTrustListener;
import unnamed.ServerIpSettings;
import unnamed.ServiceManager;
import unnamed.PreferenceUtils;
import unnamed.HomePluginModules;

/**
 * Remote Login Screen
 * <p>
 * Handles both gesture and password based remote login. Manages server/region switching,
 * privacy statement agreement and untrusted certificate handling.
 * </p>
 */
public class LoginRemoteActivity extends SecureBaseActivity implements CertTrustListener {

    /** Logging tag. */
    static final String TAG = LoginRemoteActivity.class.getName();

    /** Shared preferences key for stored account. */
    public static final String KEY_REMOTE_ACCOUNT = "remote_account";

    /** Shared preferences key for the user ID. */
    public static final String KEY_USER_ID = "userId";

    /** Shared preferences key for password change flag. */
    public static final String KEY_REMOTE_ACCOUNT_CHANGE_PWD = "remote_account_change_pwd";

    /** Activity result request code for the region selection screen. */
    private static final int REQUEST_CODE_REGION = 20;

    /** Shared preferences key for privacy agreement status. */
    public static final String KEY_AGREE_PRIVACY = "agree_to_privacy_statement";

    /** Null string sentinel value from the server. */
    private static final String NULL_STRING = "null";

    /** Maximum number of server-switch retry attempts. */
    private static final int MAX_RETRY_COUNT = 3;

    /** Milliseconds since the epoch for the last back-press, used for double-tap exit detection. */
    private static long lastBackPressTime;

    /** Handler for posting delayed UI actions. */
    Handler uiHandler = new Handler();

    /** Whether the server switching operation is in progress. */
    boolean serverSwitching;

    /** Number of retry attempts during server switching. */
    int retryCount;

    /** Gesture lock pattern view. */
    GestureLockLayout gestureLockLayout;

    /** Last entered gesture, repeated when a server switch retries a gesture login. */
    private char[] lastGesture;

    /** Password input field. */
    EditText pwdInput;

    /** Display label showing the currently selected region / server name. */
    protected TextView locationText;

    /** Flag indicating an untrusted certificate was detected during login. */
    private boolean untrustedCert;

    /** Toggle button for showing / hiding the password. */
    private ImageView hidePasswordView;

    /** Current password visibility state. */
    private boolean passwordVisible;

    /** Button for the remote login action. */
    private HwButton loginButton;

    /** Checkbox for privacy statement agreement. */
    private CheckBox agreeCheckBox;

    /** Flag indicating gesture login is active (true) vs. password login (false). */
    private boolean gestureLoginMode;

    /** Account input field. */
    private EditText accountInput;

    /** Button to clear the account input field. */
    private ImageView accountClearIcon;

    /** Button to clear the password input field. */
    private ImageView clearPwdIcon;

    /** Button to switch between gesture and password login modes. */
    private TextView loginTypeSwitch;

    /** Create a HwLockView instance as a LockViewApi. */
    private LockViewApi createLockView() {
        // Passed to the gesture layout as a method reference in initGestureView; it returns a new
        // lock view bound to this activity.
        return new HwLockView(this);
    }

    /**
     * Handle the long-click on the logo image, which opens the server settings dialog.
     *
     * @param view
     *            the logo ImageView
     * @return always false
     */
    private boolean onLogoLongClick(final View view) {
        // Opens the server settings dialog through ensurePrivacyAgreed. The logo is enabled only
        // in debuggable builds (restoreLoginState). Returning false leaves the long click
        // unconsumed.
        ensurePrivacyAgreed();
        return false;
    }

    private void onLocalLoginClick(final View view) {
        checkLocalLoginAccess();
    }

    private void onRegionClick(final View view) {
        // The result comes back to onActivityResult, which resets the session for this request
        // code whatever the result code.
        startActivityForResult(new Intent(this, RegionListActivity.class), REQUEST_CODE_REGION);
    }

    private void onLoginButtonClick(final View view) {
        doAccountLogin();
    }

    private void onClearAccountClick(final View view) {
        accountInput.setText("");
    }

    private void onAccountFocusChange(final View view, final boolean hasFocus) {
        final EditText editText = (EditText) view;
        if (hasFocus && editText.getText().toString().length() > 0) {
            accountClearIcon.setVisibility(View.VISIBLE);
        }
    }

    private void onTogglePasswordClick(final View view) {
        // The cursor is moved to the end after the toggle, so typing continues after the existing
        // text.
        setPasswordVisible(!passwordVisible);
        if (!TextUtils.isEmpty(pwdInput.getText())) {
            pwdInput.setSelection(pwdInput.getText().toString().length());
        }
    }

    private void onClearPasswordClick(final View view) {
        pwdInput.setText("");
    }

    private void onAgreeCheckedChange(final CompoundButton buttonView, final boolean isChecked) {
        // The login button stays enabled only while the checkbox is checked. initViews seeds both
        // from KEY_AGREE_PRIVACY.
        loginButton.setEnabled(isChecked);
    }

    private void onLoginTypeClick(final View view) {
        // Flipping the mode only swaps the visible panels. The login itself starts from the
        // gesture callback or the login button.
        gestureLoginMode = !gestureLoginMode;
        updateLoginTypeView();
    }

    private void checkLocalLoginAccess() {
        // onStart opens the home screen directly. onResult opens local login and passes the
        // isOnlyPwd flag through as an extra.
        LoginManager.checkGatewayAndLogin(this, new CallbackTypes.StateListener() {
            @Override
            public void onStart() {
                startActivity(ActivityNavigator.createHomeIntent(LoginRemoteActivity.this));
            }

            @Override
            public void onResult(final boolean isOnlyPwd) {
                final Intent localLoginIntent = new Intent(LoginRemoteActivity.this, LocalLoginActivity.class);
                localLoginIntent.putExtra("isOnlyPwd", isOnlyPwd);
                startActivity(localLoginIntent);
            }
        });
    }

    private void doAccountLogin() {
        // The account is trimmed but the password is not, so leading or trailing spaces in a
        // password are sent as typed.
        final String account = accountInput.getText().toString().trim();
        final char[] password = pwdInput.getText().toString().toCharArray();
        // A blank account or an empty password stops before any network call, and the password
        // field is cleared in both cases.
        if (StringUtils.isEmptyOrBlank(account)) {
            ToastUtils.showToastResId(this, R.string.account_not_null);
            pwdInput.setText("");
            return;
        }
        if (CharArrayUtils.isCharArrayEmpty(password)) {
            ToastUtils.showToastResId(this, R.string.password_cannot_empty);
            pwdInput.setText("");
            return;
        }
        // loginWithCredentials turns the array into a String inside buildLoginParam before it
        // returns, so the char copy can be zeroed right after. The request itself completes
        // asynchronously.
        loginWithCredentials(account, password, false);
        CharArrayUtils.clearChars(password);
    }

    private void loginWithCredentials(final String account, final char[] password, final boolean isGestureLogin) {
        PreferenceUtils.putBooleanToFile("common", "isFromTrial", false);
        // Stores the locally read privacy version before the request starts.
        PreferenceUtils.putString("SIGN_PRIVACY_VERSION", PrivacyUtils.readPrivacyVersion());
        final LoginParam loginParam = buildLoginParam(account, String.valueOf(password));
        loginParam.setGestureLogin(isGestureLogin);
        // The loader shown here is dismissed by onLoginError, by the failing branches of
        // checkServerDomain, by initHwAuth errors, by cancelling the privacy dialog, or in
        // onDestroy.
        showLoadingOnUiThread();
        // The callback keeps loginParam so it can resend the identical request while a server
        // switch is being retried.
        ServiceManager.getUserService().login(loginParam, new LoginCallback(this, account, isGestureLogin, loginParam));
    }

    private void queryGestureSupport() {
        ServiceManager.getMaintenanceService().queryGestureConfig(new Callback<GestureStatusData>() {
            @Override
            public void handle(final GestureStatusData result) {
                // These two values gate the gesture switch. saveLoginState has just set the
                // session key to the account, so supportGestureAccount ends up holding the account
                // that logged in; updateClearButtons compares it with the typed account.
                PreferenceUtils.putBoolean("supportGestureStatus", result.isEnabled());
                PreferenceUtils.putString("supportGestureAccount", BaseApplication.getInstance().getSessionKey());
            }

            @Override
            public void exception(final ActionException exception) {
                // On failure only the status is cleared; the cached account stays.
                PreferenceUtils.putBoolean("supportGestureStatus", false);
            }
        });
    }

    private void updateLocationText() {
        locationText.setText(NetworkFeatureUtils.getRegionName(this));
    }

    /**
     * Re-initialises the SDK against serverIp. checkServerDomain calls this with the new domain,
     * and onLoginError calls it with the old IP after a failed switch.
     */
    private void initHwAuth(final String serverIp) {
        final HwAuthInitParam hwAuthInitParam = new HwAuthInitParam();
        hwAuthInitParam.setCtx(BaseApplication.getInstance());
        hwAuthInitParam.setNetopenServer(serverIp);
        // The port comes from the APP_PORT string resource, parsed to an int.
        hwAuthInitParam.setPort(StringUtils.parseInt(getResources().getString(R.string.APP_PORT)));
        hwAuthInitParam.setLocale(Resources.getSystem().getConfiguration().locale);
        hwAuthInitParam.setAppType(AppType.MAINTENANCE);
        ServiceManager.getUserService().initWithHwAuth(hwAuthInitParam, new Callback<HwAuthResult>() {

            @Override
            public void handle(final HwAuthResult result) {
                // After a switch to a new server domain, the same login is retried there.
                // On the fallback path the flag is already false, so the SDK is only
                // re-initialised.
                if (serverSwitching) {
                    // A gesture retry needs lastGesture because the pattern is kept nowhere else.
                    // An account retry re-reads the input fields, which the switching branch of
                    // checkServerDomain leaves untouched.
                    if (gestureLoginMode && lastGesture != null) {
                        loginWithCredentials(PreferenceUtils.getString(KEY_REMOTE_ACCOUNT), lastGesture, true);
                    } else {
                        doAccountLogin();
                    }
                }
            }

            @Override
            public void exception(final ActionException exception) {
                LogUtils.debug(TAG, exception.getErrorMessage());
                // Only the loader is dismissed here; no login is retried and serverSwitching keeps
                // its value.
                dismissLoadingOnUiThread();
            }
        });
    }

    private void saveBlackPrivilege(final LoginResult loginResult) {
        final String blackPriv = loginResult.getBlackPrivilege();
        // Each flag is a substring test on the privilege string. For example,
        // "rebootDevice,wifiSetting" sets both to true. LoginCallback.exception resets both to
        // false on every login failure.
        PreferenceUtils.putBooleanToFile("common", "rebootDevice", blackPriv.contains("rebootDevice"));
        PreferenceUtils.putBooleanToFile("common", "wifiSetting", blackPriv.contains("wifiSetting"));
    }

    private void bindListeners() {
        locationText.setOnClickListener(v -> onRegionClick(v));
        loginButton.setOnClickListener(v -> onLoginButtonClick(v));
        accountClearIcon.setOnClickListener(v -> onClearAccountClick(v));
        accountInput.setOnFocusChangeListener((v, hasFocus) -> onAccountFocusChange(v, hasFocus));
        hidePasswordView.setOnClickListener(v -> onTogglePasswordClick(v));
        clearPwdIcon.setOnClickListener(v -> onClearPasswordClick(v));
        // Runs alongside the LoginTextWatcher added in bindTextWatchers. afterTextChanged follows
        // onTextChanged, so after an edit this listener's choice stands: the icon shows whenever
        // text is present.
        pwdInput.addTextChangedListener(new TextWatcherUtils.TextWatcherAdapter() {
            @Override
            public void afterTextChanged(final Editable editable) {
                clearPwdIcon.setVisibility(TextUtils.isEmpty(editable) ? View.INVISIBLE : View.VISIBLE);
            }
        });
        agreeCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onAgreeCheckedChange(buttonView, isChecked));
        loginTypeSwitch.setOnClickListener(v -> onLoginTypeClick(v));
    }

    private void setPasswordVisible(final boolean visible) {
        // HideReturnsTransformationMethod shows plain text, and PasswordTransformationMethod masks
        // it. The selected state of the toggle view mirrors visibility.
        pwdInput.setTransformationMethod(visible ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        passwordVisible = visible;
        hidePasswordView.setSelected(visible);
    }

    private void ensurePrivacyAgreed() {
        // Opens the server settings dialog and refreshes the region label when it reports back.
        // The Boolean argument is not read.
        ServerIpSettings.showServerSettingDialog(this, new CallbackTypes.EmptyCallback<Boolean>() {
            @Override
            public void handle(final Boolean argument) {
                updateLocationText();
            }
        });
    }

    /**
     * Reached from PrivacySignCallback during login. Cancelling drops the loader and logs out;
     * confirming records agreement and then signs through signPrivacyStatement.
     */
    final void showPrivacyDialog(final PrivacyVersionInfo version, final Callback<Boolean> callback) {
        PrivacyDialog.showPrivacyDialog(this, new CommonDialog.ConfirmCallback() {
            @Override
            public void cancel() {
                dismissLoadingOnUiThread();
                AppUtils.logout(LoginRemoteActivity.this);
            }

            @Override
            public void confirm() {
                // need_sign_privacy is set before signing; PrivacySignCallback clears it after a
                // later silent sign.
                PreferenceUtils.putBoolean("need_sign_privacy", true);
                PreferenceUtils.putBoolean("agree_to_privacy_statement", true);
                signPrivacyStatement(version, callback);
            }
        }, false);
    }

    private void showModifyPasswordDialog() {
        DialogHelper.showAutoPasswordDialog(this, new CommonDialog.ConfirmCallback() {
            @Override
            public void confirm() {
                final Intent intent = new Intent(LoginRemoteActivity.this, ModifyPwActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP reuses an existing ModifyPwActivity in the task and
                // clears the activities above it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    final void signPrivacyStatement(final PrivacyVersionInfo version, final Callback<Boolean> callback) {
        // The signed version and the current time are written into the object before it is sent.
        version.setSignedVersion(PrivacyUtils.readPrivacyVersion());
        version.setSignedTime(System.currentTimeMillis());
        showLoadingOnUiThread();
        ServiceManager.getMaintenanceService().signOMPrivateStatement(version, new Callback<BaseResult>() {
            @Override
            public void handle(final BaseResult result) {
                dismissLoadingOnUiThread();
                // Both success and failure continue with true, so LoginResultCallback goes on to
                // onLoginSuccess either way.
                callback.handle(true);
            }

            @Override
            public void exception(final ActionException exception) {
                dismissLoadingOnUiThread();
                LogUtils.error(TAG, "signOMPrivateStatement failed", exception);
                callback.handle(true);
            }
        });
    }

    private void saveHomeInsightFlag() {
        final String ip = PreferenceUtils.getString("SERVERIP");
        // True only when SERVERIP is stored and isHomeInsightServer accepts it; a missing IP gives
        // false.
        PreferenceUtils.putBoolean("HomeInsight", ip != null && NetworkFeatureUtils.isHomeInsightServer(ip));
    }

    private void bindTextWatchers() {
        // Must run after bindListeners. A view keeps only one focus listener, so the
        // LoginFocusListener instances set here are the ones in effect for both inputs.
        pwdInput.addTextChangedListener(new LoginTextWatcher());
        accountInput.addTextChangedListener(new LoginTextWatcher());
        pwdInput.setOnFocusChangeListener(new LoginFocusListener());
        accountInput.setOnFocusChangeListener(new LoginFocusListener());
    }

    private void updateLoginTypeView() {
        // Exactly one panel is visible at a time, and the switch text names the other mode.
        if (!gestureLoginMode) {
            findViewById(R.id.ll_account_login).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_gesture_login).setVisibility(View.GONE);
            loginTypeSwitch.setText(R.string.gesture_login_type);
        } else {
            findViewById(R.id.ll_account_login).setVisibility(View.GONE);
            findViewById(R.id.ll_gesture_login).setVisibility(View.VISIBLE);
            loginTypeSwitch.setText(R.string.account_pwd_login_type);
        }
    }

    /**
     * Recomputed on every text change and focus change of either field. The account icon becomes
     * GONE but the password icon becomes INVISIBLE, which keeps its layout space.
     */
    private void updateClearButtons() {
        final boolean accountEmpty = TextUtils.isEmpty(accountInput.getText().toString());
        if (!accountEmpty && accountInput.isFocused()) {
            accountClearIcon.setVisibility(View.VISIBLE);
        } else {
            accountClearIcon.setVisibility(View.GONE);
        }
        final boolean pwdEmpty = TextUtils.isEmpty(pwdInput.getText().toString());
        if (!pwdEmpty && pwdInput.isFocused()) {
            clearPwdIcon.setVisibility(View.VISIBLE);
        } else {
            clearPwdIcon.setVisibility(View.INVISIBLE);
        }
        final String accountInCache = PreferenceUtils.getString("supportGestureAccount");
        // The switch shows only if gesture support is cached and the cached account equals the
        // typed text. With "user01" cached and typed it is VISIBLE; typing "user0" makes it GONE.
        final int visibility = PreferenceUtils.getBoolean("supportGestureStatus", false)
                && !TextUtils.isEmpty(accountInCache)
                && accountInCache.equals(accountInput.getText().toString())
                        ? View.VISIBLE : View.GONE;
        loginTypeSwitch.setVisibility(visibility);
    }

    private void clearSession() {
        // Re-runs application initialisation; called at startup and whenever the region screen
        // returns.
        BaseApplication.getInstance().initApplication();
    }

    final void onLoginSuccess(final LoginResult loginResult, final String account,
            final boolean isGestureLogin) {
        // A blank user id leaves any previously stored id in place.
        if (!StringUtils.isEmptyOrBlank(loginResult.getUserId())) {
            PreferenceUtils.putString(KEY_USER_ID, loginResult.getUserId());
        }
        // A different account drops the cached gesture support, so the switch stays hidden until
        // queryGestureSupport refreshes it.
        if (!TextUtils.equals(PreferenceUtils.getString("supportGestureAccount"), account)) {
            PreferenceUtils.putBoolean("supportGestureStatus", false);
            PreferenceUtils.putString("supportGestureAccount", null);
        }
        PreferenceUtils.putString(KEY_REMOTE_ACCOUNT, account);
        // checkServerDomain returns false when it starts a server switch, when the domain repeats
        // a known server, or when the password is a default one. The login state is not saved in
        // those cases.
        boolean isTrusted = checkServerDomain(loginResult);
        if (isTrusted) {
            saveBlackPrivilege(loginResult);
            saveLoginState(loginResult, account, isGestureLogin);
            // Runs after saveLoginState because that step sets the session key that
            // queryGestureSupport stores.
            queryGestureSupport();
        }
    }

    final void queryPrivacyStatus(final Callback<Boolean> callback) {
        // Chain: cloud features, then PrivacyQueryCallback, then possibly PrivacySignCallback and
        // the dialog, and finally callback.handle.
        CloudFeatureSync.fetchCloudFeatures(new PrivacyQueryCallback(this, callback));
    }

    final void onLoginError(final ActionException exception, final String account,
            final boolean isGestureLogin) {
        // Reached when switch retries run out. LoginCallback resends while retryCount stays below
        // 3, so the third failure ends up here. The old server is restored and initHwAuth runs
        // with serverSwitching already false, so it only re-initialises. Untrusted-certificate
        // errors skip this branch so they reach the untrustedCert branch.
        if (serverSwitching && !"Untrusted Certificates".equals(exception.getErrorCode())) {
            retryCount = 0;
            serverSwitching = false;
            ToastUtils.showToast(this, getString(R.string.logo_catogory_error));
            final String oldIp = PreferenceUtils.getString("old_server_ip");
            PreferenceUtils.putString("SERVERIP", oldIp);
            BaseApplication.getInstance().setServerUrl(oldIp);
            initHwAuth(oldIp);
        } else if ("1018".equals(exception.getErrorCode())) {
            // For this code the account becomes both user account and session key before the
            // password change screen opens with isFromLogin.
            BaseApplication.getInstance().setUserAccount(account);
            BaseApplication.getInstance().setSessionKey(account);
            final Intent intent = new Intent(this, ModifyPwActivity.class);
            intent.putExtra("isFromLogin", true);
            startActivity(intent);
        } else if ("framwork.remote.Paramerror".equals(exception.getErrorCode())) {
            ToastUtils.showToastResId(this, isGestureLogin ? R.string.gesture_login_fail_tip
                    : R.string.error_260);
        } else if (exception.getErrorCode().contains("framwork.remote.SystemError")
                || exception.getErrorCode().contains("aaa.pwd.or.name.err")) {
            ToastUtils.showToastResId(this, isGestureLogin ? R.string.gesture_login_fail_tip
                    : R.string.error_013);
        } else if (exception.getErrorCode().contains("aaa.account.lock.with.time")
                || "105".equals(exception.getErrorCode())
                || "user.user.policy_violation_lock".equals(exception.getErrorCode())
                || "user.login.user_or_value_invalid_lock".equals(exception.getErrorCode())) {
            ToastUtils.showToastResId(this, R.string.account_locked);
        } else if ("Untrusted Certificates".equals(exception.getErrorCode())) {
            // Remembered so onCertificateAccepted can rerun the login once the certificate is
            // trusted.
            untrustedCert = true;
            LogUtils.debug(TAG, "Untrusted Certificates");
        } else if (exception.getErrorCode().equals("013")
                && exception.getErrorMessage().equals("user.login.touch_online_limit")) {
            ToastUtils.showToastResId(this, R.string.error_107);
        } else if ("013".equals(exception.getErrorCode())) {
            ToastUtils.showToastResId(this, isGestureLogin ? R.string.gesture_login_fail_tip
                    : R.string.error_013);
        } else if (isGestureLogin && "211".equals(exception.getErrorCode())) {
            ToastUtils.showToastResId(this, R.string.gesture_error_login_tip_outtime);
            PreferenceUtils.putBoolean("supportGestureStatus", false);
            PreferenceUtils.putString("supportGestureAccount", null);
            gestureLoginMode = false;
            loginTypeSwitch.setVisibility(View.GONE);
            updateLoginTypeView();
        } else {
            ToastUtils.showToast(this, ErrorCodes.getErrorMessageFromApp(exception.getErrorCode()));
        }
        // Every branch, including the revert of a failed switch, ends with the loader dismissed.
        dismissLoadingOnUiThread();
    }

    /**
     * The gesture flag is not set here; loginWithCredentials sets it afterwards.
     */
    private LoginParam buildLoginParam(final String account, final String password) {
        final LoginParam loginParam = new LoginParam();
        loginParam.setAccount(account);
        loginParam.setPassword(password);
        loginParam.setAppVersion(HomePluginModules.getVersionName(this));
        return loginParam;
    }

    /**
     * Build a SpannableString for the privacy statement with a clickable link span.
     */
    private SpannableString buildPrivacySpan() {
        // The span covers the privacy text, found with indexOf. If agree is "Agree" and privacy is
        // "Policy", fullText is "Agree Policy" and the span runs from 6 to 12.
        final String privacyText = getString(R.string.privacy_policy);
        final String fullText = getString(R.string.agree) + " " + privacyText;
        final SpannableString spanString = new SpannableString(fullText);
        spanString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull final View widget) {
                final Intent intent = new Intent(LoginRemoteActivity.this, DescriptionWebActivity.class);
                intent.putExtra("isOpenSource", false);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull final TextPaint ds) {
                super.updateDrawState(ds);
                // Draws the link blue and without an underline. It only receives clicks because
                // initViews gives the checkbox a LinkMovementMethod.
                ds.setColor(Color.BLUE);
                ds.setUnderlineText(false);
            }
        }, fullText.indexOf(privacyText), fullText.indexOf(privacyText)
                + privacyText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }


    private void saveLoginState(final LoginResult loginResult, final String account,
            final boolean isGestureLogin) {
        // After a successful switch, old_server_ip becomes the new server, so a later
        // checkServerDomain treats this domain as known and does not switch again.
        if (serverSwitching) {
            serverSwitching = false;
            PreferenceUtils.putString("old_server_ip", PreferenceUtils.getString("SERVERIP"));
        }
        ServiceManager.getUserService().getLoginContext().setLocalLoginStatus(false);
        BaseApplication.getInstance().setLoginType(LoginType.REMOTE_LOGIN);
        PreferenceUtils.putString(KEY_REMOTE_ACCOUNT, account);
        BaseApplication.getInstance().setUserAccount(account);
        BaseApplication.getInstance().setSessionKey(account);
        saveHomeInsightFlag();
        if (loginResult.getTenantInfo() != null) {
            PreferenceUtils.putString("KEY_TENANT_INFO", loginResult.getTenantInfo().toJSONObject()
                    .toString());
        }
        PreferenceUtils.putBooleanToFile("common", "isFromTrial", false);
        final TenantType tenantType = loginResult.getTenantType();
        // Tenant id and name are reset to empty on each login. The tenant type is stored as its
        // value, or as empty when absent.
        PreferenceUtils.putString("tenantId", "");
        PreferenceUtils.putString("tenantName", "");
        PreferenceUtils.putString("tenantType", tenantType != null ? tenantType.getValue() : "");
        BaseApplication.getInstance().setTenantType(loginResult.getTenantType());
        // Stored agreement hides the privacy row and enables the button on the next start
        // (initViews, restoreLoginState).
        PreferenceUtils.putBoolean(KEY_AGREE_PRIVACY, true);
        PreferenceUtils.putBoolean("isRemoteLogon", true);
        final String expireDays = loginResult.getExpireDays();
        // An expireDays of "null" or empty opens the plain home page; any other value, such as
        // "7", opens it with the expiry tip.
        if (!NULL_STRING.equals(expireDays) && !expireDays.isEmpty()) {
            LoginManager.startHomePageWithExpiredTip(this, expireDays, isGestureLogin);
        } else {
            LoginManager.startHomePage(this);
        }
        // checkServerDomain sets this flag to false when a default password is detected.
        PreferenceUtils.putBoolean("remote_account_change_pwd", true);
    }

    private void initGestureView() {
        gestureLockLayout = findViewById(R.id.l_gesture_view);
        gestureLockLayout.setLockView(LoginRemoteActivity.this::createLockView);
        gestureLockLayout.setMode(0);
        gestureLockLayout.setOnLockResetListener(new GestureLockLayout.OnLockResetListener() {

            @Override
            public void onPatternComplete(final List<Integer> pattern) {
                final int len = pattern.size();
                final char[] gestures = new char[len];
                for (int i = 0; i < len; i++) {
                    // 49 is the char code of '1', so pattern indices map to digit characters. For
                    // example, [0, 4, 8] becomes "159".
                    gestures[i] = (char) (49 + pattern.get(i).intValue());
                }
                // Kept so initHwAuth can repeat this gesture login after a server switch.
                lastGesture = gestures;
                // The account comes from the stored KEY_REMOTE_ACCOUNT, not from the input field.
                loginWithCredentials(PreferenceUtils.getString(KEY_REMOTE_ACCOUNT), gestures, true);
            }

            @Override
            public void onAttemptFailed(final int times, final int leftTimes) {
            }

            @Override
            public void onPatternChecked(final boolean pass, final List<Integer> pattern) {
            }
        });
    }

    private void initViews() {
        locationText = findViewById(R.id.location_change);
        locationText.setVisibility(View.VISIBLE);
        updateLocationText();
        loginButton = findViewById(R.id.login_button);
        // One stored flag drives the button's enabled state, the checkbox state and, in
        // restoreLoginState, the privacy row's visibility.
        final boolean isAgreePrivacy = PreferenceUtils.getBoolean(KEY_AGREE_PRIVACY, false);
        loginButton.setEnabled(isAgreePrivacy);
        accountInput = findViewById(R.id.input_uname);
        accountInput.requestFocus();
        if (!TextUtils.isEmpty(accountInput.getText())) {
            accountInput.setSelection(accountInput.getText().length());
        }
        pwdInput = findViewById(R.id.input_pw);
        pwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // The typeface is set after the password input type so the field uses the default font.
        pwdInput.setTypeface(Typeface.DEFAULT);
        pwdInput.setCustomSelectionActionModeCallback(new SelectionMenuBlocker());
        hidePasswordView = findViewById(R.id.login_img_hide);
        accountClearIcon = findViewById(R.id.login_img_delete);
        clearPwdIcon = findViewById(R.id.login_psw_delete);
        clearPwdIcon.setVisibility(View.INVISIBLE);

        agreeCheckBox = findViewById(R.id.cb_agree_to_privacy_statement);
        // LinkMovementMethod lets the ClickableSpan receive taps, and the transparent highlight
        // avoids a tint when the link is pressed.
        agreeCheckBox.setMovementMethod(LinkMovementMethod.getInstance());
        agreeCheckBox.setHighlightColor(Color.TRANSPARENT);
        agreeCheckBox.setText(buildPrivacySpan());
        agreeCheckBox.setChecked(isAgreePrivacy);
        loginTypeSwitch = findViewById(R.id.tv_login_type);
        // Must run after loginTypeSwitch is assigned, since restoreLoginState uses it.
        restoreLoginState();
    }

    private void restoreLoginState() {
        accountInput.setText(PreferenceUtils.getString(KEY_REMOTE_ACCOUNT));
        // Coming from the region chooser with the flag true clears the prefilled account.
        if (getIntent().hasExtra("isFromRegionChooseActivity")
                && getIntent().getBooleanExtra("isFromRegionChooseActivity", false)) {
            accountInput.setText("");
        }
        findViewById(R.id.tv_local_login_click).setOnClickListener(v -> onLocalLoginClick(v));
        findViewById(R.id.img_logo).setEnabled(AppUtils.isDebuggable(this));
        findViewById(R.id.img_logo).setOnLongClickListener(v -> onLogoLongClick(v));
        findViewById(R.id.ll_agree_privacy_statement)
                .setVisibility(PreferenceUtils.getBoolean(KEY_AGREE_PRIVACY, false) ? View.GONE
                        : View.VISIBLE);
        // Gesture mode starts on whenever support is cached, whatever the account.
        // updateClearButtons re-checks the account on later edits and focus changes.
        if (PreferenceUtils.getBoolean("supportGestureStatus", false)) {
            loginTypeSwitch.setVisibility(View.VISIBLE);
            gestureLoginMode = true;
        }
        updateLoginTypeView();
    }

    /**
     * Three outcomes for the returned domain. With SERVERIP "a" and old_server_ip "b": domain "c"
     * starts a switch, domain "a" or "b" stops with an error, and a blank or "null" domain moves
     * on to the default-password check.
     */
    private boolean checkServerDomain(final LoginResult loginResult) {
        final String domain = loginResult.getDomain();
        final String serverIpCache = PreferenceUtils.getString("SERVERIP");
        final String oldServerIp = PreferenceUtils.getString("old_server_ip");
        if (!StringUtils.isEmptyOrBlank(domain) && !NULL_STRING.equalsIgnoreCase(domain)
                && !domain.equals(serverIpCache) && !domain.equals(oldServerIp)) {
            serverSwitching = true;
            // Neither the password field nor the loader is cleared here, so the retry in
            // initHwAuth can read the same credentials.
            PreferenceUtils.putString("SERVERIP", domain);
            BaseApplication.getInstance().setServerUrl(domain);
            initHwAuth(domain);
            return false;
        }
        if (!StringUtils.isEmptyOrBlank(domain) && !NULL_STRING.equalsIgnoreCase(domain)
                && (domain.equals(serverIpCache) || domain.equals(oldServerIp))) {
            ToastUtils.showToast(this, getString(R.string.logo_catogory_error));
            // SERVERIP is reset to old_server_ip and the password is cleared. The caller then
            // saves no login state.
            PreferenceUtils.putString("SERVERIP", oldServerIp);
            dismissLoadingOnUiThread();
            pwdInput.setText("");
            return false;
        }
        // A default password opens a dialog leading to ModifyPwActivity and stops the login.
        if (loginResult.isDefaultPassword()) {
            PreferenceUtils.putBoolean(KEY_REMOTE_ACCOUNT_CHANGE_PWD, false);
            LogUtils.info(TAG, "isDefaultPw is true");
            showModifyPasswordDialog();
            dismissLoadingOnUiThread();
            pwdInput.setText("");
            return false;
        }
        LogUtils.info(TAG, "isDefaultPw is false");
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_remote_v2;
    }

    @Override
    protected void initData(final Bundle savedInstanceState) {
        setNetworkCheckEnabled(false);
        // Stays false until saveLoginState sets it after a successful remote login.
        PreferenceUtils.putBoolean("isRemoteLogon", false);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initViews();
        initGestureView();
        bindListeners();
        bindTextWatchers();
        clearSession();
        // Registers for certificate decisions; onDestroy removes the listener.
        TrustServerManager.getInstance().addListener(this);
    }

    @Override
    protected void setStatusBar(final int colorResId, final boolean darkTheme, final boolean fullscreen) {
        super.setStatusBar(colorResId, darkTheme, false);
    }

    @Override
    public void onCertificateRejected() {
        LogUtils.warn(TAG, "untrust callback");
        // A rejection drops the pending retry and clears the typed password.
        untrustedCert = false;
        pwdInput.setText("");
    }

    @Override
    public void onCertificateAccepted() {
        // Acts only after onLoginError recorded an untrusted certificate, and always retries as an
        // account login.
        if (untrustedCert) {
            untrustedCert = false;
            doAccountLogin();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_REGION) {
            clearSession();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissLoadingOnUiThread();
        TrustServerManager.getInstance().removeListener(this);
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back presses within 2000 ms exit. For example, the first press at t shows a tip and
            // is consumed; a second press at t+1500 falls through to the default handling. The
            // timestamp is static, so it outlives this instance.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                lastBackPressTime = System.currentTimeMillis();
                ToastUtils.showToast(this, getString(R.string.exit_tip));
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateLocationText();
        // Runs on each resume, along with refreshing the region label.
        NetWorkChangeService.getInstance().unbindMobileNetwork();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The password is cleared whenever the screen stops.
        pwdInput.setText("");
    }

    /**
     * Inline text watcher that delegates to updateClearButtons().
     */
    private class LoginTextWatcher extends TextWatcherUtils.TextWatcherAdapter {

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            // Each edit of either field re-evaluates the clear icons and the gesture switch.
            updateClearButtons();
        }
    }

    /**
     * Inline focus listener that delegates to updateClearButtons().
     */
    private class LoginFocusListener implements View.OnFocusChangeListener {

        @Override
        public void onFocusChange(final View v, final boolean hasFocus) {
            // Gaining or losing focus changes which clear icon may show.
            updateClearButtons();
        }
    }
}
