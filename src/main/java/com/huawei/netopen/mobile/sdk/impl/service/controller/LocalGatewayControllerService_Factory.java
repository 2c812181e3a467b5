/*
 * Builds LocalGatewayControllerService objects for Dagger from six providers, one per constructor
 * argument. The constructor and the static create only store the providers, and nothing is
 * resolved until get() runs. Each get() pulls one value from every provider and hands them, in the
 * constructor's parameter order, to newInstance, which calls the service constructor. newInstance
 * can also be called directly with ready-made values, which skips the providers.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class LocalGatewayControllerService_Factory implements Factory<LocalGatewayControllerService> {
    /**
     * Providers are kept rather than values, so every get() asks them again. Whether that yields a
     * new or a shared object depends on how each type is bound.
     */
    private final Provider<LocalGatewayControllerDelegate> localGatewayControllerDelegateProvider;

    private final Provider<LocalTokenManager> localTokenManagerProvider;

    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    private final Provider<GatewayManageControllerDelegate> gatewayManageControllerDelegateProvider;

    private final Provider<ControllerDelegateService> controllerDelegateServiceProvider;

    private final Provider<CmdWrapper> cmdWrapperProvider;

    public LocalGatewayControllerService_Factory(Provider<LocalGatewayControllerDelegate> localGatewayControllerDelegateProvider, Provider<LocalTokenManager> localTokenManagerProvider, Provider<BaseSharedPreferences> baseSharedPreferencesProvider, Provider<GatewayManageControllerDelegate> gatewayManageControllerDelegateProvider, Provider<ControllerDelegateService> controllerDelegateServiceProvider, Provider<CmdWrapper> cmdWrapperProvider) {
        this.localGatewayControllerDelegateProvider = localGatewayControllerDelegateProvider;
        this.localTokenManagerProvider = localTokenManagerProvider;
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
        this.gatewayManageControllerDelegateProvider = gatewayManageControllerDelegateProvider;
        this.controllerDelegateServiceProvider = controllerDelegateServiceProvider;
        this.cmdWrapperProvider = cmdWrapperProvider;
    }

    public static LocalGatewayControllerService_Factory create(Provider<LocalGatewayControllerDelegate> localGatewayControllerDelegateProvider, Provider<LocalTokenManager> localTokenManagerProvider, Provider<BaseSharedPreferences> baseSharedPreferencesProvider, Provider<GatewayManageControllerDelegate> gatewayManageControllerDelegateProvider, Provider<ControllerDelegateService> controllerDelegateServiceProvider, Provider<CmdWrapper> cmdWrapperProvider) {
        return new LocalGatewayControllerService_Factory(localGatewayControllerDelegateProvider, localTokenManagerProvider, baseSharedPreferencesProvider, gatewayManageControllerDelegateProvider, controllerDelegateServiceProvider, cmdWrapperProvider);
    }

    /**
     * Values are passed to the service constructor by position, so this order must match it
     * exactly. All six parameter types differ, so a swap fails to compile instead of wiring the
     * wrong object.
     */
    public static LocalGatewayControllerService newInstance(LocalGatewayControllerDelegate localGatewayControllerDelegate, LocalTokenManager localTokenManager, BaseSharedPreferences baseSharedPreferences, GatewayManageControllerDelegate gatewayManageControllerDelegate, ControllerDelegateService controllerDelegateService, CmdWrapper cmdWrapper) {
        return new LocalGatewayControllerService(localGatewayControllerDelegate, localTokenManager, baseSharedPreferences, gatewayManageControllerDelegate, controllerDelegateService, cmdWrapper);
    }

    @Override
    public LocalGatewayControllerService get() {
        // The providers are called left to right, in constructor order. An exception from any of
        // them stops construction and propagates out of get().
        return newInstance(localGatewayControllerDelegateProvider.get(), localTokenManagerProvider.get(), baseSharedPreferencesProvider.get(), gatewayManageControllerDelegateProvider.get(), controllerDelegateServiceProvider.get(), cmdWrapperProvider.get());
    }
}
