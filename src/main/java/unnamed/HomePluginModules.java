/*
 * Turns the plugin apps reported by ServiceManager into ModuleItem entries, each carrying a
 * ready-built launch Intent. getSupportedApps filters the reported apps against one of two name
 * allow-lists and copies each match into an AppMetaEx. toModuleItem then picks the target activity
 * and attaches nested createAction/intendUserAction intents. It also attaches a file URL whose
 * query is built from stored preferences and the current gateway label. buildSpeedTestModule
 * splits apps into standalone items and children of the shared SPEED_TEST_MODULE group, which it
 * resets on every call; app version lookups sit alongside.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.applications.opticalmodule.PluginActivity;
import com.huawei.netopen.ifield.business.homepage.pojo.AppMetaEx;
import com.huawei.netopen.ifield.business.homepage.pojo.GatewayLabelInfo;
import com.huawei.netopen.ifield.business.homepage.pojo.ModuleItem;
import com.huawei.netopen.ifield.business.homepage.pojo.OntInfo;
import com.huawei.netopen.ifield.business.homepage.pojo.PluginProperties;
import com.huawei.netopen.ifield.common.constants.AppConstants;
import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.netopen.ifield.common.utils.NetworkUtils;
import com.huawei.netopen.ifield.common.utils.StringUtils;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.ifield.plugin.NetworkSpeedTestActivity;
import com.huawei.netopen.ifield.plugin.PluginWebViewActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.AppMeta;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Holds only static members; the private constructor below blocks instantiation.
 */
public final class HomePluginModules {
    private static final String LOG_TAG;
    /**
     * Replaces APP_NAMES_DEFAULT when DeviceUtils reports a V3 device. A name outside the active
     * list is dropped by getSupportedApps before any other check runs.
     */
    private static final List<String> APP_NAMES_V3;
    private static final List<String> APP_NAMES_DEFAULT;
    static {
        LOG_TAG = "zl";

        // The qualified HomePluginModules.*_KEY references are compile-time constant strings, so
        // their values are usable here even though those fields are declared further down. Both
        // lists are wrapped unmodifiable and are only queried with contains.
        APP_NAMES_DEFAULT = Collections.unmodifiableList(Arrays.asList(
                "WIFI_EVALUATION",
                HomePluginModules.POOR_TITLE_KEY,
                "DISTRIBUTED_TEST",
                "segmentTestSpeedv2",
                "PLUGIN_TITLE",
                HomePluginModules.CIRCLE_WIFI_KEY,
                "segmentTestSpeed",
                "ACCEPT_NAME",
                HomePluginModules.ACCEPT_TITLE_KEY,
                HomePluginModules.OPTICAL_TITLE_KEY,
                "PING_PLUGIN",
                "DEVICE_UPGRADE_PLUGIN",
                "VIP_USER_FAULT",
                "Case_Search",
                "PLUGIN_KEY_DEVICE_UPGRADE",
                "wifidisturbReport"
        ));
        APP_NAMES_V3 = Collections.unmodifiableList(Arrays.asList(
                "WIFI_EVALUATION_V3",
                "DISTRIBUTED_TEST",
                "segmentTestSpeedv2",
                "PLUGIN_TITLE",
                "segmentTestSpeed",
                "ACCEPT_NAME"
        ));
    }
    /**
     * Sentinel returned by getVersionCode when the package lookup throws.
     */
    private static final long INVALID_VERSION = -1;

    private static final String POOR_TITLE_KEY = "POOR_TITLE";

    private static final String CIRCLE_WIFI_KEY = "CIRCLE_WIFI";

    public static final String ACCEPT_TITLE_KEY = "ACCEPT_TITLE";

    private static final String OPTICAL_TITLE_KEY = "OPTICAL_TITLE";

    private HomePluginModules() {
    }

