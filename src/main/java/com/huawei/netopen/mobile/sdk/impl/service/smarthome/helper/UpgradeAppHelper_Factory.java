/*
 * Builds UpgradeAppHelper instances from eight injected dependencies plus a delegate supplied by
 * the caller. The eight dependencies are kept as providers and resolved only when get runs. The
 * delegate is a per-call argument, so one factory can produce a helper for each
 * PhonePluginUpdateDelegate. create is a static shorthand for the constructor and takes its
 * arguments in the same order.
 */
package com.huawei.netopen.mobile.sdk.impl.service.smarthome.helper;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.FileUtil;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.mobile.sdk.impl.service.smarthome.PhonePluginUpdateDelegate;
import com.huawei.netopen.mobile.sdk.network.RequestQueue;
import com.huawei.netopen.mobile.sdk.plugin.PluginManager;
import com.huawei.netopen.mobile.sdk.service.ServiceRepository;
import com.huawei.netopen.mobile.sdk.wrapper.AppWrapper;
import com.huawei.netopen.mobile.sdk.wrapper.UserWrapper;

import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

/**
 * Builds UpgradeAppHelper from its injected dependencies and the delegate given at creation.
 */
@DaggerGenerated
public final class UpgradeAppHelper_Factory {
    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    private final Provider<PluginManager> pluginManagerProvider;

    private final Provider<FileUtil> fileUtilProvider;

    /**
     * Resolved on each get like the other providers; whether helpers share one queue depends on
     * how it is bound.
     */
    private final Provider<RequestQueue> requestQueueProvider;

    private final Provider<UserWrapper> userWrapperProvider;

    private final Provider<AppWrapper> appWrapperProvider;

    private final Provider<RestUtil> restUtilProvider;

    private final Provider<ServiceRepository> serviceRepositoryProvider;

    /**
     * Stores the providers without resolving them, so building this factory creates none of the
     * dependencies.
     */
    public UpgradeAppHelper_Factory(Provider<BaseSharedPreferences> baseSharedPreferencesProvider,
            Provider<PluginManager> pluginManagerProvider, Provider<FileUtil> fileUtilProvider,
            Provider<RequestQueue> requestQueueProvider, Provider<UserWrapper> userWrapperProvider,
            Provider<AppWrapper> appWrapperProvider, Provider<RestUtil> restUtilProvider,
            Provider<ServiceRepository> serviceRepositoryProvider) {
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
        this.pluginManagerProvider = pluginManagerProvider;
        this.fileUtilProvider = fileUtilProvider;
        this.requestQueueProvider = requestQueueProvider;
        this.userWrapperProvider = userWrapperProvider;
        this.appWrapperProvider = appWrapperProvider;
        this.restUtilProvider = restUtilProvider;
        this.serviceRepositoryProvider = serviceRepositoryProvider;
    }

    public static UpgradeAppHelper_Factory create(Provider<BaseSharedPreferences> baseSharedPreferencesProvider,
            Provider<PluginManager> pluginManagerProvider, Provider<FileUtil> fileUtilProvider,
            Provider<RequestQueue> requestQueueProvider, Provider<UserWrapper> userWrapperProvider,
            Provider<AppWrapper> appWrapperProvider, Provider<RestUtil> restUtilProvider,
            Provider<ServiceRepository> serviceRepositoryProvider) {
        return new UpgradeAppHelper_Factory(baseSharedPreferencesProvider, pluginManagerProvider, fileUtilProvider,
                requestQueueProvider, userWrapperProvider, appWrapperProvider, restUtilProvider,
                serviceRepositoryProvider);
    }

    /**
     * Resolves all eight providers on each call, in constructor order, then passes the delegate
     * last to match its position in the constructor. The helper is built new each time. Arguments
     * are passed by position, so any reordering of the UpgradeAppHelper constructor's parameters
     * needs the same change here.
     */
    public UpgradeAppHelper get(PhonePluginUpdateDelegate delegate) {
        return new UpgradeAppHelper(baseSharedPreferencesProvider.get(), pluginManagerProvider.get(),
                fileUtilProvider.get(), requestQueueProvider.get(), userWrapperProvider.get(), appWrapperProvider.get(),
                restUtilProvider.get(), serviceRepositoryProvider.get(), delegate);
    }
}
