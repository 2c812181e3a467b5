/*
 * Builds CustomSslSocketFactory objects from a wrapped SSLSocketFactory and a RestUtil passed in
 * on each call, so the factory holds no providers or state; get() and the static newInstance()
 * perform the same construction.
 */
package com.huawei.netopen.mobile.sdk.network;

import com.huawei.netopen.common.util.RestUtil;

import dagger.internal.DaggerGenerated;

import javax.net.ssl.SSLSocketFactory;

@DaggerGenerated
public final class CustomSslSocketFactory_Factory {
    public CustomSslSocketFactory_Factory() {
    }

    public CustomSslSocketFactory get(SSLSocketFactory proxy, RestUtil util) {
        return newInstance(proxy, util);
    }

    public static CustomSslSocketFactory_Factory create() {
        return new CustomSslSocketFactory_Factory();
    }

    public static CustomSslSocketFactory newInstance(SSLSocketFactory proxy, RestUtil util) {
        return new CustomSslSocketFactory(proxy, util);
    }
}
