/*
 * Builds and shows a dialog anchored to the bottom of the screen, with an optional title, a
 * scrollable message, a single-choice list and up to two buttons. Callers either use the static
 * show helpers, which fill the builder from a NetworkSettings object, or set up
 * CommonDialogBuilder directly and call create(). create() inflates the layout, binds text and
 * visibility, sizes the window and wires the buttons. It calls createView, bindView and
 * applyWindowLayout in a fixed order, so subclass builders can override them to change the layout
 * or bindings. A button click dismisses the dialog and then notifies the ConfirmCallback and the
 * ChoiceCallback; a cancel by back press or outside touch notifies both through the cancel
 * listener.
 */
package com.huawei.netopen.ifield.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.sdk.entry.NetworkSettings;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

/**
 * 通用的弹出对话框
 *
 */
public class CommonDialog extends Dialog {
    private static final float FULL_RATIO = 1.0f;
    private static final float WIDTH_RATIO = 0.9f;
    /**
     * Caps the message view at this fraction of the screen height. Longer text scrolls inside the
     * view instead of growing the dialog.
     */
    private static final float MAX_MESSAGE_HEIGHT_RATIO = 0.4f;
    private static final float VERTICAL_MARGIN = 0.02f;

    /**
     * The constructors are protected, so instances come from CommonDialogBuilder.create() or from
     * subclasses.
     */
    protected CommonDialog(Context context) {
        super(context);
    }

    protected CommonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Maps the settings onto the dialog: getLabel is the title, getAddress is the message, getMask
     * is the positive button label and getGateway is the negative button label.
     */
    public static void showConfirmDialog(Context context, NetworkSettings sourceConfig,
            ConfirmCallback callback) {
        new CommonDialogBuilder(context).setTitle(sourceConfig.getLabel())
                .setMessage(sourceConfig.getAddress())
                .setPositiveText(sourceConfig.getMask())
                .setNegativeText(sourceConfig.getGateway())
                .setConfirmCallback(callback)
                .create()
                .show();
    }

    /**
     * Uses the same field mapping as showConfirmDialog and adds a radio list of the given choices
     * with index 0 preselected. Confirming passes the selected index to callback.onSelect.
     */
    public static void showSingleChoiceDialog(Context context, NetworkSettings sourceConfig,
            CharSequence[] choices, ChoiceCallback callback) {
        new CommonDialogBuilder(context).setTitle(sourceConfig.getLabel())
                .setMessage(sourceConfig.getAddress())
                .setPositiveText(sourceConfig.getMask())
                .setNegativeText(sourceConfig.getGateway())
                .setItems(choices, 0)
                .setChoiceCallback(callback)
                .create()
                .show();
    }

    /**
     * Builds through the MessageDialogs builder and passes getStrength as the text scale. The
     * other fields map as in showConfirmDialog.
     */
    public static void showScaledDialog(Context context, NetworkSettings sourceConfig,
            ConfirmCallback callback) {
        new MessageDialogs.MessageDialogBuilder(context).setMessage(sourceConfig.getAddress())
                .setTextScale(sourceConfig.getStrength())
                .setTitle(sourceConfig.getLabel())
                .setPositiveText(sourceConfig.getMask())
                .setNegativeText(sourceConfig.getGateway())
                .setConfirmCallback(callback)
                .create()
                .show();
    }

    /**
     * Both hooks default to no-ops, so a caller overrides only the ones it needs.
     */
    public abstract static class ChoiceCallback {
        public void onSelect(int position) {
        }

        public void onCancel() {
        }
    }

    /**
     * confirm must be implemented. cancel is optional and runs for the negative button and for
     * back-press or outside-touch cancels.
     */
    public abstract static class ConfirmCallback {
        public abstract void confirm();

        public void cancel() {
        }
    }

