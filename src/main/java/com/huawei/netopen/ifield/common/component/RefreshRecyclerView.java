/*
 * RecyclerView that turns vertical drags into pull-to-refresh. setAdapter creates a
 * RecyclerViewHeader and hands it to the HeaderAdapter. Touch moves feed the header scaled drag
 * distances, and a release that arms a refresh calls the registered listener. setAdapter must run
 * before any touch handling, finishRefresh or setOnRefreshListener, since each of these uses the
 * header it creates.
 */
package com.huawei.netopen.ifield.common.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class RefreshRecyclerView extends RecyclerView {
    /**
     * Finger travel is scaled down, e.g. a 50 px drag grows the header by 40 px.
     */
    private static final float DRAG_RATIO = 0.8F;
    private static final int INVALID_POINTER = -1;
    private RecyclerViewHeader header;
    private float lastY = -1F;
    private boolean dragging;
    private RefreshRecyclerView.RefreshListener listener;

    public RefreshRecyclerView(Context context) {
        this(context, null);
    }

    public RefreshRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshRecyclerView(Context context, @Nullable AttributeSet attrs, int mstyle) {
        super(context, attrs, mstyle);
    }

    public void finishRefresh() {
        header.onRefreshComplete();
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        float rawY = event.getRawY();
        float diffY;
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // The first move only records the position and starts the pull, since there is no
            // earlier y to measure from.
            if (!dragging) {
                lastY = rawY;
                // 开始下拉
                header.onPullStart();
                dragging = true;
            } else {
                diffY = rawY - lastY;
                float delta = diffY * DRAG_RATIO;
                lastY = rawY;
                // 动画
                header.onPullMove(delta);
                // While the header is open, returning here keeps RecyclerView from also scrolling
                // the list with the same move.
                if (header.getLayoutHeight() > 0) {
                    return false;
                }
            }
        } else if (event.getActionMasked() != MotionEvent.ACTION_POINTER_DOWN
                && event.getActionMasked() != MotionEvent.ACTION_POINTER_UP) {
            // Every other action, including DOWN, UP and CANCEL, runs the release check and
            // ends the drag. Extra fingers touching or lifting mid-gesture do not.
            if (header.checkRelease() && listener != null) {
                listener.onRefresh();
            }
            dragging = false;
        }
        return super.onTouchEvent(event);
    }

    /**
     * setAdapter.
     *
     * @param adapter adapter
     */
    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // Any adapter passed through the RecyclerView signature must be a HeaderAdapter, or the
        // cast throws ClassCastException.
        setAdapter((HeaderAdapter) adapter);
    }

    public void setAdapter(HeaderAdapter headerAdapter) {
        // The header gets the application context, and each setAdapter call replaces any earlier
        // header with a new one.
        header = new RecyclerViewHeader(getContext().getApplicationContext());
        headerAdapter.setHeaderView(header);
        super.setAdapter(headerAdapter);
    }

    public void setOnRefreshListener(String pageName, RefreshRecyclerView.RefreshListener mlistener) {
        header.setPageName(pageName);
        listener = mlistener;
    }

    public interface RefreshListener {
        /**
         * Called when a refresh is triggered
         */
        void onRefresh();
    }
}
