/*
 * Lets callers create a JsBridgeDelegateService from a request type chosen at run time. create
 * hands the type to the generated factory, which also injects the service's dependencies. The
 * static create wraps one instance in an InstanceFactory, so every get() on it returns that same
 * object.
 */
package com.huawei.netopen.common.webviewbridge;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
public final class JsBridgeDelegateServiceFactory_Impl implements JsBridgeDelegateServiceFactory {
    private final JsBridgeDelegateService_Factory delegateFactory;

    JsBridgeDelegateServiceFactory_Impl(JsBridgeDelegateService_Factory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public JsBridgeDelegateService create(JsBridgeDelegate.RequstType type) {
        return delegateFactory.get(type);
    }

    public static Provider<JsBridgeDelegateServiceFactory> create(JsBridgeDelegateService_Factory delegateFactory) {
        return InstanceFactory.create(new JsBridgeDelegateServiceFactory_Impl(delegateFactory));
    }
}
