/*
 * Tracks a log collection on the device whose MAC is stored under "mac" and polls its status. On
 * start the screen hands startQuery to QueryLogCollector. Each status query first checks a
 * 30-minute limit measured from a stored start time, then maps the reported state to one of three
 * outcomes: keep waiting, show a completion view or toast, or show a failure dialog that closes
 * the screen. Completion and failure stop the collector, while leaving the screen only detaches
 * the listener.
 */
package com.huawei.netopen.ifield.business.ont;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.utils.LoginManager;
import com.huawei.netopen.ifield.common.view.CommonDialog;
import com.huawei.netopen.ifield.common.view.MessageDialogs;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.system.maintenancepojo.CollectLogStatusData;

import unnamed.Logger;
import unnamed.ServiceManager;
import unnamed.PreferenceUtils;

public class LogCollectActivity extends UIActivity {
    /**
     * 30分钟超时时间
     */
    public static final int TIMEOUT_MILLIS = 30 * 60 * 1000;

    private static final String TAG = LogCollectActivity.class.getSimpleName();

    private String macAddress;

    private LinearLayout startLayout;

    private LinearLayout completeLayout;

    /**
     * Stops the collector, then posts the dialog through runOnUiThread so this can be called from
     * a query callback whatever thread that runs on.
     */
    private void onCollectFailed() {
        QueryLogCollector.stop();
        runOnUiThread(this::showFailureDialog);
    }

    private void initViews() {
        findViewById(R.id.iv_top_left).setOnClickListener(this::onBackClick);
        startLayout = findViewById(R.id.ll_log_collect_start);
        startLayout.setVisibility(View.VISIBLE);
        completeLayout = findViewById(R.id.layout_log_collect_complete);
        completeLayout.setVisibility(View.GONE);
        ((TextView) findViewById(R.id.iv_top_title)).setText(getString(R.string.log_collect));
    }

    /**
     * Confirming the failure dialog closes this screen.
     */
    private void showFailureDialog() {
        showDialog(this, new CommonDialog.ConfirmCallback() {
            @Override
            public void confirm() {
                LogCollectActivity.this.finish();
            }
        });
    }

    private void onBackClick(View view) {
        finish();
    }

    private void startQuery() {
        queryCollectStatus();
    }

    private void queryCollectStatus() {
        long beginQueryTime = PreferenceUtils.getLong("QUERY_LOG_STATUS_START_TIME");
        long nowTime = System.currentTimeMillis();
        // The limit is 1,800,000 ms. For example, with a start time of 1,000,000 ms and now at
        // 2,900,000 ms, the gap is 1,900,000 ms, so no query is sent and the collection counts as
        // failed.
        if ((nowTime - beginQueryTime) > TIMEOUT_MILLIS) {
            Logger.error(TAG, "queryLogCollectStatus is overtime , begin at %s s", beginQueryTime / 1000);
            onCollectFailed();
            return;
        }
        ServiceManager.getInstance().queryCollectStatus(macAddress, new Callback<CollectLogStatusData>() {
            @Override
            public void handle(CollectLogStatusData collectLogStatusData) {
                // A missing state counts as failure, not as still running.
                Enum<?> state = collectLogStatusData.getState();
                if (state == null) {
                    Logger.debug(TAG, "queryLogCollectStatus is null");
                    onCollectFailed();
                    return;
                }
                switch (state.toString()) {
                    // ON stops nothing, so a later query can still see the result.
                    case "ON":
                        Logger.info(TAG, "queryLogCollectStatus ongoing");
                        break;
                    case "OFF":
                        // An OFF state whose create time is "-1" changes nothing. Any other create
                        // time means collection finished.
                        if (!collectLogStatusData.getCreateTime()
                                .equals("-1")) {
                            Logger.info(TAG, "queryLogCollectStatus OFF");
                            QueryLogCollector.stop();
                            // Views are switched only when this screen is on top. Otherwise a
                            // toast reports completion over whatever screen is showing.
                            if (LoginManager.getInstance().getTopActivity() instanceof LogCollectActivity) {
                                startLayout.setVisibility(View.GONE);
                                completeLayout.setVisibility(View.VISIBLE);
                            } else {
                                showCompleteToast();
                            }
                        }
                        break;
                    case "FAILED":
                        onCollectFailed();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.warn(TAG, "queryLogCollectStatus exception: %s", e.toString());
            }
        });
    }

    private void showCompleteToast() {
        // A centered toast built from its own layout instead of a plain text toast.
        Toast toast = new Toast(this);
        View toastView = LayoutInflater.from(this).inflate(R.layout.dialog_log_collect_toast, null);
        toast.setView(toastView);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();
    }

    /**
     * The context parameter supplies the title and button texts, while the message text comes from
     * this activity.
     */
    private void showDialog(Context context, CommonDialog.ConfirmCallback onClick) {
        new MessageDialogs.MessageDialogBuilder(context).setTitle(context.getString(R.string.notice))
                .setPositiveText(context.getString(R.string.confirm))
                .setMessage(getString(R.string.error_log_collect_failed))
                .setConfirmCallback(onClick)
                .create()
                .show();
    }

    private void startQueryInBackground() {
        QueryLogCollector.start(this::startQuery);
    }

    /**
     * A running collector only lets go of this screen and stops querying. The ONT screen then
     * reopens the log screen, whose start call passes the new listener and resumes the queries.
     */
    @Override
    protected void onDestroy() {
        QueryLogCollector.clearListener();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ont_log_collect;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initViews();
        // The MAC must be read before querying starts, because every status query sends it.
        macAddress = PreferenceUtils.getString("mac");
        startQueryInBackground();
    }
}
