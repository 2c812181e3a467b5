/*
 * Builds a dialog pinned to the bottom of the screen, full width and as tall as its content,
 * showing one message over a transparent window background. The Builder collects a context, an
 * optional theme and the message. create() then inflates the layout, sets the text and sizes the
 * window, and it returns a new dialog on each call.
 */
package com.huawei.netopen.ifield.main.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.huawei.linkhome.assistant.R;

/**
 * 底部加载提示框
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        /**
         * Stays 0 when the one-argument constructor is used. Passing 0 to Dialog picks the
         * context's default dialog theme.
         */
        private int themeResId;

        private final Context context;

        /**
         * Null until a setter runs; create then passes null to setText, which shows empty text.
         */
        private CharSequence message;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder(Context context, int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
        }

        /**
         * 创建对话框
         *
         * @return 对话框
         */
        public LoadingDialog create() {
            // Inflated without a parent because addContentView below supplies the layout params.
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_loading, null);

            LoadingDialog dialog = new LoadingDialog(context, themeResId);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            // 设置提示文字
            ((TextView) layout.findViewById(R.id.tv_message)).setText(message);

            // The back key can dismiss it.
            dialog.setCancelable(true);

            Window window = dialog.getWindow();
            // Clearing the decor padding lets the MATCH_PARENT width reach the screen edges. The
            // transparent background set below removes the theme's frame.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.gravity = Gravity.BOTTOM;
            window.setAttributes(attributes);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            return dialog;
        }

        /**
         * 设置对话框的提示信息
         *
         * @param messageId 提示信息ID
         * @return 构造器
         */
        public Builder setMessageResId(@StringRes int messageId) {
            // Resolved at once with getText, so any styling in the resource is kept. A later
            // setMessage call replaces it.
            message = context.getText(messageId);
            return this;
        }

        /**
         * 设置对话框的提示信息
         *
         * @param message 提示信息
         * @return 构造器
         */
        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }
    }
}
