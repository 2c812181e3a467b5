/*
 * Camera scanner for a gateway QR code, built on BaseScanActivity, which delivers results through
 * onScanSuccess. GateWayInfoParser turns each QR result into a GateWayModel. If the code yields a
 * Wi-Fi name or password, the gateway SN is either returned to the caller or passed on to
 * AutoConnectActivity.
 */
package com.huawei.netopen.ifield.business.businessbegin.activities;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanBase;
import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.businessbegin.models.GateWayModel;
import com.huawei.netopen.ifield.business.businessbegin.utils.GateWayInfoParser;
import com.huawei.netopen.ifield.common.utils.ActivityNavigator;
import com.huawei.netopen.ifield.common.utils.StringUtils;

import unnamed.Logger;

public class ScanGatewayActivity extends BaseScanActivity {
    private static final String TAG = ScanGatewayActivity.class.getSimpleName();

    private void onHelpClick(View v) {
        ActivityNavigator.startActivity(ScanGatewayActivity.this, HelpActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_begin_scan;
    }

    @Override
    protected void initTopBar() {
        super.initTopBar();
        TextView topTitle = findViewById(R.id.iv_top_title);
        topTitle.setTextColor(Color.WHITE);
        topTitle.setText(R.string.provisoning_scan_title);
        // Tapping the scan tip text opens the same help page as the guide screen.
        findViewById(R.id.tv_scan_tip).setOnClickListener(this::onHelpClick);
    }

    /**
     * 扫描成功并返回信息回调
     *
     * @param hmsScan HmsScan
     */
    @Override
    protected void onScanSuccess(HmsScan hmsScan) {
        // Codes of any other scan type are ignored and nothing changes on screen.
        if (hmsScan.getScanType() != HmsScanBase.QRCODE_SCAN_TYPE) {
            return;
        }
        GateWayModel gateWayModel = GateWayInfoParser.parse(hmsScan.originalValue);
        // A code counts as unusable only when both the Wi-Fi name and the password are empty; then
        // only a debug log is written and the screen stays open.
        if (TextUtils.isEmpty(gateWayModel.getSsid()) && TextUtils.isEmpty(gateWayModel.getPassword())) {
            Logger.debug(TAG, "Failed Parse Result is Exception");
        } else {
            // When the caller passes a "scanType" extra, its value is used as the result key for
            // the gateway SN and this screen closes. Without it, the flow moves on to
            // auto-connect.
            String scanType = getIntent().getStringExtra("scanType");
            if (!StringUtils.isEmptyOrBlank(scanType)) {
                Intent intent = new Intent();
                intent.putExtra(scanType, gateWayModel.getSn());
                setResult(RESULT_OK, intent);
                finish();
            } else {
                AutoConnectActivity.start(this, gateWayModel);
            }
        }
    }
}
