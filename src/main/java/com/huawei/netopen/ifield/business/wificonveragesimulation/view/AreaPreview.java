/*
 * Draws a square outline preview whose four sides each appear solid or as a translucent dashed
 * stroke, following the line type stored for that side. updateLines copies side types from a
 * RectModel into lineTypes and invalidates the view, and onDraw then looks up lineTypes to choose
 * a paint for each side. A side with no SOLID entry is drawn dashed, so before any update all four
 * sides are dashed. Coordinates are pixels from the view's top-left corner.
 */
package com.huawei.netopen.ifield.business.wificonveragesimulation.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.wificonveragesimulation.entity.customdata.RectLineLocationType;
import com.huawei.netopen.ifield.business.wificonveragesimulation.entity.customdata.RectLineModel;
import com.huawei.netopen.ifield.business.wificonveragesimulation.entity.customdata.RectLineType;
import com.huawei.netopen.ifield.business.wificonveragesimulation.entity.customdata.RectModel;

import java.util.HashMap;
import java.util.Map;

import unnamed.MathUtils;

public class AreaPreview extends View {
    /**
     * Alpha out of 255, so dashed sides show at about 31% opacity (80 / 255).
     */
    private static final int dashedAlpha = 80;
    /**
     * The top and left sides sit this many pixels from the corner, and the bottom and right sides
     * sit at sideLength, so the square spans inset to sideLength on both axes.
     */
    private static final int inset = 30;
    private static final int strokeWidth = 10;
    /**
     * How far the top and bottom sides overshoot past inset and sideLength at each end, in pixels.
     */
    private static final int tickLength = 5;
    /**
     * Converted from 150 dp once, when the class loads. For example, if dpToPx gives 450, the top
     * side runs from x 25 to 455 at y 30.
     */
    private static final int sideLength = MathUtils.dpToPx(150.0F);
    private final Paint solidPaint = new Paint();
    private final Paint dashedPaint = new Paint();
    private final Path upPath = new Path();
    private final Path downPath = new Path();
    private final Path leftPath = new Path();
    private final Path rightPath = new Path();
    /**
     * Keyed by side. A missing key or any value other than SOLID selects the dashed paint.
     */
    public Map<RectLineLocationType, RectLineType> lineTypes = new HashMap<>(4);

    /**
     * Every constructor repeats the same paint setup, so a change to colour, stroke or dash
     * pattern has to be made in all four.
     */
    public AreaPreview(Context context) {
        super(context);

        solidPaint.setColor(getContext().getColor(R.color.preview_line));
        solidPaint.setAntiAlias(true);
        solidPaint.setStyle(Paint.Style.STROKE);
        solidPaint.setStrokeWidth(strokeWidth);

        dashedPaint.setColor(getContext().getColor(R.color.preview_line));
        dashedPaint.setAlpha(dashedAlpha);
        dashedPaint.setAntiAlias(true);
        dashedPaint.setStrokeWidth(strokeWidth);
        dashedPaint.setStyle(Paint.Style.STROKE);
        // Draws 50 px of dash, then leaves a 25 px gap, repeating, with the pattern shifted by a 1
        // px phase.
        dashedPaint.setPathEffect(new DashPathEffect(new float[] {50, 25}, 1));
    }

    public AreaPreview(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        solidPaint.setColor(getContext().getColor(R.color.preview_line));
        solidPaint.setAntiAlias(true);
        solidPaint.setStyle(Paint.Style.STROKE);
        solidPaint.setStrokeWidth(strokeWidth);

        dashedPaint.setColor(getContext().getColor(R.color.preview_line));
        dashedPaint.setAlpha(dashedAlpha);
        dashedPaint.setAntiAlias(true);
        dashedPaint.setStrokeWidth(strokeWidth);
        dashedPaint.setStyle(Paint.Style.STROKE);
        dashedPaint.setPathEffect(new DashPathEffect(new float[] {50, 25}, 1));
    }

    public AreaPreview(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        solidPaint.setColor(getContext().getColor(R.color.preview_line));
        solidPaint.setAntiAlias(true);
        solidPaint.setStyle(Paint.Style.STROKE);
        solidPaint.setStrokeWidth(strokeWidth);

        dashedPaint.setColor(getContext().getColor(R.color.preview_line));
        dashedPaint.setAlpha(dashedAlpha);
        dashedPaint.setAntiAlias(true);
        dashedPaint.setStrokeWidth(strokeWidth);
        dashedPaint.setStyle(Paint.Style.STROKE);
        dashedPaint.setPathEffect(new DashPathEffect(new float[] {50, 25}, 1));
    }

    public AreaPreview(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        solidPaint.setColor(getContext().getColor(R.color.preview_line));
        solidPaint.setAntiAlias(true);
        solidPaint.setStyle(Paint.Style.STROKE);
        solidPaint.setStrokeWidth(strokeWidth);

        dashedPaint.setColor(getContext().getColor(R.color.preview_line));
        dashedPaint.setAlpha(dashedAlpha);
        dashedPaint.setAntiAlias(true);
        dashedPaint.setStrokeWidth(strokeWidth);
        dashedPaint.setStyle(Paint.Style.STROKE);
        dashedPaint.setPathEffect(new DashPathEffect(new float[] {50, 25}, 1));
    }

    /**
     * Entries are overwritten per side and never removed. Sides absent from the model keep their
     * earlier type, and when a side appears twice in the list, the later entry wins.
     */
    public void updateLines(RectModel model) {
        for (RectLineModel rectLine : model.getRectLine()) {
            lineTypes.put(rectLine.getRectLineLocationType(), rectLine.getRectLineType());
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        {
            // for up
            this.upPath.moveTo(inset - tickLength, inset);
            // Ends tickLength past sideLength, matching the tickLength overshoot before inset at
            // the start.
            this.upPath.lineTo(sideLength + tickLength, inset);
            canvas.drawPath(this.upPath, RectLineType.SOLID.equals(lineTypes.get(RectLineLocationType.UP)) ? solidPaint : dashedPaint);
        }

        {
            // for left
            this.leftPath.moveTo(inset, inset);
            // Vertical sides run only from inset to sideLength, without the overshoot the
            // horizontal sides get.
            this.leftPath.lineTo(inset, sideLength);
            canvas.drawPath(this.leftPath, RectLineType.SOLID.equals(lineTypes.get(RectLineLocationType.LEFT)) ? solidPaint : dashedPaint);
        }

        {
            // for down
            this.downPath.moveTo(inset - tickLength, sideLength);
            this.downPath.lineTo(sideLength + tickLength, sideLength);
            canvas.drawPath(this.downPath, RectLineType.SOLID.equals(lineTypes.get(RectLineLocationType.DOWN)) ? solidPaint : dashedPaint);
        }

        {
            // for right
            this.rightPath.moveTo(sideLength, inset);
            this.rightPath.lineTo(sideLength, sideLength);
            canvas.drawPath(this.rightPath, RectLineType.SOLID.equals(lineTypes.get(RectLineLocationType.RIGHT)) ? solidPaint : dashedPaint);
        }
    }
}
