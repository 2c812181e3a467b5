/*
 * Builds dialogs from one inflated base layout that holds a title, an optional message, an
 * optional custom view in a FrameLayout, and up to two buttons. DialogBuilder collects text,
 * listeners, gravity and cancelability through chained setters. create() inflates or reuses the
 * layout, makes a CustomDialog, binds views and click handlers, then sizes the window. bindViews
 * hands the message view to the dialog, so CustomDialog.setMessage can change the text after
 * creation. One builder can create several dialogs, but the base layout and the custom view can
 * each sit in only one dialog at a time.
 */
package com.huawei.netopen.ifield.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.huawei.linkhome.assistant.R;
import com.huawei.uikit.hwbutton.widget.HwButton;

/**
 * use FrameLayout to hold custom view. customize layout by: {@link CustomDialog.DialogBuilder#setCustomView(View)}
 */
public class CustomDialog extends Dialog {
    /**
     * Holds the message view bound by the builder for this dialog. setMessage writes to this view.
     */
    private TextView messageView;

    protected CustomDialog(Context context) {
        super(context);
    }

    protected CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * used to set message content of the message view bound by the builder.
     */
    public void setMessage(String msg) {
        // Works only after DialogBuilder.bindViews has assigned messageView during create(). The
        // view's visibility is not touched, so if the builder had no message the view stays hidden
        // and the new text is not seen.
        messageView.setText(msg);
    }

    /**
     * Receives the dialog itself on positive click. Unlike PositiveClickListener, it does not
     * cause a dismiss, so this listener decides whether to close the dialog.
     */
    public interface DialogClickListener {
        /**
         * a callback invoked when the positive button is clicked
         *
         * @param dialog the current dialog
         */
        void onDialogClick(CustomDialog dialog);
    }

    /**
     * Parameterless positive callback; setting one makes a positive click dismiss the dialog after
     * the callback returns.
     */
    public interface PositiveClickListener {
        /**
         * a callback used for only postive button
         */
        void callback();
    }

    /**
     * Parameterless negative callback; the dialog is dismissed after a negative click whether or
     * not one is set.
     */
    public interface NegativeClickListener {
        /**
         * a callback used for only negative button
         */
        void callback();
    }

    /**
     * The chained setters only store values, and no view is touched until create(). The view
     * fields below are overwritten on each create(), so they refer to the most recently created
     * dialog.
     */
    public static class DialogBuilder {
        private static final String EMPTY_TEXT = "";

        /**
         * Fraction of screen width used for the window; a 1080 px wide screen gives (int)(1080 *
         * 0.9) = 972 px.
         */
        private static final float WIDTH_RATIO = 0.9f;

        /**
         * Vertical margin as a fraction of the container height, passed to
         * WindowManager.LayoutParams.verticalMargin.
         */
        private static final float MARGIN_VERTICAL = 0.02f;
        protected final Context context;

        private View buttonDivider;

        private CharSequence title;

        private TextView titleView;

        private CharSequence negativeText;

        private CharSequence positiveText;

        private HwButton positiveButton;

        private HwButton negativeButton;

        private DialogClickListener dialogListener;

        private PositiveClickListener positiveListener;

        private NegativeClickListener negativeListener;

        private FrameLayout contentLayout;

        /**
         * Inflated base layout, kept between create() calls and reused while it has no parent.
         */
        private View contentView;

        private View customView;

        /**
         * Window gravity; the default BOTTOM places the dialog at the bottom edge.
         */
        private int gravity = Gravity.BOTTOM;

        private int titleGravity = Gravity.CENTER;

        /**
         * Stays 0 unless given to the constructor; Dialog then uses the context's default dialog
         * theme.
         */
        private int theme;

        /**
         * Applied to both back-key cancel and touch-outside cancel.
         */
        private boolean cancelable = true;

        private CharSequence message;

        public DialogBuilder(Context context) {
            this.context = context;
        }

        public DialogBuilder(Context context, int theme) {
            this.context = context;
            this.theme = theme;
        }

        /**
         * With a positiveListener, runs it and then dismisses the dialog if it is still showing.
         * The dialogListener then runs on the same, possibly already dismissed, dialog. With only
         * a dialogListener, the dialog stays open unless that listener closes it.
         */
        private void onPositiveClick(CustomDialog dialog, View v) {
            if (positiveListener != null) {
                positiveListener.callback();
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            if (dialogListener != null) {
                dialogListener.onDialogClick(dialog);
            }
        }

        /**
         * Always ends by dismissing, and skips the dismiss if the callback already closed the
         * dialog.
         */
        private void onNegativeClick(CustomDialog dialog, View v) {
            if (negativeListener != null) {
                negativeListener.callback();
            }
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        /**
         * The handlers capture this dialog, so a reused layout's buttons act on the dialog they
         * were last bound to.
         */
        private void bindButtons(CustomDialog dialog) {
            positiveButton.setOnClickListener(v -> onPositiveClick(dialog, v));
            negativeButton.setOnClickListener(v -> onNegativeClick(dialog, v));
        }

        /**
         * Reads the current window attributes, replaces width, height, gravity and vertical
         * margin, then writes them back; edits to params take effect only through setAttributes.
         */
        private void applyWindowLayout(CustomDialog dialog) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * WIDTH_RATIO);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = gravity;
            params.verticalMargin = MARGIN_VERTICAL;
            window.setBackgroundDrawableResource(R.drawable.bg_dialog_white);
            window.setAttributes(params);
        }

