/*
 * Shows a help page whose title comes from a string resource and whose back arrow closes the
 * screen.
 */
package com.huawei.netopen.ifield.business.homepage.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.base.UIActivity;

public class DisableNetworkConfigActivity extends UIActivity {
    private void onBackClicked(View v) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_disable_network_config;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        findViewById(R.id.iv_top_left).setOnClickListener(v -> onBackClicked(v));
        String title = getString(R.string.help_can_not_network_setting);
        TextView tv = findViewById(R.id.iv_top_title);
        // The resource string's last character is dropped for the title; an empty string would
        // make substring throw.
        tv.setText(title.substring(0, title.length() - 1));
    }
}