    /**
     * Builds the nested PluginActivity intent stored as the createAction or intendUserAction
     * extra. The entry extra is entryDir and entry joined with no separator inserted, e.g.
     * entryDir "dir/" and entry "create.html" give "dir/create.html"; entryDir is the custom label
     * set from HomepageModules.getPluginEntryDir.
     */
    private static Intent createPluginIntent(Context context, String entry, String appTitle, String appName, String
            entryDir) {
        Intent intent = new Intent(context, PluginActivity.class);
        intent.putExtra("appTitle", appTitle);
        intent.putExtra("appName", appName);
        intent.putExtra("entry", entryDir + entry);
        return intent;
    }

    /**
     * HomepageModules items come first and speed-test items are appended after them. The call also
     * resets the shared SPEED_TEST_MODULE as a side effect of buildSpeedTestModule.
     */
    public static List<ModuleItem> getHomeModuleItems(Context context, boolean needOnt, OntInfo ontInfo) {
        List<ModuleItem> moduleItemList = new ArrayList<>();
        moduleItemList.addAll(HomepageModules.buildModules(context, needOnt, ontInfo));
        moduleItemList.addAll(buildSpeedTestModule(context));
        return moduleItemList;
    }

    /**
     * Maps every listed app to an item, without the shouldHide, shouldShow or speed-test grouping
     * that buildSpeedTestModule applies. Returns an empty list when the SDK context is not set.
     */
    public static List<ModuleItem> getAppModuleItems(Context context) {
        List<ModuleItem> items = new ArrayList<>();
        for (AppMetaEx appMeta : getSupportedApps()) {
            items.add(toModuleItem(context, appMeta));
        }
        return items;
    }

    /**
     * Copies the SDK metadata field by field. The title is resolved through
     * HomepageModules.readPluginResource with the app's resource path. The custom label holds the
     * plugin entry directory, later prefixed to createAction/intendUserAction entries.
     */
    private static AppMetaEx toAppMetaEx(@NonNull AppMeta appMeta) {
        AppMetaEx appMetaEx = new AppMetaEx();
        appMetaEx.setName(appMeta.getName());
        appMetaEx.setTitle(HomepageModules.readPluginResource(appMeta.getResourcePath(), appMeta.getTitle()));
        appMetaEx.setEntry(appMeta.getEntry());
        appMetaEx.setIcon(appMeta.getIcon());
        appMetaEx.setRoles(appMeta.getRoles());
        appMetaEx.setProperties(appMeta.getProperties());
        appMetaEx.setManifestInfo(appMeta.getManifestInfo());
        appMetaEx.setCustomLabel(HomepageModules.getPluginEntryDir(appMeta));
        return appMetaEx;
    }

    /**
     * Queries ServiceManager afresh on each call. When the init parameter holds no Context, it
     * logs an AppSdk.notInitialized error and returns an immutable empty list. Otherwise it
     * returns a new ArrayList holding, in the SDK's order, only the apps isListed accepts.
     */
    private static List<AppMetaEx> getSupportedApps() {
        if (ServiceManager.getInstance().getInitParam().getCtx() == null) {
            Logger.e(LOG_TAG, "android content is null", new ActionException("AppSdk.notInitialized"));
            return Collections.emptyList();
        }
        List<AppMeta> appMetaList = ServiceManager.getInstance().getAppList();
        List<AppMetaEx> result = new ArrayList<>(appMetaList.size());
        for (AppMeta appMeta : appMetaList) {
            if (isListed(appMeta.getName())) {
                result.add(toAppMetaEx(appMeta));
            }
        }
        return result;
    }

    /**
     * Returns the first listed app whose name equals name, or null when none match or the SDK is
     * not initialized. The returned object is the AppMetaEx copy, typed as AppMeta. name must be
     * non-null because equals is called on it.
     */
    public static AppMeta findAppMeta(String name) {
        for (AppMeta meta : getSupportedApps()) {
            if (name.equals(meta.getName())) {
                return meta;
            }
        }
        return null;
    }

