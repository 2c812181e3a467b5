// Stand-in for the uikit chain helper. The chain (spring) animation itself is not rebuilt: the helper
// follows the recycler view's scroll state (dragging, settling), calls onPreDraw before each frame and,
// when a scroll ends with snapping enabled, scrolls the child nearest the centre to the centre.
package com.huawei.uikit.hwrecyclerview.widget;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ChainHelper extends RecyclerView.OnScrollListener implements ViewTreeObserver.OnPreDrawListener {
    private int scrollState = RecyclerView.SCROLL_STATE_IDLE;

    /** The chain's amplitude and width only shape the animation, which is not rebuilt. */
    protected ChainHelper(int amplitude, int chainWidth) {
    }

    public void attachToRecyclerView(HwRecyclerView view, RecyclerView.LayoutManager layoutManager) {
        view.addOnScrollListener(this);
        view.getViewTreeObserver().addOnPreDrawListener(this);
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
        int oldState = scrollState;
        scrollState = newState;
        if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
            onStartSettling();
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE && oldState != newState && isSnapEnabled()) {
            View nearest = findNearestChild(view.getWidth() / 2f, view.getHeight() / 2f);
            if (nearest != null) {
                view.smoothScrollToPosition(view.getChildAdapterPosition(nearest));
            }
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
    }

    public boolean isDragging() {
        return scrollState == RecyclerView.SCROLL_STATE_DRAGGING;
    }

    /** No chain animation runs in this stand-in. */
    public boolean isChainAnimating() {
        return false;
    }

    /** Chain state and scale limits only drive the animation, which is not rebuilt. */
    public void updateChainState() {
    }

    public void resetChain() {
    }

    public void setMinScale(float scale) {
    }

    public void setMaxScale(float scale) {
    }

    protected abstract View findNearestChild(float x, float y);

    protected boolean isSnapEnabled() {
        return true;
    }

    protected void onStartSettling() {
    }
}
