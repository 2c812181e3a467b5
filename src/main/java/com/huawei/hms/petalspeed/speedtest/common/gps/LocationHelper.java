/*
 * Obtains a device location with a reverse-geocoded address and caches the last result for 30
 * seconds. requestAddress may answer from the cache at once, then runs fetchLocationInfo on the
 * executor. fetchLocationInfo starts updates and blocks up to 2 seconds on a latch fed through the
 * single shared callback field. On timeout it falls back to the best last-known fix, then stops
 * updates and geocodes. startLocationUpdates lazily creates the LocationManager and passive
 * listener, reports a last-known fix or registers the passive listener, then triggers a
 * rate-limited refresh of each enabled provider. Listener callbacks run on the dedicated
 * HandlerThread's looper, and a later start replaces an earlier caller's callback.
 */
package com.huawei.hms.petalspeed.speedtest.common.gps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresPermission;
import androidx.annotation.WorkerThread;
import androidx.core.content.ContextCompat;

import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;
import com.huawei.hms.petalspeed.speedtest.common.utils.ReceiverUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.ExecutorFactory;

public class LocationHelper {
    // 定位更新最小间隔：1秒
    public static final int MIN_UPDATE_INTERVAL_MS = 1000;

    // 有效定位缓存期：30秒（30，000毫秒）
    public static final int VALID_LOCATION_WINDOW_MS = 30000;

    public static final String TAG = "LocationUpdateHelper";

    /**
     * Null until initLocationManager succeeds; isManagerInitialized treats non-null as
     * initialized, and most paths return early or report null while it is unset.
     */
    public LocationManager locationManager = null;
    /**
     * Forwards each fix to notifyCallback, so it reaches whichever callback is registered when the
     * fix arrives, not the one current at creation.
     */
    public LocationUpdateListener passiveListener;
    /**
     * Runs the blocking fetch started by requestAddress so the caller's thread never waits on the
     * latch.
     */
    public final ExecutorService executor = ExecutorFactory.create(TAG);
    /**
     * Updated together with lastLocationTime only when a fetch returns non-null, so a failed fetch
     * leaves the older value in place.
     */
    public LocationInfo cachedLocation = null;
    public long lastLocationTime = 0;
    /**
     * One looper both receives location updates and runs the delayed listener removals posted on
     * handler.
     */
    public final HandlerThread locationThread = new HandlerThread("petalsLocationUpdate");

    /**
     * Consulted only when fetchLocationInfo ends with no Location at all; its result is returned
     * without geocoding.
     */
    public LocationProvider fallbackProvider = null;

    /**
     * Single slot read by notifyCallback: set by startLocationUpdates and cleared by
     * stopLocationUpdates.
     */
    public LocationResultCallback callback = null;


    public final Handler handler;

    /**
     * Timestamp of the last provider refresh, used by requestLocationRefresh to drop calls within
     * 2 seconds.
     */
    public long lastRequestTime = 0;// 最后请求时间


    /**
     * The thread must be started first, because HandlerThread.getLooper returns null for a thread
     * that is not alive.
     */
    public LocationHelper() {
        locationThread.start();
        handler = new Handler(locationThread.getLooper());
    }


    public interface AddressCallback {
        // 地址解析结果回调
        void onAddressResult(LocationInfo location);
    }

    /**
     * 静态内部类单例模式（线程安全）
     */
    public static LocationHelper getInstance() {
        return LocationHelper.InstanceHolder.INSTANCE;
    }

    public static class InstanceHolder {
        /**
         * Built when InstanceHolder is first loaded, that is on the first getInstance call; class
         * initialization runs this once.
         */
        public static LocationHelper INSTANCE = new LocationHelper();
    }

