package unnamed;

/**
 * MAC text of the device screens; formatMac is StringUtils.formatMac.
 */
public final class MacUtils {
    private MacUtils() {
    }

    public static String formatMac(String mac) {
        return StringUtils.formatMac(mac);
    }
}
