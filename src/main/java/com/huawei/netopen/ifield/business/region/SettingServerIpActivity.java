/*
 * Lets the user enter a server address and, once they tick the acknowledgement box and press next,
 * stores it and re-initialises the mobile SDK against it before opening the login screen with the
 * task cleared. initData wires the views, and onNextClick strips spaces and passes the address to
 * confirmIpChange. confirmIpChange shows the privacy dialog only when the address differs from the
 * stored "SERVERIP" preference. Both paths end in saveRegionAndConnect, which writes region and
 * privacy preferences and then calls connectServer and initNetopenAuth. Navigation to login
 * happens only in the success callback of initWithHwAuth.
 */
package com.huawei.netopen.ifield.business.region;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.utils.ActivityNavigator;
import com.huawei.netopen.ifield.common.utils.CallbackTypes;
import com.huawei.netopen.ifield.common.utils.StringUtils;
import com.huawei.netopen.ifield.common.utils.TextWatcherUtils;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.common.view.CommonDialog;
import com.huawei.netopen.ifield.common.view.PrivacyDialog;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.AppType;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthInitParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthResult;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import unnamed.PreferenceUtils;
import unnamed.PrivacyUtils;
import unnamed.ServiceManager;

/**
 * 设置服务器IP地址Activity
 */
public class SettingServerIpActivity extends UIActivity {
    
    @Override
    protected void setStatusBar(int statusBarColorResId, boolean darkMode, boolean themeMode) {
        // The colour passed in is ignored, so the status bar always uses bg_gray_gateway.
        super.setStatusBar(R.color.bg_gray_gateway, darkMode, themeMode);
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_server_ip;
    }
    
    @Override
    protected void initData(Bundle savedInstanceState) {
        this.setImmersive(false);
        final TextView titleView = findViewById(R.id.iv_top_title);
        titleView.setText(R.string.region_set_ip_address);
        final View backView = findViewById(R.id.iv_top_left);
        backView.setOnClickListener(this::onBackClick);
        final TextView tipText = findViewById(R.id.tv_ip_tips);
        tipText.setText(TextWatcherUtils.formatText(getString(R.string.demoIpTip)));
        final CheckBox checkbox = findViewById(R.id.cb_region_set_ip_understand);
        final HwButton btn = findViewById(R.id.btn_region_next_step);
        final EditText serverUrlEditText = findViewById(R.id.et_region_edit_ip_address);
        final ImageView deleteIV = findViewById(R.id.iv_region_img_delete);
        // Clearing the text fires the watcher below, which hides this icon again.
        deleteIV.setOnClickListener(v -> serverUrlEditText.setText(""));
        serverUrlEditText.addTextChangedListener(new TextWatcherUtils.TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The delete icon is shown only while the field holds at least one character.
                deleteIV.setVisibility(TextUtils.isEmpty(editable) ? View.GONE : View.VISIBLE);
            }
        });
        // The watcher is registered before the saved address is filled in, so the delete icon
        // already matches the prefilled text.
        serverUrlEditText.setText(PreferenceUtils.getString("SERVERIP"));
        // The next button is usable only while the box is ticked, and its background switches
        // between the normal and grey drawables to match.
        checkbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                btn.setEnabled(true);
                btn.setBackgroundResource(R.drawable.bg_btn_region_choose_country);
            } else {
                btn.setEnabled(false);
                btn.setBackgroundResource(R.drawable.bg_btn_region_choose_country_grey);
            }
        });
        btn.setOnClickListener(view -> onNextClick(serverUrlEditText, view));
    }
    
    /**
     * 下一步
     *
     * @param serverUrlEditText serverUrlEditText
     * @param view              view
     */
    private void onNextClick(EditText serverUrlEditText, View view) {
        // This check runs before spaces are stripped, so an input of only spaces passes it and
        // reaches confirmIpChange as an empty string.
        if (TextUtils.isEmpty(serverUrlEditText.getText())) {
            ToastUtils.showToastResId(SettingServerIpActivity.this, R.string.enter_ip_no_empty);
            return;
        }
        String serverIp = serverUrlEditText.getText().toString().replaceAll(" ", "");
        confirmIpChange(serverIp);
    }
    
    /**
     * 后退点击事件
     *
     * @param view ele
     */
    private void onBackClick(View view) {
        finish();
    }
    
    /**
     * The address is written to preferences before the SDK call, so the stored values change
     * whether or not initialisation succeeds; SERVER_NAME is blanked at the same time.
     */
    private void initNetopenAuth(String endpoint, Callback<HwAuthResult> cb) {
        BaseApplication.getInstance().setServerUrl(endpoint);
        PreferenceUtils.putString("SERVERIP", endpoint);
        PreferenceUtils.putString("old_server_ip", endpoint);
        PreferenceUtils.putString("SERVER_NAME", "");
        
        HwAuthInitParam initParam = new HwAuthInitParam();
        initParam.setCtx(BaseApplication.getInstance());
        initParam.setNetopenServer(endpoint);
        // The port comes from the APP_PORT string resource, parsed by StringUtils.parseInt.
        initParam.setPort(StringUtils.parseInt(getResources().getString(R.string.APP_PORT)));
        // The locale is taken from the system configuration rather than from this app's resources.
        initParam.setLocale(Resources.getSystem().getConfiguration().locale);
        initParam.setAppType(AppType.MAINTENANCE);
        ServiceManager.getMobileSdk().initWithHwAuth(initParam, cb);
    }
    
    private void connectServer(String endpoint) {
        // 完成REST的初始化
        initNetopenAuth(endpoint, new CallbackTypes.EmptyCallback<HwAuthResult>() {
            @Override
            public void handle(HwAuthResult hwAuthResult) {
                ActivityNavigator.startLoginClearTask(SettingServerIpActivity.this);
            }
        });
        
    }
    
    /**
     * Both branches of confirmIpChange reach here, so every accepted address records the fixed
     * "+86" area code, the guided flag, the current privacy version and the privacy agreement.
     */
    private void saveRegionAndConnect(String endpoint) {
        // 存储地区码
        PreferenceUtils.putString("AREA_ID", "+86");
        // 设置默认手机APP为用户已设置过地区
        PreferenceUtils.putBoolean("isGuided", true);
        // 国家置空
        PreferenceUtils.putString("countryArea", "");
        // 存储当前隐私声明版本号
        PreferenceUtils.putString("SIGN_PRIVACY_VERSION", PrivacyUtils.readPrivacyVersion());
        PreferenceUtils.putBoolean("agree_to_privacy_statement", true);
        
        connectServer(endpoint);
    }
    
    private void confirmIpChange(final String endpoint) {
        // 服务器IP未发生变化时不显示隐私声明提示框
        if (PreferenceUtils.getString("SERVERIP").equals(endpoint)) {
            saveRegionAndConnect(endpoint);
            return;
        }
        // temp_area_type is cleared only when the address is new, before the user answers the
        // dialog.
        PreferenceUtils.putString("temp_area_type", "");
        PrivacyDialog.showPrivacyDialog(this, new CommonDialog.ConfirmCallback() {
            
            @Override
            public void confirm() {
                // need_sign_privacy is set only on this path, never when the address was
                // unchanged.
                PreferenceUtils.putBoolean("need_sign_privacy", true);
                saveRegionAndConnect(endpoint);
            }
            
            @Override
            public void cancel() {
                // On cancel nothing is saved and no connection is made; the user stays on this
                // screen.
                PrivacyDialog.releaseWebView();
            }
        }, true);
    }
}
