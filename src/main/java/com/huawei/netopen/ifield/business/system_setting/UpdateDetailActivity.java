/*
 * Shows version details taken entirely from three string resources, with the version line prefixed
 * by the title_update1 string; the back row closes the screen.
 */
package com.huawei.netopen.ifield.business.system_setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.base.UIActivity;

/**
 * 识别APP版本更新详情的类
 */
public class UpdateDetailActivity extends UIActivity {

    private void onBackClick(View v) {
        finish();
    }

    @Override
    protected void initData(Bundle bundle) {

        TextView tv_update_version = findViewById(R.id.tv_update_version);
        TextView tv_update_time = findViewById(R.id.tv_update_time);
        TextView tv_version_detail = findViewById(R.id.tv_version_detail);

        // 返回按钮
        findViewById(R.id.rl_update_detail_go_back).setOnClickListener(v -> onBackClick(v));

        // UpdateAppVersionActivity opens this screen only when all three of these resources are
        // non-empty.
        String title = getResources().getString(R.string.version_update_version);
        String date = getResources().getString(R.string.version_update_date);
        String detail = getResources().getString(R.string.version_update_detail);

        // 设置详情
        tv_update_version.setText(getResources().getString(R.string.title_update1) + title);
        tv_update_time.setText(date);
        tv_version_detail.setText(detail);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_detail;
    }
}
