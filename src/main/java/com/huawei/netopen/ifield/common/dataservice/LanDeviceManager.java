/*
 * Keeps the app's shared view of devices on the current gateway's LAN. That view is a
 * LANDeviceWrap built from the latest device list, plus MAC-keyed caches of memos, memo names,
 * display names and separately fetched updated names. fetchLanDevices and refreshLanDevices query
 * the service with the gateway ID held by GatewayContext. They then enrich devices with
 * manufacturing info, taken either from AppUtils.getManufacturingInfo or from a service query for
 * non-AP MACs, replace deviceWrap, and hand a wrap to the caller's callback. Memo-name refreshes
 * build their MAC lists from deviceWrap, so they need a loaded device list. Non-forced refreshes
 * are throttled to one per five seconds.
 */
package com.huawei.netopen.ifield.common.dataservice;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.huawei.netopen.ifield.common.dataservice.bo.LANDeviceWrap;
import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.netopen.ifield.common.utils.StringUtils;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.LanDeviceMemo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeviceTypeInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.JsonConfigUtils;
import unnamed.Logger;
import unnamed.ServiceManager;

/**
 * 局域网设备数据统一管理中心。
 * <p>负责设备列表的加载、刷新、分组、设备名称（memo name）的查询与维护，
 * 以及 AP 设备厂商信息等数据的获取与分发。</p>
 * <p>
 * 此类为单例，通过 {@link #getInstance()} 获取唯一实例。
 */
public final class LanDeviceManager {

    private static final String TAG = LanDeviceManager.class.getCanonicalName();

    /**
     * 两次设备名称刷新之间的最小间隔时间（毫秒）。
     * 防止频繁调用 memo name 接口对网关造成压力。
     */
    private static final int REFRESH_INTERVAL_MS = 5000;

    /**
     * AP 设备类型标识。
     */
    private static final String AP_TYPE = "AP";

    private static LanDeviceManager instance = new LanDeviceManager();

    /**
     * 备注名称上次同步时间，用于防止频繁刷新。
     */
    private long lastMemoSyncTime;

    /**
     * 设备备注名称上次同步时间，用于非AP设备的名称更新节流。
     */
    private long lastMemoNameSyncTime;

    /**
     * 设备名称缓存：key 为设备 MAC 地址，value 为设备备注名称（memo name）。
     */
    private final Map<String, String> memoNames = new HashMap<>();

    /**
     * 设备显示名称缓存：key 为设备 MAC 地址，value 为最终展示用的设备名称。
     * 当 memo name 不存在时，回退为设备类型名称。
     */
    private final Map<String, String> displayNames = new HashMap<>();

    /**
     * 设备备注信息缓存：key 为设备 MAC 地址，value 为完整的 {@link LanDeviceMemo} 对象。
     */
    private final Map<String, LanDeviceMemo> memos = new HashMap<>();

    /**
     * 设备名称更新缓存：key 为设备 MAC 地址，value 为设备的备注名称。
     */
    private final Map<String, String> updatedNames = new HashMap<>();

    /**
     * 当前已加载的局域网设备数据包装对象，包含分组信息和设备列表。
     */
    private LANDeviceWrap deviceWrap;

    private LanDeviceManager() {
    }

    /**
     * 设备名称更新完成后的回调接口。
     * <p>在批量更新设备名称完成后，
     * 通过此接口通知调用方执行后续刷新操作。</p>
     */
    public interface Completion {

        /**
         * 设备名称更新完成的回调方法。
         */
        void onComplete();
    }

    /**
     * 将已缓存的设备数据包装对象回调给调用方，或将异常信息传递给回调。
     * <p>当远程请求失败时优先使用本地缓存数据进行降级展示。</p>
     *
     * @param callback  设备数据回调
     * @param exception 远程请求失败时的异常信息
     */
    private void deliverCachedOrError(final Callback<LANDeviceWrap> callback, ActionException exception) {
        // Falls back to the last deviceWrap, which may come from an earlier load, so a failed
        // enrichment still shows devices. The error reaches the caller only when nothing is
        // cached, and a null callback receives nothing.
        if (callback != null && deviceWrap != null) {
            callback.handle(deviceWrap);
        } else if (callback != null) {
            callback.exception(exception);
        }
    }

