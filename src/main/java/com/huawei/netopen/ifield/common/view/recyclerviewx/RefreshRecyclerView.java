/*
 * RecyclerView that turns a downward drag into a pull-to-refresh gesture on a header row.
 * setAdapter creates the RecyclerViewHeader and hands it to the HeaderAdapter, and onTouchEvent
 * feeds finger movement to it. A release that starts a refresh calls the registered listener, and
 * the caller ends the refresh with completeRefresh. setAdapter must run before the other methods,
 * since they all use the header.
 */
package com.huawei.netopen.ifield.common.view.recyclerviewx;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 带刷新效果的recyclerview
 *
*/
public class RefreshRecyclerView extends RecyclerView {
    /**
     * The header grows by 80% of the finger's travel.
     */
    private static final float DRAG_RATIO = .8f;
    
    private static final int NO_POINTER = -1;
    
    private float lastY = NO_POINTER;
    
    /**
     * True between the first move of a gesture and the next non-move event.
     */
    private boolean isDragging;
    
    /**
     * 刷新监听器
     */
    private OnRefreshListener refreshListener;
    
    /**
     * 刷新头部
     */
    private RecyclerViewHeader header;
    
    public RefreshRecyclerView(final Context context) {
        this(context, null);
    }
    
    public RefreshRecyclerView(final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public RefreshRecyclerView(final Context context, @Nullable final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public void completeRefresh() {
        header.onRefreshComplete();
    }
    
    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        
        final int action = ev.getAction();
        if (action == MotionEvent.ACTION_MOVE) {// 滑动过程中
            if (!isDragging) {// 还没有开始滑动
                // 记录当前位置
                lastY = ev.getRawY();
                // 准备刷新
                header.prepareRefresh();
                isDragging = true;
            } else {
                // 让刷新头跟随手指移动
                final float deltaY = (ev.getRawY() - lastY) * DRAG_RATIO;
                // The delta above uses raw screen coordinates, so the list's own scrolling does
                // not affect it; e.g. a 50 px finger move down grows the header by 40 px.
                lastY = ev.getRawY();
                header.moveHeader(deltaY);
                // 刷新头可见，就不执行scrollView原来的滑动。
                if (header.getLayoutHeight() > 0) {
                    // Returning false while the header shows keeps RecyclerView from scrolling the
                    // list under the pull.
                    return false;
                }
            }
        } else { // 非move事件
            // Runs on every non-move event, including down; the listener is called only when the
            // release started a refresh.
            if (header.tryTriggerRefresh() && refreshListener != null) {
                refreshListener.onRefresh();
            }
            // 未滑动
            isDragging = false;
        }
        return super.onTouchEvent(ev);
    }
    
    @Override
    public void setAdapter(final Adapter adapter) {
        // The adapter must be a HeaderAdapter; any other type fails this cast.
        setAdapter((HeaderAdapter) adapter);
    }
    
    public void setAdapter(final HeaderAdapter adapter) {
        // A new header is made for each adapter set and is handed over before super.setAdapter, so
        // the header row can be created.
        header = new RecyclerViewHeader(getContext().getApplicationContext());
        adapter.setHeader(header);
        super.setAdapter(adapter);
    }
    
    public void setOnRefreshListener(final String pageName, final OnRefreshListener listener) {
        header.setPageName(pageName);
        refreshListener = listener;
    }
    
    /**
     * 下拉刷新监听接口
     *
     *
     */
    public interface OnRefreshListener {
        void onRefresh();
    }
}
