/*
 * Shows an installation guide for an access point whose picture, numbered port tips and step texts
 * are chosen from a model string and from OKC and Wi-Fi access flags carried in the launching
 * Intent. Setup reads the extras, binds the views, fills the texts and then wires the listeners.
 * The screen has two modes: a confirm checkbox that enables a next button, or a stall guide with a
 * third step, a finish button and sometimes a fiber Wi-Fi button. Next checks WPS support, loads
 * LAN devices, queries or enables WPS through WifiWpsManager, and then opens
 * WaitingInstallationActivity.
 */
package com.huawei.netopen.ifield.business.homepage.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.constants.ErrorCodes;
import com.huawei.netopen.ifield.common.dataservice.WifiWpsManager;
import com.huawei.netopen.ifield.common.dataservice.WifiWpsManager.WpsResultCallback;
import com.huawei.netopen.ifield.common.dataservice.WifiWpsManager.WpsSupportCallback;
import com.huawei.netopen.ifield.common.dataservice.bo.LANDeviceWrap;
import com.huawei.netopen.ifield.common.dataservice.LanDeviceManager;
import com.huawei.netopen.ifield.common.utils.ActivityNavigator;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.netopen.ifield.common.utils.LoginManager;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.ifield.main.view.WaitingInstallationActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import unnamed.Logger;

public class StartApWpsActivity extends UIActivity {
    /**
     * Intent extra keys. launch puts the type and OKC extras; only onFiberWifiClicked puts the
     * Wi-Fi access extra, and an absent boolean extra reads as false.
     */
    private static final String EXTRA_DEVICE_TYPE = "deviceType";

    private static final String EXTRA_OKC_CAPABILITY = "okcCapability";

    private static final String EXTRA_WIFI_ACCESS = "wifiAccess";

    /**
     * Circled digits number each item in the port tips, and INDENT separates the items.
     */
    private static final String CIRCLED_ONE = "\u2460";

    private static final String CIRCLED_TWO = "\u2461";

    private static final String CIRCLED_THREE = "\u2462";

    private static final String CIRCLED_FOUR = "\u2463";

    private static final String INDENT = "    ";

    public static final String MODEL_V564 = "V564";

    public static final String MODEL_WA8011V = "WA8011V";

    public static final String MODEL_WA8011V5 = "WA8011V5";

    public static final String MODEL_WA8011Y = "WA8011Y";

    /**
     * Models in this list always get the stall guide, whatever wifiAccess says, and never show the
     * fiber Wi-Fi button.
     */
    private static final List<String> SPECIAL_MODELS = Collections.unmodifiableList(Arrays.asList("K662R", "B671", "B675"));

    private static final String MODEL_K562 = "K562";

    private static final String MODEL_WA8021V5 = "WA8021V5";

    private static final String MODEL_HG8031W5 = "HG8031W5";

    private static final String TAG = StartApWpsActivity.class.getSimpleName();

    /**
     * Set once in initData(Bundle); the image, tips and step texts are all chosen by exact,
     * case-sensitive matches on this string.
     */
    private String deviceType;

    /**
     * True only when this screen was started from the fiber Wi-Fi button; it turns the stall guide
     * off for K662d and K662w.
     */
    private boolean wifiAccess;

    /**
     * Chooses between OKC and WPS step texts and is passed on to checkWpsSupport and to
     * WaitingInstallationActivity.
     */
    private boolean okcCapable;

    private ImageView wpsImage;

    private TextView step1Text;

    private TextView step2Text;

    private TextView step3Text;

    // 提示信息
    private TextView portTipsText;

    private ImageView confirmCheckBox;

    private TextView titleText;

    private HwButton nextButton;

    private TextView confirmText;

    private HwButton finishInstallButton;

