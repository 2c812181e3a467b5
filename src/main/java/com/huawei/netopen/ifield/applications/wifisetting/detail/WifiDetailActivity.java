/*
 * Shows one Wi-Fi network's settings so they can be edited, or filled in for a new network when
 * the launching intent carries no WifiInfo. initData runs the steps in a fixed order.
 * readIntentData loads or builds the working wifiInfo, takes a Parcel copy as originalInfo, and
 * creates the comparator and WifiDetailStateMachine. initViews and initForm then fill the form
 * from wifiInfo. Every listener writes its change into wifiInfo and calls
 * actionController.toggleMode(), while the confirm icon and back go to the state machine.
 * WifiViewModel results come back through LiveData observers that show toasts, ask the network
 * list to refresh and finish the activity.
 */
package com.huawei.netopen.ifield.applications.wifisetting.detail;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Parcel;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.applications.wifisetting.ParsedNumber;
import com.huawei.netopen.ifield.applications.wifisetting.WifiUtils;
import com.huawei.netopen.ifield.applications.wifisetting.detail.view.SettingItemSelectorView;
import com.huawei.netopen.ifield.common.base.SecureBaseActivity;
import com.huawei.netopen.ifield.common.constants.ErrorCodes;
import com.huawei.netopen.ifield.common.utils.EditTextUtils;
import com.huawei.netopen.ifield.common.utils.StringUtils;
import com.huawei.netopen.ifield.common.utils.TextWatcherUtils.TextWatcherAdapter;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.common.utils.SoftInputUtils;
import com.huawei.netopen.ifield.common.utils.WifiModeUtils;
import com.huawei.netopen.ifield.common.view.CommonDialog;
import com.huawei.netopen.ifield.common.view.EditTextWithClear;
import com.huawei.netopen.ifield.common.view.EditTextWithRangeNumber;
import com.huawei.netopen.ifield.common.view.InputDialog;
import com.huawei.netopen.ifield.common.view.SelectDialogs;
import com.huawei.netopen.ifield.library.view.SwitchButton;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.EncryptMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;

import java.util.Arrays;
import java.util.List;

import unnamed.DeviceUtils;
import unnamed.EncryptHelper;
import unnamed.FeatureConfig;
import unnamed.WifiInfoViewModel;
import unnamed.WifiViewModel;

public class WifiDetailActivity extends SecureBaseActivity {
    /**
     * Used only as the maximum input length of the max-users dialog; three digits are enough for
     * the largest limit of 128.
     */
    private static final int VLAN_PAD_COUNT = 3;

    /**
     * Download speed meaning no limit. It is index 0 of the speed list, and initCustomGroup shows
     * any value of 0 or less as unlimited.
     */
    private static final int NO_LIMIT_VALUE = 0;

    /**
     * 10 × 1024 = 10240, the kbps value stored for the "10Mbps" preset; the custom dialog converts
     * Mbps to kbps with the same factor 1024.
     */
    private static final int SPEED_10M_KBPS = 10240;

    /**
     * 30 × 1024 = 30720, the kbps value stored for the "30Mbps" preset.
     */
    private static final int SPEED_30M_KBPS = 30720;

    /**
     * Returned by indexOfSpeed when no entry matches; it is then passed to the dialog as its
     * selected index.
     */
    private static final int INVALID_INDEX = -1;

    private static final int RADIO_MODE_COUNT = 2;

    /**
     * VLAN id put into the hidden field when the network has no VLAN, so turning the switch on
     * starts from 1.
     */
    private static final String DEFAULT_VLAN_ID = "1";

    /**
     * Package-visible mask text. onPasswordFocusChanged compares the password hint with it and, on
     * focus, swaps the original hint back in.
     */
    static final String PASSWORD_MASK = "••••••";

    private static final String SPEED_10MBPS = "10Mbps";

    private static final String SPEED_30MBPS = "30Mbps";

    /**
     * Intent extra keys written by start and read back by readIntentData.
     */
    private static final String EXTRA_WIFI_INFO = "wifiInfo";

    private static final String EXTRA_DISABLE_DELETE = "disableDelete";

    /**
     * Used as the maximum input length of the custom speed dialog; four digits are enough for the
     * largest value of 2048.
     */
    private static final int MAX_SSID_LENGTH = 4;

    /**
     * Passing a null wifiInfo makes readIntentData find no extra, so the screen opens in create
     * mode with default settings.
     */
    public static void start(Activity activity, WifiInfo wifiInfo, boolean disableDelete) {
        Intent intent = new Intent(activity, WifiDetailActivity.class);
        intent.putExtra(EXTRA_WIFI_INFO, wifiInfo);
        intent.putExtra(EXTRA_DISABLE_DELETE, disableDelete);
        activity.startActivity(intent);
    }

    /**
     * Created in bindViewModel, the last step of initData, so no result callback can arrive before
     * the form is built.
     */
    WifiViewModel viewModel;

    /**
     * Working copy of the settings, changed by every form listener and compared against
     * originalInfo.
     */
    WifiInfo wifiInfo;

    /**
     * Parcel copy of wifiInfo taken once in readIntentData, before any edit, as the baseline for
     * change detection.
     */
    WifiInfo originalInfo;

    private ImageView topLeftIcon;

    TextView titleText;

    ImageView topRightIcon;

    private SwitchButton enableSwitch;

    private LinearLayout usernameTipLayout;

    EditTextWithClear ssidEdit;

    LinearLayout ssidLayout;

    LinearLayout passwordLayout;

    EditTextWithClear passwordEdit;

    private CheckBox passwordEyeCheck;

    private LinearLayout passwordTipLayout;

    LinearLayout radioTypeLayout;

    TextView radioTypeText;

    private SwitchButton hideSsidSwitch;

    private EditTextWithRangeNumber vlanIdEdit;

    private LinearLayout vlanTipLayout;

    private SwitchButton vlanSwitch;

    private TextView vlanTipText;

    private SettingItemSelectorView encryptSelector;

    private TextView bandwidthText;

    private LinearLayout bandwidthLayout;

    private TextView signalModeText;

