/*
 * Dagger-generated code that fills the injected fields of a BaseJSBridge after it has been built.
 * It keeps one provider per dependency. injectMembers takes one value from each provider and
 * writes it straight into the instance. Three of the fields are set through the static setters of
 * MaintenanceJSBridge_MembersInjector. That compiles only because BaseJSBridge is a
 * MaintenanceJSBridge. The remaining two fields are set by the static setters in this class.
 */
package com.huawei.netopen.common.webviewbridge;

import com.huawei.netopen.common.util.WifiUtilFactory;
import com.huawei.netopen.common.webviewbridge.helper.JsBridgeHelper;
import com.huawei.netopen.mobile.sdk.impl.service.accessinsight.AccessInsightService;
import com.huawei.netopen.mobile.sdk.service.ServiceRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class BaseJSBridge_MembersInjector implements MembersInjector<BaseJSBridge> {
    /**
     * The providers are only stored here and read at injection time. Whether each get() yields a
     * new or a shared object depends on how the component scoped that binding.
     */
    private final Provider<AccessInsightService> accessInsightServiceProvider;

    private final Provider<ServiceRepository> serviceRepositoryProvider;

    private final Provider<JsBridgeHelper> jsBridgeHelperProvider;

    private final Provider<JsBridgeDelegate> jsBridgeDelegateProvider;

    private final Provider<WifiUtilFactory> wifiUtilFactoryProvider;

    public BaseJSBridge_MembersInjector(Provider<AccessInsightService> accessInsightServiceProvider,
        Provider<ServiceRepository> serviceRepositoryProvider, Provider<JsBridgeHelper> jsBridgeHelperProvider,
        Provider<JsBridgeDelegate> jsBridgeDelegateProvider, Provider<WifiUtilFactory> wifiUtilFactoryProvider) {
        this.accessInsightServiceProvider = accessInsightServiceProvider;
        this.serviceRepositoryProvider = serviceRepositoryProvider;
        this.jsBridgeHelperProvider = jsBridgeHelperProvider;
        this.jsBridgeDelegateProvider = jsBridgeDelegateProvider;
        this.wifiUtilFactoryProvider = wifiUtilFactoryProvider;
    }

    /**
     * This is the static entry point the component uses; it only wraps the providers and does no
     * injection.
     */
    public static MembersInjector<BaseJSBridge> create(Provider<AccessInsightService> accessInsightServiceProvider,
        Provider<ServiceRepository> serviceRepositoryProvider, Provider<JsBridgeHelper> jsBridgeHelperProvider,
        Provider<JsBridgeDelegate> jsBridgeDelegateProvider, Provider<WifiUtilFactory> wifiUtilFactoryProvider) {
        return new BaseJSBridge_MembersInjector(accessInsightServiceProvider, serviceRepositoryProvider,
            jsBridgeHelperProvider, jsBridgeDelegateProvider, wifiUtilFactoryProvider);
    }

    @Override
    public void injectMembers(BaseJSBridge instance) {
        // The inherited fields are set first with the parent's setters, then the subclass's own
        // fields. Each provider is asked exactly once per instance.
        MaintenanceJSBridge_MembersInjector.injectAccessInsightService(instance, accessInsightServiceProvider.get());
        MaintenanceJSBridge_MembersInjector.injectServiceRepository(instance, serviceRepositoryProvider.get());
        MaintenanceJSBridge_MembersInjector.injectJsBridgeHelper(instance, jsBridgeHelperProvider.get());
        injectJsBridgeDelegate(instance, jsBridgeDelegateProvider.get());
        injectWifiUtilFactory(instance, wifiUtilFactoryProvider.get());
    }

    /**
     * This setter is static so the component can set a single field without building an injector.
     * It assigns the field directly, which requires the field to be visible within this package.
     */
    @InjectedFieldSignature("com.huawei.netopen.common.webviewbridge.BaseJSBridge.jsBridgeDelegate")
    public static void injectJsBridgeDelegate(BaseJSBridge instance, JsBridgeDelegate jsBridgeDelegate) {
        instance.jsBridgeDelegate = jsBridgeDelegate;
    }

    @InjectedFieldSignature("com.huawei.netopen.common.webviewbridge.BaseJSBridge.wifiUtilFactory")
    public static void injectWifiUtilFactory(BaseJSBridge instance, WifiUtilFactory wifiUtilFactory) {
        instance.wifiUtilFactory = wifiUtilFactory;
    }
}
