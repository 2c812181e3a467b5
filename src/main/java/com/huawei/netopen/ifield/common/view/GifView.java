/*
 * Plays a GIF from a raw resource by decoding it into a Movie and drawing the frame for the
 * elapsed uptime on each onDraw. While the animation runs, onDraw schedules the next frame through
 * invalidateIfVisible, so the loop pauses when the view is hidden and stops when the animation
 * ends. restartAnimation, setPlayAuto and the visibility callbacks request a new draw. onMeasure
 * works out a shrink factor, which drawFrame applies so the movie fits an exact size.
 */
package com.huawei.netopen.ifield.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import java.io.IOException;
import java.io.InputStream;

import unnamed.AppResourceIds;

/**
 * 播放GIF动画的ImageView
 */
public class GifView extends AppCompatImageView {

    private static final int DEFAULT_FRAME_TIME = 1000;

    private Movie movie;

    private long startTime;

    /**
     * The number of plays before the last frame is frozen. It stays 1 until setPlayAuto(true)
     * raises it to Integer.MAX_VALUE.
     */
    private int loopCount = 1;

    private volatile int duration = DEFAULT_FRAME_TIME;

    private volatile boolean animationEnded;

    private boolean visible = true;

    private float widthScale = 1.0f;

    private float heightScale = 1.0f;

    private float scale = 1.0f;
    private boolean autoPlay;

    /**
     * GifView
     *
     * @param context context
     */
    public GifView(Context context) {
        this(context, null);
    }

    /**
     * GifView
     *
     * @param context context
     * @param attrs attrs
     */
    public GifView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * GifView
     *
     * @param context context
     * @param attrs attrs
     * @param defStyleAttr defStyleAttr
     */
    public GifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, AppResourceIds.CommonStyleables.GifView, defStyleAttr, 0);
        int imageRawId = a.getResourceId(0, 0);
        // autoPlay defaults to true, but loopCount stays 1 until setPlayAuto is called, so by
        // default the GIF plays once.
        autoPlay = a.getBoolean(1, true);
        if (imageRawId > 0) {
            try (InputStream inputStream = getResources().openRawResource(imageRawId)) {
                movie = Movie.decodeStream(inputStream);
            } catch (IOException e) {
                // The movie is already decoded; a failure while closing the stream is ignored.
            }
            // A zero duration becomes 1000 ms, so the division in getCurrentFrameTime never
            // divides by zero.
            duration = movie.duration() != 0 ? movie.duration() : DEFAULT_FRAME_TIME;
            resetStartTime();
        }
        a.recycle();
        // Movie需要软件绘制，关闭硬件加速
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    private void drawFrame(Canvas canvas) {
        canvas.save();
        // Scaling by 1/scale shrinks the movie to fit. Example: a 200 by 100 movie in an exact 100
        // by 100 view gives widthScale 2 and heightScale 1, so scale is 2 and the frame is drawn
        // 100 by 50 at the top left.
        float actualScale = 1f / scale;
        canvas.scale(actualScale, actualScale);
        movie.draw(canvas, 0, 0);
        canvas.restore();
    }

    private void invalidateIfVisible() {
        if (visible) {
            postInvalidateOnAnimation();
        }
    }

    private void resetStartTime() {
        startTime = SystemClock.uptimeMillis();
        animationEnded = false;
        invalidate();
    }

    private int getCurrentFrameTime() {
        long now = SystemClock.uptimeMillis();
        // 已播放次数
        int playCount = (int) ((now - startTime) / duration);
        if (playCount >= loopCount || !autoPlay) {
            animationEnded = true;
            return duration;
        }
        return (int) (now - startTime) % duration;
    }

    /**
     * 重置动画
     */
    public void restartAnimation() {
        resetStartTime();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (movie == null) {
            return;
        }
        // Once the animation has ended, the last frame is redrawn without scheduling another, so
        // the loop stays stopped until resetStartTime clears the flag.
        if (animationEnded) {
            drawFrame(canvas);
        } else {
            movie.setTime(getCurrentFrameTime());
            drawFrame(canvas);
            invalidateIfVisible();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int desiredWidth = movie.width();
        int desiredHeight = movie.height();
        // A dimension that is not EXACTLY takes the movie's own size and keeps its ratio from an
        // earlier measure, which is 1 at first.
        if (widthMode == MeasureSpec.EXACTLY) {
            widthScale = (float) desiredWidth / (float) widthSize;
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            heightScale = (float) desiredHeight / (float) heightSize;
        }
        scale = Math.max(widthScale, heightScale);
        setMeasuredDimension(widthMode != MeasureSpec.EXACTLY ? desiredWidth : widthSize,
                heightMode != MeasureSpec.EXACTLY ? desiredHeight : heightSize);
    }

    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        // Each of the three callbacks overwrites visible from its own event, so the latest one
        // wins. Becoming visible restarts the frame loop, and because time comes from the uptime
        // clock, playback jumps past the frames missed while hidden.
        visible = screenState == SCREEN_STATE_ON;
        invalidateIfVisible();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        visible = visibility == VISIBLE;
        invalidateIfVisible();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        visible = visibility == VISIBLE;
        invalidateIfVisible();
    }

    /**
     * 设置是否自动播放
     *
     * @param autoPlay autoPlay
     */
    public void setPlayAuto(boolean autoPlay) {
        this.autoPlay = autoPlay;
        // Turning autoPlay on does not clear animationEnded, so an animation that has already
        // ended keeps its last frame until restartAnimation. Turning it off ends playback at the
        // next drawn frame.
        this.loopCount = autoPlay ? Integer.MAX_VALUE : 1;
        invalidateIfVisible();
    }
}
