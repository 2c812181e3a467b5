/*
 * Lets the user choose between a fixed hosted service and a local server address they type in,
 * then saves that choice and moves on. Checking a radio button turns the confirm button to its
 * active look and shows the address field only for the local option. Confirming reads the choice
 * and opens a dialog, and nothing is written until the dialog is approved. The next screen depends
 * on the launching intent: from login it starts SDK authentication and opens the remote login
 * screen, otherwise it hands the region entity back to the region chooser.
 */
package com.huawei.netopen.ifield.login;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.common.entity.ShowDialogParameter;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.entity.RegionEntiry;
import com.huawei.netopen.ifield.common.utils.DialogHelper;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.common.view.CommonDialog;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthInitParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthResult;

import unnamed.Logger;

/**
 * ScenarioChooseActivity
 * 区域版本界面
 *
 */
public class ScenarioChooseActivity extends UIActivity {
    private static final String TAG = ScenarioChooseActivity.class.getName();

    private RadioGroup regionRadioGroup;

    private LinearLayout serverLayout;

    private Button confirmButton;

    private TextView titleView;

    private ImageView backButton;

    private View rightFirstButton;

    private EditText ipEditText;

    /**
     * Region received as the "select_area_result" extra; on the region chooser path it is passed
     * back unchanged, or with its description replaced by the address.
     */
    private RegionEntiry regionEntity;

    /**
     * Read from the "isFromLogin" extra; true sends the confirmed choice to login, false back to
     * the region chooser.
     */
    private boolean fromLogin;

    /**
     * Sent as the "data_source" extra; it becomes true only when a local server address is
     * confirmed on the region chooser path.
     */
    private boolean dataSourceSent = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_scenario;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setImmersive(false);

        Intent intent = getIntent();
        fromLogin = intent.getBooleanExtra("isFromLogin", false);
        regionEntity = intent.getParcelableExtra("select_area_result");
        intent.putExtra("data_source", dataSourceSent);

