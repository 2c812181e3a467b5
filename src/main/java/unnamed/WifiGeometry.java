package unnamed;

import android.graphics.Path;

import com.huawei.netopen.ifield.business.wificonveragesimulation.entity.housedata.Marker;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.Point;

import java.util.List;

/**
 * Geometry helpers of the coverage plan: marker hit tests and selection, and model-to-screen paths
 * (screen = model / zoom + offset).
 */
public final class WifiGeometry {
    private static int tolerance = 1000;

    private WifiGeometry() {
    }

    /**
     * Hit distance in model units, set from the current zoom.
     */
    public static void setTolerance(int value) {
        tolerance = value;
    }

    /**
     * The marker nearest to the model point within the tolerance, or null.
     */
    public static Marker findMarkerAt(List<Marker> markers, Point point) {
        Marker found = null;
        double best = tolerance;
        for (Marker marker : markers) {
            double distance = Math.hypot(marker.getPoint().getPointX() - point.getPointX(),
                    marker.getPoint().getPointY() - point.getPointY());
            if (distance <= best) {
                best = distance;
                found = marker;
            }
        }
        return found;
    }

    /**
     * Marks only the given marker as selected; null clears the selection.
     */
    public static void selectOnly(List<Marker> markers, Marker selected) {
        for (Marker marker : markers) {
            marker.setSelect(marker == selected);
        }
    }

    public static Path buildPolygonPath(List<Point> points, float zoom, int offsetWidth, int offsetHeight) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            float x = points.get(i).getPointX() / zoom + offsetWidth;
            float y = points.get(i).getPointY() / zoom + offsetHeight;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        return path;
    }

    /**
     * Screen lengths of the edges p1-p2 and p0-p1 of a four-point shape.
     */
    public static int[] measureEdges(List<Point> points, float zoom, int offsetWidth, int offsetHeight) {
        return new int[] {screenDistance(points.get(1), points.get(2), zoom), screenDistance(points.get(0), points.get(1), zoom)};
    }

    private static int screenDistance(Point a, Point b, float zoom) {
        return (int) (Math.hypot(a.getPointX() - b.getPointX(), a.getPointY() - b.getPointY()) / zoom);
    }
}
