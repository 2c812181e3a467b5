/*
 * Decides which home-page plugins and fixed tool entries are shown, and reads localized plugin
 * strings. shouldHide filters plugin metadata by name against fixed name lists and against login,
 * connection, management-type, feature and preference flags read from shared singletons and
 * utility classes. buildModules runs the fixed moduleEntries table through isModuleVisible and its
 * restriction checks, then may append a health-report item. getPluginEntryDir returns a plugin's
 * own directory with a trailing separator, the form readPluginResource needs because it appends
 * file names to entryPath directly.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.applications.wifisetting.WifiInfoNewActivity;
import com.huawei.netopen.ifield.applications.wifisetting.WifiManagementActivity;
import com.huawei.netopen.ifield.business.homepage.pojo.AppMetaEx;
import com.huawei.netopen.ifield.business.homepage.pojo.ModuleItem;
import com.huawei.netopen.ifield.business.homepage.pojo.OntInfo;
import com.huawei.netopen.ifield.business.homepage.view.AddWhiteListActivity;
import com.huawei.netopen.ifield.business.homepage.view.NetworkConfigActivity;
import com.huawei.netopen.ifield.business.homepage.view.opticalmodule.LinkQualityActivity;
import com.huawei.netopen.ifield.business.htmlshowtop.TopologyActivity;
import com.huawei.netopen.ifield.common.entity.ActivityRoute;
import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.netopen.ifield.main.ApCheckNetWorkActivity;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.AppMeta;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

/**
 * 首页插件工具类
 */
public class HomepageModules {
    private static final String poorTitleKey = "POOR_TITLE";
    private static final String acceptTitleKey = "ACCEPT_TITLE";
    private static final String opticalTitleKey = "OPTICAL_TITLE";
    private static final String circleWifiKey = "CIRCLE_WIFI";
    private static final String logTag = HomePluginModules.class.getSimpleName();

    // 固定隐藏插件
    private static final List<String> alwaysHiddenNames = Collections.unmodifiableList(
        new ArrayList<>(Arrays.asList("VIP_USER_FAULT", "segmentTestSpeed", "segmentTestSpeedv2",
            "VIP_USER_FAULT", "ACCEPT_NAME", "Case_Search")));

    // ems组网隐藏插件
    private static final List<String> emsHiddenNames = Collections.unmodifiableList(
            new ArrayList<>(Arrays.asList("PLUGIN_TITLE", "CIRCLE_WIFI")));

    // 标题插件
    private static final List<String> titleKeys = new ArrayList<>(Arrays.asList(poorTitleKey,
            acceptTitleKey, opticalTitleKey));

    /**
     * Candidate tool entries in display order, each with a label string, an icon and a target
     * activity; buildModules keeps those that isModuleVisible accepts.
     */
    private static final ActivityRoute[] moduleEntries = {
        new ActivityRoute(R.string.network_topo_title, R.drawable.tools_network_topo,
            TopologyActivity.class),
        new ActivityRoute(R.string.wifi_management, R.drawable.ic_wifi_manage,
            WifiManagementActivity.class),
        new ActivityRoute(R.string.ap_install, R.drawable.ic_device_install,
            ApCheckNetWorkActivity.class),
        new ActivityRoute(R.string.register_network_settings, R.drawable.ic_net_config,
            NetworkConfigActivity.class),
        new ActivityRoute(R.string.link_quality, R.drawable.link_quality,
            LinkQualityActivity.class)};

    /**
     * True once any rule matches: name in alwaysHiddenNames; no gateway MAC and not a title key;
     * SDK not connected and a title key; EMS management with a name in emsHiddenNames; CIRCLE_WIFI
     * without mesh support; PING_PLUGIN when SUPPORT_APP_PING is off or the user is logged in;
     * PLUGIN_KEY_DEVICE_UPGRADE when logged in or the supportOntApUpgrade switch is off. The final
     * clause groups as one rule because && binds tighter than ||.
     */
    protected static boolean shouldHide(AppMetaEx app) {
        return alwaysHiddenNames.contains(app.getName())
                || isHiddenWhenConnected(app)
                || isHiddenOnline(app)
                || isEmsHidden(app)
                || (circleWifiKey.equals(app.getName()) && !DeviceUtils.isMeshSupported())
                || (("PING_PLUGIN".equals(app.getName()))
                    && (!FeatureConfig.getInstance().isSupported("SUPPORT_APP_PING")
                    || AppUtils.isLoggedIn()))
                ||
                TextUtils.equals("PLUGIN_KEY_DEVICE_UPGRADE", app.getName())
                        && (AppUtils.isLoggedIn() || !PreferenceUtils.isSwitchOn("supportOntApUpgrade"));
    }

