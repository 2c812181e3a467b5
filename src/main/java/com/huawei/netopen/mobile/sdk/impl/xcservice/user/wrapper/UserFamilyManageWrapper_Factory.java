/*
 * Builds UserFamilyManageWrapper objects for Dagger: get() asks the UserWrapper and UserSDKCache
 * Providers for one value each and passes them to newInstance, which calls the constructor;
 * nothing is cached, so each get() returns a new wrapper.
 */
package com.huawei.netopen.mobile.sdk.impl.xcservice.user.wrapper;

import com.huawei.netopen.mobile.sdk.UserSDKCache;
import com.huawei.netopen.mobile.sdk.wrapper.UserWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class UserFamilyManageWrapper_Factory implements Factory<UserFamilyManageWrapper> {
    private final Provider<UserWrapper> userWrapperProvider;

    private final Provider<UserSDKCache> userSDKCacheProvider;

    public UserFamilyManageWrapper_Factory(Provider<UserWrapper> userWrapperProvider, Provider<UserSDKCache> userSDKCacheProvider) {
        this.userWrapperProvider = userWrapperProvider;
        this.userSDKCacheProvider = userSDKCacheProvider;
    }

    @Override
    public UserFamilyManageWrapper get() {
        // UserWrapper is resolved before UserSDKCache; an exception from either ends the call with
        // no wrapper built.
        return newInstance(userWrapperProvider.get(), userSDKCacheProvider.get());
    }

    public static UserFamilyManageWrapper_Factory create(Provider<UserWrapper> userWrapperProvider, Provider<UserSDKCache> userSDKCacheProvider) {
        return new UserFamilyManageWrapper_Factory(userWrapperProvider, userSDKCacheProvider);
    }

    /**
     * The argument order must match the UserFamilyManageWrapper constructor.
     */
    public static UserFamilyManageWrapper newInstance(UserWrapper userWrapper, UserSDKCache userSDKCache) {
        return new UserFamilyManageWrapper(userWrapper, userSDKCache);
    }
}