    /**
     * 创建应用启动Intent
     */
    private static Intent createAppIntent(Context context, String appName, String url) {
        // Keys in either plugin key set get a PluginWebViewActivity intent whose url is the entry
        // with the login-mode network parameter appended. Every other app gets a bare
        // PluginActivity intent, to which toModuleItem adds the extras.
        if (AppConstants.SUPPORTED_PLUGIN_KEYS.contains(appName) || AppConstants.PING_PLUGIN_KEYS.contains(appName)) {
            Intent intent = new Intent(context, PluginWebViewActivity.class);
            intent.putExtra("url", NetworkUtils.appendNetworkParam(NetworkUtils.TYPE_LOGIN_MODE, url, context));
            intent.putExtra("name", appName);
            return intent;
        }
        return new Intent(context, PluginActivity.class);
    }

    /**
     * 构建测速模块
     */
    public static List<ModuleItem> buildSpeedTestModule(Context context) {
        // Rebuilds the grouping on each call. Apps passing isSpeedTestChild become children of
        // SPEED_TEST_MODULE. The rest become standalone items only if HomepageModules.shouldHide
        // is false and shouldShow accepts the stored source values.
        List<ModuleItem> moduleItems = new ArrayList<>();
        List<AppMetaEx> appMetas = getSupportedApps();
        boolean isChild = false;
        // The name is re-read from the given context on every call, replacing the string resolved
        // when the field was created.
        SPEED_TEST_MODULE.setName(context.getString(R.string.network_test_speed));
        // Clearing first keeps repeated calls from piling duplicate children into the shared
        // group.
        SPEED_TEST_MODULE.clearChildToolItem();
        for (AppMetaEx appMeta : appMetas) {
            if (!isSpeedTestChild(appMeta)) {
                if (!HomepageModules.shouldHide(appMeta)) {
                    ModuleItem module = toModuleItem(context, appMeta);
                    // Both preferences are read once per candidate app. shouldShow only consults
                    // them for the POOR_TITLE, ACCEPT_TITLE and OPTICAL_TITLE names.
                    String sourceObject = PreferenceUtils.getString("SourceObjects");
                    String uuid = PreferenceUtils.getString("SourceObjectsUuid");
                    if (shouldShow(appMeta.getName(), sourceObject, uuid)) {
                        moduleItems.add(module);
                    }
                }
            } else {
                SPEED_TEST_MODULE.addChildToolItem(toModuleItem(context, appMeta));
                isChild = true;
            }
        }
        // isChild is set only in the grouping branch, so the group is appended last and only when
        // at least one app was placed under it.
        if (isChild) {
            moduleItems.add(SPEED_TEST_MODULE);
        }
        return moduleItems;
    }

    /**
     * Only segmentTestSpeed skips createAppIntent and the nested action extras; it launches
     * PluginWebViewActivity with just name and URL. Every other app gets createAction,
     * intendUserAction, appTitle, appName and URL extras. Its ModuleItem names PluginActivity even
     * when createAppIntent chose the web view.
     */
    @NonNull
    private static ModuleItem toModuleItem(Context context, @NonNull AppMetaEx appMetaEx) {
        Intent intent;
        ModuleItem moduleItem;
        if ("segmentTestSpeed".equals(appMetaEx.getName())) {
            intent = new Intent(context, PluginWebViewActivity.class);
            intent.putExtra("name", appMetaEx.getName());
            putUrlExtra(appMetaEx, intent);
            moduleItem = new ModuleItem(appMetaEx.getTitle(), 0, appMetaEx.getIcon(), PluginWebViewActivity.class, appMetaEx);
        } else {
            intent = createAppIntent(context, appMetaEx.getName(), appMetaEx.getEntry());
            putCreateAction(appMetaEx, intent, context);
            putIntendUserAction(appMetaEx, intent, context);
            intent.putExtra("appTitle", appMetaEx.getTitle());
            intent.putExtra("appName", appMetaEx.getName());
            putUrlExtra(appMetaEx, intent);
            moduleItem = new ModuleItem(appMetaEx.getTitle(), 0, appMetaEx.getIcon(), PluginActivity.class, appMetaEx);
        }
        moduleItem.setIntent(intent);
        return moduleItem;
    }