        initViews();
        bindListeners();
    }

    private void initViews() {
        backButton = findViewById(R.id.iv_top_white_leftbutton);
        rightFirstButton = findViewById(R.id.iv_top_white_rightfirstbutton);
        rightFirstButton.setVisibility(View.GONE);
        titleView = findViewById(R.id.tv_topwhite_centertitle);
        titleView.setTextColor(getResources().getColor(R.color.content_default));
        titleView.setText(R.string.choose_operator_title);
        regionRadioGroup = findViewById(R.id.rg_vertical_demo);
        confirmButton = findViewById(R.id.btn_confirm);
        // The grey background marks the button as inactive until a radio button is checked.
        confirmButton.setBackgroundResource(R.drawable.bg_btn_region_choose_country_grey);
        serverLayout = findViewById(R.id.ll_server);
        ipEditText = findViewById(R.id.edit_ip_address);
    }

    private void bindListeners() {
        backButton.setOnClickListener(ScenarioChooseActivity.this::onBackClicked);
        regionRadioGroup.setOnCheckedChangeListener(ScenarioChooseActivity.this::updateServerLayoutVisibility);
        confirmButton.setOnClickListener(ScenarioChooseActivity.this::onConfirmClicked);
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * show the server layout when choose local
     *
     * @param group - the RadioGroup
     * @param checkId - check id
     */
    private void updateServerLayoutVisibility(RadioGroup group, int checkId) {
        // Any check switches the button to its active look, and nothing here sets it back to grey.
        confirmButton.setBackgroundResource(R.drawable.bg_btn_region_choose_country);
        // Reads the group's current selection rather than the checkId argument; any other id
        // leaves the address field as it is.
        switch (group.getCheckedRadioButtonId()) {
            case R.id.rb_saas:
                serverLayout.setVisibility(View.GONE);
                break;
            case R.id.rb_local_server:
                serverLayout.setVisibility(View.VISIBLE);
                break;
            default:

                break;
        }
    }

    private void onConfirmClicked(View view) {
        boolean isCustomData = false;
        String ipAddress = "";
        // With nothing checked, the id matches neither case and the click is ignored.
        switch (regionRadioGroup.getCheckedRadioButtonId()) {
            case R.id.rb_saas:
                // The hosted option uses this fixed host and never reads the address field.
                ipAddress = "cn-api.service.example";
                break;
            case R.id.rb_local_server:
                isCustomData = true;
                // For the local option an empty field shows a toast and stops here; otherwise the
                // text is trimmed before use.
                ipAddress = ipEditText.getText().toString();
                if (TextUtils.isEmpty(ipAddress)) {
                    ToastUtils.showToastResId(this, R.string.enter_ip_no_empty);
                    return;
                }
                ipAddress = ipAddress.trim();
                break;
            default:
                return;
        }
        confirmServerChoice(ipAddress, isCustomData);
    }

    private void confirmServerChoice(String ipAddress, boolean isCustomData) {
        ShowDialogParameter showDialogParameter = new ShowDialogParameter();
        showDialogParameter
                .setMsg(String.format(getString(R.string.choice_location_message), getString(R.string.chinese_mainland)));
        showDialogParameter.setStrYes(getString(R.string.confirm));
        showDialogParameter.setStrNo(getString(R.string.cancel));

        // The dialog has an empty title, and its cancel callback does nothing, so cancelling
        // leaves the settings and the screen unchanged.
        DialogHelper.showConfirmDialogWithOkText(this, "", showDialogParameter.getStrYes(), showDialogParameter.getMsg(),
                new CommonDialog.ConfirmCallback() {
            @Override
            public void confirm() {
                applyServerSelection(ipAddress, isCustomData);
            }

            @Override
            public void cancel() {
            }
        });
    }

    /**
     * Writes the fixed mainland area code, country area and country name together with the chosen
     * address, which is stored both on the application and under "server_ip".
     */
    private void applyServerSelection(String ipAddress, boolean isCustomData) {
        BaseSharedPreferences.setString("AREA_ID", "+86");
        BaseSharedPreferences.setString("countryArea", "cn-api.service.example");
        BaseApplication.getInstance().setServerUrl(ipAddress);
        BaseSharedPreferences.setString("server_ip", ipAddress);
        BaseSharedPreferences.setString("country_name", "CN");

        // On the login path, SDK authentication starts with the address and the remote login
        // screen opens; the region entity is not passed on.
        if (fromLogin) {
            this.initAuthServer(ipAddress);
            Intent intent = new Intent(this, LoginRemoteActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, OnlyRegionChooseActivity.class);
            // CLEAR_TOP removes activities stacked above an existing region chooser, so the user
            // returns to it rather than stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

            if (isCustomData) {
                regionEntity.setRegionDesc(ipAddress);
                dataSourceSent = true;
            }

            intent.putExtra("select_area_result", regionEntity);
            intent.putExtra("data_source", dataSourceSent);

            startActivity(intent);
        }

        // Closes this screen on both paths, right after the next one is started.
        finish();
    }

    /**
     * Saves the server as current and as "old_server_ip", then initialises the SDK with
     * authentication using the application context, a fixed port and the system locale; the result
     * arrives asynchronously.
     */
    private void initAuthServer(String server) {
        BaseApplication.getInstance().setServerUrl(server);
        BaseSharedPreferences.setString("server_ip", server);

        BaseSharedPreferences.setString("old_server_ip", server);
        HwAuthInitParam params = new HwAuthInitParam();
        params.setCtx(BaseApplication.getInstance());
        // init sdk with authmanage
        params.setNetopenServer(server);
        params.setPort(30110);
        params.setLocale(Resources.getSystem().getConfiguration().locale);

        HwNetopenMobileSDK.initWithHwAuth(params, new Callback<HwAuthResult>() {
            @Override
            public void handle(HwAuthResult result) {
                // On success this screen is finished, even if applyServerSelection has already
                // finished it.
                finish();
            }


            @Override
            public void exception(ActionException e) {
                // Failures are only logged, and the user is not told.
                Logger.error(TAG, "saveIpServer", e);
            }

        });
    }
}
