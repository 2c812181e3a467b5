package com.huawei.netopen.ifield.business.setting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.entity.UpgradeMessage;
import com.huawei.netopen.ifield.common.sdk.entry.NetworkSettings;
import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.netopen.ifield.common.utils.DialogHelper;
import com.huawei.netopen.ifield.common.view.CommonDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.MessageAdapter;
import unnamed.ServiceManager;
import unnamed.UpgradeMessageDao;

/**
 * Lists stored upgrade messages and lets the user clear the read ones. start() launches it with an
 * optional plan id. initData binds the views, builds the adapter over the shared messages list and
 * asks UpgradeMessageDao for valid messages; onMessagesLoaded then scrolls to the first message of
 * that plan. Clearing goes through a confirmation dialog and a trial-version check, deletes read
 * messages on the SDK executor, and then posts CLEAR_MESSAGE_WHAT to the handler. The handler
 * updates the list and views on the thread that created it.
 */
public class HistoryMessageActivity extends UIActivity {
    /**
     * 处理消息MSG
     */
    private static final int CLEAR_MESSAGE_WHAT = 3;
    
    /**
     * This intent extra key is written by start and read back in initData.
     */
    public static final String PLAN_ID_EXTRA = "planId";
    
    private String planId;
    
    private ListView listView;
    
    private MessageAdapter adapter;
    
    private List<UpgradeMessage> messages;
    
    private ImageView clearButton;

    private LinearLayout noMsgLayout;
    
    /**
     * MessageActivity passes an empty plan id when opening history from its top-right icon.
     */
    public static void start(Activity activity, String planId) {
        Intent intent = new Intent(activity, HistoryMessageActivity.class);
        intent.putExtra(PLAN_ID_EXTRA, planId);
        activity.startActivity(intent);
    }
    
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == CLEAR_MESSAGE_WHAT) {
                messages.clear();
                clearButton.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
                updateEmptyView();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_message;
    }
    
    @Override
    protected void initData(Bundle savedInstanceState) {
        // This is null when the extra is missing.
        planId = getIntent().getStringExtra(PLAN_ID_EXTRA);
        
        // The order matters: the adapter needs listView, and the load callback appends to the list
        // the adapter creates.
        initViews();
        initAdapter();
        loadMessages();
    }
    
    @Override
    protected void setStatusBar(int statusBarColorResId, boolean darkMode, boolean themeMode) {
        super.setStatusBar(R.color.activity_gray_bg_v3, darkMode, themeMode);
    }
    
    /**
     * 绑定控件
     */
    private void initViews() {
        findViewById(R.id.iv_top_left).setOnClickListener(this::onBackClick);
        
        TextView tvTitle = findViewById(R.id.iv_top_title);
        tvTitle.setText(R.string.history_msg);
        
        clearButton = findViewById(R.id.iv_top_right);
        clearButton.setImageResource(R.drawable.ic_broom_lined);
        clearButton.setOnClickListener(this::onClearClick);
        
        listView = findViewById(R.id.lv_hiostroy_message);
        noMsgLayout = findViewById(R.id.no_msg);
    }
    
    private void initAdapter() {
        messages = new ArrayList<>();
        adapter = new MessageAdapter(this, messages);
        listView.setAdapter(adapter);
    }
    
    /**
     * 加载历史消息
     */
    private void loadMessages() {
        // The flag is true only when a non-empty plan id was passed in.
        UpgradeMessageDao.loadValidMessages(!TextUtils.isEmpty(planId), this::onMessagesLoaded);
    }
    
    /**
     * 显示确定清除对话框
     */
    private void showClearConfirm() {
        // The NetworkSettings fields carry the dialog text: label is the title, address the
        // message, mask the confirm button and gateway the cancel button.
        NetworkSettings dialogSettings = new NetworkSettings();
        dialogSettings.setLabel(getString(R.string.notice));
        dialogSettings.setAddress(getString(R.string.clear_msg_warming));
        dialogSettings.setMask(getString(R.string.confirm));
        dialogSettings.setGateway(getString(R.string.cancel));
        DialogHelper.showDialog(this, dialogSettings, new CommonDialog.ConfirmCallback() {
            
            @Override
            public void confirm() {
                // Clearing goes ahead only when checkTrialVersion returns false.
                if (!AppUtils.checkTrialVersion(HistoryMessageActivity.this)) {
                    clearHistoryInBackground();
                }
            }
            
            @Override
            public void cancel() {
            }
        });
    }
    
    private void onMessagesLoaded(List<UpgradeMessage> msgs) {
        // Messages are appended without clearing first; this load runs once, from initData.
        messages.addAll(msgs);
        adapter.notifyDataSetChanged();
        updateEmptyView();
        
        if (!messages.isEmpty()) {
            // The selection defaults to the top, and the loop picks the first index whose plan id
            // matches. For plan ids [A, B, B] and planId "B", pos is 1.
            int pos = 0;
            for (int i = 0; i < messages.size(); i++) {
                if (planId.equals(messages.get(i).getPlanId())) {
                    pos = i;
                    break;
                }
            }
            listView.setSelection(pos);
        }
    }

    /**
     * 更新空页面
     */
    private void updateEmptyView() {
        if (messages.isEmpty()) {
            noMsgLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            clearButton.setVisibility(View.GONE);
        } else {
            noMsgLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            clearButton.setVisibility(View.VISIBLE);
        }
    }
    
    private void clearHistoryInBackground() {
        // The storage delete runs on the SDK executor instead of the calling thread.
        ServiceManager.getMobileSdk().getExecutor().execute(this::clearMessages);
    }
    
    private void clearMessages() {
        UpgradeMessageDao.deleteReadMessages();
        // The message is sent only after the delete returns, so the views clear only once storage
        // has been updated.
        handler.sendEmptyMessage(CLEAR_MESSAGE_WHAT);
    }
    
    /**
     * 后退点击事件
     *
     * @param view view
     */
    private void onBackClick(View view) {
        finish();
    }
    
    private void onClearClick(View view) {
        showClearConfirm();
    }
}
