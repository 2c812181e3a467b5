/*
 * Draws an animated line chart with a horizontal grid, a labeled x axis, y labels with a unit, and
 * one curve per data series with a gradient fill beneath it. Callers store series and labels
 * through setters that do not invalidate the view. Each onDraw recomputes the paddings. drawAxis
 * then derives the x step, y step and base value that drawGridAndLabels and drawCurves read, so
 * that order matters. animationProgress is shared by the animators and the lifecycle observer and
 * sets how much of each series is drawn.
 */
package com.huawei.netopen.ifield.library.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.AppResourceIds;
import unnamed.ChartUtils;

public class CurveChartView extends View {

    /**
     * Idle time in ms before the curves are redrawn from nothing.
     */
    private static final int PAUSE_DURATION = 350;

    /**
     * In day mode only every third x label is drawn.
     */
    private static final int DAY_LABEL_INTERVAL = 3;

    /**
     * Fixed grid row count, independent of how many y labels are set.
     */
    private static final int DEFAULT_Y_LABEL_COUNT = 6;

    private static final int DEFAULT_TEXT_SIZE = 10;

    private static final int PADDING_SMALL = 2;

    private static final int TICK_INTERVAL = 3;

    private static final float LINE_WIDTH = 1.5f;

    private static final float STROKE_WIDTH = 1.5f;

    private static final int BOTTOM_MARGIN = 20;

    private static final int AXIS_STROKE_WIDTH = 2;

    private static final int FILL_STROKE_WIDTH = 2;

    /**
     * Tolerance used to skip a grid line that would land on the axis.
     */
    private static final float EPSILON = 0.0000001f;

    private static final float VALUE_SCALE = 3.0f;

    private static final int LABEL_OFFSET = 15;

    private static final float VALUE_LABEL_OFFSET = 5.7f;

    private static final int TEXT_OFFSET = 10;

    private static final int DIVIDER_WIDTH = 2;

    private static final int LEFT_MARGIN = 50;

    private static final int ANIMATION_DURATION = 1500;

    /**
     * Samples at or below this rate are not counted by getUpData and getDownData.
     */
    private static final float MIN_NETWORK_RATE = 0.000001f;

    private AnimatorSet animatorSet;

    private Paint axisPaint;

    private Paint textPaint;

    private Paint linePaint;

    private Paint fillPaint;

    private boolean isDay;

    /**
     * The series index selects colors from two-element lists, so at most two series can be drawn.
     * getUpData averages index 0 and getDownData averages index 1.
     */
    private List<List<Float>> dataSets;

    private List<String> xLabels;

    private List<Float> yLabels;

    private float leftPadding;

    private float bottomY;

    private float xStep;

    private float yStep;

    private float valueStep;

    private float baseValue;

    private Path gridPath;

    private Lifecycle lifecycle;

    private final Integer[] lineColors = new Integer[] {
            getResources().getColor(R.color.curvechart_upload_line_v5),
            getResources().getColor(R.color.curvechart_download_line_v5) };

    private final Integer[] shadowColors = new Integer[] {
            getResources().getColor(R.color.curvechart_upload_shadow_v2),
            getResources().getColor(R.color.curvechart_download_shadow_v2) };

    /**
     * Fixed-size list views over the color arrays, read by series index in drawCurves.
     */
    private final List<Integer> lineColorList = Arrays.asList(lineColors);

    private final List<Integer> shadowColorList = Arrays.asList(shadowColors);

    /**
     * Fraction of each series drawn, from 0 to 1. It starts at 1 so curves appear in full when no
     * animation runs.
     */
    private float animationProgress = 1.0f;

    private int textSize = DEFAULT_TEXT_SIZE;

    private String yUnit = "";

    public CurveChartView(Context context) {
        this(context, null);
    }

