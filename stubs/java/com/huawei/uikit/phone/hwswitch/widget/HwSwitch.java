// Stand-in for the uikit phone switch: the uikit switch (a plain Android Switch).
package com.huawei.uikit.phone.hwswitch.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HwSwitch extends com.huawei.uikit.hwswitch.widget.HwSwitch {
    public HwSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
