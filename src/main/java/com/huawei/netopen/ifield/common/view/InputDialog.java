/*
 * Builds an input dialog anchored to the bottom of the screen, with a title, an optional message,
 * one text field and up to two buttons. InputDialogBuilder stores settings through its setters and
 * applies them all in create(). create() inflates the layout, configures the
 * EditTextWithRangeNumber field (input type, range check, regex stripping, default text, hint and
 * length limit) and wires the buttons. The positive button passes the current text to
 * InputCallback.validate and the negative button asks InputCallback.canDismiss; each closes the
 * dialog only when the answer is true. show() resizes the window after the dialog appears.
 */
package com.huawei.netopen.ifield.common.view;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.sdk.entry.NetworkSettings;
import com.huawei.netopen.ifield.common.utils.SoftInputUtils;
import com.huawei.netopen.ifield.common.utils.TextWatcherUtils;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 弹出输入对话框
 *
 */
public final class InputDialog extends Dialog {
    private static final float WIDTH_RATIO = 0.9f;
    private static final float VERTICAL_MARGIN = 0.04f;

    private InputDialog(Context context, int themeId) {
        super(context, themeId);
    }

    /**
     * Uses the standard confirm and cancel labels. The dialog is not cancelable, so it closes only
     * when the callback allows it.
     */
    public static void showInputDialog(Context context, String title, String message, String defaultValue,
            InputCallback callback) {
        new InputDialogBuilder(context).setTitle(title)
                .setMessage(message)
                .setDefaultText(defaultValue)
                .setPositiveText(R.string.confirm)
                .setNegativeText(R.string.cancel)
                .setCallback(callback)
                .create()
                .show();
    }

    /**
     * Any characters matching pattern are removed from the input as the user types. The settings
     * fill the title and the message.
     */
    public static void showInputDialogWithPattern(Context context, String pattern,
            NetworkSettings networkSettings, String defaultValue, InputCallback callback) {
        new InputDialogBuilder(context).setTitle(networkSettings.getLabel())
                .setRegexPattern(pattern)
                .setMessage(networkSettings.getAddress())
                .setDefaultText(defaultValue)
                .setPositiveText(R.string.confirm)
                .setNegativeText(R.string.cancel)
                .setCallback(callback)
                .create()
                .show();
    }

    /**
     * Like showInputDialog, but takes the title and message from the settings and shows hint while
     * the field is empty.
     */
    public static void showInputDialogWithHint(Context context, NetworkSettings networkSettings,
            String defaultValue, String hint, InputCallback callback) {
        new InputDialogBuilder(context).setTitle(networkSettings.getLabel())
                .setMessage(networkSettings.getAddress())
                .setDefaultText(defaultValue)
                .setHint(hint)
                .setPositiveText(R.string.confirm)
                .setNegativeText(R.string.cancel)
                .setCallback(callback)
                .create()
                .show();
    }

    @Override
    public void show() {
        // The window attributes are changed after super.show(). Example: on a display 1080 px
        // wide, the window becomes 972 px wide, sits at the bottom, and is lifted by 4% of the
        // screen height.
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = (int) (getWindow().getWindowManager().getDefaultDisplay().getWidth() * WIDTH_RATIO);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.verticalMargin = VERTICAL_MARGIN;
        getWindow().setAttributes(layoutParams);
    }

    public static class InputDialogBuilder {
        /**
         * Marks the input type as not set, so configureEditText leaves the layout's own input type
         * in place.
         */
        private static final int UNSET = -1;
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private String positiveText;
        private String negativeText;
        private String defaultText;
        private String regexPattern;
        private CharSequence subContent;
        private boolean rangeEnabled;
        private int rangeMin;
        private int rangeMax;
        private int outOfRangeToast;
        private boolean cancelable;
        private InputCallback callback;
        private String footerText;
        /**
         * Defaults to 32 characters. Any value of 0 or below installs no length filter.
         */
        private int maxLength = 32;
        private CharSequence hint = "";
        private int inputType = UNSET;

        private View contentView;

        public InputDialogBuilder(Context context) {
            this.context = context;
        }

        /**
         * If there is no callback, the dialog always closes. If canDismiss returns false, the
         * dialog stays open.
         */
        private void onNegativeClick(InputDialog dialog, View view) {
            if (callback == null || callback.canDismiss()) {
                dialog.dismiss();
            }
        }

        /**
         * validate receives the raw text. If it returns false, the dialog stays open with the text
         * unchanged, so the callback can report the error and let the user correct it.
         */
        private void onPositiveClick(EditText editText, InputDialog dialog, View view) {
            if (callback == null || callback.validate(editText.getText().toString())) {
                dialog.dismiss();
            }
        }

        private void bindNegativeButton(InputDialog dialog) {
            TextView negativeTextView = (HwButton) contentView.findViewById(R.id.negative_btn);
            negativeTextView.setText(negativeText);
            negativeTextView.setOnClickListener((view) -> onNegativeClick(dialog, view));
        }

        private void bindPositiveButton(InputDialog dialog, EditText editText) {
            TextView positiveTextView = (HwButton) contentView.findViewById(R.id.positive_btn);
            positiveTextView.setText(positiveText);
            positiveTextView.setOnClickListener((view) -> onPositiveClick(editText, dialog, view));
        }

