/*
 * Animated radar view with two endless animators. A pulse grows rings around a filled inner
 * circle, and a sweep moves a small icon around that circle. Each animator update stores its value
 * in an atomic field and invalidates, and onDraw rebuilds the whole picture from those two values.
 * Height is fixed at seven tenths of the width, and the ring colors are resource ids that fall
 * back to defaults while unset.
 */
package com.huawei.netopen.ifield.common.component;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.constants.ThresholdConstants;

import java.util.concurrent.atomic.AtomicReference;

public class RadarEffectView extends View {
    private static final int PULSE_DURATION = 1500;
    private static final float START_ANGLE = 270F;
    private static final float FULL_ANGLE = 360F;
    private final Context context;
    private final Paint paint;
    private final Drawable rotateDrawable;
    /**
     * Latest pulse fraction from 0 to 1, read by onDraw to size the rings.
     */
    private final AtomicReference<Float> progress = new AtomicReference<>();
    /**
     * Latest sweep angle in degrees, read by onDraw to place the rotating icon.
     */
    private final AtomicReference<Float> sweepAngle = new AtomicReference<>();
    private ValueAnimator pulseAnimator;
    private ValueAnimator sweepAnimator;
    private int innerColor;
    private int middleColor;
    private int cylindricalColor;
    private boolean innerCircleLine = true;

    public RadarEffectView(Context context) {
        this(context, null);
    }