    /**
     * 根据设备列表重建设备数据包装对象并分发给回调。
     * <p>先关联设备厂商信息（AP 设备类型），再清理旧包装对象并创建新包装对象。</p>
     *
     * @param callback   设备数据回调
     * @param lanDevices 局域网设备列表
     */
    private void rebuildWrap(final Callback<LANDeviceWrap> callback, final List<LanDevice> lanDevices) {
        // Manufacturing info here comes from the string returned by AppUtils.getManufacturingInfo,
        // parsed with fastjson into DeviceTypeInfo entries, rather than from a service query.
        List<DeviceTypeInfo> data = JSON.parseObject(AppUtils.getManufacturingInfo(),
                new TypeReference<List<DeviceTypeInfo>>() {
                });
        if (data != null && !data.isEmpty()) {
            applyApDeviceTypes(lanDevices, data);
        }
        // The previous wrap has clear called on it before the field is replaced, so only the new
        // wrap built from lanDevices is current.
        if (deviceWrap != null) {
            deviceWrap.clear();
        }
        deviceWrap = new LANDeviceWrap(lanDevices);
        if (callback != null) {
            callback.handle(deviceWrap);
        }
    }

    /**
     * 从缓存加载设备厂商信息，为设备列表中的设备标注 AP 设备类型后分发回调。
     *
     * @param lanDevices 局域网设备列表
     * @param callback   设备数据回调
     */
    private void applyDeviceTypesAndNotify(List<LanDevice> lanDevices, final Callback<LANDeviceWrap> callback) {
        // Logged-in branch of updateDevices: it uses the same local manufacturing info as
        // rebuildWrap, parsed through JsonConfigUtils and applied device by device.
        List<DeviceTypeInfo> deviceTypeInfoList = JsonConfigUtils.parseList(AppUtils.getManufacturingInfo(), DeviceTypeInfo.class);
        if (deviceTypeInfoList != null && !deviceTypeInfoList.isEmpty()) {
            for (LanDevice lanDevice : lanDevices) {
                applyTypeToDevice(deviceTypeInfoList, lanDevice);
            }
        }
        // A null callback gets nothing. The wrap passed on is a new object, not the
        // deviceWrap field, which updateDevices has already set.
        if (callback != null) {
            callback.handle(new LANDeviceWrap(lanDevices));
        }
    }

    /**
     * 将厂商信息中的型号和设备类型应用到设备列表中的每台设备。
     * <p>跳过摄像头类型的设备。</p>
     *
     * @param lanDevices     局域网设备列表
     * @param deviceTypeInfo 厂商设备类型信息列表
     */
    private void applyModelAndTypes(List<LanDevice> lanDevices, List<DeviceTypeInfo> deviceTypeInfo) {
        for (LanDevice lanDevice : lanDevices) {
            // A device whose AP device type is already "Camera" keeps its model and type
            // untouched.
            if (StringUtils.equalsSafe(lanDevice.getApDeviceType(), "Camera")) {
                continue;
            }
            for (DeviceTypeInfo typeInfo : deviceTypeInfo) {
                // Every entry with a matching MAC is applied in list order, so with duplicate
                // entries the last qualifying type wins. The model is copied even when null or
                // empty, but the type only when it is non-empty and not "AP". For example, an
                // entry with type "AP" sets the model but leaves the device's own type.
                if (lanDevice.getMac().equals(typeInfo.getMac())) {
                    lanDevice.setModel(typeInfo.getModel());
                    if (!TextUtils.isEmpty(typeInfo.getDeviceType()) && !AP_TYPE.equals(typeInfo.getDeviceType())) {
                        lanDevice.setApDeviceType(typeInfo.getDeviceType());
                    }
                }
            }
        }
    }

    /**
     * 将厂商信息中的 AP 设备类型应用到设备列表中匹配的设备。
     * <p>跳过摄像头类型的设备。</p>
     *
     * @param lanDevices     局域网设备列表
     * @param deviceTypeInfo 厂商设备类型信息列表
     */
    private void applyApDeviceTypes(List<LanDevice> lanDevices, List<DeviceTypeInfo> deviceTypeInfo) {
        // Same matching as applyModelAndTypes, but only the device type is copied; the model is
        // left alone.
        for (LanDevice lanDevice : lanDevices) {
            if (StringUtils.equalsSafe(lanDevice.getApDeviceType(), "Camera")) {
                continue;
            }
            for (DeviceTypeInfo typeInfo : deviceTypeInfo) {
                if (lanDevice.getMac().equals(typeInfo.getMac())) {
                    if (!TextUtils.isEmpty(typeInfo.getDeviceType()) && !AP_TYPE.equals(typeInfo.getDeviceType())) {
                        lanDevice.setApDeviceType(typeInfo.getDeviceType());
                    }
                }
            }
        }
    }

