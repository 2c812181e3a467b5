/*
 * Hosts AppsFragment in the settings frame, pins the status bar to the theme colour without
 * translucency, and reports RESULT_OK to its caller when closed with the back key.
 */
package com.huawei.netopen.ifield.business.homepage.view;

import android.os.Bundle;
import android.view.KeyEvent;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.app.view.AppsFragment;
import com.huawei.netopen.ifield.common.base.UIActivity;

public class AppsActivity extends UIActivity {
    @Override
    protected void initData(Bundle savedInstanceState) {
        AppsFragment fragment = new AppsFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.settings_frame, fragment).commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void setStatusBar(final int barColor, final boolean translucent, final boolean dark) {
        // The barColor and translucent arguments are ignored; only dark is passed through.
        super.setStatusBar(R.color.theme_color, false, dark);
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Back always yields RESULT_OK, so a caller waiting on a result sees success whenever
            // this screen is left with the back key.
            setResult(RESULT_OK);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
