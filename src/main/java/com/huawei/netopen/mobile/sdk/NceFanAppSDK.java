/*
 * Front of the SDK that subclasses complete with a helper, a service repository and a login
 * wrapper. Initialisation, login, logout, session checks, server addresses and certificate saving
 * all go through the helper, services come from the repository, and the login, logout and
 * login-check packets are built by the wrapper. It also holds state of its own: the list of
 * untrusted server certificates and the callback for untrusted servers. trustServerCertificate
 * joins the two sides by taking a certificate off that list and passing its chain to the helper to
 * save.
 */
package com.huawei.netopen.mobile.sdk;

import com.huawei.netopen.mobile.sdk.impl.NceFanAppServiceSDKHelper;
import com.huawei.netopen.mobile.sdk.network.security.HwCertificate;
import com.huawei.netopen.mobile.sdk.network.security.UntrustServerNotifyCallback;
import com.huawei.netopen.mobile.sdk.service.Service;
import com.huawei.netopen.mobile.sdk.service.ServiceRepository;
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
import com.huawei.netopen.mobile.sdk.wrapper.LoginWrapper;

import java.security.cert.X509Certificate;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK an app signs in through: initialisation against a server, cloud login and session, the
 * services, and the trust in server certificates. The app type's SDK supplies its helper and
 * service repository.
 */
public abstract class NceFanAppSDK {
    /**
     * A copy-on-write list lets one thread iterate it while another adds or removes;
     * getHwCertificates hands out this same list, not a copy.
     */
    private final List<HwCertificate> hwCertificates = new CopyOnWriteArrayList<>();

    /**
     * Only one callback is held; registering again replaces it.
     */
    private UntrustServerNotifyCallback untrustServerNotifyCallback;

    protected abstract NceFanAppServiceSDKHelper getHelper();

    protected abstract ServiceRepository getServiceRepository();

    protected abstract LoginWrapper getLoginWrapper();

    public void initWithHwAuth(HwAuthInitParam param, Callback<HwAuthResult> callback) {
        getHelper().initWithHwAuth(param, callback);
    }

    public void initWithAppAuth(AppAuthParam param, GetTokenHandle getTokenHandle, Callback<AppAuthResult> callback) {
        getHelper().initWithAppAuth(param, getTokenHandle, callback);
    }

    public void login(LoginParam loginParam, Callback<LoginInfo> callback) {
        // A null login parameter sends a null packet to the helper without calling the wrapper.
        getHelper().login(loginParam,
                loginParam == null ? null : getLoginWrapper().createLoginPacket(loginParam), callback);
    }

    public void logout(Callback<LogoutResult> callback) {
        // The logout packet is built by the wrapper at call time, before the helper runs.
        getHelper().logout(getLoginWrapper().createLogoutPacket(), callback);
    }

    public void isLogined(Callback<IsLoginedResult> callback) {
        isLogined(null, callback);
    }

    public void isLogined(IsLoginedParam param, Callback<IsLoginedResult> callback) {
        // The packet is built through a supplier, so the wrapper runs only when the helper asks
        // for it; param is null when the one-argument overload is used.
        getHelper().isLogined(() -> getLoginWrapper().createXCCheckLoginedPacket(param), callback);
    }

    public void isNeedAppForceUpdate(Callback<IsNeedForceUpdateResult> callback) {
        isNeedAppForceUpdate(null, callback);
    }

    public void isNeedAppForceUpdate(IsNeedForceUpdateParam param, Callback<IsNeedForceUpdateResult> callback) {
        // Reached with a null param from the one-argument overload.
        getHelper().isNeedAppForceUpdate(param, callback);
    }

    public void closing(Callback<ClosingResult> callback) {
        getHelper().closing(callback);
    }

    /**
     * Renews the API gateway's JWT; only EPLUS apps have one.
     */
    public void refreshAPIGatewayJWT(Callback<Boolean> callback) {
        // The base version answers false at once on the calling thread, so the callback must not
        // be null.
        callback.handle(false);
    }

    public <T extends Service> T getService(Class<T> clazz) {
        // Services are looked up by class in the repository the subclass supplies.
        return getServiceRepository().getService(clazz);
    }

    public String getUsingServerIp() {
        return getHelper().getUsingServerIp();
    }

    public String getBackupServerIp() {
        return getHelper().getBackupServerIp();
    }

    public void setBackupServerIp(String backupServerIp) {
        getHelper().setBackupServerIp(backupServerIp);
    }

    public void registerUntrustServerNotifyCallback(UntrustServerNotifyCallback callback) {
        this.untrustServerNotifyCallback = callback;
    }

    public UntrustServerNotifyCallback getUntrustServerNotifyCallback() {
        return untrustServerNotifyCallback;
    }

    /**
     * The untrusted server certificates the app has been told of and not trusted yet.
     */
    public List<HwCertificate> getHwCertificates() {
        return hwCertificates;
    }

    /**
     * Trusts the server's certificate from now on: it is saved and the TLS contexts rebuilt.
     */
    public void trustServerCertificate(HwCertificate hwCertificate) {
        java.security.cert.Certificate[] certs = hwCertificate.getCerts();
        X509Certificate[] chain = new X509Certificate[certs.length];
        for (int i = 0; i < certs.length; i++) {
            // Each certificate must be an X.509 certificate for this cast to hold.
            chain[i] = (X509Certificate) certs[i];
        }
        // The certificate leaves the list by equality before saving; if it is not listed, nothing
        // is removed and the chain is still saved.
        hwCertificates.remove(hwCertificate);
        saveCertificates(chain);
    }

    public void saveCertificates(X509Certificate[] server) {
        // Saving and the rebuilding of TLS contexts both happen inside the helper.
        getHelper().saveCertificates(server);
    }

    public void resetHttpsTrustManager() {
        // Resetting the HTTPS trust manager is left entirely to the helper.
        getHelper().resetHttpsTrustManager();
    }
}
