/*
 * Shows the privacy notice and an agreement checkbox, then turns the region passed in the
 * launching intent into a server address and starts the remote login screen. initData runs
 * findViews and then setupPrivacyView, which reads the intent into areaId and dataSource, loads
 * the notice page and wires the listeners. The confirm button stays disabled until the box is
 * checked. Confirming resolves the address in onConfirmClick and saves it in initServer, which
 * initializes the SDK auth service; only a successful init leads to gotoLogin. Cancel exits the
 * app.
 */
package com.huawei.netopen.ifield.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.personal.view.DescriptionWebActivity;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.entity.RegionEntiry;
import com.huawei.netopen.ifield.common.utils.StringUtils;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.common.utils.LoginManager;
import com.huawei.netopen.ifield.common.view.dsbridge.DWebView;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.AppType;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthInitParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthResult;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import java.util.Locale;

import unnamed.LanguageUtils;
import unnamed.Logger;
import unnamed.NetworkFeatureUtils;
import unnamed.ServiceManager;
import unnamed.PreferenceUtils;

/**
 * 引导页
 */
public class OnlyRegionChooseActivity extends UIActivity {
    private static final String TAG = OnlyRegionChooseActivity.class.getName();

    /**
     * Intent boolean extra; when true, areaId may itself be used as the server address if the
     * server map has no entry for it.
     */
    private static final String DATA_SOURCE_KEY = "data_source";

    /**
     * Prepended to the region's parent id before saving it as AREA_ID, so a parent id of "86" is
     * stored as "+86".
     */
    private static final String AREA_ID_PREFIX = "+";

    private DWebView privacyWebView;

    private CheckBox agreeCheckBox;

    private TextView messageText;

    private HwButton cancelButton;

    private HwButton confirmButton;

    /**
     * Keeps "0" unless the intent carries a region, in which case it holds that region's
     * description; onConfirmClick uses it as a key into the server map or, with dataSource, as the
     * address.
     */
    private String areaId = "0";