    /**
     * 构建首页功能列表
     *
     * @param context 用于获取字符串资源
     * @param hasUpgrade 为false时隐藏网络配置入口
     * @param ontInfo ONT信息
     * @return 动态生成的模块列表
     */
    protected static List<ModuleItem> buildModules(Context context, boolean hasUpgrade, OntInfo ontInfo) {
        List<ModuleItem> newList = new ArrayList<>();

        for (ActivityRoute entry : moduleEntries) {
            if (isModuleVisible(entry, hasUpgrade, ontInfo)) {
                // getRequestCode() is used as the label's string resource id, and getResultCode()
                // is passed where the health-report item below passes a drawable.
                newList.add(new ModuleItem(context.getString(entry.getRequestCode()), entry.getResultCode(), null,
                        entry.getTargetClass()));
            }
        }

        // Appended after the table, so it comes last, and it does not pass through
        // isModuleVisible.
        if (shouldShowHealthReport()) {
            newList.add(new ModuleItem(context.getString(R.string.ont_health_report),
                    R.drawable.ont_health_report, LinkQualityActivity.class));
        }

        return newList;
    }


    protected static String getPluginEntryDir(AppMeta element) {
        String pluginDir = ServiceManager.getInstance().getAppConfig().getPluginDir();
        char sep = File.separatorChar;
        // The plugin root must be non-empty, since charAt(length - 1) is read; the appended
        // separator makes the prefix test below match only a whole directory name.
        if (pluginDir.charAt(pluginDir.length() - 1) != sep) {
            pluginDir += sep;
        }

        String entry = element.getEntry();
        if (TextUtils.isEmpty(entry)) {
            entry = element.getIcon();
        }

        if (entry != null && entry.startsWith(pluginDir)) {
            // Cuts after the first separator past the root: root /data/plugins/ and entry
            // /data/plugins/abc/index.html give /data/plugins/abc/. With no such separator indexOf
            // gives -1 and the result is an empty string.
            int index = entry.indexOf(sep, pluginDir.length());
            return entry.substring(0, index + 1);
        }

        // Paths outside the plugin root, or a null fallback icon, give "/".
        return "/";
    }

    private static boolean isModuleVisible(final ActivityRoute entry, final boolean hasUpgrade, final OntInfo ontInfo) {
        // These two cases return before the restriction checks below, so for these targets only
        // their own rule counts.
        if (entry.getTargetClass() == AddWhiteListActivity.class) {
            return isAddWhiteListAllowed();
        }

        if (entry.getTargetClass() == WifiInfoNewActivity.class
                || entry.getTargetClass() == WifiManagementActivity.class) {
            return isWifiListAvailable(ontInfo);
        }

        // Each check below hides the entry when it holds; this first one hides every remaining
        // entry when there is no gateway MAC and no local login.
        if (isOfflineRestricted()) {
            return false;
        }

        if (isTopologyRestricted(entry)) {
            return false;
        }

        if (isConfigRestricted(entry, hasUpgrade)) {
            return false;
        }

        if (isApRestricted(entry, ontInfo)) {
            return false;
        }

        if (isLinkQualityHidden(entry)) {
            return false;
        }

        return true;
    }

    private static boolean isOfflineRestricted() {
        return StringUtils.isEmpty(BaseApplication.getInstance().getGatewayMac())
                && !BaseApplication.getInstance().isLocalLogin();
    }

    private static boolean isConfigRestricted(ActivityRoute entry, boolean hasUpgrade) {
        // The network-config entry is shown only when hasUpgrade is true and the user is service
        // staff; every other entry passes this check.
        return hasUpgrade && BaseApplication.getInstance().isServiceStaff()
                ? false : entry.getTargetClass() == NetworkConfigActivity.class;
    }