    public RadarEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        paint = new Paint();
        paint.setAntiAlias(true);
        rotateDrawable = context.getResources().getDrawable(R.drawable.rotate_image);
        initAnimators();
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + ThresholdConstants.HALF_DOUBLE);
    }

    private void updatePulse(ValueAnimator valueAnimator) {
        Float value = (Float) valueAnimator.getAnimatedValue();
        if (value != null) {
            progress.set(value);
            invalidate();
        }
    }

    private void updateSweep(ValueAnimator valueAnimator) {
        Float value = (Float) valueAnimator.getAnimatedValue();
        if (value != null) {
            // The sweep starts at 270 degrees, straight up on a canvas whose y axis points down,
            // and wraps once. Value 0.25 gives 360 and wraps to 0, and value 1 gives 630 and wraps
            // to 270, so the angle stays below 360.
            float angle = START_ANGLE + value * FULL_ANGLE;
            if (angle >= FULL_ANGLE) {
                angle -= FULL_ANGLE;
            }
            sweepAngle.set(angle);
            invalidate();
        }
    }

    private void initAnimators() {
        // Setting both values to 0 lets onDraw unbox them before either animator has produced a
        // value.
        progress.set(0F);
        pulseAnimator = ValueAnimator.ofFloat(0F, 1F);
        pulseAnimator.setTarget(this);
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnimator.addUpdateListener(this::updatePulse);
        pulseAnimator.setDuration(PULSE_DURATION);
        sweepAngle.set(0F);
        sweepAnimator = ValueAnimator.ofFloat(0F, 1F);
        sweepAnimator.setTarget(this);
        sweepAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        sweepAnimator.setRepeatCount(ValueAnimator.INFINITE);
        sweepAnimator.addUpdateListener(this::updateSweep);
        sweepAnimator.setDuration(2000);
    }

    public boolean isPulseRunning() {
        return pulseAnimator.isRunning();
    }

    public int getCylindricalColor() {
        // The color getters return color resource ids, not color values, because onDraw resolves
        // them with getColor; 0 means unset and selects the default resource.
        return cylindricalColor == 0 ? R.color.white10 : cylindricalColor;
    }

    public int getInnerCircleColor() {
        return innerColor == 0 ? R.color.white : innerColor;
    }

    public int getMiddleCircleColor() {
        return middleColor == 0 ? R.color.white15 : middleColor;
    }

    public void startAnimations() {
        pulseAnimator.start();
        sweepAnimator.start();
    }

    public void startSweep() {
        sweepAnimator.start();
    }

    public void reset() {
        // Cancels both animators and clears the pulse rings but leaves sweepAngle, so the icon
        // stays at its last position.
        pulseAnimator.cancel();
        sweepAnimator.cancel();
        progress.set(0F);
        invalidate();
    }

    public void stopSweep() {
        sweepAnimator.cancel();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Geometry, e.g. for height 205: diameter 200, centerY 100 and innerRadius 50, with
        // centerX at half the width.
        int centerX = getWidth() / 2;

        float percent = progress.get();
        int diameter = getHeight() - 5;
        int centerY = diameter / 2;
        int innerRadius = diameter / 4;

        int pulsewidth = 0;
        int pulseRadius = 0;
        // Up to the HALF_DOUBLE threshold, the middle band's thickness grows as diameter*percent/4
        // and no outer band shows. Past it, the middle band is held at diameter*HALF_DOUBLE/4 and
        // the outer band grows from 0.
        if (percent <= ThresholdConstants.HALF_DOUBLE) {
            pulseRadius = (int) (diameter * percent / 4);
        } else {
            pulsewidth = (int) (diameter * (percent - ThresholdConstants.HALF_DOUBLE) / 4);
            pulseRadius = (int) (diameter * ThresholdConstants.HALF_DOUBLE / 4);
        }

        paint.setColor(getResources().getColor(getInnerCircleColor()));
        paint.setStrokeWidth(2F);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawCircle(centerX, centerY, innerRadius, paint);

        // 画旋转图标
        float angle = sweepAngle.get();
        double xOffset = Math.cos(Math.toRadians(angle));
        double yOffset = Math.sin(Math.toRadians(angle));
        // Point on the inner circle at the sweep angle; e.g. angle 0 with centre (100, 100) and
        // radius 50 gives (150, 100), and the icon is drawn as a 16 px square centred there.
        int totalx = (int) (centerX + innerRadius * xOffset);
        int totaly = (int) (centerY + innerRadius * yOffset);
        if (innerCircleLine) {
            rotateDrawable.setBounds(totalx - 8, totaly - 8, totalx + 8, totaly + 8);
            rotateDrawable.draw(canvas);
        }

        paint.setColor(getResources().getColor(R.color.white30));
        paint.setStyle(Paint.Style.STROKE);
        // Without the inner line the stroke width is 0, which Android draws as a one-pixel
        // hairline.
        paint.setStrokeWidth(innerCircleLine ? 2F : 0F);
        canvas.drawCircle(centerX, centerY, innerRadius, paint);
        if (pulsewidth > 0) {
            paint.setColor(getResources().getColor(getCylindricalColor()));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(pulsewidth);
            // The stroke is centred on the radius, so this band starts just outside the middle
            // band and extends pulsewidth px beyond it.
            canvas.drawCircle(centerX, centerY, innerRadius + 1 + pulseRadius + pulsewidth / 2 + 1, paint);
        }
        if (pulseRadius > 0) {
            paint.setColor(getResources().getColor(getMiddleCircleColor()));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(pulseRadius);
            // The stroke is centred on the radius, so this band runs from about two px outside the
            // inner circle outward by pulseRadius px.
            canvas.drawCircle(centerX, centerY, innerRadius + 1 + pulseRadius / 2 + 1, paint);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // E.g. a measured width of 1000 px gives a height of 700 px, whatever height the parent
        // offered.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth() * 7 / 10); // 高度为宽度的7/10
    }

    public void setCylindricalColor(int color) {
        cylindricalColor = color;
    }

    public void setDisPlay() {
        context.getResources().getDisplayMetrics();
    }

    public void setHaveInnerCircleLine(boolean color) {
        innerCircleLine = color;
    }

    public void setInnerCircleColor(int color) {
        innerColor = color;
    }

    public void setMiddleCircleColor(int color) {
        middleColor = color;
    }
}
