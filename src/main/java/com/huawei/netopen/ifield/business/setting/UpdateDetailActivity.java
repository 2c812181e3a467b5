/*
 * Shows the name, date and release notes of an app version. The name defaults to the installed
 * version, and the date and notes default to string resources. Non-blank "VersionName" and
 * "VersionDesc" extras replace the name and the notes; the date always comes from the resource.
 */
package com.huawei.netopen.ifield.business.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.utils.StringUtils;

import unnamed.HomePluginModules;

public class UpdateDetailActivity extends UIActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        TextView version = findViewById(R.id.tv_update_version);
        TextView time = findViewById(R.id.tv_update_time);
        TextView details = findViewById(R.id.tv_version_detail);
        findViewById(R.id.rl_update_detail_go_back).setOnClickListener(this::finishOnClick);
        String versionName = HomePluginModules.getVersionName(this);
        String versionDate = getResources().getString(R.string.version_update_date);
        String versionDetail = getResources().getString(R.string.version_update_detail);
        Intent getIntent = getIntent();
        if (getIntent != null) {
            String nameFromIntent = getIntent.getStringExtra("VersionName");
            String detailFromIntent = getIntent.getStringExtra("VersionDesc");
            // isEmptyOrBlank also rejects values made only of whitespace, so an extra of "  "
            // keeps the default.
            if (!StringUtils.isEmptyOrBlank(nameFromIntent)) {
                versionName = nameFromIntent;
            }
            if (!StringUtils.isEmptyOrBlank(detailFromIntent)) {
                versionDetail = detailFromIntent;
            }
        }
        // The name is appended straight after the title_update1 text with no separator, so any
        // space between them must come from that string.
        version.setText(getResources().getString(R.string.title_update1) + versionName);
        time.setText(versionDate);
        details.setText(versionDetail);
    }

    @Override
    protected void setStatusBar(int color, boolean dark, boolean translucent) {
        super.setStatusBar(R.color.activity_gray_bg_v3, dark, translucent);
    }

    private void finishOnClick(View view) {
        finish();
    }
}
