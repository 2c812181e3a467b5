/*
 * Draws a connector that runs from the bottom center of one view up to a raised level, across to
 * another view's center column and down to a target height. The connector is a thin base path, and
 * a short gradient highlight runs along it in a loop. onDraw computes every coordinate from the
 * laid-out views. Once a bound lifecycle is resumed, it builds a set of four looping animators
 * that write the highlight's head and tip fields. Each update calls postInvalidate, so onDraw
 * redraws the line at the new positions. In the list mode, the target height comes from the list's
 * second view instead of endView.
 */
package com.huawei.netopen.ifield.business.businessbegin.activities;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.huawei.linkhome.assistant.R;

import java.util.List;

/**
 * 业务开通路径绘制类
 */
@SuppressLint("ViewConstructor")
public class DrawView extends View {
    private static final float BASE_STROKE_WIDTH = 3f;

    private static final float HIGHLIGHT_STROKE_WIDTH = 10f;

    private static final float CORNER_RADIUS = 30f;

    /**
     * The gap kept between the highlight's head and tip, and the step used to cut each corner of
     * the route.
     */
    private static final float DIAGONAL_OFFSET = 45f;

    private static final int MODE_SINGLE = 1;

    /**
     * Used as the divisor 2 when taking a view's horizontal center.
     */
    private static final int MODE_DOUBLE = 2;

    private static final long SHORT_DURATION_MS = 1_000L;

    private static final long LONG_DURATION_MS = 3_000L;

    /**
     * Horizontal distance below which start and end count as one column, so the highlight takes
     * the straight vertical run.
     */
    private static final float NEAR_THRESHOLD = 2f;

    private final Paint basePaint = new Paint();

    private final Paint highlightPaint = new Paint();

    private final View startView;

    private final View endView;

    /**
     * Read only when useLongAnimation is true, where its top replaces endView's top as the target
     * height.
     */
    private View otherView;

    /**
     * headX, headY, tipX and tipY are the highlight's two endpoints; the animators write them and
     * onDraw reads them, fading from the theme color at the head to transparent at the tip.
     */
    private float headX;

    private float headY;

    private float tipX;

    private float tipY;

    private AnimatorSet animatorSet;

    /**
     * True selects the six-keyframe 3-second route and otherView's top as the target; false gives
     * the 1-second straight run.
     */
    private boolean useLongAnimation;

    private Lifecycle lifecycle;

    public DrawView(Context context, View startView, View endView) {
        super(context);
        this.startView = startView;
        this.endView = endView;
    }

    /**
     * Takes the list's first view as startView and its second as otherView, so the list needs at
     * least two entries.
     */
    public DrawView(Context context, List<View> viewLeft, View endView, boolean useLongAnimation) {
        super(context);
        this.startView = viewLeft.get(0);
        this.endView = endView;
        this.otherView = viewLeft.get(1);
        this.useLongAnimation = useLongAnimation;
    }

    /**
     * Returns +45 when end lies right of start, else -45, including when the two are equal.
     */
    private float directionOffset(float start, float end) {
        return (end - start) > 0 ? DIAGONAL_OFFSET : -DIAGONAL_OFFSET;
    }

    private void initHighlightPaint() {
        highlightPaint.setAntiAlias(true);
        highlightPaint.setStyle(Paint.Style.STROKE);
        highlightPaint.setStrokeWidth(HIGHLIGHT_STROKE_WIDTH);
        highlightPaint.setStrokeCap(Paint.Cap.ROUND);
        highlightPaint.setColor(getContext().getColor(R.color.theme_color_v3));
        CornerPathEffect cornerPathEffect = new CornerPathEffect(CORNER_RADIUS);
        highlightPaint.setPathEffect(cornerPathEffect);
    }

    private void initBasePaint() {
        basePaint.setAntiAlias(true);
        basePaint.setStyle(Paint.Style.STROKE);
        basePaint.setStrokeWidth(BASE_STROKE_WIDTH);
        basePaint.setColor(getContext().getColor(R.color.theme_color_20_v3));
        CornerPathEffect cornerPathEffect = new CornerPathEffect(CORNER_RADIUS);
        basePaint.setPathEffect(cornerPathEffect);
    }

    private boolean isNear(float a, float b) {
        return Math.abs(b - a) < NEAR_THRESHOLD;
    }

    private void onTipXUpdate(ValueAnimator animation) {
        // X is rounded to whole pixels; startX is always a whole number, so the head can land
        // exactly on it for the pinning check in onDraw.
        tipX = Math.round((float) animation.getAnimatedValue());
        postInvalidate();
    }

    private void onTipYUpdate(ValueAnimator animation) {
        tipY = (float) animation.getAnimatedValue();
        postInvalidate();
    }

    private void onHeadXUpdate(ValueAnimator animation) {
        headX = Math.round((float) animation.getAnimatedValue());
        postInvalidate();
    }

    private void onHeadYUpdate(ValueAnimator animation) {
        headY = (float) animation.getAnimatedValue();
        postInvalidate();
    }

