/*
 * Shows and edits a gateway's Wi-Fi settings for the 2.4G band and, when one is reported, a second
 * 5G band. loadWifiInfo fetches a WifiSettingInfo through WifiSettingController. refreshSettings
 * then rebuilds either the combined SSID/password form or per-band rows inside two
 * ExpandLinearLayout containers, and each row's switch or arrow click becomes a controller call.
 * The channel, bandwidth and mode dialogs share the channelOptions array and the item type kept in
 * currentBand, so currentBand must be set before options are loaded. A save counts changed bands
 * in changeCount and finished callbacks in successCount, so follow-up work runs once, after the
 * last band answers. When pendingApply is set, the result handlers search for the gateway again
 * and then open system Wi-Fi settings, ask for a new login, or retry joining the edited network on
 * a CountDownTimer.
 */
package com.huawei.netopen.ifield.applications.wifisetting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.ifield.applications.wifisetting.pojo.BarType;
import com.huawei.netopen.ifield.applications.wifisetting.pojo.WifiSettingInfo;
import com.huawei.netopen.ifield.applications.wifisetting.view.ExpandLinearLayout;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.constants.AppConstants;
import com.huawei.netopen.ifield.common.constants.ErrorCodes;
import com.huawei.netopen.ifield.common.sdk.entry.NetworkSettings;
import com.huawei.netopen.ifield.common.utils.AccessModeUtils;
import com.huawei.netopen.ifield.common.utils.ActivityNavigator;
import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.netopen.ifield.common.utils.CallbackTypes;
import com.huawei.netopen.ifield.common.utils.CharArrayUtils;
import com.huawei.netopen.ifield.common.utils.DialogHelper;
import com.huawei.netopen.ifield.common.utils.LoginManager;
import com.huawei.netopen.ifield.common.utils.PasswordValidator;
import com.huawei.netopen.ifield.common.utils.TextWatcherUtils;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.common.utils.WifiModeUtils;
import com.huawei.netopen.ifield.common.view.CommonDialog;
import com.huawei.netopen.ifield.common.view.EditTextWithClear;
import com.huawei.netopen.ifield.common.view.SelectDialogs;
import com.huawei.netopen.ifield.library.view.SwitchButton;
import com.huawei.netopen.ifield.login.LoginRemoteActivity;
import com.huawei.netopen.ifield.business.setting.SelectionMenuBlocker;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AcsMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DualbandCombineStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.EncryptMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SearchedUserGateway;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DeviceUtils;
import unnamed.ItemConfig;
import unnamed.PreferenceUtils;
import unnamed.ServiceManager;
import unnamed.StringUtils;
import unnamed.WifiSettingController;

/**
 * Wifi设置页
 *
 */
public class WifiSettingNewActivity extends UIActivity implements View.OnClickListener {
    /**
     * Display text of the open (no password) encryption mode. Matching it hides the password rows,
     * lets an empty password pass validation, stores "-" as the password, and picks an open
     * WifiConfiguration when reconnecting.
     */
    public static final String OPEN_AUTH_TEXT = "Open";

    /**
     * Item-type codes kept in currentBand. They decide which option array getChannelOptions loads,
     * which title getDialogTitleRes shows and which branch applyChannelSelection runs.
     */
    private static final int CHANNEL_ITEM_TYPE = 2;

    private static final int BANDWIDTH_ITEM_TYPE = 3;

    private static final int MODE_ITEM_TYPE = 4;

    /**
     * Height in dp of the two hide-SSID rows. Every other row uses ITEM_HEIGHT_DP, and
     * createItemLayoutParams picks between the two.
     */
    private static final int HIDDEN_ITEM_HEIGHT_DP = 60;

    private static final int ITEM_HEIGHT_DP = 50;

    /**
     * Band index sent to controller calls for 2.4G. The 5G band uses
     * AccessModeUtils.getCurrentSsidIndex(), except in the save path, which passes the literal 5.
     * Any value other than this one selects the second band's WifiInfo.
     */
    private static final int BAND_24G_INDEX = 1;

    /**
     * Upper SSID length. The text watchers trim input to it, and validateInputs rejects anything
     * longer with a toast.
     */
    private static final int MAX_SSID_LENGTH = 32;

    /**
     * Inclusive password length range checked by validateInputs. A 7-character password is
     * rejected, while 8 and 64 characters are accepted.
     */
    private static final int MIN_PASSWORD_LENGTH = 8;

    private static final int MAX_PASSWORD_LENGTH = 64;

    /**
     * Inclusive frequency bounds in MHz for treating the phone's current connection as 5G. For
     * example, 5180 falls inside and switches bandIndex to the 5G index, while 2437 leaves it at
     * BAND_24G_INDEX.
     */
    private static final int MIN_5G_FREQUENCY = 4900;

    private static final int MAX_5G_FREQUENCY = 5900;

    /**
     * These band texts are also the tags given to the ExpandLinearLayout headers. addItem,
     * hideItem and setCurrentItemTagAndState use them to find the header.
     */
    private static final String BAND_24G_TEXT = "2.4G";

    private static final String BAND_5G_TEXT = "5G";

    /**
     * Codes passed through ErrorCodes.getErrorMessageFromApp before comparison, because the
     * controller callbacks deliver message text rather than codes.
     */
    private static final String ERROR_CODE_RETRY_2 = "-2";

    private static final String ERROR_CODE_RETRY_3 = "-3";

    private static final String ERROR_CODE_CONNECT_2 = "-2";

    private static final String ERROR_CODE_CONNECT_3 = "-3";

    /**
     * Compared directly with the error text in handleSaveError, without mapping through
     * ErrorCodes. A match with pendingApply and local login leads to the re-login prompt.
     */
    private static final String EMERGENCY_NUMBER = "911";

    /**
     * The reconnect timer runs for up to 15 seconds and calls connectToWifi on each tick, roughly
     * every 3 seconds. onFinish then gives up and shows the manual reconnect tip.
     */
    private static final long CONNECT_TIMEOUT_MS = 15_000L;

    private static final long CONNECT_TICK_MS = 3_000L;

    /**
     * Wraps the SSID and pre-shared key as quoted strings for WifiConfiguration. isConnectedTo
     * strips it from getSSID() before comparing.
     */
    private static final String QUOTE_TEXT = "\"";

    /**
     * addNetwork returns -1 when the configuration cannot be added, and connectToWifi stops
     * retrying on this value.
     */
    private static final int INVALID_VALUE = -1;

    /**
     * Filled lazily by connectToWifi. initCurrentBand uses its own local WifiManager, so this
     * field stays null until a reconnect attempt runs, and isConnectedTo relies on that order.
     */
    private WifiManager wifiManager;

    /**
     * Current visibility of each password field. The main field is toggled by
     * onMainPasswordToggleClick, and the per-band fields by togglePasswordVisible.
     */
    private boolean mainPasswordVisible;

    private boolean password24GVisible;

    private boolean password5GVisible;

    /**
     * Set when the change targets the gateway whose MAC matches the current token, on the band the
     * phone uses or on the combined network. Each result handler reads it to choose a jump, retry
     * or re-login path over a plain toast, then clears it.
     */
    private boolean pendingApply;

    /**
     * Makes the first connectToWifi call after startConnectTimer always add and enable the
     * network, instead of first testing whether the phone already joined it.
     */
    private boolean firstRun = true;

    /**
     * Combined-form views. refreshSettings shows them only when both bands share one SSID and the
     * user may edit passwords.
     */
    private RelativeLayout passwordSettingLayout;

    private ImageView setupPasswordToggle;

    private LinearLayout contentLayout;

    private LinearLayout dualBandLayout;

    private LinearLayout tipLayout;

    private LinearLayout encrypt24Layout;

    private LinearLayout encrypt5Layout;

    private LinearLayout encryptLayout;

    private LinearLayout mainPasswordLayout;

    /**
     * Per-band form inputs, assigned only in addPasswordSettingItem. They stay null until a
     * per-band form has been built, yet the non-combined save and reconnect paths read them.
     */
    private EditTextWithClear ssid24Input;

    private EditTextWithClear ssid5Input;

    private EditTextWithClear password24Input;

    private EditTextWithClear password5Input;

    private EditTextWithClear passwordInput;

    private EditTextWithClear mainSsidInput;

    private TextView wifiTipsText;

    private TextView encrypt5Text;

    private TextView encrypt24Text;

    private TextView encryptText;

    /**
     * At most one reconnect timer exists. startConnectTimer returns early while this is non-null,
     * and every cancel or finish path sets it back to null.
     */
    private CountDownTimer connectTimer;

    /**
     * Built lazily on first use and reused for later reconnect attempts.
     */
    private CommonDialog waitDialog;

    /**
     * Result of the last successful loadWifiInfo, null before then. The row builders, dialogs and
     * save paths all read band data from it.
     */
    private WifiSettingInfo wifiState;

    /**
     * Last non-empty device MAC found by searchGateway. It is compared with the application's
     * current token to decide whether pendingApply is set.
     */
    private String gatewayMac;

    private SystemInfo systemInfo;

    /**
     * Identifier passed to queryLanDeviceListEx. It is the local token when logged in, otherwise
     * the "latest_search_mac" preference.
     */
    private String latestMac;

    private boolean isWifi6;

    private boolean isWifi7;

    private View dividerLine;

    private ImageView confirmButton;

    /**
     * Band index of the phone's own Wi-Fi connection. It stays BAND_24G_INDEX unless
     * initCurrentBand sees a frequency in the 5G range, and validateInputs compares it with the
     * band being saved.
     */
    private int bandIndex = BAND_24G_INDEX;

    private ImageView passwordToggle;

    private SwitchButton dualBandSwitch;

    /**
     * Band data taken from wifiState by refreshSettings and again by onItemClick. wifi5Info is
     * null when no second band is reported.
     */
    private WifiInfo wifi24Info;

    private WifiInfo wifi5Info;

    /**
     * changeCount is the number of bands sent in the current save, and successCount is the number
     * of their callbacks that have returned, success or error. Both are reset in validateAndSave.
     */
    private int changeCount;

    private int successCount;

    /**
     * Despite its name, this holds one of the item-type codes, not a band. showChannelOrModeDialog
     * sets it before loading options.
     */
    private int currentBand;

    /**
     * Text of the option last picked in the channel, bandwidth or mode dialog. Its meaning depends
     * on currentBand.
     */
    private String selectedChannel;

    /**
     * Options shown by the open channel, bandwidth or mode dialog. The selection callback indexes
     * into this same array, so it must not be replaced while the dialog is showing.
     */
    private String[] channelOptions;

    /**
     * Options of the open encryption dialog, kept in a field so onSelect can map the picked index
     * back to text.
     */
    private String[] encryptOptions;

    private ExpandLinearLayout expand24G;

    private ExpandLinearLayout expand5G;

    /**
     * Starts the screen with the gateway's SystemInfo stored under "system_info", which
     * initFromIntent reads back.
     */
    public static void launch(final Activity activity, final SystemInfo systemDeviceInfo) {
        Intent intent = new Intent(activity, WifiSettingNewActivity.class);
        intent.putExtra("system_info", systemDeviceInfo);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_setting_new;
    }

