/*
 * Drives an edge-swipe-to-close gesture with ViewDragHelper. attachToActivity reparents the
 * decor's first child into this layout. A drag starts only from the left edge, because direct
 * captures are refused. On release the content settles either fully right or back to 0, and
 * computeScroll advances that animation. The activity finishes once the content's left edge
 * reaches the full width.
 */
package com.huawei.netopen.ifield.common.base.swapback;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * Holds an activity's content. Dragging it from the left edge past a third of the width closes the activity.
 */
public class SwipeBackLayout extends FrameLayout {
    /**
     * Example: with a width of 1080 the threshold is 324. Releasing at 400 settles at 1080 and
     * finishes the activity, while releasing at 300 snaps back to 0.
     */
    private static final float FINISH_RATIO = 0.3f;

    private final ViewDragHelper dragHelper;

    private Activity activity;

    private View content;

    private boolean enableGesture = true;

    public SwipeBackLayout(Context context) {
        super(context);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    /**
     * Moves the content of the activity's decor view into this layout.
     */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Takes the decor's child at index 0 as the content, so that child must exist when this is
        // called.
        content = decor.getChildAt(0);
        decor.removeView(content);
        addView(content);
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return enableGesture && dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableGesture) {
            return super.onTouchEvent(event);
        }
        // Returning true keeps the rest of the gesture coming to this layout.
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        // Keeps posting frames until the settle animation started in onViewReleased ends.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Refusing direct captures means only onEdgeDragStarted can begin a drag.
            return false;
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            dragHelper.captureChildView(content, pointerId);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A nonzero range lets the helper treat the drag as horizontal.
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps the content between 0 and the layout width.
            return Math.max(0, Math.min(left, getWidth()));
        }

        @Override
        public void onViewReleased(View child, float xvel, float yvel) {
            dragHelper.settleCapturedViewAt(child.getLeft() > getWidth() * FINISH_RATIO ? getWidth() : 0, 0);
            invalidate();
        }

        @Override
        public void onViewPositionChanged(View child, int left, int top, int dx, int dy) {
            // activity is set only by attachToActivity. The isFinishing check stops repeated
            // position callbacks at full width from calling finish again.
            if (left >= getWidth() && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
