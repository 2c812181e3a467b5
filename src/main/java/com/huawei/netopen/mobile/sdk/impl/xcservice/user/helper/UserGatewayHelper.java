/*
 * Bundles seven collaborators into one object for Dagger; Lombok's
 * @AllArgsConstructor(onConstructor_ = @Inject) supplies the injectable constructor, with
 * parameters in field declaration order.
 */
package com.huawei.netopen.mobile.sdk.impl.xcservice.user.helper;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.mobile.sdk.UserSDKCache;
import com.huawei.netopen.mobile.sdk.impl.service.controller.BaseControllerService;
import com.huawei.netopen.mobile.sdk.impl.xcservice.adapter.XCAdapter;
import com.huawei.netopen.mobile.sdk.impl.xcservice.user.wrapper.UserGatewayWrapper;
import com.huawei.netopen.mobile.sdk.wrapper.UserWrapper;

import javax.inject.Inject;

import lombok.AllArgsConstructor;
import lombok.NonNull;

/**
 * Holds the dependencies of the user-gateway functions; none of them is used in this build.
 */
@AllArgsConstructor(onConstructor_ = @Inject)
public class UserGatewayHelper {
    @NonNull
    private final UserGatewayWrapper userGatewayWrapper;

    @NonNull
    private final UserSDKCache userSDKCache;

    @NonNull
    private final BaseSharedPreferences baseSharedPreferences;

    @NonNull
    private final UserWrapper userWrapper;

    @NonNull
    private final RestUtil restUtil;

    @NonNull
    private final XCAdapter xcAdapter;

    @NonNull
    private final BaseControllerService baseControllerService;
}
