package com.huawei.netopen.mobile.sdk.impl.xcservice.user.wrapper;

import javax.inject.Inject;

/**
 * Packet builder of the user-gateway functions; none of them is used in this build.
 */
public class UserGatewayWrapper {
    @Inject
    public UserGatewayWrapper() {
    }
}
