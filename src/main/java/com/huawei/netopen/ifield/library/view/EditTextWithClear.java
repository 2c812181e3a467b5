/*
 * Wraps an inflated edit field and a clear button in a LinearLayout, and shows the button only
 * while the field is focused and holds text. A text watcher and a focus listener both recompute
 * that visibility. The focus listener also hides the soft keyboard when focus leaves, and the
 * button empties the field. Other methods delegate to the inner EditText.
 */
package com.huawei.netopen.ifield.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.utils.TextWatcherUtils;

import unnamed.AppResourceIds;

public class EditTextWithClear extends LinearLayout {

    /**
     *  这个编辑控件
     */
    private EditText editText;


    /**
     *  清除文本内容的按钮
     */
    private ImageButton clearButton;

    /**
     * Only the two-argument constructor inflates the children. An instance built here has no edit
     * field or button, so the other methods need the two-argument form.
     */
    public EditTextWithClear(Context context) {
        super(context);
    }

    public EditTextWithClear(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 使用edittext_clear布局文件装载该布局控件中
        View root = LayoutInflater.from(context).inflate(
                R.layout.edittext_clear,
                this,
                true);

        // 获取该布局文件中的元素并实例
        this.editText = root.findViewById(R.id.edt_input);
        this.clearButton = root.findViewById(R.id.btn_delete);

        applyAttributes(attrs);

        editText.addTextChangedListener(
                new TextWatcherUtils.TextWatcherAdapter() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        // Runs after every edit, so typing into the focused field shows the button
                        // and deleting the last character hides it.
                        clearButton.setVisibility(editText.isFocused() && s.length() > 0 ? VISIBLE : GONE);
                    }
                });

        // 监听editText的Focus变化，以便改变clearButton的显示与否
        editText.setOnFocusChangeListener(focusChangeListener);

        // 给清除按钮设置事件
        clearButton.setOnClickListener(this::clearText);
    }

    /**
     * Text color is read at index 2, defaulting to white, and also serves as the fallback for the
     * hint color at index 1. The hint color is applied only when a text color is set. Index 0
     * replaces the button background.
     */
    private void applyAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                AppResourceIds.CommonStyleables.EditTextWithClear1,
                0,
                0);

        if (typedArray.hasValue(2)) {
            int color = typedArray.getColor(2,
                    Color.WHITE);
            editText.setTextColor(color);
            editText.setHintTextColor(
                    typedArray.getColor(1,
                            color));
        }

        if (typedArray.hasValue(0)) {
            clearButton.setBackgroundResource(typedArray.getResourceId(0,
                    R.drawable.imgbuttonclear));
        }

        typedArray.recycle();

    }

    private void clearText(View View) {
        editText.setText("");
    }

    /**
     * Initialized with the other fields before the constructor body runs, so it is non-null when
     * the constructor installs it.
     */
    OnFocusChangeListener focusChangeListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            InputMethodManager imm = (InputMethodManager) v.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden through the field's window token, and only when focus is
            // lost.
            if (!hasFocus) {
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }

            clearButton.setVisibility(editText.getText().length() > 0 && hasFocus ? VISIBLE : GONE);
        }
    };

    public EditText getEdtInput() {
        return editText;
    }

    public String getInputText() {
        // Leading and trailing whitespace is trimmed; getText returns the same value.
        return editText.getText().toString().trim();
    }

    public EditText getMyEditText() {
        return this.editText;
    }

    public String getText() {
        return editText.getText().toString().trim();
    }

    public void setHint(int resid) {
        editText.setHint(resid);
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public void setInputType(int input_type) {
        editText.setInputType(input_type);
        // The typeface is reset to sans serif after every input type change.
        editText.setTypeface(Typeface.SANS_SERIF);
    }

    public void setLength(int length) {
        // Replaces any existing input filters with a single maximum-length filter.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        focusChangeListener = null;
        editText.setOnFocusChangeListener(l);
    }

    public void setSelection(int textlength) {
        editText.setSelection(textlength);
    }

    public void setSingleLine(boolean singleLine) {
        editText.setSingleLine(singleLine);
    }

    public void setText(int text) {
        editText.setText(text);
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public void setTransformationMethod(TransformationMethod method) {
        editText.setTransformationMethod(method);
    }

}
