/*
 * Schedules a delayed message from initData whose handler runs the app's upgrade check and then
 * finishes the activity.
 */
package com.huawei.netopen.ifield.main.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.utils.AppUtils;

/**
 * Shows the welcome page for two seconds, then runs the upgrade check and closes.
 */
public class CheckUpgradeActivity extends UIActivity {


    /**
     * Created on the main thread with no looper argument, so it handles messages on that thread;
     * any message triggers the check, since the what value is never read.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AppUtils.checkUpgrade(CheckUpgradeActivity.this);
            finish();
        }
    };


    private void scheduleFinish() {
        handler.sendEmptyMessageDelayed(0, 2000);
    }



    @Override
    protected void initData(Bundle savedInstanceState) {
        setImmersive(false);
        scheduleFinish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_welcome_page;
    }

}
