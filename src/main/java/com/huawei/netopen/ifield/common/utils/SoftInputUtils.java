/*
 * Shows, hides and toggles the on-screen keyboard through InputMethodManager. focusAndShowKeyboard
 * defers its work by SOFT_INPUT_DELAY_MS on the app's main handler, then focuses the field, shows
 * the keyboard and places the cursor after any existing text.
 */
package com.huawei.netopen.ifield.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.huawei.netopen.ifield.main.BaseApplication;

public final class SoftInputUtils {
    private SoftInputUtils() {
    }

    public static void focusAndShowKeyboard(EditText editText) {
        BaseApplication.getInstance().getMainHandler().postDelayed(() -> {
            editText.requestFocus();
            InputMethodManager inputManager =
                    (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(editText, 0);

            String content = editText.getText().toString();
            if (!TextUtils.isEmpty(content)) {
                // Puts the cursor at the end, so after "abc" it sits at index 3.
                editText.setSelection(content.length());
            }
        }, SOFT_INPUT_DELAY_MS);
    }

    public static void hideSoftInput(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hiding uses the view's window token, so any view in the same window will do.
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public static void toggleKeyboard(View view) {
        InputMethodManager inputManager =
                (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            // Toggling with SHOW_FORCED hides the keyboard when it is showing and shows it
            // otherwise.
            inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    private static final int SOFT_INPUT_DELAY_MS = 200;
}
