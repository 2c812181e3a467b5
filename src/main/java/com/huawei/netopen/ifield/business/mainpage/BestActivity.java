/*
 * Checks on start whether a fixed package is installed and, if so, hides the back arrow, QR code
 * and download text, starts that package's launch activity and finishes. Otherwise those views
 * stay visible and the download button opens BEST_URL with a view intent. initData must call
 * initViews before launchIfInstalled, because launchIfInstalled writes to the view fields that
 * initViews fills.
 */
package com.huawei.netopen.ifield.business.mainpage;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.library.view.CommonTitleBar;

import unnamed.Logger;

/**
 * 检测应用是否已安装：已安装则直接启动，否则显示下载二维码和下载入口
 */
public class BestActivity extends UIActivity {

    private static final String LOG_TAG = BestActivity.class.getSimpleName();

    private static final String BEST_URL = "http://download.example:7001/index.html";

    /**
     * Back arrow taken from the title bar; it is shown or hidden together with the QR code and
     * download text.
     */
    private ImageView leftImage;

    private CommonTitleBar titleBar;

    private ImageView ivQrcode;

    private TextView tvDownload;

    private Context context;

    private Button btnDownload;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_best_qrcode;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        context = this;
        initViews();
        launchIfInstalled(context, "com.huawei.hwbest");
    }

    /**
     * The view argument is not used; the intent names no target, so the system picks a handler for
     * the URL.
     */
    private void openBestWebsite(View view){

        Intent intent = new Intent();
        intent.setData(Uri.parse(BEST_URL));
        intent.setAction(Intent.ACTION_VIEW);
        startActivity(intent);
    }

    /**
     * Returns false for a null or empty name, or when the lookup throws NameNotFoundException
     * (logged, leaving packageInfo null). Returns true after the launch. Flag 0 requests no extra
     * package details, only the lookup itself.
     */
    private boolean launchIfInstalled(Context context, String packageName) {
        if (packageName == null || packageName.isEmpty()) {
            return false;
        }
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(LOG_TAG, "checkAppInstalled NameNotFoundException", e);
        }
        if (packageInfo == null) {
            leftImage.setVisibility(View.VISIBLE);
            ivQrcode.setVisibility(View.VISIBLE);
            tvDownload.setVisibility(View.VISIBLE);
            return false;
        } else {
            leftImage.setVisibility(View.GONE);
            ivQrcode.setVisibility(View.GONE);
            tvDownload.setVisibility(View.GONE);
            Intent resolveIntent = getPackageManager().getLaunchIntentForPackage(packageName);
            startActivity(resolveIntent);
            // Finishing removes this screen from the back stack, so leaving the launched app does
            // not return here.
            finish();
        }
        return true;
    }

    private void initViews() {
        titleBar = findViewById(R.id.best_titleBar);
        leftImage = titleBar.getLeftImag();
        leftImage.setImageResource(R.drawable.top_back_gray);
        ivQrcode = findViewById(R.id.iv_best_qrcode);
        tvDownload = findViewById(R.id.tv_best_download);
        btnDownload =findViewById(R.id.btn_download);
        // The clicked view is passed through to openBestWebsite.
        btnDownload.setOnClickListener((v) -> openBestWebsite(v));
    }
}
