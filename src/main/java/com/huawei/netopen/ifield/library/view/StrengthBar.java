/*
 * Draws a level from 0 to 100 as a row of 50 thin vertical lines. The first level/2 lines take the
 * colour of the level's band and the rest are light gray. Line width and spacing come from the
 * width measured in onMeasure less padding, and line height from the measured height less padding.
 * setData stores the level and requests a redraw.
 */
package com.huawei.netopen.ifield.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 强度条
 */
public class StrengthBar extends View {

    /**
     * 零级
     */
    private static final int LEVEL_0 = 0;

    /**
     * 一级
     */
    private static final int LEVEL_25 = 25;

    /**
     * 二级
     */
    private static final int LEVEL_50 = 50;

    /**
     * 三级
     */
    private static final int LEVEL_75 = 75;

    /**
     * 四级
     */
    private static final int LEVEL_100 = 100;

    /**
     * 绿色
     */
    private static final int COLOR_GREEN = 0xff6eea1b;

    /**
     * 蓝色
     */
    private static final int COLOR_BLUE = 0xff55b7fb;

    /**
     * 黄色
     */
    private static final int COLOR_YELLOW = 0xfffbc522;

    /**
     * 红色
     */
    private static final int COLOR_RED = 0xfffb5522;

    /**
     * 灰色
     */
    private static final int COLOR_GRAY = 0XFFF7F7F7;

    /**
     * 双倍
     */
    private static final int LINE_MULTIPLIER = 2;

    /**
     * 系数
     */
    private static final float BAR_SCALE = 0.5F;

    /**
     * 最大值
     */
    private static final int MAX_VALUE = 100;

    private float contentWidth;

    private final Paint paint = new Paint();

    private float contentHeight;

    /**
     * Value from setData; a colour band is only picked for values in 0..100.
     */
    private float level;

    /**
     * 构造方法
     * @param context 上下文
     * @param attrs 属性
     */
    public StrengthBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // With a square cap, each vertical line extends half its stroke width past both of its
        // ends.
        paint.setStrokeCap(Paint.Cap.SQUARE);
    }

    /**
     * 设置画笔颜色
     * @param level 级别
     */
    private void setPaintColor(float level) {
        // Bands are [0,25) red, [25,50) yellow, [50,75) green and [75,100] blue. A level outside
        // [0,100] leaves the paint with whatever color it last had.
        int[] intArray = new int[] {LEVEL_0, LEVEL_25, LEVEL_50, LEVEL_75, LEVEL_100};
        // intArray has one more entry than color, so intArray[i + 1] is the upper bound of band i.
        int[] color = new int[] {COLOR_RED, COLOR_YELLOW, COLOR_GREEN, COLOR_BLUE};
        for (int i = 0; i < color.length; i++) {
            if ((level >= intArray[i]) && ((level < intArray[i + 1])
                || ((i == color.length - 1) && (level == intArray[i + 1])))) {
                paint.setColor(color[i]);
            }
        }
    }

    @SuppressWarnings("checkstyle:MagicNumber")
    @Override
    protected void onDraw(Canvas canvas) {
        setPaintColor(level);
        // Each line is 1/100 of the content width and lines sit two widths apart, so lines and
        // gaps alternate. Example: a content width of 200 gives 2-pixel lines at x = 0, 4, …, 196.
        // Level 63 colours (int) 31.5 = 31 lines green and paints the remaining 19 gray.
        float barWidth = contentWidth / MAX_VALUE;
        paint.setStrokeWidth(barWidth);
        int i;
        for (i = 0; i < (int) (level * BAR_SCALE); i++) {
            canvas.drawLine(i * barWidth * LINE_MULTIPLIER, 0, i * barWidth * LINE_MULTIPLIER, contentHeight, paint);
        }
        paint.setColor(COLOR_GRAY);
        // i carries over from the coloured loop, so gray only fills the remaining slots up to 50.
        // With a level over 100, the coloured loop already drew more than 50 lines and this loop
        // does nothing.
        for (; i < MAX_VALUE * BAR_SCALE; i++) {
            canvas.drawLine(i * barWidth * LINE_MULTIPLIER, 0, i * barWidth * LINE_MULTIPLIER, contentHeight, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Spec sizes are read directly, so the result is the parent's offered size less padding,
        // whatever the spec mode.
        contentWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        contentHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
    }

    /**
     * 设置数据
     * @param data 强度值
     */
    public void setData(float data) {
        level = data;
        invalidate();
    }
}