    /**
     * 将厂商信息中的 AP 设备类型应用到指定设备。
     * <p>跳过摄像头类型的设备。</p>
     *
     * @param deviceTypeInfo 厂商设备类型信息列表
     * @param lanDevice      目标设备
     */
    private void applyTypeToDevice(List<DeviceTypeInfo> deviceTypeInfo, LanDevice lanDevice) {
        // Per-device form of applyApDeviceTypes, used by applyDeviceTypesAndNotify and
        // loadDeviceTypes.
        if (StringUtils.equalsSafe(lanDevice.getApDeviceType(), "Camera")) {
            return;
        }
        for (DeviceTypeInfo typeInfo : deviceTypeInfo) {
            if (lanDevice.getMac().equals(typeInfo.getMac())) {
                if (!TextUtils.isEmpty(typeInfo.getDeviceType()) && !AP_TYPE.equals(typeInfo.getDeviceType())) {
                    lanDevice.setApDeviceType(typeInfo.getDeviceType());
                }
            }
        }
    }

    /**
     * 通知回调设备数据就绪，并可选触发设备名称刷新。
     *
     * @param callback        设备数据回调
     * @param needRefreshName 是否需要在通知后刷新设备名称
     */
    private void notifyAndRefresh(final Callback<LANDeviceWrap> callback, final boolean needRefreshName) {
        // Memo refresh runs only when a callback exists, so a null callback skips both refreshes
        // even if needRefreshName is true. Both refreshes are forced past the five-second
        // throttle.
        if (callback != null) {
            callback.handle(deviceWrap);
            if (needRefreshName) {
                refreshMemoIfNeeded(true);
                refreshAllMemoNames(true);
            }
        }
    }

    /**
     * 获取设备管理器的单例实例。
     * <p>实例为空时创建实例并加载局域网设备列表。</p>
     *
     * @return 单例实例
     */
    public synchronized static LanDeviceManager getInstance() {
        if (null == instance) {
            instance = new LanDeviceManager();
            instance.loadLanDevices(null);
        }
        return instance;
    }

    /**
     * 从设备列表中提取所有非 AP 设备的 MAC 地址。
     * <p>用于批量查询设备厂商信息，仅需对非 AP 设备查询。</p>
     *
     * @param lanDeviceList 局域网设备列表
     * @return 非 AP 设备的 MAC 地址列表
     */
    private List<String> getNonApMacs(List<LanDevice> lanDeviceList) {
        List<String> macList = new ArrayList<>();
        for (LanDevice ld : lanDeviceList) {
            // AP devices are left out of the manufacturing query, but Camera-typed devices are
            // still included here, unlike in loadDeviceTypes.
            if (!ld.isAp()) {
                macList.add(ld.getMac());
            }
        }
        return macList;
    }

    /**
     * 根据最新设备列表更新设备数据包装对象，并加载设备厂商信息。
     *
     * @param devices    最新局域网设备列表
     * @param callback   设备数据回调
     */
    private void updateDevices(List<LanDevice> devices, final Callback<LANDeviceWrap> callback) {
        // 替换之前的deviceWrap
        deviceWrap = new LANDeviceWrap(devices);
        // The wrap was replaced before any enrichment, so readers of deviceWrap see the new list
        // even if the type query later fails. Logged-in uses local manufacturing info; otherwise
        // the service is queried.
        if (AppUtils.isLoggedIn()) {
            applyDeviceTypesAndNotify(devices, callback);
        } else {
            loadDeviceTypes(devices, callback);
        }
    }