    public static class CommonDialogBuilder {
        /**
         * Same value as ViewGroup.LayoutParams.MATCH_PARENT. It gives the content view the full
         * width of the dialog window.
         */
        private static final int MATCH_PARENT = -1;
        protected static final float VERTICAL_MARGIN = 0.02f;
        protected static final float WIDTH_RATIO = 0.9f;
        protected float textScale = 1f;
        /**
         * A value of -1 means nothing is chosen. If the user confirms without picking, onSelect
         * receives the value unchanged.
         */
        protected int checkedIndex = -1;
        /**
         * Assigned in create(). The click handlers dismiss this instance, so they work only after
         * create() has run.
         */
        protected CommonDialog dialog;
        protected ListView listView;
        protected CharSequence[] items;

        protected TextView messageView;
        protected HwButton positiveButton;
        protected ChoiceCallback choiceCallback;
        /**
         * createView inflates only when this field is null, so a subclass can supply its own view
         * beforehand.
         */
        protected View contentView;
        protected Context context;
        private CharSequence title;
        private CharSequence message;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private ConfirmCallback confirmCallback;
        /**
         * Defaults to false, which makes the dialog ignore back presses and outside touches unless
         * setCancelable(true) is called.
         */
        private boolean cancelable;
        private HwButton negativeButton;
        /**
         * Stays 0 with the one-argument constructor. Android then falls back to the context's
         * default dialog theme.
         */
        private int theme;
        /**
         * Set only by setItems and setItemsFromRes. It decides whether bindView shows the list.
         */
        private boolean hasSingleChoice;
        private CharSequence[] subTitles;

        public CommonDialogBuilder(Context context) {
            this.context = context;
        }

        public CommonDialogBuilder(Context context, int themeResId) {
            this.context = context;
            this.theme = themeResId;
        }

        private void bindNegativeClick() {
            if (negativeButton != null) {
                negativeButton.setOnClickListener((view) -> onNegativeClick(view));
            }
        }

        private void bindPositiveClick() {
            if (positiveButton != null) {
                positiveButton.setOnClickListener((view) -> onPositiveClick(view));
            }
        }

        private void bindCancelListener(CommonDialog dialog) {
            dialog.setOnCancelListener(this::onDialogCancel);
        }

        /**
         * Looks up the views of the inflated layout and stores the message view and both buttons
         * in fields for bindView and bindButtons. A null title, message or button label hides the
         * matching view.
         */
        private void bindContent(View view) {
            TextView dialogTitle = view.findViewById(R.id.tv_title);
            messageView = view.findViewById(R.id.tv_message);
            // Example: on a screen 2340 px tall, the message is capped at (int)(2340 * 0.4) = 936
            // px.
            messageView.setMaxHeight(
                    (int) (context.getResources().getDisplayMetrics().heightPixels * MAX_MESSAGE_HEIGHT_RATIO));
            messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
            positiveButton = view.findViewById(R.id.positive_btn);
            negativeButton = view.findViewById(R.id.negative_btn);
            View lineView = view.findViewById(R.id.line_view);
            if (title != null) {
                dialogTitle.setText(title);
                dialogTitle.setVisibility(View.VISIBLE);
            } else {
                dialogTitle.setVisibility(View.GONE);
            }
            if (message != null) {
                messageView.setText(message);
                messageView.setVisibility(View.VISIBLE);
            } else {
                messageView.setVisibility(View.GONE);
            }
            // The divider between the buttons is hidden when either label is missing, so a lone
            // button has no separator beside it.
            if (negativeText != null) {
                negativeButton.setVisibility(View.VISIBLE);
                negativeButton.setText(negativeText);
            } else {
                lineView.setVisibility(View.GONE);
                negativeButton.setVisibility(View.GONE);
            }
            if (positiveText != null) {
                positiveButton.setVisibility(View.VISIBLE);
                positiveButton.setText(positiveText);
            } else {
                lineView.setVisibility(View.GONE);
                positiveButton.setVisibility(View.GONE);
            }
        }

        /**
         * dismiss() does not fire the cancel listener, so the cancel callbacks run once here and
         * not a second time through onDialogCancel.
         */
        private void onNegativeClick(View view) {
            dialog.dismiss();
            if (null != confirmCallback) {
                confirmCallback.cancel();
            }
            if (null != choiceCallback) {
                choiceCallback.onCancel();
            }
        }

