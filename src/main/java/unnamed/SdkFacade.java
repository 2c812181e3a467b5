/*
 * Implements SdkApi and SdkExtension by forwarding each call to objects from the component
 * registered with DaggerMaintenanceComponentRegister. These are services looked up by interface in
 * its service repository, helpers from its service context, or objects the component exposes
 * directly. Only getCloudFeatureWithoutLogin goes through DaggerComponentRegister, only
 * fetchNativeWifiInfo goes through ServiceManager, and getId returns a constant. The class
 * declares no fields and fetches the registered component afresh on every call. Asynchronous
 * operations return void and report only through the Callback they are given.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.huawei.netopen.common.util.AesEncryptionAndDecryptionUtil;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.util.NetworkUtils;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.common.util.ThreadUtils;
import com.huawei.netopen.common.webviewbridge.AppViewInterface;
import com.huawei.netopen.ifield.common.sdk.entry.WifiInfoCollector;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;
import com.huawei.netopen.mobile.sdk.impl.DaggerComponentRegister;
import com.huawei.netopen.mobile.sdk.impl.DaggerMaintenanceComponentRegister;
import com.huawei.netopen.mobile.sdk.network.BaseHTTPSTrustManager;
import com.huawei.netopen.mobile.sdk.network.HwHostnameVerifier;
import com.huawei.netopen.mobile.sdk.message.NSNotification;
import com.huawei.netopen.mobile.sdk.network.security.HwCertificate;
import com.huawei.netopen.mobile.sdk.network.security.UntrustServerNotifyCallback;
import com.huawei.netopen.mobile.sdk.plugin.PluginManager;
import com.huawei.netopen.mobile.sdk.rest.RestClient;
import com.huawei.netopen.mobile.sdk.service.controller.ILocalGatewayControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LocalNetworkInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LoginGatewayParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LoginGatewayResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LogoutGatewayResult;
import com.huawei.netopen.mobile.sdk.service.devicefeature.IDeviceFeatureService;
import com.huawei.netopen.mobile.sdk.service.devicefeature.pojo.DeviceFeature;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.NativeWifiInfo;
import com.huawei.netopen.mobile.sdk.service.message.IMessageService;
import com.huawei.netopen.mobile.sdk.service.message.MessageHandle;
import com.huawei.netopen.mobile.sdk.service.message.pojo.UnregisterMessageResult;
import com.huawei.netopen.mobile.sdk.service.smarthome.IDeviceMetaService;
import com.huawei.netopen.mobile.sdk.service.smarthome.ISmarthomeEngineService;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.AppMeta;
import com.huawei.netopen.mobile.sdk.service.system.IMaintenanceSystemService;
import com.huawei.netopen.mobile.sdk.service.system.ISystemService;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetCloudFeatureParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthInitParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsLoginedParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsLoginedResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LogoutResult;

import java.util.List;
import java.util.Map;

public class SdkFacade extends SdkBase implements SdkApi, SdkExtension {
    @Override
    public HwHostnameVerifier getHostnameVerifier() {
        // Returned as the component supplies it, with no wrapping or caching here.
        return DaggerMaintenanceComponentRegister.getRegisteredComponent().hwHostnameVerifier();
    }

    @Override
    public LocalTokenManager getLocalTokenManager() {
        // The token manager comes from the service context and is looked up again on each call.
        return DaggerMaintenanceComponentRegister.getRegisteredComponent().serviceContext().localTokenManager();
    }

    @Override
    public View createUrlWebView(Context context, String url, String paramJson, AppViewInterface appViewInterface) {
        // Looks up the smart-home engine service by interface and passes context, url, paramJson
        // and the bridge interface through unchanged; the View returned is the one that service
        // creates.
        return DaggerMaintenanceComponentRegister.getRegisteredComponent().serviceRepository().getService(ISmarthomeEngineService.class)
                .createUrlWebView(context, url, paramJson, appViewInterface);
    }

    @Override
    public void fetchNativeWifiInfo(Callback<NativeWifiInfo> callback) {
        // Hands a WifiInfoCollector built around the callback to ServiceManager's thread utils,
        // not to the component's thread utils used by getThreadUtils(). The Wi-Fi info reaches the
        // caller only through the callback.
        ServiceManager.getInstance().getThreadUtils().execute(new WifiInfoCollector(callback));
    }

    @Override
    public RestClient getRestClient() {
        // The rest client comes from the service context, while getRestUtil takes its helper
        // directly from the component.
        return DaggerMaintenanceComponentRegister.getRegisteredComponent().serviceContext().restClient();
    }

    @Override
    public AppMeta getApp(String appId) {
        // getApp, getAppList and getPluginDefaultPath all read from the device meta service; appId
        // is passed through without checks.
        return DaggerMaintenanceComponentRegister.getRegisteredComponent().serviceRepository().getService(IDeviceMetaService.class)
                .getApp(appId);
    }

    @Override
    public List<AppMeta> getAppList() {
        return DaggerMaintenanceComponentRegister.getRegisteredComponent().serviceRepository().getService(IDeviceMetaService.class)
                .getAppList();
    }

    @Override
    public void getCloudFeature(Callback<Map<String, String>> callback) {
        // Uses the maintenance system service. getCloudFeatureWithoutLogin uses a different
        // register and a different service interface.
        DaggerMaintenanceComponentRegister.getRegisteredComponent().serviceRepository().getService(IMaintenanceSystemService.class)
                .getCloudFeature(callback);
    }

    @Override
    public void getCloudFeatureWithoutLogin(GetCloudFeatureParam getCloudFeatureParam,
                                            Callback<Map<String, String>> callback) {
        // The only call made through DaggerComponentRegister. Its component exposes
        // getServiceRepository() rather than serviceRepository() and supplies the plain system
        // service instead of the maintenance one.
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(ISystemService.class)
                .getCloudFeatureWithoutLogin(getCloudFeatureParam, callback);
    }

    @Override
    public void getFeatureList(String deviceId, List<String> featureIds,
                               Callback<Map<String, DeviceFeature>> callback) {
        // deviceId and featureIds go to the device feature service unchanged, and the callback
        // receives a map keyed by String.
        DaggerMaintenanceComponentRegister.getRegisteredComponent().serviceRepository().getService(IDeviceFeatureService.class)
                .getFeatureList(deviceId, featureIds, callback);
    }

    @Override
    public String getId() {
        // A constant that needs no component, so it does not depend on any registration.
        return "SDK";
    }

    @Override
    public String getPluginDefaultPath() {
        return DaggerMaintenanceComponentRegister.getRegisteredComponent().serviceRepository().getService(IDeviceMetaService.class)
                .getPluginDefaultPath();
    }

    /**
     * The untrusted-server callback methods route through nceFanAppSdk(), as do the auth, login, logout and
     * trustServerCertificate methods, not through a service looked up by class.
     */
    @Override
    public UntrustServerNotifyCallback getUntrustServerNotifyCallback() {
        return DaggerMaintenanceComponentRegister.getRegisteredComponent().nceFanAppSdk().getUntrustServerNotifyCallback();
    }

    @Override
    public RestUtil getRestUtil() {
        // Taken directly from the component rather than from the service context.
        return DaggerMaintenanceComponentRegister.getRegisteredComponent().restUtil();
    }

    @Override
    public void initWithHwAuth(HwAuthInitParam hwAuthInitParam, Callback<HwAuthResult> callback) {
        // hwAuthInitParam and the callback pass through unchanged, and the outcome is reported
        // only through the callback.
        DaggerMaintenanceComponentRegister.getRegisteredComponent().nceFanAppSdk().initWithHwAuth(hwAuthInitParam, callback);
    }

    @Override
    public void isLocalLogin(String userName, Callback<LoginGatewayResult> callback) {
        // isLocalLogin, judgeLocalNetwork, loginGateway and logoutGateway all use the local
        // gateway controller service. Here only userName and the callback are passed on.
        DaggerMaintenanceComponentRegister.getRegisteredComponent().serviceRepository().getService(ILocalGatewayControllerService.class)
                .isLocalLogin(userName, callback);
    }

    @Override
    public void isLogined(IsLoginedParam isLoginedParam, Callback<IsLoginedResult> callback) {
        DaggerMaintenanceComponentRegister.getRegisteredComponent().nceFanAppSdk().isLogined(isLoginedParam, callback);
    }

    /**
     * The trust manager comes through the service context, while getHostnameVerifier uses hwHostnameVerifier().
     */
    @Override
    public BaseHTTPSTrustManager getHttpsTrustManager() {
        return DaggerMaintenanceComponentRegister.getRegisteredComponent().serviceContext().baseHTTPSTrustManager();
    }

    @Override
    public void judgeLocalNetwork(String gwExternalIpAddress, Callback<LocalNetworkInfo> callback) {
        // The gateway's external IP address string is forwarded unchanged, and the callback
        // receives the local network info.
        DaggerMaintenanceComponentRegister.getRegisteredComponent().serviceRepository().getService(ILocalGatewayControllerService.class)
                .judgeLocalNetwork(gwExternalIpAddress, callback);
    }

    @Override
    public NetworkUtils getNetworkUtils() {
        return DaggerMaintenanceComponentRegister.getRegisteredComponent().serviceContext().networkUtils();
    }

    @Override
    public void login(LoginParam loginParam, Callback<LoginInfo> callback) {
        // Account login and gateway login are separate paths. This one takes a LoginParam, while
        // loginGateway takes a LoginGatewayParam and goes to another service.
        DaggerMaintenanceComponentRegister.getRegisteredComponent().nceFanAppSdk().login(loginParam, callback);
    }

    @Override
    public void loginGateway(LoginGatewayParam loginGatewayParam,
                             Callback<LoginGatewayResult> callback) {
        DaggerMaintenanceComponentRegister.getRegisteredComponent().serviceRepository().getService(ILocalGatewayControllerService.class)
                .loginGateway(loginGatewayParam, callback);
    }

    @Override
    public void logout(Callback<LogoutResult> callback) {
        // Logs out of the account session; logoutGateway is the separate counterpart for the
        // gateway.
        DaggerMaintenanceComponentRegister.getRegisteredComponent().nceFanAppSdk().logout(callback);
    }

    @Override
    public void logoutGateway(Callback<LogoutGatewayResult> callback) {
        DaggerMaintenanceComponentRegister.getRegisteredComponent().serviceRepository().getService(ILocalGatewayControllerService.class)
                .logoutGateway(callback);
    }

    @Override
    public MobileSDKInitialCache getInitialCache() {
        // The initial cache comes from the service context, as do the thread utils, shared
        // preferences and AES helper below.
        return DaggerMaintenanceComponentRegister.getRegisteredComponent().serviceContext().mobileSDKInitialCache();
    }

    @Override
    public ThreadUtils getThreadUtils() {
        return DaggerMaintenanceComponentRegister.getRegisteredComponent().serviceContext().threadUtils();
    }

    @Override
    public BaseSharedPreferences getSharedPreferences() {
        return DaggerMaintenanceComponentRegister.getRegisteredComponent().serviceContext().sharedPreferences();
    }

    @Override
    public PluginManager getPluginManager() {
        // The plugin manager comes directly from the component, not from the service context.
        return DaggerMaintenanceComponentRegister.getRegisteredComponent().pluginManager();
    }

    @Override
    public AesEncryptionAndDecryptionUtil getAesUtil() {
        return DaggerMaintenanceComponentRegister.getRegisteredComponent().serviceContext().aesEncryptionAndDecryptionUtil();
    }

    @Override
    public void registerErrorMessageHandle(NSNotification ns) {
        // registerErrorMessageHandle, registerMessageHandle and unregisterMessageHandle all go to
        // the message service, which is looked up by interface on each call.
        DaggerMaintenanceComponentRegister.getRegisteredComponent().serviceRepository().getService(IMessageService.class)
                .registerErrorMessageHandle(ns);
    }

    @Override
    public void registerMessageHandle(MessageHandle messageHandle) {
        DaggerMaintenanceComponentRegister.getRegisteredComponent().serviceRepository().getService(IMessageService.class)
                .registerMessageHandle(messageHandle);
    }

    @Override
    public void registerUntrustServerNotifyCallback(UntrustServerNotifyCallback callback) {
        DaggerMaintenanceComponentRegister.getRegisteredComponent().nceFanAppSdk()
                .registerUntrustServerNotifyCallback(callback);
    }

    @Override
    public void trustServerCertificate(HwCertificate cert) {
        // The certificate is passed through unchanged, and nothing is returned or reported back
        // here.
        DaggerMaintenanceComponentRegister.getRegisteredComponent().nceFanAppSdk().trustServerCertificate(cert);
    }

    @Override
    public void unregisterMessageHandle(Callback<UnregisterMessageResult> callback) {
        // Takes only a callback, not the handle that was registered; the outcome arrives as an
        // UnregisterMessageResult.
        DaggerMaintenanceComponentRegister.getRegisteredComponent().serviceRepository().getService(IMessageService.class)
                .unregisterMessageHandle(callback);
    }
}
