/*
 * Gathers gateway, access-point and client-device data from SDK services and passes it to a web
 * page through a dsbridge completion handler, along with page helpers for reading plugin
 * properties, listing directories and opening a device page. loadHomePage starts two asynchronous
 * chains: a system-info query that fans out into six gateway-side steps, and a LAN device load
 * that builds AP and STA maps keyed by MAC and fans out into five device-side steps. Every
 * callback, success or failure, bumps a shared step counter and calls tryCompleteIfReady, which
 * acts once eleven steps are counted and then adds device-type data before replying. When the SDK
 * session is not fully logged in, loadHomePage instead chains a user-label query into an
 * access-insight query. All replies go through the one shared instance's completionHandler, so a
 * newer load takes over the receiver of older pending results.
 */
package com.huawei.netopen.ifield.business.htmlshowtop;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.FastJsonAdapter;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.ifield.business.homepage.pojo.GatewayLabelInfo;
import com.huawei.netopen.ifield.business.homepage.pojo.Ont;
import com.huawei.netopen.ifield.common.dataservice.bo.LANDeviceWrap;
import com.huawei.netopen.ifield.common.dataservice.LanDeviceManager;
import com.huawei.netopen.ifield.common.dataservice.GatewayContext;
import com.huawei.netopen.ifield.common.utils.FileUtils;
import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.netopen.ifield.common.utils.DeviceDisplayUtils;
import com.huawei.netopen.ifield.common.utils.AccessModeUtils;
import com.huawei.netopen.ifield.common.view.dsbridge.CompletionHandler;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.plugin.PluginManager;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.DeviceData;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.GetDeviceDataParam;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.Period;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.UserLabel;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.UserLabelFilter;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.UserLabelQueryParam;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.LanDeviceMemo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApUplinkInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeviceTypeInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GatewayTraffic;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceTraffic;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanEdgeOntInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanPONPhysicalInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.UpLinkInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.UpLinkMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import unnamed.LanguageUtils;
import unnamed.DeviceUtils;
import unnamed.Logger;
import unnamed.ServiceManager;
import unnamed.PreferenceUtils;
import unnamed.LocaleUtil;

/**
 * 首页top html展示
 *
 */
public final class HtmlShowTopPresenter {
    private static final String TAG = HtmlShowTopPresenter.class.getName();

    /**
     * Result key used by the error replies of the public entry points; its value is an int in most
     * replies but a string in readPluginProperties.
     */
    private static final String KEY_ERROR_CODE = "errorCode";

    private static final String KEY_MAC = "mac";

    private static final String KEY_TYPE = "Type";

    /**
     * Capitalised MAC key, used both in the plain device-list reply and as the required input
     * field of openDevManagePage.
     */
    private static final String KEY_MAC_UPPER = "MAC";

    private static final String KEY_NAME = "name";

    private static final String KEY_DEVICE_TYPE = "deviceType";

    private static final String KEY_STATUS = "status";

    private static final String KEY_UP_LINK_SPEED = "upLinkSpeed";

    private static final String KEY_DOWN_LINK_SPEED = "downLinkSpeed";

    private static final String KEY_RSSI = "RSSI";

    private static final String KEY_STA_LIST = "STAList";

    private static final String KEY_AP_LIST = "APList";

    private static final String KEY_ONT = "ONT";

    private static final String KEY_TX_POWER_MAX = "txPowerMax";

    private static final String KEY_TX_POWER_MIN = "txPowerMin";

    /**
     * Status values for AP and STA entries in the topology reply; the plain device list uses the
     * capitalised Online and Offline instead.
     */
    private static final String ONLINE = "online";

    private static final String OFFLINE = "offline";

    private static final String KEY_RX_POWER_MAX = "rxPowerMax";

    private static final String KEY_RX_POWER_MIN = "rxPowerMin";

    private static final String KEY_TX_POWER = "txPower";

    // 任务总数
    private static final int TASK_COUNT_TOTAL = 11;

    // 上一层传来请求或者接收到的请求为空
    private static final int ERROR_NULL_REQUEST = 10028;

    // 上一层传来请求或者接收到的请求的字段为空
    private static final int ERROR_MISSING_FIELDS = 10031;

    // 错误码 获取设备MAC列表失败
    private static final int ERROR_LAN_DEVICE_LIST = 10035;

    // 错误码 拓扑数据为空
    private static final int ERROR_NO_DATA = 10037;

    /**
     * Sole entry that initOpticalTypes puts into opticalTypes before each PON physical-info query.
     */
    private static final int OPTICAL_QUERY_TYPE = 1;

    /**
     * An AP MAC equal to this literal text is treated like an empty one, and the entry's parent
     * falls back to the gateway MAC.
     */
    private static final String NULL_STRING = "null";

    /**
     * A failed system-info query adds this many steps in place of the ones it would have started,
     * so the total can still be reached; a failed device-list query adds the remaining steps of
     * the total. A successful system-info callback starts
     * six.
     */
    private static final int FAILED_STEP_WEIGHT = 6;

    /**
     * Single shared instance; getInstance creates it once and rebinds its host page on every call.
     */
    private static HtmlShowTopPresenter instance;

    /**
     * ONT part of the topology reply; reset to null at each home-page load and only created by a
     * successful system-info callback, so a failed system-info query ends in the no-data error.
     */
    private JSONObject gatewayInfo;

    /**
     * AP entries keyed by MAC, built from the visible device list; the enrichment callbacks write
     * extra fields into these objects in place.
     */
    private Map<String, JSONObject> apDevices;

    /**
     * STA entries keyed by MAC, built from the online device list; a MAC present in both device
     * lists has an entry in each map.
     */
    private Map<String, JSONObject> staDevices;

    /**
     * Label fields for the access-insight reply; fetchUserLabels creates it fresh before each
     * label query, and both outcomes of the device-data query send it as accessOntLabel.
     */
    private JSONObject accessInfo;

    /**
     * Gateway id read at the start of each home-page load and passed to every gateway and device
     * query of that load.
     */
    private String gatewayMac;

    /**
     * Page that receives navigation calls; replaced by each getInstance call and cleared by
     * release.
     */
    private WebHost hostPage;

    /**
     * Receiver of the current reply; loadLanDevices and loadHomePage both overwrite it, so results
     * of an earlier request that arrive later go to the newer handler, and after release they are
     * dropped.
     */
    private CompletionHandler completionHandler;

