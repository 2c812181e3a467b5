/*
 * Drawn on/off switch made of a rounded track and a circular thumb, at the left end when off or
 * the right end when on. onSizeChanged fits a track whose height is 0.6 of its width into the
 * padded area, centred along the spare axis. onDraw derives the thumb from those track bounds.
 * Clicks toggle the state when the view is clickable and not in trial mode, and checked survives
 * recreation through ButtonSavedState. setChecked and toggle change the state without calling the
 * listener.
 */
package com.huawei.netopen.ifield.library.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.utils.AppUtils;

import unnamed.AppResourceIds;

/**
 * 开关
 */
public class SwitchButton extends View implements View.OnClickListener {
    /**
     * 没颜色
     */
    private static final int NO_COLOR = -1;

    /**
     * 滑块内圆缩进
     */
    private static final int THUMB_PADDING = 6;

    /**
     * 透明
     */
    private static final int WHITE = 0xffffff;

    /**
     * 纵横比
     */
    private static final float ASPECT_RATIO = 0.6F;

    /**
     * 一半
     */
    private static final float HALF_RATIO = 0.5F;

    /**
     * 是否可用
     */
    private static final boolean ENABLED_DEFAULT = true;

    /**
     * 描边宽度
     */
    private static final float STROKE_WIDTH = 3F;

    /**
     * 默认宽
     */
    private static final int DEFAULT_WIDTH_DP = 46;

    private static final float ROUND_OFFSET = 0.5F;

    /**
     * 轨道左边界
     */
    private int trackLeft;

    /**
     * The track bounds, like trackLeft, are set only in onSizeChanged and stay 0 until a size with
     * room inside the padding arrives. onDraw uses them as they are.
     */
    private int trackTop;

    private int trackRight;

    private int trackBottom;

    /**
     * Track height, which also sets the thumb radius and how far the thumb centre sits in from
     * each end.
     */
    private int trackHeight;

    private OnCheckedChangeListener onCheckedChangeListener;

    private boolean checked;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 白线
     */
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 开启颜色
     */
    private int onColor;

    /**
     * 关闭颜色
     */
    private int offColor;

    /**
     * 中间颜色
     */
    private int thumbColor;

    /**
     * 能否点击
     */
    private boolean clickable;

    /**
     * 构造方法
     * @param context 上下文
     */
    public SwitchButton(final Context context) {
        // Delegating with null attributes reads every styleable default; checked is then forced to
        // false.
        this(context, null);
        this.checked = false;
    }

