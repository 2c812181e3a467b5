/*
 * Value type whose three final fields are set once in the constructor and only read back through
 * getters; no check is made, so any radius, even a negative one, is stored as given.
 */
package com.huawei.uikit.hwrecyclerview.layoutmanager;

/**
 * One bubble's circle: centre and radius in pixels.
 */
public class BubbleItem {
    private final int centerX;

    private final int centerY;

    private final int radius;

    public BubbleItem(int centerX, int centerY, int radius) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.radius = radius;
    }

    public int getCenterX() {
        return centerX;
    }

    public int getCenterY() {
        return centerY;
    }

    public int getRadius() {
        return radius;
    }
}
