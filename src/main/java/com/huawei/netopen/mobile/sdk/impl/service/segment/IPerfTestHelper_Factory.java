/*
 * Builds IPerfTestHelper for the Dagger graph by constructor injection only. Each get call takes
 * one value from each of the three providers and passes them, in order, to the constructor through
 * newInstance.
 */
package com.huawei.netopen.mobile.sdk.impl.service.segment;

import com.huawei.netopen.common.util.ThreadUtils;
import com.huawei.netopen.mobile.sdk.service.ServiceRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies IPerfTestHelper to the injection graph.
 */
@DaggerGenerated
public final class IPerfTestHelper_Factory implements Factory<IPerfTestHelper> {
    private final Provider<ThreadUtils> threadUtilsProvider;

    private final Provider<ServiceRepository> serviceRepositoryProvider;

    private final Provider<PhoneNetWorkSpeedObserver> phoneNetWorkSpeedObserverProvider;

    /**
     * Keeps the providers unresolved; none is called before get.
     */
    public IPerfTestHelper_Factory(Provider<ThreadUtils> threadUtilsProvider,
            Provider<ServiceRepository> serviceRepositoryProvider,
            Provider<PhoneNetWorkSpeedObserver> phoneNetWorkSpeedObserverProvider) {
        this.threadUtilsProvider = threadUtilsProvider;
        this.serviceRepositoryProvider = serviceRepositoryProvider;
        this.phoneNetWorkSpeedObserverProvider = phoneNetWorkSpeedObserverProvider;
    }

    public static IPerfTestHelper_Factory create(Provider<ThreadUtils> threadUtilsProvider,
            Provider<ServiceRepository> serviceRepositoryProvider,
            Provider<PhoneNetWorkSpeedObserver> phoneNetWorkSpeedObserverProvider) {
        return new IPerfTestHelper_Factory(threadUtilsProvider, serviceRepositoryProvider,
                phoneNetWorkSpeedObserverProvider);
    }

    /**
     * Argument order matches the IPerfTestHelper constructor: thread utilities, then service
     * repository, then the speed observer.
     */
    public static IPerfTestHelper newInstance(ThreadUtils threadUtils, ServiceRepository serviceRepository,
            PhoneNetWorkSpeedObserver phoneNetWorkSpeedObserver) {
        return new IPerfTestHelper(threadUtils, serviceRepository, phoneNetWorkSpeedObserver);
    }

    @Override
    public IPerfTestHelper get() {
        // Makes a new helper per call. PhoneNetWorkSpeedObserver is marked Singleton, so when the
        // graph honours that scope every helper shares one observer and its observation window.
        return newInstance(threadUtilsProvider.get(), serviceRepositoryProvider.get(),
                phoneNetWorkSpeedObserverProvider.get());
    }
}
