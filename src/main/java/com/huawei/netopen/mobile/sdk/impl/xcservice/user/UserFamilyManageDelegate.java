/*
 * Gives Dagger an injectable type for the family management part of XCUserService, which receives
 * one through its constructor; UserFamilyManageDelegate_Factory builds it by passing five
 * dependencies to this @Inject constructor.
 */
package com.huawei.netopen.mobile.sdk.impl.xcservice.user;

import com.huawei.netopen.mobile.sdk.UserSDKCache;
import com.huawei.netopen.mobile.sdk.impl.service.controller.BaseControllerService;
import com.huawei.netopen.mobile.sdk.impl.xcservice.adapter.XCAdapter;
import com.huawei.netopen.mobile.sdk.impl.xcservice.user.helper.UserFamilyManageHelper;
import com.huawei.netopen.mobile.sdk.impl.xcservice.user.wrapper.UserFamilyManageWrapper;

import javax.inject.Inject;

/**
 * Family management of the consumer user service; it is not part of this maintenance build.
 */
public class UserFamilyManageDelegate {
    /**
     * Dagger resolves all five parameters from its graph, so each parameter type must itself have
     * a binding.
     */
    @Inject
    public UserFamilyManageDelegate(UserFamilyManageHelper userFamilyManageHelper,
            UserFamilyManageWrapper userFamilyManageWrapper,
            UserSDKCache userSDKCache,
            XCAdapter xcAdapter,
            BaseControllerService baseControllerService) {
    }
}
