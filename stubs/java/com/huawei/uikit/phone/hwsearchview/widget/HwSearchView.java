// Stand-in for the uikit phone search view: the AppCompat SearchView.
package com.huawei.uikit.phone.hwsearchview.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HwSearchView extends androidx.appcompat.widget.SearchView {
    public HwSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
