/*
 * A GridView that measures to the full height of its content instead of scrolling within a bounded
 * height.
 */
package com.huawei.netopen.ifield.business.homepage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class LineGridView extends GridView {
    private static final int SPAN_COUNT = 2;

    public LineGridView(Context context) {
        super(context);
    }

    public LineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Integer.MAX_VALUE >> 2 is 536870911, which fits in the size bits of a MeasureSpec; as an
     * AT_MOST limit it lets the grid report the height of all its rows.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 设置不滚动
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> SPAN_COUNT,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
