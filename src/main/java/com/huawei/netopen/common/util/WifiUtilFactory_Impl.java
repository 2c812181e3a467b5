/*
 * Dagger-generated WifiUtilFactory that passes each create call, with its Context, on to a
 * WifiUtil_Factory; the static create wraps a single instance of it in a Provider.
 */
package com.huawei.netopen.common.util;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
public final class WifiUtilFactory_Impl implements WifiUtilFactory {
  private final WifiUtil_Factory delegateFactory;

  WifiUtilFactory_Impl(WifiUtil_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public WifiUtil create(Context context) {
    return delegateFactory.get(context);
  }

  public static Provider<WifiUtilFactory> create(WifiUtil_Factory delegateFactory) {
    return InstanceFactory.create(new WifiUtilFactory_Impl(delegateFactory));
  }
}
