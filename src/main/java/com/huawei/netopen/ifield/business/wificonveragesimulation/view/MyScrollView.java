/*
 * Splits touch gestures between this ScrollView and the PaintEditView given to setView. A
 * two-finger move becomes a zoom call on that view. A one-finger drag is taken over for scrolling
 * only when the view has no current item and the drag has moved more vertically than horizontally.
 * setView must be called before the first touch, because every gesture path dereferences
 * paintView.
 */
package com.huawei.netopen.ifield.business.wificonveragesimulation.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import java.math.BigDecimal;

public class MyScrollView extends ScrollView {
    private static final int TWO_POINTERS = 2;

    private final Rect visibleRect = new Rect();
    private PaintEditView paintView;
    /**
     * Finger distance recorded when the second pointer went down. Each pinch move compares against
     * it, so the zoom change is cumulative from that moment.
     */
    private double initialSpan = 0;

    float firstX = 0;
    float secondX = 0;
    float firstY = 0;
    float secondY = 0;

    /**
     * Sums of absolute movement of pointer 0 since ACTION_DOWN, used to judge the drag direction.
     */
    private float totalDx;
    private float totalDy;
    private float lastX;
    private float lastY;

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void recordInitialPointers(MotionEvent ev) {
        firstX = ev.getX(0);
        secondX = ev.getX(1);
        firstY = ev.getY(0);
        secondY = ev.getY(1);
        float dx = firstX - secondX, dy = firstY - secondY;
        initialSpan = Math.sqrt(dx * dx + dy * dy);
    }

    private void scaleByPinch(MotionEvent ev) {
        float firstX = ev.getX(0);
        float secondX = ev.getX(1);
        float firstY = ev.getY(0);
        float secondY = ev.getY(1);
        float dx = firstX - secondX, dy = firstY - secondY;
        double currentSpan = Math.sqrt(dx * dx + dy * dy);
        final double spanDelta = currentSpan - initialSpan;
        getLocalVisibleRect(this.visibleRect);
        final double currentScaleX = getScaleX();
        // Adds the span change per pixel of visible width to this view's own scale. With scale 1
        // and width 1000, a span growing from 200 to 400 gives 1.2 (zoomIn), and one shrinking to
        // 100 gives 0.9 (zoomOut).
        final double newScaleX = currentScaleX + spanDelta /
            (double)(this.visibleRect.right - this.visibleRect.left);
        if (newScaleX < 1) {
            this.paintView.zoomOut(new BigDecimal(newScaleX).floatValue());
        } else {
            this.paintView.zoomIn(new BigDecimal(newScaleX).floatValue());
        }
    }

    public boolean hasCurrentItem() {
        return this.paintView.getCurrentItem() != null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = false;
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                this.paintView.setScaling(false);
                this.totalDx = 0;
                this.totalDy = 0;
                this.lastX = ev.getX();
                this.lastY = ev.getY();
                // super is consulted only on ACTION_DOWN, so ScrollView can record the gesture
                // start. Other actions decide interception here alone.
                result = super.onInterceptTouchEvent(ev);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (ev.getPointerCount() == TWO_POINTERS) {
                    recordInitialPointers(ev);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getPointerCount() == TWO_POINTERS) {
                    scaleByPinch(ev);
                    this.paintView.setScaling(true);
                } else {
                    // Any pointer count other than two, including three or more, is treated as a
                    // single-finger drag using pointer 0.
                    float x = ev.getX();
                    float y = ev.getY();
                    this.totalDx += Math.abs(x - this.lastX);
                    this.totalDy += Math.abs(y - this.lastY);
                    this.lastX = x;
                    this.lastY = y;
                    // Returning true hands the rest of the gesture to ScrollView's own scrolling.
                    // While an item is selected, the drag stays with the child.
                    if (!hasCurrentItem() && this.totalDx < this.totalDy) {
                        result = true;
                    }
                }
                break;
            // Scaling is cleared only here and on the next ACTION_DOWN. ACTION_POINTER_UP falls to
            // default and leaves it set.
            case MotionEvent.ACTION_UP:
                this.paintView.setScaling(false);
                break;
            default:
        }
        return result;
    }

    public void setView(PaintEditView view) {
        this.paintView = view;
    }
}
