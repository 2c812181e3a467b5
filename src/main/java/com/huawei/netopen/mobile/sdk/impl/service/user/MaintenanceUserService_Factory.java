/*
 * Dagger factory for MaintenanceUserService, keeping one provider per constructor parameter, five
 * in all. Each get asks every provider for a value and passes them straight to the constructor, so
 * every call produces a new service. The order is delegate service, preferences, adapter, user
 * wrapper, expansion delegate. create builds the factory for wiring code, and newInstance builds a
 * service from values the caller already holds.
 */
package com.huawei.netopen.mobile.sdk.impl.service.user;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.mobile.sdk.impl.xcservice.adapter.XCAdapter;
import com.huawei.netopen.mobile.sdk.impl.xcservice.user.UserExpansionDelegate;
import com.huawei.netopen.mobile.sdk.wrapper.UserWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class MaintenanceUserService_Factory implements Factory<MaintenanceUserService> {
    private final Provider<BaseUserDelegateService> baseUserDelegateServiceProvider;

    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    private final Provider<XCAdapter> xcAdapterProvider;

    private final Provider<UserWrapper> userWrapperProvider;

    private final Provider<UserExpansionDelegate> userExpansionDelegateProvider;

    public MaintenanceUserService_Factory(Provider<BaseUserDelegateService> baseUserDelegateServiceProvider, Provider<BaseSharedPreferences> baseSharedPreferencesProvider, Provider<XCAdapter> xcAdapterProvider, Provider<UserWrapper> userWrapperProvider, Provider<UserExpansionDelegate> userExpansionDelegateProvider) {
        this.baseUserDelegateServiceProvider = baseUserDelegateServiceProvider;
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
        this.xcAdapterProvider = xcAdapterProvider;
        this.userWrapperProvider = userWrapperProvider;
        this.userExpansionDelegateProvider = userExpansionDelegateProvider;
    }

    @Override
    public MaintenanceUserService get() {
        // Argument order follows the lombok constructor, which takes the fields in declaration
        // order. A null value is rejected there because every field is @NonNull.
        return newInstance(baseUserDelegateServiceProvider.get(), baseSharedPreferencesProvider.get(), xcAdapterProvider.get(), userWrapperProvider.get(), userExpansionDelegateProvider.get());
    }

    public static MaintenanceUserService_Factory create(Provider<BaseUserDelegateService> baseUserDelegateServiceProvider, Provider<BaseSharedPreferences> baseSharedPreferencesProvider, Provider<XCAdapter> xcAdapterProvider, Provider<UserWrapper> userWrapperProvider, Provider<UserExpansionDelegate> userExpansionDelegateProvider) {
        return new MaintenanceUserService_Factory(baseUserDelegateServiceProvider, baseSharedPreferencesProvider, xcAdapterProvider, userWrapperProvider, userExpansionDelegateProvider);
    }

    public static MaintenanceUserService newInstance(BaseUserDelegateService baseUserDelegateService, BaseSharedPreferences baseSharedPreferences, XCAdapter xcAdapter, UserWrapper userWrapper, UserExpansionDelegate userExpansionDelegate) {
        return new MaintenanceUserService(baseUserDelegateService, baseSharedPreferences, xcAdapter, userWrapper, userExpansionDelegate);
    }
}
