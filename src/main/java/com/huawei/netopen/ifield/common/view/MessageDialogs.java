/*
 * Builds confirm-style message dialogs from a NetworkSettings object. getAddress becomes the
 * message, getLabel the title, getMask the positive button text and getGateway the negative text,
 * and the ConfirmCallback is handed to the builder. MessageDialogBuilder adds a message view to
 * the inherited CommonDialogBuilder flow by overriding bindView. It also fixes the window at 90%
 * of screen width at the bottom edge.
 */
package com.huawei.netopen.ifield.common.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.sdk.entry.NetworkSettings;

public class MessageDialogs extends CommonDialog {
    protected MessageDialogs(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Create and display an commonDialog
     * @param dialogParams general dialog params
     * @param callback used to notify when positive or negative button clicked
     */
    public static void showConfirmDialog(Context context, NetworkSettings dialogParams, CommonDialog.ConfirmCallback callback) {
        // Builds and shows the dialog at once. createMessageDialog runs the same chain but returns
        // the dialog unshown, so the caller can keep it or show it later.
        new MessageDialogBuilder(context).setMessage(dialogParams.getAddress()).setTitle(dialogParams.getLabel())
            .setPositiveText(dialogParams.getMask()).setNegativeText(dialogParams.getGateway()).setConfirmCallback(callback)
            .create().show();
    }

    /**
     *
     * @param dialogParams general dialog params
     * @param callback used to notify when positive or negative button clicked
     * @return dialog create result
     */
    public static CommonDialog createMessageDialog(Context context, NetworkSettings dialogParams,
                                                   CommonDialog.ConfirmCallback callback){
        return new MessageDialogBuilder(context).setMessage(dialogParams.getAddress()).setTitle(dialogParams.getLabel())
                .setPositiveText(dialogParams.getMask()).setNegativeText(dialogParams.getGateway()).setConfirmCallback(callback)
                .create();
    }
    /**
     * dialog builder
     */
    public static class MessageDialogBuilder extends CommonDialogBuilder{
        protected CharSequence message;

        public MessageDialogBuilder(Context context) {
            super(context);
        }

        public MessageDialogBuilder(Context context, int theme) {
            super(context, theme);
        }

        @Override
        public MessageDialogBuilder setMessage(CharSequence message){
            // Only stores the message; the text reaches the view when bindView runs.
            this.message = message;
            return this;
        }

        @Override
        protected void bindView(View dialogView) {
            // A null message hides the view. Otherwise textScale is used as the line-spacing
            // multiplier with no extra spacing, so a value of 1.2 spaces lines at 120% of normal
            // height.
            messageView = dialogView.findViewById(R.id.tv_message);
            if (message != null) {
                messageView.setText(message);
                messageView.setVisibility(View.VISIBLE);
                messageView.setLineSpacing(0, textScale);
            } else {
                messageView.setVisibility(View.GONE);
            }
        }

        @Override
        protected void applyWindowLayout(CommonDialog dialog) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // With a 720 px wide screen the width becomes (int)(720 * 0.9) = 648 px.
            float wRatio = 0.9f;
            params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * wRatio);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Gravity is always BOTTOM here, whatever the builder holds.
            params.gravity = Gravity.BOTTOM;
            params.verticalMargin = 0.02f;
            window.setBackgroundDrawableResource(R.drawable.bg_dialog_white);
            window.setAttributes(params);
        }
    }
}
