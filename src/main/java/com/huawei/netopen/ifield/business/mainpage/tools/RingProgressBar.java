/*
 * Draws a ring-shaped progress indicator: a faint full circle with a brighter arc on top that
 * starts at twelve o'clock, its length being progress out of 1000. setTargetProgress resets
 * progress to zero. Each onDraw then adds 10 and calls invalidate until the target is reached, so
 * the arc grows frame by frame without a timer. onMeasure takes the exact size when one is given
 * and otherwise sizes the view from radius and stroke width; onDraw centres the arc bounds in that
 * size. Radius and stroke start as dp values converted through the application context.
 */
package com.huawei.netopen.ifield.business.mainpage.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.netopen.ifield.main.BaseApplication;

/**
 * ring-shaped progress bar view
 */
public class RingProgressBar extends View {
    /**
     * max progress
     */
    private static final int MAX_PROGRESS = 1000;

    /**
     * start angle
     */
    private static final int START_ANGLE = -90;

    /**
     * full angle
     */
    private static final int FULL_ANGLE = 360;

    /**
     * default stroke width
     */
    private static final float DEFAULT_STROKE_WIDTH = 11.5f;

    /**
     * default radius
     */
    private static final float DEFAULT_RADIUS = 50.0f;

    /**
     * shadow radius
     */
    private static final int SHADOW_RADIUS = 5;

    /**
     * progress step
     */
    private static final int PROGRESS_STEP = 10;

    /**
     * scale from the target value to progress units
     */
    private static final int PROGRESS_SCALE = 10;

    /**
     * ring inset
     */
    private static final float RING_INSET = 4.5f;

    /**
     * unfilled paint
     */
    private Paint unfilledPaint;

    /**
     * progress paint
     */
    private Paint progressPaint;

    /**
     * stroke width
     */
    private float strokeWidth = AppUtils.dpToPx(BaseApplication.getInstance().getBaseContext(), DEFAULT_STROKE_WIDTH);

    /**
     * radius
     */
    private float radius = AppUtils.dpToPx(BaseApplication.getInstance().getBaseContext(), DEFAULT_RADIUS);

    /**
     * progress
     */
    private int progress = 10;

    /**
     * target progress
     */
    private int targetProgress;

    /**
     * view width
     */
    private int viewWidth;

    /**
     * view height
     */
    private int viewHeight;

    /**
     * arc bounds
     */
    private RectF rectF;

    /**
     * constructor
     *
     * @param context context
     */
    public RingProgressBar(Context context) {
        super(context);
        // Every constructor builds the paints, because onDraw and setStrokeWidth use them without
        // a null check.
        initPaints();
    }

    /**
     * constructor
     *
     * @param context context
     * @param attrs attrs
     */
    public RingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    /**
     * constructor
     *
     * @param context context
     * @param attrs attrs
     * @param defStyleAttr defStyleAttr
     */
    public RingProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private int measureSize(int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        // Only an exact spec is honoured. AT_MOST and UNSPECIFIED both fall through to the natural
        // size.
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        }
        else {
            // Half the stroke lies outside the circle on each side, so the size is the diameter
            // plus one stroke. At density 2: 2*100 + 23 = 223 px.
            result = (int) (2 * radius + strokeWidth);
        }
        return result;
    }

    /**
     * inset offset of progress bar's reference area
     *
     * @param context context
     * @return inset
     */
    public static int getInsetOffset(Context context) {
        int size = AppUtils.dpToPx(context, DEFAULT_RADIUS);
        float inset = AppUtils.dpToPx(context, RING_INSET);
        // Half the default radius minus the inset, with integer division. At density 2: 100/2 - 9
        // = 41 px.
        return (size / 2) - (int) inset;
    }

    private void initPaints() {
        unfilledPaint = new Paint();
        unfilledPaint.setColor(getContext().getColor(R.color.text_white_10_v3));
        unfilledPaint.setAntiAlias(true);
        unfilledPaint.setStyle(Paint.Style.STROKE);
        unfilledPaint.setStrokeWidth(strokeWidth);

        progressPaint = new Paint();
        progressPaint.setColor(getContext().getColor(R.color.text_white_v3));
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        // The round cap gives the progress arc rounded ends, while the background circle keeps
        // plain ones.
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(strokeWidth);
        // The shadow uses the arc's own colour with no offset, so it shows as a glow around the
        // arc.
        progressPaint.setShadowLayer(SHADOW_RADIUS, 0, 0, getContext().getColor(R.color.text_white_v3));
    }

    private void initRect() {
        // The rect is reused across frames so onDraw does not allocate on each pass.
        if (rectF == null) {
            rectF = new RectF();
        }
        int width = (int) (2 * radius);
        // Centres a square of side 2*radius in the view. For a 223 px view and radius 100 the rect
        // runs from 11 to 211.
        int beginX = (viewWidth - width) / 2;
        int beginY = (viewHeight - width) / 2;
        int endX = beginX + width;
        int endY = beginY + width;
        rectF.set(beginX, beginY, endX, endY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bounds are rebuilt on each draw because the radius and the measured size can change
        // between frames.
        initRect();
        // For example, progress 250 gives 0.25 * 360 = 90 degrees, a quarter of the ring.
        float sweepAngle = ((float) progress / MAX_PROGRESS) * FULL_ANGLE;
        canvas.drawCircle(viewWidth / 2.0f, viewHeight / 2.0f, radius, unfilledPaint);
        canvas.drawArc(rectF, START_ANGLE, sweepAngle, false, progressPaint);

        // invalidate asks for another onDraw, which drives the animation. Before any target is
        // set, progress 10 against target 0 shows a fixed 3.6 degree arc.
        if (progress < targetProgress) {
            progress += PROGRESS_STEP;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The sizes are cached here because initRect and onDraw centre the ring on them.
        viewWidth = measureSize(widthMeasureSpec);
        viewHeight = measureSize(heightMeasureSpec);
        setMeasuredDimension(viewWidth, viewHeight);
    }

    public void setRadius(float radius) {
        // Only stored: nothing is invalidated or re-measured, so the new radius takes effect on
        // the next measure or draw.
        this.radius = radius;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        // The paints were configured once in initPaints, so they are updated here as well as the
        // field.
        unfilledPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeWidth(strokeWidth);
    }

    /**
     * set the target progress, restarting the animation from zero
     *
     * @param dsi target value
     */
    public void setTargetProgress(int dsi) {
        // The input is scaled by 10 against MAX_PROGRESS, so 100 fills the ring, and 37 becomes
        // 370, or 133.2 degrees.
        int target = dsi * PROGRESS_SCALE;
        if (targetProgress == target) {
            // Repeating the current target is ignored, so frequent identical updates do not
            // restart the animation.
            return;
        }
        // Each new value, higher or lower, replays the fill from empty. Targets are multiples of
        // 10, so the 10-unit steps land on them exactly.
        progress = 0;
        targetProgress = target;
        invalidate();
    }
}
