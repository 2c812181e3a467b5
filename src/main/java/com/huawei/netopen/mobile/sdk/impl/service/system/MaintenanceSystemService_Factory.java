/*
 * Builds MaintenanceSystemService instances for injection from ten providers, one per constructor
 * parameter. The instance form stores the providers, and on each get it asks every provider for a
 * value and constructs a new service from them. A service is therefore not reused between calls,
 * though a provider may hand out a shared dependency. The static create wraps a set of providers
 * in a factory, and newInstance builds a service directly from ready values. Arguments are passed
 * by position, so their order must match the service constructor, which follows the service's
 * field declaration order.
 */
package com.huawei.netopen.mobile.sdk.impl.service.system;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.DeviceFeatureUtil;
import com.huawei.netopen.common.util.FileUtil;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.common.util.XCRestUtil;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;
import com.huawei.netopen.mobile.sdk.impl.service.system.wrapper.MaintenanceSystemWrapper;
import com.huawei.netopen.mobile.sdk.impl.xcservice.adapter.XCAdapter;
import com.huawei.netopen.mobile.sdk.wrapper.CommonWrapper;
import com.huawei.netopen.mobile.sdk.wrapper.SystemWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class MaintenanceSystemService_Factory implements Factory<MaintenanceSystemService> {
    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    private final Provider<XCAdapter> xcAdapterProvider;

    private final Provider<CommonWrapper> commonWrapperProvider;

    private final Provider<XCRestUtil> xcRestUtilProvider;

    private final Provider<RestUtil> restUtilProvider;

    private final Provider<FileUtil> fileUtilProvider;

    private final Provider<SystemWrapper> systemWrapperProvider;

    private final Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider;

    private final Provider<DeviceFeatureUtil> deviceFeatureUtilProvider;

    private final Provider<MaintenanceSystemWrapper> maintenanceSystemWrapperProvider;

    /**
     * Only stores the providers; no provider is asked for a value until get.
     */
    public MaintenanceSystemService_Factory(Provider<BaseSharedPreferences> baseSharedPreferencesProvider, Provider<XCAdapter> xcAdapterProvider, Provider<CommonWrapper> commonWrapperProvider, Provider<XCRestUtil> xcRestUtilProvider, Provider<RestUtil> restUtilProvider, Provider<FileUtil> fileUtilProvider, Provider<SystemWrapper> systemWrapperProvider, Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider, Provider<DeviceFeatureUtil> deviceFeatureUtilProvider, Provider<MaintenanceSystemWrapper> maintenanceSystemWrapperProvider) {
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
        this.xcAdapterProvider = xcAdapterProvider;
        this.commonWrapperProvider = commonWrapperProvider;
        this.xcRestUtilProvider = xcRestUtilProvider;
        this.restUtilProvider = restUtilProvider;
        this.fileUtilProvider = fileUtilProvider;
        this.systemWrapperProvider = systemWrapperProvider;
        this.mobileSDKInitialCacheProvider = mobileSDKInitialCacheProvider;
        this.deviceFeatureUtilProvider = deviceFeatureUtilProvider;
        this.maintenanceSystemWrapperProvider = maintenanceSystemWrapperProvider;
    }

    @Override
    public MaintenanceSystemService get() {
        // Values are fetched in the constructor's parameter order. A null from any provider aborts
        // construction with NullPointerException, because the service rejects null dependencies.
        return newInstance(baseSharedPreferencesProvider.get(), xcAdapterProvider.get(), commonWrapperProvider.get(), xcRestUtilProvider.get(), restUtilProvider.get(), fileUtilProvider.get(), systemWrapperProvider.get(), mobileSDKInitialCacheProvider.get(), deviceFeatureUtilProvider.get(), maintenanceSystemWrapperProvider.get());
    }

    /**
     * Static entry point that wraps the given providers without calling any of them.
     */
    public static MaintenanceSystemService_Factory create(Provider<BaseSharedPreferences> baseSharedPreferencesProvider, Provider<XCAdapter> xcAdapterProvider, Provider<CommonWrapper> commonWrapperProvider, Provider<XCRestUtil> xcRestUtilProvider, Provider<RestUtil> restUtilProvider, Provider<FileUtil> fileUtilProvider, Provider<SystemWrapper> systemWrapperProvider, Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider, Provider<DeviceFeatureUtil> deviceFeatureUtilProvider, Provider<MaintenanceSystemWrapper> maintenanceSystemWrapperProvider) {
        return new MaintenanceSystemService_Factory(baseSharedPreferencesProvider, xcAdapterProvider, commonWrapperProvider, xcRestUtilProvider, restUtilProvider, fileUtilProvider, systemWrapperProvider, mobileSDKInitialCacheProvider, deviceFeatureUtilProvider, maintenanceSystemWrapperProvider);
    }

    /**
     * Skips the providers, for callers that already hold each dependency; a null argument throws
     * NullPointerException from the service constructor.
     */
    public static MaintenanceSystemService newInstance(BaseSharedPreferences baseSharedPreferences, XCAdapter xcAdapter, CommonWrapper commonWrapper, XCRestUtil xcRestUtil, RestUtil restUtil, FileUtil fileUtil, SystemWrapper systemWrapper, MobileSDKInitialCache mobileSDKInitialCache, DeviceFeatureUtil deviceFeatureUtil, MaintenanceSystemWrapper maintenanceSystemWrapper) {
        return new MaintenanceSystemService(baseSharedPreferences, xcAdapter, commonWrapper, xcRestUtil, restUtil, fileUtil, systemWrapper, mobileSDKInitialCache, deviceFeatureUtil, maintenanceSystemWrapper);
    }
}