    /**
     * Counts finished steps of a topology load, not outstanding ones; tryCompleteIfReady acts when
     * it reaches TASK_COUNT_TOTAL and then resets it to zero.
     */
    private int pendingTasks;

    /**
     * Gateway naming data filled by the system-info, memo and name callbacks and turned into the
     * display name when the reply is built.
     */
    private Ont ont;

    /**
     * Query types passed to the PON physical-info request; rebuilt before each request.
     */
    private List<Integer> opticalTypes;

    /**
     * One of the six gateway-side steps. On success each LAN port becomes an index/maxRate object
     * in the gateway's lanList; a null list or missing gatewayInfo leaves lanList unset.
     */
    private void fetchGatewayLanInfo(String gatewayMac) {
        final JSONArray lanList = new JSONArray();

        // 获取网关的LAN口信息
        ServiceManager.getControllerService().getGatewayLanInfo(gatewayMac, new Callback<List<LanInfo>>() {
            @Override
            public void handle(List<LanInfo> lanInfoList) {
                if (lanInfoList != null && null != gatewayInfo) {
                    for (LanInfo lanInfo : lanInfoList) {
                        JSONObject lan = new JSONObject();
                        lan.put("index", lanInfo.getPortIndex());
                        lan.put("maxRate", lanInfo.getMaxBitRate());
                        lanList.add(lan);
                    }
                    gatewayInfo.put("lanList", lanList);
                }
                // Counting sits outside the null check so that an empty answer still advances the
                // load instead of stalling it below the total.
                pendingTasks++;
                tryCompleteIfReady();
            }

            @Override
            public void exception(ActionException exception) {
                Logger.warn(TAG, "acquireGatewayLanInfo e=%s", exception.toString());
                pendingTasks++;
                tryCompleteIfReady();
            }
        });
    }

    /**
     * Copies the gateway's up and down speeds into gatewayInfo under the same keys that device
     * entries use for their speeds; either outcome counts one step.
     */
    private void fetchGatewayTraffic(String gatewayMac) {
        // 获取网关上下行速率
        ServiceManager.getControllerService().getGatewayTraffic(gatewayMac, new Callback<GatewayTraffic>() {
            @Override
            public void handle(GatewayTraffic gatewayTraffic) {
                if (gatewayTraffic != null && null != gatewayInfo) {
                    gatewayInfo.put(KEY_UP_LINK_SPEED, gatewayTraffic.getUpSpeed());
                    gatewayInfo.put(KEY_DOWN_LINK_SPEED, gatewayTraffic.getDownSpeed());
                }
                pendingTasks++;
                tryCompleteIfReady();
            }

            @Override
            public void exception(ActionException exception) {
                Logger.warn(TAG, "getGatewayTraffic,e=%s", exception.toString());
                pendingTasks++;
                tryCompleteIfReady();
            }
        });
    }

    /**
     * Last of the five device-side steps. A null device wrap has no PON ids to query, so its step
     * is counted at once. Otherwise the answer is matched to AP entries by MAC, and entries whose
     * MAC is not in apDevices are ignored.
     */
    private void fetchLanEdgeOntInfo(LANDeviceWrap lanDeviceWrap) {
        if (null == lanDeviceWrap) {
            markStepDone();
            return;
        }

        // 获取ont下所关联的AP的物理上下线状态以及功率
        ServiceManager.getControllerService().getLanEdgeOntInfo(gatewayMac, lanDeviceWrap.getPonIds(),
                new Callback<List<LanEdgeOntInfo>>() {
            @Override
            public void handle(List<LanEdgeOntInfo> lanEdgeOntInfoList) {
                if (null != lanEdgeOntInfoList && !lanEdgeOntInfoList.isEmpty()) {
                    for (LanEdgeOntInfo lanEdgeOntInfo : lanEdgeOntInfoList) {
                        String mac = lanEdgeOntInfo.getMac();
                        if (null != apDevices && null != mac && apDevices.containsKey(mac)) {
                            // tx power, rx power and minimum tx power are stored as strings via
                            // String.valueOf, while minimum rx power and both maximums are stored
                            // as returned, so the page receives mixed types for these fields.
                            apDevices.get(mac).put(KEY_TX_POWER, String.valueOf(lanEdgeOntInfo.getTxPower()));
                            apDevices.get(mac).put("rxPower", String.valueOf(lanEdgeOntInfo.getRxPower()));
                            apDevices.get(mac).put("txPowerMin", String.valueOf(lanEdgeOntInfo.getTxPowerMin()));
                            apDevices.get(mac).put(KEY_RX_POWER_MIN, lanEdgeOntInfo.getRxPowerMin());
                            apDevices.get(mac).put(KEY_TX_POWER_MAX, lanEdgeOntInfo.getTxPowerMax());
                            apDevices.get(mac).put(KEY_RX_POWER_MAX, lanEdgeOntInfo.getRxPowerMax());
                        }
                    }
                }
                pendingTasks++;
                tryCompleteIfReady();
            }

            @Override
            public void exception(ActionException exception) {
                Logger.warn(TAG, "acquireLanEdgeOntInfo e=%s", exception.toString());
                pendingTasks++;
                tryCompleteIfReady();
            }
        });
    }

    /**
     * Fetches transmit and receive power of the ONTs below the gateway and stores them on
     * gatewayInfo as a lanOptical array, one object per returned entry in answer order; counts one
     * step on either outcome.
     */
    private void fetchLanPonPhysicalInfo(final String gatewayMac) {
        // 批量获取拉远ONT光模块发射功率/接收功率
        initOpticalTypes();
        final JSONArray lanOptical = new JSONArray();
        ServiceManager.getControllerService().getLanPONPhysicalInfo(gatewayMac, opticalTypes, new Callback<List<LanPONPhysicalInfo>>() {
            @Override
            public void handle(List<LanPONPhysicalInfo> lanPONPhysicalInfoList) {
                if (null != lanPONPhysicalInfoList && null != gatewayInfo) {
                    for (LanPONPhysicalInfo lanPONPhysical : lanPONPhysicalInfoList) {
                        JSONObject lanOpticalOnt = new JSONObject();
                        lanOpticalOnt.put(KEY_TX_POWER, lanPONPhysical.getTxPower());
                        lanOpticalOnt.put("rxPower", lanPONPhysical.getRxPower());
                        lanOpticalOnt.put(KEY_TX_POWER_MIN, lanPONPhysical.getTxPowerMin());
                        lanOpticalOnt.put(KEY_RX_POWER_MIN, lanPONPhysical.getRxPowerMin());
                        lanOpticalOnt.put(KEY_TX_POWER_MAX, lanPONPhysical.getTxPowerMax());
                        lanOpticalOnt.put(KEY_RX_POWER_MAX, lanPONPhysical.getRxPowerMax());
                        lanOptical.add(lanOpticalOnt);
                    }
                    gatewayInfo.put("lanOptical", lanOptical);
                }
                pendingTasks++;
                tryCompleteIfReady();
            }

            @Override
            public void exception(ActionException exception) {
                Logger.warn(TAG, "getLanPONPhysicalInfo, e=%s", exception.toString());
                pendingTasks++;
                tryCompleteIfReady();
            }
        });
    }