        /**
         * The positive button reports checkedIndex, whichever list path last set it. It can be -1
         * if no item was ever selected.
         */
        private void onPositiveClick(View view) {
            dialog.dismiss();
            if (null != confirmCallback) {
                confirmCallback.confirm();
            }
            if (null != choiceCallback) {
                choiceCallback.onSelect(checkedIndex);
            }
        }

        /**
         * Runs only on a real cancel (back press or outside touch), which requires cancelable to
         * be true.
         */
        private void onDialogCancel(DialogInterface di) {
            if (null != confirmCallback) {
                confirmCallback.cancel();
            }
            if (null != choiceCallback) {
                choiceCallback.onCancel();
            }
        }

        /**
         * Reached when the radio button itself is tapped, through ChoiceAdapter.onItemChosen. The
         * adapter has already updated its own selection by then.
         */
        private void onChoiceSelected(DialogInterface dialog, int which) {
            checkedIndex = which;
        }

        /**
         * Reached when the row outside the radio button is tapped. This path must update both
         * checkedIndex and the adapter's selection and then redraw, so that the radio states
         * match.
         */
        private void onListItemClick(ChoiceAdapter adapter, final AdapterView<?> parent, final View view,
                final int position, final long id) {
            checkedIndex = position;
            adapter.setSelectedIndex(position);
            adapter.notifyDataSetChanged();
        }

        public CommonDialogBuilder setNegativeText(CharSequence negText) {
            this.negativeText = negText;
            return this;
        }

        public CommonDialogBuilder setPositiveText(int id) {
            this.positiveText = context.getText(id);
            return this;
        }

        public CommonDialogBuilder setPositiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public CommonDialogBuilder setItemsFromRes(int id, int checkItem) {
            this.items = context.getResources().getTextArray(id);
            this.checkedIndex = checkItem;
            this.hasSingleChoice = true;
            return this;
        }

        /**
         * Stores a copy, so later changes to the caller's array do not affect the list. A null
         * array leaves any earlier items in place.
         */
        public CommonDialogBuilder setItems(CharSequence[] items, int checkItem) {
            if (items != null) {
                this.items = items.clone();
            }
            this.checkedIndex = checkItem;
            this.hasSingleChoice = true;
            return this;
        }

        public CommonDialogBuilder setSubTitles(CharSequence[] subTitles) {
            if (subTitles != null) {
                this.subTitles = subTitles.clone();
            }
            return this;
        }

        public CommonDialogBuilder setTitle(@StringRes int id) {
            this.title = context.getText(id);
            return this;
        }

        public CommonDialogBuilder setTitle(CharSequence text) {
            this.title = text;
            return this;
        }

        public CommonDialogBuilder setChoiceCallback(ChoiceCallback choiceCb) {
            this.choiceCallback = choiceCb;
            return this;
        }

        public CommonDialogBuilder setConfirmCallback(ConfirmCallback callback) {
            this.confirmCallback = callback;
            return this;
        }

        /**
         * The order matters. The layout must be inflated before the dialog takes it. bindContent
         * must fill positiveButton and messageView before bindView, because subclass overrides of
         * bindView use them. bindButtons needs the buttons that bindContent found.
         */
        public CommonDialog create() {
            createView();
            dialog = new CommonDialog(context, theme);
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            bindContent(contentView);
            bindView(contentView);
            applyWindowLayout(dialog);
            bindButtons();
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);
            bindCancelListener(dialog);
            return dialog;
        }

        /**
         * With items set, installs a ChoiceAdapter in single-choice mode and seeds it with
         * checkedIndex so the preselected radio is checked on first draw. Otherwise the list is
         * hidden.
         */
        protected void bindView(View contentView) {
            listView = contentView.findViewById(R.id.lv_select_items);
            if (hasSingleChoice) {
                listView.setVisibility(View.VISIBLE);
                listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                ChoiceAdapter adapter = new ChoiceAdapter(context, R.layout.dialog_listview_item, R.id.tv_select_text,
                        items, (d, i) -> onChoiceSelected(d, i));
                adapter.setSubTitles(subTitles);
                adapter.setSelectedIndex(checkedIndex);
                listView.setOnItemClickListener((p, v, i, l) -> onListItemClick(adapter, p, v, i, l));
                listView.setAdapter(adapter);
            } else {
                listView.setVisibility(View.GONE);
            }
        }

