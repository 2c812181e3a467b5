package com.huawei.netopen.ifield.business.system_setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.adapter.MessageAdapter;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.message.MessageCenter;
import com.huawei.netopen.ifield.common.entity.UpgradeMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统信息界面
 *
 */
public class MessageActivity extends UIActivity implements View.OnClickListener {
    // 打开历史消息界面的请求码
    private static final int REQUEST_CODE_HISTORY = 1;
    private TextView unreadCountText;
    // 未读消息列表
    private ListView listView;
    // 返回按钮
    private ImageView backButton;
    // 历史消息按钮
    private ImageView historyButton;
    // 数据列表
    private List<UpgradeMessage> messages;
    private MessageAdapter adapter;

    /**
     * 功能 : 点击某一条后跳转到历史消息界面，并定位在当前条
     *
     */
    private void openHistory(AdapterView<?> parent, View view, int position, long id) {
        Intent history = new Intent(MessageActivity.this, HistoryMessageActivity.class);
        // The row index in the unread list is passed as the position to select in the history
        // list.
        history.putExtra(HistoryMessageActivity.EXTRA_POSITION, position);
        startActivityForResult(history, REQUEST_CODE_HISTORY); // 打开历史记录，并定位到点击的那一条
    }

    /**
     * 获取消息列表，更新控件和适配器
     *
     * @param lists 读取到的消息
     */
    private void onMessagesLoaded(List<UpgradeMessage> lists) {
        messages.addAll(lists);
        unreadCountText.setText(String.format(getString(R.string.unread_message_count), String.valueOf(messages.size())));
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }


    /**
     * 界面初始化
     *
     */
    private void initViews() {
        backButton = findViewById(R.id.topdefault_leftbutton);
        historyButton = findViewById(R.id.topdefault_rightbutton);
        unreadCountText = findViewById(R.id.tv_no_read_msg_count);
        listView = findViewById(R.id.lv_no_read_message);
    }

    /**
     * 按钮响应初始化
     *
     */
    private void initListeners() {
        backButton.setOnClickListener(this);
        historyButton.setOnClickListener(this);
        listView.setOnItemClickListener((parent, view, position, id) -> openHistory(parent, view, position, id));
    }

    /**
     * 初始化未读列表适配器
     *
     */
    private void initAdapter() {
        messages = new ArrayList<>();
        // This shows a count of 0 until the asynchronous load adds messages.
        unreadCountText.setText(String.format(getString(R.string.unread_message_count), String.valueOf(messages.size())));
        adapter = new MessageAdapter(this, messages);
        listView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This refreshes the count on every return, including after onActivityResult has cleared
        // the list.
        unreadCountText.setText(String.format(getString(R.string.unread_message_count), String.valueOf(messages.size())));
    }

    @Override
    protected void initStatusBar(int titleColor, boolean white, boolean dark) {
        // titleColor and white are ignored: the bar always uses the theme color with white set to
        // false.
        super.initStatusBar(R.color.theme_color, false, dark);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        initViews();
        initListeners();
        initAdapter();
        // 读取未读消息
        MessageCenter.loadUnreadMessages((lists) -> onMessagesLoaded(lists));
    }

    /**
     * 从历史消息界面返回后清空列表
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This runs for any request and result code. The history screen marks all messages read,
        // so the unread list is emptied; onResume, which follows, then shows a count of 0.
        this.messages.clear();
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.topdefault_leftbutton:
            finish();
            break;
        case R.id.topdefault_rightbutton:
            Intent history = new Intent(this, HistoryMessageActivity.class);
            // -1 tells the history screen that no message was clicked.
            history.putExtra(HistoryMessageActivity.EXTRA_POSITION, -1);
            startActivityForResult(history, REQUEST_CODE_HISTORY); // 打开历史记录
            break;
        default:
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