    /**
     * 刷新当前局域网内所有设备的备注名称（memo name）。
     * <p>通过调用服务端远程接口获取设备最新的备注名称，并更新本地缓存。
     * 本地登录模式下跳过刷新操作。</p>
     *
     * @param isForce true 表示强制刷新，忽略刷新间隔限制
     */
    private void refreshMemoNames(final boolean isForce) {
        // A forced call skips this throttle check but still updates lastMemoSyncTime at the end.
        if (!isForce) {
            long current = System.currentTimeMillis();
            // 距上次刷新不足间隔时间则跳过
            if (current - lastMemoSyncTime < REFRESH_INTERVAL_MS) {
                return;
            }
        }
        // Display names are first reset to each visible device's AP device type, so devices
        // without a memo fall back to their type. This reset runs even under local login, where
        // the remote step below is skipped.
        final List<String> macs = new ArrayList<>();
        for (LanDevice l : deviceWrap.getVisibleDevices()) {
            displayNames.put(l.getMac(), l.getApDeviceType());
            macs.add(l.getMac());
        }

        // 若是本地登录，无需刷新memo信息
        if (BaseApplication.getInstance().isLocalLogin()) {
            return;
        }

        // The result is applied asynchronously, but lastMemoSyncTime is set right after the
        // request is issued. The throttle therefore counts from the request, whether or not it
        // succeeds.
        ServiceManager.getService()
                .getLanDeviceMemoName(BaseApplication.getInstance().getCurrentToken(), macs,
                        new Callback<Map<String, LanDeviceMemo>>() {
                            @Override
                            public void handle(Map<String, LanDeviceMemo> result) {
                                if (result != null) {
                                    for (String mac : macs) {
                                        LanDeviceMemo lanDeviceMemo = result.get(mac);
                                        // A memo entry is stored for every requested MAC, null
                                        // when the server returned none, but names change only
                                        // where a memo exists. For example, requesting A and B
                                        // with a reply only for A stores memos {A: memo, B: null}
                                        // and updates names for A alone.
                                        memos.put(mac, lanDeviceMemo);
                                        if (lanDeviceMemo != null) {
                                            memoNames.put(mac, lanDeviceMemo.getName());
                                            displayNames.put(mac, lanDeviceMemo.getName());
                                        }
                                    }
                                }
                            }

                            @Override
                            public void exception(ActionException e) {
                                // Failures only log; all caches keep their previous contents.
                                Logger.debug(TAG, "getLanDeviceMemoName");
                            }
                        });
        lastMemoSyncTime = System.currentTimeMillis();
    }

