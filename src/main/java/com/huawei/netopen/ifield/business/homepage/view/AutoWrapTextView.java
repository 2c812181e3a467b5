/*
 * Draws a string wrapped at character boundaries rather than at words, using its own padding,
 * colour, size and line spacing attributes instead of the view's. The attribute-taking
 * constructors read the styled attributes, build the TextPaint and set the initial text. setText
 * requests a layout; onMeasure then splits the characters into lines and records each line's text
 * bounds, and onDraw places the baselines from those bounds. lines and lineBounds are rebuilt
 * together on every measure pass and read when drawing.
 */
package com.huawei.netopen.ifield.business.homepage.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.linkhome.assistant.R;

import java.util.ArrayList;
import java.util.List;

public class AutoWrapTextView extends View {

    /**
     * Created in initPaint; line breaking, bounds and drawing all measure with it.
     */
    private TextPaint textPaint;

    private char[] chars;

    private int textColor;

    private int textSize;

    /**
     * Width available for text: the measured width minus the custom left and right padding.
     */
    private int maxLineWidth;

    private int lineSpacing;

    private int paddingLeft, paddingRight, paddingTop, paddingBottom;

    private List<String> lines;

    private Rect[] lineBounds = null;

    private Context context;

    private String text;


    @TargetApi(21)
    public AutoWrapTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize(context, attrs);
    }

    public AutoWrapTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    public AutoWrapTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public AutoWrapTextView(Context context) {
        super(context);
    }

    private void initPaint() {
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.LEFT);
    }

    // Breaks the text into lines character by character and, when wrapping content, sizes the height to fit them.
    private void layoutLines(int heightMode) {
        if (chars == null) {
            return;
        }
        lines = new ArrayList<>();
        maxLineWidth = getMeasuredWidth() - paddingLeft - paddingRight;
        StringBuffer buffer = new StringBuffer();
        int j = 0;
        int totalChar = chars.length;
        for (int i = 0; i < totalChar; i++) {
            char c = chars[i];
            // j is an int, so each += truncates the running sum of float character widths toward
            // zero.
            j += getCharWidth(c);
            // Example: with maxLineWidth 100 and characters 30 wide, three fit (90) and the fourth
            // raises j to 120. The three-character line is emitted, and i-- retries the fourth
            // character on a new line from j = 0. The buffer check lets a single character wider
            // than the line sit alone instead of looping forever.
            if (j > maxLineWidth && buffer.length() > 0) {
                lines.add(buffer.toString());
                buffer = new StringBuffer();
                i--;
                j = 0;
            } else {
                buffer.append(c);
                // The last character closes the final line, since no later overflow would emit it.
                if (i == totalChar - 1) {
                    lines.add(buffer.toString());
                }
            }
        }
        lineBounds = new Rect[lines.size()];
        int totalHeight = 0;
        int totalLines = lines.size();
        for (int i = 0; i < totalLines; i++) {
            String line = lines.get(i);
            Rect bounds = new Rect();
            textPaint.getTextBounds(line, 0, line.length(), bounds);
            // For AT_MOST (wrap content), the height is the sum of line heights plus one spacing
            // per line plus vertical padding; otherwise the height set by super.onMeasure is kept.
            if (heightMode == MeasureSpec.AT_MOST) {
                totalHeight += bounds.height() + lineSpacing;
                if (i == totalLines - 1) {
                    totalHeight = totalHeight + paddingBottom + paddingTop;
                }
            } else if (totalHeight == 0) {
                totalHeight = getMeasuredHeight();
            }
            lineBounds[i] = bounds;
        }
        setMeasuredDimension(getMeasuredWidth(), totalHeight);
    }

    private void initialize(Context context, AttributeSet attrs) {
        this.context = context;
        readAttributes(context, attrs);
        initPaint();
        setText(text);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoWrapTextViewStyle);
        // Styleable indices are positional and must follow the attribute order of
        // AutoWrapTextViewStyle. The defaults are no padding, dark grey, 15 dp text and a spacing
        // of 7.
        paddingLeft = a.getDimensionPixelSize(2, 0);
        paddingRight = a.getDimensionPixelSize(3, 0);
        paddingTop = a.getDimensionPixelSize(4, 0);
        paddingBottom = a.getDimensionPixelSize(1, 0);
        // text stays null when the attribute is absent; setText then leaves chars null, and
        // layoutLines returns without changing the measured size.
        text = a.getString(5);
        textColor = a.getColor(6, Color.DKGRAY);
        textSize = a.getDimensionPixelSize(7, dpToPx(15));
        lineSpacing = a.getInteger(0, 7);
        a.recycle();
    }

    private int getFontSpace() {
        Paint.FontMetricsInt metrics = textPaint.getFontMetricsInt();
        // ascent is negative, so with ascent -40 and descent 10 this gives 50 / 2 - 10 = 15: the
        // offset from the text's vertical centre down to its baseline.
        return (metrics.descent - metrics.ascent) / 2 - metrics.descent;
    }

    private int getTopTextMarginTop() {
        // The first baseline is half the first line's bounds height below the top padding, shifted
        // down by getFontSpace. It needs at least one entry in lineBounds.
        return lineBounds[0].height() / 2 + paddingTop + getFontSpace();
    }

    /**
     * Each character is measured alone, so kerning between neighbours is not counted in the wrap
     * width.
     */
    public float getCharWidth(char c) {
        float[] widths = new float[1];
        char[] chars = new char[1];
        chars[0] = c;
        textPaint.getTextWidths(chars, 0, 1, widths);
        return widths[0];

    }

    public int dpToPx(final float dp) {
        // Uses scaledDensity so the size follows the user's font scale; the +0.5 rounds, so 15 dp
        // at 2.0 gives 30.5 and then 30 px.
        return (int) (dp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public void drawLines(Canvas canvas) {
        if (lines != null && !lines.isEmpty()) {
            int heightSpace = getTopTextMarginTop();
            int total = lines.size();
            for (int i = 0; i < total; i++) {
                String line = lines.get(i);
                canvas.drawText(line, paddingLeft, heightSpace, textPaint);
                // Each following baseline moves down by the previous line's bounds height plus
                // lineSpacing.
                heightSpace += (lineBounds[i].height() + lineSpacing);
            }
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLines(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        layoutLines(MeasureSpec.getMode(heightMeasureSpec));
    }

    public void setText(String text) {
        if (TextUtils.isEmpty(text)) {
            // Null or empty text is ignored, and the previous text stays.
            return;
        }
        chars = text.toCharArray();
        // Lines are recomputed only in onMeasure, so a relayout is needed before new text is
        // drawn.
        requestLayout();
    }
}
