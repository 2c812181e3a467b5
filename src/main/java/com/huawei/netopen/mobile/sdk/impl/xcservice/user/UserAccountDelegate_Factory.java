/*
 * Supplies UserAccountDelegate instances to Dagger from thirteen stored providers. get resolves
 * every provider once and passes the results, in constructor order, to newInstance. No
 * member-injection step follows, because UserAccountDelegate declares no injected fields. create
 * mirrors the constructor. newInstance is the shared construction step.
 */
package com.huawei.netopen.mobile.sdk.impl.xcservice.user;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.util.LoginBeanUtil;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.mobile.sdk.UserSDKCache;
import com.huawei.netopen.mobile.sdk.impl.NceFanAppServiceSDKHelper;
import com.huawei.netopen.mobile.sdk.impl.NceFanServiceSDKUtil;
import com.huawei.netopen.mobile.sdk.impl.service.controller.BaseControllerService;
import com.huawei.netopen.mobile.sdk.impl.service.controller.LocalGatewayControllerDelegate;
import com.huawei.netopen.mobile.sdk.impl.xcservice.adapter.XCAdapter;
import com.huawei.netopen.mobile.sdk.impl.xcservice.user.helper.UserServiceHelper;
import com.huawei.netopen.mobile.sdk.wrapper.CommonWrapper;
import com.huawei.netopen.mobile.sdk.wrapper.UserWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class UserAccountDelegate_Factory implements Factory<UserAccountDelegate> {
    /**
     * Provider fields are declared in the same order as the constructor parameters of
     * UserAccountDelegate, and get relies on that order when it calls newInstance.
     */
    private final Provider<UserServiceHelper> userServiceHelperProvider;

    private final Provider<UserWrapper> userWrapperProvider;

    private final Provider<LoginBeanUtil> loginBeanUtilProvider;

    private final Provider<XCAdapter> xcAdapterProvider;

    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    private final Provider<UserSDKCache> userSDKCacheProvider;

    private final Provider<RestUtil> restUtilProvider;

    private final Provider<CommonWrapper> commonWrapperProvider;

    private final Provider<NceFanServiceSDKUtil> nceFanServiceSDKUtilProvider;

    private final Provider<NceFanAppServiceSDKHelper> nceFanAppServiceSDKHelperProvider;

    private final Provider<LocalGatewayControllerDelegate> localGatewayControllerDelegateProvider;

    private final Provider<BaseControllerService> baseControllerServiceProvider;

    private final Provider<LocalTokenManager> localTokenManagerProvider;

    /**
     * Only stores the providers, so no dependency is built until get runs.
     */
    public UserAccountDelegate_Factory(Provider<UserServiceHelper> userServiceHelperProvider, Provider<UserWrapper> userWrapperProvider, Provider<LoginBeanUtil> loginBeanUtilProvider, Provider<XCAdapter> xcAdapterProvider, Provider<BaseSharedPreferences> baseSharedPreferencesProvider, Provider<UserSDKCache> userSDKCacheProvider, Provider<RestUtil> restUtilProvider, Provider<CommonWrapper> commonWrapperProvider, Provider<NceFanServiceSDKUtil> nceFanServiceSDKUtilProvider, Provider<NceFanAppServiceSDKHelper> nceFanAppServiceSDKHelperProvider, Provider<LocalGatewayControllerDelegate> localGatewayControllerDelegateProvider, Provider<BaseControllerService> baseControllerServiceProvider, Provider<LocalTokenManager> localTokenManagerProvider) {
        this.userServiceHelperProvider = userServiceHelperProvider;
        this.userWrapperProvider = userWrapperProvider;
        this.loginBeanUtilProvider = loginBeanUtilProvider;
        this.xcAdapterProvider = xcAdapterProvider;
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
        this.userSDKCacheProvider = userSDKCacheProvider;
        this.restUtilProvider = restUtilProvider;
        this.commonWrapperProvider = commonWrapperProvider;
        this.nceFanServiceSDKUtilProvider = nceFanServiceSDKUtilProvider;
        this.nceFanAppServiceSDKHelperProvider = nceFanAppServiceSDKHelperProvider;
        this.localGatewayControllerDelegateProvider = localGatewayControllerDelegateProvider;
        this.baseControllerServiceProvider = baseControllerServiceProvider;
        this.localTokenManagerProvider = localTokenManagerProvider;
    }

    @Override
    public UserAccountDelegate get() {
        // All thirteen providers are resolved on every call, in the order written. Any side
        // effects of building those dependencies therefore happen each time, even though the
        // delegate keeps nothing.
        return newInstance(userServiceHelperProvider.get(), userWrapperProvider.get(), loginBeanUtilProvider.get(), xcAdapterProvider.get(), baseSharedPreferencesProvider.get(), userSDKCacheProvider.get(), restUtilProvider.get(), commonWrapperProvider.get(), nceFanServiceSDKUtilProvider.get(), nceFanAppServiceSDKHelperProvider.get(), localGatewayControllerDelegateProvider.get(), baseControllerServiceProvider.get(), localTokenManagerProvider.get());
    }

    /**
     * Static entry point with the same parameter order as the constructor. Several providers share
     * no type, but the order still has to match positionally.
     */
    public static UserAccountDelegate_Factory create(Provider<UserServiceHelper> userServiceHelperProvider, Provider<UserWrapper> userWrapperProvider, Provider<LoginBeanUtil> loginBeanUtilProvider, Provider<XCAdapter> xcAdapterProvider, Provider<BaseSharedPreferences> baseSharedPreferencesProvider, Provider<UserSDKCache> userSDKCacheProvider, Provider<RestUtil> restUtilProvider, Provider<CommonWrapper> commonWrapperProvider, Provider<NceFanServiceSDKUtil> nceFanServiceSDKUtilProvider, Provider<NceFanAppServiceSDKHelper> nceFanAppServiceSDKHelperProvider, Provider<LocalGatewayControllerDelegate> localGatewayControllerDelegateProvider, Provider<BaseControllerService> baseControllerServiceProvider, Provider<LocalTokenManager> localTokenManagerProvider) {
        return new UserAccountDelegate_Factory(userServiceHelperProvider, userWrapperProvider, loginBeanUtilProvider, xcAdapterProvider, baseSharedPreferencesProvider, userSDKCacheProvider, restUtilProvider, commonWrapperProvider, nceFanServiceSDKUtilProvider, nceFanAppServiceSDKHelperProvider, localGatewayControllerDelegateProvider, baseControllerServiceProvider, localTokenManagerProvider);
    }

    public static UserAccountDelegate newInstance(UserServiceHelper userServiceHelper, UserWrapper userWrapper, LoginBeanUtil loginBeanUtil, XCAdapter xcAdapter, BaseSharedPreferences baseSharedPreferences, UserSDKCache userSDKCache, RestUtil restUtil, CommonWrapper commonWrapper, NceFanServiceSDKUtil nceFanServiceSDKUtil, NceFanAppServiceSDKHelper nceFanAppServiceSDKHelper, LocalGatewayControllerDelegate localGatewayControllerDelegate, BaseControllerService baseControllerService, LocalTokenManager localTokenManager) {
        return new UserAccountDelegate(userServiceHelper, userWrapper, loginBeanUtil, xcAdapter, baseSharedPreferences, userSDKCache, restUtil, commonWrapper, nceFanServiceSDKUtil, nceFanAppServiceSDKHelper, localGatewayControllerDelegate, baseControllerService, localTokenManager);
    }
}
