/*
 * Scan screen that reads a serial number or MAC address from a code, built on the BaseScanActivity
 * camera flow through the overrides here. The base class gets the layout, flash icon, recognition
 * area and scan interval from this class. onScanSuccess accepts only a non-empty value made of
 * letters and digits, and in MAC mode only a value 12 characters long. An accepted value is
 * returned to the caller with RESULT_OK, under an extra whose key is the scanType string the
 * activity was started with.
 */
package com.huawei.netopen.ifield.business.homepage.view;

import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.businessbegin.activities.BaseScanActivity;
import com.huawei.netopen.ifield.common.utils.AppUtils;

import unnamed.Logger;
import unnamed.StatusBarUtils;

/**
 * 扫描序列号或MAC地址页面
 */
public class ScanMacAndSnActivity extends BaseScanActivity {

    private static final long SCAN_INTERVAL = 1500;

    private static final int MAC_LENGTH = 12;

    private static final int MIN_SCAN_COUNT = 2;

    // 扫描框的大小
    private static final int SCAN_FRAME_SIZE_DP = 300;

    // 识别区域的高度
    private static final int SCAN_EXTRA_HEIGHT_DP = 30;

    private String scanType;

    private static final String MAC_SCAN_TYPE = "scan_mac";

    private static final String TAG11 = ScanMacAndSnActivity.class.getSimpleName();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_sn_and_mac;
    }

    @Override
    protected int getFlashIcon(boolean isOpen) {
        return isOpen ? R.drawable.ic_flash_close_status : R.drawable.ic_flash_open_status;
    }

    @Override
    protected Rect getScanBoundingBox() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        Rect rect = new Rect();
        // The box is SCAN_FRAME_SIZE_DP wide and centred horizontally on the screen.
        rect.left = displayMetrics.widthPixels / 2 - AppUtils.dpToPx(this, SCAN_FRAME_SIZE_DP) / 2;
        rect.right = displayMetrics.widthPixels / 2 + AppUtils.dpToPx(this, SCAN_FRAME_SIZE_DP) / 2;
        // The vertical centre is (screen height + status bar height) / 2, with the status bar
        // height passed through dpToPx. The top edge sits half the frame size above that centre,
        // and the bottom edge is SCAN_EXTRA_HEIGHT_DP below the top, so the recognition area is
        // only a 30 dp strip at the top of the frame.
        rect.top = (displayMetrics.heightPixels + AppUtils.dpToPx(this, StatusBarUtils.getStatusBarHeight(this))) / 2
                - AppUtils.dpToPx(this, SCAN_FRAME_SIZE_DP) / 2;
        rect.bottom = (displayMetrics.heightPixels + AppUtils.dpToPx(this, StatusBarUtils.getStatusBarHeight(this))) / 2
                + AppUtils.dpToPx(this, SCAN_EXTRA_HEIGHT_DP)
                - AppUtils.dpToPx(this, SCAN_FRAME_SIZE_DP) / 2;
        return rect;
    }

    @Override
    protected long getScanDuration() {
        return SCAN_INTERVAL;
    }

    @Override
    protected void initTopBar() {
        super.initTopBar();

        TextView textView = findViewById(R.id.iv_top_title);
        textView.setText(R.string.scan_code_input);
        textView.setTextColor(getColor(R.color.white));
        // scanType selects MAC validation and is also used as the key of the result extra.
        scanType = getIntent().getStringExtra("scanType");
    }

    @Override
    protected void onScanSuccess(HmsScan hmsScan) {
        String result = hmsScan.getOriginalValue();
        if (checkScanValue(result)) {
            Logger.debug(TAG11, "parse scan value invalid.");
            return;
        }

        // Example: "001122AABBCC" has 12 characters and passes. A colon-separated form has already
        // been rejected by checkScanValue.
        if (MAC_SCAN_TYPE.equals(scanType) && result.length() != MAC_LENGTH) {
            Logger.debug(TAG11, "parse scan mac len invalid.");
            return;
        }

        Intent intent = new Intent();
        intent.putExtra(scanType, result);
        setResult(RESULT_OK, intent);
        finish();
    }

    // 返回true表示扫描结果为空或包含非字母数字字符
    private boolean checkScanValue(String str) {
        if (!TextUtils.isEmpty(str)) {
            for (int i = 0; i < str.length(); ++i) {
                // Character.isLetter accepts any Unicode letter, not only A to Z, so values
                // containing such letters also pass.
                if (!Character.isDigit(str.charAt(i)) && !Character.isLetter(str.charAt(i))) {
                    Logger.debug(TAG11, "parse scan value is not digit and letter.");
                    return true;
                }
            }
            return false;
        } else {
            Logger.debug(TAG11, "parse scan value isEmpty.");
            return true;
        }
    }
}
