/*
 * Gives Dagger an injectable type for the gateway part of XCUserService, which receives it by
 * field injection through UserService_MembersInjector rather than through its constructor;
 * UserGatewayDelegate_Factory builds it from seven dependencies.
 */
package com.huawei.netopen.mobile.sdk.impl.xcservice.user;

import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.mobile.sdk.UserSDKCache;
import com.huawei.netopen.mobile.sdk.impl.service.controller.BaseControllerService;
import com.huawei.netopen.mobile.sdk.impl.xcservice.adapter.XCAdapter;
import com.huawei.netopen.mobile.sdk.impl.xcservice.user.helper.UserGatewayHelper;
import com.huawei.netopen.mobile.sdk.impl.xcservice.user.wrapper.UserFamilyManageWrapper;
import com.huawei.netopen.mobile.sdk.wrapper.UserWrapper;

import javax.inject.Inject;

/**
 * Gateway binding of the consumer user service; it is not part of this maintenance build.
 */
public class UserGatewayDelegate {
    /**
     * All seven parameters come from the Dagger graph, RestUtil and UserWrapper included, so each
     * type needs a binding for the component to compile.
     */
    @Inject
    public UserGatewayDelegate(UserGatewayHelper userGatewayHelper,
            XCAdapter xcAdapter,
            UserFamilyManageWrapper userFamilyManageWrapper,
            BaseControllerService baseControllerService,
            UserSDKCache userSDKCache,
            UserWrapper userWrapper,
            RestUtil restUtil) {
    }
}
