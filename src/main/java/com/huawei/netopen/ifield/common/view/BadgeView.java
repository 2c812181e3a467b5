/*
 * Shows a count as white bold text on a rounded pill in the red_dot colour, placed at the top-end
 * corner when no FrameLayout parameters are given. Counts above 99 read "99+". Visibility follows
 * the text: the setText override hides the view for null or "0" text while hideOnNull is set, and
 * setBadgeCount and setHideOnNull both go through that override.
 */
package com.huawei.netopen.ifield.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;

/**
 * 带徽标的提示控件
 */
@SuppressLint("AppCompatCustomView")
public final class BadgeView extends TextView {
    private static final int MAX_COUNT = 99;

    /**
     * Shown instead of the number for any count above MAX_COUNT.
     */
    private static final String OVERFLOW_TEXT = "99+";

    /**
     * 默认填充文本大小
     */
    private static final int TEXT_SIZE_SP = 10;

    /**
     * 默认填充左右边距
     */
    private static final int PADDING_H_DP = 5;

    /**
     * 默认填充上下边距
     */
    private static final int PADDING_V_DP = 1;

    /**
     * 默认圆角大小
     */
    private static final int CORNER_RADIUS_DP = 8;

    /**
     * Rounds dp conversions to the nearest pixel: 5dp at density 1.5 gives 7.5 + 0.5, so 8px.
     */
    private static final float HALF = 0.5f;

    private boolean hideOnNull = true;

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyDefaults();
    }

    private int dpToPx(float dps) {
        return (int) (dps * getContext().getResources().getDisplayMetrics().density + HALF);
    }

    private void applyDefaults() {
        // 如果是在布局中无设置位置参数，使用默认的右上角
        if (!(getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            // Existing FrameLayout params are kept; otherwise wrap-content params anchored top-end
            // replace them.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP);
            setLayoutParams(lp);
        }

        setTextColor(Color.WHITE);
        setTypeface(Typeface.DEFAULT_BOLD);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP);
        setPadding(dpToPx(PADDING_H_DP), dpToPx(PADDING_V_DP), dpToPx(PADDING_H_DP), dpToPx(PADDING_V_DP));
        // Goes to the int overload below, which builds the rounded drawable.
        setBackground(getResources().getColor(R.color.red_dot));
        setGravity(Gravity.CENTER);
        // 默认开启数字就隐藏
        setHideOnNull(true);
        // Sets the text "0", so a new badge starts hidden.
        setBadgeCount(0);
    }

    /**
     * 设置徽标的背景颜色
     * 
     * @param color 背景颜色
     */
    public void setBackground(int color) {
        // Eight radii, an x and y pair per corner, all 8dp; null inner shapes leave the pill
        // solid.
        float round = dpToPx(CORNER_RADIUS_DP);
        ShapeDrawable drawable = new ShapeDrawable(
                new RoundRectShape(new float[]{round, round, round, round, round, round, round, round}, null, null));
        drawable.getPaint().setColor(color);
        setBackground(drawable);
    }

    /**
     * 设置显示的数字
     * 
     * @param count 数目
     */
    public void setBadgeCount(int count) {
        // 150 becomes "99+"; 99 and below, including negatives, print as the number.
        if (count > MAX_COUNT) {
            setText(OVERFLOW_TEXT);
            return;
        }
        setText(String.valueOf(count));
    }

    /**
     * 可以选择数字为0时隐藏
     * 
     * @param hideOnNull 是否为0时隐藏
     */
    public void setHideOnNull(boolean hideOnNull) {
        this.hideOnNull = hideOnNull;
        // Re-sends the current text so the new flag is applied to visibility at once.
        setText(getText());
    }

    /**
     * 如果数字为0或null，则隐藏
     * 
     * @param text 显示文字
     * @param type 类型
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        // 如果数字为null、0时隐藏视图
        if (hideOnNull && (text == null || text.toString().equalsIgnoreCase("0"))) {
            // GONE also frees the layout space; empty text is not hidden, only null or "0".
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }

        super.setText(text, type);
    }
}