    /**
     * 请求位置信息获取地址
     * @param context 应用上下文
     * @param callback 结果回调
     */
    public void requestAddress(Context context, AddressCallback callback) {

        // 缓存位置立即返回
        if (hasValidCachedLocation()) {
            // The callback can fire twice: here with the cached value, and again from the executor
            // with a fresh or unchanged result.
            callback.onAddressResult(cachedLocation);
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                LocationInfo locationAddress = fetchLocationInfo(context);

                // A null fetch keeps the previous cache, so the second callback may receive a
                // stale location or null.
                if (locationAddress != null) {
                    lastLocationTime = System.currentTimeMillis();
                    cachedLocation = locationAddress;
                }

                // 回调最新的缓存位置
                callback.onAddressResult(cachedLocation);
            }
        });
    }

    private void initLocationManager(Context context) {
        // startLocationUpdates checks isManagerInitialized without the lock; this re-check under
        // the lock keeps two threads from both creating a manager and listener.
        synchronized (this) {
            if (isManagerInitialized()) return;  // 防止重复初始化

            // 获取系统定位服务
            locationManager = (LocationManager) ReceiverUtils.getSystemService(context,
                    Context.LOCATION_SERVICE);

            // 无有效服务则降级处理
            if (locationManager == null) {
                // passiveListener stays null here, and requestUpdates ignores a null listener.
                return;
            }

            // 创建被动定位监听器
            passiveListener = new LocationUpdateListener(locationManager, location -> {
                notifyCallback(location);
            });
        }

    }

    /**
     * Unlike startLocationUpdates, which needs either permission, this requires both fine and
     * coarse permission. It returns null before the manager exists.
     */
    public Location getLastKnownLocation(Context context) {

        if (locationManager == null || context == null) {
            return null;
        }
        // 双权限校验（两项权限均需授予）
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
            return null;
        }

        return findBestLastLocation(locationManager);
    }

    /**
     * 同步获取位置信息
     * @param context 应用上下文
     * @return 包含位置和地址的对象
     */

    @WorkerThread
    public LocationInfo fetchLocationInfo(Context context) {

        if (context == null) return null;

        // Counted down by the first callback, which may carry null. For example, with no
        // permission, startLocationUpdates reports null at once, await returns true, and the
        // last-known retry is skipped.
        CountDownLatch latch = new CountDownLatch(1);
        AtomicReference<Location> locationRef = new AtomicReference<>();

        // 发起定位请求
        getInstance().startLocationUpdates(context, location -> {
            locationRef.set(location);
            latch.countDown();
        });

        try {
            // 等待超时或定位完成（超时限制）
            boolean isFetchSuccess = latch.await(2000, TimeUnit.MILLISECONDS);

            // 超时逻辑
            if (!isFetchSuccess) {
                // 强制获取当前最后已知位置
                locationRef.set(getInstance().getLastKnownLocation(context));
            }
            LogManager.logDebug(TAG, "getLocationAddress success?: " + isFetchSuccess);
        } catch (InterruptedException e) {
            LogManager.logInfo(TAG, "getLocationAddress:  location fail and return null _______");
            return null;
        }
        // Removes the passive listener and clears callback, so later fixes no longer reach this
        // latch; skipped if the wait was interrupted.
        getInstance().stopLocationUpdates();

        Location location = locationRef.get();

        if (location == null && getInstance().fallbackProvider != null) {
            return getInstance().fallbackProvider.getLocation();
        }

        // 解析地址并返回结果
        String address = resolveAddress(context, location);

        if (location == null) {
            return null;
        }
        return new LocationInfo(location, address);
    }


    /**
     * 启动位置更新
     * @param context 应用上下文
     * @param callback 位置更新回调
     */
    public void startLocationUpdates(@NonNull Context context, @NonNull LocationResultCallback callback) {
        // 初始化LocationManager
        if (!isManagerInitialized()) {
            initLocationManager(context);
        }

        // 注册当前回调函数
        this.callback = callback;

        // 权限校验
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) !=
                        PackageManager.PERMISSION_GRANTED) {
            LogManager.logInfo(TAG, "no location Permission!");
            notifyCallback(null);
            return;
        }

        // 检查位置服务是否开启
        if (!LocationUtils.isLocationEnabled(context)) {
            LogManager.logInfo(TAG, "Settings LocationEnabled is false!");
            notifyCallback(null);
            return;
        }

        // 获取位置监听管理类
        if (locationManager == null) {
            notifyCallback(null);
            return;
        }

        // 获取最优最后已知位置
        LogManager.logInfo(TAG, "start location!");
        Location bestLast = findBestLastLocation(locationManager);

        // 优先使用最后已知位置
        if (bestLast == null) {
           // 无缓存位置时请求被动定位
            requestUpdates(context,
                    LocationManager.PASSIVE_PROVIDER,
                    passiveListener);
        } else {
            // 返回最后已知位置
            notifyCallback(bestLast);
        }

        // 请求各定位源刷新位置
        requestLocationRefresh(context);
    }

    // 注册备用定位提供者
    public void setFallbackProvider(LocationProvider provider) {
        this.fallbackProvider = provider;
    }

    @RequiresPermission(allOf = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    private Location findBestLastLocation(@NonNull LocationManager locationManager) {
        // 定位质量评估标准
        List<String> enabledProviders = getEnabledProviders();
        Location bestLocation = null;

        for (String provider : enabledProviders) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location == null) continue;

            // 比较位置精度（米）
            if (bestLocation == null ||
                    getAccuracyScore(location) < getAccuracyScore(bestLocation)) {
                bestLocation = location;
            }
        }
        return bestLocation;
    }

    private float getAccuracyScore(@NonNull Location location) {

        // A fix without accuracy scores Integer.MAX_VALUE, so any fix with accuracy beats it.
        if (!location.hasAccuracy()) return Integer.MAX_VALUE;

        switch (location.getProvider()) {
            case LocationManager.GPS_PROVIDER:
                // GPS gets a 100 m bonus: a GPS fix at 30 m scores -70 and beats a network fix at
                // 10 m scoring 10.
                return location.getAccuracy() - 100;// 优先GPS模块

            case LocationManager.NETWORK_PROVIDER:
            case LocationManager.PASSIVE_PROVIDER:
                return location.getAccuracy();

            default:
                // Other provider names score like a fix without accuracy.
                return Integer.MAX_VALUE;
        }
    }

    private void requestLocationRefresh(Context context) {
        // 请求频率限制
        long currentTime = System.currentTimeMillis();
        // A call at t=0 proceeds, one at t=1500 ms is dropped, and one at t=2100 ms proceeds.
        if (currentTime - lastRequestTime < 2000) return; // 2秒内不重复处理

        lastRequestTime = currentTime;

        // 创建临时监听器（超时自动移除）
        for (String provider : getEnabledProviders()) {
            // A listener with no callback unregisters itself on its first fix, so each one is
            // one-shot.
            LocationUpdateListener tempListener = new LocationUpdateListener(locationManager, null);
            requestUpdates(context, provider, tempListener);
            // Removes the listener after 4 s if no fix arrived; the removal runs on
            // locationThread.
            handler.postDelayed(() -> {
                removeListener(tempListener);
            }, 4000); // 4秒超时
        }
    }

    private boolean hasValidCachedLocation() {
        // A result stored at time T counts as valid until T+29999 ms.
        return cachedLocation != null &&
                (System.currentTimeMillis() - lastLocationTime) < VALID_LOCATION_WINDOW_MS;
    }

    /**
     * Every failure except a null listener or an unlisted provider reports null to the current
     * callback, which releases a waiting fetchLocationInfo with no location.
     */
    private void requestUpdates(Context context, String provider, LocationListener listener) {

        // 空监听器防护
        if (listener == null) return;

        // 检查Provider可用性
        if (!getEnabledProviders().contains(provider)) {
            return;
        }

        // 权限检查（运行时必须）
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
            notifyCallback(null);
            return;
        }

        try {
            // 检查服务是否可用
            if (!locationManager.isProviderEnabled(provider)) {
                notifyCallback(null);
                return;
            }

            // 请求位置更新
            locationManager.requestLocationUpdates(provider,
                    MIN_UPDATE_INTERVAL_MS,
                    0, // 最小距离变化（米）
                    listener,
                    locationThread.getLooper() // 使用独立线程
            );
        } catch (IllegalArgumentException | SecurityException e) {
            notifyCallback(null);
            LogManager.logError(TAG, "requestLocationUpdates failed !! current provider: "
                    + provider); // 记录错误信息
        }
    }

    // 地址解析容错处理
    private String resolveAddress(Context context, Location location) {
        if (location == null) return "";

        try {
            // Asks for up to 10 results and returns the first non-empty first address line. Any
            // exception, such as an IOException from the geocoding service, gives an empty string,
            // as does a list with no usable line.
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(),
                    location.getLongitude(), 10);

            for (Address address : addresses) {
                // 选择第一个非空地址项
                String addressLine = address.getAddressLine(0);

                if (!TextUtils.isEmpty(addressLine)) {
                    return addressLine;
                }
            }
        } catch (Exception e) {
            LogManager.logDebug(TAG, "convertAddress error: " + e.getMessage());
            // 异常处理日志记录
        }
        return "";
    }

    // 获取可用的定位Provider
    private List<String> getEnabledProviders() {

        List<String> providers = new ArrayList<>();

        // 空值保护
        if (locationManager == null) return providers;

        // Keeps only gps, network and passive, in that fixed order. The order sets the tie-break
        // in findBestLastLocation and the registration order in requestLocationRefresh.
        List<String> enabledProviders = locationManager.getProviders(true);

        // 遍历所有可用供应商
        for (String provider : new String[] {
                LocationManager.GPS_PROVIDER,
                LocationManager.NETWORK_PROVIDER,
                LocationManager.PASSIVE_PROVIDER
        }) {
            if (enabledProviders.contains(provider)) {
                providers.add(provider);
            }
        }
        return providers;
    }

    private void notifyCallback(Location location) {
        // Reads the field at call time, so results arriving after stopLocationUpdates are dropped.
        if (callback != null) {
            callback.onLocationResult(location);
        }
    }

    // 停止定位
    public void stopLocationUpdates() {
        if (locationManager != null && passiveListener != null) {
            locationManager.removeUpdates(passiveListener);
        }
        this.callback = null;
    }

    private boolean isManagerInitialized() {
        return locationManager != null;
    }

    // 移除定位监听器
    private void removeListener(LocationUpdateListener listener) {
        // Only scheduled from requestLocationRefresh, which startLocationUpdates reaches only with
        // a non-null manager.
        locationManager.removeUpdates(listener);
    }


    /**
     * Works in two modes: with a callback it forwards every non-null fix; without one it removes
     * itself on the first fix.
     */
    public static class LocationUpdateListener implements LocationListener {
        public final LocationManager locationManager;
        public final LocationResultCallback callback;

        public LocationUpdateListener(LocationManager locationManager,
                                      LocationResultCallback callback) {
            this.locationManager = locationManager;
            this.callback = callback;
        }

        @Override
        public void onLocationChanged(Location location) {
            // 空值检测
            if (location == null) return;

            LogManager.logDebug(TAG, "onLocationChanged: need updateLocation?:  " + (callback != null)
                    + " provider: " + location.getProvider());

            // callback为空时移除监听
            if (callback == null) {
                if (locationManager != null) {
                    locationManager.removeUpdates(this);
                }
                // 直接返回防止空指针
                return;
            }

            // 触发位置更新回调
            callback.onLocationResult(location);
        }

        // 额外状态处理方法
        @Override
        public void onProviderDisabled(@NonNull String provider) {
        }

        @Override
        public void onProviderEnabled(@NonNull String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    }

    public static String getTag() {
        return TAG;
    }
    /**
     * Receives null when no location is available, for example without permission, with location
     * services off, or when a request fails.
     */
    public interface LocationResultCallback {
        // 位置更新回调
        void onLocationResult(@Nullable Location location);
    }

}
