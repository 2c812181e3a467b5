package com.huawei.netopen.ifield.business.system_setting;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.common.entity.ShowDialogParameter;
import com.huawei.netopen.common.util.ThreadUtils;
import com.huawei.netopen.ifield.common.adapter.MessageAdapter;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.message.MessageCenter;
import com.huawei.netopen.ifield.common.entity.UpgradeMessage;
import com.huawei.netopen.ifield.common.utils.DialogUtils;
import com.huawei.netopen.ifield.common.view.DialogView;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史消息界面
 *
 */
public class HistoryMessageActivity extends UIActivity implements View.OnClickListener {
    /**
     * Intent中被点击消息位置的键，用于列表定位到该条消息
     */
    public static final String EXTRA_POSITION = "position"; // 点击项位置

    /**
     * 用来在runnable发送消息 message.what判断
     */
    private final int CLEAR_MESSAGE_WHAT = 3;

    /**
     * 位置显示格式：当前位置/消息总数
     */
    private final String positionFormat = "%s/%s"; // 位置信息

    /**
     * 数据集合
     */
    private List<UpgradeMessage> data;

    /**
     * 适配器
     */
    private MessageAdapter adapter;

    /**
     * 返回按钮、清空按钮和位置显示
     */
    private ImageView backButton;
    private TextView clearAllButton;
    private TextView positionText;

    // 历史消息列表
    private ListView listView;
    /**
     * 上一界面传入的点击位置
     */
    private int position;

    /**
     * handler创建
     */
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // clearMessages runs on a worker thread, so the list and adapter are only touched
            // here, on the thread that created the handler with the activity.
            if (message.what == CLEAR_MESSAGE_WHAT) {
                data.clear();
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * 获取本地历史消息列表，并刷新适配器
     *
     */
    private void onMessagesLoaded(List<UpgradeMessage> lists) {
        data.addAll(lists);
        adapter.notifyDataSetChanged();
        listView.setSelection(position);
        if (data.size() > 0) {
            // This shows the 1-based position over the count: position 2 with 5 messages gives
            // "3/5". With the default of -1 it reads "0/N".
            positionText.setText(String.format(positionFormat, String.valueOf(position + 1), String.valueOf(data.size())));
        }
        // Loading the history marks every message read; MessageActivity empties its unread list on
        // return to match.
        MessageCenter.markAllRead();
    }

    /**
     * 初始化界面
     *
     */
    private void initViews() {
        backButton = findViewById(R.id.topdefault_leftbutton);
        clearAllButton = findViewById(R.id.tv_msg_all_clear);
        positionText = findViewById(R.id.tv_position);
        listView = findViewById(R.id.lv_hiostroy_message);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_message;
    }

    /**
     * 设置按钮点击监听
     */
    private void initListeners() {
        backButton.setOnClickListener(this);
        clearAllButton.setOnClickListener(this);
    }

    /**
     * 初始化适配器
     *
     */
    private void initAdapter() {
        data = new ArrayList<>();
        adapter = new MessageAdapter(this, data);
        listView.setAdapter(adapter);
    }

    /**
     * 弹出清除消息对话框，确认后执行删除本地存储数据并刷新适配器
     */
    private void showClearConfirm() {
        ShowDialogParameter mParameter = new ShowDialogParameter();
        mParameter.setTitle(getString(R.string.notice));
        mParameter.setMsg(getString(R.string.clear_msg_warming));

        mParameter.setStrYes(getString(R.string.confirm));
        mParameter.setStrNo(getString(R.string.cancel));

        DialogUtils.showDialog(this, mParameter, new DialogView.ConfirmListener() {
            @Override
            public void confirm() {
                clearMessagesAsync(); // 清除消息列表
            }

            @Override
            public void cancel() { // 取消删除操作
            }
        });

    }

    /**
     * 异步删除操作
     */
    private void clearMessagesAsync() {
        // 异步执行
        ThreadUtils.execute(() -> clearMessages());
    }

    /**
     * 清空消息、刷新适配器
     */
    private void clearMessages() {
        MessageCenter.clearAll();
        // Storage is cleared first, so the list empties only after the stored messages are gone.
        handler.sendEmptyMessage(CLEAR_MESSAGE_WHAT);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // -1 means no message was clicked, as sent by the history button in MessageActivity.
        position = getIntent().getIntExtra(EXTRA_POSITION, -1); // 上一界面传递过来用于定位展示某一条
        // Views are bound before listeners and the adapter, and the adapter exists before loading,
        // since onMessagesLoaded uses both data and adapter.
        initViews();
        initListeners();
        initAdapter();
        // 获取存储本地的信息
        MessageCenter.loadHistoryMessages(messages -> onMessagesLoaded(messages));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topdefault_leftbutton:
                finish();
                break;
            case R.id.tv_msg_all_clear:
                showClearConfirm();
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
