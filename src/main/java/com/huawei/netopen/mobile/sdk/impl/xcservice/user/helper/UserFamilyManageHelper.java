package com.huawei.netopen.mobile.sdk.impl.xcservice.user.helper;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.mobile.sdk.impl.xcservice.adapter.XCAdapter;
import com.huawei.netopen.mobile.sdk.impl.xcservice.user.wrapper.UserFamilyManageWrapper;
import com.huawei.netopen.mobile.sdk.wrapper.UserWrapper;

import javax.inject.Inject;

/**
 * Family management helper of the consumer user service; it is not part of this maintenance build.
 */
public class UserFamilyManageHelper {
    @Inject
    public UserFamilyManageHelper(XCAdapter xcAdapter,
            UserWrapper userWrapper,
            RestUtil restUtil,
            BaseSharedPreferences baseSharedPreferences,
            UserFamilyManageWrapper userFamilyManageWrapper) {
    }
}
