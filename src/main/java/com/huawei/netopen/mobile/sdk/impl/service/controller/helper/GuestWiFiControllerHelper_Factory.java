/*
 * Dagger factory that supplies GuestWiFiControllerHelper instances from a CmdWrapper provider,
 * with static create and newInstance entry points.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller.helper;

import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class GuestWiFiControllerHelper_Factory implements Factory<GuestWiFiControllerHelper> {
  private final Provider<CmdWrapper> cmdWrapperProvider;

  public GuestWiFiControllerHelper_Factory(Provider<CmdWrapper> cmdWrapperProvider) {
    this.cmdWrapperProvider = cmdWrapperProvider;
  }

  @Override
  public GuestWiFiControllerHelper get() {
    // Each get call fetches a wrapper from the provider and builds a fresh helper; nothing is
    // cached here.
    return newInstance(cmdWrapperProvider.get());
  }

  public static GuestWiFiControllerHelper_Factory create(
      Provider<CmdWrapper> cmdWrapperProvider) {
    return new GuestWiFiControllerHelper_Factory(cmdWrapperProvider);
  }

  public static GuestWiFiControllerHelper newInstance(CmdWrapper cmdWrapper) {
    return new GuestWiFiControllerHelper(cmdWrapper);
  }
}