        /**
         * create the dialog instance, and apply
         */
        public CustomDialog create() {

            // create the base dialog content view if not preset, or if an earlier dialog holds it
            if (contentView == null || contentView.getParent() != null) {
                // Inflated with no root, so the margins in addContentView's
                // MATCH_PARENT/WRAP_CONTENT params apply instead of the layout's root params. A
                // contentView still attached to an earlier dialog is replaced, because a view can
                // have only one parent.
                contentView = LayoutInflater.from(context).inflate(R.layout.dialog_custom_base, null);
            }

            CustomDialog dialog = new CustomDialog(context, theme);
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // Binding runs before window layout and the cancel flags. The steps above ensure
            // bindViews sees a non-null contentView.
            bindViews(dialog);

            applyWindowLayout(dialog);
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);
            return dialog;
        }

        /**
         * Looks up every part in contentView and shows or hides each one by whether its builder
         * value is null, then attaches the click handlers last. A non-null but empty text still
         * shows its view.
         */
        protected void bindViews(CustomDialog dialog) {
            if (contentView == null) {
                return;
            }

            titleView = contentView.findViewById(R.id.dialog_title);
            positiveButton = contentView.findViewById(R.id.positive_btn);
            negativeButton = contentView.findViewById(R.id.negative_btn);
            buttonDivider = contentView.findViewById(R.id.btn_vertical_line);
            contentLayout = contentView.findViewById(R.id.content_layout);
            dialog.messageView = contentView.findViewById(R.id.tv_message);
            // bind title
            if (title != null) {
                titleView.setText(title);
                titleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setVisibility(View.GONE);
            }
            // bind buttons

            if (negativeText != null) {
                negativeButton.setVisibility(View.VISIBLE);
                negativeButton.setText(negativeText);
            } else {
                // The divider is only ever hidden here, never set visible. It goes away when
                // either button is missing, so a single-button dialog has no divider.
                buttonDivider.setVisibility(View.GONE);
                negativeButton.setVisibility(View.GONE);
            }

            if (positiveText != null) {
                positiveButton.setVisibility(View.VISIBLE);
                positiveButton.setText(positiveText);
            } else {
                buttonDivider.setVisibility(View.GONE);
                positiveButton.setVisibility(View.GONE);
            }
            // bind custom view
            if (customView != null) {
                // The custom view is added to contentLayout on every bind, so it can belong to
                // only one dialog at a time: it is taken out of an earlier dialog first.
                if (customView.getParent() != null) {
                    ((ViewGroup) customView.getParent()).removeView(customView);
                }
                // The custom view is added to contentLayout on every bind, so it is first taken
                // out of any earlier dialog.
                contentLayout.addView(customView);
                contentLayout.setVisibility(View.VISIBLE);
            } else {
                contentLayout.setVisibility(View.GONE);
            }

            // Title gravity is applied even when the title is hidden.
            titleView.setGravity(titleGravity);

            if (message != null) {
                dialog.messageView.setText(message);
                dialog.messageView.setVisibility(View.VISIBLE);
            } else {
                dialog.messageView.setVisibility(View.GONE);
            }
            bindButtons(dialog);
        }

        public DialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * The view is moved into each dialog created afterwards; creating again takes it out of
         * the previous dialog.
         */
        public DialogBuilder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        /**
         * @param gravity gravity of the dialog window
         */
        public DialogBuilder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * used to set content message by string resource
         */
        public DialogBuilder setMessageRes(@StringRes int resId) {
            // getText keeps any styling in the string resource.
            message = context.getText(resId);
            return this;
        }

        /**
         * used to set content message by string
         */
        public DialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public DialogBuilder setNegativeListener(NegativeClickListener negativeListener) {
            this.negativeListener = negativeListener;
            return this;
        }

        public DialogBuilder setNegativeTextRes(int negativeTextRes) {
            negativeText = context.getText(negativeTextRes);
            return this;
        }

        public DialogBuilder setNegativeText(CharSequence negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        /**
         * Called after the positive-listener handling, with the dialog as its argument.
         */
        public DialogBuilder setDialogListener(DialogClickListener dialogListener) {
            this.dialogListener = dialogListener;
            return this;
        }

        public DialogBuilder setPositiveListener(PositiveClickListener positiveListener) {
            this.positiveListener = positiveListener;
            return this;
        }

        public DialogBuilder setPositiveTextRes(int positiveTextRes) {
            positiveText = context.getText(positiveTextRes);
            return this;
        }

        public DialogBuilder setPositiveText(CharSequence positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public DialogBuilder setTitleRes(@StringRes int resId) {
            title = context.getText(resId);
            return this;
        }

        public DialogBuilder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public DialogBuilder setTitleGravity(int titleGravity) {
            this.titleGravity = titleGravity;
            return this;
        }
    }
}
