/*
 * Lists what the maintenance SDK's dependency-injection component exposes. Methods that return an
 * object hand out an instance from the graph, and void inject methods fill the injected fields of
 * an object built elsewhere. serviceContext returns the ServiceContext view of the shared network,
 * cache and utility objects. An injection target must be passed in after it is constructed and
 * before its injected fields are used.
 */
package unnamed;

import com.huawei.netopen.common.util.DeviceFeatureUtil;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.common.webviewbridge.AppJSBridge;
import com.huawei.netopen.common.webviewbridge.AppJSBridgeFactory;
import com.huawei.netopen.common.webviewbridge.JsBridgeDelegate;
import com.huawei.netopen.mobile.sdk.NceFanAppSDK;
import com.huawei.netopen.mobile.sdk.UserSDKCache;
import com.huawei.netopen.mobile.sdk.impl.MaintenanceAppServiceSDK;
import com.huawei.netopen.mobile.sdk.network.BaseHTTPSTrustManager;
import com.huawei.netopen.mobile.sdk.network.HwHostnameVerifier;
import com.huawei.netopen.mobile.sdk.plugin.PluginManager;
import com.huawei.netopen.mobile.sdk.service.ServiceRepository;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.ComprehensiveEvaluationResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.HttpDownloadSetting;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.HttpGetSetting;
import com.huawei.netopen.mobile.sdk.service.message.WebsocketService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ThirdAuthParam;

/**
 * The maintenance SDK's object graph (SdkComponentImpl), as DaggerMaintenanceComponentRegister
 * hands it out.
 */
public interface SdkComponent {
    /**
     * Fills a repository created elsewhere, whereas serviceRepository below returns one from the
     * graph; whether those are the same object depends on the binding's scope.
     */
    void injectServiceRepository(ServiceRepository serviceRepository);

    ServiceRepository serviceRepository();

    PluginManager pluginManager();

    ThirdAuthParam thirdAuthParam();

    UserSDKCache userSdkCache();

    AppJSBridgeFactory appJSBridgeFactory();

    JsBridgeDelegate jsBridgeDelegate();

    HwHostnameVerifier hwHostnameVerifier();

    ServiceContext serviceContext();

    void injectHttpDownloadSetting(HttpDownloadSetting setting);

    void injectBaseHTTPSTrustManager(BaseHTTPSTrustManager manager);

    DeviceFeatureUtil deviceFeatureUtil();

    void injectHttpGetSetting(HttpGetSetting setting);

    void injectWebsocketService(WebsocketService service);

    void injectAppJSBridge(AppJSBridge appJSBridge);

    RestUtil restUtil();

    void injectComprehensiveEvaluationResult(ComprehensiveEvaluationResult result);

    NceFanAppSDK nceFanAppSdk();

    void injectMaintenanceAppServiceSdk(MaintenanceAppServiceSDK sdk);
}