    /**
     * Only started for gateways whose up-link mode passes the EPON comparison in fetchSystemInfo;
     * other gateways count this step there without a query. Stores the module's power and its
     * bounds under optical.
     */
    private void fetchOpticalModuleInfo(final String gatewayMac) {
        // 获取关联的光模块信息
        ServiceManager.getControllerService().getUplinkInfo(gatewayMac, new Callback<UpLinkInfo>() {
            @Override
            public void handle(UpLinkInfo upLinkInfo) {
                if (upLinkInfo != null && upLinkInfo.getOpticalModule() != null && null != gatewayInfo) {
                    JSONObject optical = new JSONObject();
                    optical.put(KEY_TX_POWER, upLinkInfo.getOpticalModule().getTxPower());
                    optical.put(KEY_TX_POWER_MIN, upLinkInfo.getOpticalModule().getTxPowerMin());
                    optical.put(KEY_RX_POWER_MIN, upLinkInfo.getOpticalModule().getRxPowerMin());
                    optical.put(KEY_TX_POWER_MAX, upLinkInfo.getOpticalModule().getTxPowerMax());
                    optical.put(KEY_RX_POWER_MAX, upLinkInfo.getOpticalModule().getRxPowerMax());
                    gatewayInfo.put("optical", optical);
                    // rxPower存在时才上报
                    if (null != upLinkInfo.getOpticalModule().getRxPower()) {
                        // Receive power goes under the rtxPower key at the top level of
                        // gatewayInfo, not inside the optical object.
                        gatewayInfo.put("rtxPower", upLinkInfo.getOpticalModule().getRxPower());
                    }
                }
                pendingTasks++;
                tryCompleteIfReady();
            }

            @Override
            public void exception(ActionException exception) {
                Logger.warn(TAG, "getOpticalModuleInfo,e=%s", exception.toString());
                pendingTasks++;
                tryCompleteIfReady();
            }
        });
    }

    /**
     * Synchronized lazy creation of the singleton. The host is overwritten on every call, so the
     * most recent caller's page receives later navigation calls, and all callers share one set of
     * load state.
     */
    public static synchronized HtmlShowTopPresenter getInstance(WebHost webHost) {
        if (instance == null) {
            instance = new HtmlShowTopPresenter();
        }
        instance.hostPage = webHost;
        return instance;
    }

    private HtmlShowTopPresenter() {
    }

    /**
     * 内置H5页面的调用根路径
     *
     * @param path 内置H5页面的路径
     * @return 内置H5的资源获取路径
     */
    @NonNull
    private String resolvePluginPath(String path) {
        Locale locale = LocaleUtil.getCurrentLocale();
        String language = locale.getLanguage();
        // Chooses the plugin directory from the page URL: knowledge wins over topo, and any other
        // URL maps to apinstall. Knowledge pages only use zh or default as language; a fr locale,
        // for example, becomes default.
        String basePath = path.contains("topo") ? "/com.huawei.ifield.topo/" : "/com.huawei.ifield.apinstall/";
        if (path.contains("knowledge")) {
            basePath = "/com.huawei.ifield.knowledge/";
            language = "zh".equals(language) ? language : "default";
        }

        PluginManager pluginManager = ServiceManager.getSdkService().getPluginManager();
        // The plugin root is the parent of the plugin manager's disk directory; a disk dir of
        // a/b/plugins, for example, gives a/b followed by the chosen directory name.
        String pluginBasePath = pluginManager.getDiskDir().substring(0, pluginManager.getDiskDir().lastIndexOf(File.separator)) + basePath;
        // LanguageUtils picks the localized entry inside that directory from the language and the
        // locale's country.
        return pluginBasePath + LanguageUtils.getLocalizedEntry(pluginBasePath, language, locale.getCountry());
    }

    /**
     * 作用: 构建AP组装的json
     *
     * @param landev landev
     * @return ap 的json
     */
    private JSONObject buildApInfo(LanDevice landev) {
        JSONObject apInfo = new JSONObject();
        apInfo.put(KEY_MAC, landev.getMac());
        landev.getName();
        apInfo.put(KEY_DEVICE_TYPE, landev.getApDeviceType());
        // apType and accessMode below hold the same connect type.
        apInfo.put("apType", AccessModeUtils.getConnectType(landev));

        // When the feature check is true the name is only the formatted MAC; otherwise the
        // display-name helper is used, with its last flag true for devices that are not of router
        // type.
        String name = FileUtils.isFeatureDisabled()
                ? DeviceDisplayUtils.formatMacAddress(landev.getMac())
                : DeviceUtils.getDeviceDisplayName(landev,
                        null,
                        !AppUtils.isRouterType(landev.isAp(), landev.getApDeviceType()));
        apInfo.put(KEY_NAME, name);
        apInfo.put(KEY_RSSI, landev.getPowerLevel());
        apInfo.put("isHwAp", landev.isAp() ? "hwAp" : "noHwAp");
        apInfo.put("accessMode", AccessModeUtils.getConnectType(landev));
        apInfo.put(KEY_STATUS, landev.isOnline() ? ONLINE : OFFLINE);
        // Parent falls back to the gateway when the AP MAC is empty, the literal text null, or the
        // gateway MAC in any letter case; an AP MAC that differs only in case from the gateway's
        // therefore yields gatewayMac as stored.
        String parentMac = !TextUtils.isEmpty(landev.getApMac()) && !NULL_STRING.equals(landev.getApMac())
                && !landev.getApMac().equalsIgnoreCase(gatewayMac) ? landev.getApMac() : gatewayMac;
        apInfo.put("parentMac", parentMac);
        // Negotiated rates are nested under linkRate for APs, whereas STA entries carry them as
        // two flat fields.
        JSONObject linkRate = new JSONObject();
        linkRate.put("up", landev.getUpLinkNegotiationRate());
        linkRate.put("down", landev.getDownLinkNegotiationRate());
        apInfo.put("linkRate", linkRate);
        return apInfo;
    }