    private LinearLayout signalModeLayout;

    /**
     * Built in readIntentData over originalInfo and wifiInfo. It holds both objects, so the
     * working copy must not be replaced after it is created.
     */
    WifiInfoComparator dataBinder;

    private LinearLayout maxUserLayout;

    private TextView maxUserText;

    private LinearLayout limitSpeedLayout;

    private TextView limitSpeedText;

    /**
     * Receives toggleMode after each edit, plus requestConfirm, requestClose and
     * requestShowActions. It is created in readIntentData, so no listener may fire before that
     * call.
     */
    WifiDetailStateMachine actionController;

    /**
     * True only when the intent carried no WifiInfo. It decides whether the encrypt selector is
     * shown and how updatePasswordVisibility treats the password row.
     */
    private boolean isCreating = false;

    /**
     * Latest message from the view model's pendingMessage stream. It is stored here and not shown
     * by this class.
     */
    String pendingMessage;

    /**
     * Each LiveData is observed with the activity as lifecycle owner, so callbacks only arrive
     * while the activity is active and stop after it is destroyed. refresh() runs after all
     * observers are attached.
     */
    private void bindViewModel() {
        viewModel = new ViewModelProvider(this).get(WifiViewModel.class);
        viewModel.createResult().observe(this, this::onCreateResult);
        viewModel.createSuccess().observe(this, this::onCreateSuccess);
        viewModel.createError().observe(this, this::onCreateError);
        viewModel.settingResult().observe(this, this::onSettingResult);
        viewModel.settingError().observe(this, this::onSettingError);
        viewModel.deleteResult().observe(this, this::onDeleteResult);
        viewModel.deleteError().observe(this, this::onDeleteError);
        viewModel.pendingMessage().observe(this, this::onPendingMessage);
        viewModel.refresh();
    }

    /**
     * Looks up every view field. It must run after readIntentData, because isCreating decides
     * whether the encrypt row is shown.
     */
    private void initViews() {
        topLeftIcon = findViewById(R.id.iv_top_left);
        titleText = findViewById(R.id.iv_top_title);
        topRightIcon = findViewById(R.id.iv_top_right);
        enableSwitch = findViewById(R.id.hs_enable);

        ssidEdit = findViewById(R.id.et_ssid_name);
        // Zero padding lines the edit text up with the row layout; the same is done for the
        // password and VLAN edits.
        ssidEdit.setPadding(0, 0, 0, 0);
        usernameTipLayout = findViewById(R.id.ll_username_tip);
        ssidLayout = findViewById(R.id.ll_wifi_name);

        passwordLayout = findViewById(R.id.ll_wifi_pazz);
        passwordEdit = findViewById(R.id.et_wifi_pazz);
        passwordEdit.setPadding(0, 0, 0, 0);
        // The password starts masked; onPasswordEyeChanged switches between masked and plain text.
        passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        EditTextUtils.configureEditText(passwordEdit);
        passwordEyeCheck = findViewById(R.id.cb_password_eye);
        passwordTipLayout = findViewById(R.id.ll_password_tip);
        radioTypeLayout = findViewById(R.id.ll_radio_type);
        radioTypeText = findViewById(R.id.tv_radio_type);
        hideSsidSwitch = findViewById(R.id.hs_wifi_hide);
        bandwidthText = findViewById(R.id.tv_bandwidth);
        bandwidthLayout = findViewById(R.id.ll_bandwidth);
        signalModeText = findViewById(R.id.tv_wifi_signal_mode);
        signalModeLayout = findViewById(R.id.ll_wifi_signal_mode);
        vlanSwitch = findViewById(R.id.hs_vlan_id);
        vlanTipLayout = findViewById(R.id.ll_vlan_tip);
        vlanIdEdit = findViewById(R.id.et_vlan_id);
        vlanIdEdit.setPadding(0, 0, 0, 0);
        vlanTipText = findViewById(R.id.tv_vlan_tip);

        encryptSelector = findViewById(R.id.encrypt);

        maxUserLayout = findViewById(R.id.ll_max_user);
        maxUserText = findViewById(R.id.tv_max_user);
        limitSpeedLayout = findViewById(R.id.ll_limit_speed);
        limitSpeedText = findViewById(R.id.tv_limit_speed);

        // When editing an existing network, the encryption selector and its divider line are
        // hidden, so the mode can only be picked while creating.
        if (!isCreating) {
            encryptSelector.setVisibility(View.GONE);
            findViewById(R.id.encrypt_line).setVisibility(View.GONE);
        }
    }

    /**
     * The order of these calls matters in one place: initSignalMode can hide bandwidthLayout, so
     * it must run after initBandwidth has set that row up. Each call reads wifiInfo, so
     * readIntentData must already have run.
     */
    private void initForm() {
        initTopBar();
        initEnableSwitch();
        initSsidField();
        initPasswordField();
        initSsidHideSwitch();
        initVlanField();
        initRadioType();
        initEncryptSelector();
        initBandwidth();
        initSignalMode();
        initCustomGroup();
    }

    private void initTopBar() {
        topLeftIcon.setOnClickListener(this::onTopLeftClick);
        topRightIcon.setOnClickListener(this::onTopRightClick);
    }

    private void onTopLeftClick(View view) {
        onBackPressed();
    }

    /**
     * Hides the keyboard first so it does not stay over any dialog the state machine opens.
     */
    private void onTopRightClick(View view) {
        SoftInputUtils.hideSoftInput(view);
        actionController.requestConfirm();
    }

    private void initEnableSwitch() {
        // The checked state is set before the listener is attached, so the initial value does not
        // call toggleMode.
        enableSwitch.setChecked(wifiInfo.isEnable());
        enableSwitch.setOnCheckedChangeListener(this::onEnableChanged);
    }

    /**
     * Edits in this screen only change wifiInfo; the state machine re-evaluates its state from the
     * comparison.
     */
    private void onEnableChanged(SwitchButton switchButton, boolean checked) {
        wifiInfo.setEnable(checked);
        actionController.toggleMode();
    }

