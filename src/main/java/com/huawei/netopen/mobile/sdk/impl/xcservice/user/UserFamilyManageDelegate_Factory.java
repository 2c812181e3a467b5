/*
 * Builds UserFamilyManageDelegate objects for Dagger from five Providers, one per constructor
 * dependency: get() asks each Provider for a value and passes the results to newInstance, which
 * calls the constructor. No built instance is kept, so every get() yields a new delegate.
 */
package com.huawei.netopen.mobile.sdk.impl.xcservice.user;

import com.huawei.netopen.mobile.sdk.UserSDKCache;
import com.huawei.netopen.mobile.sdk.impl.service.controller.BaseControllerService;
import com.huawei.netopen.mobile.sdk.impl.xcservice.adapter.XCAdapter;
import com.huawei.netopen.mobile.sdk.impl.xcservice.user.helper.UserFamilyManageHelper;
import com.huawei.netopen.mobile.sdk.impl.xcservice.user.wrapper.UserFamilyManageWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class UserFamilyManageDelegate_Factory implements Factory<UserFamilyManageDelegate> {
    /**
     * Set once in the constructor and only read in get(); their order follows the delegate
     * constructor's parameters.
     */
    private final Provider<UserFamilyManageHelper> userFamilyManageHelperProvider;

    private final Provider<UserFamilyManageWrapper> userFamilyManageWrapperProvider;

    private final Provider<UserSDKCache> userSDKCacheProvider;

    private final Provider<XCAdapter> xcAdapterProvider;

    private final Provider<BaseControllerService> baseControllerServiceProvider;

    /**
     * Only stores the Providers, so constructing the factory never calls any of them.
     */
    public UserFamilyManageDelegate_Factory(Provider<UserFamilyManageHelper> userFamilyManageHelperProvider, Provider<UserFamilyManageWrapper> userFamilyManageWrapperProvider, Provider<UserSDKCache> userSDKCacheProvider, Provider<XCAdapter> xcAdapterProvider, Provider<BaseControllerService> baseControllerServiceProvider) {
        this.userFamilyManageHelperProvider = userFamilyManageHelperProvider;
        this.userFamilyManageWrapperProvider = userFamilyManageWrapperProvider;
        this.userSDKCacheProvider = userSDKCacheProvider;
        this.xcAdapterProvider = xcAdapterProvider;
        this.baseControllerServiceProvider = baseControllerServiceProvider;
    }

    @Override
    public UserFamilyManageDelegate get() {
        // Providers are called left to right, helper first and controller service last, once per
        // call; if one of them throws, the delegate is not built.
        return newInstance(userFamilyManageHelperProvider.get(), userFamilyManageWrapperProvider.get(), userSDKCacheProvider.get(), xcAdapterProvider.get(), baseControllerServiceProvider.get());
    }

    /**
     * Static equivalent of the constructor.
     */
    public static UserFamilyManageDelegate_Factory create(Provider<UserFamilyManageHelper> userFamilyManageHelperProvider, Provider<UserFamilyManageWrapper> userFamilyManageWrapperProvider, Provider<UserSDKCache> userSDKCacheProvider, Provider<XCAdapter> xcAdapterProvider, Provider<BaseControllerService> baseControllerServiceProvider) {
        return new UserFamilyManageDelegate_Factory(userFamilyManageHelperProvider, userFamilyManageWrapperProvider, userSDKCacheProvider, xcAdapterProvider, baseControllerServiceProvider);
    }

    /**
     * Takes ready instances instead of Providers; the argument order must match the
     * UserFamilyManageDelegate constructor, so a change there needs the same change here and in
     * get().
     */
    public static UserFamilyManageDelegate newInstance(UserFamilyManageHelper userFamilyManageHelper, UserFamilyManageWrapper userFamilyManageWrapper, UserSDKCache userSDKCache, XCAdapter xcAdapter, BaseControllerService baseControllerService) {
        return new UserFamilyManageDelegate(userFamilyManageHelper, userFamilyManageWrapper, userSDKCache, xcAdapter, baseControllerService);
    }
}
