/*
 * Dagger factory that builds ParentControlDelegate instances. It keeps one Provider for each
 * constructor argument, and each get() call asks all three providers for a value and passes them
 * to the delegate's constructor, which rejects nulls with IllegalArgumentException. The static
 * create and newInstance methods let generated components build the factory, or build a delegate
 * straight from ready objects without providers.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import com.huawei.netopen.mobile.sdk.impl.service.controller.helper.ParentControlHelper;
import com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper.ParentControlWrapper;
import com.huawei.netopen.mobile.sdk.wrapper.ControllerWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class ParentControlDelegate_Factory implements Factory<ParentControlDelegate> {
  private final Provider<ParentControlHelper> helperProvider;

  private final Provider<ParentControlWrapper> wrapperProvider;

  private final Provider<ControllerWrapper> controllerWrapperProvider;

  public ParentControlDelegate_Factory(Provider<ParentControlHelper> helperProvider,
      Provider<ParentControlWrapper> wrapperProvider,
      Provider<ControllerWrapper> controllerWrapperProvider) {
    this.helperProvider = helperProvider;
    this.wrapperProvider = wrapperProvider;
    this.controllerWrapperProvider = controllerWrapperProvider;
  }

  public static ParentControlDelegate_Factory create(Provider<ParentControlHelper> helperProvider,
      Provider<ParentControlWrapper> wrapperProvider,
      Provider<ControllerWrapper> controllerWrapperProvider) {
    return new ParentControlDelegate_Factory(helperProvider, wrapperProvider, controllerWrapperProvider);
  }

  /**
   * Skips the providers entirely. A null argument makes the delegate's constructor throw
   * IllegalArgumentException.
   */
  public static ParentControlDelegate newInstance(ParentControlHelper helper,
      ParentControlWrapper wrapper, ControllerWrapper controllerWrapper) {
    return new ParentControlDelegate(helper, wrapper, controllerWrapper);
  }

  @Override
  public ParentControlDelegate get() {
    // A new delegate is built on each call. The providers are asked in constructor-parameter
    // order: helper, wrapper, then controller wrapper.
    return newInstance(helperProvider.get(), wrapperProvider.get(), controllerWrapperProvider.get());
  }
}
