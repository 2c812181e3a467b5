package unnamed;

import com.huawei.netopen.common.util.DeviceFeatureUtil;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.common.webviewbridge.AppJSBridge;
import com.huawei.netopen.common.webviewbridge.AppJSBridgeFactory;
import com.huawei.netopen.mobile.sdk.UserSDKCache;
import com.huawei.netopen.mobile.sdk.impl.NceFanAppServiceSDK;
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
 * Aggregates the listed modules into one singleton-scoped component. The get methods expose
 * objects built from those modules. The set methods take instances created at run time, such as
 * the trust manager, websocket service and JS bridge.
 */
@Component(
        modules = {SdkModule.class, CacheModule.class, ServiceFactories.class, ServiceRegistry.class, NetworkModule.class, UtilModule.class, BridgeModule.class, PluginModule.class, AuthModule.class, RequestHandlerFactory.class}
)
@Singleton
public interface SdkComponents extends SdkComponentBase {
    // This is the only type exposed here with both a setter and a getter on this component.
    void setServiceRepository(ServiceRepository serviceRepository);

    ServiceRepository getServiceRepository();

    PluginManager getPluginManager();

    ThirdAuthParam getThirdAuthParam();

    UserSDKCache getUserSDKCache();

    AppJSBridgeFactory getAppJSBridgeFactory();

    HwHostnameVerifier getHostnameVerifier();

    BridgeDependencies getConfigProvider();

    void setHttpDownloadSetting(HttpDownloadSetting httpDownloadSetting);

    void setTrustManager(BaseHTTPSTrustManager trustManager);

    DeviceFeatureUtil getDeviceFeatureUtil();

    void setHttpGetSetting(HttpGetSetting setting);

    void setWebsocketService(WebsocketService webSocketService);

    void setAppJSBridge(AppJSBridge appJSBridge);

    RestUtil getRestUtil();

    void setComprehensiveEvaluationResult(ComprehensiveEvaluationResult result);

    void setNceFanAppServiceSdk(NceFanAppServiceSDK sdk);
}
