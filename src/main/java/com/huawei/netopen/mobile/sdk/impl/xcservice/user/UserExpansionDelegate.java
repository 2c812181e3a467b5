/*
 * Collects eight dependencies into a UserExpansionDelegate. Lombok's @AllArgsConstructor creates
 * one constructor over the fields in declared order and places @Inject on it. @NonNull makes that
 * constructor throw NullPointerException for any null argument. The fields are private and final
 * with no accessors, so they are fixed at construction.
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

import javax.inject.Inject;

import lombok.AllArgsConstructor;
import lombok.NonNull;

/**
 * Holds the dependencies of the user services' extension functions; none of them is used in this
 * build.
 */
@AllArgsConstructor(onConstructor_ = @Inject)
public class UserExpansionDelegate {
    /**
     * Field order sets the constructor parameter order that
     * UserExpansionDelegate_Factory.newInstance uses, so reordering or adding fields changes that
     * call.
     */
    @NonNull
    private final UserSDKCache userSDKCache;

    @NonNull
    private final XCAdapter xcAdapter;

    @NonNull
    private final UserWrapper userWrapper;

    @NonNull
    private final LocalTokenManager localTokenManager;

    /**
     * Depends on a BaseUserDelegateService instance, so building this delegate requires that
     * service's binding to be resolvable first.
     */
    @NonNull
    private final BaseUserDelegateService baseUserDelegateService;

    @NonNull
    private final LoginBeanUtil loginBeanUtil;

    @NonNull
    private final UserGatewayHelper userGatewayHelper;

    @NonNull
    private final NceFanServiceSDKUtil nceFanServiceSDKUtil;
}
