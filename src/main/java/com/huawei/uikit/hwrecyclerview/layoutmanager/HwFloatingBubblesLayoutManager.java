package com.huawei.uikit.hwrecyclerview.layoutmanager;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.Log;
import android.util.Pair;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.uikit.hwcommon.anim.HwCubicBezierInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Layout manager for floating bubbles view.
 */
public class HwFloatingBubblesLayoutManager extends LinearLayoutManager {
    /**
     * Tag for the warning logged when onLayoutChildren is refused because scrolling is not idle.
     */
    private static final String TAG = "HwFloatingBubblesLayoutManager";

    private static final float HALF_FACTOR = 0.5f;
    /**
     * Upper bound on rounds in adjustItemOffsets, which otherwise repeats for as long as any child
     * is still being moved.
     */
    private static final int MAX_ITERATIONS = 10;

    private static final float DOUBLE_FACTOR = 2.0f;
    private static final float HALF_SPAN = 0.5f;

    /**
     * A selected bubble may start a scale animation only within this many milliseconds after the
     * config's last event time.
     */
    private static final long FLING_WINDOW_MS = 500L;

    /**
     * Specify the duration of scaling the bubble item.
     */
    private static final long SCALE_ANIM_DURATION = 200L;

    /**
     * computeItemTop splits its span into this many equal bands.
     */
    private static final int BUBBLE_COUNT = 4;

    private static final float ROW_SPACING_FACTOR = 0.5f;

    private static final float COLUMN_OFFSET_FACTOR = 0.5f;

    private ValueAnimator mScaleAnimator;

    private BubbleLayoutConfig mConfig;

    /**
     * The bubble size in pixels.
     */
    private final int mBubbleSizePx;

    /**
     * Lower bound of the scroll offset.
     */
    private int mMinOffset = 0;

    /**
     * Cached width to determine if layouts needs to be updated
     */
    private int mCachedWidth;

    /**
     * Cached height to determine if layouts needs to be updated
     */
    private int mCachedHeight;

    /**
     * Cached paddingStart to determine if layouts needs to be updated.
     */
    private int mCachedPaddingStart;

    /**
     * Cached paddingEnd to determine if layouts needs to be updated.
     */
    private int mCachedPaddingEnd;

    /**
     * The callback while item getting laid out.
     */
    private final ItemLaidOutListener mItemLaidOutListener;

    /**
     * Unscrolled bounds keyed by adapter position. Rebuilt only when empty or when the cached
     * sizes or paddings change; cleared when the adapter changes or the item count changes.
     */
    private SparseArray<Rect> mItemBounds = new SparseArray<>();

    /**
     * First position filled on the initial layout.
     */
    private int mStartIndex = 0;
    private int mMaxExtent;
    private int mContentExtent;

    /**
     * Represents how far the viewport has scrolled.
     */
    private int mScrollOffset;

    /**
     * One-shot snapshot of child bounds and scale keyed by position. Filled by cacheItemStates,
     * consumed and cleared by the next onLayoutChildren.
     */
    private SparseArray<ItemState> mSavedStates = new SparseArray<ItemState>();

    private int mPreviousItemCount = 0;

    /**
     * Set from the measured position-0 view in onLayoutChildren; feeds getCenterPaddingOffset.
     */
    private int mPreviousChildSize = 0;

    /**
     * onLayoutChildren refuses to relayout while this is not idle.
     */
    private int mScrollState = RecyclerView.SCROLL_STATE_IDLE;

    private LayoutCompletedListener mLayoutListener;

    /**
     * Represent the default offset pattern for bubble items.
     * Each index struct mapping to a specified position pattern.This pattern decide the
     * pre-set positions of each bubble.
     */
    private static final int[] BUBBLE_OFFSET_PATTERN = {1, 2, 0, 1, 0, 2};

    /**
     * Constructor without an item listener.
     *
     * @param context The context.
     * @param config The bubble layout config.
     */
    public HwFloatingBubblesLayoutManager(Context context, BubbleLayoutConfig config) {
        this(context, config, null);
    }

    /**
     * Constructor for full specialized arguments.
     *
     * @param context The context of the application.
     * @param config The layout config.
     * @param listener Listener called while item get added.
     */
    public HwFloatingBubblesLayoutManager(Context context, BubbleLayoutConfig config, ItemLaidOutListener listener) {
        super(context);
        mItemLaidOutListener = listener;
        mConfig = config;
        mBubbleSizePx = dpToPx(context, config.getBubbleSize());
    }

