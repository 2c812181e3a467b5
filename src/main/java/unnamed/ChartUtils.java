package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.TypedValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the curve charts: averages, y-axis labels and the line and fill paths.
 */
public final class ChartUtils {
    private static final int Y_STEPS = 5;

    private ChartUtils() {
    }

    /**
     * Sum of the values divided by count; 0 when count is not positive.
     */
    public static float average(List<Float> data, int count) {
        if (data == null || count <= 0) {
            return 0.0f;
        }
        float sum = 0.0f;
        for (Float value : data) {
            sum += value == null ? 0.0f : value;
        }
        return sum / count;
    }

    /**
     * Fills yLabels with six evenly spaced values from 0 to the smallest whole step above the peak
     * of max and both series (in the data's own unit).
     */
    public static void buildYLabels(float max, ArrayList<Float> yLabels, List<Float> down, List<Float> up) {
        float peak = max;
        for (List<Float> series : new List[] {down, up}) {
            for (Float value : series) {
                peak = Math.max(peak, value);
            }
        }
        float step = Math.max(1.0f, (float) Math.ceil(peak / Y_STEPS));
        yLabels.clear();
        for (int i = 0; i <= Y_STEPS; i++) {
            yLabels.add(i * step);
        }
    }

    /**
     * A text size in sp converted to pixels.
     */
    public static int resolveTextSize(Context context, int textSize) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                context.getResources().getDisplayMetrics());
    }

    public static void drawLine(Canvas canvas, List<ChartPoint> points, Paint paint) {
        if (points.size() > 1) {
            canvas.drawPath(buildPath(points), paint);
        }
    }

    /**
     * Fills the area between the curve and the axis at bottomY.
     */
    public static void drawFill(Canvas canvas, List<ChartPoint> points, Paint paint, float bottomY) {
        if (points.size() > 1) {
            Path path = buildPath(points);
            path.lineTo(points.get(points.size() - 1).x, bottomY);
            path.lineTo(points.get(0).x, bottomY);
            path.close();
            canvas.drawPath(path, paint);
        }
    }

    private static Path buildPath(List<ChartPoint> points) {
        Path path = new Path();
        path.moveTo(points.get(0).x, points.get(0).y);
        for (int i = 1; i < points.size(); i++) {
            ChartPoint previous = points.get(i - 1);
            ChartPoint point = points.get(i);
            float middleX = (previous.x + point.x) / 2;
            path.cubicTo(middleX, previous.y, middleX, point.y, point.x, point.y);
        }
        return path;
    }

    public static class ChartPoint {
        private float x;
        private float y;

        public void setX(float x) {
            this.x = x;
        }

        public void setY(float y) {
            this.y = y;
        }
    }
}
