/*
 * Draws an animated vertical bar chart from the base class's data: y labels, then bar geometry, x
 * labels with ticks, horizontal grid lines and finally the bars, in that order on each onDraw.
 * Bars rise one after another rather than together: each bar's growth window comes from its share
 * of the running total in cumulativeValues, compared with animationProgress. bindLifecycle ties
 * the animation to a Lifecycle, so bars collapse on pause and replay on resume.
 */
package com.huawei.netopen.ifield.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.RequiresApi;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.huawei.linkhome.assistant.R;

import java.util.List;

public class BarChartViewS extends BaseBarChartViewS {
    /**
     * Same key strings as the base class, so data maps built with either constant work with
     * setData.
     */
    public static final String KEY_START_X_NO2 = "startXNo";

    public static final String KEY_DOWN_COUNT2 = "downCount";

    /**
     * Label counts that switch bar sizes from the default dimensions to fractions of each slot's
     * width.
     */
    private static final int WIDE_BAR_COUNT = 25;

    private static final int NARROW_BAR_COUNT = 7;

    private static final int INT_ONE = 1;

    private static final int INT_TWO = 2;

    private static final int INT_THREE = 3;

    private static final int INT_FOUR = 4;

    /**
     * Divides by five: one fifth is the 20% shift in getBarProgress, and slot fractions in
     * setDataIntervalAndWith are counted in fifths.
     */
    private static final float BAR_INSET_DIVISOR = 5f;

    private static final float FLOAT_SIX = 6f;

    /**
     * Tick lengths as fractions of xTextHeight: labelled ticks 0.4, the rest 0.25.
     */
    private static final float MAJOR_TICK_FACTOR = 0.4f;

    private static final float MINOR_TICK_FACTOR = 0.25f;

    private static final float FULL_SCALE = 1f;

    private static final String KEY_TOP2 = "top";

    private static final int FLAG_ONE = 1;

    private static final int FLAG_ZERO = 0;

    private static final int FLAG_TWO = 2;

    /**
     * Cube root applied to the bar's linear progress, so it grows fast at first and slows near
     * full height.
     */
    private static final float CURVE_EXPONENT = 0.333333f;

    /**
     * Top corner radius as a share of bar width: a 12px bar gets 8px corners.
     */
    private static final float CORNER_RATIO = 0.666667f;

    private static final int FIVE = 5;

    private float rightPadding;

    private float barInterval;

    private float barWidth;

    private final RectF barRect = new RectF();

    private int barColor;

    public BarChartViewS(Context context) {
        super(context);
        barColor = Color.BLACK;
        initDefaults();
    }

    public BarChartViewS(Context context, AttributeSet attrs) {
        super(context, attrs);
        barColor = Color.BLACK;
        initDefaults();
    }

    public BarChartViewS(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        barColor = Color.BLACK;
        initDefaults();
    }

    @RequiresApi(api = 21)
    public BarChartViewS(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        barColor = Color.BLACK;
        initDefaults();
    }

    private float getBarProgress(int barIndex, List<Float> cumulativeValues) {
        // No following cumulative entry means no growth window, so the bar is drawn full.
        if (barIndex >= cumulativeValues.size() - FLAG_ONE) {
            return FULL_SCALE;
        }
        float startCumulative = cumulativeValues.get(barIndex);
        float endCumulative = cumulativeValues.get(barIndex + FLAG_ONE);
        // 向后移动20%
        float backOffStart = startCumulative - startCumulative / BAR_INSET_DIVISOR;
        // 向前移动20%
        float forwardOffEnd = endCumulative + (FULL_SCALE - endCumulative) / BAR_INSET_DIVISOR;
        // Example: a bar from 0.4 to 0.6 of the total gets the window 0.32 to 0.68; at progress
        // 0.5 that is 0.18 / 0.36 = 0.5, and its cube root is about 0.79 of full height.
        if (animationProgress < backOffStart) {
            return FLAG_ZERO;
        }
        // The equality check keeps the division below from dividing by zero.
        if (animationProgress >= forwardOffEnd || backOffStart == forwardOffEnd) {
            return FULL_SCALE;
        }
        return (float) Math.pow((animationProgress - backOffStart) / (forwardOffEnd - backOffStart), CURVE_EXPONENT);
    }

