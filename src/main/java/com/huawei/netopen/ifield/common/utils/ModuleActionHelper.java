/*
 * Turns a tap on a home-page module into the screen or plugin page it should open. openModule is
 * the only public entry. It first rejects modules that need a device when none is selected. It
 * then tries the topology page and the ONT health report, and otherwise uses the module's prepared
 * intent or its activity class. Several paths wait on asynchronous checks (feature support,
 * gateway match, location permission) before launching, and some end in the caller's
 * PermissionCallback instead of starting an activity here. Selected device, login and management
 * type are read from the BaseApplication singleton.
 */
package com.huawei.netopen.ifield.common.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.homepage.pojo.ModuleItem;
import com.huawei.netopen.ifield.business.homepage.view.ChooseInstallDeviceType;
import com.huawei.netopen.ifield.business.htmlshowtop.TopologyActivity;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.constants.AppConstants;
import com.huawei.netopen.ifield.common.constants.ErrorCodes;
import com.huawei.netopen.ifield.main.ApCheckNetWorkActivity;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.ifield.plugin.PluginWebViewActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.plugin.PluginManager;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.AppMeta;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import unnamed.AppFunctionUsageUtil;
import unnamed.DeviceUtils;
import unnamed.FeatureConfig;
import unnamed.LocaleUtil;
import unnamed.Logger;
import unnamed.PermissionHelper;
import unnamed.PreferenceUtils;
import unnamed.ServiceManager;

public final class ModuleActionHelper {
    private static final String TAG = "com.huawei.netopen.ifield.common.utils.s0";

    private static final String URL_KEY = "url";

    /**
     * The upper-case key "URL" is the extra read and rewritten for the ACCEPT_TITLE module, while
     * URL_KEY names the extra put on the plugin and topology pages.
     */
    private static final String URL_UPPER = URL_KEY.toUpperCase(Locale.ROOT);

    private static final List<String> SEGMENT_SPEED_APPS = Collections.singletonList("segmentTestSpeedv2");

    private ModuleActionHelper() {
    }

