/*
 * Shows a read-only screen with two values: the region that NetworkFeatureUtils reports for this
 * context and the server address saved under the "SERVERIP" preference key. Tapping the top-left
 * view closes the screen.
 */
package com.huawei.netopen.ifield.business.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.base.UIActivity;

import unnamed.NetworkFeatureUtils;
import unnamed.PreferenceUtils;

public class RegionActivity extends UIActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_region;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        TextView title = findViewById(R.id.iv_top_title);
        title.setText(R.string.region);
        findViewById(R.id.iv_top_left).setOnClickListener(this::finishOnClick);
        TextView txtRegion = findViewById(R.id.tv_region);
        txtRegion.setText(NetworkFeatureUtils.getRegion(this));
        TextView txtAddress = findViewById(R.id.tv_address);
        txtAddress.setText(PreferenceUtils.getString("SERVERIP"));
    }

    @Override
    protected void setStatusBar(int color, boolean dark, boolean translucent) {
        // Ignores the requested color and dark flag. It always passes the gray background color
        // with dark set to true and forwards only the translucent flag.
        super.setStatusBar(R.color.activity_gray_bg_v3, true, translucent);
    }

    private void finishOnClick(View view) {
        finish();
    }
}
