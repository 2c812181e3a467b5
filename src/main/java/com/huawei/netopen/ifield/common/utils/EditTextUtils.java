/*
 * Sets up an EditText so it ignores long press and asks the IME not to use extracted full-screen
 * UI.
 */
package com.huawei.netopen.ifield.common.utils;

import android.annotation.SuppressLint;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.huawei.netopen.ifield.business.setting.SelectionMenuBlocker;

@SuppressLint("NewApi")
public final class EditTextUtils {
  private EditTextUtils() {}

  /**
   * A null argument returns without effect, so callers need not check first.
   */
  public static void configureEditText(EditText editText) {
    if (editText == null) {
      return;
    }
    editText.setLongClickable(false);
    editText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
    editText.setCustomSelectionActionModeCallback(new SelectionMenuBlocker());
  }
}
