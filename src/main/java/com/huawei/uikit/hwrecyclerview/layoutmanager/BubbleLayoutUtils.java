package com.huawei.uikit.hwrecyclerview.layoutmanager;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Geometry of the floating bubbles layout: the column of bubble slots, the push that keeps
 * attached bubbles from overlapping, and the scale and elevation that grow towards the centre.
 */
final class BubbleLayoutUtils {
    /**
     * Elevation per unit of extra scale, as a share of the reference length.
     */
    private static final float ELEVATION_FACTOR = 0.01f;

    /**
     * Slots overlap vertically by a quarter of a bubble; the horizontal bands keep them apart.
     */
    private static final float SLOT_STEP = 1.5f;

    private BubbleLayoutUtils() {
    }

    /**
     * Bigger bubbles lie above smaller ones.
     */
    static void applyElevation(View view, int reference) {
        view.setTranslationZ((view.getScaleX() - 1.0f) * reference * ELEVATION_FACTOR);
    }

    /**
     * Slots for positions 0 to lastIndex, one below the other, centred across the width.
     */
    static List<BubbleItem> createBubbleItems(int lastIndex, int width, int height, int childSize, int bubbleSize) {
        int radius = Math.max(childSize, bubbleSize) / 2;
        int step = Math.max(1, Math.min((int) (radius * SLOT_STEP), height));
        List<BubbleItem> items = new ArrayList<>();
        for (int index = 0; index <= lastIndex; index++) {
            items.add(new BubbleItem(width / 2, radius + index * step, radius));
        }
        return items;
    }

    /**
     * offsets[0] are horizontal shifts that part overlapping bubbles (half the overlap each),
     * kept between the paddings; offsets[1] move every child by the offset (up when reversed).
     */
    static int[][] computeItemOffsets(boolean isReverse, int offset, HwFloatingBubblesLayoutManager layoutManager,
        BubbleLayoutConfig config) {
        int count = layoutManager.getChildCount();
        int[][] offsets = new int[2][count];
        for (int i = 0; i < count; i++) {
            offsets[1][i] = isReverse ? -offset : offset;
            View first = layoutManager.getChildAt(i);
            for (int j = i + 1; j < count && first != null; j++) {
                View second = layoutManager.getChildAt(j);
                if (second == null) {
                    continue;
                }
                float dx = centerX(second) - centerX(first);
                float dy = centerY(second) - centerY(first);
                float overlap = radius(first) + radius(second) - (float) Math.hypot(dx, dy);
                if (overlap > 0) {
                    int push = (int) Math.ceil(overlap / 2);
                    int direction = dx < 0 ? -1 : 1;
                    offsets[0][i] -= direction * push;
                    offsets[0][j] += direction * push;
                }
            }
        }
        int minLeft = layoutManager.getPaddingStart();
        int maxRight = layoutManager.getWidth() - layoutManager.getPaddingEnd();
        for (int i = 0; i < count; i++) {
            View child = layoutManager.getChildAt(i);
            if (child != null) {
                int left = child.getLeft() + offsets[0][i];
                int right = child.getRight() + offsets[0][i];
                offsets[0][i] += left < minLeft ? minLeft - left : right > maxRight ? maxRight - right : 0;
            }
        }
        return offsets;
    }

    /**
     * 1 at a normalized distance of 1 or more from the centre, growing linearly to the config's
     * maximum scale at the centre.
     */
    static float computeTargetScale(BubbleLayoutConfig config, View view, float normalizedDistance) {
        float closeness = Math.max(0.0f, Math.min(1.0f, 1.0f - normalizedDistance));
        return 1.0f + (config.getMaxScale() - 1.0f) * closeness;
    }

    /**
     * Scales a child by its distance from the vertical centre and sets its elevation.
     */
    static void applyItemTransform(HwFloatingBubblesLayoutManager layoutManager, View view, float halfHeight,
        BubbleLayoutConfig config) {
        float distance = halfHeight == 0 ? 1.0f : Math.abs(centerY(view) - halfHeight) / halfHeight;
        float scale = computeTargetScale(config, view, distance);
        view.setScaleX(scale);
        view.setScaleY(scale);
        applyElevation(view, layoutManager.getWidth());
    }

    private static float centerX(View view) {
        return view.getLeft() + view.getTranslationX() + view.getWidth() / 2.0f;
    }

    private static float centerY(View view) {
        return view.getTop() + view.getTranslationY() + view.getHeight() / 2.0f;
    }

    private static float radius(View view) {
        return view.getWidth() * view.getScaleX() / 2.0f;
    }
}