        /**
         * Applies the builder settings to the field. The regex watcher is attached before the
         * default text is set, so the default text is also stripped of matching characters.
         */
        private void configureEditText(EditTextWithRangeNumber editText) {
            if (inputType != UNSET) {
                editText.setInputType(inputType);
            }

            // The range check runs only when setRange was called. The toast setting is handed to
            // the field along with it.
            if (rangeEnabled) {
                editText.setRange(rangeMin, rangeMax);
                editText.setAutoShowOutOfRangeToast(outOfRangeToast);
            }

            if (regexPattern != null) {
                editText.addTextChangedListener(new TextWatcherUtils.TextWatcherAdapter() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // 监听文本
                        String str = editText.getText().toString();
                        Pattern pattern = Pattern.compile(regexPattern);
                        Matcher matcher = pattern.matcher(str);
                        // Removes every match, then trims whitespace. Example: with pattern
                        // [^0-9], the text "12a3" becomes "123".
                        String filter = matcher.replaceAll("").trim();
                        // setText triggers this listener again. On that second pass the text
                        // already equals the filtered result, so the guard stops the loop. Moving
                        // the cursor to the end keeps it after the last kept character.
                        if (!str.equals(filter)) {
                            editText.setText(filter);
                            editText.setSelection(filter.length());
                        }
                    }
                });
            }

            editText.setText(defaultText);
            editText.setHint(TextUtils.isEmpty(hint) ? "" : hint);
            if (maxLength > 0) {
                // setFilters replaces any filters already on the field with this single length
                // limit.
                editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
            }
        }

        public InputDialogBuilder setTitle(int id) {
            this.title = context.getText(id);
            return this;
        }

        public InputDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Inflates input_dialog, binds the title, field, sub-content, footer, buttons and message,
         * and applies the cancelable flag. A null or empty title, sub-content or footer hides its
         * view.
         */
        public InputDialog create() {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            InputDialog dialog = new InputDialog(context, R.style.appBasicDialog);
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);
            contentView = inflater.inflate(R.layout.input_dialog, null);
            dialog.addContentView(contentView,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            TextView dialogTitle = contentView.findViewById(R.id.tv_title);
            dialogTitle.setText(title);
            dialogTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            EditTextWithRangeNumber editText = contentView.findViewById(R.id.dialog_edit);
            // Focuses the field and raises the keyboard so the user can type as soon as the dialog
            // opens.
            SoftInputUtils.focusAndShowKeyboard(editText);
            configureEditText(editText);
            TextView dialogSubContent = contentView.findViewById(R.id.dialog_edit_sub_content);
            if (TextUtils.isEmpty(subContent)) {
                dialogSubContent.setVisibility(View.GONE);
            } else {
                dialogSubContent.setText(subContent);
            }
            TextView footer = contentView.findViewById(R.id.last_text_off);
            if (TextUtils.isEmpty(footerText)) {
                footer.setVisibility(View.GONE);
            } else {
                footer.setText(footerText);
            }

            // If either button label is missing, the divider between the buttons is hidden along
            // with that button.
            if (positiveText != null) {
                bindPositiveButton(dialog, editText);
            } else {
                contentView.findViewById(R.id.positive_btn).setVisibility(View.GONE);
                contentView.findViewById(R.id.line_view).setVisibility(View.GONE);
            }

            if (negativeText != null) {
                bindNegativeButton(dialog);
            } else {
                contentView.findViewById(R.id.negative_btn).setVisibility(View.GONE);
                contentView.findViewById(R.id.line_view).setVisibility(View.GONE);
            }

            // The message view is made visible only when a message is set. Otherwise it keeps the
            // visibility defined in the layout.
            if (message != null) {
                TextView messageView = contentView.findViewById(R.id.tv_message);
                messageView.setVisibility(View.VISIBLE);
                messageView.setText(message);
            }
            dialog.setContentView(contentView);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            return dialog;
        }

        public InputDialogBuilder setOutOfRangeToast(int outOfRangeToast) {
            this.outOfRangeToast = outOfRangeToast;
            return this;
        }

        public InputDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public InputDialogBuilder setFooterText(String footerText) {
            this.footerText = footerText;
            return this;
        }

        public InputDialogBuilder setDefaultText(String defaultText) {
            this.defaultText = defaultText;
            return this;
        }

        public InputDialogBuilder setMaxLength(int maxLength) {
            this.maxLength = maxLength;
            return this;
        }

        public InputDialogBuilder setRegexPattern(String regexPattern) {
            this.regexPattern = regexPattern;
            return this;
        }

        public InputDialogBuilder setHint(CharSequence hint) {
            this.hint = hint;
            return this;
        }

        public InputDialogBuilder setInputType(int inputType) {
            this.inputType = inputType;
            return this;
        }

        public InputDialogBuilder setCallback(InputCallback callback) {
            this.callback = callback;
            return this;
        }

        public InputDialogBuilder setMessage(int id) {
            this.message = context.getText(id);
            return this;
        }

        public InputDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Package-private. It resolves the resource and casts the result to String.
         */
        InputDialogBuilder setNegativeText(int negativeId) {
            this.negativeText = (String) context.getText(negativeId);
            return this;
        }

        public InputDialogBuilder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        /**
         * Turns on the range check with inclusive bounds that EditTextWithRangeNumber applies.
         */
        public InputDialogBuilder setRange(int min, int max) {
            this.rangeEnabled = true;
            this.rangeMin = min;
            this.rangeMax = max;
            return this;
        }

        InputDialogBuilder setPositiveText(int positiveId) {
            this.positiveText = (String) context.getText(positiveId);
            return this;
        }

        public InputDialogBuilder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public InputDialogBuilder setSubContent(CharSequence subContent) {
            this.subContent = subContent;
            return this;
        }
    }

    /**
     * Both checks return true by default, so a plain subclass closes the dialog on either button.
     */
    public abstract static class InputCallback {
        public boolean canDismiss() {
            return true;
        }

        public boolean validate(String value) {
            return true;
        }
    }
}
