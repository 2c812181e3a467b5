/*
 * Dagger factory that builds ParentControlService from a ParentControlDelegate, a
 * ControllerDelegateService and a CmdWrapper. The three providers are stored at construction. Each
 * get() asks every provider for a value and calls the service constructor through newInstance, so
 * creation goes through one path whether or not providers are involved. create is the static entry
 * point that generated components use to obtain the factory.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class ParentControlService_Factory implements Factory<ParentControlService> {
  private final Provider<ParentControlDelegate> parentControlDelegateProvider;

  private final Provider<ControllerDelegateService> controllerDelegateServiceProvider;

  private final Provider<CmdWrapper> cmdWrapperProvider;

  public ParentControlService_Factory(Provider<ParentControlDelegate> parentControlDelegateProvider,
      Provider<ControllerDelegateService> controllerDelegateServiceProvider,
      Provider<CmdWrapper> cmdWrapperProvider) {
    this.parentControlDelegateProvider = parentControlDelegateProvider;
    this.controllerDelegateServiceProvider = controllerDelegateServiceProvider;
    this.cmdWrapperProvider = cmdWrapperProvider;
  }

  public static ParentControlService_Factory create(
      Provider<ParentControlDelegate> parentControlDelegateProvider,
      Provider<ControllerDelegateService> controllerDelegateServiceProvider,
      Provider<CmdWrapper> cmdWrapperProvider) {
    return new ParentControlService_Factory(parentControlDelegateProvider, controllerDelegateServiceProvider, cmdWrapperProvider);
  }

  /**
   * Builds the service directly from given objects, with no provider lookup and no member
   * injection.
   */
  public static ParentControlService newInstance(ParentControlDelegate parentControlDelegate,
      ControllerDelegateService controllerDelegateService, CmdWrapper cmdWrapper) {
    return new ParentControlService(parentControlDelegate, controllerDelegateService, cmdWrapper);
  }

  @Override
  public ParentControlService get() {
    // Each get() builds a new service, and the providers are queried in the order delegate,
    // controller delegate service, command wrapper.
    return newInstance(parentControlDelegateProvider.get(), controllerDelegateServiceProvider.get(), cmdWrapperProvider.get());
  }
}
