/*
 * Loads the home-page data for the current gateway and pushes it to the attached MainView.
 * querySystemInfo fetches system info and builds an OntInfo, and on success it chains into a LAN
 * device query. requestCount counts the two replies, so handleOntInfoResult can tell the first
 * from the second and show the ONT info once. After that, loadSupportConfig reads a feature flag
 * and refreshModules rebuilds the module list. Traffic, Wi-Fi quality and refresh errors go
 * straight from their callbacks to the view, and most callbacks use the view without a null check.
 */
package com.huawei.netopen.ifield.business.mainpage;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.huawei.netopen.ifield.business.homepage.pojo.ModuleItem;
import com.huawei.netopen.ifield.business.homepage.pojo.OntInfo;
import com.huawei.netopen.ifield.common.constants.ErrorCodes;
import com.huawei.netopen.ifield.common.dataservice.GatewayContext;
import com.huawei.netopen.ifield.common.dataservice.LanDeviceManager;
import com.huawei.netopen.ifield.common.dataservice.bo.LANDeviceWrap;
import com.huawei.netopen.ifield.common.entity.WiFiQuality;
import com.huawei.netopen.ifield.common.utils.CallbackTypes;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GatewayTraffic;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SystemInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.DeviceUtils;
import unnamed.FeatureConfig;
import unnamed.HomePluginModules;
import unnamed.Logger;
import unnamed.PreferenceUtils;
import unnamed.ServiceManager;
import unnamed.WifiQualityCollector;

/**
 * MainPresenterImpl
 *
 */
public class MainPresenterImpl implements MainContract.MainPresenter {
    /**
     * 日志TAG
     */
    private static final String TAG = "f";
    /**
     * Number of replies that complete one ONT detection: system info first, then LAN devices.
     */
    private static final int MAX_REQUEST_COUNT = 2;
    /**
     * Error codes for a local gateway that is offline or busy; either one makes the view receive
     * the ERROR_CODE_INT marker.
     */
    private static final String ERROR_CODE_LOCAL_OFFLINE = "-2";
    private static final String ERROR_CODE_LOCAL_BUSY = "-3";
    /**
     * Stored as the OntInfo userCount when system info fails with one of the local codes, so the
     * view can tell that case apart from a plain failure, which gets null.
     */
    private static final int ERROR_CODE_INT = -2;
    private Context context;
    private MainContract.MainView view;
    private OntInfo ontInfo;
    private String gatewayId;
    private List<ModuleItem> moduleItems;
    /**
     * Replies received in the current detection: 0 before querySystemInfo, 1 after its reply, 2
     * after the LAN reply. It is reset to 0 whenever a result is shown, and also by resetDetect.
     */
    private int requestCount;
    /**
     * Set only by loadSupportConfig, and false until the feature config loads; it is passed on
     * when the modules are built.
     */
    private boolean supportNetworkConfig;
    /**
     * Last system info from querySystemInfo, or null after a failure; read through getSystemInfo.
     */
    private SystemInfo systemInfo;


