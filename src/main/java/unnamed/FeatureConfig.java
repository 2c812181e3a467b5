package unnamed;

import com.huawei.netopen.ifield.common.constants.AppConstants;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.devicefeature.pojo.DeviceFeature;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The features of the current gateway, as the SDK's device feature service reports them, kept
 * until the next query. A feature not (yet) reported counts as unsupported.
 */
public final class FeatureConfig {
    private static final String TAG = FeatureConfig.class.getName();

    /**
     * Chosen names: the tree names no feature for the SSID VLAN and speed limit fields.
     */
    private static final String WIFI_VLAN = "SUPPORT_WIFI_VLAN";

    private static final String WIFI_SPEED_LIMIT = "SUPPORT_WIFI_SPEED_LIMIT";

    private static final List<String> FEATURES = Collections.unmodifiableList(Arrays.asList(
        AppConstants.SUPPORT_NETWORK_CONFIG, AppConstants.SUPPORT_SEGMENT_SPEED_EVENT, AppConstants.SUPPORT_SEG_SPEED,
        AppConstants.SUPPORT_APP_PING, AppConstants.SUPPORT_RADIO_OPTIMIZE, AppConstants.SUPPORT_SPECIFY_AP_IPTV_PORT,
        AppConstants.SUPPORT_NEIGHBOR_INTERFERENCE, WIFI_VLAN, WIFI_SPEED_LIMIT));

    private static final FeatureConfig INSTANCE = new FeatureConfig();

    private final Map<String, Boolean> features = new ConcurrentHashMap<>();

    private FeatureConfig() {
    }

    public static FeatureConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Queries the features the screens ask about; the callback gets true once they are kept.
     */
    public void loadConfig(Callback<Boolean> callback) {
        query(FEATURES, callback, null);
    }

    /**
     * @param callback gets whether the gateway has the feature
     */
    public void queryFeature(String feature, Callback<Boolean> callback) {
        query(Collections.singletonList(feature), callback, feature);
    }

    public void queryFeatureSupport(String feature, Callback<Boolean> callback) {
        queryFeature(feature, callback);
    }

    public boolean isSupported(String feature) {
        return Boolean.TRUE.equals(features.get(feature));
    }

    public boolean isFeatureEnabled(String feature) {
        return isSupported(feature);
    }

    public boolean isVlanEnabled() {
        return isSupported(WIFI_VLAN);
    }

    public boolean isSpeedLimitEnabled() {
        return isSupported(WIFI_SPEED_LIMIT);
    }

    private void query(List<String> names, Callback<Boolean> callback, String answer) {
        ServiceManager.getInstance().getFeatureList(BaseApplication.getInstance().getGatewayMac(), names,
            new Callback<Map<String, DeviceFeature>>() {
                @Override
                public void handle(Map<String, DeviceFeature> result) {
                    for (String name : names) {
                        DeviceFeature feature = result == null ? null : result.get(name);
                        features.put(name, feature != null && feature.hasFeature());
                    }
                    callback.handle(answer == null ? Boolean.TRUE : features.get(answer));
                }

                @Override
                public void exception(ActionException exception) {
                    Logger.warn(TAG, "query features failed: %s", exception.getErrorCode());
                    callback.exception(exception);
                }
            });
    }
}