    private HwButton fiberWifiInstallButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_ap_wps;
    }

    @Override
    protected void initData(Bundle bundle) {
        setSwipeBackEnabled(false);
        wifiAccess = getIntent().getBooleanExtra(EXTRA_WIFI_ACCESS, false);
        deviceType = getIntent().getStringExtra(EXTRA_DEVICE_TYPE);
        Logger.info(TAG, "setData:mType=%s", deviceType);
        initViews();
        initData();
        setConfirmListeners();
        setButtonListeners();
    }

    @Override
    protected void setStatusBar(int color, boolean whiteText, boolean immersive) {
        // Ignores the requested color and always uses the gray background.
        super.setStatusBar(R.color.activity_gray_bg_v3, whiteText, immersive);
    }

    /**
     * Builds a drawable name from the model, for example "WA8011Y" becomes ap_wa8011y, and looks
     * it up at runtime. An empty model, or a name with no matching drawable, falls back to
     * ap_wa8011v5.
     */
    private void setApImage(String deviceType) {
        if (!TextUtils.isEmpty(deviceType)) {
            String s = "ap_" + deviceType.toLowerCase(Locale.getDefault());
            int id = getResources().getIdentifier(s, "drawable", this.getPackageName());
            if (id != Resources.ID_NULL) {
                wpsImage.setImageResource(id);
                return;
            }
        }
        wpsImage.setImageResource(R.drawable.ap_wa8011v5);
    }

    /**
     * In stall-guide mode all three steps are rewritten with the model inserted, twice in step 2.
     * Otherwise only step 2 changes, and step 1 keeps the text from formatStep1.
     */
    private void updateK662Steps() {
        if (needsStallGuide()) {
            step1Text.setText(String.format(Locale.ENGLISH, getString(R.string.widget_text_stall_step1_k662r), deviceType));
            step2Text.setText(String.format(Locale.ENGLISH, getString(R.string.widget_text_stall_step2_k662r), deviceType, deviceType));
            step3Text.setText(String.format(Locale.ENGLISH, getString(R.string.widget_text_stall_step3_k662r), deviceType));
        } else {
            step2Text.setText(okcCapable ? getString(R.string.ap_guide_common_okc_step2) : formatCommonWpsStep2(this, deviceType));
        }
    }

    /**
     * Shows loading and then fetches LAN devices. On success the visible list is stored in
     * BaseApplication, and the flow continues with a WPS status query if logged in, or a WPS
     * enable otherwise; those paths dismiss the loading. A null wrap or list only dismisses
     * loading, and an error shows a toast with the mapped message.
     */
    private void loadLanDevices() {
        showLoadingOnUiThread();
        LanDeviceManager manager = LanDeviceManager.getInstance();
        Callback<LANDeviceWrap> callback = new Callback<LANDeviceWrap>() {
            @Override
            public void handle(LANDeviceWrap wrap) {
                if (wrap != null && wrap.getVisibleDevices() != null) {
                    final List<LanDevice> devices = wrap.getVisibleDevices();
                    BaseApplication.getInstance().setLanDevices(devices);
                    if (AppUtils.isLoggedIn()) {
                        startInstallation();
                    } else {
                        goToWaitingInstallation();
                    }
                } else {
                    dismissLoadingOnUiThread();
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.warn(StartApWpsActivity.TAG, "getApList:error=%s", e.getErrorCode());
                ToastUtils.showToast(getApplicationContext(), ErrorCodes.getErrorMessageFromApp(e.getErrorCode()));
                dismissLoadingOnUiThread();
            }
        };
        manager.loadLanDevices(callback);
    }

    private void setConfirmListeners() {
        // wpsImage has already been bound by initViews at this point, so the image can be set
        // here.
        setApImage(deviceType);
        // The label and the checkbox toggle the same state through setConfirmed.
        confirmText.setOnClickListener(view -> onConfirmTextClicked(view));
        confirmCheckBox.setOnClickListener(view -> onCheckBoxClicked(view));
    }

    private void setButtonListeners() {
        nextButton.setOnClickListener(view -> onNextClicked(view));
        finishInstallButton.setOnClickListener(view -> onFinishClicked(view));
        fiberWifiInstallButton.setOnClickListener(view -> onFiberWifiClicked(view));
    }

    /**
     * 跳转到待安装
     */
    private void goToWaitingInstallation() {
        WpsResultCallback callback = new WpsResultCallback() {
            @Override
            public void onSuccess() {
                dismissLoadingOnUiThread();
                if (LoginManager.getInstance().getTopActivity() instanceof StartApWpsActivity) {
                    WaitingInstallationActivity.startWithCapability(StartApWpsActivity.this, okcCapable, deviceType);
                }
            }

            @Override
            public void onFailure() {
                dismissLoadingOnUiThread();
            }
        };
        WifiWpsManager.getInstance().enableWpsIfNeeded(callback);
    }

    /**
     * Leaves the Wi-Fi access extra unset, so it reads as false and K662d or K662w start in
     * stall-guide mode.
     */
    public static void launch(Context context, String type, boolean okcCapable) {
        Intent intent = new Intent(context, StartApWpsActivity.class);
        intent.putExtra(EXTRA_DEVICE_TYPE, type);
        intent.putExtra(EXTRA_OKC_CAPABILITY, okcCapable);
        context.startActivity(intent);
    }

    /**
     * Queries WPS status. Success goes straight to the waiting screen under the same top-activity
     * check. Failure falls back to goToWaitingInstallation, which tries to enable WPS.
     */
    private void startInstallation() {
        showLoadingOnUiThread();
        WpsResultCallback callback = new WpsResultCallback() {
            @Override
            public void onSuccess() {
                dismissLoadingOnUiThread();
                if (LoginManager.getInstance().getTopActivity() instanceof StartApWpsActivity) {
                    WaitingInstallationActivity.startWithCapability(StartApWpsActivity.this, okcCapable, deviceType);
                }
            }

            @Override
            public void onFailure() {
                goToWaitingInstallation();
            }
        };
        WifiWpsManager.getInstance().queryAllWpsStatus(callback);
    }

    /**
     * Picks the step 2 text by model. The K562, V564, WA8021V5, HG8031W5 and K662 variants, plus
     * B671, go through updateK662Steps. Any model not listed gets the common OKC text, whatever
     * okcCapable is.
     */
    private void updateStepTwoText() {
        switch (deviceType) {
            case MODEL_K562:
            case MODEL_V564:
            case MODEL_WA8021V5:
            case MODEL_HG8031W5:
            case "K662d":
            case "K662w":
            case "K662R":
            case "B671":
                updateK662Steps();
                break;

            case MODEL_WA8011V:
                step2Text.setText(R.string.ap_guide_wa8011v_step2);
                break;

            case MODEL_WA8011Y:
                // WA8011Y has separate resources for OKC and for WPS-only guidance.
                step2Text.setText(okcCapable ? R.string.ap_guide_wa8011y_wpsokc_step2 : R.string.ap_guide_wa8011y_wps_step2);
                break;

            case "B675":
                updateB675Steps();
                break;
            case "K562e":
                // K562e uses its own OKC string, or its own WPS string with the model inserted.
                step2Text.setText(okcCapable ? getString(R.string.ap_guide_k562e_okc_step2) : formatK562eWpsStep2(this,deviceType));
                break;

            default:
                // 默认okc
                step2Text.setText(R.string.ap_guide_common_okc_step2);
                break;
        }
    }

    /**
     * Four tips for B671: indicator, PON port, GE port and power, each prefixed ① to ④.
     */
    private static String buildPonPowerTips(Context context) {
        return CIRCLED_ONE + context.getString(R.string.indicator_device_tips) + INDENT + CIRCLED_TWO + context.getString(R.string.device_pon_port) + INDENT + CIRCLED_THREE + context.getString(R.string.device_b671_ge_port) + INDENT
               + CIRCLED_FOUR + context.getString(R.string.power_device_tips);
    }

    /**
     * Three tips for B675, starting with the GE port instead of the indicator.
     */
    private static String buildGePortTips(Context context) {
        return CIRCLED_ONE + context.getString(R.string.device_b671_ge_port) + INDENT + CIRCLED_TWO + context.getString(R.string.indicator_device_tips) + INDENT + CIRCLED_THREE + context.getString(R.string.device_pon_port);
    }

    private static String formatK562eWpsStep2(Context context, String deviceType) {
        return String.format(Locale.ENGLISH, context.getString(R.string.ap_guide_k562e_wps_step2), deviceType);
    }

    private static String formatCommonWpsStep2(Context context, String deviceType) {
        return String.format(Locale.ENGLISH, context.getString(R.string.ap_guide_common_wps_step2), deviceType);
    }

    /**
     * Joins the numbered tips for the model. For example, "K562e" gives "①" plus the WPS tip, then
     * INDENT, "②" and the power tip. Models not listed, such as WA8011V5 or K662w, get only "①"
     * plus the indicator tip.
     */
    private static String buildPortTips(Context context, String deviceType) {
        switch (deviceType) {
            case MODEL_WA8011V:
            case MODEL_WA8011Y:
                return CIRCLED_ONE + context.getString(R.string.indicator_device_tips) + INDENT + CIRCLED_TWO + context.getString(R.string.wps_device_tips);

            case "K562":
            case "V564":
            case "WA8021V5":
            case "HG8031W5":
                return CIRCLED_ONE + context.getString(R.string.indicator_device_tips) + INDENT + CIRCLED_TWO + context.getString(R.string.wps_device_tips) + INDENT + CIRCLED_THREE
                       + context.getString(R.string.power_device_tips);

            case "K562e":
                return CIRCLED_ONE + context.getString(R.string.wps_device_tips) + INDENT + CIRCLED_TWO + context.getString(R.string.power_device_tips);

            case "K662d":
                return CIRCLED_ONE + context.getString(R.string.indicator_device_tips) + INDENT + CIRCLED_TWO + context.getString(R.string.wps_device_tips) + INDENT + CIRCLED_THREE
                       + context.getString(R.string.device_pon_port) + INDENT + CIRCLED_FOUR + context.getString(R.string.power_device_tips);

            case "K662R":
                return CIRCLED_ONE + context.getString(R.string.device_pon_port) + INDENT + CIRCLED_TWO + context.getString(R.string.device_wan_port);

            case "B671":
                return buildPonPowerTips(context);

            case "B675":
                return buildGePortTips(context);

            default:
                // WA8011V5 and other models
                return CIRCLED_ONE + context.getString(R.string.indicator_device_tips);
        }
    }

    /**
     * Shared step 1 with the model inserted; the stall guides in updateK662Steps and
     * updateB675Steps overwrite it.
     */
    private static String formatStep1(Context context, String deviceType) {
        return String.format(Locale.ENGLISH, context.getString(R.string.ap_guide_step1), deviceType);
    }

    /**
     * okcCapable must be read before updateStepTwoText, because the step 2 choice depends on it.
     */
    private void initData() {
        okcCapable = getIntent().getBooleanExtra(EXTRA_OKC_CAPABILITY, false);
        Logger.info(StartApWpsActivity.TAG, "initData:okcCapability=%s", okcCapable);

        titleText.setText(getString(R.string.ap_install));
        step1Text.setText(formatStep1(this, deviceType));

        portTipsText.setText(buildPortTips(this, deviceType));

        updateStepTwoText();
    }

    /**
     * By default the fiber text and button are hidden and next stays disabled until the checkbox
     * is ticked. The stall guide swaps the confirm panel and next button for step 3 and the finish
     * button. The fiber button and its text appear only for K662d or K662w without Wi-Fi access,
     * since SPECIAL_MODELS is excluded.
     */
    private void initViews() {
        findViewById(R.id.iv_top_left).setOnClickListener(view -> StartApWpsActivity.this.onBackClicked(view));
        wpsImage = findViewById(R.id.wps_ImgType);
        nextButton = findViewById(R.id.btn_next);
        finishInstallButton = findViewById(R.id.btn_finish_install);
        fiberWifiInstallButton = findViewById(R.id.btn_fiber_wifi_install);
        step1Text = findViewById(R.id.step_1);
        titleText = findViewById(R.id.iv_top_title);
        confirmCheckBox = findViewById(R.id.wps_cbxConfirm);
        step2Text = findViewById(R.id.wps_txtStep2);
        step3Text = findViewById(R.id.txt_content_step3);
        confirmText = findViewById(R.id.wps_txtConfirm);
        portTipsText = findViewById(R.id.tv_port_tips);

        TextView recommendedAccessText = findViewById(R.id.tv_recommended_fiber_access);
        recommendedAccessText.setVisibility(View.GONE);
        fiberWifiInstallButton.setVisibility(View.GONE);
        nextButton.setEnabled(false);

        LinearLayout confirmPanel = findViewById(R.id.ll_agree_install);
        if (needsStallGuide()) {
            step3Text.setVisibility(View.VISIBLE);
            confirmPanel.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
            finishInstallButton.setSelected(true);
            finishInstallButton.setVisibility(View.VISIBLE);
            if (!SPECIAL_MODELS.contains(deviceType)) {
                fiberWifiInstallButton.setSelected(true);
                fiberWifiInstallButton.setVisibility(View.VISIBLE);
                recommendedAccessText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Same pattern as updateK662Steps. Step 1 reuses the K662R stall string, while steps 2 and 3
     * use B675 strings with the model inserted once each.
     */
    private void updateB675Steps() {
        if (needsStallGuide()) {
            step1Text.setText(String.format(Locale.ENGLISH, getString(R.string.widget_text_stall_step1_k662r), deviceType));
            step2Text.setText(String.format(Locale.ENGLISH, getString(R.string.widget_text_stall_step2_b675), deviceType));
            step3Text.setText(String.format(Locale.ENGLISH, getString(R.string.widget_text_stall_step3_b675), deviceType));
        } else {
            step2Text.setText(okcCapable ? getString(R.string.ap_guide_common_okc_step2) : formatCommonWpsStep2(this, deviceType));
        }
    }

    /**
     * && binds tighter than ||, so any model in SPECIAL_MODELS returns true. K662d and K662w
     * return true only when wifiAccess is false; for example, K662d with wifiAccess true returns
     * false.
     */
    private boolean needsStallGuide() {
        return SPECIAL_MODELS.contains(deviceType) || ("K662d".equals(deviceType) || "K662w".equals(deviceType)) && !wifiAccess;
    }

    /**
     * Keeps the checkbox selection and the next button's enabled state in step.
     */
    private void setConfirmed(boolean checked) {
        confirmCheckBox.setSelected(checked);
        nextButton.setEnabled(checked);
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onConfirmTextClicked(View view) {
        setConfirmed(!confirmCheckBox.isSelected());
    }

    private void onCheckBoxClicked(View view) {
        setConfirmed(!confirmCheckBox.isSelected());
    }

    /**
     * If WPS is unsupported, it opens the waiting screen directly, with no device load and no WPS
     * calls.
     */
    private void onNextClicked(View view) {
        WpsSupportCallback callback = new WpsSupportCallback() {
            @Override
            public void onSupported() {
                loadLanDevices();
            }

            @Override
            public void onUnsupported() {
                WaitingInstallationActivity.startWithCapability(StartApWpsActivity.this, okcCapable, deviceType);
            }
        };
        WifiWpsManager.checkWpsSupport(deviceType, okcCapable, callback);
    }

    private void onFinishClicked(View view) {
        // CLEAR_TOP with SINGLE_TOP reuses a home activity already in the task and removes
        // everything above it, this screen included.
        Intent intent = ActivityNavigator.createHomeIntent(this);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * Opens a new copy of this screen with Wi-Fi access set, so for K662d or K662w needsStallGuide
     * returns false and the confirm flow shows. This instance is not finished, so back returns to
     * it.
     */
    private void onFiberWifiClicked(View view) {
        Intent intent = new Intent(this, StartApWpsActivity.class);
        intent.putExtra(EXTRA_DEVICE_TYPE, deviceType);
        intent.putExtra(EXTRA_WIFI_ACCESS, true);
        intent.putExtra(EXTRA_OKC_CAPABILITY, okcCapable);
        startActivity(intent);
    }
}