    @Override
    public void attachView(Context context, MainContract.MainView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * querySystemInfo
     */
    @Override
    public void querySystemInfo() {
        // The current token serves as the gateway id and is published to GatewayContext before the
        // request goes out.
        gatewayId = BaseApplication.getInstance().getCurrentToken();
        GatewayContext.getInstance().setGatewayId(gatewayId);
        ServiceManager.getService().getSystemInfo(gatewayId, new Callback<SystemInfo>() {
            @Override
            public void handle(SystemInfo systemInfo) {
                // First reply of the detection: handleOntInfoResult below sees 1 and chains the
                // LAN query.
                requestCount++;
                GatewayContext.getInstance().setSystemInfo(systemInfo);
                OntInfo ontInfo = new OntInfo();
                ontInfo.setName(gatewayId);
                // Online only when the platform connection status equals "Connected" exactly;
                // TextUtils.equals treats null as not equal.
                ontInfo.setOnline(TextUtils.equals("Connected", systemInfo.getPlatConnStatus()));
                ontInfo.setModel(systemInfo.getDevName());
                ontInfo.setIp(systemInfo.getProductClass());
                ontInfo.setLocation(systemInfo.getInitConfigStatus());
                ontInfo.setSerialNumber(systemInfo.getPlatConnStatus());
                ontInfo.setTimeStamp(systemInfo.getSysDuration());
                ontInfo.setRemark(systemInfo.getWiFiBands());
                // Stored on the presenter because queryLanDevices adds device counts to this same
                // object before it is shown.
                MainPresenterImpl.this.ontInfo = ontInfo;
                // 保存当前路由器信息
                DeviceUtils.saveRecentOnt(gatewayId, systemInfo.getProductClass());
                handleOntInfoResult(true, 0);
                MainPresenterImpl.this.systemInfo = systemInfo;

                // Auto login is on when the standard capability contains 11ax or 11be, and
                // permission only for 11be; a null capability turns both off. For example, 11ac
                // gives false and false, while 11ax gives true and false.
                if (systemInfo.getStandardCapability() != null) {
                    BaseApplication.getInstance().setAutoLogin(systemInfo.getStandardCapability().contains("11ax") || systemInfo.getStandardCapability().contains("11be"));
                } else {
                    BaseApplication.getInstance().setAutoLogin(false);
                }
                if (systemInfo.getStandardCapability() != null) {
                    BaseApplication.getInstance().setHasPermission(systemInfo.getStandardCapability().contains("11be"));
                } else {
                    BaseApplication.getInstance().setHasPermission(false);
                }

            }

            @Override
            public void exception(ActionException actionException) {
                // The failed reply is counted too, so requestCount is 1 when handleOntInfoResult
                // runs.
                requestCount++;
                ontInfo = new OntInfo();
                systemInfo = null;

                // A 189 or no-permission code shows the unavailable state and skips
                // handleOntInfoResult. requestCount therefore stays at 1, and neither showOntInfo
                // nor loadSupportConfig runs.
                if (TextUtils.equals(actionException.getErrorCode(), "189") ||
                        TextUtils.equals(actionException.getErrorCode(), "HomeGatewayService.homegateway.no_permission")) {
                    view.showUnavailable();
                } else if (TextUtils.equals(actionException.getErrorCode(), ERROR_CODE_LOCAL_OFFLINE)
                        || TextUtils.equals(actionException.getErrorCode(), ERROR_CODE_LOCAL_BUSY)) {
                    // Offline (-2) and busy (-3) both toast their message and report
                    // ERROR_CODE_INT, so the view gets the same marker for either code.
                    ToastUtils.showLongToast(context, ErrorCodes.getErrorMessageFromApp(actionException.getErrorCode()));
                    handleOntInfoResult(false, ERROR_CODE_INT);
                } else {
                    // Any other error code shows a null OntInfo.
                    handleOntInfoResult(false, 0);
                }
                Logger.error(TAG, "getSystemInfo failed, ", actionException);
            }
        });
    }

    @Override
    public void queryNetWorkQuality(boolean needCache) {
        Logger.debug(TAG, "queryNetWorkQuality");
        // The MAC saved under "mac" picks whose Wi-Fi quality is refreshed, and needCache is
        // handed on unchanged.
        String mac = PreferenceUtils.getString("mac");
        WifiQualityCollector.getInstance().refreshWifiQuality(mac, DeviceUtils.isNotLimitedModel(),
            new CallbackTypes.EmptyCallback<WiFiQuality>() {
                @Override
                public void handle(WiFiQuality wiFiQuality) {
                    view.showWifiQuality(wiFiQuality);
                }
            }, needCache);
    }

    @Override
    public void refreshModules() {
        // The list is created once and then cleared and refilled, so the view receives the same
        // instance each time. The view check lets this run before attachView.
        if (moduleItems == null) {
            moduleItems = new ArrayList<>();
        }
        moduleItems.clear();
        // The module set depends on the feature flag and on the current ontInfo, which is null
        // before the first system-info reply.
        moduleItems.addAll(HomePluginModules.getHomeModuleItems(context, supportNetworkConfig, ontInfo));
        if (view != null) {
            view.showModules(moduleItems);
        }
    }

    @Override
    public void fetchGatewayTraffic() {
        // The token is read again, so traffic is fetched for the gateway selected now.
        gatewayId = BaseApplication.getInstance().getCurrentToken();
        ServiceManager.getService().getGatewayTraffic(gatewayId, new Callback<GatewayTraffic>() {
            @Override
            public void handle(GatewayTraffic gatewayTraffic) {
                showTraffic(gatewayTraffic);
            }

            @Override
            public void exception(ActionException actionException) {
                Logger.error(TAG, "getGatewayTraffic failed, ", actionException);
                // A failure is passed on as null, which the view contract treats as the
                // failed-fetch case.
                showTraffic(null);
            }
        });
    }

    private void showTraffic(GatewayTraffic gatewayTraffic) {
        view.showTraffic(gatewayTraffic);
    }

    /**
     * Second step of a detection. It is reached only after a successful system-info reply, so
     * ontInfo is set. The LAN counts are copied into the OntInfo fields as named: online count
     * into temperature, online non-AP count into cpuUsage, AP count into portCount and non-AP
     * count into memUsage.
     */
    private void queryLanDevices() {
        LanDeviceManager.getInstance().fetchLanDevices(new Callback<LANDeviceWrap>() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void handle(LANDeviceWrap landeviceWrap) {
                // requestCount reaches 2 here, so handleOntInfoResult shows the result instead of
                // chaining again.
                requestCount++;
                // A null wrap still counts as success; the ONT info is then shown without device
                // counts.
                if (landeviceWrap != null) {
                    int onlineDeviceCount = landeviceWrap.getOnlineCount();
                    int noApOnlineNum = landeviceWrap.getOnlineNonApCount();
                    ontInfo.setTemperature(onlineDeviceCount);
                    ontInfo.setCpuUsage(noApOnlineNum);
                    ontInfo.setActive(landeviceWrap.hasOnlineSpecialDevice());

                    int accessNum = landeviceWrap.getApCount();
                    int noApDeviceNum = landeviceWrap.getNonApCount();
                    ontInfo.setPortCount(accessNum);
                    ontInfo.setMemUsage(noApDeviceNum);
                }
                handleOntInfoResult(true, 0);
            }

            @Override
            public void exception(ActionException actionException) {
                requestCount++;
                // A failed LAN query shows null instead of the partly filled ontInfo.
                handleOntInfoResult(false, 0);
                Logger.error(TAG, "getLANDeviceWrap failed, ", actionException);
            }
        }, true);
    }

