package com.huawei.netopen.ifield.business.homepage.view.opticalmodule;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.huawei.linkhome.assistant.R;

import java.util.Arrays;

/**
 * The type Pager title indicator.
 *
 */
public class PagerTitleIndicator extends View {
    /**
     * Index of the left-hand page of the two visible during a scroll, as last reported by
     * onPageScrolled.
     */
    private int currentPosition;

    /**
     * Fraction of the way from currentPosition toward the next page, from 0 up to but not
     * including 1.
     */
    private float positionOffset;

    private View[] indicatorViews;

    private Paint paint;

    /**
     * The constant PAGE_LIMIT.
     */
    private static final int PAGE_LIMIT = 2;

    /**
     * Instantiates a new Pager title indicator.
     *
     * @param context the context
     */
    public PagerTitleIndicator(Context context) {
        super(context);
        initPaint();
    }

    /**
     * Instantiates a new Pager title indicator.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public PagerTitleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    /**
     * Instantiates a new Pager title indicator.
     *
     * @param context      the context
     * @param attrs        the attrs
     * @param defStyleAttr the def style attr
     */
    public PagerTitleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * Instantiates a new Pager title indicator.
     *
     * @param context      the context
     * @param attrs        the attrs
     * @param defStyleAttr the def style attr
     * @param defStyleRes  the def style res
     */
    public PagerTitleIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaint();
    }

    /**
     * Linear blend by positionOffset, e.g. start 100, end 300, offset 0.25 gives 150. The cast
     * drops any fractional part.
     */
    private int interpolate(int start, int end) {
        return (int) (start * (1 - positionOffset) + end * positionOffset);
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.theme_color_v3));
    }

    /**
     * Once on or past the last view, the edge is pinned to that view. Otherwise it slides between
     * the current and next view. bindViewPager must have supplied at least one view before the
     * first draw.
     */
    private int getTargetLeft() {
        if (currentPosition >= indicatorViews.length - 1) {
            return indicatorViews[indicatorViews.length - 1].getLeft();
        }
        return interpolate(indicatorViews[currentPosition].getLeft(), indicatorViews[currentPosition + 1].getLeft());
    }

    private int getTargetRight() {
        if (currentPosition >= indicatorViews.length - 1) {
            return indicatorViews[indicatorViews.length - 1].getRight();
        }
        return interpolate(indicatorViews[currentPosition].getRight(), indicatorViews[currentPosition + 1].getRight());
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        int height = getHeight();
        RectF rect = new RectF(getTargetLeft(), 0, getTargetRight(), height);
        // A corner radius of half the height gives the bar round ends.
        canvas.drawRoundRect(rect, height / 2, height / 2, paint);
    }

    /**
     * Bind view pager.
     *
     * @param viewPager the view pager
     * @param views     the views
     */
    public void bindViewPager(final ViewPager viewPager, View... views) {
        // The caller's array is copied, so later changes to it do not move the indicator.
        this.indicatorViews = null == views ? null : Arrays.copyOf(views, views.length);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Every scroll callback stores the position and offset, then redraws so the bar
                // follows the finger.
                currentPosition = position;
                PagerTitleIndicator.this.positionOffset = positionOffset;
                invalidate();
            }
        });
    }
}