    private void initSsidField() {
        // The text is set before the watcher is attached, so filling the field does not mark the
        // form as changed.
        ssidEdit.setText(wifiInfo.getSsid());
        ssidEdit.addTextChangedListener(new TextWatcherAdapter() {
            // Becomes true the first time the text reaches 32 characters and is never reset.
            // Trimming happens only on a change made after that point. Example: typing a 33rd
            // character on a 32-character name deletes it again.
            private boolean reachedLimit;

            @Override
            public void afterTextChanged(Editable s) {
                // Once the name has reached 32 characters, anything beyond is cut off
                if (reachedLimit && s.length() > 32) {
                    // Deleting from the Editable fires this watcher again. The text is then 32
                    // long, so the trim branch is skipped on that nested call.
                    ssidEdit.getEditableText().delete(32, s.length());
                    ssidEdit.setLength(32);
                }
                if (s.length() >= 32) {
                    reachedLimit = true;
                }
                // Reads the text after any trim, so wifiInfo never stores more than what the field
                // shows.
                wifiInfo.setSsid(ssidEdit.getInputText());
                actionController.toggleMode();
            }
        });
        ssidEdit.setOnFocusChangeListener(this::onSsidFocusChanged);
    }

    private void initPasswordField() {
        // The original hint and its colours are captured before any focus change, so
        // onPasswordFocusChanged can put them back when the hint has been replaced by
        // PASSWORD_MASK.
        CharSequence hint = passwordEdit.getHint();
        ColorStateList hintTextColors = passwordEdit.getHintTextColors();
        // An open network has no password, so the row starts hidden; onEncryptChanged shows or
        // hides it again when the mode changes.
        if (wifiInfo.getEncrypt() == EncryptMode.OPEN) {
            passwordLayout.setVisibility(View.GONE);
        }
        passwordEdit.setOnFocusChangeListener((view, hasFocus) -> onPasswordFocusChanged(hint, hintTextColors, view, hasFocus));
        passwordEdit.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // The eye toggle only makes sense when there is text to reveal, so it follows
                // whether the field is empty.
                passwordEyeCheck.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
                wifiInfo.setPassword(passwordEdit.getInputText());

                actionController.toggleMode();
            }
        });
        // Starts hidden; the text watcher and focus handler make it visible once there is text.
        passwordEyeCheck.setVisibility(View.GONE);
        passwordEyeCheck.setOnCheckedChangeListener(this::onPasswordEyeChanged);
    }

    private void initSsidHideSwitch() {
        // The switch means "hidden", so it is the inverse of SSID advertisement: advertisement on
        // leaves the switch off.
        hideSsidSwitch.setChecked(!wifiInfo.isSsidAdvertisementEnabled());
        hideSsidSwitch.setOnCheckedChangeListener(this::onSsidHideChanged);
    }

    private void onSsidHideChanged(SwitchButton button, boolean checked) {
        // The inversion is reversed here, so checking the switch turns advertisement off.
        wifiInfo.setSsidAdvertisementEnabled(!checked);
        actionController.toggleMode();
    }

    private void initVlanField() {
        // The whole VLAN row depends on a feature flag; when it is gone, validateVlan still runs
        // on the switch state set below.
        findViewById(R.id.ll_vlan_id).setVisibility(FeatureConfig.getInstance().isVlanEnabled() ? View.VISIBLE : View.GONE);

        final String vlanId = wifiInfo.getVlanId();
        // The tip shows the accepted range 1 to 4094, the same bounds as setRange below and
        // validateVlan.
        vlanTipText.setText(getString(R.string.please_input_number_range_tip, 1, 4094));
        // An empty id or "0" both mean no VLAN. The switch is off and the field is pre-filled with
        // "1" but hidden. The text watcher is attached later, so this fill does not touch
        // wifiInfo.
        if (TextUtils.isEmpty(vlanId) || "0".equals(vlanId)) {
            vlanSwitch.setChecked(false);
            vlanIdEdit.setText(DEFAULT_VLAN_ID);
            vlanIdEdit.setVisibility(View.GONE);
            vlanTipLayout.setVisibility(View.GONE);
        } else {
            vlanSwitch.setChecked(true);
            // An existing id is shown as stored; out-of-range values are only rejected when
            // validateVlan runs.
            vlanIdEdit.setText(vlanId);
            vlanIdEdit.setVisibility(View.VISIBLE);
        }
        vlanIdEdit.setOnFocusChangeListener(this::onVlanFocusChanged);
        // The range and toast give feedback while typing; validateVlan checks the same bounds
        // again before saving.
        vlanIdEdit.setRange(1, 4094);
        vlanIdEdit.setAutoShowOutOfRangeToast(R.string.please_input_number_range_toast);
        vlanIdEdit.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Every keystroke copies the raw text into wifiInfo; validateVlan later rewrites
                // it in parsed form or blocks the save.
                wifiInfo.setVlanId(vlanIdEdit.getInputText());
                actionController.toggleMode();
            }
        });
        vlanSwitch.setOnCheckedChangeListener(this::onVlanSwitchChanged);
    }

    private void onVlanFocusChanged(View view, boolean hasFocus) {
        vlanTipLayout.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
    }

    /**
     * Turning the switch on copies the field's current text into wifiInfo, shows the field and
     * tip, and opens the keyboard. Turning it off stores "0", the same marker initVlanField reads
     * as "no VLAN".
     */
    private void onVlanSwitchChanged(SwitchButton button, boolean checked) {
        if (checked) {
            wifiInfo.setVlanId(vlanIdEdit.getInputText());
            vlanIdEdit.setVisibility(View.VISIBLE);
            vlanTipLayout.setVisibility(View.VISIBLE);
            SoftInputUtils.focusAndShowKeyboard(vlanIdEdit);
        } else {
            wifiInfo.setVlanId("0");
            vlanIdEdit.setVisibility(View.GONE);
            vlanTipLayout.setVisibility(View.GONE);
            SoftInputUtils.hideSoftInput(vlanIdEdit);
        }
        actionController.toggleMode();
    }

    private void initRadioType() {
        // Shows the enum's display value; showRadioTypeDialog replaces this text when the band
        // changes.
        radioTypeText.setText(wifiInfo.getRadioType().getValue());
    }

    /**
     * One EncryptHelper instance is captured by the listener, so its index state carries across
     * selections while the screen is open.
     */
    private void initEncryptSelector() {
        EncryptHelper encryptHelper = new EncryptHelper(wifiInfo);
        encryptSelector.setTitle(encryptHelper.getTitle(this));
        encryptSelector.setValueList(encryptHelper.getValueList());
        encryptSelector.setValueIndex(encryptHelper.getValueIndex());
        encryptSelector.setDialogTitle(encryptHelper.getDialogTitle(this));
        encryptSelector.setValueIndexChangedListener(index -> onEncryptChanged(encryptHelper, index));
    }

    private void initBandwidth() {
        // WifiModeUtils.convertBandwidth is used in both directions: here it turns the stored
        // width into display text, and the dialogs turn the chosen text back into the stored form.
        bandwidthText.setText(WifiModeUtils.convertBandwidth(wifiInfo.getFrequencyWidth()));
        bandwidthLayout.setOnClickListener(this::onBandwidthClick);
    }

    private void onBandwidthClick(View view) {
        showBandwidthDialog();
    }

    private void initSignalMode() {
        // The display name depends on the standard, the radio type value and the auto-login flag,
        // the same inputs showSignalModeDialog uses to find the current index.
        signalModeText.setText(
                WifiModeUtils.getStandardDisplayName(wifiInfo.getStandard(), wifiInfo.getRadioType().getValue(), BaseApplication.getInstance().isAutoLogin()));

        signalModeLayout.setOnClickListener(this::onSignalModeClick);

        // On models for which isNotLimitedModel is false, both the bandwidth and the signal mode
        // rows are hidden, so those values keep what readIntentData or the intent gave them.
        if (!DeviceUtils.isNotLimitedModel()) {
            bandwidthLayout.setVisibility(View.GONE);
            signalModeLayout.setVisibility(View.GONE);
        }
    }

    private void onSignalModeClick(View view) {
        showSignalModeDialog();
    }

    /**
     * Fills the max-users and speed-limit rows and hides their shared group when neither row is
     * visible.
     */
    private void initCustomGroup() {
        final String maxUsers = wifiInfo.getMaxUsers();
        if (TextUtils.isEmpty(maxUsers) || "0".equals(maxUsers)) {
            // An empty or "0" limit shows the default maximum: 128 with permission, otherwise 64.
            // This is the same upper bound used in showMaxUsersDialog.
            maxUserText.setText(String.valueOf(BaseApplication.getInstance().hasPermission() ? 128 : 64));
        } else {
            maxUserText.setText(maxUsers);
        }
        maxUserLayout.setOnClickListener(this::onMaxUsersClick);
        // The max-users row only appears on devices in the router list.
        maxUserLayout.setVisibility(DeviceUtils.isInRouterList() ? View.VISIBLE : View.GONE);

        // Zero or negative speeds display as "no limit"; positive values are kbps formatted by
        // WifiUtils.formatRate.
        if (wifiInfo.getDownSpeed() <= 0) {
            limitSpeedText.setText(R.string.limit_nolimit);
        } else {
            limitSpeedText.setText(WifiUtils.formatRate(wifiInfo.getDownSpeed()));
        }
        limitSpeedLayout.setOnClickListener(this::onSpeedLimitClick);
        limitSpeedLayout.setVisibility(FeatureConfig.getInstance().isSpeedLimitEnabled() ? View.VISIBLE : View.GONE);

        // Checked after both rows have had their visibility set, so the group header disappears
        // only when both rows are gone.
        if (maxUserLayout.getVisibility() != View.VISIBLE && limitSpeedLayout.getVisibility() != View.VISIBLE) {
            findViewById(R.id.ll_custom_group).setVisibility(View.GONE);
        }
    }

    private void onSpeedLimitClick(View view) {
        showSpeedLimitDialog();
    }

    private void onMaxUsersClick(View view) {
        showMaxUsersDialog();
    }

    /**
     * The speed list ends with the current downSpeed, so indexOfSpeed always finds a match and
     * never returns INVALID_INDEX here. Examples: 10240 gives index 1 and 0 gives index 0. 20480
     * matches no preset and lands on index 3, "custom", whose subtitle then shows the formatted
     * current rate.
     */
    private void showSpeedLimitDialog() {
        String[] items = {getString(R.string.limit_nolimit), SPEED_10MBPS, SPEED_30MBPS, getString(R.string.custom)};
        final long downSpeed = wifiInfo.getDownSpeed();
        long[] speeds = {NO_LIMIT_VALUE, SPEED_10M_KBPS, SPEED_30M_KBPS, downSpeed};
        int currentIndex = indexOfSpeed(speeds, downSpeed);
        String[] subTitles = new String[items.length];
        // Only a custom value gets a subtitle, because the preset labels already name their speed.
        if (currentIndex == 3) {
            subTitles[currentIndex] = WifiUtils.formatRate(downSpeed);
        }
        new SelectDialogs.SelectDialogBuilder(this)
                .setCallback(new CommonDialog.ChoiceCallback() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onSelect(int choiceNumber) {
                        // Choosing "custom" opens the numeric input instead of storing anything;
                        // the value is stored only when that dialog accepts it.
                        if (choiceNumber == 3) {
                            showCustomSpeedDialog();
                        } else {
                            // Presets store the kbps value at the same index, so "no limit" stores
                            // 0, which initCustomGroup shows as unlimited.
                            limitSpeedText.setText(items[choiceNumber]);
                            wifiInfo.setDownSpeed(speeds[choiceNumber]);
                            actionController.toggleMode();
                        }
                    }
                })
                .setItems(items, currentIndex)
                .setSubTitles(subTitles)
                .setDismissOnSelect(true)
                .setTitle(R.string.downspeed_limited)
                .setNegativeText(getString(R.string.cancel))
                .setCancelable(true)
                .create()
                .show();
    }

    /**
     * Linear scan returning the first equal entry. If two entries are equal, for example a current
     * speed of 10240, the preset index 1 wins over the custom index 3.
     */
    private int indexOfSpeed(long[] speeds, long currentSpeed) {
        for (int i = 0; i < speeds.length; i++) {
            if (currentSpeed == speeds[i]) {
                return i;
            }
        }
        return INVALID_INDEX;
    }

    private void showCustomSpeedDialog() {
        // The default text shows the current limit in Mbps by integer division, for example 30720
        // shows "30", while a stored 0 shows an empty field.
        new InputDialog.InputDialogBuilder(this)
                .setCallback(new InputDialog.InputCallback() {
                    @Override
                    public boolean validate(String input) {
                        // Surrounding spaces are dropped before parsing, so " 100 " counts as 100.
                        input = input.trim();
                        final ParsedNumber value = ParsedNumber.parseLong(input);
                        String toast = null;
                        // Both an empty input and text that does not parse get the same "input not
                        // blank" message.
                        if (TextUtils.isEmpty(input) || !value.isValid()) {
                            toast = getString(R.string.input_not_blank);
                        } else if (value.getValue() < 1) {
                            toast = getString(R.string.please_input_number_range_toast, 1, 2048);
                        } else if (value.getValue() > 2048) {
                            toast = getString(R.string.limit_max_tip);
                        } else {
                            // Input is in Mbps and stored in kbps: 100 gives 102400, and the
                            // largest value, 2048, gives 2097152. Returning true accepts the
                            // input; the error paths below show a toast and return false.
                            final long downSpeed = value.getValue() * 1024;
                            limitSpeedText.setText(WifiUtils.formatRate(downSpeed));
                            wifiInfo.setDownSpeed(downSpeed);
                            actionController.toggleMode();
                            return true;
                        }
                        ToastUtils.showToast(WifiDetailActivity.this, toast);
                        return false;
                    }
                })
                .setSubContent("* " + getString(R.string.limit_value_custom_tip, 1, 2048))
                .setRange(1, 2048)
                .setOutOfRangeToast(R.string.please_input_number_range_toast)
                .setHint(getResources().getString(R.string.limit_value_only_num))
                .setInputType(InputType.TYPE_CLASS_NUMBER)
                .setMaxLength(MAX_SSID_LENGTH)
                .setDefaultText(wifiInfo.getDownSpeed() == 0 ? "" : String.valueOf(wifiInfo.getDownSpeed() / 1024))
                .setTitle(R.string.custom)
                .setPositiveText(getString(R.string.confirm))
                .setNegativeText(getString(R.string.cancel))
                .setCancelable(true)
                .create()
                .show();
    }

    /**
     * The limit uses the same permission check as initCustomGroup, so the displayed default is
     * always within the accepted range.
     */
    private void showMaxUsersDialog() {
        final int limit = BaseApplication.getInstance().hasPermission() ? 128 : 64;
        new InputDialog.InputDialogBuilder(this)
                .setCallback(new InputDialog.InputCallback() {
                    @Override
                    public boolean validate(String input) {
                        // Unlike the speed dialog, the input is not trimmed before parsing.
                        final ParsedNumber value = ParsedNumber.parseInt(input);
                        String toast = null;
                        if (TextUtils.isEmpty(input)) {
                            toast = getString(R.string.input_not_blank);
                        } else if (!value.isValid() || value.isOutOfRange(1, limit)) {
                            toast = getString(R.string.please_input_number_range_toast, 1, limit);
                        } else {
                            // The value is stored as a string in wifiInfo, matching how
                            // initCustomGroup reads getMaxUsers.
                            final int usersNum = (int) value.getValue();
                            maxUserText.setText(String.valueOf(usersNum));
                            wifiInfo.setMaxUsers(String.valueOf(usersNum));
                            actionController.toggleMode();
                            return true;
                        }
                        ToastUtils.showToast(WifiDetailActivity.this, toast);
                        return false;
                    }
                })
                .setDefaultText(maxUserText.getText().toString())
                .setRange(1, limit)
                .setOutOfRangeToast(R.string.please_input_number_range_toast)
                .setSubContent("* " + getString(R.string.please_input_number_range_tip, 1, limit))
                .setHint(getResources().getString(R.string.limit_value_only_num))
                .setInputType(InputType.TYPE_CLASS_NUMBER)
                .setMaxLength(VLAN_PAD_COUNT)
                .setTitle(R.string.limit_the_number_of_connections)
                .setPositiveText(getString(R.string.confirm))
                .setNegativeText(getString(R.string.cancel))
                .setCancelable(true)
                .create()
                .show();
    }

    /**
     * The name tip shows only while the field has focus.
     */
    private void onSsidFocusChanged(View view, boolean hasFocus) {
        usernameTipLayout.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
    }

    /**
     * When the field gains focus and its hint is the mask, the original hint and colours captured
     * in initPasswordField are put back. The eye toggle is also shown if the field already has
     * text.
     */
    private void onPasswordFocusChanged(CharSequence hint, ColorStateList hintTextColors, View view, boolean hasFocus) {
        passwordTipLayout.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
        if (hasFocus && TextUtils.equals(PASSWORD_MASK, passwordEdit.getHint())) {
            passwordEdit.setHint(hint);
            passwordEdit.setHintTextColor(hintTextColors);
        }

        if (hasFocus && !TextUtils.isEmpty(passwordEdit.getText())) {
            passwordEyeCheck.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checked shows plain text and unchecked masks it. Changing the transformation resets the
     * cursor, so the selection is moved back to the end of the input.
     */
    private void onPasswordEyeChanged(CompoundButton buttonView, boolean isChecked) {
        passwordEdit.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        passwordEdit.setSelection(passwordEdit.getInputText().length());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_detail;
    }

    /**
     * The helper maps the selected index to a mode. An OPEN mode clears the stored password and
     * hides the row; any other mode shows the row again.
     */
    private void onEncryptChanged(EncryptHelper encryptHelper, Integer index) {
        encryptHelper.setValueIndex(index);
        wifiInfo.setEncrypt(encryptHelper.getEncryptMode());
        if (encryptHelper.getEncryptMode() == EncryptMode.OPEN) {
            wifiInfo.setPassword(null);
        }
        passwordLayout.setVisibility(encryptHelper.getEncryptMode() == EncryptMode.OPEN ? View.GONE : View.VISIBLE);
        actionController.toggleMode();
    }

    /**
     * Returns a string-array resource id listing the allowed bandwidths. Devices in the router
     * list use the 866 tables, others use tables chosen by band.
     */
    private int getBandwidthArray() {
        if (DeviceUtils.isInRouterList()) {
            return getBandwidthArrayFor866();
        } else {
            return getBandwidthArrayByBand();
        }
    }

    /**
     * 2.4 GHz uses its own tables. Any other band uses the 6G-named table when auto-login is on,
     * otherwise the 5G table.
     */
    private int getBandwidthArrayByBand() {
        if (wifiInfo.getRadioType() == RadioType.G2P4) {
            return getBandwidth2G4Array();
        } else {

            if (BaseApplication.getInstance().isAutoLogin()) {
                return getBandwidth6GArray();
            } else {
                return getBandwidth5GArray();
            }
        }
    }

    /**
     * The tables depend on both band and standard. On 2.4 GHz, the standards 11b, 11g and 11bg
     * share one table and any other standard uses another. On other bands, 11a and 11na each have
     * a table and everything else falls to a third. The comparisons ignore case.
     */
    private int getBandwidthArrayFor866() {
        if (wifiInfo.getRadioType() == RadioType.G2P4) {
            if (StringUtils.equalsIgnoreCaseSafe("11b", wifiInfo.getStandard()) || StringUtils.equalsIgnoreCaseSafe("11g", wifiInfo.getStandard())
                    || StringUtils.equalsIgnoreCaseSafe("11bg", wifiInfo.getStandard())) {
                return R.array.wifi_bindwidth_2_4_11bg_866;
            } else {
                return R.array.wifi_bindwidth_2_4_other_866;
            }
        } else {
            if (StringUtils.equalsIgnoreCaseSafe("11a", wifiInfo.getStandard())) {
                return R.array.wifi_bindwidth_5_11a_866;
            } else if (StringUtils.equalsIgnoreCaseSafe("11na", wifiInfo.getStandard())) {
                return R.array.wifi_bindwidth_5_11an_866;
            } else {
                return R.array.wifi_bindwidth_5_other_866;
            }
        }
    }

    /**
     * Only "11bg" gets the narrower 2.4 GHz table; any other standard string, including null, uses
     * the other table.
     */
    private int getBandwidth2G4Array() {
        if (StringUtils.equalsIgnoreCaseSafe("11bg", wifiInfo.getStandard())) {
            return R.array.wifi_bindwidth_2_4_11bg;
        } else {
            return R.array.wifi_bindwidth_2_4_other;
        }
    }

    /**
     * Picks the 5 GHz table by standard: 11a, 11ac and 11ax each have their own entry, and any
     * other value, such as 11n or null, uses the 11n table.
     */
    private int getBandwidth5GArray() {
        if (StringUtils.equalsIgnoreCaseSafe("11a", wifiInfo.getStandard())) {
            return R.array.wifi_bindwidth_5_11a;
        } else if (StringUtils.equalsIgnoreCaseSafe("11ac", wifiInfo.getStandard())) {
            return R.array.wifi_bindwidth_5_11anac;
        } else if (StringUtils.equalsIgnoreCaseSafe("11ax", wifiInfo.getStandard())) {
            return R.array.wifi6_bindwidth_5_11ax;
        } else {
            return R.array.wifi_bindwidth_5_11n;
        }
    }

    /**
     * A standard of "11ac" returns the wifi6 11ax table; every other standard falls back to
     * getBandwidth5GArray.
     */
    private int getBandwidth6GArray() {
        if (StringUtils.equalsIgnoreCaseSafe("11ac", wifiInfo.getStandard())) {
            return R.array.wifi6_bindwidth_5_11ax;
        } else {
            return getBandwidth5GArray();
        }
    }

    /**
     * Returns a string-array resource id of the selectable signal modes. With auto-login, the
     * encryption mode picks between two wifi6 pairs and radio type picks within each pair. Without
     * auto-login, only the radio type matters.
     */
    private int getRadioModeArray() {
        RadioType radioType = wifiInfo.getRadioType();
        if (BaseApplication.getInstance().isAutoLogin()) {
            if (wifiInfo.getEncrypt() == EncryptMode.MIXD_WPA2_WPA_PSK) {
                return radioType == RadioType.G2P4 ? R.array.wifi6_mode_2_4 : R.array.wifi6_mode_5_OPEN;
            } else {
                return radioType == RadioType.G2P4 ? R.array.wifi6_mode_2_4_WPAPSK : R.array.wifi6_mode_5;
            }
        } else {
            return radioType == RadioType.G2P4 ? R.array.wifi_mode_2_4_WPAPSK : R.array.wifi_mode_5;
        }
    }

    /**
     * Router-list devices always get the wifi6 866 tables. Other devices delegate to
     * getRadioModeArray unless the network is OPEN, and OPEN networks use the OPEN-specific
     * tables.
     */
    private int getRadioModeArrayFor866() {
        final RadioType radioType = wifiInfo.getRadioType();
        if (DeviceUtils.isInRouterList()) {
            return radioType == RadioType.G2P4 ? R.array.wifi6_mode_2_4_866 : R.array.wifi6_mode_5_866;
        } else {
            if (wifiInfo.getEncrypt() != EncryptMode.OPEN) {
                return getRadioModeArray();
            }
            if (BaseApplication.getInstance().isAutoLogin()) {
                return radioType == RadioType.G2P4 ? R.array.wifi6_mode_2_4 : R.array.wifi6_mode_5_OPEN;
            } else {
                return radioType == RadioType.G2P4 ? R.array.wifi_mode_2_4 : R.array.wifi_mode_5_OPEN;
            }
        }
    }

    /**
     * The codes "-5" and "-33" map to specific tips. Other codes use a string from ErrorCodes when
     * one exists, and otherwise fall back to the generic create-failed message.
     */
    private void showCreateError(String errorCode) {
        int tipTextId;
        if ("-5".equals(errorCode)) {
            tipTextId = R.string.add_ssid_limit_tip;
        } else if ("-33".equals(errorCode)) {
            tipTextId = R.string.ssid_name_repeat_tip;
        } else if (ErrorCodes.hasErrorResource(this, errorCode)) {
            tipTextId = ErrorCodes.getErrorResId(this, errorCode);
        } else {
            tipTextId = R.string.create_failed;
        }
        ToastUtils.showToast(this, getString(tipTextId));
    }

    /**
     * Same pattern as showCreateError, except that only "-33" has its own tip before the
     * ErrorCodes lookup.
     */
    private void showSettingError(String errorCode) {
        int tipTextId;
        if ("-33".equals(errorCode)) {
            tipTextId = R.string.ssid_name_repeat_tip;
        } else if (ErrorCodes.hasErrorResource(this, errorCode)) {
            tipTextId = ErrorCodes.getErrorResId(this, errorCode);
        } else {
            tipTextId = R.string.setting_fail;
        }
        ToastUtils.showToast(this, getString(tipTextId));
    }

    /**
     * Reads the extras; without a WifiInfo it builds a new network and switches to create mode. It
     * also sets up the comparator and state machine, which every later listener relies on.
     */
    private void readIntentData() {
        Intent intent = getIntent();
        boolean disableDelete = false;
        if (intent != null) {
            wifiInfo = intent.getParcelableExtra(EXTRA_WIFI_INFO);
            disableDelete = intent.getBooleanExtra(EXTRA_DISABLE_DELETE, false);
        }

        // Reset before the null check, so create mode depends only on whether a WifiInfo arrived.
        isCreating = false;
        if (wifiInfo == null) {
            // Radio type and encryption are set before the arrays are looked up, because
            // getBandwidthArray and getRadioModeArrayFor866 both read them from wifiInfo.
            wifiInfo = new WifiInfo();
            wifiInfo.setEnable(true);
            wifiInfo.setSsidAdvertisementEnabled(true);
            wifiInfo.setRadioType(RadioType.G5);
            wifiInfo.setEncrypt(EncryptMode.MIXD_WPA2_WPA_PSK);
            String[] tempBandwidths = getResources().getStringArray(getBandwidthArray());
            String[] tempRadioModes = getResources().getStringArray(getRadioModeArrayFor866());
            // The last entry of each table becomes the default bandwidth and standard, converted
            // from display text to stored form.
            wifiInfo.setFrequencyWidth(WifiModeUtils.convertBandwidth(tempBandwidths[tempBandwidths.length - 1]));
            wifiInfo.setStandard(WifiModeUtils.normalizeStandard(tempRadioModes[tempRadioModes.length - 1]));
            isCreating = true;
        }
        // The copy is taken after defaults are filled in, so a new network starts with no
        // differences from its baseline until the user edits something.
        originalInfo = copyWifiInfo(wifiInfo);
        dataBinder = new WifiInfoComparator(originalInfo, wifiInfo);

        // The state machine gets the activity itself, so it works with the package-visible fields
        // and methods such as validateVlan and pendingMessage.
        actionController = new WifiDetailStateMachine(this, isCreating, disableDelete);
    }

    // Deep copy through a Parcel so that edits do not touch the original settings
    private WifiInfo copyWifiInfo(WifiInfo wifiInfo) {
        final Parcel parcel = Parcel.obtain();
        wifiInfo.writeToParcel(parcel, 0);
        // The parcel must be rewound to the start after writing, otherwise the read would begin at
        // the end of the written data.
        parcel.setDataPosition(0);
        final WifiInfo copy = WifiInfo.CREATOR.createFromParcel(parcel);
        // Recycled only after the copy has been fully read; the copy does not depend on the parcel
        // afterwards.
        parcel.recycle();
        return copy;
    }

    /**
     * The current index is found by matching the display form of the stored width against the
     * table; a width not in the table gives -1.
     */
    private void showBandwidthDialog() {
        int indexOf = Arrays.asList(getResources().getStringArray(getBandwidthArray())).indexOf(WifiModeUtils.convertBandwidth(wifiInfo.getFrequencyWidth()));
        new SelectDialogs.SelectDialogBuilder(this)
                .setCallback(new CommonDialog.ChoiceCallback() {
                    @Override
                    public void onSelect(int choiceNumber) {
                        // Refreshes the password row before storing the new bandwidth; the table
                        // is looked up again at selection time rather than kept from when the
                        // dialog opened.
                        updatePasswordVisibility();
                        bandwidthText.setText(getResources().getStringArray(getBandwidthArray())[choiceNumber]);
                        wifiInfo.setFrequencyWidth(WifiModeUtils.convertBandwidth(getResources().getStringArray(getBandwidthArray())[choiceNumber]));
                        actionController.toggleMode();
                    }
                })
                .setItems(getResources().getStringArray(getBandwidthArray()), indexOf)
                .setDismissOnSelect(true)
                .setTitle(R.string.bandwidth)
                .setNegativeText(getString(R.string.cancel))
                .setCancelable(true)
                .create()
                .show();
    }

    /**
     * The selected index comes from matching the current display name against the table chosen by
     * getRadioModeArrayFor866.
     */
    private void showSignalModeDialog() {
        String current = WifiModeUtils.getStandardDisplayName(wifiInfo.getStandard(), wifiInfo.getRadioType().getValue(), BaseApplication.getInstance().isAutoLogin());
        int indexOf = Arrays.asList(getResources().getStringArray(getRadioModeArrayFor866())).indexOf(current);
        new SelectDialogs.SelectDialogBuilder(this)
                .setCallback(new CommonDialog.ChoiceCallback() {
                    @Override
                    public void onSelect(int choiceNumber) {
                        updatePasswordVisibility();
                        signalModeText.setText(getResources().getStringArray(getRadioModeArrayFor866())[choiceNumber]);
                        wifiInfo.setStandard(WifiModeUtils.normalizeStandard(getResources().getStringArray(getRadioModeArrayFor866())[choiceNumber]));
                        // Bandwidth tables depend on the standard, so a new standard can leave the
                        // current width invalid. In that case the last entry of the new table is
                        // shown and stored, the same default rule readIntentData uses.
                        List<String> bandwidths = Arrays.asList(getResources().getStringArray(getBandwidthArray()));
                        if (!bandwidths.contains(WifiModeUtils.convertBandwidth(wifiInfo.getFrequencyWidth()))) {
                            bandwidthText.setText(bandwidths.get(bandwidths.size() - 1));
                            wifiInfo.setFrequencyWidth(WifiModeUtils.convertBandwidth(bandwidths.get(bandwidths.size() - 1)));
                        }
                        actionController.toggleMode();
                    }
                })
                .setItems(getResources().getStringArray(getRadioModeArrayFor866()), indexOf)
                .setDismissOnSelect(true)
                .setTitle(R.string.wifi_signal_mode)
                .setNegativeText(getString(R.string.cancel))
                .setCancelable(true)
                .create()
                .show();
    }

    /**
     * While creating, an OPEN network hides the password row and any other mode shows it. While
     * editing, the row is always hidden.
     */
    private void updatePasswordVisibility() {
        // Called from the bandwidth and signal mode dialogs before they store a selection.
        if (isCreating) {
            passwordLayout.setVisibility(wifiInfo.getEncrypt() == EncryptMode.OPEN ? View.GONE : View.VISIBLE);
        } else {
            passwordLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The two labels and two radio types are parallel arrays, so a choice index selects both. The
     * current index comes from the stored radio type and is -1 if it matches neither.
     */
    void showRadioTypeDialog() {
        String[] items = new String[] {getString(R.string.wifi_24g), getString(R.string.wifi_5g)};
        RadioType[] radioTypes = new RadioType[] {RadioType.G2P4, RadioType.G5};
        int currentIndex = Arrays.asList(radioTypes).indexOf(wifiInfo.getRadioType());
        new SelectDialogs.SelectDialogBuilder(this)
                .setCallback(new CommonDialog.ChoiceCallback() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onSelect(int choiceNumber) {
                        // The choice is checked against each array's length before use, so an
                        // out-of-range index changes nothing in that array; toggleMode still runs
                        // for any non-negative index.
                        if (choiceNumber >= 0) {
                            if (choiceNumber < items.length) {
                                radioTypeText.setText(items[choiceNumber]);
                            }
                            if (choiceNumber < radioTypes.length) {
                                wifiInfo.setRadioType(radioTypes[choiceNumber]);
                            }
                            actionController.toggleMode();
                        }
                    }
                })
                .setItems(items, currentIndex)
                .setDismissOnSelect(true)
                .setTitle(R.string.channel_frequency_band)
                .setNegativeText(getString(R.string.cancel))
                .setCancelable(true)
                .create()
                .show();
    }

    @Override
    protected void initData(Bundle bundle) {
        setImmersive(false);
        readIntentData();
        initViews();
        initForm();
        actionController.requestShowActions();
        bindViewModel();
    }

    @Override
    public void onBackPressed() {
        actionController.requestClose();
    }

    /**
     * Called before saving. With the switch off it stores "0" and passes. Otherwise it rejects
     * empty or out-of-range input with a toast, and writes the parsed number back to both the
     * field and wifiInfo so they hold the same digits.
     */
    boolean validateVlan() {
        String toastMsg = null;
        if (!vlanSwitch.isChecked()) {
            wifiInfo.setVlanId("0");
            return true;
        }

        final String input = vlanIdEdit.getInputText();
        if (TextUtils.isEmpty(input)) {
            toastMsg = getString(R.string.please_input_vlan);
        } else {
            final ParsedNumber number = ParsedNumber.parseInt(input);
            if (!number.isValid() || number.isOutOfRange(1, 4094)) {
                toastMsg = getString(R.string.please_input_number_range_toast, 1, 4094);
            } else {
                final int vlan = (int) number.getValue();
                vlanIdEdit.setText(String.valueOf(vlan));
                wifiInfo.setVlanId(String.valueOf(vlan));
                return true;
            }
        }
        ToastUtils.showToast(WifiDetailActivity.this, toastMsg);
        return false;
    }

    private void onCreateResult(Boolean success) {
        // True shows the loading indicator and false dismisses it, so this stream only tracks
        // progress; completion is reported through createSuccess or createError.
        if (success) {
            showLoading();
        } else {
            dismissLoading();
        }
    }

    /**
     * After a successful create, the list of networks is told to refresh before this screen
     * closes.
     */
    private void onCreateSuccess(Boolean success) {
        ToastUtils.showToast(this, getString(R.string.create_succeed));
        WifiInfoViewModel.triggerRefresh();
        finish();
    }

    private void onCreateError(String code) {
        showCreateError(code);
    }

    /**
     * A successful save shows a toast, refreshes the network list and closes the screen, the same
     * as create and delete.
     */
    private void onSettingResult(Boolean success) {
        ToastUtils.showToast(this, getString(R.string.setting_succeed));
        WifiInfoViewModel.triggerRefresh();
        finish();
    }

    private void onSettingError(String code) {
        showSettingError(code);
    }

    /**
     * After deletion the network no longer exists, so the screen closes once the list refresh is
     * triggered.
     */
    private void onDeleteResult(Boolean success) {
        ToastUtils.showToast(this, getString(R.string.delete_success));
        WifiInfoViewModel.triggerRefresh();
        finish();
    }

    private void onDeleteError(String code) {
        int tipTextId;
        // Falls back to the generic delete-failed message when ErrorCodes has no string for this
        // code.
        if (ErrorCodes.hasErrorResource(this, code)) {
            tipTextId = ErrorCodes.getErrorResId(this, code);
        } else {
            tipTextId = R.string.delete_failed;
        }
        ToastUtils.showToast(this, getString(tipTextId));
    }

    /**
     * Only stores the text; it is displayed by whatever reads pendingMessage later, not here.
     */
    private void onPendingMessage(String message) {
        pendingMessage = message;
    }
}
