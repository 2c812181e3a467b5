// Stand-in for the uikit switch: a plain Android Switch.
package com.huawei.uikit.hwswitch.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HwSwitch extends android.widget.Switch {
    public HwSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
