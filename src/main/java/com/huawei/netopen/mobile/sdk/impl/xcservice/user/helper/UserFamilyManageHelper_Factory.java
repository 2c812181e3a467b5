/*
 * Builds UserFamilyManageHelper objects for Dagger from five Providers: get() resolves each one
 * and hands the values to newInstance, which calls the helper's constructor. The factory caches
 * nothing, so each get() returns a new helper.
 */
package com.huawei.netopen.mobile.sdk.impl.xcservice.user.helper;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.mobile.sdk.impl.xcservice.adapter.XCAdapter;
import com.huawei.netopen.mobile.sdk.impl.xcservice.user.wrapper.UserFamilyManageWrapper;
import com.huawei.netopen.mobile.sdk.wrapper.UserWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class UserFamilyManageHelper_Factory implements Factory<UserFamilyManageHelper> {
    /**
     * Fixed at construction; declaration order matches the helper constructor, XCAdapter first and
     * UserFamilyManageWrapper last.
     */
    private final Provider<XCAdapter> xcAdapterProvider;

    private final Provider<UserWrapper> userWrapperProvider;

    private final Provider<RestUtil> restUtilProvider;

    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    private final Provider<UserFamilyManageWrapper> userFamilyManageWrapperProvider;

    /**
     * Stores the Providers without calling them.
     */
    public UserFamilyManageHelper_Factory(Provider<XCAdapter> xcAdapterProvider, Provider<UserWrapper> userWrapperProvider, Provider<RestUtil> restUtilProvider, Provider<BaseSharedPreferences> baseSharedPreferencesProvider, Provider<UserFamilyManageWrapper> userFamilyManageWrapperProvider) {
        this.xcAdapterProvider = xcAdapterProvider;
        this.userWrapperProvider = userWrapperProvider;
        this.restUtilProvider = restUtilProvider;
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
        this.userFamilyManageWrapperProvider = userFamilyManageWrapperProvider;
    }

    @Override
    public UserFamilyManageHelper get() {
        // Each Provider is called once per get(), left to right; an exception from any of them
        // ends the call before the helper exists.
        return newInstance(xcAdapterProvider.get(), userWrapperProvider.get(), restUtilProvider.get(), baseSharedPreferencesProvider.get(), userFamilyManageWrapperProvider.get());
    }

    /**
     * Static equivalent of the constructor.
     */
    public static UserFamilyManageHelper_Factory create(Provider<XCAdapter> xcAdapterProvider, Provider<UserWrapper> userWrapperProvider, Provider<RestUtil> restUtilProvider, Provider<BaseSharedPreferences> baseSharedPreferencesProvider, Provider<UserFamilyManageWrapper> userFamilyManageWrapperProvider) {
        return new UserFamilyManageHelper_Factory(xcAdapterProvider, userWrapperProvider, restUtilProvider, baseSharedPreferencesProvider, userFamilyManageWrapperProvider);
    }

    /**
     * For callers that already hold the five instances; the argument order has to match the
     * UserFamilyManageHelper constructor, so changing that constructor means changing this method
     * and get() together.
     */
    public static UserFamilyManageHelper newInstance(XCAdapter xcAdapter, UserWrapper userWrapper, RestUtil restUtil, BaseSharedPreferences baseSharedPreferences, UserFamilyManageWrapper userFamilyManageWrapper) {
        return new UserFamilyManageHelper(xcAdapter, userWrapper, restUtil, baseSharedPreferences, userFamilyManageWrapper);
    }
}