    /**
     * 查询设备厂商信息并应用到设备列表，更新设备数据包装对象后通知回调。
     * <p>查询失败时优先回调已缓存的设备数据。</p>
     *
     * @param lanDeviceList 局域网设备列表
     * @param callback 设备数据回调
     */
    private void loadDeviceTypes(final List<LanDevice> lanDeviceList, final Callback<LANDeviceWrap> callback) {
        final List<String> macList = new ArrayList<>();
        for (LanDevice l : lanDeviceList) {
            // Both AP devices and Camera-typed devices are left out of the query.
            if ((!l.isAp()) && (!StringUtils.equalsSafe(l.getApDeviceType(), "Camera"))) {
                macList.add(l.getMac());
            }
        }
        queryDeviceTypes(macList, new Callback<List<DeviceTypeInfo>>() {
            @Override
            public void handle(List<DeviceTypeInfo> result) {
                // Unlike loadDeviceTypesAndApply, this path does not clear the old wrap, and it
                // rebuilds the wrap even when the result list is empty.
                for (LanDevice lanDevice : lanDeviceList) {
                    applyTypeToDevice(result, lanDevice);
                }
                deviceWrap = new LANDeviceWrap(lanDeviceList);
                if (null != callback) {
                    callback.handle(deviceWrap);
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.warn(TAG, "queryLanDeviceManufacturingInfoList:ErrorCode=%s", e.getErrorCode());
                if (null != callback) {
                    // updateDevices has already replaced deviceWrap with the new list, so this
                    // fallback delivers the new devices without their manufacturing types.
                    if (deviceWrap != null) {
                        callback.handle(deviceWrap);
                    } else {
                        callback.exception(e);
                    }
                }
            }
        });
    }

    /**
     * 查询指定 MAC 地址列表的设备厂商信息。
     *
     * @param macs     以 MAC 地址为键的映射
     * @param response 厂商信息查询结果回调
     */
    public void queryManufacturingInfoForMacs(Map<String, JSONObject> macs, Callback<List<DeviceTypeInfo>> response) {
        // Only the map's keys are sent, in the map's iteration order; the JSONObject values are
        // not used.
        String gatewayId = GatewayContext.getInstance().getGatewayId();
        ServiceManager.getService().queryLanDeviceManufacturingInfoList(gatewayId, new ArrayList<>(macs.keySet()),
                response);
    }

    /**
     * 按默认策略加载局域网设备列表（不强制刷新设备名称）。
     *
     * @param callback 设备数据回调
     */
    public void loadLanDevices(Callback<LANDeviceWrap> callback) {
        // Same as fetchLanDevices with no forced memo refresh after loading.
        fetchLanDevices(callback, false);
    }

    /**
     * 加载局域网设备列表并构建设备数据包装对象。
     * <p>加载完成后对设备列表排序，并根据登录模式（本地/远程）从相应数据源加载设备厂商信息。</p>
     *
     * @param callback           设备数据回调
     * @param needRefreshMemo    是否在数据就绪后刷新设备名称
     */
    public void fetchLanDevices(final Callback<LANDeviceWrap> callback, final boolean needRefreshMemo) {
        String gatewayId = GatewayContext.getInstance().getGatewayId();
        ServiceManager.getService().queryLanDeviceListEx(gatewayId, new Callback<List<LanDevice>>() {
            @Override
            public void handle(List<LanDevice> response) {
                // Devices are sorted by online status before any wrap is built from them.
                if (response != null && !response.isEmpty()) {
                    AppUtils.sortDevicesByOnlineStatus(response);
                    // Local login builds the wrap from local manufacturing info and never
                    // refreshes memos, whatever needRefreshMemo says.
                    if (BaseApplication.getInstance().isLocalLogin()) {
                        rebuildWrap(callback, response);
                        return;
                    }

                    // The wrap is installed before manufacturing info arrives, so readers see the
                    // new list meanwhile. loadDeviceTypesAndApply replaces it again once
                    // enrichment succeeds.
                    LANDeviceWrap tempWrap = new LANDeviceWrap(response);
                    if (deviceWrap != null) {
                        deviceWrap.clear();
                    }
                    deviceWrap = tempWrap;
                    loadDeviceTypesAndApply(response, callback, needRefreshMemo);
                } else if (callback != null) {
                    callback.handle(new LANDeviceWrap(response));
                }
            }

            @Override
            public void exception(ActionException e) {
                if (callback != null) {
                    // A failure of the list query itself is reported as an error even when a
                    // cached wrap exists.
                    callback.exception(e);
                }
            }
        });
    }

    /**
     * 刷新局域网设备列表。
     * <p>通过远程接口获取最新设备列表并更新缓存。</p>
     *
     * @param callback 设备数据回调
     */
    public void refreshLanDevices(final Callback<LANDeviceWrap> callback) {
        String gatewayId = GatewayContext.getInstance().getGatewayId();
        ServiceManager.getService().queryLanDeviceListEx(gatewayId, new Callback<List<LanDevice>>() {
            @Override
            public void handle(List<LanDevice> response) {
                // A null or empty reply returns without calling the callback and leaves deviceWrap
                // untouched, so the caller gets neither handle nor exception.
                if (response == null || response.isEmpty()) {
                    return;
                }
                updateDevices(response, callback);
            }

            @Override
            public void exception(ActionException e) {
                Logger.warn(TAG, "queryLanDeviceListEx, %s", e.toString());
                if (callback != null) {
                    callback.exception(e);
                }
            }
        });
    }

    /**
     * 刷新所有非 AP 设备的备注名称（memo name）。
     * <p>通过远程接口获取设备最新备注名称并更新到本地缓存。
     * 本地登录模式下跳过刷新操作。</p>
     *
     * @param isForce true 表示强制刷新，忽略刷新间隔限制
     */
    public void refreshAllMemoNames(final boolean isForce) {
        // This throttle uses lastMemoNameSyncTime, separate from refreshMemoNames'
        // lastMemoSyncTime, so one refresh never delays the other.
        if (!isForce) {
            long current = System.currentTimeMillis();
            // 距上次刷新不足间隔时间则跳过
            if (current - lastMemoNameSyncTime < REFRESH_INTERVAL_MS) {
                return;
            }
        }

        // 若是本地登录，无需刷新memo信息
        if (BaseApplication.getInstance().isLocalLogin()) {
            return;
        }
        // Checks run in this order: throttle, local login, then deviceWrap. A call that returns
        // early leaves lastMemoNameSyncTime unchanged.
        if (null == deviceWrap) {
            return;
        }

        final List<String> macs = new ArrayList<>();
        for (LanDevice l : deviceWrap.getNonApDevices() ) {
            macs.add(l.getMac());
        }

        ServiceManager.getService()
                .getLanDeviceMemoName(BaseApplication.getInstance().getCurrentToken(), macs,
                        new Callback<Map<String, LanDeviceMemo>>() {
                            @Override
                            public void handle(Map<String, LanDeviceMemo> result) {
                                if (result != null) {
                                    for (String mac : macs) {
                                        LanDeviceMemo lanDeviceMemo = result.get(mac);
                                        // Results go only into updatedNames; memoNames and
                                        // displayNames are untouched, and a MAC without a memo
                                        // keeps any older updated name.
                                        if (lanDeviceMemo != null) {
                                            updatedNames.put(mac, lanDeviceMemo.getName());
                                        }
                                    }
                                }
                            }

                            @Override
                            public void exception(ActionException e) {
                                Logger.debug(TAG, "getLanDeviceMemoName");
                            }
                        });
        lastMemoNameSyncTime = System.currentTimeMillis();
    }

    /**
     * 设置设备分组数据。
     *
     * @param deviceGroups 设备分组
     */
    public void setDeviceGroups(LanDeviceGroups deviceGroups) {
        // Only top-level devices go into the new wrap. getTopLevelDevices sorts that list in place
        // first, and the previous wrap is not cleared.
        deviceWrap = new LANDeviceWrap(deviceGroups.getTopLevelDevices());
    }

    /**
     * 根据 MAC 地址列表批量更新 AP 设备的备注名称。
     * <p>从服务器获取 memo name 后，通过 {@link #putUpdatedName(String, String)} 写入更新缓存。</p>
     *
     * @param macList    需要更新的设备 MAC 地址列表
     * @param completion 更新完成回调
     */
    public void updateApMemoNames(List<String> macList, Completion completion) {
        ServiceManager.getService().getLanDeviceMemoName(BaseApplication.getInstance().getCurrentToken(), macList,
                new Callback<Map<String, LanDeviceMemo>>() {
                    @Override
                    public void handle(Map<String, LanDeviceMemo> result) {
                        // A null result returns before completion.onComplete, and a failure only
                        // logs, so the completion runs only after a non-null reply.
                        if (result == null) {
                            return;
                        }
                        for (String mac : macList) {
                            LanDeviceMemo lanDeviceMemo = result.get(mac);
                            if (lanDeviceMemo != null) {
                                LanDeviceManager.getInstance().putUpdatedName(mac, lanDeviceMemo.getName());
                            }
                        }
                        completion.onComplete();
                    }

                    @Override
                    public void exception(ActionException e) {
                        Logger.warn(TAG, "updateApMemoByMacList failed : %s", e.toString());
                    }
                });
    }

    /**
     * 重命名指定设备：同时更新备注名称和显示名称缓存。
     *
     * @param mac  目标设备的 MAC 地址
     * @param name 新的设备名称
     */
    public void renameDevice(String mac, String name) {
        // Updates local caches only; nothing is sent to the service. Any stored LanDeviceMemo is
        // changed in place, so readers of getMemos see the new name.
        memoNames.put(mac, name);
        displayNames.put(mac, name);
        LanDeviceMemo devMemo = memos.get(mac);
        if (devMemo != null) {
            devMemo.setName(name);
        }
    }

    /**
     * 在设备列表非空的前提下，刷新设备名称。
     *
     * @param isForce true 表示强制刷新，忽略刷新间隔限制
     */
    public void refreshMemoIfNeeded(boolean isForce) {
        // Guards refreshMemoNames, which reads deviceWrap.getVisibleDevices without its own null
        // check.
        if (null != deviceWrap && null != deviceWrap.getVisibleDevices()) {
            refreshMemoNames(isForce);
        }
    }

    /**
     * 向更新缓存写入指定设备的名称。
     *
     * @param mac  设备 MAC 地址
     * @param name 设备名称
     */
    public void putUpdatedName(String mac, String name) {
        updatedNames.put(mac, name);
    }

    /**
     * 获取设备备注名称缓存映射。
     *
     * @return key 为 MAC 地址，value 为设备备注名称的映射
     */
    public Map<String, String> getMemoNames() {
        return memoNames;
    }

    /**
     * 获取设备显示名称缓存映射。
     *
     * @return key 为 MAC 地址，value 为设备显示名称的映射
     */
    public Map<String, String> getDisplayNames() {
        return displayNames;
    }

    /**
     * 根据 IP 地址查询设备的 MAC 地址。
     *
     * @param ip 设备 IP 地址
     * @return 对应设备的 MAC 地址
     */
    public String getDeviceName(String ip) {

        // Returns what deviceWrap.getMacByIp gives for this IP, a MAC address rather than a name;
        // deviceWrap must already be set.
        return deviceWrap.getMacByIp(ip);
    }

    /**
     * 获取设备备注信息缓存映射。
     *
     * @return key 为 MAC 地址，value 为 {@link LanDeviceMemo} 对象的映射
     */
    public Map<String, LanDeviceMemo> getMemos() {
        return memos;
    }

    /**
     * 获取指定设备在更新缓存中的名称。
     *
     * @param mac 设备 MAC 地址
     * @return 缓存的名称，不存在时返回 null
     */
    public String getUpdatedName(String mac) {
        return updatedNames.get(mac);
    }

    /**
     * 批量查询设备厂商信息。
     * <p>通过当前网关向服务端请求指定 MAC 地址列表的设备厂商信息。</p>
     *
     * @param macList 需要查询的设备 MAC 地址列表
     * @param response 异步请求回调，返回设备厂商信息列表
     */
    public void queryDeviceTypes(List<String> macList, final Callback<List<DeviceTypeInfo>> response) {
        // Uses whatever gateway ID GatewayContext holds at call time.
        String gatewayId = GatewayContext.getInstance().getGatewayId();
        ServiceManager.getService().queryLanDeviceManufacturingInfoList(gatewayId, macList, response);
    }

    /**
     * 查询单个设备厂商信息。
     * <p>通过当前网关向服务端请求指定 MAC 地址的设备厂商信息。</p>
     *
     * @param mac 需要查询的设备 MAC 地址
     * @param response 异步请求回调，返回设备厂商信息列表
     */
    public void queryDeviceType(String mac, final Callback<List<DeviceTypeInfo>> response) {
        String gatewayId = GatewayContext.getInstance().getGatewayId();
        // Wraps the single MAC in a one-element list for the same batch query.
        List<String> macList = new ArrayList<>();
        macList.add(mac);
        ServiceManager.getService().queryLanDeviceManufacturingInfoList(gatewayId, macList, response);
    }

    /**
     * 加载非 AP 设备的厂商信息，将型号和类型应用到设备后更新包装对象并通知回调。
     *
     * @param lanDevices  局域网设备列表
     * @param callback     设备数据回调
     * @param refreshMemo  是否在更新后刷新设备名称
     */
    public void loadDeviceTypesAndApply(final List<LanDevice> lanDevices, final Callback<LANDeviceWrap> callback, final boolean refreshMemo) {
        String gatewayId = GatewayContext.getInstance().getGatewayId();
        // Only non-AP MACs are queried, Camera devices included; applyModelAndTypes later skips
        // Camera devices.
        ServiceManager.getService().queryLanDeviceManufacturingInfoList(gatewayId, getNonApMacs(lanDevices), new Callback<List<DeviceTypeInfo>>() {

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "queryLanDeviceManufacturingInfoList:ErrorCode=%s", e);
                deliverCachedOrError(callback, e);
            }

            @Override
            public void handle(List<DeviceTypeInfo> data) {
                // A null or empty reply keeps the wrap that fetchLanDevices already installed and
                // skips the memo refresh.
                if (data == null || data.isEmpty()) {
                    if (callback != null) {
                        callback.handle(deviceWrap);
                    }
                    return;
                }

                // Devices are enriched in place and wrapped anew, and the wrap installed just
                // before this query is cleared and replaced.
                applyModelAndTypes(lanDevices, data);
                LANDeviceWrap tempWrap = new LANDeviceWrap(lanDevices);
                if (deviceWrap != null) {
                    deviceWrap.clear();
                }
                deviceWrap = tempWrap;
                notifyAndRefresh(callback, refreshMemo);
            }
        });
    }
}
