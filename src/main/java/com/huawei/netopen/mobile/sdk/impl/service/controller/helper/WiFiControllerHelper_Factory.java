/*
 * Dagger factory for WiFiControllerHelper: get() asks each of the three providers on every call
 * and passes the results to newInstance, so each get() builds a new helper. The argument order
 * follows the field order of WiFiControllerHelper, because its Lombok all-args constructor takes
 * the fields in declaration order; reordering those fields without regenerating this class breaks
 * compilation, as the three types differ. create() only stores the providers, and newInstance()
 * serves callers that already hold all three dependencies.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller.helper;

import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.mobile.sdk.service.ServiceRepository;
import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class WiFiControllerHelper_Factory implements Factory<WiFiControllerHelper> {
    private final Provider<CmdWrapper> cmdWrapperProvider;

    private final Provider<LocalTokenManager> localTokenManagerProvider;

    private final Provider<ServiceRepository> serviceRepositoryProvider;

    public WiFiControllerHelper_Factory(Provider<CmdWrapper> cmdWrapperProvider, Provider<LocalTokenManager> localTokenManagerProvider, Provider<ServiceRepository> serviceRepositoryProvider) {
        this.cmdWrapperProvider = cmdWrapperProvider;
        this.localTokenManagerProvider = localTokenManagerProvider;
        this.serviceRepositoryProvider = serviceRepositoryProvider;
    }

    public static WiFiControllerHelper_Factory create(Provider<CmdWrapper> cmdWrapperProvider, Provider<LocalTokenManager> localTokenManagerProvider, Provider<ServiceRepository> serviceRepositoryProvider) {
        return new WiFiControllerHelper_Factory(cmdWrapperProvider, localTokenManagerProvider, serviceRepositoryProvider);
    }

    public static WiFiControllerHelper newInstance(CmdWrapper cmdWrapper, LocalTokenManager localTokenManager, ServiceRepository serviceRepository) {
        return new WiFiControllerHelper(cmdWrapper, localTokenManager, serviceRepository);
    }

    @Override
    public WiFiControllerHelper get() {
        return newInstance(cmdWrapperProvider.get(), localTokenManagerProvider.get(), serviceRepositoryProvider.get());
    }
}