    @Override
    protected void initData(final Bundle savedInstanceState) {
        // Flags read from the application instance. isWifi6 chooses the wifi6 variants of the
        // encryption, bandwidth and mode arrays, and isWifi7 chooses the wifi7 mode arrays.
        isWifi6 = BaseApplication.getInstance().isAutoLogin();
        isWifi7 = BaseApplication.getInstance().hasPermission();
        latestMac = AppUtils.isLoggedIn()
                ? BaseApplication.getInstance().getLocalToken()
                : PreferenceUtils.getString("latest_search_mac");
        // Order matters: views must be looked up before listeners are bound, and initFromIntent
        // must set systemInfo before queryLanDevices reads it. The gateway query and Wi-Fi query
        // run asynchronously and fill their fields later.
        initViews();
        bindListeners();
        initFromIntent();
        queryLanDevices();
        queryGatewayMac();
        initCurrentBand();
    }

    /**
     * Finds the fixed views of the layout. passwordToggle and setupPasswordToggle are looked up by
     * the same id, so both refer to one ImageView.
     */
    private void initViews() {
        findViewById(R.id.iv_top_left).setOnClickListener(this::onBackClick);
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.wifi_setting);
        expand24G = findViewById(R.id.ll_wifi_info);
        expand24G.setSeparateLineParams(-1, AppUtils.dpToPx(this, 13.0f),
                R.color.wifi_4G_and_5G_separate_background);
        expand5G = findViewById(R.id.ll_wifi_info_5g);
        expand5G.setSeparateLineParams(-1, AppUtils.dpToPx(this, 13.0f),
                R.color.wifi_4G_and_5G_separate_background);
        dualBandLayout = findViewById(R.id.ll_sphy_switch);
        dividerLine = findViewById(R.id.v_divided_line2);
        dualBandSwitch = findViewById(R.id.ssv_sphy_switch);
        passwordSettingLayout = findViewById(R.id.rl_pwd_setting);
        tipLayout = findViewById(R.id.tip_layout);
        wifiTipsText = findViewById(R.id.wifi_tips);
        encryptLayout = findViewById(R.id.rl_encrypt);
        encryptText = findViewById(R.id.tv_encrypt_mode);
        mainSsidInput = findViewById(R.id.etwc_wifi_name);
        mainPasswordLayout = findViewById(R.id.rl_wifi_psd);
        passwordInput = findViewById(R.id.etwc_wifi_pwd);
        passwordToggle = findViewById(R.id.password_img_hide);
        confirmButton = findViewById(R.id.iv_top_right);
        // The title-bar confirm icon acts as the save button. showContentLayout hides it, and any
        // edit to an SSID, password or encryption shows it again.
        confirmButton.setImageResource(R.drawable.ic_confirm);
        contentLayout = findViewById(R.id.ll_wifi);
        setupPasswordToggle = findViewById(R.id.password_img_hide);
    }

    private void bindListeners() {
        dualBandSwitch.setOnCheckedChangeListener(this::onDualBandChanged);
        encryptLayout.setOnClickListener(this::onMainEncryptClick);
        // Trims the main SSID to 32 characters. Trimming only happens once isMax is set, so a
        // single change that jumps past 32 only sets the flag, and the excess is cut on the next
        // change. validateInputs still rejects an over-long SSID on save.
        mainSsidInput.getEdtInput().addTextChangedListener(new TextWatcher() {
            boolean isMax = false;

            @Override
            public void afterTextChanged(Editable s) {
                if (isMax && s.length() > MAX_SSID_LENGTH) {
                    mainSsidInput.getEdtInput()
                            .getEditableText()
                            .delete(MAX_SSID_LENGTH, s.length());
                    mainSsidInput.setLength(MAX_SSID_LENGTH);
                }

                if (s.length() >= MAX_SSID_LENGTH) {
                    isMax = true;
                }

                confirmButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Do nothing
            }
        });
        mainSsidInput.getEdtInput().setHint(
                getResources().getString(R.string.wifi_setting_pwd_ssid_name));
        // The SSID filter drops a whole inserted chunk when it contains an emoji match.
        mainSsidInput.setFilters(new InputFilter[] {
                createSsidFilter()
        });
        passwordInput.setInputType(0x81);
        passwordInput.getEdtInput().setCustomSelectionActionModeCallback(new SelectionMenuBlocker());
        passwordInput.getEdtInput()
                .setHint(getResources().getString(R.string.enter_wifi_password));

        passwordToggle.setOnClickListener(this::onMainPasswordToggleClick);

        confirmButton.setOnClickListener(this);

        // The shared watcher field is initialized when the activity is constructed, so it already
        // exists when initData binds it here.
        passwordInput.addTextChangedListener(passwordTextWatcher);
    }

    /**
     * Reads the SystemInfo passed by launch, then starts the asynchronous Wi-Fi query.
     */
    private void initFromIntent() {
        systemInfo = getIntent().getParcelableExtra("system_info");
        loadWifiInfo();
    }

    /**
     * Runs only when the gateway reports its Wi-Fi bands as exactly "2.4G". Both callbacks set the
     * same 2.4G tip text. On success, visibility comes from updateTipVisibility; on failure, the
     * tip is always shown.
     */
    private void queryLanDevices() {
        if (systemInfo == null) {
            return;
        }
        if (BAND_24G_TEXT.equals(systemInfo.getWiFiBands())) {
            ServiceManager.getInstance()
                    .queryLanDeviceListEx(latestMac, new Callback<List<LanDevice>>() {
                        @Override
                        public void handle(final List<LanDevice> devices) {
                            updateTipVisibility(devices);
                            wifiTipsText.setText(Html.fromHtml("<font color='#E84026'>*</font> &nbsp;"
                                    + getString(R.string.optimize_wifi_24G_set_tip)));
                        }

                        @Override
                        public void exception(final ActionException error) {
                            unnamed.Logger.error(TAG, "Failed to queryLanDeviceListEx ", error);
                            tipLayout.setVisibility(View.VISIBLE);
                            wifiTipsText.setText(Html.fromHtml("<font color='#E84026'>*</font> &nbsp;"
                                    + getString(R.string.optimize_wifi_24G_set_tip)));
                        }
                    });
        }
    }

    /**
     * Shows the tip unless some device is an AP, or is a router type and online. An empty or null
     * list shows it. For example, a list of a phone and an AP hides the tip as soon as the loop
     * reaches the AP.
     */
    private void updateTipVisibility(final List<LanDevice> devices) {
        if (devices == null || devices.isEmpty()) {
            tipLayout.setVisibility(View.VISIBLE);
            return;
        }

        for (int i = 0; i < devices.size(); i++) {
            LanDevice device = devices.get(i);
            if (device.isAp()) {
                tipLayout.setVisibility(View.GONE);
                return;
            }

            if (AppUtils.isRouterType(device.isAp(), device.getApDeviceType())
                    && device.isOnline()) {
                tipLayout.setVisibility(View.GONE);
                return;
            }
        }

        tipLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Searches for gateways and keeps the MAC of the last entry that has a non-empty one. An empty
     * list or an exception leaves gatewayMac as it was, which is null on first load.
     */
    private void queryGatewayMac() {
        ServiceManager.getInstance().searchGateway(new Callback<List<SearchedUserGateway>>() {
            @Override
            public void handle(final List<SearchedUserGateway> erouters) {
                if (erouters.isEmpty()) {
                    return;
                }

                for (SearchedUserGateway router : erouters) {
                    if (StringUtils.isEmpty(router.getDeviceMac())) {
                        continue;
                    }

                    gatewayMac = router.getDeviceMac();
                }
            }

            @Override
            public void exception(final ActionException error) {
                unnamed.Logger.warn(TAG, "queryConnectedOntMac exception=%s", error.toString());
            }
        });
    }

    /**
     * Sets bandIndex from the phone's current connection. WifiInfo.getFrequency needs API 21, so
     * on older devices bandIndex keeps its 2.4G default.
     */
    private void initCurrentBand() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(
                Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return;
        }

        android.net.wifi.WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int frequency = wifiInfo.getFrequency();
            if ((frequency >= MIN_5G_FREQUENCY) && (frequency <= MAX_5G_FREQUENCY)) {
                bandIndex = AccessModeUtils.getCurrentSsidIndex();
            }
        }
    }

    /**
     * Fetches the current settings. On success it stores them in wifiState and rebuilds the rows;
     * on error it toasts the message. Both paths reveal the content. Successful channel,
     * bandwidth, mode, enable and dual-band changes call this again to refresh.
     */
    private void loadWifiInfo() {
        WifiSettingController.getInstance().queryWifiInfo(
                this, new WifiSettingController.WifiOperationCallback() {
                    @Override
                    public void onSuccess(WifiSettingInfo wifiSettingInfo, String message) {
                        wifiState = wifiSettingInfo;
                        refreshSettings(wifiSettingInfo.isFrequencySame(),
                                wifiSettingInfo.isSynchronize());
                        showContentLayout();
                    }

                    @Override
                    public void onError(String errorMessage) {
                        ToastUtils.showToast(WifiSettingNewActivity.this, errorMessage);
                        showContentLayout();
                    }
                });
    }

    private void showContentLayout() {
        contentLayout.setVisibility(View.VISIBLE);
        // The hide is posted so it runs after the current message. The setText calls in
        // refreshSettings have already fired the watchers that show the button by then, so the
        // screen opens with the button hidden.
        confirmButton.post(() -> hideConfirmButton());
    }

    /**
     * Rebuilds the screen from wifiState, which loadWifiInfo assigns just before calling it. The
     * combined form is used when the user is logged in (or the coverage-simulation preference is
     * on) and both flags are true. For example, logged in with sameFrequency true but
     * dualBandCombine false gives per-band forms instead.
     */
    private void refreshSettings(boolean sameFrequency, boolean dualBandCombine) {
        boolean canShowPassword = !((!AppUtils.isLoggedIn())
                && (!PreferenceUtils.getBoolean("builtInHouseCoverageSimulation")))
                && sameFrequency && dualBandCombine;

        passwordSettingLayout.setVisibility(canShowPassword ? View.VISIBLE : View.GONE);
        encryptLayout.setVisibility(canShowPassword ? View.VISIBLE : View.GONE);

        if (canShowPassword) {
            // The type only decides which visibility flag togglePasswordVisible flips. Because
            // setupPasswordToggle is the same view as passwordToggle, this replaces the
            // onMainPasswordToggleClick listener set in bindListeners.
            BarType passwordType = BarType.PASSWORD_24G;
            if (wifiState.getSecondWifiInfo() != null) {
                passwordType = BarType.PASSWORD_5G;
            }
            bindPasswordToggle(passwordInput, passwordType, setupPasswordToggle);
        }

        ((TextView) findViewById(R.id.tv_pwd_tips)).setText(TextWatcherUtils.formatHtml(
                getString(R.string.wifi_password_rules)));

        if (null == wifiState) {
            return;
        }

        // The combined form always shows the first band's SSID and encryption.
        mainSsidInput.setText(wifiState.getFirstWifiInfo().getSsid());
        encryptText.setText(WifiModeUtils.encryptModeToString(wifiState.getFirstWifiInfo().getEncrypt()));

        String authModeText = WifiModeUtils.encryptModeToString(wifiState.getFirstWifiInfo().getEncrypt());
        // With open encryption there is no password to enter, so the password row is hidden.
        mainPasswordLayout.setVisibility(OPEN_AUTH_TEXT.equals(authModeText) ? View.GONE : View.VISIBLE);
        dualBandSwitch.setChecked(sameFrequency && dualBandCombine);
        // The containers are emptied before being refilled, so a repeated loadWifiInfo does not
        // duplicate rows.
        if (expand24G.getChildCount() != 0) {
            expand24G.removeAllViews();
            expand24G.clearItems();
        }
        if (expand5G.getChildCount() != 0) {
            expand5G.removeAllViews();
            expand5G.clearItems();
        }
        // Per-band SSID/password forms are added only when the bands are not combined, which is
        // the reverse of the condition for the combined form.
        boolean showPasswordItem = !(sameFrequency && dualBandCombine);
        wifi24Info = wifiState.getFirstWifiInfo();
        wifi5Info = wifiState.getSecondWifiInfo();
        populate24GItems(sameFrequency, showPasswordItem);
        populate5GItems(sameFrequency, showPasswordItem);
    }

    /**
     * Fills the 2.4G container in order: header, enable switch, optional SSID/password form,
     * hide-SSID switch, then channel, mode and bandwidth rows when DeviceUtils.isNotLimitedModel()
     * is true. A disabled band gets its header collapsed through hideItem.
     */
    private void populate24GItems(boolean sameFrequency, boolean showPasswordItem) {
        if (wifi24Info == null) {
            return;
        }

        expand24G.addItem(6, BAND_24G_TEXT);
        addExpand24Item(getString(R.string.wifi_24g_enable),
                new ItemConfig(false, false, true, true), BarType.SWITCH_24G);

        // The per-band form needs the same login-or-simulation condition as the combined form, as
        // well as non-combined bands.
        boolean canAddPassword = (AppUtils.isLoggedIn()
                || PreferenceUtils.getBoolean("builtInHouseCoverageSimulation"));
        if (canAddPassword) {
            addPasswordSettingItem(BarType.WIFINAME_24G, showPasswordItem);
        }

        addExpand24Item(getString(R.string.wifi_hide), new ItemConfig(true, false, true, true),
                BarType.HIDE_24G);
        if (DeviceUtils.isNotLimitedModel()) {
            addExpand24Item(getString(R.string.wifi_channel),
                    new ItemConfig(true, true, false, true), BarType.CHANNEL_24G);
            addExpand24Item(getString(R.string.mode), new ItemConfig(false, true, false, true),
                    BarType.MODE_24G);
            addExpand24Item(getString(R.string.bandwidth), new ItemConfig(false, true, false, true),
                    BarType.BANDWIDTH_24G);
        }

        boolean enabled = wifiState.getFirstWifiInfo().isEnable();
        if (!enabled) {
            expand24G.hideItem(BAND_24G_TEXT);
        }
    }

    /**
     * Builds the same rows for the second band when one exists. The dual-band switch and its
     * divider are shown only when the bands share a frequency setting, and are hidden when no
     * second band is reported.
     */
    private void populate5GItems(boolean sameFrequency, boolean showPasswordItem) {
        if (wifi5Info != null) {
            dualBandLayout.setVisibility(sameFrequency ? View.VISIBLE : View.GONE);
            dividerLine.setVisibility(sameFrequency ? View.VISIBLE : View.GONE);
            expand5G.addItem(6, BAND_5G_TEXT);

            addItem(getString(R.string.wifi_5g_enable), new ItemConfig(false, false, true, true),
                    BarType.SWITCH_5G, true);

            boolean canAddPassword = (AppUtils.isLoggedIn()
                    || PreferenceUtils.getBoolean("builtInHouseCoverageSimulation"));
            if (canAddPassword) {
                addPasswordSettingItem(BarType.WIFINAME_5G, showPasswordItem);
            }

            addItem(getString(R.string.wifi_hide), new ItemConfig(true, false, true, true),
                    BarType.HIDE_5G, true);
            if (DeviceUtils.isNotLimitedModel()) {
                addItem(getString(R.string.wifi_channel),
                        new ItemConfig(true, true, false, true), BarType.CHANNEL_5G, true);
                addItem(getString(R.string.mode), new ItemConfig(false, true, false, true),
                        BarType.MODE_5G, true);
                addItem(getString(R.string.bandwidth), new ItemConfig(false, true, false, true),
                        BarType.BANDWIDTH_5G, true);
            }

            boolean enabled = wifiState.getSecondWifiInfo().isEnable();
            if (!enabled) {
                expand5G.hideItem(BAND_5G_TEXT);
            }
        } else {
            dualBandLayout.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
        }
    }

    private View addExpand24Item(String title, ItemConfig config, BarType barType) {
        View child = createItemView(title, config, barType);
        expand24G.addView(child);
        return child;
    }

    /**
     * Routes a row to the 5G container, or through addExpand24Item to the 2.4G container.
     */
    private void addItem(String title, ItemConfig config, BarType barType, boolean is5g) {
        if (is5g) {
            expand5G.addView(createItemView(title, config, barType));
        } else {
            addExpand24Item(title, config, barType);
        }
    }

    /**
     * Inflates one setting row and tags it with its BarType. onItemClick and dispatchSwitchChange
     * read that tag to decide which setting the row edits. Only rows that show a next-page arrow
     * get the click listener; switch rows react through their SwitchButton instead.
     */
    private View createItemView(String title, ItemConfig config, BarType barType) {
        View itemView = LayoutInflater.from(this).inflate(R.layout.item_wifi_setting, null);
        itemView.setVisibility(config.isItemVisible() ? View.VISIBLE : View.GONE);

        TextView titleView = itemView.findViewById(R.id.tv_title);
        titleView.setText(title);

        bindChannelText(itemView, config, barType);
        bindValueText(itemView, config, barType);
        bindNextPageArrow(itemView, config, barType);
        bindSwitch(itemView, config, barType);

        itemView.setTag(barType);
        if (!config.isNextPageHidden()) {
            itemView.setOnClickListener(this);
        }

        itemView.setLayoutParams(createItemLayoutParams(barType));
        return itemView;
    }

    /**
     * Fills the grey secondary text from WifiModeUtils.getChannelText. The two hide-SSID rows
     * replace it with a fixed hint.
     */
    private void bindChannelText(View itemView, ItemConfig config, BarType barType) {
        TextView channelView = itemView.findViewById(R.id.tv_channel);
        String channelText = WifiModeUtils.getChannelText(barType, wifiState);
        channelView.setText(channelText);
        channelView.setTextColor(getResources().getColor(R.color.text_gray));
        channelView.setVisibility(config.isChannelVisible() ? View.VISIBLE : View.GONE);

        if (barType == BarType.HIDE_24G || barType == BarType.HIDE_5G) {
            channelView.setText(getString(R.string.wifi_hide_tip));
        }
    }

    /**
     * The value text is tagged with the same BarType as its row.
     */
    private void bindValueText(View itemView, ItemConfig config, BarType barType) {
        TextView valueView = itemView.findViewById(R.id.tv_value);
        valueView.setText(
                WifiModeUtils.getDisplayValue(this, barType, wifiState, isWifi6));
        valueView.setVisibility(config.isValueVisible() ? View.VISIBLE : View.GONE);
        valueView.setTag(barType);
        valueView.setTextColor(getResources().getColor(R.color.text_gray));
    }

    private void bindNextPageArrow(View itemView, ItemConfig config, BarType barType) {
        ImageView arrowView = itemView.findViewById(R.id.iv_next_page);
        arrowView.setVisibility(config.isNextPageHidden() ? View.GONE : View.VISIBLE);
        arrowView.setTag(barType);
    }

    /**
     * The checked state is set before the listener is attached, so building a row does not send a
     * controller call through onSwitchCheckedChange.
     */
    private void bindSwitch(View itemView, ItemConfig config, BarType barType) {
        SwitchButton switchButton = itemView.findViewById(R.id.ssv_switch);
        switchButton.setChecked(WifiModeUtils.isSwitchOn(barType, wifiState));
        switchButton.setOnCheckedChangeListener(this::onSwitchCheckedChange);
        // The switch takes the place of the next-page arrow
        switchButton.setVisibility(config.isNextPageHidden() ? View.VISIBLE : View.GONE);
        switchButton.setTag(barType);
    }

    /**
     * Hide-SSID rows get 60dp and all other rows 50dp. Both use wrap-content width.
     */
    private RelativeLayout.LayoutParams createItemLayoutParams(BarType barType) {
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        AppUtils.dpToPx(this, ITEM_HEIGHT_DP));

        if ((barType == BarType.HIDE_24G) || (barType == BarType.HIDE_5G)) {
            return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    AppUtils.dpToPx(this, HIDDEN_ITEM_HEIGHT_DP));
        }

        return layoutParams;
    }

    /**
     * Builds one band's editable SSID/password/encryption form and stores its inputs in the
     * per-band fields that the save and reconnect code read later. Nothing is built when the bands
     * are combined.
     */
    private void addPasswordSettingItem(BarType barType, boolean showPasswordItem) {
        if (!showPasswordItem) {
            return;
        }

        View passwordView = LayoutInflater.from(this).inflate(R.layout.item_wifi_pwd_setting, null);
        EditTextWithClear passwordInputView;
        LinearLayout encryptLayoutView;
        TextView encryptTextView;
        EditTextWithClear ssidInputView;
        ImageView toggleView = passwordView.findViewById(R.id.password_img_hide);

        if (BarType.WIFINAME_24G == barType) {
            ssidInputView = passwordView.findViewById(R.id.etwc_wifi_name);
            ssid24Input = ssidInputView;

            passwordInputView = passwordView.findViewById(R.id.etwc_wifi_pwd);
            passwordInputView.addTextChangedListener(passwordTextWatcher);
            password24Input = passwordInputView;

            encryptLayoutView = passwordView.findViewById(R.id.rl_encrypt);
            encrypt24Layout = encryptLayoutView;

            encryptTextView = passwordView.findViewById(R.id.tv_encrypt_mode);
            encrypt24Text = encryptTextView;

            expand24G.addView(setupPasswordItem(
                    barType, passwordView, ssid24Input, password24Input, encrypt24Layout, encrypt24Text));
        } else {
            ssidInputView = passwordView.findViewById(R.id.etwc_wifi_name);
            ssid5Input = ssidInputView;

            passwordInputView = passwordView.findViewById(R.id.etwc_wifi_pwd);
            passwordInputView.addTextChangedListener(passwordTextWatcher);
            password5Input = passwordInputView;

            encryptLayoutView = passwordView.findViewById(R.id.rl_encrypt);
            encrypt5Layout = encryptLayoutView;

            encryptTextView = passwordView.findViewById(R.id.tv_encrypt_mode);
            encrypt5Text = encryptTextView;

            expand5G.addView(setupPasswordItem(
                    barType, passwordView, ssid5Input, password5Input, encrypt5Layout, encrypt5Text));
        }

        // Wires this form's own eye icon. setupPasswordItem has already pointed the shared
        // setupPasswordToggle at the same input.
        bindPasswordToggle(passwordInputView, barType, toggleView);
    }

    /**
     * Fills the form from the band's WifiInfo: encryption text, SSID, password rules, and a
     * password row hidden for open encryption. It then attaches the same SSID length watcher and
     * emoji filter as the main SSID field.
     */
    private View setupPasswordItem(BarType barType, View passwordView, EditTextWithClear ssidInputView,
            EditTextWithClear passwordInputView, LinearLayout encryptLayoutView, TextView encryptTextView) {
        String encryptText = WifiModeUtils.encryptModeToString(
                (BarType.WIFINAME_24G == barType) ? wifi24Info.getEncrypt() : wifi5Info.getEncrypt());
        encryptTextView.setText(encryptText);

        String ssid = (BarType.WIFINAME_24G == barType) ? wifi24Info.getSsid() : wifi5Info.getSsid();
        ssidInputView.setText(ssid);

        ((TextView) passwordView.findViewById(R.id.tv_pwd_tips)).setText(
                TextWatcherUtils.formatHtml(getString(R.string.wifi_password_rules)));

        String authModeText = WifiModeUtils.encryptModeToString(
                (BarType.WIFINAME_24G == barType) ? wifi24Info.getEncrypt() : wifi5Info.getEncrypt());
        passwordView.findViewById(R.id.rl_wifi_psd).setVisibility(
                (OPEN_AUTH_TEXT.equals(authModeText) ? View.GONE : View.VISIBLE));
        // Same trimming rule as the main SSID watcher. Text is cut back to 32 characters only
        // after the field has once reached that length.
        ssidInputView.getEdtInput().addTextChangedListener(new TextWatcher() {
            boolean isMaxSsid = false;

            @Override
            public void afterTextChanged(Editable s) {
                if (isMaxSsid && s.length() > MAX_SSID_LENGTH) {
                    ssidInputView.getEdtInput()
                            .getEditableText()
                            .delete(MAX_SSID_LENGTH, s.length());
                    ssidInputView.setLength(MAX_SSID_LENGTH);
                }

                if (s.length() >= MAX_SSID_LENGTH) {
                    isMaxSsid = true;
                }

                confirmButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Do nothing
            }
        });
        ssidInputView.getEdtInput().setHint(
                getResources().getString(R.string.wifi_setting_pwd_ssid_name));
        ssidInputView.setFilters(new InputFilter[] {
                createSsidFilter()
        });
        passwordInputView.setInputType(0x81);
        passwordInputView.getEdtInput()
                .setCustomSelectionActionModeCallback(new SelectionMenuBlocker());
        passwordInputView.getEdtInput()
                .setHint(getResources().getString(R.string.enter_wifi_password));

        bindPasswordToggle(passwordInputView, barType, setupPasswordToggle);

        // Picking Open in this form's encryption dialog hides the form's own password row, not the
        // combined one.
        encryptLayoutView.setOnClickListener(v -> showPasswordEncryptOptions(passwordView, encryptTextView, v));
        passwordView.setLayoutParams(createWrapLayoutParams());
        return passwordView;
    }

    private RelativeLayout.LayoutParams createWrapLayoutParams() {
        return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Passes the form's password row as the layout to hide when Open is chosen, and the form's
     * encryption label as the text to update.
     */
    private void showPasswordEncryptOptions(View passwordView, TextView encryptTextView, View v) {
        showEncryptOptions((LinearLayout) passwordView.findViewById(R.id.rl_wifi_psd),
                encryptTextView, false);
    }

    /**
     * Loads the option list into encryptOptions and preselects the entry matching the label's
     * current text. Choosing an option updates the label, shows the confirm button, and hides the
     * password layout only for the Open option.
     */
    private void showEncryptOptions(LinearLayout encryptLayout, TextView encryptTextView,
            boolean isMainLayout) {
        encryptOptions = getEncryptOptions(isMainLayout);
        int selectedIndex = findEncryptIndex(encryptTextView);
        new SelectDialogs.SelectDialogBuilder(this)
                .setCallback(new CommonDialog.ChoiceCallback() {
                    @Override
                    public void onSelect(int which) {
                        confirmButton.setVisibility(View.VISIBLE);
                        encryptTextView.setText(encryptOptions[which]);
                        encryptLayout.setVisibility(
                                OPEN_AUTH_TEXT.equals(encryptOptions[which]) ? View.GONE : View.VISIBLE);
                    }

                    @Override
                    public void onCancel() {
                        // Do nothing
                    }
                })
                .setItems(encryptOptions, selectedIndex)
                .setDismissOnSelect(true)
                .setTitle(R.string.wifi_encrypt_mode)
                .setNegativeText(getString(R.string.cancel))
                .setCancelable(true)
                .create()
                .show();
    }

    private void bindPasswordToggle(EditTextWithClear passwordInputView, BarType barType,
            ImageView toggleView) {
        toggleView.setOnClickListener(
                v -> togglePasswordVisible(barType, passwordInputView, toggleView, v));
    }

    /**
     * Matches the label text against the options ignoring case. When nothing matches, the first
     * option is preselected.
     */
    private int findEncryptIndex(TextView encryptTextView) {
        for (int i = 0; i < encryptOptions.length; i++) {
            if (encryptOptions[i].equalsIgnoreCase(encryptTextView.getText().toString())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * The combined form always uses the sphy option list. Per-band forms use the wifi6 list when
     * isWifi6 is set.
     */
    private String[] getEncryptOptions(boolean isMainLayout) {
        int arrayRes = isMainLayout
                ? R.array.sphy_wifi_encrypt_mode
                : (isWifi6 ? R.array.wifi6_encrypt_mode : R.array.wifi_encrypt_mode);
        return getResources().getStringArray(arrayRes);
    }

    private void onBackClick(final View view) {
        finish();
    }

    private void onMainEncryptClick(View v) {
        showEncryptOptions(mainPasswordLayout, encryptText, true);
    }

    /**
     * In trial mode the switch is flipped back and nothing is sent. Otherwise the change is
     * dispatched by the row's BarType tag.
     */
    private void onSwitchCheckedChange(SwitchButton button, boolean enabled) {
        if (AppUtils.checkTrialVersion(WifiSettingNewActivity.this)) {
            button.setChecked(!enabled);
        } else {
            dispatchSwitchChange(button, enabled);
        }
    }

    /**
     * Hide-SSID for 5G uses the current SSID index from AccessModeUtils, matching how the enable
     * switch addresses the second band.
     */
    private void dispatchSwitchChange(SwitchButton button, boolean enabled) {
        BarType barType = (BarType) button.getTag();

        switch (barType) {
            case SWITCH_24G:
                handleBandSwitch(button, enabled, false);
                break;
            case SWITCH_5G:
                handleBandSwitch(button, enabled, true);
                break;
            case HIDE_24G:
                setHideSsid(button, BAND_24G_INDEX, enabled);
                break;
            case HIDE_5G:
                setHideSsid(button, AccessModeUtils.getCurrentSsidIndex(), enabled);
                break;
            default:

                break;
        }
    }

    /**
     * Turning a band off asks for confirmation first. Cancelling re-checks the switch, and
     * confirming sends the change and collapses the band header. Turning a band on is sent at once
     * and expands the header.
     */
    private void handleBandSwitch(SwitchButton button, boolean enabled, boolean is5g) {
        int bandIndex = is5g ? AccessModeUtils.getCurrentSsidIndex() : BAND_24G_INDEX;
        String bandText = is5g ? BAND_5G_TEXT : BAND_24G_TEXT;

        if (!enabled) {
            int messageRes = is5g ? R.string.close_5G_wifi : R.string.close_24G_wifi;
            DialogHelper.showConfirmDialog(this, getString(R.string.notice),
                    getString(messageRes), new CommonDialog.ConfirmCallback() {
                        @Override
                        public void confirm() {
                            setWifiEnabledState(button, bandIndex, false);
                            setExpandCurrentItem(bandText, false);
                        }

                        @Override
                        public void cancel() {
                            button.setChecked(true);
                        }
                    });
            return;
        }

        setWifiEnabledState(button, bandIndex, true);
        setExpandCurrentItem(bandText, true);
    }

    /**
     * The band text chooses the container and serves as the header tag whose state is changed.
     */
    private void setExpandCurrentItem(String bandText, boolean enable) {
        ExpandLinearLayout targetLayout = BAND_5G_TEXT.equals(bandText) ? expand5G : expand24G;
        targetLayout.setCurrentItemTagAndState(bandText, enable);
    }

    /**
     * Appends the second band's in-use channels after the standard options. For example, five base
     * options and getChannelsInUse "149,157" give a seven-entry list with the two extra channels
     * at indices 5 and 6. An empty string splits to one empty entry and adds nothing.
     */
    private void loadChannelOptions(int currentBandIndex, AcsMode acsMode, boolean is5g) {
        channelOptions = getChannelOptions(currentBandIndex, acsMode, is5g);
        // Extra in-use channels are appended only for the channel dialog on the band returned by
        // getCurrentSsidIndex.
        if (currentBand != CHANNEL_ITEM_TYPE) {
            return;
        }

        if (currentBandIndex != AccessModeUtils.getCurrentSsidIndex()) {
            return;
        }

        String[] channelListInUse = wifiState.getSecondWifiInfo()
                .getChannelsInUse()
                .split(",");
        int arrayLength = channelOptions.length;
        int channelCount = channelListInUse.length;

        if (channelCount <= 0 || (channelCount == 1 && "".equals(channelListInUse[0]))) {
            return;
        }

        String[] updatedOptions = Arrays.copyOf(channelOptions, arrayLength + channelCount);
        System.arraycopy(channelListInUse, 0, updatedOptions, arrayLength, channelCount);
        channelOptions = updatedOptions;
    }

    /**
     * Falls back to the channel title for unknown item types.
     */
    private int getDialogTitleRes(int itemType) {
        switch (itemType) {
            case CHANNEL_ITEM_TYPE:
                return R.string.wifi_channel;
            case BANDWIDTH_ITEM_TYPE:
                return R.string.bandwidth;
            case MODE_ITEM_TYPE:
                return R.string.mode;
            default:
                return R.string.wifi_channel;
        }
    }

    /**
     * Chooses the option array by currentBand, defaulting to the 2.4G channel list. For channel
     * dialogs on a non-2.4G band, the "_bl" list is used when an ACS mode is present.
     */
    private String[] getChannelOptions(int bandIndexValue, AcsMode acsMode, boolean is5g) {
        int arrayRes = R.array.wifi_channal_2_4;
        switch (currentBand) {
            case CHANNEL_ITEM_TYPE:
                if (bandIndexValue != BAND_24G_INDEX) {
                    arrayRes = (acsMode == null)
                            ? R.array.wifi_channal_5
                            : R.array.wifi_channal_5_bl;
                }
                break;
            case BANDWIDTH_ITEM_TYPE:
                arrayRes = getBandwidthArrayRes(bandIndexValue, is5g);
                break;
            case MODE_ITEM_TYPE:
                arrayRes = getModeArrayRes(bandIndexValue, is5g);
                break;
            default:
                break;
        }
        return getResources().getStringArray(arrayRes);
    }

    /**
     * Picks the bandwidth list from the standard reported by the band's WifiInfo, split by whether
     * the dialog targets the 2.4G index.
     */
    private int getBandwidthArrayRes(int bandIndexValue, boolean is5g) {
        WifiInfo wifiInfo = is5g ? wifi5Info : wifi24Info;
        String standardInfo = wifiInfo.getStandard();
        return (bandIndexValue == BAND_24G_INDEX)
                ? get24GBandwidthArrayRes(standardInfo)
                : get5GBandwidthArrayRes(standardInfo);
    }

    /**
     * Only the "11bg" standard, compared ignoring case, gets its own 2.4G bandwidth list.
     */
    private int get24GBandwidthArrayRes(String standardInfo) {
        return StringUtils.isEqualIgnoreCase("11bg", standardInfo)
                ? R.array.wifi_bindwidth_2_4_11bg
                : R.array.wifi_bindwidth_2_4_other;
    }

    /**
     * Maps the 5G standard to a bandwidth list. With isWifi6, "11ac" uses the 11ax list. Any
     * standard not named here falls through to the 11n list.
     */
    private int get5GBandwidthArrayRes(String standardInfo) {
        if (StringUtils.isEqualIgnoreCase("11a", standardInfo)) {
            return R.array.wifi_bindwidth_5_11a;
        }
        if (StringUtils.isEqualIgnoreCase("11ac", standardInfo)) {
            return isWifi6 ? R.array.wifi6_bindwidth_5_11ax : R.array.wifi_bindwidth_5_11anac;
        }
        if (StringUtils.isEqualIgnoreCase("11ax", standardInfo)) {
            return R.array.wifi6_bindwidth_5_11ax;
        }
        if (StringUtils.isEqualIgnoreCase("11be", standardInfo)) {
            return R.array.wifi7_bindwidth_5_11be;
        }
        return R.array.wifi_bindwidth_5_11n;
    }

    /**
     * Open bands pick a mode list by capability, checking isWifi7 before isWifi6. Encrypted bands
     * are handled by getEncryptModeArrayRes.
     */
    private int getModeArrayRes(int bandIndexValue, boolean is5g) {
        EncryptMode encryptMode = is5g ? wifi5Info.getEncrypt() : wifi24Info.getEncrypt();
        if (encryptMode != EncryptMode.OPEN) {
            return getEncryptModeArrayRes(bandIndexValue, encryptMode);
        }
        if (isWifi7) {
            return (bandIndexValue == BAND_24G_INDEX)
                    ? R.array.wifi7_mode_2_4
                    : R.array.wifi7_mode_5_OPEN;
        }
        if (isWifi6) {
            return (bandIndexValue == BAND_24G_INDEX)
                    ? R.array.wifi6_mode_2_4
                    : R.array.wifi6_mode_5_OPEN;
        }

        return (bandIndexValue == BAND_24G_INDEX)
                ? R.array.wifi_mode_2_4
                : R.array.wifi_mode_5_OPEN;
    }

    /**
     * The mixed WPA2/WPA PSK mode reuses the same mode lists as an open band. Every other
     * encryption gets the WPAPSK list on 2.4G or the plain 5G list. isWifi7 is checked before
     * isWifi6.
     */
    private int getEncryptModeArrayRes(int bandIndexValue, EncryptMode encryptMode) {
        if (isWifi7) {
            return (encryptMode == EncryptMode.MIXD_WPA2_WPA_PSK)
                    ? (bandIndexValue == BAND_24G_INDEX
                            ? R.array.wifi7_mode_2_4
                            : R.array.wifi7_mode_5_OPEN)
                    : (bandIndexValue == BAND_24G_INDEX
                            ? R.array.wifi7_mode_2_4_WPAPSK
                            : R.array.wifi7_mode_5);
        }
        if (isWifi6) {
            return (encryptMode == EncryptMode.MIXD_WPA2_WPA_PSK)
                    ? (bandIndexValue == BAND_24G_INDEX
                            ? R.array.wifi6_mode_2_4
                            : R.array.wifi6_mode_5_OPEN)
                    : (bandIndexValue == BAND_24G_INDEX
                            ? R.array.wifi6_mode_2_4_WPAPSK
                            : R.array.wifi6_mode_5);
        }
        return (bandIndexValue == BAND_24G_INDEX)
                ? R.array.wifi_mode_2_4_WPAPSK
                : R.array.wifi_mode_5;
    }

    /**
     * currentBand is set first because loadChannelOptions and findChannelIndex depend on it. Any
     * band index other than the 2.4G one is treated as 5G.
     */
    private void showChannelOrModeDialog(int itemType, int bandIndexValue, String currentValue,
            boolean isAuto, AcsMode acsMode) {
        currentBand = itemType;
        boolean is5g = bandIndexValue != BAND_24G_INDEX;
        loadChannelOptions(bandIndexValue, acsMode, is5g);
        int selectedIndex = findChannelIndex(currentValue, isAuto, acsMode);

        new SelectDialogs.SelectDialogBuilder(this)
                .setCallback(new CommonDialog.ChoiceCallback() {
                    @Override
                    public void onSelect(int which) {
                        applyChannelChange(is5g, bandIndexValue, which, acsMode);
                    }

                    @Override
                    public void onCancel() {
                        // Do nothing
                    }
                })
                .setItems(channelOptions, selectedIndex)
                .setDismissOnSelect(true)
                .setTitle(getDialogTitleRes(itemType))
                .setNegativeText(getString(R.string.cancel))
                .setCancelable(true)
                .create()
                .show();
    }

    /**
     * Finds the current value ignoring case, defaulting to index 0. When auto-channel is on the
     * match is ignored: index 1 is selected for AUTO_WITH_DFS and index 0 otherwise. For example,
     * auto channel 6 on 2.4G preselects entry 0.
     */
    private int findChannelIndex(String currentValue, boolean isAuto, AcsMode acsMode) {
        int index = 0;
        for (int i = 0; i < channelOptions.length; i++) {
            if (channelOptions[i].equalsIgnoreCase(currentValue)) {
                index = i;
                break;
            }
        }

        if (!isAuto) {
            return index;
        }

        return (acsMode == null || acsMode != AcsMode.AUTO_WITH_DFS) ? 0 : 1;
    }

    /**
     * An out-of-range index keeps the previous selectedChannel. For mode changes, the chosen text
     * is normalized to a standard, and a bandwidth compatible with it is derived from the band's
     * current width before sending.
     */
    private void applyChannelSelection(boolean is5g, int bandIndexValue, int which,
            AcsMode acsMode) {
        if ((which >= 0) && (which < channelOptions.length)) {
            selectedChannel = channelOptions[which];
        }

        switch (currentBand) {
            case CHANNEL_ITEM_TYPE:
                applyChannelSetting(bandIndexValue, which, acsMode);
                break;
            case BANDWIDTH_ITEM_TYPE:
                applyFrequencyWidth(bandIndexValue);
                break;
            case MODE_ITEM_TYPE:
                WifiInfo wifiInfo = is5g ? wifi5Info : wifi24Info;
                String frequencyWidth = wifiInfo.getFrequencyWidth();
                String normalizedMode = WifiModeUtils.normalizeStandard(selectedChannel);
                String bandWidth = WifiModeUtils.getBandwidthForStandard(bandIndexValue,
                        frequencyWidth, selectedChannel);
                applyWifiMode(bandIndexValue, normalizedMode, bandWidth);
                break;
            default:
                break;
        }
    }

    /**
     * When the gateway MAC matches the current token and the change affects the phone's connection
     * (a synchronized setup or the 2.4G band), the tip variant is used. pendingApply is set as
     * that dialog opens, so the apply handlers show the jump-to-settings dialog.
     */
    private void applyChannelChange(boolean is5g, int bandIndexValue, int which,
            AcsMode acsMode) {
        String currentToken = BaseApplication.getInstance().getCurrentToken();
        boolean synchronize = wifiState.isSynchronize();
        if (gatewayMac != null && gatewayMac.equals(currentToken)
                && (synchronize || !is5g)) {
            applyChannelWithTip(is5g, bandIndexValue, which, acsMode);
            pendingApply = true;
            return;
        }

        applyChannelWithConfirm(is5g, bandIndexValue, which, acsMode);
    }

    /**
     * The trial check is repeated on confirm because the dialog can stay open while the state
     * changes.
     */
    private void applyChannelWithTip(boolean is5g, int bandIndexValue, int which, AcsMode acsMode) {
        DialogHelper.showChannelOptimizeDialog(this, new CommonDialog.ConfirmCallback() {
            @Override
            public void confirm() {
                if (!AppUtils.checkTrialVersion(WifiSettingNewActivity.this)) {
                    applyChannelSelection(is5g, bandIndexValue, which, acsMode);
                }
            }

            @Override
            public void cancel() {
                // Do nothing
            }
        });
    }

    private void applyChannelWithConfirm(boolean is5g, int bandIndexValue, int which,
            AcsMode acsMode) {
        DialogHelper.showChannelOptimizeConfirmDialog(this, new CommonDialog.ConfirmCallback() {
            @Override
            public void confirm() {
                if (!AppUtils.checkTrialVersion(WifiSettingNewActivity.this)) {
                    applyChannelSelection(is5g, bandIndexValue, which, acsMode);
                }
            }

            @Override
            public void cancel() {
                // Do nothing
            }
        });
    }

    /**
     * An auto channel is index 0 without an ACS mode, or index 0 or 1 with one. These match the
     * entries findChannelIndex preselects. For example, with an ACS mode, index 1 sends auto with
     * "0", and index 3 sends selectedChannel. setWifiChannel takes no channel arguments, so
     * applyChannelSettings is called first with the chosen values.
     */
    private void applyChannelSetting(int bandIndexValue, int which, AcsMode acsMode) {
        boolean isAutoChannel =
                (acsMode == null) ? (which == 0) : ((which == 0) || (which == 1));
        String channelValue = isAutoChannel ? "0" : selectedChannel;
        WifiSettingController.getInstance().applyChannelSettings(bandIndexValue, isAutoChannel,
                channelValue, acsMode, which);
        WifiSettingController.getInstance().setWifiChannel(this, bandIndexValue,
                new WifiSettingController.WifiOperationCallback() {
                    @Override
                    public void onSuccess(WifiSettingInfo wifiSettingInfo, String message) {
                        handleApplyResult(message);
                    }

                    @Override
                    public void onError(String errorMessage) {
                        handleApplyError(errorMessage);
                    }
                });
    }

    private void applyFrequencyWidth(int bandIndexValue) {
        String bandWidth = WifiModeUtils.convertBandwidth(selectedChannel);
        // The combined auto-width value is sent as "160M"; every other converted value is sent as
        // is.
        bandWidth = ("Auto20M40M80M160M".equals(bandWidth)) ? "160M" : bandWidth;
        WifiSettingController.getInstance().setWifiFrequencyWidth(this, bandIndexValue, bandWidth,
                new WifiSettingController.WifiOperationCallback() {
                    @Override
                    public void onSuccess(WifiSettingInfo wifiSettingInfo, String message) {
                        handleApplyResult(message);
                    }

                    @Override
                    public void onError(String errorMessage) {
                        handleApplyError(errorMessage);
                    }
                });
    }

    private void applyWifiMode(int bandIndexValue, String mode, String bandWidth) {
        WifiSettingController.getInstance().setWifiMode(this, bandIndexValue, mode, bandWidth,
                new WifiSettingController.WifiOperationCallback() {
                    @Override
                    public void onSuccess(WifiSettingInfo wifiSettingInfo, String message) {
                        handleApplyResult(message);
                    }

                    @Override
                    public void onError(String errorMessage) {
                        handleApplyError(errorMessage);
                    }
                });
    }

    /**
     * When pendingApply is set, the jump-to-settings dialog replaces the success toast. The flag
     * is then cleared and the settings are reloaded either way.
     */
    private void handleApplyResult(String message) {
        if (pendingApply) {
            showSettingsJumpDialog();
            pendingApply = false;
        } else {
            ToastUtils.showToast(this, message);
        }
        loadWifiInfo();
    }

    /**
     * Only the two mapped retry messages with pendingApply lead to the jump dialog and a reload.
     * Every other failure shows the generic failure toast. pendingApply is cleared in all cases.
     */
    private void handleApplyError(String errorCode) {
        boolean needJumpDialog = ErrorCodes.getErrorMessageFromApp(ERROR_CODE_RETRY_2).equals(
                errorCode)
                || ErrorCodes.getErrorMessageFromApp(ERROR_CODE_RETRY_3).equals(errorCode);
        if (needJumpDialog && pendingApply) {
            showSettingsJumpDialog();
            loadWifiInfo();
        } else {
            ToastUtils.showToastResId(this, R.string.setting_fail);
        }
        pendingApply = false;
    }

    /**
     * A change means a different SSID or a non-empty password; encryption alone does not count
     * here. When not logged in and something changed, the phone must first be confirmed as
     * connected to the gateway, otherwise a mismatch toast is shown. The non-combined branch reads
     * the per-band inputs that addPasswordSettingItem builds.
     */
    private void onConfirmClick() {
        boolean dualBandChecked = dualBandSwitch.isChecked();
        boolean hasChanges = dualBandChecked
                ? !TextUtils.equals(wifi24Info.getSsid(), mainSsidInput.getInputText())
                        || !TextUtils.isEmpty(passwordInput.getInputText())
                : (!TextUtils.equals(wifi24Info.getSsid(), ssid24Input.getInputText())
                || !TextUtils.isEmpty(password24Input.getInputText())
                || !TextUtils.equals(wifi5Info.getSsid(), ssid5Input.getInputText())
                || !TextUtils.isEmpty(password5Input.getInputText()));

        if (!AppUtils.isLoggedIn() && hasChanges) {
            LoginManager.checkIsCurrentDeviceGateway(this, new CallbackTypes.EmptyCallback<Boolean>() {
                @Override
                public void handle(Boolean result) {
                    if (result) {
                        validateAndSave(dualBandChecked);
                    } else {
                        ToastUtils.showToast(WifiSettingNewActivity.this,
                                getString(R.string.claro_wifi_mac_not_match_tip));
                    }
                }
            });
        } else {
            validateAndSave(dualBandChecked);
        }
    }

    /**
     * Resets both counters before a new save. The combined path counts its single change here. The
     * split path validates 2.4G, then 5G when present, and leaves counting to the confirm callback
     * so only changed bands are counted.
     */
    private void validateAndSave(boolean isDualBand) {
        changeCount = 0;
        successCount = 0;
        if (isDualBand) {
            if (validateInputs(true, BAND_24G_INDEX, encryptText, mainSsidInput, passwordInput)) {
                changeCount += 1;
                showSaveConfirmDialog(true);
            }
            return;
        }

        if (!validateInputs(
                false, BAND_24G_INDEX, encrypt24Text, ssid24Input, password24Input)) {
            return;
        }
        // The literal 5 only needs to differ from BAND_24G_INDEX, so that validateInputs reads
        // wifi5Info and compares it with bandIndex.
        if (wifi5Info != null && !validateInputs(false, 5, encrypt5Text, ssid5Input,
                password5Input)) {
            return;
        }

        showSaveConfirmDialog(false);
    }

    /**
     * Prepends the complexity warning to the confirm text when any band's new password equals its
     * SSID or fails PasswordValidator.
     */
    private void showSaveConfirmDialog(boolean isDualBand) {
        String content = getString(R.string.wifi_setting_tip);
        if (isDualBand) {
            if (isPasswordWeakOrSame(mainSsidInput, passwordInput, encryptText.getText().toString())) {
                content = getString(R.string.checked_pw_complex)
                        + "\n\n"
                        + getString(R.string.wifi_setting_tip);
            }
        } else if (isPasswordWeakOrSame(ssid24Input, password24Input, encrypt24Text.getText().toString())
                || (wifi5Info != null
                        && isPasswordWeakOrSame(ssid5Input, password5Input, encrypt5Text.getText().toString()))) {
            content = getString(R.string.checked_pw_complex)
                    + "\n\n"
                    + getString(R.string.wifi_setting_tip);
        }

        DialogHelper.showConfirmDialog(this, getString(R.string.notice), content,
                new CommonDialog.ConfirmCallback() {
                    @Override
                    public void confirm() {
                        if (AppUtils.checkTrialVersion(WifiSettingNewActivity.this)) {
                            return;
                        }
                        if (isDualBand) {
                            saveWifiSettings(BAND_24G_INDEX, mainSsidInput.getInputText(),
                                    passwordInput.getInputText(),
                                    encryptText.getText().toString(), true);
                            return;
                        }
                        // A band is sent when its SSID differs, a password was typed, or its
                        // encryption label differs from the stored mode. For example, keeping the
                        // SSID, leaving the password blank and switching to Open still counts as a
                        // change.
                        boolean isChanged24 = !TextUtils.equals(wifi24Info.getSsid(),
                                ssid24Input.getInputText())
                                || !TextUtils.isEmpty(password24Input.getInputText())
                                || !TextUtils.equals(encrypt24Text.getText(),
                                        WifiModeUtils.encryptModeToString(
                                                wifi24Info.getEncrypt()));
                        if (isChanged24) {
                            changeCount += 1;
                            saveWifiSettings(BAND_24G_INDEX, ssid24Input.getInputText(),
                                    password24Input.getInputText(),
                                    encrypt24Text.getText().toString(), false);
                        }

                        boolean isChanged5 = wifi5Info != null && (!TextUtils.equals(wifi5Info.getSsid(),
                                ssid5Input.getInputText())
                                || !TextUtils.isEmpty(password5Input.getInputText())
                                || !TextUtils.equals(encrypt5Text.getText(),
                                        WifiModeUtils.encryptModeToString(
                                                wifi5Info.getEncrypt())));
                        if (isChanged5) {
                            changeCount += 1;
                            // Each changed band is sent in its own call. changeCount is raised
                            // before each send, so the callbacks can tell when the last one
                            // returns.
                            saveWifiSettings(5,
                                    ssid5Input.getInputText(), password5Input.getInputText(),
                                    encrypt5Text.getText().toString(), false);
                        }
                    }

                    @Override
                    public void cancel() {
                        // Do nothing
                    }
                });
    }

    /**
     * An empty password means the password is unchanged and is never flagged, and Open encryption
     * is never flagged. Otherwise the password is weak when it equals the SSID or
     * PasswordValidator rejects it.
     */
    private boolean isPasswordWeakOrSame(EditTextWithClear ssidInputView,
            EditTextWithClear passwordInputView, String authModeText) {
        if (TextUtils.isEmpty(passwordInputView.getInputText())) {
            return false;
        }
        return !OPEN_AUTH_TEXT.equals(authModeText)
                && (ssidInputView.getInputText()
                        .equals(passwordInputView.getInputText())
                        || !PasswordValidator.isAllowedPassword(
                                CharArrayUtils.stringToChars(passwordInputView.getInputText())));
    }

    /**
     * Checks one band's SSID and password, showing a toast and returning false on the first
     * failure. As a side effect, pendingApply is set before the checks when the gateway MAC
     * matches the current token and the band is combined or matches the phone's current band.
     */
    private boolean validateInputs(boolean isDualBand, int bandIndexValue, TextView encryptTextView,
            EditTextWithClear ssidInputView, EditTextWithClear passwordInputView) {
        String currentToken = BaseApplication.getInstance().getCurrentToken();
        if (gatewayMac != null && gatewayMac.equals(currentToken)
                && (isDualBand || bandIndex == bandIndexValue)) {
            pendingApply = true;
        }

        String ssid = ssidInputView.getInputText();
        if (TextUtils.isEmpty(ssid)) {
            ToastUtils.showToast(this,
                    getString(R.string.wifi_setting_ssid_cannot_empty));
            return false;
        }

        if (ssid.length() > MAX_SSID_LENGTH) {
            ToastUtils.showToast(this,
                    getString(R.string.wifi_setting_ssid_too_length));
            return false;
        }

        String password = passwordInputView.getInputText();
        String encryptText = encryptTextView.getText().toString();
        EncryptMode encryptMode = (bandIndexValue == BAND_24G_INDEX) ? wifi24Info.getEncrypt()
                : wifi5Info.getEncrypt();
        // A blank password is accepted when the encryption label is unchanged or set to Open. For
        // example, WPA2 left as WPA2 with no password passes, but switching from Open to WPA2 with
        // a blank password shows the empty-password toast.
        if (TextUtils.isEmpty(password)
                && (TextUtils.equals(WifiModeUtils.encryptModeToString(encryptMode), encryptText)
                        || OPEN_AUTH_TEXT.equals(encryptText))) {
            return true;
        }

        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast(this,
                    getString(R.string.password_cannot_empty));
            return false;
        }

        if (password.length() < MIN_PASSWORD_LENGTH || password.length() > MAX_PASSWORD_LENGTH) {
            ToastUtils.showToast(this, getString(R.string.wifi_pw_tips));
            return false;
        }

        return true;
    }

    /**
     * Packs the form values under the keys saveWifiInfo reads back. Nothing is sent while
     * wifiState is still null.
     */
    private void saveWifiSettings(int bandIndexValue, String ssid, String password, String authMode,
            boolean isDualBand) {
        if (null == wifiState) {
            return;
        }
        Map<String, String> wifiMaps = new HashMap<>();
        wifiMaps.put("wifiName", ssid);
        wifiMaps.put("password", password);
        wifiMaps.put("encryption", authMode);
        WifiInfo wifiInfo = (bandIndexValue == BAND_24G_INDEX) ? wifi24Info : wifi5Info;
        saveWifiInfo(wifiInfo, bandIndexValue, isDualBand, wifiMaps);
    }

    /**
     * Writes the new SSID, password and encryption into the band's WifiInfo object before sending
     * it. An open network is stored with "-" as its password, and a combined save also turns
     * dual-band combine on.
     */
    private void saveWifiInfo(WifiInfo wifiInfo, int bandIndexValue, boolean isDualBand,
            Map<String, String> wifiMaps) {
        if (isDualBand) {
            wifiInfo.setDualbandCombine(DualbandCombineStatus.DUALBAND_COMBINE_ON);
        }
        EncryptMode encryptMode =
                WifiModeUtils.toEncryptMode(wifiMaps.get("encryption"));
        wifiInfo.setSsid(wifiMaps.get("wifiName"));
        wifiInfo.setPassword(encryptMode == EncryptMode.OPEN ? "-"
                : wifiMaps.get("password"));
        wifiInfo.setEncrypt(encryptMode);
        WifiSettingController.getInstance().setWifiPassword(this, wifiInfo, bandIndexValue,
                encryptMode, new WifiSettingController.WifiOperationCallback() {
                    @Override
                    public void onSuccess(WifiSettingInfo wifiSettingInfo, String message) {
                        // Errors also increment successCount, so the counter tracks finished
                        // calls. With changeCount 2, the first reply returns early (1 < 2) and
                        // only the second runs the follow-up.
                        successCount += 1;
                        handleSaveSuccess(message, bandIndexValue, isDualBand);
                        ToastUtils.showToast(WifiSettingNewActivity.this,
                                getString(R.string.setting_succeed));
                    }

                    @Override
                    public void onError(String errorMessage) {
                        successCount += 1;
                        handleSaveError(errorMessage, bandIndexValue, isDualBand);
                    }
                });
    }

    /**
     * Runs after the last band replies. The two mapped connection errors with pendingApply start
     * the gateway search and reconnect. The fixed error text with pendingApply and local login
     * asks for a new login. Anything else is shown as a toast.
     */
    private void handleSaveError(String errorCode, int bandIndexValue, boolean isDualBand) {
        if (successCount < changeCount) {
            return;
        }

        boolean needRetry = ErrorCodes.getErrorMessageFromApp(ERROR_CODE_CONNECT_2).equals(errorCode)
                || ErrorCodes.getErrorMessageFromApp(ERROR_CODE_CONNECT_3).equals(errorCode);
        if (needRetry && pendingApply) {
            checkGatewayAndRetry(bandIndexValue, isDualBand);
        } else if (pendingApply && BaseApplication.getInstance().isLocalLogin()
                && EMERGENCY_NUMBER.equals(errorCode)) {
            checkGatewayAndRelogin();
        } else {
            ToastUtils.showToast(this, errorCode);
        }
        pendingApply = false;
    }

    /**
     * Runs only after the last band replies. When the phone's own network was edited, a local
     * login leads to the re-login check, and other logins to the reconnect check.
     */
    private void handleSaveSuccess(String message, int bandIndexValue, boolean isDualBand) {
        if (successCount < changeCount) {
            return;
        }

        if (pendingApply) {
            if (BaseApplication.getInstance().isLocalLogin()) {
                checkGatewayAndRelogin();
            } else {
                checkGatewayAndRetry(bandIndexValue, isDualBand);
            }
        } else {
            ToastUtils.showToast(this, message);
        }
        pendingApply = false;
    }

    private void showSettingsJumpDialog() {
        DialogHelper.showMessageDialog(this, getString(R.string.notice),
                getString(R.string.wifi_connect_jump_tip), new CommonDialog.ConfirmCallback() {
                    @Override
                    public void confirm() {
                        openWifiSettings();
                    }

                    @Override
                    public void cancel() {
                        // Do nothing
                    }
                });
    }

    /**
     * Shown when automatic reconnection ends without success, pointing the user to the system
     * Wi-Fi settings.
     */
    private void showReconnectHandTip() {
        DialogHelper.showMessageDialog(this, getString(R.string.notice),
                getString(R.string.wifi_re_connect_hand_tip), new CommonDialog.ConfirmCallback() {
                    @Override
                    public void confirm() {
                        openWifiSettings();
                    }

                    @Override
                    public void cancel() {
                        // Do nothing
                    }
                });
    }

    /**
     * Searches for gateways after the save. It proceeds to reconnect when none are found, when the
     * search fails, or when gatewayMac is still null; otherwise it does nothing more. isIsolated
     * carries the combined-save flag and picks the combined form fields in connectToWifi.
     */
    private void checkGatewayAndRetry(int band, boolean isIsolated) {
        showLoadingOnUiThread();
        ServiceManager.getInstance().searchGateway(new Callback<List<SearchedUserGateway>>() {
            @Override
            public void handle(final List<SearchedUserGateway> erouters) {
                dismissLoadingOnUiThread();
                if (erouters.isEmpty()) {
                    connectOrPrompt(band, isIsolated);
                    return;
                }
                if (gatewayMac == null) {
                    connectOrPrompt(band, isIsolated);
                }
            }

            @Override
            public void exception(final ActionException error) {
                dismissLoadingOnUiThread();
                connectOrPrompt(band, isIsolated);
            }
        });
    }

    /**
     * Same search as checkGatewayAndRetry, but the re-login dialog is what follows when no gateway
     * is found, the search fails or gatewayMac is null.
     */
    private void checkGatewayAndRelogin() {
        showLoadingOnUiThread();
        ServiceManager.getInstance().searchGateway(new Callback<List<SearchedUserGateway>>() {
            @Override
            public void handle(final List<SearchedUserGateway> erouters) {
                dismissLoadingOnUiThread();
                if (erouters.isEmpty()) {
                    showReLoginDialog();
                    return;
                }

                if (gatewayMac == null) {
                    showReLoginDialog();
                }
            }

            @Override
            public void exception(final ActionException error) {
                dismissLoadingOnUiThread();
                showReLoginDialog();
            }
        });
    }

    /**
     * On Android 10 and later the app does not add networks itself and only offers the system
     * settings. Older versions show the wait dialog and start retrying.
     */
    private void connectOrPrompt(int band, boolean isIsolated) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            showSettingsJumpDialog();
            return;
        }

        showConnectWaitDialog();
        startConnectTimer(band, isIsolated);
    }

    /**
     * firstRun is reset even when a timer is already running, so the next tick adds the network
     * again instead of testing the connection.
     */
    private void startConnectTimer(int band, boolean isIsolated) {
        firstRun = true;
        if (connectTimer != null) {
            return;
        }

        connectTimer = new CountDownTimer(CONNECT_TIMEOUT_MS, CONNECT_TICK_MS) {
            @Override
            public void onTick(final long millisUntilFinished) {
                connectToWifi(band, isIsolated);
            }

            @Override
            public void onFinish() {
                if (connectTimer != null) {
                    connectTimer = null;
                }
                dismissWaitDialog();
                showReconnectHandTip();
            }
        };
        connectTimer.start();
    }

    /**
     * On Android 10 and later it stops the timer and asks for a manual reconnect. Otherwise it
     * turns Wi-Fi on if needed. After the first call, it stops once the phone has completed a
     * connection to the SSID stored in wifiState; otherwise it adds and enables a configuration
     * built from the form fields. A failed addNetwork ends the retries with the manual tip.
     */
    private void connectToWifi(int bandIndexValue, boolean isIsolated) {
        int networkId = -1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (connectTimer != null) {
                connectTimer.cancel();
                connectTimer = null;
            }
            dismissWaitDialog();
            showReconnectHandTip();
            return;
        }
        if (wifiManager == null) {
            wifiManager =
                    (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (!wifiManager.isWifiEnabled()) {
                wifiManager.setWifiEnabled(true);
            }
        }

        WifiInfo wifiInfo = (bandIndexValue == BAND_24G_INDEX)
                ? wifiState.getFirstWifiInfo()
                : wifiState.getSecondWifiInfo();
        if (wifiInfo == null) {
            return;
        }

        if (!firstRun && isConnectedTo(wifiInfo.getSsid())) {
            if (connectTimer != null) {
                connectTimer.cancel();
                connectTimer = null;
            }
            dismissWaitDialog();
        } else {
            String encryptType = isIsolated
                    ? encryptText.getText().toString()
                    : (bandIndexValue == BAND_24G_INDEX)
                            ? encrypt24Text.getText().toString()
                            : encrypt5Text.getText().toString();
            String ssidText = isIsolated
                    ? mainSsidInput.getInputText()
                    : (bandIndexValue == BAND_24G_INDEX)
                            ? ssid24Input.getInputText()
                            : ssid5Input.getInputText();
            String passwordText = isIsolated
                    ? passwordInput.getInputText()
                    : (bandIndexValue == BAND_24G_INDEX)
                            ? password24Input.getInputText()
                            : password5Input.getInputText();

            if (OPEN_AUTH_TEXT.equals(encryptType)) {
                networkId = wifiManager.addNetwork(createOpenConfig(ssidText));
            } else {
                networkId = wifiManager.addNetwork(createSecureConfig(ssidText, passwordText));
            }

            // Passing true asks the system to attempt a connection to this network. The returned
            // flag is only logged.
            boolean connectResult = wifiManager.enableNetwork(networkId, true);
            Logger.info(TAG, String.valueOf(connectResult));
            if (networkId == INVALID_VALUE) {
                if (connectTimer != null) {
                    connectTimer.cancel();
                    connectTimer = null;
                }
                dismissWaitDialog();
                showReconnectHandTip();
            }
        }
        firstRun = false;
    }

    /**
     * True only when the supplicant state is COMPLETED and the current SSID, with its surrounding
     * quotes removed, equals the given name. For example, "\"Home\"" matches Home. It reads the
     * wifiManager field, which connectToWifi fills first.
     */
    public boolean isConnectedTo(String ssid) {
        android.net.wifi.WifiInfo info = wifiManager.getConnectionInfo();
        if (info == null) {
            return false;
        }
        if (info.getSupplicantState() == SupplicantState.COMPLETED) {
            String currentSSID = info.getSSID();
            if (currentSSID.replace(QUOTE_TEXT, "").equals(ssid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a WPA-PSK configuration that allows both TKIP and CCMP ciphers. hiddenSSID is set so
     * the network can be joined even when its SSID is not broadcast.
     */
    @androidx.annotation.NonNull
    private WifiConfiguration createSecureConfig(String ssidText, String passwordText) {
        WifiConfiguration config = new WifiConfiguration();
        config.allowedKeyManagement.clear();
        config.allowedAuthAlgorithms.clear();
        config.allowedPairwiseCiphers.clear();
        config.allowedGroupCiphers.clear();
        config.allowedProtocols.clear();

        config.SSID = QUOTE_TEXT + ssidText + QUOTE_TEXT;
        config.preSharedKey = QUOTE_TEXT + passwordText + QUOTE_TEXT;
        config.hiddenSSID = true;
        config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
        config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
        config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
        config.status = WifiConfiguration.Status.ENABLED;
        config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
        return config;
    }

    /**
     * Builds a configuration with no key management, used when the chosen encryption is Open.
     */
    private WifiConfiguration createOpenConfig(String ssidText) {
        WifiConfiguration config = new WifiConfiguration();
        config.allowedKeyManagement.clear();
        config.allowedAuthAlgorithms.clear();
        config.allowedGroupCiphers.clear();
        config.allowedProtocols.clear();
        config.allowedPairwiseCiphers.clear();

        config.SSID = QUOTE_TEXT + ssidText + QUOTE_TEXT;
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        return config;
    }

    /**
     * On failure the switch is flipped back to its previous state. On success the settings are
     * reloaded so every row reflects the new state.
     */
    private void setWifiEnabledState(final SwitchButton button, int band, boolean isEnable) {
        WifiSettingController.getInstance().setWifiEnabled(this, band, isEnable,
                new WifiSettingController.WifiOperationCallback() {
                    @Override
                    public void onSuccess(WifiSettingInfo wifiSettingInfo, String message) {
                        ToastUtils.showToast(WifiSettingNewActivity.this, message);
                        loadWifiInfo();
                    }

                    @Override
                    public void onError(String errorMessage) {
                        button.setChecked(!isEnable);
                        ToastUtils.showToast(WifiSettingNewActivity.this, errorMessage);
                    }
                });
    }

    /**
     * Refreshes the band data from wifiState before opening a dialog. 5G rows use
     * AccessModeUtils.getCurrentSsidIndex() as their band, and only the 5G channel dialog passes
     * an ACS mode.
     */
    private void onItemClick(View v) {
        BarType barType = (BarType) v.getTag();
        wifi24Info = wifiState.getFirstWifiInfo();
        wifi5Info = wifiState.getSecondWifiInfo();
        int bandIndexValue = AccessModeUtils.getCurrentSsidIndex();

        switch (barType) {
            case CHANNEL_24G:
                showChannelOrModeDialog(CHANNEL_ITEM_TYPE, BAND_24G_INDEX,
                        Integer.toString(wifi24Info.getChannel()),
                        wifi24Info.isAutoChannelEnable(), null);
                break;
            case CHANNEL_5G:
                showChannelOrModeDialog(CHANNEL_ITEM_TYPE, bandIndexValue,
                        Integer.toString(wifi5Info.getChannel()), wifi5Info.isAutoChannelEnable(),
                        wifi5Info.getAcsMode());
                break;
            case BANDWIDTH_24G:
                showChannelOrModeDialog(BANDWIDTH_ITEM_TYPE, BAND_24G_INDEX,
                        WifiModeUtils.convertBandwidth(wifi24Info.getFrequencyWidth()),
                        false, null);
                break;
            case MODE_24G:
                showChannelOrModeDialog(MODE_ITEM_TYPE, BAND_24G_INDEX,
                        WifiModeUtils.getWifiModeName(this, wifi24Info.getStandard(),
                                BAND_24G_INDEX, isWifi6),
                        false, null);
                break;
            case MODE_5G:
                showChannelOrModeDialog(MODE_ITEM_TYPE, bandIndexValue,
                        WifiModeUtils.getWifiModeName(this, wifi5Info.getStandard(),
                                bandIndexValue, isWifi6),
                        false, null);
                break;
            case BANDWIDTH_5G:
                showChannelOrModeDialog(BANDWIDTH_ITEM_TYPE, bandIndexValue,
                        WifiModeUtils.convertBandwidth(
                                WifiModeUtils.getBandwidthText(wifiState)),
                        false, null);
                break;
            default:
                break;
        }
    }

    /**
     * In trial mode the switch is reverted. Otherwise the user chooses a band in a dialog, and
     * cancelling reverts the switch.
     */
    private void onDualBandChanged(SwitchButton button, boolean enabled) {
        if (AppUtils.checkTrialVersion(WifiSettingNewActivity.this)) {
            dualBandSwitch.setChecked(!enabled);
        } else {
            int messageRes = enabled ? R.string.dual_frequency_enable_tip
                    : R.string.dual_frequency_disable_tip;
            showDualBandSwitchDialog(getString(messageRes), enabled);
        }
    }

    /**
     * Lists each band's current SSID, or empty text when missing, and sends the chosen band's
     * WifiInfo with the matching band index to setDualBandCombine.
     */
    private void showDualBandSwitchDialog(String title, boolean enabled) {
        String ssid24 = wifi24Info == null || TextUtils.isEmpty(wifi24Info.getSsid()) ? "" : wifi24Info.getSsid();
        String ssid5 = wifi5Info == null || TextUtils.isEmpty(wifi5Info.getSsid()) ? "" : wifi5Info.getSsid();
        DialogHelper.showSingleChoiceDialog(this, title, new String[] {ssid24, ssid5},
                new CharSequence[] {getText(R.string.wifi_24g), getText(R.string.wifi_5g)},
                new CommonDialog.ChoiceCallback() {
                    @Override
                    public void onSelect(int which) {
                        WifiInfo wifiInfo = (which == 0) ? wifi24Info : wifi5Info;
                        int band = (which == 0) ? BAND_24G_INDEX
                                : AccessModeUtils.getCurrentSsidIndex();
                        setDualBandCombine(wifiInfo, band, enabled);
                    }

                    @Override
                    public void onCancel() {
                        dualBandSwitch.setChecked(!enabled);
                    }
                });
    }

    /**
     * The server call follows the switch state. On failure the switch is flipped back and the
     * error is shown.
     */
    private void setHideSsid(final SwitchButton button, int band, boolean isEnable) {
        WifiSettingController.getInstance().setWifiHide(this, band, isEnable,
                new WifiSettingController.WifiOperationCallback() {
                    @Override
                    public void onSuccess(WifiSettingInfo wifiSettingInfo, String message) {
                        ToastUtils.showToast(WifiSettingNewActivity.this, message);
                    }

                    @Override
                    public void onError(String errorMessage) {
                        button.setChecked(!isEnable);
                        ToastUtils.showToast(WifiSettingNewActivity.this, errorMessage);
                    }
                });
    }

    /**
     * On failure the dual-band switch is reverted. On success the screen is reloaded, which
     * rebuilds either the combined or the per-band forms.
     */
    private void setDualBandCombine(WifiInfo wifiInfo, int band, boolean isCombine) {
        WifiSettingController.getInstance().setDualbandCombine(this, wifiInfo, band, isCombine,
                new WifiSettingController.WifiOperationCallback() {
                    @Override
                    public void onSuccess(WifiSettingInfo wifiSettingInfo, String message) {
                        ToastUtils.showToast(WifiSettingNewActivity.this, message);
                        loadWifiInfo();
                    }

                    @Override
                    public void onError(String errorMessage) {
                        if (dualBandSwitch != null) {
                            dualBandSwitch.setChecked(!isCombine);
                        }
                        ToastUtils.showToast(WifiSettingNewActivity.this, errorMessage);
                    }
                });
    }

    /**
     * The single button of the wait dialog is labeled cancel and stops the reconnect timer. The
     * dialog is built once and shown only if not already visible.
     */
    private void showConnectWaitDialog() {
        if (waitDialog == null) {
            NetworkSettings networkSettings = new NetworkSettings();
            networkSettings.setGateway(null);
            waitDialog = new CommonDialog.CommonDialogBuilder(this)
                    .setTitle(getString(R.string.notice))
                    .setMessage(getString(R.string.wifi_re_connect_tip))
                    .setPositiveText(getString(R.string.cancel))
                    .setConfirmCallback(new CommonDialog.ConfirmCallback() {
                        @Override
                        public void confirm() {
                            if (connectTimer != null) {
                                connectTimer.cancel();
                                connectTimer = null;
                            }
                        }

                        @Override
                        public void cancel() {
                            // Do nothing
                        }
                    })
                    .create();
        }

        if (!waitDialog.isShowing()) {
            waitDialog.show();
        }
    }

    private void dismissWaitDialog() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    /**
     * Rejects a whole inserted chunk, by returning an empty string, when any part of it matches
     * the emoji pattern. Other input is kept unchanged.
     */
    private InputFilter createSsidFilter() {
        return (source, sStart, sEnd, dest, dStart, dEnd) -> AppConstants.EMOJI_PATTERN.matcher(source)
                .find() ? "" : source;
    }

    private void openWifiSettings() {
        ActivityNavigator.startImplicitActivity(this,
                new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    /**
     * The dialog has no cancel option and opens on the top activity reported by LoginManager.
     * Confirming opens the remote login screen.
     */
    private void showReLoginDialog() {
        DialogHelper.showDialogWithoutCancel(
                LoginManager.getInstance().getTopActivity(), getString(R.string.notice),
                getString(R.string.wifi_change_loginout), getString(R.string.confirm),
                new CommonDialog.ConfirmCallback() {
                    @Override
                    public void confirm() {
                        Intent intent =
                                new Intent(WifiSettingNewActivity.this, LoginRemoteActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void cancel() {
                        // Do nothing
                    }
                });
    }

    private void hideConfirmButton() {
        confirmButton.setVisibility(View.GONE);
    }

    /**
     * Only WIFINAME_24G flips the 2.4G flag; every other type flips the 5G flag. The caret is
     * moved to the end because changing the transformation method resets the selection.
     */
    private void togglePasswordVisible(BarType barType, EditTextWithClear passwordInput,
            ImageView passwordToggle, View v) {
        if (BarType.WIFINAME_24G == barType) {
            passwordInput.setTransformationMethod(!password24GVisible
                    ? HideReturnsTransformationMethod.getInstance()
                    : PasswordTransformationMethod.getInstance());
            password24GVisible = !password24GVisible;
            passwordToggle.setSelected(password24GVisible);
        } else {
            passwordInput.setTransformationMethod(!password5GVisible
                    ? HideReturnsTransformationMethod.getInstance()
                    : PasswordTransformationMethod.getInstance());
            password5GVisible = !password5GVisible;
            passwordToggle.setSelected(password5GVisible);
        }

        if (!TextUtils.isEmpty(passwordInput.getText())) {
            passwordInput.setSelection(passwordInput.getText().length());
        }
    }

    /**
     * Flips the combined password field between shown and masked, marks the icon as selected when
     * shown, and keeps the caret at the end.
     */
    private void onMainPasswordToggleClick(View v) {
        if (!mainPasswordVisible) {
            passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mainPasswordVisible = true;
        } else {
            passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mainPasswordVisible = false;
        }

        passwordToggle.setSelected(mainPasswordVisible);
        if (!TextUtils.isEmpty(passwordInput.getText())) {
            passwordInput.setSelection(passwordInput.getText().length());
        }
    }

    /**
     * Shared by every password field, so typing in any of them reveals the confirm button.
     */
    private TextWatcherUtils.TextWatcherAdapter passwordTextWatcher =
            new TextWatcherUtils.TextWatcherAdapter() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    confirmButton.setVisibility(View.VISIBLE);
                }
            };

    /**
     * Row clicks are blocked in trial mode. The title-bar confirm icon starts the save flow.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_bar) {
            if (AppUtils.checkTrialVersion(this)) {
                return;
            }
            onItemClick(view);
        } else if (view.getId() == R.id.iv_top_right) {
            onConfirmClick();
        }
    }

    /**
     * The timer is cancelled and the wait dialog closed so that no tick or dialog outlives the
     * activity.
     */
    @Override
    protected void onDestroy() {
        if (connectTimer != null) {
            connectTimer.cancel();
            connectTimer = null;
        }
        dismissWaitDialog();
        super.onDestroy();
    }

    /**
     * Ignores the requested color and always uses the grey gateway background.
     */
    @Override
    protected void setStatusBar(final int color, final boolean b, final boolean isTransparent) {
        super.setStatusBar(R.color.bg_gray_gateway, b, isTransparent);
    }
}
