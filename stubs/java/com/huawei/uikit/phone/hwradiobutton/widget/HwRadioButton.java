// Stand-in for the uikit phone radio button: a plain Android RadioButton.
package com.huawei.uikit.phone.hwradiobutton.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HwRadioButton extends android.widget.RadioButton {
    public HwRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