    /**
     * 构建插件URL
     */
    private static String buildUrl(AppMetaEx appMetaEx, String sourceObject, String sourceObjectsUuid) {
        String ontName = PreferenceUtils.getString("OntName");
        String commonUuid = PreferenceUtils.getString("commonUuid");
        String query = buildQuery(appMetaEx.getName(), sourceObject, sourceObjectsUuid, ontName, commonUuid);
        return "file://" + appMetaEx.getEntry() + query;
    }

    /**
     * 构建查询参数
     */
    private static String buildQuery(String appName, String sourceObject, String sourceObjectsUuid, String ontName, String commonUuid) {
        // Picks the query by app name. sn is the gateway label description, or empty when no
        // gateway label is set. Example for OPTICAL_TITLE with sourceObjectsUuid "u1" and
        // commonUuid "c1": "?sourceObject=u1&commonUuid=c1".
        BaseApplication baseApplication = BaseApplication.getInstance();
        GatewayLabelInfo gateway = baseApplication.getGatewayLabel();
        String sn = gateway == null? "" : gateway.getDescription();
        // Uses only the stored mac and whether the session is a local login, sending near or
        // remote.
        if ("segmentTestSpeed".equals(appName)) {
            return "?ontMac=" + PreferenceUtils.getString("mac") +
                   "&loginMode=" + (baseApplication.isLocalLogin() ? "near" : "remote");
        }
        // mac falls back to an empty string when there is no gateway or its label id is blank.
        if ("POOR_TITLE".equals(appName)) {
            return "?sourceObject=" + sourceObject + "&ontName=" + ontName + "&sn=" + sn + "&ontUuid=" + sourceObjectsUuid +
                   "&commonUuid=" + commonUuid +
                   "&mac=" + (gateway != null && StringUtils.isNotBlank(gateway.getLabelId()) ? gateway.getLabelId() : "");
        }
        if ("ACCEPT_TITLE".equals(appName)) {
            // pppoeAccount is the gateway label name, or empty without a gateway.
            String pppoeAccount = gateway != null? gateway.getLabelName() : "";
            return "?sourceObject=" + sourceObject +
                   "&loginName=" + PreferenceUtils.getString("remote_account") +
                   "&ontName=" + ontName +
                   "&manageType=" + baseApplication.getManageType() +
                   "&pppoeAccount=" + pppoeAccount +
                   "&sn=" + sn +
                   "&commonUuid=" + commonUuid;
        }
        // The uuid preference, not sourceObject, is sent under the sourceObject key here.
        if ("OPTICAL_TITLE".equals(appName)) {
            return "?sourceObject=" + sourceObjectsUuid +
                   "&commonUuid=" + commonUuid;
        }
        // Any other app name gets no query string at all.
        return "";
    }

