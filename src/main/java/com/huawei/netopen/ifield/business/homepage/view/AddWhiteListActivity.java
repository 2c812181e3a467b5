/*
 * Adds a gateway serial number to the whitelist. The number is either typed, or scanned after
 * PermissionHelper grants the camera: the scanner activity is started for a result, and
 * onActivityResult writes the returned value into the input. On confirm, addWhiteList rejects
 * trial versions, empty input and input shorter than 12 characters, records the usage and sends
 * the request with standard STANDARD. Success shows a toast and closes the screen, and error codes
 * become messages. onRequestPermissionsResult forwards the result to PermissionHelper so that its
 * granted callback can start the scan.
 */
package com.huawei.netopen.ifield.business.homepage.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.businessbegin.activities.ScanGatewayActivity;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.constants.ErrorCodes;
import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.common.view.EditTextWithClear;
import com.huawei.netopen.ifield.common.view.TrustListTipsDialog;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.AddHomegatewayWhiteListResult;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.HomegatewayWhiteListInfo;
import com.huawei.uikit.hwbutton.widget.HwButton;

import unnamed.AppFunctionUsageUtil;
import unnamed.PermissionHelper;
import unnamed.ServiceManager;
import unnamed.StatusBarUtils;

/**
 * 添加白名单
 */
public class AddWhiteListActivity extends UIActivity {
    /**
     * The same key names the scan type sent to the scanner and the extra read back from its
     * result.
     */
    private static final String SCAN_SN_KEY = "scan_sn";
    /**
     * Request code passed to startActivityForResult when the scanner is launched.
     */
    private static final int REQUEST_SCAN_CODE = 101;
    private EditTextWithClear snInput;
    private HwButton confirmButton;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_white_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initViews();
        // Runs after initViews because it attaches a listener to confirmButton, which initViews
        // looks up.
        this.bindListeners();
    }

    @Override
    protected void setStatusBar(int color, boolean isNeedBlackFont, boolean isOrdinaryPage) {
        // Ignores the colour passed in and always applies the fixed gray background with the
        // dark-font flag set to true.
        StatusBarUtils.setStatusBarColor(this, getColor(R.color.activity_gray_bg_v3), true);
    }

    private void bindListeners() {
        findViewById(R.id.iv_top_left).setOnClickListener(v -> onBackClick(v));
        findViewById(R.id.iv_sn).setOnClickListener(v -> onScanClick(v));
        this.confirmButton.setOnClickListener(v -> onConfirmClick(v));
        TextView tips = findViewById(R.id.tv_add_whitelist_tips);
        tips.setOnClickListener(v -> onTipsClick(v));
    }

    private void initViews() {
        TextView title = findViewById(R.id.iv_top_title);
        title.setText(R.string.plugin_whitelist_des);
        this.snInput = findViewById(R.id.sn);
        this.confirmButton = findViewById(R.id.confirm);
        this.confirmButton.setEnabled(true);
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onScanClick(View v) {
        startScan();
    }

    private void onConfirmClick(View v) {
        addWhiteList();
    }

    private void onTipsClick(View v) {
        TrustListTipsDialog.showTrustListTips(this);
    }

    private void addWhiteList() {
        // When checkTrialVersion returns true, nothing is validated or sent.
        if (AppUtils.checkTrialVersion(this)) {
            return;
        }
        // Input is trimmed first, so surrounding spaces count neither for the empty check nor for
        // the length.
        String sn = this.snInput.getText().toString().trim();
        if (TextUtils.isEmpty(sn)) {
            ToastUtils.showToast(this, getString(R.string.sn_not_empty));
            return;
        }

        // The minimum is 12 characters: an 11-character serial is rejected with a hint and a
        // 12-character one goes on to the request.
        if (sn.length() < 12) {
            ToastUtils.showToast(this, getString(R.string.sn_min_length_hint));
            return;
        }
        // Usage is recorded only after the input passes every check.
        AppFunctionUsageUtil.recordUsedFunction("addHomegatewayWhiteList");
        showLoadingOnUiThread();
        HomegatewayWhiteListInfo param = new HomegatewayWhiteListInfo();
        // 设置SN
        param.setSn(sn);
        // 设置标准为STANDARD
        param.setStandard("STANDARD");

        ServiceManager.getService()
                .addHomegatewayWhiteList(param,
                        new Callback<AddHomegatewayWhiteListResult>() {
                            @Override
                            public void handle(AddHomegatewayWhiteListResult result) {
                                // The indicator is dismissed before the result is checked; when
                                // isSuccess is false nothing more is shown and the screen stays
                                // open.
                                dismissLoadingOnUiThread();
                                if (result.isSuccess()) {
                                    ToastUtils.showToast(AddWhiteListActivity.this, getString(R.string.add_whitelist_success_prompt));
                                    finish();
                                }
                            }

                            @Override
                            public void exception(ActionException exc) {
                                dismissLoadingOnUiThread();
                                // Known codes are compared ignoring case and get specific
                                // messages; any other code is turned into text by ErrorCodes.
                                if ("LHWhiteListService.mac.exist".equalsIgnoreCase(exc.getErrorCode())) {
                                    // mac exists
                                    ToastUtils.showToast(AddWhiteListActivity.this, getString(R.string.no_add_device));
                                }
                                else if ("LHWhiteListService.mac.invalid".equalsIgnoreCase(exc.getErrorCode())) {
                                    // Mac Invalid
                                    ToastUtils.showToast(AddWhiteListActivity.this, getString(R.string.invalid_mac));
                                }
                                else {
                                    ToastUtils.showToast(AddWhiteListActivity.this, ErrorCodes.getErrorMessageFromApp(exc.getErrorCode()));
                                }
                            }
                        });
    }

    private void startScan() {
        PermissionHelper.getInstance()
                .requestCamera(this,
                        new PermissionHelper.SimpleCallback() {
                            @Override
                            public void onGranted() {
                                // Runs only after camera permission is granted, then opens the
                                // scanner in serial-number mode.
                                Intent intent = new Intent(AddWhiteListActivity.this, ScanGatewayActivity.class);
                                intent.putExtra("scanType", SCAN_SN_KEY);
                                startActivityForResult(intent, REQUEST_SCAN_CODE);
                            }
                        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent, as when the scanner closes without returning data, leaves the input
        // unchanged.
        if (data == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            // The scanned value replaces the input, and the cursor is moved to the end of the
            // text.
            snInput.setText(data.getStringExtra(SCAN_SN_KEY));
            snInput.requestFocus();
            snInput.setSelection(snInput.getText()
                    .length());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets PermissionHelper finish the pending request and call onGranted from
        // startScan.
        PermissionHelper.getInstance()
                .onRequestPermissionsResult(requestCode, permissions, this);
    }

}
