/*
 * A row that shows a title and the selected value from a string list, and opens a single-choice
 * dialog when tapped. Picking an item updates the shown value, then passes the chosen index to the
 * registered listener. Callers set the title, dialog title, value list and index through setters.
 * The shown text is refreshed whenever the list or the index changes, in either order.
 */
package com.huawei.netopen.ifield.applications.wifisetting.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.view.CommonDialog;
import com.huawei.netopen.ifield.common.view.SelectDialogs;

import java.util.function.Consumer;

public class SettingItemSelectorView extends LinearLayout {
    private TextView titleView;
    private TextView valueView;

    /**
     * Index into valueList; it defaults to 0 and is range-checked only when displayed, not when
     * set.
     */
    private int valueIndex;
    private String[] valueList;
    /**
     * Called only when the user picks an item in the dialog, not from setValueIndex, so setting
     * the index in code does not fire it.
     */
    private Consumer<Integer> valueIndexChangedListener;
    private String dialogTitle;

    public SettingItemSelectorView(Context context) {
        this(context, null);
    }

    public SettingItemSelectorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingItemSelectorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * All constructors end here, so init runs once per instance whichever one is used.
     */
    public SettingItemSelectorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // Inflates into this view itself with attach set to true, so the title and value ids are
        // found on this.
        LayoutInflater.from(context).inflate(R.layout.view_setting_item, this, true);
        setGravity(Gravity.CENTER_VERTICAL);
        titleView = findViewById(R.id.title);
        valueView = findViewById(R.id.value);
        // The whole row is the tap target that opens the dialog.
        setOnClickListener(this::showDialog);
    }

    private void showDialog(View v) {
        CommonDialog.CommonDialogBuilder dialogBuilder = new SelectDialogs.SelectDialogBuilder(getContext())
                .setCallback(new CommonDialog.ChoiceCallback() {
                    @Override
                    public void onSelect(int which) {
                        // The value text is updated before the listener runs.
                        setValueIndex(which);
                        notifyValueIndexChanged(which);
                    }
                }).setItems(valueList, valueIndex)
                .setDismissOnSelect(true)
                .setTitle(dialogTitle)
                .setNegativeText(R.string.cancel)
                .setCancelable(true);
        dialogBuilder.create()
                .show();
    }

    private void notifyValueIndexChanged(int which) {
        if (valueIndexChangedListener != null) {
            valueIndexChangedListener.accept(which);
        }
    }

    private void updateValueText() {
        // A missing list or an out-of-range index shows empty text; for example, index 3 with a
        // three-item list shows "".
        if (valueList != null && valueIndex >= 0 && valueIndex < valueList.length) {
            valueView.setText(valueList[valueIndex]);
        } else {
            valueView.setText("");
        }
    }

    public void setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setValueIndex(int valueIndex) {
        this.valueIndex = valueIndex;
        updateValueText();
    }

    public void setValueIndexChangedListener(Consumer<Integer> valueIndexChangedListener) {
        this.valueIndexChangedListener = valueIndexChangedListener;
    }

    public void setValueList(String[] valueList) {
        this.valueList = valueList;
        updateValueText();
    }
}
