/*
 * Implements STAServerTestThreadFactory by passing each delegate to
 * STAServerTestThread_Factory.get, which supplies the new STAServerTestThread. The static create
 * wraps one instance of this class in a Provider through InstanceFactory so that the injector can
 * hand it out.
 */
package com.huawei.netopen.mobile.sdk.impl.service.segment;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
public final class STAServerTestThreadFactory_Impl implements STAServerTestThreadFactory {

    private final STAServerTestThread_Factory delegateFactory;

    STAServerTestThreadFactory_Impl(STAServerTestThread_Factory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public STAServerTestThread create(STAServerTestSpeedDelegate staServerTestSpeedDelegate) {
        return delegateFactory.get(staServerTestSpeedDelegate);
    }

    public static Provider<STAServerTestThreadFactory> create(STAServerTestThread_Factory delegateFactory) {
        return InstanceFactory.create(new STAServerTestThreadFactory_Impl(delegateFactory));
    }

}
