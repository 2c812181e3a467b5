/*
 * Shows a single-choice list dialog built on the message dialog. Both show methods map
 * NetworkSettings onto the title, message and button texts, and pass items and a starting index to
 * SelectDialogBuilder. When items are set, bindView fills the list through SingleChoiceAdapter,
 * which draws the radio state from its selectedIndex. A row click updates the builder's
 * checkedIndex and redraws the list. The positive button, or a row click when dismissOnSelect is
 * on, dismisses the dialog and passes checkedIndex to the ChoiceCallback.
 */
package com.huawei.netopen.ifield.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.sdk.entry.NetworkSettings;

public class SelectDialogs extends MessageDialogs {
    protected SelectDialogs(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * show select dialog
     *
     * @param dialogParams general dialog params
     * @param checkedIndex checked index of items
     * @param items option items
     * @param choiceCallback callback used when selected
     */
    public static void showChoiceDialog(Context context, NetworkSettings dialogParams, int checkedIndex,
        CharSequence[] items, CommonDialog.ChoiceCallback choiceCallback) {
        // dismissOnSelect stays false here, so only the positive button closes the dialog and
        // reports the choice.
        new SelectDialogBuilder(context).setCallback(choiceCallback).setItems(items, checkedIndex)
            .setMessage(dialogParams.getAddress()).setTitle(dialogParams.getLabel()).setPositiveText(dialogParams.getMask())
            .setNegativeText(dialogParams.getGateway()).create().show();
    }

    /**
     * show select dialog with SelectParams
     *
     * @param dialogParams general dialog params
     * @param selectParams select params
     * @param choiceCallback callback used when selected
     */
    public static void showChoiceDialogWithParams(Context context, NetworkSettings dialogParams,
        SelectParams selectParams, CommonDialog.ChoiceCallback choiceCallback) {
        // Subtitles and dismissOnSelect come from selectParams; a null subtitle array leaves the
        // rows without subtitles.
        new SelectDialogBuilder(context).setCallback(choiceCallback).setItems(selectParams.getItems(), selectParams.getSelectedIndex())
            .setSubTitles(selectParams.getSubTitles()).setDismissOnSelect(selectParams.isDismissOnSelect()).setMessage(dialogParams.getAddress())
            .setTitle(dialogParams.getLabel()).setPositiveText(dialogParams.getMask()).setNegativeText(dialogParams.getGateway()).create().show();
    }

    /**
     * adapter of select list view
     */
    protected static class SingleChoiceAdapter extends ArrayAdapter<CharSequence> {
        /**
         * Row whose radio is drawn checked; ListView's own checked state is not read. Defaults to
         * 0, so the first row shows checked until set, and an index outside the items checks no
         * row.
         */
        private int selectedIndex;

        private CharSequence[] subTitles;

        private int subTitleColor;

        public SingleChoiceAdapter(Context context, int resource, int textViewResourceId, CharSequence[] objects) {
            super(context, resource, textViewResourceId, objects);
        }

        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
        }

        public void setSubTitles(CharSequence[] subTitles) {
            // pass null will keep existing sub title
            if (subTitles != null) {
                // Stores a copy, so later edits to the caller's array do not change the rows.
                this.subTitles = subTitles.clone();
            }
        }

        public void setSubTitleColor(int subTitleColor) {
            // A value of 0 leaves the subtitle color from the layout.
            this.subTitleColor = subTitleColor;
        }

        @Override
        public long getItemId(int position) {
            // The row position is the id; hasStableIds below reports these ids as stable.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses recycled rows through the ViewHolder tag instead of new lookups. A subtitle
            // shows only when the array exists, covers this position and its entry is non-empty;
            // with three items and a one-entry subtitle array, rows 1 and 2 hide it.
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_listview_item, null);
                holder = new ViewHolder();
                holder.titleView = convertView.findViewById(R.id.tv_select_text);
                holder.radioButton = convertView.findViewById(R.id.id_radio);
                holder.subTitleView = convertView.findViewById(R.id.tv_dialog_sub_title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // bind sub title
            if (subTitles == null || position >= subTitles.length || TextUtils.isEmpty(subTitles[position])) {
                holder.subTitleView.setVisibility(View.GONE);
            } else {
                holder.subTitleView.setVisibility(View.VISIBLE);
                holder.subTitleView.setText(subTitles[position]);
                // update sub title color
                if (subTitleColor != 0) {
                    holder.subTitleView.setTextColor(subTitleColor);
                }
            }

            holder.titleView.setText(getItem(position).toString());
            // The radio ignores taps, so clicks reach the list row and its item listener; its
            // check mark follows selectedIndex only.
            holder.radioButton.setClickable(false);
            holder.radioButton.setChecked(selectedIndex == position);
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        static class ViewHolder {
            TextView titleView;

            TextView subTitleView;

            RadioButton radioButton;
        }
    }

    /**
     * dialog builder
     */
    public static class SelectDialogBuilder extends MessageDialogBuilder {
        private CharSequence[] items;

        private CharSequence[] subTitles;

        private ListView listView;

        /**
         * Set by either setItems method; bindView uses it to decide whether the list is shown at
         * all.
         */
        private boolean hasItems;

        /**
         * When true, a row click closes the dialog and reports at once instead of waiting for the
         * positive button.
         */
        private boolean dismissOnSelect;

        private int subTitleColor;

        public SelectDialogBuilder(Context context) {
            super(context);
        }

        public SelectDialogBuilder(Context context, int theme) {
            super(context, theme);
        }

        /**
         * Records the tapped position in checkedIndex and redraws, so the check moves: with row 1
         * checked, tapping row 2 leaves only row 2 checked. This listener is set only when
         * hasItems is true, so dismissOnSelect alone decides whether to close.
         */
        private void onItemSelected(SingleChoiceAdapter adapter, AdapterView<?> parent, View view, int position, long id) {
            this.checkedIndex = position;
            adapter.setSelectedIndex(position);
            adapter.notifyDataSetChanged();
            if (hasItems && dismissOnSelect) {
                dismissAndNotify();
            }
        }

        private void onButtonClick(View v) {
            dismissAndNotify();
        }

        /**
         * Dismisses first, then reports checkedIndex, which is still the start index passed to
         * setItems if no row was tapped.
         */
        private void dismissAndNotify() {
            dialog.dismiss();
            if (choiceCallback != null) {
                choiceCallback.onSelect(checkedIndex);
            }
        }

        public SelectDialogBuilder setCallback(ChoiceCallback choiceCallback) {
            this.choiceCallback = choiceCallback;
            return this;
        }

        /**
         * dismiss dialog when item selected
         */
        public SelectDialogBuilder setDismissOnSelect(boolean dismissOnSelect) {
            this.dismissOnSelect = dismissOnSelect;
            return this;
        }

        @Override
        public SelectDialogBuilder setItemsFromRes(int resId, int checkedIndex) {
            // getTextArray keeps any styling in the array resource.
            this.items = context.getResources().getTextArray(resId);
            this.checkedIndex = checkedIndex;
            this.hasItems = true;
            return this;
        }

        @Override
        public SelectDialogBuilder setItems(CharSequence[] item, int checkedIndex) {
            // Copies the array, so later changes by the caller do not alter the dialog.
            this.items = item == null ? null : item.clone();
            this.checkedIndex = checkedIndex;
            this.hasItems = true;
            return this;
        }

        @Override
        public SelectDialogBuilder setSubTitles(CharSequence[] subTitles) {
            this.subTitles = subTitles == null ? null : subTitles.clone();
            return this;
        }

        public SelectDialogBuilder setSubTitleColor(int subTitleColor) {
            this.subTitleColor = subTitleColor;
            return this;
        }

        public SelectDialogBuilder setSubTitleColorRes(int subTitleColorRes) {
            this.subTitleColor = context.getColor(subTitleColorRes);
            return this;
        }

        @Override
        protected void bindView(View dialogView) {
            // The parent's message handling runs first; the list is then filled or hidden.
            super.bindView(dialogView);
            listView = dialogView.findViewById(R.id.lv_select_items);
            if (hasItems) {
                listView.setVisibility(View.VISIBLE);
                listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                SingleChoiceAdapter choiceAdapter =
                    new SingleChoiceAdapter(context, R.layout.dialog_listview_item, R.id.tv_select_text, items);
                choiceAdapter.setSubTitleColor(subTitleColor);
                choiceAdapter.setSubTitles(subTitles);
                choiceAdapter.setSelectedIndex(checkedIndex);
                listView.setOnItemClickListener(
                    (parent, view, position, id) -> onItemSelected(choiceAdapter, parent, view, position, id));
                listView.setAdapter(choiceAdapter);

                listView.addFooterView(new View(context));
                listView.setVerticalScrollBarEnabled(false);
            } else {
                listView.setVisibility(View.GONE);
            }
        }

        @Override
        protected void bindButtons() {
            // Keeps the parent's button wiring, then replaces the positive click handler so it
            // dismisses and reports checkedIndex; the negative button keeps the parent's handler.
            super.bindButtons();
            positiveButton.setOnClickListener(this::onButtonClick);
        }
    }

    /**
     * params used in select dialog
     */
    public static class SelectParams {
        /**
         * The setters store copies of the arrays, but the getters return those stored arrays
         * directly.
         */
        private CharSequence[] items;

        private CharSequence[] subTitles;

        private int selectedIndex;

        private boolean dismissOnSelect;

        public int getSelectedIndex() {
            return selectedIndex;
        }

        public CharSequence[] getItems() {
            return items;
        }

        public CharSequence[] getSubTitles() {
            return subTitles;
        }

        public boolean isDismissOnSelect() {
            return dismissOnSelect;
        }

        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
        }

        public void setDismissOnSelect(boolean dismissOnSelect) {
            this.dismissOnSelect = dismissOnSelect;
        }

        public void setItems(CharSequence[] items) {
            // Null is ignored and keeps the previous items; otherwise a copy of the array is
            // stored.
            if (items == null) { return; }
            this.items = new CharSequence[items.length];
            System.arraycopy(items, 0, this.items, 0, items.length);
        }

        public void setSubTitles(CharSequence[] subTitles) {
            if (subTitles == null) { return; }
            this.subTitles = new CharSequence[subTitles.length];
            System.arraycopy(subTitles, 0, this.subTitles, 0, subTitles.length);
        }
    }
}