    /**
     * Listener call on each item is added.
     */
    public abstract static class ItemLaidOutListener {
        /**
         * Called for each child when the item transforms are updated.
         *
         * @param itemView The view to be laid out.
         * @param recyclerView The view to manage the layout.
         */
        public abstract void onItemLaidOut(@NonNull View itemView, @NonNull RecyclerView recyclerView);
    }

    /**
     * Scroller that centres the target view instead of aligning one of its edges.
     */
    private static class BubbleSmoothScroller extends LinearSmoothScroller {
        private static final float CURVE_Y1 = 0.0f;
        private static final float CURVE_X1 = 0.4f;
        private static final float CURVE_Y2 = 1.0f;
        private static final float CURVE_X2 = 0.4f;

        private static final int MS_PER_INCH = 1000;
        private HwCubicBezierInterpolator mInterpolator;

        BubbleSmoothScroller(Context context) {
            super(context);
            mInterpolator =
                new HwCubicBezierInterpolator(CURVE_X1, CURVE_Y1, CURVE_X2, CURVE_Y2);

        }

        /**
         * Returns a fixed value whatever the distance is.
         */
        @Override
        protected int calculateTimeForDeceleration(int dx) {
            return MS_PER_INCH;
        }

        @Override
        protected void onTargetFound(@NonNull View targetView, @NonNull RecyclerView.State state,
            @NonNull RecyclerView.SmoothScroller.Action action) {
            // The duration comes from calculateTimeForDeceleration(), which is always MS_PER_INCH, so every snap takes the
            // same time. The distance only feeds that call, and the time > 0 check always passes.
            int dx = calculateDxToMakeVisible(targetView, getHorizontalSnapPreference());
            int dy = calculateDyToMakeVisible(targetView, getVerticalSnapPreference());
            final int distance = (int) Math.sqrt(dx * dx + dy * dy);
            final int time = calculateTimeForDeceleration(distance);
            if (time > 0) {
                action.update(-dx, -dy, time, mInterpolator);
            }
        }

        @Override
        protected int calculateTimeForScrolling(int dx) {
            return MS_PER_INCH;
        }

        /**
         * Get final position adjust coordinate
         *
         * @param viewStart view start position
         * @param param view end position
         * @param boxStart box start position
         * @param boxEnd box end position
         * @param snapPreference snap preference
         * @return adjusted coordinate
         */
        @Override
        public int calculateDtToFit(int viewStart, int param, int boxStart, int boxEnd, int snapPreference) {
            // Box centre minus view centre. For example, box 0..1000 and view 100..300 give 500 -
            // 200 = 300.
            return (int) (boxStart + (boxEnd - boxStart) / 2.0f - (viewStart + (param - viewStart) / 2.0f));
        }
    }

    /**
     * Makes the scroll offset the distance from the first bubble's top to the configured centre
     * bubble's top. An out-of-range centre index, or one with no bounds, leaves the offset
     * unchanged.
     */
    private void syncScrollOffset(Rect firstItem) {
        int centerPos = mConfig.getCenterIndex();
        if (centerPos >= getItemCount() || centerPos < 0) {
            return;
        }
        Rect centerRect = mItemBounds.get(centerPos);
        if (centerRect != null) {
            mScrollOffset = centerRect.top - firstItem.top;
        }
    }

    /**
     * Only one scale animation runs at a time; a request made while one is running is dropped.
     * Each animation starts from the child's current scaleX.
     */
    private void animateScale(@NonNull final View child, float toScale, final int baseElevation) {
        if (mScaleAnimator != null && mScaleAnimator.isRunning()) {
            return;
        }

        mScaleAnimator = ValueAnimator.ofFloat(child.getScaleX(), toScale);
        mScaleAnimator.setDuration(SCALE_ANIM_DURATION);
        mScaleAnimator.setInterpolator(new LinearInterpolator());
        mScaleAnimator.addUpdateListener(animation -> applyScaleUpdate(child, baseElevation, animation));
        mScaleAnimator.start();
    }