    /**
     * 作用: 构建STA组装的json
     *
     * @param lanDev lanDev
     * @return sta的Json
     */
    private JSONObject buildStaInfo(LanDevice lanDev) {
        JSONObject staInfo = new JSONObject();
        staInfo.put(KEY_MAC, lanDev.getMac());

        staInfo.put(KEY_NAME, DeviceDisplayUtils.getDisplayName(lanDev));
        staInfo.put("accessMode", AccessModeUtils.getConnectType(lanDev));
        staInfo.put(KEY_RSSI, lanDev.getPowerLevel());

        // Starts false; completeWithDevices sets it true for MACs found in the device-type answer.
        staInfo.put("isSupportQueryDevManInfo", false);
        // Unlike AP entries, an STA whose AP MAC equals the gateway MAC keeps that value
        // unchanged; only empty or null-text values fall back to gatewayMac.
        String parentMac = !TextUtils.isEmpty(lanDev.getApMac()) && !NULL_STRING.equals(lanDev.getApMac())
                ? lanDev.getApMac() : gatewayMac;
        staInfo.put("parentMac", parentMac);
        staInfo.put("IP", lanDev.getIp());
        staInfo.put(KEY_STATUS, lanDev.isOnline() ? ONLINE : OFFLINE);
        staInfo.put("upLinkNegotiationRate", lanDev.getUpLinkNegotiationRate());
        staInfo.put("downLinkNegotiationRate", lanDev.getDownLinkNegotiationRate());
        staInfo.put("model", lanDev.getModel());
        return staInfo;
    }

    // 对apDevice和sta设备数据MAP设备名字从别名获取
    private void applyDeviceMemoNames(Map<String, LanDeviceMemo> lanDeviceMemoMap) {
        // Each memo entry is checked against both maps, so a MAC present in both gets the memo
        // applied to each.
        for (Map.Entry<String, LanDeviceMemo> entry : lanDeviceMemoMap.entrySet()) {
            String memoName = entry.getValue().getName();
            if (apDevices.containsKey(entry.getKey())) {
                // With the feature check true and a non-empty memo, the memo goes into the AP's
                // deviceType field and the name, the formatted MAC, stays; otherwise a non-empty
                // memo replaces the name and an empty one rewrites the current name.
                if (FileUtils.isFeatureDisabled() && !TextUtils.isEmpty(memoName)) {
                    apDevices.get(entry.getKey()).put(KEY_DEVICE_TYPE, memoName);
                } else {
                    apDevices.get(entry.getKey()).put(KEY_NAME,
                            TextUtils.isEmpty(memoName) ? JsonUtil.optString(apDevices.get(entry.getKey()), KEY_NAME) : memoName);
                }
            }
            // For STAs only a non-empty memo replaces the name; null and empty memos keep the name
            // built earlier.
            if (staDevices.containsKey(entry.getKey()) && !(memoName == null || "".equals(memoName))) {
                staDevices.get(entry.getKey()).put(KEY_NAME, memoName);
            }
        }
    }

    /**
     * Final assembly of a topology reply. Device-type records are matched to STA entries by MAC;
     * unmatched records and all AP entries are left alone. A null or empty list skips matching,
     * and the maps are sent as built.
     */
    private void completeWithDevices(JSONObject jsonResponse, List<DeviceTypeInfo> deviceTypeInfos) {
        if (deviceTypeInfos != null && !deviceTypeInfos.isEmpty()) {
            for (DeviceTypeInfo deviceTypeInfo : deviceTypeInfos) {
                JSONObject staInfo = staDevices.get(deviceTypeInfo.getMac());
                if (staInfo != null) {
                    // 存在设备型号查询
                    staInfo.put("isSupportQueryDevManInfo", true);
                    // A device type of AP, or an empty one, does not overwrite deviceType; brand,
                    // operating system and isAp are copied for every matched entry regardless.
                    if (!TextUtils.isEmpty(deviceTypeInfo.getDeviceType())
                            && !"AP".equals(deviceTypeInfo.getDeviceType())) {
                        staInfo.put(KEY_DEVICE_TYPE, deviceTypeInfo.getDeviceType());
                    }
                    staInfo.put("brand", deviceTypeInfo.getBrand());
                    staInfo.put("operatingSystem", deviceTypeInfo.getOperatingSystem());
                    staInfo.put("isAp", deviceTypeInfo.isAp());
                }
            }
        }
        // Map values are serialized and reparsed to obtain JSON arrays; their order follows
        // HashMap iteration, not the order of the device lists.
        JSONArray apList = FastJsonAdapter.parseArray(JSON.toJSONString(apDevices.values()));
        JSONArray staList = FastJsonAdapter.parseArray(JSON.toJSONString(staDevices.values()));

        jsonResponse.put(KEY_ONT, gatewayInfo);
        jsonResponse.put(KEY_AP_LIST, apList);
        jsonResponse.put(KEY_STA_LIST, staList);
        // Display name is derived from the Ont filled by the system-info, memo and name callbacks.
        gatewayInfo.put(KEY_NAME, GatewayContext.getInstance().getGatewayDisplayName(ont));
        if (null != completionHandler) {
            completionHandler.complete(jsonResponse);
        }
    }

