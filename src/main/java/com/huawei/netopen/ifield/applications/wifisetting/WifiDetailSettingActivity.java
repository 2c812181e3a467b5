/*
 * Shows one Wi-Fi setting of a gateway as a list of radio buttons and sends the chosen value to
 * the gateway through WifiSettingController. The setting can be encryption, channel, bandwidth or
 * mode, and the launching Intent picks it. initData queries the current Wi-Fi settings, and
 * loadWifiData then reads the Intent extras, picks the option array and builds one radio button
 * per option. For encryption there is no save button, and the choice goes back to the caller as
 * the activity result when the user leaves. For the other settings, Save asks for confirmation and
 * then calls the matching controller setter. If the edited network is the phone's own connection,
 * the user is offered a jump to the system Wi-Fi settings, and the caller gets RESULT_OK on
 * return.
 */
package com.huawei.netopen.ifield.applications.wifisetting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.applications.wifisetting.pojo.WifiSettingInfo;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.constants.ErrorCodes;
import com.huawei.netopen.ifield.common.utils.ActivityNavigator;
import com.huawei.netopen.ifield.common.utils.AccessModeUtils;
import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.netopen.ifield.common.utils.DialogHelper;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.common.utils.WifiModeUtils;
import com.huawei.netopen.ifield.common.view.CommonDialog;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AcsMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.EncryptMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;

import java.util.Arrays;

import unnamed.LocaleUtil;
import unnamed.StringUtils;
import unnamed.WifiSettingController;

/*
 *  WiFi 详细设置：加密方式，信道，带宽，模式
 */

public class WifiDetailSettingActivity extends UIActivity implements View.OnClickListener {
    /**
     * Values of the "type" Intent extra. loadWifiData defaults to TYPE_ENCRYPT when the extra is
     * absent.
     */
    private static final int TYPE_ENCRYPT = 1;

    private static final int TYPE_CHANNEL = 2;

    private static final int TYPE_BANDWIDTH = 3;

    private static final int TYPE_MODE = 4;

    /**
     * Error codes whose app message means the gateway may have dropped the phone's connection.
     * onSettingFailed compares the callback message with the text for these codes.
     */
    private static final String RESULT_CODE_MINUS_THREE = "-3";

    private static final String RESULT_CODE_MINUS_TWO = "-2";

    private RadioGroup infoGroup;

    private ImageView backButton;

    /**
     * Selects which band's WifiInfo is edited. 1 means the first WifiInfo and any other value
     * means the second; it also chooses the 2.4G or 5G option arrays.
     */
    private int ssidIndex = 1;

    private int type;

    private String value;

    private TextView titleView;

    /**
     * Band of the phone's current connection: stays 1 unless detectBandFromWifi sees a 5 GHz
     * frequency and sets it to 5.
     */
    private int band = 1;

    /**
     * Labels shown as radio buttons. Each button's id equals its index here, so a checked id can
     * be used directly as an index.
     */
    private String[] options;

    /**
     * Last accepted choice. showRevertSelectionDialog re-checks this button when a risky choice is
     * cancelled.
     */
    private int selectedIndex;

    private EncryptMode encryptMode; // 当前界面编辑的wifi的加密方式

    private String connectedMac; // 当前连接wifi的mac

    /**
     * Set once a save to the connected network has finished. sendResultIfChanged clears it and
     * reports RESULT_OK when the user leaves.
     */
    private boolean settingChanged; // 跳转wifi设置页面后再次回来，是否刷新wifi设置界面

    /**
     * Marks that the running save targets the network the phone is on, so either callback shows
     * the jump dialog instead of finishing.
     */
    private boolean pendingSave; // 修改的是当前连接的wifi

    private TextView saveButton;

    private AcsMode acsMode;

    private String standard;

    private boolean fromSphy;

    private boolean isWifi6;

    private String frequencyWidth;

    /**
     * Range in MHz that counts as 5 GHz, for example 5180 MHz gives band 5 and 2437 MHz keeps band
     * 1.
     */
    private static final int BAND_5G_MIN_MHZ = 4900;

