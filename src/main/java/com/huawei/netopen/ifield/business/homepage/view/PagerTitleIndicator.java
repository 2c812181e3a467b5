/*
 * Draws a rounded highlight bar that slides between tab views in step with a ViewPager's
 * scrolling. bindViewPager copies the tab views and registers a listener that stores the current
 * page index and fractional offset, then requests a redraw. draw blends the left and right edges
 * of the current tab and the next one by that offset. bindViewPager has to be called before the
 * first draw, because the edge lookups read tabViews directly.
 */
package com.huawei.netopen.ifield.business.homepage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.huawei.linkhome.assistant.R;

import java.util.Arrays;

public class PagerTitleIndicator extends View {

    private Paint paint;
    private View[] tabViews;
    private int currentPosition;
    private float positionOffset;

    public PagerTitleIndicator(Context context) {
        super(context);
        initPaint();
    }

    public PagerTitleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public PagerTitleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public PagerTitleIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaint();
    }

    /**
     * Linear blend by positionOffset: from 100, to 300 and offset 0.25 give 100*0.75 + 300*0.25 =
     * 150, which the int cast truncates toward zero.
     */
    private int interpolate(int from, int to) {
        return (int) (from * (1 - positionOffset) + to * positionOffset);
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.bg_blue));
    }

    /**
     * At or past the last tab there is no next tab to blend toward, so the bar rests on the last
     * tab's left edge.
     */
    private int getTargetLeft() {
        if (currentPosition >= tabViews.length - 1) {
            return tabViews[tabViews.length - 1].getLeft();
        } else {
            return interpolate(tabViews[currentPosition].getLeft(), tabViews[currentPosition + 1].getLeft());
        }
    }

    private int getTargetRight() {
        if (currentPosition >= tabViews.length - 1) {
            return tabViews[tabViews.length - 1].getRight();
        } else {
            return interpolate(tabViews[currentPosition].getRight(), tabViews[currentPosition + 1].getRight());
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        int height = getHeight();

        RectF rect = new RectF(getTargetLeft(), 0, getTargetRight(), height);

        // A corner radius of half the height makes both ends fully round; height / 2 is integer
        // division, so an odd height rounds down.
        canvas.drawRoundRect(rect, height / 2, height / 2, paint);
    }

    public void bindViewPager(ViewPager pager, View... views) {
        // Copied so that later writes to the caller's array don't move the bar.
        tabViews = Arrays.copyOf(views, views.length);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the page on the left of the scroll and positionOffset is its
                // fraction toward the next page, which are the two tabs getTargetLeft and
                // getTargetRight blend between.
                currentPosition = position;
                PagerTitleIndicator.this.positionOffset = positionOffset;
                invalidate();
            }
        });
    }
}
