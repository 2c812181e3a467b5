/*
 * Shows a fixed screen whose only behaviour is its toolbar: the back arrow finishes the activity
 * and the title comes from a string resource. start builds an explicit intent so callers need only
 * a Context to open it.
 */
package com.huawei.netopen.ifield.business.mainpage.tools;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.base.UIActivity;

public class NotSupportWifiOptimizeActivity extends UIActivity {
    /**
     * start
     *
     * @param context context
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, NotSupportWifiOptimizeActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_not_support_wifi_optimize;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setupToolbar();
    }

    private void setupToolbar() {
        ImageView backImage = findViewById(R.id.iv_top_left);
        // The back arrow closes just this screen and leaves the rest of the task as it is.
        backImage.setOnClickListener(this::onBackClicked);

        TextView titleTop = findViewById(R.id.iv_top_title);
        titleTop.setText(R.string.channel_title);
    }

    private void onBackClicked(View view) {
        finish();
    }
}