        /**
         * Inflates with a null parent. The layout parameters come from addContentView in create().
         */
        protected void createView() {
            if (contentView == null) {
                contentView = LayoutInflater.from(context).inflate(R.layout.common_dialog, null);
            }
        }

        public CommonDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Example: on a screen 1080 px wide, the window is (int)(1080 * 0.9) = 972 px wide. It
         * sits at the bottom, lifted by a margin of 2% of the screen height.
         */
        protected void applyWindowLayout(CommonDialog dialog) {
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            layoutParams.width = (int) (screenWidth * WIDTH_RATIO);
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.verticalMargin = VERTICAL_MARGIN;
            dialogWindow.setBackgroundDrawableResource(R.drawable.bg_dialog_white);
            dialogWindow.setAttributes(layoutParams);
        }

        protected void bindButtons() {
            bindNegativeClick();
            bindPositiveClick();
        }

        public CommonDialogBuilder setMessage(@StringRes int id) {
            this.message = context.getText(id);
            return this;
        }

        public CommonDialogBuilder setMessage(CharSequence text) {
            this.message = text;
            return this;
        }

        public CommonDialogBuilder setTextScale(float textScale) {
            this.textScale = textScale;
            return this;
        }

        public CommonDialogBuilder setNegativeText(int id) {
            this.negativeText = context.getText(id);
            return this;
        }
    }

    /**
     * Renders each choice as a row with a title, an optional subtitle and a radio button. The
     * checked row is tracked in selectedIndex, and every selection is reported through the click
     * listener.
     */
    protected static class ChoiceAdapter extends ArrayAdapter<CharSequence> {
        private final DialogInterface.OnClickListener clickListener;
        private int selectedIndex;
        private CharSequence[] subTitles;

        ChoiceAdapter(Context context, int layout, int textId, CharSequence[] items,
                DialogInterface.OnClickListener listener) {
            super(context, layout, textId, items);
            this.clickListener = listener;
        }

        /**
         * Passes null as the dialog argument. The only listener installed by bindView ignores it
         * and stores the index.
         */
        private void onItemChosen(int position, View view) {
            this.selectedIndex = position;
            clickListener.onClick(null, position);
            notifyDataSetChanged();
        }

        public void setSelectedIndex(int position) {
            this.selectedIndex = position;
        }

        public void setSubTitles(CharSequence[] subTitles) {
            if (subTitles != null) {
                this.subTitles = subTitles.clone();
            }
        }

        /**
         * Item ids are the row positions, which stay stable because the items array is not changed
         * after construction.
         */
        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses recycled row views through the holder stored in their tag. Every field is reset
         * on each bind, so a recycled row keeps nothing from the position it showed before.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ChoiceViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_listview_item, null);
                holder = new ChoiceViewHolder();
                holder.titleView = convertView.findViewById(R.id.tv_select_text);
                holder.radioButton = convertView.findViewById(R.id.id_radio);
                holder.subTitleView = convertView.findViewById(R.id.tv_dialog_sub_title);
                convertView.setTag(holder);
            } else {
                holder = (ChoiceViewHolder) convertView.getTag();
            }
            // Subtitles may be shorter than items. Positions past the end, or with empty text, get
            // their subtitle hidden.
            if (subTitles != null && position >= 0 && position < subTitles.length
                    && !TextUtils.isEmpty(subTitles[position])) {
                holder.subTitleView.setVisibility(View.VISIBLE);
                holder.subTitleView.setText(subTitles[position]);
            } else {
                holder.subTitleView.setVisibility(View.GONE);
            }
            holder.titleView.setText(getItem(position).toString());
            // The listener is set again on every bind because a recycled radio button would
            // otherwise report the position it showed before.
            holder.radioButton.setOnClickListener((view) -> onItemChosen(position, view));
            holder.radioButton.setChecked(this.selectedIndex == position);
            return convertView;
        }

        static class ChoiceViewHolder {
            TextView titleView;
            RadioButton radioButton;
            TextView subTitleView;
        }
    }
}
