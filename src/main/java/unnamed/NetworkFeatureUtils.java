package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.netopen.ifield.common.entity.RegionEntiry;
import com.huawei.netopen.ifield.common.utils.ConfigProperties;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The regions' service areas: the server each area resolves to, its area type, and the region the app is set to.
 * Every area is served by the server named in the assets config (server_url).
 */
public final class NetworkFeatureUtils {
    public static final String DEFAULT_SERVER_IP = ConfigProperties.getInstance().getConfigProperty("server_url");

    private static final String DOMESTIC_AREA = "CN";

    /**
     * Region descriptions of server_ip_array; each is also its area type.
     */
    private static final List<String> AREAS = Arrays.asList(DOMESTIC_AREA, "SA", "LSA", "SP", "ME");

    private NetworkFeatureUtils() {
    }

    public static Map<String, String> getServerIpMap() {
        Map<String, String> map = new HashMap<>();
        for (String area : AREAS) {
            map.put(area, DEFAULT_SERVER_IP);
        }
        return map;
    }

    public static Map<String, String> getAreaTypeMap() {
        Map<String, String> map = new HashMap<>();
        for (String area : AREAS) {
            map.put(area, area);
        }
        return map;
    }

    /**
     * An area saved by the region list other than a foreign one counts as domestic.
     */
    public static boolean isDomestic() {
        String area = PreferenceUtils.getString("countryArea");
        return DOMESTIC_AREA.equals(area) || !AREAS.contains(area);
    }

    public static boolean isSupported() {
        return isDomestic();
    }

    /**
     * A server set as the HomeInsight server in the assets config (home_insight_server_url).
     */
    public static boolean isHomeInsightServer(String ip) {
        return ip.equals(ConfigProperties.getInstance().getConfigProperty("home_insight_server_url"));
    }

    /**
     * Name of the region saved by the region list (its country code), or "" before one is chosen.
     */
    public static String getRegionName(Context context) {
        String code = PreferenceUtils.getString("country_name");
        for (RegionEntiry region : RegionUtils.getRegionList(context)) {
            if (TextUtils.equals(code, region.getRegionCode())) {
                return region.getRegionName();
            }
        }
        return "";
    }

    public static String getRegion(Context context) {
        return getRegionName(context);
    }
}
