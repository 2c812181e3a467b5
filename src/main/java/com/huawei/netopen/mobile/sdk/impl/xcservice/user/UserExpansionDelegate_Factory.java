/*
 * Supplies UserExpansionDelegate instances to Dagger from eight stored providers. get resolves
 * each provider once and passes the values to newInstance in the field order of
 * UserExpansionDelegate. No member injection follows, because all state goes through the Lombok
 * constructor. create mirrors the constructor, and newInstance is the shared construction step.
 */
package com.huawei.netopen.mobile.sdk.impl.xcservice.user;

import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.util.LoginBeanUtil;
import com.huawei.netopen.mobile.sdk.UserSDKCache;
import com.huawei.netopen.mobile.sdk.impl.NceFanServiceSDKUtil;
import com.huawei.netopen.mobile.sdk.impl.service.user.BaseUserDelegateService;
import com.huawei.netopen.mobile.sdk.impl.xcservice.adapter.XCAdapter;
import com.huawei.netopen.mobile.sdk.impl.xcservice.user.helper.UserGatewayHelper;
import com.huawei.netopen.mobile.sdk.wrapper.UserWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class UserExpansionDelegate_Factory implements Factory<UserExpansionDelegate> {
    private final Provider<UserSDKCache> userSDKCacheProvider;

    private final Provider<XCAdapter> xcAdapterProvider;

    private final Provider<UserWrapper> userWrapperProvider;

    private final Provider<LocalTokenManager> localTokenManagerProvider;

    /**
     * The only provider here that yields a service rather than a helper or cache, so resolving it
     * builds that service's own dependencies as well.
     */
    private final Provider<BaseUserDelegateService> baseUserDelegateServiceProvider;

    private final Provider<LoginBeanUtil> loginBeanUtilProvider;

    private final Provider<UserGatewayHelper> userGatewayHelperProvider;

    private final Provider<NceFanServiceSDKUtil> nceFanServiceSDKUtilProvider;

    /**
     * Only stores the providers; nothing is resolved until get.
     */
    public UserExpansionDelegate_Factory(Provider<UserSDKCache> userSDKCacheProvider, Provider<XCAdapter> xcAdapterProvider, Provider<UserWrapper> userWrapperProvider, Provider<LocalTokenManager> localTokenManagerProvider, Provider<BaseUserDelegateService> baseUserDelegateServiceProvider, Provider<LoginBeanUtil> loginBeanUtilProvider, Provider<UserGatewayHelper> userGatewayHelperProvider, Provider<NceFanServiceSDKUtil> nceFanServiceSDKUtilProvider) {
        this.userSDKCacheProvider = userSDKCacheProvider;
        this.xcAdapterProvider = xcAdapterProvider;
        this.userWrapperProvider = userWrapperProvider;
        this.localTokenManagerProvider = localTokenManagerProvider;
        this.baseUserDelegateServiceProvider = baseUserDelegateServiceProvider;
        this.loginBeanUtilProvider = loginBeanUtilProvider;
        this.userGatewayHelperProvider = userGatewayHelperProvider;
        this.nceFanServiceSDKUtilProvider = nceFanServiceSDKUtilProvider;
    }

    @Override
    public UserExpansionDelegate get() {
        // If any provider returns null, the Lombok null checks in UserExpansionDelegate's
        // constructor throw NullPointerException and no instance is returned.
        return newInstance(userSDKCacheProvider.get(), xcAdapterProvider.get(), userWrapperProvider.get(), localTokenManagerProvider.get(), baseUserDelegateServiceProvider.get(), loginBeanUtilProvider.get(), userGatewayHelperProvider.get(), nceFanServiceSDKUtilProvider.get());
    }

    /**
     * Static entry point with the same parameter order as the constructor.
     */
    public static UserExpansionDelegate_Factory create(Provider<UserSDKCache> userSDKCacheProvider, Provider<XCAdapter> xcAdapterProvider, Provider<UserWrapper> userWrapperProvider, Provider<LocalTokenManager> localTokenManagerProvider, Provider<BaseUserDelegateService> baseUserDelegateServiceProvider, Provider<LoginBeanUtil> loginBeanUtilProvider, Provider<UserGatewayHelper> userGatewayHelperProvider, Provider<NceFanServiceSDKUtil> nceFanServiceSDKUtilProvider) {
        return new UserExpansionDelegate_Factory(userSDKCacheProvider, xcAdapterProvider, userWrapperProvider, localTokenManagerProvider, baseUserDelegateServiceProvider, loginBeanUtilProvider, userGatewayHelperProvider, nceFanServiceSDKUtilProvider);
    }

    /**
     * Arguments must follow the field order of UserExpansionDelegate, which the Lombok constructor
     * copies. Any null argument is rejected there.
     */
    public static UserExpansionDelegate newInstance(UserSDKCache userSDKCache, XCAdapter xcAdapter, UserWrapper userWrapper, LocalTokenManager localTokenManager, BaseUserDelegateService baseUserDelegateService, LoginBeanUtil loginBeanUtil, UserGatewayHelper userGatewayHelper, NceFanServiceSDKUtil nceFanServiceSDKUtil) {
        return new UserExpansionDelegate(userSDKCache, xcAdapter, userWrapper, localTokenManager, baseUserDelegateService, loginBeanUtil, userGatewayHelper, nceFanServiceSDKUtil);
    }
}