    private static boolean isApRestricted(ActivityRoute entry, OntInfo ontInfo) {
        // Groups as (EMS and not staff) or AP install disabled or no Wi-Fi list or no mesh
        // support, since && binds tighter than ||; only the AP install entry is affected.
        boolean hideAPPlugins =  "EMS".equals(BaseApplication.getInstance().getManageType())
                 && !BaseApplication.getInstance().isServiceStaff()
                || DeviceUtils.isApInstallDisabled()
                || !isWifiListAvailable(ontInfo)
                || !DeviceUtils.isMeshSupported();

        return hideAPPlugins && entry.getTargetClass() == ApCheckNetWorkActivity.class;
    }

    private static boolean isTopologyRestricted(ActivityRoute entry) {
        // With no gateway MAC during local login, every entry except topology is hidden.
        return StringUtils.isEmpty(BaseApplication.getInstance().getGatewayMac())
                && BaseApplication.getInstance().isLocalLogin()
                && entry.getTargetClass() != TopologyActivity.class;
    }

    private static boolean isLinkQualityHidden(ActivityRoute entry) {
        // Local login or EMS management hides the link-quality entry unless its getRequestCode()
        // is the health-report string id.
        return entry.getTargetClass() == LinkQualityActivity.class
                && entry.getRequestCode() != R.string.ont_health_report
                && (BaseApplication.getInstance().isLocalLogin()
                    || "EMS".equals(BaseApplication.getInstance().getManageType()));
    }

    private static boolean shouldShowHealthReport() {
        // The health-report preference defaults to false, so the item appears only once it is set,
        // and then only for remote, non-staff users.
        return !BaseApplication.getInstance().isServiceStaff()
                && PreferenceUtils.getBoolean("healthReport", false)
                && BaseApplication.getInstance().isRemoteLogin();
    }

    // 判断未连接情况下是否需要隐藏插件
    private static boolean isHiddenOnline(AppMetaEx element) {
        // True for title plugins while the SDK is not connected; other plugins are unaffected by
        // this check.
        return !BaseApplication.getInstance().isSdkConnected() && isTitleKey(element.getName());
    }

    private static boolean isHiddenWhenConnected(AppMetaEx element) {
        // With no gateway MAC, every plugin except the title ones is hidden, whatever the SDK
        // connection state.
        return StringUtils.isEmpty(BaseApplication.getInstance().getGatewayMac()) && !isTitleKey(element.getName());
    }

    // 判断组网模式下是否需要隐藏插件
    private static boolean isEmsHidden(AppMetaEx element) {
        return "EMS".equals(BaseApplication.getInstance().getManageType())
                && emsHiddenNames.contains(element.getName());
    }

    private static boolean isAddWhiteListAllowed() {
        return BaseApplication.getInstance().isGuestMode() && !BaseApplication.getInstance().isServiceStaff();
    }

    private static boolean isWifiListAvailable(OntInfo ontInfo) {
        // Null ontInfo or local login always gives false. Otherwise Wi-Fi bands (kept in the remark)
        // other than "none" in any case, or an online gateway, is enough.
        return !BaseApplication.getInstance().isLocalLogin() && ontInfo != null
                && (!"none".equalsIgnoreCase(ontInfo.getRemark()) || ontInfo.isOnline());
    }

    // 若是标题则返回true，否则返回false
    private static boolean isTitleKey(String elementName) {
        return titleKeys.contains(elementName);
    }

    // 根据应用包目录地址,和key值读取对应国际化资源值
    public static String readPluginResource(String entryPath, String keyStr) {
        File propertiesFile;
        String value = "";
        // Looks for resource_<locale code>.properties under entryPath, which must end with a
        // separator, and falls back to resource_en_US.properties when that file is absent.
        String expectedLoc = entryPath + "resource_" + LanguageUtils.getLocaleCode() + ".properties";
        File expectedFile = new File(expectedLoc);
        if (!expectedFile.exists()) {
            String tempLoc = entryPath + "resource_en_US.properties";
            propertiesFile = new File(tempLoc);
        } else {
            propertiesFile = expectedFile;
        }
        // A missing fallback file or a read failure is logged and leaves the empty result, as does
        // an absent key; the file is decoded with the platform default charset.
        try (InputStream in = new FileInputStream(propertiesFile);
            BufferedReader bf = new BufferedReader(new InputStreamReader(in, Charset.defaultCharset()))) {
            Properties p = new Properties();
            p.load(bf);
            if (p.keySet().contains(keyStr)) {
                value = p.getProperty(keyStr);
            }
        } catch (IOException e) {
            Logger.error(logTag, "getPluginResource:%s", e);
        }
        return value;
    }
}
