/*
 * Follows the same pattern as SdkComponent but with overloaded inject methods. The argument's
 * compile-time type picks the overload, so an object held in a supertype variable goes to that
 * supertype's method. The two getters return the JS bridge factory and the NceFanAppSDK.
 */
package unnamed;

import com.huawei.netopen.common.webviewbridge.AppJSBridge;
import com.huawei.netopen.common.webviewbridge.AppJSBridgeFactory;
import com.huawei.netopen.mobile.sdk.NceFanAppSDK;
import com.huawei.netopen.mobile.sdk.impl.NceFanAppServiceSDK;
import com.huawei.netopen.mobile.sdk.service.ServiceRepository;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.ComprehensiveEvaluationResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.HttpDownloadSetting;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.HttpGetSetting;
import com.huawei.netopen.mobile.sdk.service.message.WebsocketService;

/**
 * The member injections and SDK objects of the consumer SDK's component (AppComponentImpl).
 */
public interface SdkComponentBase {
    void inject(ServiceRepository repository);

    void inject(HttpDownloadSetting setting);

    void inject(HttpGetSetting setting);

    void inject(WebsocketService service);

    void inject(AppJSBridge bridge);

    void inject(ComprehensiveEvaluationResult result);

    void inject(NceFanAppServiceSDK sdk);

    AppJSBridgeFactory getAppJSBridge();

    NceFanAppSDK getNceFanAppSdk();
}
