/*
 * Holds process-wide state for the selected gateway: its ID, name and address, plus a cached
 * SystemInfo tagged with the gateway ID and time it was requested for. refreshSystemInfo queries
 * the service with whatever gateway ID is current, so callers set that ID first. It answers from
 * the cache when the cache belongs to the current gateway and is at most ten whole seconds old.
 * Otherwise it asks the service and, on success, stores the result with its gateway ID and
 * timestamp and saves the product class as a recent ONT.
 */
package com.huawei.netopen.ifield.common.dataservice;

import android.text.TextUtils;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.homepage.pojo.Ont;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SystemInfo;

import unnamed.DeviceUtils;
import unnamed.ServiceManager;

/**
 * 网关设备上下文。
 * <p>维护当前网关的基本信息和系统信息。提供获取网关显示名称的便捷方法，
 * 并支持按时间间隔节流地刷新系统信息。</p>
 */
public final class GatewayContext {

    /** 基准时间戳，用于系统信息刷新节流计算，初始为 0 */
    private static final long ZERO_TIME = 0L;

    /**
     * 系统信息刷新的最短间隔时间（秒）。
     * <p>距基准时间不足该时长时跳过网关请求。</p>
     */
    private static final int MIN_INTERVAL_SECONDS = 10;

    /** 秒到毫秒的换算系数 */
    private static final int MILLIS_PER_SECOND = 1000;

    /**
     * Created lazily in the synchronized getInstance; the instance fields themselves are read and
     * written without locking.
     */
    private static GatewayContext instance;
    /** 当前网关设备 ID */
    private String gatewayId;

    /** 当前网关设备名称 */
    private String gatewayName;

    /** 当前网关地址信息 */
    private String gatewayAddress;

    /** 当前设备的系统信息缓存 */
    private SystemInfo systemInfo;

    /** 系统信息缓存的获取时间戳（毫秒） */
    private long lastSystemInfoGetTime = ZERO_TIME;

    /** 系统信息缓存所属的网关设备 ID */
    private String systemInfoGatewayId;

    /**
     * 私有构造方法，防止外部实例化。
     */
    private GatewayContext() {
    }

    /**
     * 获取网关上下文单例实例。
     * <p>首次调用时创建实例，后续调用复用同一实例。</p>
     *
     * @return 网关上下文单例
     */
    public static synchronized GatewayContext getInstance() {
        if (instance == null) {
            instance = new GatewayContext();
        }
        return instance;
    }

    /**
     * 获取当前网关设备 ID。
     *
     * @return 网关设备 ID；未设置时为 null。
     */
    public String getGatewayId() {
        return gatewayId;
    }

    /**
     * 获取当前网关设备名称。
     *
     * @return 网关设备名称；未设置时为 null。
     */
    public String getGatewayName() {
        return gatewayName;
    }

    /**
     * 获取当前网关地址信息。
     *
     * @return 网关地址信息；未设置时为 null。
     */
    public String getGatewayAddress() {
        return gatewayAddress;
    }

    /**
     * 获取网关的显示名称。
     * <p>按优先级返回：备注名称 > 设备名称 > 设备类型 > 默认"网关"(AP) 默认值。</p>
     *
     * @param ont 网关设备对象，为 null 时返回默认名称
     * @return 网关显示名称
     */
    public String getGatewayDisplayName(Ont ont) {
        if (ont != null) {
            if (!TextUtils.isEmpty(ont.getMemoName())) {
                return ont.getMemoName();
            }
            if (!TextUtils.isEmpty(ont.getName())) {
                return ont.getName();
            }
            if (!TextUtils.isEmpty(ont.getType())) {
                return ont.getType();
            }
        }
        // Reached when ont is null or its memo name, name and type are all null or empty; the
        // localized default comes from the application's resources.
        return BaseApplication.getInstance().getString(R.string.ap_gateway);
    }

    /**
     * 获取当前设备的系统信息缓存。
     *
     * @return 系统信息缓存实体；未刷新时为 null。
     */
    public SystemInfo getSystemInfo() {
        return systemInfo;
    }

    /**
     * 刷新系统信息（按时间间隔节流）。
     * <p>同一网关的缓存不超过 {@link #MIN_INTERVAL_SECONDS} 秒时跳过网关请求，直接以缓存回调。
     * 成功时缓存系统信息并保存近期 ONT 记录。</p>
     *
     * @param callback 系统信息查询结果回调
     */
    public void refreshSystemInfo(final Callback<SystemInfo> callback) {

        long systemInfoGetTime = lastSystemInfoGetTime;
        long now = System.currentTimeMillis();
        // A cache hit needs all three conditions: a cached value, the same gateway ID it was
        // fetched for (TextUtils.equals treats two nulls as equal), and an age within the limit.
        // The age is truncated to whole seconds. For example, 10999 ms gives 10 and uses the
        // cache, while 11000 ms gives 11 and sends a request.
        if (systemInfo != null && TextUtils.equals(gatewayId, systemInfoGatewayId)
                && (now - systemInfoGetTime) / MILLIS_PER_SECOND <= MIN_INTERVAL_SECONDS) {
            callback.handle(systemInfo);
            return;
        }
        // Captured so the reply is recorded against the gateway it was requested for, even if
        // setGatewayId changes the field before the reply arrives.
        final String requestGatewayId = gatewayId;
        ServiceManager.getService()
                .getSystemInfo(requestGatewayId, new Callback<SystemInfo>() {

                    @Override
                    public void handle(SystemInfo result) {
                        systemInfo = result;
                        systemInfoGatewayId = requestGatewayId;
                        // Stores the time the request was sent, not when the reply arrived, so the
                        // ten-second window is counted from the request.
                        lastSystemInfoGetTime = now;
                        // gatewayId is the one captured when the request was sent.
                        DeviceUtils.saveRecentOnt(requestGatewayId, result.getProductClass());
                        callback.handle(result);
                    }

                    @Override
                    public void exception(ActionException e) {
                        // A failure leaves the cached value, its gateway ID and its timestamp
                        // untouched and is passed straight to the caller.
                        callback.exception(e);
                    }
                });
    }

    /**
     * 设置当前网关设备 ID。
     *
     * @param gatewayId 网关设备 ID
     */
    public void setGatewayId(String gatewayId) {
        this.gatewayId = gatewayId;
    }

    /**
     * 设置当前网关设备名称。
     *
     * @param gatewayName 网关设备名称
     */
    public void setGatewayName(String gatewayName) {
        this.gatewayName = gatewayName;
    }

    /**
     * 设置当前网关地址信息。
     *
     * @param gatewayAddress 网关地址信息
     */
    public void setGatewayAddress(String gatewayAddress) {
        this.gatewayAddress = gatewayAddress;
    }

    /**
     * 设置当前设备的系统信息缓存。
     *
     * @param systemInfo 系统信息实体
     */
    public void setSystemInfo(SystemInfo systemInfo) {
        // Replaces only the cached value; the stored timestamp and gateway ID stay as they were,
        // and refreshSystemInfo still uses both to decide whether to serve this value.
        this.systemInfo = systemInfo;
    }
}
