/*
 * Declares one interface over the SDK for the app. Methods that take a Callback deliver their
 * result through it instead of returning it. The getters return shared SDK objects for HTTPS
 * checks, REST, threads, storage, encryption and plugins. There are two login paths, the account
 * login and a separate login to the local gateway, each with its own logout. Message handling is a
 * register and unregister pair. SdkFacade implements it, so callers can depend on this type alone.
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
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;
import com.huawei.netopen.mobile.sdk.network.BaseHTTPSTrustManager;
import com.huawei.netopen.mobile.sdk.network.HwHostnameVerifier;
import com.huawei.netopen.mobile.sdk.message.NSNotification;
import com.huawei.netopen.mobile.sdk.network.security.HwCertificate;
import com.huawei.netopen.mobile.sdk.network.security.UntrustServerNotifyCallback;
import com.huawei.netopen.mobile.sdk.plugin.PluginManager;
import com.huawei.netopen.mobile.sdk.rest.RestClient;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LocalNetworkInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LoginGatewayParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LoginGatewayResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LogoutGatewayResult;
import com.huawei.netopen.mobile.sdk.service.devicefeature.pojo.DeviceFeature;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.NativeWifiInfo;
import com.huawei.netopen.mobile.sdk.service.message.MessageHandle;
import com.huawei.netopen.mobile.sdk.service.message.pojo.UnregisterMessageResult;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.AppMeta;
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

/**
 * What the SDK offers the app: login, the local gateway, messages, plugins and the shared
 * network and storage objects. SdkFacade is the implementation.
 */
public interface SdkApi {
    /**
     * This verifier, getHttpsTrustManager, and the certificate calls near the end together form
     * the HTTPS-related part of the interface.
     */
    HwHostnameVerifier getHostnameVerifier();

    LocalTokenManager getLocalTokenManager();

    /**
     * Returns a view built for the given url; the two extra arguments are handed to that view as
     * given.
     */
    View createUrlWebView(Context context, String url, String paramJson, AppViewInterface appViewInterface);

    void fetchNativeWifiInfo(Callback<NativeWifiInfo> callback);

    RestClient getRestClient();

    AppMeta getApp(String appId);

    List<AppMeta> getAppList();

    /**
     * Both cloud feature calls deliver a map of string keys to string values; the variant below
     * takes an explicit parameter object instead of relying on a login.
     */
    void getCloudFeature(Callback<Map<String, String>> callback);

    void getCloudFeatureWithoutLogin(GetCloudFeatureParam getCloudFeatureParam, Callback<Map<String, String>> callback);

    /**
     * Takes one device id and a list of feature ids; the result arrives as a map from string keys
     * to DeviceFeature.
     */
    void getFeatureList(String deviceId, List<String> featureIds, Callback<Map<String, DeviceFeature>> callback);

    String getId();

    String getPluginDefaultPath();

    UntrustServerNotifyCallback getUntrustServerNotifyCallback();

    RestUtil getRestUtil();

    void initWithHwAuth(HwAuthInitParam hwAuthInitParam, Callback<HwAuthResult> callback);

    /**
     * Takes only a user name and answers with a LoginGatewayResult, the same type loginGateway
     * delivers.
     */
    void isLocalLogin(String userName, Callback<LoginGatewayResult> callback);

    void isLogined(IsLoginedParam isLoginedParam, Callback<IsLoginedResult> callback);

    BaseHTTPSTrustManager getHttpsTrustManager();

    /**
     * Takes the gateway's external IP address as text and answers with a LocalNetworkInfo.
     */
    void judgeLocalNetwork(String gwExternalIpAddress, Callback<LocalNetworkInfo> callback);

    NetworkUtils getNetworkUtils();

    /**
     * The account login; loginGateway is the separate gateway login, and logout and logoutGateway
     * each end one of them.
     */
    void login(LoginParam loginParam, Callback<LoginInfo> callback);

    void loginGateway(LoginGatewayParam loginGatewayParam, Callback<LoginGatewayResult> callback);

    void logout(Callback<LogoutResult> callback);

    void logoutGateway(Callback<LogoutGatewayResult> callback);

    /**
     * This getter and the ones down to getAesUtil return shared SDK objects rather than starting
     * any work.
     */
    MobileSDKInitialCache getInitialCache();

    ThreadUtils getThreadUtils();

    BaseSharedPreferences getSharedPreferences();

    PluginManager getPluginManager();

    AesEncryptionAndDecryptionUtil getAesUtil();

    /**
     * Takes an NSNotification, whereas registerMessageHandle takes a MessageHandle.
     */
    void registerErrorMessageHandle(NSNotification ns);

    void registerMessageHandle(MessageHandle messageHandle);

    /**
     * getUntrustServerNotifyCallback is the matching getter; trustServerCertificate takes the
     * certificate to accept.
     */
    void registerUntrustServerNotifyCallback(UntrustServerNotifyCallback callback);

    void trustServerCertificate(HwCertificate cert);

    /**
     * Takes only a callback, not the handle that registerMessageHandle was given.
     */
    void unregisterMessageHandle(Callback<UnregisterMessageResult> callback);
}
