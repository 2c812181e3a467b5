// Stand-in for the uikit button: a plain Android Button.
package com.huawei.uikit.hwbutton.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HwButton extends android.widget.Button {
    public HwButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