    /**
     * Requests location permission and passes only the grant on to the caller's callback; nothing
     * here calls that callback on denial.
     */
    private static void startAfterCheck(final UIActivity activity, final PermissionHelper.PermissionCallback callback) {
        PermissionHelper.getInstance()
                .requestLocation(activity, new PermissionHelper.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        callback.onGranted();
                    }
                });
    }

    /**
     * Branch order decides the outcome. Without a third-party router the segment speed app gets
     * the error toast before any feature flag is checked. Insight access, an EMS login or
     * DeviceUtils.isNotLimitedModel() being false skip the gateway check. Otherwise the phone must
     * be confirmed, asynchronously, to be on the current gateway before permission is asked.
     */
    private static void handleSegmentTest(final UIActivity activity, final boolean isThirdPartyRouter,
            final AppMeta app, final PermissionHelper.PermissionCallback callback) {
        if (!isThirdPartyRouter && SEGMENT_SPEED_APPS.contains(app.getName())) {
            ToastUtils.showToastResId(activity, R.string.error_020);
        } else if ("segmentTestSpeedv2".equals(app.getName())
                && FeatureConfig.getInstance().isFeatureEnabled("SUPPORT_SEGMENT_SPEED_EVENT")) {
            startAfterCheck(activity, callback);
        } else if (BaseApplication.getInstance().isAccessInsight()
                || "EMS".equals(BaseApplication.getInstance().getLoginType())
                || !DeviceUtils.isNotLimitedModel()) {
            startAfterCheck(activity, callback);
        } else {
            LoginManager.checkIsCurrentDeviceGateway(activity, new CallbackTypes.EmptyCallback<Boolean>() {
                @Override
                public void handle(Boolean isGateway) {
                    if (isGateway) {
                        startAfterCheck(activity, callback);
                    } else {
                        ToastUtils.showLargeToastBottom(activity, String
                                .format(Locale.ENGLISH, activity.getString(R.string.claro_wifi_mac_not_match_tip)));
                    }
                }
            });
        }
    }

    /**
     * Serves the "segmentTestSpeed" app and proceeds only with a third-party router. A true
     * SUPPORT_SEG_SPEED answer launches the given intent. A false one names the test either by its
     * localized title or by the module name passed as appName. A failed query shows the message
     * mapped from the error code.
     */
    private static void startSegmentSpeedTest(final UIActivity activity, final String appName, final Intent intent,
            boolean isThirdPartyRouter) {
        if (!isThirdPartyRouter) {
            ToastUtils.showToastResId(activity, R.string.error_020);
        } else {
            FeatureConfig.getInstance().queryFeatureSupport("SUPPORT_SEG_SPEED", new Callback<Boolean>() {
                @Override
                public void handle(Boolean ifrture) {
                    if (ifrture) {
                        activity.startActivity(intent);
                    } else {
                        if (FileUtils.isEnabled()) {
                            ToastUtils.showToast(activity, activity.getString(R.string.segspeed_no_support)
                                    + activity.getString(R.string.segment_test_speed) + ".");
                        } else {
                            ToastUtils.showToast(activity, activity.getString(R.string.segspeed_no_support) + appName
                                    + ".");
                        }
                    }
                }

                @Override
                public void exception(ActionException error) {
                    ToastUtils.showToast(activity, ErrorCodes.getErrorMessageFromApp(error.getErrorCode()));
                }
            });
        }
    }

    public static void openModule(
            final UIActivity activity, boolean isThirdPartyRouter,
            final ModuleItem moduleItem, final SystemInfo systemInfo, final PermissionHelper.PermissionCallback callback) {

        // Module names are compared with localized strings, so the match follows the current
        // language; AP install and Wi-Fi setting stop here with a prompt while the selected device
        // id is blank.
        boolean isNeedRouter = StringUtils.isEmptyOrBlank(BaseApplication.getInstance().getSelectedDeviceId()) && (TextUtils
                .equals(moduleItem.getName(), activity.getString(R.string.ap_install)) ||TextUtils
                .equals(moduleItem.getName(), activity.getString(R.string.wifi_setting)));
        if (isNeedRouter) {
            ToastUtils.showToastResId(activity, R.string.select_terminal_tip);
            return;
        }

        // Topology is matched by class before the health report is matched by name, and only
        // modules handled by neither reach the intent or class dispatch.
        if (openTopology(activity, moduleItem)) {
            return;
        }
        if (activity.getString(R.string.ont_health_report).equals(moduleItem.getName())) {
            openOntHealthReport(activity);
            return;
        }
        if (moduleItem.getIntent() != null) {
            openModuleWithIntent(activity, isThirdPartyRouter, moduleItem, callback);
        } else {
            startModuleActivity(activity, moduleItem, systemInfo, callback);
        }
    }

    /**
     * Builds an explicit intent from the module's class, adding the appTitle and appName extras
     * only when the app has non-empty values.
     */
    private static void startModuleActivity(UIActivity activity, ModuleItem moduleItem, SystemInfo systemInfo,
            PermissionHelper.PermissionCallback callback) {
        Intent intent = new Intent();
        // Rewrites the class on the ModuleItem itself, so later opens of the same item go straight
        // to the navigator's initial activity.
        if (moduleItem.getModuleClass() == ApCheckNetWorkActivity.class || moduleItem.getModuleClass() == ChooseInstallDeviceType.class) {
            moduleItem.setModuleClass(ActivityNavigator.getInitialActivityClass());
        }
        intent.setClass(activity, moduleItem.getModuleClass());
        if (moduleItem.getApp() != null && !TextUtils.isEmpty(moduleItem.getApp().getTitle())) {
            intent.putExtra("appTitle", moduleItem.getApp().getTitle());
        }
        if (moduleItem.getApp() != null && !TextUtils.isEmpty(moduleItem.getApp().getName())) {
            intent.putExtra("appName", moduleItem.getApp().getName());
        }
        // For plugin web pages nothing is started here; control goes to the location-permission
        // request and then to the caller's callback. Other classes get the system info extra and
        // start at once.
        if (moduleItem.getModuleClass() == PluginWebViewActivity.class) {
            startAfterCheck(activity, callback);
        } else {
            intent.putExtra("system_info", systemInfo);
            activity.startActivity(intent);
        }
    }

    /**
     * A module with an intent must also carry an AppMeta, because its name is read without a null
     * check. Supported plugin keys go through the segment-test checks. Device upgrade calls the
     * callback with no permission request. All other apps start the module's intent, and two names
     * get extra handling first.
     */
    private static void openModuleWithIntent(UIActivity activity, boolean isThirdPartyRouter, ModuleItem moduleItem,
            PermissionHelper.PermissionCallback callback) {
        AppMeta app = moduleItem.getApp();
        if (AppConstants.SUPPORTED_PLUGIN_KEYS.contains(app.getName())) {
            handleSegmentTest(activity, isThirdPartyRouter, app, callback);
        } else if (TextUtils.equals(app.getName(), "PLUGIN_KEY_DEVICE_UPGRADE")) {
            callback.onGranted();
        } else {
            Intent intent = moduleItem.getIntent();
            if ("segmentTestSpeed".equals(app.getName())) {
                startSegmentSpeedTest(activity, moduleItem.getName(), intent, isThirdPartyRouter);
            } else if ("ACCEPT_TITLE".equals(app.getName())) {
                FeatureConfig.getInstance().queryFeatureSupport("SUPPORT_SEG_SPEED", new Callback<Boolean>() {
                    @Override
                    public void handle(Boolean ifrture) {
                        // Appends the feature result to the existing URL extra, so "page?a=1"
                        // becomes "page?a=1&isSupportSegSpeed=true"; the '&' expects that URL to
                        // carry a query already.
                        intent.putExtra(URL_UPPER, intent.getStringExtra(URL_UPPER) + "&isSupportSegSpeed="
                                + ifrture);
                        activity.startActivity(intent);
                    }

                    @Override
                    public void exception(ActionException ex) {
                        // A failed query still opens the page, only without the isSupportSegSpeed
                        // parameter.
                        Logger.error(TAG, "Check SUPPORT_SEG_SPEED failed:", ex);
                        activity.startActivity(intent);
                    }
                });
            } else {
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Points the plugin web view at the report page beside the plugin disk directory, passes the
     * stored ONT MAC in the query, and records the feature use before starting.
     */
    private static void openOntHealthReport(UIActivity uiActivity) {
        PluginManager pluginManager = ServiceManager.getInstance().getPluginManager();
        Intent toWeb = new Intent(uiActivity, PluginWebViewActivity.class);
        // Cuts the disk directory back to its parent: for "/data/plugins/x" the page becomes
        // "/data/plugins/com.huawei.ifield.ontHealthReport/dist/index.html".
        toWeb.putExtra(URL_KEY, pluginManager.getDiskDir().substring(0, pluginManager.getDiskDir().lastIndexOf(File.separator))
                + "/com.huawei.ifield.ontHealthReport/dist/index.html?ontMac=" + PreferenceUtils.getString("mac"));
        AppFunctionUsageUtil.recordUsedFunction("ONT_HEALTH_REPORT");
        uiActivity.startActivity(toWeb);
    }

    /**
     * Returns true once it has launched the topology page, which makes openModule stop. A module
     * qualifies only with a non-zero icon and a class whose string form contains
     * "TopologyActivity".
     */
    private static boolean openTopology(Context context, ModuleItem moduleItem) {
        if (moduleItem != null && moduleItem.getIconResId() != 0
                && moduleItem.getModuleClass().toString().contains("TopologyActivity")) {
            Intent intent = new Intent(context, TopologyActivity.class);
            PluginManager pluginManager = ServiceManager.getInstance().getPluginManager();
            String url = "file://" + pluginManager.getDiskDir().substring(0, pluginManager.getDiskDir()
                    .lastIndexOf(File.separator)) + "/com.huawei.ifield.topo/dist/index.html";
            // The query always opens with '?' and tells the page about insight access and the
            // manage type. A managed login with a selected device gets EMS or PLUGIN; every other
            // case gets none.
            if (BaseApplication.getInstance().isManagedLogin()
                    && !TextUtils.isEmpty(BaseApplication.getInstance().getSelectedDeviceId())) {
                if ("EMS".equals(BaseApplication.getInstance().getManageType())) {
                    url += "?isAccessInsight=false&manageType=EMS";
                } else {
                    url += "?isAccessInsight=false&manageType=PLUGIN";
                }
            } else if (BaseApplication.getInstance().isAccessInsight()) {
                url += "?isAccessInsight=true&manageType=none";
            } else {
                url += "?isAccessInsight=false&manageType=none";
            }
            // Joined with '&', which works because one of the branches above always opened the
            // query.
            if (LocaleUtil.isArabic()) {
                url += "&language=ar";
            }
            intent.putExtra(URL_KEY, url);
            context.startActivity(intent);
            return true;
        }
        return false;
    }
}
