/*
 * Performs field injection on an AppJSBridge that already exists, for callers that construct the
 * bridge themselves. injectMembers fills inherited members first, through the MaintenanceJSBridge
 * and BaseJSBridge members injectors, then AppJSBridge's own fields through the static inject
 * methods below. Those static methods assign one field each and are also called directly by
 * AppJSBridge_Factory, so both paths share one place that writes each field. Each injectMembers
 * call draws fresh values from every provider and overwrites whatever the fields held.
 */
package com.huawei.netopen.common.webviewbridge;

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
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class AppJSBridge_MembersInjector implements MembersInjector<AppJSBridge> {
    /**
     * Eleven providers, one per injected field: the first five for inherited members, the last six
     * for this class's own.
     */
    private final Provider<AccessInsightService> accessInsightServiceProvider;

    private final Provider<ServiceRepository> serviceRepositoryProvider;

    private final Provider<JsBridgeHelper> jsBridgeHelperProvider;

    private final Provider<JsBridgeDelegate> jsBridgeDelegateProvider;

    private final Provider<WifiUtilFactory> wifiUtilFactoryProvider;

    private final Provider<JsBridgeDelegate> bridgeDelegateProvider;

    private final Provider<RestClient> restClientProvider;

    private final Provider<PhoneNetWorkSpeedObserver> phoneNetWorkSpeedObserverProvider;

    private final Provider<IPerfTestHelper> iPerfTestHelperProvider;

    private final Provider<ThreadUtils> threadUtilsProvider;

    private final Provider<ControllerDelegateService> controllerDelegateServiceProvider;

    /**
     * Stores the providers only; nothing is resolved until injectMembers.
     */
    public AppJSBridge_MembersInjector(Provider<AccessInsightService> accessInsightServiceProvider,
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
     * Returns a new injector per call, exposed only through the MembersInjector interface.
     */
    public static MembersInjector<AppJSBridge> create(Provider<AccessInsightService> accessInsightServiceProvider,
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
        return new AppJSBridge_MembersInjector(accessInsightServiceProvider, serviceRepositoryProvider,
            jsBridgeHelperProvider, jsBridgeDelegateProvider, wifiUtilFactoryProvider, bridgeDelegateProvider,
            restClientProvider, phoneNetWorkSpeedObserverProvider, iPerfTestHelperProvider, threadUtilsProvider,
            controllerDelegateServiceProvider);
    }

    @Override
    public void injectMembers(AppJSBridge instance) {
        // Ancestor members go first so the subclass's fields are written after its parents',
        // matching construction order.
        MaintenanceJSBridge_MembersInjector.injectAccessInsightService(instance, accessInsightServiceProvider.get());
        MaintenanceJSBridge_MembersInjector.injectServiceRepository(instance, serviceRepositoryProvider.get());
        MaintenanceJSBridge_MembersInjector.injectJsBridgeHelper(instance, jsBridgeHelperProvider.get());
        BaseJSBridge_MembersInjector.injectJsBridgeDelegate(instance, jsBridgeDelegateProvider.get());
        BaseJSBridge_MembersInjector.injectWifiUtilFactory(instance, wifiUtilFactoryProvider.get());
        injectBridgeDelegate(instance, bridgeDelegateProvider.get());
        // The provider is stored, not a RestClient, so the bridge asks it for a client at each
        // use.
        injectRestClientProvider(instance, restClientProvider);
        injectPhoneNetWorkSpeedObserver(instance, phoneNetWorkSpeedObserverProvider.get());
        // A new DoubleCheck Lazy per injection: the IPerf helper is created on its first get and
        // the same object is returned afterwards.
        injectIPerfTestHelperLazy(instance, DoubleCheck.lazy(iPerfTestHelperProvider));
        injectThreadUtils(instance, threadUtilsProvider.get());
        injectControllerDelegateService(instance, controllerDelegateServiceProvider.get());
    }

    /**
     * The annotation records the full name of the field each method writes; the direct assignment
     * needs the field to be visible from this package, which its protected modifier gives.
     */
    @InjectedFieldSignature("com.huawei.netopen.common.webviewbridge.AppJSBridge.bridgeDelegate")
    public static void injectBridgeDelegate(AppJSBridge instance, JsBridgeDelegate bridgeDelegate) {
        // Plain assignment with no check, so a null argument leaves the field null.
        instance.bridgeDelegate = bridgeDelegate;
    }

    /**
     * Keeps the caller's provider object, so every later get on it goes to the same source the
     * injector holds.
     */
    @InjectedFieldSignature("com.huawei.netopen.common.webviewbridge.AppJSBridge.restClientProvider")
    public static void injectRestClientProvider(AppJSBridge instance, Provider<RestClient> restClientProvider) {
        instance.restClientProvider = restClientProvider;
    }

    @InjectedFieldSignature("com.huawei.netopen.common.webviewbridge.AppJSBridge.phoneNetWorkSpeedObserver")
    public static void injectPhoneNetWorkSpeedObserver(AppJSBridge instance,
        PhoneNetWorkSpeedObserver phoneNetWorkSpeedObserver) {
        instance.phoneNetWorkSpeedObserver = phoneNetWorkSpeedObserver;
    }

    /**
     * Replaces any earlier Lazy; a helper already created by the old one stays with it and is not
     * carried over.
     */
    @InjectedFieldSignature("com.huawei.netopen.common.webviewbridge.AppJSBridge.iPerfTestHelperLazy")
    public static void injectIPerfTestHelperLazy(AppJSBridge instance, Lazy<IPerfTestHelper> iPerfTestHelperLazy) {
        instance.iPerfTestHelperLazy = iPerfTestHelperLazy;
    }

    @InjectedFieldSignature("com.huawei.netopen.common.webviewbridge.AppJSBridge.threadUtils")
    public static void injectThreadUtils(AppJSBridge instance, ThreadUtils threadUtils) {
        instance.threadUtils = threadUtils;
    }

    /**
     * Both AppJSBridge_Factory.get and injectMembers call this, since the assisted constructor has
     * no parameter for this field.
     */
    @InjectedFieldSignature("com.huawei.netopen.common.webviewbridge.AppJSBridge.controllerDelegateService")
    public static void injectControllerDelegateService(AppJSBridge instance,
        ControllerDelegateService controllerDelegateService) {
        instance.controllerDelegateService = controllerDelegateService;
    }
}
