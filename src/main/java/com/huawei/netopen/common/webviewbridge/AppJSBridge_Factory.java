/*
 * Builds AppJSBridge objects for the assisted factory in two stages. get first calls the assisted
 * constructor with five services from the constructor-prefixed providers plus the four screen
 * arguments, then runs field injection over the same instance: inherited members through the
 * MaintenanceJSBridge and BaseJSBridge members injectors, then AppJSBridge's own fields. Several
 * of AppJSBridge's fields are therefore assigned twice, once by the constructor and again by field
 * injection, and the second value is the one that remains. create and newInstance are the static
 * entry points that wire the providers and call the constructor.
 */
package com.huawei.netopen.common.webviewbridge;

import android.content.Context;
import android.webkit.WebView;

import com.huawei.netopen.common.util.ThreadUtils;
import com.huawei.netopen.common.util.WifiUtilFactory;
import com.huawei.netopen.common.webviewbridge.helper.JsBridgeHelper;
import com.huawei.netopen.mobile.sdk.impl.service.accessinsight.AccessInsightService;
import com.huawei.netopen.mobile.sdk.impl.service.controller.ControllerDelegateService;
import com.huawei.netopen.mobile.sdk.impl.service.segment.IPerfTestHelper;
import com.huawei.netopen.mobile.sdk.impl.service.segment.PhoneNetWorkSpeedObserver;
import com.huawei.netopen.mobile.sdk.rest.RestClient;
import com.huawei.netopen.mobile.sdk.service.ServiceRepository;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

@DaggerGenerated
public final class AppJSBridge_Factory {
    /**
     * The five providers named constructor feed only the constructor call in get.
     */
    private final Provider<JsBridgeDelegate> constructorBridgeDelegateProvider;

    private final Provider<RestClient> constructorRestClientProvider;

    private final Provider<PhoneNetWorkSpeedObserver> constructorPhoneNetWorkSpeedObserverProvider;

    private final Provider<IPerfTestHelper> constructorIPerfTestHelperProvider;

    private final Provider<ThreadUtils> constructorThreadUtilsProvider;

    /**
     * These five fill inherited members after construction.
     */
    private final Provider<AccessInsightService> accessInsightServiceProvider;

    private final Provider<ServiceRepository> serviceRepositoryProvider;

    private final Provider<JsBridgeHelper> jsBridgeHelperProvider;

    private final Provider<JsBridgeDelegate> jsBridgeDelegateProvider;

    private final Provider<WifiUtilFactory> wifiUtilFactoryProvider;

    /**
     * These six fill AppJSBridge's own injected fields; bridgeDelegate, restClient, speed
     * observer, IPerf helper and thread utils repeat types already given to the constructor, and
     * controllerDelegateService appears only here.
     */
    private final Provider<JsBridgeDelegate> bridgeDelegateProvider;

    private final Provider<RestClient> restClientProvider;

    private final Provider<PhoneNetWorkSpeedObserver> phoneNetWorkSpeedObserverProvider;

    private final Provider<IPerfTestHelper> iPerfTestHelperProvider;

    private final Provider<ThreadUtils> threadUtilsProvider;

    private final Provider<ControllerDelegateService> controllerDelegateServiceProvider;

    /**
     * Parameters come in the same three groups as the fields: constructor inputs, inherited
     * members, then AppJSBridge's own fields.
     */
    public AppJSBridge_Factory(Provider<JsBridgeDelegate> constructorBridgeDelegateProvider,
        Provider<RestClient> constructorRestClientProvider,
        Provider<PhoneNetWorkSpeedObserver> constructorPhoneNetWorkSpeedObserverProvider,
        Provider<IPerfTestHelper> constructorIPerfTestHelperProvider,
        Provider<ThreadUtils> constructorThreadUtilsProvider,
        Provider<AccessInsightService> accessInsightServiceProvider,
        Provider<ServiceRepository> serviceRepositoryProvider,
        Provider<JsBridgeHelper> jsBridgeHelperProvider,
        Provider<JsBridgeDelegate> jsBridgeDelegateProvider,
        Provider<WifiUtilFactory> wifiUtilFactoryProvider,
        Provider<JsBridgeDelegate> bridgeDelegateProvider,
        Provider<RestClient> restClientProvider,
        Provider<PhoneNetWorkSpeedObserver> phoneNetWorkSpeedObserverProvider,
        Provider<IPerfTestHelper> iPerfTestHelperProvider,
        Provider<ThreadUtils> threadUtilsProvider,
        Provider<ControllerDelegateService> controllerDelegateServiceProvider) {
        // Stored as given; no provider is called until get.
        this.constructorBridgeDelegateProvider = constructorBridgeDelegateProvider;
        this.constructorRestClientProvider = constructorRestClientProvider;
        this.constructorPhoneNetWorkSpeedObserverProvider = constructorPhoneNetWorkSpeedObserverProvider;
        this.constructorIPerfTestHelperProvider = constructorIPerfTestHelperProvider;
        this.constructorThreadUtilsProvider = constructorThreadUtilsProvider;
        this.accessInsightServiceProvider = accessInsightServiceProvider;
        this.serviceRepositoryProvider = serviceRepositoryProvider;
        this.jsBridgeHelperProvider = jsBridgeHelperProvider;
        this.jsBridgeDelegateProvider = jsBridgeDelegateProvider;
        this.wifiUtilFactoryProvider = wifiUtilFactoryProvider;
        this.bridgeDelegateProvider = bridgeDelegateProvider;
        this.restClientProvider = restClientProvider;
        this.phoneNetWorkSpeedObserverProvider = phoneNetWorkSpeedObserverProvider;
        this.iPerfTestHelperProvider = iPerfTestHelperProvider;
        this.threadUtilsProvider = threadUtilsProvider;
        this.controllerDelegateServiceProvider = controllerDelegateServiceProvider;
    }

