/*
 * Draws a two-sided bar chart: each data entry becomes an upward bar above a midline and a
 * downward bar below a gap of bottomPadding, with scale labels on the left and axis labels inside
 * the gap. Callers set scale values with setStandardValues, then pass entries with setData, which
 * parses each entry's counts into barData and builds the labels. The floor applied to each bar
 * depends on standardValues, so the scale values should be set first. onDraw recomputes the layout
 * from the current size and draws labels, grid and bars in turn, with every step resetting the one
 * shared Paint.
 */
package com.huawei.netopen.ifield.library.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.huawei.linkhome.assistant.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.LocaleUtil;

public class BarChartView extends View {
    private static final String COMMA = ",";
    private static final String DOT = ".";
    private static final int DAYS_PER_WEEK = 7;


    /**
     * Map keys each entry passed to setData must provide: both count keys are read with toString
     * and parsed as floats, and startXNo becomes the entry's axis label.
     */
    public static final String DOWN_COUNT_KEY = "downCount";

    public static final String UP_COUNT_KEY = "upCount";

    public static final String START_X_NO_KEY = "startXNo";

    /**
     * Label counts that switch setDataIntervalAndWith to proportional sizing; any other count
     * keeps the fixed 4dp and 6dp defaults.
     */
    private static final int MONTH_DAY_COUNT = 25;

    private static final int WEEK_DAY_COUNT = 7;

    private static final int TWO = 2;

    private static final int THREE = 3;

    private static final float DEFAULT_SPACING = 5f;

    /**
     * Fraction of bottomPadding below the midline where axis label baselines sit, which places
     * them inside the gap between the two halves.
     */
    private static final float TEXT_BASELINE_FACTOR = 0.65f;

    private static final String TOP_KEY = "top";

    private static final String BOTTOM_KEY = "bottom";

    private final List<HashMap<String, Object>> dataList = new ArrayList<>();

    /**
     * One map per bar holding its upward (top) and downward (bottom) values in data units; they
     * are multiplied by unitValue only when drawn.
     */
    private final List<HashMap<String, Float>> barData = new ArrayList<>();

    /**
     * Reused for every bar: drawBars sets all four edges before each drawBar call.
     */
    private final RectF barRect = new RectF();

    private Resources resources;

    private Paint paint;

    /**
     * Stride for axis labels: drawXLabels draws every interval-th label plus the last one, so the
     * stride must be positive or the modulo throws ArithmeticException.
     */
    private int interval;

    private float chartHeight;

    private String[] labels;

    private float barWidth;

    private float barGap;

    private float bottomPadding;

    private float leftMargin;

    private float topMargin;

    /**
     * Scale values. The last element is taken as the chart maximum, so it must be the largest;
     * index 0 gets a grid line but no text label.
     */
    private float[] standardValues;

    /**
     * Recomputed on every onDraw. It is false when the last scale value is zero or negative, and
     * then lines and labels are spaced by index instead of by value.
     */
    private boolean hasPositiveStandard;

    /**
     * Every constructor runs init, so resources, a Paint and a six-zero scale exist before the
     * first measure or draw.
     */
    public BarChartView(Context context) {
        super(context);
        init();
    }

    public BarChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BarChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BarChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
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

        leftMargin = resources.getDimension(R.dimen.dm_20dp);
        topMargin = resources.getDimension(R.dimen.dm_10dp);
        // Height of both halves together; each half gets chartHeight / 2, with bottomPadding left
        // between them and 2dp spare below.
        chartHeight = getHeight() - bottomPadding - topMargin - resources.getDimension(R.dimen.dm_2dp);
        float maxYValue = standardValues[standardValues.length - 1];
        if (maxYValue <= 0) {
            hasPositiveStandard = false;
            // Fallback for a non-positive maximum: with the default six zeros, maxYValue becomes
            // 5, so unitValue spreads the six index positions over one half.
            maxYValue = standardValues.length - 1;
        } else {
            hasPositiveStandard = true;
        }

