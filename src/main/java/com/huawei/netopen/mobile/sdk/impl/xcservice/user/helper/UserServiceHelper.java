package com.huawei.netopen.mobile.sdk.impl.xcservice.user.helper;

import javax.inject.Inject;

/**
 * Helper of the consumer user service; it is not part of this maintenance build.
 */
public class UserServiceHelper {
    @Inject
    public UserServiceHelper() {
    }
}
