package com.huawei.netopen.ifield.common.base;

import android.os.Bundle;
import android.view.WindowManager;

/**
 * Base of the screens that take passwords: their window is kept out of screenshots and recent-task previews.
 */
public abstract class SecureBaseActivity extends UIActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstanceState);
    }
}