    /**
     * Called after each counted step; does nothing until the count reaches TASK_COUNT_TOTAL. The
     * eleven are six gateway-side steps (memo, name, traffic, optical module or its direct count,
     * PON physical info, LAN ports) plus five device-side steps (map building, memo names,
     * traffic, AP uplink, edge ONT info). A chain that fails at its root counts its whole share at
     * once.
     */
    private void tryCompleteIfReady() {
        if (pendingTasks < TASK_COUNT_TOTAL) {
            return;
        }
        // Resetting before replying lets the next load count from zero.
        pendingTasks = 0;
        JSONObject jsonResponse = new JSONObject();
        // Missing data from either chain yields the no-data error: gatewayInfo is null when system
        // info failed, and the maps are null when the device load failed. An empty but non-null
        // pair of maps still passes.
        if (null == gatewayInfo || 0 == gatewayInfo.size() || null == apDevices || null == staDevices) {
            jsonResponse.put(KEY_ERROR_CODE, ERROR_NO_DATA);
            if (null != completionHandler) {
                completionHandler.complete(jsonResponse);
            }
        } else {
            // Local login reads device types from the string kept by AppUtils instead of querying
            // the service.
            boolean isLocalLogin = BaseApplication.getInstance().isLocalLogin();
            if (isLocalLogin) {
                completeWithCachedDeviceTypes(jsonResponse);
            } else {
                fetchDeviceTypes(jsonResponse);
            }
        }
    }

    /**
     * Picks three ONT labels from the list; a label that is absent stays an empty string, and with
     * repeated names the last one wins. An empty list writes none of the three fields.
     */
    private void applyUserLabels(List<UserLabel> userLabelList) {
        if (!userLabelList.isEmpty()) {
            String ontType = "";
            String ontSn = "";
            String ontVendor = "";
            for (UserLabel userLabel : userLabelList) {
                if (TextUtils.equals(userLabel.getLabelName(), "ont_type")) {
                    ontType = userLabel.getLabelValue();
                } else if (TextUtils.equals(userLabel.getLabelName(), "ont_sn")) {
                    ontSn = userLabel.getLabelValue();
                } else if (TextUtils.equals(userLabel.getLabelName(), "ont_vendor")) {
                    ontVendor = userLabel.getLabelValue();
                }
            }
            accessInfo.put("accessOntType", ontType);
            accessInfo.put("accessOntSn", ontSn);
            accessInfo.put("accessOntVendor", ontVendor);
        }
    }

    /**
     * Second step of the access-insight path, reached from both outcomes of the label query.
     * Without a stored user uuid it returns without calling the handler, so the page gets no
     * reply.
     */
    private void fetchAccessInsightData() {
        String uuid = PreferenceUtils.getString("UserUuid");
        if (TextUtils.isEmpty(uuid)) {
            return;
        }

        GetDeviceDataParam param = new GetDeviceDataParam();
        param.setStartTime(System.currentTimeMillis() - 60 * 60 * 1000);
        // The window is the past hour: 60 * 60 * 1000 = 3,600,000 ms.
        param.setEndTime(System.currentTimeMillis());
        param.setMac("");
        param.setUserUuid(uuid);

        JSONObject result = new JSONObject();
        ServiceManager.getSdkService().getDeviceData(param, new Callback<List<DeviceData>>() {
                    @Override
                    public void handle(List<DeviceData> response) {
                        // Device data travels as a JSON string inside the reply, not as a nested
                        // array.
                        String data = JSON.toJSONString(response);
                        result.put("isAccessInsight", true);
                        result.put("accessOntLabel", accessInfo);
                        result.put("accessDeviceInfo", data);
                        if (null != completionHandler) {
                            completionHandler.complete(result);
                        }
                    }

                    // A failure still completes the request, with the label data plus the SDK's
                    // error code and message in place of device data.
                    @Override
                    public void exception(ActionException e) {
                        Logger.error(TAG, "getDeviceData exception: %s", e);
                        result.put("isAccessInsight", true);
                        result.put("accessOntLabel", accessInfo);
                        result.put("accessDeviceErrorCode", e.getErrorCode());
                        result.put("accessDeviceMessage", e.getErrorMessage());
                        if (null != completionHandler) {
                            completionHandler.complete(result);
                        }
                    }
                }
        );
    }

    /**
     * First step of the access-insight path. It returns without replying when no source objects
     * are stored; otherwise it queries one week of labels and continues to fetchAccessInsightData
     * on either outcome.
     */
    private void fetchUserLabels() {
        String sourceObjects = PreferenceUtils.getString("SourceObjects");
        if (TextUtils.isEmpty(sourceObjects)) {
            return;
        }

        UserLabelFilter userLabelFilter = new UserLabelFilter();
        userLabelFilter.setSourceObjects(sourceObjects);
        Calendar calendar = Calendar.getInstance();
        int nowYear = calendar.get(Calendar.YEAR);
        int nowMonth = calendar.get(Calendar.MONTH) + 1;
        int nowDay = calendar.get(Calendar.DAY_OF_MONTH);
        // Start is midnight seven days ago; Calendar's lenient day handling rolls a negative day
        // back into the previous month, so the 3rd of May gives the 26th of April.
        calendar.set(nowYear, nowMonth - 1, nowDay - 7, 0, 0, 0);
        userLabelFilter.setStartTime(calendar.getTimeInMillis());
        calendar.set(nowYear, nowMonth - 1, nowDay - 1, 23, 59, 59);
        userLabelFilter.setEndTime(System.currentTimeMillis());
        userLabelFilter.setPeriod(Period.WEEK);
        GatewayLabelInfo gatewayLabelInfo = BaseApplication.getInstance().getGatewayLabel();
        // The gateway label's description, when present, is sent as the serial-number filter.
        if (null != gatewayLabelInfo && !TextUtils.isEmpty(gatewayLabelInfo.getDescription())) {
            userLabelFilter.setSerialNumber(gatewayLabelInfo.getDescription());
        }

        // A fresh object per query keeps labels or errors of an earlier run out of this reply.
        accessInfo = new JSONObject();

        UserLabelQueryParam userLabelQueryParam = new UserLabelQueryParam(userLabelFilter);
        ServiceManager.getSdkService().queryUserLabelListFromNorthBound(userLabelQueryParam, new Callback<List<UserLabel>>() {
            @Override
            public void handle(List<UserLabel> response) {
                applyUserLabels(response);
                fetchAccessInsightData();
            }

            // A failed label query stores its error code and message in accessInfo and still goes
            // on to the device-data query.
            @Override
            public void exception(ActionException e) {
                accessInfo.put("accessOntErrorCode", e.getErrorCode());
                accessInfo.put("accessOntErrorMessage", e.getErrorMessage());
                fetchAccessInsightData();
            }
        });
    }

