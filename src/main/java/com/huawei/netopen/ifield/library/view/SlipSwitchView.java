/*
 * Bitmap-drawn on/off switch that the user drags or taps. The track shows the on or off image
 * according to checked. The thumb image follows the finger while a touch is in progress, and
 * otherwise rests at the end that matches checked. Releasing a touch flips checked and notifies
 * the OnChangedListener, while setChecked changes state silently. The view's size is pinned to the
 * on image's dimensions through setLayoutParams.
 */
package com.huawei.netopen.ifield.library.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.linkhome.assistant.R;

import unnamed.AppResourceIds;

/**
 * 滑动开关View
 */
public class SlipSwitchView extends View implements View.OnTouchListener {

    private static final int SLIDE_STEP = 2;

    /**
     * 滑动的按钮
     */
    private Bitmap thumbBitmap;

    /**
     * 开关关闭图片
     */
    private Bitmap switchOffBitmap;

    /**
     * 开关开启图片
     */
    private Bitmap switchOnBitmap;

    /**
     * Current state. It selects the track image and, when no touch is in progress, the thumb's
     * resting end.
     */
    private boolean checked;

    /**
     * 是否正在移动
     */
    private boolean touching;

    /**
     * Finger x position in view coordinates; onDraw only reads it while touching.
     */
    private float thumbX;

    /**
     * Taken from the on image and forced onto any layout params passed to setLayoutParams.
     */
    private int viewWidth;

    private int viewHeight;

    private OnChangedListener onChangedListener;

    /**
     * State last reported to the listener or set through setChecked. A release only notifies when
     * checked differs from it.
     */
    private boolean lastChecked;

    /**
     * 构造方法
     * @param context 上下文
     */
    public SlipSwitchView(final Context context) {
        super(context);
        // This constructor always uses the default images, while the attribute constructor may
        // substitute them.
        loadBitmaps();
    }

    /**
     * 构造方法
     * @param context 上下文
     * @param attrs 属性集合
     */
    public SlipSwitchView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    /**
     * 加载设置图片
     */
    private void loadBitmaps() {
        switchOnBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.btn_on);
        switchOffBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.btn_off);
        thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.btn_white);
        viewWidth = switchOnBitmap.getWidth();
        viewHeight = switchOnBitmap.getHeight();
        setOnTouchListener(this);
    }

    /**
     * 加载设置属性
     * @param context 上下文
     * @param attrs 属性
     */
    private void loadAttributes(final Context context, final AttributeSet attrs) {
        // Styleable indexes 0, 1 and 2 are the off, on and thumb images. Each falls back to its
        // default drawable when unset.
        TypedArray a = context.obtainStyledAttributes(attrs, AppResourceIds.CommonStyleables.SlipSwitchView);
        switchOnBitmap = BitmapFactory.decodeResource(getResources(), a.getResourceId(1, R.drawable.btn_on));
        switchOffBitmap = BitmapFactory.decodeResource(getResources(), a.getResourceId(0, R.drawable.btn_off));
        thumbBitmap = BitmapFactory.decodeResource(getResources(), a.getResourceId(2, R.drawable.btn_white));
        // Recycled once the three resource ids are read; the TypedArray must not be used after
        // this.
        a.recycle();
        viewWidth = switchOnBitmap.getWidth();
        viewHeight = switchOnBitmap.getHeight();
        setOnTouchListener(this);
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        final Matrix matrix = new Matrix();
        final Paint paint = new Paint();

        float newThumbX;
        // The matrix is identity, so the track image is drawn unscaled at the top-left corner.
        canvas.drawBitmap(checked ? switchOnBitmap : switchOffBitmap, matrix, paint);
        if (touching) {
            // While dragging, the thumb centre follows the finger, capped at the track width, then
            // shifts left by half the thumb width.
            newThumbX = thumbX >= switchOnBitmap.getWidth() ? switchOnBitmap.getWidth() : thumbX;
            newThumbX -= thumbBitmap.getWidth() / 2.00F;
        } else {
            newThumbX = checked ? switchOnBitmap.getWidth() - thumbBitmap.getWidth() : 0;
        }
        // Clamps the thumb's left edge into 0..trackWidth−thumbWidth. Example: with a track 100
        // wide and a thumb 40 wide, a finger at 90 gives 90−20 = 70, clamped to 60. A finger at 10
        // gives −10, clamped to 0.
        if (newThumbX < 0) {
            newThumbX = 0;
        } else if (newThumbX > switchOnBitmap.getWidth() - thumbBitmap.getWidth()) {
            newThumbX = switchOnBitmap.getWidth() - thumbBitmap.getWidth();
        }
        canvas.drawBitmap(thumbBitmap, newThumbX, 0, paint);
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press to the right of or below the off image is declined, and touching stays
                // false.
                if (event.getX() > switchOffBitmap.getWidth() || event.getY() > switchOffBitmap.getHeight()) {
                    return false;
                }
                touching = true;
                thumbX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Returns straight after redrawing, so move events skip the shared invalidate at
                // the end.
                thumbX = event.getX();
                this.invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // Cancel ends the drag without toggling, so the thumb snaps back to the end for
                // the current state.
                touching = false;
                break;
            case MotionEvent.ACTION_UP:
            // Any release toggles the state, no matter how far the thumb was dragged.
                touching = false;
                if (checked) {
                    checked = false;
                    thumbX = 0;
                } else {
                    checked = true;
                    thumbX = switchOnBitmap.getWidth() - thumbBitmap.getWidth();
                }
                // When no listener is set, this whole check is skipped and lastChecked is left
                // unchanged.
                if (onChangedListener != null && checked != lastChecked) {
                    lastChecked = checked;
                    onChangedListener.onChanged(this, checked);
                }
                break;
            default:
        }
        invalidate();
        return true;
    }

    /**
     * 开关的状态设置
     * @param checked true 打开
     */
    public void setChecked(final boolean checked) {
        // After this only the resting position matters, since onDraw derives it from checked when
        // not touching. lastChecked is synced, so the next release compares against this state and
        // no callback fires here.
        thumbX = checked ? switchOffBitmap.getWidth() : 0;
        this.checked = checked;
        this.lastChecked = checked;
        invalidate();
    }

    @Override
    public void setLayoutParams(final ViewGroup.LayoutParams params) {
        // Overwrites the caller's params object with the image size, replacing any requested width
        // and height.
        params.width = viewWidth;
        params.height = viewHeight;
        super.setLayoutParams(params);
    }

    /**
     * 设置状态改变监听器
     * @param listener 监听器
     */
    public void setOnChangedListener(final OnChangedListener listener) {
        this.onChangedListener = listener;
    }

    /**
     * 状态监听器
     */
    public interface OnChangedListener {

        /**
         * 状态变化
         * @param view 滑动View
         * @param b 状态
         */
        void onChanged(SlipSwitchView view, boolean b);
    }
}
