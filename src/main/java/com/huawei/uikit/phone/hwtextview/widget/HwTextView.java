package com.huawei.uikit.phone.hwtextview.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

/**
 * HwTextView, used to derive from UX HwTextView
 */
public class HwTextView extends com.huawei.uikit.hwtextview.widget.HwTextView {
    /**
     * new construction method of the class which is only called in java file
     *
     * @param context context context, it can be used to get basic info with Application
     */
    public HwTextView(@NonNull Context context) {
        // This class holds no fields, so nothing needs initialising after super.
        super(context);
    }

    /**
     * new construction method of the class which is called as construction in UX xml file
     *
     * @param context context context, can be used to get basic info with Application
     * @param attrs attribute source to generate the instance
     */
    public HwTextView(@NonNull Context context, AttributeSet attrs) {
        // Required for XML inflation, because LayoutInflater looks up this exact (Context,
        // AttributeSet) signature.
        super(context, attrs);
    }

    /**
     * new construction method of the class which is called as construction in UX xml file
     *
     * @param context context context, can be used to get basic info with Application
     * @param attrs attribute source to generate the instance
     * @param defStyle default style for this instance
     */
    public HwTextView(@NonNull Context context, AttributeSet attrs, int defStyle) {
        // The defStyle value is forwarded unchanged; any default-style handling belongs to the
        // base class.
        super(context, attrs, defStyle);
    }
}
