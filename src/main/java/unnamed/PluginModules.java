/*
 * Maps home-page ModuleItem entries to module names, titles and localized descriptions by checking
 * a derived name for fixed key strings, and also offers a rounding helper. Each item lookup first
 * derives a name from the item: its module class text when it has an icon resource, else its icon
 * file path, else the empty string. The lookup tables are LinkedHashMaps rebuilt on every call.
 * Their insertion order decides which key wins when a name contains more than one key. roundUp and
 * roundUpToStep do not depend on the module code.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.homepage.pojo.ModuleItem;
import com.huawei.netopen.ifield.common.utils.FileUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc  获取模块名工具类，对应内容：TopologyActivity，userPoorQuality，
 * quickAcceptance，quickSpeedTest，WifiManagementActivity，ApCheckNetWorkActivity，
 * ChooseInstallDeviceType，AddWhiteListActivity
 */

public final class PluginModules {
    private PluginModules() {

    }
    public static final String QUICK_ACCEPTANCE = "quickAcceptance";

    public static final String QUICK_ACCEPTANCE_V2 = "quickAcceptancev2";

    public static final String PING = "ping";

    public static final String WIFI_EVALUATION = "wifiEvaluation";

    public static final String WIFI_DISTURB_REPORT = "wifidisturbReport";

    private static final String OPTICAL_PLAYBACK = "opticalPlayBack";

    private static final String TOPOLOGY_ACTIVITY = "TopologyActivity";

    private static final String WIFI_MANAGEMENT_ACTIVITY = "WifiManagementActivity";

    private static final String AP_CHECK_NETWORK_ACTIVITY = "ApCheckNetWorkActivity";

    private static final String CHOOSE_INSTALL_DEVICE_TYPE = "ChooseInstallDeviceType";

    private static final String ADD_WHITE_LIST_ACTIVITY = "AddWhiteListActivity";

    private static final String QUICK_SPEED_TEST = "quickSpeedTest";

    private static final String SEGMENT_TEST_SPEED = "segmentTestSpeed";

    private static final String DISTRIBUTED_TEST = "distributedTest";

    private static final String QUICK_DIAGNOSIS = "quickdiagnosis";

    private static final String PERIPHERAL_WIFI = "peripheralwifi";

    private static final String NETWORK_CONFIG_ACTIVITY = "NetworkConfigActivity";

    private static final String WIFI_INFO_NEW_ACTIVITY = "WifiInfoNewActivity";

    private static final String VIP_USER_FAULT = "VIPUserFault";

    private static final String LINK_QUALITY_ACTIVITY = "LinkQualityActivity";

    private static final String DEVICE_UPGRADE = "deviceUpgrade";

    private static final String USER_POOR_QUALITY = "userPoorQuality";

    private static final int ROUND_SCALE = 5;

    private static final float EPSILON = 0.001F;

