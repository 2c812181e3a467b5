package unnamed;

import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.Point;

import java.util.List;

/**
 * Helpers of the Wi-Fi coverage simulation screens: the per-account key prefix of their saved
 * settings, list checks and the wall crossing test.
 */
public final class SegmentUtils {
    private SegmentUtils() {
    }

    /**
     * @return the prefix of the settings kept per server and account, as the message store keys them
     */
    public static String getKeyPrefix() {
        return PreferenceUtils.getString("SERVERIP") + "-" + PreferenceUtils.getString("remote_account") + "_";
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * @return whether segment a1-a2 and segment b1-b2 have a point in common
     */
    public static boolean intersects(Point a1, Point a2, Point b1, Point b2) {
        long d1 = cross(b1, b2, a1);
        long d2 = cross(b1, b2, a2);
        long d3 = cross(a1, a2, b1);
        long d4 = cross(a1, a2, b2);
        if (((d1 > 0 && d2 < 0) || (d1 < 0 && d2 > 0)) && ((d3 > 0 && d4 < 0) || (d3 < 0 && d4 > 0))) {
            return true;
        }
        return (d1 == 0 && onSegment(b1, b2, a1)) || (d2 == 0 && onSegment(b1, b2, a2))
            || (d3 == 0 && onSegment(a1, a2, b1)) || (d4 == 0 && onSegment(a1, a2, b2));
    }

    private static long cross(Point from, Point to, Point p) {
        return (long) (to.getPointX() - from.getPointX()) * (p.getPointY() - from.getPointY())
            - (long) (to.getPointY() - from.getPointY()) * (p.getPointX() - from.getPointX());
    }

    private static boolean onSegment(Point from, Point to, Point p) {
        return Math.min(from.getPointX(), to.getPointX()) <= p.getPointX()
            && p.getPointX() <= Math.max(from.getPointX(), to.getPointX())
            && Math.min(from.getPointY(), to.getPointY()) <= p.getPointY()
            && p.getPointY() <= Math.max(from.getPointY(), to.getPointY());
    }
}