    /**
     * Assisted arguments come from the caller; all other values come from the stored providers at
     * call time.
     */
    public AppJSBridge get(Context context, WebView webView, String gatewaySn, AppViewInterface appViewInterface) {
        // Constructor stage. The RestClient provider itself is passed, so a client is resolved at
        // each use rather than now, and DoubleCheck.lazy wraps the IPerf helper provider so it is
        // created on first get and then cached.
        AppJSBridge instance = newInstance(constructorBridgeDelegateProvider.get(), constructorRestClientProvider,
            constructorPhoneNetWorkSpeedObserverProvider.get(), DoubleCheck.lazy(constructorIPerfTestHelperProvider),
            constructorThreadUtilsProvider.get(),
            context, webView, gatewaySn, appViewInterface);
        // Field stage, ancestors' members first. Every get here is a separate call, so an unscoped
        // dependency can yield a different object than the one the constructor received.
        MaintenanceJSBridge_MembersInjector.injectAccessInsightService(instance, accessInsightServiceProvider.get());
        MaintenanceJSBridge_MembersInjector.injectServiceRepository(instance, serviceRepositoryProvider.get());
        MaintenanceJSBridge_MembersInjector.injectJsBridgeHelper(instance, jsBridgeHelperProvider.get());
        BaseJSBridge_MembersInjector.injectJsBridgeDelegate(instance, jsBridgeDelegateProvider.get());
        BaseJSBridge_MembersInjector.injectWifiUtilFactory(instance, wifiUtilFactoryProvider.get());
        // Replaces the bridgeDelegate the constructor set with this provider's value.
        AppJSBridge_MembersInjector.injectBridgeDelegate(instance, bridgeDelegateProvider.get());
        AppJSBridge_MembersInjector.injectRestClientProvider(instance, restClientProvider);
        AppJSBridge_MembersInjector.injectPhoneNetWorkSpeedObserver(instance, phoneNetWorkSpeedObserverProvider.get());
        // A second, separate Lazy replaces the constructor's one; neither has been resolved by
        // this point, so no helper is created twice.
        AppJSBridge_MembersInjector.injectIPerfTestHelperLazy(instance, DoubleCheck.lazy(iPerfTestHelperProvider));
        AppJSBridge_MembersInjector.injectThreadUtils(instance, threadUtilsProvider.get());
        // Set only here, since the assisted constructor does not take it.
        AppJSBridge_MembersInjector.injectControllerDelegateService(instance, controllerDelegateServiceProvider.get());
        return instance;
    }

    /**
     * Returns a new factory holding the sixteen providers; argument order must match the
     * constructor exactly because several share a type, such as the three JsBridgeDelegate
     * providers, so a swap would still compile.
     */
    public static AppJSBridge_Factory create(Provider<JsBridgeDelegate> constructorBridgeDelegateProvider,
        Provider<RestClient> constructorRestClientProvider,
        Provider<PhoneNetWorkSpeedObserver> constructorPhoneNetWorkSpeedObserverProvider,
        Provider<IPerfTestHelper> constructorIPerfTestHelperProvider,
        Provider<ThreadUtils> constructorThreadUtilsProvider,
        Provider<AccessInsightService> accessInsightServiceProvider,
        Provider<ServiceRepository> serviceRepositoryProvider,
        Provider<JsBridgeHelper> jsBridgeHelperProvider,
        Provider<JsBridgeDelegate> jsBridgeDelegateProvider,
        Provider<WifiUtilFactory> wifiUtilFactoryProvider,
        Provider<JsBridgeDelegate> bridgeDelegateProvider,
        Provider<RestClient> restClientProvider,
        Provider<PhoneNetWorkSpeedObserver> phoneNetWorkSpeedObserverProvider,
        Provider<IPerfTestHelper> iPerfTestHelperProvider,
        Provider<ThreadUtils> threadUtilsProvider,
        Provider<ControllerDelegateService> controllerDelegateServiceProvider) {
        return new AppJSBridge_Factory(constructorBridgeDelegateProvider, constructorRestClientProvider,
            constructorPhoneNetWorkSpeedObserverProvider, constructorIPerfTestHelperProvider,
            constructorThreadUtilsProvider, accessInsightServiceProvider, serviceRepositoryProvider,
            jsBridgeHelperProvider,
            jsBridgeDelegateProvider, wifiUtilFactoryProvider, bridgeDelegateProvider, restClientProvider,
            phoneNetWorkSpeedObserverProvider, iPerfTestHelperProvider, threadUtilsProvider,
            controllerDelegateServiceProvider);
    }

    /**
     * Calls the assisted constructor only; it performs no field injection, so a bridge built this
     * way lacks controllerDelegateService and any member that only field injection fills, unless
     * they are injected afterwards.
     */
    public static AppJSBridge newInstance(JsBridgeDelegate bridgeDelegate, Provider<RestClient> restClientProvider,
        PhoneNetWorkSpeedObserver phoneNetWorkSpeedObserver, Lazy<IPerfTestHelper> iPerfTestHelperLazy,
        ThreadUtils threadUtils,
        Context context, WebView webView, String gatewaySn, AppViewInterface appViewInterface) {
        return new AppJSBridge(bridgeDelegate, restClientProvider, phoneNetWorkSpeedObserver, iPerfTestHelperLazy,
            threadUtils, context, webView, gatewaySn, appViewInterface);
    }
}
