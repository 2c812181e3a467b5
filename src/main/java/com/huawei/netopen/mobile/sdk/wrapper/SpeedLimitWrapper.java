package com.huawei.netopen.mobile.sdk.wrapper;

import javax.inject.Inject;

/**
 * Packet builder handed to the services; they build their commands on CmdWrapper.
 */
public class SpeedLimitWrapper {
    @Inject
    public SpeedLimitWrapper(CmdWrapper cmdWrapper) {
    }
}
