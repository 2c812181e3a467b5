package unnamed;

import android.content.res.Resources;

import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.Point;

/**
 * Geometry of the house drawing of the Wi-Fi coverage simulation.
 */
public final class MathUtils {
    private MathUtils() {
    }

    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * @return the direction from one point to the other, in degrees from the x axis
     */
    public static float getAngle(Point from, Point to) {
        return (float) Math.toDegrees(Math.atan2(to.getPointY() - from.getPointY(), to.getPointX() - from.getPointX()));
    }

    public static double getDistance(Point p1, Point p2) {
        return Math.hypot(p2.getPointX() - p1.getPointX(), p2.getPointY() - p1.getPointY());
    }
}
