/*
 * Builds UserGatewayDelegate objects for Dagger from seven Providers, one per constructor
 * dependency. get() asks each Provider for a value in constructor order and passes the results to
 * newInstance, which calls the constructor; create is a static equivalent of the constructor. The
 * factory keeps no built instance, so every get() yields a new delegate and any scoping has to
 * come from the component.
 */
package com.huawei.netopen.mobile.sdk.impl.xcservice.user;

import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.mobile.sdk.UserSDKCache;
import com.huawei.netopen.mobile.sdk.impl.service.controller.BaseControllerService;
import com.huawei.netopen.mobile.sdk.impl.xcservice.adapter.XCAdapter;
import com.huawei.netopen.mobile.sdk.impl.xcservice.user.helper.UserGatewayHelper;
import com.huawei.netopen.mobile.sdk.impl.xcservice.user.wrapper.UserFamilyManageWrapper;
import com.huawei.netopen.mobile.sdk.wrapper.UserWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class UserGatewayDelegate_Factory implements Factory<UserGatewayDelegate> {
    /**
     * Stored as given and never replaced; the declaration order follows the delegate constructor's
     * parameter order.
     */
    private final Provider<UserGatewayHelper> userGatewayHelperProvider;

    private final Provider<XCAdapter> xcAdapterProvider;

    private final Provider<UserFamilyManageWrapper> userFamilyManageWrapperProvider;

    private final Provider<BaseControllerService> baseControllerServiceProvider;

    private final Provider<UserSDKCache> userSDKCacheProvider;

    private final Provider<UserWrapper> userWrapperProvider;

    private final Provider<RestUtil> restUtilProvider;

    /**
     * Only stores the Providers; nothing is resolved until get() is called, so constructing the
     * factory never invokes any Provider.
     */
    public UserGatewayDelegate_Factory(Provider<UserGatewayHelper> userGatewayHelperProvider, Provider<XCAdapter> xcAdapterProvider, Provider<UserFamilyManageWrapper> userFamilyManageWrapperProvider, Provider<BaseControllerService> baseControllerServiceProvider, Provider<UserSDKCache> userSDKCacheProvider, Provider<UserWrapper> userWrapperProvider, Provider<RestUtil> restUtilProvider) {
        this.userGatewayHelperProvider = userGatewayHelperProvider;
        this.xcAdapterProvider = xcAdapterProvider;
        this.userFamilyManageWrapperProvider = userFamilyManageWrapperProvider;
        this.baseControllerServiceProvider = baseControllerServiceProvider;
        this.userSDKCacheProvider = userSDKCacheProvider;
        this.userWrapperProvider = userWrapperProvider;
        this.restUtilProvider = restUtilProvider;
    }

    @Override
    public UserGatewayDelegate get() {
        // Providers are invoked left to right, helper first and RestUtil last, once per call; an
        // exception from any of them aborts the call before the delegate is built.
        return newInstance(userGatewayHelperProvider.get(), xcAdapterProvider.get(), userFamilyManageWrapperProvider.get(), baseControllerServiceProvider.get(), userSDKCacheProvider.get(), userWrapperProvider.get(), restUtilProvider.get());
    }

    public static UserGatewayDelegate_Factory create(Provider<UserGatewayHelper> userGatewayHelperProvider, Provider<XCAdapter> xcAdapterProvider, Provider<UserFamilyManageWrapper> userFamilyManageWrapperProvider, Provider<BaseControllerService> baseControllerServiceProvider, Provider<UserSDKCache> userSDKCacheProvider, Provider<UserWrapper> userWrapperProvider, Provider<RestUtil> restUtilProvider) {
        return new UserGatewayDelegate_Factory(userGatewayHelperProvider, xcAdapterProvider, userFamilyManageWrapperProvider, baseControllerServiceProvider, userSDKCacheProvider, userWrapperProvider, restUtilProvider);
    }

    /**
     * Takes ready instances instead of Providers; the argument order must match the
     * UserGatewayDelegate constructor exactly, so any change to that constructor needs the same
     * change here and in get().
     */
    public static UserGatewayDelegate newInstance(UserGatewayHelper userGatewayHelper, XCAdapter xcAdapter, UserFamilyManageWrapper userFamilyManageWrapper, BaseControllerService baseControllerService, UserSDKCache userSDKCache, UserWrapper userWrapper, RestUtil restUtil) {
        return new UserGatewayDelegate(userGatewayHelper, xcAdapter, userFamilyManageWrapper, baseControllerService, userSDKCache, userWrapper, restUtil);
    }
}
