package com.huawei.netopen.ifield.business.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.entity.UpgradeMessage;

import java.util.ArrayList;
import java.util.List;

import unnamed.MessageAdapter;
import unnamed.UpgradeMessageDao;

/**
 * Shows unread upgrade messages and routes into HistoryMessageActivity. The list is reloaded
 * through loadUnreadMessages on every onResume, and each load replaces the contents, so messages
 * marked read elsewhere disappear when the user returns. Tapping a row marks its plan read,
 * removes it locally and opens history scrolled to that plan. The top-right icon calls markAsRead
 * with "" and clears the list before opening history with an empty plan id.
 */
public class MessageActivity extends UIActivity implements View.OnClickListener {
    private ListView listView;
    
    private MessageAdapter adapter;
    
    private List<UpgradeMessage> messages;
    
    private ImageView topRightIcon;

    /**
     * 无消息时显示的布局
     */
    private LinearLayout noMsgLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }
    
    @Override
    protected void initData(Bundle savedInstanceState) {
        // Views are bound first because the listeners and the adapter use those fields.
        initViews();
        bindListeners();
        initAdapter();
    }
    
    @Override
    protected void setStatusBar(int statusBarColorResId, boolean darkMode, boolean themeMode) {
        super.setStatusBar(R.color.activity_gray_bg_v3, darkMode, themeMode);
    }
    
    private void bindListeners() {
        topRightIcon.setOnClickListener(this);
        listView.setOnItemClickListener(this::onMessageItemClick);
    }
    
    private void initAdapter() {
        messages = new ArrayList<>();
        adapter = new MessageAdapter(this, messages);
        listView.setAdapter(adapter);
    }
    
    private void initViews() {
        findViewById(R.id.iv_top_left).setOnClickListener(this::onBackClick);
        
        TextView tvTitle = findViewById(R.id.iv_top_title);
        tvTitle.setText(R.string.message_center);
        
        topRightIcon = findViewById(R.id.iv_top_right);
        topRightIcon.setImageResource(R.drawable.ic_history_information_lined);
        topRightIcon.setVisibility(View.VISIBLE);
        
        listView = findViewById(R.id.lv_no_read_message);
        noMsgLayout = findViewById(R.id.no_msg);
    }
    
    private void onBackClick(View view) {
        finish();
    }
    
    private void onMessagesLoaded(List<UpgradeMessage> unreadMsgs) {
        // The list is cleared before adding because this runs on every resume.
        messages.clear();
        messages.addAll(unreadMsgs);
        adapter.notifyDataSetChanged();
        listView.setVisibility(messages.isEmpty() ? View.GONE : View.VISIBLE);
        noMsgLayout.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
    }
    
    private void onMessageItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The plan id is read before the row is removed; position indexes messages directly
        // because the adapter shows this same list.
        String planId = messages.get(position).getPlanId();
        UpgradeMessageDao.markAsRead(planId);
        messages.remove(position);
        adapter.notifyDataSetChanged();
        HistoryMessageActivity.start(this, planId);
    }
    
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_top_right) {
            // The history screen gets an empty plan id, so it selects no plan and starts at the
            // top unless a message's plan id is also empty.
            UpgradeMessageDao.markAsRead("");
            messages.clear();
            adapter.notifyDataSetChanged();
            HistoryMessageActivity.start(this, "");
        }
    }
    
    private void loadMessages() {
        UpgradeMessageDao.loadUnreadMessages(this::onMessagesLoaded);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Loading here, rather than in initData, covers both the first show and every return from
        // history.
        loadMessages();
    }
}
