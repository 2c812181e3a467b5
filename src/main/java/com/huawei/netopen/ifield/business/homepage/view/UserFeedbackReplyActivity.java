/*
 * Lets the user write a reply to one feedback entry, whose id arrives in the intent extra
 * "feedback_id", and sends it to the server. While the user types, CharCounterWatcher updates a
 * character counter. The confirm button leads to submitReply, which rejects empty input and then
 * calls replyFeedback with a loading indicator showing. On success the page returns RESULT_OK and
 * closes. On failure it shows a toast and stays open. Back and cancel both just close the page.
 */
package com.huawei.netopen.ifield.business.homepage.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.system.pojo.ReplyFeedbackParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.ReplyFeedbackResult;

import java.util.Locale;

import unnamed.Logger;
import unnamed.LocaleUtil;
import unnamed.ServiceManager;
import unnamed.StringUtils;

/**
 * 用户反馈回复页面
 *
 */
public class UserFeedbackReplyActivity extends UIActivity {
  /**
   * Used only as the total shown in the counter text.
   */
  private static final int MAX_LENGTH = 512;

  private EditText replyEdit;

  /**
   * Null when the intent has no "feedback_id" extra; it is sent with the request unchanged.
   */
  private String feedbackId;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_user_feedback_reply;
  }

  @Override
  protected void initData(Bundle savedInstanceState) {

    // 页面顶部栏
    findViewById(R.id.iv_top_left).setOnClickListener(this::onBackClick);
    ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.feedback_reply);

    // 获取反馈id
    feedbackId = getIntent().getStringExtra("feedback_id");

    // 回复输入框及字数统计
    replyEdit = findViewById(R.id.edit_reply);

    final TextView charCounter = findViewById(R.id.tv_char_counter);
    // Sets the starting counter text in the total-first order that afterTextChanged uses for
    // Arabic, so the order is the same before any typing.
    if (LocaleUtil.isArabic()) {
      charCounter.setText("512/0");
    }
    replyEdit.addTextChangedListener(new CharCounterWatcher(charCounter));

    // 底部按钮
    findViewById(R.id.feedback_tv_cancel).setOnClickListener(this::onCancelClick);
    findViewById(R.id.tv_confirm).setOnClickListener(this::onConfirmClick);
  }

  @Override
  protected void setStatusBar(final int colorId, final boolean lightStatusBar, final boolean immersive) {
    // Ignores the colorId passed in and always uses bg_gray.
    super.setStatusBar(R.color.bg_gray, lightStatusBar, immersive);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Removes a loading indicator that submitReply may have left showing if the page is destroyed
    // while the request is pending.
    dismissLoadingOnUiThread();
  }

  /**
   * 顶部返回键
   *
   */
  private void onBackClick(final View view) {
    finish();
  }

  /**
   * 取消
   *
   */
  private void onCancelClick(final View view) {
    finish();
  }

  /**
   * 确认
   *
   */
  private void onConfirmClick(final View view) {
    submitReply();
  }

  /**
   * 向服务器提交回复内容
   *
   */
  private void submitReply() {
    final String replyContent = replyEdit.getText().toString();
    // Empty input shows a toast and sends nothing, so the loading indicator is never shown in this
    // case.
    if (StringUtils.isEmpty(replyContent)) {
      ToastUtils.showToast(this, getString(R.string.reply_content_not_null));
      return;
    }

    // Both callback branches dismiss this indicator, so it is cleared on success and on failure.
    showLoadingOnUiThread();

    final ReplyFeedbackParam param = new ReplyFeedbackParam();
    param.setFeedbackId(feedbackId);
    param.setProcessContent(replyContent);

    ServiceManager.getSystemService().replyFeedback(param, new Callback<ReplyFeedbackResult>() {
      @Override
      public void handle(final ReplyFeedbackResult result) {
        dismissLoadingOnUiThread();

        ToastUtils.showToastResId(UserFeedbackReplyActivity.this, R.string.reply_succeed);
        // Sets RESULT_OK so the caller can tell a reply was sent; back and cancel close without
        // setting a result.
        setResult(RESULT_OK);
        finish();
      }

      @Override
      public void exception(final ActionException throwable) {
        Logger.warn(TAG, "replyFeedback=%s", throwable.toString());

        dismissLoadingOnUiThread();

        // The page stays open with the typed text kept, so the user can press confirm again.
        ToastUtils.showToastResId(UserFeedbackReplyActivity.this, R.string.reply_fail);
      }
    });
  }

  /**
   * Rewrites the counter text after every edit of the reply field.
   */
  private static class CharCounterWatcher implements TextWatcher {
    private final TextView counter;

    CharCounterWatcher(final TextView counter) {
      this.counter = counter;
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {}

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before,
        final int count) {}

    @Override
    public void afterTextChanged(final Editable s) {
      if (LocaleUtil.isArabic()) {
        // With 20 characters, the Arabic branch shows "512/20" and the other branch shows
        // "20/512"; Locale.ENGLISH keeps the digits ASCII.
        counter.setText(String.format(Locale.ENGLISH, "%d/%d", MAX_LENGTH, s.length()));
      } else {
        counter.setText(String.format(Locale.ENGLISH, "%d/%d", s.length(), MAX_LENGTH));
      }
    }
  }
}
