package com.huawei.uikit.hwrecyclerview.layoutmanager;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView;

/**
 * The subclass of ChainHelper, for bubble recycler view only.
 */
public class HwChainHelper extends com.huawei.uikit.hwrecyclerview.widget.ChainHelper {
    private static final String TAG = "HwChainHelper";

    /**
     * Minimum and maximum are both 1.0; both are passed in attachToLayoutManager.
     */
    private static final float MIN_SCALE = 1.0f;

    private static final float MAX_SCALE = 1.0f;

    private static final double DISTANCE_EXPONENT = 2.0;

    private static final int DEFAULT_CHAIN_COUNT = 2;

    private HwFloatingBubblesLayoutManager mLayoutManager;

    private HwRecyclerView mRecyclerView;

    private boolean mIsSettling = false;

    private boolean mWasSettled = true;

    private boolean mHasPendingScroll;

    private int mPendingDy = 0;

    /**
     * Construct method of HwChainHelper.
     *
     * @param amplitude the chain amplitude
     * @param chainWidth the chain width
     */
    public HwChainHelper(int amplitude, int chainWidth) {
        super(amplitude, chainWidth);
    }

    /**
     * While dragging, the offset is forced to 0. Order matters: adjust, then transform, then
     * clamp, so the clamp sees final child positions.
     */
    private void applyPendingOffset(int pendingOffset) {
        if (mLayoutManager != null) {
            int itemOffset = isDragging() ? 0 : pendingOffset;
            mLayoutManager.adjustItemPositions(isDragging(), itemOffset);
            mLayoutManager.updateItemTransforms(false);
            mLayoutManager.clampScrollOffset();
        }
    }

    /**
     * Finds the child whose center is nearest to the given point, weighted by its scale.
     *
     * @param x The initial display position x
     * @param y The initial display position y
     * @return The nearest child
     */
    @Override
    protected View findNearestChild(float x, float y) {
        if (mLayoutManager == null || mLayoutManager.getChildCount() <= 0) {
            return null;
        }
        int count = mLayoutManager.getChildCount();
        double distance;
        double distancePreviousCompared = 0;
        int minCountId = count - 1;

        int index;
        for (index = count - 1; index >= 0; index--) {
            final View childView = mLayoutManager.getChildAt(index);

            if (childView != null) {
                ViewGroup.LayoutParams params = childView.getLayoutParams();
                if (!(params instanceof ViewGroup.LayoutParams)) {
                    continue;
                }
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) params;

                float translateX = childView.getTranslationX();
                float translateY = childView.getTranslationY();
                float scaleFactor = childView.getScaleX();
                float leftBound = mLayoutManager.getDecoratedLeft(childView) + translateX - lp.leftMargin;
                float rightBound = mLayoutManager.getDecoratedRight(childView) + translateX + lp.rightMargin;
                float upperBound = mLayoutManager.getDecoratedTop(childView) + translateY - lp.topMargin;
                float bottomBound = mLayoutManager.getDecoratedBottom(childView) + translateY + lp.bottomMargin;
                float centerX = leftBound + (rightBound - leftBound) / 2.0f;
                float centerY = upperBound + (bottomBound - upperBound) / 2.0f;

                distance = Math.sqrt(Math.pow(x - centerX, DISTANCE_EXPONENT) + Math.pow(y - centerY,
                    DISTANCE_EXPONENT)) / scaleFactor;
                if (index != count - 1) {
                    // Keep the closest child found so far.
                    if (distance < distancePreviousCompared) {
                        minCountId = index;
                        distancePreviousCompared = distance;
                    }
                } else {
                    // The first child checked sets the initial distance.
                    distancePreviousCompared = distance;
                }
            }
        }

        return mLayoutManager.getChildAt(minCountId);
    }

    /**
     * Snapping is enabled only while not dragging.
     *
     * @return true when not dragging
     */
    @Override
    protected boolean isSnapEnabled() {
        return !isDragging();
    }

    @Override
    protected void onStartSettling() {
        super.onStartSettling();
        mIsSettling = true;
    }

    /**
     * {@link HwChainHelper#mPendingDy} and {@link HwChainHelper#mHasPendingScroll}
     * need update when scroll occurs.
     *
     * @param recyclerView The recycler view.
     * @param dx The specified dx
     * @param dy The specified dy
     */
    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // Records dy for the next onPreDraw and ends settling.
        super.onScrolled(recyclerView, dx, dy);
        mIsSettling = false;
        mPendingDy = dy;
        mHasPendingScroll = true;
    }

    /**
     * The layout manager that will layout the item views.
     *
     * @param recyclerView Bubble recycler view.
     * @param layoutManager Bubble layout manager.
     */
    public void attachToLayoutManager(@NonNull HwRecyclerView recyclerView,
        @NonNull HwFloatingBubblesLayoutManager layoutManager) {
        mRecyclerView = recyclerView;
        mLayoutManager = layoutManager;
        setMinScale(MIN_SCALE);
        setMaxScale(MAX_SCALE);
        super.attachToRecyclerView(recyclerView, layoutManager);
    }

    /**
     * Adjust item offsets.
     *
     * @return The predraw result.
     */
    @Override
    public boolean onPreDraw() {
        updateChainState();
        if (mLayoutManager == null) {
            return false;
        }

        boolean fixScrollPos = isDragging() && isChainAnimating();
        if (!fixScrollPos && mRecyclerView.isChainAnimationEnabled()) {
            resetChain();
        }

        // Returns before mHasPendingScroll is cleared, so the pending dy survives to a later
        // frame.
        if (mIsSettling && !mWasSettled) {
            applyPendingOffset(0);
            return true;
        }

        if (!mHasPendingScroll) {
            applyPendingOffset(0);
        } else {
            // The item offset is -dy only while the scroll state is not 0.
            int itemOffsetDy = mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE ? 0 : -mPendingDy;
            applyPendingOffset(itemOffsetDy);
            // Remembers whether this frame was settling, for the check above.
            mWasSettled = !mIsSettling;
        }

        mHasPendingScroll = false;
        return true;
    }
}
