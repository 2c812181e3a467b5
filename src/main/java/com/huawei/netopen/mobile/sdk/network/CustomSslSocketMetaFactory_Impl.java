/*
 * Implements CustomSslSocketMetaFactory by passing the proxy factory and RestUtil straight to
 * CustomSslSocketFactory_Factory.get. The static create method wraps one instance in an
 * InstanceFactory, so that provider returns the same object each time.
 */
package com.huawei.netopen.mobile.sdk.network;

import com.huawei.netopen.common.util.RestUtil;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.net.ssl.SSLSocketFactory;

import javax.inject.Provider;

/**
 * Generated implementation of CustomSslSocketMetaFactory
 */
@DaggerGenerated
public final class CustomSslSocketMetaFactory_Impl implements CustomSslSocketMetaFactory {
    /**
     * Builds each CustomSslSocketFactory from the arguments supplied at call time.
     */
    private final CustomSslSocketFactory_Factory delegateFactory;

    CustomSslSocketMetaFactory_Impl(CustomSslSocketFactory_Factory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    /**
     * 调用InstanceFactory.create(new CustomSslSocketMetaFactory_Impl(factory));进行初始化
     *
     * @param factory 收集的CustomSslSocketFactory_Factory信息
     * @return 初始化后的数据
     */
    public static Provider<CustomSslSocketMetaFactory> create(CustomSslSocketFactory_Factory factory) {
        // InstanceFactory returns this single object on every get().
        return InstanceFactory.create(new CustomSslSocketMetaFactory_Impl(factory));
    }

    @Override
    public CustomSslSocketFactory create(SSLSocketFactory proxy, RestUtil util) {
        // Each call creates a new wrapper around the given proxy.
        return delegateFactory.get(proxy, util);
    }
}
