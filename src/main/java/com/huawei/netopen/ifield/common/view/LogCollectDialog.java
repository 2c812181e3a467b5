/*
 * Shows a consent dialog for log collection whose confirm button stays disabled until the user
 * ticks an agree checkbox. LogCollectDialogBuilder swaps in the dialog_log_collect layout in
 * createView. In bindView it sets the fixed description and message texts, greys out and disables
 * the positive button, and attaches the checkbox toggle.
 */
package com.huawei.netopen.ifield.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;

/**
 * 日志收集弹窗
 *
 */
public class LogCollectDialog extends MessageDialogs {
    protected LogCollectDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 显示日志收集授权对话框
     *
     * @param context Android上下文
     * @param callback 确认回调接口
     */
    public static void showAuthorizeDialog(Context context, CommonDialog.ConfirmCallback callback) {
        // The dialog has no message argument, because bindView fills in the authorization texts.
        new LogCollectDialogBuilder(context).setTitle(context.getString(R.string.notice))
                .setPositiveText(context.getString(R.string.confirm))
                .setNegativeText(context.getString(R.string.cancel))
                .setConfirmCallback(callback)
                .create()
                .show();
    }

    public static class LogCollectDialogBuilder extends MessageDialogs.MessageDialogBuilder {
        private TextView descriptionView;
        private Context context2;

        public LogCollectDialogBuilder(Context context) {
            super(context);
            this.context2 = context;
        }

        @Override
        protected void bindView(View contentView) {
            ImageView imageView = this.contentView.findViewById(R.id.agree_checked);
            imageView.setOnClickListener((view) -> toggleAgree(imageView, view));
            positiveButton.setTextColor(context2.getColor(R.color.text_black_40_v3));
            positiveButton.setEnabled(false);
            descriptionView = this.contentView.findViewById(R.id.tv_log_description);
            descriptionView.setText(context2.getString(R.string.log_collect_obtain_authorization));
            messageView.setText(context2.getString(R.string.log_collect_authorize));
            messageView.setVisibility(View.VISIBLE);
        }

        @SuppressLint("InflateParams")
        @Override
        protected void createView() {
            super.createView();
            // Whatever the superclass inflated is replaced, so the views found later come from
            // dialog_log_collect.
            this.contentView = LayoutInflater.from(context2).inflate(R.layout.dialog_log_collect, null);
        }

        /**
         * Reads the checkbox's state before flipping it. An unticked box enables the button in the
         * active color, and a ticked box disables it and greys it out again.
         */
        private void toggleAgree(ImageView checkbox, View view) {

            if (positiveButton != null) {
                positiveButton.setTextColor(
                        context2.getColor(checkbox.isSelected() ? R.color.text_black_40_v3 : R.color.button_color_v3));
                positiveButton.setEnabled(!checkbox.isSelected());
            }
            checkbox.setSelected(!checkbox.isSelected());
        }
    }
}