    /**
     * Builds keyframes whose values are spread evenly over the duration; the four animators share
     * duration, linear interpolator and infinite repeat, so they stay in step. For example, startX
     * 100, endX 300, startY 500, elevateY 200 and targetY 230 move the head through (100,500),
     * (100,200), (145,200), (300,200), (300,245), (300,275), one point every 600 ms. Over the same
     * times the tip moves through (100,455), (100,155), (100,200), (255,200), (300,200),
     * (300,230).
     */
    private void startAnimations(
            float startX,
            float startY,
            float endX,
            float targetY,
            float elevateY) {
        initHighlightPaint();
        boolean nearX = isNear(startX, endX);
        float[] tipXUpdates = {startX, startX, startX,
                endX - directionOffset(startX, endX), endX, endX};
        float[] tipYUpdates = {startY - DIAGONAL_OFFSET,
                elevateY - DIAGONAL_OFFSET, elevateY, elevateY, elevateY, targetY};
        float[] headXUpdates = {startX,
                startX, startX + directionOffset(startX, endX), endX, endX, endX};
        float[] headYUpdates = {startY, elevateY, elevateY, elevateY, elevateY + DIAGONAL_OFFSET, targetY + DIAGONAL_OFFSET};
        // Short mode, or start and end in one column, replaces the route with a single vertical
        // run from the start height to the target.
        if (!useLongAnimation || nearX) {
            tipXUpdates = new float[]{startX, startX};
            tipYUpdates = new float[]{startY - DIAGONAL_OFFSET, targetY};
            headXUpdates = new float[]{startX, startX};
            headYUpdates = new float[]{startY, targetY + DIAGONAL_OFFSET};
        }
        ValueAnimator tipXAnimation = ValueAnimator.ofFloat(tipXUpdates);
        tipXAnimation.setRepeatCount(ValueAnimator.INFINITE);
        tipXAnimation.addUpdateListener(this::onTipXUpdate);
        ValueAnimator tipYAnimation = ValueAnimator.ofFloat(tipYUpdates);
        tipYAnimation.setRepeatCount(ValueAnimator.INFINITE);
        tipYAnimation.addUpdateListener(this::onTipYUpdate);
        ValueAnimator headXAnimation = ValueAnimator.ofFloat(headXUpdates);
        headXAnimation.setRepeatCount(ValueAnimator.INFINITE);
        headXAnimation.addUpdateListener(this::onHeadXUpdate);
        ValueAnimator headYAnimation = ValueAnimator.ofFloat(headYUpdates);
        headYAnimation.setRepeatCount(ValueAnimator.INFINITE);
        headYAnimation.addUpdateListener(this::onHeadYUpdate);
        animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.playTogether(tipXAnimation, tipYAnimation,
                headXAnimation, headYAnimation);
        animatorSet.setDuration(useLongAnimation ? LONG_DURATION_MS : SHORT_DURATION_MS);
        animatorSet.start();
    }

    /**
     * Nothing animates until a lifecycle is bound; until then onDraw draws only the base path. On
     * pause the set is cancelled and cleared, so the first onDraw after resume builds a new one from
     * the current view positions.
     */
    public void bindLifecycle(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
        if (null != lifecycle) {
            lifecycle.addObserver(new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                public void onPause() {
                    if (null != animatorSet) {
                        animatorSet.cancel();
                        animatorSet = null;
                    }
                    postInvalidate();
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                public void onResume() {
                    postInvalidate();
                }
            });
        }
    }

    /**
     * A center is left plus half the width, with the half taken in integer division, so a width of
     * 101 gives 50.
     */
    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        initBasePaint();
        float startX = (float) startView.getLeft() + startView.getWidth() / MODE_DOUBLE;
        float startY = startView.getBottom();
        float endX = (float) endView.getLeft() + endView.getWidth() / MODE_DOUBLE;
        float targetY = useLongAnimation ? otherView.getTop() : endView.getTop();
        float elevateOffset = getResources().getDimension(R.dimen.dm_30dp);
        // The raised level sits the dm_30dp dimension above the target height, and the base path
        // runs across at that level.
        float elevateY = targetY - elevateOffset;
        // Animators are built on the first resumed draw after binding and again after each resume,
        // because their coordinates come from the laid-out views.
        if (null != lifecycle && null == animatorSet
                && lifecycle.getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            startAnimations(startX, startY, endX, targetY, elevateY);
        }
        Path basePath = new Path();
        basePath.moveTo(startX, startY);
        basePath.lineTo(startX, elevateY);
        basePath.lineTo(endX, elevateY);
        basePath.lineTo(endX, targetY);

        canvas.drawPath(basePath, basePaint);
        // While the head is still on the start column and less than 45 px below startY, the tip is
        // pinned to the start point, so the highlight grows out of the start instead of showing
        // its keyframed offset.
        if (Math.abs(headX - startX) < 1e-6F && headY - startY < DIAGONAL_OFFSET) {
            tipX = startX;
            tipY = startY;
        }
        // The gradient spans exactly head to tip, so the segment is opaque at the head and fades
        // out toward the tip.
        Shader shader = new LinearGradient(headX, headY,
                tipX, tipY, getContext().getColor(R.color.theme_color_v3),
                getContext().getColor(com.huawei.hms.scankit.R.color.transparent), Shader.TileMode.MIRROR);
        highlightPaint.setShader(shader);
        canvas.drawLine(tipX, tipY, headX, headY, highlightPaint);
    }
}