    /**
     * Every key maps to itself except ChooseInstallDeviceType, which reports as
     * ApCheckNetWorkActivity. The first key contained in the name wins, so "quickAcceptancev2" is
     * listed before "quickAcceptance", and a name containing the longer key resolves to it, not to
     * the shorter key it also contains.
     */
    private static HashMap<String, String> getModuleTitleMap(){
        HashMap<String,String> titleMap = new LinkedHashMap<>();
        titleMap.put(TOPOLOGY_ACTIVITY,TOPOLOGY_ACTIVITY);
        titleMap.put(USER_POOR_QUALITY,USER_POOR_QUALITY);
        titleMap.put(WIFI_MANAGEMENT_ACTIVITY,WIFI_MANAGEMENT_ACTIVITY);
        titleMap.put(AP_CHECK_NETWORK_ACTIVITY,AP_CHECK_NETWORK_ACTIVITY);
        titleMap.put(CHOOSE_INSTALL_DEVICE_TYPE,AP_CHECK_NETWORK_ACTIVITY);
        titleMap.put(ADD_WHITE_LIST_ACTIVITY,ADD_WHITE_LIST_ACTIVITY);
        titleMap.put(WIFI_EVALUATION,WIFI_EVALUATION);
        titleMap.put(QUICK_SPEED_TEST,QUICK_SPEED_TEST);
        titleMap.put(SEGMENT_TEST_SPEED,SEGMENT_TEST_SPEED);
        titleMap.put(DISTRIBUTED_TEST,DISTRIBUTED_TEST);
        titleMap.put(QUICK_DIAGNOSIS,QUICK_DIAGNOSIS);
        titleMap.put(PERIPHERAL_WIFI,PERIPHERAL_WIFI);
        titleMap.put(NETWORK_CONFIG_ACTIVITY,NETWORK_CONFIG_ACTIVITY);
        titleMap.put(WIFI_INFO_NEW_ACTIVITY,WIFI_INFO_NEW_ACTIVITY);
        titleMap.put(QUICK_ACCEPTANCE_V2,QUICK_ACCEPTANCE_V2);
        titleMap.put(QUICK_ACCEPTANCE,QUICK_ACCEPTANCE);
        titleMap.put(OPTICAL_PLAYBACK,OPTICAL_PLAYBACK);
        titleMap.put(VIP_USER_FAULT,VIP_USER_FAULT);
        titleMap.put(LINK_QUALITY_ACTIVITY,LINK_QUALITY_ACTIVITY);
        titleMap.put(PING,PING);
        titleMap.put(DEVICE_UPGRADE,DEVICE_UPGRADE);
        return titleMap;
    }
    public static String getModuleName(final ModuleItem module) {
        // Stays empty when the item has neither an icon resource nor a path; an empty name
        // contains no key, so the empty string is returned.
        String activityName = "";
        if (module.getIconResId() != 0) {
            activityName = module.getModuleClass().toString();
        } else if (!StringUtils.isEmpty(module.getIconFiltPath())) {
            activityName = module.getIconFiltPath();
        }
        HashMap<String,String> moduleMap = getModuleTitleMap();
        for (Map.Entry<String,String> entry : moduleMap.entrySet()) {
            if (activityName.contains(entry.getKey())) {
                activityName = entry.getValue();
                break;
            }
        }
        // When no key is contained, the raw class text or path comes back unchanged.
        return activityName;
    }

    /**
     * Builds key-to-description pairs from string resources. The WifiManagementActivity text
     * depends on DeviceUtils.isNotLimitedModel, and both install keys share one description. The
     * ping and deviceUpgrade keys are absent, so such items fall through to their raw name in
     * getModuleDescription.
     */
    private static HashMap<String, String> getModuleNameMap(final Context context){
        Resources res =  context.getResources();
        HashMap<String,String> descriptions = new LinkedHashMap<>();
        descriptions.put(TOPOLOGY_ACTIVITY, res.getString(R.string.plugin_topology_des));
        descriptions.put(WIFI_MANAGEMENT_ACTIVITY, res.getString(DeviceUtils.isNotLimitedModel() ? R.string.plugin_wifi_management_des_ifield : R.string.wifi_setting));
        descriptions.put(AP_CHECK_NETWORK_ACTIVITY, res.getString(R.string.plugin_device_instal_des));
        descriptions.put(CHOOSE_INSTALL_DEVICE_TYPE, res.getString(R.string.plugin_device_instal_des));
        descriptions.put(ADD_WHITE_LIST_ACTIVITY, res.getString(R.string.plugin_whitelist_des));
        descriptions.put(WIFI_EVALUATION, res.getString(R.string.plugin_wifi_quality_des));
        descriptions.put(QUICK_SPEED_TEST, res.getString(R.string.plugin_speed_test));
        descriptions.put(SEGMENT_TEST_SPEED, res.getString(R.string.plugin_speed_test_des));
        descriptions.put(DISTRIBUTED_TEST, res.getString(R.string.plugin_distributed_test_des));
        descriptions.put(QUICK_DIAGNOSIS, res.getString(R.string.plugin_oneclick_check_des));
        descriptions.put(PERIPHERAL_WIFI, res.getString(R.string.plugin_peripheral_wifi_des));
        descriptions.put(NETWORK_CONFIG_ACTIVITY, res.getString(R.string.plugin_network_configur_des));
        descriptions.put(WIFI_INFO_NEW_ACTIVITY, res.getString(R.string.plugin_wifi_management_des_ifield));
        descriptions.put(USER_POOR_QUALITY, res.getString(R.string.plugin_query_poor_quality));
        descriptions.put(QUICK_ACCEPTANCE_V2, res.getString(R.string.plugin_new_quick_acceptance));
        descriptions.put(QUICK_ACCEPTANCE, res.getString(R.string.plugin_quick_acceptance));
        descriptions.put(OPTICAL_PLAYBACK, res.getString(R.string.plugin_optiacal_power));
        descriptions.put(VIP_USER_FAULT,res.getString(R.string.plugin_vip_user_fault));
        descriptions.put(LINK_QUALITY_ACTIVITY,res.getString(R.string.link_quality_des));
        return descriptions;
    }

