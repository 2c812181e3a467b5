/*
 * Dagger-generated code that fills three injected fields of a MaintenanceJSBridge. It holds one
 * provider per field, and injectMembers takes one value from each and assigns it. The static
 * setters are public because BaseJSBridge_MembersInjector calls them to set the same inherited
 * fields on its subclass. Changing a setter's name or signature therefore breaks that class too.
 */
package com.huawei.netopen.common.webviewbridge;

import com.huawei.netopen.common.webviewbridge.helper.JsBridgeHelper;
import com.huawei.netopen.mobile.sdk.impl.service.accessinsight.AccessInsightService;
import com.huawei.netopen.mobile.sdk.service.ServiceRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class MaintenanceJSBridge_MembersInjector implements MembersInjector<MaintenanceJSBridge> {
    private final Provider<AccessInsightService> accessInsightServiceProvider;

    private final Provider<ServiceRepository> serviceRepositoryProvider;

    private final Provider<JsBridgeHelper> jsBridgeHelperProvider;

    public MaintenanceJSBridge_MembersInjector(Provider<AccessInsightService> accessInsightServiceProvider,
        Provider<ServiceRepository> serviceRepositoryProvider, Provider<JsBridgeHelper> jsBridgeHelperProvider) {
        this.accessInsightServiceProvider = accessInsightServiceProvider;
        this.serviceRepositoryProvider = serviceRepositoryProvider;
        this.jsBridgeHelperProvider = jsBridgeHelperProvider;
    }

    public static MembersInjector<MaintenanceJSBridge> create(Provider<AccessInsightService> accessInsightServiceProvider,
        Provider<ServiceRepository> serviceRepositoryProvider, Provider<JsBridgeHelper> jsBridgeHelperProvider) {
        return new MaintenanceJSBridge_MembersInjector(accessInsightServiceProvider, serviceRepositoryProvider,
            jsBridgeHelperProvider);
    }

    /**
     * Order is access-insight service, service repository, then helper. The instance is not
     * otherwise touched.
     */
    @Override
    public void injectMembers(MaintenanceJSBridge instance) {
        injectAccessInsightService(instance, accessInsightServiceProvider.get());
        injectServiceRepository(instance, serviceRepositoryProvider.get());
        injectJsBridgeHelper(instance, jsBridgeHelperProvider.get());
    }

    /**
     * The field is written directly rather than through a setter, so it must be visible to code in
     * this package.
     */
    @InjectedFieldSignature("com.huawei.netopen.common.webviewbridge.MaintenanceJSBridge.accessInsightService")
    public static void injectAccessInsightService(MaintenanceJSBridge instance,
        AccessInsightService accessInsightService) {
        instance.accessInsightService = accessInsightService;
    }

    @InjectedFieldSignature("com.huawei.netopen.common.webviewbridge.MaintenanceJSBridge.serviceRepository")
    public static void injectServiceRepository(MaintenanceJSBridge instance, ServiceRepository serviceRepository) {
        instance.serviceRepository = serviceRepository;
    }

    @InjectedFieldSignature("com.huawei.netopen.common.webviewbridge.MaintenanceJSBridge.jsBridgeHelper")
    public static void injectJsBridgeHelper(MaintenanceJSBridge instance, JsBridgeHelper jsBridgeHelper) {
        instance.jsBridgeHelper = jsBridgeHelper;
    }
}
