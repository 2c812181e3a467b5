package com.huawei.uikit.phone.hwprogressbar.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

/**
 * HwProgressBar class is used for progress bar, reusing the logic of the base progress bar
 *
 */
public class HwProgressBar extends com.huawei.uikit.hwprogressbar.widget.HwProgressBar {
    /**
     * new construction method of the class which is only called in java file
     *
     * @param context context context, which can be used to obtain global info
     */
    public HwProgressBar(@NonNull Context context) {
        // This subclass adds no state, so each constructor only delegates.
        super(context);
    }

    /**
     * new construction method of the class which is called as construction in UX xml file
     *
     * @param context context context, which can be used to obtain global info
     * @param attrs attrs attributes associate with the instance
     */
    public HwProgressBar(@NonNull Context context, AttributeSet attrs) {
        // LayoutInflater calls this two-argument form for XML layouts; removing it makes inflation
        // fail.
        super(context, attrs);
    }

    /**
     * new construction method of the class which is called as construction in UX xml file
     *
     * @param context context context, also is context info of the instance
     * @param attrs attrs attributes associate with the instance in xml
     * @param defStyle defStyle default style info of the instance
     */
    public HwProgressBar(@NonNull Context context, AttributeSet attrs, int defStyle) {
        // The defStyle value is passed through unchanged, so all style resolution stays in the
        // base class.
        super(context, attrs, defStyle);
    }
}
