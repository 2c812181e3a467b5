/*
 * Camera scanner used by WifiSettingActivity to read a Wi-Fi QR code: the raw QR text goes back to
 * the caller unparsed as the result and the screen closes.
 */
package com.huawei.netopen.ifield.business.businessbegin.activities;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanBase;
import com.huawei.linkhome.assistant.R;

public class ScanWifiActivity extends BaseScanActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_begin_scan_wifi;
    }

    @Override
    protected void initTopBar() {
        super.initTopBar();
        TextView topTitle = findViewById(R.id.iv_top_title);
        topTitle.setTextColor(Color.WHITE);
        topTitle.setText(R.string.sweep);
        // The help overlay is toggled in place: the help link shows it and its confirm button
        // hides it.
        LinearLayout helpView = findViewById(R.id.ll_help);
        findViewById(R.id.tv_help_confirm).setOnClickListener(v -> helpView.setVisibility(View.GONE));
        findViewById(R.id.tv_help).setOnClickListener(v -> helpView.setVisibility(View.VISIBLE));
    }

    /**
     * 扫描成功并返回信息回调
     *
     * @param hmsScan HmsScan
     */
    @Override
    protected void onScanSuccess(HmsScan hmsScan) {
        if (hmsScan.getScanType() != HmsScanBase.QRCODE_SCAN_TYPE) {
            return;
        }

        Intent intent = new Intent();
        // The key must match the one WifiSettingActivity reads in onActivityResult; non-QR scans
        // return early above, so only QR text is returned.
        intent.putExtra("barcode_info", hmsScan.originalValue);
        setResult(RESULT_OK, intent);
        finish();
    }
}
