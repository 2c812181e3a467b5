/*
 * Builds the lock from nine cells supplied by a provider and lays them out in a square with three
 * columns. Touches add each cell under the finger to the drawn points, and dispatchDraw joins
 * successive cell centres with lines. On release, the copied pattern goes to onPatternDrawn, which
 * checks the minimum length and reports the draw; in mode 0 it also keeps the first draw and
 * compares later draws with it. resetLayout clears only the drawing, while clearLock also drops
 * the kept first pattern. setLockView must run before touches are taken, since an empty cell list
 * makes the view ignore them.
 */
package com.huawei.netopen.ifield.login.gesturelogin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 3x3 grid of lock cells on which a pattern is drawn with one finger; the pattern is the list of the touched cells'
 * indexes (0..8, row by row). In mode 0 a new pattern is set: the first draw is reported as drawn, the second as
 * complete, with whether it matched the first.
 */
public class GestureLockLayout extends ViewGroup {
    private static final int SIZE = 3;

    /**
     * Cell indexes in the order they were touched, with no index twice.
     */
    private final List<Integer> points = new ArrayList<>();

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Cell i is child i, because both are added in the same order and setLockView clears both
     * first.
     */
    private final List<LockViewApi> cells = new ArrayList<>();

    /**
     * Null until the first draw of mode 0; compared against every later draw until clearLock.
     */
    private List<Integer> firstPattern;

    private OnLockResetListener listener;

    private int mode;

    private int minCount = 1;

    private boolean touchable = true;

    public GestureLockLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        linePaint.setColor(Color.parseColor("#979797"));
        linePaint.setStrokeWidth(4f);
    }

    public void setLockView(LockViewProvider provider) {
        removeAllViews();
        cells.clear();
        for (int i = 0; i < SIZE * SIZE; i++) {
            LockViewApi cell = provider.getLockView();
            cells.add(cell);
            addView(cell.getView());
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setMinCount(int minCount) {
        this.minCount = minCount;
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    public void setOnLockResetListener(OnLockResetListener listener) {
        this.listener = listener;
    }

    /**
     * Clears the drawn pattern; a first pattern being set is kept for the confirming draw.
     */
    public void resetLayout() {
        points.clear();
        for (LockViewApi cell : cells) {
            cell.setStateIdle();
        }
        invalidate();
    }

    /**
     * Clears the drawn pattern and the first pattern being set.
     */
    public void clearLock() {
        firstPattern = null;
        resetLayout();
    }

    public void resetGesture() {
        clearLock();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: width 900 and height 1200 give side 900 and cells of 900 / 6 = 150 pixels; with
        // an unspecified height, for example inside a scroll view, the width alone sets the side.
        int side = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            side = MeasureSpec.getSize(widthMeasureSpec);
        }
        int cellSpec = MeasureSpec.makeMeasureSpec(side / (SIZE * 2), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        setMeasuredDimension(side, side);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Each cell sits centred in its own third: with side 900, step is 300 and a 150-pixel cell
        // is offset 75 pixels.
        int step = (r - l) / SIZE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Example: child 4 is column 1 and row 1, so left and top are both 300 + 75 = 375.
            int left = (i % SIZE) * step + (step - child.getMeasuredWidth()) / 2;
            int top = (i / SIZE) * step + (step - child.getMeasuredHeight()) / 2;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Lines are drawn before the children, so the cells paint over the line ends.
        for (int i = 1; i < points.size(); i++) {
            View from = getChildAt(points.get(i - 1));
            View to = getChildAt(points.get(i));
            canvas.drawLine(centerX(from), centerY(from), centerX(to), centerY(to), linePaint);
        }
        super.dispatchDraw(canvas);
    }

    private static float centerX(View view) {
        return (view.getLeft() + view.getRight()) / 2f;
    }

    private static float centerY(View view) {
        return (view.getTop() + view.getBottom()) / 2f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchable || cells.isEmpty()) {
            // Returning false leaves the touch unconsumed while touching is off or no cells are
            // set.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch clears the previous drawing but keeps firstPattern for the
                // confirming draw.
                resetLayout();
                addPointAt(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                addPointAt(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                // A copy is handed on because the next finger-down clears points while
                // firstPattern or the listener may still hold the list.
                onPatternDrawn(new ArrayList<>(points));
                return true;
            default:
                return true;
        }
    }

    private void addPointAt(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every cell is tested on each move, and a cell counts only when the point lies inside
            // its bounds.
            if (!points.contains(i) && x >= child.getLeft() && x <= child.getRight() && y >= child.getTop()
                    && y <= child.getBottom()) {
                points.add(i);
                cells.get(i).setStateSelected();
                invalidate();
            }
        }
    }

    private void onPatternDrawn(List<Integer> pattern) {
        // Without a listener nothing is recorded, and a release that touched no cell is ignored.
        if (listener == null || pattern.isEmpty()) {
            return;
        }
        // Example: with minCount 4, a three-cell draw calls onReset(3, 4) and leaves firstPattern
        // unchanged.
        if (pattern.size() < minCount) {
            listener.onReset(pattern.size(), minCount);
            return;
        }
        // Reported in every mode before the mode check.
        listener.onPatternComplete(pattern);
        if (mode != 0) {
            return;
        }
        if (firstPattern == null) {
            firstPattern = pattern;
            listener.onPointsDrawn(pattern);
            return;
        }
        // List equality checks order as well as cells: [0, 1, 2] does not match [2, 1, 0].
        boolean success = firstPattern.equals(pattern);
        if (!success) {
            for (int index : pattern) {
                // Only the cells of the failed draw are marked with the error state.
                cells.get(index).setStateError();
            }
        }
        // firstPattern is kept after this, so further draws are compared with it until clearLock
        // or resetGesture.
        listener.onComplete(success, pattern);
    }

    /**
     * Told of the drawn patterns; each method does nothing unless overridden.
     */
    public interface OnLockResetListener {
        default void onReset(int count, int minCount) {
        }

        default void onPointsDrawn(List<Integer> points) {
        }

        default void onComplete(boolean success, List<Integer> points) {
        }

        default void onPatternComplete(List<Integer> pattern) {
        }

        default void onPatternChecked(boolean pass, List<Integer> pattern) {
        }

        default void onAttemptFailed(int times, int leftTimes) {
        }
    }
}
