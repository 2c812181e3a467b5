/*
 * Vertical alphabet index drawn as a column of letters. Touching or dragging over it maps the
 * finger's y position to a letter, highlights it, tells the listener and shows it in an optional
 * popup TextView; lifting or cancelling hides the popup. onDraw picks a row height and text size
 * from the view height and stores topOffset and itemHeight, which the touch mapping then reads, so
 * touch positions follow the most recent draw. The letter list is static and therefore shared by
 * every SideBar instance.
 */
package com.huawei.netopen.ifield.common.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;

public class SideBar
        extends View {

    /**
     * Row heights in pixels; onDraw picks the largest one whose full column of rows still fits
     * with room to spare.
     */
    private static final int ITEM_HEIGHT_LARGE = 60;

    private static final int ITEM_HEIGHT_MEDIUM = 50;

    private static final int ITEM_HEIGHT_SMALL = 40;

    /**
     * Text sizes in sp, converted to pixels in onDraw and paired with the row height of the same
     * tier.
     */
    private static final int TEXT_SIZE_LARGE = 14;

    private static final int TEXT_SIZE_MEDIUM = 12;

    private static final int TEXT_SIZE_SMALL = 10;

    private static final int NO_CHOICE = -1;

    private static final int HALF = 2;

    // 显示的文字集合
    private static String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P",
            "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    // 触摸滑动事件监听器对象
    private OnTouchingLetterChangedListener touchListener;

    private int topOffset;

    private final Paint paint = new Paint();

    private TextView dialogView;

    private int itemHeight;

    private int textSize;

    /**
     * Index into LETTERS of the highlighted letter, or NO_CHOICE. It is not reset when the finger
     * lifts, so the last letter stays highlighted.
     */
    private int chosenIndex = NO_CHOICE;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Null or empty arrays are ignored. A copy is stored, so later edits to the caller's array
     * don't change the bar, and because the field is static the new list applies to all bars.
     */
    public static void setLetterValue(String[] depart) {
        if (depart != null && depart.length > 0) {
            LETTERS = depart.clone();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = chosenIndex;
        final OnTouchingLetterChangedListener listener = touchListener;
        // Works out to (y - topOffset) / itemHeight truncated to int. With topOffset 45 and
        // itemHeight 60, y = 200 gives 155 / 60 = 2.58, so index 2, "C".
        final int c = (int) ((y - topOffset) / (itemHeight * LETTERS.length) * LETTERS.length);
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 触摸背景设为透明
                setBackground(new ColorDrawable(0x00000000));
                invalidate();
                if (dialogView != null) {
                    dialogView.setVisibility(INVISIBLE);
                }
                break;
            // Down and move go through selection.
            default:
                setMoveAction(c, oldChoose, listener);
                break;
        }
        // Every touch event is consumed, so drags over the bar aren't passed on to other views.
        return true;
    }

    private void setMoveAction(int c, int oldChoose, OnTouchingLetterChangedListener listener) {
        // 判断触摸位置是否变化
        if (oldChoose != c && c >= 0 && c < LETTERS.length) {
            if (listener != null) {
                listener.onTouchingLetterChanged(LETTERS[c]);
            }
            if (dialogView != null) {
                // An "&" entry shows the current-position string in the popup instead of the
                // symbol itself.
                dialogView.setText("&".equals(LETTERS[c]) ? getContext().getString(R.string.current_position)
                        : LETTERS[c]);
                dialogView.setVisibility(VISIBLE);
            }
            chosenIndex = c;
            invalidate();
        }
    }

    public int getChoose() {
        return chosenIndex;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int height = getHeight();
        final int width = getWidth();
        // With the default 27 entries, a height of 1800 gives (1800 - 1620) / 2 = 90 > 0, so the
        // large tier is used and topOffset = 180 / 4 = 45.
        if ((height - ITEM_HEIGHT_LARGE * LETTERS.length) / 2 > 0) {
            // 大字体
            topOffset = (height - ITEM_HEIGHT_LARGE * LETTERS.length) / 4;
            textSize = TEXT_SIZE_LARGE;
            itemHeight = ITEM_HEIGHT_LARGE;
        } else if ((height - ITEM_HEIGHT_MEDIUM * LETTERS.length) / 2 > 0) {
            // 中字体
            topOffset = (height - ITEM_HEIGHT_MEDIUM * LETTERS.length) / 4;
            textSize = TEXT_SIZE_MEDIUM;
            itemHeight = ITEM_HEIGHT_MEDIUM;
        } else {
            // 默认小字体
            topOffset = (height - ITEM_HEIGHT_SMALL * LETTERS.length) / 4;
            textSize = TEXT_SIZE_SMALL;
            itemHeight = ITEM_HEIGHT_SMALL;
        }
        for (int i = 0; i < LETTERS.length; i++) {
            // Colour, anti-aliasing and size are set again for each letter because the paint is
            // reset at the end of every pass.
            paint.setColor(
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? getResources().getColor(R.color.text_gray_v3, null)
                            : getResources().getColor(R.color.text_gray_v3));
            // 设置抗锯齿
            paint.setAntiAlias(true);
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, getResources().getDisplayMetrics()));
            // 选中的状态
            if (i == chosenIndex) {
                paint.setColor(
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? getResources().getColor(R.color.theme_color_v3, null)
                                : getResources().getColor(R.color.theme_color_v3));
                paint.setFakeBoldText(true);
            }
            String letter = LETTERS[i];
            // An "&" entry is drawn as a down-pointing triangle.
            if ("&".equals(LETTERS[i])) {
                letter = "▼";
            }
            // x坐标等于中间-字符串宽度的一半
            final float xPos = width / 2f - paint.measureText(letter) / 2f;
            // The baseline sits at the bottom of row i, that is topOffset plus (i + 1) row
            // heights.
            final float yPos = topOffset + itemHeight * i + itemHeight;
            canvas.drawText(letter, xPos, yPos, paint);
            // Clears the bold style and highlight colour so they don't carry over to the next
            // letter.
            paint.reset();// 重置画笔
        }
    }

    public void setChoose(int choose) {
        // No redraw is requested here; the new highlight appears on the next onDraw.
        chosenIndex = choose;
    }

    public void setLetter(String[] letter) {
        setLetterValue(letter);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        touchListener = listener;
    }

    public void setTextDialog(TextView textDialog) {
        dialogView = textDialog;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String selected);
    }
}