    private static void applyScaleUpdate(View child, int baseElevation,
        ValueAnimator animation) {
        if (animation == null) {
            return;
        }
        Object value = animation.getAnimatedValue();

        // Validate the value type.
        if (value instanceof Float) {
            child.setScaleX((float) value);
            child.setScaleY((float) value);
            // Elevation is reapplied every frame so it follows the changing scale.
            BubbleLayoutUtils.applyElevation(child, baseElevation);
        }
    }

    /**
     * Re-adds every saved position whether or not it is visible. Positions without cached bounds
     * are skipped. layoutItem restores the saved bounds, so offsetRect only sets the item size.
     */
    private void layoutSavedStates(@NonNull final RecyclerView.Recycler recycler, int offset) {
        for (int keyIndex = 0; keyIndex < mSavedStates.size(); keyIndex++) {
            int position = mSavedStates.keyAt(keyIndex);
            Rect nodeArea = mItemBounds.get(position);
            if (nodeArea == null) {
                continue;
            }
            Rect offsetRect = new Rect(nodeArea.left, nodeArea.top + offset,
                nodeArea.right, nodeArea.bottom + offset);
            final View childView = recycler.getViewForPosition(position);

            // Passing the position lets layoutItem restore the saved bounds for it.
            layoutItem(false, offsetRect, childView, position);
            ItemState itemState = mSavedStates.get(position);
            if (itemState != null) {
                childView.setScaleX(itemState.scale);
                childView.setScaleY(itemState.scale);
                BubbleLayoutUtils.applyElevation(childView, getWidth());
            }
        }
    }

    /**
     * Lays out one position only if its shifted bounds meet visibleBounds. Passes -1 so saved
     * bounds are never restored here. isStart chooses the addView(view, 0) path so that preceding
     * positions go before the attached ones.
     */
    private void fillItemIfIntersects(@NonNull final RecyclerView.Recycler recycler, Rect visibleBounds,
        int position, boolean isStart) {
        Rect rect = mItemBounds.get(position);
        if (rect == null) {
            return;
        }
        int offset = getPaddingTop();
        Rect offsetRect = new Rect(rect.left, rect.top + offset, rect.right, rect.bottom + offset);
        if (Rect.intersects(visibleBounds, offsetRect)) {
            final View newView = recycler.getViewForPosition(position);
            layoutItem(isStart, offsetRect, newView, -1);
        }
    }

