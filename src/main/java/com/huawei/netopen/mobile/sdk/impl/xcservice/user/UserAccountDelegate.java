/*
 * Makes UserAccountDelegate constructible by injection. The @Inject constructor takes thirteen
 * dependencies and stores none of them. The class declares no fields or methods, so an instance
 * carries no state and exposes nothing beyond Object.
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

import javax.inject.Inject;

/**
 * Account functions of the consumer user service; they are not part of this maintenance build.
 */
public class UserAccountDelegate {
    /**
     * Injection must still resolve all thirteen bindings before calling this constructor. Removing
     * any of them from the graph stops this class from being created, even though the values are
     * discarded.
     */
    @Inject
    public UserAccountDelegate(UserServiceHelper userServiceHelper,
            UserWrapper userWrapper,
            LoginBeanUtil loginBeanUtil,
            XCAdapter xcAdapter,
            BaseSharedPreferences baseSharedPreferences,
            UserSDKCache userSDKCache,
            RestUtil restUtil,
            CommonWrapper commonWrapper,
            NceFanServiceSDKUtil nceFanServiceSDKUtil,
            NceFanAppServiceSDKHelper nceFanAppServiceSDKHelper,
            LocalGatewayControllerDelegate localGatewayControllerDelegate,
            BaseControllerService baseControllerService,
            LocalTokenManager localTokenManager) {
    }
}
