/*
 * Draws one round node of a gesture lock pad and redraws it when its state changes. Each of the
 * four LockViewApi setters stores the new state and posts an invalidate, and onDraw then picks the
 * drawing for that state. One Paint is shared by all the drawing methods, so each one sets style
 * and color before it draws. The view always measures itself as a square.
 */
package com.huawei.netopen.ifield.login.gesturelogin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.utils.AppUtils;

public class HwLockView extends View implements LockViewApi {
    /**
     * onDraw reads this to choose the drawing; it starts idle, so a new view shows only the small
     * dot.
     */
    private int state = STATE_IDLE;
    private final int normalColor = Color.parseColor("#979797");
    private Paint paint;
    /**
     * Both radii are recomputed on every onDraw from the current width, so they mean nothing
     * before the first draw.
     */
    private float outerRadius;
    private float innerRadius;

    public HwLockView(Context context) {
        this(context, null);
    }

    public HwLockView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void drawSelected(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getContext().getColor(R.color.text_little_black_color));
        canvas.drawCircle(0, 0, innerRadius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(normalColor);
        paint.setStrokeWidth(AppUtils.dpToPx(getContext(), 1.0F));
        canvas.drawCircle(0, 0, outerRadius, paint);
    }

    private void drawPending(Canvas canvas) {
        drawSelected(canvas);
    }

    private void drawError(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.RED);
        canvas.drawCircle(0, 0, innerRadius, paint);
        paint.setStyle(Paint.Style.STROKE);
        // The color is not reset before this stroke, so the outer ring is drawn in the same red as
        // the fill.
        paint.setStrokeWidth(AppUtils.dpToPx(getContext(), 1.0F));
        canvas.drawCircle(0, 0, outerRadius, paint);
    }

    /**
     * The idle state draws only the filled inner dot, with no outer ring.
     */
    private void drawIdle(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(normalColor);
        canvas.drawCircle(0, 0, innerRadius, paint);
    }

    @Override
    public void setStatePending() {
        state = STATE_PENDING;
        // postInvalidate schedules onDraw on the UI thread, so these setters may be called from
        // another thread.
        this.postInvalidate();
    }

    @Override
    public void setStateIdle() {
        state = STATE_IDLE;
        this.postInvalidate();
    }

    @Override
    public void setStateError() {
        state = STATE_ERROR;
        this.postInvalidate();
    }

    @Override
    public void setStateSelected() {
        state = STATE_SELECTED;
        this.postInvalidate();
    }

    @Override
    public View getView() {
        return this;
    }

    public void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draw around the view's center; radii derive from the half width
        canvas.translate(getWidth() / 2, getHeight() / 2);
        // The width is halved with integer division, so a view 300 px wide gives an outer radius
        // of 100 and an inner radius of about 33.3.
        outerRadius = getWidth() / 2 - 50;
        innerRadius = outerRadius / 3;
        switch (state) {
            case STATE_IDLE:
                drawIdle(canvas);
                break;
            case STATE_SELECTED:
                drawSelected(canvas);
                break;
            case STATE_PENDING:
                drawPending(canvas);
                break;
            case STATE_ERROR:
                drawError(canvas);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // The mode of each spec is ignored and the smaller size wins, so 400 by 300 is measured as
        // 300 by 300.
        int size = Math.min(widthSize, heightSize);
        setMeasuredDimension(size, size);
    }
}
