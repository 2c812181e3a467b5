/*
 * Builds a simple alert-style dialog entirely in code rather than from a layout resource. Callers
 * store a title, message and positive button on the Builder, and nothing is applied until create()
 * runs. create() makes the dialog, drops the window title, fills a fresh DialogContainer through
 * its fixed view ids and wires the button. A button click is then forwarded to the caller's
 * OnClickListener as BUTTON_POSITIVE.
 */
package com.huawei.netopen.mobile.sdk.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.huawei.netopen.common.util.StringUtils;

public class AppBasicDialog extends Dialog {

    public AppBasicDialog(Context context) {
        super(context);
    }

    public AppBasicDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String positiveText;
        private OnClickListener positiveListener;
        /**
         * Replaced on each create(), so one Builder can produce several dialogs, but this field
         * only holds the most recent container.
         */
        private View container;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String positiveText, OnClickListener listener) {
            this.positiveText = positiveText;
            this.positiveListener = listener;
            return this;
        }

        public AppBasicDialog create() {
            AppBasicDialog dialog = new AppBasicDialog(this.context);
            // requestWindowFeature must run before any content is added, which is why it comes
            // ahead of addContentView below.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.alpha = 1.0f;
            window.setAttributes(layoutParams);

            container = new DialogContainer(this.context);
            dialog.addContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView titleTextView = container.findViewById(DialogContainer.DIALOG_TITLE);
            titleTextView.setText(title);
            // When StringUtils.isEmpty reports the title as empty, the title view is GONE and
            // takes no space in the layout.
            titleTextView.setVisibility(StringUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            // The button only gets its text, and then its listener, when positive text was given.
            // A listener set alongside null text is never attached.
            if (positiveText != null) {
                // 修改按钮text
                ((TextView) container.findViewById(DialogContainer.DIALOG_BUT)).setText(positiveText);
                // 设置click事件
                if (positiveListener != null) {
                    // dispatchPositiveClick reads positiveListener at click time, not at creation,
                    // so a later setPositiveButton on the same Builder changes what an existing
                    // dialog's button calls.
                    container.findViewById(DialogContainer.DIALOG_BUT).setOnClickListener(view -> dispatchPositiveClick(dialog, view));
                }
            }
            // A null message leaves the message view blank, but it stays visible with its padding
            // and margin.
            if (message != null) {
                ((TextView) container.findViewById(DialogContainer.DIALOG_MSG)).setText(message);
            }
            dialog.setContentView(container);
            return dialog;
        }

        /**
         * 调用确认按钮的点击事件
         */
        private void dispatchPositiveClick(AppBasicDialog dialog, View view) {
            // Nothing here dismisses the dialog, so closing it on click is up to the listener.
            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        }

    }
}
