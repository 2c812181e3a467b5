/*
 * Dagger factory that supplies GatewayExpansionHelper instances from a CmdWrapper provider. create
 * wraps a provider, and newInstance builds a helper directly from a wrapper.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller.helper;

import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class GatewayExpansionHelper_Factory implements Factory<GatewayExpansionHelper> {
  private final Provider<CmdWrapper> cmdWrapperProvider;

  public GatewayExpansionHelper_Factory(Provider<CmdWrapper> cmdWrapperProvider) {
    this.cmdWrapperProvider = cmdWrapperProvider;
  }

  @Override
  public GatewayExpansionHelper get() {
    // Asks the provider for a wrapper on every call and builds a new helper each time; this
    // factory keeps no instance.
    return newInstance(cmdWrapperProvider.get());
  }

  public static GatewayExpansionHelper_Factory create(Provider<CmdWrapper> cmdWrapperProvider) {
    return new GatewayExpansionHelper_Factory(cmdWrapperProvider);
  }

  public static GatewayExpansionHelper newInstance(CmdWrapper cmdWrapper) {
    return new GatewayExpansionHelper(cmdWrapper);
  }
}