    /**
     * Decides from requestCount whether a detection is finished. If system info succeeds, the
     * count becomes 1 and the LAN query runs. The LAN reply makes the count 2, which shows ontInfo
     * (or null on failure), resets the count and loads the config. A system-info failure arrives
     * with count 1 and takes the early branch: it resets the count, shows null or the marker and
     * loads the config without any LAN query.
     */
    private void handleOntInfoResult(boolean isSuccess, int errCode) {
        if (requestCount < MAX_REQUEST_COUNT) {
            if (isSuccess) {
                queryLanDevices();
            } else {
                // Reset here because the detection ends at its first step, so the next query
                // starts from 0.
                requestCount = 0;
                if (errCode == ERROR_CODE_INT) {
                    OntInfo localOntInfo = new OntInfo();
                    localOntInfo.setUserCount(ERROR_CODE_INT);
                    view.showOntInfo(localOntInfo);
                } else {
                    view.showOntInfo(null);
                }
                loadSupportConfig();
            }
            return;
        }
        requestCount = 0;
        if (isSuccess) {
            view.showOntInfo(ontInfo);
        } else {
            view.showOntInfo(null);
        }
        // The module refresh follows every finished detection, whatever its outcome.
        loadSupportConfig();
    }

    /**
     * loadSupportConfig
     */
    public void loadSupportConfig() {
        // Cleared before loading so that a failed load leaves network-config modules off. Both
        // callbacks rebuild the modules.
        supportNetworkConfig = false;
        FeatureConfig.getInstance().loadConfig(new Callback<Boolean>() {
            @Override
            public void handle(Boolean aBoolean) {
                // The Boolean argument is ignored; the flag is read back from FeatureConfig after
                // the load.
                supportNetworkConfig = FeatureConfig.getInstance().isFeatureEnabled("SUPPORT_NETWORK_CONFIG");
                refreshModules();

            }

            @Override
            public void exception(ActionException actionException) {
                refreshModules();
            }
        });
    }

    /**
     * Starts the next gateway query as a new detection: the system info and LAN device requests
     * are counted again from zero.
     */
    public void resetDetect() {
        // Needed after a no-permission reply, which leaves requestCount at 1. Without this, the
        // next successful system-info reply would make it 2 and show the ONT info with no LAN
        // query.
        requestCount = 0;
    }

    public SystemInfo getSystemInfo() {
        return systemInfo;
    }

    /**
     * Repeats the system-info request only to report failures: a success changes nothing here, and
     * a failure sends its error code to showError.
     */
    public void refreshSystemInfo() {
        gatewayId = BaseApplication.getInstance().getCurrentToken();
        ServiceManager.getService().getSystemInfo(gatewayId, new Callback<SystemInfo>() {
            @Override
            public void handle(SystemInfo systemInfo) {
            }

            @Override
            public void exception(ActionException actionException) {
                view.showError(actionException.getErrorCode());
            }
        });
    }
}