    /**
     * 获取LAN侧设备
     *
     * @param requestWithReply 为true时直接返回设备列表，否则组装拓扑数据
     */
    private void fetchLanDevices(boolean requestWithReply) {
        LanDeviceManager.getInstance().loadLanDevices(new Callback<LANDeviceWrap>() {
            @Override
            public void handle(LANDeviceWrap response) {
                if (requestWithReply) {
                    completeLanDeviceList(response);
                } else {
                    buildDeviceMaps(response);
                }
            }

            // On failure the device-list request sends nothing to the handler, while the topology
            // load counts all five device-side steps at once so the total is reached and the
            // no-data error is returned.
            @Override
            public void exception(ActionException exception) {
                Logger.warn(TAG, "getLANDeviceWrap exception: %s", exception.toString());
                if (!requestWithReply) {
                    pendingTasks += TASK_COUNT_TOTAL - FAILED_STEP_WEIGHT;
                    tryCompleteIfReady();
                }
            }
        });
    }

    /**
     * Replies to the device-list request with one MAC/Status/RSSI object per visible device; a
     * null wrap or a null visible list gives ERROR_LAN_DEVICE_LIST instead.
     */
    private void completeLanDeviceList(LANDeviceWrap response) {
        if (response != null) {
            List<LanDevice> responseDevices = response.getVisibleDevices();
            if (responseDevices != null) {
                JSONArray lanDeviceList = new JSONArray();
                for (LanDevice landev : responseDevices) {
                    JSONObject lanDevice = new JSONObject();
                    lanDevice.put(KEY_MAC_UPPER, landev.getMac());
                    lanDevice.put("Status", landev.isOnline() ? "Online" : "Offline");
                    lanDevice.put(KEY_RSSI, landev.getPowerLevel());
                    lanDeviceList.add(lanDevice);
                }
                if (null != completionHandler) {
                    completionHandler.complete(lanDeviceList);
                }
            } else {
                JSONObject exception = new JSONObject();
                exception.put(KEY_ERROR_CODE, ERROR_LAN_DEVICE_LIST);
                if (null != completionHandler) {
                    completionHandler.complete(exception);
                }
            }
        } else {
            JSONObject exception = new JSONObject();
            exception.put(KEY_ERROR_CODE, ERROR_LAN_DEVICE_LIST);
            if (null != completionHandler) {
                completionHandler.complete(exception);
            }
        }
    }

    /**
     * Remote-login path: asks for manufacturing info of the STA MACs, hands non-empty answers to
     * AppUtils.logTopoInfo, then assembles the reply. On failure the reply is built the same way
     * but without device-type details.
     */
    private void fetchDeviceTypes(final JSONObject jsonResponse) {
        LanDeviceManager.getInstance().queryManufacturingInfoForMacs(staDevices,
            new Callback<List<DeviceTypeInfo>>() {
                @Override
                public void handle(List<DeviceTypeInfo> deviceTypeInfos) {
                    if (deviceTypeInfos != null && !deviceTypeInfos.isEmpty()) {
                        // 缓存设备类型信息
                        AppUtils.logTopoInfo(JSON.toJSONString(deviceTypeInfos));
                    }
                    completeWithDevices(jsonResponse, deviceTypeInfos);
                }

                @Override
                public void exception(ActionException exception) {
                    Logger.warn(TAG, "queryLanDeviceManufacturingInfoList e=%s", exception.toString());
                    JSONArray apList = FastJsonAdapter.parseArray(JSON.toJSONString(apDevices.values()));
                    JSONArray staList = FastJsonAdapter.parseArray(JSON.toJSONString(staDevices.values()));

                    jsonResponse.put(KEY_ONT, gatewayInfo);
                    jsonResponse.put(KEY_AP_LIST, apList);
                    jsonResponse.put(KEY_STA_LIST, staList);

                    gatewayInfo.put(KEY_NAME, GatewayContext.getInstance().getGatewayDisplayName(ont));
                    if (null != completionHandler) {
                        completionHandler.complete(jsonResponse);
                    }
                }
            });
    }

    /**
     * Local-login path: parses the stored device-type string into records and assembles the reply;
     * a string that yields no records only skips the matching.
     */
    private void completeWithCachedDeviceTypes(final JSONObject jsonResponse) {
        String deviceTypesCache = AppUtils.getTopoManufacturingInfo();
        List<DeviceTypeInfo> deviceTypeInfos = JSON.parseArray(deviceTypesCache, DeviceTypeInfo.class);
        completeWithDevices(jsonResponse, deviceTypeInfos);
    }

    /**
     * Local login has no memo query, so this step is counted at once; otherwise memo names for
     * every collected MAC are applied before counting.
     */
    private void fetchDeviceMemoNames(List<String> menoNameMacList) {
        boolean isLocalLogin = BaseApplication.getInstance().isLocalLogin();
        if (isLocalLogin) {
            pendingTasks++;
            tryCompleteIfReady();
        } else {
            ServiceManager.getService()
                    .getLanDeviceMemoName(gatewayMac, menoNameMacList, new Callback<Map<String, LanDeviceMemo>>() {
                        @Override
                        public void handle(Map<String, LanDeviceMemo> response) {
                            applyDeviceMemoNames(response);
                            pendingTasks++;
                            tryCompleteIfReady();
                        }

                        @Override
                        public void exception(ActionException exception) {
                            Logger.warn(TAG, "getLanDeviceMemoName exception: %s", exception.toString());
                            pendingTasks++;
                            tryCompleteIfReady();
                        }
                    });
        }
    }

