/*
 * Builds MaintenanceApplicationService for the injection graph from eight providers, one per
 * constructor dependency. create() only stores the providers. Each get() pulls a value from every
 * provider at that moment and passes them to newInstance in constructor order, so every call makes
 * a new service object, while the providers decide whether the dependencies themselves are shared.
 */
package com.huawei.netopen.mobile.sdk.impl.service.app;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.FileUtil;
import com.huawei.netopen.common.util.ThreadUtils;
import com.huawei.netopen.common.util.ZipUtil;
import com.huawei.netopen.mobile.sdk.impl.xcservice.adapter.XCAdapter;
import com.huawei.netopen.mobile.sdk.plugin.PluginManager;
import com.huawei.netopen.mobile.sdk.wrapper.AppWrapper;
import com.huawei.netopen.mobile.sdk.wrapper.CommonWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class MaintenanceApplicationService_Factory implements Factory<MaintenanceApplicationService> {
    private final Provider<CommonWrapper> commonWrapperProvider;

    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    private final Provider<XCAdapter> xcAdapterProvider;

    private final Provider<PluginManager> pluginManagerProvider;

    private final Provider<AppWrapper> appWrapperProvider;

    private final Provider<FileUtil> fileUtilProvider;

    private final Provider<ZipUtil> zipUtilProvider;

    private final Provider<ThreadUtils> threadUtilsProvider;

    /**
     * Providers are kept rather than resolved, so no dependency is built until get() runs.
     */
    public MaintenanceApplicationService_Factory(Provider<CommonWrapper> commonWrapperProvider, Provider<BaseSharedPreferences> baseSharedPreferencesProvider, Provider<XCAdapter> xcAdapterProvider, Provider<PluginManager> pluginManagerProvider, Provider<AppWrapper> appWrapperProvider, Provider<FileUtil> fileUtilProvider, Provider<ZipUtil> zipUtilProvider, Provider<ThreadUtils> threadUtilsProvider) {
        this.commonWrapperProvider = commonWrapperProvider;
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
        this.xcAdapterProvider = xcAdapterProvider;
        this.pluginManagerProvider = pluginManagerProvider;
        this.appWrapperProvider = appWrapperProvider;
        this.fileUtilProvider = fileUtilProvider;
        this.zipUtilProvider = zipUtilProvider;
        this.threadUtilsProvider = threadUtilsProvider;
    }

    @Override
    public MaintenanceApplicationService get() {
        // The argument order must match the service constructor: common wrapper, preferences, XC
        // adapter, plugin manager, app wrapper, then file, zip and thread utilities. A null from
        // any provider makes the service constructor throw NullPointerException, because those
        // fields are @NonNull.
        return newInstance(commonWrapperProvider.get(), baseSharedPreferencesProvider.get(), xcAdapterProvider.get(), pluginManagerProvider.get(), appWrapperProvider.get(), fileUtilProvider.get(), zipUtilProvider.get(), threadUtilsProvider.get());
    }

    /**
     * Static entry point taking the same providers in the same order as the constructor.
     */
    public static MaintenanceApplicationService_Factory create(Provider<CommonWrapper> commonWrapperProvider, Provider<BaseSharedPreferences> baseSharedPreferencesProvider, Provider<XCAdapter> xcAdapterProvider, Provider<PluginManager> pluginManagerProvider, Provider<AppWrapper> appWrapperProvider, Provider<FileUtil> fileUtilProvider, Provider<ZipUtil> zipUtilProvider, Provider<ThreadUtils> threadUtilsProvider) {
        return new MaintenanceApplicationService_Factory(commonWrapperProvider, baseSharedPreferencesProvider, xcAdapterProvider, pluginManagerProvider, appWrapperProvider, fileUtilProvider, zipUtilProvider, threadUtilsProvider);
    }

    /**
     * Builds the service directly from ready dependencies, with no providers involved.
     */
    public static MaintenanceApplicationService newInstance(CommonWrapper commonWrapper, BaseSharedPreferences baseSharedPreferences, XCAdapter xcAdapter, PluginManager pluginManager, AppWrapper appWrapper, FileUtil fileUtil, ZipUtil zipUtil, ThreadUtils threadUtils) {
        return new MaintenanceApplicationService(commonWrapper, baseSharedPreferences, xcAdapter, pluginManager, appWrapper, fileUtil, zipUtil, threadUtils);
    }
}
