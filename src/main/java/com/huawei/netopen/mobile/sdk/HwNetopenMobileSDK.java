/*
 * Static facade for the SDK, marked deprecated, in which every public method except
 * setMessageBase64Switch forwards to one NceFanAppSDK owned by a lazily created singleton. The
 * first call to any forwarding method builds that singleton. Its constructor reads the app type
 * from the maintenance Dagger component's initial cache and picks the maintenance SDK for
 * MAINTENANCE or the generic component's SDK otherwise. The Dagger components must therefore be
 * registered before the first call. After that the delegate stays fixed unless the protected,
 * test-only setter replaces it.
 */
package com.huawei.netopen.mobile.sdk;

import androidx.annotation.VisibleForTesting;

import com.huawei.netopen.common.util.Base64Util;
import com.huawei.netopen.mobile.sdk.impl.DaggerComponentRegister;
import com.huawei.netopen.mobile.sdk.impl.DaggerMaintenanceComponentRegister;
import com.huawei.netopen.mobile.sdk.network.security.HwCertificate;
import com.huawei.netopen.mobile.sdk.network.security.UntrustServerNotifyCallback;
import com.huawei.netopen.mobile.sdk.service.Service;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AppAuthParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AppAuthResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ClosingResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthInitParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsLoginedParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsLoginedResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsNeedForceUpdateParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsNeedForceUpdateResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LogoutResult;

import java.security.cert.X509Certificate;
import java.util.List;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;

@Deprecated
public final class HwNetopenMobileSDK {
    private static final String TAG = HwNetopenMobileSDK.class.getCanonicalName();

    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile HwNetopenMobileSDK INSTANCE;

    /**
     * The setter is protected and marked for tests, which lets a test replace the delegate that
     * every static method uses.
     */
    @Getter
    @Setter(value = AccessLevel.PROTECTED, onMethod_ = @VisibleForTesting)
    private NceFanAppSDK nceFanAppSDK;

    private HwNetopenMobileSDK() {
        NceFanAppSDK nceFanAppSDK;
        // The maintenance component is asked for the app type whichever branch is taken, so it has
        // to be registered even when the generic SDK ends up being used.
        if (DaggerMaintenanceComponentRegister.getRegisteredComponent().serviceContext().mobileSDKInitialCache().getAppType().equals(AppType.MAINTENANCE)) {
            nceFanAppSDK = DaggerMaintenanceComponentRegister.getRegisteredComponent().nceFanAppSdk();
        } else {
            // Any app type other than MAINTENANCE, for example GENERIC or EPLUS, gets the SDK from
            // the generic component.
            nceFanAppSDK = DaggerComponentRegister.getRegisteredComponent().getNceFanAppSdk();
        }
        this.nceFanAppSDK = nceFanAppSDK;
    }

    /**
     * 获取
     */
    @VisibleForTesting
    protected static HwNetopenMobileSDK getInstance() {
        // The outer check skips locking once the instance exists; the inner check, done under the
        // class lock, stops two threads that both saw null from building two instances.
        if (null == INSTANCE) {
            synchronized (HwNetopenMobileSDK.class) {
                if (null == INSTANCE) {

                    INSTANCE = new HwNetopenMobileSDK();

                }
            }
        }
        // After the first construction this always returns the same object, so the delegate is
        // chosen only once per process.
        return INSTANCE;
    }

    /**
     * 初始化Https连接
     */
    @Deprecated
    public static void initWithHwAuth(HwAuthInitParam hwAuthInitParam, Callback<HwAuthResult> handler) {
        // Like every forwarding method, this creates the singleton on first use, which runs the
        // Dagger lookups in the constructor.
        getInstance().getNceFanAppSDK().initWithHwAuth(hwAuthInitParam, handler);
    }

    /**
     * 初始化Https连接
     */
    @Deprecated
    public static void initWithAppAuth(AppAuthParam param, GetTokenHandle getTokenHandle, Callback<AppAuthResult> callback) {
        getInstance().getNceFanAppSDK().initWithAppAuth(param, getTokenHandle, callback);
    }

    @Deprecated
    public static void login(LoginParam loginParam, Callback<LoginInfo> callback) {
        // The login outcome arrives through the callback; this call does not wait for it.
        getInstance().getNceFanAppSDK().login(loginParam, callback);
    }

    /**
     * 退出
     */
    @Deprecated
    public static void logout(Callback<LogoutResult> callback) {
        getInstance().getNceFanAppSDK().logout(callback);
    }

