// Stand-in for the uikit phone button: the uikit button (a plain Android Button).
package com.huawei.uikit.phone.hwbutton.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HwButton extends com.huawei.uikit.hwbutton.widget.HwButton {
    public HwButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