    /**
     * Rounds up to the next multiple of 5 in the two leading significant digits.
     */
    public static double roundUp(double n) {
        return roundUpToStep(n, ROUND_SCALE);
    }

    public static double roundUpToStep(double n, int step) {
        // Values within 0.001 of zero are returned as they are; this also keeps the loop below
        // from running forever on 0, since 0 times 10 stays under 10.
        if (Math.abs(n) < EPSILON) {
            return n;
        }
        // Negatives are handled by symmetry, so rounding goes away from zero: -1234 gives -1500.
        if (n < 0.0D) {
            return -roundUpToStep(-n, step);
        }
        double scale = 1.0D;
        // Brings n into [10, 100) while keeping n times scale equal to the input: 1234 becomes
        // 12.34 with scale 100, and 0.42 becomes 42 with scale 0.01.
        while (n >= 100.0D) {
            scale *= 10.0D;
            n /= 10.0D;
        }
        while (n < 10.0D) {
            scale /= 10.0D;
            n *= 10.0D;
        }
        int intN = (int) Math.ceil(n);
        // Takes the ceiling, then moves up to the next multiple of step. 12.34 gives 13, then 15,
        // and the result is 15 times 100, which is 1500. 42 gives 45 and a result of 0.45, within
        // floating-point error. A ceiling that is already a multiple, such as 20, stays. step must
        // be non-zero, or the remainder throws ArithmeticException.
        if (intN % step != 0) {
            intN = (intN / step + 1) * step;
        }
        return intN * scale;
    }

    /**
     * Returns a new mutable list on each call, so callers may change it without affecting later
     * calls.
     */
    public static List<String> getModuleNames() {
        return new ArrayList<>(Arrays.asList(
                TOPOLOGY_ACTIVITY,
                USER_POOR_QUALITY,
                QUICK_ACCEPTANCE,
                QUICK_ACCEPTANCE_V2,
                OPTICAL_PLAYBACK,
                WIFI_MANAGEMENT_ACTIVITY,
                WIFI_INFO_NEW_ACTIVITY,
                QUICK_SPEED_TEST,
                AP_CHECK_NETWORK_ACTIVITY,
                SEGMENT_TEST_SPEED,
                QUICK_DIAGNOSIS,
                ADD_WHITE_LIST_ACTIVITY,
                WIFI_EVALUATION,
                DISTRIBUTED_TEST,
                PERIPHERAL_WIFI,
                NETWORK_CONFIG_ACTIVITY,
                VIP_USER_FAULT,
                LINK_QUALITY_ACTIVITY,
                PING,
                DEVICE_UPGRADE
        ));
    }
    /**
     * A blank path counts as absent here, giving the empty string.
     */
    private static String getModuleKey(ModuleItem module) {
        if (module.getIconResId() != 0) {
            return module.getModuleClass().toString();
        }
        if (!StringUtils.isEmptyOrBlank(module.getIconFiltPath())) {
            return module.getIconFiltPath();
        }
        return "";
    }

    public static String getModuleTitle(Context context, ModuleItem item) {
        Resources res = context.getResources();
        String moduleActivityName = getModuleKey(item);
        // Only segmentTestSpeed items get a resource title, and only while FileUtils.isEnabled
        // returns true; every other item keeps its own name.
        if (moduleActivityName.contains(SEGMENT_TEST_SPEED) && FileUtils.isEnabled()) {
            return res.getString(R.string.segment_test_speed);
        }
        return item.getName();
    }

    public static String getModuleDescription(Context context, ModuleItem item) {
        String activityName = "";
        if (item.getIconResId() != 0) {
            activityName = item.getModuleClass().toString();
        } else if (!StringUtils.isEmptyOrBlank(item.getIconFiltPath())) {
            activityName = item.getIconFiltPath();
        }

        // The first description key contained in the name wins, in insertion order; with no match
        // the raw name is returned instead of a description.
        HashMap<String, String> map = getModuleNameMap(context);
        Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            if (activityName.contains(entry.getKey())) {
                return entry.getValue();
            }
        }
        return activityName;
    }

    public static boolean isWifiEvaluation(ModuleItem item) {
        String activityName = "";
        if (item.getIconResId() != 0) {
            activityName = item.getModuleClass().toString();
        } else if (!StringUtils.isEmptyOrBlank(item.getIconFiltPath())) {
            activityName = item.getIconFiltPath();
        }

        // A substring match, so any class text or path containing "wifiEvaluation" counts.
        return activityName.contains(WIFI_EVALUATION);
    }
}
