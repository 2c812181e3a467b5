/*
 * Builds UserGatewayHelper objects for Dagger from seven Providers. get() resolves each Provider
 * and passes the values to newInstance, which calls the constructor that Lombok's
 * @AllArgsConstructor provides; that constructor takes the helper's fields in declaration order,
 * so this factory's argument order is tied to the field order in UserGatewayHelper. No instance is
 * cached, so every get() builds a new helper.
 */
package com.huawei.netopen.mobile.sdk.impl.xcservice.user.helper;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.mobile.sdk.UserSDKCache;
import com.huawei.netopen.mobile.sdk.impl.service.controller.BaseControllerService;
import com.huawei.netopen.mobile.sdk.impl.xcservice.adapter.XCAdapter;
import com.huawei.netopen.mobile.sdk.impl.xcservice.user.wrapper.UserGatewayWrapper;
import com.huawei.netopen.mobile.sdk.wrapper.UserWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class UserGatewayHelper_Factory implements Factory<UserGatewayHelper> {
    /**
     * Set once and only read by get(); the order mirrors UserGatewayHelper's fields, from
     * userGatewayWrapper to baseControllerService.
     */
    private final Provider<UserGatewayWrapper> userGatewayWrapperProvider;

    private final Provider<UserSDKCache> userSDKCacheProvider;

    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    private final Provider<UserWrapper> userWrapperProvider;

    private final Provider<RestUtil> restUtilProvider;

    private final Provider<XCAdapter> xcAdapterProvider;

    private final Provider<BaseControllerService> baseControllerServiceProvider;

    /**
     * Only stores the Providers; none is called until get().
     */
    public UserGatewayHelper_Factory(Provider<UserGatewayWrapper> userGatewayWrapperProvider, Provider<UserSDKCache> userSDKCacheProvider, Provider<BaseSharedPreferences> baseSharedPreferencesProvider, Provider<UserWrapper> userWrapperProvider, Provider<RestUtil> restUtilProvider, Provider<XCAdapter> xcAdapterProvider, Provider<BaseControllerService> baseControllerServiceProvider) {
        this.userGatewayWrapperProvider = userGatewayWrapperProvider;
        this.userSDKCacheProvider = userSDKCacheProvider;
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
        this.userWrapperProvider = userWrapperProvider;
        this.restUtilProvider = restUtilProvider;
        this.xcAdapterProvider = xcAdapterProvider;
        this.baseControllerServiceProvider = baseControllerServiceProvider;
    }

    @Override
    public UserGatewayHelper get() {
        // Each Provider is called once per get(), left to right; a null from any of them makes the
        // helper's @NonNull checks throw NullPointerException, and an exception from a Provider
        // ends the call before the helper is built.
        return newInstance(userGatewayWrapperProvider.get(), userSDKCacheProvider.get(), baseSharedPreferencesProvider.get(), userWrapperProvider.get(), restUtilProvider.get(), xcAdapterProvider.get(), baseControllerServiceProvider.get());
    }

    /**
     * Static equivalent of the constructor.
     */
    public static UserGatewayHelper_Factory create(Provider<UserGatewayWrapper> userGatewayWrapperProvider, Provider<UserSDKCache> userSDKCacheProvider, Provider<BaseSharedPreferences> baseSharedPreferencesProvider, Provider<UserWrapper> userWrapperProvider, Provider<RestUtil> restUtilProvider, Provider<XCAdapter> xcAdapterProvider, Provider<BaseControllerService> baseControllerServiceProvider) {
        return new UserGatewayHelper_Factory(userGatewayWrapperProvider, userSDKCacheProvider, baseSharedPreferencesProvider, userWrapperProvider, restUtilProvider, xcAdapterProvider, baseControllerServiceProvider);
    }

    /**
     * Takes ready instances; reordering the fields of UserGatewayHelper reorders its constructor,
     * so this call and get() must follow.
     */
    public static UserGatewayHelper newInstance(UserGatewayWrapper userGatewayWrapper, UserSDKCache userSDKCache, BaseSharedPreferences baseSharedPreferences, UserWrapper userWrapper, RestUtil restUtil, XCAdapter xcAdapter, BaseControllerService baseControllerService) {
        return new UserGatewayHelper(userGatewayWrapper, userSDKCache, baseSharedPreferences, userWrapper, restUtil, xcAdapter, baseControllerService);
    }
}
