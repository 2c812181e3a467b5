/*
 * Extends a TextView to paint a filled circle with a number in its top corner whenever the badge
 * count is above zero. Every constructor goes through initAttributes, which sets up the shared
 * Paint and reads text size, colors, offset and radius from defaults or from styled attributes,
 * then caches the text height. onDraw draws the normal text first and then the badge, mirroring it
 * to the left edge for right-to-left languages. setBadgeCount changes the number and requests a
 * redraw.
 */
package com.huawei.netopen.ifield.common.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.huawei.netopen.ifield.R;
import com.huawei.netopen.ifield.common.utils.LanguageUtils;

public class BadgeTextView extends TextView {
    private Paint paint;

    private int badgeCount = 0; // 提示数字
    private int badgeColor;
    private int textColor;
    /**
     * Used both as the inset from the side edge and as the inset from the top.
     */
    private float badgeOffsetX = 0; // 提示框距离顶部和边缘的位置
    private float badgeRadius = 0; // 提示框半径在文字宽度之外的余量
    private float textHeight = 0; // 文字的高度

    public BadgeTextView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public BadgeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public BadgeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    @TargetApi(21)
    public BadgeTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs);
    }

    // 测量所给画笔的文字的高度
    private int measureTextHeight(Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Ascent is negative, so descent minus ascent is the full line height, rounded up to whole
        // pixels.
        return (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
    }

    /**
     * 初始化画笔与各参数
     *
     * @param context
     * @param attrs
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        paint = new Paint();
        paint.setAntiAlias(true);// 抗锯齿
        paint.setStyle(Paint.Style.FILL);// 填充
        paint.setTextAlign(Paint.Align.CENTER);// 居中

        // 定义属性
        if (isInEditMode()) {// 预览
            // In the layout editor initialization stops here, so colors, offset and radius keep
            // their field defaults and textHeight stays 0.
            return;
        }
        if (attrs == null) {// 默认属性
            paint.setTextSize(getTextSize());
            textColor = getCurrentTextColor();
            badgeColor = Color.RED;
            badgeOffsetX = 0;
            // The default margin is 8 density-independent pixels; for example, at density 2.0 it
            // becomes 16 px.
            badgeRadius = (int) (getResources().getDisplayMetrics().density * 8);

        } else {// 自定义属性
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BadgeTextView);
            // Attributes are read by position in the BadgeTextView styleable array: 4 is text
            // size, 3 text color, 0 badge color, 1 offset and 2 radius. Each falls back to the
            // same default as the no-attribute branch.
            paint.setTextSize(ta.getDimensionPixelSize(4, (int) getTextSize()));
            textColor = ta.getColor(3, getCurrentTextColor());
            badgeColor = ta.getColor(0, Color.RED);
            badgeOffsetX = ta.getDimensionPixelSize(1, 0);
            badgeRadius = ta.getDimensionPixelSize(2, (int) (getResources().getDisplayMetrics().density * 8));
            // Recycling returns the TypedArray to the system pool, so it must not be read after
            // this line.
            ta.recycle();
        }
        // 预览
        if (isInEditMode()) {
            badgeCount = 8;
        }
        textHeight = measureTextHeight(paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (badgeCount > 0) {
            paint.setTypeface(Typeface.DEFAULT);
            String str = String.valueOf(badgeCount);
            float x;
            float y;
            // Width is measured for the string 88 whatever the actual count, so the circle is the
            // same size for every one- or two-digit count.
            float messageTextWidth = paint.measureText("88");// 用“88”测量文字的长度
            // The radius is half that width plus the margin; for example, a width of 20 px and a
            // margin of 16 px give 26 px.
            float pointRadius = messageTextWidth / 2f + badgeRadius;// 半径
            paint.setColor(badgeColor);
            // The centre sits pointRadius plus badgeOffsetX in from the right edge and from the
            // top. The RTL branch mirrors x to badgeOffsetX + pointRadius from the left.
            x = canvas.getWidth() - badgeOffsetX - pointRadius;
            y = badgeOffsetX + pointRadius;
            if (LanguageUtils.isRtlLanguage()) {
                canvas.drawCircle(badgeOffsetX + pointRadius, y, pointRadius,
                        paint);
            } else {
                canvas.drawCircle(x, y, pointRadius, paint);
            }
            paint.setColor(textColor);
            paint.setStyle(Paint.Style.FILL);
            if (LanguageUtils.isRtlLanguage()) {
                // Adding a third of the text height to y lowers the baseline so the horizontally
                // centred digits sit near the middle of the circle.
                canvas.drawText(str, badgeOffsetX + pointRadius, y
                        + textHeight / 3f, paint);
            } else {
                canvas.drawText(str, x, y + textHeight / 3f, paint);
            }

        }
    }

    // 更新通知数量
    public void setBadgeCount(int count) {
        badgeCount = count;
        // invalidate schedules onDraw, and a count of zero or below hides the badge on the next
        // draw.
        invalidate();
    }
}
