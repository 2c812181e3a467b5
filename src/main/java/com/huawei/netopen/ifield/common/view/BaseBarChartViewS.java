/*
 * Holds the chart's data and the drawing that does not depend on bar layout: it parses raw maps
 * into bar values and labels, turns the values into running-total fractions for the staggered
 * animation, draws y-axis labels, fixes the view's height, and runs the entry animation that moves
 * animationProgress from 0 to 1. Subclasses call initDefaults from their constructors and draw
 * everything else in onDraw.
 */
package com.huawei.netopen.ifield.common.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.RequiresApi;
import androidx.lifecycle.Lifecycle;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.utils.LanguageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自定义柱状图
 */
public class BaseBarChartViewS extends View {
    public static final String KEY_START_X_NO = "startXNo";

    public static final String KEY_DOWN_COUNT = "downCount";

    /**
     * A 350ms hold at progress 0, then a 1500ms rise to 1.
     */
    private static final int PRE_ANIMATION_DURATION_MS = 350;

    private static final int ANIMATION_DURATION_MS = 1500;

    private static final String KEY_TOP = "top";

    private static final String DECIMAL_COMMA = ",";

    private static final String DECIMAL_POINT = ".";

    /**
     * One map per bar, holding only its value under "top".
     */
    protected final List<HashMap<String, Float>> dataPoints = new ArrayList<>();

    /**
     * Running totals as fractions of the grand total, one more entry than bars: values 2, 3, 5
     * give 0, 0.2, 0.5, 1.
     */
    protected final List<Float> cumulativeValues = new ArrayList<>();

    protected Resources resources;

    protected Paint paint;

    protected float chartBottom;

    protected float paddingTop;

    protected float xTextHeight;

    protected float yTextVerticalOffset;

    protected float yTextMarginRight;

    protected String[] labels;

    protected int interval;

    protected float[] standardValues;

    protected boolean valuesAbsolute;

    protected Lifecycle lifecycle;

    /**
     * 1 means fully drawn, so data shows without animation until something resets it.
     */
    protected float animationProgress = 1.0f;

    protected AnimatorSet animatorSet;

    public BaseBarChartViewS(Context context) {
        super(context);
    }

    public BaseBarChartViewS(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseBarChartViewS(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = 21)
    public BaseBarChartViewS(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private float parseFloatValue(Map<String, Object> item, String key) {
        // The key must be present and its text numeric; a decimal comma is turned into a point, so
        // "3,5" parses as 3.5.
        String valueStr = item.get(key).toString().toString();
        if (valueStr.contains(DECIMAL_COMMA)) {
            valueStr = valueStr.replace(DECIMAL_COMMA, DECIMAL_POINT);
        }
        return Float.parseFloat(valueStr);
    }

    private String formatValue(float value, boolean decimalMode) {
        if (!decimalMode) {
            // Integer mode truncates: 12.9 prints as 12.
            return String.valueOf((int) (value));
        }
        return LanguageUtils.formatTwoDecimals(value);
    }

    private void computeCumulativeValues() {
        cumulativeValues.clear();
        cumulativeValues.add(0f);
        double total = 0;
        for (int i = 0; i < dataPoints.size(); i++) {
            float value = dataPoints.get(i).get(KEY_TOP);
            total += value;
            float cumulative = value + cumulativeValues.get(i);
            cumulativeValues.add(cumulative);
        }
        // 总量不够时 另作处理
        boolean insufficient = (Math.abs(total) < 1e-6f);
        for (int i = 0; i < cumulativeValues.size(); i++) {
            if (insufficient) {
                cumulativeValues.set(i, 0f);
            } else {
                // Divides in double precision before narrowing to float.
                float percent = (float) (cumulativeValues.get(i) / total);
                cumulativeValues.set(i, percent);
            }
        }
    }

    /**
     * 动画进度改变
     *
     * @param animation 数值动画
     */
    private void updateProgress(ValueAnimator animation) {
        animationProgress = (float) animation.getAnimatedValue();
        // postInvalidate schedules a redraw from any thread.
        postInvalidate();
    }

    protected void initDefaults() {
        // Six zero standard values make onDraw fall back to evenly spaced steps until
        // setStandardValues is called; interval 1 labels every bar.
        paint = new Paint();
        interval = 1;
        standardValues = new float[]{0f, 0f, 0f, 0f, 0f, 0f};
        resources = getContext().getResources();
        xTextHeight = resources.getDimension(R.dimen.bar_chart_x_text_height);
    }

    protected void drawYAxisLabels(Canvas canvas, float chartStartX, float scale) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.text_black_40_v3));
        paint.setTextSize(resources.getDimension(R.dimen.bar_chart_y_text_size));
        paint.setTextAlign(Paint.Align.RIGHT);
        boolean decimalMode = false;
        for (int i = 0; i < standardValues.length; i++) {
            // Any value with a fractional part switches every label to two decimals: {0, 0.5, 1}
            // prints all three with decimals, {0, 10, 20} as integers.
            float remainder = standardValues[i] % 1f;
            if (remainder >= 0.000001f) {
                decimalMode = true;
            }
        }
        for (int i = 0; i < standardValues.length; i++) {
            float value = standardValues[i];
            String text = formatValue(value, decimalMode);
            float offset = i * scale;
            if (valuesAbsolute) {
                offset = value * scale;
            }
            // Labels run upward from the baseline; with valuesAbsolute and scale 5, the label 40
            // sits 200px above it.
            float yPos = chartBottom + paddingTop - offset;
            canvas.drawText(text, chartStartX - yTextMarginRight, yPos + yTextVerticalOffset, paint);
        }
    }

    public void playEntryAnimation() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        // Animates 0 to 0, so it only delays the real animator in the sequence.
        ValueAnimator delayAnimator = ValueAnimator.ofFloat(0f, 0f);
        delayAnimator.setDuration(PRE_ANIMATION_DURATION_MS);

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(ANIMATION_DURATION_MS);
        animator.addUpdateListener(animation -> updateProgress(animation));

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Needs lifecycle set through bindLifecycle first; ending while not resumed leaves
                // the bars hidden.
                if (lifecycle.getCurrentState() == Lifecycle.State.RESUMED) {
                    animationProgress = 1f;
                } else {
                    animationProgress = 0f;
                }
                postInvalidate();
            }
        });
        // Reset before starting so the delay shows empty bars rather than the previous frame.
        animationProgress = 0.0f;
        animatorSet = new AnimatorSet();
        animatorSet.playSequentially(delayAnimator, animator);
        animatorSet.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height always comes from the bar_chart_height dimension.
        setMeasuredDimension(widthMeasureSpec, (int) resources.getDimension(R.dimen.bar_chart_height));
    }

    public void setData(List<HashMap<String, Object>> data) {
        dataPoints.clear();
        labels = new String[data.size()];
        for (int i = 0; i < data.size(); i++) {
            HashMap<String, Object> item = data.get(i);
            // String.valueOf turns a missing label into the text "null".
            labels[i] = String.valueOf(item.get(KEY_START_X_NO));
            HashMap<String, Float> point = new HashMap<>();
            float value = parseFloatValue(item, KEY_DOWN_COUNT);
            point.put(KEY_TOP, value);
            dataPoints.add(point);
        }
        // Recomputes the animation fractions; no redraw is requested here.
        computeCumulativeValues();
    }
}
