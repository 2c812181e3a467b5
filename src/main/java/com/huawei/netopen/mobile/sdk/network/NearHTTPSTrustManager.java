package com.huawei.netopen.mobile.sdk.network;

import com.huawei.netopen.common.util.Util;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;
import com.huawei.netopen.mobile.sdk.NceFanAppSDK;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Trust manager of the TLS connections to the gateway on the LAN; it makes the same trust decision
 * as the cloud's.
 */
public class NearHTTPSTrustManager extends BaseHTTPSTrustManager {
    @Inject
    public NearHTTPSTrustManager(MobileSDKInitialCache mobileSDKInitialCache,
            Provider<NceFanAppSDK> nceFanAppSDKProvider, Util util) {
        super(mobileSDKInitialCache, nceFanAppSDKProvider, util);
    }
}
