/*
 * GridView meant to sit inside a scrolling parent. With a wrap_content height it measures every
 * row instead of a scrollable window. Unless told otherwise, it asks its parent not to intercept
 * touches, so the grid keeps them.
 */
package com.huawei.netopen.ifield.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class GridViewForScrollView extends GridView {
    private boolean parentHandlesTouch = false;

    /** DEFAULT VALUE IS TWO */
    private static final int DEFAULT_VALUE = 2;

    public GridViewForScrollView(Context context) {
        super(context);
    }

    public GridViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewForScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs on every event and dereferences getParent, so the grid must be attached. Calling
        // setParentHandleTouchEvent(true) leaves interception to the parent.
        if (parentHandlesTouch == false)
            getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度为wrap_content时展开全部内容
        if (getLayoutParams().height == LayoutParams.WRAP_CONTENT) {
            // Integer.MAX_VALUE >> 2 is 536870911. That is large enough that AT_MOST never limits
            // the rows, and it fits in the size bits of a MeasureSpec.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> DEFAULT_VALUE, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 把父类的父类滚动条做个设置
     * 
     * @param b
     *            标志位
     */
    public void setParentHandleTouchEvent(boolean b) {
        parentHandlesTouch = b;
    }
}