    /**
     * 注册服务器不可信回调
     *
     * @param callback 服务器不信任回调
     */
    @Deprecated
    public static void registerUntrustServerNotifyCallback(UntrustServerNotifyCallback callback) {
        // The callback is stored on the delegate, and getUntrustServerNotifyCallback reads it back
        // from the same delegate.
        getInstance().getNceFanAppSDK().registerUntrustServerNotifyCallback(callback);
    }

    /**
     * 获取未知证书回调
     *
     * @return 未知证书回调
     */
    @Deprecated
    public static UntrustServerNotifyCallback getUntrustServerNotifyCallback() {
        return getInstance().getNceFanAppSDK().getUntrustServerNotifyCallback();
    }

    /**
     * 信任服务器证书
     *
     * @param hwCertificate 调用方服务器的证书信息
     */
    @Deprecated
    public static void trustServerCertificate(HwCertificate hwCertificate) {
        // Forwards the certificate to the delegate; getHwCertificates and resetHttpsTrustManager
        // query the same delegate.
        getInstance().getNceFanAppSDK().trustServerCertificate(hwCertificate);
    }

    /**
     * 获取服务器证书信息
     *
     * @return 服务器证书信息
     */
    @Deprecated
    public static List<HwCertificate> getHwCertificates() {
        return getInstance().getNceFanAppSDK().getHwCertificates();
    }

    @Deprecated
    public static void closing(Callback<ClosingResult> callback) {
        getInstance().getNceFanAppSDK().closing(callback);
    }

    /**
     * Set locally saved server certificate to new HTTPS connection
     */
    @Deprecated
    public static void resetHttpsTrustManager() {
        getInstance().getNceFanAppSDK().resetHttpsTrustManager();
    }

    /**
     * Set isMessageBase64Switch
     */
    @Deprecated
    public static void setMessageBase64Switch(boolean isMessageBase64Switch) {
        // Unlike the other methods, this neither creates nor touches the singleton; it flips a
        // global switch in Base64Util directly.
        Base64Util.setBase64Enable(isMessageBase64Switch);
    }

    /**
     * Save Certificate
     *
     * @param server x509certificate
     */
    @Deprecated
    public static void saveCertificates(X509Certificate[] server) {
        getInstance().getNceFanAppSDK().saveCertificates(server);
    }

    /**
     * 获取用户SDK能力接口
     *
     * @param tClass 接口类名
     * @param <T>    Service子类
     * @return 子类服务对象
     */
    @Deprecated
    public static <T extends Service> T getService(Class<T> tClass) {
        // Returns whatever service object the delegate resolves for the given interface class.
        return getInstance().getNceFanAppSDK().getService(tClass);
    }

    @Deprecated
    public static String getUsingServerIp() {
        return getInstance().getNceFanAppSDK().getUsingServerIp();
    }

    @Deprecated
    public static void isNeedAppForceUpdate(Callback<IsNeedForceUpdateResult> callback) {
        // This overload and the one that takes a parameter object both go to the matching overload
        // on the delegate.
        getInstance().getNceFanAppSDK().isNeedAppForceUpdate(callback);
    }

    @Deprecated
    public static void isNeedAppForceUpdate(IsNeedForceUpdateParam isNeedForceUpdateParam, Callback<IsNeedForceUpdateResult> callback) {
        getInstance().getNceFanAppSDK().isNeedAppForceUpdate(isNeedForceUpdateParam, callback);
    }

    @Deprecated
    public static void isLogined(IsLoginedParam isLoginedParam, Callback<IsLoginedResult> callback) {
        getInstance().getNceFanAppSDK().isLogined(isLoginedParam, callback);
    }

    @Deprecated
    public static void isLogined(Callback<IsLoginedResult> callback) {
        // This parameterless form goes to the delegate's own parameterless isLogined.
        getInstance().getNceFanAppSDK().isLogined(callback);
    }

    /**
     * Set backup server IP
     *
     * @param backupServerIp backup server IP
     */
    @Deprecated
    public static void setBackupServerIp(String backupServerIp) {
        // The backup server IP is kept by the delegate and read back from it by getBackupServerIp.
        getInstance().getNceFanAppSDK().setBackupServerIp(backupServerIp);
    }

    /**
     * Get backup server IP
     */
    @Deprecated
    public static String getBackupServerIp() {
        return getInstance().getNceFanAppSDK().getBackupServerIp();
    }

}