    /**
     * 获取APP版本号
     */
    public static long getVersionCode(Context context) {
        // Returns INVALID_VERSION (-1) if the app's own package cannot be found. Below API 28 the
        // int versionCode is read and widened to long. From API 28 getLongVersionCode is used,
        // which also carries the major version bits.
        long versionCode = INVALID_VERSION;
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            } else {
                versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.d(LOG_TAG, "getVersionCode error");
        }
        return versionCode;
    }

    public static String getVersionName(Context context) {
        // Falls back to an empty string when the package lookup throws.
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logFormat(LOG_TAG, "get version name error:%s", e.toString());
        }
        return versionName;
    }

    private static void putCreateAction(AppMetaEx appMetaEx, Intent intent, Context context) {
        // The entry is read from the plugin properties in the entry namespace under createAction.
        // When it is absent, no extra is added.
        PluginProperties pluginProperty = new PluginProperties(appMetaEx.getProperties());
        String createEntry = pluginProperty.getNamespacedProperty("entry", "createAction");
        if (createEntry != null) {
            intent.putExtra("createAction", createPluginIntent(context, createEntry, appMetaEx.getTitle(), appMetaEx.getName(), appMetaEx.getCustomLabel()));
        }
    }

    private static void putUrlExtra(AppMetaEx appMetaEx, Intent intent) {
        // Both values are read when the item is built, so the URL in an existing intent does not
        // follow later preference changes.
        String sourceObjects = PreferenceUtils.getString("SourceObjects");
        String sourceObjectsUuid = PreferenceUtils.getString("SourceObjectsUuid");
        intent.putExtra("URL", buildUrl(appMetaEx, sourceObjects, sourceObjectsUuid));
    }
    private static void putIntendUserAction(AppMetaEx appMetaEx, Intent intent, Context context) {
        PluginProperties pluginProperty = new PluginProperties(appMetaEx.getProperties());
        // Same pattern as putCreateAction, using the intendUserAction property and extra.
        String intendEntry = pluginProperty.getNamespacedProperty("entry", "intendUserAction");
        if (intendEntry != null) {
            intent.putExtra("intendUserAction", createPluginIntent(context, intendEntry, appMetaEx.getTitle(), appMetaEx.getName(), appMetaEx.getCustomLabel()));
        }
    }
    /**
     * Constant true; no condition is checked.
     */
    public static boolean isAvailable() {
        return true;
    }

    /**
     * POOR_TITLE and ACCEPT_TITLE need a non-empty SourceObjects value, and OPTICAL_TITLE needs a
     * non-empty uuid, since buildQuery puts those values into their URLs. TextUtils.isEmpty treats
     * null as empty, so a missing preference hides them. All other names are shown.
     */
    private static boolean shouldShow(String name, String sourceObjects, String uuid) {
        if ("POOR_TITLE".equals(name) || "ACCEPT_TITLE".equals(name)) {
            return !TextUtils.isEmpty(sourceObjects);
        }
        if ("OPTICAL_TITLE".equals(name)) {
            return !TextUtils.isEmpty(uuid);
        }
        return true;
    }
    
    /**
     * 判断新版二段式测速是否可用
     */
    private static boolean isSegmentSpeedV2Available(@NonNull AppMetaEx appMetaEx) {
        // True only for segmentTestSpeedv2, and only when the user is not logged in,
        // NetworkFeatureUtils reports domestic and the manage type is PLUGIN.
        return "segmentTestSpeedv2".equals(appMetaEx.getName())
               && !AppUtils.isLoggedIn() && NetworkFeatureUtils.isDomestic()
               && "PLUGIN".equals(BaseApplication.getInstance().getManageType());
    }
    
    /**
     * 判断测速是否可用
     */
    private static boolean isSegmentSpeedAvailable(@NonNull AppMetaEx appMetaEx) {
        // True only for segmentTestSpeed when the SUPPORT_SEG_SPEED feature is on and either the
        // manage type is PLUGIN or the user is logged in.
        return "segmentTestSpeed".equals(appMetaEx.getName())
               && FeatureConfig.getInstance().isSupported("SUPPORT_SEG_SPEED")
               && ("PLUGIN".equals(BaseApplication.getInstance().getManageType()) || AppUtils.isLoggedIn());
    }

    private static boolean isListed(String name) {
        // The V3 list replaces the default list rather than extending it, so for example
        // POOR_TITLE is never offered on V3 devices.
        if (com.huawei.netopen.ifield.common.utils.DeviceUtils.isV3Device()) {
            return APP_NAMES_V3.contains(name);
        }
        return APP_NAMES_DEFAULT.contains(name);
    }

    private static boolean isSpeedTestChild(@NonNull AppMetaEx appMetaEx) {
        // A speed-test app failing both checks is not grouped; buildSpeedTestModule then treats it
        // as a standalone item.
        return isSegmentSpeedAvailable(appMetaEx)
                || isSegmentSpeedV2Available(appMetaEx);
    }

    /**
     * Shared group item whose children buildSpeedTestModule replaces on each call. It is built
     * during class initialization from BaseApplication's resources, so
     * BaseApplication.getInstance() must be available before this class is first used. It carries
     * no app metadata and targets NetworkSpeedTestActivity.
     */
    public static final ModuleItem SPEED_TEST_MODULE = new ModuleItem(
            BaseApplication.getInstance().getResources().getString(R.string.network_test_speed),
            R.drawable.ic_network_test_speed,
            null,
            NetworkSpeedTestActivity.class
    );
}
