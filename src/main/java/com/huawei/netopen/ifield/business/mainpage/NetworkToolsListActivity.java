/*
 * Shows the application's tool modules as a list split into visible and hidden groups held by a
 * NetworkToolsAdapter, and launches the module the user taps. A tap outside edit mode goes to
 * openModule, which for local logins starts Wi-Fi screens directly and otherwise hands off to
 * openModuleFallback. The fallback chooses between the bundled topology page, a permission-gated
 * launch, a gated segment speed test or a plain activity start. Gated launches park their intent
 * in pendingIntent and start it for result with request code 5, which onActivityResult pairs with
 * restarting network monitoring. Edit mode attaches drag handling and allows visibility toggles,
 * and leaving it saves order and visible count and sets RESULT_MODULES_CHANGED.
 */
package com.huawei.netopen.ifield.business.mainpage;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.applications.wifisetting.WifiInfoNewActivity;
import com.huawei.netopen.ifield.applications.wifisetting.WifiManagementActivity;
import com.huawei.netopen.ifield.business.homepage.plugin.ManifestChecker;
import com.huawei.netopen.ifield.business.homepage.pojo.ModuleItem;
import com.huawei.netopen.ifield.business.htmlshowtop.ShowHtmlActivity;
import com.huawei.netopen.ifield.business.personal.language.LocaleUtil;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.constants.ErrorMessages;
import com.huawei.netopen.ifield.common.constants.UnitConstants;
import com.huawei.netopen.ifield.common.dataservice.DataServiceManager;
import com.huawei.netopen.ifield.common.dataservice.NetWorkChangeService;
import com.huawei.netopen.ifield.common.feature.FeatureSupportManager;
import com.huawei.netopen.ifield.common.permission.PermissionManager;
import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.netopen.ifield.common.utils.AppUtils2;
import com.huawei.netopen.ifield.common.utils.NetworkChangeEvents;
import com.huawei.netopen.ifield.common.utils.SpeedTestUtils;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.library.view.CommonTitleBar;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.ifield.plugin.util.GatewayCheckUtil;
import com.huawei.netopen.ifield.plugin.PluginWebViewActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.devicefeature.IDeviceFeatureService;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.AppMeta;

import java.util.ArrayList;
import java.util.List;

public class NetworkToolsListActivity extends UIActivity {

    /**
     * Set as the result each time edit mode is left, so the calling screen knows to reload its
     * module list.
     */
    public static final int RESULT_MODULES_CHANGED = 300;
    /**
     * Serves both as the initial split when no visible count is saved and as the upper bound when
     * a hidden module is shown again.
     */
    private static final int DEFAULT_VISIBLE_COUNT = 5;

    private CommonTitleBar titleBar;
    private ImageView leftImageView;
    private TextView rightTextView;
    private RecyclerView appsRecyclerView;
    private IDeviceFeatureService deviceFeatureService;
    /**
     * Changed only by toggleEditMode; while true, taps do not open modules and drag handling is
     * attached.
     */
    private boolean editMode = false;
    private Context hostContext;
    /**
     * Holds the intent between the permission or Wi-Fi checks and startPendingActivity; each gated
     * launch overwrites it.
     */
    private Intent pendingIntent;
    /**
     * Stays null when the application has no modules, and bindListeners then wires only the back
     * button.
     */
    private NetworkToolsAdapter moduleAdapter;