    @SuppressLint({"NewApi", "Recycle"})
    @SuppressWarnings({"checkstyle:com.getColor"})
    public SwitchButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Styleable indexes are 0 for the initial checked state, 1 for the on colour, 2 for the
        // thumb colour, 3 for the off colour and 4 for whether clicks toggle.
        TypedArray button = context.obtainStyledAttributes(attrs, AppResourceIds.CommonStyleables.SwitchButton);
        checked = button.getBoolean(0, false);
        onColor = button.getColor(1, context.getColor(R.color.theme_color_v3));
        thumbColor = button.getColor(2, NO_COLOR);
        clickable = button.getBoolean(4, true);
        offColor = button.getColor(3, getResources().getColor(R.color.gray_btn_color_v3));
        button.recycle();
        initPaints();
    }

    /**
     * 构造方法
     * @param context 上下文
     * @param isChecked 选择状态
     */
    public SwitchButton(final Context context, final boolean isChecked) {
        // Goes through the attribute constructor, then overrides its checked default with the
        // given value.
        this(context, null);
        this.checked = isChecked;
    }

    /**
     * 初始化画笔
     */
    private void initPaints() {
        trackPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setColor(thumbColor);
        thumbPaint.setStyle(Paint.Style.FILL);
        // The view is its own click listener, so clicks reach onClick.
        setOnClickListener(this);
        borderPaint.setColor(WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(STROKE_WIDTH);
    }

    /**
     * 是否选中
     * @return 选中状态
     */
    public boolean isChecked() {
        return checked;
    }

    /**
     * 切换选中状态
     */
    public void toggle() {
        this.checked = !isChecked();
        invalidate();
    }

    @Override
    public void onClick(final View v) {
        // 如果能点击并且不是试用环境
        if (clickable && !AppUtils.checkTrialVersion(getContext())) {
            // The listener receives the value the switch is about to take, before toggle() runs,
            // so isChecked() inside the callback still returns the old state.
            if (this.onCheckedChangeListener != null) {
                this.onCheckedChangeListener.onCheckedChanged(this, !checked);
            }
            toggle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int thumbLeft;
        int thumbTop;

        if (checked) {
            trackPaint.setColor(onColor);
            // The thumb centre sits half a track height in from the right or left end and is
            // vertically centred. Example: a track with x 0..100 and y 20..80 (height 60) puts the
            // centre at (70, 50) when on and (30, 50) when off.
            thumbLeft = (int) (trackRight - trackHeight * 0.5F);
            thumbTop = (int) (trackBottom - trackHeight * 0.5F);
        } else {
            trackPaint.setColor(offColor);
            thumbLeft = (int) (trackLeft + trackHeight * 0.5F);
            thumbTop = (int) (trackTop + trackHeight * 0.5F);
        }
        // A radius of half the track height makes the track ends full semicircles and lets the
        // thumb outline meet the track edges. The filled inner circle is 6 pixels smaller than
        // that outline.
        int thumbRadius = (int) (trackHeight * HALF_RATIO);
        RectF rectF = new RectF();
        rectF.left = trackLeft;
        rectF.top = trackTop;
        rectF.right = trackRight;
        rectF.bottom = trackBottom;
        canvas.drawRoundRect(rectF, thumbRadius, thumbRadius, trackPaint);
        canvas.drawCircle(thumbLeft, thumbTop, thumbRadius, borderPaint);
        canvas.drawCircle(thumbLeft, thumbTop, thumbRadius - THUMB_PADDING, thumbPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);

        int width;
        // Unless the width is exact, it defaults to 46dp plus horizontal padding, capped by an
        // AT_MOST limit. Example: density 2 gives (int)(92 + 0.5) = 92 before padding; adding 0.5
        // rounds to the nearest pixel.
        if (widthSpecMode == MeasureSpec.EXACTLY) {
            width = widthSpecSize;
        } else {
            width = (int) (DEFAULT_WIDTH_DP * getResources().getDisplayMetrics().density + HALF_RATIO);
            width = width + getPaddingLeft() + getPaddingRight();
            if (widthSpecMode == MeasureSpec.AT_MOST) {
                width = Math.min(width, widthSpecSize);
            }
        }

        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int height;
        if (heightSpecMode == MeasureSpec.EXACTLY) {
            height = heightSpecSize;
        } else {
            // The default height is 0.6 of the full width, padding included, plus vertical
            // padding. A width of 92 with no padding gives 55.
            height = (int) (ASPECT_RATIO * width);
            height = height + getPaddingTop() + getPaddingBottom();
            if (heightSpecMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSpecSize);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Only a ButtonSavedState is unwrapped. Its super state goes back to View before checked
        // is restored.
        if (state instanceof ButtonSavedState) {
            ButtonSavedState savedState = (ButtonSavedState) state;
            super.onRestoreInstanceState(savedState.getSuperState());

            this.checked = savedState.getChecked();
            invalidate();
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        ButtonSavedState savedState = new ButtonSavedState(superState);
        // Wraps View's own state so onRestoreInstanceState can recover both.
        savedState.setChecked(this.checked);
        return savedState;
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);

        final boolean contentAvailable =
                width > getPaddingLeft() + getPaddingRight() && height > getPaddingBottom() + getPaddingTop();
        // When the padding leaves no room, the track bounds keep their previous values.
        if (contentAvailable) {
            final int availableWidth = width - getPaddingLeft() - getPaddingRight();
            final int availableHeight = height - getPaddingTop() - getPaddingBottom();

            // Picks whichever axis limits the track. Example: 100×100 available gives 60 < 100, so
            // the track spans the full width and the 40 spare pixels are split, putting the top at
            // 20 and the bottom at 80, plus padding. With 200×60 available the test fails, so the
            // track is 100 wide with 50 pixels trimmed from each side.
            if (ASPECT_RATIO * availableWidth < availableHeight) {
                // 以宽度为基准
                trackLeft = getPaddingLeft();
                trackRight = width - getPaddingRight();
                final int offSet = (int) (availableHeight - ASPECT_RATIO * availableWidth);
                final float centerOffsetFromTop = HALF_RATIO * offSet;
                trackTop = (int) (getPaddingTop() + centerOffsetFromTop);
                trackBottom = (int) (height - getPaddingBottom() - centerOffsetFromTop);
            } else {
                // 以高度为基准
                trackTop = getPaddingTop();
                trackBottom = height - getPaddingBottom();
                final int offSet = (int) (availableWidth - availableHeight / ASPECT_RATIO);
                final float centerOffSetFromLeft = HALF_RATIO * offSet;
                trackLeft = (int) (getPaddingLeft() + centerOffSetFromLeft);
                trackRight = (int) (width - getPaddingRight() - centerOffSetFromLeft);
            }
            trackHeight = trackBottom - trackTop;
        }
    }

    /**
     * 设置状态
     * @param isChecked 选择状态
     */
    public void setChecked(final boolean isChecked) {
        // Does not call the listener, unlike a click.
        this.checked = isChecked;
        invalidate();
    }

    /**
     * 设置状态监听器
     * @param onCheckedChangeListener 监听器
     */
    public void setOnCheckedChangeListener(final OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    /**
     * 选择监听器
     */
    public interface OnCheckedChangeListener {

        /**
         * 选择状态改变
         * @param buttonView 开关button
         * @param isChecked 选择状态
         */
        void onCheckedChanged(SwitchButton buttonView, boolean isChecked);
    }

}