    /**
     * Root of the gateway chain. Success creates gatewayInfo and starts the six gateway-side
     * steps; failure counts those six at once via FAILED_STEP_WEIGHT and leaves gatewayInfo null,
     * so the final check reports no data.
     */
    private void fetchSystemInfo() {
        GatewayContext.getInstance().refreshSystemInfo(new Callback<SystemInfo>() {
            @Override
            public void handle(SystemInfo systemInfo) {
                // gatewayInfo is created before any gateway-side query starts, so their callbacks
                // find it present; status is always written as online.
                gatewayInfo = new JSONObject();
                gatewayInfo.put("mac", gatewayMac);
                gatewayInfo.put("productClass", systemInfo.getProductClass());
                gatewayInfo.put(KEY_STATUS, "online");
                UpLinkMode upLinkMode = systemInfo.getUpLinkMode();
                String upLink = upLinkMode == null ? "" : upLinkMode.getValue();
                gatewayInfo.put("upLink", upLink);
                // The product class also becomes the Ont type used for the display name.
                ont.setType(systemInfo.getProductClass());
                fetchGatewayMemo(gatewayMac);
                fetchGatewayName(gatewayMac);
                fetchGatewayTraffic(gatewayMac);
                // Up-link values are compared as integers against EPON's value; at or above it the
                // optical module is queried, otherwise the step is counted here without calling
                // tryCompleteIfReady, which the later steps of this chain call when they finish.
                if (systemInfo.getUpLinkMode() != null
                        && AppUtils.parseIntOrMinusOne(systemInfo.getUpLinkMode().getValue()) >= AppUtils
                        .parseIntOrMinusOne(UpLinkMode.EPON.getValue())) {
                    fetchOpticalModuleInfo(gatewayMac);
                } else {
                    pendingTasks++;
                }
                fetchLanPonPhysicalInfo(gatewayMac);
                fetchGatewayLanInfo(gatewayMac);
            }

            @Override
            public void exception(ActionException exception) {
                Logger.warn(TAG, "getSystemInfo exception: %s", exception.toString());
                pendingTasks += FAILED_STEP_WEIGHT;
                tryCompleteIfReady();
            }
        });
    }

    /**
     * Local login skips the gateway memo query and counts the step directly; otherwise whatever
     * alias the service returns is stored in ont.
     */
    private void fetchGatewayMemo(String gatewayMac) {
        boolean isLocalLogin = BaseApplication.getInstance().isLocalLogin();
        if (isLocalLogin) {
            pendingTasks++;
            tryCompleteIfReady();
        } else {
            ServiceManager.getControllerService().getGatewayMemoName(gatewayMac, new Callback<String>() {
                @Override
                public void handle(String alias) {
                    ont.setMemoName(alias);
                    pendingTasks++;
                    tryCompleteIfReady();
                }

                @Override
                public void exception(ActionException exception) {
                    Logger.warn(TAG, "getGatewayMemoName exception: %s", exception.toString());
                    pendingTasks++;
                    tryCompleteIfReady();
                }
            });
        }
    }

    /**
     * Stores the gateway name in ont for the display name; counts one step on either outcome.
     */
    private void fetchGatewayName(String gatewayMac) {
        ServiceManager.getControllerService().getGatewayName(gatewayMac, new Callback<String>() {
            @Override
            public void handle(String name) {
                ont.setName(name);
                pendingTasks++;
                tryCompleteIfReady();
            }

            @Override
            public void exception(ActionException exception) {
                Logger.warn(TAG, "getGatewayName exception: %s", exception.toString());
                pendingTasks++;
                tryCompleteIfReady();
            }
        });
    }

    private void initOpticalTypes() {
        opticalTypes = new ArrayList<>();
        opticalTypes.add(OPTICAL_QUERY_TYPE);
    }

    /**
     * Replaces both maps with new ones, counts its own step, then starts the four device queries,
     * so all of them see the new maps. A null wrap leaves both maps empty, which passes the final
     * data check.
     */
    private void buildDeviceMaps(LANDeviceWrap lanDeviceWrap) {
        apDevices = new HashMap<>();
        staDevices = new HashMap<>();
        List<String> macs = new ArrayList<>();
        if (lanDeviceWrap != null) {
            List<LanDevice> visibleDevices = lanDeviceWrap.getVisibleDevices();
            List<LanDevice> onlineDevices = lanDeviceWrap.getOnlineDevices();
            // Every visible device becomes an AP entry and every online device an STA entry; a MAC
            // in both lists is added to macs twice, and a repeated MAC within one list replaces
            // the earlier map entry.
            for (LanDevice landev : visibleDevices) {
                apDevices.put(landev.getMac(), buildApInfo(landev));
                macs.add(landev.getMac());
            }

            for (LanDevice lanDev : onlineDevices) {
                staDevices.put(lanDev.getMac(), buildStaInfo(lanDev));
                macs.add(lanDev.getMac());
            }
        }
        markStepDone();
        fetchDeviceMemoNames(macs);
        fetchDeviceTraffic(macs);
        fetchApUplinkInfo(macs);
        fetchLanEdgeOntInfo(lanDeviceWrap);
    }

    /**
     * Counts one step and checks for completion, for steps that finish without a query.
     */
    private void markStepDone() {
        pendingTasks++;
        tryCompleteIfReady();
    }

    /**
     * Writes each returned AP's maximum uplink rate into its AP entry as uplinkMaxRate, looked up
     * by the AP MAC in the answer; counts one step on either outcome.
     */
    private void fetchApUplinkInfo(List<String> macs) {
        ServiceManager.getControllerService().queryApUplinkInfo(gatewayMac, macs, new Callback<List<ApUplinkInfo>>() {
            @Override
            public void handle(List<ApUplinkInfo> apUplinkInfos) {
                if (null != apUplinkInfos) {
                    for (ApUplinkInfo apUplinkInfo : apUplinkInfos) {
                        apDevices.get(apUplinkInfo.getApMac()).put("uplinkMaxRate", apUplinkInfo.getMaxBitRate());
                    }
                }
                pendingTasks++;
                tryCompleteIfReady();
            }

            @Override
            public void exception(ActionException exception) {
                Logger.warn(TAG, "acquireAPUplinkInfo e=%s", exception.toString());
                pendingTasks++;
                tryCompleteIfReady();
            }
        });
    }