    /**
     * Built once in setupModuleList and then only attached or detached, never recreated.
     */
    private ItemTouchHelper itemTouchHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_network_tools_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        hostContext = this;
        // Order matters: setupModuleList needs appsRecyclerView from initViews, and bindListeners
        // needs the adapter that setupModuleList creates.
        initViews();
        setupModuleList();
        bindListeners();
    }

    protected void openModule(ModuleItem moduleItem) {
        // Non-local logins always take the fallback path, which adds the select-terminal, topology
        // and manifest checks.
        if (!BaseApplication.getInstance().isLocalLogin()) {
            openModuleFallback(moduleItem);
            return;
        }
        Intent intent = null;
        if (moduleItem != null) {
            intent = moduleItem.getIntent();
        }
        if (null != intent) {
            AppMeta appMeta = moduleItem.getAppMeta();
            // Permission-required apps are not started here; the intent is parked and
            // dispatchAppAction decides which checks run before launch.
            if (UnitConstants.PERMISSION_REQUIRED_APPS.contains(appMeta.getName())) {
                pendingIntent = intent;
                dispatchAppAction(appMeta.getName());
                return;
            }
        } else if (null != moduleItem && (moduleItem.getActivityClass() == WifiManagementActivity.class
                || moduleItem.getActivityClass() == WifiInfoNewActivity.class)) {
            intent = new Intent();
            intent.setClass(this, moduleItem.getActivityClass());
            if (moduleItem.getAppMeta() != null && !TextUtils.isEmpty(moduleItem.getAppMeta().getTitle())) {
                intent.putExtra("appTitle", moduleItem.getAppMeta().getTitle());
            }
            if (moduleItem.getAppMeta() != null && !TextUtils.isEmpty(moduleItem.getAppMeta().getName())) {
                intent.putExtra("appName", moduleItem.getAppMeta().getName());
            }
            intent.putExtra("system_info", DataServiceManager.getInstance().getSystemInfo());
            startActivity(intent);
            return;
        }
        // Reached for items with a prebuilt intent that need no permission, and for items that are
        // not Wi-Fi screens.
        openModuleFallback(moduleItem);
    }

    protected void openModuleFallback(ModuleItem moduleItem) {
        // When the gateway needs a terminal selected first, the AP install and Wi-Fi setting items
        // are blocked by their display name and a tip is shown instead.
        if (GatewayCheckUtil.needSelectTerminal(BaseApplication.getInstance().getGatewayMac())
                && (TextUtils.equals(moduleItem.getName(), getString(R.string.ap_install)) ||
                TextUtils.equals(moduleItem.getName(), getString(R.string.wifi_setting)))) {
            ToastUtils.showToastResId(NetworkToolsListActivity.this, R.string.select_terminal_tip);
            return;
        }
        // Items with a nonzero type whose activity class name contains ShowHtmlActivity open the
        // bundled topology page rather than their own class.
        if (moduleItem != null && moduleItem.getType() != 0
                && moduleItem.getActivityClass().toString().contains("ShowHtmlActivity")) {
            Intent intent = new Intent(this, ShowHtmlActivity.class);
            String url = "";
            // Example: a non-Insight session in Arabic yields the asset topo.html URL followed by
            // "?isAccessInsight=false&language=ar".
            if (BaseApplication.getInstance().isAccessInsight()) {
                url = "file:///android_asset/topo/html/topo.html" + "?isAccessInsight=true";
            } else {
                url = "file:///android_asset/topo/html/topo.html" + "?isAccessInsight=false";
            }
            if (LocaleUtil.isArabic()) {
                url = url + "&language=ar";
            }
            intent.putExtra("url", url);
            startActivity(intent);
            return;
        }
        if (moduleItem != null && moduleItem.getAppMeta() != null
                && !ManifestChecker.checkManifest(this, moduleItem.getAppMeta().getManifestInfo())) {
            return;
        }
        Intent intent = null;
        if (null != moduleItem) {
            intent = moduleItem.getIntent();
        }
        if (null != intent) {
            AppMeta appMeta = moduleItem.getAppMeta();
            if (UnitConstants.PERMISSION_REQUIRED_APPS.contains(appMeta.getName())) {
                pendingIntent = intent;
                dispatchAppAction(appMeta.getName());
                return;
            } else if ("segmentTestSpeed".equals(appMeta.getName())) {
                startSegmentSpeedTestIfSupported(intent);
                return;
            }
        } else {
            // Without a prebuilt intent, one is built for the item's activity class.
            intent = new Intent();
            if (null != moduleItem) {
                intent.setClass(this, moduleItem.getActivityClass());
                if (moduleItem.getAppMeta() != null && !TextUtils.isEmpty(moduleItem.getAppMeta().getTitle())) {
                    intent.putExtra("appTitle", moduleItem.getAppMeta().getTitle());
                }
                if (moduleItem.getAppMeta() != null && !TextUtils.isEmpty(moduleItem.getAppMeta().getName())) {
                    intent.putExtra("appName", moduleItem.getAppMeta().getName());
                }

                // Plugin web views are routed through the permission request and request code 5,
                // so they never get the system_info extra.
                if (moduleItem.getActivityClass() == PluginWebViewActivity.class) {
                    pendingIntent = intent;
                    startPendingActivity();
                    return;
                }
            }
            // Only built intents receive system info; a prebuilt intent reaching the line below
            // starts unchanged.
            intent.putExtra("system_info", DataServiceManager.getInstance().getSystemInfo());
        }
        startActivity(intent);

    }

    /**
     * Requests permissions with code 0 and reacts only to a grant; on grant it stops network
     * monitoring for local logins and starts pendingIntent for result 5, where onActivityResult
     * restarts monitoring.
     */
    private void startPendingActivity() {
        PermissionManager.getInstance().requestPermissions(this, 0, false,
                new PermissionManager.PermissionCallback() {
            @Override
            public void onGranted() {
                if (BaseApplication.getInstance().isLocalLogin()) {
                    NetWorkChangeService.getInstance().stopMonitor();
                }
                startActivityForResult(pendingIntent, 5);
            }
        });
    }

    private void startSegmentSpeedTestIfSupported(final Intent intent) {
        // An offline gateway shows error_020 without querying the feature.
        if (!BaseApplication.getInstance().isGatewayOnline()) {
            ToastUtils.showToastResId(NetworkToolsListActivity.this, R.string.error_020);
        } else {
            FeatureSupportManager.getInstance().querySupport("SUPPORT_SEG_SPEED", new Callback<Boolean>() {

                @Override
                public void handle(Boolean isSupport) {
                    // The Boolean is unboxed here, so the callback relies on receiving a non-null
                    // value.
                    if (isSupport) {
                        startActivity(intent);
                    } else {
                        // The message is the no-support text, then either the feature name or the
                        // gateway name as SpeedTestUtils.showFeatureName chooses, then a period.
                        ToastUtils.showToast(NetworkToolsListActivity.this, getString(R.string.segspeed_no_support) +
                                (SpeedTestUtils.showFeatureName() ?
                                        getString(R.string.segment_test_speed) :
                                        BaseApplication.getInstance().getGatewayName()) + ".");
                    }
                }

                @Override
                public void exception(ActionException exception) {
                    ToastUtils.showToast(NetworkToolsListActivity.this,
                            ErrorMessages.getErrorMessage(exception.getErrorCode()));
                }
            });
        }
    }

    private void dispatchAppAction(String appName) {
        // Only the quick speed test needs the gateway online and the phone on the gateway's own
        // Wi-Fi; every other app goes straight to the permission request.
        if ("QUICK_SPEED_TEST".equals(appName)) {
            if (BaseApplication.getInstance().isGatewayOnline()) {
                AppUtils.checkLocalWifi(this, new NetworkChangeEvents.WifiCheckCallback() {

                    @Override
                    public void handle(Object result) {
                        // The Wi-Fi check reports through an Object that is cast to Boolean: true
                        // means the phone is on the gateway's local SSID.
                        boolean isLocalSsid = (Boolean) result;
                        if (isLocalSsid) {
                            startPendingActivity();
                        } else {
                            ToastUtils.showToast(NetworkToolsListActivity.this, String.format(getString(
                                    R.string.claro_wifi_mac_not_match_tip),
                                    BaseApplication.getInstance().getGatewayMac()));
                        }
                    }
                });
            } else {
                ToastUtils.showToastResId(NetworkToolsListActivity.this, R.string.error_020);
            }
        } else {
            startPendingActivity();
        }
    }

    private void initViews() {
        titleBar = findViewById(R.id.network_tools_list_titleBar);
        leftImageView = titleBar.getLeftImag();
        leftImageView.setVisibility(View.VISIBLE);
        leftImageView.setImageResource(R.drawable.top_back_gray);
        titleBar.setTitle(getString(R.string.tool));
        titleBar.setTitleTextColor(getResources().getColor(R.color.text_black));

        rightTextView = titleBar.getRightText();
        titleBar.setRightTextColor(getResources().getColor(R.color.work_order_blue));
        appsRecyclerView = findViewById(R.id.rl_apps_list);
    }

    private void setupModuleList() {
        List<ModuleItem> allModules = ((BaseApplication) getApplication()).getModuleItems();
        if (allModules == null || allModules.size() == 0) {
            return;
        }
        // A saved count of 0 falls back to 5; with 8 modules that gives 5 visible and 3 hidden,
        // while with 3 modules all are visible.
        int visibleCount = AppUtils2.getVisibleModuleCount() != 0
                ? AppUtils2.getVisibleModuleCount() : DEFAULT_VISIBLE_COUNT;
        // the first visibleCount modules are shown, the rest are hidden
        List<ModuleItem> visibleModules = new ArrayList<>();
        List<ModuleItem> hiddenModules = new ArrayList<>();
        if (allModules.size() > visibleCount) {
            visibleModules.addAll(allModules.subList(0, visibleCount));
            hiddenModules.addAll(allModules.subList(visibleCount, allModules.size()));
        } else {
            visibleModules.addAll(allModules);
            // When everything fits, the adapter gets a null hidden list; onVisibilityToggle swaps
            // in an empty list when a module is first hidden.
            hiddenModules = null;
        }
        moduleAdapter = new NetworkToolsAdapter(this, visibleModules, hiddenModules);

        appsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        appsRecyclerView.setAdapter(moduleAdapter);

        itemTouchHelper = new ItemTouchHelper(new ModuleItemTouchCallback(moduleAdapter));

        // editMode is still false here, so drag handling starts detached.
        updateItemTouchHelper();
    }

    private void bindListeners() {
        leftImageView.setOnClickListener(this::onBackButtonClicked);
        // With no modules there is no adapter, so the edit button and item listeners are left
        // unset.
        if (moduleAdapter == null) {
            return;
        }
        rightTextView.setOnClickListener(this::onEditButtonClicked);
        moduleAdapter.setOnModuleActionListener(new NetworkToolsAdapter.OnModuleActionListener() {

            @Override
            public void onItemClick(ModuleItem moduleItem) {
                if (!editMode) {
                    openModule(moduleItem);
                }
            }

            @Override
            public void onVisibilityToggle(ModuleItem moduleItem,
                List<ModuleItem> visibleModules, List<ModuleItem> hiddenModules) {
                // The replacement list is local until refresh below hands it to the adapter.
                if (hiddenModules == null) {
                    hiddenModules = new ArrayList<>();
                }

                if (visibleModules.contains(moduleItem)) {
                    // At least one module must stay visible.
                    if (visibleModules.size() <= 1) {
                        ToastUtils.showToast(hostContext,
                                getString(R.string.plugin_show_least_alert));
                        return;
                    } else {
                        visibleModules.remove(moduleItem);
                        // A hidden module goes to the head of the hidden list, while one shown
                        // again is appended to the end of the visible list.
                        hiddenModules.add(0, moduleItem);
                    }
                } else {
                    // The cap is always DEFAULT_VISIBLE_COUNT, even if the saved count was larger,
                    // so with 5 visible one must be hidden before another is shown.
                    if (visibleModules.size() >= DEFAULT_VISIBLE_COUNT) {
                        ToastUtils.showToast(hostContext,
                                getString(R.string.plugin_show_maximum_alert));
                        return;
                    } else {
                        hiddenModules.remove(moduleItem);
                        visibleModules.add(moduleItem);
                    }
                }
                // Both lists are passed back so the adapter takes over a hidden list that may have
                // just been created.
                moduleAdapter.refresh(editMode, visibleModules, hiddenModules);
            }
        });
    }

    private void updateItemTouchHelper() {
        // Passing null detaches drag handling outside edit mode.
        itemTouchHelper.attachToRecyclerView(editMode ? appsRecyclerView : null);
    }

    private void onEditButtonClicked(View view) {
        toggleEditMode();
    }

    private void onBackButtonClicked(View view) {
        finish();
    }

    private void toggleEditMode() {
        editMode = !editMode;
        rightTextView.setText(editMode ? getResources().getString(R.string.finish)
                : getResources().getString(R.string.network_edits));
        updateItemTouchHelper();
        moduleAdapter.setEditMode(editMode);

        // persist order when exiting edit mode
        if (!editMode) {
            // Only the visible modules are serialized as JSON, together with the adapter's visible
            // count; the result is set on every exit from editing, even when nothing moved.
            AppUtils2.saveModuleOrder(JSON.toJSONString(moduleAdapter.getVisibleModules()));
            AppUtils2.saveVisibleCount(moduleAdapter.getVisibleCount());
            // notify the caller that the modules changed
            setResult(RESULT_MODULES_CHANGED);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 5 comes from startPendingActivity: the adapter refreshes item status and, for
        // local logins, monitoring restarts and the superclass is skipped.
        if (requestCode == 5) {
            moduleAdapter.refreshStatus();
            if (BaseApplication.getInstance().isLocalLogin()) {
                NetWorkChangeService.getInstance().startMonitor();
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards to PermissionManager so the callback given in startPendingActivity can run; the
        // superclass is not called.
        PermissionManager.getInstance().onRequestPermissionsResult(requestCode, permissions, this);
    }
}