    /**
     * With no adapter, or an item count that differs from the last layout, all cached state is
     * dropped and bounds are rebuilt from scratch. Otherwise each child's bounds and scale are
     * recorded by position.
     */
    private void cacheItemStates(@NonNull RecyclerView view) {
        mSavedStates.clear();
        if (view.getAdapter() == null || view.getAdapter().getItemCount() != mPreviousItemCount) {
            removeAllViews();
            mItemBounds.clear();
            mScrollOffset = 0;
            mContentExtent = 0;
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child != null) {
                int position = getPosition(child);
                mSavedStates.put(position,
                    new ItemState(child.getLeft(), child.getTop(), child.getRight(), child.getBottom(),
                    child.getScaleX()));
            }
        }
    }

    /**
     * When scale is false, applyOffsetsToChildren always returns false, so exactly one round runs.
     */
    private void adjustItemOffsets(boolean isReverse, int offset, boolean scale) {
        if (getChildCount() == 0) {
            return;
        }
        if (getHeight() == 0) {
            return;
        }
        int loopCount = 0;
        boolean offsetApplied = true;
        while (offsetApplied && loopCount < MAX_ITERATIONS) {
            int[][] offsets = BubbleLayoutUtils.computeItemOffsets(isReverse, offset, this, mConfig);
            offsetApplied = applyOffsetsToChildren(scale, offsets);
            loopCount++;
        }
    }

    /**
     * The rect height is the item size, and ViewGroup items are forced square to it. Layout params
     * are set only on change, because setLayoutParams requests a new layout.
     */
    private void layoutItem(boolean isStart, Rect offsetRect, View newView, int position) {
        final int itemSize = offsetRect.bottom - offsetRect.top;

        if (newView instanceof ViewGroup) {
            final ViewGroup.LayoutParams lp = newView.getLayoutParams();
            if (lp.width != itemSize || lp.height != itemSize) {
                lp.width = itemSize;
                lp.height = itemSize;
                newView.setLayoutParams(lp);
            }
        }

        if (isStart) {
            addView(newView, 0);
        } else {
            addView(newView);
        }

        int top = offsetRect.top;
        int bottom = offsetRect.top;
        final int left = computeItemTop(newView, getWidth(), itemSize);
        final int right = left + itemSize;
        measureChildWithMargins(newView, 0, 0);

        // Restore the saved bounds of this position.
        if (position != -1 && mSavedStates != null && mSavedStates.get(position) != null) {
            ItemState state = mSavedStates.get(position);
            layoutDecoratedWithMargins(newView, state.left, state.top, state.right, state.bottom);
            return;
        }

        // Shifted by the scroll offset while keeping the height equal to itemSize. For example,
        // top 400, size 120 and offset 100 give 300..420.
        top -= mScrollOffset;
        bottom += itemSize - mScrollOffset;
        layoutDecoratedWithMargins(newView, left, top, right, bottom);
    }

    private boolean isScaleAnimationNeeded(float currentDelta, float maxDelta) {
        // All three conditions must hold: a recent event, a delta at or above maxDelta, and no
        // animation already running.
        return SystemClock.uptimeMillis() - mConfig.getLastEventTime() < FLING_WINDOW_MS
            && Float.compare(currentDelta, maxDelta) >= 0 && !isScaleAnimating();
    }

    /**
     * A true result makes the caller skip the default transform. Only a selected child that is not
     * settling, with its centre strictly between 0 and getHeight(), is considered.
     */
    private boolean animateSelectedScale(boolean settling, View child, float centerY) {
        float childCenter = child.getTranslationY() + child.getHeight() * 0.5f + child.getTop();

        if (settling || !child.isSelected() || Float.compare(childCenter, getHeight()) >= 0
            || Float.compare(childCenter, 0) <= 0) {
            return false;
        }
        float dist = Math.abs(childCenter - centerY);
        float scaleFactor = BubbleLayoutUtils.computeTargetScale(mConfig, child, dist / centerY);
        // The 0.005 nudge lets a delta sitting exactly at the limit still compare as reached.
        float adjustedScale = scaleFactor + 0.005f;
        // For example, a max scale of 1.2 and a step of 0.5 give a maxDelta of 0.1.
        float maxDelta = (mConfig.getMaxScale() - 1.0f) * mConfig.getScaleStep();
        float currentDelta = adjustedScale - child.getScaleX();

        if (isScaleAnimationNeeded(currentDelta, maxDelta)) {
            animateScale(child, scaleFactor, getWidth());
            return true;
        }
        return isScaleAnimating();
    }

    /**
     * offsets[0] holds horizontal shifts and offsets[1] vertical ones, indexed by child index;
     * each row needs at least getChildCount() entries. Offsets are applied even when shouldCheck is false.
     */
    private boolean applyOffsetsToChildren(boolean shouldCheck, int[][] offsets) {
        boolean needsUpdate = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != null) {
                if (shouldCheck && (offsets[0][i] != 0 || offsets[1][i] != 0)) {
                    needsUpdate = true;
                }
                child.offsetLeftAndRight(offsets[0][i]);
                child.offsetTopAndBottom(offsets[1][i]);
            }
        }
        return needsUpdate;
    }

    private Pair<Boolean, Integer> getLastItemState() {
        int childCount = getChildCount();
        if (childCount == 0) {
            // With no children, this reports (true, 0), so isAtBottomEdge treats an empty layout
            // as at the edge.
            return new Pair<>(true, 0);
        }
        int lastViewBottom = 0;
        boolean found = false;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child == null) {
                continue;
            }

            if (getPosition(child) != getItemCount() - 1) {
                continue;
            }
            lastViewBottom = getDecoratedTop(child);
            found = true;
            break;
        }
        return new Pair<>(found, lastViewBottom);
    }

    /**
     * Keys run 0..n-1 in the order createBubbleItems returns them. Rects are shifted right by
     * getPaddingStart().
     */
    private void cacheLayoutPositions(int viewHeight) {
        boolean changed = mCachedWidth != getWidth() || mCachedHeight != getHeight();
        boolean hasPadding =
            mCachedPaddingStart != getPaddingStart() || mCachedPaddingEnd != getPaddingEnd();
        boolean invalidLayout = mItemBounds.size() == 0 || changed || hasPadding;

        if (!invalidLayout) {
            return;
        }
        mCachedHeight = getHeight();
        mCachedWidth = getWidth();
        mCachedPaddingStart = getPaddingStart();
        mCachedPaddingEnd = getPaddingEnd();
        mItemBounds.clear();

        int availableWidth = getWidth() - getPaddingStart() - getPaddingEnd();
        int availableHeight = getHeight();

        // createBubbleItems is given getItemCount() - 1.
        int itemCount = getItemCount() - 1;
        List<BubbleItem> nodeAreas =
            BubbleLayoutUtils.createBubbleItems(itemCount, availableWidth, availableHeight, viewHeight, mBubbleSizePx);

        for (int index = 0; index < nodeAreas.size(); index++) {
            BubbleItem bubble = nodeAreas.get(index);
            Rect bubbleRect = new Rect(bubble.getCenterX() - bubble.getRadius() + getPaddingStart(),
                bubble.getCenterY() - bubble.getRadius(), bubble.getCenterX() + bubble.getRadius() + getPaddingStart(),
                bubble.getCenterY() + bubble.getRadius());
            mItemBounds.put(index, bubbleRect);
        }
    }

    /**
     * Lays out from mStartIndex every position whose shifted bounds meet the viewport. It then
     * runs the full offset loop and applies transforms with settling true, which suppresses the
     * selected-item scale animation.
     */
    private void fillDownward(@NonNull RecyclerView.Recycler recycler, int extraOffset) {
        Rect visibleBounds = createVisibleBounds(0);

        for (int i = mStartIndex; i < getItemCount(); i++) {
            Rect nodeArea = mItemBounds.get(i);

            if (nodeArea == null) {
                continue;
            }
            final Rect offsetRect =
                new Rect(nodeArea.left, nodeArea.top + extraOffset, nodeArea.right, nodeArea.bottom + extraOffset);
            if (Rect.intersects(visibleBounds, offsetRect)) {
                final View newView = recycler.getViewForPosition(i);
                layoutItem(false, offsetRect, newView, i);
            }
        }

        adjustItemOffsets(false, 0, true);
        updateItemTransforms(true);
    }

    /**
     * Half of getHeight() minus half the child size. For example, 1000 and 200 give 400. getPaddingTop() and getPaddingBottom()
     * both add it.
     */
    private int getCenterPaddingOffset() {
        return (int) (getHeight() * HALF_SPAN - mPreviousChildSize * HALF_SPAN);
    }

    /**
     * The attached position range must be read before recycling changes it. A dyOffset of 0 takes
     * the preceding branch.
     */
    private void fillWhileScrolling(@NonNull RecyclerView.Recycler recycler, int dyOffset) {
        int circleIndex = getItemCount();
        int maxCirclePosition = 0;

        // Find the range of attached positions.
        for (int index = 0; index < getChildCount(); index++) {
            View itemView = getChildAt(index);
            if (itemView == null) {
                continue;
            }
            int itemIndex = getPosition(itemView);
            if (itemIndex > maxCirclePosition) {
                maxCirclePosition = itemIndex;
            }
            if (itemIndex < circleIndex) {
                circleIndex = itemIndex;
            }
        }

        // Recycle views that leave the viewport.
        recycleInvisibleViews(recycler, dyOffset);

        // Visible area after scrolling by dyOffset.
        Rect visibleArea = createVisibleBounds(dyOffset);
        if (dyOffset > 0) {
            // Fill following positions.
            for (int index = maxCirclePosition + 1; index < getItemCount(); index++) {
                fillItemIfIntersects(recycler, visibleArea, index, false);
            }

        } else {
            // Fill preceding positions.
            for (int index = circleIndex - 1; index >= 0; index--) {
                fillItemIfIntersects(recycler, visibleArea, index, true);
            }
        }
    }

    private Pair<Boolean, Integer> getFirstItemState() {
        int childCount = getChildCount();
        if (childCount == 0) {
            // With no children, this reports (true, getHeight()), so isAtTopEdge returns true.
            return new Pair<>(true, getHeight());
        }
        int firstViewTop = 0;
        boolean found = false;

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child == null) {
                continue;
            }

            if (getPosition(child) != 0) {
                continue;
            }
            firstViewTop = getDecoratedBottom(child);
            found = true;
            break;
        }
        return new Pair<>(found, firstViewTop);
    }

    /**
     * Children are walked from the end. Leaving views are collected first and removed after the
     * loop, so indices stay valid. Half the translationY counts toward visibility. At a reached
     * edge nothing is recycled in that direction, and a leaving view whose position lies inside
     * the kept range is also kept.
     */
    private void recycleInvisibleViews(@NonNull RecyclerView.Recycler recycler, int offset) {
        List<View> working = new ArrayList<>();
        int minPosition = getItemCount();
        int maxPosition = 0;
        boolean atTop = isAtTopEdge();
        boolean atBottom = isAtBottomEdge();

        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child == null) {
                continue;
            }

            float transY = child.getTranslationY();
            if (offset > 0 && getDecoratedBottom(child) - offset + transY * HALF_FACTOR < 0) {
                if (atBottom) {
                    continue;
                }

                working.add(child);
            } else if (offset < 0 && getDecoratedTop(child) - offset + transY * HALF_FACTOR > getViewportHeight()) {
                if (atTop) {
                    continue;
                }

                working.add(child);
            } else {
                int pos = getPosition(child);
                if (pos > maxPosition) {
                    maxPosition = pos;
                }
                if (pos < minPosition) {
                    minPosition = pos;
                }
            }
        }

        for (int i = 0; i < working.size(); i++) {
            final View v = working.get(i);
            if (v == null) {
                continue;
            }
            final int pos = getPosition(v);
            if (pos >= minPosition && pos <= maxPosition) {
                continue;
            }
            removeAndRecycleView(v, recycler);
        }
    }

    private int getViewportHeight() {
        return getHeight();
    }

    private boolean isAtBottomEdge() {
        Pair<Boolean, Integer> result = getLastItemState();
        if (!result.first) {
            return false;
        }
        int bottomThreshold = (int) (getHeight() * HALF_FACTOR);
        // True only when the last position is attached and its decorated top is at most half of getHeight().
        return result.second <= bottomThreshold;
    }

    private boolean isScaleAnimating() {
        return mScaleAnimator != null && mScaleAnimator.isRunning();
    }

    private boolean isAtTopEdge() {
        Pair<Boolean, Integer> result = getFirstItemState();
        if (!result.first) {
            return false;
        }
        int topThreshold = (int) (getHeight() * HALF_FACTOR);
        // True only when position 0 is attached and its decorated bottom is at least half of getHeight().
        return result.second >= topThreshold;
    }

    private int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel. For example, 15 dp at density 1.5 gives 22.5 + 0.5, which
        // is 23.
        return (int) (dp * density + 0.5f);
    }

    /**
     * The centre index is centred exactly. Other positions take a band with a random part. For
     * example, band 2 with an argument of 800 and a size of 100 gives (2.5 + r) * 200 - 50, which
     * is 450..650.
     */
    private int computeItemTop(View view, int availableHeight, int itemSize) {
        int position = (view == null) ? 0 : getPosition(view);
        if (position == mConfig.getCenterIndex()) {
            return (int) (availableHeight * HALF_FACTOR - itemSize * HALF_FACTOR);
        } else {
            int offsetIndex = position % BUBBLE_OFFSET_PATTERN.length;
            int offsetBubble = BUBBLE_OFFSET_PATTERN[offsetIndex];
            return (int) ((offsetBubble + HALF_FACTOR + Math.random()) * availableHeight / BUBBLE_COUNT
                - itemSize * HALF_FACTOR);
        }
    }

    /**
     * Horizontally between the paddings; vertically a viewport-high window at mScrollOffset +
     * scrollOffset.
     */
    private Rect createVisibleBounds(int scrollOffset) {
        return new Rect(getPaddingStart(), mScrollOffset + scrollOffset, getWidth() - getPaddingEnd(),
            getViewportHeight() + mScrollOffset + scrollOffset);
    }

    /**
     * Keeps the scroll offset and the content extent in line with the attached children.
     */
    void clampScrollOffset() {
        int top = Integer.MAX_VALUE;
        int bottom = Integer.MIN_VALUE;

        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            if (child == null) {
                continue;
            }
            int currentTop = child.getTop() + mScrollOffset;
            if (currentTop < top) {
                top = currentTop;
            }
            int currentBottom = child.getBottom() + mScrollOffset;
            if (currentBottom > bottom) {
                bottom = currentBottom;
            }
        }

        if (top == Integer.MAX_VALUE || bottom == Integer.MIN_VALUE) {
            return;
        }

        if (top + mScrollOffset < getPaddingTop()) {
            mScrollOffset = getPaddingTop() - top;
        }

        if (bottom + getPaddingBottom() > mMaxExtent
            || (bottom + getPaddingBottom() < mMaxExtent && getLastItemState().first)) {
            mContentExtent = bottom + getPaddingBottom();
        }
    }

    /**
     * Needs a RecyclerView parent on the first child to pass to the listener. The listener runs
     * for every child after its transform.
     */
    void updateItemTransforms(boolean isSettling) {
        int childCount = getChildCount();
        if (childCount == 0) {
            return;
        }

        View child = getChildAt(0);
        if (child == null || !(child.getParent() instanceof RecyclerView)) {
            return;
        }

        RecyclerView recyclerView = (RecyclerView) child.getParent();
        float halfHeight = getHeight() / 2.0f;

        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            if (view == null) {
                continue;
            }

            if (!animateSelectedScale(isSettling, view, halfHeight)) {
                BubbleLayoutUtils.applyItemTransform(this, view, halfHeight, mConfig);
            }

            if (mItemLaidOutListener != null) {
                mItemLaidOutListener.onItemLaidOut(view, recyclerView);
            }
        }
    }

    /**
     * Listener interface for layout completed.
     */
    public abstract static class LayoutCompletedListener {
        /**
         * Call when the layout complete processing for layout
         *
         * @param result The layout result.
         */
        public abstract void onLayoutDone(boolean result);
    }

    private class ItemState {
        int left;
        int top;
        int right;
        int bottom;
        float scale;

        ItemState(int left, int top, int right, int bottom, float scale) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            this.scale = scale;
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.WRAP_CONTENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        );
    }

    @Override
    public final boolean canScrollHorizontally() {
        return false;
    }

    @Override
    public final boolean canScrollVertically() {
        return true;
    }

    @Override
    public void onLayoutChildren(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state) {
        // An empty adapter keeps nothing attached.
        if (getItemCount() == 0) {
            detachAndScrapAttachedViews(recycler);
            return;
        }
        if (state.getItemCount() == 0 || state.isPreLayout()) {
            return;
        }

        // Relayout during a scroll is refused, unless getItemCount() is 1.
        if (mScrollState != RecyclerView.SCROLL_STATE_IDLE && getItemCount() != 1) {
            Log.w(TAG, "Scroll state illegal.");
            return;
        }
        // Recorded before the views are scrapped; cacheItemStates compares against it.
        mPreviousItemCount = getItemCount();

        detachAndScrapAttachedViews(recycler);

        int childHeight = 0;
        int contentHeight = 0;

        // Position 0 is measured before bounds are built and before any getPaddingTop() or getPaddingBottom() call, since
        // getCenterPaddingOffset reads mPreviousChildSize.
        final View hoverView = recycler.getViewForPosition(0);
        measureChildWithMargins(hoverView, 0, 0);
        childHeight = getDecoratedMeasuredHeight(hoverView);
        mPreviousChildSize = getDecoratedMeasuredWidth(hoverView);
        // Set layout bounds.
        cacheLayoutPositions(childHeight);

        // Layout current items.
        if (mItemBounds.size() > 0) {
            Rect firstItem = mItemBounds.get(0);
            Rect lastItem = mItemBounds.get(mItemBounds.size() - 1);
            if (firstItem == null || lastItem == null) {
                return;
            }
            int extent = lastItem.bottom - firstItem.top;
            int baseOffset = 0;
            int initialOffset = baseOffset + getPaddingTop();
            // For example, an extent of 2000 with getPaddingTop() and getPaddingBottom() of 400 each gives 2800.
            contentHeight = extent + initialOffset + getPaddingBottom();

            syncScrollOffset(firstItem);

            // Saved states take priority over a fresh fill.
            if (mSavedStates.size() != 0) {
                layoutSavedStates(recycler, initialOffset);
            } else {
                fillDownward(recycler, initialOffset);
            }
        }

        // save the maximum extent returned by layout
        mMaxExtent = Math.max(getViewportHeight(), contentHeight);

        // A layout pass never shrinks the content extent.
        mContentExtent = Math.max(mMaxExtent,
            mContentExtent);

        if (mSavedStates.size() != 0) {
            mSavedStates.clear();
        }

        clampScrollOffset();
    }

    @Override
    public void smoothScrollToPosition(@NonNull RecyclerView rv, @NonNull RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller linearSmoothScroller =
            new BubbleSmoothScroller(rv.getContext());
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

    /**
     * 0 when nothing is attached; otherwise the current scroll offset.
     */
    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        if (getChildCount() == 0) {
            return 0;
        }
        return mScrollOffset;
    }

    /**
     * Excludes getPaddingTop() and getPaddingBottom(), both of which include the centre padding.
     */
    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return mContentExtent - getPaddingTop() - getPaddingBottom();
    }

    /**
     * Clamps dy so the offset stays within [mMinOffset, mContentExtent - viewport]. For example,
     * offset 900, extent 2000, viewport 1000 and dy 300 give 100. With getItemCount() at 0 or no recycler,
     * dy is returned unchanged.
     */
    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0 || recycler == null) {
            return dy;
        }

        recycler.clear();

        int adjustedDy = dy;

        if (mScrollOffset + dy < mMinOffset) {
            adjustedDy = mMinOffset - mScrollOffset;
        } else if ((mScrollOffset + dy) > (mContentExtent - getViewportHeight())) {
            adjustedDy = mContentExtent - getViewportHeight() - mScrollOffset;
        }

        fillWhileScrolling(recycler, adjustedDy);

        // Update the cumulative view offset
        mScrollOffset += adjustedDy;
        return adjustedDy;
    }

    /**
     * Vertical span of the attached children; minTop starts at mContentExtent.
     */
    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        int minTop = mContentExtent;
        int maxBottom = 0;
        int childCount = getChildCount();
        if (childCount == 0) {
            return 0;
        }

        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);

            if (view == null) {
                continue;
            }

            if (view.getTop() < minTop) {
                minTop = view.getTop();
            }
            if (view.getBottom() > maxBottom) {
                maxBottom = view.getBottom();
            }
        }

        return maxBottom - minTop;
    }

    /**
     * Applies one round of computed item offsets.
     *
     * @param isSettling The flag.
     * @param offset The offset.
     */
    public void adjustItemPositions(boolean isSettling, int offset) {
        adjustItemOffsets(isSettling, offset, false);
    }

    /**
     * Save the item states to cache for later.
     *
     * @param recyclerView recycler view
     */
    public void saveItemStates(@NonNull RecyclerView recyclerView) {
        cacheItemStates(recyclerView);
    }

    /**
     * Set layout complete listener.
     *
     * @param listener The listener for this layout purpose.
     */
    public void setLayoutListener(LayoutCompletedListener listener) {
        this.mLayoutListener = listener;
    }

    /**
     * Can scroll in direction.
     *
     * @param view recycler view
     * @param direction direction
     * @return true or false
     */
    public boolean canScrollInDirection(@NonNull RecyclerView view, int direction) {
        int childCount = getChildCount();
        if (childCount == 0) {
            return false;
        }

        int scrollRange = view.computeVerticalScrollRange() - view.computeVerticalScrollExtent();
        if (scrollRange == 0) {
            return false;
        }

        if (direction > 0) {
            return mScrollOffset + getHeight() < mContentExtent;
        } else {
            return mScrollOffset > 0;
        }
    }

    @Override
    public int getPaddingBottom() {
        return super.getPaddingBottom() + getCenterPaddingOffset();
    }

    @Override
    public int getPaddingTop() {
        return super.getPaddingTop() + getCenterPaddingOffset();
    }

    @Override
    public void onItemsChanged(@NonNull RecyclerView view) {
        // States must be cached before super.onItemsChanged runs.
        cacheItemStates(view);
        super.onItemsChanged(view);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (mLayoutListener != null) {
            mLayoutListener.onLayoutDone(true);
        }
    }

    @Override
    public void onAdapterChanged(@Nullable RecyclerView.Adapter oldAdapter, @Nullable RecyclerView.Adapter newAdapter) {
        // The same reset that cacheItemStates applies when the item count changes.
        removeAllViews();
        // Clear cache bounds
        mItemBounds.clear();
        mScrollOffset = 0;
        mContentExtent = 0;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Stored so onLayoutChildren can refuse relayout mid-scroll.
        this.mScrollState = state;
    }
}