    /**
     * Applies each device's up and down speed to whichever maps hold its MAC, both when present;
     * entries with a null key or value are skipped.
     */
    private void fetchDeviceTraffic(List<String> macs) {
        ServiceManager.getControllerService().getDeviceTraffic(gatewayMac, macs, new Callback<Map<String, LanDeviceTraffic>>() {
            @Override
            public void handle(Map<String, LanDeviceTraffic> lanDeviceTrafficMap) {
                if (null != lanDeviceTrafficMap) {
                    for (Map.Entry<String, LanDeviceTraffic> entry : lanDeviceTrafficMap.entrySet()) {
                        if (null != entry.getKey() && null != entry.getValue()) {
                            long upLinkSpeed = entry.getValue().getUpSpeed();
                            long downLinkSpeed = entry.getValue().getDownSpeed();
                            if (null != apDevices && apDevices.containsKey(entry.getKey())) {
                                apDevices.get(entry.getKey()).put(KEY_UP_LINK_SPEED, upLinkSpeed);
                                apDevices.get(entry.getKey()).put(KEY_DOWN_LINK_SPEED, downLinkSpeed);
                            }
                            if (null != staDevices && staDevices.containsKey(entry.getKey())) {
                                staDevices.get(entry.getKey()).put(KEY_UP_LINK_SPEED, upLinkSpeed);
                                staDevices.get(entry.getKey()).put(KEY_DOWN_LINK_SPEED, downLinkSpeed);
                            }
                        }
                    }
                }
                pendingTasks++;
                tryCompleteIfReady();
            }

            @Override
            public void exception(ActionException exception) {
                Logger.warn(TAG, "acquireDeviceTraffic,e=%s", exception.toString());
                pendingTasks++;
                tryCompleteIfReady();
            }
        });
    }

    /**
     * Lifecycle calls are forwarded to the host page and need a host set by getInstance and not
     * yet cleared by release.
     */
    public void onPause() {
        hostPage.goBack();
    }

    /**
     * Drops the host and handler; callbacks that finish later find no handler and discard their
     * results.
     */
    public void release() {
        hostPage = null;
        completionHandler = null;
    }

    public void onResume() {
        hostPage.finishPage();
    }

    /**
     * Returns bare file and directory names, not paths, in the order File.listFiles gives; a path
     * that is not a readable directory gives an empty array.
     */
    public JSONArray listDirectoryNames(String dirPath) {
        File dirFile = new File(dirPath);
        File[] files = dirFile.listFiles();
        if (null == files) {
            Logger.debug(TAG, "files is empty");
            return new JSONArray();
        }
        JSONArray fileNames = new JSONArray();
        for (File file : files) {
            fileNames.add(file.getName());
        }
        return fileNames;
    }

    /**
     * Resolves the plugin properties file from the host page URL and returns all its entries as
     * strings under data. Codes here are strings: 100111 for a missing URL, 100101 for any read
     * failure, 0 on success.
     */
    public JSONObject readPluginProperties() {
        JSONObject result = new JSONObject();

        String url = hostPage.getUrl();
        if (null == url || url.isEmpty()) {
            result.put(KEY_ERROR_CODE, "100111");
            return result;
        }
        String name = resolvePluginPath(url);

        Properties properties = new Properties();
        // Both streams close automatically, and the file is read as UTF-8 rather than the
        // ISO-8859-1 that Properties.load assumes for raw byte streams.
        try (InputStream instream = FileUtils.openInputStream(name);
             BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(instream, StandardCharsets.UTF_8))) {
            properties.load(bufferedReader);

            Set<Object> set = properties.keySet();
            JSONObject pluginObject = new JSONObject();
            for (Object key : set) {
                pluginObject.put(String.valueOf(key), properties.getProperty(String.valueOf(key)));
            }
            result.put(KEY_ERROR_CODE, "0");
            result.put("data", pluginObject);
            return result;
        } catch (IOException e) {
            Logger.debug(TAG, "getResource IOException");
            result.put(KEY_ERROR_CODE, "100101");
            return result;
        }
    }

    /**
     * Checks the bridge request before navigating: a null request gives ERROR_NULL_REQUEST, a
     * missing or empty MAC or Type gives ERROR_MISSING_FIELDS, otherwise the host opens the device
     * page and 0 is returned.
     */
    public JSONObject openDevManagePage(JSONObject params) {
        JSONObject ret = new JSONObject();

        if (null == params) {
            try {
                ret.put(KEY_ERROR_CODE, ERROR_NULL_REQUEST);
            } catch (JSONException e) {
                Logger.debug(TAG, "openDevManagePage JSONException");
            }
            return ret;
        } else {
            try {
                if (!params.containsKey(KEY_MAC_UPPER) || "".equals(JsonUtil.optString(params, KEY_MAC_UPPER, ""))
                    || !params.containsKey(KEY_TYPE) || "".equals(JsonUtil.optString(params, KEY_TYPE, ""))) {
                    ret.put(KEY_ERROR_CODE, ERROR_MISSING_FIELDS); // 上一层传来请求或者接收到的请求的字段为空
                } else {
                    hostPage.openDevicePage(JsonUtil.optString(params, KEY_MAC_UPPER), JsonUtil.optString(params, KEY_TYPE));
                    ret.put(KEY_ERROR_CODE, 0);
                }
                return ret;
            } catch (JSONException e) {
                Logger.debug(TAG, "openDevManagePage JSONException");
                return ret;
            }
        }
    }

    /**
     * Device-list request: sets the handler and loads devices in reply mode, which answers
     * directly without using the step counter.
     */
    public void loadLanDevices(CompletionHandler completionHandler) {
        this.completionHandler = completionHandler;
        fetchLanDevices(true);
    }

    /**
     * 加载 HTML 的数据
     *
     * @param completionHandler completionHandler
     */
    public void loadHomePage(CompletionHandler completionHandler) {
        this.completionHandler = completionHandler;
        // 满足以下条件时只查询接入洞察数据，否则查询网关拓扑数据
        boolean isOnlineNotCompleted = BaseApplication.getInstance().isSdkInitialized()
                && !BaseApplication.getInstance().isSdkConnected();
        boolean isLoginedNotCompleted = BaseApplication.getInstance().isSdkConnected()
                && TextUtils.isEmpty(BaseApplication.getInstance().getCurrentToken())
                && BaseApplication.getInstance().isInitCompleted();
        // Both conditions describe an SDK session that is not fully logged in: initialized but not
        // connected, or connected with no token after init has completed.
        if (isOnlineNotCompleted || isLoginedNotCompleted) {
            accessInfo = null;
            fetchUserLabels();
        } else {
            // Resets the topology state before both chains start, so data from an earlier load
            // cannot leak in; the step counter is not touched here and returns to zero only when a
            // load reaches the total.
            gatewayInfo = null;
            ont = new Ont();
            apDevices = null;
            staDevices = null;
            gatewayMac = GatewayContext.getInstance().getGatewayId();
            // Both chains are started back to back and share the counter; the reply waits until
            // steps from both have been counted.
            fetchSystemInfo();
            fetchLanDevices(false);
        }
    }

    public void onDestroy() {
        hostPage.reloadPage();
    }
}
