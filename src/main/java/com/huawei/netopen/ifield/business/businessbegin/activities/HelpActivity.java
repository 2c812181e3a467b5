/*
 * Static help page for the provisioning guide, opened from the guide and gateway scan screens; it
 * only sets its title and closes on the back arrow.
 */
package com.huawei.netopen.ifield.business.businessbegin.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.base.UIActivity;

@SuppressLint("Registered")
public class HelpActivity extends UIActivity {

    private void initViews() {
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.provisoning_guide_help_title);
        findViewById(R.id.iv_top_left).setOnClickListener(this::onTopLeftClick);
    }

    /**
     * Closes only this page, returning to whichever screen opened it.
     */
    private void onTopLeftClick(View v) {
        finish();
    }




    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_begin_help;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initViews();
    }
}
