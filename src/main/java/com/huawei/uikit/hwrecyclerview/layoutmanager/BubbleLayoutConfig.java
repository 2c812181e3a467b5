package com.huawei.uikit.hwrecyclerview.layoutmanager;

/**
 * Settings of the floating bubbles layout: bubble size in dp, the position shown centred, the
 * scale of a bubble at the centre and the share of it one animation step covers, and the uptime
 * of the last user event.
 */
public class BubbleLayoutConfig {
    private final int bubbleSize;

    private final int centerIndex;

    private final float maxScale;

    private final float scaleStep;

    private final long lastEventTime;

    public BubbleLayoutConfig(int bubbleSize, int centerIndex, float maxScale, float scaleStep, long lastEventTime) {
        this.bubbleSize = bubbleSize;
        this.centerIndex = centerIndex;
        this.maxScale = maxScale;
        this.scaleStep = scaleStep;
        this.lastEventTime = lastEventTime;
    }

    public int getBubbleSize() {
        return bubbleSize;
    }

    public int getCenterIndex() {
        return centerIndex;
    }

    public float getMaxScale() {
        return maxScale;
    }

    public float getScaleStep() {
        return scaleStep;
    }

    public long getLastEventTime() {
        return lastEventTime;
    }
}