    public CurveChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CurveChartView(Context context,
                          @Nullable AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Each call adds another observer. Pausing cancels and drops the animation and hides the
     * curves; resuming replays it from the start. Binding while not resumed sets progress to 0, so
     * nothing is drawn until the next resume.
     */
    public void bindLifecycle(Lifecycle pLifecycle) {
        lifecycle = pLifecycle;
        lifecycle.addObserver(new LifecycleObserver() {

            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            public void onPause() {
                animationProgress = 0.0f;
                if (animatorSet != null) {
                    animatorSet.cancel();
                    animatorSet = null;
                }
                postInvalidate();
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            public void onResume() {
                startAnimation();
            }

        });
        if (lifecycle.getCurrentState() != Lifecycle.State.RESUMED) {
            animationProgress = 0.0f;
        }
    }

    public float getDownData() {
        // Requires exactly two series. It passes the second series and the count of its samples
        // above MIN_NETWORK_RATE to ChartUtils.average; for example, [0, 2, 4] gives a count of 2.
        // Otherwise it returns 0.
        return dataSets != null && dataSets.size() == 2
                ? ChartUtils.average(dataSets.get(1),
                        (int) dataSets.get(1)
                                .stream()
                                .filter(index -> index > MIN_NETWORK_RATE)
                                .count())
                : 0.0f;
    }

    public float getUpData() {
        // Same as getDownData but for the first series, and it needs only one series to be
        // present.
        return dataSets != null && !dataSets.isEmpty()
                ? ChartUtils.average(dataSets.get(0),
                        (int) dataSets.get(0)
                                .stream()
                                .filter(index -> index > MIN_NETWORK_RATE)
                                .count())
                : 0.0f;
    }

    /**
     * Plays a 350 ms idle animator and then a 1500 ms linear sweep of animationProgress from 0 to
     * 1. Progress is zeroed at once, so the curves vanish during the pause. The end listener reads
     * lifecycle, so bindLifecycle must have been called before the sweep ends.
     */
    public void startAnimation() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }

        // 曲线绘制动画
        ValueAnimator progressAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        progressAnimator.setDuration(ANIMATION_DURATION);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(this::updateProgress);
        progressAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                // The curves stay fully drawn at the end only while the lifecycle is resumed.
                animationProgress = lifecycle.getCurrentState() == Lifecycle.State.RESUMED
                        ? 1.0f
                        : 0.0f;
                postInvalidate();
            }
        });

        animationProgress = 0.0f;
        // 暂停动画
        ValueAnimator pauseAnimator = ValueAnimator.ofFloat(0.0f, 0.0f);
        pauseAnimator.setDuration(PAUSE_DURATION);

        animatorSet = new AnimatorSet();
        animatorSet.playSequentially(pauseAnimator, progressAnimator);
        animatorSet.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // For example, textSize 30 and height 400 give leftPadding 80 and bottomY 350. bottomY is
        // the baseline shared by the axis, grid, labels and curves.
        leftPadding = textSize + LEFT_MARGIN;
        bottomY = getHeight() - textSize - BOTTOM_MARGIN;

        drawAxis(canvas);
        drawGridAndLabels(canvas);
        drawCurves(canvas);
    }

    public void setDatas(List<List<Float>> pDatas) {
        dataSets = pDatas;
    }

    public void setDay(boolean pIsDay) {
        isDay = pIsDay;
    }

    public void setXLabels(List<String> pXLabels) {
        xLabels = pXLabels;
    }

    public void setYLabelUnit(String pYUnit) {
        yUnit = pYUnit;
    }

    public void setYLabels(List<Float> pLabels) {
        if (pLabels != null && !pLabels.isEmpty()) {
            yLabels.clear();
            yLabels.addAll(pLabels);
        }
    }

    private void drawAxis(Canvas canvas) {
        if (xLabels != null && !xLabels.isEmpty()) {
            // Width minus leftPadding and an 80 px right reserve, split into one gap fewer than
            // there are labels: width 1080 with 7 labels gives (1080 - 80 - 80) / 6 = 153.3.
            xStep = (getWidth() - leftPadding - 80.0f)
                    / (xLabels.size() - 1);
        }

        if (yLabels != null && !yLabels.isEmpty()) {
            // The labels are treated as evenly spaced from baseValue. valueStep is taken from the
            // first two labels and only updated when there are at least two labels.
            yStep = (bottomY - textSize) / yLabels.size();
            baseValue = yLabels.get(0);
            // DIVIDER_WIDTH is 2, used here as the minimum label count.
            if (yLabels.size() >= DIVIDER_WIDTH) {
                valueStep = Math.abs(yLabels.get(1) - yLabels.get(0));
            }
        }

        // textSize / DIVIDER_WIDTH is integer division. For example, textSize 25 ends the axis 12
        // * 3 = 36 px before the right edge.
        canvas.drawLine(leftPadding + textSize, bottomY,
                getWidth() - textSize / DIVIDER_WIDTH * TICK_INTERVAL, bottomY,
                axisPaint);
    }

    private void drawCurves(Canvas canvas) {
        if (dataSets == null) {
            return;
        }

        for (int i = 0; i < dataSets.size(); i++) {
            List<Float> points = dataSets.get(i);
            List<ChartUtils.ChartPoint> chartPoints = new ArrayList<>();

            // Progress limits the drawn prefix. For example, 24 samples at progress 0.5 draw
            // indices 0 to 11, and progress 0 draws none.
            for (int j = 0; j < points.size() * animationProgress; j++) {
                ChartUtils.ChartPoint point = new ChartUtils.ChartPoint();
                point.setX(j * xStep + leftPadding + textSize);
                // Maps a value to pixels by its distance from baseValue, measured in label steps.
                // For example, base 0, valueStep 20 and yStep 53.3 place 40 at 350 - 106.7 =
                // 243.3, the second grid row.
                point.setY(bottomY
                        - (points.get(j) - baseValue) * (yStep / valueStep));
                chartPoints.add(point);
            }

            linePaint.setColor(lineColorList.get(i));
            ChartUtils.drawLine(canvas, chartPoints, linePaint);

            // Vertical gradient from the series shadow color at the top of the view to transparent
            // at the axis.
            Shader fillShader = new LinearGradient(0.0f, 0.0f, 0.0f, bottomY,
                    new int[] { shadowColorList.get(i), 0x00000000 }, null,
                    Shader.TileMode.REPEAT);
            fillPaint.setShader(fillShader);
            ChartUtils.drawFill(canvas, chartPoints, fillPaint, bottomY);
        }
    }

    private void drawGridAndLabels(Canvas canvas) {
        // Grid lines sit one to five yStep above the axis. The axis itself is drawn by drawAxis.
        int horizontalLines = DEFAULT_Y_LABEL_COUNT;
        gridPath.reset();
        for (int i = 1; i < horizontalLines; i++) {
            float y = bottomY - i * yStep;
            // Skips a line that lands on the axis, which happens when yStep is 0.
            if (Math.abs(y - bottomY) > EPSILON) {
                gridPath.moveTo(leftPadding + textSize, y);
                gridPath.lineTo(
                        getWidth() - textSize / DIVIDER_WIDTH * TICK_INTERVAL,
                        y);
            }
        }

        drawXLabels(canvas);

        if (yLabels != null) {
            // Labels are center aligned, so drawing at half the width of the largest value's label
            // puts that label's left edge at x 0.
            String maxLabel = NetworkUtils
                    .formatValueForUnit(Collections.max(yLabels), yUnit);
            Rect bounds = new Rect();
            textPaint.getTextBounds(maxLabel, 0, maxLabel.length(), bounds);
            int maxLabelWidth = bounds.width() / DIVIDER_WIDTH;

            // 垂直标注
            for (int i = 0; i < yLabels.size(); i++) {
                // Label i sits i rows above the axis, so the first label lies on the axis.
                float y = bottomY - i * yStep;
                canvas.drawText(
                        NetworkUtils.formatValueForUnit(yLabels.get(i), yUnit),
                        maxLabelWidth, y, textPaint);
            }

            // The unit sits 5.7 rows above the axis. With yStep 53.3 and bottomY 350, that is
            // about 46 px from the top.
            float yAxisLabelY = bottomY - VALUE_LABEL_OFFSET * yStep;
            canvas.drawText(yUnit,
                    (int) (leftPadding + TEXT_OFFSET - textSize), yAxisLabelY,
                    textPaint);

            canvas.drawPath(gridPath, axisPaint);
        }
    }

    private void drawXLabels(Canvas canvas) {
        if (xLabels == null) {
            return;
        }

        for (int i = 0; i < xLabels.size(); i++) {
            // Each label is centered at x + textSize, the same x as the curve point with that
            // index. Null entries are skipped, and day mode keeps only indices 0, 3, 6 and so on.
            float x = leftPadding + i * xStep;

            if (xLabels.get(i) != null
                    && (!isDay || i % DAY_LABEL_INTERVAL == 0)) {
                canvas.drawText(xLabels.get(i), x + textSize,
                        bottomY + LABEL_OFFSET + textSize, textPaint);
            }
        }
    }

    private void init(Context pContext, AttributeSet pAttrs) {
        // Only the text size is read, at index 1, as a plain int. When it is absent, the default
        // comes from ChartUtils.resolveTextSize.
        TypedArray typedArray = pContext.obtainStyledAttributes(pAttrs,
                AppResourceIds.CommonStyleables.CurveChartView);

        try {
            textSize = typedArray.getInt(1,
                    ChartUtils.resolveTextSize(getContext(), textSize));
        } finally {
            typedArray.recycle();
        }

        axisPaint = new Paint();
        textPaint = new Paint();
        linePaint = new Paint();
        fillPaint = new Paint();
        gridPath = new Path();

        axisPaint.setStyle(Paint.Style.STROKE);
        // Integer division gives a stroke width of 1.
        axisPaint.setStrokeWidth(AXIS_STROKE_WIDTH / DIVIDER_WIDTH);
        axisPaint.setColor(getResources().getColor(R.color.curvechart_AXIS));
        axisPaint.setAntiAlias(true);

        textPaint.setStrokeWidth(AXIS_STROKE_WIDTH / DIVIDER_WIDTH);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
        textPaint.setColor(
                getResources().getColor(R.color.curvechart_AXIS_value));

        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(LINE_WIDTH);
        linePaint.setColor(Color.BLUE);
        linePaint.setAntiAlias(true);

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(STROKE_WIDTH);
        fillPaint.setAntiAlias(true);

        // Six zero placeholders in a mutable list, since setYLabels clears and refills it. While
        // they remain, valueStep computes to 0.
        yLabels = new ArrayList<>(Arrays.asList(0.0f,0.0f,0.0f,0.0f,0.0f,0.0f));
    }

    /**
     * Stores the animator's current fraction and schedules a redraw.
     */
    private void updateProgress(ValueAnimator animator) {
        animationProgress = (float) animator.getAnimatedValue();
        postInvalidate();
    }

}
