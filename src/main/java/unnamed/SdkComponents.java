/*
 * Declares a Dagger component, whose implementation Dagger generates from the three listed modules
 * and what SdkComponentBase declares. The abstract getters are provision methods resolved against
 * those bindings. @Singleton lets singleton-scoped bindings be shared for the life of one
 * component instance. Most set methods are defaults that forward to an inject overload, which the
 * compiler picks from the argument's static type.
 */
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

import dagger.Component;

import javax.inject.Singleton;

/**
 * Aggregates the listed modules (those of this program) into one singleton-scoped component. The get methods expose
 * objects built from those modules. The set methods take instances created at run time, such as
 * the trust manager, websocket service and JS bridge; they hand the instance to the matching
 * inject method of AppComponentImpl.
 */
@Component(
        modules = {ServiceFactories.class, ServiceRegistry.class, RequestHandlerFactory.class}
)
@Singleton
public interface SdkComponents extends SdkComponentBase {
    default void setServiceRepository(ServiceRepository serviceRepository) {
        inject(serviceRepository);
    }

    // Returns what the component binds for ServiceRepository; setServiceRepository above works the
    // other way, passing an instance created outside the graph into inject.
    ServiceRepository getServiceRepository();

    PluginManager getPluginManager();

    ThirdAuthParam getThirdAuthParam();

    UserSDKCache getUserSDKCache();

    // Delegates to getAppJSBridge, so both names reach the same binding.
    default AppJSBridgeFactory getAppJSBridgeFactory() {
        return getAppJSBridge();
    }

    HwHostnameVerifier getHostnameVerifier();

    SdkSubComponent getConfigProvider();

    default void setHttpDownloadSetting(HttpDownloadSetting httpDownloadSetting) {
        inject(httpDownloadSetting);
    }

    // With one parameter and no default body, Dagger treats this as a members-injection method for
    // the passed trust manager.
    void setTrustManager(BaseHTTPSTrustManager trustManager);

    DeviceFeatureUtil getDeviceFeatureUtil();

    default void setHttpGetSetting(HttpGetSetting setting) {
        inject(setting);
    }

    default void setWebsocketService(WebsocketService webSocketService) {
        inject(webSocketService);
    }

    default void setAppJSBridge(AppJSBridge appJSBridge) {
        inject(appJSBridge);
    }

    RestUtil getRestUtil();

    default void setComprehensiveEvaluationResult(ComprehensiveEvaluationResult result) {
        inject(result);
    }

    default void setNceFanAppServiceSdk(NceFanAppServiceSDK sdk) {
        inject(sdk);
    }
}
