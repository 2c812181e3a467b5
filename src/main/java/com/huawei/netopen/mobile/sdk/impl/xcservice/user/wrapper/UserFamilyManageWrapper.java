package com.huawei.netopen.mobile.sdk.impl.xcservice.user.wrapper;

import com.huawei.netopen.mobile.sdk.UserSDKCache;
import com.huawei.netopen.mobile.sdk.wrapper.UserWrapper;

import javax.inject.Inject;

/**
 * Family management packets of the consumer user service; they are not part of this maintenance build.
 */
public class UserFamilyManageWrapper {
    @Inject
    public UserFamilyManageWrapper(UserWrapper userWrapper, UserSDKCache userSDKCache) {
    }
}