    private void drawBars(Canvas canvas, float chartStartX, float scale) {
        int count = dataPoints.size();
        if (count > 0) {
            // Bars start half a gap in from the chart's left edge; each slot is one gap plus one
            // bar.
            float currentLeft = chartStartX + barInterval / INT_TWO;
            float slotWidth = barInterval + barWidth;
            for (int i = 0; i < count; i++) {
                // With startX 50, gap 10 and width 20, bar 2 spans 115 to 135.
                barRect.left = i * slotWidth + currentLeft;
                barRect.right = barRect.left + barWidth;
                float height = dataPoints.get(i).get(KEY_TOP2) * getBarProgress(i, cumulativeValues) * scale;
                // Heights beyond the plot are clamped to its top; otherwise the top is measured up
                // from the baseline at chartBottom + paddingTop.
                if (height > chartBottom) {
                    barRect.top = paddingTop;
                } else {
                    barRect.top = chartBottom - height + paddingTop;
                }
                barRect.bottom = chartBottom + paddingTop;
                drawBar(canvas, barRect);
            }
        }
    }

    private void drawBar(Canvas canvas, RectF rect) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(barColor);
        paint.setStyle(Paint.Style.FILL);
        float corner = (rect.right - rect.left) * CORNER_RATIO;
        Path path = new Path();
        // Radii pairs run top-left, top-right, bottom-right, bottom-left, so only the top corners
        // are rounded.
        path.addRoundRect(rect, new float[]{corner, corner, corner, corner, FLAG_ZERO, FLAG_ZERO, FLAG_ZERO, FLAG_ZERO}, Path.Direction.CCW);
        canvas.drawPath(path, paint);
    }

    private void drawHorizontalGrid(Canvas canvas, float chartStartX, float scale) {
        paint.reset();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(FULL_SCALE);
        paint.setColor(getResources().getColor(R.color.bar_chart_horizon_line));
        // One line per standard value: the value itself when valuesAbsolute, otherwise its index,
        // times scale and offset by paddingTop.
        for (int i = FLAG_ZERO; i < standardValues.length; i++) {
            float value = i;
            if (valuesAbsolute) {
                value = standardValues[i];
            }
            float y = value * scale + paddingTop;
            canvas.drawLine(chartStartX, y, getWidth() - rightPadding, y, paint);
        }
    }

    private void drawXLabels(Canvas canvas, float chartStartX) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.text_black_40_v3));
        paint.setTextSize(resources.getDimension(R.dimen.bar_chart_x_text_size));
        paint.setTextAlign(Paint.Align.CENTER);
        // Without labels neither labels nor ticks are drawn.
        if (labels == null) {
            return;
        }
        float slotWidth = barInterval + barWidth;
        // Label x is the bar's centre: half a gap plus half a bar in from the bar's slot start.
        float currentLeft = chartStartX + barInterval / INT_TWO + barWidth / INT_TWO;
        for (int i = 0; i < labels.length; i++) {
            // Labels go on every interval-th index and on the last; with 25 labels and interval 6
            // that is 0, 6, 12, 18 and 24. interval must not be zero, as it is a modulus.
            if (i % interval == 0 || i == labels.length - FLAG_ONE) {
                float x = i * slotWidth + currentLeft;
                canvas.drawText(labels[i], x, chartBottom + xTextHeight + paddingTop, paint);
            }
            float x = i * slotWidth + currentLeft;
            // A tick is drawn under every bar, labelled or not, with the label paint.
            drawTick(canvas, x, i);
        }
    }

    private void drawTick(Canvas canvas, float xPos, int index) {
        float startY;
        float endY;
        // With interval 1 every index is labelled, yet all ticks stay short.
        if ((index % interval == 0 || index == labels.length - FLAG_ONE) && interval != FLAG_ONE) {
            // 大刻度
            startY = chartBottom + paddingTop;
            endY = chartBottom + paddingTop + xTextHeight * MAJOR_TICK_FACTOR;
        } else {
            // 小刻度
            startY = chartBottom + paddingTop;
            endY = chartBottom + paddingTop + xTextHeight * MINOR_TICK_FACTOR;
        }
        canvas.drawLine(xPos, startY, xPos, endY, paint);
    }

    private void setDataIntervalAndWith(float chartStartX) {
        // Defaults from dimension resources, kept for any label count other than 25 or 7 and when
        // there are no labels.
        barInterval = resources.getDimension(R.dimen.bar_chart_def_bar_interval);
        barWidth = resources.getDimension(R.dimen.bar_chart_def_bar_width);
        if (labels == null || labels.length == FLAG_ZERO) {
            return;
        }
        float chartWidth = getWidth() - chartStartX - rightPadding;
        float dataWidth = chartWidth / labels.length;
        if (labels.length == WIDE_BAR_COUNT) {
            // 25 slots: gap two fifths and bar three fifths, filling each slot exactly.
            barInterval = dataWidth * INT_TWO / BAR_INSET_DIVISOR;
            barWidth = dataWidth * INT_THREE / BAR_INSET_DIVISOR;
        } else if (labels.length == NARROW_BAR_COUNT) {
            // 7 slots: gap four fifths and bar one sixth; a 700px chart gives 100px slots, 80px
            // gaps and bars of about 16.7px.
            barInterval = dataWidth * INT_FOUR / BAR_INSET_DIVISOR;
            barWidth = dataWidth * FULL_SCALE / FLOAT_SIX;
        }
    }

    public void bindLifecycle(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
        // Lifecycle.addObserver brings a new observer up to the current state, so binding while
        // resumed starts the animation straight away.
        this.lifecycle.addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            public void onPause() {
                // Progress 0 draws every bar at zero height.
                animationProgress = FLAG_ZERO;
                if (animatorSet != null) {
                    animatorSet.cancel();
                    animatorSet = null;
                }
                postInvalidate();
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            public void onResume() {
                playEntryAnimation();
            }
        });
        // Not yet resumed: hide bars until onResume plays the animation.
        if (this.lifecycle.getCurrentState() != Lifecycle.State.RESUMED) {
            animationProgress = FLAG_ZERO;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (resources == null) {
            resources = getResources();
        }
        if (paint == null) {
            paint = new Paint();
        }
        yTextVerticalOffset = resources.getDimension(R.dimen.bar_chart_y_text_vertical_offset);
        yTextMarginRight = resources.getDimension(R.dimen.bar_chart_y_text_margin_right);
        rightPadding = resources.getDimension(R.dimen.bar_chart_padding_right);
        paddingTop = resources.getDimension(R.dimen.bar_chart_padding_top);
        float paddingBottom = resources.getDimension(R.dimen.bar_chart_padding_bottom);
        // chartBottom is the plot's height; drawing adds paddingTop to turn it into the baseline
        // y.
        chartBottom = getHeight() - xTextHeight - paddingTop - paddingBottom;
        float maxValue = standardValues[standardValues.length - FLAG_ONE];
        float scale = maxValue;
        // The default six zeros land here: the scale becomes the number of steps, five, and the
        // grid and y labels use indexes instead of values.
        if (maxValue <= FLAG_ZERO) {
            scale = standardValues.length - FLAG_ONE;
            valuesAbsolute = false;
        } else {
            valuesAbsolute = true;
        }
        // Pixels per unit: standard values ending at 100 with a 500px plot give 5, so a value of
        // 30 draws 150px tall.
        float verticalScale = chartBottom / scale;
        float yTextWidth = resources.getDimension(R.dimen.bar_chart_y_text_width);
        float startX = resources.getDimension(R.dimen.bar_chart_padding_left) + yTextWidth + yTextMarginRight;
        drawYAxisLabels(canvas, startX, verticalScale);
        // Must run before the x labels and bars, which read the bar width and gap it sets.
        setDataIntervalAndWith(startX);
        drawXLabels(canvas, startX);
        drawHorizontalGrid(canvas, startX, verticalScale);
        drawBars(canvas, startX, verticalScale);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Defers to the base class, which fixes the height to bar_chart_height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setBarColor(int color) {
        barColor = color;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setStandardValues(float[] standardValues) {
        // Copied, so later edits to the caller's array do not change the chart; the last entry
        // sets the top of the scale when positive.
        this.standardValues = standardValues.clone();
    }
}
