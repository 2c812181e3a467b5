/*
 * Supplies STAServerTestSpeedDelegate instances to Dagger. It holds one provider per constructor
 * argument, and on each get() it asks every provider for a value and passes the values in this
 * order: thread utilities, service repository, test-thread factory.
 */
package com.huawei.netopen.mobile.sdk.impl.service.segment;

import com.huawei.netopen.common.util.ThreadUtils;
import com.huawei.netopen.mobile.sdk.service.ServiceRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies STAServerTestSpeedDelegate to the injection graph.
 */
@DaggerGenerated
public final class STAServerTestSpeedDelegate_Factory implements Factory<STAServerTestSpeedDelegate> {
    private final Provider<ThreadUtils> threadUtilsProvider;

    private final Provider<ServiceRepository> serviceRepositoryProvider;

    private final Provider<STAServerTestThreadFactory> threadFactoryProvider;

    /**
     * Only stores the providers. Nothing is resolved until get() is called, so building the
     * factory builds no dependency.
     */
    public STAServerTestSpeedDelegate_Factory(Provider<ThreadUtils> threadUtilsProvider,
            Provider<ServiceRepository> serviceRepositoryProvider,
            Provider<STAServerTestThreadFactory> threadFactoryProvider) {
        this.threadUtilsProvider = threadUtilsProvider;
        this.serviceRepositoryProvider = serviceRepositoryProvider;
        this.threadFactoryProvider = threadFactoryProvider;
    }

    public static STAServerTestSpeedDelegate_Factory create(Provider<ThreadUtils> threadUtilsProvider,
            Provider<ServiceRepository> serviceRepositoryProvider,
            Provider<STAServerTestThreadFactory> threadFactoryProvider) {
        return new STAServerTestSpeedDelegate_Factory(threadUtilsProvider, serviceRepositoryProvider,
                threadFactoryProvider);
    }

    /**
     * Builds the delegate from values the caller already holds, without touching any provider.
     */
    public static STAServerTestSpeedDelegate newInstance(ThreadUtils threadUtils, ServiceRepository serviceRepository,
            STAServerTestThreadFactory threadFactory) {
        return new STAServerTestSpeedDelegate(threadUtils, serviceRepository, threadFactory);
    }

    @Override
    public STAServerTestSpeedDelegate get() {
        return newInstance(threadUtilsProvider.get(), serviceRepositoryProvider.get(), threadFactoryProvider.get());
    }
}