        // Pixels per data unit, chosen so that maxYValue fills one half. For example, chartHeight
        // 200 and maximum 100 give 1 px per unit, so a value of 50 reaches 50 px from the midline.
        float unitValue = (chartHeight) / (2 * maxYValue);
        drawValueLabels(canvas, unitValue);
        float startX = leftMargin + resources.getDimension(R.dimen.dm_0dp) + getMaxText();
        // Must run before drawXLabels and drawBars, which position everything from the barWidth
        // and barGap it sets.
        setDataIntervalAndWith(startX);
        drawXLabels(canvas, startX);
        drawGridLines(canvas, startX, unitValue);
        drawBars(canvas, startX, unitValue);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height is always the 300dp dimension, whatever heightMeasureSpec asks for.
        setMeasuredDimension(widthMeasureSpec, (int) resources.getDimension(R.dimen.dm_300dp));
    }

    /**
     * 设置图表data
     *
     * @param data 数据
     * @param isDays 是否按天显示
     */
    public void setData(List<HashMap<String, Object>> data, boolean isDays) {
        // Both lists are emptied first, so each call replaces the previous entries instead of
        // appending; nothing here invalidates the view.
        barData.clear();
        dataList.clear();
        dataList.addAll(data);
        if (isDays) {
            setDaysData(data);
        } else {
            setWeeksData(data);
        }
    }

    /**
     * @param standardValues 纵轴刻度值
     */
    public void setStandardValues(float[] standardValues) {
        // Copied, so later changes to the caller's array do not alter the scale; a null array
        // throws NullPointerException.
        this.standardValues = standardValues.clone();
    }

    /**
     * @param interval 横轴标签间隔
     */
    public void setInterval(int interval) {
        this.interval = interval;
    }

    private void addBarEntry(List<HashMap<String, Object>> dataList, int position) {
        HashMap<String, Float> data = new HashMap<>();
        String downCount = dataList.get(position).get(DOWN_COUNT_KEY).toString();
        String upCount = dataList.get(position).get(UP_COUNT_KEY).toString();
        // Minimum bar value is one seventh of the widest scale label's width in pixels. A 35 px
        // widest label makes every value below 5 draw as 5, so zero entries still show a short
        // bar.
        float standardValue = getMaxText() / 7;
        // A decimal comma is turned into a dot before parsing, e.g. "1,5" becomes 1.5; text that
        // still is not a number makes Float.parseFloat throw NumberFormatException.
        downCount = downCount.contains(COMMA) ? (downCount.replace(COMMA, DOT)) : downCount;
        float bottomCount = Math.max(standardValue, Float.parseFloat(downCount));
        upCount = upCount.contains(COMMA) ? (upCount.replace(COMMA, DOT)) : upCount;
        float topCount = Math.max(standardValue, Float.parseFloat(upCount));
        data.put(TOP_KEY, topCount);
        data.put(BOTTOM_KEY, bottomCount);
        barData.add(data);
    }

    private void init() {
        paint = new Paint();
        interval = 1;
        // Six zeros leave hasPositiveStandard false, so until setStandardValues is called the grid
        // uses evenly spaced index positions.
        standardValues = new float[]{0f, 0f, 0f, 0f, 0f, 0f};
        resources = getContext().getResources();
        // Also used as the vertical gap between the upper and lower halves, not only as bottom
        // spacing.
        bottomPadding = resources.getDimension(R.dimen.dm_20dp);
    }

    private void drawBars(Canvas canvas, float startX, float unitValue) {
        int dataSize = barData.size();
        if (dataSize > 0) {
            for (int i = 0; i < dataSize; i++) {
                // Bar i starts at startX + i * (barWidth + barGap), and its drawn width is barGap,
                // the same span that drawXLabels centres its label on.
                barRect.left = i * barWidth + startX + i * barGap;
                barRect.right = i * barWidth + startX + i * barGap + barGap;
                float topCount = barData.get(i).get(TOP_KEY) * unitValue;
                // Upper bars are clamped at the top margin. With chartHeight 200 and unitValue 1,
                // a value of 150 stops at 100 px; lower bars are not clamped.
                if (topCount > chartHeight / 2) {
                    barRect.top = topMargin;
                } else {
                    barRect.top = (chartHeight / 2) - topCount + topMargin;
                }
                barRect.bottom = (chartHeight / 2) + topMargin;
                drawBar(canvas, true);
                // The lower bar begins bottomPadding below the midline and grows downward by its
                // bottom value times unitValue.
                barRect.top = (chartHeight / 2) + bottomPadding + topMargin;
                barRect.bottom =
                        (barData.get(i).get(BOTTOM_KEY) * unitValue) + barRect.top;
                drawBar(canvas, false);
            }
        }
    }

    private void drawBar(Canvas canvas, boolean isUpBar) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(isUpBar ? getResources().getColor(R.color.bar_char_up) :
                getResources().getColor(R.color.bar_char_down));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(barRect, chartHeight / 2, chartHeight / 2, paint);
    }

    private void drawGridLines(Canvas canvas, float startX, float unitValue) {
        paint.reset();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1);
        paint.setColor(Color.parseColor("#E4E4E4"));

        // Draws standardValues.length lines in each half: the first pass fills the upper region,
        // and the second is offset by chartHeight / 2 + bottomPadding into the lower region.
        for (int i = 0; i < standardValues.length * 2; i++) {
            float startY;
            float stopY;
            if (hasPositiveStandard) {
                if (i < standardValues.length) {
                    startY = topMargin + (standardValues[i] * unitValue);
                    stopY = topMargin + (standardValues[i] * unitValue);
                } else {
                    startY = topMargin + (chartHeight / 2) + (standardValues[i - standardValues.length] * unitValue) + bottomPadding;
                    stopY = topMargin + (standardValues[i - standardValues.length] * unitValue) + (chartHeight / 2) + bottomPadding;
                }
            } else {
                // Index spacing: with six values and chartHeight 200, unitValue is 20, so lines
                // fall at 0, 20 and so on up to 100 px below each half's top.
                if (i < standardValues.length) {
                    startY = topMargin + (i * unitValue);
                    stopY = topMargin + (i * unitValue);
                } else {
                    startY = topMargin + (chartHeight / 2) + ((i - standardValues.length) * unitValue) + bottomPadding;
                    stopY = topMargin + ((i - standardValues.length) * unitValue) + (chartHeight / 2) + bottomPadding;
                }
            }

            // Each line runs from startX a full view width to the right, past the right edge.
            canvas.drawLine(startX, startY, startX + getWidth(), stopY, paint);
        }
    }

    private void drawValueLabels(Canvas canvas, float unitValue) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.text_gray_v3));
        paint.setTextSize(resources.getDimension(R.dimen.text_size8));
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < standardValues.length; i++) {
            // Index 0 is skipped, so the lowest scale value gets no text.
            if (i == 0) {
                continue;
            }

            if (hasPositiveStandard) {
                // Each value is written twice: value * unitValue above the midline, and the same
                // distance below the gap, mirroring the two halves.
                canvas.drawText(LocaleUtil.formatDecimal(standardValues[i]), leftMargin,
                        (chartHeight / 2) - (standardValues[i] * unitValue) + topMargin, paint);
                canvas.drawText(LocaleUtil.formatDecimal(standardValues[i]), leftMargin,
                        (chartHeight / 2) + bottomPadding + (standardValues[i] * unitValue) + topMargin, paint);
            } else {
                canvas.drawText(LocaleUtil.formatDecimal(standardValues[i]), leftMargin,
                        (chartHeight / 2) - (i * unitValue) + topMargin, paint);
                canvas.drawText(LocaleUtil.formatDecimal(standardValues[i]), leftMargin,
                        (chartHeight / 2) + bottomPadding + (i * unitValue) + topMargin, paint);
            }
        }
    }

    private void drawXLabels(Canvas canvas, float startX) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setTextSize(resources.getDimension(R.dimen.text_size8));
        paint.setTextAlign(Paint.Align.CENTER);

        if (labels != null) {
            for (int i = 0; i < labels.length; i++) {
                // Sparse labels: with interval 3 and 8 labels, indices 0, 3, 6 and 7 are drawn,
                // because the last label is always shown.
                if (i % interval == 0 || i == labels.length - 1) {
                    canvas.drawText(labels[i], barWidth * i + startX + i * barGap + barGap / TWO,
                            (chartHeight / TWO) + bottomPadding * TEXT_BASELINE_FACTOR + topMargin, paint);
                }
            }
        }
    }

    /**
     * Returns the width of the widest scale value as String.valueOf text (e.g. "100.0") at
     * text_size10, or 0 for an empty array. That width sets the left column and the bar floor in
     * addBarEntry.
     */
    private float getMaxText() {
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(resources.getDimension(R.dimen.text_size10));
        float maxWidth = 0;
        for (float val : standardValues) {
            float width = textPaint.measureText(String.valueOf(val));
            if (width > maxWidth) {
                maxWidth = width;
            }
        }
        return maxWidth;
    }

    private void setDataIntervalAndWith(float startX) {
        // Fixed defaults, kept when there are no labels or the count is neither 25 nor 7.
        barWidth = resources.getDimension(R.dimen.dm_4dp);
        barGap = resources.getDimension(R.dimen.dm_6dp);
        if (labels == null || labels.length == 0) {
            return;
        }
        // Width each label slot gets after the left column and a 5dp right margin.
        float factWidth = (this.getWidth() - startX - resources.getDimension(R.dimen.dm_5dp)) / labels.length;

        if (labels.length == MONTH_DAY_COUNT) {
            // In both sized cases barWidth + barGap equals factWidth. For example, 890 px over 7
            // labels gives a slot of about 127 px, with barWidth about 76 and barGap about 51.
            barWidth = factWidth * TWO / 5;
            barGap = factWidth * THREE;
        } else if (labels.length == WEEK_DAY_COUNT) {
            barWidth = factWidth * THREE / 5;
            barGap = factWidth * TWO;
        } else {
            return;
        }
        barGap = barGap / 5;
    }

    private void setDaysData(List<HashMap<String, Object>> dataList) {
        // Labels are one longer than the data, and the last repeats the first. 24 entries give 25
        // labels and select the 25-label sizing; an empty list gives a zero-length array.
        int arraySize = 0;
        if (dataList.size() != 0) {
            arraySize = dataList.size() + 1;
        }
        labels = new String[arraySize];
        for (int count = 0; count < dataList.size(); count++) {
            labels[count] = String.valueOf(dataList.get(count).get(START_X_NO_KEY));
            addBarEntry(dataList, count);
        }
        if (dataList.size() != 0) {
            labels[labels.length - 1] = labels[0];
        }
    }

    private void setWeeksData(List<HashMap<String, Object>> dataList) {
        // One label per entry; exactly 7 entries select the 7-label sizing.
        labels = new String[dataList.size()];

        for (int count = 0; count < dataList.size(); count++) {
            labels[count] = String.valueOf(dataList.get(count).get(START_X_NO_KEY));
            addBarEntry(dataList, count);
        }
    }
}
