/*
 * Lets the user type or scan a serial number, sends it to the service to update the subnet, and
 * closes with a result once the update is done. initData fills the view fields first and then
 * attaches the click handlers. The scan path asks for camera permission, opens
 * ScanMacAndSnActivity for a result, and writes the returned value into the text field. The
 * confirm path trims the input and shows a loading indicator before calling updateSubnetBySn. On
 * success, closing is delayed by a runnable posted on the text field, and onDestroy removes that
 * runnable if it has not run yet.
 */
package com.huawei.netopen.ifield.plugin.acceptance;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.homepage.view.ScanMacAndSnActivity;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.constants.ErrorCodes;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.common.view.EditTextWithClear;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.UpdateSubnetResult;
import com.huawei.uikit.hwbutton.widget.HwButton;

import unnamed.Logger;
import unnamed.PermissionHelper;
import unnamed.ServiceManager;

public class UpdateSubnetActivity extends UIActivity {
    /**
     * onActivityResult compares against this code so that only the scanner's result fills the
     * serial number field.
     */
    private static final int SCAN_REQUEST_CODE = 101;

    /**
     * After a successful response, the screen waits this long before closing: 10000 ms is 10
     * seconds, and the loading indicator stays visible the whole time.
     */
    private static final long UPDATE_DELAY_MS = 10000L;

    /**
     * Sent as the scanType extra to the scanner and used again as the extra key when the scanned
     * value is read back.
     */
    private static final String SCAN_SN_KEY = "scan_sn";

    private EditTextWithClear snEditText;

    private ImageView snScanIcon;

    private HwButton confirmButton;

    /**
     * Holds the delayed close so that onDestroy can remove it from the view's queue; it stays null
     * until a success response arrives.
     */
    private Runnable pendingFinish;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_white_list_subnet;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Views must be looked up before listeners are set, because setListeners attaches handlers
        // to the fields that initViews assigns, and those fields are null before it runs.
        initViews();
        setListeners();
    }

    private void setListeners() {
        findViewById(R.id.iv_top_left).setOnClickListener(this::onBackClicked);
        snScanIcon.setOnClickListener(this::onScanClicked);
        confirmButton.setOnClickListener(this::onConfirmClicked);
    }

    private void initViews() {
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.add_whitelist);
        snEditText = findViewById(R.id.sn);
        snScanIcon = findViewById(R.id.iv_sn);
        confirmButton = findViewById(R.id.confirm);
    }

    private void onBackClicked(View v) {
        // The caller gets RESULT_CANCELED here, while only the delayed success path reports
        // RESULT_OK.
        setResult(RESULT_CANCELED);
        finish();
    }

    private void onScanClicked(View view) {
        startScan();
    }

    private void onConfirmClicked(View view) {
        submitSn();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A null intent ends handling at once, so a scan that returns no data leaves the typed
        // text unchanged.
        if (data == null) {
            return;
        }

        if (RESULT_OK == resultCode) {
            if (SCAN_REQUEST_CODE == requestCode) {
                // The scanned value replaces whatever the user had typed in the field.
                snEditText.setText(data.getStringExtra(SCAN_SN_KEY));
            }
        }
    }

    private void startScan() {
        // The scanner is started only from onGranted, so nothing in this class opens it unless the
        // permission is granted.
        PermissionHelper.getInstance().requestCamera(this, new PermissionHelper.SimpleCallback() {
            @Override
            public void onGranted() {
                Intent intent = new Intent(UpdateSubnetActivity.this, ScanMacAndSnActivity.class);
                intent.putExtra("scanType", SCAN_SN_KEY);
                startActivityForResult(intent, SCAN_REQUEST_CODE);
            }
        });
    }

    private void submitSn() {
        // Trimming makes input of spaces only count as empty: "   " becomes "" and shows the toast
        // instead of calling the service.
        String sn= snEditText.getText().toString().trim();

        if (TextUtils.isEmpty(sn)) {
            ToastUtils.showToast(this, getString(R.string.sn_not_empty));
            return;
        }

        // The loading indicator is shown before the asynchronous call; the error path hides it
        // right away, and the success path hides it only after the delay.
        showLoadingOnUiThread();

        ServiceManager.getService().updateSubnetBySn(sn, new Callback<UpdateSubnetResult>() {
            // Runs once the delay ends: it hides the loading indicator, reports RESULT_OK to the
            // caller and closes the screen.
            private void onUpdateFinished() {
                dismissLoadingOnUiThread();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void handle(UpdateSubnetResult updateSubnetResult) {
                // The result's content is not inspected, so any successful response schedules the
                // close; storing the runnable in a field lets onDestroy cancel it.
                pendingFinish = this::onUpdateFinished;
                // Posting through the view's handler runs the close on the main thread after
                // UPDATE_DELAY_MS.
                snEditText.postDelayed(pendingFinish, UPDATE_DELAY_MS);
            }

            @Override
            public void exception(ActionException e) {
                // On failure the screen stays open with the entered serial number, so the user can
                // try again after the toast maps the error code to a message.
                dismissLoadingOnUiThread();
                Logger.debug("UpdateWhiteListActivity", e.getErrorCode());
                ToastUtils.showToast(UpdateSubnetActivity.this, ErrorCodes.getErrorMessageFromApp(e.getErrorCode()));
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the permission result on to PermissionHelper, so it can call the callback that
        // startScan registered.
        PermissionHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, this);
    }

    @Override
    protected void onDestroy() {
        // If the activity is destroyed before the 10 seconds pass, the queued close is removed so
        // it cannot call setResult and finish on a destroyed activity.
        if (pendingFinish != null && snEditText != null) {
            snEditText.removeCallbacks(pendingFinish);
            pendingFinish = null;
        }
        super.onDestroy();
    }
}