    private boolean dataSource;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_only_region_choose;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setImmersive(false);
        // Must run before setupPrivacyView, which dereferences every view field this sets.
        findViews();
        setupPrivacyView();
    }

    private void readIntentArgs() {
        // When the extra is absent, areaId keeps its default and AREA_ID is not written.
        RegionEntiry selectResult = (RegionEntiry) getIntent().getParcelableExtra("select_area_result");
        dataSource = getIntent().getBooleanExtra(DATA_SOURCE_KEY, false);
        if (selectResult != null) {
            areaId = selectResult.getRegionDesc();
            // Written as soon as the screen opens, before the user agrees to anything.
            PreferenceUtils.putString("AREA_ID", AREA_ID_PREFIX + selectResult.getParentId());
        }
    }

    @SuppressLint("StringFormatInvalid")
    private void setupPrivacyView() {
        readIntentArgs();
        loadPrivacyPage();
        // Confirm starts disabled, and only onAgreeChanged enables it.
        confirmButton.setEnabled(Boolean.FALSE);
        String privacyPolicy = getString(R.string.privacy_policy);
        // The read_and_accept text must contain its placeholder so that the policy name appears in
        // the result. The span then covers its first occurrence: at index 10 with a 14-character
        // name, it spans 10 to 24.
        String formatString = String.format(Locale.ENGLISH, getString(R.string.read_and_accept), privacyPolicy);
        SpannableString agreeContent = new SpannableString(formatString);
        agreeContent.setSpan(new PrivacyLinkSpan(this), formatString.indexOf(privacyPolicy),
            formatString.indexOf(privacyPolicy) + privacyPolicy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // ClickableSpan only receives taps with LinkMovementMethod set; the transparent highlight
        // hides the pressed background.
        messageText.setMovementMethod(LinkMovementMethod.getInstance());
        messageText.setHighlightColor(Color.TRANSPARENT);
        messageText.setText(agreeContent);
        agreeCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onAgreeChanged(buttonView, isChecked));
        confirmButton.setOnClickListener(view -> onConfirmClick(view));
        // Cancel exits the whole app rather than going back a screen.
        cancelButton.setOnClickListener(view -> LoginManager.getInstance().exitApp());
    }

    private void findViews() {
        // The top-left view is hidden so this screen offers no back action.
        View ivTopLeft = findViewById(com.huawei.linkhome.assistant.R.id.iv_top_left);
        ivTopLeft.setVisibility(View.INVISIBLE);
        TextView tvTitleView = findViewById(com.huawei.linkhome.assistant.R.id.iv_top_title);
        tvTitleView.setText(com.huawei.linkhome.assistant.R.string.privacy_policy);
        privacyWebView = findViewById(R.id.wv_privacy);
        agreeCheckBox = findViewById(R.id.cb_agree_checked);
        messageText = findViewById(com.huawei.linkhome.assistant.R.id.tv_message);
        cancelButton = findViewById(com.huawei.linkhome.assistant.R.id.btn_cancle);
        confirmButton = findViewById(com.huawei.linkhome.assistant.R.id.btn_confirm);
    }

    private void onAgreeChanged(CompoundButton buttonView, boolean isChecked) {
        // Flips the selected state on each change and mirrors the checked state onto the confirm
        // button.
        agreeCheckBox.setSelected(!agreeCheckBox.isSelected());
        confirmButton.setEnabled(isChecked);
    }

    private void onConfirmClick(View view) {
        // Saved before the address is resolved, so it is set even when the toast branch returns.
        PreferenceUtils.putBoolean("isGuided", true);
        String ipAddress = "";
        // Tries the server map first, then the raw areaId when dataSource is true; otherwise it
        // toasts and leaves the user on this screen.
        if (!TextUtils.isEmpty(NetworkFeatureUtils.getServerIpMap().get(areaId))) {
            // 由areaId取服务器地址
            ipAddress = NetworkFeatureUtils.getServerIpMap().get(areaId);
        } else if (dataSource) {
            // 使用传入的IP
            ipAddress = areaId;
        } else {
            // 默认
            ToastUtils.showToastResId(this, R.string.your_country_no_support);
            return;
        }
        initServer(ipAddress);
    }

    private void loadPrivacyPage() {
        // File and content access are off while JavaScript is on; the notice still loads because
        // android_asset URLs remain served.
        privacyWebView.getSettings().setAllowFileAccess(Boolean.FALSE);
        privacyWebView.getSettings().setJavaScriptEnabled(Boolean.TRUE);
        privacyWebView.getSettings().setAllowContentAccess(Boolean.FALSE);
        privacyWebView.getSettings().setGeolocationEnabled(Boolean.FALSE);
        String lang = LanguageUtils.getLanguageCode();
        // A language code of "en" gives notify_en.html?System=android from the app assets.
        String url = String
            .format(Locale.ENGLISH, "file:///android_asset/privacy/html/notify_%s.html?System=android", lang);
        privacyWebView.loadUrl(url);
    }

    private void initServer(String ipAddress) {
        // The address is stored in the application and in both preferences before auth init, so it
        // persists even if init fails.
        BaseApplication.getInstance().setServerUrl(ipAddress);
        PreferenceUtils.putString("SERVERIP", ipAddress);
        PreferenceUtils.putString("old_server_ip", ipAddress);
        HwAuthInitParam initParam = new HwAuthInitParam();
        initParam.setCtx(BaseApplication.getInstance());
        initParam.setNetopenServer(ipAddress);
        // The port comes from parsing the APP_PORT string resource.
        initParam.setPort(StringUtils.parseInt(getResources().getString(R.string.APP_PORT)));
        // Uses the system locale, not a locale chosen inside the app.
        initParam.setLocale(Resources.getSystem().getConfiguration().locale);
        initParam.setAppType(AppType.MAINTENANCE);
        // Only success moves on to login; a failure is just logged, and the still-enabled confirm
        // button lets the user retry.
        ServiceManager.getService().initWithHwAuth(initParam, new Callback<HwAuthResult>() {
            @Override public void handle(HwAuthResult hwAuthResult) {
                gotoLogin();
            }

            @Override public void exception(ActionException exception) {
                Logger.error(TAG, "initWithHwAuth exception:%s", exception);
            }
        });
    }

    private void gotoLogin() {
        // The flags clear the existing task, so only the login screen remains; the extra marks
        // where the user came from.
        Intent loginIntent = new Intent(this, LoginRemoteActivity.class);
        loginIntent.putExtra("isFromRegionChooseActivity", Boolean.TRUE);
        loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK
            | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(loginIntent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Static, so it holds only the context passed in, here this activity.
     */
    static class PrivacyLinkSpan extends ClickableSpan {
        Context context;

        PrivacyLinkSpan(Context context) {
            this.context = context;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(context, DescriptionWebActivity.class);
            // Opens the description page with isOpenSource set to false.
            intent.putExtra("isOpenSource", Boolean.FALSE);
            context.startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            // Draws the link blue without an underline.
            super.updateDrawState(paint);
            paint.setColor(Color.BLUE);
            paint.setUnderlineText(Boolean.FALSE);
        }
    }
}