    private static final int BAND_5G_MAX_MHZ = 5900;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_detail_setting;
    }

    @Override
    protected void initData(Bundle savedState) {
        // Chooses between the wifi6_ and plain option arrays in loadOptionArray and its helpers.
        isWifi6 = BaseApplication.getInstance().isAutoLogin();
        findViews();
        bindClickListeners();
        // The query's callback runs loadWifiData, and options, type and the radio buttons only
        // exist after that.
        fetchWifiInfo();
        detectBandFromWifi();
    }

    @Override
    public void onClick(View view) {
        final int viewId = view.getId();
        if (viewId == R.id.iv_back) {
            // For encryption the checked label itself is the result, returned with result code 1
            // under "encrypt". A checked id of -1 (nothing checked) leaves value as it was.
            if (type == TYPE_ENCRYPT) {
                int checkedId = infoGroup.getCheckedRadioButtonId();
                if (checkedId >= 0 && checkedId < options.length) {
                    value = options[checkedId];
                }
                Intent intent = new Intent();
                intent.putExtra("encrypt", value);
                setResult(1, intent);
            }
            // Only overrides the result for channel, mode and bandwidth, so the encryption result
            // set above stays.
            sendResultIfChanged();
            finish();
        } else if (viewId == R.id.tv_save) {
            // 修改到当前连接wifi的弹窗提示
            String currentMac = BaseApplication.getInstance().getGatewayMac();
            // Takes the connected-network path when the gateway MAC matches the "connectedMac"
            // extra and either the screen came from "fromSphy" or the phone's detected band equals
            // ssidIndex.
            if (connectedMac != null && connectedMac.equalsIgnoreCase(currentMac) && (fromSphy || band == ssidIndex)) {
                showSaveConfirmDialog();
                // Set before the user answers, so whichever controller callback runs later sees
                // it.
                pendingSave = true;
            } else {
                showSaveDialog();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key stores the same result as the on-screen back arrow, then lets the
        // superclass finish the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (type == TYPE_ENCRYPT) {
                int checkedId = infoGroup.getCheckedRadioButtonId();
                if (checkedId >= 0 && checkedId < options.length) {
                    value = options[checkedId];
                }
                Intent intent = new Intent();
                intent.putExtra("encrypt", value);
                setResult(1, intent);
            }
            sendResultIfChanged();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void findViews() {
        backButton = findViewById(R.id.iv_back);
        infoGroup = findViewById(R.id.rg_info);
        saveButton = findViewById(R.id.tv_save);
        titleView = findViewById(R.id.tv_title);
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    private void openWifiSettings() {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        ActivityNavigator.startImplicitActivity(this, intent);
    }

    /**
     * Only attached for encryption. Indexes 0 and 1 open a risk dialog, and selectedIndex changes
     * only on confirm; any other index is accepted at once.
     */
    private void onOptionChecked(RadioGroup group, int checkedId) {
        // 选择前两个选项时需弹框确认
        if (checkedId == 0 || checkedId == 1) {
            showRevertSelectionDialog(checkedId);
        } else {
            // 不弹提示框直接执行
            selectedIndex = checkedId;
        }
    }

    private void onSettingFailed(String msg) {
        // A failure is treated like a dropped connection only when it matches code -2 or -3 and
        // the save targeted the connected network; anything else is a plain failure toast.
        if ((ErrorCodes.getErrorMessageFromApp(RESULT_CODE_MINUS_TWO).equals(msg)
                || ErrorCodes.getErrorMessageFromApp(RESULT_CODE_MINUS_THREE).equals(msg)) && pendingSave) {
            showWifiSettingsJumpDialog();
            settingChanged = true;
        } else {
            ToastUtils.showToastResId(this, R.string.setting_fail);
        }
        // Cleared on every failure so the next save starts without the connected-network flag.
        pendingSave = false;
    }

    private void onSettingSucceeded(String msg) {
        // When the edited network is the phone's own, the activity stays open so the user can
        // reconnect; the result is sent later by sendResultIfChanged.
        if (pendingSave) {
            showWifiSettingsJumpDialog();
            settingChanged = true;
            pendingSave = false;
        } else {
            ToastUtils.showToast(this, msg);
            if (type == TYPE_CHANNEL || type == TYPE_MODE || type == TYPE_BANDWIDTH) {
                Intent intent = new Intent();
                intent.putExtra("result_value", value);
                setResult(Activity.RESULT_OK, intent);
            }
            finish();
        }
    }

    private void detectBandFromWifi() {
        WifiManager wifiManager = (WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        android.net.wifi.WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // getFrequency is only read on Lollipop or later; below that band keeps its default of 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int frequency = wifiInfo.getFrequency();
            if (frequency >= BAND_5G_MIN_MHZ && frequency <= BAND_5G_MAX_MHZ) {
                band = 5;
            }
        }
    }

    private void fetchWifiInfo() {
        WifiSettingController.getInstance().queryWifiInfo(this, new WifiSettingController.WifiOperationCallback() {
            @Override
            public void onError(String msg) {
                ToastUtils.showToast(WifiDetailSettingActivity.this, msg);
            }

            @Override
            public void onSuccess(WifiSettingInfo settings, String msg) {
                loadWifiData(settings);
            }
        });
    }

    private void loadWifiData(WifiSettingInfo settings) {
        Intent intent = getIntent();
        // Stores the fresh settings in the controller, which its setters use when applying a
        // change.
        WifiSettingController.getInstance().setSettings(settings);
        ssidIndex = intent.getIntExtra("SSIDIndex", 1);
        type = intent.getIntExtra("type", 1);
        connectedMac = intent.getStringExtra("connectedMac");
        WifiInfo info = extractWifiInfo(settings);
        encryptMode = info.getEncrypt();
        standard = info.getStandard();
        frequencyWidth = info.getFrequencyWidth();
        fromSphy = intent.getBooleanExtra("fromSphy", false);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            acsMode = (AcsMode)bundle.getSerializable("acsMode");
        }
        // Order matters here. type, acsMode, fromSphy, encryptMode and standard must be set before
        // loadChannels chooses the array, and the buttons must exist before the listener is
        // attached. Attaching it last also keeps the setChecked call in setupOptions from opening
        // the risk dialog.
        updateSaveButtonVisibility();
        titleView.setText(getOptionTitle(type));
        loadChannels(intent);
        setupOptions(intent);
        setupCheckListener();
    }

    private WifiInfo extractWifiInfo(WifiSettingInfo settings) {
        WifiInfo secondBand = settings.getSecondWifiInfo();
        // Any ssidIndex other than 1 reads the second band's info.
        return ssidIndex == 1 ? settings.getFirstWifiInfo() : secondBand;
    }

    private void setupCheckListener() {
        if (type == TYPE_ENCRYPT) {
            infoGroup.setOnCheckedChangeListener((group, checkedId) -> onOptionChecked(group, checkedId));
        }
    }

    private void showSaveDialog() {
        DialogHelper.showChannelOptimizeConfirmDialog(this, new CommonDialog.ConfirmCallback() {
            @Override
            public void cancel() {
            }

            @Override
            public void confirm() {
                if (!AppUtils.checkTrialVersion(WifiDetailSettingActivity.this)) {
                    int selectedId = infoGroup.getCheckedRadioButtonId();
                    // The checked button id doubles as the option index passed to
                    // onOptionSelected.
                    onOptionSelected(ssidIndex, type, selectedId);
                }
            }
        });
    }

    private void showWifiSettingsJumpDialog() {
        DialogHelper.showMessageDialog(this, getString(R.string.notice), getString(R.string.wifi_connect_jump_tip), new CommonDialog.ConfirmCallback() {
            @Override
            public void cancel() {
            }

            @Override
            public void confirm() {
                openWifiSettings();
            }
        });
    }

    private void updateSaveButtonVisibility() {
        if (type == TYPE_ENCRYPT) {
            saveButton.setVisibility(View.GONE);
        } else {
            saveButton.setVisibility(View.VISIBLE);
        }
    }

    private void onOptionSelected(int ssidIndex, int type, int selectedId) {
        // Copies the checked label into value, which the apply methods and the returned result
        // both use. TYPE_ENCRYPT falls to default and sends nothing, since encryption has no save
        // button.
        if (selectedId >= 0 && selectedId < options.length) {
            value = options[selectedId];
        }
        switch (type) {
            case TYPE_CHANNEL:
                applyWifiConfig(ssidIndex, selectedId);
                break;
            case TYPE_BANDWIDTH:
                applyBandwidth(ssidIndex);
                break;
            case TYPE_MODE:
                // Mode sends the normalised standard together with a bandwidth worked out from the
                // current frequencyWidth, so changing the standard can also change the bandwidth.
                applyEncryption(ssidIndex, WifiModeUtils.normalizeStandard(value),
                        WifiModeUtils.getBandwidthForStandard(ssidIndex, frequencyWidth, value));
                break;
            default:
                break;
        }
    }

    private void applyWifiConfig(int ssidIndex, int selectedId) {
        // Without acsMode only index 0 counts as auto; with acsMode the _bl array is used and
        // indexes 0 and 1 both count. For example, index 1 with acsMode set sends channel "0".
        boolean isAuto =
            acsMode == null ? selectedId == 0 : (selectedId == 0 || selectedId == 1);
        String channel = isAuto ? "0" : value;
        // Stores the channel choice in the controller first; setWifiChannel then sends it for this
        // ssidIndex.
        WifiSettingController.getInstance().applyChannelSettings(ssidIndex, isAuto, channel, acsMode, selectedId);
        WifiSettingController.getInstance().setWifiChannel(this, ssidIndex,
            new WifiSettingController.WifiOperationCallback() {
                @Override
                public void onError(String msg) {
                    onSettingFailed(msg);
                }

                @Override
                public void onSuccess(WifiSettingInfo settings, String msg) {
                    onSettingSucceeded(msg);
                }
            });
    }

    private void applyBandwidth(int ssidIndex) {
        String bandwidth = value;
        // The combined auto option is sent to the gateway as "160M"; every other label is sent as
        // shown.
        if ("Auto20M40M80M160M".equals(bandwidth)) {
            bandwidth = "160M";
        }
        WifiSettingController.getInstance().setWifiFrequencyWidth(this, ssidIndex, bandwidth,
            new WifiSettingController.WifiOperationCallback() {
                @Override
                public void onError(String msg) {
                    onSettingFailed(msg);
                }

                @Override
                public void onSuccess(WifiSettingInfo settings, String msg) {
                    onSettingSucceeded(msg);
                }
            });
    }

    private void applyEncryption(int ssidIndex, String standard, String bandwidth) {
        WifiSettingController.getInstance().setWifiMode(this, ssidIndex, standard, bandwidth,
            new WifiSettingController.WifiOperationCallback() {
                @Override
                public void onError(String msg) {
                    onSettingFailed(msg);
                }

                @Override
                public void onSuccess(WifiSettingInfo settings, String msg) {
                    onSettingSucceeded(msg);
                }
            });
    }

    private void sendResultIfChanged() {
        if (settingChanged) {
            // 刷新wifi设置界面
            settingChanged = false;
            // Encryption is left out because its result was already set with code 1 by the back
            // handlers.
            if (type == TYPE_CHANNEL || type == TYPE_MODE || type == TYPE_BANDWIDTH) {
                Intent intent = new Intent();
                intent.putExtra("result_value", value);
                setResult(Activity.RESULT_OK, intent);
            }
        }
    }

    private void addOptionView(int id, String text) {
        RadioButton radioButton = new RadioButton(this);
        radioButton.setId(id);
        // Removes the standard radio circle. The check mark is a compound drawable, placed on the
        // left for Arabic and on the right otherwise, with a full-width line drawable along the
        // bottom.
        radioButton.setButtonDrawable(0);
        radioButton.setText(text);
        radioButton.setTextColor(Color.parseColor("#333333"));
        radioButton.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        radioButton.setTextSize(16f);
        radioButton.setGravity(Gravity.CENTER_VERTICAL);
        Drawable leftDrawable = getResources().getDrawable(R.drawable.bg_wifi_info_choose);
        Drawable lineDrawable = getResources().getDrawable(R.drawable.bg_line_radio_btn);
        leftDrawable.setBounds(0, 0, AppUtils.dpToPx(this, 20f), AppUtils.dpToPx(this, 20f));
        lineDrawable.setBounds(0, 0, getResources().getDisplayMetrics().widthPixels,
            AppUtils.dpToPx(this, 20f));
        if (LocaleUtil.isArabic()) {
            radioButton.setCompoundDrawables(leftDrawable, null, null, lineDrawable);
        } else {
            radioButton.setCompoundDrawables(null, null, leftDrawable, lineDrawable);
        }
        radioButton.setBackground(null);
        // -1 is MATCH_PARENT width; each row is 50dp high.
        radioButton.setLayoutParams(new LinearLayout.LayoutParams(-1, AppUtils.dpToPx(this, 50f)));
        // The id is also the insert position, which keeps child index, id and options index the
        // same.
        infoGroup.addView(radioButton, id);
    }

    private void loadChannels(Intent intent) {
        options = loadOptionArray(type);
        // A comma-separated channel list added after the fixed options, only for the channel
        // screen of the current SSID index. For example 14 fixed options plus "36,40" gives 16. An
        // empty string splits to a single "" and adds nothing.
        String chanel = intent.getStringExtra("chanel");
        if (type == TYPE_CHANNEL && ssidIndex == AccessModeUtils.getCurrentSsidIndex()
            && chanel != null) {
            String[] chSplit = chanel.split(",");
            int option = options.length;
            int ch = chSplit.length;
            if (ch > 0 && (ch != 1 || !"".equals(chSplit[0]))) {
                options = Arrays.copyOf(options, option + ch);
                System.arraycopy(chSplit, 0, options, option, ch);
            }

        }

    }

    private void setupOptions(Intent intent) {
        // Clears earlier buttons so rebuilding after a new query does not duplicate rows or break
        // the id-equals-index rule.
        if (infoGroup.getChildCount() != 0) {
            infoGroup.removeAllViews();
        }
        value = intent.getStringExtra("value");
        int selectedId = 0;
        int matchedId = 0;
        for (int i = 0; i < options.length; i++) {
            addOptionView(i, options[i]);
            // Case-insensitive match against the "value" extra; the last match wins, and no match
            // leaves index 0.
            if (options[i].equalsIgnoreCase(value)) {
                matchedId = i;
            }
        }
        boolean isAuto = intent.getBooleanExtra("isAuto", false);
        if (isAuto) {
            // In auto mode, AUTO_WITH_DFS checks index 1, AUTO_WITHOUT_DFS and a null acsMode
            // check index 0, and any other mode checks the matching label.
            if (acsMode != null) {
                // 自动信道时按自动模式选中对应选项
                if (acsMode == AcsMode.AUTO_WITH_DFS) {
                    selectedId = 1;
                } else if (acsMode != AcsMode.AUTO_WITHOUT_DFS) {
                    selectedId = matchedId;
                }
            }
        } else {
            selectedId = matchedId;
        }
        // Assumes options is not empty, since child selectedId must exist to be checked.
        RadioButton rb = (RadioButton) infoGroup.getChildAt(selectedId);
        rb.setChecked(true);
        selectedIndex = selectedId;
    }

    private String[] loadOptionArray(int type) {
        int arrayResId;
        switch (type) {
            case TYPE_CHANNEL:
                // 2.4G for ssidIndex 1; otherwise the 5G array, with the _bl variant whenever
                // acsMode was passed.
                arrayResId = ssidIndex == 1 ? R.array.wifi_channal_2_4 : (acsMode == null ? R.array.wifi_channal_5 : R.array.wifi_channal_5_bl);
                break;
            case TYPE_ENCRYPT:
                arrayResId = fromSphy ? R.array.sphy_wifi_encrypt_mode : (isWifi6 ? R.array.wifi6_encrypt_mode : R.array.wifi_encrypt_mode);
                break;
            case TYPE_BANDWIDTH:
                arrayResId = getBandwidthArrayRes();
                break;
            case TYPE_MODE:
                arrayResId = getEncryptModeArrayRes();
                break;
            default:
                arrayResId = R.array.wifi_channal_2_4;
                break;
        }
        return getResources().getStringArray(arrayResId);
    }

    private int getBandwidthArrayRes() {
        if (ssidIndex == 1) {
            // The checks run in order and the first match picks the array; a 5G standard matching
            // none of them falls back to the 11n array.
            if (StringUtils.contains("11bg", standard)) {
                return R.array.wifi_bindwidth_2_4_11bg;
            }
            return R.array.wifi_bindwidth_2_4_other;
        }
        if (StringUtils.contains("11a", standard)) {
            return R.array.wifi_bindwidth_5_11a;
        }
        if (StringUtils.contains("11ac", standard)) {
            return isWifi6 ? R.array.wifi6_bindwidth_5_11ax : R.array.wifi_bindwidth_5_11anac;
        }
        if (StringUtils.contains("11ax", standard)) {
            return R.array.wifi6_bindwidth_5_11ax;
        }
        return R.array.wifi_bindwidth_5_11n;
    }

    private int getEncryptModeArrayRes() {
        // OPEN networks use the _OPEN 5G arrays. On wifi6 the mixed WPA2/WPA PSK mode gets the
        // same arrays as OPEN, and other modes use the WPAPSK or plain 5G arrays.
        if (encryptMode == EncryptMode.OPEN) {
            if (isWifi6) {
                return ssidIndex == 1 ? R.array.wifi6_mode_2_4 : R.array.wifi6_mode_5_OPEN;
            }
            return ssidIndex == 1 ? R.array.wifi_mode_2_4 : R.array.wifi_mode_5_OPEN;
        }
        if (isWifi6) {
            if (encryptMode == EncryptMode.MIXD_WPA2_WPA_PSK) {
                return ssidIndex == 1 ? R.array.wifi6_mode_2_4 : R.array.wifi6_mode_5_OPEN;
            }
            return ssidIndex == 1 ? R.array.wifi6_mode_2_4_WPAPSK : R.array.wifi6_mode_5;
        }
        return ssidIndex == 1 ? R.array.wifi_mode_2_4_WPAPSK : R.array.wifi_mode_5;
    }

    private String getOptionTitle(int type) {
        if (type == TYPE_CHANNEL) {
            return getString(R.string.wifi_channel);
        } else if (type == TYPE_BANDWIDTH) {
            return getString(R.string.bandwidth);
        } else if (type == TYPE_MODE) {
            return getString(R.string.mode);
        }
        // Any unknown type gets the encryption title, matching the default type of 1.
        return getString(R.string.wifi_encrypt_mode);
    }

    private void showRevertSelectionDialog(int selectedId) {
        CommonDialog.ConfirmCallback commonDialogCallback = new CommonDialog.ConfirmCallback() {
            @Override
            public void cancel() {
                // Re-checks the previously accepted button, so the group does not stay on the
                // declined choice.
                RadioButton button = (RadioButton) infoGroup.getChildAt(selectedIndex);
                button.setChecked(true);
            }

            @Override
            public void confirm() {
                selectedIndex = selectedId;
            }
        };
        DialogHelper.showRiskyEncryptionDialog(this, commonDialogCallback);
    }

    private void showSaveConfirmDialog() {
        DialogHelper.showChannelOptimizeDialog(this, new CommonDialog.ConfirmCallback() {
            @Override
            public void cancel() {
            }

            @Override
            public void confirm() {
                if (!AppUtils.checkTrialVersion(WifiDetailSettingActivity.this)) {
                    int selectedId = infoGroup.getCheckedRadioButtonId();
                    onOptionSelected(ssidIndex, type, selectedId);
                }
            }
        });
    }
}
