/*
 * Lets the user draw a signature on a LinePathView and, on confirm, saves it as an image in the
 * app's image directory, returning that path under signPath. Confirm is refused with a toast until
 * the view reports a change.
 */
package com.huawei.netopen.ifield.business.personal.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.utils.FileUtils;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.library.view.LinePathView;

import java.io.File;

import unnamed.Logger;

/**
 * Activity of signature
 */
public class SignatureActivity extends UIActivity {
    private static final String TAG = SignatureActivity.class.getSimpleName();
    /**
     * Quality value passed to saveBitmap together with the path.
     */
    private static final int SIGN_QUALITY = 10;
    private LinePathView signView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_signature;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        this.signView = findViewById(R.id.sign_view);
        TextView titleView = findViewById(R.id.iv_top_title);
        titleView.setText(R.string.signature);
        findViewById(R.id.iv_top_left).setOnClickListener(this::closeActivity);
        TextView saveButton = findViewById(R.id.tv_top_right);
        saveButton.setText(R.string.confirm);
        saveButton.setOnClickListener(this::saveSignature);
    }

    private void closeActivity(View view) {
        finish();
    }

    private void saveSignature(View view) {
        if (!this.signView.isModified()) {
            ToastUtils.showToast(this, getString(R.string.not_sign_yet));
            return;
        }

        try {
            String fileUri = FileUtils.getImageDirectory();
            File signFile = new File(fileUri);
            // If the directory can't be created, the method returns with no result and the screen
            // stays open.
            if (!signFile.exists() && !signFile.mkdirs()) {
                Logger.info(TAG, "Create sign directory failed!!!!!!!!");
                return;
            }
            // No separator is added, so the name follows the directory string directly, in the
            // form IMG_<millis>sign.png.
            String signImageFile = fileUri + "IMG_" + System.currentTimeMillis() + "sign.png";
            this.signView.saveBitmap(signImageFile, true, SIGN_QUALITY);
            ToastUtils.showToast(this, getString(R.string.sign_succ));
            Intent data = new Intent();
            data.putExtra("signPath", signImageFile);
            setResult(RESULT_OK, data);
            finish();
        } catch (SecurityException e) {
            Logger.error(TAG, "Exception ", e);
        }
    }
}
