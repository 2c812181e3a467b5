/*
 * Decides per touch stream whether this scroll view steals a gesture from its child. ACTION_DOWN
 * resets the running totals, and each single-pointer move adds the absolute x and y steps since
 * the previous event. Any other action returns false.
 */
package com.huawei.netopen.ifield.business.wificonveragesimulation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * Horizontal twin of MyScrollView: it takes over single-finger drags only when they are mostly
 * horizontal and no item of the paint view is selected. setView must run before any touch arrives.
 */
public class MyHorizontalScrollView extends HorizontalScrollView {
    private PaintEditView paintView;

    /**
     * Sums of absolute steps, so moving back and forth still adds up. Both are reset on each
     * ACTION_DOWN.
     */
    private float totalDx;
    private float totalDy;
    private float lastX;
    private float lastY;

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = false;
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                this.totalDx = 0;
                this.totalDy = 0;
                this.lastX = ev.getX();
                this.lastY = ev.getY();
                // The down event goes to the base class so it can start tracking the gesture in
                // case it is taken over later.
                result = super.onInterceptTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves with two or more pointers leave result false, so multi-finger gestures
                // stay with the child.
                if (ev.getPointerCount() == 1) {
                    this.totalDx += Math.abs(ev.getX() - this.lastX);
                    this.totalDy += Math.abs(ev.getY() - this.lastY);
                    this.lastX = ev.getX();
                    this.lastY = ev.getY();
                    // Example: steps of (+10, +3) then (-4, +2) give totalDx 14 and totalDy 5, so
                    // the scroll view intercepts if no item is selected.
                    result = this.paintView.getCurrentItem() == null && this.totalDy < this.totalDx;
                }
                break;
            default:
        }
        return result;
    }

    public void setView(PaintEditView view) {
        this.paintView = view;
    }
}
